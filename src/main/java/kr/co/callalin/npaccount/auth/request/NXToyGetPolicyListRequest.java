/*
 * Builds the getPolicyList call through the shared policy base: the SIM's mcc and mnc are the only
 * body keys, and NXToyPolicyListResult parses the answer.
 */
package kr.co.callalin.npaccount.auth.request;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;

/**
 * Every policy of the account (phone number, email, ad and night push) for the SIM's country and
 * network, from the second policy API.
 */
public class NXToyGetPolicyListRequest extends NXToyPolicyBoltRequest {

    public NXToyGetPolicyListRequest(int mcc, int mnc) {
        super("/sdk/getPolicyList.nx", body("mcc", mcc, "mnc", mnc), NXToyPolicyListResult.class);
    }
}
