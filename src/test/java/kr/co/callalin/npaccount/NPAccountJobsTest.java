/*
 * Checks guest login, entering the service, entering with an invalid session, and the activity
 * that returns the account's nexonSN, each against a fresh StandInServer. setUp resets singletons,
 * then builds and clears the account, so every test starts logged out. call() hands the SDK a
 * listener that stores the result and waits for it, so each assertion sees a finished request.
 * Server data is put in place before the call that reads it.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.npaccount.NPGetNexonSNActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.npaccount.auth.NXPProviderManager;
import kr.co.callalin.npaccount.auth.result.NXToyEnterResult;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NPAccountJobsTest {
    private StandInServer server;
    private Activity activity;
    private NPAccount account;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        StandInServer.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The account is built after the singleton reset and cleared, so no session from an
        // earlier test carries over.
        account = NPAccount.getInstance(activity, "2003.CLIENT7.toy");
        account.clear();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private NXToyResult call(java.util.function.Consumer<kr.co.callalin.toy.listener.NPListener> call) {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        call.accept(answer::set);
        StandInServer.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void guestLoginKeepsTheSession() {
        NXToyResult result = call(listener -> account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), listener));

        assertEquals(0, result.errorCode);
        assertEquals(NXToyRequestTag.Login.getValue(), result.requestTag);
        assertEquals(NXToyLoginType.LoginTypeGuest.getValue(), account.getLoginType());
        long npsn = NXToySessionManager.getInstance().getSession().getNpsn();
        // The session keeps the npToken the server issued for this npsn.
        assertEquals(server.accounts.get(npsn).npToken, NXToySessionManager.getInstance().getSession().getNptoken());
        // The signIn request's np parameters carry "2003" as svcID, the part of the service string
        // before its first dot.
        assertEquals("2003", server.callsTo("/sdk/signIn.nx").get(0).npParams.get("svcID"));

        // An unsupported login-type value is refused with UNSUPPORTED and leaves the existing
        // guest session untouched.
        NXToyResult other = call(listener -> account.login(activity, 99, listener));
        assertEquals(NXToyErrorCode.UNSUPPORTED.getCode(), other.errorCode);
        assertEquals(npsn, NXToySessionManager.getInstance().getSession().getNpsn());
    }

    @Test
    public void enterToyKeepsWhatTheServerBrings() {
        // Service data that enterToy brings back: title, client id and terms version, an end
        // banner, plates, maintenance notice and country.
        server.service.put("service", Map.of("title", "Toy Land", "clientId", "client-2003", "termsApiVer", 2));
        server.service.put("endBanner", Map.of("imgURL", server.base + "/end.png", "landType", 1));
        server.service.put("basePlate", Collections.singletonList(Map.of("group", 4, "title", "Menu")));
        server.service.put("maintenance", Collections.singletonList(Map.of("title", "Break", "message", "Back soon")));
        server.service.put("country", "JP");
        call(listener -> account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), listener));
        // Terms live on the server's account record, so they are added after login, when the npsn
        // is known, and enterToy returns them for that account.
        server.accounts.get(NXToySessionManager.getInstance().getSession().getNpsn()).data
                .put("terms", Arrays.asList(Map.of("termID", 11), Map.of("termID", 12)));

        NXToyResult result = call(listener -> account.enterToy(activity, listener));

        assertEquals(0, result.errorCode);
        assertEquals(NXToyRequestTag.EnterToy.getValue(), result.requestTag);
        assertEquals("Toy Land", ((NXToyEnterResult) result).result.service.title);
        NXToyCommonPreferenceController preference = NXToyCommonPreferenceController.getInstance();
        assertEquals("Toy Land", preference.getServiceTitle());
        assertEquals("client-2003", preference.getServiceClientId());
        assertEquals(2, preference.getTermsApiVer());
        // The country code "JP" is turned into NXLocale's Japan value.
        assertEquals(NXLocale.COUNTRY.Japan, account.getCountry());
        assertTrue(preference.getEndingBanner().contains("/end.png"));
        // Plates are stored per locale code, so they are read back with the account's current
        // locale.
        assertTrue(preference.getBasePlate(account.getLocale().getLocaleCode()).contains("Menu"));
        assertEquals("Back soon", preference.getMaintenanceEnterToyResultInfo().message);
        // The terms list keeps the server's order: index 1 is termID 12.
        assertEquals(12, NXToySessionManager.getInstance().getSession().getLoginTermsList().get(1).termID);
    }

    @Test
    public void enterToyWithABrokenSessionDisconnectsEverySns() {
        call(listener -> account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), listener));
        // A token the server does not know makes enterToy fail with TOYSERVER_AUTH_NOT_VALID.
        NXToySessionManager.getInstance().getSession().setNPToken("stale");
        NPEmail email = (NPEmail) NXPProviderManager.getInstance().getProvider(NXToyLoginType.LoginTypeEmail.getValue());
        // Saving an email makes the email plugin look connected, so the check below can see that
        // the failed enterToy disconnected it.
        email.getEditor().putString(NPEmail.EMAIL_KEY, "kim@mail.test").commit();

        NXToyResult result = call(listener -> account.enterToy(activity, listener));

        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), result.errorCode);
        assertEquals(NXToyRequestTag.EnterToy.getValue(), result.requestTag);
        AtomicReference<Integer> connected = new AtomicReference<>();
        // isConnect answers through its callback before returning, since the value is read with no
        // await.
        email.isConnect(activity, (code, message, data) -> connected.set(code));
        assertEquals(90200, (int) connected.get());
    }

    @Test
    public void nexonSNActivityFinishesWithTheAccountsNumber() {
        call(listener -> account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), listener));
        // The activity starts its request during setup and finishes itself; the test waits for
        // isFinishing before reading its result.
        NPGetNexonSNActivity snActivity = Robolectric.buildActivity(NPGetNexonSNActivity.class).setup().get();
        StandInServer.await(snActivity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(snActivity).getResultCode());
        // The expected number is the nexonSN the server stores, as a Long, on the logged-in
        // account's record.
        long expected = (Long) server.accounts.get(NXToySessionManager.getInstance().getSession().getNpsn()).data.get("nexonSN");
        assertEquals(expected, shadowOf(snActivity).getResultIntent().getLongExtra("nexonSN", 0));

        // With no session after clear(), the activity finishes with RESULT_CANCELED.
        account.clear();
        NPGetNexonSNActivity refused = Robolectric.buildActivity(NPGetNexonSNActivity.class).setup().get();
        StandInServer.await(refused::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
    }
}
