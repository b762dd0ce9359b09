/*
 * Runs the event screens and the ad list end to end under Robolectric, with Stubs answering the
 * app's and the platform's calls. setUp registers a platform account first, so IntroActivity logs
 * in by itself, and then follows each activity the app starts until MainActivity is up. Tests open
 * events through DeepLinkRouter links from that screen and reach the started screens the same way,
 * through next. Most waits go through await, which idles the main looper and polls until a
 * condition holds, so server answers and UI callbacks get delivered. Each test checks MainApp's
 * point balance before and after, and the text dialogs found under their fragment tags.
 */
package com.tortara.slhclient.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.RegisterResult;
import com.brareno.ui.PPImpl;
import com.brareno.ui.PPProperties;
import com.tnkfactory.ad.TnkSession;
import com.tortara.slhclient.Activity.EventActivity;
import com.tortara.slhclient.Activity.IntroActivity;
import com.tortara.slhclient.Activity.MainActivity;
import com.tortara.slhclient.Activity.SimpleEventActivity;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.Activity.WebViewActivity;
import com.tortara.slhclient.minigame.engine.GameSound;
import com.tortara.slhclient.minigame.engine.GameView;
import com.tortara.slhclient.pref.SettingPrefs;
import com.tortara.slhclient.util.DeepLinkRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.Stubs;

