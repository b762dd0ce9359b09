/*
 * Base ArrayAdapter for paged lists that adds one "more" row after the items while another page
 * can be fetched. setPagingParam decides whether that row exists; tapping it passes the next
 * paging parameter to the OnMoreListener, and isLoadingMore allows one load at a time until
 * MoreApiCallback clears it, appends the results, stores the following page and refreshes.
 * Removing an item moves the next start back by one. setListViewHeightAutoChange resizes a
 * ListView to its rows on every data change.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PPListAdapter<T> extends ArrayAdapter<T> {
	private View viewMore;
	/**
	 * True while a next page exists; adds the extra row to getCount.
	 */
	private AtomicBoolean haveMore = new AtomicBoolean(false);
	final LayoutInflater layoutInflater;
	OnMoreListener onMoreListener = null;
	List<View> emptyGoneViews = Util.newList();
	PagingParam nextPaging = null;
	AtomicBoolean isLoadingMore = new AtomicBoolean(false);

	public PPListAdapter(Context context, int resource) {
		super(context, resource, new ArrayList<T>());
		layoutInflater = LayoutInflater.from(context);
	}

	public void addEmptyGoneView(View view) {
		this.emptyGoneViews.add(view);
	}

	@Override
	public int getCount() {
		// For example, 10 items with more pages give 11; getItemCount gives the 10 items alone.
		return super.getCount() + (haveMore.get() ? 1 : 0);
	}

	public int getItemCount() {
		return super.getCount();
	}

	@Override
	public int getItemViewType(int position) {
		// -1 is the view type a ListView does not recycle, so the more row is never handed back as
		// a convertView for item rows.
		return position == super.getCount() ? -1 : super.getItemViewType(position); 
	}
	
	abstract View getItemView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view that is the more row is passed on as null, so subclasses never fill it
		// as an item row.
		return position == super.getCount() && haveMore.get() 
				? ((viewMore == null) ? initViewMore(parent) : viewMore)
				: getItemView(position, viewMore == convertView ? null : convertView, parent);
	}

	public View getViewMore() {
		return viewMore;
	}

	/**
	 * One extra type for the more row.
	 */
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}

	private View initViewMore(ViewGroup parent) {
		viewMore = layoutInflater.inflate(R.layout.pp_row_more, parent, false);
		viewMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored with no next page or with a load running; the loading flag is
				// set only when a listener exists to take the request.
				if (nextPaging == null) return;
				if (isLoadingMore.get()) return;
				if (onMoreListener != null) {
					isLoadingMore.set(true);
					onMoreListener.onMore(nextPaging);
				}
			}
		});
		return viewMore;
	}
	
	public boolean isRowHasSameHeight() {
		return true;
	}

	/**
	 * item을 지웠을때, 페이지 계산을 위한 코드.
	 */
	@Override
	public void remove(T object) {
		super.remove(object);
		if (nextPaging != null) {
			// Keeps the next page aligned after a removal: a start of 21 becomes 20, so the row
			// that moved up is not skipped.
			nextPaging = new PagingParam(nextPaging.start-1, nextPaging.size);
			
			// 지우다가, 한 페이지의 목록이 0이 되었으면, reload 시도
			if (this.getCount() == 1 && onMoreListener != null) {
				isLoadingMore.set(true);
				onMoreListener.onMore(nextPaging);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void setListViewHeightAutoChange(final ListView lv) {
		// Automatic notification is turned off, so the resizing below runs only when a caller
		// calls notifyDataSetChanged.
		this.setNotifyOnChange(false);
		this.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				// Count is 0 only when there are no items and no "more" row. The registered views
				// are then hidden instead of resizing the list, and shown again once rows exist.
				if (PPListAdapter.this.getCount() != 0) {
					for (View v : emptyGoneViews) {
						v.setVisibility(View.VISIBLE);
					}
				}
				if (PPListAdapter.this.getCount() == 0 && !emptyGoneViews.isEmpty()) {
					for (View v : emptyGoneViews) {
						v.setVisibility(View.GONE);
					}
				} else if (isRowHasSameHeight()) {
					//각 row의 높이가 동일한 경우
					// An empty list has no row to measure and gets no height.
					lv.getLayoutParams().height = PPListAdapter.this.getCount() == 0 ? 0 : PPListAdapter.this.getCount()
							* PPListAdapter.this.getView(0, null, lv).getLayoutParams().height;
				} else {
					// The list stays invisible while each row is built and measured, then becomes
					// visible again at the new height.
					lv.setVisibility(View.INVISIBLE);
					
					int totalHeight = 0;
					for (int i = 0; i < PPListAdapter.this.getCount(); i++) {
						View listItem = PPListAdapter.this.getView(i, null, lv);
						listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
						totalHeight += listItem.getMeasuredHeight();
					}
					
					// Row heights plus a divider between each pair: rows of 50, 60 and 70 with a
					// 1px divider give 182.
					lv.getLayoutParams().height = totalHeight + (lv.getDividerHeight() * (PPListAdapter.this.getCount()-1));
					lv.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/** 지금 요청한 데이터는 이 리스너를 구현해서 받아야 화면에 적용할 수 있다. */
	public void setOnMoreListener(OnMoreListener onMoreListener) {
		this.onMoreListener = onMoreListener;
	}
	
	public void setPagingParam(PagingParam paging) {
		nextPaging = paging;
		// 시작 위치가 1000을 넘으면 더 불러오지 않음
		if (nextPaging != null 
				&& 1000 < paging.start) {
			nextPaging = null;
		}
		haveMore.set(nextPaging != null);
	}

	public void setViewMore(View viewMore) {
		this.viewMore = viewMore;
	}

	/**
	 * Swaps the row's text for its progress spinner; does nothing until the more row has been
	 * created.
	 */
	public void showMoreLoading() {
		if(getViewMore() != null){
			getViewMore().findViewById(R.id.pp_row_more_tv).setVisibility(View.GONE);
			getViewMore().findViewById(R.id.pp_row_more_loading).setVisibility(View.VISIBLE);
		}
	}
	
	public void stopMoreLoading() {
		if(getViewMore() != null){
			getViewMore().findViewById(R.id.pp_row_more_tv).setVisibility(View.VISIBLE);
			getViewMore().findViewById(R.id.pp_row_more_loading).setVisibility(View.GONE);
		}
	}

	/**
	 * Subclasses implement addItem to put the fetched results into this adapter.
	 */
	public abstract class MoreApiCallback<Result> extends ApiCallbackAdapter<PagingList<Result>> {

		@Override
		public void onError(Throwable t) {
			PPListAdapter.this.isLoadingMore.set(false);
			PPListAdapter.this.stopMoreLoading();
		}

		@Override
		public void onPrepare() {
			PPListAdapter.this.showMoreLoading();
		}

		@Override
		public void onSuccess(PagingList<Result> result) {
			PPListAdapter.this.isLoadingMore.set(false);
			// Auto-notify is off during addItem so the adds and the paging update end in the
			// single refresh below.
			PPListAdapter.this.setNotifyOnChange(false);
			addItem(result.getList());
			PPListAdapter.this.setPagingParam(result.nextPageParam());
			PPListAdapter.this.stopMoreLoading();
			PPListAdapter.this.notifyDataSetChanged();
		}

		public abstract void addItem(List<Result> list);
	}
}
