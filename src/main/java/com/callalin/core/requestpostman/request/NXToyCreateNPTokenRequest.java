/*
 * Sets up a bolt POST to the createNPToken path whose body and reply are both ciphered as COMMON.
 * The reply is parsed into NXToyCreateTokenResult.
 */
package com.callalin.core.requestpostman.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.result.NXToyCreateTokenResult;

import java.util.HashMap;

/**
 * Asks for a new NP token for the current session, whose npsn and old token go in the headers.
 */
public class NXToyCreateNPTokenRequest extends NXToyBoltRequest {

    public NXToyCreateNPTokenRequest() {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/createNPToken.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        // An empty map, so the body adds no fields of its own.
        setMessageBody(new HashMap<String, Object>());
        setResultClass(NXToyCreateTokenResult.class);
    }
}
