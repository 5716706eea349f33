/*
 * Read-only view that each vendor implements; GoogleStoreVendor.consume sends its getToken to the
 * billing service.
 */
package com.callalin.platform.store.billing.vendor.interfaces;

/**
 * A purchase the vendor's store charged: its product, the payload it was made with, the token
 * that consumes it and the store's own purchase data.
 */
public interface PurchaseInterface {
    String getProductId();

    String getDeveloperPayload();

    String getToken();

    String getOriginalJson();
}
