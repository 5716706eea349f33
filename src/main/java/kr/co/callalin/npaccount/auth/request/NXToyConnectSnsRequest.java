/*
 * Builds a POST to /sdk/connectSNS.nx whose body carries the SNS login type as memType, with the
 * SNS id and token. Common encryption applies both ways, and the reply parses into a plain
 * NXToyResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;

/**
 * Links an SNS account, by its id and token, to the signed-in npsn.
 */
public class NXToyConnectSnsRequest extends NXToyBoltRequest {

    /**
     * Nothing is checked here: a null id or token goes into the HashMap body as it is.
     */
    public NXToyConnectSnsRequest(int snsType, String snsId, String snsToken) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/connectSNS.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        body.put("memType", snsType);
        body.put("snsID", snsId);
        body.put("snsToken", snsToken);
        setMessageBody(body);
        setResultClass(NXToyResult.class);
    }
}
