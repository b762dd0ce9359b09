package com.brareno.core.model;

/**
 * member 검색 옵션
 * 
 *
 */
public enum Friend$SearchMembersOption {
	ALL ("all"),			//search with either email or nickname
	EMAIL ("email"),		//search with email
	NICKNAME ("nickname");	//search with nickname
	
	/**
	 * This lowercase value is separate from name(); for example, NICKNAME carries "nickname".
	 */
	public final String option;
	
	Friend$SearchMembersOption(String option) {
		this.option = option;
	}
}
