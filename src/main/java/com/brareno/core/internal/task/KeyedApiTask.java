/*
 * Adds a deduplication key to ApiCallTask so TaskRunner can refuse a second run of the same
 * request. The task drops its TaskRunner entry before its final callback runs.
 */
package com.brareno.core.internal.task;

import com.brareno.core.ApiCallback;

public abstract class KeyedApiTask<Result, Param> extends ApiCallTask<Result, Param> {

	private String key = null;

	/**
	 * 동일 요청 여부를 판단하는 key 를 생성
	 */
	public abstract String createKey();

	public KeyedApiTask(ApiCallback<Result> callback, int timeoutMillis) {
		super(callback, timeoutMillis);
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void notifyAlreadyRunning() {
		callback.onAlreadyRunning();
	}

	public final String getStoredKey() {
		return key;
	}

	/**
	 * Unregistering before super lets a callback resubmit the same key without being reported as
	 * already running.
	 */
	@Override
	protected void onCancelled() {
		TaskRunner.unregister(this);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Result result) {
		TaskRunner.unregister(this);
		super.onPostExecute(result);
	}

}
