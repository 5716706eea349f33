/*
 * Unchecked, so store methods can throw it without callers having to declare or catch it.
 */
package com.callalin.platform.store;

/**
 * Thrown when the store is used wrongly: not initialized, a missing argument, permission or
 * manifest setting.
 */
public class NexonStoreException extends RuntimeException {
    public NexonStoreException(String message) {
        super(message);
    }
}
