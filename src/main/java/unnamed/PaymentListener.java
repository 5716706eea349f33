/*
 * Final step of a purchase. It hides the shared loading bar, then, if a callback was given, passes
 * the transaction along with its error converted to the store error type, or null when there is
 * none.
 */
package unnamed;

import com.callalin.platform.store.billing.Billing;
import com.callalin.platform.store.billing.Transaction;
import com.callalin.platform.store.internal.LoadingProgressBar;

/**
 * Ends a purchase on the main thread: hides the spinner and hands the transaction, with its error
 * if it failed, to the app's callback.
 */
public class PaymentListener {
    private final Billing.RequestPaymentCallback callback;

    public PaymentListener(Billing.RequestPaymentCallback callback) {
        this.callback = callback;
    }

    public void onComplete(Transaction transaction) {
        LoadingProgressBar.hide();
        // A null callback still hides the spinner, and the result is then dropped.
        if (callback != null) {
            callback.onResult(transaction, transaction.getError() == null ? null : transaction.getError().toNexonStoreError());
        }
    }
}
