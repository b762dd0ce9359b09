package com.brareno.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The member's identity-check state: the platform ids already tied to the member's verified
 * identity (pmangidList), whether their number reached the limit (pmangidLimit, limitCount), the
 * token that continues the check, and whether adult verification is still needed.
 */
public class AuthInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String token;
	private ArrayList<String> pmangidList;
	private boolean pmangidLimit;
	private int limitCount;
	private boolean requireAdultAuth;

	public String token() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ArrayList<String> getPmangidList() {
		return pmangidList;
	}

	public void setPmangidList(ArrayList<String> pmangidList) {
		this.pmangidList = pmangidList;
	}

	/**
	 * The ids joined by ","; "" when there are none.
	 */
	public String getPmangidListStr() {
		StringBuilder builder = new StringBuilder();
		if (pmangidList != null) {
			for (String id : pmangidList) {
				if (builder.length() > 0) {
					builder.append(',');
				}
				builder.append(id);
			}
		}
		return builder.toString();
	}

	public boolean getPmangidLimit() {
		return pmangidLimit;
	}

	public void setPmangidLimit(boolean pmangidLimit) {
		this.pmangidLimit = pmangidLimit;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public boolean getRequireAdultAuth() {
		return requireAdultAuth;
	}
}
