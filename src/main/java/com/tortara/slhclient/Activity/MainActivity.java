package com.tortara.slhclient.Activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.fragment.DrawerFragment;
import com.tortara.slhclient.fragment.ScrollCallback;
import com.tortara.slhclient.fragment.SwipeListFragment;
import com.tortara.slhclient.model.LoginPromotion;
import com.tortara.slhclient.model.UserInfo;
import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.pref.SettingPrefs;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.ColorInterpolator;
import com.tortara.slhclient.util.DeepLinkRouter;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.PopupMenu;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.util.TabLayoutPageListener;
import com.tortara.slhclient.util.TabLayoutUtils;
import com.tortara.slhclient.util.TextColorUtils;
import com.tortara.slhclient.widget.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Main screen: the app bar slides between offset 0 (fully shown) and -scrollRange (fully hidden),
 * and the tab colours, logo scale and pull-to-refresh follow that offset through the subjects
 * below.
 */
public class MainActivity extends BaseActivity implements ScrollCallback {

	private static final String logTag = LogUtils.tagOf(MainActivity.class);

	/**
	 * Static, so it outlives this instance; the two-press exit window in onBackPressed holds even
	 * if the activity is recreated in the same process.
	 */
	private static long lastBackPressedTime = 0;

	private DrawerLayout drawerLayout;

	DrawerFragment drawerFragment;

	private MainPagerAdapter pagerAdapter;	

	private PopupMenu popupMenu;
	
	private TabLayout tabLayout;

	private ViewPager viewPager;

	/**
	 * Set on the first requestInitialData call so the request goes out once per instance, even
	 * though onStart runs checkLogin on every start.
	 */
	private boolean initRequested = false;
	
	/**
	 * Kept in [-scrollRange, 0]; it is the start value of the next slide and gates pull-to-refresh
	 * in dispatchTouchEvent.
	 */
	int scrollOffset = 0;

	int scrollRange;

	/**
	 * While null, updatePmangImage does nothing.
	 */
	Rect pmangBounds;
	
	private PublishSubject<Integer> tabSelectSubject = PublishSubject.create();

	private PublishSubject<Pair<Integer, Integer>> scrollSubject = PublishSubject.create();

	private PublishSubject<Integer> tabPositionSubject = PublishSubject.create();

	PublishSubject<Boolean> loginSubject = PublishSubject.create();

	private final RxSubscriptionHolder subscriptions = new RxSubscriptionHolder(this);

	private Observable<Boolean> loginStatusStream() {
		// startWith(true) gives combineLatest a value at subscribe time; distinctUntilChanged
		// passes only real changes. Each call builds a new stream over the same subject.
		return loginSubject.startWith(true).distinctUntilChanged();
	}

	private void bindStreams() {

		final View appBar = findViewById(R.id.ll_appbar);
		// Pairs each scroll dy from onScrolled with the latest app bar offset; tabPositionStream
		// starts with 0, so the first dy already has an offset to pair with.
		subscriptions.subscribe(
				tabSelectStream()
						.withLatestFrom(tabPositionStream(), ScrollOffsetCombiner.create())
						.map(MainSelectFunc.create(this)),
				MainAnchorAction.create(this, appBar)
		);

		// Both inputs start with a value, so this emits as soon as it is subscribed.
		Observable<Pair<Boolean, Integer>> tabStatus = Observable.combineLatest(
				loginStatusStream(), tabPositionStream(), PairCreator.getInstance()
		);

		subscriptions.subscribe(
				scrollStream().withLatestFrom(tabStatus, MainCombineFunc.create(this)),
				MainVisibilityAction.create(this, appBar)
		);

		subscriptions.subscribe(loginStatusStream(), MainBooleanAction.create(this));
		// One mapping function is shared, but each map() below is its own subscription to
		// tabPositionStream.
		final Func1<Integer, Float> tabPositionClone = MainIntegerMapFunc.create(this);
		subscriptions.subscribe(tabPositionStream().map(tabPositionClone), MainFloatAction.create(this));
		subscriptions.subscribe(tabPositionStream().map(tabPositionClone), MainProgressAction.create(this));
		subscriptions.subscribe(tabPositionStream(), MainIntegerAction.create(this));
	}

	static Observable<LoginPromotion> observeOnMain() {
		return ApiRequests.getLoginPromotions().observeOn(AndroidSchedulers.mainThread());
	}

