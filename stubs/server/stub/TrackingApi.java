/*
 * Stand-in for the ad-tracking service of the com.igaworks SDK part (not the real service; see
 * README). It serves one app (app key + hash key), decrypts the "j" parameter the SDK sends
 * (AES/ECB/PKCS5, key = first 16 bytes of SHA-256 of the hash key, Base64), keeps what it gets in
 * memory and answers in the shape the SDK's parsers read. Host: adtracking.example.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each request for HOST goes through handle under the object's lock. Image paths are served from
 * the map that setPromotionIcon fills; a missing image is logged and returns false with no
 * response. Every other path loses its leading slash and goes to receive, which decrypts j and
 * logs the form. For paths in failing it gives null, and for a wrong k it answers ResultCode 100;
 * otherwise answer builds the reply. A null, whether from failing or from a path that answer does
 * not know, becomes a 500. Campaigns from addCampaign feed the schedule reply. cpe/complete adds
 * its conversion keys to completedConversions, which referrer and progress then read.
 * reward/complete succeeds only once for each reward_id that reward/start recorded.
 */
public final class TrackingApi implements StubServer.Part {

    public static final String HOST = "adtracking.example";

    private final String appKey;
    private final String hashKey;

    /** Paths that answer 500, to act out an unreachable service. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** Every request by path, with its form fields ("j" decrypted). */
    public final List<String[]> log = new ArrayList<>();
    public final List<Map<String, String>> scheduleRequests = new ArrayList<>();
    public final List<JSONObject> activities = new ArrayList<>();
    public final Map<String, String> demographics = new LinkedHashMap<>();
    public final List<JSONObject> conversions = new ArrayList<>();
    public final List<Integer> completedConversions = new ArrayList<>();
    private final List<JSONObject> campaigns = new ArrayList<>();
    private final Map<String, Long> referralKeys = new HashMap<>();
    private final Map<String, String> startedRewards = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private String promotionIcon;

    public TrackingApi(String appKey, String hashKey) {
        this.appKey = appKey;
        this.hashKey = hashKey;
    }

    /** A CPE campaign: completing activity group/activity reports conversionKey; message shown for durationMs. */
    public synchronized TrackingApi addCampaign(int campaignKey, int conversionKey, String group, String activity,
            long durationMs, String message) throws JSONException {
        campaigns.add(new JSONObject().put("CampaignKey", campaignKey)
                .put("Cpe", new JSONObject().put("Group", group).put("Activity", activity)
                        .put("ConversionKey", conversionKey).put("Duration", durationMs).put("Message", message))
                .put("Action", new JSONObject().put("Callbacks", new JSONObject().put("Urls", new JSONArray()))
                        .put("Resource", new JSONObject())));
        return this;
    }

    /** The promotion's icon, served under /images/name. */
    public synchronized TrackingApi setPromotionIcon(String name, byte[] png) {
        images.put(name, png);
        promotionIcon = "http://" + HOST + "/images/" + name;
        return this;
    }

    public synchronized int count(String path) {
        int n = 0;
        for (String[] entry : log) {
            if (entry[0].equals(path)) {
                n++;
            }
        }
        return n;
    }

    @Override
    public boolean handle(StubServer.Exchange ex) throws IOException {
        if (!HOST.equals(ex.host)) {
            return false;
        }
        String answer;
        synchronized (this) {
            if (ex.path.startsWith("/images/")) {
                byte[] image = images.get(ex.path.substring("/images/".length()));
                log.add(new String[] {ex.path.substring(1), "{}"});
                if (image == null) {
                    return false;
                }
                ex.respond(200, "image/png", image);
                return true;
            }
            answer = receive(ex.path.substring(1), new LinkedHashMap<>(ex.params));
        }
        if (answer == null) {
            ex.respond(500, "{\"error\":\"unavailable\"}");
        } else {
            ex.respond(200, answer);
        }
        return true;
    }

