/*
 * Entry screen of the login flow, offering account login, anonymous or regular signup, and
 * Facebook, Google or Naver sign-in. onCreate reads whether anonymous signup is allowed before
 * setWidget runs, because setWidget relabels the buttons and guide text from that flag and the
 * signup button's listener picks its target from it. Each button opens its screen through
 * UIHelper.goNextHistory. The login and the three social buttons pass "welcome" as PREV_ACTIVITY.
 * Back asks for confirmation and then ends the process.
 */
package com.brareno.ui.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.UIHelper;

public class PPWelcome extends PPWhiteBaseActivity {

    final public static String LOG_TAG = "pplus_temp";

    Button loginBtn, anonyLoginBtn;

    Button facebookBtn, googleBtn, naverBtn;

    PPWhiteTitle titleView;

    final String when = "welcome";

    @Override
    protected int getContentId() {
        return R.layout.pp_white_welcome;
    }

    @Override
    protected int getFooterId() {
        return 0;
    }

    @Override
    protected int getBottomId() {
        return R.layout.pp_white_login_sns;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);

        // This must run before setWidget and setListener, which both read the flag.
        allowAnonymousSignup = PPCore.getInstance().isAllowAnonymous();

        setWidget();

        setListener();

    }

    @Override
    protected void init() {

    }

    /**
     * Back never just finishes: it shows an exit confirmation whose click calls closeApp.
     */
    public void onBackPressed() {
        // popup alert & exit
        AlertDialog alertDialog = UIHelper.makeConfirmDiag(PPWelcome.this, getResources().getString(R.string.pp_sdk_kill_message), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeApp();
            }
        }, R.string.pp_exit);

        alertDialog.show();
    }

    /**
     * Moves the task to the background and then kills the app's own process.
     */
    final void closeApp() {
        this.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Stays false until onCreate reads the setting from PPCore.
     */
    boolean allowAnonymousSignup = false;

    private void setWidget() {
        setTitle(getString(R.string.pp_welcome_pmang_1));

        loginBtn = (Button) findViewById(R.id.pp_btn_login);
        anonyLoginBtn = (Button) findViewById(R.id.pp_btn_anony_login);

        facebookBtn = (Button) findViewById(R.id.pp_btn_login_facebook);
        googleBtn = (Button) findViewById(R.id.pp_btn_login_google);
        naverBtn = (Button) findViewById(R.id.pp_btn_login_naver);

        // When anonymous signup is off, the buttons get login and simple-signup labels and the
        // guide text changes. The guide view may be absent from the layout, hence the null check.
        if (!allowAnonymousSignup) {

            loginBtn.setText(R.string.pp_btn_login);

            anonyLoginBtn.setText(R.string.pp_btn_simple_signup);

            TextView view = (TextView) findViewById(R.id.pp_login_welcome_text);
            if (view != null) {
                view.setText(R.string.pp_login_guide_welcome_no_anonymous);
            }

        }

    }

    private void setListener() {

        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PPWelcome.this, PPLogin.class);
                intent.putExtra("PREV_ACTIVITY", when);
                UIHelper.goNextHistory(PPWelcome.this, PPLogin.class, intent);
            }
        });

        anonyLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Anonymous signup opens PPAnonySignUp and otherwise PPSignup; neither intent
                // carries PREV_ACTIVITY.
                if (allowAnonymousSignup) {
                    Intent intent = new Intent(PPWelcome.this, PPAnonySignUp.class);

                    UIHelper.goNextHistory(PPWelcome.this, PPAnonySignUp.class, intent);
                } else {
                    Intent intent = new Intent(PPWelcome.this, PPSignup.class);

                    UIHelper.goNextHistory(PPWelcome.this, PPSignup.class, intent);
                }

            }
        });

        // Each social button opens its own token exchange screen with the same PREV_ACTIVITY value
        // as the login button.
        facebookBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PPWelcome.this, PPFacebookTokenExcg.class);
                intent.putExtra("PREV_ACTIVITY", when);

                UIHelper.goNextHistory(PPWelcome.this, PPFacebookTokenExcg.class, intent);

            }
        });

        googleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PPWelcome.this, PPGoogleTokenExcg.class);
                intent.putExtra("PREV_ACTIVITY", when);

                UIHelper.goNextHistory(PPWelcome.this, PPGoogleTokenExcg.class, intent);

            }

        });

        naverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PPWelcome.this, PPNaverTokenExcg.class);
                intent.putExtra("PREV_ACTIVITY", when);

                UIHelper.goNextHistory(PPWelcome.this, PPNaverTokenExcg.class, intent);

            }
        });
    }

}
