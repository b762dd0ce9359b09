/*
 * Signs in through Google Play services and returns an OAuth access token to the caller via
 * setResult. onCreate checks Play services, then builds and connects a GoogleApiClient with the
 * listed API and scopes. A connection failure with a resolution launches the sign-in UI under
 * REQUEST_CODE_SIGN_IN, and its result reconnects, cancels or fails. While mConnectionResult is
 * null, onConnected runs a call whose callback disconnects and reconnects. A token is fetched on
 * mTask only after onConnectionFailed has stored a result.
 */
package com.brareno.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.a.a.a_2;
import com.google.android.gms.plus.d;

public class GoogleLogin extends Activity {
	public static boolean DEBUG = false;
	public static final String TAG = "pplus_GoogleLogin";

	private static final int REQUEST_CODE_SIGN_IN = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;

	private static final String SCOPE_EMAIL = "https://www.googleapis.com/auth/userinfo.email";

	public static String BUNDLE_KEY_ERROR_DETAIL;
	public static String BUNDLE_KEY_ACCESS_TOKEN;
	public static final int RESULT_FAILED = -2;

	GoogleApiClient mGoogleApiClient;
	/**
	 * Set only in onConnectionFailed; being non-null is what sends onConnected down the token
	 * path.
	 */
	ConnectionResult mConnectionResult;

	private GoogleApiClient.ConnectionCallbacks mConnectionCallback = new GoogleApiClient.ConnectionCallbacks() {

		@Override
		public void onConnected(Bundle connectionHint) {
			if (DEBUG) {
				Log.v(TAG, "onConnected");
			}

			if (mConnectionResult == null) {
				if (DEBUG) {
					Log.v(TAG, "revokeAccessAndDisconnect");
				}
				
				d.h.a(mGoogleApiClient).a(new ResultCallback<Status>() {

					@Override
					public void onResult(Status result) {
						mGoogleApiClient.disconnect();
						mGoogleApiClient.connect();
					}

				});
			} else {
				// GoogleAuthUtil.getToken blocks, so the token is fetched on an AsyncTask, and any
				// task still running is cancelled first.
				try {
					final Context applicationContext = getApplicationContext();

					final a_2 user = d.g
							.a(mGoogleApiClient);
					final String accountName = d.h
							.b(mGoogleApiClient);

					if (DEBUG) {
						Log.i(TAG, "Person:"
								+ ((user != null) ? user.e() : "Unknown"));
						Log.i(TAG, "AccountName:" + accountName);
					}

					if (mTask != null) {
						mTask.cancel(true);
					}
					mTask = new AsyncTask<Void, Void, String>() {
						@Override
						protected String doInBackground(Void... params) {
							String token = null;
							try {
								// The "oauth2:" prefix followed by space-separated scopes asks for
								// one token covering both plus.login and the email scope.
								String scope = "oauth2:https://www.googleapis.com/auth/plus.login "
										+ SCOPE_EMAIL;
								token = GoogleAuthUtil.getToken(
										applicationContext, accountName, scope);
							} catch (Exception e) {
								e.printStackTrace();
							}
							return token;
						}

						@Override
						protected void onPostExecute(String token) {
							if (DEBUG)
								Log.i(TAG, "AccessToken received:"
										+ (token != null));

							mTask = null;
							if (token != null) {
								setAccessToken(token);
							} else {
								setError(null);
							}
						}
					};
					mTask.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onConnectionSuspended(int cause) {
			if (DEBUG) {
				Log.v(TAG, "onConnectionSuspended");
			}
			// A suspended connection is simply reconnected, which triggers onConnected again.
			mGoogleApiClient.connect();
		}
	};

	private GoogleApiClient.OnConnectionFailedListener mConnectionFailed = new GoogleApiClient.OnConnectionFailedListener() {

		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {
			if (DEBUG) {
				Log.v(TAG, "onConnectionFailed");
			}

			// Stored before starting the resolution so that the connection made after sign-in
			// fetches a token.
			mConnectionResult = connectionResult;
			// Failures that cannot be resolved by user action end the activity at once.
			if (!mConnectionResult.hasResolution()) {
				setError(null);
				return;
			}
			try {
				mConnectionResult.startResolutionForResult(GoogleLogin.this, REQUEST_CODE_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
				setError(null);
			}
		}
	};

	AsyncTask<Void, Void, String> mTask;

	public static final boolean isAvailable(Context context) {
		// Only a SUCCESS status counts; errors the user could repair still return false.
		return (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
	}

	/* package */final void setAccessToken(String token) {
		Intent data = new Intent();
		data.putExtra(BUNDLE_KEY_ACCESS_TOKEN, token);

		setResult(RESULT_OK, data);
		finish();
	}

	/* package */final void setError(String error) {
		Intent data = new Intent();
		data.putExtra(BUNDLE_KEY_ERROR_DETAIL, (error != null) ? error
				: "Unknown");

		setResult(RESULT_FAILED, data);
		finish();
	}

	/**
	 * Only the sign-in request is handled. RESULT_OK reconnects unless the client is already
	 * connected or connecting, and in that case falls to the failure branch. RESULT_CANCELED is
	 * passed back as a cancel.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (DEBUG) {
			Log.v(TAG, "onActivityResult:" + requestCode + ", " + resultCode);
		}

		if (requestCode == REQUEST_CODE_SIGN_IN) {
			if (resultCode == RESULT_OK && !mGoogleApiClient.isConnected()
					&& !mGoogleApiClient.isConnecting()) {
				if (DEBUG) {
					Log.v(TAG, "onActivityResult - try to connect");
				}
				mGoogleApiClient.connect();
			} else if (resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				setError("");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Unlike setError, this returns RESULT_FAILED without a data intent, so the caller gets no
		// error detail.
		if (resultCode != ConnectionResult.SUCCESS) {
			setResult(RESULT_FAILED);
			finish();
		} else {
			GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
			builder.addApi(d.c);
			builder.addScope(d.d);
			builder.addScope(new Scope(SCOPE_EMAIL));
			builder.addConnectionCallbacks(mConnectionCallback);
			builder.addOnConnectionFailedListener(mConnectionFailed);
			mGoogleApiClient = builder.build();
			mGoogleApiClient.connect();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The token task is cancelled and the listeners are unregistered before disconnecting, so
		// no callback reaches the destroyed activity.
		if (mTask != null) {
			mTask.cancel(true);
			mTask = null;
		}
		if (mGoogleApiClient != null) {
			mGoogleApiClient.unregisterConnectionCallbacks(mConnectionCallback);
			mGoogleApiClient.unregisterConnectionFailedListener(mConnectionFailed);
			mGoogleApiClient.disconnect();
			mGoogleApiClient = null;
		}
	}
}
