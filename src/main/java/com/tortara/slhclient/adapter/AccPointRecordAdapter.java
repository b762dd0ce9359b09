/*
 * Shows point-accrual records as rows under one column-title header row, with no footer, using
 * HeaderFooterAdapter's position mapping. addItems appends a page of records and then rebuilds the
 * list without duplicates, so repeated loads of overlapping pages show each record once. The base
 * adapter turns adapter positions into content indexes before calling bindContent, so bindItem and
 * getItem work on list indexes starting at 0. addItems does not notify the RecyclerView, so
 * callers refresh it themselves.
 */
package com.tortara.slhclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java8.util.stream.StreamSupport;
import java8.util.stream.Collectors;

import com.tortara.slhclient.R;
import com.tortara.slhclient.model.AccPointRecords;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AccPointRecordAdapter extends HeaderFooterAdapter {

    private static final String TAG = LogUtils.tagOf(AccPointRecordAdapter.class);
    private Context context;
    /**
     * Keeps the encounter order and drops each element equal to an earlier one, using Item's
     * equals; the result is a new list.
     */
    private static List<AccPointRecords.Item> sortRecords(List<AccPointRecords.Item> items) {
        return StreamSupport.stream(items)
            .distinct()
            .collect(Collectors.toList());
    }

    public AccPointRecordAdapter(Context context) {
        super(true, false);
        this.context = context;
    }

    /**
     * addItems swaps in a new list each time, so a reference taken earlier goes stale.
     */
    private List<AccPointRecords.Item> items = new ArrayList<>();

    public void bindTitles(SparseViewHolder holder) {
        ((TextView) holder.findView(R.id.tv_title1)).setText("적립일");
        ((TextView) holder.findView(R.id.tv_title2)).setText("내역");
        ((TextView) holder.findView(R.id.tv_title3)).setText("포인트");
    }

    public void bindItem(SparseViewHolder holder, int i) {
        AccPointRecords.Item item = items.get(i);
        ((TextView) holder.findView(R.id.tv_date)).setText(AppUtils.formatDate(item.getDate(), "yyyy.MM.dd"));
        ((TextView) holder.findView(R.id.tv_description)).setText(item.getDesc());
        ((TextView) holder.findView(R.id.tv_point)).setText(item.getPoint() + "P ");
        int color;

        // Negative points show in gray, zero and above in red; for example -300 gives "-300P " in
        // gray and 0 gives "0P " in red.
        if (item.getPoint() < 0) {
            color = context.getResources().getColor(R.color.slh_font_gray3);
        } else {
            color = context.getResources().getColor(R.color.slh_font_red);
        }
        ((TextView) holder.findView(R.id.tv_point)).setTextColor(color);
    }

    /**
     * Example: holding A, B and adding B, C gives A, B, B, C, which then becomes A, B, C.
     */
    public void addItems(List<AccPointRecords.Item> items) {
        this.items.addAll(items);
        LogUtils.logDebug(TAG, items.size() + " items are added");
        this.items = sortRecords(this.items);
    }

    public AccPointRecords.Item getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void bindContent(RecyclerView.ViewHolder holder, int position) {
        bindItem((SparseViewHolder) holder, position);
    }

    @Override
    public int getContentCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createContent(ViewGroup viewGroup, int position) {
        return createItemView(viewGroup, position);
    }

    public SparseViewHolder createItemView(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.slh_item_acc_point_record, viewGroup, false);
        return new SparseViewHolder(view);
    }

    @Override
    public void bindHeaderRow(RecyclerView.ViewHolder holder) {
        bindTitles((SparseViewHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder createHeader(ViewGroup viewGroup, int position) {
        return createHeaderView(viewGroup, position);
    }

    /**
     * The header uses the shared transaction-records header layout, and bindTitles then fills its
     * three title cells.
     */
    public SparseViewHolder createHeaderView(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.slh_header_transaction_records, viewGroup, false);
        return new SparseViewHolder(view);
    }
}
