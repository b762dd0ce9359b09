/*
 * Shows notices as a list of collapsible rows in which only the most recently opened notice stays
 * expanded. The list height is set by hand so that it holds every row, and a ScrollView is
 * scrolled to keep an opened row in view. init builds the adapter, attaches a height observer and
 * requests the first page. setNoticeList replaces the rows and installs MoreNoticesListener, whose
 * callbacks append later pages. Binding an open row measures its description after layout and
 * stores that height for modifyListviewHeight. Row backgrounds are rounded by the row's position,
 * using drawables built once per BgType.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.Notice;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.OnMoreListener;
import com.brareno.ui.widget.PPCommonBaseAdapter;
import com.brareno.ui.widget.PPCommonBaseItem;
import com.brareno.ui.widget.PPListAdapter;
import com.brareno.ui.widget.image.PPImage;

import java.util.HashMap;
import java.util.List;

public class PPNoticeList extends PPTitleActivity {

    ListView noticeList;
    NoticeAdapter noticeAdapter;
    ScrollView scrollView;
    LinearLayout linearlayout;
    /**
     * Notice row clicked last; a click on another row folds this one.
     */
    PPNoticeItem oldP = null;
    /**
     * Measured height in pixels of the open description, added to the list height; it is reset to
     * 0 when the same row is clicked again.
     */
    int expandedViewHeight = 0;
    /**
     * Description view of the row most recently bound as open; the posted runnable measures it.
     */
    View expendedView = null;
    PPNoticeItem expandedNoticeItem = null;

    @Override
    int getContentId() {
        return R.layout.pp_noticelist;
    }

    @Override
    void init() {
        setTitle(getString(R.string.pp_notifications));
        noticeList = (ListView) findViewById(R.id.pp_main_game_notification_listview);
        noticeAdapter = new NoticeAdapter(this, this);
        noticeList.setAdapter(noticeAdapter);

        noticeAdapter.registerDataSetObserver(new ListHeightObserver(this));

        noticeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        scrollView = (ScrollView) findViewById(R.id.pp_loaded);
        linearlayout = (LinearLayout) findViewById(R.id.pp_title_screen_content);
        reloadData();
    }

    /**
     * Sizes the list to hold every row: row height times count, plus one divider per row, plus the
     * open description. With a 48px row, 3 rows, 1px dividers and a 120px description this gives
     * 144 + 3 + 120 = 267px, and requestLayout applies the new height.
     */
    public void modifyListviewHeight() {

        ViewGroup.LayoutParams lp = noticeList.getLayoutParams();

        lp.height = (getResources().getDimensionPixelSize(R.dimen.pp_table_row_height_notice) * noticeAdapter.getCount())
                + ((noticeList.getDividerHeight() * noticeAdapter.getCount())) + expandedViewHeight;
        noticeList.setLayoutParams(lp);
        noticeList.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes when Utility.checkValidInstance(true) fails; unlike PPMessageMain, no result is
        // set.
        if (!Utility.checkValidInstance(true)) {
            finish();
        }

    }

    @Override
    protected void reloadData() {
        // Starts from page zero; the page arrives in NoticeLoadCallback.
        PPCore.getInstance().listNotices(new NoticeLoadCallback(this), new PagingParam(0L));
    }

    void setNoticeList(PagingList<Notice> notices) {
        // Clearing replaces all rows, so a reload does not keep earlier pages.
        noticeAdapter.clear();
        // Notify-on-change is turned off for the adds; the single notifyDataSetChanged below then
        // drives the height observer.
        noticeAdapter.setNotifyOnChange(false);
        for (Notice n : notices.getList()) {
            NoticeItem p = new NoticeItem(n);
            noticeAdapter.add(p);
        }

        // Together, the next page's parameter and the listener let the adapter request further
        // pages.
        noticeAdapter.setPagingParam(notices.nextPageParam());
        noticeAdapter.setOnMoreListener(new MoreNoticesListener(this));
        noticeAdapter.notifyDataSetChanged();

        stopLoadingSplash();
    }

    /** Resizes the notice list whenever its rows change. */
    static class ListHeightObserver extends DataSetObserver {
        final PPNoticeList activity;

        ListHeightObserver(PPNoticeList activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged() {
            // Every row change, fold toggles included, recomputes the list height.
            activity.modifyListviewHeight();
        }
    }

    static class NoticeLoadCallback extends ApiCallbackAdapter<PagingList<Notice>> {
        final PPNoticeList activity;

        NoticeLoadCallback(PPNoticeList activity) {
            this.activity = activity;
        }

        @Override
        public void onError(Throwable t) {
            activity.gotoError(t);
        }

        @Override
        public void onSuccess(PagingList<Notice> obj) {
            activity.setNoticeList(obj);
        }
    }

    /** Fetches the next page of notices into the notice adapter. */
    static class MoreNoticesListener implements OnMoreListener {
        final PPNoticeList activity;

        MoreNoticesListener(PPNoticeList activity) {
            this.activity = activity;
        }

        @Override
        public void onMore(PagingParam nextPaging) {
            // Each request gets its own callback tied to the notice adapter, so each page appends
            // to the rows already shown.
            PPCore.getInstance().listNotices(new MoreNoticesCallback(this, activity.noticeAdapter), nextPaging);
        }

        static class MoreNoticesCallback extends PPListAdapter<PPNoticeItem>.MoreApiCallback<Notice> {
            final MoreNoticesListener outer;

            MoreNoticesCallback(MoreNoticesListener outer, NoticeAdapter adapter) {
                // MoreApiCallback is an inner class of PPListAdapter; adapter.super() supplies the
                // enclosing adapter that receives the page.
                adapter.super();
                this.outer = outer;
            }

            @Override
            public void addItem(List<Notice> list) {
                // Appends after the existing notices without clearing them.
                for (Notice n : list)
                    outer.activity.noticeAdapter.add(new NoticeItem(n));
            }
        }
    }

    /**
     * Position of a row among the rounded rows: TOP is the first of several, BOTTOM the last, BOTH
     * a lone row and NONE a middle row.
     */
    enum BgType {
        TOP,
        NONE,
        BOTH,
        BOTTOM;
    }

    static class NoticeAdapter extends PPCommonBaseAdapter<PPNoticeItem> {
        final PPNoticeList activity;

        public NoticeAdapter(PPNoticeList list, Context context) {
            super(context, R.layout.pp_row_notice);
            activity = list;
            initNoticeBg();
        }

        /**
         * Open rows (borderShow) get the pressed-color drawable in any enabled state, while folded
         * rows switch between the pressed and normal colors by touch state. StateListDrawable uses
         * the first state set that matches.
         */
        private StateListDrawable getBg(BgType type, boolean borderShow) {
            StateListDrawable d = new StateListDrawable();
            if (borderShow) {
                d.addState(new int[] { android.R.attr.state_enabled }, bgDrawablePressedMap.get(type));
            } else {
                d.addState(new int[] { android.R.attr.state_pressed }, bgDrawablePressedMap.get(type));
                d.addState(new int[] { -android.R.attr.state_pressed }, bgDrawableNormMap.get(type));
            }
            return d;
        }

        /**
         * Insets are left, top, right, bottom in pixels: every type has 1 on both sides, TOP and
         * BOTH have 1 on top, and BOTTOM and BOTH have 1 at the bottom, so adjacent rows have no
         * inset between them.
         */
        private int[] getInset(BgType type) {
            int[] inset = null;
            switch (type) {
            case BOTH:
                inset = (new int[] { 1, 1, 1, 1 });
                break;

            case BOTTOM:
                inset = (new int[] { 1, 0, 1, 1 });
                break;

            case TOP:
                inset = (new int[] { 1, 1, 1, 0 });
                break;

            case NONE:
                inset = (new int[] { 1, 0, 1, 0 });
                break;
            }
            return inset;
        }

        /**
         * Eight radii, in pairs for top-left, top-right, bottom-right and bottom-left. TOP rounds
         * the first two corners, BOTTOM the last two, BOTH all four and NONE none. The array is
         * passed as RoundRectShape's outer radii.
         */
        private float[] getRadius(BgType bgType, int radius) {
            float[] innerR = null;
            switch (bgType) {
            case BOTTOM:
                innerR = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
                break;

            case BOTH:
                innerR = (new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
                break;

            case TOP:
                innerR = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
                break;

            case NONE:
                innerR = (new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
                break;
            }
            return innerR;
        }

        private void setBg(int position, View convertView, boolean borderShow) {
            BgType bgType = null;
            // A single row is BOTH; with 3 rows, position 0 is TOP, 1 is NONE and 2 is BOTTOM.
            if (position == 0 && activity.noticeAdapter.getCount() == 1) {
                bgType = BgType.BOTH;
            } else if (position == 0) {
                bgType = BgType.TOP;
            } else if (position == activity.noticeAdapter.getCount() - 1) {
                bgType = BgType.BOTTOM;
            } else {
                bgType = BgType.NONE;
            }
            convertView.setBackgroundDrawable(getBg(bgType, borderShow));
        }

        /**
         * Builds a normal and a pressed InsetDrawable for each of the four BgType values, each a
         * rounded rectangle with that type's radii and insets in the row or pressed-row color. It
         * runs from the constructor after activity is assigned, because resources are read through
         * it.
         */
        void initNoticeBg() {
            bgDrawablePressedMap = new HashMap<BgType, Drawable>();
            bgDrawableNormMap = new HashMap<BgType, Drawable>();
            int radius = activity.getResources().getDimensionPixelSize(R.dimen.pp_listview_radius);
            for (BgType type : BgType.values()) {
                float innerR[] = getRadius(type, radius);
                int inset[] = getInset(type);
                // Both colors share one shape, but each ShapeDrawable has its own paint.
                RoundRectShape rr = new RoundRectShape(innerR, null, null);
                ShapeDrawable d = new ShapeDrawable(rr);
                d.getPaint().setColor(activity.getResources().getColor(R.color.pp_row_bg));
                ShapeDrawable d2 = new ShapeDrawable(rr);
                d2.getPaint().setColor(activity.getResources().getColor(R.color.pp_row_bg_pressed));
                bgDrawableNormMap.put(type, new InsetDrawable(d, inset[0], inset[1], inset[2], inset[3]));
                bgDrawablePressedMap.put(type, new InsetDrawable(d2, inset[0], inset[1], inset[2], inset[3]));
            }

        }

        @Override
        protected void setItemContent(int position, View convertView, final PPNoticeItem item) {
            // Child views are looked up on every bind, and each text view is skipped when the
            // layout lacks it.
            TextView titleView = (TextView) convertView.findViewById(R.id.pp_row_notice_title);
            if (null != titleView)
                titleView.setText(item.getTopString());
            TextView lastUpdateView = (TextView) convertView.findViewById(R.id.pp_row_notice_registered);
            if (null != lastUpdateView && null != item.getBottomString(getContext()))
                lastUpdateView.setText(item.getBottomString(getContext()));
            TextView descriptionView = (TextView) convertView.findViewById(R.id.pp_row_notice_description);
            if (null != descriptionView) {
                CharSequence content = item.getDescription();
                // A null description shows as empty text, so a reused row view does not keep an
                // earlier notice's text.
                if (null != content)
                    descriptionView.setText(content);
                else
                    descriptionView.setText("");
                if (item.isFolding()) {
                    descriptionView.setVisibility(View.GONE);
                } else {
                    descriptionView.setVisibility(View.VISIBLE);
                    activity.expendedView = descriptionView;
                    // Posted to run after this bind, once layout has measured the description,
                    // since the measured height and the row's top are needed.
                    activity.expendedView.post(new Runnable() {
                        @Override
                        public void run() {
                            int oldExtendedHeight = activity.expandedViewHeight;
                            activity.expandedViewHeight = activity.expendedView.getMeasuredHeight();
                            int expandedViewTop = ((View) activity.expendedView.getParent()).getTop();
                            // The list is resized only when the height changed, so a rebind that
                            // measures the same height does not resize it again.
                            if (oldExtendedHeight != activity.expandedViewHeight)
                                activity.modifyListviewHeight();
                            // offset is the row's top minus the scroll position; when it is
                            // negative, the view scrolls up 50px further. A row top of 300 with
                            // scrollY 420 gives offset -120 and scrollBy(0, -170).
                            int offset = expandedViewTop - activity.scrollView.getScrollY();
                            if (offset < 0)
                                activity.scrollView.scrollBy(0, offset - 50);
                        }
                    });
                }
            }
            View fold = convertView.findViewById(R.id.pp_row_notice_fold);
            View unfold = convertView.findViewById(R.id.pp_row_notice_unfold);
            // Folded rows show the fold indicator and open rows the unfold one.
            if (item.isFolding()) {
                fold.setVisibility(View.VISIBLE);
                unfold.setVisibility(View.GONE);
            } else {
                fold.setVisibility(View.GONE);
                unfold.setVisibility(View.VISIBLE);
            }
            convertView.setClickable(true);
            convertView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click toggles this notice; clicking the same row again resets
                    // expandedViewHeight, and clicking a different row folds the previous one.
                    item.setFolding(!item.isFolding());
                    if (item == activity.oldP)
                        activity.expandedViewHeight = 0;
                    if (null != activity.oldP && activity.oldP != item)
                        activity.oldP.setFolding(true);
                    activity.oldP = item;
                    // Rebinding the rows applies the new fold states, and the height observer then
                    // resizes the list.
                    activity.noticeAdapter.notifyDataSetChanged();
                }
            });
            // Open rows use the border background.
            setBg(position, convertView, !item.isFolding());
        }

        /**
         * Normal and pressed backgrounds per BgType, filled by initNoticeBg and read by getBg.
         */
        HashMap<BgType, Drawable> bgDrawablePressedMap;
        HashMap<BgType, Drawable> bgDrawableNormMap;
    }

    /**
     * Wraps one Notice with its fold state; items start folded, and the update-date text is
     * computed once when the item is built.
     */
    static class NoticeItem
        implements PPNoticeItem {

        public NoticeItem(Notice notice)
        {
            folded = true;
            this.notice = notice;
            updDt = Utility.getLastPlayedTxt(notice.getUpdDt());
        }

        public CharSequence getBottomString(Context context) {
            return  updDt;
        }

        public CharSequence getDescription() {
            return  notice.getContent();
        }

        /**
         * Notices have no icon.
         */
        public PPImage getIcon() {
            return  null;
        }
        public CharSequence getTopString() {
            return notice.getTitle();
        }

        public boolean isFolding() {
            return folded;
        }

        /**
         * Returns the state just set.
         */
        public boolean setFolding(boolean f) {
            folded = f;
            return folded;
        }
        
        boolean folded = true;
        final Notice notice;

        final String updDt;
    }

    /**
     * A list item that also has a description and a fold state.
     */
    interface PPNoticeItem
        extends PPCommonBaseItem {
        public abstract CharSequence getDescription();

        public abstract boolean isFolding();

        public abstract boolean setFolding(boolean flag);
    }
}
