package com.igaworks.adbrix.interfaces;

import com.igaworks.adbrix.model.ViralInfoModel;

/**
 * The promotion module as the rest of the SDK sees it.
 */
public interface AdBrixApi {
    /** Shows again the invitation dialog of a viral campaign that was left unfinished. */
    void restoreViralDialog(ViralInfoModel viralInfo);
}
