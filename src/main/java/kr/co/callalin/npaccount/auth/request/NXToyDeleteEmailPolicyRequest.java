/*
 * Sends the email id under emailId to /sdk/deleteEmailPolicy.nx and reads the policy list back as
 * NXToyPolicyListResult.
 */
package kr.co.callalin.npaccount.auth.request;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;

/**
 * Withdraws the agreement that the account's email address is collected for ads.
 */
public class NXToyDeleteEmailPolicyRequest extends NXToyPolicyBoltRequest {

    public NXToyDeleteEmailPolicyRequest(String emailId) {
        super("/sdk/deleteEmailPolicy.nx", body("emailId", emailId), NXToyPolicyListResult.class);
    }
}
