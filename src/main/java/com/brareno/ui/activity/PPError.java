/*
 * Shows an error screen for the exception class name passed as the ERROR_TYPE extra. After an SDK
 * validity check it blurs what lies behind, drops the title bar and builds the view, swapping the
 * message for a reload button on timeout and connection failures. The close button, the reload
 * button and back all go through exit, which either sets a result and reports the view close when
 * launched with the WHITELABEL extra, or hands control back to the game through UIHelper.
 */
package com.brareno.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brareno.core.exception.TimeoutException;
import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import java.net.ConnectException;

import org.apache.http.conn.HttpHostConnectException;

public class PPError extends PPBaseActivity {

    public static String ERROR_TYPE_UNKNOWN = "UNKNOWN";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Utility.checkValidInstance(true)) {
            finish();
            return;
        }

        // Both window changes come before setContentView in initView, as requestWindowFeature must
        // be called before content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // ERROR_TYPE holds a fully qualified class name, compared against exception class names in
        // initView.
        initView(getIntent().getExtras().getString("ERROR_TYPE"));

    }

    public void initView(String type) {
        setContentView(R.layout.pp_error);

        // TitleScreen상의 Text를 변경한다.
        TextView statusTxt = (TextView) findViewById(R.id.pp_top_status_text);
        // The status text shows the user's name only when logged in; otherwise the layout's own
        // text stays.
        if (statusTxt != null) {
            PPCore core = PPCore.getInstance();
            if (core.isLoggedIn()) {
                statusTxt.setText(UIHelper.getUserName(getApplicationContext()));
            }
        }

        ImageButton closeBtn = (ImageButton) findViewById(R.id.pp_topstatus_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exit();
            }
        });

        // Only these three network-failure types get the reload button; it calls exit just like
        // close, so what follows rests with the caller.
        if (type.equals(TimeoutException.class.getName()) || type.equals(ConnectException.class.getName()) || type.equals(HttpHostConnectException.class.getName())) {
            findViewById(R.id.pp_error_tv_content).setVisibility(View.GONE);
            Button reload = (Button) findViewById(R.id.pp_btn_reload);
            reload.setVisibility(View.VISIBLE);
            reload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exit();
                }
            });
        }
    }

    final void exit() {
        // view_kind is passed unchanged to the close notification; when absent, getInt yields 0.
        if (getIntent().getExtras().getBoolean("WHITELABEL", false)) {
            setResult(1123899);
            JSONManager.invokeOnViewClose(getIntent().getExtras().getInt("view_kind"));
            finish();

        } else {
            UIHelper.exitToGame(this);
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

}
