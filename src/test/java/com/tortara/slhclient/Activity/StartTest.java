package com.tortara.slhclient.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tortara.slhclient.AppRun;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        assertEquals("http://api.slh.example", MainApp.getConfig().getSlh().getUrl());
        assertTrue(MainApp.getCookie().startsWith("SID="));
        AppRun.await(() -> "500 ".equals(((TextView) main.findViewById(R.id.login_info)
                .findViewById(R.id.tv_point)).getText().toString()));
        TextView drawerPoint = (TextView) main.drawerFragment.getView().findViewById(R.id.login_info)
                .findViewById(R.id.tv_point);
        assertEquals("500 ", drawerPoint.getText().toString());
    }
}
