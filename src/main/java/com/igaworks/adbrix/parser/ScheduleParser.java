/*
 * Turns the promotion server's answer texts into models. parseSchedule walks Schedule, then
 * Promotion and Resource, then each campaign through parseCampaign, and only then hands the
 * original text to ScheduleStorage. The reward and progress parsers read the common Result,
 * ResultCode, ResultMsg and Data shape, and each keeps Data as JSON text. Optional members take
 * defaults; a missing required member throws.
 */
package com.igaworks.adbrix.parser;

import android.content.Context;

import com.igaworks.adbrix.model.CampaignInfo;
import com.igaworks.adbrix.model.CampaignItem;
import com.igaworks.adbrix.model.ResourceInfo;
import com.igaworks.adbrix.model.RewardResult;
import com.igaworks.adbrix.model.ScheduleModel;
import com.igaworks.adbrix.store.ScheduleStorage;
import com.igaworks.model.ResponseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the promotion server's answers:
 * schedule {"Result":true,"Checksum":"..","Schedule":{"Promotion":{"Resource":{"IconUrl":..}},
 * "Campaigns":[{"CampaignKey":1,"Cpe":{"Group":..,"Activity":..,"ConversionKey":11,"Duration":ms,
 * "Message":..},"Action":{"Callbacks":{"Urls":[..]},"Resource":{"Url":..}}}]}},
 * others {"Result":bool,"ResultCode":int,"ResultMsg":"..","Data":{..}}.
 */
public class ScheduleParser {

    /** Null for null; a parsed schedule is also stored as the cached one. */
    public static ScheduleModel parseSchedule(Context context, String json) {
        // Because of this check, a null text gives null while a malformed one throws.
        if (json == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            // Schedule is required: getJSONObject throws when it is missing, and the catch below
            // turns that into an IllegalArgumentException.
            JSONObject schedule = root.getJSONObject("Schedule");
            ScheduleModel.Promotion promotion = null;
            JSONObject promotionJson = schedule.optJSONObject("Promotion");
            if (promotionJson != null) {
                JSONObject resource = promotionJson.optJSONObject("Resource");
                promotion = new ScheduleModel.Promotion(resource == null ? null : new ResourceInfo(resource));
            }
            List<CampaignItem> campaigns = new ArrayList<CampaignItem>();
            JSONArray campaignsJson = schedule.optJSONArray("Campaigns");
            // A missing Campaigns array leaves the list empty; an entry that is not an object
            // throws and fails the whole schedule.
            for (int i = 0; campaignsJson != null && i < campaignsJson.length(); i++) {
                campaigns.add(parseCampaign(campaignsJson.getJSONObject(i)));
            }
            ScheduleModel model = new ScheduleModel(root.optString("Checksum", null),
                    new ScheduleModel.Info(promotion, campaigns));
            // Runs only after every part above parsed, so text that throws is never stored;
            // storage receives the original text, not the model.
            ScheduleStorage.getInstance().saveSchedule(context, json);
            return model;
        } catch (JSONException e) {
            // Wraps the checked JSONException, so callers see an unchecked
            // IllegalArgumentException that keeps the cause.
            throw new IllegalArgumentException("bad schedule: " + e.getMessage(), e);
        }
    }

    private static CampaignItem parseCampaign(JSONObject json) throws JSONException {
        // A missing Cpe becomes an empty object, so the condition gets all defaults: group and
        // activity null, conversion key -1, duration 0, message "".
        JSONObject cpe = json.optJSONObject("Cpe");
        if (cpe == null) {
            cpe = new JSONObject();
        }
        CampaignItem.Action action = null;
        JSONObject actionJson = json.optJSONObject("Action");
        // Without an Action object the campaign's action stays null.
        if (actionJson != null) {
            List<String> urls = new ArrayList<String>();
            JSONObject callbacks = actionJson.optJSONObject("Callbacks");
            // A missing Callbacks or Urls gives a null array, which the loop treats as empty, so
            // the callback list is empty rather than null.
            JSONArray urlsJson = callbacks == null ? null : callbacks.optJSONArray("Urls");
            for (int i = 0; urlsJson != null && i < urlsJson.length(); i++) {
                urls.add(urlsJson.getString(i));
            }
            JSONObject resource = actionJson.optJSONObject("Resource");
            action = new CampaignItem.Action(new CampaignItem.Callbacks(urls),
                    new CampaignItem.Resource(resource == null ? null : resource.optString("Url", null)));
        }
        // CampaignKey is the one required member: getInt throws when it is missing, and that
        // aborts the whole schedule in parseSchedule.
        return new CampaignItem(json.getInt("CampaignKey"),
                new CampaignInfo.Cpe(cpe.optString("Group", null), cpe.optString("Activity", null),
                        cpe.optInt("ConversionKey", -1), cpe.optLong("Duration", 0L), cpe.optString("Message", "")),
                action);
    }

    /**
     * Result is required and getBoolean throws without it; the reward data is Data re-serialized
     * as text, or null when Data is missing or not an object.
     */
    public static RewardResult parseReward(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject data = root.optJSONObject("Data");
        return new RewardResult(root.getBoolean("Result"), root.optString("ResultMsg", ""),
                data == null ? null : data.toString());
    }

    public static ResponseData parseProgress(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        ResponseData data = new ResponseData();
        // Same rules as parseReward: Result is required, ResultCode defaults to 0, ResultMsg to
        // empty text.
        data.setSuccess(root.getBoolean("Result"));
        data.setCode(root.optInt("ResultCode", 0));
        data.setMessage(root.optString("ResultMsg", ""));
        JSONObject payload = root.optJSONObject("Data");
        data.setData(payload == null ? null : payload.toString());
        return data;
    }
}
