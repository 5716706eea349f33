/*
 * Exercises the policy jobs of NPAccount and NXPPolicyManager against StandInServer under
 * Robolectric: push policy, phone number, email, terms, policy lists and settlement fund screens.
 * The helper call turns a listener callback into a returned NXToyResult, waiting until the
 * listener has fired. The helper accountData logs in as a guest and returns the server's live data
 * map for that npsn, so tests can check what the SDK wrote. setUp resets singletons, clears the
 * account, nulls two static fields of NXPPushSettingImplV2 and sets the policy API version to 1.
 * Tests switch to version 2 where they want that path.
 */
package kr.co.callalin.npaccount.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.npaccount.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetSmsEnabledResult;
import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;
import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushErrorCode;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.push.NXPPushSettingImplV2;
import kr.co.callalin.toy.android.ui.etc.NXToySettlementFundActivity;
import kr.co.callalin.toy.android.ui.etc.NXToySettlementFundItemConfirmActivity;
import kr.co.callalin.toy.listener.NPListener;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PolicyJobsTest {
    private StandInServer server;
    private Activity activity;
    private NPAccount account;
    private NXPPolicyManager manager = NXPPolicyManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().point();
        StandInServer.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The account singleton is fetched with the app string and cleared so each test starts
        // logged out.
        account = NPAccount.getInstance(activity, "2003.CLIENT7.toy");
        account.clear();
        // These static fields outlive a test, so they are nulled by reflection to keep one test's
        // push settings out of the next.
        for (String name : new String[]{"adPushEnabled", "nightPushEnabled"}) {
            java.lang.reflect.Field field = NXPPushSettingImplV2.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        NXToyCommonPreferenceController.getInstance().setPolicyApiVer(1);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The listener stores the result, and the wait covers both callbacks made inside the call and
     * ones made later.
     */
    static NXToyResult call(Consumer<NPListener> call) {
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        call.accept(answer::set);
        StandInServer.await(() -> answer.get() != null);
        return answer.get();
    }

    private Map<String, Object> accountData() {
        // Logs in as a guest. The map returned is the server's own record, so later assertions see
        // writes made after this call.
        call(listener -> account.login(activity, NXToyLoginType.LoginTypeGuest.getValue(), listener));
        return server.accounts.get(NXToySessionManager.getInstance().getSession().getNpsn()).data;
    }

    private void phone(String number) {
        // Grants the permission at the application level and sets the line number that the
        // telephony lookup will return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    @Test
    public void pushPolicyGetAndSetKeepNightPushUnderAdPush() {
        // Push version 2 must be in the metadata before initialize. Before login, getPushPolicy
        // fails with TOYSERVER_AUTH_NOT_VALID; after login it fails with NotRegisteredNpsn until
        // defaults are set.
        StandInServer.metaData(activity, "com.callalin.platform.push.version", "2");
        NXPPush.initialize(activity);
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), call(account::getPushPolicy).errorCode);
        Map<String, Object> data = accountData();
        assertEquals(NXPPushErrorCode.NotRegisteredNpsn.getValue(), call(account::getPushPolicy).errorCode);

        // An account the push server does not know gets the default: ad push on outside Korea.
        call(listener -> manager.setDefaultPushPolicyIfNotRegistered(activity, listener));
        NXToyResult got = call(account::getPushPolicy);
        assertEquals(NXToyRequestTag.GetPushPolicy.getValue(), got.requestTag);
        assertTrue(((NXToyGetPushPolicyResult) got).result.getAdPolicy().isEnabled());

        NXPPushPolicies both = new NXPPushPolicies();
        both.setEnableAdPolicy(true);
        both.setEnableNightPolicy(true);
        // Setting both policies on stores them on the server as a map with keys "1" and "2", both
        // true.
        assertEquals(0, call(listener -> manager.setPushPolicy(activity, both, listener)).errorCode);
        assertEquals(Map.of("1", true, "2", true), data.get("push.policies"));

        // Turning ad push off turns night push off with it; night push alone cannot come back on.
        NXPPushPolicies adOff = new NXPPushPolicies();
        adOff.setEnableAdPolicy(false);
        adOff.setEnableNightPolicy(true);
        // Ad push off with night push on is answered with the SetPushPolicy tag and stores both
        // keys as false.
        NXToyResult set = call(listener -> manager.setPushPolicy(activity, adOff, listener));
        assertEquals(NXToyRequestTag.SetPushPolicy.getValue(), set.requestTag);
        assertEquals(Map.of("1", false, "2", false), data.get("push.policies"));
        NXPPushPolicies nightOnly = new NXPPushPolicies();
        nightOnly.setEnableNightPolicy(true);
        // Night push alone, with ad push still off, is refused with PushSettingNightPushViolation,
        // and a read confirms night push stayed off.
        assertEquals(NXPPushErrorCode.PushSettingNightPushViolation.getValue(), call(listener -> manager.setPushPolicy(activity, nightOnly, listener)).errorCode);
        assertFalse(((NXToyGetPushPolicyResult) call(account::getPushPolicy)).result.getNightPolicy().isEnabled());

        // The first push version has no such policies.
        StandInServer.metaData(activity, "com.callalin.platform.push.version", "1");
        // Re-initializing after the metadata change makes the version 1 path take effect.
        NXPPush.initialize(activity);
        assertEquals(NXPPushErrorCode.UnSupportedVersionError.getValue(), call(account::getPushPolicy).errorCode);
    }

    @Test
    public void phoneNumberPolicyWithThePermissionGrantedAndRefused() {
        Map<String, Object> data = accountData();
        phone("01012345678");
        AtomicReference<NXToyResult> answer = new AtomicReference<>();
        // The call first asks for READ_PHONE_STATE. The answer only comes after the permission
        // result is passed back through the account, as the host activity would.
        manager.setPhoneNumberPolicy(activity, answer::set);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        account.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        StandInServer.await(() -> answer.get() != null);
        assertEquals(0, answer.get().errorCode);
        // After the grant, the number from the telephony service is stored on the server record
        // under "phone".
        assertEquals("01012345678", data.get("phone"));

        answer.set(null);
        manager.setPhoneNumberPolicy(activity, answer::set);
        // This round passes 100001 as the request code and a denial. The test expects the answer
        // at once, with PERMISSION_DENIED and the common denial message.
        account.onRequestPermissionsResult(activity, 100001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(NXToyErrorCode.PERMISSION_DENIED.getCode(), answer.get().errorCode);
        assertEquals(activity.getString(R.string.npres_runtime_permission_denied_common_msg), answer.get().errorText);

        // SMS counts as enabled once the number is collected, read through either policy API.
        account.setCountry(NXLocale.COUNTRY.Korea);
        assertTrue(((NXToyGetSmsEnabledResult) call(listener -> manager.getSmsEnabled(activity, listener))).result.isEnable);
        // Switching to version 2 before deleting the number shows that the V2 API reads the same
        // state: SMS then reports not enabled.
        NXToyCommonPreferenceController.getInstance().setPolicyApiVer(2);
        assertEquals(0, call(listener -> manager.deletePhoneNumberPolicy("01012345678", listener)).errorCode);
        assertFalse(((NXToyGetSmsEnabledResult) call(listener -> manager.getSmsEnabled(activity, listener))).result.isEnable);
    }

    @Test
    public void emailPolicyGetPutAndDelete() {
        Map<String, Object> data = accountData();
        // Email status is 0 before any email is set; put makes it 1 and delete makes it 2, also
        // stored as emailStatus.
        assertEquals(0, ((NXToyPolicyListResult) call(manager::getEmailPolicy)).result.policyList.get(0).getStatus());

        assertEquals(1, ((NXToyPolicyListResult) call(listener -> manager.putEmailPolicy("a@b.example", listener))).result.policyList.get(0).getStatus());
        assertEquals(1, ((NXToyPolicyListResult) call(manager::getEmailPolicy)).result.policyList.get(0).getStatus());
        assertEquals(2, ((NXToyPolicyListResult) call(listener -> manager.deleteEmailPolicy("a@b.example", listener))).result.policyList.get(0).getStatus());
        assertEquals(2, data.get("emailStatus"));

        // An empty address is refused with INVALID_ARGS, and the stored status stays 2.
        assertEquals(NXToyErrorCode.INVALID_ARGS.getCode(), call(listener -> manager.putEmailPolicy("", listener)).errorCode);
        assertEquals(2, data.get("emailStatus"));
    }

    @Test
    public void validatePolicyAndBothPolicyLists() {
        // Country is set before login. With Korea, the terms list holds code 2505, not yet agreed.
        account.setCountry(NXLocale.COUNTRY.Korea);
        accountData();

        NXToyPolicyResult terms = (NXToyPolicyResult) call(listener -> account.getPolicy("terms", listener));
        assertEquals(NXToyRequestTag.GetPolicy.getValue(), terms.requestTag);
        assertEquals(2505, terms.result.policy.get(0).code);
        assertEquals(0, terms.result.policy.get(0).isAgree);

        // A put with a phone number and isTermsAgree 1 marks the policy agreed. An unknown code
        // with method get is refused with INVALID_ARGS.
        NXToyPolicyResult validated = (NXToyPolicyResult) call(listener -> account.validatePolicy(2505, Map.of("phone", "01099998888", "method", "put", "isTermsAgree", 1), listener));
        assertEquals(1, validated.result.policy.get(0).isAgree);
        assertEquals(1, validated.result.policy.get(0).isTermsAgree);
        assertEquals(NXToyErrorCode.INVALID_ARGS.getCode(), call(listener -> account.validatePolicy(1234, Map.of("method", "get"), listener)).errorCode);

        // The V2 list must hold four entries: the first of type 1 with status 1, the last of type
        // 5.
        NXToyPolicyListResult list = (NXToyPolicyListResult) call(listener -> manager.getPolicyListV2(activity, listener));
        assertEquals(4, list.result.policyList.size());
        assertEquals(1, list.result.policyList.get(0).getType());
        assertEquals(1, list.result.policyList.get(0).getStatus());
        assertEquals(5, list.result.policyList.get(3).getType());

        account.setCountry(NXLocale.COUNTRY.UnitedStates);
        // With the United States as country, the terms list comes back empty.
        assertTrue(((NXToyPolicyResult) call(listener -> account.getPolicy("terms", listener))).result.policy.isEmpty());
    }

    private Intent settlementScreen(Class<?> screen) {
        // Consumes the next started-for-result intent and checks both the screen class and the
        // settlement request code before returning the intent to build that screen.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(NPAccount.REQUEST_CODE_SETTLEMENT_FUND, started.requestCode);
        return started.intent;
    }

    @Test
    public void settlementFundAgreedAndCancelled() {
        // Japan with policy API version 2 opens the age screen first. The over-age answer stores
        // CODE_POLICY_JAPAN_SETTLEMENT_FOUND_OVER_AGE under "settlement".
        account.setCountry(NXLocale.COUNTRY.Japan);
        Map<String, Object> data = accountData();
        NXToyCommonPreferenceController.getInstance().setPolicyApiVer(2);
        AtomicReference<NXToyResult> answer = new AtomicReference<>();

        account.showSettlementFund(activity, "Gem pack", "1200", answer::set);
        StandInServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        NXToySettlementFundActivity ageScreen = Robolectric.buildActivity(NXToySettlementFundActivity.class, settlementScreen(NXToySettlementFundActivity.class)).setup().get();
        ageScreen.findViewById(R.id.overAgeBtn).performClick();
        StandInServer.await(ageScreen::isFinishing);
        // The result goes back through onActivityResult with the listener, and the answer is read
        // right after with no wait.
        account.onActivityResult(activity, NPAccount.REQUEST_CODE_SETTLEMENT_FUND, shadowOf(ageScreen).getResultCode(), shadowOf(ageScreen).getResultIntent(), answer::set);

        NXToyFundsSettlementPolicyResult agreed = (NXToyFundsSettlementPolicyResult) answer.get();
        assertEquals(0, agreed.errorCode);
        assertEquals(NXToyRequestTag.ShowSettlementFund.getValue(), agreed.requestTag);
        assertEquals("Gem pack", agreed.result.itemName);
        assertEquals(1, agreed.result.policy.getStatus());
        assertEquals(NXPPolicyManager.CODE_POLICY_JAPAN_SETTLEMENT_FOUND_OVER_AGE, data.get("settlement"));

        // Of age now: the next purchase only asks to confirm the item, and leaving cancels.
        NXToyCommonPreferenceController.getInstance().setPolicyApiVer(1);
        answer.set(null);
        account.showSettlementFund(activity, "Gem pack", "1200", answer::set);
        StandInServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // After agreement the next purchase opens the item confirm screen, not the age screen.
        Activity confirm = Robolectric.buildActivity(NXToySettlementFundItemConfirmActivity.class, settlementScreen(NXToySettlementFundItemConfirmActivity.class)).setup().get();
        confirm.findViewById(R.id.cancelBtn).performClick();
        account.onActivityResult(activity, NPAccount.REQUEST_CODE_SETTLEMENT_FUND, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent(), answer::set);
        // Pressing cancel on the confirm screen yields USER_CANCEL.
        assertEquals(NXToyErrorCode.USER_CANCEL.getCode(), answer.get().errorCode);

        // Outside Japan no screen opens.
        account.setCountry(NXLocale.COUNTRY.Korea);
        // With Korea, the listener gets a GetPolicy-tagged answer and no activity is started.
        NXToyResult untouched = call(listener -> account.showSettlementFund(activity, "Gem pack", "1200", listener));
        assertEquals(NXToyRequestTag.GetPolicy.getValue(), untouched.requestTag);
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());
    }
}
