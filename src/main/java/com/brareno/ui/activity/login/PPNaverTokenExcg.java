package com.brareno.ui.activity.login;

import com.brareno.ui.internal.UIHelper;

/** The welcome screen's Naver login: PPLoginSNS with Naver as the provider. */
public class PPNaverTokenExcg extends PPLoginSNS {

    @Override
    protected String getProvider() {
        return UIHelper.BUNDLE_VALUE_SNS_NAVER;
    }
}
