/*
 * Lists the user's point-exchange records with infinite scrolling. Loading starts in
 * onActivityCreated: first 20 records with maxId -1, then page events from InfiniteScrollListener,
 * deduplicated and debounced, each fetching 20 more starting after the last loaded record. An
 * ApiFailException on any fetch leads to a login and then a fetch through LoginMapFunc. Results go
 * to an action built from this fragment, and onDestroyView releases the subscriptions.
 */
package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tortara.slhclient.R;
import com.tortara.slhclient.adapter.ExchangePointRecordAdapter;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.ApiFailException;
import com.tortara.slhclient.model.ExchangePointRecords;
import com.tortara.slhclient.model.Login;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PointRecordsFragment extends Fragment {

    static final String TAG = LogUtils.tagOf(PointRecordsFragment.class);

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ExchangePointRecordAdapter adapter;

    /**
     * Receives page numbers from the scroll listener; events emitted before the first page
     * completes are lost, because concatWith subscribes later and a PublishSubject does not
     * replay.
     */
    private final PublishSubject<Integer> pageRequests = PublishSubject.create();
    private final RxSubscriptionHolder subscriptionHelper = new RxSubscriptionHolder(this);

    // ========================================================================================== //
    //  Public Functions
    // ========================================================================================== //

    public static PointRecordsFragment newInstance() {
        PointRecordsFragment f = new PointRecordsFragment();
        return f;
    }

    // ========================================================================================== //
    //  Custom Functions
    // ========================================================================================== //

    private Observable<ExchangePointRecords> fetchRecords(long maxId, int count) {
        // Errors from the request go to ErrorRecoveryFunc with the same maxId and count, so
        // recovery can repeat the same query.
        return ApiRequests
                .getExchangePointRecords(maxId, count)
            .onErrorResumeNext(
                ErrorRecoveryFunc.create(this, maxId, count));
    }

    final Observable recoverRecords(long maxId, int count, Throwable error) {
        Observable ob;

        // Only ApiFailException is recovered, by logging in and fetching again; any other error is
        // re-emitted unchanged and ends the stream.
        if (error instanceof ApiFailException) {
            ob = fetchRecordsAfterLogin(maxId, count);
        }
        else {
            ob = Observable.error(error);
        }

        return ob;
    }

    private Observable loadNextPage(Integer page) {
        // Request the page that follows the last loaded record
        long maxId = adapter.getItem(adapter.getItemCount()-2).getSrl();
        int count = 20;
        return fetchRecords(maxId, count);
    }


    // ========================================================================================== //
    //  Private Functions
    // ========================================================================================== //

    private void initRecycler(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getActivity());

        adapter = new ExchangePointRecordAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(pageRequests));

        setTitles(view);
    }

    void showRecords(ExchangePointRecords records) {
        adapter.addItems(records.getRecords());

        // The check uses the total content, so once any record exists, a later empty page keeps
        // the list visible.
        if (adapter.getContentCount() > 0) {
            getView().findViewById(R.id.empty_transaciton).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.empty_transaciton).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.recycler_view).setVisibility(View.INVISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    private Observable<ExchangePointRecords> fetchRecordsAfterLogin(long maxId, int count) {
        // login emits first, then switchMap swaps to the records request that LoginMapFunc builds
        // for the same maxId and count.
        return ApiRequests
                .login()
                .switchMap(LoginMapFunc.create(maxId, count));
    }

    static Observable fetchRecordsFor(long maxId, int count, Login login) {
        // The login value is not used in the request.
        return ApiRequests.getExchangePointRecords(maxId, count);
    }

    private void setTitles(View view) {
        ((TextView)view.findViewById(R.id.tv_title1)).setText("교환일");
        ((TextView)view.findViewById(R.id.tv_title2)).setText("내역");
        ((TextView)view.findViewById(R.id.tv_title3)).setText("포인트");

        ((TextView)view.findViewById(R.id.tv_nothing_transaction)).setText("교환 내역이 없습니다.");
        ((Button)view.findViewById(R.id.btn_nothing_transaction)).setVisibility(View.GONE);
    }

    private void startLoading() {
        subscribePageRequests();
    }

    private void releaseSubscriptions() {
        subscriptionHelper.unsubscribeAll();
    }

    private void subscribePageRequests() {
        // concatWith subscribes to pageRequests only after the first page completes. distinct
        // loads each page number once, throttleWithTimeout passes the last page only after 500 ms
        // with no new one, and flatMap lets next-page loads overlap.
        Observable<ExchangePointRecords> pages = fetchRecords(-1, 20)
                .concatWith(
                        pageRequests
                                .distinct()
                                .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                                .flatMap(page -> loadNextPage(page)));

        subscriptionHelper.add(pages, ExchangeRecordsAction.create(this));
    }

    // ========================================================================================== //
    //  Override Fragment
    // ========================================================================================== //

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already built the adapter and scroll listener, so loading can start.
        // Each new view subscribes again, and onDestroyView unsubscribes.
        startLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slh_fragment_exchange_point_transaction, container, false);
        // Each view gets a new adapter, so a recreated view reloads from the first page.
        initRecycler(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseSubscriptions();
    }
}
