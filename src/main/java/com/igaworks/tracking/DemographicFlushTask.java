/*
 * Moves demographic values queued in the manager's static pendingDemographics list into the
 * demoForTracking preferences. It then starts a demographic send if those preferences hold any
 * entry.
 */
package com.igaworks.tracking;

import android.content.SharedPreferences;

import com.igaworks.net.ADBrixHttpManager;

import org.apache.http.NameValuePair;

class DemographicFlushTask implements Runnable {
    final ADBrixManager manager;
    private final ADBrixHttpManager httpManager;

    DemographicFlushTask(ADBrixManager manager, ADBrixHttpManager httpManager) {
        this.manager = manager;
        this.httpManager = httpManager;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = ADBrixManager.appContext.getSharedPreferences("demoForTracking", 0);
        // move pending demographic values into preferences before sending
        if (ADBrixManager.pendingDemographics != null && ADBrixManager.pendingDemographics.size() > 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // If a name appears twice, the later value wins, because each put on the same key
            // replaces the earlier one.
            for (int i = 0; i < ADBrixManager.pendingDemographics.size(); i++) {
                NameValuePair pair = ADBrixManager.pendingDemographics.get(i);
                editor.putString(pair.getName(), pair.getValue());
            }
            editor.commit();
            // The queue is cleared only after the commit, so it is emptied once its values are
            // stored.
            ADBrixManager.pendingDemographics.clear();
        }
        // Values stored by earlier flushes also count, so a send starts even when nothing new was
        // queued.
        if (sharedPreferences.getAll().values().size() != 0) {
            httpManager.demographicCall(ADBrixManager.parameter, ADBrixManager.appContext);
        }
    }
}
