/*
 * Activity that posts a shared SnsBundle to Facebook or Twitter after making sure a token pair for
 * that service is available. onCreate reads the service name and bundle from the launching intent.
 * Anonymous users, and members with no stored connection, are sent to a login activity first.
 * Members already connected load the stored token and secret and go straight to posting.
 * onActivityResult chains the steps: a login result fills the token fields, registers them for
 * members, then opens posting. A finished post ends the activity with OK, and a cancel ends it
 * with CANCELED.
 */
package com.brareno.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.SnsServiceToken;
import com.brareno.core.model.SnsBundle;
import com.brareno.core.model.SnsService;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPBaseActivity;
import com.brareno.ui.activity.PPPostOnSns;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

public class SnsPostingController extends PPBaseActivity {

    public static final int REQ_CODE_REGISTRATION = 100;
    public static final int REQ_CODE_MERGE = 999;
    public static final int REQ_CODE_FB_POST = 200;
    public static final int REQ_CODE_TW_UPDATE = 300;

    public static final String BUNDLE_VIEW_SIGNUP = "signup";
    public static final String BUNDLE_VIEW_POST = "post";

    /**
     * Id for the loading dialog that onCreateDialog builds and the registration callback shows and
     * removes.
     */
    private final int DIAG_LOADING = 999;
    SnsService svc;
    String token = null;
    String tokenSecret = null;
    private boolean isAnonymous = true;
    private SnsBundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utility.checkValidInstance(true)) {
            finish();
            return;
        }

        String svcStr = getIntent().getStringExtra("svc");
        // Enum valueOf throws if the "svc" extra is missing or is not an exact constant name, so
        // callers must pass the SnsService name.
        svc = SnsService.valueOf(svcStr);
        bundle = (SnsBundle) getIntent().getSerializableExtra("bundle");

        if (PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.Y) {
            openRegistrationDialog();
        } else {
            isAnonymous = false;
            if (!PPCore.getInstance().isSnsConnected(svc))
                openRegistrationDialog();
            else {
                // The stored pair is read positionally: index 0 is the token and index 1 is the
                // secret.
                String[] tokens = PPCore.getInstance().getSnsConnectionToken(svc);
                token = tokens[0];
                tokenSecret = tokens[1];
                openPostDialog();
            }
        }
    }

    private void openPostDialog() {
        // Facebook posting reuses the login activity with the "post" view and the whole bundle.
        // Twitter posting gets only the bundle's message under "ETC". For any other service no
        // activity is started.
        if (svc == SnsService.facebook) {
            Intent intent = new Intent(this, PPFbLogin.class);
            intent.putExtra("SNS_LOGIN_TOKEN", token);
            intent.putExtra("SNS_LOGIN_TOKEN_SECRET", tokenSecret);
            intent.putExtra("bundle", bundle);
            intent.putExtra("SNS_OPEN_POSTING", BUNDLE_VIEW_POST);
            startActivityForResult(intent, REQ_CODE_FB_POST);
        } else if (svc == SnsService.twitter) {
            Intent intent = new Intent(this, PPPostOnSns.class);
            intent.putExtra("SNS", svc);
            intent.putExtra("SNS_LOGIN_TOKEN", token);
            intent.putExtra("SNS_LOGIN_TOKEN_SECRET", tokenSecret);
            intent.putExtra("SNS_OPEN_POSTING", BUNDLE_VIEW_POST);
            intent.putExtra("ETC", bundle.getMessage());
            startActivityForResult(intent, REQ_CODE_TW_UPDATE);
        }
    }

    private void openRegistrationDialog() {
        if (svc == SnsService.twitter) {
            Intent intent = new Intent(this, PPTwtLogin.class);
            intent.putExtra("SNS", svc);
            // Twitter's flag carries whether the user is anonymous ("Y"/"N"), while Facebook
            // always gets the "signup" view name.
            intent.putExtra("SNS_OPEN_POSTING", isAnonymous ? "Y" : "N");
            startActivityForResult(intent, REQ_CODE_REGISTRATION);
        } else if (svc == SnsService.facebook) {
            Intent intent = new Intent(this, PPFbLogin.class);
            intent.putExtra("SNS", svc);
            intent.putExtra("SNS_OPEN_POSTING", BUNDLE_VIEW_SIGNUP);
            startActivityForResult(intent, REQ_CODE_REGISTRATION);
        }
    }

    /** Registers the current SNS token and stores it as the connection info on success. */
    private void registrationSnsToken() {
        // onPrepare shows the loading dialog. On success the token pair is saved as the connection
        // for svc. On failure the whole activity ends as CANCELED.
        PPCore.getInstance().registerSnsToken(new ApiCallbackAdapter<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                removeDialog(DIAG_LOADING);
                PPCore.getInstance().setSnsConnectionInfo(svc, token, tokenSecret);
            }

            @Override
            public void onError(Throwable error) {
                removeDialog(DIAG_LOADING);
                setActvityResult(RESULT_CANCELED);
            }

            @Override
            public void onPrepare() {
                showDialog(DIAG_LOADING);
            }
        }, new SnsServiceToken(svc, token, tokenSecret));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DIAG_LOADING produces a dialog; any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case DIAG_LOADING:
                dialog = UIHelper.getLoadingDiag(this, R.string.pp_progress);
                break;
        }
        return dialog;
    }

    /**
     * Finishes with an empty result intent, so callers learn only the result code.
     */
    final void setActvityResult(int resultCode) {
        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than OK and CANCELED fall through both branches and leave the
        // activity open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_REGISTRATION) {
                // On an OK login result, data must be non-null and carry both token extras.
                // Anonymous users skip server registration but still post with these values.
                token = data.getStringExtra("SNS_LOGIN_TOKEN");
                tokenSecret = data.getStringExtra("SNS_LOGIN_TOKEN_SECRET");
                if (!isAnonymous)
                    registrationSnsToken();

                openPostDialog();
            } else if (requestCode == REQ_CODE_FB_POST) {
                doExtraWork();
            } else if (requestCode == REQ_CODE_TW_UPDATE) {
                doExtraWork();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled merge request is reported to the caller as OK, and every other cancel as
            // CANCELED.
            if (requestCode == REQ_CODE_MERGE)
                setActvityResult(RESULT_OK);
            else
                setActvityResult(RESULT_CANCELED);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doExtraWork() {
        // Members get their Facebook token registered again after posting. Every post ends the
        // flow as OK.
        if (!isAnonymous) {
            if (svc == SnsService.facebook)
                registrationSnsToken();
        }
        setActvityResult(RESULT_OK);
    }
}
