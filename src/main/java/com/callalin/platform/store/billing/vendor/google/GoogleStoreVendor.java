/*
 * Adapts the store app's in-app billing service to the vendor interface. initializeIAB binds the
 * service, and every later call reads it once into a local and answers
 * BillingIabNotInitializedError while it is null, so dispose returns the vendor to that state.
 * purchase keeps its callback in pendingPurchase and opens the buy screen for a result, and
 * handleActivityResult takes that callback back. Raw response codes go through convertCode into
 * the shared catalogue, and JSON answers are wrapped in Sku and Purchase.
 */
package com.callalin.platform.store.billing.vendor.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.billing.Logger;
import com.callalin.platform.store.billing.vendor.interfaces.ProductInterface;
import com.callalin.platform.store.billing.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.billing.vendor.interfaces.VendorCallback;
import com.callalin.platform.store.billing.vendor.interfaces.VendorInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google Play vendor ("gps"), over the store app's in-app billing service. A purchase opens the
 * store's purchase screen for a result, which the app hands back through
 * NexonStore.handleActivityResult.
 */
public class GoogleStoreVendor implements VendorInterface, Constants.ErrorCode.ConvertVendorCodeToErrorCode {
    private static final String TAG = GoogleStoreVendor.class.getName();
    /**
     * handleActivityResult recognizes the purchase by this request code, so any other result with
     * the same code that arrives while a purchase is pending is taken as the purchase's result.
     */
    private static final int PURCHASE_REQUEST_CODE = 10001;

    /**
     * volatile because dispose may clear it from another thread; methods copy it to a local so
     * that the null check and the call use the same object.
     */
    private volatile InAppBillingService service;
    /**
     * Holds at most one unanswered purchase, guarded by this object's lock.
     */
    private VendorCallback<PurchaseInterface> pendingPurchase;

    @Override
    public String getStoreType() {
        return NexonStore.MARKET_TYPE_GOOGLE_STORE;
    }

    @Override
    public void initializeIAB(Context context, String clientId, VendorCallback<Void> callback) {
        Logger.d(TAG, "initializeIAB clientId:" + clientId);
        // Success is reported synchronously whenever bind returns a service; the client id is only
        // logged.
        service = InAppBillingService.bind(context);
        callback.onResult(service == null ? Error.fromErrorCode(Constants.ErrorCode.BillingVendorServiceUnavailableError) : null, null);
    }

