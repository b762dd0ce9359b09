/*
 * Looks up the Google advertising id, either on an AsyncTask that reports to a Listener on the
 * main thread, or as a blocking call that throws on failure.
 */
package com.brareno.sns;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAdid {
	public static abstract class Task extends
			AsyncTask<Void, Void, Pair<AdvertisingIdClient.Info, Exception>> {
	}

	public static abstract class Listener {
		public abstract void onComplete(Exception error, String adid, boolean limit);
	}

	/**
	 * The task starts immediately and is returned so the caller can cancel it. doInBackground
	 * catches every exception into the pair's second slot, so onPostExecute passes the listener
	 * either the id and the limit-ad-tracking flag, or an error with a null id.
	 */
	public static Task getId(final Context context, final Listener listener) {
		return (Task) new Task() {

			@Override
			protected Pair<AdvertisingIdClient.Info, Exception> doInBackground(
					Void... params) {
				Pair result;
				try {
					AdvertisingIdClient.Info info = AdvertisingIdClient
							.getAdvertisingIdInfo(context);

					result = new Pair(info, null);
				} catch (IOException e) {
					result = new Pair(null, e);
				} catch (GooglePlayServicesNotAvailableException e) {
					result = new Pair(null, e);
				} catch (Exception e) {
					result = new Pair(null, e);
				}

				return result;
			}
			
			@Override
			protected void onPostExecute(Pair<AdvertisingIdClient.Info, Exception> result) {
				// Stays false on every failure path; only a successful lookup reports the real
				// flag.
				boolean limit = false;
				if (result == null) {
					Exception error = new Exception("Unknown");
					listener.onComplete(error, null, limit);
				} else {
					AdvertisingIdClient.Info info = result.first;
					if (info != null) {
						listener.onComplete(null, info.getId(), info.isLimitAdTrackingEnabled());
					} else {
						Exception error = result.second;
						listener.onComplete(error, null, limit);
					}
				}
			}

		}.execute();
	}

	/**
	 * Blocks on Play services and lets its exceptions reach the caller, so it must run off the
	 * main thread.
	 */
	public static String getIdSync(Context context) throws IOException,
			GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
		return info.getId();
	}

}
