/*
 * When the drawer's push ViewPager settles on a page, this listener reads that page's JSON message
 * and shows or hides the page's new-item badge from its read flag. It then records the position as
 * read in the local store. Page views are found by the tag push_vp_tag plus the position, which
 * PushSliderPagerAdapter sets.
 */
package com.tortara.slhclient.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.PushType;

import org.json.JSONException;
import org.json.JSONObject;

class PushPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final DrawerFragment drawer;

    PushPageChangeListener(DrawerFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            LogUtils.logDebug("onPageSelected.. : " + position);
            JSONObject obj = drawer.pushMessages.getJSONObject(position);

            // The page view may not exist yet; without it the method returns before marking
            // anything read.
            View child = drawer.pushPager.findViewWithTag("push_vp_tag" + position);
            if (child == null) {
                LogUtils.logWarning("cannot find child on PushViewPager");
                return;
            }

            ImageView indicator = (ImageView) child.findViewById(R.id.img_push_slider_new);
            // The badge reflects the read flag from before this visit: an unread message shows the
            // badge now, even though setAsRead runs right after.
            boolean isRead = obj.getBoolean("read");
            indicator.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);

            drawer.localStore.setAsRead(PushType.EVENT, position);

        } catch (JSONException je) {
            // A position past the array's end or a missing read key throws JSONException; it is
            // logged, and the page is not marked read.
            LogUtils.logError("failed to do page select's additional job:" + je.getStackTrace());
        }
    }

}
