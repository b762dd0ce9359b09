/*
 * Runs once the advertising id lookup finishes. It posts the package name, the advertising id, the
 * stored referral key and the given conversion keys, encrypted, to the referrer url on the calling
 * thread. A reply with Result true and a Data object has its attribution fields stored through
 * Settings2. Nothing is retried here: a missing reply, a reply that is not JSON and any other
 * error are only logged.
 */
package com.igaworks.net;

import android.content.Context;

import com.igaworks.core.CryptoHelper;
import com.igaworks.core.IgawLogger;
import com.igaworks.core.RequestParameter;
import com.igaworks.session.AdvertisingIdInfo;
import com.igaworks.session.AdvertisingIdListener;
import com.igaworks.session.Settings2;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the install-referrer call with the conversion keys already known on this device and saves
 * the attribution the server answers (referral key, user no, install date, channel, conversions).
 */
class ReferrerCallback implements AdvertisingIdListener {
    final ReferrerCallTask task;
    private final Context context;
    private final RequestParameter parameter;
    /**
     * Conversion keys to report; a null list is sent as an empty array.
     */
    private final ArrayList list;

    ReferrerCallback(ReferrerCallTask task, Context context, RequestParameter parameter, ArrayList list) {
        this.task = task;
        this.context = context;
        this.parameter = parameter;
        this.list = list;
    }

    @Override
    public void onAdvertisingIdReceived(AdvertisingIdInfo info) {
        try {
            JSONObject json = new JSONObject();
            json.put("package_name", context.getPackageName());
            json.put("google_ad_id", info == null ? "" : info.getId());
            json.put("referral_key", parameter.getReferralKey());
            json.put("conversions", new JSONArray(list == null ? new ArrayList() : list));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("k", parameter.getAppCode()));
            params.add(new BasicNameValuePair("j", CryptoHelper.encrypt(json.toString(), parameter.getEncryptionKey())));
            String result = HttpThread.request(context, 1, task.httpManager.referrerUrl, params);
            if (result == null) {
                // Turning a null reply into an exception sends it to the same error log as every
                // other failure.
                throw new Exception("responseResult null Error");
            }
            IgawLogger.log(context, "IGAW_QA", "referrerCallForADBrix result : " + result, 3);
            JSONObject answer = new JSONObject(result);
            JSONObject data = answer.optJSONObject("Data");
            // A reply with Result false, or one without Data, changes no stored setting.
            if (!answer.optBoolean("Result") || data == null) {
                return;
            }
            Settings2 settings = Settings2.getInstance(context);
            // Missing fields fall back to -1 for the keys and the channel, 0 for the start time
            // and null for the date. These setters each write on a thread of their own, so the
            // values may be saved after this method returns.
            settings.setReferralKey(data.optLong("ReferralKey", -1L));
            settings.setUserNo(data.optLong("UserNo", -1L), data.optLong("LifeHourStartTime", 0L));
            settings.setInstallDatetime(data.optString("InstallDatetime", null));
            settings.setChannelType(data.optInt("ChannelType", -1));
            JSONArray conversions = data.optJSONArray("ConversionKeys");
            // The null check sits in the loop condition, so an absent ConversionKeys array saves
            // nothing. saveConversionKey runs on this thread, so the keys are stored in order
            // before the method ends. An entry that is not an integer throws and skips the keys
            // after it.
            for (int i = 0; conversions != null && i < conversions.length(); i++) {
                settings.saveConversionKey(conversions.getInt(i));
            }
        } catch (Exception e) {
            IgawLogger.log(context, "IGAW_QA", "referrerCallForADBrix error : " + e, 0);
        }
    }
}
