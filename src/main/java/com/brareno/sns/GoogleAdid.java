package com.brareno.sns;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.google.android.gms.ads.a.a_2;
import com.google.android.gms.ads.a.b_2;
import com.google.android.gms.common.c;

import java.io.IOException;

/**
 * Reads the advertising ID either on a background thread or on the calling thread.
 */
public class GoogleAdid {
	public static abstract class Task extends
			AsyncTask<Void, Void, Pair<b_2, Exception>> {
	}

	public static abstract class Listener {
		public abstract void onComplete(Exception error, String adid, boolean limit);
	}

	/**
	 * Starts the task at once. The listener runs on the main thread with either an error and a
	 * null ID, or a null error and the values read.
	 */
	public static Task getId(final Context context, final Listener listener) {
		return (Task) new Task() {

			@Override
			protected Pair<b_2, Exception> doInBackground(
					Void... params) {
				Pair result;
				try {
					b_2 info = a_2
							.b(context);

					result = new Pair(info, null);
				} catch (IOException e) {
					result = new Pair(null, e);
				} catch (c e) {
					result = new Pair(null, e);
				} catch (Exception e) {
					result = new Pair(null, e);
				}

				return result;
			}
			
			@Override
			protected void onPostExecute(Pair<b_2, Exception> result) {
				boolean limit = false;
				// doInBackground always returns a Pair, so this branch only guards against null.
				if (result == null) {
					Exception error = new Exception("Unknown");
					listener.onComplete(error, null, limit);
				} else {
					b_2 info = result.first;
					if (info != null) {
						listener.onComplete(null, info.a(), info.b());
					} else {
						Exception error = result.second;
						listener.onComplete(error, null, limit);
					}
				}
			}

		}.execute();
	}

	/**
	 * Unlike getId, errors are not caught here and the calling thread waits for the lookup.
	 */
	public static String getIdSync(Context context) {
		b_2 info = a_2.b(context);
		return info.a();
	}

}
