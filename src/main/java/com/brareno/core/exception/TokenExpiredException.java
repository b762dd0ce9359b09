package com.brareno.core.exception;

/**
 * The access token was refused; the member has to log in again. Only one one-argument
 * constructor exists, so new TokenExpiredException(null) stays unambiguous.
 */
public class TokenExpiredException extends PPException {
	private static final long serialVersionUID = 1L;

	public TokenExpiredException() {
		super();
	}

	public TokenExpiredException(String message) {
		super(message);
	}
}
