/*
 * One callback type shared by all vendor operations, typed by the result they produce.
 */
package com.callalin.platform.store.billing.vendor.interfaces;

import com.callalin.platform.store.billing.Error;

/**
 * A vendor's answer: a null error and the result, or the error.
 */
public interface VendorCallback<T> {
    void onResult(Error error, T result);
}
