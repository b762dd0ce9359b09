package com.brareno.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.model.Notice;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

public class PPNoticeList extends PPTitleActivity {

    ListView noticeList;
    PPNoticeList$NoticeAdapter noticeAdapter;
    ScrollView scrollView;
    LinearLayout linearlayout;
    /**
     * The item clicked last. It is folded when a different item is opened.
     */
    PPNoticeList$PPNoticeItem oldP = null;
    /**
     * Measured pixel height of the open description, or 0. It is added to the list height.
     */
    int expandedViewHeight = 0;
    View expendedView = null;
    PPNoticeList$PPNoticeItem expandedNoticeItem = null;

    @Override
    int getContentId() {
        return R.layout.pp_noticelist;
    }

    @Override
    void init() {
        setTitle(getString(R.string.pp_notifications));
        noticeList = (ListView) findViewById(R.id.pp_main_game_notification_listview);
        noticeAdapter = new PPNoticeList$NoticeAdapter(this, this);
        noticeList.setAdapter(noticeAdapter);

        noticeAdapter.registerDataSetObserver(new PPNoticeList$1(this));

        noticeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        scrollView = (ScrollView) findViewById(R.id.pp_loaded);
        linearlayout = (LinearLayout) findViewById(R.id.pp_title_screen_content);
        reloadData();
    }

    /**
     * Sizes the list to show every row at once. Example: rows of 60px, 5 items and a 1px divider
     * give 5*60 + 5*1 + expandedViewHeight = 305px plus the open description.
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
        if (!Utility.checkValidInstance(true)) {
            finish();
        }

    }

    @Override
    protected void reloadData() {
        // Loads the first page, starting at offset 0.
        PPCore.getInstance().listNotices(new PPNoticeList$2(this), new PagingParam(0L));
    }

    void setNoticeList(PagingList<Notice> notices) {
        noticeAdapter.clear();
        // Suppresses a notification per add. The single notifyDataSetChanged below redraws once.
        noticeAdapter.setNotifyOnChange(false);
        for (Notice n : notices.getList()) {
            PPNoticeList$NoticeItem p = new PPNoticeList$NoticeItem(n);
            noticeAdapter.add(p);
        }

        // The stored paging parameter is where the "more" request continues.
        noticeAdapter.setPagingParam(notices.nextPageParam());
        noticeAdapter.setOnMoreListener(new PPNoticeList$3(this));
        noticeAdapter.notifyDataSetChanged();

        // Removes the loading splash once the first page is in the list.
        stopLoadingSplash();
    }

}
