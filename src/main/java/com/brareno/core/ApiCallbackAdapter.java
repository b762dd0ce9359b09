package com.brareno.core;

/**
 * ApiCallback with empty bodies; subclasses override what they need.
 */
public class ApiCallbackAdapter<T> implements ApiCallback<T> {

	@Override
	public void onPrepare() {
	}

	@Override
	public void onSuccess(T result) {
	}

	@Override
	public void onError(Throwable error) {
	}

	@Override
	public void onAlreadyRunning() {
	}
}
