package com.callalin.platform.store;

/**
 * Told how NexonStore.initialize ended: a null error means the store is ready.
 */
public interface NexonStore$InitializeCallback {
    void onInitialized(NexonStore$Error error);
}
