/*
 * Backs the drawer's push ViewPager with one page per entry in pushMessages, and a null array
 * gives zero pages. Each page is inflated from the push slider layout, filled by updatePushLayout
 * and tagged with push_vp_tag plus its position. PushPageChangeListener and PushSliderDataObserver
 * use that tag to find the page later.
 */
package com.tortara.slhclient.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortara.slhclient.R;

class PushSliderPagerAdapter extends PagerAdapter {

    final DrawerFragment drawer;
    Context context;

    public PushSliderPagerAdapter(DrawerFragment drawer, Context context) {
        this.drawer = drawer;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (drawer.pushMessages == null) {
            return 0;
        } else {
            return drawer.pushMessages.length();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the view itself, because instantiateItem returns the view it added.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with a null parent, so the view has no layout params of its own; the centered
        // WRAP_CONTENT params are supplied when it is added.
        View v = LayoutInflater.from(context).inflate(R.layout.slh_push_slider, null);
        drawer.updatePushLayout(v, position);
        // For example, position 2 gets the tag push_vp_tag2, which is the string the listener and
        // the observer build to look the page up.
        v.setTag("push_vp_tag" + position);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container.addView(v, lp);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

}
