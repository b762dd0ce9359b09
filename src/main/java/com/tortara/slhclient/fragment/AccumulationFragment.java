/*
 * Shows a swipe-refreshable list of ad items with promotion banners, and runs the per-item
 * actions: opening the detail, joining an ad and claiming an install reward. Each action runs in
 * its own AsyncTask, held in loadTask, joinTask, installTask or detailTask. That field is non-null
 * while the task runs, and the request methods return early while it is set, so at most one task
 * of each kind is in flight. The tasks work directly on this fragment's package-visible fields
 * (context, adItemList, adapter) and clear their own field when they finish. onDestroy cancels any
 * task still held.
 */
package com.tortara.slhclient.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.ContainerBanner;
import com.tortara.slhclient.model.ContainerUserInfo;
import com.tortara.slhclient.model.Resp;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdItemList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * TNK 적립.
 */
public class AccumulationFragment extends SwipeListFragment {
	private static final String logTag = LogUtils.tagOf(AccumulationFragment.class);
	
	/**
	 * Action-type icons, indexed by AdItem.getActionType(). The detail dialog uses index 4 for web
	 * content and falls back to index 0 when the type is out of range.
	 */
	static final int[] actionIconRes = new int[] {R.drawable.slh_img_install, R.drawable.slh_img_run,
			R.drawable.slh_img_action, R.drawable.slh_img_video, R.drawable.slh_img_web};

	/**
	 * Set from getActivity() in createContentView. Every task reads it for SDK calls and toasts,
	 * so tasks rely on the content view having been created first.
	 */
	Context context;

	TextView totalPointView;
	TextView unitView;
	AdItemList adItemList;
	/**
	 * Each task field is non-null only while its task runs, and detailTask also for 1000 ms after
	 * its dialog opens. The cancel methods and the tasks themselves reset it to null.
	 */
	AsyncTask<Void, Void, Void> loadTask;
	AsyncTask<Void, Void, String> joinTask;
	AsyncTask<Void, Void, String> installTask;
	AsyncTask<Void, Void, String> detailTask;
	RecyclerView recyclerView2;
	TnkAdAdapter adapter;
	Bitmap cachedBitmap;
	/**
	 * True when the last list load found at least one item. setRefreshEnabled ANDs it in, so swipe
	 * refresh stays disabled over an empty list.
	 */
	boolean hasItems;
	/**
	 * Bound to the looper of the thread that constructs the fragment. AdDetailTask uses it to
	 * clear detailTask after a delay.
	 */
	Handler handler = new Handler();
	/**
	 * Matches the three keywords together with their surrounding single quotes. highlightMatches
	 * strips the quotes when it wraps a match.
	 */
	Pattern highlightPattern = Pattern.compile("('설치확인'|'확인'|'좋아요')");

