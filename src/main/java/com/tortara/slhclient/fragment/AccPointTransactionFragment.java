package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.adapter.AccPointRecordAdapter;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.AccPointRecords;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists accumulated-point records in pages of 20. The first page loads on start; later pages load
 * as page numbers arrive on pageSubject.
 */
public class AccPointTransactionFragment extends Fragment  {
	static final String TAG = LogUtils.tagOf(AccPointTransactionFragment.class);
    private RecyclerView transactionList;
    private AccPointRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Carries page numbers from the scroll listener. Duplicates are dropped and bursts are
     * debounced before a page load starts.
     */
    private final PublishSubject<Integer> pageSubject = PublishSubject.create();

    public AccPointTransactionFragment() {}

    public static AccPointTransactionFragment newInstance() {
        return new AccPointTransactionFragment();
    }

    private void initRecyclerView(View v) {
        transactionList = (RecyclerView) v.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new AccPointRecordAdapter(getActivity());
        transactionList.setLayoutManager(layoutManager);
        transactionList.setAdapter(adapter);
        transactionList.addOnScrollListener(new PagingScrollListener(pageSubject));
        initLabels(v);
    }

    /**
     * The cursor for the next 20 records is the srl of the item at index page - 2. For example,
     * page 3 reads item 1.
     */
    Observable loadPage(Integer page) {
        long lastId = adapter.getItem(page.intValue() - 2).getSrl();
        return requestRecords(lastId, 20);
    }

    /**
     * Appends the new records, then shows either the list or the empty placeholder by content
     * count, so an empty first response shows the placeholder.
     */
    void showRecords(AccPointRecords accr) {
        adapter.addItems(accr.getRecords());
        if (adapter.getContentCount() > 0) {
            getView().findViewById(R.id.empty_transaciton).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.empty_transaciton).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.recycler_view).setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A lastId of -1 asks for the first page. The call goes through withErrorRecovery as a
     * supplier built from lastId and pageSize.
     */
    private Observable<AccPointRecords> requestRecords(long lastId, int pageSize) {
        LogUtils.logDebug(TAG, "getAccPointRecords:"+lastId+",size:"+pageSize);
		return ApiRequests.withErrorRecovery(LongIntSupplier.create(lastId, pageSize));
    }

    private void initLabels(View v) {
        ((TextView)v.findViewById(R.id.tv_title1)).setText("적립일");
        ((TextView)v.findViewById(R.id.tv_title2)).setText("내역");
        ((TextView)v.findViewById(R.id.tv_title3)).setText("포인트");
        ((TextView)v.findViewById(R.id.tv_nothing_transaction)).setText("적립 내역이 없습니다.");
        ((Button)v.findViewById(R.id.btn_nothing_transaction)).setOnClickListener(ClickForwarder.create(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    static Observable fetchRecords(long lastId, int pageSize) {
        return ApiRequests.getAccPointRecords(lastId, pageSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.slh_fragment_acc_point_transaction, container, false);
        initRecyclerView(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startLoading();
    }

    private void startLoading() {
        subscribeToRecords();
    }

    /**
     * Finishes the activity before posting status 1 to MainApp.
     */
    final void onNothingTransactionClick(View v) {
        getActivity().finish();
        MainApp.postStatus(Integer.valueOf(1));
    }

    private void stopLoading() {
        paginator.unsubscribeAll();
    }

    /**
     * Dropping the subscriptions here keeps pending page loads from calling getView() after the
     * view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLoading();
    }

    /**
     * The first page (lastId -1) comes first. concatWith subscribes to pageSubject only after that
     * request completes, and PublishSubject does not replay, so page numbers pushed earlier are
     * lost. distinct loads each page number at most once. throttleWithTimeout forwards the last
     * number after 500 ms of quiet.
     */
    private void subscribeToRecords() {
        Observable observable = requestRecords(-1L, 20).concatWith(pageSubject.distinct().throttleWithTimeout(500L, TimeUnit.MILLISECONDS)
            .flatMap(PageSelectFunc.create(this)));
        paginator.subscribe(observable, AccPointRecordsAction.create(this));
    }

    /**
     * Holds every subscription made here, so stopLoading can drop them together.
     */
    private final RxSubscriptionHolder paginator = new RxSubscriptionHolder(this);
}
