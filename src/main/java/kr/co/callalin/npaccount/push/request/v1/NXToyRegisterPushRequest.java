/*
 * Builds the first version's token-registration POST to registerPushToken.nx, with common crypto
 * both ways and a body holding only the device token. NXPPushServiceImplV1.registerPush sends it
 * and only logs the answer.
 */
package kr.co.callalin.npaccount.push.request.v1;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the device's push token with the account on the toy server, which sends the first
 * version's pushes.
 */
public class NXToyRegisterPushRequest extends NXToyBoltRequest {

    public NXToyRegisterPushRequest(String deviceToken) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/registerPushToken.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        Map<String, Object> body = new HashMap<>();
        // The token is stored as given; a null value goes into the map unchecked.
        body.put("deviceToken", deviceToken);
        setMessageBody(body);
        setResultClass(NXToyResult.class);
    }
}
