/*
 * Stand-in for the platform server of the com.brareno SDK (not the real service; see README).
 * It answers the SDK's JSON API at the DEV host (develop_env_server_host/_port/_urlprefix) from
 * what it is sent, with members, sessions, friends, messages, notices and banners in memory.
 * Replies are the SDK's envelope {"code","message","error_params","result"}; "000" is OK,
 * "100" a failed app check, "110" a failed member check, "120" an unknown access token,
 * "122" no access token where a member must be logged in, "11114" a login that needs the captcha,
 * "116" a login that would merge the device's anonymous member into the account.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class PlatformApi implements StubServer.Part {

    /** A failed result code with its message and error params. */
    static final class Fail extends RuntimeException {
        final String code;
        final Map<String, String> params = new LinkedHashMap<>();

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One route: answers with the result, or throws Fail. */
    interface Handler {
        Object answer(StubServer.Exchange ex, Matcher path, Map<String, Object> member);
    }

    private static final long MONTHLY_PAY_LIMIT = 500000L;
    /** Failed logins after which an account is let in only by a captcha login. */
    private static final int CAPTCHA_AFTER_FAILURES = 5;

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean token;
        final Handler handler;

        Route(String method, String path, boolean token, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.token = token;
            this.handler = handler;
        }
    }

    private static final class App {
        final long id;
        final String key;
        final String secret;
        final String title;

        App(long id, String key, String secret, String title) {
            this.id = id;
            this.key = key;
            this.secret = secret;
            this.title = title;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    final String host;
    final String prefix;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Long, App> apps = new ConcurrentHashMap<>();
    /** member id -> member record as sent to the SDK */
    final Map<Long, Map<String, Object>> members = new ConcurrentHashMap<>();
    private final Map<Long, String> passwords = new ConcurrentHashMap<>();
    /** member id -> failed logins since the last login */
    private final Map<Long, Integer> failedLogins = new ConcurrentHashMap<>();
    /** e-mail -> text of the captcha picture last served for it, until a captcha login checks it */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** udid -> the member who last logged in on that device; its keys are the devices used */
    private final Map<String, Long> deviceMembers = new ConcurrentHashMap<>();
    /** access token -> member id */
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** member id -> friend member ids */
    private final Map<Long, List<Long>> friends = new ConcurrentHashMap<>();
    /** "from:to" -> messages */
    private final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    final Map<Long, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> banners = new ConcurrentHashMap<>();
    private final List<String> crackApps = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> referrers = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** "member id:destination ids" of the contact invitations sent */
    private final List<String> invitations = Collections.synchronizedList(new ArrayList<>());
    /** "member id:invited user" -> reward id given */
    private final Map<String, String> rewards = new ConcurrentHashMap<>();
    /** member id -> ids of the apps the member logged in to */
    private final Map<Long, java.util.Set<Long>> playedApps = new ConcurrentHashMap<>();
    /** member id -> ids of the members they blocked */
    private final Map<Long, java.util.Set<Long>> blocks = new ConcurrentHashMap<>();
    /** app id -> leaderboard menus as sent to the SDK */
    private final Map<Long, List<Map<String, Object>>> lbMenus = new ConcurrentHashMap<>();
    /** "app:board:period" -> member id -> score */
    private final Map<String, Map<Long, Long>> scores = new ConcurrentHashMap<>();
    /** board srl -> its periods (period_srl, period_name, default) */
    private final Map<Long, List<Map<String, Object>>> periods = new ConcurrentHashMap<>();
    /** app id -> achievements as sent to the SDK */
    private final Map<Long, List<Map<String, Object>>> achievements = new ConcurrentHashMap<>();
    /** districts with their counties: {district_srl, district_name, county_srl, county_name} */
    private final List<Map<String, Object>> areas = Collections.synchronizedList(new ArrayList<>());
    /** member id -> ids of the achievements the member has done */
    private final Map<Long, java.util.Set<Long>> achieved = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final java.util.Random random = new java.util.Random();
    private volatile boolean inspection;

    public PlatformApi() {
        this("dev.platform.example", "");
    }

    /** Answers requests to this host under this URL prefix. */
    public PlatformApi(String host, String prefix) {
        this.host = host;
        this.prefix = prefix;
        routes();
    }

    /** Registers an app with its credentials; requests of other apps fail with "100". */
    public PlatformApi app(long id, String key, String secret, String title) {
        apps.put(id, new App(id, key, secret, title));
        return this;
    }

    /** Adds a member who can log in with this e-mail and password. */
    public PlatformApi member(String email, String password) {
        Map<String, Object> member = newMember(email, email.replaceFirst("@.*", ""));
        passwords.put(memberId(member), password);
        return this;
    }

    /** Adds a notice to an app's notice list. */
    public PlatformApi notice(long appId, String title, String content) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("notice_id", ids.incrementAndGet());
        n.put("title", title);
        n.put("content", content);
        n.put("upd_dt", System.currentTimeMillis());
        notices.computeIfAbsent(appId, k -> Collections.synchronizedList(new ArrayList<>())).add(n);
        return this;
    }

    /** Adds an image banner to an app's promotion banners. */
    public PlatformApi banner(long appId, String imgUrl, String linkUrl) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("app_banner_id", ids.incrementAndGet());
        b.put("app_banner_cd", "IMG");
        b.put("img_url", imgUrl);
        b.put("link_url", linkUrl);
        b.put("inner_web_view_yn", "N");
        b.put("single_yn", "N");
        b.put("hide_days", 1);
        banners.computeIfAbsent(appId, k -> Collections.synchronizedList(new ArrayList<>())).add(b);
        return this;
    }

    /** Adds a package to the server's list of crack tools. */
    public PlatformApi crackApp(String androidPackageName) {
        crackApps.add(androidPackageName);
        return this;
    }

    /** Adds a member with a password; returns the member id. */
    public long member(String email, String nickname, String password) {
        Map<String, Object> member = newMember(email, nickname);
        passwords.put(memberId(member), password);
        return memberId(member);
    }

    /** Makes two members friends of each other. */
    public PlatformApi friends(long a, long b) {
        friends.computeIfAbsent(a, k -> Collections.synchronizedList(new ArrayList<>())).add(b);
        friends.computeIfAbsent(b, k -> Collections.synchronizedList(new ArrayList<>())).add(a);
        return this;
    }

    /** Marks that a member has played an app. */
    public PlatformApi played(long memberId, long appId) {
        playedApps.computeIfAbsent(memberId, k -> ConcurrentHashMap.newKeySet()).add(appId);
        return this;
    }

    /**
     * Adds a top-level leaderboard of an app with its periods, named like the SDK's period
     * strings (daily, weekly, ...); the first period is the default one. Period srls are
     * boardSrl * 10 + the period's index.
     */
    public PlatformApi leaderboard(long appId, long boardSrl, String name, String... periodNames) {
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("menu_name", name);
        menu.put("menu_id", boardSrl);
        menu.put("app_id", appId);
        menu.put("list_order", lbMenus.getOrDefault(appId, Collections.emptyList()).size());
        menu.put("board_srl", boardSrl);
        menu.put("use_geo", false);
        menu.put("status_cd", "OK");
        menu.put("parent_id", 0);
        menu.put("leaf", true);
        menu.put("default", !lbMenus.containsKey(appId));
        lbMenus.computeIfAbsent(appId, k -> Collections.synchronizedList(new ArrayList<>())).add(menu);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < periodNames.length; i++) {
            Map<String, Object> period = new LinkedHashMap<>();
            period.put("period_srl", boardSrl * 10 + i);
            period.put("period_name", periodNames[i]);
            period.put("default", i == 0);
            list.add(period);
        }
        periods.put(boardSrl, list);
        return this;
    }

    /** Records a member's score on a board for one period. */
    public PlatformApi score(long appId, long boardSrl, long periodSrl, long memberId, long score) {
        scores.computeIfAbsent(appId + ":" + boardSrl + ":" + periodSrl, k -> new ConcurrentHashMap<>())
                .put(memberId, score);
        return this;
    }

    /** Adds an achievement to an app. */
    public PlatformApi achievement(long appId, long achievementId, String title, int point) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("achievement_id", achievementId);
        a.put("app_id", appId);
        a.put("title", title);
        a.put("desc", title);
        a.put("point", point);
        a.put("img_url", "http://" + ConfigFiles.IMG_HOST + "/achievements/" + achievementId + ".png");
        a.put("lock_yn", "N");
        a.put("list_order", achievements.getOrDefault(appId, Collections.emptyList()).size());
        achievements.computeIfAbsent(appId, k -> Collections.synchronizedList(new ArrayList<>())).add(a);
        return this;
    }

    /** Marks an achievement as done by a member. */
    public PlatformApi achieved(long memberId, long achievementId) {
        achieved.computeIfAbsent(memberId, k -> ConcurrentHashMap.newKeySet()).add(achievementId);
        return this;
    }

    /** Adds a county of a district to the areas a member can choose. */
    public PlatformApi area(int districtSrl, String districtName, int countySrl, String countyName) {
        Map<String, Object> area = new LinkedHashMap<>();
        area.put("district_srl", districtSrl);
        area.put("district_name", districtName);
        area.put("county_srl", countySrl);
        area.put("county_name", countyName);
        areas.add(area);
        return this;
    }

    /** Turns the inspection (maintenance) time on or off. */
    public PlatformApi inspection(boolean on) {
        inspection = on;
        return this;
    }

    /** The member id a platform access token belongs to, or null if it is not a live session. */
    public String memberIdForToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : String.valueOf(id);
    }

    /** An app's title, or null for an app the server does not know. */
    String appTitle(long appId) {
        App app = apps.get(appId);
        return app == null ? null : app.title;
    }

    /** The text of the captcha picture last served for an e-mail and not checked yet, or null. */
    public String captchaText(String email) {
        return captchas.get(email.toLowerCase());
    }

    /** The reward id given to a member for inviting that user, or null. */
    public String reward(long memberId, String invitedUser) {
        return rewards.get(memberId + ":" + invitedUser);
    }

    /** Ends a session as the server does when a token expires. */
    public void expireSession(String token) {
        sessions.remove(token);
    }

    @Override
    public boolean handle(StubServer.Exchange ex) throws IOException {
        if (!host.equals(ex.host) || !ex.path.startsWith(prefix)) {
            return false;
        }
        String path = URLDecoder.decode(ex.path.substring(prefix.length()).replace("+", "%2B"), "UTF-8");
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(ex.method) || !m.matches()) {
                continue;
            }
            try {
                Map<String, Object> member = null;
                if (route.token) {
                    checkApp(ex);
                    String token = ex.params.get("access_token");
                    if (token == null || token.isEmpty()) {
                        throw new Fail("122", "login required");
                    }
                    Long id = sessions.get(token);
                    if (id == null || !members.containsKey(id)) {
                        throw new Fail("120", "access token expired");
                    }
                    member = members.get(id);
                }
                Object result = route.handler.answer(ex, m, member);
                if (result instanceof byte[]) {
                    ex.respond(200, "image/png", (byte[]) result);
                } else {
                    ex.respond(200, envelope("000", "OK", result, new LinkedHashMap<>()));
                }
            } catch (Fail f) {
                ex.respond(200, envelope(f.code, f.getMessage(), null, f.params));
            }
            return true;
        }
        ex.respond(404, "{\"error\":\"no platform API " + ex.method + " " + path + "\"}");
        return true;
    }

    private String envelope(String code, String message, Object result, Map<String, String> params) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("error_params", params);
        reply.put("result", result);
        return gson.toJson(reply);
    }

    private void routes() {
        // accounts
        route("POST", "/accounts/\\d+/register", false, (ex, m, me) -> {
            App app = checkApp(ex);
            String email = required(ex, "email");
            String nickname = ex.params.getOrDefault("nickname", "");
            if (findByEmail(email) != null) {
                throw new Fail("201", "email already registered");
            }
            Map<String, Object> member = newMember(email, nickname.isEmpty() ? email.replaceFirst("@.*", "") : nickname);
            passwords.put(memberId(member), required(ex, "passwd"));
            return loginResult(app, member, ex);
        });
        route("POST", "/accounts/\\d+/register/anonymous", false, (ex, m, me) -> {
            App app = checkApp(ex);
            Map<String, Object> member = newMember("", "");
            member.put("nickname", "guest" + memberId(member));
            member.put("anonymous_yn", "Y");
            return loginResult(app, member, ex);
        });
        route("POST", "/accounts/(\\d+/login|captcha_login|\\d+/merge)", false, (ex, m, me) -> {
            App app = checkApp(ex);
            String loginId = required(ex, "login_id");
            boolean captcha = "captcha_login".equals(m.group(1));
            if (captcha) {
                String shown = captchas.remove(loginId.toLowerCase());
                if (shown == null || !shown.equalsIgnoreCase(ex.params.getOrDefault("captcha", ""))) {
                    throw new Fail("11114", "the characters do not match the picture");
                }
            }
            Map<String, Object> member = findByEmail(loginId);
            boolean wrong = member == null || !passwords.get(memberId(member)).equals(ex.params.get("passwd"));
            int failures = member == null ? 0 : wrong ? failedLogins.merge(memberId(member), 1, Integer::sum)
                    : failedLogins.getOrDefault(memberId(member), 0);
            if (failures >= CAPTCHA_AFTER_FAILURES && !captcha) {
                throw new Fail("11114", "too many wrong passwords");
            }
            if (wrong) {
                throw new Fail("110", "wrong id or password");
            }
            failedLogins.remove(memberId(member));
            // a guest logged in on this device is merged into the account, after the member confirms
            Long guest = deviceMembers.get(ex.params.getOrDefault("udid", ""));
            if (guest != null && guest != memberId(member) && sessions.containsValue(guest)
                    && "Y".equals(members.get(guest).get("anonymous_yn"))) {
                if (!m.group(1).endsWith("merge")) {
                    List<Map<String, Object>> played = new ArrayList<>();
                    for (Long appId : playedApps.getOrDefault(guest, Collections.emptySet())) {
                        played.add(app(apps.get(appId)));
                    }
                    Fail merge = new Fail("116", "merge the guest's games into this account");
                    merge.params.put("nickname", String.valueOf(member.get("nickname")));
                    merge.params.put("apps", gson.toJson(played));
                    throw merge;
                }
                merge(guest, memberId(member));
            }
            return loginResult(app, member, ex);
        });
        route("GET", "/accounts/captcha", false, (ex, m, me) -> {
            String letters = "ABCDEFGHJKLMNPRSTUVWXYZ23456789";
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                text.append(letters.charAt(random.nextInt(letters.length())));
            }
            captchas.put(required(ex, "email").toLowerCase(), text.toString());
            return picture(text.toString());
        });
        route("POST", "/accounts/\\d+/auto_login", false, (ex, m, me) -> {
            App app = checkApp(ex);
            String token = ex.params.get("access_token");
            if (token == null || token.isEmpty()) {
                throw new Fail("110", "no session to resume");
            }
            Long id = sessions.remove(token);
            if (id == null || !members.containsKey(id)) {
                throw new Fail("120", "access token expired");
            }
            return loginResult(app, members.get(id), ex);
        });
        route("POST", "/accounts/logout", true, (ex, m, me) -> {
            sessions.remove(ex.params.get("access_token"));
            return true;
        });
        route("POST", "/accounts/unregister/\\d+/anonymous", true, (ex, m, me) -> {
            long id = memberId(me);
            members.remove(id);
            passwords.remove(id);
            sessions.values().removeIf(v -> v == id);
            return true;
        });
        route("GET", "/accounts/\\d+/(nickname|email)/check", false, (ex, m, me) -> {
            String key = m.group(1);
            String value = ex.params.getOrDefault(key, "");
            for (Map<String, Object> member : members.values()) {
                if (value.equalsIgnoreCase(String.valueOf(member.get(key)))) {
                    return "DUPLICATED";
                }
            }
            return "AVAILABLE";
        });
        route("POST", "/accounts/passwd/check", true, (ex, m, me) ->
                passwords.get(memberId(me)).equals(ex.params.get("passwd")));
        route("POST", "/accounts/feeling/update", true, (ex, m, me) -> {
            me.put("feeling", ex.params.getOrDefault("feeling", ""));
            return true;
        });
        route("POST", "/accounts/(email|passwd)/update", true, (ex, m, me) -> {
            if (!passwords.get(memberId(me)).equals(ex.params.get("passwd"))) {
                throw new Fail("110", "wrong password");
            }
            if ("email".equals(m.group(1))) {
                String email = required(ex, "email");
                Map<String, Object> owner = findByEmail(email);
                if (owner != null && owner != me) {
                    throw new Fail("201", "email already registered");
                }
                me.put("email", email);
            } else {
                passwords.put(memberId(me), required(ex, "password"));
            }
            return true;
        });
        route("POST", "/accounts/reset_password", false, (ex, m, me) -> {
            checkApp(ex);
            return findByEmail(required(ex, "email")) != null;
        });
        route("POST", "/accounts/passwd/find", false, (ex, m, me) -> {
            checkApp(ex);
            // the token is the one the identity check (/members/pmang/authids) gave, a member's
            // session; it lets that member's own account, the id it lists, take a new password
            Long id = sessions.get(ex.params.getOrDefault("token", ""));
            Map<String, Object> account = findByEmail(required(ex, "login_id"));
            if (id == null || account == null || memberId(account) != id) {
                throw new Fail("110", "no such account for this identity check");
            }
            passwords.put(id, required(ex, "new_passwd"));
            return true;
        });
        route("POST", "/accounts/\\d+/nickname/update", true, (ex, m, me) -> {
            me.put("nickname", freeNickname(required(ex, "nickname"), me));
            return true;
        });
        // device and policies
        route("POST", "/device/used/\\d+", false, (ex, m, me) -> {
            boolean used = deviceMembers.containsKey(ex.params.getOrDefault("udid", ""));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("used", used ? "Y" : "N");
            r.put("imei_used", used ? "Y" : "N");
            r.put("allow_anonymous_register", "Y");
            return r;
        });
        route("GET", "/eula/\\d+/status", true, (ex, m, me) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("agree_require_policy", true);
            r.put("pmang_eula_yn", "Y");
            return r;
        });
        route("GET", "/management/rooting_app", false, (ex, m, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String pkg : crackApps) {
                list.add(Collections.singletonMap("android_package_name", pkg));
            }
            return list;
        });
        route("GET", "/apps/(\\d+)/inspection", false, (ex, m, me) -> {
            checkApp(ex);
            return inspection;
        });
        route("POST", "/referrer/save", false, (ex, m, me) -> {
            checkApp(ex);
            referrers.put(ex.params.getOrDefault("udid", ""), ex.params.getOrDefault("referrer", ""));
            return "OK";
        });
        route("POST", "/contact/invitations/incoming", false, (ex, m, me) -> {
            checkApp(ex);
            referrers.put(ex.params.getOrDefault("udid", ""), ex.params.getOrDefault("referrer", ""));
            return "OK";
        });
        route("POST", "/c2dm/(\\d+)/register/2", true, (ex, m, me) -> {
            pushTokens.put(String.valueOf(memberId(me)), required(ex, "reg_id"));
            return Collections.singletonMap("result", true);
        });
        route("POST", "/gcm/(\\d+)/setAllow", true, (ex, m, me) -> ex.params.getOrDefault("allow", ""));
        route("POST", "/pay/paylimit", true, (ex, m, me) -> {
            // nothing is ever paid here, so the whole monthly limit remains
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("pay_limit", MONTHLY_PAY_LIMIT);
            r.put("remaining_limit", MONTHLY_PAY_LIMIT);
            r.put("is_possible_pay", "Y");
            r.put("require_cert", "N");
            r.put("is_first_pay", ex.params.getOrDefault("first_pay_yn", "N"));
            r.put("product_type", ex.params.getOrDefault("product_type", ""));
            return r;
        });
        route("GET", "/members/pmang/authids", true, (ex, m, me) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("token", ex.params.get("access_token"));
            r.put("pmangid_list", Collections.singletonList(me.get("email")));
            r.put("pmangid_limit", false);
            r.put("limit_count", 1);
            r.put("require_adult_auth", false);
            return r;
        });
        route("POST", "/market/v3/verify", true, (ex, m, me) -> {
            // each order's signed data is the purchase as the store made it; the stand-in cannot
            // check a store's signature, so no receipt verifies
            List<Map<String, Object>> list = new ArrayList<>();
            Map<?, ?> order = gson.fromJson(required(ex, "order"), Map.class);
            for (Object o : (List<?>) order.get("orders")) {
                Map<?, ?> signed = (Map<?, ?>) o;
                Map<?, ?> data = gson.fromJson(String.valueOf(signed.get("signedData")), Map.class);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("result", false);
                r.put("product_id", data.get("productId"));
                r.put("order_id", data.get("orderId"));
                r.put("developer_payload", data.get("developerPayload"));
                r.put("purchase_token", data.get("purchaseToken"));
                r.put("time", data.get("purchaseTime") == null ? 0L : ((Number) data.get("purchaseTime")).longValue());
                list.add(r);
            }
            return list;
        });
        route("POST", "/(tstore/2|olleh)/sid/[^/]+/verify", false, (ex, m, me) -> {
            checkApp(ex);
            // no payment reaches these stores here, so no receipt verifies
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("result", false);
            r.put("developer_payload", "");
            r.put("purchase_token", "");
            return r;
        });
        // contacts and invitations
        route("POST", "/contact/import", true, (ex, m, me) -> {
            // each contact comes as a "contacts" parameter of its own, "name:number"
            long count = ex.values.getOrDefault("contacts", Collections.emptyList()).size();
            me.put("contacts_count", count);
            return count;
        });
        route("GET", "/contact/use_friend_mapping/status", true, (ex, m, me) ->
                ((Number) me.getOrDefault("contacts_count", 0L)).longValue() > 0);
        route("POST", "/contact/invitations/(\\d+)/message", false, (ex, m, me) -> {
            App app = checkApp(ex);
            String text = "Y".equals(ex.params.get("friend_yn")) ? "Play " + app.title + " with me!"
                    : "Try " + app.title + "!";
            return Collections.singletonMap("message", text);
        });
        route("POST", "/contact/invitations/(\\d+)/send/CONTACT", true, (ex, m, me) -> {
            invitations.add(memberId(me) + ":" + required(ex, "dest_ids"));
            return new LinkedHashMap<String, Object>();
        });
        route("POST", "/contact/invitations/(\\d+)/reward", true, (ex, m, me) -> {
            // one reward per invited user
            String key = memberId(me) + ":" + ex.params.getOrDefault("sns_user_srl", "");
            if (rewards.containsKey(key)) {
                return 0;
            }
            rewards.put(key, ex.params.getOrDefault("reward_id", ""));
            return 1;
        });
        // the app's notice board through the request passthrough: notices as
        // {start, next, total, more, list of {notice_title, notice_content}}
        route("GET", "/apps/(\\d+)/notices/board", true, (ex, m, me) -> {
            List<Map<String, Object>> all = new ArrayList<>(notices.getOrDefault(Long.parseLong(m.group(1)), Collections.emptyList()));
            int start = Integer.parseInt(ex.params.getOrDefault("start", "0"));
            int size = Integer.parseInt(ex.params.getOrDefault("size", "20"));
            int end = Math.min(start + size, all.size());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : all.subList(Math.min(start, all.size()), end)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("notice_title", n.get("title"));
                item.put("notice_content", n.get("content"));
                list.add(item);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("start", start);
            r.put("next", end);
            r.put("total", all.size());
            r.put("more", end < all.size());
            r.put("list", list);
            return r;
        });
        // profile
        route("GET", "/members/profile/selectAll", true, (ex, m, me) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("nickname", me.get("nickname"));
            r.put("gender", me.get("gender"));
            r.put("area", me.get("area"));
            return r;
        });
        route("GET", "/members/profile/(nickname|gender)/select", true, (ex, m, me) ->
                Collections.singletonMap(m.group(1), me.get(m.group(1))));
        route("POST", "/members/profile/(nickname|gender)/update", true, (ex, m, me) -> {
            String value = required(ex, m.group(1));
            me.put(m.group(1), "nickname".equals(m.group(1)) ? freeNickname(value, me) : value);
            return true;
        });
        route("GET", "/members/profile/geo/select", true, (ex, m, me) -> me.get("area"));
        route("POST", "/members/profile/geo/update", true, (ex, m, me) -> {
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("district_srl", Integer.parseInt(required(ex, "district_srl")));
            area.put("district_name", ex.params.getOrDefault("district_name", ""));
            area.put("county_srl", Integer.parseInt(required(ex, "county_srl")));
            area.put("county_name", ex.params.getOrDefault("county_name", ""));
            me.put("area", area);
            return true;
        });
        route("POST", "/members/profile/image/update", true, (ex, m, me) -> {
            // the stand-in keeps no pictures: the member's image URL names the chosen library image
            // by its number, or an uploaded picture by the hash of its bytes
            String id = ex.params.get("profile_img_id");
            me.put("profile_img_url", "http://" + host + prefix + (id != null ? "/profile/library/" + id
                    : "/profile/" + memberId(me) + "/" + sha1(required(ex, "profile_img"))) + ".png");
            return me;
        });
        // apps
        // asked for by the sign-up screen too, before any member has logged in
        route("GET", "/apps/(\\d+)", false, (ex, m, me) -> app(checkApp(ex)));
        route("GET", "/apps/(\\d+)/banners", false, (ex, m, me) -> {
            checkApp(ex);
            return banners.getOrDefault(Long.parseLong(m.group(1)), Collections.emptyList());
        });
        route("GET", "/apps/(\\d+)/notices", true, (ex, m, me) ->
                page(ex, notices.getOrDefault(Long.parseLong(m.group(1)), Collections.emptyList())));
        route("GET", "/apps/(\\d+)/achievements", false, (ex, m, me) -> {
            checkApp(ex);
            Long memberId = sessions.get(ex.params.getOrDefault("access_token", ""));
            java.util.Set<Long> done = memberId == null ? Collections.emptySet()
                    : achieved.getOrDefault(memberId, Collections.emptySet());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : achievements.getOrDefault(Long.parseLong(m.group(1)), Collections.emptyList())) {
                Map<String, Object> copy = new LinkedHashMap<>(a);
                copy.put("done_yn", done.contains(((Number) a.get("achievement_id")).longValue()) ? "Y" : "N");
                list.add(copy);
            }
            return list;
        });
        route("GET", "/apps/(\\d+)/lbmenus/([^/]+)", false, (ex, m, me) -> {
            checkApp(ex);
            long parent = "@top".equals(m.group(2)) ? 0 : Long.parseLong(m.group(2));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> menu : lbMenus.getOrDefault(Long.parseLong(m.group(1)), Collections.emptyList())) {
                if (((Number) menu.get("parent_id")).longValue() == parent) {
                    list.add(menu);
                }
            }
            return list;
        });
        // members and friends
        route("GET", "/members/([^/]+)", true, (ex, m, me) -> member(m.group(1), me));
        route("GET", "/members", true, (ex, m, me) -> {
            String keyword = ex.params.getOrDefault("keyword", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> member : members.values()) {
                if (String.valueOf(member.get("nickname")).contains(keyword)) {
                    found.add(member);
                }
            }
            return page(ex, found);
        });
        route("POST", "/members/by_id", true, (ex, m, me) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (String id : ex.params.getOrDefault("member_ids", "").split(",")) {
                if (!id.isEmpty() && members.containsKey(Long.parseLong(id))) {
                    found.add(members.get(Long.parseLong(id)));
                }
            }
            return found;
        });
        route("GET", "/friends", true, (ex, m, me) -> page(ex, friendsOf(memberId(me))));
        route("GET", "/members/([^/]+)/apps", true, (ex, m, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Long appId : playedApps.getOrDefault(memberId(member(m.group(1), me)), Collections.emptySet())) {
                list.add(app(apps.get(appId)));
            }
            return page(ex, list);
        });
        route("GET", "/apps/(\\d+)/friends", true, (ex, m, me) -> {
            long appId = Long.parseLong(m.group(1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> friend : friendsOf(memberId(me))) {
                if (playedApps.getOrDefault(memberId(friend), Collections.emptySet()).contains(appId)) {
                    list.add(friend);
                }
            }
            return page(ex, list);
        });
        route("GET", "/externs", true, (ex, m, me) -> new LinkedHashMap<String, Object>());
        route("POST", "/frnd_reqs/send/(\\d+)", true, (ex, m, me) -> {
            long other = Long.parseLong(m.group(1));
            if (!members.containsKey(other)) {
                throw new Fail("121", "no such member");
            }
            friends.computeIfAbsent(memberId(me), k -> Collections.synchronizedList(new ArrayList<>())).add(other);
            friends.computeIfAbsent(other, k -> Collections.synchronizedList(new ArrayList<>())).add(memberId(me));
            return true;
        });
        route("POST", "/friends/(\\d+)/delete", true, (ex, m, me) -> {
            long other = Long.parseLong(m.group(1));
            friends.getOrDefault(memberId(me), new ArrayList<>()).remove(other);
            friends.getOrDefault(other, new ArrayList<>()).remove(memberId(me));
            return true;
        });
        // messages
        route("GET", "/msgs", true, (ex, m, me) -> page(ex, friendsOf(memberId(me))));
        route("POST", "/msgs/(\\d+)/send", true, (ex, m, me) -> {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("message_content", required(ex, "msg"));
            msg.put("crt_dt", System.currentTimeMillis());
            msg.put("from", memberId(me));
            conversation(memberId(me), Long.parseLong(m.group(1))).add(msg);
            return true;
        });
        route("GET", "/msgs/@all/cnt", true, (ex, m, me) -> {
            // the messages the member has received from anyone
            int count = 0;
            for (Map.Entry<String, List<Map<String, Object>>> e : messages.entrySet()) {
                if (java.util.Arrays.asList(e.getKey().split(":")).contains(String.valueOf(memberId(me)))) {
                    for (Map<String, Object> msg : e.getValue()) {
                        count += msg.get("from").equals(memberId(me)) ? 0 : 1;
                    }
                }
            }
            return count;
        });
        route("GET", "/msgs/(\\d+)/cnt", true, (ex, m, me) -> conversation(memberId(me), Long.parseLong(m.group(1))).size());
        route("GET", "/msgs/(\\d+)", true, (ex, m, me) -> {
            long other = Long.parseLong(m.group(1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> msg : conversation(memberId(me), other)) {
                Map<String, Object> copy = new LinkedHashMap<>(msg);
                copy.put("receive", !copy.remove("from").equals(memberId(me)));
                list.add(copy);
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", System.currentTimeMillis());
            day.put("list", list);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("list", list.isEmpty() ? Collections.emptyList() : Collections.singletonList(day));
            r.put("friend_nickname", members.containsKey(other) ? members.get(other).get("nickname") : "");
            return r;
        });
        // dashboard, friend info, leaderboards, achievements, areas, blocks
        route("GET", "/friends/check", true, (ex, m, me) ->
                Collections.singletonMap("existH", !friendsOf(memberId(me)).isEmpty()));
        route("POST", "/friends/delete", true, (ex, m, me) -> {
            String type = ex.params.getOrDefault("type", "all");
            if (!"contact".equals(type)) {
                for (Map<String, Object> friend : friendsOf(memberId(me))) {
                    friends.getOrDefault(memberId(friend), new ArrayList<>()).remove(memberId(me));
                }
                friends.remove(memberId(me));
            }
            return "OK";
        });
        route("GET", "/accounts/sns/ssotoken", true, (ex, m, me) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("sso_yn", "N");
            r.put("is_able_to_disconnect", true);
            return r;
        });
        route("GET", "/friends/(\\d+)", true, (ex, m, me) -> {
            Map<String, Object> friend = member(m.group(1), me);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("member", friend);
            r.put("achv_summary", achvSummary(memberId(friend), null));
            return r;
        });
        route("GET", "/friends/(\\d+)/frnd_list", true, (ex, m, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : friendsOf(Long.parseLong(m.group(1)))) {
                if (memberId(f) != memberId(me)) {
                    list.add(f);
                }
            }
            return page(ex, list);
        });
        route("GET", "/friends/(\\d+)/apps/(@common|@friendonly)", true, (ex, m, me) -> {
            java.util.Set<Long> mine = playedApps.getOrDefault(memberId(me), Collections.emptySet());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Long appId : playedApps.getOrDefault(Long.parseLong(m.group(1)), Collections.emptySet())) {
                if (mine.contains(appId) == "@common".equals(m.group(2))) {
                    list.add(app(apps.get(appId)));
                }
            }
            return page(ex, list);
        });
        route("GET", "/apps/(\\d+)/members/([^/]+)", true, (ex, m, me) -> {
            long appId = Long.parseLong(m.group(1));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("achv_summary", achvSummary(memberId(member(m.group(2), me)), appId));
            r.put("last_login_dt", System.currentTimeMillis());
            return r;
        });
        route("GET", "/apps/(\\d+)/leaderboards/(\\d+)/([^/]+)/([^/]+)/(global|friends)", false, (ex, m, me) -> {
            checkApp(ex);
            long appId = Long.parseLong(m.group(1));
            long boardSrl = Long.parseLong(m.group(2));
            Long memberId = sessions.get(ex.params.getOrDefault("access_token", ""));
            List<Map<String, Object>> boardPeriods = periods.getOrDefault(boardSrl, Collections.emptyList());
            long periodSrl = -1;
            for (Map<String, Object> period : boardPeriods) {
                if ("@default".equals(m.group(4)) ? Boolean.TRUE.equals(period.get("default"))
                        : m.group(4).equals(String.valueOf(period.get("period_srl")))) {
                    periodSrl = ((Number) period.get("period_srl")).longValue();
                }
            }
            if (periodSrl < 0) {
                throw new Fail("121", "no such period");
            }
            java.util.Set<Long> among = null;
            if ("friends".equals(m.group(5))) {
                if (memberId == null) {
                    throw new Fail("122", "login required");
                }
                among = new java.util.HashSet<>();
                among.add(memberId);
                for (Map<String, Object> f : friendsOf(memberId)) {
                    among.add(memberId(f));
                }
            }
            List<Map.Entry<Long, Long>> ranked = new ArrayList<>();
            for (Map.Entry<Long, Long> e : scores.getOrDefault(appId + ":" + boardSrl + ":" + periodSrl,
                    Collections.emptyMap()).entrySet()) {
                if (members.containsKey(e.getKey()) && (among == null || among.contains(e.getKey()))) {
                    ranked.add(e);
                }
            }
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<Map<String, Object>> rankers = new ArrayList<>();
            long myRanking = 0;
            String myScore = "";
            java.util.Set<Long> myFriends = new java.util.HashSet<>();
            if (memberId != null) {
                for (Map<String, Object> f : friendsOf(memberId)) {
                    myFriends.add(memberId(f));
                }
            }
            for (int i = 0; i < ranked.size(); i++) {
                Map<String, Object> ranker = new LinkedHashMap<>(members.get(ranked.get(i).getKey()));
                ranker.put("score_fmt", String.valueOf(ranked.get(i).getValue()));
                ranker.put("ranking", i + 1);
                ranker.put("friend_yn", myFriends.contains(ranked.get(i).getKey()) ? "Y" : "N");
                rankers.add(ranker);
                if (ranked.get(i).getKey().equals(memberId)) {
                    myRanking = i + 1;
                    myScore = String.valueOf(ranked.get(i).getValue());
                }
            }
            String boardName = "";
            for (Map<String, Object> menu : lbMenus.getOrDefault(appId, Collections.emptyList())) {
                if (((Number) menu.get("board_srl")).longValue() == boardSrl) {
                    boardName = String.valueOf(menu.get("menu_name"));
                }
            }
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("event_name", "");
            event.put("period", boardPeriods);
            Map<String, Object> board = new LinkedHashMap<>();
            board.put("name", boardName);
            board.put("default", true);
            board.put("board_srl", boardSrl);
            board.put("events", Collections.singletonList(event));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("board", board);
            r.put("rankers", page(ex, rankers));
            r.put("my_ranking", myRanking);
            r.put("my_score_fmt", myScore);
            r.put("unit", "");
            r.put("period_srl", periodSrl);
            return r;
        });
        route("GET", "/apps/(\\d+)/friends/(\\d+)", true, (ex, m, me) -> {
            long appId = Long.parseLong(m.group(1));
            Map<String, Object> other = member(m.group(2), me);
            java.util.Set<Long> mine = achieved.getOrDefault(memberId(me), Collections.emptySet());
            java.util.Set<Long> theirs = achieved.getOrDefault(memberId(other), Collections.emptySet());
            List<Map<String, Object>> achvs = new ArrayList<>();
            for (Map<String, Object> a : achievements.getOrDefault(appId, Collections.emptyList())) {
                long id = ((Number) a.get("achievement_id")).longValue();
                Map<String, Object> c = new LinkedHashMap<>(a);
                c.put("done_yn", mine.contains(id) ? "Y" : "N");
                c.put("friend_done_yn", theirs.contains(id) ? "Y" : "N");
                achvs.add(c);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("friend_id", memberId(other));
            r.put("friend_nickname", other.get("nickname"));
            r.put("friend_profile_img_url", other.get("profile_img_url"));
            r.put("member_id", memberId(me));
            r.put("member_nickname", me.get("nickname"));
            r.put("member_profile_img_url", me.get("profile_img_url"));
            r.put("achvs", achvs);
            return r;
        });
        route("GET", "/externs/([^/]+)/pp_friends", true, (ex, m, me) -> {
            // members the member's friends are friends with, who are not friends yet
            java.util.Set<Long> known = new java.util.HashSet<>();
            known.add(memberId(me));
            for (Map<String, Object> f : friendsOf(memberId(me))) {
                known.add(memberId(f));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : friendsOf(memberId(me))) {
                for (Map<String, Object> ff : friendsOf(memberId(f))) {
                    if (known.add(memberId(ff))) {
                        list.add(ff);
                    }
                }
            }
            return page(ex, list);
        });
        route("GET", "/externs/([^/]+)/friends", true, (ex, m, me) -> page(ex, new ArrayList<>()));
        route("GET", "/miscs/areas(?:/(\\d+))?", false, (ex, m, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            java.util.Set<Object> districts = new java.util.HashSet<>();
            for (Map<String, Object> area : areas) {
                if (m.group(1) == null) {
                    if (districts.add(area.get("district_srl"))) {
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("district_srl", area.get("district_srl"));
                        d.put("district_name", area.get("district_name"));
                        list.add(d);
                    }
                } else if (m.group(1).equals(String.valueOf(area.get("district_srl")))) {
                    list.add(area);
                }
            }
            return list;
        });
        route("POST", "/contact/friends/listAll", true, (ex, m, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            java.util.Set<Long> blocked = blocks.getOrDefault(memberId(me), Collections.emptySet());
            for (Long other : friends.getOrDefault(memberId(me), Collections.emptyList())) {
                Map<String, Object> friend = members.get(other);
                if (friend != null) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("member_id", other);
                    f.put("nickname", friend.get("nickname"));
                    f.put("profile_img_url", friend.get("profile_img_url"));
                    f.put("status_cd", blocked.contains(other) ? "BLIND" : "OK");
                    list.add(f);
                }
            }
            Map<String, Object> more = new LinkedHashMap<>();
            more.put("list", list);
            more.put("has_more", false);
            return Collections.singletonMap("morelist", more);
        });
        route("GET", "/contact/friends/(\\d+)/setBlock", true, (ex, m, me) -> {
            long other = Long.parseLong(m.group(1));
            java.util.Set<Long> blocked = blocks.computeIfAbsent(memberId(me), k -> ConcurrentHashMap.newKeySet());
            if ("Y".equals(ex.params.get("block_yn"))) {
                blocked.add(other);
            } else {
                blocked.remove(other);
            }
            return true;
        });
    }

    /** Moves a guest's games, achievements and scores to an account and ends the guest. */
    private void merge(long guest, long into) {
        playedApps.computeIfAbsent(into, k -> ConcurrentHashMap.newKeySet())
                .addAll(playedApps.getOrDefault(guest, Collections.emptySet()));
        achieved.computeIfAbsent(into, k -> ConcurrentHashMap.newKeySet())
                .addAll(achieved.getOrDefault(guest, Collections.emptySet()));
        for (Map<Long, Long> board : scores.values()) {
            Long score = board.remove(guest);
            if (score != null) {
                board.merge(into, score, Math::max);
            }
        }
        members.remove(guest);
        sessions.values().removeIf(v -> v == guest);
    }

    /** A PNG of the text, drawn in dark letters on white. */
    private static byte[] picture(String text) {
        BufferedImage image = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 32));
        g.drawString(text, 20, 42);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The nickname, unless another member has it already (code 202). */
    private String freeNickname(String nickname, Map<String, Object> me) {
        for (Map<String, Object> member : members.values()) {
            if (member != me && nickname.equalsIgnoreCase(String.valueOf(member.get("nickname")))) {
                throw new Fail("202", "nickname already in use");
            }
        }
        return nickname;
    }

    /** A member's achievement counts and points in one app, or in all apps (appId null). */
    private Map<String, Object> achvSummary(long memberId, Long appId) {
        long total = 0, totalPoint = 0, done = 0, earned = 0;
        java.util.Set<Long> doneIds = achieved.getOrDefault(memberId, Collections.emptySet());
        for (Map.Entry<Long, List<Map<String, Object>>> e : achievements.entrySet()) {
            if (appId != null && !appId.equals(e.getKey())) {
                continue;
            }
            for (Map<String, Object> a : e.getValue()) {
                int point = ((Number) a.get("point")).intValue();
                total++;
                totalPoint += point;
                if (doneIds.contains(((Number) a.get("achievement_id")).longValue())) {
                    done++;
                    earned += point;
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("total_count", total);
        r.put("total_point", totalPoint);
        r.put("achieved_count", done);
        r.put("earned_point", earned);
        return r;
    }

    private void route(String method, String path, boolean token, Handler handler) {
        routes.add(new Route(method, path, token, handler));
    }

    /** Checks app_id, app_key and the timestamp hash of the app secret. */
    private App checkApp(StubServer.Exchange ex) {
        App app = null;
        try {
            app = apps.get(Long.parseLong(ex.params.getOrDefault("app_id", "")));
        } catch (NumberFormatException e) {
            // no app id: no app
        }
        String timestamp = ex.params.getOrDefault("timestamp", "");
        if (app == null || !app.key.equals(ex.params.get("app_key"))
                || !sha1(timestamp + app.secret).equals(ex.params.get("hash"))) {
            throw new Fail("100", "app authentication failed");
        }
        return app;
    }

    private Map<String, Object> loginResult(App app, Map<String, Object> member, StubServer.Exchange ex) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, memberId(member));
        playedApps.computeIfAbsent(memberId(member), k -> ConcurrentHashMap.newKeySet()).add(app.id);
        String udid = ex.params.get("udid");
        if (udid != null) {
            deviceMembers.put(udid, memberId(member));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("member", member);
        r.put("access_token", token);
        r.put("require_adult_auth", false);
        r.put("expire_adult_auth", false);
        r.put("apps", Collections.singletonList(app(app)));
        r.put("current_app_title", app.title);
        r.put("current_app_publisher", "INT");
        r.put("sns_infos", new LinkedHashMap<>());
        r.put("contact_require_phone_auth", false);
        r.put("contact_require_phone_auth_confirm", false);
        r.put("contact_require_import", false);
        r.put("contact_friend_mapping", false);
        return r;
    }

    private Map<String, Object> newMember(String email, String nickname) {
        long id = ids.incrementAndGet();
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("member_id", id);
        member.put("email", email);
        member.put("nickname", nickname);
        member.put("feeling", "");
        member.put("profile_img_url", "");
        member.put("reg_path", "");
        member.put("anonymous_yn", "N");
        member.put("gender", "");
        member.put("area", null);
        members.put(id, member);
        return member;
    }

    private Map<String, Object> findByEmail(String email) {
        for (Map<String, Object> member : members.values()) {
            if (email.equalsIgnoreCase(String.valueOf(member.get("email")))) {
                return member;
            }
        }
        return null;
    }

    private Map<String, Object> member(String id, Map<String, Object> me) {
        Map<String, Object> member = "@self".equals(id) || "0".equals(id) ? me : members.get(Long.parseLong(id));
        if (member == null) {
            throw new Fail("121", "no such member");
        }
        return member;
    }

    private static long memberId(Map<String, Object> member) {
        return ((Number) member.get("member_id")).longValue();
    }

    private Map<String, Object> app(App app) {
        if (app == null) {
            throw new Fail("121", "no such app");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("app_id", app.id);
        r.put("app_title", app.title);
        r.put("publisher", "INT");
        r.put("achievement_yn", achievements.containsKey(app.id) ? "Y" : "N");
        r.put("leaderboard_yn", lbMenus.containsKey(app.id) ? "Y" : "N");
        return r;
    }

    private List<Map<String, Object>> friendsOf(long id) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long other : friends.getOrDefault(id, Collections.emptyList())) {
            if (members.containsKey(other) && !blocks.getOrDefault(id, Collections.emptySet()).contains(other)) {
                list.add(members.get(other));
            }
        }
        return list;
    }

    private List<Map<String, Object>> conversation(long a, long b) {
        return messages.computeIfAbsent(Math.min(a, b) + ":" + Math.max(a, b),
                k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A PagingList of the items from the start/size parameters. */
    private static Map<String, Object> page(StubServer.Exchange ex, List<Map<String, Object>> all) {
        int start = Integer.parseInt(ex.params.getOrDefault("start", "0"));
        int size = Integer.parseInt(ex.params.getOrDefault("size", "20"));
        List<Map<String, Object>> items = new ArrayList<>(all);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", items.subList(Math.min(start, items.size()), Math.min(start + size, items.size())));
        r.put("total", items.size());
        r.put("start", start);
        r.put("size", size);
        return r;
    }

    private static String required(StubServer.Exchange ex, String name) {
        String value = ex.params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Fail("121", name + " is required");
        }
        return value;
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(Character.forDigit((b & 0xf0) >> 4, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
