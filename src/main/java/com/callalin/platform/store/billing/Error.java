/*
 * Immutable billing error value; toNexonStoreError copies its three fields into the public store
 * error type.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.NexonStore;

/**
 * An error inside the billing flow: a Constants.ErrorCode, or the code and texts a server gave.
 * Callbacks hand it to the app as a NexonStore.Error.
 */
public class Error {
    private final int code;
    private final String message;
    private final String detailMessage;

    public Error(int code, String message, String detailMessage) {
        this.code = code;
        this.message = message;
        this.detailMessage = detailMessage;
    }

    public static Error fromErrorCode(Constants.ErrorCode errorCode) {
        // Both texts come from the constant's message, so only the three-argument constructor can
        // give a distinct detail.
        return new Error(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage());
    }

    public NexonStore.Error toNexonStoreError() {
        return new NexonStore.Error(code, message, detailMessage);
    }

    @Override
    public String toString() {
        // Used for logging; null texts print as null.
        return "{code:" + code + ", message:" + message + ", detailMessage:" + detailMessage + "}";
    }
}
