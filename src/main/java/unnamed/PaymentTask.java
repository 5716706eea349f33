/*
 * Runs one store purchase as a single background job. It checks the preconditions, then calls the
 * vendor and the stamp server in a fixed order and records a new Transaction state after each
 * step. It waits at a break point after each step, stopping at the first error, and posts the
 * transaction to the listener on the main thread. The shared static complete() runs the verify,
 * consume and finish steps, so other code can finish a vendor purchase it already holds.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.BreakPoint;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.billing.Logger;
import com.callalin.platform.store.billing.Transaction;
import com.callalin.platform.store.billing.vendor.VendorHolder;
import com.callalin.platform.store.billing.vendor.interfaces.ProductInterface;
import com.callalin.platform.store.billing.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.billing.vendor.interfaces.VendorInterface;
import com.callalin.platform.store.internal.StampRequest;
import com.callalin.platform.store.internal.StampResult;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.internal.VendorResult;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One purchase, run on NexonStore's executor: the vendor checks the product, the stamp server
 * issues a stamp whose payload goes with the vendor's purchase, the server verifies the purchase
 * data, the vendor consumes the item and the server finishes the stamp. Each step records its
 * state and passes a break point; a failure records Failed and its error. The listener gets the
 * transaction on the main thread.
 */
public class PaymentTask {
    private static final String TAG = PaymentTask.class.getName();

    /**
     * The one record of this purchase. Each step writes its results and state into it, and the
     * listener receives this same object, whether the purchase succeeded or failed.
     */
    private final Transaction transaction;
    /**
     * The constructor does not set this. Whatever value it holds when the purchase step runs is
     * what the vendor's purchase call receives.
     */
    private Activity activity;

    public PaymentTask(Transaction transaction) {
        this.transaction = transaction;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once. The whole purchase runs on the store's executor, and any error returned by
     * purchase() sets the state to Failed and overwrites the last state that was recorded.
     */
    public void execute(final PaymentListener listener) {
        NexonStore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Error error = purchase();
                if (error != null) {
                    transaction.setError(error).setState(Transaction.State.Failed);
                }
                Logger.d(TAG, "payment ended: " + transaction);
                // Posts the callback to the main looper, so the listener always runs on the main
                // thread, even though the purchase itself ran on the executor thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(transaction);
                    }
                });
            }
        });
    }

    /**
     * Returns null only when every step reached Finished. Otherwise it returns the first error, so
     * the state left on the transaction shows the last step that succeeded. The three precondition
     * checks run before any vendor or server call.
     */
    private Error purchase() {
        if (!NexonStore.isInitialized()) {
            return Error.fromErrorCode(Constants.ErrorCode.StoreInitializeFailError);
        }
        if (Utility.isNullOrEmpty(transaction.getUserId())) {
            return Error.fromErrorCode(Constants.ErrorCode.StoreUserSettingError);
        }
        if (Utility.isNullOrEmpty(transaction.getProductId())) {
            return Error.fromErrorCode(Constants.ErrorCode.BillingParameterInvalidError);
        }
        VendorInterface vendor = VendorHolder.getInstance().getVendorInterface();

        // await() waits for the vendor's answer before error and result are read, so this method
        // has to stay off the main thread.
        VendorResult<List<ProductInterface>> products = new VendorResult<>();
        vendor.requestProductDetails(Collections.singletonList(transaction.getProductId()), products);
        if (products.await().error != null) {
            return products.error;
        }
        // Asking for one id and getting an empty list means the vendor does not know the product.
        // When the list is not empty, only its first entry is kept.
        if (products.result.isEmpty()) {
            return Error.fromErrorCode(Constants.ErrorCode.BillingVendorFailedValidateProductError);
        }
        transaction.setProduct(products.result.get(0)).setState(Transaction.State.VendorChecked);
        Error error = checkContinue(transaction);
        if (error != null) {
            return error;
        }

        // LinkedHashMap sends the body fields in the order they are put here: user_id, product_id,
        // meta, service_payload, stamp_parameters.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("user_id", transaction.getUserId());
        body.put("product_id", transaction.getProductId());
        body.put("meta", transaction.getMeta().toString());
        body.put("service_payload", transaction.getServicePayloadString());
        body.put("stamp_parameters", transaction.getStampParameters().toString());
        StampResult issued = new StampRequest("/stamp/issue", body).post();
        if ((error = StampRequest.errorOf(issued)) != null) {
            return error;
        }
        // The stamp id and token saved here are what stampOf() later sends to the verify and
        // finish requests.
        transaction.setStampId(issued.stampId).setStampToken(issued.stampToken).setPayload(issued.payload)
                .setState(Transaction.State.Issued);
        if ((error = checkContinue(transaction)) != null) {
            return error;
        }

        VendorResult<PurchaseInterface> purchase = new VendorResult<>();
        vendor.purchase(activity, transaction.getProductId(), transaction.getPayload(), purchase);
        if (purchase.await().error != null) {
            return purchase.error;
        }
        // The vendor's original JSON becomes the purchase_data that complete() sends to the verify
        // request.
        transaction.setPurchaseData(purchase.result.getOriginalJson()).setState(Transaction.State.VendorPurchased);
        if ((error = checkContinue(transaction)) != null) {
            return error;
        }
        return complete(transaction, purchase.result, vendor);
    }

    /**
     * From a vendor purchase to the end: the server verifies it, the vendor consumes it and the
     * server finishes the stamp. RestoreTask ends the purchases it takes up this way too.
     */
    static Error complete(Transaction transaction, PurchaseInterface purchase, VendorInterface vendor) {
        // The verify body is stamp_id, stamp_token, then purchase_data.
        Map<String, Object> body = stampOf(transaction);
        body.put("purchase_data", transaction.getPurchaseData());
        Error error = StampRequest.errorOf(new StampRequest("/stamp/verify", body).post());
        if (error != null) {
            return error;
        }
        // Purchased is set only after the server has verified the purchase. A failed verify
        // returns before consume, so the vendor purchase stays unconsumed.
        transaction.setState(Transaction.State.Purchased);
        if ((error = checkContinue(transaction)) != null) {
            return error;
        }

        VendorResult<Void> consumed = new VendorResult<>();
        vendor.consume(purchase, consumed);
        if (consumed.await().error != null) {
            return consumed.error;
        }
        transaction.setState(Transaction.State.Consumed);
        if ((error = checkContinue(transaction)) != null) {
            return error;
        }

        // The finish request carries only the stamp id and token.
        if ((error = StampRequest.errorOf(new StampRequest("/stamp/finish", stampOf(transaction)).post())) != null) {
            return error;
        }
        transaction.setState(Transaction.State.Finished);
        return null;
    }

    /**
     * Builds a new map on every call, so the purchase_data that verify adds never reaches the
     * finish body.
     */
    private static Map<String, Object> stampOf(Transaction transaction) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("stamp_id", transaction.getStampId());
        body.put("stamp_token", transaction.getStampToken());
        return body;
    }

    /** Waits at a break point after a step; the break point checks only while debugging. */
    private static Error checkContinue(Transaction transaction) {
        VendorResult<Void> answer = new VendorResult<>();
        // The second argument is true when debugging is off. An error in the answer stops the
        // purchase at the current step, and execute() then marks the transaction Failed.
        BreakPoint.checkContinue(transaction.getState() + ": " + transaction, !NexonStore.isDebugEnabled(), answer);
        return answer.await().error;
    }
}
