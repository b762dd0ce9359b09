/*
 * Stand-in for the Google+ entry point (Plus), under the names its caller uses (GoogleLogin: d.c
 * API, d.d login scope, d.g people, d.h account). Google+ is not served and not available on
 * this host: there is no API to add (c is null), no signed-in person and no account name, and
 * revoking access has nothing to revoke.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.a.a.a_2;

public final class d {
	/** Plus.API: not available on this host. */
	public static final Api<Api.ApiOptions.NoOptions> c = null;
	/** Plus.SCOPE_PLUS_LOGIN */
	public static final Scope d = new Scope("https://www.googleapis.com/auth/plus.login");
	/** Plus.PeopleApi */
	public static final People g = new People();
	/** Plus.AccountApi */
	public static final Account h = new Account();

	private d() {
	}

	public static final class People {
		/** getCurrentPerson: nobody is signed in. */
		public a_2 a(GoogleApiClient client) {
			return null;
		}
	}

	public static final class Account {
		/** revokeAccessAndDisconnect: nothing to revoke; the result is a success status. */
		public Revoke a(GoogleApiClient client) {
			return new Revoke();
		}

		/** getAccountName: no account is signed in. */
		public String b(GoogleApiClient client) {
			return null;
		}
	}

	/** The pending result of revokeAccessAndDisconnect; a() is setResultCallback. */
	public static final class Revoke {
		public void a(ResultCallback<Status> callback) {
			callback.onResult(new Status(0));
		}
	}
}
