/*
 * Sends the stored demographics on a worker thread. It encrypts the parameter's demographic data
 * with the parameter's encryption key. The result goes out as field j, with the app code as field
 * k, to the manager's demographic URL through an HttpThread. The response callback then handles
 * the reply.
 */
package com.igaworks.net;

import android.content.Context;

import com.igaworks.core.CryptoHelper;
import com.igaworks.core.IgawLogger;
import com.igaworks.core.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DemographicCallTask implements Runnable {
    final ADBrixHttpManager httpManager;
    private final Context context;
    private final RequestParameter parameter;

    DemographicCallTask(ADBrixHttpManager httpManager, Context context, RequestParameter parameter) {
        this.httpManager = httpManager;
        this.context = context;
        this.parameter = parameter;
    }

    @Override
    public void run() {
        String url = httpManager.demographicUrl;
        try {
            IgawLogger.log(context, "IGAW_QA", "demoCallForADBrix", 3, false);
            String encrypted = CryptoHelper.encrypt(parameter.getDemographicData(), parameter.getEncryptionKey());
            List list = new ArrayList<>();
            list.add(new BasicNameValuePair("j", encrypted));
            list.add(new BasicNameValuePair("k", new StringBuilder(String.valueOf(parameter.getAppCode())).toString()));
            HttpThread thread = new HttpThread(context, 1, url, list, new DemographicResponseCallback(this, context));
            // As a daemon thread, a request still in flight does not keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            new Throwable().getStackTrace();
            IgawLogger.log(context, "IGAW_QA", e.getMessage(), 0);
        }
    }
}
