package com.igaworks.adbrix.store;

import com.igaworks.adbrix.model.ViralInfoModel;

/**
 * The viral campaign whose invitation dialog was open when the app went away.
 */
public class ViralStore {

    private static ViralInfoModel restoreData;

    public static synchronized boolean isRestorable() {
        return restoreData != null;
    }

    public static synchronized ViralInfoModel getRestoreData() {
        return restoreData;
    }
}
