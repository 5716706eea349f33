/*
 * Builds the first version's agreement POST to setPushAgree.nx, with common crypto both ways.
 * NXPPushSettingImplV1.setPolicy derives pushAgree from the ad policy alone.
 */
package kr.co.callalin.npaccount.push.request.v1;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Says whether the account receives ad pushes (pushAgree 1) or not (2), with the device's token.
 */
public class NXToySetPushAgreeRequest extends NXToyBoltRequest {

    public NXToySetPushAgreeRequest(int pushAgree, String deviceToken) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/setPushAgree.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        Map<String, Object> body = new HashMap<>();
        // Sent as an int. The caller sends 1 for an enabled ad policy and 2 for anything else,
        // including a missing ad policy.
        body.put("pushAgree", pushAgree);
        body.put("deviceToken", deviceToken);
        setMessageBody(body);
        setResultClass(NXToyResult.class);
    }
}
