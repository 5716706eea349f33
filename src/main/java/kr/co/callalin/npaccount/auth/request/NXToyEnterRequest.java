/*
 * Builds a POST to /sdk/enterToy.nx with an empty body and common encryption both ways. It leaves
 * the whole answer to NXToyEnterResult, which the server fills from the session alone.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyEnterResult;

/**
 * Enters the service with the signed-in session: the server answers with the service's settings,
 * banners, plates, maintenance and the terms the account agreed to.
 */
public class NXToyEnterRequest extends NXToyBoltRequest {

    public NXToyEnterRequest() {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/enterToy.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        // An empty map, not none, so the body goes through the same encryption path as the other
        // requests.
        setMessageBody(new HashMap<String, Object>());
        setResultClass(NXToyEnterResult.class);
    }
}
