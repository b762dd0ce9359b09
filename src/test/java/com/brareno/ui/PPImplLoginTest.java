/*
 * Drives the sign-up, login, logout, approval, merge, withdrawal and password reset flows the way
 * a host would, under Robolectric, with a StubServer serving PlatformPages and PlatformApi for one
 * app. Each test runs boot, which builds the PP object, sets the properties and installs a
 * delegate proxy that logs every delegate call. The test then calls pp.login or another entry
 * point and walks the screens it starts. HostCallback keeps the JSON a host would receive, and
 * delegateCalls lets tests check that the delegate saw the same JSON. PROPERTIES, HostCallback and
 * the static helpers await, next, fetch and type are shared with PPDashboardJobsTest.
 */
package com.brareno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.PPCallback;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.MemberAttirbuteDupCheckResult;
import com.brareno.core.internal.model.MemberAttribute;
import com.brareno.core.internal.model.RegisterResult;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.YN;
import com.brareno.sns.FacebookLogin;
import com.brareno.ui.activity.login.PPAnonySignUp;
import com.brareno.ui.activity.login.PPFacebookTokenExcg;
import com.brareno.ui.activity.login.PPLogin;
import com.brareno.ui.activity.login.PPMemberApprove;
import com.brareno.ui.activity.login.PPLoginCaptcha;
import com.brareno.ui.activity.login.PPMemberApproveExceeded;
import com.brareno.ui.activity.login.PPMemberMerge;
import com.brareno.ui.activity.login.PPMemberMergeConfirm;
import com.brareno.ui.activity.login.PPResetPassword;
import com.brareno.ui.activity.login.PPSignup;
import com.brareno.ui.activity.login.PPUnregisterMemberConfirm;
import com.brareno.ui.activity.login.PPWelcome;
import com.brareno.ui.dialog.PPAlertDialog;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.widget.PPEditDropItem;
import com.brareno.ui.widget.PPEditItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stub.PlatformApi;
import stub.PlatformPages;
import stub.StubServer;

