/*
 * Supplies the three main tabs to a ViewPager and tracks the selected one, so the other tabs'
 * lists can be kept in step with a scroll position shared on MainActivity through scrollRange and
 * scrollOffset. getItem creates each page on demand, and later lookups find it by the tag
 * FragmentPagerAdapter gives it, built from R.id.view_pager and the position, so a lookup returns
 * null until the pager has created that page. currentPosition changes only in onPageSelected, so
 * the adapter must also be registered as the pager's page listener. scrollOtherTabs,
 * hasTabBeyondRange and setRefreshEnabled skip tabs that do not exist yet.
 */
package com.tortara.slhclient.Activity;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tortara.slhclient.R;
import com.tortara.slhclient.fragment.AccumulationFragment;
import com.tortara.slhclient.fragment.ExchangeListFragment;
import com.tortara.slhclient.fragment.RecommendListFragment;
import com.tortara.slhclient.fragment.SwipeListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Fixed at 3 in the constructor; getCount returns it, and titles and tabViews are sized to
     * match.
     */
    final int tabCount;
    /**
     * Tab captions indexed by position; getPageTitle indexes directly, so only positions 0 to 2
     * are valid.
     */
    private String[] titles;
    /**
     * Index of the selected page; starts at 0 and is updated only in onPageSelected.
     */
    private int currentPosition;
    /**
     * Tab label views built lazily by getTabView, one slot per tab, and reused on later calls.
     */
    private TextView[] tabViews;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.tabCount = 3;
        this.titles = new String[]{"피망추천", "포인트적립", "포인트교환"};
        this.tabViews = new TextView[this.tabCount];
        this.currentPosition = 0;
    }

    static SwipeListFragment toSwipeListFragment(Fragment fragment) {
        return asSwipeList(fragment);
    }

    /**
     * Static bridge used by TabIndexPredicate, which holds the adapter and calls through here.
     */
    static boolean isBeyondScrollRange(MainPagerAdapter adapter, Integer index) {
        return adapter.isBeyondRange(index);
    }

    static boolean isTabPresent(SwipeListFragment fragment) {
        return isNotNull(fragment);
    }

    private static SwipeListFragment asSwipeList(android.support.v4.app.Fragment fragment) {
        return SwipeListFragment.class.cast(fragment);
    }

    private static boolean isNotNull(SwipeListFragment fragment) {
        return fragment != null ? true : false;
    }

    /**
     * At or past MainActivity.scrollRange counts as beyond: with scrollRange 300, 300 and 450
     * return true and 299 returns false.
     */
    private boolean isBeyondRange(Integer index) {
        return index.intValue() >= activity.scrollRange;
    }
    
    /**
     * Owning activity; supplies the fragment manager for tag lookups and the shared scrollRange
     * and scrollOffset values.
     */
    final MainActivity activity;
    
    /**
     * FragmentPagerAdapter calls this only when no fragment with the position's tag exists; 0
     * builds a RecommendListFragment, 1 an AccumulationFragment, and any other position an
     * ExchangeListFragment, each given its own position.
     */
    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        SwipeListFragment fragment;
        switch (position) {
            case 0: {
                fragment = RecommendListFragment.newInstance(position);
                break;
            }
            case 1: {
                fragment = AccumulationFragment.newInstance(position);
                break;
            }
            default: {
                fragment = ExchangeListFragment.newInstance(position);
                break;
            }
        }
        return fragment;
    }

    /**
     * Shifts every created tab except the selected one by a full scrollRange, negative when isUp
     * is true. With scrollRange 200 and tab 1 selected, tabs 0 and 2 each get scrollBy(-200) for
     * isUp and scrollBy(200) otherwise.
     */
    public void scrollOtherTabs(boolean isUp) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (this.currentPosition == i)
                continue;
            // The cast holds because getItem only ever returns SwipeListFragment subclasses.
            SwipeListFragment f = (SwipeListFragment) this.findFragment(i);
            if (f == null)
                continue;
            if (isUp) {
                f.scrollBy(-activity.scrollRange);
                continue;
            }
            f.scrollBy(activity.scrollRange);
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    /**
     * Streams positions 0 to 2: look up each fragment, cast it, drop the ones not created, read
     * each scrollable range, and stop at the first one that reaches scrollRange. With no tab
     * created yet the stream is empty and anyMatch returns false.
     */
    public boolean hasTabBeyondRange() {

        boolean result = java8.util.stream.IntStreams.range(0, getCount())
                .mapToObj(FragmentAtIndexFunc.create(this))
                .map(FragmentCastFunc.getInstance())
                .filter(TabFragmentPredicate.getInstance())
                .map(FragmentResultFunc.getInstance())
                .anyMatch(TabIndexPredicate.create(this));

        return result;
    }

    /**
     * Applies the pull-to-refresh switch to every tab fragment created so far.
     */
    public void setRefreshEnabled(boolean enabled) {
        for (int i = 0; i < getCount(); i++) {
            SwipeListFragment fragment = (SwipeListFragment) findFragment(i);
            if (fragment != null) {
                fragment.setRefreshEnabled(enabled);
            }
        }
    }

    /**
     * Same tag lookup as findFragment but for currentPosition, guarded to 0 to tabCount-1; out of
     * that range, or before the page exists, it returns null.
     */
    Fragment getCurrentFragment() {
        String tag;
        if (this.currentPosition >= 0 && this.currentPosition < this.getCount()) {
            tag = "android:switcher:" + R.id.view_pager + ":" + this.currentPosition;
            return activity.getSupportFragmentManager().findFragmentByTag(tag);
        }

        return null;
    }

    /**
     * Builds a tab's label once and caches it in tabViews, so later calls for the same position
     * return the same TextView.
     */
    public View getTabView(int position) {
        if (this.tabViews[position] == null) {

            TextView tv = new android.support.v7.widget.AppCompatTextView(activity);
            // Reads the tab text appearance from the design library's TabLayout style so the label
            // matches standard tabs, falling back to TextAppearance_Design_Tab when the attribute
            // is absent.
            TypedArray a = activity.obtainStyledAttributes(null, android.support.design.R.styleable.TabLayout, 0,
                    R.style.Widget_Design_TabLayout);
            tv.setTextAppearance(activity, a.getResourceId(android.support.design.R.styleable.TabLayout_tabTextAppearance, R.style.TextAppearance_Design_Tab));
            // The TypedArray must be recycled after its last read.
            a.recycle();
            // These calls come after setTextAppearance, so the explicit color, bold style and 17dp
            // size override what the appearance set.
            tv.setTextColor(activity.getResources().getColor(R.color.slh_text_tabbar_common));
            tv.setTypeface(null, Typeface.BOLD);
            tv.setMaxLines(2);
            tv.setEllipsize(TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            tv.setVisibility(View.VISIBLE);
            tv.setText(this.getPageTitle(position));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            this.tabViews[position] = tv;
        }
        return this.tabViews[position];
    }
    

    /**
     * Rebuilds the tag FragmentPagerAdapter gives each page, android:switcher:<pager
     * id>:<position>, which only matches while the pager's id is R.id.view_pager; returns null for
     * pages not yet created.
     */
    Fragment findFragment(int position) {
        String tag = "android:switcher:" + R.id.view_pager + ":" + position;
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Records the selected page, then, if its list is scrolled further than the shared offset,
     * scrolls it by the difference. Example: getScrollOffset -250 gives -ry 250; with scrollOffset
     * 100, 250 > 100, so scrollBy(250 - 100) = scrollBy(150).
     */
    @Override
    public void onPageSelected(int position) {
        // Must be set before getCurrentFragment, which looks the page up by currentPosition.
        this.currentPosition = position;
        SwipeListFragment fragment = (SwipeListFragment) this.getCurrentFragment();
        if (fragment != null) {
            int ry = fragment.getScrollOffset();
            if (-ry > activity.scrollOffset) {
                fragment.scrollBy(-ry - activity.scrollOffset);
            }
        }
    }
    
}
