/*
 * Runs the PP facade's banner, purchase, invitation, contacts, push, alarm, passthrough, customer
 * center and terms jobs under Robolectric against an in-process HTTP server. Each test calls one
 * PP entry point, builds any activity that call starts from its captured intent, and then checks
 * views, pages, system shadows or the recorded callbacks. setUp seeds the platform and page
 * handlers, starts the server, initializes PP on the main looper, and installs a delegate that
 * appends every callback to delegated as "method json". PP answers asynchronously, so tests poll
 * with await, which idles the main looper, and read callbacks back through delegatedTo. login must
 * run first in any test that needs a signed-in member.
 */
package com.brareno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.PPCallback;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.RegisterResult;
import com.brareno.google.android.gcm.GCMRegistrar;
import com.brareno.ui.activity.PPCustomerCenter;
import com.brareno.ui.activity.PPEula;
import com.brareno.ui.activity.PPGCMGatewayActivity;
import com.brareno.ui.activity.PPMainMe;
import com.brareno.ui.activity.PPPromotionBanner;
import com.brareno.ui.activity.PPPurchaseActivity;
import com.brareno.ui.activity.PPPurchaseGoogleplayInputActivity;
import com.brareno.ui.activity.PPPurchasePopActivity;
import com.brareno.ui.activity.PPTermsAndPolicy;
import com.brareno.ui.internal.Utility;
import com.google.gson.Gson;
import com.tortara.slhclient.pp.model.PPNotice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ConfigFiles;
import stub.ImageFiles;
import stub.PlatformApi;
import stub.PlatformPages;
import stub.StubServer;

