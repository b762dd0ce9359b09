package com.brareno.ui.activity;

import android.database.DataSetObserver;
import android.view.View;

import com.brareno.ui.R;

/**
 * Shows the empty view while the friend list has no entries.
 */
class PPMessageMain$4 extends DataSetObserver {
    final PPMessageMain activity;

    PPMessageMain$4(PPMessageMain activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        // The state is recomputed from the adapter each time, so the empty view shows exactly when
        // there are zero items.
        if (activity.frndsAdapter.isEmpty()) {
            activity.findViewById(R.id.pp_empty).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.pp_empty).setVisibility(View.GONE);
        }
    }
}
