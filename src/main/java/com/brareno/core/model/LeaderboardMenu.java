/*
 * Serializable leaderboard entry in a Menu hierarchy, describing one board by boardSrl along with
 * its order, parent id, leaf flag and status code; getTitle supplies the Menu title from menuName.
 */
package com.brareno.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 리더보드 메뉴
 * 
 *
 */
public class LeaderboardMenu extends Menu implements Serializable {

	private static final long serialVersionUID = 3326618709896794144L;

	private String menuName;
	
	private long menuId;
	
	private long appId;
	
	private int listOrder;
	
	private long boardSrl;

	private boolean useGeo;
	
	private Date crtDt;
	
	private Date updDt;

	private String statusCd;
	
	private long parentId;
	
	private boolean leaf;
	
	/**
	 * The JSON key "default" is a Java keyword, so Gson maps it onto isDefault through
	 * SerializedName.
	 */
	@SerializedName("default")
	private boolean isDefault;

	public String getMenuName() {
		return menuName;
	}

	public long getMenuId() {
		return menuId;
	}
	
	public long getAppId() {
		return appId;
	}

	public int getListOrder() {
		return listOrder;
	}

	public long getBoardSrl() {
		return boardSrl;
	}

	public boolean isUseGeo() {
		return useGeo;
	}
	
	public Date getCrtDt() {
		return crtDt;
	}

	public Date getUpdDt() {
		return updDt;
	}

	public String getStatusCd() {
		return statusCd;
	}

	public long getParentId() {
		return parentId;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public boolean isDefault() {
	    return isDefault;
    }

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Leaves out crtDt and updDt.
		return "LeaderboardMenu [menuName=" + menuName + ", menuId=" + menuId
				+ ", appId=" + appId + ", listOrder=" + listOrder
				+ ", boardSrl=" + boardSrl + ", useGeo=" + useGeo + ", leaf=" + leaf
				+ ", default=" + isDefault + ", parentId=" + parentId
				+ ", statusCd=" + statusCd + "]";
	}	

	/**
	 * Returns menuName, so getTitle and getMenuName always give the same value.
	 */
	@Override
	public String getTitle() {
		return menuName;
	}
}
