/*
 * Base for the policy requests: it fixes POST, COMMON ciphering and headers, so subclasses pass
 * only a path, a body map and a result class.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.Map;

/**
 * A policy or terms call of the bolt API in the signed-in session: body and answer ciphered COMMON.
 */
abstract class NXToyPolicyBoltRequest extends NXToyBoltRequest {

    NXToyPolicyBoltRequest(String path, Map<String, Object> body, Class<? extends NXToyResult> resultClass) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL(path);
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        setMessageBody(body);
        setResultClass(resultClass);
    }

    /**
     * Pairs alternating arguments, so body("mcc", 1, "mnc", 2) yields {mcc=1, mnc=2}; each key
     * must be a String, a repeated key keeps its last value, and an odd count of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> body(Object... keyValues) {
        Map<String, Object> body = new java.util.HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        return body;
    }
}
