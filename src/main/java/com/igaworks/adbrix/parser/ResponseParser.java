/*
 * Turns the promotion-info and viral-url answer texts into models. Missing members fall back to
 * defaults, so only text that is not a JSON object throws JSONException.
 */
package com.igaworks.adbrix.parser;

import com.igaworks.adbrix.model.PromotionInfoModel;
import com.igaworks.adbrix.model.ViralUrlModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the promotion-info and viral-url answers ({"Result":..,"ResultCode":..,"ResultMsg":..,
 * "Data":{"Title":..,"Message":..,"Image":..}}).
 */
public class ResponseParser {

    public static PromotionInfoModel parsePromotionInfo(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject data = root.optJSONObject("Data");
        // An empty object stands in for a missing Data, so the Data lookups below simply take
        // their defaults.
        if (data == null) {
            data = new JSONObject();
        }
        // The message prefers Data.Message, then ResultMsg, then empty text. For example,
        // {"Result":false,"ResultMsg":"x"} gives valid true, success false, code 0, message "x",
        // title "" and image null.
        return new PromotionInfoModel(root.has("Result"), root.optBoolean("Result"), root.optInt("ResultCode", 0),
                data.optString("Message", root.optString("ResultMsg", "")), data.optString("Title", ""),
                data.optString("Image", null));
    }

    public static ViralUrlModel parseViralUrl(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // A missing Result gives false, so an answer without it counts as not valid.
        return new ViralUrlModel(root.optBoolean("Result"), root.optString("ResultMsg", ""));
    }
}
