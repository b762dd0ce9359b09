package com.brareno.ui.activity.login;

import com.brareno.ui.internal.UIHelper;

/** The welcome screen's Facebook login: PPLoginSNS with Facebook as the provider. */
public class PPFacebookTokenExcg extends PPLoginSNS {

    @Override
    protected String getProvider() {
        return UIHelper.BUNDLE_VALUE_SNS_FACEBOOK;
    }
}
