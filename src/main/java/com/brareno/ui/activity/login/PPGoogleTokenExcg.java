package com.brareno.ui.activity.login;

import com.brareno.ui.internal.UIHelper;

/** The welcome screen's Google login: PPLoginSNS with Google as the provider. */
public class PPGoogleTokenExcg extends PPLoginSNS {

    @Override
    protected String getProvider() {
        return UIHelper.BUNDLE_VALUE_SNS_GOOGLE;
    }
}
