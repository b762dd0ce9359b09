/*
 * Shows the exchange catalog as a grid of banners and items and opens a detail screen for a tapped
 * item. Two PublishSubjects carry the events. Refresh requests, merged with timer ticks, each
 * reload the first page of 30. Item clicks, filtered to items that are not sold out, start
 * PointExchangeActivity with the item. Streams are subscribed in onViewCreated after the timer and
 * recycler exist and released in onDestroyView, and the timer pauses and resumes with the
 * fragment.
 */
package com.tortara.slhclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortara.slhclient.Activity.PointExchangeActivity;
import com.tortara.slhclient.R;
import com.tortara.slhclient.adapter.ExchangeAdapter;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.ListExchange;
import com.tortara.slhclient.model.item.Exchange;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RefreshTimer;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.widget.RecyclerItemTouchListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ExchangeListFragment extends SwipeListFragment {

    private static final String TAG = LogUtils.tagOf(ExchangeListFragment.class);

    ExchangeAdapter adapter;
    GridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Fed by handleItemClick and read by subscribeItemClicks; events sent before that subscription
     * are lost, since a PublishSubject does not replay.
     */
    private final PublishSubject<Exchange> exchangeClicks = PublishSubject.create();
    /**
     * Fed by loadData; the emitted value is ignored and only the event matters.
     */
    private final PublishSubject<Long> refreshRequests = PublishSubject.create();
    private final RxSubscriptionHolder subscriptionHelper = new RxSubscriptionHolder(this);
    private RefreshTimer refreshTimer;


    // ========================================================================================== //
    //  Public Functions
    // ========================================================================================== //

    public static ExchangeListFragment newInstance(int pageINdex) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", pageINdex);

        ExchangeListFragment fragment = new ExchangeListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // ========================================================================================== //
    //  Custom Functions
    // ========================================================================================== //

    private static Boolean isAvailable(Exchange exchange) {
        // Sold-out items are dropped from the click stream, so tapping them opens nothing.
        return !exchange.isSoldOut();
    }

    private Observable<ListExchange> fetchExchangeList(int maxId, int count) {
        return ApiRequests.getExchangeList(maxId, count);
    }

    private Observable fetchInitialPage(Long tick) {
        // Every refresh, whatever the tick value, reloads the first page with maxId -1 and 30
        // items.
        return fetchExchangeList(-1, 30);
    }

    // ========================================================================================== //
    //  Private Functions
    // ========================================================================================== //

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Tablets get 4 columns and other devices 3; the span lookup reads this count for
        // full-width rows.
        layoutManager = new GridLayoutManager(getActivity(), AppUtils.isTablet(getActivity()) ? 4 : 3);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ExchangeAdapter(ExchangeListFragment.this);
        recyclerView.setAdapter(adapter);

        // Set after adapter and layoutManager are assigned, since the lookup reads both fields.
        layoutManager.setSpanSizeLookup(new ExchangeSpanSizeLookup(ExchangeListFragment.this));
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity().getApplicationContext(), (child, position) ->
                handleItemClick(child, position)
        ));
    }

    private void showExchanges(ListExchange listExchange) {
        // Banners and list are replaced, not appended, so each refresh shows the latest first
        // page.
        adapter.setBanners(listExchange.getTopBanners());
        adapter.setExchanges(listExchange.getList());
        adapter.notifyDataSetChanged();
        setRefreshing(false);

        // Swipe refresh is enabled only after a non-empty list; an empty result leaves the
        // previous enabled state.
        if (!listExchange.getList().isEmpty()) {
            setRefreshEnabled(true);
        }
    }

    private boolean handleItemClick(@Nullable View child, int position) {
        boolean consumeEvent = false;

        // Position 0 and positions past getContentCount are not treated as items. Example: with 5
        // items, positions 1 to 5 map to items 0 to 4 and are consumed, while position 0 or 6 is
        // passed on.
        if (position > 0 && position <= adapter.getContentCount()) {
            int itemPosition = position - 1;

            exchangeClicks.onNext(adapter.getExchange(itemPosition));
            consumeEvent = true;
        }

        return consumeEvent;
    }

    private void subscribeStreams() {
        subscribeRefresh();
        subscribeItemClicks();
    }

    private void openExchangeDetail(Exchange exchange) {
        Intent intent = new Intent(getActivity(), PointExchangeActivity.class);
        intent.putExtra("item", exchange);
        startActivity(intent);
    }

    private void releaseSubscriptions() {
        subscriptionHelper.unsubscribeAll();
    }

    private void subscribeRefresh() {
        // concatMap runs one fetch at a time in arrival order, so a timer tick and a manual
        // request never overlap; each waits for the previous page.
        Observable feeds = refreshTimer.observeTicks()
                .mergeWith(refreshRequests)
                .concatMap((tick) -> fetchInitialPage(tick));

        subscriptionHelper.add(feeds, (data) -> {
            showExchanges((ListExchange)data);
        });
    }

    private void subscribeItemClicks() {
        subscriptionHelper.add(exchangeClicks.filter(i -> isAvailable(i)),(i) -> {
            openExchangeDetail(i);
        });
    }

    // ========================================================================================== //
    //  Override Callbacks
    // ========================================================================================== //

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slh_fragment_exchange_list, container, false);
    }

    @Override
    protected void loadData() {
        // Only reaches the server while the refresh subscription is live, between onViewCreated
        // and onDestroyView.
        refreshRequests.onNext(1L);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        super.setRefreshEnabled(enabled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseSubscriptions();

        // A new timer is built in the next onViewCreated.
        refreshTimer = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // onPause and onResume use adapter and refreshTimer, which are only set from onViewCreated
        // until onDestroyView.
        adapter.hideSlider();
        refreshTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        adapter.showSlider();
        refreshTimer.resume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the timer and the recycler must exist before subscribeStreams(), because subscribeRefresh
        // reads refreshTimer and showExchanges uses the adapter.
        refreshTimer = new RefreshTimer(0, 1, TimeUnit.HOURS);

        initRecyclerView(view);
        subscribeStreams();
    }
}
