package com.igaworks.adbrix.model;

/**
 * A reward answer: success, the server's message and the reward data (JSON text).
 */
public class RewardResult {
    private final boolean success;
    private final String message;
    private final String rewardData;

    public RewardResult(boolean success, String message, String rewardData) {
        this.success = success;
        this.message = message;
        this.rewardData = rewardData;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getRewardData() {
        return rewardData;
    }
}
