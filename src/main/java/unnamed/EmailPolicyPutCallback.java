/*
 * Inherits all behavior from EmailPolicyPutAgreeCallback, including logging only.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;

/**
 * Logs the server's answer to the email collection agreed anew with its terms.
 */
public class EmailPolicyPutCallback extends EmailPolicyPutAgreeCallback {

    public EmailPolicyPutCallback(NXPPolicyManager manager) {
        super(manager);
    }
}
