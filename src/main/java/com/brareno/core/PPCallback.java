package com.brareno.core;

/**
 * Callback of the PP interface. The host app receives results as JSON strings
 * (onSuccess(String)/onError(String)); the SDK's own callbacks receive result objects
 * (onSuccess(Object)/onFail(Throwable)). An implementation overrides the pair it uses.
 */
public interface PPCallback {

	default void onSuccess(String result) {
	}

	default void onError(String error) {
	}

	default void onSuccess(Object result) {
	}

	default void onFail(Throwable error) {
	}
}
