package com.brareno.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;

/**
 * View holder stored on a row with setTag. Each recycled row looks up its child views only once,
 * instead of on every bind.
 */
class PPMessageMain$2$Tag {
    PPMessageMain$2$Tag(PPMessageMain$2 pp, View v) {
        adapter = pp;
        friendImageView = (ImageView) v.findViewById(R.id.pp_friend_image);
        imageView = (ImageView) v.findViewById(R.id.pp_image);
        textViewTop = (TextView) v.findViewById(R.id.pp_name);
        textViewBottom = (TextView) v.findViewById(R.id.pp_lastplayed);
        newImg = (ImageView) v.findViewById(R.id.pp_message_new);
    }

    final PPMessageMain$2 adapter;
    final ImageView friendImageView;
    final ImageView imageView;
    final TextView textViewTop;
    final TextView textViewBottom;
    final ImageView newImg;
}
