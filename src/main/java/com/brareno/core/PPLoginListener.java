package com.brareno.core;

import com.brareno.core.model.AuthInfo;

/**
 * Result of a login that also fetched the member's auth info.
 */
public interface PPLoginListener<T> {

	void onLogin(T result, AuthInfo authInfo);

	void onCancel();
}
