/*
 * Forwards a tap on a recommended-game cell to RecommendGameAdapter.onGameClick, with the position
 * captured when the cell was bound. A rebound cell gets a new listener holding its new position.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class GameClickListener implements View.OnClickListener {

    private final RecommendGameAdapter adapter;
    private final int position;

    private GameClickListener(RecommendGameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(RecommendGameAdapter adapter, int position) {
        return new GameClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onGameClick(position, v);
    }

}
