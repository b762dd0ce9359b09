package com.brareno.ui.activity;

import com.brareno.core.model.FriendRequest;

import java.util.HashMap;
import java.util.Map;

/** The last answered friend request per member, kept while the process lives. */
final class PPFriendRequest {
	private static final Map<Long, FriendRequest.Status> changes = new HashMap<Long, FriendRequest.Status>();

	static synchronized void change(FriendRequest req) {
		changes.put(req.getMemberId(), req.getStatus());
	}
}
