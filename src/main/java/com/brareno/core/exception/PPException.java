/*
 * Root of the SDK's request errors; each constructor passes its message and cause straight to
 * Exception, so subclasses can use any form.
 */
package com.brareno.core.exception;

/**
 * Base of the SDK's request errors.
 */
public class PPException extends Exception {
	private static final long serialVersionUID = 1L;

	public PPException() {
		super();
	}

	public PPException(String message) {
		super(message);
	}

	public PPException(Throwable cause) {
		super(cause);
	}

	public PPException(String message, Throwable cause) {
		super(message, cause);
	}
}
