/*
 * Builds a POST to /sdk/getNexonSN.nx with an empty body and common encryption both ways. The
 * reply parses into NXToyNexonSNResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;

/**
 * Asks for the serial number of the signed-in account.
 */
public class NXToyGetNexonSNRequest extends NXToyBoltRequest {

    public NXToyGetNexonSNRequest() {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getNexonSN.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        // No account field is sent, so which account's serial comes back rests on the session, not
        // the body.
        setMessageBody(new HashMap<String, Object>());
        setResultClass(NXToyNexonSNResult.class);
    }
}
