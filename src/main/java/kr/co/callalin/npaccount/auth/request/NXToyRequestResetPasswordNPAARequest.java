/*
 * Builds the requestResetPasswordNPAA POST, ciphered COMMON both ways, with the address under
 * emailId.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;

/**
 * Asks the server to mail the email account a way to reset its password.
 */
public class NXToyRequestResetPasswordNPAARequest extends NXToyBoltRequest {

    public NXToyRequestResetPasswordNPAARequest(String emailId) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/requestResetPasswordNPAA.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        body.put("emailId", emailId);
        setMessageBody(body);
        // The plain NXToyResult is the result class, so no payload beyond the base result's fields
        // is parsed; success or failure shows in its error code.
        setResultClass(NXToyResult.class);
    }
}
