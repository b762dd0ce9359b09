/*
 * Runs a Facebook login inside its own Activity and reports the outcome to the caller through
 * setResult, finishing the activity in every terminal case. onCreate checks the app id metadata,
 * closes any cached session and opens a new read session. UiLifecycleHelper forwards lifecycle
 * events and activity results to the SDK, and its status callback ends the activity with a token,
 * a cancel or an error. mHasPengingSession, saved under "hasSession", stops a recreated activity
 * from opening a second session while one is pending. With DEBUG on, a "me" request must succeed
 * before the token is returned.
 */
package com.brareno.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.Utility;
import com.facebook.model.GraphUser;

import java.util.Arrays;

public class FacebookLogin extends Activity {
	public static boolean DEBUG = false;
	public static final String TAG = "pplus_FacebookLogin";

	public static String BUNDLE_KEY_ERROR_DETAIL;
	public static String BUNDLE_KEY_ACCESS_TOKEN;
	/**
	 * Chosen to differ from Android's RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell
	 * a failure from a cancel.
	 */
	public static final int RESULT_FAILED = -2;

	public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

	public static final String[] PERMISSIONS = { "public_profile",
			"user_friends", "email" };

	/* package */private UiLifecycleHelper mUiHelper;
	/* package */boolean mCancelled;

	RequestAsyncTask mTask;

	/**
	 * Set once a session open has been started and cleared when a login activity result arrives;
	 * onCreate skips opening a session while it is true.
	 */
	private boolean mHasPengingSession;

