package com.brareno.core.model;

import java.io.Serializable;

/**
 * An area for regional leaderboards: a district and its county. districtSrl -100 is the current area, 0 the global one.
 */
public class District implements Serializable {
	private static final long serialVersionUID = 1L;

	private int districtSrl;
	private String districtName;
	private int countySrl;
	private String countyName;
	private boolean specialDistrict;

	public int getDistrictSrl() {
		return districtSrl;
	}

	public String getDistrictName() {
		return districtName;
	}

	public int getCountySrl() {
		return countySrl;
	}

	public String getCountyName() {
		return countyName;
	}

	public boolean isSpecialDistrict() {
		return specialDistrict;
	}

	public void setDistrictSrl(int districtSrl) {
		this.districtSrl = districtSrl;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
}
