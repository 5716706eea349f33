/*
 * Builds the isRegisteredNPAA POST, ciphered COMMON both ways, and has NXToyIsRegisteredNPAAResult
 * read the answer as a registered flag.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyIsRegisteredNPAAResult;

/**
 * Asks whether an email account of the address exists.
 */
public class NXToyIsRegisteredNPAARequest extends NXToyBoltRequest {

    /**
     * Does not extend the policy base but repeats its setup by hand; the address is the only body
     * key, emailId, and it is sent exactly as passed in.
     */
    public NXToyIsRegisteredNPAARequest(String emailId) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/isRegisteredNPAA.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        body.put("emailId", emailId);
        setMessageBody(body);
        setResultClass(NXToyIsRegisteredNPAAResult.class);
    }
}
