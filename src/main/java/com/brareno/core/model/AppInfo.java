package com.brareno.core.model;

/**
 * What an app offers: achievements and leaderboards.
 */
public class AppInfo {
	protected YN achievementYn;
	protected YN leaderboardYn;

	public YN getUseAchievement() {
		return achievementYn;
	}

	public YN getUseLeaderboard() {
		return leaderboardYn;
	}
}
