/*
 * Compares the member with one friend: each side's id, nickname, profile image URL, rank and
 * score, plus one shared list of achievements that marks which side has done each.
 * getCompareResult orders the pair by rank first and breaks ties with achievement points, which
 * getMyAchvPoint and getFrndAchvPoint sum from that same list. The nested AchievementCompare adds
 * the friend's unlock and done flags to the inherited achievement data.
 */
package com.brareno.core.internal.model;

import com.brareno.core.model.Achievement;
import com.brareno.core.model.YN;

import java.util.List;

public class FriendCompare {

	private long friendId;
	private String friendNickname;
	private String friendProfileImgUrl;
	private long memberId;
	private String memberNickname;
	private String memberProfileImgUrl;
	private List<AchievementCompare> achvs;

	private int friendRank = 0;
	private long myScore = 0;
	private int myRank = 0;
	private int rankTotal = 0;
	private long friendScore = 0;

	/**
	 * Positive means the member is ahead. With different ranks, a member rank of 0 gives -1, a
	 * friend rank of 0 gives 1, and otherwise it is friendRank - myRank, so myRank 3 and
	 * friendRank 7 give 4. With equal ranks, including both 0, it returns the member's points
	 * minus the friend's, so 30 and 20 give 10, or 0 when achvs is null.
	 */
	public int getCompareResult() {
		if (myRank == friendRank) {
			return achvs == null ? 0 : getMyAchvPoint() - getFrndAchvPoint();
		} else {
			return myRank == 0 ? -1 : friendRank == 0 ? 1 : friendRank - myRank;
		}
	}

	public List<AchievementCompare> getAchvs() {
		return achvs;
	}

	public long getFriendId() {
		return friendId;
	}

	public String getFriendNickname() {
		return friendNickname;
	}

	public String getFriendProfileImgUrl() {
		return friendProfileImgUrl;
	}

	public int getFriendRank() {
		return friendRank;
	}

	public long getFriendScore() {
		return friendScore;
	}

	/**
	 * Sums getPoint() over entries whose friendDoneYn is Y, reading the package-visible field
	 * directly; a null list gives 0.
	 */
	public int getFrndAchvPoint() {
		int myAchvPoint = 0;
		if (achvs != null) {
			for (AchievementCompare ac : achvs) {
				myAchvPoint = ac.friendDoneYn == YN.Y ? myAchvPoint + ac.getPoint() : myAchvPoint;
			}
		}
		return myAchvPoint;
	}

	public long getMemberId() {
		return memberId;
	}

	public String getMemberNickname() {
		return memberNickname;
	}

	public String getMemberProfileImgUrl() {
		return memberProfileImgUrl;
	}

	public int getMyAchvPoint() {
		int myAchvPoint = 0;
		if (achvs != null) {
			for (AchievementCompare ac : achvs) {
				myAchvPoint = ac.getDoneYn() == YN.Y ? myAchvPoint + ac.getPoint() : myAchvPoint;
			}
		}
		return myAchvPoint;
	}

	public int getMyRank() {
		return myRank;
	}

	public long getMyScore() {
		return myScore;
	}

	public int getRankTotal() {
		return rankTotal;
	}

	@Override
	public String toString() {
		return "FriendCompare [memberId=" + memberId + ", memberProfileImgUrl=" + memberProfileImgUrl + ", friendRank="
				+ friendRank + ", myScore=" + myScore + ", myRank=" + myRank + ", friendProfileImgUrl="
				+ friendProfileImgUrl + ", friendNickname=" + friendNickname + ", friendId=" + friendId
				+ ", memberNickname=" + memberNickname + ", achvs=" + achvs + ", rankTotal=" + rankTotal
				+ ", friendScore=" + friendScore + "]";
	}

	public static class AchievementCompare extends Achievement {

		private static final long serialVersionUID = 2747682475761816267L;
		private YN friendUnlockYn;
		YN friendDoneYn;

		public YN getFriendDoneYn() {
			return friendDoneYn;
		}

		public YN getFriendUnlockYn() {
			return friendUnlockYn;
		}

		public void setFriendDoneYn(YN friendDoneYn) {
			this.friendDoneYn = friendDoneYn;
		}

		public void setFriendUnlockYn(YN friendUnlockYn) {
			this.friendUnlockYn = friendUnlockYn;
		}

	}
}
