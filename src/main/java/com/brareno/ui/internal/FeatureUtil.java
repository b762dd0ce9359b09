package com.brareno.ui.internal;

import com.brareno.core.ApiCallback;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.BasicMember;

/** Member features started from list rows. */
public class FeatureUtil {

	/** A friend request to one member; its outcome goes to the callback only, nothing follows. */
	public static FriendRequestSender requestFrndNonContinue(ApiCallback<Boolean> callback) {
		return new FriendRequestSender(callback);
	}

	public static class FriendRequestSender {
		private final ApiCallback<Boolean> callback;
		private BasicMember member;

		FriendRequestSender(ApiCallback<Boolean> callback) {
			this.callback = callback;
		}

		public FriendRequestSender wrapParam(BasicMember member) {
			this.member = member;
			return this;
		}

		public void start() {
			PPCore.getInstance().updateFriendStatus(callback, null, member.getNickname(),
					String.valueOf(member.getMemberId()), member.getProfileImgUrl(), "REQUEST");
		}
	}
}
