/*
 * Runs a Facebook sign-in or feed-post dialog as an activity and reports the outcome as the
 * activity result. onCreate reads intent extras to choose a mode: plain login, which registers the
 * token with PPCore; external login, which hands the token to a PPSNSExternLogin callback; or a
 * posting flow, which either signs in or posts a feed entry with a token it is given. showDialog
 * routes to onCreateDialog, where the login and post cases start Facebook SDK dialogs whose
 * listeners call setActResult and finish. The token fields and isCancel are shared state that
 * setActResult copies into the result intent.
 */
package com.brareno.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.SnsServiceToken;
import com.brareno.core.model.SnsBundle;
import com.brareno.core.model.SnsService;
import com.brareno.facebook.android.BaseDialogListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPBaseActivity;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

public class PPFbLogin extends PPBaseActivity {
	public static final int DIAG_LOADING = 987;
	private static final int DIAG_ERROR_CONFIRM = 988;
	private static final int DIAG_FB_LOGIN = 989;
	private static final int DIAG_TEST = 993;
	private static final int DIAG_FB_POST = 1001;
	/**
	 * Permissions requested by the authorize call in the login case.
	 */
	private static final String[] PERMISSIONS = new String[] { "publish_stream" };
	
	boolean isExternLogin = false;
	boolean isPostingLoginFlow = false;
	private boolean whichViewTypeInPostingLoginFlow = false;
	boolean isCancel = false;
	
	/**
	 * An empty token means none was obtained; setActResult adds the token extras only when this is
	 * non-empty.
	 */
	String loginAccessToken = "";
	String loginAccessTokenSecret = "";
	
	private Facebook fb;
	
	private Facebook initFbInstance(){
		return new Facebook("YOUR_FACEBOOK_APP_ID");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If this check fails, the activity closes before any dialog is shown or any result is
		// set.
		if (!Utility.checkValidInstance(false)) {
			finish();
			return ;
		} 
		
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle b = getIntent().getExtras();
			String checkRegSns = b.getString("SNS_LOGIN_REGISTER");
			
			if (!TextUtils.isEmpty(checkRegSns)) {
				isExternLogin = true;
			}
			
			String checkSnsPosting = b.getString("SNS_OPEN_POSTING");
			if(!TextUtils.isEmpty(checkSnsPosting)){
				isPostingLoginFlow = true;
				// A value of "signup" routes the posting flow through the login dialog; any other
				// non-empty value goes straight to the feed dialog using a token passed in by the
				// caller.
				if(checkSnsPosting.equals("signup")){
					whichViewTypeInPostingLoginFlow = true;//회원가입 스타일 다이얼로그로...
				}
			}
		}
		
