/*
 * Bridges the billing vendor's setup callback to NexonStore's initialize callback. A failure
 * clears the store's initialized flag and passes the converted error on, while a success passes
 * null. A null initialize callback only skips the report.
 */
package unnamed;

import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.billing.vendor.interfaces.VendorCallback;

/**
 * Ends NexonStore.initialize with the vendor's setup: on failure the store is not initialized and
 * the callback gets the error.
 */
public class InitCallbackAdapter implements VendorCallback<Void> {
    private final NexonStore.InitializeCallback initializeCallback;

    public InitCallbackAdapter(NexonStore.InitializeCallback initializeCallback) {
        this.initializeCallback = initializeCallback;
    }

    @Override
    public void onResult(Error error, Void result) {
        if (error != null) {
            NexonStore.setInitialized(false);
        }
        if (initializeCallback != null) {
            initializeCallback.onInitialized(error == null ? null : error.toNexonStoreError());
        }
    }
}
