/*
 * Builds the migration POST that trades a migration code for an account; its NXToyMigrationResult
 * carries npsn, npToken and memType.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyMigrationResult;

/**
 * Restores the account that a migration code was made for onto this device; the server answers
 * with that account's npsn, token and login type.
 */
public class NXToyMigrationRequest extends NXToyBoltRequest {

    public NXToyMigrationRequest(String migrationCode) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/migration.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        // The code goes under mgToken, the same key that NXToyValidateMGTokenRequest uses, so one
        // code string serves both calls; nothing here checks the code before sending it.
        body.put("mgToken", migrationCode);
        setMessageBody(body);
        setResultClass(NXToyMigrationResult.class);
    }
}