	/**
	 * The callback always ends the activity, through setAccessToken on success or setError
	 * otherwise, and clears mTask first so onDestroy will not cancel a finished request. Any
	 * earlier request still running is cancelled before the new one is stored.
	 */
	final void fetchUserInfo(final Session session) {
		if (DEBUG) {
			Log.i(TAG, "try to fetch user info");
		}

		Request request = Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						mTask = null;
						if (response == null) {
							String error = "unkown error from facebook api!!";
							setError(error);
							return;
						}
						String error = null;
						if (response.getError() != null) {
							error = response.getError().getErrorMessage();
							if (DEBUG) {
								response.getError().getException()
										.printStackTrace();
							}
						} else if (user != null) {
							if (DEBUG) {
								Log.i(TAG, "user:" + user.getName());
								if (user.asMap().get("email") != null) {
									Log.i(TAG,
											"email:"
													+ user.asMap().get("email")
															.toString());
								}
							}
							// Overwritten by the setResult inside setAccessToken, which adds the
							// token extra.
							setResult(RESULT_OK);

							String token = session.getAccessToken();
							setAccessToken(token);
							return;
						} else {
							error = "Failed to query user info";
						}
						setError(error);
					}
				});

		if (mTask != null) {
			mTask.cancel(true);
		}
		mTask = Request.executeBatchAsync(request);
	}

	public static final boolean isAvailable(Context context) {
		return isFacebookAvailable(context);
	}

	/**
	 * Any exception while reading the metadata is printed and treated as unavailable, so this only
	 * returns true when an app id was found.
	 */
	private static boolean isFacebookAvailable(Context context) {
		boolean available = false;
		try {
			String appid = Utility.getMetadataApplicationId(context);
			if (appid != null) {
				available = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return available;
	}

	/**
	 * Prefers the active session if it is already open and otherwise tries the token cache, so the
	 * result may be null.
	 */
	private Session openSessionFromCache(Context context) {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			session = Session.openActiveSessionFromCache(context);
		}
		return session;
	}

	/* package */final void setAccessToken(String token) {
		// Returns RESULT_OK with the token under BUNDLE_KEY_ACCESS_TOKEN and closes the activity.
		Intent data = new Intent();
		data.putExtra(BUNDLE_KEY_ACCESS_TOKEN, token);

		setResult(RESULT_OK, data);
		finish();
	}

	/* package */final void setError(String error) {
		Intent data = new Intent();
		// A null message is replaced with "Unknown", so callers always find an error detail under
		// this key.
		data.putExtra(BUNDLE_KEY_ERROR_DETAIL, (error != null) ? error
				: "Unknown");

		setResult(RESULT_FAILED, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (DEBUG) {
			Log.i(TAG, "onActivityResult:" + requestCode + "-" + resultCode);
		}
		if (mUiHelper != null)
			mUiHelper.onActivityResult(requestCode, resultCode, data);

		// The status callback reads this flag when the state is CLOSED_LOGIN_FAILED, to report
		// RESULT_CANCELED instead of an error.
		if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE
				&& resultCode == RESULT_CANCELED) {
			// The user cancelled the Facebook login screen
			mCancelled = true;
		}
		mHasPengingSession = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (DEBUG) {
			Log.i(TAG, "Bundle key error:" + BUNDLE_KEY_ERROR_DETAIL);
			Log.i(TAG, "Bundle key access token:" + BUNDLE_KEY_ACCESS_TOKEN);
		}
		// Returning here leaves mUiHelper null, which is why every lifecycle method checks it
		// before forwarding.
		if (!isFacebookAvailable(getApplicationContext())) {
			setError("Facebook is not avaiable");
			return;
		}

		if (savedInstanceState != null) {
			mHasPengingSession = savedInstanceState.getBoolean("hasSession");
		}

		// Facebook
		mUiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				if (DEBUG)
					Log.v(TAG, "Session.StatusCallback:" + session + "-"
							+ state);

				// An opened session ends the activity with its token; with DEBUG on it first goes
				// through fetchUserInfo.
				if (state.isOpened()) {
					String token = session.getAccessToken();
					if (DEBUG) {
						Log.i(TAG, "Logged in...");
						fetchUserInfo(session);
					} else {
						setAccessToken(token);
					}
				} else {
					// Other non-open states are only logged and leave the activity running.
					if (state == SessionState.CLOSED_LOGIN_FAILED) {
						if (mCancelled) {
							setResult(RESULT_CANCELED);
							finish();
						} else {
							setError("LOGIN_FAILED");
						}
					} else {
						if (DEBUG)
							Log.i(TAG, "Logged out...");
					}
				}
			}
		});
		mUiHelper.onCreate(savedInstanceState);
		// A cached session is closed and its token cleared so each login starts fresh; the new
		// session uses the manifest app id, is made active, and asks for the listed permissions
		// with an ONLY_ME audience, trying the installed app first and falling back to a web
		// dialog.
		if (!mHasPengingSession) {
			Session session = openSessionFromCache(this);
			if (session != null) {
				if (DEBUG)
					Log.i(TAG, "Close previous session");
				session.closeAndClearTokenInformation();
				// With session forced to null, the following block runs whether or not a cached
				// session existed.
				session = null;
			}

			if (session == null) {
				if (DEBUG)
					Log.i(TAG, "Create new session");
				String appId = Utility.getMetadataApplicationId(this);
				session = new Session.Builder(this).setApplicationId(appId)
						.build();
				Session.setActiveSession(session);

				Session.OpenRequest request = new Session.OpenRequest(this);
				request.setDefaultAudience(SessionDefaultAudience.ONLY_ME);
				request.setPermissions(Arrays.asList(PERMISSIONS));
				request.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
				session.openForRead(request);
			}
			mHasPengingSession = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling here keeps a late Graph response from acting on a destroyed activity.
		if (mTask != null) {
			mTask.cancel(true);
			mTask = null;
		}

		if (mUiHelper != null)
			mUiHelper.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mUiHelper != null)
			mUiHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mUiHelper != null)
			mUiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mUiHelper != null)
			mUiHelper.onSaveInstanceState(outState);
		// Saved so that onCreate, after recreation, knows a login is already under way.
		outState.putBoolean("hasSession", mHasPengingSession);
	}
}
