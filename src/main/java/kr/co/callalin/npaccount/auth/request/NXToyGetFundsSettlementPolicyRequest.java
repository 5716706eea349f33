/*
 * Calls /sdk/getFundsSettlementPolicy.nx with an empty body and reads one policy as
 * NXToyPolicyResult, not a list.
 */
package kr.co.callalin.npaccount.auth.request;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;

/**
 * What the funds-settlement rules ask of the account before a purchase, in the second policy API.
 */
public class NXToyGetFundsSettlementPolicyRequest extends NXToyPolicyBoltRequest {

    public NXToyGetFundsSettlementPolicyRequest() {
        super("/sdk/getFundsSettlementPolicy.nx", body(), NXToyPolicyResult.class);
    }
}
