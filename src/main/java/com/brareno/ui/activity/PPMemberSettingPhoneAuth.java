/*
 * Lets the member enter the phone number to verify by SMS, prefilled with the number PPCore
 * currently holds. The OK and cancel buttons get listener objects that keep a reference to this
 * activity. The send-code callback uses this activity's stopLoadingSplash, DIAG_ERROR and
 * REQUEST_ACTIVITY_ID either to show an error dialog or to open the confirm screen for a result.
 * When that screen returns RESULT_OK, this one passes RESULT_OK on and closes.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPDialogEditItem;

public class PPMemberSettingPhoneAuth extends PPTitleActivity {
    private Button btnOk, btnCancel;

    PPDialogEditItem editPhoneNumber;
    /**
     * Dialog id that the send callback passes to showDialog; onCreateDialog turns it into the
     * generic failure dialog.
     */
    final int DIAG_ERROR = 920;

    @Override
    int getContentId() {
        return R.layout.pp_member_setting_phone_auth;
    }

    @Override
    void init() {
        setTitle(getString(R.string.pp_setting_phone_auth_title));

        editPhoneNumber = (PPDialogEditItem) findViewById(R.id.pp_phone_number);
        // Phone input type, so the keyboard offers digits and phone symbols.
        editPhoneNumber.getEdit().setInputType(InputType.TYPE_CLASS_PHONE);

        btnOk = (Button) findViewById(R.id.pp_btn_ok);
        btnCancel = (Button) findViewById(R.id.pp_btn_cancel);

        editPhoneNumber.getEdit().setText(PPCore.getInstance().getPhoneNumber());

        btnOk.setOnClickListener(new PPMemberSettingPhoneAuthOkListener(this));
        btnCancel.setOnClickListener(new PPMemberSettingPhoneAuthCancelListener(this));

        reloadData();
    }

    /**
     * Request code the send callback gives startActivityForResult when it opens the confirm
     * screen; onActivityResult matches on it.
     */
    final int REQUEST_ACTIVITY_ID = 990;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ACTIVITY_ID) {
            // Any other result leaves this screen open so the user can change the number and try
            // again.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the instance check fails, the screen closes right after creation.
        if (!Utility.checkValidInstance(true)) {
            finish();
        }
    }

    protected Dialog onCreateDialog(int id) {
        if (id == DIAG_ERROR) {
            return UIHelper.makeConfirmDiag(this, getString(R.string.pp_err_message_fail));
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void reloadData() {
        // There is nothing to fetch here; this only stops the loading splash.
        stopLoadingSplash();
    }

}
