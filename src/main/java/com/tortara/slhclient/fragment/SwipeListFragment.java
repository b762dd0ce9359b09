package com.tortara.slhclient.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

/**
 * Base for list screens with pull-to-refresh. Subclasses supply the content layout and loadData,
 * which runs on each refresh swipe.
 */
public abstract class SwipeListFragment extends Fragment {

    private static final String TAG = LogUtils.tagOf(SwipeListFragment.class);
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    RecyclerView.OnScrollListener scrollListener;
    /**
     * Read from the "ARG_PAGE" argument and used only in log output here.
     */
    int page;
    /**
     * Running sum of vertical scroll deltas, updated by FragmentScrollListener. Nothing here
     * resets it when the view is recreated.
     */
    int scrollOffset = 0;
    /**
     * Set only when the host activity implements ScrollCallback; it is null otherwise and after
     * detach.
     */
    ScrollCallback listener;

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void loadData();

    public void setRefreshEnabled(boolean set) {
        if (swipeRefresh != null)
            swipeRefresh.setEnabled(set);
    }

    public void setRefreshing(boolean set) {
        if (swipeRefresh != null) {
            Log.v("SwipeRefresh", "setSwipeRefreshing:" + set);
            swipeRefresh.setRefreshing(set);
        }
    }

    public int getScrollOffset() {
        return recyclerView != null ? scrollOffset : scrollOffset;
    }

    public void scrollBy(int dy) {
        if (recyclerView != null)
            recyclerView.scrollBy(0, dy);
    }

    /**
     * Pixels still scrollable are total content height minus visible height, e.g. 2000 - 800 =
     * 1200. Returns 0 when there is no list.
     */
    public int getScrollableRange() {
        if (recyclerView == null)
            return 0;

        return recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof ScrollCallback) {
            listener = (ScrollCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, or this throws; a missing key yields page 0.
        page = getArguments().getInt("ARG_PAGE");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createContentView(inflater, container, savedInstanceState);
        // The layout must contain swipeRefreshLayout, because the next line dereferences it before
        // any null check.
        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.slh_bg_red);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        scrollListener = new FragmentScrollListener(this);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(RefreshListener.create(this));
        }
        if (recyclerView != null)
            recyclerView.addOnScrollListener(scrollListener);
        // Action bar, sub app bar and tab layout heights are summed, e.g. 56 + 48 + 48 = 152 px,
        // so the spinner appears below them.
        int initialOffset =
                AppUtils.getActionBarSize(getActivity())
                        + AppUtils.getDimensionPixelSize(getActivity(), R.dimen.slh_sub_appbar_height)
                        + AppUtils.getDimensionPixelSize(getActivity(), R.dimen.slh_tab_layout_height);
        swipeRefresh.setProgressViewOffset(false, initialOffset, initialOffset + 100); // 젤처음에 나오는 위치 및 끝나는 위치.

        return root;
    }

    @Override
    public void onDetach() {
        // Listeners are removed so a detached fragment stops receiving refresh and scroll events.
        super.onDetach();
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
        }
        if (recyclerView != null)
            recyclerView.removeOnScrollListener(scrollListener);
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.v("Fragment", "onHiddenChanged:" + page + ", " + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refresh stays disabled after pause until setRefreshEnabled(true) is called.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        Log.v("Fragment", "setUserVisibleHint:" + page + ", " + isVisibleToUser);
    }

    void reload() {
        loadData();
    }
}