		if (isPostingLoginFlow) {
			if (whichViewTypeInPostingLoginFlow){
				showDialog(DIAG_FB_LOGIN);
			} else {
				showDialog(DIAG_FB_POST);
			}
		} else {
			// A cancelled result is set up front, so backing out of the login without any callback
			// still returns RESULT_CANCELED with the SNS extra.
			setActResult(RESULT_CANCELED);
			showDialog(DIAG_FB_LOGIN);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIAG_LOADING:
			return UIHelper.getLoadingDiag(this, R.string.pp_loading_facebook_token_reg);
		case DIAG_ERROR_CONFIRM:
			return UIHelper.makeConfirmDiag(this, getString(R.string.pp_err_facebook_conn), false, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					PPFbLogin.this.setActResult(RESULT_CANCELED);
					PPFbLogin.this.finish();
				}
			}, -1);
		case DIAG_FB_LOGIN:
			// Cookies are cleared first so the web login does not reuse a stored session.
			com.facebook.internal.Utility.clearFacebookCookies(PPCore.getInstance().getCtx());
			
			this.fb = initFbInstance();
			// A negative activity code makes the SDK use its in-app login dialog rather than
			// another app; the outcome arrives in fbDiagListener.
			fb.authorize(this, PERMISSIONS, -1,fbDiagListener);
			break;
		case DIAG_FB_POST:
			this.fb = initFbInstance();
			// Extras are known to exist here because the posting flow is enabled only when extras
			// were read in onCreate.
			fb.setAccessToken(getIntent().getExtras().getString("SNS_LOGIN_TOKEN"));
			fb.setAccessExpires(1340096399320L);
			
			// The "bundle" extra must hold a SnsBundle; makeParamData dereferences it without a
			// null check.
			SnsBundle snsBundle = (SnsBundle) getIntent().getSerializableExtra("bundle");
			fb.dialog(this, "feed", makeParamData(snsBundle),new SampleDialogListener());
			break;
		case DIAG_TEST:
			Dialog d = UIHelper.getLoadingDiag(this, R.string.pp_loading_facebook_token_reg);
			d.setCancelable(true);
			return d;
		default:
			break;
		}
		
		return null;
	}

	/**
	 * Only non-null fields are copied, so absent fields are left out of the feed parameters rather
	 * than sent as empty values.
	 */
	private Bundle makeParamData(SnsBundle sBundle) {
		Bundle fbBundle = new Bundle();
		
		if (sBundle.getActions() != null)
			fbBundle.putString("actions", sBundle.getActions());
		if (sBundle.getCaption() != null)
			fbBundle.putString("caption", sBundle.getCaption());
		if (sBundle.getLink() != null)
			fbBundle.putString("link", sBundle.getLink());
		if (sBundle.getMessage() != null)
			fbBundle.putString("message", sBundle.getMessage());
		if (sBundle.getName() != null)
			fbBundle.putString("name", sBundle.getName());
		if (sBundle.getPicture() != null)
			fbBundle.putString("picture", sBundle.getPicture());
		if (sBundle.getDescription() != null)
			fbBundle.putString("description", sBundle.getDescription());

		return fbBundle;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		removeDialog(DIAG_ERROR_CONFIRM);
		removeDialog(DIAG_LOADING);
		removeDialog(DIAG_FB_LOGIN);
		removeDialog(DIAG_FB_POST);
	}

	DialogListener fbDiagListener = new DialogListener() {
		@Override
		public void onFacebookError(FacebookError e) {
			// Error code 4001 sets isCancel, so the result intent later carries sns_cancel; the
			// confirm dialog then finishes with RESULT_CANCELED.
			if (e.getErrorCode() == 4001) {
				isCancel = true;
			}
			
			showDialog(DIAG_ERROR_CONFIRM);
		}
		
		@Override
		public void onError(DialogError e) {
			showDialog(DIAG_ERROR_CONFIRM);
		}
		
		@Override
		public void onComplete(final Bundle values) {
			// The external and posting flows return the token to the caller. Plain login instead
			// registers it with PPCore further down.
			if (isExternLogin || isPostingLoginFlow) {
				final SnsServiceToken token = SnsServiceToken.getFBToken(values);
				
				// The token fields are assigned before setActResult so the result intent includes
				// them.
				loginAccessToken = token.getToken();
				loginAccessTokenSecret = token.getTokenSecret();
				setActResult(RESULT_OK);
				
				if(isPostingLoginFlow){
					PPFbLogin.this.finish();
				}else{
					PPFbLogin.this.showDialog(DIAG_LOADING);
					// The loading dialog stays up while the callback built by PPSNSExternLogin
					// handles the server reply; this branch does not finish the activity itself.
					PPCore.getInstance().externLogin(
							PPSNSExternLogin.newRegisterCallbackInstance(SnsService.facebook.name(), loginAccessToken, loginAccessTokenSecret, PPFbLogin.this),
							SnsService.facebook.name(), loginAccessToken, loginAccessTokenSecret, false);
				}
				return; 
			}
			
			// onPrepare shows the loading dialog. On success the access token is stored with an
			// empty secret and the activity finishes OK; on error it finishes cancelled. The token
			// fields stay empty on this path, so the result carries no token extras.
			PPCore.getInstance().registerSnsToken(new ApiCallbackAdapter<Boolean>() {
				@Override
				public void onError(Throwable t) {
					removeDialog(DIAG_LOADING);
					setActResult(RESULT_CANCELED);
					finish();
				}

				@Override
				public void onPrepare() {
					showDialog(DIAG_LOADING);
				}

				@Override
				public void onSuccess(Boolean model) {
					PPCore.getInstance().setSnsConnectionInfo(SnsService.facebook, values.getString("access_token"), "");
					removeDialog(DIAG_LOADING);
					
					setActResult(RESULT_OK);
					PPFbLogin.this.finish();
				}
			}, SnsServiceToken.getFBToken(values));
		}
		
		@Override
		public void onCancel() {
			// Finishes with whatever result was set last, which is RESULT_CANCELED in the plain
			// login flow.
			finish();
		}
	};
	
	/**
	 * Builds the result intent every exit path uses. It always holds the SNS extra, holds the
	 * token pair only when a token was obtained, and holds sns_cancel only when isCancel was set.
	 */
	protected void setActResult(int resultType){
		Intent act = new Intent();
		act.putExtra("SNS", SnsService.facebook);
		if (loginAccessToken.length() > 0) {
			act.putExtra("SNS_LOGIN_TOKEN", loginAccessToken);
			act.putExtra("SNS_LOGIN_TOKEN_SECRET", loginAccessTokenSecret);
		}
		
		if(isCancel){
			act.putExtra("sns_cancel", true);
		}
		setResult(resultType, act);
	}
	
	/**
	 * Listens to the feed dialog: a returned post_id means the post went through. Every other
	 * outcome finishes with RESULT_CANCELED.
	 */
	public class SampleDialogListener extends BaseDialogListener {
		
		public SampleDialogListener() {
		}
		
        public void onComplete(Bundle values) {
            final String postId = values.getString("post_id");
            if (postId != null) {
            	PPFbLogin.this.setActResult(RESULT_OK);
            	PPFbLogin.this.finish();
            }else{
            	PPFbLogin.this.setActResult(RESULT_CANCELED);
            	PPFbLogin.this.finish();
            }
        }
        
        public void onFacebookError(FacebookError error) {
        	if (error.getErrorCode() == 4001) {
				isCancel = true;
			}
        	
        	// The result is set before finishing and before the base listener runs, so the caller
        	// sees it whatever the base class does.
        	PPFbLogin.this.setActResult(RESULT_CANCELED);
        	PPFbLogin.this.finish();
        	super.onFacebookError(error);
        }
        
        public void onError(DialogError e) {
        	PPFbLogin.this.setActResult(RESULT_CANCELED);
        	PPFbLogin.this.finish();
        	super.onError(e);
        }
        
        public void onCancel() {
        	PPFbLogin.this.setActResult(RESULT_CANCELED);
        	PPFbLogin.this.finish();
        	super.onCancel();
        }
    }
}
