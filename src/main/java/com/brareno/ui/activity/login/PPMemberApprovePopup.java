/*
 * Shows a dialog giving the date by which the member must complete certification, and the gift
 * money for the current app. onCreate takes the remaining days from
 * INTENT_KEY_CERTIFICATE_REMAIN_DATE and builds two coloured HTML lines. It then resizes the base
 * layout to fixed dimensions, centred. OK finishes the dialog and opens PPMemberApprove with state
 * "cert" from the saved caller activity. The close icon, Cancel and Back all finish and report
 * login success through the PPImpl delegate.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.dialog.PPWhiteBaseDialog;
import com.brareno.ui.internal.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PPMemberApprovePopup extends PPWhiteBaseDialog {

    /**
     * Picked by app id in getGiftMoney; 554 and 572 use the same text.
     */
    public static final String GIFT_MONEY_554 = "머니 300만냥";
    public static final String GIFT_MONEY_555 = "머니 200억골드";
    public static final String GIFT_MONEY_572 = "머니 300만냥";

    public static String INTENT_KEY_CERTIFICATE_REMAIN_DATE = "INTENT_KEY_CERTIFICATE_REMAIN_DATE";

    private int certificateRemainDate = 0;

    /**
     * Adds remainDate days to the current time and formats the result in GMT+9 with a Korean date
     * pattern. More than one day puts the day count in front, and anything else uses the "today"
     * wording. The 1000l makes the product long: 30 days is 2,592,000 seconds, and times 1000
     * gives 2,592,000,000 ms, which would overflow an int.
     */
    private static String calculateRedDate(int remainDate) {

        long millis = System.currentTimeMillis();
        millis += remainDate * 24 * 60 * 60 * 1000l;

        Date date = new Date(millis);
        SimpleDateFormat dataFormat = new SimpleDateFormat("(yyyy년 MM월 dd일)", Locale.KOREA);
        dataFormat.setTimeZone(TimeZone.getTimeZone("GMT+9"));
        String calDate = dataFormat.format(date);

        String redDate;
        // Values of 0, 1 and negative all fall into the "today" branch.
        if (remainDate > 1) {
            redDate = String.format("%d일%s", remainDate, calDate);
        } else {
            redDate = String.format("오늘%s", calDate);
        }
        return redDate;
    }

    protected String getGiftMoney() {
        String giftMoney = null;

        // Any app id other than the three listed leaves the result null, and the popup then prints
        // an empty gift string.
        long appId = PPCore.getInstance().getConfig().appId;

        if (appId == 554) {
            giftMoney = GIFT_MONEY_554;
        } else if (appId == 555) {
            giftMoney = GIFT_MONEY_555;
        } else if (appId == 572) {
            giftMoney = GIFT_MONEY_572;
        }

        return giftMoney;
    }

    @Override
    protected int getContentId() {
        return R.layout.pp_white_diag_member_approve_popup;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the instance check fails, the dialog closes before any view is built.
        if (!Utility.checkValidInstance(true)) {
            finish();
            return;
        }

        if (getIntent() != null) {
            // A missing extra stays 0, which shows the "today" wording.
            certificateRemainDate = getIntent().getIntExtra(INTENT_KEY_CERTIFICATE_REMAIN_DATE, 0);
        }

        setTitle(getString(R.string.pp_member_approve_popup_title));
        String redDate = calculateRedDate(certificateRemainDate);
        TextView comment = (TextView)findViewById(R.id.text_content1);
        StringBuilder sb = new StringBuilder();
        // The red date is followed by grey comment text; Html.fromHtml turns the font tags into
        // coloured spans.
        sb.append("<font color='#f00c0f'>").append(redDate).append("</font>")
          .append("<font color='#545454'>").append(getResources().getString(R.string.pp_member_approve_popup_up_comment1)).append("</font>");

        String commentText = sb.toString();
        comment.setText(Html.fromHtml(commentText));

        comment = (TextView)findViewById(R.id.text_content2);
        String up_comment2 = getResources().getString(R.string.pp_member_approve_popup_up_comment2);
        String giftMoney = getGiftMoney();
        String up_comment3 = getResources().getString(R.string.pp_member_approve_popup_up_comment3);
        sb.append("</font>");
        // The second line is built as grey text, the red gift amount (empty when null) and grey
        // text, separated by non-breaking spaces.
        commentText = "<font color='#545454'>" + up_comment2 + "</font>&nbsp;"
                + "<font color='#f00c0f'>" + (giftMoney != null ? giftMoney : "") + "</font>&nbsp;"
                + "<font color='#545454'>" + up_comment3;

        comment.setText(Html.fromHtml(commentText));

        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.pp_base_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewGroup.getLayoutParams();
        // The cast requires the parent to use FrameLayout params; width and height come from fixed
        // dimension resources.
        params.width = getResources().getDimensionPixelSize(R.dimen.pp_white_base_member_approve_popup_width);
        params.height = getResources().getDimensionPixelSize(R.dimen.pp_white_base_member_approve_popup_height);
        params.gravity = Gravity.CENTER;
        viewGroup.setLayoutParams(params);

        // Closing the dialog is treated as finishing login without certification.
        titleView.setCloseImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // call callback
                PPImpl ppImpl = (PPImpl)PPImpl.getInstanceIfValid();
                ppImpl.callDelegateLoginSuccess();
            }
        });

        final Button okBtn = (Button)findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The caller activity saved in LoginControllerDataStore launches the next screen,
                // because this dialog has already finished.
                Activity activity = LoginControllerDataStore.getLoginCallerActivity();
                Intent intent = new Intent(activity, PPMemberApprove.class);
                intent.putExtra("state", "cert");
                activity.startActivity(intent);
            }
        });

        Button cancelBtn = (Button)findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // call callback
                PPImpl ppImpl = (PPImpl)PPImpl.getInstanceIfValid();
                ppImpl.callDelegateLoginSuccess();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as Cancel.
        finish();
        // call callback
        PPImpl ppImpl = (PPImpl)PPImpl.getInstanceIfValid();
        ppImpl.callDelegateLoginSuccess();
    }
}
