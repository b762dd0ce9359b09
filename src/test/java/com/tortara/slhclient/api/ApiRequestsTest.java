/*
 * Exercises ApiRequests against an AppApi served by StubServer, with the client config's slh url
 * pointed at AppApi.HOST. Every test logs in first, then changes server or client state through
 * appApi or MainApp and checks what the next calls return. await subscribes and idles the main
 * looper until the observable ends, then returns its value or rethrows its error unchanged.
 * errorCode uses await to read the error_code of an ApiFailException, so tests can compare it
 * against the Error constants.
 */
package com.tortara.slhclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.Activity.IntroActivity;
import com.tortara.slhclient.model.ApiFailException;
import com.tortara.slhclient.model.ClientConfig;
import com.tortara.slhclient.model.ContainerUserInfo;
import com.tortara.slhclient.model.Error;
import com.tortara.slhclient.model.ExchangePointRecords;
import com.tortara.slhclient.model.Login;
import com.tortara.slhclient.model.ResultExchange;
import com.tortara.slhclient.pp.model.PPUserInfo;
import com.tortara.slhclient.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Func0;
import stub.AppApi;
import stub.StubServer;

/**
 * The app's API calls (ApiRequests over the Retrofit ApiEndpoints) against the app API stand-in:
 * login and its session cookie, NO_AUTH recovery, exchanges and the service check.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private StubServer server;
    /**
     * Kept so tests can change the server's state between calls: clearSessions, credit and
     * inspection.
     */
    private AppApi appApi;

    @Before
    public void setUp() throws Exception {
        // The platform's tokens: "token-1" is member "m-1"; any other token is unknown.
        appApi = new AppApi(token -> token.equals("token-1") ? "m-1" : null);
        server = new StubServer().add(appApi).start().proxy();
        // Only the slh url is set, which sends the ApiRequests calls here to AppApi.HOST over
        // plain http.
        MainApp.setConfig(AppUtils.getGson().fromJson(
                "{\"slh\":{\"url\":\"http://" + AppApi.HOST + "\"}}", ClientConfig.class));
        // Login sends this user's token. "token-1" maps to member m-1 in the lookup above, so
        // login succeeds; a test that sets another token makes login fail.
        MainApp.setPpUserInfo(new PPUserInfo("token-1", "m-1", "nick", "m1@example.com", "N"));
    }

    @After
    public void tearDown() {
        // Stops this test's server. setUp builds a new server and AppApi, so no sessions or points
        // carry over into the next test.
        server.stop();
    }

    /** Subscribes and runs the main looper until the observable ends; returns its value or throws its error. */
    private static <T> T await(Observable<T> observable) throws Throwable {
        // The results are held in AtomicReferences so the subscriber lambdas can write them.
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicReference<Boolean> done = new AtomicReference<>(false);
        // onNext keeps the last value it gets. Both onError and onCompleted set done, so the loop
        // ends on either kind of end.
        observable.subscribe(v -> value.set(v), e -> { error.set(e); done.set(true); }, () -> done.set(true));
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end) {
            // Idling runs any work posted to the main thread, so an observable that delivers its
            // results there can finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.get());
        if (error.get() != null) {
            // The error is rethrown as it is, so callers can catch ApiFailException or
            // RetrofitError by their type.
            throw error.get();
        }
        // Null if the observable completed without a value.
        return value.get();
    }

    /**
     * Returns the code of an ApiFailException. Any other error propagates unchanged, and a call
     * that succeeds fails the test with an AssertionError.
     */
    private static int errorCode(Observable<?> observable) throws Throwable {
        try {
            await(observable);
        } catch (ApiFailException e) {
            return e.error.getError_code();
        }
        throw new AssertionError("no API error");
    }

    @Test
    public void loginKeepsTheSessionCookieAndTheUserInfoLoadsWithIt() throws Throwable {
        Login login = await(ApiRequests.login());

        // The cookie is the failure message, so a wrong value shows up in the report.
        assertTrue(MainApp.getCookie(), MainApp.getCookie().startsWith("SID="));
        long usn = login.getUserInfo().getUsn();
        // Login stores the user info in MainApp as well as returning it.
        assertEquals(usn, MainApp.getUserInfo().getUsn());
        ContainerUserInfo info = await(ApiRequests.getContainerUserInfo(usn));
        assertEquals(usn, info.getUserInfo().getUsn());
        // Nothing changed between the two calls, so the point balances must match.
        assertEquals(login.getUserInfo().getPoint(), info.getUserInfo().getPoint());
    }

    @Test
    public void withoutTheCookieTheServerAnswersNoAuth() throws Throwable {
        long usn = await(ApiRequests.login()).getUserInfo().getUsn();
        // The server still has the session, but the request carries no cookie.
        MainApp.setCookie("");

        assertEquals(Error.NO_AUTH, errorCode(ApiRequests.getContainerUserInfo(usn)));
    }

    @Test
    public void noAuthLogsInAgainAndRetriesTheRequestOnce() throws Throwable {
        final long usn = await(ApiRequests.login()).getUserInfo().getUsn();
        String firstCookie = MainApp.getCookie();
        // The server forgets its sessions while the client keeps the old cookie, so the first try
        // gets NO_AUTH. withErrorRecovery must log in again and retry the call to get the info.
        appApi.clearSessions();

        ContainerUserInfo info = await(ApiRequests.withErrorRecovery(
                (Func0<Observable<ContainerUserInfo>>) () -> ApiRequests.getContainerUserInfo(usn)));

        assertEquals(usn, info.getUserInfo().getUsn());
        // A different cookie shows that a new login took place.
        assertNotEquals(firstCookie, MainApp.getCookie());
    }

    @Test
    public void aFailedReLoginPassesItsErrorOnWithoutAnotherTry() throws Throwable {
        final long usn = await(ApiRequests.login()).getUserInfo().getUsn();
        appApi.clearSessions();
        // The lookup does not know this token, so the login inside the recovery fails.
        MainApp.setPpUserInfo(new PPUserInfo("expired-token", "m-1", "nick", "m1@example.com", "N"));

        // The failed login's own code, NO_AUTH, is what reaches the caller.
        assertEquals(Error.NO_AUTH, errorCode(ApiRequests.withErrorRecovery(
                (Func0<Observable<ContainerUserInfo>>) () -> ApiRequests.getContainerUserInfo(usn))));
    }

    @Test
    public void anExchangeTakesItsPointsOnceAndIsRefusedWhenPointsAreShort() throws Throwable {
        long usn = await(ApiRequests.login()).getUserInfo().getUsn();
        // Credits 800 points to this member, with the usn passed as a string.
        appApi.credit(String.valueOf(usn), 800L);
        long before = await(ApiRequests.getContainerUserInfo(usn)).getUserInfo().getPoint();

        ResultExchange result = await(ApiRequests.getExchangeResult(1));

        // Exchange 1 costs 1000 points: a balance of 1300 becomes 300.
        assertEquals(before - 1000, result.getUserInfo().getPoint());
        assertNotNull(result.getDisplayInfo().getDesc());
        // The second exchange is refused because the balance left is below the cost. The next line
        // checks that the refusal took no points.
        assertEquals(Error.EXCHANGE_NOT_ENOUGH_POINT, errorCode(ApiRequests.getExchangeResult(1)));
        assertEquals(before - 1000, await(ApiRequests.getContainerUserInfo(usn)).getUserInfo().getPoint());
        ExchangePointRecords records = await(ApiRequests.getExchangePointRecords(-1, 20));
        // One successful exchange and one refused exchange leave only a single record.
        assertEquals(1, records.getRecords().size());
    }

    @Test
    public void aServiceCheckShowsItsTextAndRestartsTheApp() throws Throwable {
        final long usn = await(ApiRequests.login()).getUserInfo().getUsn();
        // With inspection text set, AppApi answers with HTTP 500, and the client sees a
        // RetrofitError rather than an ApiFailException.
        appApi.inspection = "서버 점검 중입니다.";

        try {
            await(ApiRequests.withErrorRecovery(
                    (Func0<Observable<ContainerUserInfo>>) () -> ApiRequests.getContainerUserInfo(usn)));
            throw new AssertionError("no error");
        } catch (retrofit.RetrofitError expected) {
            assertEquals(500, expected.getResponse().getStatus());
        }
        // Runs the toast and the restart that the failure posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("서버 점검 중입니다.", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
        // The extra names the kind of restart, so IntroActivity can tell an inspection restart
        // from other starts.
        assertEquals("RESTART_TYPE_INSPECTION", restart.getStringExtra("BUNDLE_INTERNAL_RESTART"));
    }
}
