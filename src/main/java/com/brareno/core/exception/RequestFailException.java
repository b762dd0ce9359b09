package com.brareno.core.exception;

/**
 * The request got no usable HTTP answer (status other than 200); statusLine is the HTTP status
 * line.
 */
public class RequestFailException extends PPException {
	private static final long serialVersionUID = 1L;

	public final String statusLine;

	public RequestFailException(String statusLine) {
		super(statusLine);
		this.statusLine = statusLine;
	}
}
