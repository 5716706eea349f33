/*
 * Builds a POST to /sdk/createMGToken.nx with common encryption both ways and an empty body. The
 * reply parses into NXToyCreateMGTokenResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.toy.api.result.NXToyCreateMGTokenResult;

/**
 * Asks the server for a migration (data backup) code of the logged-in account, which another
 * device can restore the account with.
 */
public class NXToyCreateMGTokenRequest extends NXToyBoltRequest {

    public NXToyCreateMGTokenRequest() {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/createMGToken.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        // The map is empty but still set, so the request has a body to encrypt like the others.
        setMessageBody(new HashMap<String, Object>());
        setResultClass(NXToyCreateMGTokenResult.class);
    }
}
