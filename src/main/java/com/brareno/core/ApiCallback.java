package com.brareno.core;

/**
 * Result of one server call. ApiCallTask calls onPrepare on the main thread before the request,
 * then exactly one of onSuccess and onError; TaskRunner calls onAlreadyRunning instead when the
 * same request is still running.
 */
public interface ApiCallback<T> {

	default void onPrepare() {
	}

	void onSuccess(T result);

	void onError(Throwable error);

	default void onAlreadyRunning() {
	}
}
