/*
 * Builds the phoneNumberPolicy call: method is passed through as the get, put or delete verb and
 * phone as the number, and the answer is an NXToyPolicyListResult.
 */
package kr.co.callalin.npaccount.auth.request;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;

/**
 * Reads (get), agrees to (put) or withdraws (delete) the collection of the phone number for ads, in
 * the second policy API.
 */
public class NXToyPhoneNumberPolicyRequest extends NXToyPolicyBoltRequest {

    public NXToyPhoneNumberPolicyRequest(String method, String phoneNumber) {
        super("/sdk/phoneNumberPolicy.nx", body("method", method, "phone", phoneNumber), NXToyPolicyListResult.class);
    }
}
