/*
 * Holds the five child views of a leaderboard row. They are looked up once when the adapter first
 * binds a row view and then reused through the view's tag.
 */
package com.brareno.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;

class PPLeaderBoard$PPLBTag {
    final ImageView imageView, friendImageView;
    final TextView name, point, ranking;

    PPLeaderBoard$PPLBTag(View v) {
        friendImageView = (ImageView) v.findViewById(R.id.pp_friend_image);
        imageView = (ImageView) v.findViewById(R.id.pp_image);
        name = (TextView) v.findViewById(R.id.pp_name);
        point = (TextView) v.findViewById(R.id.pp_point);
        ranking = (TextView) v.findViewById(R.id.pp_ranking);
    }
}
