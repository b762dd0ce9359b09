/*
 * Renders every item row from one layout: getItemView reuses the recycled view or inflates a new
 * one, stores the position being bound, then calls setItemContent and onUpdateView in that order.
 * setData swaps in a whole new list.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brareno.ui.activity.login.PPViewHolder;

import java.util.List;

/**
 * PPListAdapter whose item rows are inflated from one layout and filled by setItemContent.
 * position holds the row that was bound last.
 */
public abstract class PPCommonBaseAdapter<T> extends PPListAdapter<T> {
	protected final int ID;
	protected int position;

	public PPCommonBaseAdapter(Context context, int layoutId) {
		super(context, layoutId);
		this.ID = layoutId;
	}

	@Override
	View getItemView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(ID, parent, false);
			// Runs only for freshly inflated views; recycled views skip it, so one-time view setup
			// belongs here.
			onCreateView(view);
		}
		this.position = position;
		T item = get(position);
		setItemContent(position, view, item);
		onUpdateView(new PPViewHolder(view), item, position);
		return view;
	}

	protected abstract void setItemContent(int position, View view, T item);

	protected void onCreateView(View inflatedView) {
	}

	protected void onUpdateView(PPViewHolder holder, T item, int position) {
	}

	public T get(int position) {
		return getItem(position);
	}

	public void setData(List<? extends T> list) {
		// A null list leaves the adapter empty; a single notifyDataSetChanged follows the refill.
		setNotifyOnChange(false);
		clear();
		if (list != null) {
			addAll(list);
		}
		notifyDataSetChanged();
	}
}
