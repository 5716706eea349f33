package com.callalin.platform.store.billing;

import com.callalin.platform.store.NexonStore$Error;

import java.util.List;

/**
 * One product per id asked for, in the same order (invalid where the store does not sell it), or
 * an error.
 */
public interface Billing$RequestProductsCallback {
    void onResult(List<Product> products, NexonStore$Error error);
}
