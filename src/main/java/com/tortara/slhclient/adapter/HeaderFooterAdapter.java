/*
 * Base RecyclerView adapter that adds an optional header row before, and an optional footer row
 * after, the content that subclasses supply. It fixes the view types for header and footer, routes
 * holder creation by view type and binding by position, and shifts positions so subclasses see
 * content indexes from 0.
 */
package com.tortara.slhclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tortara.slhclient.util.LogUtils;

public abstract class HeaderFooterAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final String TAG = LogUtils.tagOf(HeaderFooterAdapter.class);
    private final boolean hasHeader;
    private final boolean hasFooter;

    protected HeaderFooterAdapter(boolean hasHeader, boolean hasFooter) {
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    @Override
    public int getItemCount() {
        // Example: 3 content items with both a header and a footer give 5 rows: the header at 0,
        // content at 1 to 3, and the footer at 4.
        return getContentCount() +
            (hasHeader ? 1 : 0)
            + (hasFooter ? 1: 0);
    }

    // header and footer use reserved view types; content view types are shifted by 2
    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return Integer.MIN_VALUE;
        }
        if (hasFooter && position == (getItemCount() - 1)) {
            return -Integer.MAX_VALUE;
        }
        // getContentViewType values of 0 and up become 2 and up, so they never equal the two
        // reserved values; onCreateViewHolder subtracts the 2 again.
        return 2 + getContentViewType(position);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        // createHeader, createFooter and createContent receive the view type, not a position, in
        // their position parameter.
        if (viewType == Integer.MIN_VALUE) {
            return createHeader(parent, viewType);
        } else if (viewType == -Integer.MAX_VALUE) {
            return createFooter(parent, viewType);
        } else {
            return createContent(parent, viewType - 2);
        }
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        if (position == 0 && holder.getItemViewType() == Integer.MIN_VALUE) {
            bindHeaderRow(holder);
        } else if (position == (getItemCount() - 1) && holder.getItemViewType() == -Integer.MAX_VALUE) {
            bindFooter(holder);
        } else {
            // Shifts by one to skip the header row when there is one. Example: adapter position 1
            // binds content item 0.
            bindContent(holder, position - (hasHeader ? 1 : 0));
        }
    }

    public abstract void bindContent(T holder, int position);

    public abstract int getContentCount();

    public int getContentViewType(int position) {
        return 0;
    }

    public abstract T createContent(ViewGroup parent, int position);

    public void bindHeaderRow(T holder) { }

    public T createHeader(ViewGroup parent, int position) {
        return null;
    }

    public void bindFooter(T holder) {

    }

    public T createFooter(ViewGroup parent, int position) {
        return null;
    }


}
