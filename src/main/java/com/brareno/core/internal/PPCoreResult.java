package com.brareno.core.internal;

/**
 * Result of a PPCore call: onResult with the value, or onError.
 */
public abstract class PPCoreResult<T> {

	public abstract void onResult(T result);

	public abstract void onError(Throwable error);
}
