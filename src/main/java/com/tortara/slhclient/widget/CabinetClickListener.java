/*
 * Click handler that opens PointTransactionActivity, using the Context of the LoginInfo widget it
 * was built with.
 */
package com.tortara.slhclient.widget;

import android.content.Intent;
import android.view.View;

import com.tortara.slhclient.Activity.PointTransactionActivity;

class CabinetClickListener implements View.OnClickListener {
    /**
     * Only its Context is read, and only at click time, to both build the Intent and start it.
     */
    final LoginInfo loginInfo;

    CabinetClickListener(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public void onClick(View v) {
        loginInfo.getContext().startActivity(new Intent(loginInfo.getContext(), PointTransactionActivity.class));
    }
}
