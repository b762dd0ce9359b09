/*
 * On a view click, shows the privacy EULA through UIHelper.showEula with the privacy text and URL
 * string resources.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.view.View;

import com.brareno.ui.R;

final class PrivacyEulaClickListener implements View.OnClickListener {
    final Activity act;

    PrivacyEulaClickListener(final Activity act) {
        this.act = act;
    }

    @Override
    public final void onClick(final View v) {
        UIHelper.showEula(act, new EulaLinkItem(R.string.pp_eula_privacy, R.string.pp_eula_privacy_url));
    }
}