/**
 * The event and ad jobs from the start: a returning device that has seen the guide logs in through
 * IntroActivity to the main screen, whose login promotion brings the install event; the other
 * events open by their deep links, the ads on the promotions tab. The stand-in servers answer.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Holds the server (stopped in tearDown) and the app-side stub state that some tests prepare
     * through stubs.app.
     */
    private Stubs stubs;
    /**
     * The main screen reached in setUp; deep links are routed from it and the install dialog shows
     * on it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        stubs = new Stubs();
        // Registration must finish before IntroActivity is built, so the intro finds an account
        // that is already signed in.
        returningDevice("events@example.com");
        SettingPrefs.setUserGuideShown(RuntimeEnvironment.getApplication(), false);
        // setup takes the intro through create, start and resume. The result is not kept, because
        // next builds the activities it starts from the queued intents.
        Robolectric.buildActivity(IntroActivity.class).setup();
        main = next(MainActivity.class);
    }

    @After
    public void tearDown() {
        stubs.server.stop();
    }

    /** The platform account this device logged into before: the next start logs in by itself. */
    private void returningDevice(String email) throws Exception {
        // Points the platform SDK at its DEV target, with the stub server's port and an empty url
        // prefix, so its calls reach the stubs.
        JSONObject properties = new JSONObject().put(PPProperties.APP_ID, 1001).put(PPProperties.APP_KEY, "slhclient")
                .put(PPProperties.TARGET_SERVER, PPProperties.PPTargetServer.DEV)
                .put(PPProperties.DEVELOP_ENV_SERVER_HOST, "dev.platform.example")
                .put(PPProperties.DEVELOP_ENV_SERVER_PORT, stubs.server.port())
                .put(PPProperties.DEVELOP_ENV_SERVER_URLPFX, "");
        // The main-looper Handler makes the SDK post its callbacks to the main thread, which await
        // runs by idling.
        PPImpl.initialize(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .setProperties(properties.toString());
        // A one-element array, so the anonymous callback can set the flag.
        final boolean[] done = new boolean[1];
        // Only onSuccess sets the flag, so a registration that does not succeed ends in await's
        // "timed out" failure after 15 seconds.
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
            // Checked before each idle, so a condition that never holds fails the test instead of
            // looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives background threads, such as the network calls, time to answer.
            Thread.sleep(10);
        }
    }

    /** The next activity intent the app starts. */
    private static Intent nextIntent() throws Exception {
        final Intent[] intent = new Intent[1];
        // Each getNextStartedActivity call takes the intent off the shadow's queue. The assignment
        // inside the condition keeps the one that was found.
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Starts the activities the app starts until one of this type is up. */
    private static <T extends Activity> T next(Class<T> type) throws Exception {
        while (true) {
            Intent intent = nextIntent();
            // Intents without a component, such as a market link, are taken off the queue and
            // skipped.
            if (intent.getComponent() != null) {
                Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Activities of other types are still set up, so the intents they start get queued
                // and followed on the next round.
                Activity activity = Robolectric.buildActivity(started, intent).setup().get();
                if (type.isInstance(activity)) {
                    return type.cast(activity);
                }
            }
        }
    }

    /** Opens an event by its deep link from the main screen, as its banners do. */
    private SimpleEventActivity openEvent(String link) throws Exception {
        // The link is routed from the main screen with a null third argument, as the banners would
        // route it.
        DeepLinkRouter.routeLink(main, link, null);
        return next(SimpleEventActivity.class);
    }

    /** The text dialog shown under this tag, once its text is bound. */
    private static TextDialogFragment awaitDialog(FragmentActivity activity, String tag) throws Exception {
        final TextDialogFragment[] dialog = new TextDialogFragment[1];
        await(() -> {
            Fragment found = activity.getSupportFragmentManager().findFragmentByTag(tag);
            dialog[0] = found instanceof TextDialogFragment ? (TextDialogFragment) found : null;
            // A fragment found before its view exists keeps the wait going, because tv_content and
            // btn_ok live in that view.
            return dialog[0] != null && dialog[0].getView() != null;
        });
        return dialog[0];
    }

    private static String text(TextDialogFragment dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    private static void close(TextDialogFragment dialog) {
        // OK is pressed, then the looper is idled so the dismissal and anything it triggers, such
        // as finishing the activity, run before the test checks.
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The events go straight to the view, not through the window. Down and up land at the same
        // point 50 ms apart, so the view reads them as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static float dp(float value) {
        // Converts dp to pixels, so taps land at the same layout spot on any density: at 1.5,
        // dp(160) is 240 px.
        return value * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    /**
     * Under Robolectric a SoundPool reports a load only when told: the game waits for it before
     * the result of a spin or a blast shows.
     */
    private static void soundsLoaded(GameView game) throws Exception {
        // The SoundPool sits inside GameView's soundPlayer, so it is reached through reflection on
        // both private fields.
        Field player = GameView.class.getDeclaredField("soundPlayer");
        player.setAccessible(true);
        Field pool = GameSound.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(player.get(game)));
        for (int sound : new int[] {R.raw.roullette_result_01, R.raw.roullette_result_02, R.raw.roullette_result_03,
                R.raw.event_bomb_explosion}) {
            try {
                // The shadow throws IllegalArgumentException for a sound the game has not loaded
                // yet. That lets this run on every loop round and report each sound once the game
                // asks for it.
                sounds.notifyResourceLoaded(sound, true);
            } catch (IllegalArgumentException notLoadedYet) {
                // the game has not asked for this one
            }
        }
    }

    /** The points a result dialog tells of; 0 for a blank. */
    private static long won(TextDialogFragment result) {
        // matches() needs the whole text to fit the pattern: the text "100포인트가 적립되었습니다." gives
        // 100, and any other text gives 0.
        Matcher m = Pattern.compile("(\\d+)포인트가 적립되었습니다.").matcher(text(result));
        return m.matches() ? Long.parseLong(m.group(1)) : 0;
    }

    private static long points() {
        return MainApp.getUserInfo().getPoint();
    }

    @Test
    public void feverAppliesOnceADay() throws Exception {
        long before = points();
        SimpleEventActivity fever = openEvent("goto://events/fever?id=1");
        // The valid-apply layout shows once the event has loaded and can still be applied today.
        await(() -> fever.findViewById(R.id.la_valid_apply).getVisibility() == View.VISIBLE);
        fever.findViewById(R.id.btn_apply).performClick();
        TextDialogFragment result = awaitDialog(fever, "dialog");
        assertEquals("100포인트가 적립되었습니다.", text(result));
        assertEquals(before + 100, points());
        close(result);
        // Closing the result dialog finishes the event screen.
        assertTrue(fever.isFinishing());

        SimpleEventActivity again = openEvent("goto://events/fever?id=1");
        // The second apply on the same day shows the unvalid layout and hides the apply layout.
        await(() -> again.findViewById(R.id.la_unvalid_apply).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.la_valid_apply).getVisibility());
    }

    @Test
    public void aRouletteSpinCreditsItsWinAndASecondSpinThatDayIsRefused() throws Exception {
        long before = points();
        SimpleEventActivity roulette = openEvent("goto://events/attendance?id=2");
        AttendanceFragment attendance = (AttendanceFragment) roulette.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View arrowStart = roulette.findViewById(R.id.arrowStart);
        GameView game = (GameView) roulette.findViewById(R.id.gameView);
        // Waits until the promotion has loaded and the start arrow takes touches, because a tap
        // before that is not handled.
        await(() -> attendance.promotion != null && shadowOf(arrowStart).getOnTouchListener() != null);

        tap(arrowStart, dp(160), dp(160));
        // inGame turns true once the tap has started the wheel.
        await(() -> attendance.inGame);
        // the stop arrow, once the wheel turns, sends the apply; the wheel then eases to the win
        TextDialogFragment result = null;
        while (result == null) {
            // The tap on the stop arrow is repeated until transactions is set, which shows the
            // apply has been answered; after that the wheel only has to ease to its stop.
            if (attendance.transactions == null) {
                tap(game, dp(160), dp(120 + 160));
            }
            // The game asks for the result sounds only late in the spin, so they are reported as
            // loaded on every round.
            soundsLoaded(game);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Fragment shown = roulette.getSupportFragmentManager().findFragmentByTag("DIALOG_APPLY");
            // The dialog counts only once its view exists, because won reads its text view.
            result = shown != null && shown.getView() != null ? (TextDialogFragment) shown : null;
        }
        long win = won(result);
        assertTrue(win > 0);
        assertEquals(before + win, points());
        close(result);

        tap(arrowStart, dp(160), dp(160));
        // A second tap on the same day brings the already-used dialog, and the balance stays as it
        // was after the win.
        TextDialogFragment refused = awaitDialog(roulette, "DIALOG_ALREADY_USED");
        assertTrue(text(refused).startsWith("오늘은 이미"));
        assertEquals(before + win, points());
    }

    @Test
    public void anAttendanceThatFailsToLoadTellsWhyAndCloses() throws Exception {
        // Promotion 99 is unknown to the stubs, so loading fails and the error dialog shows the
        // reason.
        SimpleEventActivity roulette = openEvent("goto://events/attendance?id=99");
        TextDialogFragment error = awaitDialog(roulette, "DIALOG_INIT_ERROR");
        assertEquals("이벤트를 찾을 수 없습니다.", text(error));
        close(error);
        assertTrue(roulette.isFinishing());
    }

    @Test
    public void aBonusIsTakenOnce() throws Exception {
        // Prepares the stubs so that promotion 2 offers the day-7 bonus: afterwards iv_bonus7 gets
        // a click listener and iv_bonus14 does not.
        stubs.app.attended(MainApp.getUserInfo().getUsn(), 2, 7);
        long before = points();
        SimpleEventActivity roulette = openEvent("goto://events/attendance?id=2");
        View bonus7 = roulette.findViewById(R.id.iv_bonus7);
        await(() -> shadowOf(bonus7).getOnClickListener() != null);
        assertNull(shadowOf((View) roulette.findViewById(R.id.iv_bonus14)).getOnClickListener());

        bonus7.performClick();
        TextDialogFragment result = awaitDialog(roulette, "DIALOG_BONUS");
        assertEquals("70포인트가 적립되었습니다.", text(result));
        assertEquals(before + 70, points());
        close(result);
        // Taking the bonus removes its listener, so it cannot be taken twice on this screen.
        assertNull(shadowOf(bonus7).getOnClickListener());

        SimpleEventActivity again = openEvent("goto://events/attendance?id=2");
        AttendanceFragment attendance = (AttendanceFragment) again.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> attendance.promotion != null);
        // The reopened screen learns from the server that bonus 7 is taken (keyed by the string
        // "7") and leaves it without a listener.
        assertTrue(attendance.promotion.getBonusTaken().containsKey("7"));
        assertNull(shadowOf((View) again.findViewById(R.id.iv_bonus7)).getOnClickListener());
    }

    @Test
    public void theBombTakesItsBetAndCreditsItsPrize() throws Exception {
        long before = points();
        SimpleEventActivity bomb = openEvent("goto://events/bomb?id=3");
        BombEventFragment event = (BombEventFragment) bomb.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View target = bomb.findViewById(R.id.gameViewBomb);
        GameView game = (GameView) bomb.findViewById(R.id.gameView);
        // the bomb answers a tap once its promotion is loaded
        await(() -> {
            // Taps on every round of the wait. ready turns false once a tap has been taken, which
            // also keeps a second tap from counting.
            tap(target, dp(150), dp(150));
            return !event.ready;
        });
        TextDialogFragment result = null;
        while (result == null) {
            soundsLoaded(game);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Fragment shown = bomb.getSupportFragmentManager().findFragmentByTag("dialog");
            result = shown != null && shown.getView() != null ? (TextDialogFragment) shown : null;
        }
        // The bet of 100 comes off and the prize goes on: 1000 points with a blank prize end at
        // 900.
        assertEquals(before - 100 + won(result), points());
    }

    @Test
    public void theInstallEventDialogAppliesItsPromotion() throws Exception {
        long before = points();
        final PromotionDialogFragment[] install = new PromotionDialogFragment[1];
        // The login promotion shows this dialog on the main screen under "dialog"; the button
        // label is only set once its promotion is bound.
        await(() -> (install[0] = (PromotionDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")) != null
                && install[0].promotion != null);
        assertEquals("설치하고 300P 받기", install[0].okButton.getText().toString());

        install[0].okButton.performClick();
        TextDialogFragment result = awaitDialog(main, "dialog");
        assertEquals("300포인트가 적립되었습니다.", text(result));
        // Applying the install promotion credits its 300 points.
        assertEquals(before + 300, points());
    }

    @Test
    public void anAdJoinedAndInstalledCreditsItsReward() throws Exception {
        long before = points();
        DeepLinkRouter.routeLink(main, "goto://promotions", null);
        final AccumulationFragment[] ads = new AccumulationFragment[1];
        await(() -> {
            // The promotions tab's fragment is found by its type among the manager's fragments.
            for (Fragment each : main.getSupportFragmentManager().getFragments()) {
                if (each instanceof AccumulationFragment) {
                    ads[0] = (AccumulationFragment) each;
                }
            }
            // Waits until the ads have loaded and row 1 has been laid out, since a row without a
            // view holder cannot be clicked.
            return ads[0] != null && ads[0].adItemList != null
                    && ads[0].recyclerView2.findViewHolderForAdapterPosition(1) != null;
        });
        View row = ads[0].recyclerView2.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pocket Farm", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());

        row.performClick();
        final AdDetailDialog[] detail = new AdDetailDialog[1];
        await(() -> (detail[0] = (AdDetailDialog) main.getSupportFragmentManager().findFragmentByTag("DetailDialog")) != null
                && detail[0].getView() != null);
        // Confirming the detail dialog opens the market page for the ad's package; nextIntent
        // takes that intent off the queue.
        detail[0].getView().findViewById(R.id.ad_ok).performClick();
        Intent market = nextIntent();
        assertEquals("market://details?id=com.example.pocketfarm", market.getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.pocketfarm";
        // The package is registered as installed, so the next click on the row finds it and the
        // reward is credited.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ads[0].recyclerView2.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The reward comes in asynchronously, so the test waits for the balance rather than
        // checking it once.
        await(() -> points() == before + 300);

        // The help icon on row 0 opens WebViewActivity on the ad SDK's helpdesk url.
        ads[0].recyclerView2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_tnk_help).performClick();
        Intent help = nextIntent();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(TnkSession.getHelpdeskUrl(main), help.getDataString());
    }

    @Test
    public void theRouletteScreenSpinsOnStart() throws Exception {
        // The "game" extra picks the roulette, spelled as the screen expects it.
        Intent intent = new Intent(main, EventActivity.class).putExtra("game", "Roullette");
        main.startActivity(intent);
        EventActivity screen = next(EventActivity.class);
        View wheel = screen.findViewById(R.id.gameViewBackground);
        GameView game = (GameView) screen.findViewById(R.id.gameView);
        // Waits for the start arrow to take touches, which shows the screen has finished loading.
        await(() -> shadowOf((View) screen.findViewById(R.id.arrowStart)).getOnTouchListener() != null);

        screen.findViewById(R.id.start).performClick();
        // Pressing start hides the wheel background view.
        assertEquals(View.GONE, wheel.getVisibility());
    }
}
