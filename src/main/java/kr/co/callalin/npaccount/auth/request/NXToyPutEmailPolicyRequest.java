/*
 * Builds the putEmailPolicy call with the address as its only body key, emailId; the updated
 * policies come back in an NXToyPolicyListResult.
 */
package kr.co.callalin.npaccount.auth.request;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;

/**
 * Agrees that the account's email address is collected for ads.
 */
public class NXToyPutEmailPolicyRequest extends NXToyPolicyBoltRequest {

    public NXToyPutEmailPolicyRequest(String emailId) {
        super("/sdk/putEmailPolicy.nx", body("emailId", emailId), NXToyPolicyListResult.class);
    }
}
