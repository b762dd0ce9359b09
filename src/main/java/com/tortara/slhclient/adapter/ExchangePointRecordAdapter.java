/*
 * Shows point-exchange records as rows under one column-title header, with no footer, using
 * HeaderFooterAdapter's position mapping. addItems appends a batch and rebuilds the list without
 * duplicates in encounter order, so overlapping batches show each record once. Each row shows a
 * date, a description and a note. The positions reaching bindItem and getItem are content indexes
 * with the header already skipped. addItems does not notify the view.
 */
package com.tortara.slhclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java8.util.stream.StreamSupport;
import java8.util.stream.Collectors;

import com.tortara.slhclient.R;
import com.tortara.slhclient.model.ExchangePointRecords;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangePointRecordAdapter extends HeaderFooterAdapter {

    private static final String TAG = LogUtils.tagOf(ExchangePointRecordAdapter.class);
    /**
     * Keeps the encounter order and drops each element equal to an earlier one by Item's equals,
     * returning a new list.
     */
    private static List<ExchangePointRecords.Item> sortRecords(List<ExchangePointRecords.Item> items) {
        return StreamSupport.stream(items)
            .distinct()
            .collect(Collectors.toList());
    }

    public ExchangePointRecordAdapter() {
        super(true, false);
    }

    /**
     * Replaced by a fresh list on each addItems call, so any earlier reference to it goes stale.
     */
    private List<ExchangePointRecords.Item> items = new ArrayList<>();

    public void bindTitles(SparseViewHolder holder) {
        ((TextView) holder.findView(R.id.tv_title1)).setText("교환일");
        ((TextView) holder.findView(R.id.tv_title2)).setText("내역");
        ((TextView) holder.findView(R.id.tv_title3)).setText("혜택");
    }

    /**
     * Dates use the pattern yyyy.MM.dd, so month and day are zero-padded to two digits.
     */
    public void bindItem(SparseViewHolder holder, int i) {
        ExchangePointRecords.Item item = items.get(i);
        ((TextView) holder.findView(R.id.tv_date)).setText(AppUtils.formatDate(item.getDate(), "yyyy.MM.dd"));
        ((TextView) holder.findView(R.id.tv_description)).setText(item.getDesc());
        ((TextView) holder.findView(R.id.tv_note)).setText(item.getNote());
    }

    public void addItems(List<ExchangePointRecords.Item> items) {
        this.items.addAll(items);
        // The logged count is the size of the incoming batch, before duplicates are removed.
        LogUtils.logDebug(TAG, items.size() + " items are added");
        this.items = sortRecords(this.items);
    }

    public ExchangePointRecords.Item getItem(int position) {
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
            .inflate(R.layout.slh_item_exchange_point_record, viewGroup, false);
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
     * Shares its header layout with AccPointRecordAdapter; only the three title texts differ.
     */
    public SparseViewHolder createHeaderView(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.slh_header_transaction_records, viewGroup, false);
        return new SparseViewHolder(view);
    }
}
