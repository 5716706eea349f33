/*
 * Builds a POST to /sdk/getEmailUserInfo.nx carrying only the NP token, under the key npToken.
 * Common encryption applies both ways, and the reply parses into NXToyEmailUserInfoResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyEmailUserInfoResult;

/**
 * Asks for the email account that the NP token belongs to.
 */
public class NXToyGetEmailUserInfoRequest extends NXToyBoltRequest {

    public NXToyGetEmailUserInfoRequest(String npToken) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getEmailUserInfo.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        // The token is sent as given; a null goes in as a null value.
        body.put("npToken", npToken);
        setMessageBody(body);
        setResultClass(NXToyEmailUserInfoResult.class);
    }
}
