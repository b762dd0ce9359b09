package com.igaworks.storage;

import android.content.Context;

/**
 * Clears what belongs to one session when a new one starts fresh.
 */
public class StorageManager {

    private static final StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }

    public void clear(Context context) {
        CampaignStorage.getInstance().clear(context);
    }
}
