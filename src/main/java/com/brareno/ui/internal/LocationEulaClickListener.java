/*
 * On a view click, shows the location EULA through UIHelper.showEula, using three string resources
 * where the general EULA listener passes two.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.view.View;

import com.brareno.ui.R;

final class LocationEulaClickListener implements View.OnClickListener {
    final Activity act;

    LocationEulaClickListener(final Activity act) {
        this.act = act;
    }

    @Override
    public final void onClick(final View v) {
        UIHelper.showEula(act, new EulaLinkItem(R.string.pp_eula_loc, R.string.pp_eula_loc_long, R.string.pp_eula_loc_url));
    }
}
