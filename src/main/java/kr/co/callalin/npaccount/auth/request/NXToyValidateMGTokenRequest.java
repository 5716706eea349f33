/*
 * Builds the validateMGToken POST, ciphered COMMON both ways, with the migration code under
 * mgToken, the same way NXToyMigrationRequest sends it.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;

/**
 * Asks the server whether a migration code may be restored; error code 0 means it may.
 */
public class NXToyValidateMGTokenRequest extends NXToyBoltRequest {

    public NXToyValidateMGTokenRequest(String migrationCode) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/validateMGToken.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        body.put("mgToken", migrationCode);
        setMessageBody(body);
        // Only the base result is parsed, so the outcome is the error code alone: 0 when the code
        // may be restored, another value otherwise.
        setResultClass(NXToyResult.class);
    }
}
