/*
 * Stand-in for the Tnk ad service (not the real service; see README). Answers the stand-in SDK in
 * stubs/java/com/tnkfactory/ad at http://api.tnk.example: the offer list per user, offer details,
 * joins and install rewards, and a help page. Offers live in memory. A reward is paid once per
 * user and offer, only after a join, through the credit hook (the wiring points it at the app
 * API's users; the user is the name the app gave TnkSession.setUserName).
 */
package stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request for HOST through handle: first the offer list, then the help page, then the
 * numbered ad paths. The join and reward steps are keyed by the user parameter plus the offer id,
 * held in two sets. The list leaves out offers already rewarded for that user and marks the ones
 * joined. An unknown id, a missing user, a reward without a join or a second reward gets status
 * 200 with a JSON error code from 10 to 13; only a path that matches none of these routes gets
 * 404.
 */
public final class TnkAds implements StubServer.Part {

    public static final String HOST = "api.tnk.example";

    /** One offer. actionType: 0 install, 1 run, 2 action, 3 video. */
    public static final class Offer {
        public final long id;
        public final String title;
        public final String subtitle;
        public final int actionType;
        public final long pointAmount;
        public final String packageName;
        public final String actionText;

        public Offer(long id, String title, String subtitle, int actionType, long pointAmount,
                     String packageName, String actionText) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.actionType = actionType;
            this.pointAmount = pointAmount;
            this.packageName = packageName;
            this.actionText = actionText;
        }
    }

    private static final Pattern AD_PATH = Pattern.compile("^/tnk/ads/(\\d+)(/join|/reward)?$");

    public final List<Offer> offers = new CopyOnWriteArrayList<>();
    /** Gets (user name, points) for each paid reward. */
    public BiConsumer<String, Long> credit = (user, points) -> { };

    private final Gson gson = new Gson();
    private final Set<String> joins = ConcurrentHashMap.newKeySet();
    private final Set<String> rewards = ConcurrentHashMap.newKeySet();

    public TnkAds() {
        offers.add(new Offer(1001, "Pocket Farm", "설치 후 실행하면 적립", 0, 300, "com.example.pocketfarm",
                "앱을 설치하고 실행한 뒤 '설치확인'을 누르세요."));
        offers.add(new Offer(1002, "Daily Quiz", "실행하면 적립", 1, 100, "com.example.dailyquiz",
                "앱을 실행한 뒤 '확인'을 누르세요."));
        offers.add(new Offer(1003, "Star Page", "페이지 '좋아요' 하면 적립", 2, 50, "com.example.starpage",
                "페이지에서 '좋아요'를 누르세요."));
    }

    @Override
    public boolean handle(StubServer.Exchange ex) throws IOException {
        if (!HOST.equals(ex.host)) {
            return false;
        }
        String user = ex.params.getOrDefault("user", "");
        if (ex.path.equals("/tnk/ads") && ex.method.equals("GET")) {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Offer offer : offers) {
                if (!rewards.contains(key(user, offer.id))) {
                    Map<String, Object> ad = summary(offer);
                    ad.put("joined", joins.contains(key(user, offer.id)));
                    ads.add(ad);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ads", ads);
            ex.respond(200, gson.toJson(answer));
            return true;
        }
        if (ex.path.equals("/tnk/helpdesk")) {
            String page = "<html><body><h3>광고 적립 문의</h3><p>user " + user.replaceAll("[^0-9A-Za-z_]", "")
                    + "</p><p>적립이 되지 않으면 참여한 광고와 시간을 알려 주세요.</p></body></html>";
            ex.respond(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        Matcher m = AD_PATH.matcher(ex.path);
        if (!m.matches()) {
            ex.respond(404, error(404, "unknown path"));
            return true;
        }
        Offer offer = find(Long.parseLong(m.group(1)));
        if (offer == null) {
            ex.respond(200, error(10, "광고를 찾을 수 없습니다."));
            return true;
        }
        String action = m.group(2);
        if (action == null) {
            Map<String, Object> ad = summary(offer);
            ad.put("actionText", offer.actionText);
            ex.respond(200, gson.toJson(ad));
        } else if (user.isEmpty()) {
            ex.respond(200, error(11, "사용자 정보가 없습니다."));
        } else if (action.equals("/join")) {
            joins.add(key(user, offer.id));
            ex.respond(200, "{}");
        } else if (!joins.contains(key(user, offer.id))) {
            ex.respond(200, error(12, "참여하지 않은 광고입니다."));
        } else if (!rewards.add(key(user, offer.id))) {
            ex.respond(200, error(13, "이미 적립된 광고입니다."));
        } else {
            credit.accept(user, offer.pointAmount);
            ex.respond(200, "{}");
        }
        return true;
    }

    private Offer find(long id) {
        for (Offer offer : offers) {
            if (offer.id == id) {
                return offer;
            }
        }
        return null;
    }

    private static Map<String, Object> summary(Offer offer) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", offer.id);
        ad.put("title", offer.title);
        ad.put("subtitle", offer.subtitle);
        ad.put("webContents", false);
        ad.put("actionType", offer.actionType);
        ad.put("pointAmount", offer.pointAmount);
        ad.put("pointUnit", "P");
        ad.put("packageName", offer.packageName);
        return ad;
    }

    private String error(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("error", message);
        return gson.toJson(answer);
    }

    private static String key(String user, long id) {
        return user + "/" + id;
    }
}
