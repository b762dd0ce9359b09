package com.brareno.core.internal.model;

import com.brareno.core.model.Member;

/**
 * Result of an auto login.
 */
public interface AutologinCallback {

	void onLoginSuccess(Member member);

	void onFail(Throwable error);
}
