/*
 * Robolectric tests of the web board dialogs opened through `NPAccount`: notice, help center,
 * customer service, today, shop, titled page and forum. `ShadowWebView` records GET loads with
 * their extra headers, and the `PostingWebView` shadow adds a record of `postUrl` so POST-opened
 * pages can be checked too. `setUp` stores the service client id, which appears as the `client_id`
 * query and the `x-toy-client-id` header, and grants the image permission. `shown` runs the main
 * looper and then fetches the dialog by tag, and `pressBack` sends a back key press. Each test
 * then calls the dialog's `WebViewClient` or `WebChromeClient` by hand and checks what the dialog
 * did.
 */
package kr.co.callalin.toy.android.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXDateUtil;
import com.callalin.npaccount.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.auth.result.NXToyShopResult;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebBoardJobsTest.PostingWebView.class)
public class WebBoardJobsTest {
    /**
     * Granted in `setUp`; only the upload test denies it again.
     */
    private static final String IMAGES = Manifest.permission.READ_MEDIA_IMAGES;

    /** WebView.postUrl is not recorded by Robolectric's own shadow. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        String postedData;

        /**
         * This only records: nothing is loaded, and the body bytes are turned into text with the
         * platform's default charset.
         */
        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = new String(data);
        }
    }

    private StandInServer server;
    private Activity activity;
    private NPAccount account;
    private String page;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        // The base of the board page addresses; the notice, for example, loads page +
        // "/notice?client_id=client-2003".
        page = server.base + "/page";
        StandInServer.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = NPAccount.getInstance(activity, "2003.CLIENT7.toy");
        NXToyCommonPreferenceController.getInstance().setServiceClientId("client-2003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IMAGES);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Showing a dialog commits a fragment transaction on the main looper, so the looper is idled
     * before the lookup. The result is null when nothing opened under the tag, and the caller
     * picks the type through the unchecked cast.
     */
    private <T extends NPWebDialogBase> T shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T dialog = (T) activity.getFragmentManager().findFragmentByTag(tag);
        return dialog;
    }

    /**
     * A full press is a down event followed by an up event. Idling afterwards lets any dismissal
     * posted to the main looper finish before the asserts.
     */
    private static void pressBack(NPWebDialogBase dialog) {
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean isOpen(NPWebDialogBase dialog) {
        return dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void noticeOpensWithHeadersAndBackWalksHistoryThenWindowsThenCloses() {
        List<NXToyResult> results = new ArrayList<>();
        // The notice is a GET with extra headers. The locale header is the locale code with
        // underscores turned into hyphens, so "ko_KR" becomes "ko-KR".
        account.showNotice(activity, results::add);
        NPNoticeDialog notice = shown(NPNoticeDialog.TAG);
        WebView first = notice.currentWebView;

        assertEquals(page + "/notice?client_id=client-2003", shadowOf(first).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(first).getLastAdditionalHttpHeaders();
        assertEquals("client-2003", headers.get("x-toy-client-id"));
        assertEquals(account.getLocale().getLocaleCode().replace("_", "-"), headers.get("x-toy-locale"));

        // While the page can go back, back calls `goBack` once and does not close the dialog.
        shadowOf(first).setCanGoBack(true);
        pressBack(notice);
        assertEquals(1, shadowOf(first).getGoBackInvocations());
        shadowOf(first).setCanGoBack(false);

        // The page's window.open puts a child window on top; back closes it first.
        WebView.WebViewTransport transport = first.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(first).getWebChromeClient().onCreateWindow(first, false, true, message));
        assertEquals(2, notice.webViewList.size());
        assertEquals(transport.getWebView(), notice.currentWebView);
        // Back with a child window open removes the child and returns to the first view. The
        // dialog stays open and the listener hears nothing.
        pressBack(notice);
        assertEquals(1, notice.webViewList.size());
        assertEquals(first, notice.currentWebView);
        assertTrue(isOpen(notice));
        assertTrue(results.isEmpty());

        // With no history and no child, back closes the dialog and reports one `NXToyCloseResult`:
        // screen "notice", the ShowNotice tag and error code 0.
        pressBack(notice);
        assertFalse(isOpen(notice));
        assertEquals(1, results.size());
        NXToyCloseResult closed = (NXToyCloseResult) results.get(0);
        assertEquals("notice", closed.screenName);
        assertEquals(NXToyRequestTag.ShowNotice.getValue(), closed.requestTag);
        assertEquals(0, closed.errorCode);

        // Without a listener the close button just closes.
        account.showNotice(activity);
        NPNoticeDialog plain = shown(NPNoticeDialog.TAG);
        plain.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isOpen(plain));
    }

    @Test
    public void helpCenterAndCustomerServicePostTheExtraInfo() {
        // The help center is opened by POST, with the extra info map sent as a JSON body.
        account.showHelpCenter(activity, Map.of("characterName", "Mira"));
        NPNCSDialog help = shown(NPNCSDialog.TAG);
        PostingWebView web = Shadow.extract(help.currentWebView);
        assertEquals(page + "/helpcenter?client_id=client-2003", web.postedUrl);
        assertEquals("{\"characterName\":\"Mira\"}", web.postedData);
        assertEquals("Help Center", ((TextView) help.getDialog().findViewById(R.id.title)).getText().toString());
        // A link on the page is an ordinary GET.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(help.currentWebView, page + "/faq"));
        assertEquals(page + "/faq", web.getLastLoadedUrl());
        assertEquals(page + "/helpcenter?client_id=client-2003", web.postedUrl);
        help.onClose();

        // The string overload posts the string exactly as given.
        account.showHelpCenter(activity, "{\"server\":3}");
        PostingWebView again = Shadow.extract(this.<NPNCSDialog>shown(NPNCSDialog.TAG).currentWebView);
        assertEquals("{\"server\":3}", again.postedData);
        this.<NPNCSDialog>shown(NPNCSDialog.TAG).onClose();

        // The customer-service address comes with enterToy; without one nothing opens.
        account.showCustomerService(activity, Map.of("characterName", "Mira"));
        // With no stored customer-service address, no dialog is added under the tag.
        assertNull(shown(NPNCSDialog.TAG));
        NXToyCommonPreferenceController.getInstance().setCustomerService(server.base + "/cs");
        account.showCustomerService(activity, Map.of("characterName", "Mira"));
        NPNCSDialog service = shown(NPNCSDialog.TAG);
        PostingWebView serviceWeb = Shadow.extract(service.currentWebView);
        assertEquals(server.base + "/cs", serviceWeb.postedUrl);
        assertEquals("{\"characterName\":\"Mira\"}", serviceWeb.postedData);
        assertEquals("Customer Service", ((TextView) service.getDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void todayOpensForItsGroupAndDontShowTodayKeepsTheDate() {
        List<NXToyCloseResult> results = new ArrayList<>();
        // Group 7 is passed as `gruopCode=7`, and with the flag true the "don't show today" row is
        // shown.
        account.showToday(activity, 7, true, results::add);
        NPShowTodayDialog today = shown(NPShowTodayDialog.TAG);
        WebView web = today.currentWebView;
        assertEquals(page + "/today?client_id=client-2003&gruopCode=7", shadowOf(web).getLastLoadedUrl());
        assertEquals("client-2003", shadowOf(web).getLastAdditionalHttpHeaders().get("x-toy-client-id"));

        View row = today.getDialog().findViewById(R.id.dontShowTodayLayout);
        CheckBox box = today.getDialog().findViewById(R.id.dontShowTodayCheckBox);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Don't show again today", ((TextView) today.getDialog().findViewById(R.id.dontShowTodayText)).getText().toString());
        String date = NXDateUtil.getCurrentTimeFormat("yyyyMMdd");
        // Each click on the row toggles the box. Ticked stores today's yyyyMMdd date for group 7
        // and unticked stores "". The third click ticks it again for the check after closing.
        row.performClick();
        assertTrue(box.isChecked());
        assertEquals(date, NXToyCommonPreferenceController.getInstance().getNotShowDateForShowToday(7));
        row.performClick();
        assertEquals("", NXToyCommonPreferenceController.getInstance().getNotShowDateForShowToday(7));
        row.performClick();

        // The row is offered on the first page only.
        shadowOf(web).setCanGoBack(true);
        // A finished page that can go back hides the row as INVISIBLE, which keeps its space.
        shadowOf(web).getWebViewClient().onPageFinished(web, page + "/today/2");
        assertEquals(View.INVISIBLE, row.getVisibility());
        shadowOf(web).setCanGoBack(false);

        today.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isOpen(today));
        assertEquals(NXToyRequestTag.ShowToday.getValue(), results.get(0).requestTag);

        // Ticked today: the group does not open again, and the listener hears at once.
        account.showToday(activity, 7, true, results::add);
        assertNull(shown(NPShowTodayDialog.TAG));
        assertEquals(2, results.size());
        // The plate opens it without the row, ticked or not.
        account.showToday(activity, 7, false, null);
        NPShowTodayDialog plate = shown(NPShowTodayDialog.TAG);
        assertTrue(isOpen(plate));
        assertEquals(View.GONE, plate.getDialog().findViewById(R.id.dontShowTodayLayout).getVisibility());
    }

    @Test
    public void shopOpensWithShopIdMarketAndHeadersAndAnswersThePage() {
        List<NXToyResult> results = new ArrayList<>();
        // The shop id 12 and market GOOGLE go into the query. The locale and country given here
        // return as the locale and country headers, next to svcId "2003" and npsn "0"; this
        // class's `setUp` logs nobody in.
        NPShopDialog shop = NPShopDialog.newInstance(activity, 12, "ko_KR", "KR");
        shop.setResultListener(results::add);
        shop.showDialog(activity, NPShopDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = shop.currentWebView;

        assertEquals(server.base + "/shop?shopId=12&market=GOOGLE", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("KR", headers.get("country"));
        assertEquals("ko_KR", headers.get("locale"));
        assertEquals("2003", headers.get("svcId"));
        assertEquals("0", headers.get("npsn"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Addresses starting with `WEBSHOP_URL_PREFIX` are handled by the dialog. The META value
        // is URL-decoded ("bought%3A77" becomes "bought:77") and passed to the listener as an
        // `NXToyShopResult`.
        assertTrue(client.shouldOverrideUrlLoading(web, NPShopDialog.WEBSHOP_URL_PREFIX + "META=bought%3A77"));
        assertEquals("bought:77", ((NXToyShopResult) results.get(0)).meta);

        // With `linktype=0` the link loads in the same WebView; with `linktype=1` it starts
        // another activity with the link as its data.
        assertTrue(client.shouldOverrideUrlLoading(web, NPShopDialog.WEBSHOP_URL_PREFIX + "linktype=0&link=" + Uri.encode(server.base + "/shop/item")));
        assertEquals(server.base + "/shop/item", shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, NPShopDialog.WEBSHOP_URL_PREFIX + "linktype=1&link=" + Uri.encode("https://events.example/a")));
        assertEquals("https://events.example/a", shadowOf(activity).getNextStartedActivity().getDataString());

        // An app address that no app on the device takes is answered with an alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, NPShopDialog.WEBSHOP_URL_PREFIX + "URL_SCHEME=" + Uri.encode("mygame://open")));
        assertEquals("No app on this device can open this.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void titleBarPageShowsItsTitleAndForumAddsItsId() {
        account.showWeb(activity, "Events", server.base + "/events");
        NPWebDialogTitleBar web = shown(NPWebDialogTitleBar.TAG);
        assertEquals("Events", ((TextView) web.getDialog().findViewById(R.id.title)).getText().toString());
        assertEquals(server.base + "/events", shadowOf(web.currentWebView).getLastLoadedUrl());
        // A rotation rebuilds the content and carries the views' state and the page over.
        web.backButton.setVisibility(View.VISIBLE);
        web.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(View.VISIBLE, web.getDialog().findViewById(R.id.backBtn).getVisibility());
        assertEquals("Events", ((TextView) web.getDialog().findViewById(R.id.title)).getText().toString());
        assertEquals(web.webViewContainer, web.currentWebView.getParent());
        web.onClose();

        // A forum id of 5 is appended as `forumId=5`, while -1 leaves the parameter out.
        account.showForum(activity, 5);
        NPWebDialogTitleBar forum = shown(NPWebDialogTitleBar.TAG);
        assertEquals(page + "/forum?client_id=client-2003&forumId=5", shadowOf(forum.currentWebView).getLastLoadedUrl());
        forum.onClose();
        account.showForum(activity, -1);
        assertEquals(page + "/forum?client_id=client-2003", shadowOf(this.<NPWebDialogTitleBar>shown(NPWebDialogTitleBar.TAG).currentWebView).getLastLoadedUrl());
    }

    @Test
    public void failedPageLoadShowsTheCheckNetworkMessageOrTheErrorThenCloses() {
        account.showWeb(activity, "Events", server.base + "/events");
        NPWebDialogTitleBar web = shown(NPWebDialogTitleBar.TAG);
        WebView view = web.currentWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A host-lookup error only shows the check-network toast and keeps the dialog open.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", server.base + "/events");
        assertEquals("Please check your network connection and try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(isOpen(web));

        // Any other error shows its description in an alert; its positive button closes both the
        // alert and the web dialog.
        client.onReceivedError(view, WebViewClient.ERROR_TIMEOUT, "net::ERR_TIMED_OUT", server.base + "/events");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("net::ERR_TIMED_OUT", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertFalse(isOpen(web));
    }

    @Test
    public void androidOpenAsksForTheStoragePermissionFirstThenPicksAndUploads() throws Exception {
        // With the permission denied, opening the notice requests it at once. The activity started
        // for result carries the same request code.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(IMAGES);
        account.showNotice(activity);
        NPNoticeDialog notice = shown(NPNoticeDialog.TAG);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(IMAGES, asked.requestedPermissions[0]);
        assertEquals(asked.requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // The page talks to the dialog through the JavaScript interface named "Android". While the
        // permission is denied, `open` only shows a toast and starts nothing.
        NPWebDialogBase.NPWebViewJavaScriptInterface android =
                (NPWebDialogBase.NPWebViewJavaScriptInterface) shadowOf(notice.currentWebView).getJavascriptInterface("Android");
        android.open("img1");
        assertEquals("[Storage] Allow this permission in the app settings to use this feature.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A grant result of 0 is `PackageManager.PERMISSION_GRANTED`. After the result is
        // forwarded, `open` starts a chooser with request code 10002.
        account.onRequestPermissionsResult(activity, asked.requestCode, asked.requestedPermissions, new int[]{0});
        android.open("img1");
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10002, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // A seven-byte file is returned as the picked image. The SDK uploads it to /page/upload
        // with `client_id` in the query, then loads a javascript: URL that calls `onImageUploaded`
        // with the id and a JSON answer. In that JSON, size 7 is the byte count, and its quotes
        // are escaped because it sits inside a JS string.
        File image = File.createTempFile("face", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', '+', '/', '='});
        account.onActivityResult(activity, 10002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)), null);
        StandInServer.await(() -> String.valueOf(shadowOf(notice.currentWebView).getLastLoadedUrl()).startsWith("javascript:"));
        String answer = shadowOf(notice.currentWebView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onImageUploaded(\"img1\", "));
        assertTrue(answer, answer.contains("\\\"size\\\":7"));
        assertEquals("client-2003", server.callsTo("/page/upload").get(0).query.get("client_id"));
    }
}
