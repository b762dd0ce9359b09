package com.brareno.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 리더보드 모델 입니다.
 */
public class Leaderboard {

	/**
	 * 리더보드 이름 입니다.
	 */
	private String name;

	/**
	 * 기본 리더보드 여부 입니다.
	 */
	@SerializedName("default")
	private boolean isDefault;

	/**
	 * 리더보드 이미지 URL 입니다.
	 */
	private String imgUrl;

	/**
	 * 리더보드 일련번호 입니다.
	 */
	private long boardSrl;

	/**
	 * 리더보드 이벤트 목록 입니다.
	 */
	private List<ScoreBoardEvent> events;

	/**
	 * 지역 사용 리더보드 여부 입니다.
	 */
	private YN useGeoYn = YN.N;

	/**
	 * 진행중인 이벤트를 반환합니다.
	 */
	public ScoreBoardEvent getActiveEvent() {
		// Returns the first event in list order whose name is non-empty. Returns null when events
		// is null, empty, or has no named event.
		if (this.events != null) {
			for (ScoreBoardEvent event : this.events) {
				if (event.getEventName() != null && event.getEventName().length() > 0) {
					return event;
				}
			}
		}
		return null;
	}
	
	private List<FamilyBoard> families;
	
	

	/**
	 * 리더보드 일련번호 입니다.
	 */
	public long getBoardSrl() {
		return boardSrl;
	}
	
	/**
	 * Returns the held list itself, so changes the caller makes to it are seen by this object.
	 */
	public List<ScoreBoardEvent> getEvents() {
		return this.events;
	}
	
	public List<FamilyBoard> getFamilies() {
		return families;
	}

	/**
	 * 리더보드 이미지 URL 입니다.
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * 리더보드 이름 입니다.
	 */
	public String getName() {
		return name;
	}

	/**
	 * 지역 사용 리더보드 여부 입니다.
	 */
	public YN getUseGeoYn() {
		// Starts as N through the field initializer rather than null.
		return this.useGeoYn;
	}

	/**
	 * 기본 리더보드 여부 입니다.
	 */
	public boolean isDefault() {
		return this.isDefault;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Leaderboard [name=" + name + ", isDefault=" + isDefault
				+ ", imgUrl=" + imgUrl + ", boardSrl=" + boardSrl + ", events="
				+ events + ", useGeoYn=" + useGeoYn
				+ ", families=" + families + "]";
	}

	/**
	 * Static, so it can be created without an enclosing Leaderboard instance.
	 */
	public static class FamilyBoard {
		private long boardSrl;
		private String boardName;
		
		public String getBoardName() {
			return boardName;
		}
		
		public long getBoardSrl() {
			return boardSrl;
		}
	}
}
