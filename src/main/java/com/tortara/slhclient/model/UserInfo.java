/*
 * Holds a user's usn and point value as longs, both 0 until set, printed together by toString.
 */
package com.tortara.slhclient.model;

public class UserInfo {
	long usn;
	long point;
	public long getPoint() {
		return point;
	}
	public long getUsn() {
		return usn;
	}
	public void setPoint(final long point) {
		this.point = point;
	}
	public void setUsn(final long usn) {
		this.usn = usn;
	}
	@Override
	public String toString() {
		return "com.tortara.slhclient.model.UserInfo(usn=" + this.getUsn() + ", point=" + this.getPoint() + ")";
	}

}
