/*
 * Registers sign-in, token renewal, enter and serial-number endpoints, all backed by
 * server.accounts. signIn passes the body to Accounts and answers the npsn and token that later
 * calls send back. enterToy and getNexonSN need that token, which bolt checks before their lambdas
 * run, and they find the account by the npsn header. Serial numbers come from one counter shared
 * by every server in the JVM.
 */
package standin;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The bolt account API's sign-in, token, enter and serial-number endpoints.
 */
class BoltApi {

    /**
     * Static, so numbers keep rising across servers and tests in the same JVM: the first account
     * asked gets 700000001, the next 700000002.
     */
    private static final AtomicLong nextNexonSN = new AtomicLong(700000001L);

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
    
        // The service's own settings, banners and plates are what server.service holds; the
        // country and agreed terms are the account's.
        server.bolt("/sdk/enterToy.nx", NXToyCryptoType.COMMON, true, call -> {
            Accounts.Account account = accounts.get(call.npsn);
            // Copies the service settings, so the puts below never change server.service.
            Map<String, Object> result = new LinkedHashMap<>(server.service);
            // putIfAbsent lets a "country" in the service settings win; otherwise the account's
            // own country is used, and failing that the acceptcountry header.
            result.putIfAbsent("country", account.data.getOrDefault("country", call.headers.get("acceptcountry")));
            result.put("termsAgree", account.data.getOrDefault("terms", new ArrayList<>()));
            return result;
        });
        server.bolt("/sdk/getNexonSN.nx", NXToyCryptoType.COMMON, true, call -> {
            Accounts.Account account = accounts.get(call.npsn);
            // computeIfAbsent hands out a number only on an account's first request and keeps it
            // in the account's data, so repeated calls answer the same value.
            long nexonSN = (Long) account.data.computeIfAbsent("nexonSN", key -> nextNexonSN.getAndIncrement());
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("nexonSN", nexonSN);
            result.put("nexonSNString", String.valueOf(nexonSN));
            result.put("memSNUuid", account.uuid);
            return result;
        });
    }
}
