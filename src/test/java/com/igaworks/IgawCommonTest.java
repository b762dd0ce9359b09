/*
 * Drives the tracking SDK's static entry points under Robolectric against a local StubServer that
 * answers as TrackingApi, and checks what the SDK sends and what it keeps in shared preferences.
 * Each test starts the application with the app and hash keys written into the manifest meta-data,
 * then calls startSession and endSession on a built activity. The SDK answers on other threads and
 * posts back to the main looper, so every check goes through waitFor, which idles the looper and
 * polls a condition. The helpers queued and retries read the SDK's saved activity queue and its
 * stored conversion.
 */
package com.igaworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.igaworks.adbrix.cpe.AdBrixRequester;
import com.igaworks.adbrix.cpe.ConversionQueue;
import com.igaworks.dao.ConversionStore;
import com.igaworks.image.loader.ImageLoadTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import stub.StubServer;
import stub.TrackingApi;

/** The tracking SDK part through IgawCommon, as MainApp and MainActivity call it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IgawCommonTest {

    private static final String APP_KEY = "381204";
    private static final String HASH_KEY = "a1b2c3d4e5f60718";

    private Application app;
    private TrackingApi api;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startApplication reads its keys from the application's meta-data, so they are written
        // into Robolectric's package info before it runs.
        Bundle metaData = new Bundle();
        metaData.putString("igaworks_app_key", APP_KEY);
        metaData.putString("igaworks_hash_key", HASH_KEY);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // api records each request in its log, counters and lists; the tests read those lists
        // while holding its monitor.
        api = new TrackingApi(APP_KEY, HASH_KEY);
        server = new StubServer().add(api).start().proxy();
        // the SDK keeps its promotion state per process; each test starts from none
        AdBrixRequester.schedule = null;
        AdBrixRequester.pending = null;
        ConversionQueue.pending.clear();
        // Runs only after the static state is cleared and the server is up, so the start sees
        // both.
        IgawCommon.startApplication(app);
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each one is stopped here.
        server.stop();
    }

    @Test
    public void sessionIsTrackedQueuedAndFlushedWithTheAppKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IgawCommon.startSession(activity);
        // Starting a session fetches the schedule with k set to the app key and saves one activity
        // in activityForTracking, under a key ending in _session_start.
        waitFor(() -> api.count("schedule") == 1 && queued().size() == 1);
        assertEquals(APP_KEY, api.scheduleRequests.get(0).get("k"));
        assertTrue(queued().keySet().iterator().next().endsWith("_session_start"));

        IgawCommon.setDemographic("age", "31");
        IgawCommon.endSession();
        // Ending the session flushes the queue in one tracking request; the test also waits for
        // the demographic request and for demoForTracking to be empty.
        waitFor(() -> api.count("tracking") == 1 && queued().isEmpty() && api.count("demographic") == 1
                && app.getSharedPreferences("demoForTracking", 0).getAll().isEmpty());
        synchronized (api) {
            // Start and end arrive in that single tracking call, and the body of the last logged
            // request carries the app key under k.
            assertEquals(2, api.activities.size());
            assertEquals("start", api.activities.get(0).getString("activity"));
            assertEquals("end", api.activities.get(1).getString("activity"));
            assertEquals(APP_KEY, new JSONObject(api.log.get(api.log.size() - 1)[1]).getString("k"));
            assertEquals("31", api.demographics.get("age"));
        }
    }

    @Test
    public void activitiesOfAFailedFlushAreQueuedAgainAndSentNextTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With tracking answering failures, the flush fails and both activities, start and end,
        // stay queued (2).
        api.failing.add("tracking");
        IgawCommon.startSession(activity);
        IgawCommon.endSession();
        waitFor(() -> api.count("tracking") == 1 && queued().size() == 2);

        api.failing.clear();
        IgawCommon.startSession(activity);
        IgawCommon.endSession();
        // The second flush sends the two kept activities plus the two new ones, so four arrive in
        // all and the queue empties.
        waitFor(() -> api.count("tracking") == 2 && queued().isEmpty());
        synchronized (api) {
            assertEquals(4, api.activities.size());
        }
    }

    @Test
    public void cpeScheduleIsFetchedAndTheCompletionSentOnce() throws Exception {
        // The test later expects 77 among the completed conversions and 7 as a key in campaign_sp.
        api.addCampaign(7, 77, "session", "start", 3000, "You earned a reward");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IgawCommon.startSession(activity);
        // Matching the session start, the SDK reports the conversion complete and shows the
        // campaign's text as a toast.
        waitFor(() -> api.count("cpe/complete") == 1 && "You earned a reward".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (api) {
            assertEquals(77, api.completedConversions.get(0).intValue());
        }
        // The completion is recorded under the campaign id in the campaign_sp preferences.
        waitFor(() -> app.getSharedPreferences("campaign_sp", 0).contains("7"));

        IgawCommon.endSession();
        IgawCommon.startSession(activity);
        // A second session fetches the schedule again; the half second of sleep and the idle leave
        // time for any second completion, and the count staying at 1 shows it is sent once.
        waitFor(() -> api.count("schedule") == 2 && api.count("tracking") == 1);
        Thread.sleep(500);
        idle();
        assertEquals(1, api.count("cpe/complete"));
    }

    @Test
    public void failedDeeplinkConversionIsKeptAndRetriedThreeTimesAtMost() throws Exception {
        // With conversion failing, ck=5 and cid=click1 of the deep link become a stored
        // conversion, sent once and kept with a retry count of 1.
        api.failing.add("conversion");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("goto://main?ck=5&cid=click1"));
        Activity activity = Robolectric.buildActivity(Activity.class, link).setup().get();

        IgawCommon.startSession(activity);
        waitFor(() -> api.count("conversion") == 1 && retries() == 1);
        // Each restart retries the stored conversion: after restart 1 both the attempts and the
        // retry count are 2, after restart 2 both are 3, and after restart 3 the fourth attempt
        // drops the item, so retries gives -1.
        for (int restart = 1; restart <= 3; restart++) {
            IgawCommon.startApplication(app);
            int attempts = restart + 1;
            waitFor(() -> api.count("conversion") == attempts && retries() == (attempts < 4 ? attempts : -1));
        }
        // A fifth start finds nothing stored, so the count stays at 4 after the wait.
        IgawCommon.startApplication(app);
        Thread.sleep(500);
        assertEquals(4, api.count("conversion"));
        synchronized (api) {
            // Every attempt carries the same conversion: the j field of the body is itself a JSON
            // string whose first conversions entry holds key 5 and click id click1.
            for (String[] request : api.log) {
                if (request[0].equals("conversion")) {
                    JSONObject conversion = new JSONObject(new JSONObject(request[1]).getString("j"))
                            .getJSONArray("conversions").getJSONObject(0);
                    assertEquals(5, conversion.getInt("conversion_key"));
                    assertEquals("click1", conversion.getString("commerce_click_id"));
                }
            }
        }
    }

    @Test
    public void promotionImagesOfTheScheduleArePreloadedIntoTheImageCache() throws Exception {
        // An 8 by 8 PNG written with ImageIO is served as the promotion icon, so the image loader
        // receives real image bytes.
        java.awt.image.BufferedImage icon = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(icon, "png", png);
        api.setPromotionIcon("icon.png", png.toByteArray());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IgawCommon.startSession(activity);
        java.io.File folder = new java.io.File(app.getCacheDir(), ImageLoadTask.CACHE_KEY);
        // The icon is fetched once and becomes the only file in the folder named
        // ImageLoadTask.CACHE_KEY under the cache dir; the in-memory cache holds it under its full
        // URL.
        waitFor(() -> api.count("images/icon.png") == 1 && folder.list() != null && folder.list().length == 1);
        assertTrue(ImageLoadTask.cache().get("http://" + TrackingApi.HOST + "/images/icon.png") != null);
    }

    private Map<String, ?> queued() {
        return app.getSharedPreferences("activityForTracking", 0).getAll();
    }

    /** Retries of the stored conversion, -1 when none is stored. */
    private int retries() {
        java.util.List<com.igaworks.model.ConversionItem> items = ConversionStore.getInstance(app).getItems();
        return items.isEmpty() ? -1 : items.get(0).getRetryCount();
    }

    private static void idle() {
        // Runs the tasks due on Robolectric's main looper; results the SDK posts back to the main
        // thread run only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 15 s, idling the main looper before each check; when the
        // time is up it fails the test.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
