package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.model.ContainerBanner;
import com.tortara.slhclient.model.Environment;
import com.tortara.slhclient.model.Resp;
import com.tortara.slhclient.model.UserInfo;
import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.DeepLinkRouter;
import com.tortara.slhclient.util.GcmDataUtils;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.PushType;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.widget.LoginInfo;
import com.tortara.slhclient.widget.SliderViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Side drawer with nickname and points, two notices, push messages, recommended games and a
 * profile banner.
 */
public class DrawerFragment extends Fragment {
  private static final String TAG = LogUtils.tagOf(DrawerFragment.class);

  private LoginInfo loginInfo;
  private boolean firstShow = true;

  ViewPager pushPager;
  private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
  private RecyclerView gameList;
  private SliderViewPager bannerPager;

  private ImageView adviceBadge;

  ContainerBanner profileBanner;
  ContainerBanner gameBanner;
  JSONArray pushMessages;

  GcmDataUtils localStore;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Created before bindViews and loadAll, because the badge and push loading read from it.
    localStore = new GcmDataUtils(getActivity().getApplicationContext());
    // Views are bound before loading, since every loader writes into them.
    bindViews();
    loadAll();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.slh_fragment_drawer, container, false);
    return rootView;
  }

  private void bindViews() {

    loginInfo = (LoginInfo) getView().findViewById(R.id.login_info);

    getView().findViewById(R.id.la_login_noti).setOnClickListener(DrawerItemClickListener.create(this));
    getView().findViewById(R.id.la_my_inquire).setOnClickListener(DrawerButtonClickListener.create(this));

    adviceBadge = (ImageView) getView().findViewById(R.id.iv_advice_new);

    pushPager = (ViewPager) getView().findViewById(R.id.vp_push_message);
    LinearLayout emptyPushLayout = (LinearLayout) getView().findViewById(R.id.lay_push_slider_empty);
    PushSliderPagerAdapter adapter = new PushSliderPagerAdapter(this, getActivity().getApplicationContext());
    adapter.registerDataSetObserver(new PushSliderDataObserver(this, emptyPushLayout));
    pushPager.setAdapter(adapter);
    pageChangeListener = new PushPageChangeListener(this);
    pushPager.addOnPageChangeListener(pageChangeListener);
    pushPager.setOnTouchListener(DrawerTouchListener.getInstance());

    gameList = (RecyclerView) getView().findViewById(R.id.recycler_pp_game);
    // Five columns per row, which matches the threshold of five in adjustGameListHeight.
    GridLayoutManager gm = new GridLayoutManager(getActivity(), 5);
    gameList.setLayoutManager(gm);
    RecommendGameAdapter rca = new RecommendGameAdapter(this);
    gameList.setAdapter(rca);

    TextView tv1 = (TextView) getView().findViewById(R.id.tv_notice1);
    TextView tv2 = (TextView) getView().findViewById(R.id.tv_notice2);
    tv1.setOnClickListener(DrawerPrimaryClickListener.create(this));
    tv2.setOnClickListener(DrawerSecondaryClickListener.create(this));

    bannerPager = (SliderViewPager) getView().findViewById(R.id.vp_banner);
    BannerPagerAdapter adapter2 = new BannerPagerAdapter(this, getActivity().getApplicationContext());
    bannerPager.setAdapter(adapter2);
    // The banner pager cannot be dragged by hand. It only moves while the slider is switched on in
    // onDrawerVisibilityChanged.
    bannerPager.setScrollable(false);
  }

  /**
   * Only index 0 and index 1 have a view. Any other index is ignored and shows nothing.
   */
  private void setNoticeText(int index, String text) {
    TextView tv = null;
    if (index == 0) {
      tv = (TextView) getView().findViewById(R.id.tv_notice1);
    } else if (1 == index) {
      tv = (TextView) getView().findViewById(R.id.tv_notice2);
    }
    if (tv != null) {
      tv.setVisibility(View.VISIBLE);
      tv.setText("- " + text);
    }

  }

  private void openCustomerCenter3(View view) {
    PPManager.getPP().openCustomerCenter(getActivity());
  }

  private void updatePushLayout(View layout, int position) {
    if (layout != null && pushMessages != null) {
      TextView txtPushMsg = (TextView) layout.findViewById(R.id.txt_push_slider_contents);
      TextView txtPushTm = (TextView) layout.findViewById(R.id.txt_push_slider_timestamp);
      ImageView imgPushNew = (ImageView) layout.findViewById(R.id.img_push_slider_new);
      try {
        // An index out of range or a missing key throws JSONException. The error is logged and the
        // page keeps its earlier contents.
        JSONObject jsonObject = pushMessages.getJSONObject(position);
        String cont = jsonObject.getString("content");
        txtPushMsg.setText(cont);
        String tm = jsonObject.getString("time_stamp");
        txtPushTm.setText(tm);
        // A message with read false shows the new marker.
        imgPushNew.setVisibility(jsonObject.getBoolean("read") ? View.INVISIBLE : View.VISIBLE);
      } catch (JSONException e) {
        LogUtils.logError("failed to instantiateItem " + e + ", \n" + e.getStackTrace());
      }
    } else {
      LogUtils.logError("fail updatePushLayout. layout is null. or data. position:" + position);
    }
  }

  private void onProfileBanner(Resp resp) {
    profileBanner = ((ContainerBanner) resp.getValue());
    bannerPager.getAdapter().notifyDataSetChanged();
  }

  private void loadAll() {

    showNickname();
    loadNotices();
    updateAdviceBadge();
    loadPushMessages();
    loadGameBanner();
    loadProfileBanner();
  }

  private void openCustomerCenterFromTab(View view) {
    PPManager.getPP().openCustomerCenter(getActivity());
  }

  private void onGameBanner(Resp resp) {
    gameBanner = ((ContainerBanner) resp.getValue());
    gameList.getAdapter().notifyDataSetChanged();
    adjustGameListHeight();
  }

  // Keeps the parent from taking over horizontal drags on the push pager.
  static boolean disallowParentIntercept(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
      view.getParent().requestDisallowInterceptTouchEvent(true);
    }
    // Returning false lets the pager still handle the touch itself.
    return false;
  }

  private void selectFirstPage() {
      // pushMessages is null when the store has no event data, so no page is selected.
      if(pushMessages != null) {
          pageChangeListener.onPageSelected(0);
      }
  }

  final void openAdvice(View view) {
    DeepLinkRouter.openCustomerCenter2(getActivity());
    localStore.setUnreadCount(PushType.ADVICE, 0);
  }

  private void showNickname() {
    String nickname = MainApp.getAccount().getNickname();
    // Outside SVC the usn is added after the nickname, for example "nick(12345)".
    String nicknameText = String.format("%s님의 포인트",
                                        MainApp.getEnvironment() != Environment.SVC ?
                                        String.format("%s(%s)", nickname, MainApp.getUserInfo().getUsn())
                                        : nickname);
    ((TextView) getView().findViewById(R.id.tv_nickname)).setText(nicknameText);
  }

  final void openTermsPage(View view) {
    DeepLinkRouter.openSecurityCenter(getActivity());
  }

  private void loadNotices() {
    ((TextView) getView().findViewById(R.id.tv_notice1)).setVisibility(View.GONE);
    ((TextView) getView().findViewById(R.id.tv_notice2)).setVisibility(View.GONE);
    // Both notice views stay hidden until NoticeCallback fills them in. The request asks for two
    // items, matching the two views.
    PPManager.getPP().request(PPManager.noticesPath, "{\"size\"=2}", "GET", false, null, new NoticeCallback(this));
  }

  private void updateAdviceBadge() {
    int unreadCount = localStore.getUnreadCount(PushType.ADVICE);
    // INVISIBLE rather than GONE keeps the badge's layout space.
    adviceBadge.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
  }

  private void loadPushMessages() {
    pushMessages = (JSONArray) localStore.getData(PushType.EVENT);
    pushPager.getAdapter().notifyDataSetChanged();
  }

  private void loadGameBanner() {
    if (gameBanner != null) {
      // The old list is emptied before the reload, so the stale entries are gone while the request
      // is in flight.
      gameBanner.getList().clear();
    }
    Observable observable = MainApp.getApi().getBanners("recommend_game").observeOn(AndroidSchedulers.mainThread());
    RxSubscriptionHolder.subscribeOnMain(
        observable, DrawerResponseAction.create(this), TAG
    );
  }

  // One row of games for up to five entries, two rows otherwise.
  private void adjustGameListHeight() {
    // Any count above ten still gets the two-row height of 135dp.
    if (gameBanner.getList().size() <= 5) {
      gameList.getLayoutParams().height = AppUtils.dpToPx(70, getResources());
    } else {
      gameList.getLayoutParams().height = AppUtils.dpToPx(135, getResources());
    }
  }

  private void loadProfileBanner() {
    if (profileBanner != null) {
      profileBanner.getList().clear();
    }

    Observable observable = MainApp.getApi().getBanners("profile").observeOn(AndroidSchedulers.mainThread());
    RxSubscriptionHolder.subscribeOnMain(
        observable, DrawerSecondResponseAction.create(this), TAG
    );
  }

  public void updateUserPoint(final UserInfo info) {
    // A null info or a usn of 0 or less is ignored, and the view is left as it was.
    if (info != null && info.getUsn() > 0) {
      // With zero points, the message view with the nickname replaces the point layout.
      if (info.getPoint() == 0) {
        getView().findViewById(R.id.la_have_point).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.tv_nothing_point).setVisibility(View.VISIBLE);
        String nickname = MainApp.getAccount().getNickname();
        String hasPointText = MainApp.getEnvironment() != Environment.SVC ?
            String.format("%s(%s)", nickname, MainApp.getUserInfo().getUsn())
            : nickname;
        ((TextView) getView().findViewById(R.id.tv_nothing_point)).setText(getString(R.string.profile_point, hasPointText));
      } else {
        getView().findViewById(R.id.la_have_point).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.tv_nothing_point).setVisibility(View.INVISIBLE);
      }
      loginInfo.setPoint(info.getPoint());
    }
  }

  public void onDrawerVisibilityChanged(boolean visible) {
    LogUtils.logDebug("notiDrawerVisibility: " + visible);
    // The banners slide only while the drawer is visible.
    bannerPager.setSliderOnOff(visible);

    if(visible) {
      updateAdviceBadge();
      // The badge and push messages are reloaded each time the drawer opens, so newly stored
      // pushes appear.
      loadPushMessages();
      if(firstShow) {
        selectFirstPage();
        // This is cleared even when there are no push messages, so the first-page selection runs
        // at most once.
        firstShow = false;
      }
    }
  }

}
