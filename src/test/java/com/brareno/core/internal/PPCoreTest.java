/*
 * Robolectric tests that drive PPCore against a StubServer serving a PlatformApi at platform.test.
 * Each test checks both the core's session state and what the platform recorded. setUp starts a
 * new server and core before every test, and call runs one asynchronous API with a Result and
 * pumps the main looper until the result arrives. Each test first registers a member and then
 * covers one area: login, auto login after a restart, device use, logout, raw requests, how
 * failures map to exceptions, or a request sent again after a timeout.
 */
package com.brareno.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.brareno.core.ApiCallback;
import com.brareno.core.PPConfig;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.model.DeviceUsed;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.internal.model.RegisterResult;
import com.brareno.core.model.Member;
import com.brareno.core.model.YN;
import com.brareno.ui.PPControllerCallBack;
import com.brareno.ui.PPControllerCallBackForRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.PlatformApi;
import stub.StubServer;

/** PPCore as PPImpl drives it, against the platform stand-in on the DEV server settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PPCoreTest {

    /**
     * The timeout test swaps in a new server, so tearDown stops whichever server is current.
     */
    private StubServer server;
    /**
     * Keeps the members and tokens; the timeout test adds this same instance to its new server, so
     * the registered member is still there.
     */
    private PlatformApi platform;
    /**
     * Replaced on each start(), which runs PPCore.init again.
     */
    private PPCore core;

    /** Records the one outcome of a call. */
    static class Result<T> implements ApiCallback<T> {
        T value;
        Throwable error;
        /**
         * done tells "no answer yet" apart from a null value or a null error.
         */
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // App 7's title "Points" is what register checks in the reply.
        platform = new PlatformApi("platform.test", "/api").app(7L, "key7", "secret7", "Points");
        server = new StubServer().add(platform).start().proxy();
        start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Boots the core as PPImpl does, then applies the DEV settings as setPropertiesToCore does. */
    private void start() {
        // init gets a QA config for app 1; the setConfig at the end of start replaces it with the
        // DEV config of app 7, the app PlatformApi knows.
        PPCore.init(RuntimeEnvironment.getApplication(),
                new PPConfig(1, "test_app_key", "test_app_secret", PPConfig.ApiServer.QA, false, null),
                new Handler(Looper.getMainLooper()), null);
        core = PPCore.getInstance();
        // The optional config created by init is reused, so only the develop-environment host,
        // port and prefix change, pointing DEV calls at the host and prefix PlatformApi was built
        // with.
        PPConfig.OptionalConfig optional = core.getConfig().optionalConfig;
        optional.developEnvServerHost = "platform.test";
        optional.developEnvServerPort = 80;
        optional.developEnvUrlPrefix = "/api";
        core.setConfig(new PPConfig(7L, "key7", "secret7", PPConfig.ApiServer.DEV, false, optional));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits for up to 10 s; after that the assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            // Callbacks are posted to the main-looper Handler, and under Robolectric they run only
            // when the test idles that looper, so the wait must keep pumping it.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the network threads time to progress between pumps.
            Thread.sleep(5);
        }
    }

    private <T> Result<T> call(java.util.function.Consumer<Result<T>> call) throws InterruptedException {
        Result<T> r = new Result<T>();
        call.accept(r);
        // Returns once either onSuccess or onError has run; the caller checks which.
        await(() -> r.done);
        return r;
    }

    private Member register(String email) throws InterruptedException {
        Result<RegisterResult> r = call(cb -> core.register(cb, email, "", "pw1234", true, true, true, true));
        assertNull(r.error);
        assertEquals("Points", r.value.getApps().get(0).getAppTitle());
        // The member is read from the core and not from the reply, because registration also
        // leaves the core logged in.
        return core.getLoginMember();
    }

    @Test
    public void registerAndLoginKeepTheSessionAndSendTheToken() throws Exception {
        Member registered = register("kim@example.com");
        assertTrue(core.isLoggedIn());
        // The platform maps the core's access token back to the id of the registered member, given
        // as a string.
        assertEquals(String.valueOf(registered.getMemberId()), platform.memberIdForToken(core.getAccessToken()));

        core.logout();
        Result<Member> login = call(cb -> core.login(false, cb, "kim@example.com", "pw1234", "1.0"));
        assertNull(login.error);
        assertEquals(registered.getMemberId(), login.value.getMemberId());
        // The email just used is the entry at index 0 of the remembered login ids.
        assertEquals("kim@example.com", core.getLastLoginIds().get(0));

        // a token-auth call succeeds only with the token of this session
        Result<MemberInfo> me = call(cb -> core.getMember(cb, 0L));
        assertNull(me.error);
        assertEquals("kim", me.value.getNickname());
    }

    @Test
    public void autoLoginResumesTheStoredSessionAfterARestart() throws Exception {
        Member registered = register("lee@example.com");
        start();
        assertFalse(core.isLoggedIn());

        final Member[] resumed = new Member[1];
        final Throwable[] failed = new Throwable[1];
        core.autoLogin(new PPControllerCallBack() {
            @Override
            public void onSuccess(Member member, Map<String, Object> loginMap, boolean isNewSession) {
                resumed[0] = member;
            }

            @Override
            public void onFail(Throwable error) {
                failed[0] = error;
            }
        }, "1.0");
        await(() -> resumed[0] != null || failed[0] != null);
        // The wait above ends on either callback, so a failure is caught here.
        assertNull(failed[0]);
        assertEquals(registered.getMemberId(), resumed[0].getMemberId());
        assertTrue(core.isLoggedIn());
    }

    @Test
    public void theDeviceCountsAsUsedAfterALoginAndARestart() throws Exception {
        register("han@example.com");
        start();

        final DeviceUsed[] used = new DeviceUsed[1];
        core.getDeviceUsed(new PPControllerCallBack() {
            @Override
            public void onSuccess(DeviceUsed deviceUsed) {
                used[0] = deviceUsed;
            }

            @Override
            public void onFail(Throwable error) {
                // This throw happens inside the looper pump in await, so it fails the test.
                throw new AssertionError(error);
            }
        });
        await(() -> used[0] != null);
        assertEquals(YN.Y, used[0].getUsed());
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        register("park@example.com");
        String token = core.getAccessToken();

        Result<Boolean> r = call(cb -> core.logout(cb));
        assertNull(r.error);
        assertFalse(core.isLoggedIn());
        assertNull(platform.memberIdForToken(token));
    }

    @Test
    public void requestPassesTheWholeReplyThrough() throws Exception {
        Member registered = register("choi@example.com");
        final JSONObject[] reply = new JSONObject[1];
        final boolean[] signin = new boolean[1];
        // The platform resolves /members/@self to the member of the sent token, and onSuccess
        // receives the whole JSON envelope with both code and result.
        core.request("/members/@self", null, "GET", true, null, new PPControllerCallBackForRequest() {
            @Override
            public void onSuccess(JSONObject obj, boolean signedIn) {
                reply[0] = obj;
                signin[0] = signedIn;
            }

            @Override
            public void onFail(Throwable error) {
                throw new AssertionError(error);
            }
        });
        await(() -> reply[0] != null);
        // code comes back as a string and is parsed before comparing it with 0.
        assertEquals(0, Integer.parseInt(reply[0].getString("code")));
        assertEquals(registered.getMemberId(), reply[0].getJSONObject("result").getLong("member_id"));
        assertTrue(signin[0]);
    }

    @Test
    public void failuresArriveAsTheirExceptions() throws Exception {
        register("jung@example.com");
        core.logout();

        // a failed result code
        Result<Member> wrong = call(cb -> core.login(false, cb, "jung@example.com", "nope", "1.0"));
        // The platform's failure code reaches the caller through ApiFailException.code(), and the
        // session stays closed.
        assertEquals("110", ((ApiFailException) wrong.error).code());
        assertFalse(core.isLoggedIn());

        // an HTTP error
        final Throwable[] httpError = new Throwable[1];
        // An unknown path fails at the HTTP level, so it arrives as RequestFailException carrying
        // the status line, not as ApiFailException.
        core.request("/no/such/api", null, "GET", false, null, new PPControllerCallBackForRequest() {
            @Override
            public void onSuccess(JSONObject obj, boolean signedIn) {
                throw new AssertionError(obj);
            }

            @Override
            public void onFail(Throwable error) {
                httpError[0] = error;
            }
        });
        await(() -> httpError[0] != null);
        assertTrue(((RequestFailException) httpError[0]).statusLine.contains("404"));

        // an expired token ends the session
        Result<Member> again = call(cb -> core.login(false, cb, "jung@example.com", "pw1234", "1.0"));
        assertNotNull(again.value);
        // The token is expired only on the platform; the next token-auth call must map the reply
        // to TokenExpiredException and end the local session as well.
        platform.expireSession(core.getAccessToken());
        Result<MemberInfo> me = call(cb -> core.getMember(cb, 0L));
        assertTrue(me.error instanceof TokenExpiredException);
        assertFalse(core.isLoggedIn());
    }

    @Test
    public void aRequestSentAgainFromItsTimeoutRunsAgain() throws Exception {
        register("yoon@example.com");
        // the server holds every answer until released, so the first call times out while running
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.stop();
        // This handler counts the arrival, then blocks the server thread until release, so the
        // first getMember is still in flight when its timeout fires.
        server = new StubServer().add(ex -> {
            arrived.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return false;
        }).add(platform).start().proxy();
        // The timeout is static, so it is set back to 30000 ms in the finally block for the other
        // tests.
        PPCore.setRequestTimeout(1000);
        // Fails if the core refuses the resend as already running while the first exchange is
        // still held.
        final Result<MemberInfo> again = new Result<MemberInfo>() {
            @Override
            public void onAlreadyRunning() {
                throw new AssertionError("the new request was refused as running");
            }
        };
        core.getMember(new Result<MemberInfo>() {
            @Override
            public void onError(Throwable e) {
                assertTrue(e instanceof TimeoutException);
                // Sent again from inside the timeout callback, while the server is still holding
                // the first request.
                core.getMember(again, 0L);
            }
        }, 0L);
        try {
            assertTrue(arrived.await(10, TimeUnit.SECONDS));
            // Moves the main looper's clock on by the 1000 ms timeout, so the first call's timeout
            // runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        } finally {
            // Released in finally so the server thread is never left blocked, even when an
            // assertion above fails.
            release.countDown();
            PPCore.setRequestTimeout(30000);
        }
        // The second call can finish only after the release, once the held exchanges go through.
        await(() -> again.done);
        assertEquals("yoon", again.value.getNickname());
    }
}
