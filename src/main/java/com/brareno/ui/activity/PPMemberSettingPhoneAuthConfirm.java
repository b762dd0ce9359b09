/*
 * Second step of phone verification: it waits for the user to type the auth code, or for an
 * incoming SMS to fill it in, while a countdown runs. The code was sent to the number in the
 * "phone_number" extra. init registers an SMS broadcast receiver on the application context, puts
 * the number into the guide text, wires the confirm and retry listeners and starts the timer.
 * onDestroy unregisters the receiver. The receiver, the retry callback and the counter handler all
 * hold this activity and use its package-private fields and dialog ids, so renaming any of these
 * means changing those classes too.
 */
package com.brareno.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.Button;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPDialogEditItem;

import java.util.Date;

public class PPMemberSettingPhoneAuthConfirm extends PPTitleActivity {

    private Button btnConfirm;
    private Button btnRetry;

    PPDialogEditItem editAuthNumber;
    TextView tvCount;

    final int DIAG_ERROR = 920;
    /**
     * Shown when the entered code does not match, using the no-match message.
     */
    final int DIAG_ERROR_AUTH_NUMBER = 922;
    /**
     * Loading dialog id; the resend callback drops it with removeDialog, so it is built fresh each
     * time.
     */
    final int DIAG_PROGRESS = 950;

    String phoneNumber;
    /**
     * Despite the name, this is a delay in milliseconds: 1000 ms, so the counter handler gets one
     * tick per second.
     */
    public static final int DELAY_SEC = 1000;
    /**
     * 180 ticks of 1000 ms make three minutes, the same span as the three minutes set in
     * expireCount.
     */
    private static final int MAX_COUNT = 180;
    int count;
    Date expireCount;

    @Override
    int getContentId() {
        return R.layout.pp_member_setting_phone_auth_confirm;
    }

    /**
     * System broadcast action for incoming SMS; the receiver also compares each broadcast's action
     * against this field.
     */
    String PHONE_AUTH_SMS_RECEIVER = "android.provider.Telephony.SMS_RECEIVED";
    private BroadcastReceiver smsBroadcastReceiver = null;

    @Override
    void init() {
        // The guard stops a repeated init from registering a second receiver.
        if (smsBroadcastReceiver == null) {
            smsBroadcastReceiver = new PPMemberSettingPhoneAuthConfirmSmsReceiver(this);
            // Registered on the application context, so onDestroy must unregister it on that same
            // context.
            getApplicationContext().registerReceiver(smsBroadcastReceiver, new IntentFilter(PHONE_AUTH_SMS_RECEIVER));
        }

        if (getIntent() != null) {
            // The number comes only from the launching intent; the send callback puts it there.
            phoneNumber = getIntent().getStringExtra("phone_number");
        }

        ((TextView) findViewById(R.id.pp_phone_auth_confirm_guide_1)).setText(getApplicationContext().getString(R.string.pp_setting_phone_auth_confirm_guide_1,
                new Object[]{phoneNumber}));

        tvCount = (TextView) findViewById(R.id.pp_auth_count);

        setTitle(getString(R.string.pp_setting_phone_auth_confirm_title));
        editAuthNumber = (PPDialogEditItem) findViewById(R.id.pp_auth_number);
        editAuthNumber.getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);

        btnConfirm = (Button) findViewById(R.id.pp_btn_confirm);
        btnRetry = (Button) findViewById(R.id.pp_btn_retry);

        btnConfirm.setOnClickListener(new PPMemberSettingPhoneAuthConfirmClickListener(this));
        btnRetry.setOnClickListener(new PPMemberSettingPhoneAuthConfirmRetryListener(this));

        startTimer();

        reloadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utility.checkValidInstance(true)) {
            finish();
        }
    }

    protected Dialog onCreateDialog(int id) {
        if (id == DIAG_ERROR) {
            return UIHelper.makeConfirmDiag(this, getString(R.string.pp_err_message_fail));
        } else if (id == DIAG_ERROR_AUTH_NUMBER) {
            return UIHelper.makeConfirmDiag(this, getString(R.string.pp_setting_phone_auth_confirm_error_nomatch));
        } else if (id == DIAG_PROGRESS) {
            return UIHelper.getLoadingDiag(this, R.string.pp_progress);
        }

        return super.onCreateDialog(id);
    }

    @Override
    protected void reloadData() {
        stopLoadingSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A receiver is unregistered only if init created one.
        if (smsBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(smsBroadcastReceiver);
        }
    }

    protected void startTimer() {
        count = 0;
        // Clears any pending tick first, so a resend restarts the countdown instead of running two
        // chains of ticks at once.
        handlerCounter.removeMessages(0);
        // A fresh value with 0 hours and 3 minutes each time the timer starts, giving the
        // three-minute span.
        expireCount = new Date(0, 0, 0, 0, 3);
        // Schedules the first tick one second ahead.
        handlerCounter.sendEmptyMessageDelayed(0, DELAY_SEC);
    }

    /**
     * Created as a field initializer, so it already exists when init calls startTimer.
     */
    private Handler handlerCounter = new PPMemberSettingPhoneAuthConfirmCounter(this);
}
