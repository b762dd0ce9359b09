/*
 * Adds a pull-down refresh header to a ListView and drives it from touch and scroll callbacks. The
 * header is inflated and measured once, added as the list's first row, and kept hidden by a
 * negative top padding, while setSelection(1) scrolls it out of view. onTouchEvent records the
 * press point, stretches the header padding while dragging, and on release either starts a refresh
 * through OnRefreshListener or resets the header. onScroll, which the view receives as its own
 * scroll listener, switches the arrow and text between the pull and release states. Callers end a
 * refresh with onRefreshComplete, since the REFRESHING state stops the scroll-driven resets.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brareno.ui.R;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * 
 * Pull to refresh ListView.
 * 
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Values of mRefreshState: hidden, pulled but short of the threshold, pulled past it, and
	 * refresh in progress.
	 */
	private static final int STATE_INVISIBLE = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	/**
	 * True when the last setLastUpdated got null; it shows the no-more-data text instead of the
	 * arrow, and a release then only resets instead of refreshing.
	 */
	private boolean isLast = false;

	private LayoutInflater mInflater;

	private LinearLayout mRefreshView;
	private TextView mRefreshViewText;
	private ImageView mRefreshViewImage;
	private ProgressBar mRefreshViewProgress;

	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;

	private int mRefreshState;

	/**
	 * Natural header height from measureView; the header's bottom is compared against it to decide
	 * whether a pull has gone far enough.
	 */
	private int mRefreshViewHeight;
	private int mFirstVisibleItem;
	private int mCurrentScrollState;

	private int mLastMotionY;

	private OnRefreshListener mOnRefreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Runs on ACTION_MOVE and turns the drag distance of every batched history sample and pointer
	 * into a header top padding, so the header follows the finger at reduced speed. It acts only
	 * while hidden or past the release threshold, and the last sample processed sets the final
	 * padding.
	 */
	private void applyHeaderPadding(MotionEvent ev) {
		int historySize = ev.getHistorySize();
		// getPointerCount is looked up reflectively; falls back to one pointer.
		int p = 1;
		try {
			p = (Integer) MotionEvent.class.getMethod("getPointerCount").invoke(ev);
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalAccessException e) {
			System.err.println("unexpected " + e);
		} catch (InvocationTargetException e) {
			System.err.println("unexpected " + e);
		}
		for (int h = 0; h < historySize; h++) {
			for (int i = 0; i < p; i++) {
				if (mRefreshState == RELEASE_TO_REFRESH || mRefreshState == STATE_INVISIBLE) {
					// getHistoricalY(pointer, pos) is looked up reflectively;
					// falls back to the single-pointer variant.
					int v = 0;
					try {
						v = ((Float) MotionEvent.class.getMethod("getHistoricalY", int.class, int.class)
								.invoke(ev, i, h)).intValue();
					} catch (NoSuchMethodException e) {
						v = (int) ev.getHistoricalY(h);
					} catch (IllegalArgumentException e) {
						throw e;
					} catch (IllegalAccessException e) {
						System.err.println("unexpected " + e);
					} catch (InvocationTargetException e) {
						System.err.println("unexpected " + e);
					}
					// With a 60 px header, a press at y 100 and a sample at 400, (400 - 100 - 60)
					// / 1.7 truncates to 141; a sample at 100 gives -35.
					int topPadding = (int) ((v - mLastMotionY - mRefreshViewHeight) / 1.7);
					if (isLast) {
						mRefreshViewText.setText(R.string.pull_to_refresh_last);
					} else {
						mRefreshViewImage.setVisibility(View.VISIBLE);
						mRefreshViewText.setText(R.string.pull_to_refresh_release_label);
					}
					mRefreshView.setPadding(mRefreshView.getPaddingLeft(), topPadding,
							mRefreshView.getPaddingRight(), mRefreshView.getPaddingBottom());
				}
			}
		}
	}

	/**
	 * Runs from every constructor; the header is measured before being added so mRefreshViewHeight
	 * is ready for the first scroll callback.
	 */
	private void init(Context context) {
		// The two 250 ms rotations turn the arrow between pull and release; fill-after keeps it
		// turned when the animation ends.
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);

		mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, so the header has no layout params and measureView uses
		// match-parent width and wrap-content height.
		mRefreshView = (LinearLayout) mInflater.inflate(R.layout.pull_to_refresh_header, null);

		mRefreshViewText = (TextView) mRefreshView.findViewById(R.id.pull_to_refresh_text);
		mRefreshViewText.setMinimumHeight(45);
		mRefreshViewImage = (ImageView) mRefreshView.findViewById(R.id.pull_to_refresh_image);
		mRefreshViewImage.setMinimumHeight(45);
		mRefreshViewProgress = (ProgressBar) mRefreshView.findViewById(R.id.pull_to_refresh_progress);
		mRefreshViewProgress.setMinimumHeight(45);
		setSelector(R.drawable.pp_message_selector);
		measureView(mRefreshView);
		mRefreshViewHeight = mRefreshView.getMeasuredHeight();

		addHeaderView(mRefreshView);
		setOnScrollListener(this);
		resetHeaderPadding();
		mRefreshState = STATE_INVISIBLE;
	}

	/**
	 * Measures a view that has not been laid out: height is exact for a positive fixed height,
	 * otherwise unspecified so the view reports its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void resetHeader() {
		if (mRefreshState != STATE_INVISIBLE) {
			mRefreshState = STATE_INVISIBLE;
		}
		resetHeaderPadding();
	}

	private void resetHeaderPadding() {
		mRefreshViewProgress.setVisibility(GONE);
		// A top padding of -70 pushes the header above the list top, hiding it; onScroll applies
		// the same value when only the header row exists.
		mRefreshView.setPadding(mRefreshView.getPaddingLeft(), -70, mRefreshView.getPaddingRight(),
				mRefreshView.getPaddingBottom());
	}

	private void showLoadingHeaderPadding() {
		mRefreshViewProgress.setVisibility(VISIBLE);
		mRefreshViewProgress.setMinimumHeight(45);
		mRefreshView.setPadding(mRefreshView.getPaddingLeft(), 20, mRefreshView.getPaddingRight(),
				mRefreshView.getPaddingBottom());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Position 0 is the header, so selecting 1 puts the first data row at the top with the
		// header scrolled away.
		setSelection(1);
	}

	public void onRefresh() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	/**
	 * Resets the list to a normal state after a refresh.
	 */
	public void onRefreshComplete() {
		resetHeader();
	}

	/**
	 * Resets the list to a normal state after a refresh.
	 * 
	 * @param date
	 *            last update date, or null when there is no more data
	 */
	public void onRefreshComplete(Date date) {
		if (!isVerticalFadingEdgeEnabled()) {
			setVerticalScrollBarEnabled(true);
		}
		// Set last updated date.
		setLastUpdated(date);

		// resetHeader runs after isLast is updated, so later drags show the matching text.
		onRefreshComplete();
	}

	/**
	 * Changes the arrow only when the state actually changes, so its animation is not restarted on
	 * every scroll callback.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A total of one means the list holds only the header row.
		if (totalItemCount == 1) {
			mRefreshView.setPadding(mRefreshView.getPaddingLeft(), -70, mRefreshView.getPaddingRight(),
					mRefreshView.getPaddingBottom());
			return;
		}
		mFirstVisibleItem = firstVisibleItem;
		if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && mRefreshState != REFRESHING) {
			if (firstVisibleItem == 0 && mRefreshView.getVisibility() == View.VISIBLE) {
				// Past the threshold when the header is taller than its measured height or its top
				// has reached the list top; the state check makes the flip run once per crossing.
				if ((mRefreshView.getBottom() > mRefreshViewHeight || mRefreshView.getTop() >= 0) && mRefreshState != RELEASE_TO_REFRESH) {
					if (!isLast) {
						mRefreshViewImage.clearAnimation();
						mRefreshViewImage.startAnimation(mFlipAnimation);
					} else {
						mRefreshViewImage.clearAnimation();
						mRefreshViewImage.setVisibility(View.INVISIBLE);
					}
					mRefreshState = RELEASE_TO_REFRESH;
				} else if (mRefreshView.getBottom() < mRefreshViewHeight && mRefreshState != PULL_TO_REFRESH) {
					mRefreshViewText.setText(R.string.pull_to_refresh_pull_label);
					// Coming from hidden there is no turned arrow to rotate back, so it is hidden
					// instead.
					if ((mRefreshState == STATE_INVISIBLE) || isLast) {
						mRefreshViewImage.clearAnimation();
						mRefreshViewImage.setVisibility(View.INVISIBLE);
					} else {
						mRefreshViewImage.clearAnimation();
						mRefreshViewImage.startAnimation(mReverseFlipAnimation);
					}
					mRefreshState = PULL_TO_REFRESH;
				}
			} else {
				resetHeader();
			}
		} else if (mCurrentScrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && mRefreshState != REFRESHING) {
			// A fling that reaches the header row jumps past it instead of revealing the header.
			setSelection(1);
		} else if (mRefreshState != REFRESHING) {
			// Every other case also lands here; a refresh in progress keeps its header until
			// onRefreshComplete.
			resetHeader();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mCurrentScrollState = scrollState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
			mRefreshViewImage.setVisibility(View.GONE);
			// With no more data a release never refreshes; the header is reset and, if still
			// showing at the top, scrolled away.
			if (isLast) {
				resetHeader();
				onRefreshComplete();
				if (mRefreshView.getBottom() > 0 && mFirstVisibleItem == 0) {
					setSelection(1);
					if (!isVerticalFadingEdgeEnabled()) {
						setVerticalScrollBarEnabled(true);
					}
				}
			} else {
				mRefreshViewImage.clearAnimation();
				if (getFirstVisiblePosition() == 0 && mRefreshState != REFRESHING) {
					// A refresh fires when the header is stretched beyond its natural height, or
					// sits at the top after onScroll already marked release.
					if (mRefreshView.getBottom() > mRefreshViewHeight
							|| (mRefreshView.getTop() >= 0 && mRefreshState == RELEASE_TO_REFRESH)) {
						// Invoke refresh for callback
						mRefreshState = REFRESHING;
						prepareForRefresh();
						onRefresh();
					} else if (mRefreshView.getBottom() < mRefreshViewHeight) {
						// A bottom exactly equal to the height matches neither branch and leaves
						// the header unchanged.
						resetHeader();
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			applyHeaderPadding(ev);
			break;
		}
		// The event always reaches ListView, so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	/**
	 * While REFRESHING, onScroll and a release with isLast false leave the header alone until
	 * onRefreshComplete.
	 */
	public void prepareForRefresh() {
		showLoadingHeaderPadding();
		mRefreshViewText.setText(R.string.pull_to_refresh_refreshing_label);
		mRefreshState = REFRESHING;
	}

	/**
	 * @see android.widget.ListView#setAdapter(android.widget.ListAdapter)
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A new adapter rebuilds the rows, so the header is scrolled out again.
		setSelection(1);
	}

	/**
	 * Marks the list as having no more data when the date is null.
	 */
	public void setLastUpdated(Date lastUpdated) {
		// Only null marks the end of data; any date clears the flag.
		if (lastUpdated == null) {
			isLast = true;
		} else {
			isLast = false;
		}
	}

	/**
	 * Sets the listener to be invoked when the list should be refreshed.
	 * 
	 * @param onRefreshListener
	 *            The listener to invoke.
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	/**
	 * 
	 * The callback class for pull to refresh ListView.
	 * 
	 */
	public interface OnRefreshListener {

		/**
		 * Will be called when the list is being refreshed. This is a good place to
		 * grab more data for the list.
		 */
		void onRefresh();
	}
}
