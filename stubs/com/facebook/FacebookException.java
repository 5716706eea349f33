/*
 * Checked here, unlike the SDK's FacebookException, which extends RuntimeException.
 */
package com.facebook;

/**
 * Stand-in for the Facebook SDK's error (see FacebookSdk).
 */
public class FacebookException extends Exception {
    public FacebookException(String message) {
        super(message);
    }
}
