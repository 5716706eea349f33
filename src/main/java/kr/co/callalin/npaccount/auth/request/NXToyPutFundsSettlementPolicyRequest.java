/*
 * Builds the putFundsSettlementPolicy call: the chosen value string is the only body key, and the
 * answer is parsed into NXToyFundsSettlementPolicyResult with its item and policy.
 */
package kr.co.callalin.npaccount.auth.request;

import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;

/**
 * Keeps the account's answer to the funds-settlement rules (its age group), in the second policy
 * API.
 */
public class NXToyPutFundsSettlementPolicyRequest extends NXToyPolicyBoltRequest {

    public NXToyPutFundsSettlementPolicyRequest(String value) {
        super("/sdk/putFundsSettlementPolicy.nx", body("value", value), NXToyFundsSettlementPolicyResult.class);
    }
}
