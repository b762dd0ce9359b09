package com.brareno.core.model;

import java.util.Date;

/**
 * A friend of the member, with what the friend last did.
 */
public class Friend extends BasicMember {
	private String feeling;
	private String recentAppTitle;
	private YN newMsgYn;
	private Date lastMsgDt;
	private Date recentLoginDt;

	public String getFeeling() {
		return feeling;
	}

	public String getRecentAppTitle() {
		return recentAppTitle;
	}

	public YN getNewMsgYn() {
		return newMsgYn;
	}

	public Date getLastMsgDt() {
		return lastMsgDt;
	}

	public Date getRecentLoginDt() {
		return recentLoginDt;
	}

	/**
	 * member 검색 옵션
	 * 
	 *
	 */
	public enum SearchMembersOption {
		ALL ("all"),			//search with either email or nickname
		EMAIL ("email"),		//search with email
		NICKNAME ("nickname");	//search with nickname
	
		/**
		 * This lowercase value is separate from name(); for example, NICKNAME carries "nickname".
		 */
		public final String option;
	
		SearchMembersOption(String option) {
			this.option = option;
		}
	}
}
