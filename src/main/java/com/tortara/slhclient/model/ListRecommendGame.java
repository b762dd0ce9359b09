/*
 * Wraps a list of RecommendGame entries that starts empty, so getGames returns a non-null list
 * unless setGames is given null.
 */
package com.tortara.slhclient.model;

import com.tortara.slhclient.model.item.RecommendGame;

import java.util.ArrayList;
import java.util.List;

public class ListRecommendGame {
	List<RecommendGame> games  = new ArrayList<>();

	public List<RecommendGame> getGames() {
		return this.games;
	}

	public void setGames(final List<RecommendGame> games) {
		this.games = games;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.ListRecommendGame(games=" + this.getGames() + ")";
	}
}
