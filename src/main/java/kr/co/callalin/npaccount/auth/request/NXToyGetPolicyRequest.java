/*
 * Builds the getPolicy call: mcc, mnc and the policy type string form the body, and the answer
 * becomes an NXToyPolicyResult listing NXToyPolicy entries.
 */
package kr.co.callalin.npaccount.auth.request;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;

/**
 * The account's policies of a type ("terms" or "purchase") for the SIM's country and network, from
 * the first policy API.
 */
public class NXToyGetPolicyRequest extends NXToyPolicyBoltRequest {

    public NXToyGetPolicyRequest(int mcc, int mnc, String type) {
        super("/sdk/getPolicy.nx", body("mcc", mcc, "mnc", mnc, "type", type), NXToyPolicyResult.class);
    }
}
