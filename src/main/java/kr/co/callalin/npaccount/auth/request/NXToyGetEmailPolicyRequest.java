/*
 * Calls /sdk/getEmailPolicy.nx with an empty body and parses the reply as NXToyPolicyListResult.
 */
package kr.co.callalin.npaccount.auth.request;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;

/**
 * The account's email policy.
 */
public class NXToyGetEmailPolicyRequest extends NXToyPolicyBoltRequest {

    public NXToyGetEmailPolicyRequest() {
        super("/sdk/getEmailPolicy.nx", body(), NXToyPolicyListResult.class);
    }
}
