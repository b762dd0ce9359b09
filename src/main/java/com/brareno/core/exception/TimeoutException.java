package com.brareno.core.exception;

/**
 * The request did not finish in time.
 */
public class TimeoutException extends PPException {
	private static final long serialVersionUID = 1L;

	public TimeoutException() {
		super();
	}

	public TimeoutException(Throwable cause) {
		super(cause);
	}
}
