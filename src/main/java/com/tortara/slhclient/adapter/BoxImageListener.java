/*
 * Glide listener for the image of a recommendation list item. When the image is ready it asks the
 * adapter's layout manager to redo span assignments, then gives the holder's la_container frame
 * the box background and the same padding on all four sides. Load failures are left to Glide's
 * default handling.
 */
package com.tortara.slhclient.adapter;

import android.widget.FrameLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tortara.slhclient.R;

/**
 * 상품목록의 이미지 로딩 콜백. 이미지 로딩후 박스모양의 배경이미지와 패딩을 설정해준다.
 */
class BoxImageListener implements RequestListener<String, GlideDrawable>
{
    /**
     * Adapter whose layoutManager is refreshed each time an image arrives.
     */
    final RecommendAdapter owner;
    final SparseViewHolder holder;

    BoxImageListener(final RecommendAdapter owner, final SparseViewHolder holder)
    {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public boolean onException(Exception e, String model,
            Target<GlideDrawable> target,
            boolean isFirstResource)
    {
        // Returning false lets Glide handle the failure itself.
        return false;
    }


    @Override
    public boolean onResourceReady(GlideDrawable resource,
            String model, Target<GlideDrawable> target,
            boolean isFromMemoryCache, boolean isFirstResource)
    {
        // The loaded image can change the item's size, so span positions are recomputed.
        owner.layoutManager.invalidateSpanAssignments();

        float paddingMargin = holder.getItemView().getResources()
                .getDimension(R.dimen.slh_shadow_box_padding);
        // The dimension is truncated to whole pixels, e.g. 6.75 becomes 6.
        int tmpMargin = (int) holder.itemView.getResources().getDimension(R.dimen.slh_shadow_box_padding);
        FrameLayout container = (FrameLayout) holder.itemView.findViewById(R.id.la_container);
        container.setBackgroundResource(R.drawable.slh_box);
        container.setPadding(tmpMargin, tmpMargin, tmpMargin, tmpMargin);
        // False lets Glide still put the image into the target.
        return false;
    }
}
