/*
 * Robolectric tests that drive the core request postman, session manager and log against a
 * StandInServer. Each test signs in as a guest through the real sign-in request, then checks both
 * the SDK's results and what the server recorded: bodies, parameters, tokens and call counts.
 * Asynchronous answers are waited for with StandInServer.await, while synchronous posts run on
 * their own thread so the test thread can wait for them the same way. setUp removes any saved
 * session, so every test starts logged out.
 */
package com.callalin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.auth.request.NXToySignInRequest;
import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * Robolectric's application context, shared by the postman, the preferences and the session
     * manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private NXToyRequestPostman postman;
    private NXToyCommonPreferenceController prefs;

    /** A bolt call that needs the session's token, answered by the test's own route. */
    static class EchoRequest extends NXToyBoltRequest {
        /**
         * Both directions use COMMON crypto, the same type the tests register their routes with;
         * the body's word is what the echo route answers with.
         */
        EchoRequest(String path) {
            setMethod(NXToyRequestMethod.POST);
            addPathToHttpURL(path);
            setEncryptType(NXToyCryptoType.COMMON);
            setDecryptType(NXToyCryptoType.COMMON);
            setRequestHeader();
            HashMap<String, Object> body = new HashMap<>();
            body.put("word", "hello");
            setMessageBody(body);
            setResultClass(NXToyResult.class);
        }
    }

    /**
     * Runs before each test: a fresh server, the service key in the manifest metadata, initialized
     * singletons and an emptied session.
     */
    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        // The service id asserted later as 2003 is expected to come from this key.
        StandInServer.metaData(context, "com.callalin.platform.ServiceKey", "2003.CLIENT7.toy");
        postman = NXToyRequestPostman.getInstance();
        postman.initialize(context);
        prefs = NXToyCommonPreferenceController.getInstance();
        NXToySessionManager.getInstance().initialize(context);
        // Clears any session saved by an earlier test, because the singletons outlive a single
        // test.
        NXToySessionManager.getInstance().removeSession();
    }

    @After
    public void tearDown() {
        // Closed after each test so that recorded calls never carry over.
        server.close();
    }

    /**
     * Signs in through the ordinary asynchronous path: the callback stores the answer, the test
     * waits until it is present and then casts it to NXToyLoginResult. The request sends the
     * current session's npsn and both device UUIDs.
     */
    private NXToyLoginResult signInAsGuest() {
        NXToySignInRequest request = new NXToySignInRequest(String.valueOf(NXToySessionManager.getInstance().getSession().getNpsn()), null, "", prefs.getUUID(), prefs.getUUID2(),
                NXToyLoginType.LoginTypeGuest.getValue(), new NXToySignInRequestOptionalBody(context, null, null));
        // AtomicReference makes the callback's answer visible to the waiting test thread.
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        postman.postRequest(request, answer::set);
        StandInServer.await(() -> answer.get() != null);
        return (NXToyLoginResult) answer.get();
    }

    private NXToyResult postSync(Object request) throws Exception {
        // postSyncRequest blocks, so it runs in a FutureTask on its own thread while await polls
        // isDone; task.get then returns the answer or rethrows the request's failure.
        FutureTask<NXToyResult> task = new FutureTask<>(() -> postman.postSyncRequest((com.callalin.core.requestpostman.request.NXToyRequest) request));
        new Thread(task).start();
        StandInServer.await(task::isDone);
        return task.get();
    }

    /**
     * Writes the sign-in answer into the shared session and saves it, so later requests carry this
     * npsn and token.
     */
    private void saveLogin(NXToyLoginResult login) {
        NXToySession session = NXToySessionManager.getInstance().getSession();
        session.setNpsn(login.result.npsn);
        session.setNPToken(login.result.npToken);
        session.setType(NXToyLoginType.LoginTypeGuest.getValue());
        NXToySessionManager.getInstance().saveSession();
    }

    /**
     * Checks the full guest cycle: the sign-in answer, what the server received, the session
     * surviving a reload and a logout, and a second sign-in on the same device landing on the same
     * account.
     */
    @Test
    public void guestSignInIsSavedAndReloaded() {
        NXToyLoginResult login = signInAsGuest();
        assertEquals(0, login.errorCode);
        assertTrue(login.result.npsn > 0);
        // The token returned must be the one the server holds for this npsn.
        assertEquals(server.accounts.get(login.result.npsn).npToken, login.result.npToken);
        // The first recorded sign-in call carried this device's UUID and service id 2003.
        StandInServer.Call call = server.callsTo("/sdk/signIn.nx").get(0);
        assertEquals(prefs.getUUID(), call.body.get("uuid"));
        assertEquals("2003", call.npParams.get("svcID"));

        saveLogin(login);
        // Initializing again reloads the saved session from storage, which must match the sign-in
        // answer.
        NXToySessionManager.getInstance().initialize(context);
        NXToySession reloaded = NXToySessionManager.getInstance().getSession();
        assertEquals(login.result.npsn, reloaded.getNpsn());
        assertEquals(login.result.npToken, reloaded.getNptoken());
        assertEquals("2003", reloaded.getServiceId());
        // A restarted app describes its session before any backup, and keeps its service id through a logout.
        NXToySessionManager restarted = new NXToySessionManager();
        restarted.initialize(context);
        // The session's string form holds the service id as a JSON field.
        assertTrue(restarted.toString().contains("\"serviceId\":\"2003\""));
        restarted.removeSession();
        assertEquals("2003", restarted.getSession().getServiceId());
        // The same device signs in to the same account.
        assertEquals(login.result.npsn, signInAsGuest().result.npsn);
    }

    /**
     * An expired token on a synchronous request must lead to exactly one token renewal and one
     * resend, with the renewed token then stored in the session.
     */
    @Test
    public void syncRequestRefreshesAnExpiredTokenAndResends() throws Exception {
        // The echo route answers with the word that was posted.
        server.bolt("/sdk/echo.nx", NXToyCryptoType.COMMON, true, call -> call.body.get("word"));
        NXToyLoginResult login = signInAsGuest();
        saveLogin(login);
        // The server now rejects the saved token, so the first echo fails and triggers the
        // renewal.
        server.accounts.expire(login.result.npsn);

        // Expected sequence: echo with the old token, one createNPToken call, then echo again with
        // the new token.
        NXToyResult result = postSync(new EchoRequest("/sdk/echo.nx"));

        assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        // Two echo calls and one token call show exactly one retry.
        assertEquals(2, server.callsTo("/sdk/echo.nx").size());
        assertEquals(1, server.callsTo("/sdk/createNPToken.nx").size());
        String renewed = server.accounts.get(login.result.npsn).npToken;
        assertEquals(renewed, NXToySessionManager.getInstance().getSession().getNptoken());
        // The resend, call index 1, carried the renewed token that the session also stored.
        assertEquals(renewed, server.callsTo("/sdk/echo.nx").get(1).npToken);
    }

    /**
     * Maps server refusals, a 500 answer and an unreachable server to error results, including the
     * localized network failure text.
     */
    @Test
    public void failuresBecomeLocalizedErrorResults() throws Exception {
        // Korean locale, so the network failure text asserted at the end is the Korean one.
        prefs.setLocale("ko_KR");
        server.bolt("/sdk/refuse.nx", NXToyCryptoType.COMMON, false, call -> {
            // A 400 refusal with code 7301 and its own text, which must reach the result
            // unchanged.
            throw new StandInServer.ApiError(400, 7301, "refused here");
        });
        server.bolt("/sdk/untold.nx", NXToyCryptoType.COMMON, false, call -> {
            // The same kind of refusal without its text, expected below as PARSE_ERR1.
            throw new StandInServer.ApiError(400, 7302, null);
        });
        server.bolt("/sdk/broken.nx", NXToyCryptoType.COMMON, false, call -> {
            // An HTTP 500 answer, expected as TOYSERVER_INTERNAL_SERVER_ERROR rather than its own
            // code 1.
            throw new StandInServer.ApiError(500, 1, "broken");
        });
        NXToyLoginResult login = signInAsGuest();
        saveLogin(login);

        NXToyResult refused = postSync(new EchoRequest("/sdk/refuse.nx"));
        assertEquals(7301, refused.errorCode);
        assertEquals("refused here", refused.errorText);
        // A refusal without its text fields still answers.
        assertEquals(NXToyErrorCode.PARSE_ERR1.getCode(), postSync(new EchoRequest("/sdk/untold.nx")).errorCode);

        NXToyResult broken = postSync(new EchoRequest("/sdk/broken.nx"));
        assertEquals(NXToyErrorCode.TOYSERVER_INTERNAL_SERVER_ERROR.getCode(), broken.errorCode);

        // Points the bolt base URL at a local port where nothing answers, so the next request
        // cannot connect.
        NXToyBoltRequest.LOCAL_URL_WITHOUT_PATH = "http://127.0.0.1:1";
        NXToyResult noServer = postSync(new EchoRequest("/sdk/echo.nx"));
        assertEquals(NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode(), noServer.errorCode);
        // The ko_KR locale set at the start selects the Korean network failure message.
        assertEquals("요청에 실패하였습니다. 네트워크 환경을 체크해주세요.", noServer.errorText);
    }

    /**
     * Checks that ToyLog writes logcat entries and, once sending is on, posts error entries to the
     * server's /log route with their fields.
     */
    @Test
    public void toyLogWritesLogcatAndSendsPlexLogsOnceEnabled() {
        // Installs the logcat logger, whose output Robolectric's ShadowLog captures.
        ToyLog.setupLogcatLogger(context);
        ToyLog.d("logcat entry", "key", 7);
        // await retries until a captured line holds both the message and the pair rendered as
        // "key":7.
        StandInServer.await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("logcat entry") && log.msg.contains("\"key\":7")));

        // Sending stays off until enabled here; the finally block switches it off again.
        ToyLog.setEnableSend(true);
        java.util.Locale device = java.util.Locale.getDefault();
        // The default locale is set to Thai for the createDate check and restored in finally, so
        // other tests keep the device locale.
        java.util.Locale.setDefault(new java.util.Locale("th", "TH"));
        try {
            ToyLog.e("plex entry", "key", "value");
            // Matching on the message skips any other entries sent to /log.
            StandInServer.await(() -> server.callsTo("/log").stream().anyMatch(call -> "plex entry".equals(call.body.get("message"))));
            StandInServer.Call sent = server.callsTo("/log").stream().filter(call -> "plex entry".equals(call.body.get("message"))).findFirst().get();
            assertEquals("value", sent.body.get("key"));
            assertEquals("ERROR", sent.body.get("logLevel"));
            assertEquals("toy.sdk.aos-error", sent.body.get("log_type"));
            // className is the class that logged, this test, not the logger's own class.
            assertEquals(CoreJobsTest.class.getName(), sent.body.get("className"));
            // A Thai device's calendar does not change the year.
            assertTrue(((String) sent.body.get("createDate")).startsWith("20"));
        } finally {
            java.util.Locale.setDefault(device);
            ToyLog.setEnableSend(false);
        }
    }
}