/**
 * The platform SDK's banner, purchase, push, alarm, passthrough, customer center and terms jobs from
 * their PP calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PPPlatformJobsTest {

    /**
     * One server answers both handlers. Stopping it makes every later request fail, which
     * aFailedBannerRequestStillClosesSoTheHostGoesOn does on purpose before its call.
     */
    private StubServer server;
    /**
     * API handler that tests seed (banners, notices) before calling PP, and then query afterwards,
     * as with the invitation reward.
     */
    private PlatformApi platform;
    /**
     * Serves the HTML loaded into the WebViews, built over the same platform so its pages can show
     * the app's data.
     */
    private PlatformPages pages;
    private Application app;
    /**
     * Facade under test, created with a main-looper Handler so its posted work runs when await or
     * a test idles that looper.
     */
    private PP pp;
    /**
     * Plain host activity that PP calls are made from; the intents PP starts from it are read back
     * with awaitStarted.
     */
    private Activity host;
    /** what reached the main delegate, as "method json" */
    private final List<String> delegated = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // App 7's key and secret match the properties set below; "Points" is the word the terms
        // and EULA pages are later checked for.
        platform = new PlatformApi("platform.test", "/api").app(7L, "key7", "secret7", "Points");
        pages = new PlatformPages(platform);
        // Both handlers are registered on the one server before start.
        server = new StubServer().add(pages).add(platform).start().proxy();
        app = RuntimeEnvironment.getApplication();
        // Each test gets the PP returned here.
        pp = PPImpl.initialize(app, new Handler(Looper.getMainLooper()));
        // target_server 0 with the develop_env host, port and prefix names platform.test:80 under
        // /api, as PlatformApi was built. android_target_market 0 is what
        // aStoreReceiptThatDoesNotVerifyEndsThePurchasePopup overrides with 1.
        pp.setProperties("{\"app_id\":7,\"app_key\":\"key7\",\"app_secret\":\"secret7\",\"target_server\":0,"
                + "\"develop_env_server_host\":\"platform.test\",\"develop_env_server_port\":80,"
                + "\"develop_env_server_urlprefix\":\"/api\",\"android_target_market\":0,"
                + "\"android_gcm_sender_id\":\"4711\"}");
        // Set before any test call, so callbacks from a test's first request are recorded as well.
        pp.setMainDelegate(delegate());
        // setup() takes the host through create, start and resume, so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, including the ones that already stopped the server themselves.
        server.stop();
    }

    /**
     * Registers a member through PPCore and waits for onSuccess. Only success sets the flag, so a
     * failed registration appears as await's "no answer in time" failure, not as the server's
     * error.
     */
    private void login() throws InterruptedException {
        // A one-element array lets the anonymous callback set a value this method can read, since
        // captured locals must be effectively final.
        final boolean[] done = new boolean[1];
        PPCore.getInstance().register(new ApiCallbackAdapter<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult result) {
                done[0] = true;
            }
        }, "kim@example.com", "", "pw1234", true, true, true, true);
        await(() -> done[0]);
        // Registration with these flags is expected to leave the member logged in, which the
        // purchase, invitation and center tests need.
        assertTrue(PPCore.getInstance().isLoggedIn());
    }

    /**
     * Polls done every 5 ms for up to 10000 ms. Each pass idles the main looper so PP's posted
     * callbacks run, and the sleep gives background request threads time to answer.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each idle, so a condition that never holds fails the
            // test after about ten seconds.
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The JSON of the first delegate call of that method. */
    private JSONObject delegatedTo(String method) throws Exception {
        // Matching the name plus a space keeps "onPurchase" from matching an "onPurchaseFail ..."
        // entry.
        for (String d : delegated) {
            if (d.startsWith(method + " ")) {
                // Drops the name and the space, so "onViewClose {...}" yields the JSON object
                // "{...}".
                return new JSONObject(d.substring(method.length() + 1));
            }
        }
        // Null means the method was never called, which tests assert with assertNull to show a
        // callback did not happen.
        return null;
    }

    /**
     * Blocks until at least one call of the method has been recorded, without parsing it.
     */
    private void awaitDelegated(String method) throws Exception {
        await(() -> {
            // Scans a copy, so an entry appended while scanning cannot disturb the loop.
            for (String d : new ArrayList<String>(delegated)) {
                if (d.startsWith(method + " ")) return true;
            }
            return false;
        });
    }

    /**
     * Waits until the shadow of from reports a started activity. getNextStartedActivity removes
     * the entry it returns, so each started intent is handed out once.
     */
    private Intent awaitStarted(Activity from) throws InterruptedException {
        final Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    // ---- P8 promotion banner

    @Test
    public void bannerShowsAndItsCloseReachesTheDelegateWithItsViewKind() throws Exception {
        // Serves the banner image from IMG_HOST through the same server.
        server.add(new ImageFiles());
        // Seeds one banner for app 7, with its image URL and link.
        platform.banner(7L, "http://" + ConfigFiles.IMG_HOST + "/banner.png", "http://link.test/");
        assertTrue(pp.openPromotionBanner(host, "", ""));
        Intent intent = awaitStarted(host);
        assertEquals(PPPromotionBanner.class.getName(), intent.getComponent().getClassName());

        // PP only starts the intent; the test builds the activity from it to read its views.
        PPPromotionBanner banner = Robolectric.buildActivity(PPPromotionBanner.class, intent).setup().get();
        ImageView image = (ImageView) banner.findViewById(R.id.pp_imageview);
        assertEquals(View.VISIBLE, image.getVisibility());
        // the served PNG replaces the loading picture
        await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);
        // Nothing has popped up and no close has been reported before the close button is pressed.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(delegatedTo("onViewClose"));
        // hide it for its day, then close
        ((CheckBox) banner.findViewById(R.id.pp_banner_check)).setChecked(true);
        // The check box is set first, so the close both reports to the delegate and records the
        // banner as hidden.
        banner.findViewById(R.id.btn_close).performClick();

        // The close callback's JSON holds the success code plus value.viewKind naming the
        // promotion banner.
        JSONObject close = delegatedTo("onViewClose");
        assertEquals(PP.PP_RESPONSE_CODE_SUCCESS, close.getInt("responseCode"));
        assertEquals(PP.PP_VIEW_KIND_PROMOTION_BANNER, close.getJSONObject("value").getInt("viewKind"));
        // The banner just closed with the check set, taken as the first entry of PPCore's banner
        // list, may no longer pop up.
        assertFalse(Utility.canPopupBanner(app, PPCore.getInstance().getPromotionBannerList().get(0).getAppBannerId()));
    }

    @Test
    public void noBannerStillClosesWithThePromotionKind() throws Exception {
        // With no banner seeded, PP starts no activity and still reports a close.
        pp.openPromotionBanner(host, "", "");
        awaitDelegated("onViewClose");
        JSONObject close = delegatedTo("onViewClose");
        assertEquals(PP.PP_RESPONSE_CODE_SUCCESS, close.getInt("responseCode"));
        assertEquals(PP.PP_VIEW_KIND_PROMOTION_BANNER, close.getJSONObject("value").getInt("viewKind"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aFailedBannerRequestStillClosesSoTheHostGoesOn() throws Exception {
        // Stopping the server first makes the banner request fail, yet the close is still reported
        // with the success code.
        server.stop();
        pp.openPromotionBanner(host, "", "");
        awaitDelegated("onViewClose");
        JSONObject close = delegatedTo("onViewClose");
        assertEquals(PP.PP_RESPONSE_CODE_SUCCESS, close.getInt("responseCode"));
        assertEquals(PP.PP_VIEW_KIND_PROMOTION_BANNER, close.getJSONObject("value").getInt("viewKind"));
    }

    // ---- P12 purchase

    @Test
    public void purchaseWithTheUnpaidStoreFailsWithTheMarketCode() throws Exception {
        // Purchase needs a logged-in member.
        login();
        assertTrue(pp.purchase(host, "gold100"));
        Intent intent = awaitStarted(host);
        Activity purchase = Robolectric.buildActivity(PPPurchaseActivity.class, intent).setup().get();
        // PPPurchaseActivity starts the store input activity in turn, read from that activity's
        // own shadow.
        Intent store = awaitStarted(purchase);
        assertEquals(PPPurchaseGoogleplayInputActivity.class.getName(), store.getComponent().getClassName());
        // Building the store input activity is enough. The failure is already recorded afterwards,
        // so no await follows.
        Robolectric.buildActivity(PPPurchaseGoogleplayInputActivity.class, store).setup();

        JSONObject fail = delegatedTo("onPurchaseFail");
        // The market failure goes in responseCode, while the store's code comes back as the string
        // resultCode together with the product id.
        assertEquals(PP.PP_RESPONSE_CODE_MARKET_FAIL, fail.getInt("responseCode"));
        assertEquals("20000", fail.getJSONObject("value").getString("resultCode"));
        assertEquals("gold100", fail.getJSONObject("value").getString("productId"));
        assertNull(delegatedTo("onPurchase"));
    }

    @Test
    public void aStoreReceiptThatDoesNotVerifyEndsThePurchasePopup() throws Exception {
        // Only the market key is passed. The later login still succeeds, so the setUp values for
        // the other keys remain in effect.
        pp.setProperties("{\"android_target_market\":1}");
        login();
        // The popup is started directly with receipt extras instead of going through pp.purchase.
        Intent delivery = new Intent(app, PPPurchasePopActivity.class);
        delivery.putExtra("inapp_id", "gold100");
        delivery.putExtra("transaction_id", "tx-1");
        delivery.putExtra("time", 1234L);
        delivery.putExtra("application_id", "store-app");
        Activity popup = Robolectric.buildActivity(PPPurchasePopActivity.class, delivery).setup().get();
        awaitDelegated("onPurchaseFail");

        assertEquals("20013", delegatedTo("onPurchaseFail").getJSONObject("value").getString("resultCode"));
        // After reporting the failure, the popup finishes itself.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aForgedGooglePlayReceiptIsNotPaid() throws Exception {
        login();
        Intent delivery = new Intent(app, PPPurchasePopActivity.class);
        // The receipt's purchase data is well-formed JSON, but its signature is not a valid one.
        delivery.putExtra("purchase_data", "{\"orderId\":\"GPA.1\",\"productId\":\"gold100\",\"purchaseTime\":1234,"
                + "\"developerPayload\":\"\",\"purchaseToken\":\"t1\"}");
        delivery.putExtra("signature", "not-a-signature");
        delivery.putExtra("inapp_id", "gold100");
        delivery.putExtra("transaction_id", "GPA.1");
        delivery.putExtra("time", 1234L);
        Activity popup = Robolectric.buildActivity(PPPurchasePopActivity.class, delivery).setup().get();
        awaitDelegated("onPurchaseFail");

        // A receipt that does not verify gets the same resultCode as the case above, and no
        // success is reported.
        assertEquals("20013", delegatedTo("onPurchaseFail").getJSONObject("value").getString("resultCode"));
        assertNull(delegatedTo("onPurchase"));
        assertTrue(popup.isFinishing());
    }

    // ---- P7 customer center, P9 terms and policy

    @Test
    public void theCustomerCenterShowsNoticesAndFaqAndKeepsTheMembersInquiriesUntilItsCloseLink() throws Exception {
        // The notice and the FAQ entry are seeded before the center opens, so the first page load
        // shows both.
        platform.notice(7L, "Server check", "at 4");
        pages.faq("How do I earn points?", "Join an offer.");
        login();
        assertTrue(pp.openCustomerCenter(host));
        Activity center = Robolectric.buildActivity(PPCustomerCenter.class, awaitStarted(host)).setup().get();
        WebView web = (WebView) center.findViewById(R.id.pp_customer_webview);
        // Robolectric's WebView records the URL without rendering, so the test fetches the page
        // itself.
        String url = shadowOf(web).getLastLoadedUrl();

        String page = PPImplLoginTest.fetch(url, null);
        assertTrue(page, page.contains("Server check") && page.contains("How do I earn points?"));
        // The second argument is a form body. "inquiry=+" decodes to a single space, which the
        // page rejects with its prompt.
        assertTrue(PPImplLoginTest.fetch(url, "inquiry=+").contains("Write your inquiry first."));
        PPImplLoginTest.fetch(url, "inquiry=" + URLEncoder.encode("Where are my 100 points?", "UTF-8"));
        page = PPImplLoginTest.fetch(url, null);
        // The posted inquiry shows in a later plain fetch as a list item, so the server keeps it
        // for the member.
        assertTrue(page, page.contains("<li>Where are my 100 points?</li>"));

        assertTrue(page.contains("<a href=\"brareno://overview?close=true\">"));
        // Passing the close link to the client's shouldOverrideUrlLoading acts as a tap, and the
        // activity finishes on it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "brareno://overview?close=true");
        assertTrue(center.isFinishing());
    }

    @Test
    public void theTermsAndTheDashboardsEulaRowsShowTheirPages() throws Exception {
        login();
        pp.openTermsAndPolicy(host);
        Activity terms = Robolectric.buildActivity(PPTermsAndPolicy.class, awaitStarted(host)).setup().get();
        WebView web = (WebView) terms.findViewById(R.id.pp_policy_webview);
        String page = PPImplLoginTest.fetch(shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(page, page.contains("<h1>Terms and policy</h1>") && page.contains("Points"));
        assertTrue(page.contains("<a href=\"brareno://closeview?close=true\">"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "brareno://closeview?close=true");
        assertTrue(terms.isFinishing());

        pp.openDashboard(host, 0);
        Activity dashboard = Robolectric.buildActivity(PPMainMe.class, awaitStarted(host)).setup().get();
        AdapterView<?> rows = (AdapterView<?>) dashboard.findViewById(R.id.pp_list_eula);
        // The dashboard lists three EULA rows.
        assertEquals(3, rows.getCount());
        for (int row = 0; row < rows.getCount(); row++) {
            // With a null view, the row number is passed as both position and id.
            rows.performItemClick(null, row, row);
            // Each click starts one PPEula. awaitStarted consumes that intent, so the next row
            // reads its own.
            Activity eula = Robolectric.buildActivity(PPEula.class, awaitStarted(dashboard)).setup().get();
            String title = ((TextView) eula.findViewById(R.id.pp_title_text)).getText().toString();
            page = PPImplLoginTest.fetch(shadowOf((WebView) eula.findViewById(R.id.pp_eula_webview)).getLastLoadedUrl(), null);
            // Each page's heading must match the title shown in its own activity.
            assertTrue(page, page.contains("<h1>" + title + "</h1>") && page.contains("Points"));
        }
    }

    // ---- P14 invitations

    @Test
    public void anSmsInvitationSendsTheServersMessageAndEarnsTheRewardAndAShareOpensTheChooser() throws Exception {
        login();
        pp.sendInvitation(host, "friend-1", "reward-7", "01012345678", false, null);
        // Robolectric's SmsManager shadow records the last text instead of sending it.
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        await(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("01012345678", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Try Points!", sms.getLastSentTextMessageParams().getText());
        // the radio reports the text as sent
        app.sendOrderedBroadcast(shadowOf(sms.getLastSentTextMessageParams().getSentIntent()).getSavedIntent(),
                null, null, null, Activity.RESULT_OK, null, null);
        // Only after the sent broadcast with RESULT_OK is the invitation reported to the delegate.
        awaitDelegated("onSendInvitation");
        // The server records the reward under the logged-in member and the friend id; await polls
        // until it reads "reward-7".
        long me = PPCore.getInstance().getLoginMember().getMemberId();
        await(() -> "reward-7".equals(platform.reward(me, "friend-1")));

        // Sharing starts a chooser that wraps a send intent carrying the server's share text.
        pp.shareInvitation(host, true, null);
        Intent chooser = awaitStarted(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play Points with me!", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(delegatedTo("onShareInvitation"));
    }

    // ---- P15 contacts

    @Test
    public void eachExportedContactCountsOnceEvenWithACommaInItsName() throws Exception {
        login();
        // The second row's name holds a comma and parentheses, yet all three rows must count once
        // each.
        RoboCursor phone = new RoboCursor();
        phone.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        phone.setResults(new Object[][] {{"Kim", "010-1111-2222"}, {"Lee, Sora (work)", "010-3333-4444"},
                {"Park", "010-5555-6666"}});
        // Queries on the phone content URI now return this cursor.
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, phone);
        PPImplLoginTest.HostCallback exported = new PPImplLoginTest.HostCallback();
        // Three is required both as the call's return value and as value.count in the callback
        // below.
        assertEquals(3, pp.exportContacts(exported));
        // Waits for either outcome. A failure leaves success null, so the JSON parse below fails.
        await(() -> exported.success != null || exported.error != null);
        assertEquals(3, new JSONObject(exported.success).getJSONObject("value").getLong("count"));
    }

    // ---- P16 push, alarms

    @Test
    public void aPushedMessageBecomesANotificationWhoseTapOpensTheAppWithItsExtra() throws Exception {
        // A logged-in member is needed before the push service starts.
        login();
        ((PPImpl) pp).startGCMService(app);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper above lets registration finish, so the id is no longer empty.
        assertFalse(pp.getGcmRegistrationId().isEmpty());

        Bundle message = new Bundle();
        message.putString("gcm_type", "FIGHT");
        message.putString("gcm_noti_id", "fight-1");
        message.putString("gcm_title", "Challenge");
        message.putString("gcm_content", "kim wants a rematch");
        message.putString("extra_info", "{\"command_code\":1}");
        // deliver must accept this bundle.
        assertTrue(GCMRegistrar.deliver(app, message));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with gcm_noti_id as its tag and id 0.
        Notification notification = shadowOf(nm).getNotification("fight-1", 0);
        assertNotNull(notification);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping opens the gateway activity rather than the app directly.
        assertEquals(PPGCMGatewayActivity.class.getName(), tap.getComponent().getClassName());

        Activity gateway = Robolectric.buildActivity(PPGCMGatewayActivity.class, tap).setup().get();
        // The gateway lower-cases gcm_type into execute_type ("FIGHT" becomes "fight") and passes
        // extra_info on unchanged.
        Intent launch = shadowOf(gateway).getNextStartedActivity();
        assertEquals("com.tortara.slhclient.Activity.IntroActivity", launch.getComponent().getClassName());
        assertEquals("fight", launch.getStringExtra("execute_type"));
        assertEquals("{\"command_code\":1}", launch.getStringExtra("extra_info"));
        // The gateway finishes once it has started the app.
        assertTrue(gateway.isFinishing());
    }

    @Test
    public void anAlarmRegistersForTheGcmReceiverAndCancels() throws Exception {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Key 5 is used below both for the saved alarm data and for the cancel.
        pp.registerAlarm(5, 60000L, "{\"gcm_title\":\"Hearts are full\"}");
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm's pending intent targets the host app's GCMReceiver with the alarm action.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(com.tortara.slhclient.GCMReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("com.brareno.google.android.gcm.action_alarm", fired.getAction());
        assertTrue(Utility.loadAlarmData(app).containsKey(5));

        pp.cancelAlarm(5);
        // Cancelling with the same key leaves nothing scheduled and removes the saved entry.
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        assertFalse(Utility.loadAlarmData(app).containsKey(5));
    }

    // ---- P17 request passthrough

    @Test
    public void aPassthroughRequestHandsTheHostTheStandInsAnswerAsJson() throws Exception {
        // Three notices are seeded, so a page of size 2 returns two items with total 3 and isMore
        // true.
        platform.notice(7L, "Server check", "at 4").notice(7L, "New event", "from Monday").notice(7L, "Old", "-");
        login();
        final String[] answer = new String[1];
        // The path keeps the {app_id} placeholder as written. The result reaches this callback and
        // is also reported as onRequest to the main delegate.
        pp.request("/apps/{app_id}/notices/board", "{\"size\"=2}", "GET", false, null, new PPCallback() {
            @Override
            public void onSuccess(String json) {
                answer[0] = json;
            }

            @Override
            public void onError(String json) {
                answer[0] = "error " + json;
            }
        });
        await(() -> answer[0] != null);

        JSONObject json = new JSONObject(answer[0]);
        assertEquals(PP.PP_RESPONSE_CODE_SUCCESS, json.getInt("responseCode"));
        // the host's own model reads it
        PPNotice notice = new Gson().fromJson(answer[0], PPNotice.class);
        // The two items come in seeded order: "Server check" first, then "New event" with content
        // "from Monday".
        assertEquals(2, notice.getValue().getList().size());
        assertEquals("Server check", notice.getValue().getList().get(0).getNoticeTitle());
        assertEquals("from Monday", notice.getValue().getList().get(1).getNoticeContent());
        assertEquals(3, notice.getValue().getTotal());
        assertTrue(notice.getValue().isMore());
        assertNotNull(delegatedTo("onRequest"));
    }

    /**
     * Records each callback as name, space and argument. Callbacks with no JSON argument record
     * "{}" or a small count object, so delegatedTo can still parse them.
     */
    private PPDelegate delegate() {
        return new PPDelegate() {
            private void add(String method, String json) {
                // Tests read this shared list through delegatedTo and awaitDelegated.
                delegated.add(method + " " + json);
            }

            // The kind argument is JSON holding responseCode and value.viewKind, as the banner
            // tests read it.
            public void onViewClose(String kind) { add("onViewClose", kind); }
            public void onProfileChange(String json) { add("onProfileChange", json); }
            public void onLogout(String json) { add("onLogout", json); }
            public void onLogin(String json) { add("onLogin", json); }
            public void onLoginFail(String json) { add("onLoginFail", json); }
            public void onProfile(String json) { add("onProfile", json); }
            public void onProfileFail(String json) { add("onProfileFail", json); }
            public void onProfileAll(String json) { add("onProfileAll", json); }
            public void onProfileAllFail(String json) { add("onProfileAllFail", json); }
            public void onRequest(String json) { add("onRequest", json); }
            public void onRequestFail(String json) { add("onRequestFail", json); }
            public void onCheckDeviceContacts(String json) { add("onCheckDeviceContacts", json); }
            public void onCheckDeviceContactsFail(String json) { add("onCheckDeviceContactsFail", json); }
            public void onExportContacts(String json) { add("onExportContacts", json); }
            public void onExportContactsFail(String json) { add("onExportContactsFail", json); }
            public void onRetryPurchase(String json) { add("onRetryPurchase", json); }
            public void onLogoutFail(String json) { add("onLogoutFail", json); }
            public void onSendInvitation(String json) { add("onSendInvitation", json); }
            public void onSendInvitationFail(String json) { add("onSendInvitationFail", json); }
            public void onShareInvitation(String json) { add("onShareInvitation", json); }
            public void onShareInvitationFail(String json) { add("onShareInvitationFail", json); }
            public void onMemberApproved(String json) { add("onMemberApproved", json); }
            public void onMemberApprovedFail(String json) { add("onMemberApprovedFail", json); }
            public void onIncompletePurchase(String productInfo) { add("onIncompletePurchase", productInfo); }
            public void onPurchase(String json) { add("onPurchase", json); }
            public void onPurchaseFail(String json) { add("onPurchaseFail", json); }
            public void onRetryUnfinishedPurchaseStart() { add("onRetryUnfinishedPurchaseStart", "{}"); }
            // A count of 2 is recorded as onUnfinishedPurchaseItemCount {"count":2}.
            public void onUnfinishedPurchaseItemCount(long count) { add("onUnfinishedPurchaseItemCount", "{\"count\":" + count + "}"); }
            public void onRetryUnfinishedPurchaseEnd() { add("onRetryUnfinishedPurchaseEnd", "{}"); }
        };
    }
}
