package com.brareno.core.internal;

import com.brareno.core.ApiCallback;

/**
 * Receives the raw result R of a request and hands the caller's callback (origin) a T made from
 * it. Prepare, error and already-running pass straight through to the origin.
 */
public abstract class WrappedApiCallback<T, R> implements ApiCallback<R> {

	private final ApiCallback<T> origin;

	public WrappedApiCallback(ApiCallback<T> origin) {
		this.origin = origin;
	}

	public ApiCallback<T> getOrignial() {
		return origin;
	}

	@Override
	public void onPrepare() {
		origin.onPrepare();
	}

	@Override
	public void onError(Throwable error) {
		origin.onError(error);
	}

	@Override
	public void onAlreadyRunning() {
		origin.onAlreadyRunning();
	}
}
