/*
 * Read-only view of a store product that each vendor implements over its own data.
 */
package com.callalin.platform.store.billing.vendor.interfaces;

import org.json.JSONObject;

/**
 * A product's details as the vendor's store gives them.
 */
public interface ProductInterface {
    String getType();

    String getDescription();

    /** The price as the store shows it, with its currency. */
    String getPrice();

    String getTitle();

    /**
     * Price in millionths of the currency unit, e.g. 1990000 for 1.99.
     */
    long getPriceAmountMicros();

    String getPriceCurrencyCode();

    String getProductId();

    /** The vendor's own JSON of the product. */
    JSONObject toJson();
}
