/*
 * Describes an API error as a numeric code, a code string and display text, and defines the known
 * code values as static ints; ApiFailException carries one, and Resp reports an error whenever one
 * is present.
 */
package com.tortara.slhclient.model;

public class Error {
	public static int SUCCESS = 0 ;
	public static int NO_AUTH = 1 ;
	public static int EXCHANGE_EXPIRED = 2 ;
	public static int EXCHANGE_NOT_ENOUGH_POINT = 3 ;
	public static int EXCHANGE_OVER_A_USER_COUNT = 4 ;
	public static int EXCHANGE_OVER_ALL_USER_COUNT = 5 ;
	public static int PROMOTION_EXPIRED = 6 ;
	public static int PROMOTION_NOT_ENOUGH_POINT = 7;
	public static int PROMOTION_OVER_A_USER_COUNT = 8;
	public static int PROMOTION_OVER_ALL_USER_COUNT = 9;
	/**
	 * The values skip 10 after the nine codes above, and 100 to 102 form a separate group.
	 */
	public static int  kServiceCheck = 11;

	public static int  INTERNAL = 100 ;
	public static int  INTERNAL_PARAM = 101;
	public static int  INTERNAL_DB_DATA = 102;
	/**
	 * Defaults to 0, which equals SUCCESS, when never set.
	 */
	private int error_code;
	private String error_string;
	private String display_text;

	public String getDisplay_text() {
		return display_text;
	}

	public int getError_code() {
		return error_code;
	}

	public String getError_string() {
		return error_string;
	}

	public void setDisplay_text(final String display_text) {
		this.display_text = display_text;
	}

	public void setError_code(final int error_code) {
		this.error_code = error_code;
	}

	public void setError_string(final String error_string) {
		this.error_string = error_string;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.Error(error_code=" + this.getError_code() + ", error_string=" + this.getError_string() + ", display_text=" + this.getDisplay_text() + ")";
	}
}
