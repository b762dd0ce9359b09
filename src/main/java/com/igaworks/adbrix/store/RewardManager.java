/*
 * Keeps started rewards in memory until they complete. The data is lost when the process ends.
 */
package com.igaworks.adbrix.store;

import android.content.Context;

import com.igaworks.session.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The real rewards started and not yet completed, by reward id.
 */
public class RewardManager {

    private static final RewardManager instance = new RewardManager();
    private final Map<Integer, String> started = new HashMap<Integer, String>();

    public static RewardManager getInstance() {
        return instance;
    }

    public synchronized void startReward(Context context, int rewardId, String rewardData) {
        // Starting an id again replaces its earlier reward data.
        started.put(rewardId, rewardData);
        Logger.log(context, "IGAW_QA", "reward started : " + rewardId + " " + rewardData, 3);
    }

    public synchronized String completeReward(int rewardId) {
        // Returns null for an id that was never started or was already completed, so each start
        // completes at most once.
        return started.remove(rewardId);
    }
}
