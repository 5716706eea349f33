/*
 * Builds a POST to /sdk/disconnectSNS.nx whose only body field is the login type as memType.
 * Common encryption applies both ways, and the reply parses into a plain NXToyResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;

/**
 * Unlinks the SNS of the login type from the signed-in npsn.
 */
public class NXToyDisconnectSnsRequest extends NXToyBoltRequest {

    public NXToyDisconnectSnsRequest(int snsType) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/disconnectSNS.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        // Same memType key as the connect request, so both take the same login type values.
        body.put("memType", snsType);
        setMessageBody(body);
        setResultClass(NXToyResult.class);
    }
}
