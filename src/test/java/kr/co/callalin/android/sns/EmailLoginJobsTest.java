/*
 * Drives the email sign-in screens end to end under Robolectric against a StandInServer that holds
 * one registered email account. The tests step through a chain of dialog fragments: address check,
 * password, sign-up, terms web page, and password reset with its success screen. Each step finds
 * the showing dialog of a given class, types into its inputEdit field and clicks its buttons. The
 * tests then check the result handed to the login callback, the session manager, the provider and
 * the HTTP calls the server saw. setUp resets singletons and clears the account, so each test
 * starts signed out.
 */
package kr.co.callalin.android.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.npaccount.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;
import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordDialog;
import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordSuccessDialog;
import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;
import kr.co.callalin.android.sns.email.ui.NPEmailWebDialog;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.NXPProviderManager;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;
import kr.co.callalin.npaccount.auth.result.NXToyNPSNResult;
import standin.Accounts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginJobsTest {
    private static final int EMAIL = NXToyLoginType.LoginTypeEmail.getValue();
    private StandInServer server;
    private Activity activity;
    private NPAccount account;
    /**
     * Filled by the login callback; tests set it back to null before a second sign-in, so the next
     * wait is for a fresh result.
     */
    private final AtomicReference<NXToyResult> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        StandInServer.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The device id that the sign-in sends as uuid2.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        // The manifest service key matches the one passed to getInstance below.
        StandInServer.metaData(activity, "com.callalin.platform.ServiceKey", "2003.CLIENT7.toy");
        account = NPAccount.getInstance(activity, "2003.CLIENT7.toy");
        // Clearing leaves the account signed out; aWrongPasswordShowsTheServersError relies on
        // this when it expects LoginTypeNotLogined.
        account.clear();
        // The only registered email account; any other address leads to sign-up or, when querying
        // an npsn, to NPSN_NOT_FOUND.
        server.accounts.create(EMAIL, "kim@mail.test", "secret1", null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The screen of the class that shows now, found by its class as no tag tells it. */
    private View screen(Class<? extends DialogFragment> type) {
        // Idling first applies pending fragment transactions, so a dialog shown by a click or a
        // server answer is visible; null when no dialog of that class is showing, which
        // awaitScreen polls for.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            Dialog dialog = type.isInstance(fragment) ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    private View type(Class<? extends DialogFragment> type, String text) {
        // Throws if no screen of that class is showing, so callers await the screen first when it
        // depends on a server answer.
        View view = screen(type);
        ((TextView) view.findViewById(R.id.inputEdit)).setText(text);
        return view;
    }

    private void click(View view, int id) {
        view.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitScreen(Class<? extends DialogFragment> type) {
        StandInServer.await(() -> screen(type) != null);
    }

    private void enterAddress(String email) {
        // The address check screen shows without a server round trip, so type finds it with no
        // wait.
        account.login(activity, EMAIL, result::set);
        click(type(NPEmailLoginCheckDialog.class, email), R.id.mainButton);
    }

    private void signIn(String email, String password) {
        enterAddress(email);
        // The password screen appears only after the server answers whether the address is
        // registered.
        awaitScreen(NPEmailLoginDialog.class);
        click(type(NPEmailLoginDialog.class, password), R.id.mainButton);
        StandInServer.await(() -> result.get() != null);
    }

    @Test
    public void aRegisteredAddressAndItsPasswordSignIn() {
        // A guest sign-in first, so the first email sign-in starts from a guest session.
        account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), result::set);
        StandInServer.await(() -> result.get() != null);
        long guest = NXToySessionManager.getInstance().getSession().getNpsn();
        result.set(null);
        signIn("kim@mail.test", "secret1");
        // A guest's sign-in names the guest's npsn; another session is gone first, so npsn 0.
        assertEquals(String.valueOf(guest), server.callsTo("/sdk/signIn.nx").get(1).headers.get("npsn"));
        // A second email sign-in starts while signed in with email.
        result.set(null);
        signIn("kim@mail.test", "secret1");
        assertEquals("0", server.callsTo("/sdk/signIn.nx").get(2).headers.get("npsn"));

        // Checks the final result, the npsn and token stored in the session, and that the email
        // provider then reports connected with code 0.
        assertEquals(0, result.get().errorCode);
        assertEquals(NXToyRequestTag.Login.getValue(), result.get().requestTag);
        long npsn = server.accounts.find(EMAIL, "kim@mail.test").npsn;
        assertEquals(npsn, ((NXToyLoginResult) result.get()).result.npsn);
        assertEquals(npsn, NXToySessionManager.getInstance().getSession().getNpsn());
        assertEquals(EMAIL, account.getLoginType());
        assertEquals(server.accounts.get(npsn).npToken, NXToySessionManager.getInstance().getSession().getNptoken());
        assertEquals("kim@mail.test", NXToySessionManager.getInstance().getSession().getEmailId());
        AtomicReference<Integer> connected = new AtomicReference<>();
        NXPProviderManager.getInstance().getProvider(EMAIL).isConnect(activity, (code, message, data) -> connected.set(code));
        assertEquals(0, (int) connected.get());
    }

    @Test
    public void anUnknownAddressSignsUpAndSignsIn() {
        enterAddress("lee@mail.test");
        awaitScreen(NPEmailSignUpDialog.class);
        // A five-character password fails the local length check, and no sign-up request is sent.
        View signUp = type(NPEmailSignUpDialog.class, "five5");
        click(signUp, R.id.mainButton);
        assertEquals(activity.getString(R.string.np_email_login_password_length_warning_msg), text(signUp, R.id.errorText));
        assertTrue(server.callsTo("/sdk/signUpNPAA.nx").isEmpty());
        // A manifest without meta-data gives the locale's terms.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        // The sub button opens the terms in a web screen, whose WebView is the first child of
        // webViewContainer.
        click(signUp, R.id.subButton);
        WebView terms = (WebView) ((ViewGroup) screen(NPEmailWebDialog.class).findViewById(R.id.webViewContainer)).getChildAt(0);
        // The terms page is loaded with the locale sent in the x-toy-locale header.
        assertEquals(server.base + "/page/term/3", shadowOf(terms).getLastLoadedUrl());
        assertEquals("en-US", shadowOf(terms).getLastAdditionalHttpHeaders().get("x-toy-locale"));
        // A link loads once, with the header; a page after a failed one shows.
        WebViewClient client = shadowOf(terms).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(terms, server.base + "/page/term/4"));
        assertEquals(server.base + "/page/term/4", shadowOf(terms).getLastLoadedUrl());
        // An error during a page load hides the WebView, and a later page that loads without error
        // makes it visible again.
        client.onPageStarted(terms, "http://127.0.0.1:1/", null);
        client.onReceivedError(terms, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1:1/");
        client.onPageFinished(terms, "http://127.0.0.1:1/");
        assertEquals(View.GONE, terms.getVisibility());
        client.onPageStarted(terms, server.base + "/page/term/3", null);
        client.onPageFinished(terms, server.base + "/page/term/3");
        assertEquals(View.VISIBLE, terms.getVisibility());
        // Closing the terms returns to the sign-up screen, which is still showing and is used
        // again below.
        click(screen(NPEmailWebDialog.class), R.id.btnClose);

        // A seven-character password passes the check, and the new account is created and signed
        // in.
        click(type(NPEmailSignUpDialog.class, "secret2"), R.id.mainButton);
        StandInServer.await(() -> result.get() != null);

        assertEquals(0, result.get().errorCode);
        Accounts.Account created = server.accounts.find(EMAIL, "lee@mail.test");
        assertEquals("secret2", created.password);
        assertEquals(created.npsn, NXToySessionManager.getInstance().getSession().getNpsn());
        assertEquals(EMAIL, account.getLoginType());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        enterAddress("kim@mail.test");
        awaitScreen(NPEmailLoginDialog.class);
        View login = type(NPEmailLoginDialog.class, "guess");
        click(login, R.id.mainButton);
        // The error text is set only when the server answers, so the test waits for it to become
        // non-empty.
        StandInServer.await(() -> text(login, R.id.errorText).length() > 0);

        // The server's message is shown unchanged, no result is reported, and the same screen
        // stays open.
        assertEquals("wrong password", text(login, R.id.errorText));
        assertNull(result.get());
        assertEquals(login, screen(NPEmailLoginDialog.class));
        assertEquals(NXToyLoginType.LoginTypeNotLogined.getValue(), account.getLoginType());
    }

    @Test
    public void anAddressWithoutAtShowsTheFormatError() {
        account.login(activity, EMAIL, result::set);
        View check = screen(NPEmailLoginCheckDialog.class);
        // The main button is disabled while the field is empty and enabled once text is typed.
        assertFalse(check.findViewById(R.id.mainButton).isEnabled());
        type(NPEmailLoginCheckDialog.class, "kim.mail.test");
        assertTrue(check.findViewById(R.id.mainButton).isEnabled());
        click(check, R.id.mainButton);

        // The missing '@' is caught locally: a format warning is shown, and no isRegistered
        // request is made.
        assertEquals(activity.getString(R.string.np_email_login_check_email_format_warning_msg), text(check, R.id.errorText));
        assertTrue(server.callsTo("/sdk/isRegisteredNPAA.nx").isEmpty());
        assertNull(result.get());
    }

    @Test
    public void resetPasswordEndsOnTheSuccessScreen() {
        enterAddress("kim@mail.test");
        awaitScreen(NPEmailLoginDialog.class);
        // The sub button on the password screen opens password reset, which shows the address
        // already entered.
        click(screen(NPEmailLoginDialog.class), R.id.subButton);
        View reset = screen(NPEmailResetPasswordDialog.class);
        assertEquals("kim@mail.test", text(reset, R.id.idText));
        click(reset, R.id.mainButton);
        awaitScreen(NPEmailResetPasswordSuccessDialog.class);

        View success = screen(NPEmailResetPasswordSuccessDialog.class);
        assertTrue(text(success, R.id.idText).contains("kim@mail.test"));
        assertEquals(1, server.accounts.find(EMAIL, "kim@mail.test").data.get("resetMails"));
        click(success, R.id.mainButton);
        // The success screen's main button returns to the password screen for the same address,
        // without ending the login.
        assertEquals("kim@mail.test", text(screen(NPEmailLoginDialog.class), R.id.idText));
        assertNull(result.get());
    }

    @Test
    public void closeReportsUserCancelAndBackReturnsAStep() {
        enterAddress("kim@mail.test");
        awaitScreen(NPEmailLoginDialog.class);
        // Back steps to the address check with the typed address kept and reports nothing to the
        // login callback.
        click(screen(NPEmailLoginDialog.class), R.id.backBtn);
        assertNull(result.get());
        View check = screen(NPEmailLoginCheckDialog.class);
        assertEquals("kim@mail.test", ((TextView) check.findViewById(R.id.inputEdit)).getText().toString());

        click(check, R.id.mainButton);
        awaitScreen(NPEmailLoginDialog.class);
        // Close ends the login with error code 90201 and dismisses the password screen.
        click(screen(NPEmailLoginDialog.class), R.id.closeBtn);
        assertEquals(90201, result.get().errorCode);
        assertNull(screen(NPEmailLoginDialog.class));
    }

    @Test
    public void backWithoutAListenerClosesTheScreen() {
        // A screen made again by the system has no listener.
        NPEmailResetPasswordDialog.newInstance(activity, "kim@mail.test", null).showDialog(activity, "reset");
        // Without a listener, back dismisses the reset screen instead of stepping back.
        click(screen(NPEmailResetPasswordDialog.class), R.id.backBtn);
        assertNull(screen(NPEmailResetPasswordDialog.class));
        NPEmailSignUpDialog.newInstance(activity, "lee@mail.test", null).showDialog(activity, "signUp");
        // Close on a sign-up screen without a listener also just dismisses it.
        click(screen(NPEmailSignUpDialog.class), R.id.closeBtn);
        assertNull(screen(NPEmailSignUpDialog.class));
    }

    @Test
    public void theNpsnIsFoundByEmailAndPassword() {
        NPEmail email = (NPEmail) NXPProviderManager.getInstance().getProvider(EMAIL);
        AtomicReference<Bundle> data = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        // queryNpsn runs the same check and password screens but hands the npsn result back in a
        // bundle.
        email.queryNpsn(activity, (answer, message, bundle) -> {
            data.set(bundle);
            code.set(answer);
        });
        click(type(NPEmailLoginCheckDialog.class, "kim@mail.test"), R.id.mainButton);
        awaitScreen(NPEmailLoginDialog.class);
        click(type(NPEmailLoginDialog.class, "secret1"), R.id.mainButton);
        StandInServer.await(() -> code.get() != null);

        assertEquals(0, (int) code.get());
        // The result JSON sits in the bundle under KEY_TOY_RESULT and is tagged GetNPSN.
        NXToyNPSNResult npsn = NXJsonUtil.fromObject(data.get().getString(NPEmail.KEY_TOY_RESULT), NXToyNPSNResult.class);
        assertEquals(server.accounts.find(EMAIL, "kim@mail.test").npsn, npsn.result.npsn);
        assertEquals(NXToyRequestTag.GetNPSN.getValue(), npsn.requestTag);
        // Querying the npsn never sends a sign-in request.
        assertTrue(server.callsTo("/sdk/signIn.nx").isEmpty());

        code.set(null);
        email.queryNpsn(activity, (answer, message, bundle) -> code.set(answer));
        // An unregistered address ends the query with NPSN_NOT_FOUND instead of opening sign-up.
        click(type(NPEmailLoginCheckDialog.class, "nobody@mail.test"), R.id.mainButton);
        StandInServer.await(() -> code.get() != null);
        assertEquals(NXToyErrorCode.NPSN_NOT_FOUND.getCode(), (int) code.get());
    }

    /**
     * Throws if the view has no TextView with this id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
