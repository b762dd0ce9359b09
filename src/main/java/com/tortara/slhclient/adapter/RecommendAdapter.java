/*
 * Shows recommendation banners as cells of a staggered grid, below the banner-slider header and
 * above the help-link footer from BannerHeaderAdapter. The header and footer span all grid
 * columns, while each content cell takes one. Clicks on slider banners wait 500 ms before running
 * the banner's own action, and a flag drops further clicks until that action starts. Grid cells
 * get their data from setRecommendBanners, which is separate from the slider's setBanners.
 */
package com.tortara.slhclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortara.slhclient.R;
import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BannerHeaderAdapter {

    /**
     * Grid content, kept separate from the slider banners held by the pager adapter.
     */
    private final List<ComplicatedBanner> banners = new ArrayList<>();
    private static final String TAG = LogUtils.tagOf(RecommendAdapter.class);

    final StaggeredGridLayoutManager layoutManager;

    public RecommendAdapter(final Fragment fragment, StaggeredGridLayoutManager lm) {
        super(fragment, true);
        this.layoutManager = lm;
        addBannerActionListener(new BannerActionListener() {
            @Override
            public void onBannerAction(View view, ComplicatedBanner banner) {
                onBannerClicked(fragment, view, banner);
            }
        });
    }

    final void onBannerClicked(Fragment fragment, View view, ComplicatedBanner banner) {
        scheduleBannerAction(fragment, view, banner);
    }

    // ignores further clicks until the delayed action has run
    private void scheduleBannerAction(final Fragment fragment, View view, final ComplicatedBanner banner) {
        // Example: taps at 0 ms and 100 ms schedule one action. The second tap sees the flag false
        // and is dropped, and the flag reopens at 500 ms.
        if (canDispatch) {
            canDispatch = false;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runBannerAction(banner, fragment);

                }
            }, 500);
        }
    }

    private void runBannerAction(ComplicatedBanner banner, Fragment fragment) {
        // The flag reopens just before the action runs, about 500 ms after the click that closed
        // it.
        canDispatch = true;
        banner.doBannerAction(fragment.getActivity());
    }

    public void applyHeaderFullSpan(SparseViewHolder holder) {
        // The cast needs the RecyclerView to use a StaggeredGridLayoutManager; the params of any
        // other layout manager throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
        slp.setFullSpan(true);
    }

    public void bindItem(SparseViewHolder holder, int position) {
        StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
        slp.setFullSpan(false);
        loadImage(holder, R.id.iv_background, banners.get(position).getImgUrl());
    }

    public void applyFooterFullSpan(SparseViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
        slp.setFullSpan(true);
    }

    private void loadImage(SparseViewHolder holder, int id, String imgUrl) {
        ImageView ivBackground = (ImageView) holder.findView(id);
        if (ivBackground != null) {
            if (imgUrl != null) {
                // Glide caches the original download on disk and center-crops it; BoxImageListener
                // receives this adapter and the holder.
                Glide.with(holder.getItemView().getContext()).load(AppUtils.buildUrl(imgUrl))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .listener(new BoxImageListener(this, holder))
                    .into(ivBackground);
            }
        }
    }

    /**
     * Replaces the grid list; the caller notifies the view.
     */
    public void setRecommendBanners(List<ComplicatedBanner> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        LogUtils.logDebug(TAG, this.banners.size() + " items are set");
    }

    public ComplicatedBanner getBanner(int position) {
        return this.banners.get(position);
    }

    /**
     * True until a click schedules an action, then false until that action starts.
     */
    private boolean canDispatch = true;

    @Override
    public void bindContent(RecyclerView.ViewHolder holder, int position) {
        bindItem((SparseViewHolder) holder, position);
    }

    @Override
    public int getContentCount() {
        return banners.size();
    }

    @Override
    public RecyclerView.ViewHolder createContent(ViewGroup viewGroup, int position) {
        return createItemView(viewGroup, position);
    }

    @Override
    public void bindHeaderRow(RecyclerView.ViewHolder holder) {
        applyHeaderFullSpan((SparseViewHolder) holder);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        applyFooterFullSpan((SparseViewHolder) holder);
    }

    public SparseViewHolder createItemView(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.slh_item_recommend, viewGroup, false);
        return new SparseViewHolder(view);
    }
}
