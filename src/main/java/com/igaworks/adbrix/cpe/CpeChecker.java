/*
 * Builds one CPE completion request from the current schedule: each campaign with a tracked,
 * unsent conversion adds its stored activity parameters and its key, and the keys are marked in
 * flight before completeCpe sends them.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import com.igaworks.adbrix.model.CampaignInfo;
import com.igaworks.adbrix.model.CampaignItem;
import com.igaworks.adbrix.model.ConversionModel;
import com.igaworks.adbrix.model.ScheduleModel;
import com.igaworks.adbrix.store.ConversionStore;
import com.igaworks.session.Settings2;
import com.igaworks.storage.StorageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds the schedule's campaigns whose CPE activity has been tracked (and is still queued) and
 * sends their completion. A conversion is skipped when it is already done ("conversionCache"),
 * being sent, or waiting for its retry at the next session start.
 */
public class CpeChecker {

    /**
     * Synchronized on the class, so two concurrent checks cannot both select the same keys before
     * either marks them in flight.
     */
    public static synchronized void checkCpe(Context context, Settings2 settings, AdBrixRequester requester) {
        ScheduleModel schedule = AdBrixRequester.schedule;
        if (schedule == null || schedule.getInfo() == null) {
            return;
        }
        // contains compares with equals, so a stored value matches only when it is an Integer
        // equal to the key.
        Collection<?> done = context.getSharedPreferences("conversionCache", 0).getAll().values();
        List<Integer> waiting = new ArrayList<Integer>();
        for (ConversionModel model : ConversionStore.getInstance(context).getConversions()) {
            waiting.add(model.getKey());
        }
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<Integer> conversions = new ArrayList<Integer>();
        for (CampaignItem campaign : schedule.getInfo().getCampaigns()) {
            CampaignInfo.Cpe cpe = campaign.getCpe();
            Integer key = cpe.getConversionKey();
            // For example, campaigns with keys 3, 5 and 3 yield conversions [3, 5]: the second 3
            // is skipped because it was already chosen in this pass.
            if (cpe.getGroup() == null || key < 0 || done.contains(key) || waiting.contains(key)
                    || conversions.contains(key) || ConversionQueue.pending.contains(key)) {
                continue;
            }
            ArrayList<String> activities = StorageUtils.getParams(context, cpe.getGroup(), cpe.getActivity(), null);
            // A campaign with no tracked activity adds nothing, and its key stays unsent.
            if (activities.size() > 0) {
                data.addAll(activities);
                conversions.add(key);
            }
        }
        if (conversions.size() > 0) {
            ConversionQueue.pending.addAll(conversions);
            requester.completeCpe(context, settings, data, new ArrayList<String>(), conversions);
        }
    }
}
