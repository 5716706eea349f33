/*
 * Drives the in-app store end to end under Robolectric. Each test initializes the store against a
 * StandInServer and a fake billing service, runs a product query, payment, restore or debug break
 * point, and checks the callback, the recorded state history and the HTTP calls the server saw.
 * setUp installs the billing package, grants internet and registers one product. tearDown disposes
 * the store and clears the debug switches, because the store is reached through static methods. A
 * payment goes from Billing.requestPayment to a purchase screen started for result on GameScreen,
 * whose onActivityResult routes the result back; the callback fills an Outcome that the test
 * polls.
 */
package com.callalin.platform.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.android.vending.billing.InAppBillingService;
import com.callalin.platform.store.billing.Billing;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.PaymentInfo;
import com.callalin.platform.store.billing.Product;
import com.callalin.platform.store.billing.Transaction;
import com.callalin.platform.store.billing.vendor.VendorHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /** The game's activity, which hands its activity results to the store. */
    public static class GameScreen extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // This is the only path by which a result delivered with receiveResult in
            // runStoreScreen reaches the store, so the pending payment depends on it to finish.
            NexonStore.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /** What a payment or restore callback got. */
    static class Outcome<T> {
        /**
         * Stays null when the callback reported a failure, or before the callback has run.
         */
        T value;
        NexonStore.Error error;
        /**
         * Tells a callback that ran with a null value and a null error apart from one that has not
         * run yet, so tests that await a successful payment wait on this flag.
         */
        boolean called;
    }

    /**
     * The same application serves the permission grant, the package install and the manifest
     * meta-data edits, so the store sees all of them.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private GameScreen activity;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so the callsTo counts checked below cover only this test's
        // requests.
        server = new StandInServer().point();
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET);
        PackageInfo store = new PackageInfo();
        store.packageName = InAppBillingService.STORE_PACKAGE;
        // Installing a package under the billing service's store package name makes the store app
        // look present on the device.
        shadowOf(context.getPackageManager()).installPackage(store);
        // Price 990000 micros is $0.99 (990000 / 1,000,000);
        // requestsProductsWithValidAndUnknownIds reads these five values back.
        InAppBillingService.putProduct("gem_100", "100 gems", "$0.99", 990000, "USD");
        // setup() takes the activity through create, start and resume, so it can start the
        // purchase screen for result.
        activity = Robolectric.buildActivity(GameScreen.class).setup().get();
    }

    @After
    public void tearDown() {
        // Static store state would otherwise carry into the next test's initialize and payments.
        NexonStore.dispose();
        NexonStore.setIsDebugEnabled(false);
        NexonStore.setActivityForDebug(null);
        server.close();
    }

    private NexonStore.Error initialize(String clientId) {
        Outcome<Void> outcome = new Outcome<>();
        NexonStore.initialize(clientId, context, error -> {
            outcome.called = true;
            outcome.error = error;
        });
        // The assertion runs straight after initialize, so it requires the callback to have run
        // before initialize returns; the helper then returns the error, or null on success.
        assertTrue(outcome.called);
        return outcome.error;
    }

    /**
     * Returns at once with an Outcome that the callback fills later, so callers await
     * outcome.called before reading it.
     */
    private Outcome<Transaction> pay(PaymentInfo info) {
        Outcome<Transaction> outcome = new Outcome<>();
        Billing.requestPayment(info, activity, (transaction, error) -> {
            outcome.value = transaction;
            outcome.error = error;
            outcome.called = true;
        });
        return outcome;
    }

    /** Runs the store's purchase screen that the vendor opened, and hands its result back, or loses it. */
    private void runStoreScreen(boolean handBack) {
        // Waits until the vendor has started the purchase screen for result, then builds that
        // screen from the same intent so that it sets its result code and intent in create.
        StandInServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(InAppBillingService.PurchaseScreen.class, started.intent).create().get();
        // With handBack false the result arrives as RESULT_CANCELED with no data, which imitates a
        // lost result even when the fake service has charged the item.
        shadowOf(activity).receiveResult(started.intent, handBack ? shadowOf(screen).getResultCode() : Activity.RESULT_CANCELED,
                handBack ? shadowOf(screen).getResultIntent() : null);
    }

    /** The next break point's dialog after the previous one (the spinner is an AlertDialog too). */
    private static AlertDialog breakPoint(AlertDialog previous) {
        // The progress spinner is also an AlertDialog, so the wait skips ProgressDialog instances
        // and the dialog passed in; pass null to get the first break point.
        StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String history(Transaction transaction) {
        String text = transaction.toString();
        // Keeps the text from the last marker to the end, such as "stateTransitionInfo:[0, 5, 10,
        // 99]}", so tests compare only the state list; without the marker lastIndexOf gives -1 and
        // substring throws.
        return text.substring(text.lastIndexOf("stateTransitionInfo:"));
    }

    @Test
    public void initializesWithGivenOrManifestClientIdAndNeedsAVendor() throws Exception {
        assertNull(initialize("client-given"));
        assertTrue(NexonStore.isInitialized());
        assertEquals("client-given", NexonStore.getClientId());
        // With no other setting, the market type reported is "gps".
        assertEquals("gps", NexonStore.getMarketType());
        // Kept to show that a later initialize after dispose issues a different ticket.
        String ticket = NexonStore.getTicket();
        assertTrue(ticket.startsWith("ttc.ne1."));

        NexonStore.dispose();
        // With null passed to initialize, the client id comes from this manifest meta-data key.
        StandInServer.metaData(context, "com.callalin.platform.store.NexonStoreClientId", "client-manifest");
        assertNull(initialize(null));
        assertEquals("client-manifest", NexonStore.getClientId());
        assertNotEquals(ticket, NexonStore.getTicket());

        // An app that bundles no store library.
        NexonStore.dispose();
        // Clearing the private vendorInterface field by reflection makes initialize report
        // StoreLibraryNotFound; the finally puts the saved value back, so the instance from
        // getInstance is left as found for later tests.
        Field field = VendorHolder.class.getDeclaredField("vendorInterface");
        field.setAccessible(true);
        Object vendor = field.get(VendorHolder.getInstance());
        field.set(VendorHolder.getInstance(), null);
        try {
            assertEquals(Constants.ErrorCode.StoreLibraryNotFound.getValue(), initialize("client-given").getCode());
            assertFalse(NexonStore.isInitialized());
        } finally {
            field.set(VendorHolder.getInstance(), vendor);
        }
    }

    @Test
    public void initializeFailsWithoutItsManifestSettings() {
        // With an empty manifest id and null passed, initialize throws instead of reporting an
        // error through its callback.
        StandInServer.metaData(context, "com.callalin.platform.store.NexonStoreClientId", "");
        assertThrows(NexonStoreException.class, () -> initialize(null));
        assertFalse(NexonStore.isInitialized());
    }

    @Test
    public void disposeEndsTheStore() {
        assertNull(initialize("client-given"));
        NexonStore.dispose();
        assertFalse(NexonStore.isInitialized());
        // After dispose, getters throw, while billing requests report
        // BillingIabNotInitializedError through their callback; the assertion follows with no
        // wait, so that callback runs before requestProducts returns.
        assertThrows(NexonStoreException.class, NexonStore::getClientId);
        Outcome<List<Product>> outcome = new Outcome<>();
        Billing.requestProducts(Arrays.asList("gem_100"), (products, error) -> outcome.error = error);
        assertEquals(Constants.ErrorCode.BillingIabNotInitializedError.getValue(), outcome.error.getCode());
    }

    @Test
    public void requestsProductsWithValidAndUnknownIds() throws Exception {
        assertNull(initialize("client-given"));
        Outcome<List<Product>> outcome = new Outcome<>();
        // The results keep the order of the requested ids, and an unknown id comes back as an
        // invalid product rather than being dropped.
        Billing.requestProducts(Arrays.asList("no_such_item", "gem_100"), (products, error) -> {
            outcome.value = products;
            outcome.error = error;
        });
        assertNull(outcome.error);
        Product unknown = outcome.value.get(0);
        assertFalse(unknown.isValid());
        assertEquals("no_such_item", unknown.getProductId());
        Product gem = outcome.value.get(1);
        assertTrue(gem.isValid());
        // Joining the five fields compares the whole product in one assertion.
        assertEquals("gem_100|100 gems|$0.99|990000|USD", gem.getProductId() + "|" + gem.getLocalizedTitle() + "|"
                + gem.getLocalizedPrice() + "|" + gem.getPriceAmountMicros() + "|" + gem.getPriceCurrencyCode());
        assertEquals("gem_100", gem.getOriginalProductDetailJson().getString("productId"));
    }

    @Test
    public void unpaidLegacyPaymentFailsWithItsHistory() throws Exception {
        assertNull(initialize("client-given"));
        Outcome<Transaction> outcome = new Outcome<>();
        // This overload takes the product id, the user id and a JSON meta object that is later
        // sent to /stamp/issue as text.
        Billing.requestPayment("gem_100", "user-1", new JSONObject().put("world", 3), activity, (transaction, error) -> {
            outcome.value = transaction;
            outcome.error = error;
        });
        // A dialog is showing while the payment is in progress; the last assertion checks that it
        // is gone afterwards.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // InAppBillingService.pay was not called for gem_100 in this test, so the screen hands
        // back a result with no purchase.
        runStoreScreen(true);
        StandInServer.await(() -> outcome.value != null);

        assertEquals(Transaction.State.Failed, outcome.value.getState());
        // This history ends in 99 after 10, while a paid purchase goes on to [0, 5, 10, 15, 20,
        // 30, 50].
        assertEquals("stateTransitionInfo:[0, 5, 10, 99]}", history(outcome.value));
        assertEquals(Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue(), outcome.error.getCode());
        // One issue call and no verify call show that the stamp is issued before the purchase
        // screen and that verification is never reached.
        assertEquals("{\"world\":3}", server.callsTo("/stamp/issue").get(0).body.get("meta"));
        assertEquals(0, server.callsTo("/stamp/verify").size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidPaymentIsIssuedVerifiedAndFinished() throws Exception {
        assertNull(initialize("client-given"));
        // Marks gem_100 as paid in the fake service, so the purchase screen returns a purchase.
        InAppBillingService.pay("gem_100");
        Outcome<Transaction> outcome = pay(new PaymentInfo("gem_100").setUserId("user-2").setItemId("sword").setCharacterId("hero-7"));
        runStoreScreen(true);
        StandInServer.await(() -> outcome.called);

        Transaction transaction = outcome.value;
        assertNull(outcome.error);
        assertEquals(Transaction.State.Finished, transaction.getState());
        assertEquals("stateTransitionInfo:[0, 5, 10, 15, 20, 30, 50]}", history(transaction));
        StandInServer.Call issue = server.callsTo("/stamp/issue").get(0);
        // The issue request carries the current ticket in the x-toy-ticket header.
        assertEquals(NexonStore.getTicket(), issue.headers.get("x-toy-ticket"));
        Map<String, Object> body = issue.body;
        // setItemId and setCharacterId end up as one JSON string in stamp_parameters, and
        // user_type is sent as "toy".
        assertEquals("user-2|gem_100|client-given|gps|toy|{\"item_id\":\"sword\",\"character_id\":\"hero-7\"}",
                body.get("user_id") + "|" + body.get("product_id") + "|" + body.get("client_id") + "|" + body.get("market_type")
                        + "|" + body.get("user_type") + "|" + body.get("stamp_parameters"));
        // Verify sends the purchase data unchanged, and that data carries the transaction's
        // payload as developerPayload.
        assertEquals(transaction.getPurchaseData(), server.callsTo("/stamp/verify").get(0).body.get("purchase_data"));
        assertEquals(transaction.getPayload(), new JSONObject(transaction.getPurchaseData()).getString("developerPayload"));
        // Finish names the same stamp that issue produced.
        assertEquals(transaction.getStampId(), server.callsTo("/stamp/finish").get(0).body.get("stamp_id"));
        // An empty purchase list after finish shows the item was consumed, so it can be bought
        // again.
        assertTrue(InAppBillingService.bind(context).getPurchases().isEmpty());
    }

    @Test
    public void restoreFinishesAPurchaseWhoseResultWasLost() {
        // A second product keeps this test's unconsumed purchase away from gem_100.
        InAppBillingService.putProduct("gem_500", "500 gems", "$3.99", 3990000, "USD");
        assertNull(initialize("client-given"));
        InAppBillingService.pay("gem_500");
        Outcome<Transaction> lost = pay(new PaymentInfo("gem_500").setUserId("user-3"));
        runStoreScreen(false);
        StandInServer.await(() -> lost.called);
        // Although the fake service charged the item, a lost result is reported as a user cancel.
        assertEquals(Constants.ErrorCode.BillingVendorPurchaseUserCancel.getValue(), lost.error.getCode());

        // The store still owns the charged item, so it cannot be bought again until restored.
        Outcome<Transaction> again = pay(new PaymentInfo("gem_500").setUserId("user-3"));
        StandInServer.await(() -> again.called);
        // The charged but unconsumed item blocks a new payment with
        // BillingItemNotVendorConsumedError.
        assertEquals(Constants.ErrorCode.BillingItemNotVendorConsumedError.getValue(), again.error.getCode());

        Outcome<List<Transaction>> restored = new Outcome<>();
        Billing.restore(activity, true, "user-3", (transactions, error) -> {
            restored.value = transactions;
            restored.error = error;
            restored.called = true;
        });
        StandInServer.await(() -> restored.called);
        assertNull(restored.error);
        assertEquals(1, restored.value.size());
        Transaction transaction = restored.value.get(0);
        assertEquals("gem_500", transaction.getProductId());
        // The restored transaction keeps the stamp issued for the lost payment, and its history
        // begins at 15 after 0, so no new stamp is issued.
        assertEquals(lost.value.getStampId(), transaction.getStampId());
        assertEquals("stateTransitionInfo:[0, 15, 20, 30, 50]}", history(transaction));
        // The restore consumed the purchase, leaving the fake service empty.
        assertTrue(InAppBillingService.bind(context).getPurchases().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paymentAndRestoreRefuseWhatTheyCannotDo() {
        // A payment before initialize reports StoreInitializeFailError through its callback rather
        // than throwing.
        Outcome<Transaction> notInitialized = pay(new PaymentInfo("gem_100").setUserId("user-4"));
        Outcome<List<Transaction>> noUser = new Outcome<>();
        StandInServer.await(() -> notInitialized.called);
        assertEquals(Constants.ErrorCode.StoreInitializeFailError.getValue(), notInitialized.error.getCode());

        assertNull(initialize("client-given"));
        // A PaymentInfo without setUserId, and a restore with an empty user id, both end in
        // StoreUserSettingError.
        Outcome<Transaction> withoutUser = pay(new PaymentInfo("gem_100"));
        Outcome<Transaction> unknownProduct = pay(new PaymentInfo("no_such_item").setUserId("user-4"));
        Billing.restore(activity, false, "", (transactions, error) -> {
            noUser.error = error;
            noUser.called = true;
        });
        // The three requests are in flight together and are awaited together; none of them reaches
        // /stamp/issue.
        StandInServer.await(() -> withoutUser.called && unknownProduct.called && noUser.called);
        assertEquals(Constants.ErrorCode.StoreUserSettingError.getValue(), withoutUser.error.getCode());
        assertEquals(Constants.ErrorCode.StoreUserSettingError.getValue(), noUser.error.getCode());
        assertEquals(Constants.ErrorCode.BillingVendorFailedValidateProductError.getValue(), unknownProduct.error.getCode());
        assertEquals("stateTransitionInfo:[0, 99]}", history(unknownProduct.value));
        assertEquals(0, server.callsTo("/stamp/issue").size());
    }

    @Test
    public void breakPointsLetTheDeveloperContinueOrStopWhileDebugging() {
        assertNull(initialize("client-given"));
        // Both settings are needed for break points to show their dialogs on the activity.
        NexonStore.setIsDebugEnabled(true);
        NexonStore.setActivityForDebug(activity);
        Outcome<Transaction> outcome = pay(new PaymentInfo("gem_100").setUserId("user-5"));

        AlertDialog checked = breakPoint(null);
        // The positive button continues past the first break point, and the negative button on the
        // second one stops the payment.
        checked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        breakPoint(checked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandInServer.await(() -> outcome.called);

        // Stopping gives the same [0, 5, 10, 99] history as an unpaid purchase, with UnknownError;
        // the single issue call shows the second break point comes after the stamp was issued.
        assertEquals("stateTransitionInfo:[0, 5, 10, 99]}", history(outcome.value));
        assertEquals(Constants.ErrorCode.UnknownError.getValue(), outcome.error.getCode());
        assertEquals(1, server.callsTo("/stamp/issue").size());
    }
}
