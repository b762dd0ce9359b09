/*
 * On a view click, shows the general EULA through UIHelper.showEula, built from the pp_eula text
 * and URL string resources.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.view.View;

import com.brareno.ui.R;

final class EulaClickListener implements View.OnClickListener {
    /**
     * Activity the EULA is shown on.
     */
    final Activity act;

    EulaClickListener(final Activity act) {
        this.act = act;
    }

    @Override
    public final void onClick(final View v) {
        UIHelper.showEula(act, new EulaLinkItem(R.string.pp_eula, R.string.pp_eula_url));
    }
}
