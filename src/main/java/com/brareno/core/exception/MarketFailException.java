package com.brareno.core.exception;

import com.brareno.core.model.ErrorCode;

/**
 * A purchase failed in the market or its verification; errorCode tells why.
 */
public class MarketFailException extends PPException {
	private static final long serialVersionUID = 1L;

	public final ErrorCode errorCode;

	public MarketFailException(ErrorCode errorCode) {
		super(errorCode.name());
		this.errorCode = errorCode;
	}
}
