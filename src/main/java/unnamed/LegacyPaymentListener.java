/*
 * Adds nothing to PaymentListener, so a deprecated request ends through the same onComplete: the
 * spinner is hidden and the transaction and its error go to the callback.
 */
package unnamed;

import com.callalin.platform.store.billing.Billing;

/**
 * The deprecated requestPayment forms end the same way as the PaymentInfo form.
 */
public class LegacyPaymentListener extends PaymentListener {
    public LegacyPaymentListener(Billing.RequestPaymentCallback callback) {
        super(callback);
    }
}
