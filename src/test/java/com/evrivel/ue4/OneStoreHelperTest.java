/*
 * Tests the purchase helper under Robolectric by subclassing it so that each native callback
 * appends a string to nativeCalls instead of reaching the engine. Each test builds a GameActivity
 * and a helper with an app id and a debug flag, then checks the permission request, refused
 * purchases and a paid purchase through the IapPlugin fake. lastNativeCall drains the main looper
 * before reading, since callbacks may arrive through it.
 */
package com.evrivel.ue4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.skplanet.dodo.IapPlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneStoreHelperTest {
    /** What reached the engine's native callbacks. */
    private final List<String> nativeCalls = new ArrayList<>();
    private GameActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private OneStoreHelper helper(String appId, boolean debugMode) {
        // The signature argument is left out of the record, so a failure with empty fields reads
        // "purchase false|||".
        return new OneStoreHelper(appId, activity, debugMode, new Logger("UE4")) {
            @Override
            public void nativeSetStore() {
                nativeCalls.add("setStore");
            }

            @Override
            public void nativeHavePurchaseComplete(boolean bSuccess, String prodId, String transId, String receipt, String signature) {
                nativeCalls.add("have " + bSuccess + "|" + prodId + "|" + transId + "|" + receipt);
            }

            @Override
            public void nativePurchaseComplete(boolean bSuccess, String prodId, String transId, String receipt, String signature) {
                nativeCalls.add("purchase " + bSuccess + "|" + prodId + "|" + transId + "|" + receipt);
            }
        };
    }

    private String lastNativeCall() {
        // Runs tasks posted to the main looper first, so the latest callback is present; the call
        // throws if nothing was recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return nativeCalls.get(nativeCalls.size() - 1);
    }

    @Test
    public void setsUpAndAsksForItsPermissionsBeforeAllowingPurchases() {
        OneStoreHelper helper = helper("APP1", false);
        // The constructor itself calls nativeSetStore before anything else.
        assertEquals("setStore", nativeCalls.get(0));

        // The first check returns false and requests both permissions with request code 1;
        // purchases are allowed only once both have been granted.
        assertFalse(helper.IsAllowedToMakePurchases());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS}, request.requestedPermissions);
        assertEquals(1, request.requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(helper.IsAllowedToMakePurchases());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        assertTrue(helper.IsAllowedToMakePurchases());
    }

    @Test
    public void refusesUnpaidPurchasesAndQueriesPurchases() {
        OneStoreHelper helper = helper("APP1", true);
        helper.SetPayload("tid-1");
        // BeginPurchase returns true because the purchase started, even though sword is unpaid and
        // ends in a failure callback and a toast.
        assertTrue(helper.BeginPurchase("sword", false));
        assertEquals("purchase false|||", lastNativeCall());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("was not made"));

        // With true as the second argument the call is refused and adds exactly one more native
        // call, the third after setStore and the first failure.
        assertFalse(helper.BeginPurchase("potion", true));
        assertEquals(3, nativeCalls.size());
        // A query with false likewise returns false and reports "have false|||".
        assertFalse(helper.QueryInAppPurchases(new String[] {"sword"}, new boolean[] {false}));
        assertEquals("have false|||", lastNativeCall());
    }

    @Test
    public void completesAPaidPurchaseOnlyForTheCurrentPayload() throws Exception {
        OneStoreHelper helper = helper("APP1", false);
        helper.SetPayload("tid-2");
        // Marks sword as paid in the IapPlugin fake.
        IapPlugin.pay("sword");
        assertTrue(helper.BeginPurchase("sword", false));
        // The limit of 4 keeps the receipt JSON whole even if it contains '|'.
        String[] call = lastNativeCall().split("\\|", 4);
        assertEquals("purchase true", call[0]);
        assertEquals("sword", call[1]);
        JSONObject receipt = new JSONObject(call[3]);
        // The receipt holds the app id, the product, the payload as tid, and the same transaction
        // id that was passed as transId.
        assertEquals("APP1|sword|tid-2|" + call[2], receipt.getString("appid") + "|" + receipt.getString("product_id")
                + "|" + receipt.getString("tid") + "|" + receipt.getString("txid"));

        IapPlugin.pay("shield");
        assertTrue(helper.BeginPurchase("shield", false));
        // The payload changes before the looper delivers the shield result, so that result is
        // reported as a failure.
        helper.SetPayload("tid-3");
        assertEquals("purchase false|||", lastNativeCall());

        int before = nativeCalls.size();
        // A helper with an empty app id still calls setStore, but its BeginPurchase returns false
        // with a failure callback.
        assertFalse(helper("", false).BeginPurchase("shield", false));
        assertEquals(Arrays.asList("setStore", "purchase false|||"), nativeCalls.subList(before, nativeCalls.size()));
    }
}
