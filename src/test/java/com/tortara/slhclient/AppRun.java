package com.tortara.slhclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.Member;
import com.brareno.ui.PPImpl;
import com.brareno.ui.internal.CallbackManager;
import com.tortara.slhclient.Activity.IntroActivity;
import com.tortara.slhclient.Activity.MainActivity;
import com.tortara.slhclient.pref.SettingPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.Stubs;

/**
 * The shared setup of the app's end-to-end tests: the stand-ins, a member whose device logged in to
 * the platform before, and the start from IntroActivity, each activity the app starts run by
 * Robolectric.
 */
public final class AppRun {

    public static final String EMAIL = "user@example.com";
    public static final String PASSWORD = "secret123";

    public final Stubs stubs = new Stubs();
    public final Application app = RuntimeEnvironment.getApplication();
    /** The controllers of the activities run so far, by activity. */
    public final Map<Activity, ActivityController<?>> controllers = new LinkedHashMap<>();
    public Activity front;

    public AppRun() throws IOException {
    }

    /** The member logs in to the platform once on this device, as an earlier run did; the first-run guide was seen. */
    public AppRun loggedInBefore() throws InterruptedException {
        stubs.platform.member(EMAIL, PASSWORD);
        PPImpl.initialize(app, new Handler(Looper.getMainLooper())).setProperties("{\"app_id\":1001,"
                + "\"app_key\":\"slhclient\",\"target_server\":0,\"develop_env_server_host\":\"dev.platform.example\","
                + "\"develop_env_server_port\":" + stubs.server.port() + ",\"develop_env_server_urlprefix\":\"\"}");
        final boolean[] done = new boolean[1];
        PPCore.getInstance().login(false, new ApiCallbackAdapter<Member>() {
            @Override
            public void onSuccess(Member member) {
                done[0] = true;
            }
        }, EMAIL, PASSWORD, "1");
        await(() -> done[0]);
        // as the platform's device check before that first login answered (imei_used N)
        PPCore.getInstance().setImeiUsed(false);
        SettingPrefs.setUserGuideShown(app, false);
        return this;
    }

    /** Runs the main looper, its clock 10 ms on each round (delayed posts come due), until done holds (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("nothing happened in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** Runs the activity as Android would start it. */
    public <T extends Activity> T run(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        front = controller.get();
        return controller.get();
    }

    /** Runs the looper and each activity the app starts until one of this type is in front. */
    public <T extends Activity> T next(Class<T> type) throws InterruptedException {
        await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                try {
                    run(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return type.isInstance(front);
        });
        return type.cast(front);
    }

    /** The start: IntroActivity up to the main screen. */
    public MainActivity start() throws InterruptedException {
        run(IntroActivity.class, new Intent(app, IntroActivity.class));
        return next(MainActivity.class);
    }

    /** Taps the list's row at this adapter position once the list shows it. */
    public static void tap(RecyclerView list, int position) throws InterruptedException {
        final View[] row = new View[1];
        await(() -> (row[0] = list.getLayoutManager().findViewByPosition(position)) != null && row[0].getHeight() > 0);
        float x = row[0].getLeft() + row[0].getWidth() / 2f;
        float y = row[0].getTop() + row[0].getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the text views under this view, one a line. */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Stops the stand-ins and drops the platform SDK's pending login or logout callback of this run. */
    public void stop() {
        CallbackManager.getAndRemove(CallbackManager.LOGIN);
        CallbackManager.getAndRemove(CallbackManager.LOGOUT);
        stubs.server.stop();
    }
}
