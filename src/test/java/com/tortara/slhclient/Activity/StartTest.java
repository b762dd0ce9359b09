/*
 * Runs the app's start from IntroActivity end to end through AppRun: the config, the platform
 * login, the app login and the main screen, plus the paths taken when a step fails or the process
 * has lost its sessions. Each test first sets the servers' state through run.stubs, then runs the
 * intro and follows the activities it starts with run.next. awaitDialog runs the looper until an
 * alert dialog shows.
 */
package com.tortara.slhclient.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.PPImplLoginTest;
import com.brareno.ui.activity.login.PPLogin;
import com.tortara.slhclient.AppRun;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.pangplus.PPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start from IntroActivity against the stand-ins: config, platform login, app login and the
 * main screen, and what the start does when a step fails.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aDeviceThatLoggedInBeforeReachesTheMainScreenWithItsPoints() throws Exception {
        run.loggedInBefore();

        MainActivity main = run.start();

        // The app server URL comes from the downloaded config, and the app login leaves a cookie
        // starting with SID=.
        assertEquals("http://api.slh.example", MainApp.getConfig().getSlh().getUrl());
        assertTrue(MainApp.getCookie().startsWith("SID="));
        AppRun.await(() -> "500 ".equals(((TextView) main.findViewById(R.id.login_info)
                .findViewById(R.id.tv_point)).getText().toString()));
        // The drawer's own login_info shows the same 500 points.
        TextView drawerPoint = (TextView) main.drawerFragment.getView().findViewById(R.id.login_info)
                .findViewById(R.id.tv_point);
        assertEquals("500 ", drawerPoint.getText().toString());
    }

    private static AlertDialog awaitDialog() throws InterruptedException {
        AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aVersionBelowTheMinimumAsksForTheUpdateAndOpensTheMarket() throws Exception {
        run.loggedInBefore();
        // The config demands version 1.2.0, and the intro answers with the need_update dialog.
        run.stubs.config.minAppVersion = "1.2.0";
        IntroActivity intro = run.run(IntroActivity.class, new Intent(run.app, IntroActivity.class));

        AlertDialog update = awaitDialog();
        assertEquals(intro.getString(R.string.need_update), shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(intro.isFinishing());
        // The positive button finishes the intro and opens the market page of the app's package.
        Intent market = shadowOf(run.app).getNextStartedActivity();
        assertEquals("market://details?id=" + run.app.getPackageName(), market.getDataString());
    }

    @Test
    public void aFailedAppLoginShowsTheLoginDialogWhoseLoginButtonTriesAgain() throws Exception {
        run.loggedInBefore();
        // A set inspection text makes the app login fail; clearing it before the button is pressed
        // lets the retry succeed.
        run.stubs.app.inspection = "점검 중";
        IntroActivity intro = run.run(IntroActivity.class, new Intent(run.app, IntroActivity.class));

        AlertDialog login = awaitDialog();
        assertEquals(intro.getString(R.string.need_login), shadowOf(login).getMessage().toString());
        run.stubs.app.inspection = null;
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        run.next(MainActivity.class);
        assertTrue(MainApp.getCookie().startsWith("SID="));
    }

    @Test
    public void aStoredPlatformTokenTheServerRefusesEndsTheSessionSoTheRetryOpensTheLoginScreens() throws Exception {
        run.loggedInBefore();
        // The platform server refuses the stored token, so the intro's login fails with a dialog;
        // after the session ends, its retry opens PPLogin.
        run.stubs.platform.expireSession(PPCore.getInstance().getAccessToken());
        run.run(IntroActivity.class, new Intent(run.app, IntroActivity.class));

        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PPLogin login = run.next(PPLogin.class);
        // The email and password are typed into the login screen's fields before its button is
        // clicked.
        PPImplLoginTest.type(login, com.brareno.ui.R.id.pp_login_email, AppRun.EMAIL);
        PPImplLoginTest.type(login, com.brareno.ui.R.id.pp_login_pass, AppRun.PASSWORD);
        login.findViewById(com.brareno.ui.R.id.pp_btn_login).performClick();
        run.next(MainActivity.class);
    }

    @Test
    public void afterTheProcessLostThePlatformSessionAScreenLogsInAgainFirst() throws Exception {
        run.loggedInBefore();
        MainActivity main = run.start();
        String cookie = MainApp.getCookie();
        // a new process: the platform SDK is not set up and the app's session is gone
        ReflectionHelpers.setStaticField(PPManager.class, "pp", null);
        run.stubs.app.clearSessions();

        // Opening the point history with neither session starts ReLoginActivity, which logs in
        // again and finishes; the platform SDK is then set up and the cookie is a new SID.
        main.findViewById(R.id.login_info).findViewById(R.id.iv_goto_cabinet).performClick();
        run.next(PointTransactionActivity.class);
        ReLoginActivity reLogin = run.next(ReLoginActivity.class);

        AppRun.await(reLogin::isFinishing);
        assertTrue(PPManager.isInitialized());
        assertNotEquals(cookie, MainApp.getCookie());
        assertTrue(MainApp.getCookie().startsWith("SID="));
    }

    @Test
    public void aPushCommandOpensTheCustomerCenterOnceTheMainScreenIsUp() throws Exception {
        run.loggedInBefore();
        // The push extra is passed to the intro, and only once the main screen is up does the app
        // act on it.
        run.run(IntroActivity.class, new Intent(run.app, IntroActivity.class).putExtra("extra_info", "{\"command_code\":1}"));
        run.next(MainActivity.class);

        // The wait drains the started activities one at a time until PPCustomerCenter is among
        // them.
        AppRun.await(() -> {
            Intent next = shadowOf(run.app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals("com.brareno.ui.activity.PPCustomerCenter");
        });
    }
}