    @Override
    public synchronized void dispose() {
        // Once pendingPurchase is cleared, the result of a buy screen that is still open is
        // ignored and its callback is never called.
        service = null;
        pendingPurchase = null;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        VendorCallback<PurchaseInterface> callback;
        // The callback is taken and cleared under the lock, so a repeated delivery finds nothing;
        // the callback itself runs outside the lock.
        synchronized (this) {
            if (requestCode != PURCHASE_REQUEST_CODE || pendingPurchase == null) {
                return;
            }
            callback = pendingPurchase;
            pendingPurchase = null;
        }
        // A result without data (the screen was left, or its result lost) counts as canceled.
        int response = data == null ? InAppBillingService.RESPONSE_USER_CANCELED : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESPONSE_ERROR);
        // Both the result code and the response must be OK; otherwise the response is converted,
        // so a missing intent gives USER_CANCELED and therefore BillingVendorPurchaseUserCancel.
        if (resultCode != Activity.RESULT_OK || response != InAppBillingService.RESPONSE_OK) {
            callback.onResult(errorOf(response), null);
            return;
        }
        try {
            callback.onResult(null, new Purchase(new JSONObject(data.getStringExtra(InAppBillingService.PURCHASE_DATA))));
        } catch (JSONException | NullPointerException e) {
            callback.onResult(Error.fromErrorCode(Constants.ErrorCode.InternalParseError), null);
        }
    }

    @Override
    public void requestProductDetails(List<String> productIds, VendorCallback<List<ProductInterface>> callback) {
        InAppBillingService service = this.service;
        if (service == null) {
            callback.onResult(Error.fromErrorCode(Constants.ErrorCode.BillingIabNotInitializedError), null);
            return;
        }
        List<ProductInterface> products = new ArrayList<>();
        try {
            // One malformed entry fails the whole request, and the products already parsed are
            // discarded.
            for (String json : service.getProductDetails(productIds)) {
                products.add(new Sku(new JSONObject(json)));
            }
        } catch (JSONException e) {
            callback.onResult(Error.fromErrorCode(Constants.ErrorCode.InternalParseError), null);
            return;
        }
        callback.onResult(null, products);
    }

    @Override
    public void purchase(final Activity activity, String productId, String payload, VendorCallback<PurchaseInterface> callback) {
        InAppBillingService service = this.service;
        if (service == null) {
            callback.onResult(Error.fromErrorCode(Constants.ErrorCode.BillingIabNotInitializedError), null);
            return;
        }
        // The lock makes the pending check and the assignment atomic, so of two concurrent
        // purchases the second one gets BillingIabInProgressError.
        synchronized (this) {
            if (pendingPurchase != null) {
                callback.onResult(Error.fromErrorCode(Constants.ErrorCode.BillingIabInProgressError), null);
                return;
            }
            Bundle buy = service.getBuyIntent(productId, payload);
            int response = buy.getInt(InAppBillingService.RESPONSE_CODE);
            // A refused buy intent is answered at once and leaves nothing pending, so a new
            // purchase can start.
            if (response != InAppBillingService.RESPONSE_OK) {
                callback.onResult(errorOf(response), null);
                return;
            }
            // The callback is set before the screen launches, so even a quick result finds it.
            pendingPurchase = callback;
            final Intent intent = buy.getParcelable(InAppBillingService.BUY_INTENT);
            // Posted to the activity's UI thread, so the screen opens there whatever thread called
            // purchase; the lock is already released when it runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, PURCHASE_REQUEST_CODE);
                }
            });
        }
    }

    @Override
    public void consume(PurchaseInterface purchase, VendorCallback<Void> callback) {
        InAppBillingService service = this.service;
        if (service == null) {
            callback.onResult(Error.fromErrorCode(Constants.ErrorCode.BillingIabNotInitializedError), null);
            return;
        }
        // A Purchase whose JSON lacks purchaseToken consumes with an empty token, because
        // optString gives empty text for missing keys.
        int response = service.consume(purchase.getToken());
        callback.onResult(response == InAppBillingService.RESPONSE_OK ? null : errorOf(response), null);
    }

    @Override
    public void queryPurchases(VendorCallback<List<PurchaseInterface>> callback) {
        InAppBillingService service = this.service;
        if (service == null) {
            callback.onResult(Error.fromErrorCode(Constants.ErrorCode.BillingIabNotInitializedError), null);
            return;
        }
        List<PurchaseInterface> purchases = new ArrayList<>();
        try {
            // As with product details, one malformed entry fails the whole query.
            for (String json : service.getPurchases()) {
                purchases.add(new Purchase(new JSONObject(json)));
            }
        } catch (JSONException e) {
            callback.onResult(Error.fromErrorCode(Constants.ErrorCode.InternalParseError), null);
            return;
        }
        callback.onResult(null, purchases);
    }

    @Override
    public Constants.ErrorCode convertCode(int code) {
        // Only four responses get specific constants; every other code falls to
        // BillingVendorError.
        switch (code) {
            case InAppBillingService.RESPONSE_USER_CANCELED:
                return Constants.ErrorCode.BillingVendorPurchaseUserCancel;
            case InAppBillingService.RESPONSE_ITEM_UNAVAILABLE:
                return Constants.ErrorCode.BillingVendorItemUnavailableError;
            case InAppBillingService.RESPONSE_ITEM_ALREADY_OWNED:
                // Already owned means that an earlier purchase of the item was not consumed, hence
                // this code.
                return Constants.ErrorCode.BillingItemNotVendorConsumedError;
            case InAppBillingService.RESPONSE_ITEM_NOT_OWNED:
                return Constants.ErrorCode.BillingVendorItemNotOwned;
            default:
                return Constants.ErrorCode.BillingVendorError;
        }
    }

    private Error errorOf(int response) {
        // Goes through the enum's static helper with this object as the converter, then wraps the
        // constant so that the message and the detail both carry its text.
        return Error.fromErrorCode(Constants.ErrorCode.convertIABCodeToErrorCode(this, response));
    }

    /** A product's details from the billing service. */
    static class Sku implements ProductInterface {
        /**
         * Getters read this object on each call with opt methods, so missing keys give empty
         * strings or 0 instead of throwing.
         */
        private final JSONObject json;

        Sku(JSONObject json) {
            this.json = json;
        }

        @Override
        public String getType() {
            return json.optString("type");
        }

        @Override
        public String getDescription() {
            return json.optString("description");
        }

        @Override
        public String getPrice() {
            return json.optString("price");
        }

        @Override
        public String getTitle() {
            return json.optString("title");
        }

        @Override
        public long getPriceAmountMicros() {
            return json.optLong("price_amount_micros");
        }

        @Override
        public String getPriceCurrencyCode() {
            return json.optString("price_currency_code");
        }

        @Override
        public String getProductId() {
            return json.optString("productId");
        }

        @Override
        public JSONObject toJson() {
            // Returns the stored object itself, so changes a caller makes show through this Sku's
            // getters.
            return json;
        }
    }

    /** A purchase's data from the billing service. */
    static class Purchase implements PurchaseInterface {
        private final JSONObject json;

        Purchase(JSONObject json) {
            this.json = json;
        }

        @Override
        public String getProductId() {
            return json.optString("productId");
        }

        @Override
        public String getDeveloperPayload() {
            return json.optString("developerPayload");
        }

        @Override
        public String getToken() {
            return json.optString("purchaseToken");
        }

        @Override
        public String getOriginalJson() {
            // Rebuilt from the parsed object rather than kept as the service's text, so its
            // formatting can differ from what the service returned.
            return json.toString();
        }
    }
}
