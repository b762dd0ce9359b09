/*
 * Runs the main screen and the screens it opens end to end under Robolectric, each test starting
 * from an AppRun whose member logged in before. A test reaches a screen by clicking or tapping
 * real views, then run.next starts each activity the app launches until the wanted one is in
 * front, and AppRun.await runs the looper until the servers' answers show in the views. The
 * helpers find a shown fragment by type, its recycler list and the point text in the main toolbar.
 * The tests cover exchanges, record paging, logout, deep-link tabs, the drawer and the first-run
 * guide.
 */
package com.tortara.slhclient.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brareno.google.android.gcm.GCMRegistrar;
import com.brareno.ui.activity.login.PPLogin;
import com.tortara.slhclient.AppRun;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.fragment.AccPointTransactionFragment;
import com.tortara.slhclient.fragment.ExchangeListFragment;
import com.tortara.slhclient.fragment.PointRecordsFragment;
import com.tortara.slhclient.fragment.RecommendListFragment;
import com.tortara.slhclient.pref.SettingPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen and the screens it opens, from the start against the stand-ins: a member whose
 * device logged in before, with the welcome points (500).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private AppRun run;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The platform login is done here, so run.start reaches the main screen.
        run = new AppRun().loggedInBefore();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // The last matching fragment with a view wins; fragments whose view isn't made yet are
        // passed over until a later await round.
        final Fragment[] found = new Fragment[1];
        AppRun.await(() -> {
            for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
                found[0] = type.isInstance(each) && each.getView() != null ? each : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The dialog fragment the activity shows, once it shows one. */
    private static DialogFragment dialog(FragmentActivity activity) throws InterruptedException {
        // Any DialogFragment subclass matches, so this is called where only one dialog is
        // expected.
        return fragment(activity, DialogFragment.class);
    }

    private String toolbarPoint() {
        // The app writes the number followed by a space, so the tests compare against values such
        // as "500 ".
        return ((TextView) main.findViewById(R.id.login_info).findViewById(R.id.tv_point)).getText().toString();
    }

    private PointExchangeActivity openExchangeItem(int position) throws Exception {
        // Tab 2 is the exchange list; tapping a row starts PointExchangeActivity, which next runs
        // and returns.
        main = run.start();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppRun.tap(list(fragment(main, ExchangeListFragment.class)), position);
        return run.next(PointExchangeActivity.class);
    }

    @Test
    public void anExchangeTakesThePointsAndTheRecordsListShowsIt() throws Exception {
        // the coffee coupon (300 points) is the third item, after the header
        PointExchangeActivity detail = openExchangeItem(3);
        // The detail shows the item's price, 300, first.
        assertTrue(AppRun.text(detail.findViewById(R.id.tv_point)).startsWith("300"));

        detail.findViewById(R.id.btn_exchange).performClick();
        // The exchange answers with a dialog fragment whose text names the coupon.
        DialogFragment done = dialog(detail);

        assertTrue(AppRun.text(done.getView()).contains("커피 쿠폰 1잔 교환이 완료되었습니다."));
        // After the 300-point exchange the toolbar goes from 500 to 200.
        AppRun.await(() -> "200 ".equals(toolbarPoint()));
        done.getView().findViewById(R.id.btn_ok).performClick();
        // iv_goto_cabinet opens the point history, whose tab 1 holds PointRecordsFragment with the
        // coupon record.
        main.findViewById(R.id.login_info).findViewById(R.id.iv_goto_cabinet).performClick();
        PointTransactionActivity history = run.next(PointTransactionActivity.class);
        ((TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView records = list(fragment(history, PointRecordsFragment.class));
        AppRun.await(() -> AppRun.text(records).contains("커피 쿠폰 1잔"));
    }

    @Test
    public void anItemAboveThePointsIsRefusedAndOffersToEarnPoints() throws Exception {
        // the 1,000-point cash item is the first
        PointExchangeActivity detail = openExchangeItem(1);

        detail.findViewById(R.id.btn_exchange).performClick();
        DialogFragment refused = dialog(detail);

        assertTrue(AppRun.text(refused.getView()).contains("포인트가 부족합니다."));
        // The refusal's button carries the earn-points label instead of a plain OK.
        assertEquals(detail.getString(R.string.btn_accumulation),
                ((TextView) refused.getView().findViewById(R.id.btn_ok)).getText().toString());
        // The refusal changes nothing: 500 points stay in MainApp and in the toolbar, and the item
        // screen stays open.
        assertEquals(500, MainApp.getUserInfo().getPoint());
        assertEquals("500 ", toolbarPoint());
        assertFalse(detail.isFinishing());

        // [earn points] closes the item and the main screen shows the earning tab
        refused.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(detail.isFinishing());
        // Tab 1 is the earning tab.
        AppRun.await(() -> ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition() == 1);
    }

    @Test
    public void theEarnedRecordsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        main = run.start();
        for (int i = 0; i < 25; i++) {
            // 25 credits of 10 points are added on the app server for the member's usn after the
            // main screen is up.
            run.stubs.app.credit(String.valueOf(MainApp.getUserInfo().getUsn()), 10L);
        }
        main.findViewById(R.id.login_info).findViewById(R.id.iv_goto_cabinet).performClick();
        PointTransactionActivity history = run.next(PointTransactionActivity.class);
        RecyclerView records = list(fragment(history, AccPointTransactionFragment.class));
        // a header and the first 20 of the 26 records (25 credits and the welcome points)
        AppRun.await(() -> records.getAdapter().getItemCount() == 21);

        // Scrolling to the last loaded row, position 20, makes the list ask for the next page: the
        // 6 remaining records join, 21 + 6 = 27 items.
        records.scrollToPosition(20);

        AppRun.await(() -> records.getAdapter().getItemCount() == 27);
    }

    @Test
    public void logoutInTheSettingsEndsThePlatformSessionAndRestartsAtTheIntro() throws Exception {
        main = run.start();
        // The platform access token is kept to check afterwards that the platform server no longer
        // knows it.
        String token = MainApp.getPpUserInfo().getAccessToken();

        main.findViewById(R.id.iv_overflow).performClick();
        // The overflow popup is private to MainActivity, so its PopupWindow is reached through the
        // fields popupMenu and popupWindow.
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "popupMenu"), "popupWindow");
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lv_menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            // The settings entry is found by its item id, not by its position in the menu.
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.menu_preference) {
                menu.performItemClick(null, i, i);
            }
        }
        PreferenceActivity settings = run.next(PreferenceActivity.class);
        settings.findViewById(R.id.btn_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.confirm_logout), shadowOf(confirm).getMessage().toString());
        // Confirming restarts at IntroActivity with BUNDLE_INTERNAL_RESTART set to
        // RESTART_TYPE_LOGOUT, and the platform server forgets the token.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        IntroActivity intro = run.next(IntroActivity.class);
        assertEquals("RESTART_TYPE_LOGOUT", intro.getIntent().getStringExtra("BUNDLE_INTERNAL_RESTART"));
        assertNull(run.stubs.platform.memberIdForToken(token));
        // the member logged out on purpose: the intro's platform login asks for an account
        run.next(PPLogin.class);
    }

    @Test
    public void aGotoExchangesLinkSelectsTheExchangeTab() throws Exception {
        main = run.start();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        // The first tab, 0, is selected on start.
        assertEquals(0, tabs.getSelectedTabPosition());

        // the recommended list's third banner links to goto://exchanges
        AppRun.tap(list(fragment(main, RecommendListFragment.class)), 3);

        // The link selects tab 2, the exchange list.
        AppRun.await(() -> tabs.getSelectedTabPosition() == 2);
    }

    @Test
    public void theDrawerShowsTwoPlatformNoticesAKeptPushMessageTheInquiryMarkAndTheGameIcons() throws Exception {
        // Three notices are stored for app 1001; the drawer has two notice lines.
        run.stubs.platform.notice(1001, "점검 안내", "").notice(1001, "신규 상품", "").notice(1001, "세 번째", "");
        main = run.start();
        Bundle message = new Bundle();
        message.putString("gcm_type", "AD");
        message.putString("gcm_title", "이벤트");
        message.putString("gcm_content", "주말 포인트 2배");
        // This first delivery is the kept push message, whose content later shows in the drawer's
        // push pager.
        message.putString("extra_info", "{\"message_type\":0,\"save_type\":2,\"content\":\"주말 포인트 2배\"}");
        // the app's properties name no GCM sender, so the SDK never registers; the test does
        GCMRegistrar.register(run.app, "sender");
        assertTrue(GCMRegistrar.deliver(run.app, message));
        // an answer to an inquiry: the drawer marks "my inquiry"
        message.putString("extra_info", "{\"message_type\":2,\"save_type\":1,\"content\":\"답변이 등록되었습니다\"}");
        assertTrue(GCMRegistrar.deliver(run.app, message));
        // Lets the app handle both messages before the drawer opens.
        shadowOf(Looper.getMainLooper()).idle();

        // without the slide: Robolectric draws no frames to run it
        ((DrawerLayout) main.findViewById(R.id.drawer)).openDrawer(Gravity.LEFT, false);

        ViewPager pushes = (ViewPager) main.drawerFragment.getView().findViewById(R.id.vp_push_message);
        AppRun.await(() -> AppRun.text(pushes).contains("주말 포인트 2배"));
        View drawer = main.drawerFragment.getView();
        // The first two titles fill the two notice lines in order, each shown after "- ".
        assertEquals("- 점검 안내", ((TextView) drawer.findViewById(R.id.tv_notice1)).getText().toString());
        assertEquals("- 신규 상품", ((TextView) drawer.findViewById(R.id.tv_notice2)).getText().toString());
        // iv_advice_new is the inquiry mark.
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.iv_advice_new).getVisibility());
        RecyclerView games = (RecyclerView) drawer.findViewById(R.id.recycler_pp_game);
        // Waits for two game rows and until the second row's icon has loaded.
        AppRun.await(() -> games.getChildCount() == 2
                && ((ImageView) games.getChildAt(1).findViewById(R.id.iv_game_icon)).getDrawable() != null);
    }

    @Test
    public void theGuideShowsOnTheFirstRunOnlyAndTheMainScreenLoadsAfterIt() throws Exception {
        // With the flag set to true the start opens UserGuideActivity.
        SettingPrefs.setUserGuideShown(run.app, true);
        main = run.start();
        UserGuideActivity guide = run.next(UserGuideActivity.class);
        // Back does not close the guide.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());

        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_background);
        // On the last page, 3, the page views that have click listeners are clicked, which
        // finishes the guide.
        pages.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        assertTrue(guide.isFinishing());
        // The main screen goes through pause, stop, restart and resume, as when the guide closes
        // over it.
        run.controllers.get(main).pause().stop().restart().resume();

        Intent next = shadowOf(run.app).getNextStartedActivity();
        // Either nothing was started or it was not the guide again; the main screen then loads the
        // points.
        assertTrue(next == null || !UserGuideActivity.class.getName().equals(next.getComponent().getClassName()));
        AppRun.await(() -> "500 ".equals(toolbarPoint()));
    }
}
