/*
 * Describes a member's optional profile: gender, age group, preferred genre, and creation and
 * update dates, with nested enums for gender and genre. It is Serializable and exposes its fields
 * only through getters.
 */
package com.brareno.core.internal.model;

import java.io.Serializable;
import java.util.Date;

public class OptionProfile implements Serializable {
	private static final long serialVersionUID = -8958482612617423960L;

	/**
	 * 남성/여성
	 */
	public static enum Gender {
		M, F
	}

	/**
	 * 선호하는 게임 장르
	 */
	public static enum PreferredGenre {
		/**
		 * Each genre constant carries a Korean display label, passed through the private
		 * constructor into the public prefferedGenre field.
		 */
		Action("액션"), Puzzle("퍼즐"), RPG("RPG(롤플레잉)"), SNG("SNG(소셜네트워크게임)"), Music("리듬액션(음악)"), Strategy("전략게임"), Sports(
				"스포츠게임"), Board("보드"), Card("카드(고스톱 포커)");

		public String prefferedGenre;

		private PreferredGenre(String prefferedGenre) {
			this.prefferedGenre = prefferedGenre;
		}
	}

	private long memberId;
	private Gender gender;
	private int ageGroup;
	/**
	 * Stored as a String rather than a PreferredGenre, so nothing here checks it against the enum.
	 */
	private String preferredGenre;
	private Date crtDt;
	private Date updDt;

	public int getAgeGroup() {
		return ageGroup;
	}

	public Date getCrtDt() {
		return crtDt;
	}

	public Gender getGender() {
		return gender;
	}

	public long getMemberId() {
		return memberId;
	}

	public String getPreferredGenre() {
		return preferredGenre;
	}

	public Date getUpdDt() {
		return updDt;
	}

	@Override
	public String toString() {
		return "OptionProfile [memberId=" + memberId + ", gender=" + gender + ", ageGroup=" + ageGroup
				+ ", preferredGenre=" + preferredGenre + ", crtDt=" + crtDt + ", updDt=" + updDt + "]";
	}
}
