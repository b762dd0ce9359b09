package com.brareno.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.brareno.ui.R;
import com.brareno.ui.widget.PPCommonAdapter;

class PPLeaderBoardList$LeaderboardTag extends PPCommonAdapter.Tag {
    PPLeaderBoardList$LeaderboardTag(View convertView) {
        super(convertView);
        // The view is looked up once when the tag is built and reused for every row bound to this
        // view.
        imageViewDefault = ((ImageView) convertView.findViewById(R.id.pp_image_default));
    }

    public final ImageView imageViewDefault;
}
