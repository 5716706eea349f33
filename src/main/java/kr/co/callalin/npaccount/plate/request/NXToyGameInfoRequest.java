/*
 * Builds the getGameInfo POST, ciphered COMMON both ways and parsed into NXToyGameInfoResult,
 * whose title, rating, fields and company describe the game.
 */
package kr.co.callalin.npaccount.plate.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.plate.result.NXToyGameInfoResult;

/**
 * Asks for the service's game information: its rating, rated content fields and company.
 */
public class NXToyGameInfoRequest extends NXToyBoltRequest {

    public NXToyGameInfoRequest() {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getGameInfo.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        // The call takes no parameters, so an empty map is sent as the body rather than leaving
        // the body unset.
        setMessageBody(new HashMap<String, Object>());
        setResultClass(NXToyGameInfoResult.class);
    }
}
