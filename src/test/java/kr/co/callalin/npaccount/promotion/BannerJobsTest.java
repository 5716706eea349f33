/*
 * Robolectric tests that drive NPAccount's full-screen banner dialog and its ending banner dialog
 * against a local server that serves the banner list and records click-count requests. Each test
 * puts banners into server.service and calls showBanner or showEndingBanner. It then reads the
 * shown DialogFragment's WebView page, buttons and checkbox, and the listener results. heard and
 * heardOn are filled together, so the same index holds a result and the activity it came with.
 * Clicks are checked through the recorded incrBannerClickCount calls, which arrive asynchronously
 * and so are always awaited before comparing.
 */
package kr.co.callalin.npaccount.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.npaccount.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.promotion.result.NXToyBannerResult;
import kr.co.callalin.toy.android.ui.banner.NPFullBannerDialog;
import kr.co.callalin.toy.android.ui.banner.NXPClosingBannerDialog;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BannerJobsTest {
    private StandInServer server;
    private Activity activity;
    private NPAccount account;
    /**
     * Every banner listener result in arrival order; heardOn gets the matching activity at the
     * same index.
     */
    private final List<NXToyBannerResult> heard = new ArrayList<>();
    private final List<Activity> heardOn = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        // Singletons are reset and the account cleared before each test so one test's state does
        // not reach the next.
        StandInServer.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = NPAccount.getInstance(activity, "2003.CLIENT7.toy");
        account.clear();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds one banner entry. landType 2 gets an absolute http landValue, any other landType a
     * relative "shop/<id>" value. imgURL carries a query with '&', so id 11 gives b11.png?a=1&b=2,
     * and the test can check that the page escapes it.
     */
    private static Map<String, Object> banner(int id, int landType, String buttonText) {
        return Map.of("bannerID", id, "imgURL", "http://127.0.0.1/b" + id + ".png?a=1&b=2", "landType", landType,
                "landValue", landType == 2 ? "http://127.0.0.1/event/" + id : "shop/" + id, "buttonText", buttonText);
    }

    /**
     * Replaces the served banner list and waits until either a new listener result arrives or the
     * full banner dialog is showing. It returns the showing fragment, or null when the call ended
     * without a dialog.
     */
    private DialogFragment showBanners(Object... banners) {
        server.service.put("banners", Arrays.asList(banners));
        // Only results added after this point end the wait, so results from earlier calls in the
        // same test are ignored.
        int before = heard.size();
        account.showBanner(activity, (bannerActivity, result) -> {
            heardOn.add(bannerActivity);
            heard.add(result);
        });
        StandInServer.await(() -> heard.size() > before || shown(NPFullBannerDialog.TAG) != null);
        return shown(NPFullBannerDialog.TAG);
    }

    private void showEndingBanner() {
        account.showEndingBanner(activity, (bannerActivity, result) -> {
            heardOn.add(bannerActivity);
            heard.add(result);
        });
        // Waits only for the dialog, so callers must make sure an ending banner dialog will show.
        StandInServer.await(() -> shown(NXPClosingBannerDialog.TAG) != null);
    }

    private DialogFragment shown(String tag) {
        // Idling the main looper first applies pending fragment transactions and dialog shows
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment whose dialog was dismissed counts as not shown.
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing() ? fragment : null;
    }

    private static WebView webView(DialogFragment banner) {
        // The banner WebView is the first child of the container in the dialog's layout.
        return (WebView) ((ViewGroup) banner.getDialog().findViewById(R.id.bannerWebviewContainer)).getChildAt(0);
    }

    private static String page(DialogFragment banner) {
        // The page is loaded as an HTML string, so the test reads the last data given to
        // loadDataWithBaseURL rather than a URL.
        return shadowOf(webView(banner)).getLastLoadDataWithBaseURL().data;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Advances 400 ms of looper time so work posted with a delay after the click has run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private List<Object> clickedIds() {
        List<Object> ids = new ArrayList<>();
        for (StandInServer.Call call : server.callsTo("/sdk/incrBannerClickCount.nx")) {
            // intValue() lets the list equal Arrays.asList of int literals whatever Number type
            // the request body holds.
            ids.add(((Number) call.body.get("bannerID")).intValue());
        }
        return ids;
    }

    private static String day(int offset) {
        // Today's date plus offset days as yyyyMMdd, the form stored as a banner's not-show date;
        // offset -1 gives yesterday. Each day is a fixed 86400000 ms.
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void fullBannersShowOneAtATimeAndTheLastCloses() {
        DialogFragment banner = showBanners(banner(11, 1, "Go"), banner(12, 1, "Go"), banner(13, 1, "Go"));

        // The '&' of the image URL must appear as &amp; inside the src attribute.
        assertTrue(page(banner).contains("src=\"http://127.0.0.1/b11.png?a=1&amp;b=2\""));
        // Back press and the close button both move on to the next banner without telling the
        // listener.
        banner.getDialog().onBackPressed();
        assertTrue(page(banner).contains("/b12.png"));
        click(banner.getDialog(), R.id.closeBtn);
        assertTrue(page(banner).contains("/b13.png"));
        assertTrue(heard.isEmpty());

        // Closing the last banner dismisses the dialog and sends exactly one ACTION_CLOSE tagged
        // ShowBanner.
        click(banner.getDialog(), R.id.closeBtn);
        assertNull(shown(NPFullBannerDialog.TAG));
        assertEquals(1, heard.size());
        assertEquals(NXToyBannerResult.ACTION_CLOSE, heard.get(0).result.action);
        assertEquals(NXToyRequestTag.ShowBanner.getValue(), heard.get(0).requestTag);
        assertEquals(activity, heardOn.get(0));
    }

    @Test
    public void bannerClicksFollowTheirLandTypeAndAreCounted() {
        DialogFragment banner = showBanners(banner(21, 1, "Go to shop"), banner(22, 2, "Open"));
        Dialog dialog = banner.getDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bannerWorkOnButtonLayout).getVisibility());
        assertEquals("Go to shop", ((TextView) dialog.findViewById(R.id.bannerWorkOnButtonTextView)).getText().toString());

        // Internal: the host lands it; nothing is opened here.
        click(dialog, R.id.bannerWorkOnButtonLayout);
        // A landType 1 button click reports ACTION_CLICK with the landValue.
        assertEquals(NXToyBannerResult.ACTION_CLICK, heard.get(0).result.action);
        assertEquals("shop/21", heard.get(0).result.banner.landValue);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // External: no action button; the image opens the page.
        banner.getDialog().onBackPressed();
        assertEquals(View.GONE, dialog.findViewById(R.id.bannerWorkOnButtonLayout).getVisibility());
        WebView webView = webView(banner);
        // true means the client handled the image-click URL itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "npbanner://clickimg"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/event/22", opened.getDataString());
        assertEquals(22, heard.get(1).result.banner.bannerID);

        // Both clicks were counted, in the order the banners were clicked.
        StandInServer.await(() -> clickedIds().size() == 2);
        assertEquals(Arrays.asList(21, 22), clickedIds());
    }

    @Test
    public void dontShowTodayKeepsTheBannerAwayUntilTomorrow() {
        NXToyCommonPreferenceController preference = NXToyCommonPreferenceController.getInstance();
        DialogFragment banner = showBanners(banner(31, 1, ""), banner(32, 1, ""));
        Dialog dialog = banner.getDialog();
        // Ticking the box stores today's date under banner 31's ID.
        click(dialog, R.id.dontShowTodayLayout);
        assertTrue(((CheckBox) dialog.findViewById(R.id.dontShowTodayCheckBox)).isChecked());
        assertEquals(day(0), preference.getNotShowDateForBanner(31));

        // The box starts clear on the next banner, and ticking it twice brings that banner back.
        banner.getDialog().onBackPressed();
        assertFalse(((CheckBox) dialog.findViewById(R.id.dontShowTodayCheckBox)).isChecked());
        click(dialog, R.id.dontShowTodayLayout);
        click(dialog, R.id.dontShowTodayLayout);
        // Unticking clears the stored date to an empty string, so banner 32 is not held back.
        assertEquals("", preference.getNotShowDateForBanner(32));
        banner.getDialog().onBackPressed();

        // Banner 31 is skipped because its stored date is today, so the first page shows 32.
        banner = showBanners(banner(31, 1, ""), banner(32, 1, ""));
        assertTrue(page(banner).contains("/b32.png"));
        banner.getDialog().onBackPressed();

        // A date that is no longer today does not hold the banner back.
        preference.setNotShowDateForBanner(31, day(-1));
        banner = showBanners(banner(31, 1, ""), banner(32, 1, ""));
        assertTrue(page(banner).contains("/b31.png"));
    }

    @Test
    public void noBannersOrNoListClosesAtOnce() {
        // Banner 41 is held back for today, so the served list has nothing to show.
        NXToyCommonPreferenceController.getInstance().setNotShowDateForBanner(41, day(0));
        assertNull(showBanners(banner(41, 1, "")));
        assertEquals(NXToyBannerResult.ACTION_CLOSE, heard.get(0).result.action);
        // An empty list closes at once with errorCode 0.
        assertEquals(0, heard.get(0).errorCode);

        // With the server closed the banner request fails, and the close result carries a nonzero
        // errorCode.
        server.close();
        assertNull(showBanners(banner(42, 1, "")));
        assertEquals(NXToyBannerResult.ACTION_CLOSE, heard.get(1).result.action);
        assertNotEquals(0, heard.get(1).errorCode);
    }

    @Test
    public void aDoubleTapAndARotationAreHandledOnce() {
        DialogFragment banner = showBanners(banner(51, 1, "Go"), banner(52, 1, "Go"));
        banner.getDialog().onBackPressed();
        View button = banner.getDialog().findViewById(R.id.bannerWorkOnButtonLayout);
        // Clicking without idling, then clicking again, makes a double tap. The later click-count
        // list shows it was counted once.
        button.performClick();
        click(banner.getDialog(), R.id.bannerWorkOnButtonLayout);
        click(banner.getDialog(), R.id.dontShowTodayLayout);

        // A configuration change rebuilds the dialog's views, so the button is a new view. The
        // checkbox state and the current banner page carry over.
        banner.onConfigurationChanged(new Configuration());
        Dialog dialog = banner.getDialog();
        assertNotEquals(button, dialog.findViewById(R.id.bannerWorkOnButtonLayout));
        assertTrue(((CheckBox) dialog.findViewById(R.id.dontShowTodayCheckBox)).isChecked());
        assertTrue(page(banner).contains("/b52.png"));
        // The moved page's events reach the new view.
        shadowOf(webView(banner)).getWebViewClient().onPageStarted(webView(banner), "about:blank", null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bannerProgressBar).getVisibility());
        // The click after rotation is counted again for banner 52, giving [52, 52] in all.
        click(dialog, R.id.bannerWorkOnButtonLayout);

        StandInServer.await(() -> clickedIds().size() == 2);
        assertEquals(Arrays.asList(52, 52), clickedIds());
        assertEquals(52, heard.get(1).result.banner.bannerID);
    }

    @Test
    public void endingBannerShowsTheImageThatEnterToyBroughtOrTheLogo() {
        server.service.put("endBanner", Map.of("bannerID", 61, "imgURL", server.base + "/banner.png", "landType", 1,
                "landValue", "event/61", "buttonText", "See event"));
        List<Object> answers = new ArrayList<>();
        // Login and enterToy run first so the endBanner entry the server returns is stored before
        // the ending banner is shown.
        account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), answers::add);
        StandInServer.await(() -> answers.size() == 1);
        account.enterToy(activity, answers::add);
        StandInServer.await(() -> answers.size() == 2);

        showEndingBanner();
        Dialog dialog = shown(NXPClosingBannerDialog.TAG).getDialog();
        ImageView image = dialog.findViewById(R.id.closingBannerImageView);
        StandInServer.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The ending image was fetched from the server exactly once.
        assertEquals(1, server.callsTo("/banner.png").size());
        TextView custom = dialog.findViewById(R.id.closingBannerCustomButton);
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals("See event", custom.getText().toString());
        assertEquals("Quit game", ((TextView) dialog.findViewById(R.id.closingBannerExitButton)).getText().toString());
        shown(NXPClosingBannerDialog.TAG).getDialog().onBackPressed();

        // With an empty stored ending banner, the dialog falls back to the logo resource, hides
        // the custom button, and ignores image clicks.
        NXToyCommonPreferenceController.getInstance().setEndingBanner("");
        showEndingBanner();
        dialog = shown(NXPClosingBannerDialog.TAG).getDialog();
        ImageView logo = dialog.findViewById(R.id.closingBannerImageView);
        assertEquals(R.drawable.nexon_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, dialog.findViewById(R.id.closingBannerCustomButton).getVisibility());
        int heardBefore = heard.size();
        click(dialog, R.id.closingBannerImageView);
        assertEquals(heardBefore, heard.size());
    }

    @Test
    public void endingBannerButtonsReachTheManagerAndTheListener() {
        // The ending banner is stored directly as JSON. Its landType 2 hides the custom button and
        // makes an image click open landValue.
        NXToyCommonPreferenceController.getInstance().setEndingBanner(
                "{\"bannerID\":71,\"imgURL\":\"" + server.base + "/banner.png\",\"landType\":2,\"landValue\":\"http://127.0.0.1/e\",\"buttonText\":\"Go\"}");
        showEndingBanner();
        Dialog dialog = shown(NXPClosingBannerDialog.TAG).getDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.closingBannerCustomButton).getVisibility());

        click(dialog, R.id.closingBannerImageView);
        assertEquals("http://127.0.0.1/e", shadowOf(activity).getNextStartedActivity().getDataString());
        // The exit button reports ACTION_EXIT but leaves the dialog showing; only the close button
        // dismisses it.
        click(dialog, R.id.closingBannerExitButton);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.closeBtn);
        assertNull(shown(NXPClosingBannerDialog.TAG));

        showEndingBanner();
        // Back press on the ending banner also dismisses it and reports ACTION_CLOSE.
        shown(NXPClosingBannerDialog.TAG).getDialog().onBackPressed();
        assertNull(shown(NXPClosingBannerDialog.TAG));

        // All four results carry the ShowEndingBanner tag and the calling activity.
        int[] actions = new int[heard.size()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = heard.get(i).result.action;
            assertEquals(NXToyRequestTag.ShowEndingBanner.getValue(), heard.get(i).requestTag);
            assertEquals(activity, heardOn.get(i));
        }
        assertEquals(Arrays.toString(new int[]{NXToyBannerResult.ACTION_CLICK, NXToyBannerResult.ACTION_EXIT,
                NXToyBannerResult.ACTION_CLOSE, NXToyBannerResult.ACTION_CLOSE}), Arrays.toString(actions));
        StandInServer.await(() -> clickedIds().size() == 1);
        // Only the image click is counted; exit and close send no click count.
        assertEquals(Arrays.asList(71), clickedIds());
    }
}
