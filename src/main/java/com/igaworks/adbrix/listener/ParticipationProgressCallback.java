package com.igaworks.adbrix.listener;

import com.igaworks.model.ResponseData;

/**
 * Receives a campaign's participation progress, or null when it could not be parsed.
 */
public interface ParticipationProgressCallback {
    void onResult(ResponseData data);
}
