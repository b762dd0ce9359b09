/*
 * Stand-in for the app's API server (the ApiEndpoints of com.tortara.slhclient; not the real
 * service, see README). A small working replacement with its logic in memory: users and points,
 * login by platform token with a session cookie, point records, exchange items and exchanges,
 * banners, recommendations, login promotions, and the event promotions (fever, attendance roulette
 * with its bonuses, bomb, install) with their transactions. Every answer is the app's Resp
 * envelope {"error":null|{error_code,error_string,display_text},"value":...}.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppApi implements StubServer.Part {

    public static final String HOST = "api.slh.example";

    /* the app's error codes (model.Error) */
    static final int NO_AUTH = 1;
    static final int EXCHANGE_EXPIRED = 2;
    static final int EXCHANGE_NOT_ENOUGH_POINT = 3;
    static final int EXCHANGE_OVER_A_USER_COUNT = 4;
    static final int EXCHANGE_OVER_ALL_USER_COUNT = 5;
    static final int PROMOTION_EXPIRED = 6;
    static final int PROMOTION_NOT_ENOUGH_POINT = 7;
    static final int PROMOTION_OVER_A_USER_COUNT = 8;
    static final int SERVICE_CHECK = 11;
    static final int INTERNAL_PARAM = 101;

    static final long WELCOME_POINT = 500;
    static final long[] BONUS_DAYS = {7, 14, 21, 28};

    /** A user of the app: usn, points, records and what was applied. */
    static final class User {
        final long usn;
        long point;
        final List<Map<String, Object>> accRecords = new ArrayList<>();
        final List<Map<String, Object>> exchangeRecords = new ArrayList<>();
        final Map<Long, Integer> exchangeCounts = new HashMap<>();
        final Map<Long, LocalDate> lastApplied = new HashMap<>();
        final Map<Long, Long> appliedCounts = new HashMap<>();
        final Map<Long, Map<String, Boolean>> bonusTaken = new HashMap<>();

        User(long usn) {
            this.usn = usn;
        }
    }

    /** An item points can be exchanged for; amount is the stock left (null: no limit). */
    static final class Item {
        final Map<String, Object> json = new LinkedHashMap<>();
        final long id;
        final long point;
        final int perUser;
        Long amount;
        final long endDate;

        Item(long id, String moneyType, String moneyTypeText, String moneyText, long point, Long amount,
             int perUser, long endDate) {
            this.id = id;
            this.point = point;
            this.perUser = perUser;
            this.amount = amount;
            this.endDate = endDate;
            json.put("id", id);
            json.put("moneyType", moneyType);
            json.put("moneyTypeText", moneyTypeText);
            json.put("moneyText", moneyText);
            json.put("betType", false);
            json.put("textColor", "#e5302c");
            json.put("moneyIconImgUrl", "/slh/img/exchange/icon_" + moneyType + ".png");
            json.put("topRightImgUrl", null);
            json.put("moneyMainImgUrl", "/slh/img/exchange/" + moneyType + "_1.png");
            json.put("point", point);
            json.put("availablePeriodText", "교환 후 30일");
            json.put("note", "<b>교환 안내</b><br>교환한 " + moneyTypeText + "은(는) 바로 지급됩니다.");
            json.put("endDate", endDate);
        }
    }

    /** An event: type fever, attendance, bomb or install; amount is its points (the bet for bomb). */
    static final class Event {
        final long id;
        final String type;
        final long amount;
        final String etc;
        final String note;
        final long[] prizes;

        Event(long id, String type, long amount, String etc, String note, long... prizes) {
            this.id = id;
            this.type = type;
            this.amount = amount;
            this.etc = etc;
            this.note = note;
            this.prizes = prizes;
        }
    }

    private static final Pattern USER_PATH = Pattern.compile("^/api/v1/users/(\\d+)$");
    private static final Pattern PROMOTION_PATH = Pattern.compile("^/api/promotion/(\\d+)$");

    private final Function<String, ?> memberIdForToken;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final AtomicLong nextUsn = new AtomicLong(10001);
    private final AtomicLong nextSrl = new AtomicLong(1);

    final Map<String, User> usersByMember = new HashMap<>();
    final Map<Long, User> usersByUsn = new HashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final List<Item> items = new ArrayList<>();
    final Map<Long, Event> events = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> banners = new HashMap<>();
    final List<Map<String, Object>> recommendTop = new ArrayList<>();
    final List<Map<String, Object>> recommendList = new ArrayList<>();
    final List<Map<String, Object>> exchangeTop = new ArrayList<>();

    /** While set, every request is answered with the service check (HTTP 500, code 11) and this text. */
    public volatile String inspection;

    /**
     * @param memberIdForToken the platform stand-in's look-up of a login token: the member id, or
     *                         null for a token it did not issue
     */
    public AppApi(Function<String, ?> memberIdForToken) {
        this.memberIdForToken = memberIdForToken;
        long month = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        items.add(new Item(1, "pmang_cash", "피망캐시", "1,000", 1000, 100L, 0, month));
        items.add(new Item(2, "culture_gift", "문화상품권", "5,000", 5000, 20L, 1, month));
        items.add(new Item(3, "coffee", "커피 쿠폰", "1잔", 300, null, 0, month));
        items.add(new Item(4, "movie", "영화 관람권", "1매", 800, 0L, 0, month));
        events.put(1L, new Event(1, "fever", 100,
                "{\"bg\":\"/slh/img/event/fever_bg.png\",\"bgTile\":\"/slh/img/event/fever_tile.png\","
                        + "\"btnNormal\":\"/slh/img/event/fever_btn.png\",\"btnPressed\":\"/slh/img/event/fever_btn_on.png\","
                        + "\"btnDisable\":\"/slh/img/event/fever_btn_off.png\"}",
                "<b>피버 타임</b><br>하루 한 번 100포인트를 받을 수 있습니다."));
        events.put(2L, new Event(2, "attendance", 0,
                "{\"angle\":{\"10\":0,\"30\":90,\"50\":180,\"100\":270},\"errorAngle\":45}",
                "<b>출석 룰렛</b><br>하루 한 번 룰렛을 돌리고 7, 14, 21, 28일째 보너스를 받으세요.", 10, 30, 50, 100));
        events.put(3L, new Event(3, "bomb", 100, "{}",
                "<b>폭탄 이벤트</b><br>100포인트로 폭탄을 터뜨리면 최대 500포인트를 받습니다.", 0, 50, 200, 500));
        events.put(4L, new Event(4, "install", 300, "{\"okBtnText\":\"설치하고 300P 받기\"}",
                "<b>설치 이벤트</b><br>한 번만 받을 수 있습니다."));
        recommendTop.add(banner("/slh/img/banner/top_fever.png", "피버 타임", null, "goto://events/fever?id=1"));
        recommendTop.add(banner("/slh/img/banner/top_attendance.png", "출석 룰렛", null, "goto://events/attendance?id=2"));
        recommendList.add(banner("/slh/img/recommend/bomb.png", "폭탄 이벤트", null, "goto://events/bomb?id=3"));
        recommendList.add(banner("/slh/img/recommend/promotions.png", "포인트 적립", null, "goto://promotions"));
        recommendList.add(banner("/slh/img/recommend/exchanges.png", "포인트 교환", null, "goto://exchanges"));
        recommendList.add(banner("/slh/img/recommend/customer.png", "고객센터", null, "goto://customer_center"));
        exchangeTop.add(banner("/slh/img/banner/exchange_cash.png", "피망캐시 교환", null, "goto://exchanges/default"));
        exchangeTop.get(0).put("exchanges", items.get(0).json);
        banners.put("promotions_top", new ArrayList<>());
        banners.get("promotions_top").add(banner("/slh/img/banner/promotions_top.png", "출석 룰렛", null, "goto://events/attendance?id=2"));
        banners.put("recommend_game", new ArrayList<>());
        banners.get("recommend_game").add(banner("http://" + ConfigFiles.IMG_HOST + "/slh/img/game/farm.png", "Pocket Farm", "com.example.pocketfarm", "goto://promotions"));
        banners.get("recommend_game").add(banner("http://" + ConfigFiles.IMG_HOST + "/slh/img/game/quiz.png", "Daily Quiz", "com.example.dailyquiz", "goto://promotions"));
        banners.put("profile", new ArrayList<>());
        banners.get("profile").add(banner("/slh/img/banner/profile_1.png", "피버 타임", null, "goto://events/fever?id=1"));
    }

    private static Map<String, Object> banner(String imgUrl, String desc, String packageName, String link) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("imgUrl", imgUrl);
        banner.put("desc", desc);
        banner.put("packageName", packageName);
        banner.put("link", link);
        return banner;
    }

    /** Credits points to a user by usn (the ad service's reward hook); unknown users are ignored. */
    public synchronized void credit(String usn, Long points) {
        User user = usersByUsn.get(Long.parseLong(usn));
        if (user != null) {
            earn(user, points, "광고 참여 적립");
        }
    }

    /** Sets the days a user has attended an attendance event, as earlier days of spins leave it. */
    public synchronized void attended(long usn, long promotionId, long days) {
        usersByUsn.get(usn).appliedCounts.put(promotionId, days);
    }

    /** Ends every session, as a server restart does; the next call answers NO_AUTH. */
    public synchronized void clearSessions() {
        sessions.clear();
    }

    @Override
    public synchronized boolean handle(StubServer.Exchange ex) throws IOException {
        if (!HOST.equals(ex.host)) {
            return false;
        }
        if (inspection != null) {
            ex.respond(500, gson.toJson(error(SERVICE_CHECK, "service check", inspection)));
            return true;
        }
        Object answer;
        if (ex.path.equals("/api/login") && ex.method.equals("PUT")) {
            answer = login(ex);
        } else {
            User user = sessionUser(ex);
            if (user == null) {
                answer = error(NO_AUTH, "no auth", "로그인이 필요합니다.");
            } else {
                answer = route(ex, user);
            }
        }
        ex.respond(answer == null ? 404 : 200, gson.toJson(answer == null ? error(INTERNAL_PARAM, "unknown path", "") : answer));
        return true;
    }

    private Object route(StubServer.Exchange ex, User user) {
        String path = ex.path;
        Matcher m = USER_PATH.matcher(path);
        if (m.matches() && ex.method.equals("GET")) {
            if (Long.parseLong(m.group(1)) != user.usn) {
                return error(INTERNAL_PARAM, "other user", "잘못된 요청입니다.");
            }
            return value("userInfo", userInfo(user));
        }
        m = PROMOTION_PATH.matcher(path);
        if (m.matches() && ex.method.equals("GET")) {
            Event event = events.get(Long.parseLong(m.group(1)));
            return event == null ? error(INTERNAL_PARAM, "no promotion", "이벤트를 찾을 수 없습니다.")
                    : value("promotion", promotion(event, user));
        }
        switch (ex.method + " " + path) {
            case "GET /api/login_promotions":
                return value("promotions", loginPromotions(user));
            case "GET /api/banners":
                List<Map<String, Object>> list = banners.get(ex.params.get("type"));
                return value("list", list == null ? new ArrayList<>() : list);
            case "GET /api/recommend_main": {
                Map<String, Object> recommend = new LinkedHashMap<>();
                recommend.put("topBanners", recommendTop);
                recommend.put("list", recommendList);
                return ok(recommend);
            }
            case "GET /api/exchange":
                return exchangeList(ex);
            case "PUT /api/exchange_point":
                return exchange(ex, user);
            case "GET /api/acc_point_records":
                return records(ex, user.accRecords);
            case "GET /api/exchange_point_records":
                return records(ex, user.exchangeRecords);
            case "POST /api/transactions/promotion":
                return applyPromotion(ex, user);
            case "POST /api/transactions/bonus":
                return takeBonus(ex, user);
            default:
                return null;
        }
    }

    /* login and session */

    private Object login(StubServer.Exchange ex) {
        String token = ex.params.get("token");
        Object memberId = token == null || token.isEmpty() ? null : memberIdForToken.apply(token);
        if (memberId == null) {
            return error(NO_AUTH, "invalid token", "플랫폼 로그인 정보가 올바르지 않습니다.");
        }
        User user = usersByMember.get(memberId.toString());
        if (user == null) {
            user = new User(nextUsn.getAndIncrement());
            usersByMember.put(memberId.toString(), user);
            usersByUsn.put(user.usn, user);
            earn(user, WELCOME_POINT, "신규 가입 축하 포인트");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.usn);
        ex.http.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
        return value("userInfo", userInfo(user));
    }

    private User sessionUser(StubServer.Exchange ex) {
        String cookie = ex.header("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("SID")) {
                Long usn = sessions.get(pair[1]);
                return usn == null ? null : usersByUsn.get(usn);
            }
        }
        return null;
    }

    /* points and records */

    private void earn(User user, long point, String desc) {
        user.point += point;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("srl", nextSrl.getAndIncrement());
        record.put("date", System.currentTimeMillis());
        record.put("desc", desc);
        record.put("point", point);
        user.accRecords.add(0, record);
    }

    /** Newest first; start -1 is the first page, else the rows after the record with srl start. */
    private Object records(StubServer.Exchange ex, List<Map<String, Object>> records) {
        long start = Long.parseLong(ex.params.getOrDefault("start", "-1"));
        int size = Integer.parseInt(ex.params.getOrDefault("size", "20"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if ((start < 0 || (Long) record.get("srl") < start) && page.size() < size) {
                page.add(record);
            }
        }
        return value("records", page);
    }

    /* exchange */

    private Map<String, Object> itemJson(Item item) {
        item.json.put("amount", item.amount);
        item.json.put("soldOut", item.amount != null && item.amount <= 0);
        return item.json;
    }

    /** In id order; start -1 is the first page, else the items after the one with id start. */
    private Object exchangeList(StubServer.Exchange ex) {
        long start = Long.parseLong(ex.params.getOrDefault("start", "-1"));
        int size = Integer.parseInt(ex.params.getOrDefault("size", "30"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Item item : items) {
            if ((start < 0 || item.id > start) && list.size() < size) {
                list.add(itemJson(item));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("topBanners", start < 0 ? exchangeTop : new ArrayList<>());
        answer.put("list", list);
        return ok(answer);
    }

    private Object exchange(StubServer.Exchange ex, User user) {
        Item item = null;
        for (Item each : items) {
            if (String.valueOf(each.id).equals(ex.params.get("exchange_id"))) {
                item = each;
            }
        }
        if (item == null) {
            return error(INTERNAL_PARAM, "no exchange", "교환 상품을 찾을 수 없습니다.");
        }
        if (item.endDate < System.currentTimeMillis()) {
            return error(EXCHANGE_EXPIRED, "expired", "교환 기간이 끝났습니다.");
        }
        if (item.amount != null && item.amount <= 0) {
            return error(EXCHANGE_OVER_ALL_USER_COUNT, "sold out", "준비된 수량이 모두 교환되었습니다.");
        }
        int count = user.exchangeCounts.getOrDefault(item.id, 0);
        if (item.perUser > 0 && count >= item.perUser) {
            return error(EXCHANGE_OVER_A_USER_COUNT, "over a user count", "교환할 수 있는 횟수를 넘었습니다.");
        }
        if (user.point < item.point) {
            return error(EXCHANGE_NOT_ENOUGH_POINT, "not enough point", "포인트가 부족합니다.");
        }
        user.point -= item.point;
        user.exchangeCounts.put(item.id, count + 1);
        if (item.amount != null) {
            item.amount--;
        }
        String what = item.json.get("moneyTypeText") + " " + item.json.get("moneyText");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("srl", nextSrl.getAndIncrement());
        record.put("date", System.currentTimeMillis());
        record.put("desc", what);
        record.put("note", item.point + "P 사용");
        user.exchangeRecords.add(0, record);
        Map<String, Object> displayInfo = new LinkedHashMap<>();
        displayInfo.put("title", "교환 완료");
        displayInfo.put("desc", what + " 교환이 완료되었습니다.");
        displayInfo.put("subDesc", "남은 포인트 " + user.point + "P");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("displayInfo", displayInfo);
        answer.put("userInfo", userInfo(user));
        return ok(answer);
    }

    /* promotions */

    private boolean appliedToday(User user, Event event) {
        return LocalDate.now().equals(user.lastApplied.get(event.id));
    }

    private boolean applicable(User user, Event event) {
        switch (event.type) {
            case "install":
                return !user.lastApplied.containsKey(event.id);
            case "bomb":
                return user.point >= event.amount;
            default:
                return !appliedToday(user, event);
        }
    }

    private Map<String, Object> promotion(Event event, User user) {
        Map<String, Object> promotion = new LinkedHashMap<>();
        promotion.put("id", event.id);
        promotion.put("imgUrl", "/slh/img/event/" + event.type + ".png");
        promotion.put("etc", event.etc);
        promotion.put("applicable", applicable(user, event));
        promotion.put("amount", event.amount);
        promotion.put("note", event.note);
        promotion.put("appliedCount", user.appliedCounts.getOrDefault(event.id, 0L));
        promotion.put("bonusTaken", user.bonusTaken.getOrDefault(event.id, new HashMap<>()));
        return promotion;
    }

    /** The install event while the user has not applied it. */
    private List<Map<String, Object>> loginPromotions(User user) {
        List<Map<String, Object>> promotions = new ArrayList<>();
        for (Event event : events.values()) {
            if (event.type.equals("install") && applicable(user, event)) {
                promotions.add(banner("/slh/img/event/install.png", "설치 이벤트", null,
                        "goto://events/install?id=" + event.id));
            }
        }
        return promotions;
    }

    /**
     * Fever and attendance apply once a day, install once; bomb takes its bet each time and pays a
     * random prize. Attendance pays a random prize too (winPoint) and counts the day.
     */
    private Object applyPromotion(StubServer.Exchange ex, User user) {
        Event event = events.get(Long.parseLong(ex.params.getOrDefault("promotion_id", "0")));
        if (event == null) {
            return error(INTERNAL_PARAM, "no promotion", "이벤트를 찾을 수 없습니다.");
        }
        if (!applicable(user, event)) {
            return event.type.equals("bomb")
                    ? error(PROMOTION_NOT_ENOUGH_POINT, "not enough point", "포인트가 부족합니다.")
                    : error(PROMOTION_OVER_A_USER_COUNT, "already applied", "이미 참여하셨습니다.");
        }
        user.lastApplied.put(event.id, LocalDate.now());
        long win;
        String title;
        switch (event.type) {
            case "attendance":
                win = event.prizes[random.nextInt(event.prizes.length)];
                user.appliedCounts.put(event.id, user.appliedCounts.getOrDefault(event.id, 0L) + 1);
                title = "출석 룰렛";
                break;
            case "bomb":
                user.point -= event.amount;
                win = event.prizes[random.nextInt(event.prizes.length)];
                title = "폭탄 이벤트";
                break;
            default:
                win = event.amount;
                title = event.type.equals("install") ? "설치 이벤트" : "피버 타임";
        }
        if (win > 0) {
            earn(user, win, title + " 적립");
        }
        return transaction(user, title, win > 0 ? win + "포인트가 적립되었습니다." : "아쉽게도 꽝입니다.", win);
    }

    /** Attendance bonus for 7, 14, 21 or 28 days: only when that many days were applied, only once. */
    private Object takeBonus(StubServer.Exchange ex, User user) {
        Event event = events.get(Long.parseLong(ex.params.getOrDefault("promotion_id", "0")));
        long days = Long.parseLong(ex.params.getOrDefault("bonus_id", "0"));
        boolean known = false;
        for (long each : BONUS_DAYS) {
            known |= each == days;
        }
        if (event == null || !event.type.equals("attendance") || !known) {
            return error(INTERNAL_PARAM, "no bonus", "보너스를 찾을 수 없습니다.");
        }
        if (user.appliedCounts.getOrDefault(event.id, 0L) < days) {
            return error(INTERNAL_PARAM, "not yet", days + "일 출석 후에 받을 수 있습니다.");
        }
        Map<String, Boolean> taken = user.bonusTaken.computeIfAbsent(event.id, id -> new HashMap<>());
        if (taken.containsKey(String.valueOf(days))) {
            return error(PROMOTION_OVER_A_USER_COUNT, "already taken", "이미 받은 보너스입니다.");
        }
        taken.put(String.valueOf(days), true);
        long bonus = days * 10;
        earn(user, bonus, days + "일 출석 보너스");
        return transaction(user, days + "일 출석 보너스", bonus + "포인트가 적립되었습니다.", bonus);
    }

    private Object transaction(User user, String title, String desc, long winPoint) {
        Map<String, Object> displayInfo = new LinkedHashMap<>();
        displayInfo.put("title", title);
        displayInfo.put("desc", desc);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userInfo", userInfo(user));
        answer.put("displayInfo", displayInfo);
        answer.put("winPoint", winPoint);
        return ok(answer);
    }

    /* envelope */

    private static Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("usn", user.usn);
        info.put("point", user.point);
        return info;
    }

    private static Map<String, Object> value(String key, Object value) {
        Map<String, Object> wrapped = new LinkedHashMap<>();
        wrapped.put(key, value);
        return ok(wrapped);
    }

    private static Map<String, Object> ok(Object value) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("error", null);
        resp.put("value", value);
        return resp;
    }

    private static Map<String, Object> error(int code, String string, String display) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error_code", code);
        error.put("error_string", string);
        error.put("display_text", display);
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("error", error);
        resp.put("value", null);
        return resp;
    }
}
