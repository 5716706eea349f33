/*
 * Turns a callback into a blocking wait. The answering side calls one of the onResult methods,
 * which stores the error and result and releases a one-shot latch. The waiting worker calls
 * await() and then reads the fields.
 */
package com.callalin.platform.store.internal;

import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.billing.vendor.interfaces.VendorCallback;

import java.util.concurrent.CountDownLatch;

import unnamed.ContinueCallback;

/**
 * Lets a task's worker thread wait for an answer (a vendor's, or a break point's) that may come at
 * once or later on the main thread.
 */
public class VendorResult<T> implements VendorCallback<T>, ContinueCallback {
    /**
     * Count of one: the first onResult releases every waiter, and later calls overwrite the fields
     * but release nothing more.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    public Error error;
    public T result;

    @Override
    public void onResult(Error error, T result) {
        // Both fields are written before countDown, and countDown happens-before await returning,
        // so the waiter sees both values without a lock.
        this.error = error;
        this.result = result;
        answered.countDown();
    }

    @Override
    public void onResult(Error error) {
        onResult(error, null);
    }

    public VendorResult<T> await() {
        try {
            answered.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait with UnknownError; result keeps whatever it held,
            // normally null.
            error = Error.fromErrorCode(Constants.ErrorCode.UnknownError);
        }
        return this;
    }
}
