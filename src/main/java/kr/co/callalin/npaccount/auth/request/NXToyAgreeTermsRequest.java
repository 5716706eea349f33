/*
 * Sends the terms list under the key termsAgree to /sdk/agreeTerms.nx through the policy request
 * base, and reads the reply as a plain NXToyResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/**
 * Keeps the account's agreement to each term (termID, isAgree) on the server.
 */
public class NXToyAgreeTermsRequest extends NXToyPolicyBoltRequest {

    public NXToyAgreeTermsRequest(List<NXToyTerm> termsList) {
        super("/sdk/agreeTerms.nx", body("termsAgree", termsList), NXToyResult.class);
    }
}