    private String receive(String path, Map<String, String> form) {
        try {
            JSONObject j = null;
            if (form.containsKey("j")) {
                j = new JSONObject(decrypt(form.get("j")));
                form.put("j", j.toString());
            }
            log.add(new String[] {path, new JSONObject(form).toString()});
            if (failing.contains(path)) {
                return null;
            }
            if (!appKey.equals(form.get("k"))) {
                return result(false, 100, "unknown app key", null);
            }
            return answer(path, form, j);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private String answer(String path, Map<String, String> form, JSONObject j) throws JSONException {
        switch (path) {
            case "schedule": {
                scheduleRequests.add(form);
                JSONArray list = new JSONArray(campaigns);
                return new JSONObject().put("Result", true).put("Checksum", Integer.toHexString(list.toString().hashCode()))
                        .put("Schedule", new JSONObject().put("Campaigns", list).put("Promotion", promotionIcon == null
                                ? null : new JSONObject().put("Resource", new JSONObject().put("IconUrl", promotionIcon))))
                        .toString();
            }
            case "tracking":
                for (int i = 0; i < j.getJSONArray("activities").length(); i++) {
                    activities.add(new JSONObject(j.getJSONArray("activities").getString(i)));
                }
                return result(true, 0, "", null);
            case "demographic":
                for (java.util.Iterator<String> names = j.keys(); names.hasNext(); ) {
                    String name = names.next();
                    demographics.put(name, j.getString(name));
                }
                return result(true, 0, "", null);
            case "conversion":
                for (int i = 0; i < j.getJSONArray("conversions").length(); i++) {
                    conversions.add(j.getJSONArray("conversions").getJSONObject(i));
                }
                return result(true, 0, "", null);
            case "referrer": {
                String device = j.optString("google_ad_id", "");
                Long key = referralKeys.get(device);
                if (key == null) {
                    key = (long) referralKeys.size() + 1;
                    referralKeys.put(device, key);
                }
                return result(true, 0, "", new JSONObject().put("ReferralKey", key).put("UserNo", key)
                        .put("LifeHourStartTime", System.currentTimeMillis()).put("InstallDatetime", "")
                        .put("ChannelType", 0).put("ConversionKeys", new JSONArray(completedConversions)));
            }
            case "cpe/complete": {
                JSONArray keys = j.getJSONArray("conversions");
                JSONArray reported = new JSONArray();
                for (int i = 0; i < keys.length(); i++) {
                    completedConversions.add(keys.getInt(i));
                    for (JSONObject campaign : campaigns) {
                        if (campaign.getJSONObject("Cpe").getInt("ConversionKey") == keys.getInt(i)) {
                            reported.put(new JSONObject().put("campaign_key", campaign.getInt("CampaignKey"))
                                    .put("resource_key", 0).put("space_key", "").put("created_at", "").toString());
                        }
                    }
                }
                return result(true, 0, "", new JSONObject().put("Activities", new JSONArray()).put("Campaigns", reported));
            }
            case "reward/start":
                startedRewards.put(form.get("reward_id"), form.get("reward_key"));
                return result(true, 0, "", new JSONObject().put("reward_id", form.get("reward_id")));
            case "reward/complete":
                if (startedRewards.remove(form.get("reward_id")) == null) {
                    return result(false, 200, "reward not started", null);
                }
                return result(true, 0, "reward completed", null);
            case "reward/startcomplete":
                return result(true, 0, "reward completed", null);
            case "progress":
                return result(true, 0, "", new JSONObject().put("campaign_key", form.get("campaign_key"))
                        .put("completed", completedConversions.size()));
            case "promotion/info":
                for (JSONObject campaign : campaigns) {
                    if (String.valueOf(campaign.getInt("CampaignKey")).equals(form.get("campaign_key"))) {
                        return result(true, 0, "", new JSONObject().put("Title", "campaign " + form.get("campaign_key"))
                                .put("Message", campaign.getJSONObject("Cpe").getString("Message")));
                    }
                }
                return result(false, 999, "no such campaign", null);
            default:
                return null;
        }
    }

    private static String result(boolean ok, int code, String message, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject().put("Result", ok).put("ResultCode", code).put("ResultMsg", message);
        if (data != null) {
            json.put("Data", data);
        }
        return json.toString();
    }

    private String decrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(hashKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("j does not decrypt with the app's hash key", e);
        }
    }
}
