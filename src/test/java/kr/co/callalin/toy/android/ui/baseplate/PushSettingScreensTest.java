/*
 * Robolectric tests of the push setting screens, run against a `StandInServer` that records calls
 * and keeps per-account data. `setUp` points the SDK at a fresh server, resets singletons and
 * clears the account. It also nulls two static caches by reflection, logs in as guest, and keeps
 * that account's server-side data map. `versions` picks the push meta-data version and the policy
 * API version, and these decide which screen opens. `open` waits until the screen's list is
 * filled, and `flip` clicks one switch and waits for the server round trip. A failure is staged by
 * putting a "refuse:" key followed by the endpoint path into the data map.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.npaccount.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushSettingImplV2;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPAdInformationListAdapter;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushSettingScreensTest {
    private StandInServer server;
    private Activity activity;
    private NPAccount account;
    /**
     * The live data map of the logged-in account on the server; puts here are seen by the
     * endpoints, and endpoint writes show up here.
     */
    private Map<String, Object> data;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        StandInServer.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = NPAccount.getInstance(activity, "2003.CLIENT7.toy");
        account.clear();
        // These are static fields, so they outlive the objects of one test. They are set back to
        // null here so each test starts with no cached value.
        for (String name : new String[]{"adPushEnabled", "nightPushEnabled"}) {
            java.lang.reflect.Field field = NXPPushSettingImplV2.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        AtomicReference<NXToyResult> done = new AtomicReference<>();
        // Login is asynchronous. The callback stores the result, and the wait blocks until it
        // arrives, after which the session's npsn names the server-side account.
        account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), done::set);
        StandInServer.await(() -> done.get() != null);
        data = server.accounts.get(NXToySessionManager.getInstance().getSession().getNpsn()).data;
        // The local agreement starts at 0 in every test; the first-version tests change it to 2
        // themselves.
        NXToyCommonPreferenceController.getInstance().setPushAgree(0);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The meta-data is set before `NXPPush.initialize` so the initializer reads the new push
     * version. The policy API version is stored in preferences for the screens to read.
     */
    private void versions(String push, int policyApi) {
        StandInServer.metaData(activity, "com.callalin.platform.push.version", push);
        NXPPush.initialize(activity);
        NXToyCommonPreferenceController.getInstance().setPolicyApiVer(policyApi);
    }

    /**
     * Key "1" holds the ad flag and key "2" the night flag; the tests read the same keys back
     * after a save.
     */
    private void pushPolicies(boolean ad, boolean night) {
        Map<String, Object> policies = new LinkedHashMap<>();
        policies.put("1", ad);
        policies.put("2", night);
        data.put("push.policies", policies);
    }

    /** The screen under the tag, once it has loaded what it shows. */
    private NXPAdInformationListAdapter open(String tag, int items) {
        StandInServer.await(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        NPDialogBase screen = (NPDialogBase) activity.getFragmentManager().findFragmentByTag(tag);
        ListView list = screen.getView().findViewById(R.id.simpleListView);
        // Waiting for both the row count and the end of the progress dialog keeps the adapter from
        // being read while it is still loading.
        StandInServer.await(() -> list.getAdapter().getCount() == items && !screen.isShowingProgressDialog());
        return (NXPAdInformationListAdapter) list.getAdapter();
    }

    /** Flips the switch of the item at the place and waits until the screen settled it. */
    private NXPAdInformationItem flip(NXPAdInformationListAdapter adapter, int position, String tag) {
        NXPAdInformationItem item = (NXPAdInformationItem) adapter.getItem(position);
        boolean before = item.isChecked();
        // The call count is taken before the click. The wait then needs at least one new request
        // and no progress dialog.
        int calls = server.calls.size();
        ListView list = ((NPDialogBase) activity.getFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.simpleListView);
        // `getView` builds a fresh row bound to the item at this position, and clicking its switch
        // runs the same handler as a row on screen.
        adapter.getView(position, null, list).findViewById(R.id.adInformationSwitch).performClick();
        StandInServer.await(() -> server.calls.size() > calls && !((NPDialogBase) activity.getFragmentManager().findFragmentByTag(tag)).isShowingProgressDialog());
        // A refused save flips the item back, so in that case only the new request proves the
        // click was handled.
        assertTrue(item.isChecked() != before || server.calls.size() > calls);
        return item;
    }

    @Test
    public void adInformationScreenSavesAdPushAndPutsItBackOnFailure() {
        // Push version "2" with policy API 2 opens NXPAdInformationDialog with four rows; the
        // third row's view order is 3.
        versions("2", 2);
        pushPolicies(true, false);
        NXPPolicyManager.getInstance().showPolicySettings(activity, null);
        NXPAdInformationListAdapter adapter = open("NXPAdInformationDialog", 4);
        assertEquals(3, ((NXPAdInformationItem) adapter.getItem(2)).getAdInformationViewOrder());

        // Ad push starts on (true under "1"), so the flip turns it off and the server stores
        // false. Row 1 must then be disabled.
        NXPAdInformationItem ad = flip(adapter, 0, "NXPAdInformationDialog");
        assertFalse(ad.isChecked());
        assertEquals(false, ((Map<?, ?>) data.get("push.policies")).get("1"));
        assertFalse(((NXPAdInformationItem) adapter.getItem(1)).isEnabled());

        // With the refusal in place, the second flip still sends a request (two in all), but the
        // switch and the stored value stay off.
        data.put("refuse:/push/v2/policy/set", true);
        flip(adapter, 0, "NXPAdInformationDialog");
        assertEquals(2, server.callsTo("/push/v2/policy/set").size());
        assertFalse(ad.isChecked());
        assertEquals(false, ((Map<?, ?>) data.get("push.policies")).get("1"));
    }

    @Test
    public void pushSettingScreenSavesNightPushAndPutsItBackOnFailure() {
        // Push version "2" with policy API 1 opens NXPPushSettingDialog with two rows, with night
        // push in row 1. Night starts off, so the first flip turns it on.
        versions("2", 1);
        pushPolicies(true, false);
        NXPPolicyManager.getInstance().showPolicySettings(activity, null);
        NXPAdInformationListAdapter adapter = open("NXPPushSettingDialog", 2);

        NXPAdInformationItem night = flip(adapter, 1, "NXPPushSettingDialog");
        assertTrue(night.isChecked());
        assertEquals(true, ((Map<?, ?>) data.get("push.policies")).get("2"));

        // The refused save leaves both the switch and the stored night flag on.
        data.put("refuse:/push/v2/policy/set", true);
        flip(adapter, 1, "NXPPushSettingDialog");
        assertEquals(2, server.callsTo("/push/v2/policy/set").size());
        assertTrue(night.isChecked());
        assertEquals(true, ((Map<?, ?>) data.get("push.policies")).get("2"));
    }

    @Test
    public void firstVersionAdInformationScreenSavesThePushAgreement() {
        // Push version "1" opens NPAdInformationDialog with three rows; the switch in row 0 saves
        // the version 1 agreement.
        versions("1", 1);
        // Declined before: the switch turns it on.
        NXToyCommonPreferenceController.getInstance().setPushAgree(2);
        AtomicReference<NXToyResult> closed = new AtomicReference<>();
        NXPPolicyManager.getInstance().showPushNSmsSetting(activity, closed::set);
        NXPAdInformationListAdapter adapter = open(NPAdInformationDialog.TAG, 3);

        // From a stored 2, turning the switch on stores 1 on the server under "push.v1.agree" and
        // 1 in the local preference.
        NXPAdInformationItem push = flip(adapter, 0, NPAdInformationDialog.TAG);
        assertTrue(push.isChecked());
        assertEquals(1, data.get("push.v1.agree"));
        assertEquals(1, NXToyCommonPreferenceController.getInstance().getPushAgree());

        // When the save is refused, the request is made (two in all) but the switch and the local
        // value stay at 1.
        data.put("refuse:/sdk/setPushAgree.nx", true);
        flip(adapter, 0, NPAdInformationDialog.TAG);
        assertEquals(2, server.callsTo("/sdk/setPushAgree.nx").size());
        assertTrue(push.isChecked());
        assertEquals(1, NXToyCommonPreferenceController.getInstance().getPushAgree());

        ((NPDialogBase) activity.getFragmentManager().findFragmentByTag(NPAdInformationDialog.TAG)).onBackPressed();
        assertEquals(0, closed.get().errorCode);
    }

    @Test
    public void olderPushSettingScreenSavesPushAndThePhoneConsignment() {
        versions("1", 1);
        NXToyCommonPreferenceController.getInstance().setPushAgree(2);
        account.setCountry(NXLocale.COUNTRY.Korea);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("45005");
        // The older screen is opened directly rather than through the policy manager; it has two
        // rows, push and phone.
        NPPushSettingDialog.newInstance(activity, "Settings", null, null).showDialog(activity, NPPushSettingDialog.TAG);
        NXPAdInformationListAdapter adapter = open(NPPushSettingDialog.TAG, 2);

        assertTrue(flip(adapter, 0, NPPushSettingDialog.TAG).isChecked());
        assertEquals(1, data.get("push.v1.agree"));

        // The phone number is collected only after agreeing to its handling by the partner.
        NXPAdInformationItem phone = (NXPAdInformationItem) adapter.getItem(1);
        ListView list = ((NPDialogBase) activity.getFragmentManager().findFragmentByTag(NPPushSettingDialog.TAG)).getView().findViewById(R.id.simpleListView);
        // This switch is clicked directly instead of through `flip`, because it first raises an
        // AlertDialog that mentions SMS-PARTNER. Only its positive button leads to the server
        // storing 1 under "phoneConsent".
        adapter.getView(1, null, list).findViewById(R.id.adInformationSwitch).performClick();
        AlertDialog consignment = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(consignment).getMessage().toString().contains("SMS-PARTNER"));
        consignment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInServer.await(() -> Integer.valueOf(1).equals(data.get("phoneConsent")));
        // The second wait lasts until an alert other than the consent dialog has been shown.
        StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != consignment);
        assertTrue(phone.isChecked());
    }
}
