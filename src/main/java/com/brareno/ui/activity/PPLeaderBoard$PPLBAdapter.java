/*
 * Binds leaderboard rows. The constructor resolves the colours and two rank text sizes once.
 * setItemContent fills each recycled row view through a cached tag holder, shows the user's own
 * row in the highlight colour, sizes the rank by its digit count and picks the friend badge.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;

import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPCommonBaseAdapter;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPImageCallback;

class PPLeaderBoard$PPLBAdapter extends PPCommonBaseAdapter<PPLeaderBoard$PPLB> {
    int myRankColor;
    int over100TextSize;
    int defaultTextColor;
    int defaultTextSize;

    public PPLeaderBoard$PPLBAdapter(Context context) {
        super(context, R.layout.pp_row_leaderboard);

        myRankColor = getContext().getResources().getColor(R.color.pp_text_red);
        defaultTextColor = getContext().getResources().getColor(R.color.pp_text_default);
        // Below 300 dpi the dimension resources are used as they are. At 300 dpi or more both
        // sizes are scaled, e.g. a 40 px dimension becomes (int)(40*75/100f) = 30 px.
        if (300 > getContext().getResources().getDisplayMetrics().densityDpi) {
            over100TextSize = getContext().getResources().getDimensionPixelSize(R.dimen.pp_lb_score_text_over_100);
            defaultTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.pp_lb_score_text_under_100);
        } else {
            // reduce to 75% of original value on high density screens
            int ratio = 75;
            over100TextSize = (int) (((float) getContext().getResources().getDimensionPixelSize(R.dimen.pp_lb_score_text_over_100)) * ((float) ratio) / 100f);
            defaultTextSize = (int) (((float) getContext().getResources().getDimensionPixelSize(R.dimen.pp_lb_score_text_under_100)) * ((float) ratio) / 100f);
        }
    }

    @Override
    protected void setItemContent(int position, View convertView, PPLeaderBoard$PPLB item) {
        // View holder cached on the row view, so the five findViewById lookups run only the first
        // time a recycled view is bound.
        PPLeaderBoard$PPLBTag t = (PPLeaderBoard$PPLBTag) convertView.getTag();
        if (t == null) {
            t = new PPLeaderBoard$PPLBTag(convertView);
            convertView.setTag(t);
        }
        long rank = item.getRanking();
        int color;
        // The same colour goes to name, point and rank, so the user's own row is highlighted as a
        // whole.
        if (item.isMe()) {
            color = myRankColor;
        } else {
            color = defaultTextColor;
        }

        t.name.setText((item.getTopString()));
        t.name.setTextColor(color);
        t.point.setTextColor(color);
        t.point.setText(item.getBottomString(getContext()));
        // Ranks of three or more digits use the separate over-100 size, e.g. rank 99 uses
        // defaultTextSize and rank 100 uses over100TextSize.
        if (rank >= 100) {
            t.ranking.setTextSize(TypedValue.COMPLEX_UNIT_PX, over100TextSize);
        } else {
            t.ranking.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        }
        t.ranking.setTextColor(color);

        Utility.applyFormatArg(t.ranking, rank);

        PPImage ppImage = item.getIcon();
        t.imageView.setBackgroundDrawable(ppImage.getIcon(new PPImageCallback() {
            @Override
            public void onImageLoaded(BitmapDrawable b) {
                // An icon finishing its load rebinds the list so the row shows it.
                notifyDataSetChanged();
            }
        }));

        // Badge precedence: an accepted friend wins over a pending request. Every other row gets
        // the plain background, so a recycled view loses any badge from an earlier row.
        if (item.isFriend()) {
            t.friendImageView.setImageResource(R.drawable.pp_list_row_friend_offline);
        } else if (item.isFriendRequested()) {
            t.friendImageView.setImageResource(R.drawable.pp_list_row_friend_request);
        } else {
            t.friendImageView.setImageResource(R.drawable.pp_list_row_friend_bg);
        }

    }

}
