/*
 * Exercises the SDK's SNS features (linking and unlinking Facebook, user info, token and
 * connection queries, friend lists, Facebook event logging, the share dialog and Daum web login)
 * under Robolectric against a local StandInServer. setUp resets singletons, the static Daum
 * handler, the Facebook login and the logged-event list, and points the Graph URL at the server,
 * so no state carries over between tests. Each test then calls start() to write manifest meta-data
 * and build a cleared NPAccount before any SDK call. Asynchronous calls go through call(), which
 * passes a listener that stores the result and blocks until one arrives. Facebook logins are
 * completed by handing the login intent's answer back through account.onActivityResult.
 */
package kr.co.callalin.android.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyUserInfo;
import com.callalin.npaccount.R;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kr.co.callalin.android.sns.daum.NPDaum;
import kr.co.callalin.android.sns.daum.NPDaumLoginWebDialog;
import kr.co.callalin.android.sns.facebook.NPFacebook;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.NXPProviderManager;
import kr.co.callalin.npaccount.auth.result.NXAuthConnectionStatusListResult;
import kr.co.callalin.npaccount.auth.result.NXAuthResult;
import kr.co.callalin.npaccount.auth.result.NXAuthTokenResult;
import kr.co.callalin.npaccount.auth.result.NXToyFriendsResult;
import kr.co.callalin.npaccount.auth.result.NXToyShareResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.android.ui.etc.NPShareDialog;
import kr.co.callalin.toy.listener.NPListener;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SnsJobsTest {
    /**
     * Integer login-type values, passed wherever the SDK expects a login or SNS type.
     */
    private static final int FACEBOOK = NXToyLoginType.LoginTypeFaceBook.getValue();
    private static final int GUEST = NXToyLoginType.LoginTypeGuest.getValue();
    private StandInServer server;
    private Activity activity;
    private NPAccount account;
    private final NXPSNSManager sns = NXPSNSManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        StandInServer.resetSingletons();
        // The handler is a static field, so clearing it keeps a Daum login left pending by an
        // earlier test from answering this one.
        NPDaum.mDaumOAuthLoginHandler = null;
        LoginManager.getInstance().logOut();
        // loggedEvents is a static list; clearing it lets the event test read this test's events
        // from index 0.
        AppEventsLogger.loggedEvents.clear();
        // Graph requests such as the user lookup and /me/friends go to the server, which records
        // them so the friends test can count them.
        com.facebook.FacebookSdk.GRAPH_URL = server.base;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        // Registers the Graph user behind the token "fb-token" with three friends, A and C marked
        // installed and B not; the friends test expects A and C under "friends" and B under
        // "invites".
        server.facebookUsers.put("fb-token", Map.of("id", "fb-100", "name", "Park Ji", "first_name", "Ji",
                "gender", "female", "friends", List.of(friend("A", true), friend("B", false), friend("C", true))));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * One Graph friend entry; Map.of gives an immutable map whose id, name and installed flag the
     * server returns as they stand.
     */
    private static Map<String, Object> friend(String id, boolean installed) {
        return Map.of("id", id, "name", "Friend " + id, "installed", installed);
    }

    /** Makes the account, the host's manifest giving the meta-data pairs. */
    private void start(String... metaData) {
        // The meta-data is written before the account is fetched, and clear() then drops earlier
        // account state, so each test starts logged out with only the pairs it names.
        StandInServer.metaData(activity, metaData);
        account = NPAccount.getInstance(activity, "2003.CLIENT7.toy");
        account.clear();
    }

    /**
     * Runs the given call with a listener that stores the result, then waits in
     * StandInServer.await until a non-null result is set, so callers always get a finished answer.
     */
    private NXToyResult call(Consumer<NPListener> call) {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        call.accept(answer::set);
        StandInServer.await(() -> answer.get() != null);
        return answer.get();
    }

    /** The Facebook app answers the login it was opened for. */
    private void facebookAnswersLogin() {
        // Reads the intent that the login started for a result; the action check fails the test if
        // anything other than the Facebook login was opened.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.LOGIN", opened.getAction());
        // Answers RESULT_OK with the token "fb-token", which matches the Graph user registered in
        // setUp, so later user-info and friends calls find that user.
        account.onActivityResult(activity, NPFacebook.REQUEST_CODE_LOGIN, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb-100"), null);
    }

    private NXToyResult loginWithFacebook() {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        // The login must be issued first, because the intent that facebookAnswersLogin reads
        // exists only once login has started it.
        account.login(activity, FACEBOOK, answer::set);
        facebookAnswersLogin();
        StandInServer.await(() -> answer.get() != null);
        return answer.get();
    }

    private NXToyResult connectFacebook() {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        sns.connectToNpsn(activity, FACEBOOK, answer::set);
        // Idling the main looper lets connectToNpsn run its posted work and start the login
        // activity before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        facebookAnswersLogin();
        StandInServer.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void connectToNpsnRefusesAGuestUnlessAllowedThenLinksFacebook() {
        start();
        call(listener -> account.login(activity, GUEST, listener));
        // Without the SnsConnectWithGuest meta-data, a guest session is refused before any
        // Facebook login is opened, as the next assertion checks.
        NXToyResult refused = call(listener -> sns.connectToNpsn(activity, FACEBOOK, listener));
        assertEquals(NXToyErrorCode.SNS_DONT_CONNECT_WITH_GUEST.getCode(), refused.errorCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The flag is written after the account was built, and the following connect succeeds, so
        // it is read when connectToNpsn runs.
        StandInServer.metaData(activity, "com.callalin.platform.SnsConnectWithGuest", "true");
        NXAuthResult linked = (NXAuthResult) connectFacebook();

        assertEquals(0, linked.errorCode);
        assertEquals(NXToyRequestTag.getSnsConnectCodeFromSnsType(FACEBOOK), linked.requestTag);
        assertEquals("facebook", linked.result.name);
        assertTrue(NXToySessionManager.getInstance().getSnsEnable(FACEBOOK));
        long npsn = NXToySessionManager.getInstance().getSession().getNpsn();
        // The server's account record keeps the linked Facebook user id under "sns" followed by
        // the login-type value.
        assertEquals("fb-100", server.accounts.get(npsn).data.get("sns" + FACEBOOK));
    }

    @Test
    public void aFacebookSessionCannotConnectOrDisconnectFacebook() {
        start();
        NXToyResult cancelled = call(listener -> {
            account.login(activity, FACEBOOK, listener);
            // The cancel is answered inside the lambda, right after login, so the listener is
            // already in place when the answer arrives.
            account.onActivityResult(activity, NPFacebook.REQUEST_CODE_LOGIN, Activity.RESULT_CANCELED, null, null);
        });
        // A cancelled login reports the plugin's user-cancel code and leaves the account not
        // logged in.
        assertEquals(NPAuthPlugin.CODE_USER_CANCEL, cancelled.errorCode);
        assertEquals(NXToyLoginType.LoginTypeNotLogined.getValue(), account.getLoginType());

        NXToyResult login = loginWithFacebook();
        assertEquals(0, login.errorCode);
        assertEquals(FACEBOOK, account.getLoginType());
        // The first signIn request carries the Facebook user id as userID.
        assertEquals("fb-100", server.callsTo("/sdk/signIn.nx").get(0).body.get("userID"));

        // Connecting or disconnecting the SNS the session logged in with is refused locally; the
        // last assertion shows that no connectSNS request reached the server.
        assertEquals(NXToyErrorCode.SNS_ALREADY_LOGIN.getCode(),
                call(listener -> sns.connectToNpsn(activity, FACEBOOK, listener)).errorCode);
        assertEquals(NXToyErrorCode.SNS_DONT_DISCONNECT_LOGINED_SNS.getCode(),
                call(listener -> sns.disconnectFromNpsn(activity, FACEBOOK, listener)).errorCode);
        assertTrue(server.callsTo("/sdk/connectSNS.nx").isEmpty());
    }

    @Test
    public void disconnectUnlinksTheSnsAndLogsItOut() {
        // Guest linking is allowed from the start, so the guest below can be linked before it is
        // unlinked.
        start("com.callalin.platform.SnsConnectWithGuest", "true");
        call(listener -> account.login(activity, GUEST, listener));
        connectFacebook();

        NXToyResult result = call(listener -> sns.disconnectFromNpsn(activity, FACEBOOK, listener));
        assertEquals(0, result.errorCode);
        assertEquals(NXToyRequestTag.getSNSDisconnectCodeFromSnsType(FACEBOOK), result.requestTag);
        assertFalse(NXToySessionManager.getInstance().getSnsEnable(FACEBOOK));
        // Disconnecting also logs the Facebook provider out, besides clearing the session flag and
        // the server's link.
        assertFalse(NXPProviderManager.getInstance().getFacebookProvider().isConnected());
        assertNull(server.accounts.get(NXToySessionManager.getInstance().getSession().getNpsn()).data.get("sns" + FACEBOOK));

        AtomicReference<Integer> code = new AtomicReference<>();
        // disconnect answers through a three-argument callback; no await follows, so this refusal
        // is delivered before the call returns.
        sns.disconnect(activity, NXToyLoginType.LoginTypeEmail.getValue(), (answer, message, data) -> code.set(answer));
        assertEquals(NXToyErrorCode.SNS_DONT_DISCONNECT_LOGINED_SNS.getCode(), (int) code.get());
    }

    @Test
    public void getUserInfoDescribesTheSnsAccount() {
        start();
        loginWithFacebook();
        NXToyUserInfoResult result = (NXToyUserInfoResult) call(listener -> sns.getUserInfo(FACEBOOK, activity, listener));

        assertEquals(0, result.errorCode);
        assertEquals(NXToyRequestTag.getSnsUserInfoCodeFromSnsType(FACEBOOK), result.requestTag);
        NXToyUserInfo info = result.result.npsnUserInfo;
        assertEquals("fb-100", info.memID);
        assertEquals("Park Ji", info.name);
        assertEquals("Ji", info.firstName);
        assertEquals("female", info.gender);
        assertEquals(FACEBOOK, info.memType);
        // The user info carries the session's npsn, while memID is the Facebook user id.
        assertEquals(NXToySessionManager.getInstance().getSession().getNpsn(), info.npsn);

        // With no Graph users the lookup fails and getUserInfo reports SNS_GET_USERINFO_FAILED; an
        // email login type gets the same code.
        server.facebookUsers.clear();
        assertEquals(NXToyErrorCode.SNS_GET_USERINFO_FAILED.getCode(),
                call(listener -> sns.getUserInfo(FACEBOOK, activity, listener)).errorCode);
        assertEquals(NXToyErrorCode.SNS_GET_USERINFO_FAILED.getCode(),
                call(listener -> sns.getUserInfo(NXToyLoginType.LoginTypeEmail.getValue(), activity, listener)).errorCode);
    }

    @Test
    public void tokenListAndConnectionStatusAskEveryPlugin() {
        start();
        // Before any login the token list holds one entry per plugin, email then facebook, and the
        // Facebook entry carries its not-connected code.
        NXAuthTokenResult tokens = (NXAuthTokenResult) call(listener -> sns.getTokenList(activity, listener));
        assertEquals(NXToyRequestTag.GetTokenList.getValue(), tokens.requestTag);
        assertEquals("email,facebook", tokens.result.list.stream().map(t -> t.name).collect(Collectors.joining(",")));
        assertEquals(NPFacebook.CODE_FACEBOOK_NOT_CONNECTED, tokens.result.list.get(1).errorCode);
        NXAuthConnectionStatusListResult status = (NXAuthConnectionStatusListResult) call(listener -> sns.queryAllConnectionStatus(activity, listener));
        assertFalse(status.result.list.get(0).isConnected || status.result.list.get(1).isConnected);

        loginWithFacebook();
        tokens = (NXAuthTokenResult) call(listener -> sns.getTokenList(activity, listener));
        // After the Facebook login the second entry holds the access token from the login answer.
        assertEquals("fb-token", tokens.result.list.get(1).accessToken);
        status = (NXAuthConnectionStatusListResult) call(listener -> sns.queryAllConnectionStatus(activity, listener));
        assertEquals(NXToyRequestTag.GetSnsConnectionStatus.getValue(), status.requestTag);
        assertTrue(status.result.list.get(1).isConnected);
    }

    @Test
    public void friendsOfTheLoggedInSnsAreFilteredAcrossPages() {
        start();
        call(listener -> account.login(activity, GUEST, listener));
        // A guest session has no SNS to read friends from, so the request fails with
        // GET_FRIENDS_FAILED.
        NXToyFriendsResult guest = (NXToyFriendsResult) call(listener -> sns.getFriends(activity, "friends", listener));
        assertEquals(NXToyErrorCode.GET_FRIENDS_FAILED.getCode(), guest.errorCode);

        loginWithFacebook();
        NXToyFriendsResult friends = (NXToyFriendsResult) call(listener -> sns.getFriends(activity, "friends", listener));
        assertEquals(NXToyRequestTag.GetFriends.getValue(), friends.requestTag);
        // "friends" keeps the installed entries A and C in order; "invites" keeps only the
        // uninstalled B.
        assertEquals("A,C", friends.result.friends.stream().map(f -> f.id).collect(Collectors.joining(",")));
        NXToyFriendsResult invites = (NXToyFriendsResult) call(listener -> sns.getFriends(activity, "invites", listener));
        assertEquals("B", invites.result.friends.get(0).id);
        assertEquals(1, invites.result.friends.size());
        // The two getFriends requests made four /me/friends calls in total, so each list was
        // gathered over more than one Graph call.
        assertEquals(4, server.callsTo("/me/friends").size());
    }

    @Test
    public void facebookEventsAndPurchasesAreLogged() {
        start();
        // Each fb* call below is expected to log exactly one event, in call order.
        account.fbLogPurchase(9.99, "USD", "sword");
        account.fbLogEvent("opened");
        account.fbLogEvent("scored", 3.0);
        account.fbLogEvent("picked", "shield");
        account.fbLogEvent("spent", 2.5, "gems");
        account.fbActivateApp();
        account.fbDeactivateApp();

        List<AppEventsLogger.Event> events = AppEventsLogger.loggedEvents;
        // Purchases and app activation use the SDK's fb_mobile_ names; custom events keep the name
        // they were given.
        assertEquals("fb_mobile_purchase,opened,scored,picked,spent,fb_mobile_activate_app,fb_mobile_deactivate_app",
                events.stream().map(e -> e.name).collect(Collectors.joining(",")));
        // A purchase puts its amount in valueToSum and its currency and content in parameters; an
        // event without a number has a null valueToSum, and a string argument goes to fb_content.
        assertEquals(9.99, events.get(0).valueToSum, 0);
        assertEquals("USD", events.get(0).parameters.getString("fb_currency"));
        assertEquals("sword", events.get(0).parameters.getString("fb_content"));
        assertNull(events.get(1).valueToSum);
        assertEquals(3.0, events.get(2).valueToSum, 0);
        assertEquals("shield", events.get(3).parameters.getString("fb_content"));
        assertEquals(2.5, events.get(4).valueToSum, 0);
        assertEquals("gems", events.get(4).parameters.getString("fb_content"));
    }

    /**
     * Opens the share dialog with a title, message and link, clicks the row whose tag equals
     * target, and returns whatever the listener holds by then; no await follows, so the answer
     * must already be set.
     */
    private NXToyShareResult share(String target) {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        NPShareDialog dialog = NPShareDialog.newInstance(activity, "Toy Land", "Come and play", "https://toy.test/invite");
        dialog.setResultListener(answer::set);
        dialog.showDialog(activity, NPShareDialog.TAG);
        // Idling the looper shows the dialog so its share list can be read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = dialog.getDialog().findViewById(R.id.shareList);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are identified by their tag text, such as "SMS" or "FACEBOOK".
            if (list.getChildAt(i).getTag().toString().equals(target)) {
                list.getChildAt(i).performClick();
            }
        }
        return (NXToyShareResult) answer.get();
    }

    @Test
    public void theShareTargetsReportTheirNumber() throws Exception {
        start();
        assertEquals(2, share("LINE").result.shareAppNo);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=jp.naver.line.android", store.getDataString());

        // SMS reports 4 and opens smsto: with a body made of the bracketed title, the message and
        // the link on separate lines.
        assertEquals(4, share("SMS").result.shareAppNo);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals("[Toy Land]\nCome and play\nhttps://toy.test/invite", sms.getStringExtra("sms_body"));

        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        // Registers an activity in the Facebook package that takes text/plain ACTION_SEND; with it
        // present, the FACEBOOK target reports 0 and starts com.facebook.SHARE for a result, with
        // the link as an extra.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.facebook.katana", "Share"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.facebook.katana", "Share"), send);
        assertEquals(0, share("FACEBOOK").result.shareAppNo);
        Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.SHARE", facebook.getAction());
        assertEquals("https://toy.test/invite", facebook.getStringExtra("link"));

        // A tablet without a messaging or mail app shares nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Once checkActivities(true) is set, SMS and EMAIL report UNSUPPORTED instead of a share
        // number.
        assertEquals(NXToyErrorCode.UNSUPPORTED.getCode(), share("SMS").errorCode);
        assertEquals(NXToyErrorCode.UNSUPPORTED.getCode(), share("EMAIL").errorCode);
    }

    @Test
    public void theDaumLoginPagesCallbackGivesTheToken() {
        // The client id appears in the authorize URL and in the callback scheme daumoauthclient7
        // that the page's redirects use.
        start("DAUM_OAUTH_CLIENT_ID", "client7");
        NXToyResult login = call(listener -> {
            account.login(activity, NXToyLoginType.LoginTypeDaumChannel.getValue(), listener);
            // The page is answered inside the lambda so the login listener exists before the
            // callback URL is handled.
            daumPageEndsAt("daumoauthclient7://oauth#access_token=daum-tok&token_type=bearer");
        });

        assertEquals(0, login.errorCode);
        assertEquals(NXToyLoginType.LoginTypeDaumChannel.getValue(), account.getLoginType());
        Map<String, Object> body = server.callsTo("/sdk/signIn.nx").get(0).body;
        // Daum sign-in sends a fixed userID and the access token from the callback fragment as
        // passwd.
        assertEquals("DAUM_CHANNEL_LOGIN", body.get("userID"));
        assertEquals("daum-tok", body.get("passwd"));

        NXToyResult denied = call(listener -> {
            account.login(activity, NXToyLoginType.LoginTypeDaumChannel.getValue(), listener);
            daumPageEndsAt("daumoauthclient7://oauth#error=access_denied");
        });
        // error=access_denied maps to the access-denied code; any other error value, such as
        // server_error, maps to the unknown code.
        assertEquals(NPDaum.CODE_DAUM_ACCESS_DENIED, denied.errorCode);
        NXToyResult unknown = call(listener -> {
            account.login(activity, NXToyLoginType.LoginTypeDaumChannel.getValue(), listener);
            daumPageEndsAt("daumoauthclient7://oauth#error=server_error");
        });
        assertEquals(NPDaum.CODE_DAUM_UNKNOWN, unknown.errorCode);

        // The provider stays connected from the first successful login despite the two failed
        // ones, and logout disconnects it.
        NPAuthPlugin daum = NXPProviderManager.getInstance().getProvider(NXToyLoginType.LoginTypeDaumChannel.getValue());
        assertTrue(daum.isConnected());
        call(account::logout);
        assertFalse(daum.isConnected());
    }

    private void daumPageEndsAt(String url) {
        // Idling lets the login dialog fragment appear and its WebView load the authorize page.
        shadowOf(Looper.getMainLooper()).idle();
        NPDaumLoginWebDialog dialog = (NPDaumLoginWebDialog) activity.getFragmentManager().findFragmentByTag(NPDaumLoginWebDialog.TAG);
        // The WebView is taken as the first child of the dialog's container.
        WebView page = (WebView) ((ViewGroup) dialog.getDialog().findViewById(R.id.webViewContainer)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://apis.daum.net/oauth2/authorize?response_type=token&client_id=client7"));
        // Passing the callback URL to shouldOverrideUrlLoading acts as the page redirecting there;
        // true means the client handled the URL instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
    }
}
