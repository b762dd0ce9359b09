package com.brareno.core.exception;

import java.util.Map;

/**
 * The server answered with a result code other than OK. resultCode is the code as the server
 * sent it (e.g. "120"), resultMsg its message, errorParams the extra values of the error
 * (e.g. "delay", "apps", "nickname", "url") and detail the message to show to the user.
 */
public class ApiFailException extends PPException {
	private static final long serialVersionUID = 1L;

	public final String resultCode;
	public final String resultMsg;
	public final Map<String, String> errorParams;
	private final String detail;

	public ApiFailException(String resultCode, String resultMsg, Map<String, String> errorParams, String detail) {
		super(resultMsg);
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
		this.errorParams = errorParams;
		this.detail = detail;
	}

	public ApiFailException(int resultCode, String resultMsg, Map<String, String> errorParams, String detail) {
		this(String.valueOf(resultCode), resultMsg, errorParams, detail);
	}

	public ApiFailException(int resultCode, String resultMsg) {
		this(String.valueOf(resultCode), resultMsg, null, null);
	}

	public String code() {
		return resultCode;
	}

	public Map<String, String> getErrorParams() {
		return errorParams;
	}

	/**
	 * The detail message, or the result message when the server sent no detail.
	 */
	public String getErrorMessageDetail() {
		return detail != null && detail.length() > 0 ? detail : resultMsg;
	}

	@Override
	public String toString() {
		return "ApiFailException [resultCode=" + resultCode + ", resultMsg=" + resultMsg + ", errorParams="
				+ errorParams + ", detail=" + detail + "]";
	}
}
