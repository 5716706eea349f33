/*
 * Contract for a store vendor; VendorHolder loads one implementation by reflection.
 */
package com.callalin.platform.store.billing.vendor.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * A store's billing, as the store SDK uses it. Answers come through the callbacks, at once or
 * later on the main thread.
 */
public interface VendorInterface {
    /** The market type the stamp server knows the store by, e.g. NexonStore.MARKET_TYPE_GOOGLE_STORE. */
    String getStoreType();

    /**
     * Comes first: GoogleStoreVendor answers the other operations with
     * BillingIabNotInitializedError until this succeeds.
     */
    void initializeIAB(Context context, String clientId, VendorCallback<Void> callback);

    /**
     * In GoogleStoreVendor this returns the vendor to the uninitialized state and drops a pending
     * purchase.
     */
    void dispose();

    /**
     * The host activity's results must reach this method for a purchase to finish; other request
     * codes are ignored.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /** The details of the ids that the store sells; unknown ids are left out. */
    void requestProductDetails(List<String> productIds, VendorCallback<List<ProductInterface>> callback);

    /** Charges the user for the product, the payload going with the purchase. */
    void purchase(Activity activity, String productId, String payload, VendorCallback<PurchaseInterface> callback);

    void consume(PurchaseInterface purchase, VendorCallback<Void> callback);

    /** The purchases the user owns and that are not consumed yet. */
    void queryPurchases(VendorCallback<List<PurchaseInterface>> callback);
}
