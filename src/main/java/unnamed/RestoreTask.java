/*
 * Work runs in two stages: run queues restore on the store's executor, and restore fills the
 * shared transactions list while it checks the store, queries the vendor, asks the stamp server
 * and completes each match through PaymentTask.complete. The list goes to the listener on the main
 * looper only after restore returns, so the listener never sees it half filled. An early error
 * leaves the list empty and is passed alongside it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.billing.Transaction;
import com.callalin.platform.store.billing.vendor.VendorHolder;
import com.callalin.platform.store.billing.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.billing.vendor.interfaces.VendorInterface;
import com.callalin.platform.store.internal.StampRequest;
import com.callalin.platform.store.internal.StampResult;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.internal.VendorResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes up the user's purchases that the vendor charged but that never ended: each unfinished stamp
 * of the user whose payload an owned, unconsumed purchase carries is verified, consumed and
 * finished as a payment would be. Runs on NexonStore's executor; the listener gets the
 * transactions on the main thread.
 */
public class RestoreTask {

    public static void run(final String userId, final RestoreListener listener) {
        NexonStore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Filled by restore on the executor thread; the main thread reads it only after
                // the post below.
                final List<Transaction> transactions = new ArrayList<>();
                final Error error = restore(userId, transactions);
                // The listener is called exactly once, on the main thread, whether restore
                // returned an error or null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(transactions, error);
                    }
                });
            }
        });
    }

    private static Error restore(String userId, List<Transaction> transactions) {
        // The guards run in order, store first and user id second, so an uninitialized store
        // reports that error even when the id is also empty.
        if (!NexonStore.isInitialized()) {
            return Error.fromErrorCode(Constants.ErrorCode.StoreInitializeFailError);
        }
        if (Utility.isNullOrEmpty(userId)) {
            return Error.fromErrorCode(Constants.ErrorCode.StoreUserSettingError);
        }
        VendorInterface vendor = VendorHolder.getInstance().getVendorInterface();
        VendorResult<List<PurchaseInterface>> owned = new VendorResult<>();
        // queryPurchases fills owned, and await below blocks the executor thread until the vendor
        // answers; error or result is then read from it.
        vendor.queryPurchases(owned);
        if (owned.await().error != null) {
            return owned.error;
        }

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("user_id", userId);
        // The stamp server is asked for the user's unfinished stamps only after the vendor query
        // succeeded, and errorOf turns a failed reply into an Error.
        StampResult unfinished = new StampRequest("/stamp/restore", body).post();
        Error error = StampRequest.errorOf(unfinished);
        if (error != null) {
            return error;
        }
        // Each stamp is matched against every owned purchase by payload. Every matching pair
        // yields one transaction, and a stamp with no matching purchase yields none.
        for (StampResult.Stamp stamp : unfinished.stamps) {
            for (PurchaseInterface purchase : owned.result) {
                if (purchase.getDeveloperPayload().equals(stamp.payload)) {
                    // The transaction starts Initialized and is moved to VendorPurchased before
                    // completion, because the vendor has already charged it and only the remaining
                    // steps are left.
                    Transaction transaction = new Transaction(Transaction.State.Initialized)
                            .setUserId(userId)
                            .setProductId(purchase.getProductId())
                            .setStampId(stamp.stampId)
                            .setStampToken(stamp.stampToken)
                            .setPayload(stamp.payload)
                            .setPurchaseData(purchase.getOriginalJson())
                            .setState(Transaction.State.VendorPurchased);
                    // A non-null Error marks this transaction Failed but does not stop the loop;
                    // the other matches are still tried.
                    Error failed = PaymentTask.complete(transaction, purchase, vendor);
                    if (failed != null) {
                        transaction.setError(failed).setState(Transaction.State.Failed);
                    }
                    // Added whether it succeeded or failed, so the listener sees each
                    // transaction's own outcome.
                    transactions.add(transaction);
                }
            }
        }
        // Null even when some transactions failed; their errors are kept on the transactions
        // themselves.
        return null;
    }
}