	// Decides whether the app bar should be shown once scrolling settles.
	private Boolean combineScrollState(Pair<Integer, Integer> prevOffset,
			Pair<Boolean, Integer> tabPosition) {
		final Boolean isVisible = tabPosition.first;
		final Integer tabIndex = tabPosition.second;
		Integer currentOffset = prevOffset.second;
		// Example: scrollRange 200 gives topThreshold 160 and bottomThreshold 40.
		float topThreshold = scrollRange * 0.8f;
		float bottomThreshold = scrollRange * 0.2f;
		if (pagerAdapter.isReady()) {
			// Example: scrollRange 200 and tabIndex -50 give fallDown 150, which is at or below
			// topThreshold 160.
			int fallDown = scrollRange + tabIndex;
			if (isVisible) {
				return !(fallDown <= topThreshold) || currentOffset < scrollRange;
			} else {
				return fallDown >= bottomThreshold || currentOffset <= scrollRange;
			}
		} else {
			return true;
		}
	}

	final void openTabPage(Integer tabIndex) {
		DeepLinkRouter.selectMainTab(this, tabIndex);
	}

	private void applyTabColors(float f) {
		int colorRed = getResources().getColor(R.color.slh_font_red);
		int colorGray = getResources().getColor(R.color.slh_font_slate_gray);
		int colorBrown = getResources().getColor(R.color.slh_bg_brown);
		// f runs from 0 (bar shown) to 1 (bar hidden): at 0 white background, red selected text,
		// gray unselected text, red indicator; at 1 red background, white text, brown indicator.
		int tabLayoutBgColor = ColorInterpolator.interpolateColor(ColorInterpolator.smoothStep(f), Color.WHITE, colorRed);
		int selectedTextColor = ColorInterpolator.interpolateColor(ColorInterpolator.easeOutCubic(f), colorRed, Color.WHITE);
		int unselectedTextColor = ColorInterpolator.interpolateColor(f, colorGray, Color.WHITE);
		int tabIndicatorColor = ColorInterpolator.interpolateColor(f, colorRed, colorBrown);
		tabLayout.setBackgroundColor(tabLayoutBgColor);
		TabLayoutUtils.setIndicatorColor(tabLayout, tabIndicatorColor);
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TextView label = (TextView) pagerAdapter.createTabView(i);
			TextColorUtils.setTextColors(label, selectedTextColor, unselectedTextColor);
		}
	}

	private void slideIn(View view) {
		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.setInterpolator(new DecelerateInterpolator(2));
		// The end value 0 pairs with slideOut's -scrollRange, so the published offsets stay within
		// [-scrollRange, 0].
		com.nineoldandroids.animation.ValueAnimator tabOffsetAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{scrollOffset, 0});
		tabOffsetAnimator.addUpdateListener(MainStatusCallback.create(this));
		animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", new float[]{0f}), tabOffsetAnimator);
		animatorSet.addListener(new ShowAnimatorListener(this));
		animatorSet.setDuration(200).start();
	}

	private void setViewOffset(View view, int offset) {
		com.nineoldandroids.view.ViewHelper.setTranslationY(view, offset);
		// Every tabPositionStream subscriber follows the view through this; repeats of the same
		// offset are dropped by distinctUntilChanged.
		tabPositionSubject.onNext(offset);
	}

	private void toggleView(View view, Boolean isVisible) {
		if (isVisible) {
			slideIn(view);
		} else {
			slideOut(view);
		}
	}

	private void applyViewOffset(View view, Integer offset) {
		setViewOffset(view, offset.intValue());
	}

	private void publishOffsetOnShow(com.nineoldandroids.animation.ValueAnimator animator) {
		// The animator was built from int values, so the cast to Integer holds.
		Integer offset = (Integer) animator.getAnimatedValue();
		tabPositionSubject.onNext(offset);
	}

	private void showLoginPromotion(final LoginPromotion banner) {
		// Only the first promotion is acted on; it must be a ComplicatedBanner or the cast throws.
		// An empty list does nothing.
		if (banner.getPromotions().size() > 0) {
			((ComplicatedBanner) banner.getPromotions().get(0)).doBannerAction(this);
		}
	}

	private void showUserInfo(final UserInfo userInfo) {
		final LoginInfo loginInfo = (LoginInfo) findViewById(R.id.login_info);
		loginInfo.setPoint(userInfo.getPoint());
		drawerFragment.setUserInfo(userInfo);
	}
	
	private void setScrollOffset(Integer tabPosition) {
		this.scrollOffset = tabPosition;
	}

	/**
	 * For scroll-state pairs .a is the RecyclerView scroll state, so 0 matches SCROLL_STATE_IDLE.
	 */
	private static Boolean isAtTop(Pair<Integer, Integer> offsets) {
		return offsets.first == 0;
	}

	/**
	 * Operand order is reversed: subtract(3, 10) returns 7.
	 */
	static Integer subtract(Integer a, Integer b) {
		return b - a;
	}

	final Integer clampScroll(Integer unclamped) {
		// Keeps the offset in [-scrollRange, 0]; with scrollRange 200, -250 becomes -200 and 30
		// becomes 0.
		return Math.min(0, Math.max(unclamped, -scrollRange));
	}

	private Float toScrollOffset(Integer scrollOffset) {
		// Example: offset -50 with scrollRange 200 gives 0.25.
		return (float) (-scrollOffset) / scrollRange;
	}

	private void updatePmangImage(final float scrollOffset) {
		if (pmangBounds != null) {
			// Quadratic shrink: 0 gives 1, 0.5 gives 0.25, 1 gives 0.
			final float scale = (float) Math.pow(1 - scrollOffset, 2);
			final ImageView pmang = (ImageView) findViewById(R.id.pmangBI);

			// Half the height lost to scaling: height 100 at scale 0.25 gives 37.5.
			com.nineoldandroids.view.ViewHelper.setTranslationY(pmang, (pmangBounds.height() - pmangBounds.height() * scale) / 2);
			com.nineoldandroids.view.ViewHelper.setScaleX(pmang, scale);
			com.nineoldandroids.view.ViewHelper.setScaleY(pmang, scale);
		}
	}

	private void slideOut(View view) {
		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.setInterpolator(new AccelerateInterpolator(2));
		com.nineoldandroids.animation.ValueAnimator tabOffsetAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{scrollOffset, -scrollRange});
		tabOffsetAnimator.addUpdateListener(MainStatusCallback2.create(this));
		animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", new float[]{-scrollRange}), tabOffsetAnimator);
		animatorSet.addListener(new HideAnimatorListener(this));
		animatorSet.setDuration(200).start();
	}

	private void publishOffsetOnHide(com.nineoldandroids.animation.ValueAnimator animator) {
		final Integer offset = (Integer) animator.getAnimatedValue();
		tabPositionSubject.onNext(offset);
	}

	private void handleExtraInfo() {
		try {
			Bundle data = getIntent().getExtras();
			if (data == null) {
				LogUtils.logDebug("extra is null");
			}
			else {
				String extraInfoJson = data.getString("extra_info");
				if( extraInfoJson != null ){
					//Don't use extra info again!
					getIntent().removeExtra("extra_info");
					JSONObject extraInfo = new JSONObject(extraInfoJson);
					if( extraInfo != null ){
						// The match is on the enum ordinal, so reordering GcmCommand constants
						// changes which code opens the customer center.
						if (extraInfo.getInt("command_code") == GcmCommand.OPEN_CUSTOMER.ordinal()) {
							LogUtils.logDebug("parse extrainfo.., start coustomer");
							PPManager.getPP().openCustomerCenter(this);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A missing command_code also ends up here, because getInt throws JSONException.
			LogUtils.logError("failed to parse GCMMessage." + e.toString());
		}
	}

	private void setStatusBarColor() {
		AppUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.slh_status_bar_red));
	}

	private void setupToolbar() {

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);

		final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.slh_icon_menu);
		final ImageButton overflow = (ImageButton) toolbar.findViewById(R.id.iv_overflow);
		overflow.setOnClickListener(MainPopupClickListener.create(this));

		final ImageView pmangBI = (ImageView) findViewById(R.id.pmangBI);
		if (pmangBI != null) {
			// Posted so it runs on a later UI-thread pass instead of inside onCreate.
			pmangBI.post(new PmangImageRunnable(this, pmangBI));
		}

		// Must be set before bindAll, because the clamp, fraction and slide code all read
		// scrollRange.
		scrollRange = AppUtils.getActionBarSize(this) + AppUtils.getDimensionPixelSize(this, R.dimen.slh_sub_appbar_height);
	}

	private void setupTabLayout() {

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		final int tabIndicatorColor = getResources().getColor(R.color.slh_bg_red);
		TabLayoutUtils.setIndicatorColor(tabLayout, tabIndicatorColor);
		TabLayoutUtils.setIndicatorHeight(tabLayout, 8);
	}

	private void setupViewPager() {

		pagerAdapter = new MainPagerAdapter(MainActivity.this, getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new TabLayoutPageListener(viewPager, tabLayout));
		viewPager.addOnPageChangeListener(pagerAdapter);

		// setupWithViewPager rebuilds the tabs from the adapter, so the custom views are set after
		// it.
		tabLayout.setupWithViewPager(viewPager);

		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(pagerAdapter.createTabView(i));
		}
		viewPager.setCurrentItem(1, false);
		viewPager.setCurrentItem(0, false);
	}

	private void bindAll() {
		bindUserInfo();
		bindStreams();
		bindLoginPromotion();
	}

	private void unbindAll() {
		subscriptions.unsubscribeAll();
	}

	private void bindUserInfo() {
		subscriptions.subscribe(MainApp.getUserInfoObservable(), MainUserInfoAction.create(this));
	}

	private void bindLoginPromotion() {
		subscriptions.subscribe(MainApp.getStatusObservable(), MainStatusAction.create(this));
	}

	private void setupDrawer() {

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
		drawerLayout.setDrawerShadow(R.drawable.slh_drawer_shadow, Gravity.START);
		drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
		final MainDrawerToggle actionBarDrawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(actionBarDrawerToggle);
	}

	private boolean checkLogin() {
		boolean userGuideOpened;
		// When this flag is set, the user guide opens and the extras and initial data wait for a
		// later start.
		if (SettingPrefs.isUserGuideShown(this)) {
			DeepLinkRouter.openUserGuide(this);
			userGuideOpened = true;
		} else {
			handleExtraInfo();
			requestInitialData();
			userGuideOpened = false;
		}
		return userGuideOpened;
	}

	private void requestInitialData() {
		if (!initRequested) {
			initRequested = true;
			RxSubscriptionHolder.subscribeOnMain(
					ApiRequests.getContainerUserInfo(ContainerIds.getId()),
					LoginResultAction.create(this),
					logTag
			);
		}
	}

	private Observable<Integer> tabPositionStream() {
		return tabPositionSubject.startWith(0).distinctUntilChanged();
	}

	private Observable<Integer> tabSelectStream() {
		return tabSelectSubject;
	}

	private Observable<Pair<Integer, Integer>> scrollStream() {
		return scrollSubject.filter(TabChangeFilter.create());
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Offscreen pages also report scrolling, so only the current page's list is forwarded.
		final SwipeListFragment fragment = (SwipeListFragment) pagerAdapter.getCurrentFragment();
		if (fragment.getRecyclerView() == recyclerView) {
			scrollSubject.onNext(new Pair<>(newState, fragment.getScrollOffset()));
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (((SwipeListFragment) pagerAdapter.getCurrentFragment()).getRecyclerView() == recyclerView) {
			tabSelectSubject.onNext(dy);
		}
	}

	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_security_center:
				DeepLinkRouter.openSecurityCenter(this);
				break;
			case R.id.menu_customer:
				DeepLinkRouter.openCustomerCenter(this);
				break;
			case R.id.menu_preference:
				DeepLinkRouter.openPreferences(this);
				break;
		}
		// Handled items still fall through to the superclass.
		return super.onOptionsItemSelected(item);
	}

	public void setPagerRefreshEnabled(boolean isEnabled) {
		if (pagerAdapter != null) {
			pagerAdapter.setRefreshEnabled(isEnabled);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (pagerAdapter != null) {
			final int action = android.support.v4.view.MotionEventCompat.getActionMasked(ev);
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					final SwipeListFragment fragment = (SwipeListFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
					if (fragment != null) {
						// Pull-to-refresh is allowed only while the app bar is fully shown; this
						// is re-checked at each touch down, up and cancel.
						fragment.setRefreshEnabled(scrollOffset == 0);
					}
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {

		// An open drawer takes the back press first.
		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
			return;
		}

		long currentTimestamp = System.currentTimeMillis();
		// A second press within 3000 ms exits; otherwise the press only restarts the window and
		// shows the hint.
		if (currentTimestamp - lastBackPressedTime < 3000) {
			super.onBackPressed();
		} else {
			lastBackPressedTime = currentTimestamp;
			Toast.makeText(this, getString(R.string.guide_double_backkey_terminate), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.logDebug(logTag, "MainActivity onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slh_activity_main);
		setStatusBarColor();
		setupToolbar();
		setupTabLayout();
		setupViewPager();
		setupDrawer();
		bindAll();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted before the subscriptions are released.
		MainApp.postStatus(tabLayout.getSelectedTabPosition());
		unbindAll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.igaworks.IgawCommon.endSession();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.igaworks.IgawCommon.startSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		checkLogin();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	public void showPopupMenu(View v) {
		// Created on first use and reused afterwards.
		if (popupMenu == null) {
			popupMenu = new PopupMenu(this, R.menu.menu_main);
		}
		popupMenu.show(v, PopupItemAction.create(this));
	}
}
