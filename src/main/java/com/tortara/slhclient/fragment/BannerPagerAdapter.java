/*
 * Supplies the drawer's profile banners to a ViewPager. Each page is an ImageView filled by Glide
 * from the banner's image URL, and tapping it runs that banner's action with the drawer's
 * activity. The page count and every lookup read drawer.profileBanner live, so the pages follow
 * whatever list that field holds when the pager asks.
 */
package com.tortara.slhclient.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.util.AppUtils;

class BannerPagerAdapter extends PagerAdapter {

    final DrawerFragment drawer;
    Context context;

    public BannerPagerAdapter(DrawerFragment drawer, Context context) {
        this.drawer = drawer;
        this.context = context;
    }

    void onBannerClick(int position, View v) {
        drawer.profileBanner.getList().get(position).doBannerAction(drawer.getActivity());
    }

    @Override
    public int getCount() {
        // A null banner object or a null list both give zero pages, so the pager can be attached
        // before profileBanner is set.
        if (drawer.profileBanner != null && drawer.profileBanner.getList() != null) {
            return drawer.profileBanner.getList().size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the ImageView itself, because instantiateItem returns the view it
        // added.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The list is indexed without a bound check; position comes from the pager and stays below
        // getCount.
        Glide.with(drawer).load(AppUtils.buildUrl(drawer.profileBanner.getList().get(position).getImgUrl())).into(view);
        container.addView(view);

        // Each page gets its own listener that captures its position, so a tap maps back to the
        // same list entry.
        view.setOnClickListener(BannerClickListener.create(this, position));

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

}
