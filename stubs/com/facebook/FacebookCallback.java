/*
 * Each waiting screen ends in exactly one of these three calls.
 */
package com.facebook;

/**
 * Stand-in for the Facebook SDK's callback of a Facebook app screen (see FacebookSdk).
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
