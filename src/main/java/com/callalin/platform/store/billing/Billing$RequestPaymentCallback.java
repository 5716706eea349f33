package com.callalin.platform.store.billing;

import com.callalin.platform.store.NexonStore$Error;

/**
 * The purchase's transaction; the error is null when it finished.
 */
public interface Billing$RequestPaymentCallback {
    void onResult(Transaction transaction, NexonStore$Error error);
}
