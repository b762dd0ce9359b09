package com.tortara.slhclient.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.RegisterResult;
import com.brareno.ui.PPImpl;
import com.brareno.ui.PPProperties;
import com.tortara.slhclient.Activity.IntroActivity;
import com.tortara.slhclient.Activity.MainActivity;
import com.tortara.slhclient.Activity.SimpleEventActivity;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.util.DeepLinkRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.Stubs;

/**
 * The event and ad jobs from the start: a returning device logs in through IntroActivity to the
 * main screen, which opens the events by their deep links; the stand-in servers answer.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private Stubs stubs;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        stubs = new Stubs();
        returningDevice("events@example.com");
        Robolectric.buildActivity(IntroActivity.class).setup();
        main = next(MainActivity.class);
    }

    @After
    public void tearDown() {
        stubs.server.stop();
    }

    /** The platform account this device logged into before: the next start logs in by itself. */
    private void returningDevice(String email) throws Exception {
        JSONObject properties = new JSONObject().put(PPProperties.APP_ID, 1001).put(PPProperties.APP_KEY, "slhclient")
                .put(PPProperties.TARGET_SERVER, PPProperties.PPTargetServer.DEV)
                .put(PPProperties.DEVELOP_ENV_SERVER_HOST, "dev.platform.example")
                .put(PPProperties.DEVELOP_ENV_SERVER_PORT, stubs.server.port())
                .put(PPProperties.DEVELOP_ENV_SERVER_URLPFX, "");
        PPImpl.initialize(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .setProperties(properties.toString());
        final boolean[] done = new boolean[1];
        PPCore.getInstance().register(new ApiCallbackAdapter<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult result) {
                done[0] = true;
            }
        }, email, "", "secret123", true, true, true, true);
        await(() -> done[0]);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Starts the activities the app starts until one of this type is up. */
    private static <T extends Activity> T next(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(started, intent).setup().get();
                if (type.isInstance(activity)) {
                    return type.cast(activity);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }


    /** Opens an event by its deep link from the main screen, as its banners do. */
    private SimpleEventActivity openEvent(String link) throws Exception {
        DeepLinkRouter.routeLink(main, link, null);
        return next(SimpleEventActivity.class);
    }

    /** The text dialog shown under this tag, once its text is bound. */
    private static TextDialogFragment awaitDialog(FragmentActivity activity, String tag) throws Exception {
        final TextDialogFragment[] dialog = new TextDialogFragment[1];
        await(() -> (dialog[0] = (TextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && dialog[0].getView() != null);
        return dialog[0];
    }

    private static String text(TextDialogFragment dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    private static void close(TextDialogFragment dialog) {
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static long points() {
        return MainApp.getUserInfo().getPoint();
    }

    @Test
    public void feverAppliesOnceADay() throws Exception {
        long before = points();
        SimpleEventActivity fever = openEvent("goto://events/fever?id=1");
        await(() -> fever.findViewById(R.id.la_valid_apply).getVisibility() == View.VISIBLE);
        fever.findViewById(R.id.btn_apply).performClick();
        TextDialogFragment result = awaitDialog(fever, "dialog");
        assertEquals("100포인트가 적립되었습니다.", text(result));
        assertEquals(before + 100, points());
        close(result);
        assertTrue(fever.isFinishing());

        SimpleEventActivity again = openEvent("goto://events/fever?id=1");
        await(() -> again.findViewById(R.id.la_unvalid_apply).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.la_valid_apply).getVisibility());
    }
}
