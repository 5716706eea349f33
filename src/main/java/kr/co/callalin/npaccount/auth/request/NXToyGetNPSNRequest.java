/*
 * Builds a POST to /sdk/getNPSN.nx sending the user id, password and member type under userID,
 * passwd and memType. The reply parses into NXToyNPSNResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyNPSNResult;

/**
 * Asks for the npsn of the account that the id and password sign in to.
 */
public class NXToyGetNPSNRequest extends NXToyBoltRequest {

    public NXToyGetNPSNRequest(String userId, String password, int memType) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getNPSN.nx");
        // The password travels in the body under the same common encryption as the other fields,
        // both ways.
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        body.put("userID", userId);
        body.put("passwd", password);
        body.put("memType", memType);
        setMessageBody(body);
        setResultClass(NXToyNPSNResult.class);
    }
}