	/**
	 * Returns a new instance of this fragment for the given page.
	 */
	public static AccumulationFragment newInstance(int page) {
		// The page number goes into the arguments so that it survives re-creation of the fragment.
		Bundle args = new Bundle();
		args.putInt("ARG_PAGE", page);
		AccumulationFragment fragment = new AccumulationFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public AccumulationFragment() {
	}

	/*
	 * 배너 정보를 적용한다.
	 */
	void showBanners(Resp resp) {
		// The response value must be a ContainerBanner, or the cast throws ClassCastException.
		adapter.setBanners(((ContainerBanner) resp.getValue()).getList());
	}

	/*
	 * 앱 설치확인 요청
	 */
	void requestInstallReward(AdItem adItem) {
		// Ignores the call while an install request is still running; InstallRewardTask clears the
		// field when it finishes.
		if (installTask != null) {
			return;
		}
		// Nothing is sent unless the user joined this ad for install and the app is now installed;
		// in any other case the call is dropped silently.
		if (adItem.hasJoinedForInstall(context)) {
			if (adItem.isInstalled(context)) {
				installTask = new InstallRewardTask(this, adItem);
				installTask.execute();
			}
		}
	}
	
	/*
	 * 상세정보 요청
	 */
	private void loadAdDetail(AdItem adItem, int infoType) {
		// Drops repeat taps while a detail request runs and during the 1000 ms after its dialog is
		// shown.
		if (detailTask != null) {
			return;
		}
		detailTask = new AdDetailTask(this, adItem, infoType);
		detailTask.execute();
	}

	/*
	 * 적립금액 표시를 위한 유틸리티
	 */
	static String formatPointAmount(long points) {
		// Splits the decimal digits into groups of four from the right and names the groups with
		// Korean large-number units. For example, 120003456 gives the head "1", then "억", "2000",
		// "만", "3456", which makes "1억2000만3456".
		String units[] = {"만", "억", "조", "경", "해"};
		StringBuilder result = new StringBuilder();
		char[] digits = String.valueOf(points).toCharArray();
		int i = 0;
		// The leading partial group holds length mod 4 digits. Zero prints as "0" because its
		// single digit falls in this group.
		int remainder = digits.length % 4;
		for (i = 0; i < remainder; i++) {
			result.append(digits[i]);
		}
		int segments = digits.length / 4;
		// 직전 묶음에서 출력된 자릿수가 있을 때만 단위를 붙인다.
		int skipLeadingZeros = i;
		// A unit belongs to the group printed just before it, so it is written only if that group
		// printed a digit. For example, 100000001 yields "1억1", because the 만 group 0000 prints
		// nothing. Within a group, leading zeros are skipped, but zeros after its first nonzero
		// digit are kept.
		for (int j = 0; j < segments; j++) {
			if (skipLeadingZeros > 0) {
				result.append(units[segments - j - 1]);
			}
			skipLeadingZeros = 0;
			for (int k = 0; k < 4; k++) {
				if (skipLeadingZeros != 0 || digits[i] != '0') {
					result.append(digits[i]);
					skipLeadingZeros++;
				}
				i++;
			}
		}
		return result.toString();
	}

	/*
	 * 사용자 정보를 갱신한다.
	 */
	static void updateUserInfo(ContainerUserInfo containerUserInfo) {
		// Replaces the user info held in MainApp; fetchUserInfo reads the usn from it.
		MainApp.setUserInfo(containerUserInfo.getUserInfo());
	}

	/*
	 * 광고 참여 요청
	 */
	void requestAdJoin(AdItem adItem) {
		// Only one join request runs at a time; JoinAdTask clears the field when it finishes.
		if (joinTask != null) {
			return;
		}
		joinTask = new JoinAdTask(this, adItem);
		joinTask.execute();
	}
	
	/*
	 * 광고 목록 로딩을 취소한다.
	 */
	private void cancelLoadTask() {
		if (loadTask != null) {
			// cancel(true) may interrupt the worker and keeps onPostExecute from running, so a
			// cancelled task never writes into the fragment. The other cancel methods work the
			// same way.
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/*
	 * 설치확인 요청을 취소한다.
	 */
	private void cancelInstallTask() {
		if (installTask != null) {
			installTask.cancel(true);
			installTask = null;
		}
	}

	/*
	 * 광고 참여요청을 취소한다.
	 */
	private void cancelJoinTask() {
		if (joinTask != null) {
			joinTask.cancel(true);
			joinTask = null;
		}
	}

	/*
	 * 상세정보 요청을 취소한다.
	 */
	private void cancelDetailTask() {
		if (detailTask != null) {
			detailTask.cancel(true);
			detailTask = null;
		}
	}
	
	/*
	 * 광고 목록 요청
	 */
	private void refreshAdList() {
		// Cancelling first means only the newest load's result reaches the adapter.
		cancelLoadTask();
		loadTask = new LoadAdItemsTask(this);
		loadTask.execute();
	}

	/*
	 * 배너 목록 요청
	 */
	private void loadBanners() {
		Observable<Resp<ContainerBanner>> responseObservable = MainApp.getApiService().getBanners("promotions_top");
		// Observed on the main thread, so showBanners updates the adapter on the UI thread.
		RxSubscriptionHolder.subscribeOnMain(responseObservable.observeOn(AndroidSchedulers.mainThread()), ShowBannersAction.create(this), logTag);
	}

	/**
	 * 사용자 정보 요청
	 */
	final void loadUserInfo() {
		// Passes a factory rather than an observable, so each call() on FetchUserInfoFunc builds a
		// fresh request with the usn current at that moment.
		RxSubscriptionHolder.subscribeOnMain(ApiRequests.withErrorRecovery(FetchUserInfoFunc.getInstance()), UpdateUserInfoAction.getInstance(), logTag);
	}

	static Observable fetchUserInfo() {
		// Reads the usn from MainApp's user info at call time and delivers the result on the main
		// thread.
		return ApiRequests.getContainerUserInfo(MainApp.getUserInfo().getUsn()).observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
				
		View contentView = inflater.inflate(R.layout.slh_fragment_accumulation, container, false);
		adapter = new TnkAdAdapter(this, this); 
		recyclerView2 = (RecyclerView) contentView.findViewById(R.id.recycler_view);
		recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView2.setAdapter(adapter);

		return contentView;
	}
	
	/*
	 * 작은따옴표로 감싼 키워드를 따옴표 없이 빨간색 font 태그로 감싼다.
	 */
	String highlightMatches(String message) {
		// For example, "앱 '설치확인' 후" becomes "앱 <font color=#d50000>설치확인</font> 후". Text between
		// matches is copied unchanged, and the tail after the last match is appended at the end.
		StringBuilder out = new StringBuilder();
		Matcher matcher = highlightPattern.matcher(message);
		int start = 0;
		while (matcher.find()) {
			out.append(message.subSequence(start, matcher.start()));
			out.append("<font color=#d50000>");
			String matched = matcher.group();
			if (matched.startsWith("'")) {
				matched = matched.substring(1);
			}
			if (matched.endsWith("'")) {
				matched = matched.substring(0, matched.length() - 1);
			}
			out.append(matched);
			out.append("</font>");
			start = matcher.end();
		}
		if (start < message.length()) {
			out.append(message.subSequence(start, message.length()));
		}
		return out.toString();
				
	}

	@Override
	protected void loadData() {
		refreshAdList();
	}
	
	@Override
	public void setRefreshEnabled(boolean enabled) {
		// Swipe refresh is allowed only when the last load found items, whatever the caller
		// passes.
		super.setRefreshEnabled(hasItems && enabled);
	}
	
	protected void onAdItemSelected(int position) {
		// position must be a valid index into adItemList.
		AdItem adItem = adItemList.get(position);
		// An ad that was joined and is now installed goes straight to the reward request. Any
		// other ad opens the detail dialog through loadAdDetail.
		if (adItem.hasJoinedForInstall(context) && adItem.isInstalled(context)) {
			requestInstallReward(adItem);
		} else {
			loadAdDetail(adItem, 2);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps pending tasks from writing into this fragment after destroy. A
		// ClearDetailRunnable that was already posted can still run.
		cancelLoadTask();
		cancelInstallTask();
		cancelJoinTask();
		cancelDetailTask();
	}

	@Override
	public void onPause() {
		super.onPause();

		adapter.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		adapter.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Drops any bitmap kept from an earlier view, then loads the ad list and the banners for
		// the new view.
		cachedBitmap = null;
		refreshAdList();
		loadBanners();
	}
}
