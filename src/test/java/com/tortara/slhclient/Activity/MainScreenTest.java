package com.tortara.slhclient.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tortara.slhclient.AppRun;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.fragment.ExchangeListFragment;
import com.tortara.slhclient.fragment.PointRecordsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        run = new AppRun().loggedInBefore();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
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

    /** The text of the dialog fragment the activity shows, once it shows one. */
    private static DialogFragment dialog(FragmentActivity activity) throws InterruptedException {
        return fragment(activity, DialogFragment.class);
    }

    private String toolbarPoint() {
        return ((TextView) main.findViewById(R.id.login_info).findViewById(R.id.tv_point)).getText().toString();
    }

    private PointExchangeActivity openExchangeItem(int position) throws Exception {
        main = run.start();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppRun.tap(list(fragment(main, ExchangeListFragment.class)), position);
        return run.next(PointExchangeActivity.class);
    }

    @Test
    public void anExchangeTakesThePointsAndTheRecordsListShowsIt() throws Exception {
        // the coffee coupon (300 points) is the third item, after the header
        PointExchangeActivity detail = openExchangeItem(3);
        assertTrue(AppRun.text(detail.findViewById(R.id.tv_point)).startsWith("300"));

        detail.findViewById(R.id.btn_exchange).performClick();
        DialogFragment done = dialog(detail);

        assertTrue(AppRun.text(done.getView()).contains("커피 쿠폰 1잔 교환이 완료되었습니다."));
        AppRun.await(() -> "200 ".equals(toolbarPoint()));
        done.getView().findViewById(R.id.btn_ok).performClick();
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
        assertEquals(detail.getString(R.string.btn_accumulation),
                ((TextView) refused.getView().findViewById(R.id.btn_ok)).getText().toString());
        assertEquals(500, MainApp.getUserInfo().getPoint());
        assertEquals("500 ", toolbarPoint());
        assertFalse(detail.isFinishing());
    }
}
