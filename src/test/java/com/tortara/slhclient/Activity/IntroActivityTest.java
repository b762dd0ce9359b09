/*
 * Checks IntroActivity's first step against a StubServer that serves config files for the
 * dev.platform.example host at the server's own port. A notice flagged valid in the config shows a
 * dialog that blocks the app, and the intent's custom server is ignored in favour of the config's.
 * setUp creates the server first because ConfigFiles needs its port, then adds the files and
 * starts it. awaitDialog idles the main looper until an alert dialog appears, since the download
 * answers off the main thread.
 */
package com.tortara.slhclient.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.tortara.slhclient.MainApp;

import stub.AppApi;
import stub.ConfigFiles;
import stub.StubServer;

/**
 * The start before the platform: IntroActivity downloads the config of its environment and a
 * notice in it blocks the app.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private StubServer server;
    private ConfigFiles configFiles;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        configFiles = new ConfigFiles("dev.platform.example", server.port());
        server.add(configFiles).start().proxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AlertDialog awaitDialog() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Gives up after 10 s and returns null, which the tests report through assertNotNull.
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNoticeInTheConfigBlocksTheAppWithItsText() throws Exception {
        configFiles.noticeValidYn = "y";
        configFiles.noticeContents = "서버 점검 중입니다.\n잠시 후 다시 이용해 주세요.";

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        AlertDialog notice = awaitDialog();

        assertNotNull("no notice shown", notice);
        assertEquals(configFiles.noticeContents, shadowOf(notice).getMessage().toString());
        // The notice can't be dismissed with back; its positive button finishes the intro.
        assertFalse(shadowOf(notice).isCancelable());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aReleaseBuildKeepsTheConfigsAppServerWhenAnIntentNamesAnother() throws Exception {
        configFiles.noticeValidYn = "y";
        Intent intent = new Intent()
                .putExtra("BUNDLE_PMAPP_TARGET", "pmapp_custom_dev")
                .putExtra("BUNDLE_PMAPP_CUSTOM_SERVER", "http://other.example/");

        Robolectric.buildActivity(IntroActivity.class, intent).setup();
        // The notice dialog appearing shows the config was downloaded and applied, so the URL can
        // be read.
        assertNotNull("config not applied", awaitDialog());

        assertEquals("http://" + AppApi.HOST, MainApp.getConfig().getSlh().getUrl());
    }
}
