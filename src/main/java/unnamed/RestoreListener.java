/*
 * Finishes a restore for the app. The loading bar is hidden whatever the outcome. A set callback
 * then gets the transactions and the error converted to the store's error type, or null when there
 * was no error.
 */
package unnamed;

import com.callalin.platform.store.billing.Billing;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.billing.Transaction;
import com.callalin.platform.store.internal.LoadingProgressBar;

import java.util.List;

/**
 * Ends a restore on the main thread: hides the spinner, if one was shown, and hands the
 * transactions or the error to the app's callback.
 */
public class RestoreListener {
    private final Billing.RestoreCallback completeCallback;

    public RestoreListener(Billing.RestoreCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    public void onComplete(List<Transaction> transactions, Error error) {
        // Hidden before the callback check, so the spinner goes away even when no callback was
        // given.
        LoadingProgressBar.hide();
        if (completeCallback != null) {
            completeCallback.onResult(transactions, error == null ? null : error.toNexonStoreError());
        }
    }
}
