/*
 * Holds one recommended-game cell's icon and title views. They are looked up by id once, when the
 * cell is inflated, so each later bind sets them without searching the view tree again.
 */
package com.tortara.slhclient.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortara.slhclient.R;

public class GameViewHolder extends RecyclerView.ViewHolder {
    final RecommendGameAdapter adapter;
    ImageView icon;
    TextView title;

    public GameViewHolder(RecommendGameAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(R.id.iv_game_icon);
        title = (TextView) view.findViewById(R.id.tv_game_title);
    }
}
