/*
 * Drives the SDK's own screens (data backup and restore, user info, game info, the base plate menu
 * and the terms list) through their DialogFragments under Robolectric, with a fresh StandInServer
 * and a cleared account per test. Server data is set before the call that reads it; plate and
 * terms tests log in and run enter() first, because that data reaches the SDK only through
 * enterToy. shown() waits for the fragment under a tag to have a showing dialog, and view() and
 * text() read widgets from that dialog. backupCode and enterCode carry a migration code from the
 * backup screen into the restore screen's four fields.
 */
package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.npaccount.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.toy.android.ui.backup.NPDataBackupDialog;
import kr.co.callalin.toy.android.ui.backup.NPDataRestoreDialog;
import kr.co.callalin.npaccount.plate.result.NXToyPlateActionPerformedResult;
import kr.co.callalin.toy.android.ui.baseplate.NPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.NPGameInfoDialog;
import kr.co.callalin.toy.android.ui.baseplate.NPTermsListDialog;
import kr.co.callalin.toy.android.ui.baseplate.NPUserInfoDialog;
import kr.co.callalin.toy.android.ui.baseplate.NXPBasePlateDialog;
import kr.co.callalin.toy.android.ui.board.NPNCSDialog;
import kr.co.callalin.toy.android.ui.board.NPNoticeDialog;
import kr.co.callalin.toy.android.ui.board.NPShowTodayDialog;
import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;
import kr.co.callalin.toy.android.ui.board.NPWebDialogTitleBar;
import kr.co.callalin.toy.listener.NPListener;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlateJobsTest {
    private StandInServer server;
    private Activity activity;
    private NPAccount account;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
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
     * The enterToy result is discarded; only what it stores in preferences and the session matters
     * to the callers.
     */
    private void enter() {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        account.enterToy(activity, answer::set);
        StandInServer.await(() -> answer.get() != null);
    }

    /**
     * Web screens extend NPWebDialogBase; the URL last loaded into currentWebView is the page the
     * screen opened.
     */
    private static String loadedUrl(DialogFragment web) {
        return shadowOf(((NPWebDialogBase) web).currentWebView).getLastLoadedUrl();
    }

    /**
     * meta is read as alternating keys and values, so item("forum", "Forum", "forumId", "7") gives
     * meta {forumId=7}; an odd count throws at meta[i + 1]. LinkedHashMap keeps insertion order.
     */
    private static Map<String, Object> item(String code, String title, Object... meta) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("code", code);
        item.put("title", title);
        Map<String, Object> metaMap = new LinkedHashMap<>();
        for (int i = 0; i < meta.length; i += 2) {
            metaMap.put((String) meta[i], meta[i + 1]);
        }
        item.put("meta", metaMap);
        return item;
    }

    /**
     * Logs in as a guest, waits for the answer and returns the new session's npsn.
     */
    private long loginGuest() {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), answer::set);
        StandInServer.await(() -> answer.get() != null);
        return NXToySessionManager.getInstance().getSession().getNpsn();
    }

    /** Waits until the screen under the tag shows, and returns it. */
    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T shown(String tag) {
        // Both the dialog and its showing state are checked, because a fragment can be found under
        // its tag before its dialog is shown.
        StandInServer.await(() -> {
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        // The cast is unchecked; a fragment of the wrong type fails at the caller's assignment.
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static <V extends View> V view(DialogFragment screen, int id) {
        // Looks the id up in the dialog's window, not in the activity's views.
        return screen.getDialog().findViewById(id);
    }

    private static String text(DialogFragment screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** Makes a backup code of the logged-in account, closing the backup screen. */
    private String backupCode(AtomicReference<NXToyResult> closed) {
        // Closing the screen delivers its result to closed, which gives the caller the created
        // token.
        account.showDataBackup(activity, "Backup", closed::set);
        NPDataBackupDialog backup = shown(NPDataBackupDialog.TAG);
        // The shown code is the formatted one, with spaces between groups.
        String shownCode = text(backup, R.id.mgToken);
        view(backup, R.id.closeBtn).performClick();
        StandInServer.await(() -> closed.get() != null);
        return shownCode;
    }

    /**
     * Splits code into four-character pieces, one per field; a 15-character code puts only three
     * characters in the last field (substring 12 to 15), and a code shorter than 12 throws in
     * substring.
     */
    private void enterCode(DialogFragment restore, String code) {
        int[] fields = {R.id.migrationCodeEditText1, R.id.migrationCodeEditText2, R.id.migrationCodeEditText3, R.id.migrationCodeEditText4};
        for (int i = 0; i < 4; i++) {
            ((TextView) view(restore, fields[i])).setText(code.substring(4 * i, Math.min(code.length(), 4 * i + 4)));
        }
    }

    @Test
    public void dataBackupShowsTheServersCodeInGroupsOfFour() {
        loginGuest();
        AtomicReference<NXToyResult> closed = new AtomicReference<>();

        String shownCode = backupCode(closed);

        String code = ((kr.co.callalin.toy.api.result.NXToyCreateMGTokenResult) closed.get()).result.mgToken;
        // The server's code is 16 upper-case letters or digits, shown as four groups of four
        // separated by single spaces.
        assertTrue(code.matches("[A-Z0-9]{16}"));
        assertEquals(code.substring(0, 4) + " " + code.substring(4, 8) + " " + code.substring(8, 12) + " " + code.substring(12), shownCode);
        assertEquals(NXToyRequestTag.DataBackup.getValue(), closed.get().requestTag);
    }

    @Test
    public void dataBackupWithoutASessionShowsTheServersError() {
        AtomicReference<NXToyResult> closed = new AtomicReference<>();
        // With no login the server refuses the request, and a null title falls back to "Data
        // Backup".
        account.showDataBackup(activity, null, closed::set);
        NPDataBackupDialog backup = shown(NPDataBackupDialog.TAG);

        assertEquals("auth not valid", text(backup, R.id.descCode));
        assertEquals(View.GONE, view(backup, R.id.mgToken).getVisibility());
        assertEquals("Data Backup", text(backup, R.id.title));
        // Back closes the screen and reports the server's auth error to the listener.
        backup.onBackPressed();
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), closed.get().errorCode);
    }

    @Test
    public void dataRestoreLogsTheGuestOutAndRestoresTheCodesAccount() {
        long oldDevice = loginGuest();
        // The spaces are removed to get the raw 16-character code.
        String code = backupCode(new AtomicReference<>()).replace(" ", "");
        // The backed-up guest now belongs to another device, so this device's guest is a new one.
        server.accounts.get(oldDevice).uuid = "other-device";
        // Clearing and logging in again yields a different guest, since the old record now names
        // another device.
        account.clear();
        long newGuest = loginGuest();
        assertNotEquals(oldDevice, newGuest);

        AtomicReference<NXToyResult> restored = new AtomicReference<>();
        account.showDataRestore(activity, "Restore", restored::set);
        NPDataRestoreDialog restore = shown(NPDataRestoreDialog.TAG);
        View restoreButton = view(restore, R.id.dataRestoreCodeLoginBtn);
        // Fifteen characters leave the restore button disabled; the full code in lower case
        // enables it, as the fields upper-case their input.
        enterCode(restore, code.substring(0, 15));
        assertFalse(restoreButton.isEnabled());
        enterCode(restore, code.toLowerCase());
        assertTrue(restoreButton.isEnabled());
        restoreButton.performClick();
        StandInServer.await(() -> restored.get() != null);

        assertEquals(0, restored.get().errorCode);
        assertEquals(NXToyRequestTag.DataRestore.getValue(), restored.get().requestTag);
        NXToySession session = NXToySessionManager.getInstance().getSession();
        // After the restore the session is the old account's npsn and token, logged in as a guest.
        assertEquals(oldDevice, session.getNpsn());
        assertEquals(server.accounts.get(oldDevice).npToken, session.getNptoken());
        assertEquals(NXToyLoginType.LoginTypeGuest.getValue(), account.getLoginType());
        // The restore ran logged out: no npsn went with it.
        assertEquals(0, server.callsTo("/sdk/migration.nx").get(0).npsn);
        // The code was validated while the new guest was logged in, before the restore ran logged
        // out.
        assertEquals(newGuest, server.callsTo("/sdk/validateMGToken.nx").get(0).npsn);
        // After success the restore screen closes itself.
        StandInServer.await(() -> restore.getDialog() == null);
    }

    @Test
    public void aWrongRestoreCodeShowsTheServersErrorAndBackCancels() {
        long guest = loginGuest();
        AtomicReference<NXToyResult> result = new AtomicReference<>();
        account.showDataRestore(activity, null, result::set);
        NPDataRestoreDialog restore = shown(NPDataRestoreDialog.TAG);
        // A null title falls back to "Data Restore".
        assertEquals("Data Restore", text(restore, R.id.title));

        // Each field takes four letters or digits, upper-cased; other characters are refused.
        TextView first = view(restore, R.id.migrationCodeEditText1);
        first.setText("ab-");
        assertEquals("", first.getText().toString());
        first.setText("abcde");
        assertEquals("ABCD", first.getText().toString());

        // A code the server does not know shows the error on the screen without calling the
        // listener, keeps the session and never requests migration.
        enterCode(restore, "ZZZZYYYYXXXXWWWW");
        view(restore, R.id.dataRestoreCodeLoginBtn).performClick();
        TextView error = view(restore, R.id.dataRestoreErrorDescription);
        StandInServer.await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("The migration code is not valid.", error.getText().toString());
        assertNull(result.get());
        assertEquals(guest, NXToySessionManager.getInstance().getSession().getNpsn());
        assertTrue(server.callsTo("/sdk/migration.nx").isEmpty());

        // Back then reports RESTORE_CANCEL, tagged as a data restore.
        restore.onBackPressed();
        assertEquals(NXToyErrorCode.RESTORE_CANCEL.getCode(), result.get().errorCode);
        assertEquals(NXToyRequestTag.DataRestore.getValue(), result.get().requestTag);
    }

    @Test
    public void userInfoShowsTheLoginTypeAndTheAccountIdInBold() {
        // The session is edited directly, without logging in; the screen reads the login type and
        // account id from it.
        NXToySession session = NXToySessionManager.getInstance().getSession();
        session.setType(NXToyLoginType.LoginTypeEmail.getValue());
        session.setAccountId("player@example.com");

        account.showMyAccount(activity, "My Account");
        NPUserInfoDialog info = shown(NPUserInfoDialog.TAG);

        Spanned line = (Spanned) ((TextView) view(info, R.id.userName)).getText();
        assertEquals("You are logged in with the email player@example.com.", line.toString());
        StyleSpan bold = line.getSpans(0, line.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("player@example.com", line.subSequence(line.getSpanStart(bold), line.getSpanEnd(bold)).toString());
        // The login-type icon's drawable level equals the login-type value.
        assertEquals(NXToyLoginType.LoginTypeEmail.getValue(), ((ImageView) view(info, R.id.loginTypeIcon)).getDrawable().getLevel());
        assertEquals("My Account", text(info, R.id.title));
    }

    @Test
    public void userInfoOfAGuestNamesNoId() {
        loginGuest();
        // An empty title falls back to "Setting"; a guest gets a line with no account id.
        account.showMyAccount(activity, "");
        NPUserInfoDialog info = shown(NPUserInfoDialog.TAG);

        assertEquals("You are logged in as a guest.", text(info, R.id.userName));
        assertEquals("Setting", text(info, R.id.title));
        view(info, R.id.closeBtn).performClick();
        StandInServer.await(() -> info.getDialog() == null);
    }

    @Test
    public void gameInfoShowsItsRatingAndFields() {
        // Rating 15 with three fields; "Unrated" is not a known field, so it gets no icon.
        server.service.put("gameInfo", Map.of("title", "Toy Land", "grbRating", 15,
                "grbField", Arrays.asList("Violence", "Language", "Unrated"), "company", "Toy Co.", "companyNo", "120-81-00000"));

        account.showGameInfo(activity);
        NPGameInfoDialog info = shown(NPGameInfoDialog.TAG);

        assertEquals("Toy Land", text(info, R.id.title));
        assertEquals("Ages 15 and over", text(info, R.id.ageRating));
        assertEquals("Toy Land", text(info, R.id.serviceTitle));
        assertEquals("Toy Co.", text(info, R.id.companyName));
        assertEquals("120-81-00000", text(info, R.id.companyNo));
        // The rating's icon and one per known field; an unknown field has none.
        LinearLayout icons = view(info, R.id.grbIcons);
        assertEquals(3, icons.getChildCount());
        // Each icon is checked by the drawable resource it was made from.
        assertEquals(R.drawable.icon_15_72, shadowImage(icons, 0));
        assertEquals(R.drawable.icon_violence_72, shadowImage(icons, 1));
        assertEquals(R.drawable.icon_language_72, shadowImage(icons, 2));
    }

    @Test
    public void gameInfoWithoutServerInfoShowsOnlyItsTitle() {
        // With no gameInfo from the server the title is "Setting", no icons are shown and the
        // rating text is empty.
        account.showGameInfo(activity);
        NPGameInfoDialog info = shown(NPGameInfoDialog.TAG);

        assertEquals("Setting", text(info, R.id.title));
        assertEquals(0, ((LinearLayout) view(info, R.id.grbIcons)).getChildCount());
        assertEquals("", text(info, R.id.ageRating));
    }

    @Test
    public void plateListsItsItemsAndEachCodeOpensItsScreenOrReportsItsAction() {
        // Group 1 and group 2 come from the server; the plate shows only the requested group 2,
        // whose 14 items cover every item code.
        server.service.put("basePlate", Arrays.asList(Map.of("group", 1, "title", "Other"), Map.of("group", 2, "title", "Menu", "items", Arrays.asList(
                item("notice", "Notice"), item("faq", "FAQ"), item("terms", "Terms"), item("account", "Account"),
                item("gameinfo", "Game"), item("cc", "Help"), item("url", "Event", "url", "https://toy.example/event", "query", "a=1"),
                item("forum", "Forum", "forumId", "7"), item("game_data_migration_backup", "Backup"),
                item("game_data_migration_restore", "Restore"), item("push_sms", "Push", "push_label", "Ads"), item("today", "Today"),
                item("url_extern", "Site", "url", "https://toy.example/out"), item("meta_js", "Reward", "reward", "gem")))));
        // This client id is appended as client_id to the SDK's own page URLs.
        NXToyCommonPreferenceController.getInstance().setServiceClientId("client-2003");
        loginGuest();
        enter();
        List<NXToyResult> reported = new ArrayList<>();

        // The extra parameters map goes with the plate; every result the plate reports is
        // collected in order.
        account.showPlate(activity, 2, Map.of("characterName", "Mira"), reported::add);
        NXPBasePlateDialog plate = shown(NXPBasePlateDialog.TAG);
        assertEquals("Menu", text(plate, R.id.title));
        LinearLayout items = view(plate, R.id.baseplateItems);
        assertEquals(14, items.getChildCount());
        assertEquals("Reward", ((TextView) items.getChildAt(13)).getText().toString());

        // The screen each of the first twelve items opens, in item order; faq, url and forum all
        // open the title-bar web screen.
        String[] screens = {NPNoticeDialog.TAG, NPWebDialogTitleBar.TAG, NPTermsListDialog.TAG, NPUserInfoDialog.TAG, NPGameInfoDialog.TAG,
                NPNCSDialog.TAG, NPWebDialogTitleBar.TAG, NPWebDialogTitleBar.TAG, NPDataBackupDialog.TAG, NPDataRestoreDialog.TAG,
                NPAdInformationDialog.TAG, NPShowTodayDialog.TAG};
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < screens.length; i++) {
            items.getChildAt(i).performClick();
            DialogFragment screen = shown(screens[i]);
            if (screens[i].equals(NPWebDialogTitleBar.TAG)) {
                urls.add(loadedUrl(screen));
            }
            // The backup screen is closed with its button so that its result reaches the plate's
            // listener; the others are simply dismissed.
            if (screen instanceof NPDataBackupDialog) {
                view(screen, R.id.closeBtn).performClick();
            } else {
                screen.dismiss();
            }
            // Waiting for the dialog to go keeps shown() from finding the previous screen when the
            // next item opens one under the same tag.
            StandInServer.await(() -> screen.getDialog() == null);
        }
        String page = server.base + "/page";
        // faq and forum open the server's page path with client_id, forum adding forumId; the url
        // item appends its query to its own URL.
        assertEquals(Arrays.asList(page + "/faq?client_id=client-2003", "https://toy.example/event?a=1",
                page + "/forum?client_id=client-2003&forumId=7"), urls);
        // The backup screen's result reaches the plate's listener.
        assertEquals(NXToyRequestTag.DataBackup.getValue(), reported.get(0).requestTag);

        // url_extern starts an outside intent with its URL instead of opening a screen.
        items.getChildAt(12).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://toy.example/out", browser.getDataString());

        // meta_js reports PlateButtonClick with the item's meta as a JSON string and closes the
        // plate.
        items.getChildAt(13).performClick();
        NXToyPlateActionPerformedResult action = (NXToyPlateActionPerformedResult) reported.get(1);
        assertEquals(NXToyRequestTag.PlateButtonClick.getValue(), action.requestTag);
        assertEquals("{\"reward\":\"gem\"}", action.result);
        StandInServer.await(() -> plate.getDialog() == null);

        // A null parameter map is accepted; closing reports PlateClosed with error code 0.
        account.showPlate(activity, 2, null, reported::add);
        NXPBasePlateDialog again = shown(NXPBasePlateDialog.TAG);
        view(again, R.id.closeBtn).performClick();
        assertEquals(NXToyRequestTag.PlateClosed.getValue(), reported.get(2).requestTag);
        assertEquals(0, reported.get(2).errorCode);
        StandInServer.await(() -> again.getDialog() == null);
    }

    @Test
    public void aPlateThatEnterToyDidNotBringIsRefused() {
        List<NXToyResult> reported = new ArrayList<>();
        // Before enterToy there are no plates, so group 2 is refused with INVALID_ARGS, tagged
        // PlateClosed.
        account.showPlate(activity, 2, null, reported::add);
        assertEquals(NXToyErrorCode.INVALID_ARGS.getCode(), reported.get(0).errorCode);
        assertEquals(NXToyRequestTag.PlateClosed.getValue(), reported.get(0).requestTag);

        server.service.put("basePlate", Collections.singletonList(Map.of("group", 1, "title", "Other")));
        loginGuest();
        enter();
        // After entering with only group 1, group 2 is still refused and no plate dialog is added.
        account.showPlate(activity, 2, null, reported::add);
        assertEquals(NXToyErrorCode.INVALID_ARGS.getCode(), reported.get(1).errorCode);
        assertNull(activity.getFragmentManager().findFragmentByTag(NXPBasePlateDialog.TAG));
    }

    @Test
    public void termsListOpensATermsDetail() {
        NXToyCommonPreferenceController.getInstance().setServiceClientId("client-2003");
        long npsn = loginGuest();
        // Terms are put on the account record after login, so enter() brings them to the list
        // screen.
        server.accounts.get(npsn).data.put("terms", Arrays.asList(Map.of("termID", 11, "title", "Terms of Service"),
                Map.of("termID", 12, "title", "Privacy Policy")));
        enter();

        account.showTermsList(activity, "Terms");
        NPTermsListDialog list = shown(NPTermsListDialog.TAG);
        assertEquals("Terms", text(list, R.id.title));
        ListView rows = view(list, R.id.simpleListView);
        assertEquals(2, rows.getAdapter().getCount());
        // Made again from its arguments, as the system does after a rotation, it lists them too.
        ((NPTermsListDialog) android.app.Fragment.instantiate(activity, NPTermsListDialog.class.getName(), list.getArguments())).showDialog(activity, "again");
        assertEquals(2, ((ListView) view(shown("again"), R.id.simpleListView)).getAdapter().getCount());
        // A row view built from the adapter shows the term's title, and clicking it opens that
        // term's detail.
        View privacy = rows.getAdapter().getView(1, null, rows);
        assertEquals("Privacy Policy", ((TextView) privacy).getText().toString());
        privacy.performClick();

        NPWebDialogTitleBar detail = shown(NPWebDialogTitleBar.TAG);
        assertEquals("Privacy Policy", text(detail, R.id.title));
        // The detail loads the server's terms page with client_id and the clicked row's termID, 12
        // here.
        assertEquals(server.base + "/page/terms?client_id=client-2003&termID=12", loadedUrl(detail));
    }

    /**
     * Returns the drawable resource id that the icon at index was made from, using Robolectric's
     * shadow.
     */
    private static int shadowImage(LinearLayout icons, int index) {
        return org.robolectric.Shadows.shadowOf(((ImageView) icons.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }
}