/**
 * The login, logout and withdrawal jobs as a host drives them: PPImpl.initialize, setProperties
 * with the DEV server settings, setMainDelegate and login/logout, the screens run by Robolectric,
 * the platform stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PPImplLoginTest {

    /**
     * The develop_env host and URL prefix are the ones setUp gives PlatformApi, and app 7, key7
     * and secret7 match its app; PPDashboardJobsTest uses the same string.
     */
    static final String PROPERTIES = "{\"app_id\":7,\"app_key\":\"key7\",\"app_secret\":\"secret7\","
            + "\"target_server\":0,\"develop_env_server_host\":\"platform.test\","
            + "\"develop_env_server_port\":80,\"develop_env_server_urlprefix\":\"/api\"}";

    private StubServer server;
    private PlatformApi platform;
    private Application app;
    private Activity host;
    private PP pp;
    /** Delegate calls as "method:json". */
    private final List<String> delegateCalls = new ArrayList<String>();

    /** The host's callback: the JSON of onSuccess or onError. */
    static final class HostCallback implements PPCallback {
        /**
         * Both fields stay null until the SDK calls back, and tests poll them with await.
         */
        String success;
        String error;

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
            error = result;
        }
    }

    @Before
    public void setUp() throws Exception {
        platform = new PlatformApi("platform.test", "/api").app(7L, "key7", "secret7", "Points");
        // PlatformPages is given the same PlatformApi, so the web pages and the API calls work
        // from one set of members and tokens.
        server = new StubServer().add(new PlatformPages(platform)).add(platform).start().proxy();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // boot is a method of its own so that tests can call it again to mimic the host app
        // starting over.
        boot();
    }

    @After
    public void tearDown() {
        // CallbackManager is used through static calls, so LOGIN and LOGOUT callbacks left by one
        // test are removed before the next test.
        CallbackManager.getAndRemove(CallbackManager.LOGIN);
        CallbackManager.getAndRemove(CallbackManager.LOGOUT);
        server.stop();
    }

    /** What the host does at start. */
    private void boot() {
        // Each boot makes a fresh PP object; with a Handler on the main looper, its callbacks run
        // only when that looper is idled.
        pp = PPImpl.initialize(app, new Handler(Looper.getMainLooper()));
        pp.setProperties(PROPERTIES);
        pp.setMainDelegate((PPDelegate) Proxy.newProxyInstance(PPDelegate.class.getClassLoader(),
                new Class<?>[] {PPDelegate.class}, (proxy, method, args) -> {
                    // Only the first argument is kept: an onLogin call with a JSON string records
                    // "onLogin:" followed by that string, and a call with no arguments records
                    // just the name and a colon.
                    delegateCalls.add(method.getName() + ":" + (args == null ? "" : args[0]));
                    return null;
                }));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls until done is true and fails after 10000 ms; each round idles the main looper so
        // posted callbacks and screen work run, then sleeps 5 ms so background threads such as
        // HTTP calls can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("nothing happened in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Waits for the next screen the SDK starts and runs it. */
    static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        final Intent[] started = new Intent[1];
        // Each poll takes one intent off the application's queue, and the one found is kept for
        // the class check and for building the screen, whose setup work is then run by idling.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page the stand-in answers for a URL that a screen loads; a form is posted. */
    static String fetch(String url, String form) throws IOException {
        // Sends a POST with the form encoded as UTF-8 when form is non-null, otherwise a plain
        // GET, and requires status 200.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(url, 200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as one token; an empty body
            // makes next throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    public static void type(Activity a, int id, String text) {
        // Any view that is not a PPEditDropItem is cast to PPEditItem, so another view type fails
        // the cast, and a missing id gives null and then a NullPointerException.
        Object field = a.findViewById(id);
        if (field instanceof PPEditDropItem) {
            ((PPEditDropItem) field).getEdit().setText(text);
        } else {
            ((PPEditItem) field).getEdit().setText(text);
        }
    }

    private HostCallback login() throws InterruptedException {
        HostCallback callback = new HostCallback();
        // Returns at once; the login's outcome lands in the callback later, and any screens it
        // starts are picked up with next.
        pp.login(host, callback);
        return callback;
    }

    /** Signs up and logs in without screens, as an earlier run of the app did. */
    private void signedUpBefore(String email) throws InterruptedException {
        final boolean[] done = new boolean[1];
        // Registers through PPCore with no screens, passing the empty second argument and the four
        // true flags as they stand; only onSuccess is handled, so a failed registration ends in
        // await's timeout.
        PPCore.getInstance().register(new ApiCallbackAdapter<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult result) {
                done[0] = true;
            }
        }, email, "", "secret123", true, true, true, true);
        await(() -> done[0]);
        // Registration also leaves the member logged in, which the returning-device, logout and
        // withdrawal tests rely on.
        assertTrue(PPCore.getInstance().isLoggedIn());
    }

    /** From the welcome screen through the login screen to the sign-up form, filled in and agreed. */
    private PPSignup signUp(String email) throws InterruptedException {
        PPWelcome welcome = next(PPWelcome.class);
        welcome.findViewById(R.id.pp_btn_login).performClick();
        PPLogin loginScreen = next(PPLogin.class);
        // The sign-up screen is reached from the login screen, not directly from the welcome
        // screen.
        loginScreen.findViewById(R.id.pp_signup).performClick();

        PPSignup signup = next(PPSignup.class);
        type(signup, R.id.pp_signup_email, email);
        type(signup, R.id.pp_signup_pass, "secret123");
        ((CheckBox) signup.findViewById(R.id.pp_checkbox_mobile_service_eula)).setChecked(true);
        ((CheckBox) signup.findViewById(R.id.pp_checkbox_pmang_eula)).setChecked(true);
        ((CheckBox) signup.findViewById(R.id.pp_checkbox_privacy_eula)).setChecked(true);
        // All three agreement boxes are checked before agreeing; the method returns without
        // waiting for the outcome, which each test reads for itself.
        signup.findViewById(R.id.pp_btn_agree).performClick();
        return signup;
    }

    @Test
    public void aNewDeviceSignsUpThroughTheScreensAndTheHostGetsTheLogin() throws Exception {
        HostCallback callback = login();
        signUp("new@example.com");

        // the new account's apps are confirmed, then the host hears of the login
        PPMemberMergeConfirm confirm = next(PPMemberMergeConfirm.class);
        // A new account goes through this confirmation first, and the host callback gets its
        // success only after agreeing.
        confirm.findViewById(R.id.pp_btn_agree).performClick();
        await(() -> callback.success != null);

        JSONObject json = new JSONObject(callback.success);
        assertEquals(PP.PP_RESPONSE_CODE_SUCCESS, json.getInt("responseCode"));
        JSONObject value = json.getJSONObject("value");
        assertEquals("new@example.com", value.getString("email"));
        // On the server, the access token the host received must map to the member id it was
        // given.
        assertEquals(value.getString("memberId"), platform.memberIdForToken(value.getString("accessToken")));
        // The delegate must receive exactly the same JSON string as the host callback.
        assertTrue(delegateCalls.contains("onLogin:" + callback.success));
    }

    @Test
    public void aReturningDeviceLogsInWithoutAScreen() throws Exception {
        signedUpBefore("back@example.com");
        // The id is taken before boot, so it can be compared with what the login returns after a
        // fresh start.
        long memberId = PPCore.getInstance().getLoginMember().getMemberId();
        boot();
        // After boot the new PP object is logged out, yet the login below must bring the same
        // member back without starting any screen.
        assertFalse(PPCore.getInstance().isLoggedIn());

        HostCallback callback = login();
        await(() -> callback.success != null || callback.error != null);

        assertNull(callback.error);
        JSONObject value = new JSONObject(callback.success).getJSONObject("value");
        assertEquals(String.valueOf(memberId), value.getString("memberId"));
        assertTrue(PPCore.getInstance().isLoggedIn());
        // No activity was started at all, so the returning member never sees the welcome screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theApprovalPagesConfirmLinkTellsTheHostTheMemberIsApproved() throws Exception {
        signedUpBefore("approve@example.com");
        boot();
        HostCallback callback = login();
        await(() -> callback.success != null);

        pp.openMemberApprove(host);
        PPMemberApprove approve = next(PPMemberApprove.class);
        // targetUrl and postData are private fields of the screen, read by reflection and posted
        // with fetch to get the page the WebView would load.
        String page = fetch(ReflectionHelpers.getField(approve, "targetUrl"),
                new String(ReflectionHelpers.<byte[]>getField(approve, "postData"), StandardCharsets.UTF_8));
        // In the HTML the link's & is written as &amp;, so the URL passed below uses a plain &.
        assertTrue(page, page.contains("<a href=\"brareno://closeview?close=true&amp;result=OK\">"));

        WebView web = (WebView) ((ViewGroup) approve.findViewById(R.id.pp_web_layout)).getChildAt(0);
        // The WebView client is called directly with the link's URL, as a tap on the link would
        // call it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "brareno://closeview?close=true&result=OK");
        // The last delegate call must be onMemberApproved with value.approved true in its JSON,
        // and the screen must be finishing.
        String approved = delegateCalls.get(delegateCalls.size() - 1);
        assertTrue(approved, approved.startsWith("onMemberApproved:"));
        assertTrue(new JSONObject(approved.substring("onMemberApproved:".length())).getJSONObject("value").getBoolean("approved"));
        assertTrue(approve.isFinishing());
    }

    @Test
    public void aTakenEmailAtSignUpShowsTheEmailInUseMessage() throws Exception {
        // A member with this e-mail exists before the sign-up, so the sign-up meets an e-mail that
        // is already in use.
        platform.member("taken@example.com", "other-password");
        HostCallback callback = login();
        PPSignup signup = signUp("taken@example.com");

        PPAlertDialog alert = next(PPAlertDialog.class);
        assertEquals(app.getString(R.string.pp_pmang_error_msg_dup_email), alert.getIntent().getStringExtra("errorMsg"));
        // The sign-up screen stays open, nobody is logged in, and the host callback gets no
        // success.
        assertFalse(signup.isFinishing());
        assertFalse(PPCore.getInstance().isLoggedIn());
        assertNull(callback.success);
    }

    @Test
    public void aPasswordResetFromTheIdentityCheckSetsTheNewPasswordAndLogsIn() throws Exception {
        signedUpBefore("reset@example.com");
        final AuthInfo[] auth = new AuthInfo[1];
        // requireAuthInfo provides the AuthInfo that the merge screen expects in its
        // merge_auth_info extra.
        PPCore.getInstance().requireAuthInfo(new ApiCallbackAdapter<AuthInfo>() {
            @Override
            public void onSuccess(AuthInfo result) {
                auth[0] = result;
            }
        });
        await(() -> auth[0] != null);
        // the merge screen as openMergeToPmangID opens it; the person has an account already
        Robolectric.buildActivity(PPMemberMerge.class, new Intent(host, PPMemberMerge.class)
                .putExtra("merge_auth_info", auth[0]).putExtra("PREV_ACTIVITY", "apicall")).setup().get()
                .findViewById(R.id.pp_btn_login).performClick();
        // Pressing login on the merge screen leads here, where an e-mail and the reset button
        // start the password reset.
        PPMemberApproveExceeded exceeded = next(PPMemberApproveExceeded.class);
        type(exceeded, R.id.pp_login_email, "reset@example.com");
        exceeded.findViewById(R.id.pp_btn_reset_passwd).performClick();

        PPResetPassword reset = next(PPResetPassword.class);
        type(reset, R.id.pp_reset_password, "newpass123");
        type(reset, R.id.pp_reset_password_confirm, "newpass123");
        // The new password is typed twice, both times the same, before confirming.
        reset.findViewById(R.id.pp_btn_confirm).performClick();
        // it logs in with the new password and leaves
        await(reset::isFinishing);
        assertTrue(PPCore.getInstance().isLoggedIn());
    }

    @Test
    public void logoutReachesTheCallbackAndEndsTheSession() throws Exception {
        signedUpBefore("out@example.com");
        // The token is kept to check afterwards that the server no longer maps it to a member.
        String token = PPCore.getInstance().getAccessToken();

        HostCallback callback = new HostCallback();
        pp.logout(callback);
        await(() -> callback.success != null || callback.error != null);

        // Logout must report the success code, end the local session, void the token on the server
        // and pass the same JSON to the delegate.
        assertEquals(PP.PP_RESPONSE_CODE_SUCCESS, new JSONObject(callback.success).getInt("responseCode"));
        assertFalse(PPCore.getInstance().isLoggedIn());
        assertNull(platform.memberIdForToken(token));
        assertTrue(delegateCalls.contains("onLogout:" + callback.success));
    }

    @Test
    public void wrongPasswordsShowTheErrorAndAfterFiveOnlyTheCaptchaTextLetsTheMemberIn() throws Exception {
        platform.member("lee+games@example.com", "secret123");
        HostCallback callback = login();
        next(PPWelcome.class).findViewById(R.id.pp_btn_login).performClick();
        PPLogin loginScreen = next(PPLogin.class);
        type(loginScreen, R.id.pp_login_email, "lee+games@example.com");
        type(loginScreen, R.id.pp_login_pass, "wrong-password");
        // i runs from 1 to 4, so four wrong logins each show the error alert and keep the screen
        // open; the fifth click below is the one that opens the captcha screen.
        for (int i = 1; i < 5; i++) {
            loginScreen.findViewById(R.id.pp_btn_login).performClick();
            assertEquals("wrong id or password", next(PPAlertDialog.class).getIntent().getStringExtra("errorMsg"));
            assertFalse(PPCore.getInstance().isLoggedIn());
            assertFalse(loginScreen.isFinishing());
        }
        // Failed attempts reach neither onSuccess nor onError, so the host hears nothing until a
        // login succeeds.
        assertNull(callback.success);
        assertNull(callback.error);
        loginScreen.findViewById(R.id.pp_btn_login).performClick();

        PPLoginCaptcha captcha = next(PPLoginCaptcha.class);
        ImageView picture = captcha.findViewById(R.id.pp_image_captchar);
        // The form is filled only after the captcha picture has loaded into its ImageView.
        await(() -> picture.getDrawable() != null);
        type(captcha, R.id.pp_login_email, "lee+games@example.com");
        type(captcha, R.id.pp_login_pass, "secret123");
        type(captcha, R.id.pp_captcha_string, "WRONG");
        captcha.findViewById(R.id.pp_btn_login).performClick();
        // A wrong captcha text shows its own alert and leaves the member logged out, even with the
        // right password.
        assertEquals("the characters do not match the picture", next(PPAlertDialog.class).getIntent().getStringExtra("errorMsg"));
        assertFalse(PPCore.getInstance().isLoggedIn());

        // captchaText is read from PlatformApi for this e-mail once it is set, and typed in
        // unchanged.
        await(() -> platform.captchaText("lee+games@example.com") != null);
        type(captcha, R.id.pp_captcha_string, platform.captchaText("lee+games@example.com"));
        captcha.findViewById(R.id.pp_btn_login).performClick();
        await(() -> callback.success != null);
        assertEquals("lee+games@example.com", new JSONObject(callback.success).getJSONObject("value").getString("email"));
    }

    @Test
    public void withdrawalEndsTheSessionAndTheAccount() throws Exception {
        signedUpBefore("gone@example.com");
        String token = PPCore.getInstance().getAccessToken();

        PPUnregisterMemberConfirm withdrawal = Robolectric.buildActivity(PPUnregisterMemberConfirm.class,
                new Intent(host, PPUnregisterMemberConfirm.class)).setup().get();
        withdrawal.findViewById(R.id.pp_btn_agree).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Withdrawal runs after the positive button is pressed, and the test waits until the
        // session ends.
        await(() -> !PPCore.getInstance().isLoggedIn());

        assertNull(platform.memberIdForToken(token));
        assertTrue(withdrawal.isFinishing());
        // the account is gone: its e-mail is free again
        final MemberAttirbuteDupCheckResult[] dup =
                new MemberAttirbuteDupCheckResult[1];
        // A duplicate check on the e-mail must come back AVAILABLE, which shows that the account
        // itself is gone and not only the session.
        PPCore.getInstance().checkDuplicate(new ApiCallbackAdapter<MemberAttirbuteDupCheckResult>() {
            @Override
            public void onSuccess(MemberAttirbuteDupCheckResult result) {
                dup[0] = result;
            }
        }, MemberAttribute.EMAIL, "gone@example.com");
        await(() -> dup[0] != null);
        assertEquals(MemberAttirbuteDupCheckResult.AVAILABLE, dup[0]);
    }
    @Test
    public void anAnonymousSignUpLogsInAndCanBeMergedIntoAnAccount() throws Exception {
        HostCallback callback = login();
        // The anonymous button goes through PPAnonySignUp, which logs the member in without any
        // form.
        next(PPWelcome.class).findViewById(R.id.pp_btn_anony_login).performClick();
        next(PPAnonySignUp.class);
        await(() -> callback.success != null);
        assertEquals(PP.PP_RESPONSE_CODE_SUCCESS, new JSONObject(callback.success).getInt("responseCode"));
        assertEquals(YN.Y, PPCore.getInstance().getLoginMember().getAnonymousYn());

        // The guest token is kept to check later that the merge voids it.
        String guestToken = PPCore.getInstance().getAccessToken();
        platform.member("park@example.com", "secret123");

        // The host call opens the merge screen with PREV_ACTIVITY set to apicall and an AuthInfo
        // holding the guest's token.
        pp.openMergeToPmangID(host);
        PPMemberMerge merge = next(PPMemberMerge.class);
        assertEquals("apicall", merge.getIntent().getStringExtra("PREV_ACTIVITY"));
        AuthInfo authInfo = (AuthInfo) merge.getIntent().getSerializableExtra("merge_auth_info");
        assertEquals(guestToken, authInfo.token());
        merge.findViewById(R.id.pp_btn_login).performClick();
        PPLogin loginScreen = next(PPLogin.class);
        type(loginScreen, R.id.pp_login_email, "park@example.com");
        type(loginScreen, R.id.pp_login_pass, "secret123");
        loginScreen.findViewById(R.id.pp_btn_login).performClick();

        // the guest's games are listed for the account, and merged into it on confirm
        PPMemberMergeConfirm confirm = next(PPMemberMergeConfirm.class);
        // The confirm screen addresses the account by its nickname and lists exactly one app from
        // the guest.
        assertEquals("park " + app.getString(R.string.pp_merge_confirm_guide1),
                ((TextView) confirm.findViewById(R.id.pp_merge_confirm_guide1)).getText().toString());
        assertEquals(1, ((ListView) confirm.findViewById(R.id.pp_member_merge_confirm_apps)).getAdapter().getCount());
        confirm.findViewById(R.id.pp_btn_agree).performClick();
        // The delegate hears of the login with the account's e-mail; after that the session is no
        // longer anonymous and the guest token is void.
        await(() -> delegateCalls.stream().anyMatch(c -> c.startsWith("onLogin:") && c.contains("park@example.com")));
        assertEquals(YN.N, PPCore.getInstance().getLoginMember().getAnonymousYn());
        assertNull(platform.memberIdForToken(guestToken));
    }

    @Test
    public void duringAnInspectionTheLoginWaitsForTheNotice() throws Exception {
        // While an inspection is on, login shows a notice dialog and starts no screen, and the
        // welcome screen follows only after the notice is confirmed.
        platform.inspection(true);
        login();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(app).getNextStartedActivity());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(PPWelcome.class);
    }

    @Test
    public void anInstalledCrackToolIsReportedAfterSetProperties() throws Exception {
        // The package the server lists as a crack app is installed in the shadow package manager
        // before the sign-up.
        platform.crackApp("com.example.cracktool");
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.example.cracktool";
        shadowOf(app.getPackageManager()).installPackage(tool);
        signedUpBefore("crack@example.com");

        // A second setProperties runs while logged in; the main looper clock is advanced 5 s, then
        // 1 s per round, for up to 10 s of real time until a toast appears.
        pp.setProperties(PROPERTIES);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The toast text is the [CheckCrackTools] tag followed by the reinstall string.
        assertEquals("[CheckCrackTools]" + app.getString(R.string.pp_game_reinstall), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void aFailedSnsLoginReturnsToTheWelcomeScreen() throws Exception {
        HostCallback callback = login();
        next(PPWelcome.class).findViewById(R.id.pp_btn_login_facebook).performClick();
        PPFacebookTokenExcg sns = next(PPFacebookTokenExcg.class);

        // The token exchange screen starts FacebookLogin for a result, and the test answers it
        // with RESULT_FAILED and an error detail.
        Intent providerLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(FacebookLogin.class.getName(), providerLogin.getComponent().getClassName());
        Intent failure = new Intent().putExtra(FacebookLogin.BUNDLE_KEY_ERROR_DETAIL, "not available");
        shadowOf(sns).receiveResult(providerLogin, FacebookLogin.RESULT_FAILED, failure);

        // On failure the flow returns to the welcome screen, finishes the exchange screen and
        // shows the error detail as a toast, while the host callback stays untouched.
        next(PPWelcome.class);
        assertTrue(sns.isFinishing());
        assertEquals("not available", ShadowToast.getTextOfLatestToast());
        assertFalse(PPCore.getInstance().isLoggedIn());
        assertNull(callback.success);
        assertNull(callback.error);
    }
}
