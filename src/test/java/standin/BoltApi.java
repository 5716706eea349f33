package standin;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bolt account API's sign-in and token endpoints.
 */
class BoltApi {

    static void register(StandInServer server) {
        Accounts accounts = server.accounts;
        server.bolt("/sdk/signIn.nx", NXToyCryptoType.COMMON, false, call -> {
            Accounts.Account account = accounts.signIn(call.body);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("npsn", account.npsn);
            result.put("npToken", account.npToken);
            result.put("type", 0);
            return result;
        });
        server.bolt("/sdk/createNPToken.nx", NXToyCryptoType.COMMON, false, call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("npToken", accounts.renew(call.npsn, call.npToken));
            return result;
        });
    }
}
