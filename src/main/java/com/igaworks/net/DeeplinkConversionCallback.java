/*
 * Runs once the advertising id lookup finishes and builds one request holding every given
 * conversion. The JSON is encrypted with the app's encryption key and posted synchronously, on the
 * calling thread, through HttpThread.request. Only a reply whose Result is true counts as sent. In
 * that case each item is removed from ConversionStore by its key. Otherwise the whole list is
 * handed to the http manager's updateConversions.
 */
package com.igaworks.net;

import android.content.Context;

import com.igaworks.core.CryptoHelper;
import com.igaworks.core.IgawLogger;
import com.igaworks.core.RequestParameter;
import com.igaworks.dao.ConversionStore;
import com.igaworks.model.ConversionItem;
import com.igaworks.session.AdvertisingIdInfo;
import com.igaworks.session.AdvertisingIdListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the stored deeplink conversions. Accepted ones leave the ConversionRestore table; on any
 * failure each stays with one more retry, and one retried more than twice is dropped.
 */
class DeeplinkConversionCallback implements AdvertisingIdListener {
    /**
     * The owning task, used for its httpManager: the conversion url and updateConversions.
     */
    final DeeplinkConversionTask task;
    private final List<ConversionItem> items;
    private final Context context;

    DeeplinkConversionCallback(DeeplinkConversionTask task, List items, Context context) {
        this.task = task;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onAdvertisingIdReceived(AdvertisingIdInfo info) {
        // Stays false on any exception, on a null reply and on a Result that is missing or false,
        // so all of those cases lead to updateConversions.
        boolean sent = false;
        try {
            RequestParameter parameter = new RequestParameter(context);
            JSONArray conversions = new JSONArray();
            for (ConversionItem item : items) {
                conversions.put(new JSONObject().put("conversion_key", item.getKey())
                        .put("commerce_click_id", item.getData()).put("link_param", item.getExtra())
                        .put("retry_count", item.getRetryCount()));
            }
            JSONObject json = new JSONObject();
            json.put("package_name", context.getPackageName());
            // A null info, meaning no id could be read, is still sent, with an empty id.
            json.put("google_ad_id", info == null ? "" : info.getId());
            json.put("referral_key", parameter.getReferralKey());
            json.put("conversions", conversions);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("k", parameter.getAppCode()));
            // k carries the app code as plain text beside j, which is the JSON encrypted with the
            // encryption key.
            params.add(new BasicNameValuePair("j", CryptoHelper.encrypt(json.toString(), parameter.getEncryptionKey())));
            String result = HttpThread.request(context, 1, task.httpManager.conversionUrl, params);
            // A reply that is not JSON throws here and is caught, leaving sent false.
            sent = result != null && new JSONObject(result).optBoolean("Result");
            IgawLogger.log(context, "IGAW_QA", "conversionForDeeplink result : " + result, 3);
        } catch (Exception e) {
            IgawLogger.log(context, "IGAW_QA", "conversionForDeeplink error : " + e, 0);
        }
        // Rows are removed only after a successful reply, so if the process stops before this
        // point they stay stored and restore sends them again on the next start.
        if (sent) {
            ConversionStore store = ConversionStore.getInstance(context);
            for (ConversionItem item : items) {
                store.remove(item.getKey());
            }
        } else {
            task.httpManager.updateConversions(context, items);
        }
    }
}
