/*
 * Pager adapter that shows each banner as an ImageView page loaded by Glide and passes page clicks
 * on to registered listeners. Each page view is also the key object the pager tracks, matched by
 * identity. setBanners only replaces the list; the caller must call notifyDataSetChanged, as
 * BannerHeaderAdapter does.
 */
package com.tortara.slhclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private final List<ComplicatedBanner> banners = new ArrayList<>();
    private final List<BannerActionListener> listeners = new ArrayList<>();
    private final Fragment fragment;
    private final boolean interactive;

    public BannerPagerAdapter(Fragment fragment, boolean interactive) {
        this.fragment = fragment;
        this.interactive = interactive;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        ImageView imageView = new ImageView(fragment.getActivity());
        Glide.with(this.fragment).load(AppUtils.buildUrl(banners.get(position).getImgUrl())).into(imageView);
        viewGroup.addView(imageView);
        // A non-interactive pager still gets a click listener, but dispatchBannerAction ignores
        // the click, and the click sound is turned off.
        if (!interactive) {
            imageView.setSoundEffectsEnabled(false);
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is fixed when the page is created, and the banner is looked up at
                // click time.
                onItemClicked(position, view);
            }
        });
        return imageView;
    }

    private void onItemClicked(int position, View view) {
        dispatchBannerAction(view, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object o) {
        viewGroup.removeView((View)o);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * Listeners run in the order they were added, each with the same view and banner.
     */
    private void dispatchBannerAction(View view, int position) {
        if (interactive) {
            ComplicatedBanner banner = banners.get(position);
            for (BannerActionListener l: listeners) {
                l.onBannerAction(view, banner);
            }
        }
    }

    public void addListener(BannerActionListener listener) {
        listeners.add(listener);
    }

    public void setBanners(List<ComplicatedBanner> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
    }
}
