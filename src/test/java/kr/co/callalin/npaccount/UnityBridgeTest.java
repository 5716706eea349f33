/*
 * Drives the Unity bridge end to end under Robolectric. Each test sends a command through
 * NPAccountForUnityObject.ExecuteMethod and reads the reply from UnityPlayer.messages. Every
 * recorded message is three tab-separated fields: object name, callback name and JSON body. A
 * fresh StandInServer per test answers the SDK's requests and keeps per-account data that tests
 * inspect. The helper answer waits for a new message and checks its routing. The helper shown
 * waits for a dialog fragment by tag, and answerStartedActivity plays the screen the SDK launched
 * for a result and feeds that result back to NPAccountForUnity. Tests that need a session call
 * login first, because later jobs act on its npsn.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.widget.LinearLayout;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.npaccount.NPGetNexonSNActivity;
import com.callalin.npaccount.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Map;

import kr.co.callalin.npaccount.promotion.result.NXToyBannerResult;
import kr.co.callalin.toy.android.ui.banner.NPFullBannerDialog;
import kr.co.callalin.toy.android.ui.banner.NXPClosingBannerDialog;
import kr.co.callalin.toy.android.ui.baseplate.NXPBasePlateDialog;
import kr.co.callalin.toy.android.ui.board.NPNCSDialog;
import kr.co.callalin.toy.android.ui.board.NPNoticeDialog;
import kr.co.callalin.toy.android.ui.etc.NXToySettlementFundActivity;
import standin.StandInServer;

/**
 * The jobs as Unity reaches them: commands through NPAccountForUnityObject, answers through
 * UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    /**
     * Built in setUp and closed in tearDown, so each test sees only its own server state and its
     * own recorded calls.
     */
    private StandInServer server;
    private Activity activity;
    private NPAccountForUnityObject unity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        // Static SDK state and the static UnityPlayer.messages list outlive a single test in the
        // same JVM, so both are reset before any activity or bridge object is built.
        StandInServer.resetSingletons();
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Manifest metadata is set before the bridge object is created: push version 2 and the ids
        // the push and Facebook code look up.
        StandInServer.metaData(activity, "com.callalin.platform.push.version", "2",
                "com.callalin.platform.push.senderID", "1234567890", "com.facebook.sdk.ApplicationId", "fb-app-1");
        // The second argument is passed through as given. A later singleton lookup by activity
        // alone depends on it.
        unity = new NPAccountForUnityObject(activity, "2003.CLIENT7.toy");
        // Drops any account state left on the NPAccount singleton so every test starts logged out.
        NPAccount.getInstance(activity).clear();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Runs the command and returns the JSON that Unity's method got for it. */
    private JsonObject answer(String method, String args, String callback) {
        // Counting first means the helper reads exactly the first message this command produced,
        // not an older one still in the list.
        int before = UnityPlayer.messages.size();
        unity.ExecuteMethod(activity, method, args, callback);
        // The reply can arrive after ExecuteMethod returns, once the server round trip is done, so
        // the helper waits for the list to grow.
        StandInServer.await(() -> UnityPlayer.messages.size() > before);
        // The limit of 3 keeps any tab inside the JSON body in the third field. For example,
        // "NPAccount\tOnLogin\t{...}" yields exactly three parts.
        String[] message = UnityPlayer.messages.get(before).split("\t", 3);
        assertEquals("NPAccount", message[0]);
        assertEquals(callback, message[1]);
        return JsonParser.parseString(message[2]).getAsJsonObject();
    }

    private void login() {
        // Logs in with type 1; the first test shows getLoginType reporting 1 afterwards.
        assertEquals(0, answer("login", "[1]", "OnLogin").get("errorCode").getAsInt());
    }

    private DialogFragment shown(String tag) {
        // The fragment is added by a transaction that may complete after the command returns,
        // hence the wait before the lookup.
        StandInServer.await(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** Runs the activity the SDK started for a result and hands its result back, as Unity's activity does. */
    private void answerStartedActivity(java.util.function.Consumer<Activity> player) {
        // Takes the next started-for-result intent off the shadow's queue, so a later call sees
        // the one after it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity child;
        try {
            // Builds the exact activity class named in the intent, with that intent, so the screen
            // reads the extras the SDK put there.
            child = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        player.accept(child);
        // The result code and result intent are only set once the screen calls finish.
        StandInServer.await(child::isFinishing);
        // Passes the original request code back to the NPAccountForUnity singleton, as the host
        // Unity activity would. This call is what produces the Unity message the tests read next.
        NPAccountForUnity.getInstance(activity).onActivityResult(activity, started.requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void loginAndTheAccountsStateReachUnity() {
        // Login replies under OnLogin with errorCode 0, the Login request tag and a positive npsn.
        JsonObject login = answer("login", "[1]", "OnLogin");
        assertEquals(0, login.get("errorCode").getAsInt());
        assertEquals(NXToyRequestTag.Login.getValue(), login.get("requestTag").getAsInt());
        assertTrue(login.getAsJsonObject("result").get("npsn").getAsLong() > 0);

        JsonObject type = answer("getLoginType", "", "OnResult");
        assertEquals(1, type.getAsJsonObject("result").get("loginType").getAsInt());
        assertEquals(NXToyRequestTag.GetLoginType.getValue(), type.get("requestTag").getAsInt());
        // The load* commands send no message. They copy values into public fields of the bridge
        // object, which the test then reads directly.
        unity.ExecuteMethod(activity, "loadLoginType", "", "");
        assertEquals(1, unity.loginType);
        unity.ExecuteMethod(activity, "loadUUID", "", "");
        assertEquals(NXToyCommonPreferenceController.getInstance().getUUID(), unity.uuid);

        // Locale goes in as a number and country as the string "9". After loadCountry the field
        // holds 9, and the test expects locale 3 to be saved in preferences as "ja_JP".
        unity.ExecuteMethod(activity, "setLocale", "[3]", "");
        unity.ExecuteMethod(activity, "setCountry", "[\"9\"]", "");
        unity.ExecuteMethod(activity, "loadLocale", "", "");
        unity.ExecuteMethod(activity, "loadCountry", "", "");
        assertEquals(3, unity.locale);
        assertEquals(9, unity.country);
        assertEquals("ja_JP", NXToyCommonPreferenceController.getInstance().getLocale());

        // initAccount drops the login, so getLoginType then reports -1.
        unity.ExecuteMethod(activity, "initAccount", "", "");
        assertEquals(-1, answer("getLoginType", "", "OnResult").getAsJsonObject("result").get("loginType").getAsInt());
    }

    @Test
    public void enterToyAndTheSerialNumberReachUnity() {
        login();
        // Entries put in server.service are served back by enterToy; the title is read under
        // result.service.title.
        server.service.put("service", Map.of("title", "Toy Land"));
        JsonObject enter = answer("enterToy", "", "OnEnter");
        assertEquals(0, enter.get("errorCode").getAsInt());
        assertEquals(NXToyRequestTag.EnterToy.getValue(), enter.get("requestTag").getAsInt());
        assertEquals("Toy Land", enter.getAsJsonObject("result").getAsJsonObject("service").get("title").getAsString());

        // getNexonSN sends nothing straight away. The count is taken after the command, and the
        // reply only comes once the launched NPGetNexonSNActivity result is handed back.
        unity.ExecuteMethod(activity, "getNexonSN", "", "");
        int before = UnityPlayer.messages.size();
        answerStartedActivity(child -> assertTrue(child instanceof NPGetNexonSNActivity));
        JsonObject serial = JsonParser.parseString(UnityPlayer.messages.get(before).split("\t", 3)[2]).getAsJsonObject();
        // The expected serial is read from the server's record for the current session's npsn.
        long expected = (Long) server.accounts.get(com.callalin.core.session.NXToySessionManager.getInstance().getSession().getNpsn()).data.get("nexonSN");
        assertEquals(expected, serial.getAsJsonObject("result").get("nexonSN").getAsLong());
        assertEquals(NXToyRequestTag.GetNexonSN.getValue(), serial.get("requestTag").getAsInt());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndEnterToyStillReachesUnity() {
        login();
        // With the token expired, the test expects exactly one token refresh and enterToy sent
        // twice: the failed try plus one retry, with the final answer still errorCode 0.
        server.accounts.expire(com.callalin.core.session.NXToySessionManager.getInstance().getSession().getNpsn());
        assertEquals(0, answer("enterToy", "", "OnEnter").get("errorCode").getAsInt());
        assertEquals(1, server.callsTo("/sdk/createNPToken.nx").size());
        assertEquals(2, server.callsTo("/sdk/enterToy.nx").size());
    }

    @Test
    public void unknownMethodsAndNonJsonArgsAreHandledAsTheBridgeDoes() {
        login();
        int before = UnityPlayer.messages.size();
        // An unknown method and a login with two list items must both produce no message at all.
        unity.ExecuteMethod(activity, "noSuchMethod", "[1]", "OnNothing");
        unity.ExecuteMethod(activity, "login", "[1, 2]", "OnNothing");
        StandInServer.await(() -> true);
        assertEquals(before, UnityPlayer.messages.size());

        // The named branches that do not read the list still work; showNotice only asks if args is empty.
        assertEquals(1, answer("getLoginType", "{not json", "OnResult").getAsJsonObject("result").get("loginType").getAsInt());
        // Other methods take args that are no list as no args.
        assertEquals(0, answer("enterToy", "{not json", "OnEnter").get("errorCode").getAsInt());
        // Unlike the empty-args case in boardsOpenFromUnity, non-empty args make showNotice send a
        // ShowNotice message when the notice closes. It is read as the last message because no
        // count was taken.
        unity.ExecuteMethod(activity, "showNotice", "{not json", "OnNotice");
        shown(NPNoticeDialog.TAG).getDialog().onBackPressed();
        JsonObject closed = JsonParser.parseString(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).split("\t", 3)[2]).getAsJsonObject();
        assertEquals(NXToyRequestTag.ShowNotice.getValue(), closed.get("requestTag").getAsInt());
    }

    @Test
    public void boardsOpenFromUnity() {
        // With empty args, closing the notice must leave the message count unchanged.
        unity.ExecuteMethod(activity, "showNotice", "", "");
        DialogFragment notice = shown(NPNoticeDialog.TAG);
        int before = UnityPlayer.messages.size();
        notice.getDialog().onBackPressed();
        // Help Center and Customer Service share NPNCSDialog.TAG. Each dialog must be fully gone
        // before the next lookup, or shown could return the old fragment.
        StandInServer.await(() -> notice.getDialog() == null);
        assertEquals(before, UnityPlayer.messages.size());

        unity.ExecuteMethod(activity, "showHelpCenter", "[\"faq\"]", "");
        NPNCSDialog help = (NPNCSDialog) shown(NPNCSDialog.TAG);
        assertEquals("Help Center", ((android.widget.TextView) help.getDialog().findViewById(R.id.title)).getText().toString());
        help.dismiss();
        StandInServer.await(() -> help.getDialog() == null);

        // Points the customer service page at the server before opening it. These args are a JSON
        // object, not a list.
        NXToyCommonPreferenceController.getInstance().setCustomerService(server.base + "/page/cs");
        unity.ExecuteMethod(activity, "showCustomerService", "{\"characterName\":\"Mira\"}", "");
        NPNCSDialog cs = (NPNCSDialog) shown(NPNCSDialog.TAG);
        assertEquals("Customer Service", ((android.widget.TextView) cs.getDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void facebookEventsAndPurchasesAreLoggedFromUnity() {
        // Indexes are counted from the size before the calls because the logger's list is shared.
        int before = AppEventsLogger.loggedEvents.size();
        // The second item becomes valueToSum when numeric, as 3 gives 3.0. For "done" only the
        // event name is checked.
        unity.ExecuteMethod(activity, "fbLogEvent", "[\"level_up\",\"3\"]", "");
        unity.ExecuteMethod(activity, "fbLogEvent", "[\"tutorial\",\"done\"]", "");
        // The amount string becomes 9.99 and the currency is logged under fb_currency.
        unity.ExecuteMethod(activity, "fbLogPurchase", "[\"9.99\",\"USD\"]", "");

        AppEventsLogger.Event levelUp = AppEventsLogger.loggedEvents.get(before);
        assertEquals("level_up", levelUp.name);
        assertEquals(3.0, levelUp.valueToSum, 0);
        assertEquals("tutorial", AppEventsLogger.loggedEvents.get(before + 1).name);
        AppEventsLogger.Event purchase = AppEventsLogger.loggedEvents.get(before + 2);
        assertEquals(9.99, purchase.valueToSum, 0);
        assertEquals("USD", purchase.parameters.getString("fb_currency"));
    }

    @Test
    public void pushIsRegisteredAndUnregisteredFromUnity() {
        login();
        // The answer can come before the server stores the token, so the test also waits for
        // push.token to appear on the account record.
        JsonObject registered = answer("registerPush", "", "OnPush");
        assertEquals(0, registered.get("errorCode").getAsInt());
        assertEquals(NXToyRequestTag.RegisterPush.getValue(), registered.get("requestTag").getAsInt());
        StandInServer.await(() -> server.accounts.get(com.callalin.core.session.NXToySessionManager.getInstance().getSession().getNpsn()).data.containsKey("push.token"));

        JsonObject unregistered = answer("unregisterPush", "", "OnPush");
        assertEquals(0, unregistered.get("errorCode").getAsInt());
        assertEquals(NXToyRequestTag.UnregisterPush.getValue(), unregistered.get("requestTag").getAsInt());
    }

    @Test
    public void settlementFundAgreedFromUnity() {
        login();
        // Country 3 with policy API version 2 are the settings under which this test expects the
        // settlement screen to open.
        unity.ExecuteMethod(activity, "setCountry", "[3]", "");
        NXToyCommonPreferenceController.getInstance().setPolicyApiVer(2);

        unity.ExecuteMethod(activity, "showSettlementFund", "[\"Gem pack\",\"1200\"]", "OnFund");
        StandInServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        int before = UnityPlayer.messages.size();
        // Tapping the over-age button finishes the screen with an agreement. The reply echoes the
        // item name with errorCode 0.
        answerStartedActivity(child -> child.findViewById(R.id.overAgeBtn).performClick());
        JsonObject agreed = JsonParser.parseString(UnityPlayer.messages.get(before).split("\t", 3)[2]).getAsJsonObject();
        assertEquals(0, agreed.get("errorCode").getAsInt());
        assertEquals("Gem pack", agreed.getAsJsonObject("result").get("itemName").getAsString());
        assertEquals(NXToyRequestTag.ShowSettlementFund.getValue(), agreed.get("requestTag").getAsInt());
    }

    @Test
    public void plateReportsItsButtonAndItsClosingToUnity() {
        // Group 2 holds one item of code meta_js whose meta map is sent to Unity when the item is
        // tapped.
        server.service.put("basePlate", Arrays.asList(Map.of("group", 2, "title", "Menu", "items",
                Arrays.asList(Map.of("code", "meta_js", "title", "Reward", "meta", Map.of("reward", "gem"))))));
        login();
        // enterToy runs before showPlate so the plate configuration set on the server is loaded.
        answer("enterToy", "", "OnEnter");

        // Args are the group number and a JSON string with escaped quotes. The second call passes
        // the group as the string "2", which must also work.
        unity.ExecuteMethod(activity, "showPlate", "[2, \"{\\\"characterName\\\":\\\"Mira\\\"}\"]", "OnPlate");
        DialogFragment plate = shown(NXPBasePlateDialog.TAG);
        int before = UnityPlayer.messages.size();
        ((LinearLayout) plate.getDialog().findViewById(R.id.baseplateItems)).getChildAt(0).performClick();
        JsonObject clicked = JsonParser.parseString(UnityPlayer.messages.get(before).split("\t", 3)[2]).getAsJsonObject();
        assertEquals(NXToyRequestTag.PlateButtonClick.getValue(), clicked.get("requestTag").getAsInt());
        // The meta arrives as a JSON string in result, not as a nested object.
        assertEquals("{\"reward\":\"gem\"}", clicked.get("result").getAsString());

        unity.ExecuteMethod(activity, "showPlate", "[\"2\", \"{}\"]", "OnPlate");
        // The new plate replaces the old one under the same tag, so the test waits until the
        // lookup returns a different fragment.
        StandInServer.await(() -> shown(NXPBasePlateDialog.TAG) != plate);
        shown(NXPBasePlateDialog.TAG).getDialog().findViewById(R.id.closeBtn).performClick();
        // The close message comes right after the click message, at before + 1.
        JsonObject closed = JsonParser.parseString(UnityPlayer.messages.get(before + 1).split("\t", 3)[2]).getAsJsonObject();
        assertEquals(NXToyRequestTag.PlateClosed.getValue(), closed.get("requestTag").getAsInt());
    }

    @Test
    public void bannersAreShownAndDismissedFromUnityWhileTheGameRuns() {
        server.service.put("banners", Arrays.asList(Map.of("bannerID", 11, "imgURL", server.base + "/banner.png", "landType", 1, "landValue", "shop/11", "buttonText", "Go")));
        unity.ExecuteMethod(activity, "showBanner", "", "OnBanner");
        Dialog banner = shown(NPFullBannerDialog.TAG).getDialog();
        int before = UnityPlayer.messages.size();
        // The button tap sends one message. dismissBanner must then hide the dialog before the
        // command returns and send a second message with ACTION_CLOSE.
        banner.findViewById(R.id.bannerWorkOnButtonLayout).performClick();
        StandInServer.await(() -> UnityPlayer.messages.size() > before);
        unity.ExecuteMethod(activity, "dismissBanner", "", "");
        assertFalse(banner.isShowing());
        JsonObject closed = JsonParser.parseString(UnityPlayer.messages.get(before + 1).split("\t", 3)[2]).getAsJsonObject();
        assertEquals(NXToyBannerResult.ACTION_CLOSE, closed.getAsJsonObject("result").get("action").getAsInt());

        // The ending banner closes before any answer, too.
        unity.ExecuteMethod(activity, "showEndingBanner", "", "OnEnding");
        // dismissEndingBanner must hide the closing dialog without finishing the host activity.
        Dialog dialog = shown(NXPClosingBannerDialog.TAG).getDialog();
        unity.ExecuteMethod(activity, "dismissEndingBanner", "", "");
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
