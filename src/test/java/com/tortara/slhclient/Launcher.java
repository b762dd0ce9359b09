package com.tortara.slhclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tortara.slhclient.Activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The start (README): runs the stand-in servers, lets Robolectric create MainApp and launch
 * IntroActivity, runs the main looper, starts each activity the app starts, and saves a
 * screenshot of each screen or dialog that comes to the front into target/screens/.
 * Run with `mvn -Pstart test`; -Dseconds=N sets how long it runs (default 30); -DloggedInBefore=true
 * starts on a device whose member logged in to the platform before (AppRun), which reaches the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private final File screens = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        if (Boolean.getBoolean("loggedInBefore")) {
            run.loggedInBefore();
        }
        screens.mkdirs();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 30);
        Activity front = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shot(front.getWindow().getDecorView(), front.getClass().getSimpleName(), true);
        Dialog shownDialog = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("started " + type.getName());
                shot(front.getWindow().getDecorView(), type.getSimpleName(), true);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                shot(dialog.getWindow().getDecorView(), front.getClass().getSimpleName() + "-dialog", false);
            }
            Thread.sleep(50);
        }
        shot(front.getWindow().getDecorView(), front.getClass().getSimpleName() + "-last", true);
    }

    private void shot(View view, String name, boolean fullScreen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}
