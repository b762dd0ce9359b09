package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortara.slhclient.R;
import com.tortara.slhclient.adapter.RecommendAdapter;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.ListRecommend;
import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RefreshTimer;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.widget.RecyclerItemTouchListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Two-column staggered list of recommended banners. It is refreshed by timer ticks and by
 * loadData, and banner clicks are routed through a subject.
 */
public class RecommendListFragment extends SwipeListFragment {
    private static final String TAG = LogUtils.tagOf(RecommendListFragment.class);

    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;

    /**
     * The subjects are created with the fragment and outlive the view. Each onViewCreated
     * subscribes to them again through reload, after onDestroyView has unsubscribed.
     */
    private PublishSubject<ComplicatedBanner> bannerSubject = PublishSubject.create();
    private PublishSubject<Long> pageSubject = PublishSubject.create();

    private final RxSubscriptionHolder rxHelper = new RxSubscriptionHolder(this);
    private RefreshTimer refreshTimer;

    public static RecommendListFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);

        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Replaces the top banners and the list, then stops the spinner. Refresh is enabled only for a
     * non-empty list; an empty list leaves the refresh state unchanged.
     */
    void showRecommend(ListRecommend response) {
        adapter.setBanners(response.getTopBanners());
        adapter.setBanners2(response.getList());
        adapter.notifyDataSetChanged();

        setRefreshing(false);
        if (!response.getList().isEmpty()) {
            setRefreshEnabled(true);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        super.setRefreshEnabled(enable);
    }

    void onBannerClick(ComplicatedBanner banner) {
        banner.doBannerAction(getActivity());
    }

    /**
     * Adapter position 0 is skipped and the rest shift by one, so position 1 maps to banner 0.
     * Positions beyond getContentCount are ignored. Returns whether the click was consumed.
     */
    final boolean handleItemClick(View view, int position) {
        boolean isHandled = false;
        if (position > 0 && position <= adapter.getContentCount()) {
            ComplicatedBanner banner = adapter.getBanner(position - 1);
            bannerSubject.onNext(banner);
            isHandled = true;
        }
        return isHandled;
    }

    private void reload() {
        subscribeRecommend();
        subscribeBanners();
    }

    private void unsubscribe() {
        rxHelper.unsubscribeAll();
    }

    /**
     * Timer ticks and page requests share one stream. concatMap runs the requests one after
     * another in arrival order, so a tick during a load waits instead of overlapping.
     */
    private void subscribeRecommend() {
        Observable req = refreshTimer.observeTicks().mergeWith(pageSubject)
                .concatMap(RecommendRequestFunc.create(this));
        rxHelper.subscribeOnMain(req, RecommendResultAction.create(this));
    }

    private void subscribeBanners() {
        rxHelper.subscribeOnMain(bannerSubject, BannerClickAction.create(this));
    }

    private Observable<ListRecommend> requestRecommend() {
        return ApiRequests.getRecommendList();
    }

    /**
     * Every page value produces the same full recommend request.
     */
    Observable requestPage(Long page) {
        return requestRecommend();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.slh_fragment_recommend_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Subscriptions end before the timer is dropped. refreshTimer stays null until the next
        // onViewCreated.
        unsubscribe();
        refreshTimer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adapter and timer are paused together and resumed together in onResume.
        adapter.pause();
        refreshTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.resume();
        refreshTimer.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh timer for each view. It must exist before reload, because subscribeRecommend
        // reads it.
        refreshTimer = new RefreshTimer(0, 1, TimeUnit.HOURS);

        initRecyclerView(view);
        reload();
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // two column
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so content swaps on refresh are not animated.
        recyclerView.setItemAnimator(null);

        adapter = new RecommendAdapter(this, layoutManager);
        recyclerView.setAdapter(adapter);
        // Keeps up to 30 off-screen item views cached before they return to the shared pool.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity().getApplicationContext(), RecommendItemClickListener.create(this)));
    }

    @Override
    protected void loadData() {
        // A PublishSubject drops items sent before anyone subscribes, so this has effect only
        // after subscribeRecommend has run.
        pageSubject.onNext(1L);
    }
}
