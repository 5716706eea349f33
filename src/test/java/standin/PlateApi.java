/*
 * Registers the migration and game-info endpoints. createMGToken makes a 16-character code tied to
 * the caller's npsn. validateMGToken only checks that the code exists, while migration consumes
 * it, replaces the account's token and, for a guest, moves the account to the caller's uuid. Codes
 * live in a map made per registration, so each server starts with none. getGameInfo answers the
 * service's "gameInfo" as it stands or refuses with NO_GAME_INFO.
 */
package standin;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyLoginType;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bolt API's migration (data backup code, its check and the restore) and game info endpoints.
 */
class PlateApi {
    /** Codes of the stand-in's own refusals. */
    static final int INVALID_MG_TOKEN = 5201;
    static final int NO_GAME_INFO = 5202;

    /**
     * Each of the 16 code characters is drawn from these 36 uppercase letters and digits.
     */
    private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    static void register(StandInServer server) {
        // Each code restores the account it was made for, once.
        Map<String, Long> codes = new ConcurrentHashMap<>();

        server.bolt("/sdk/createMGToken.nx", NXToyCryptoType.COMMON, true, call -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            // The code maps to the npsn from the header, which bolt has already matched against
            // the caller's token.
            codes.put(code.toString(), call.npsn);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("mgToken", code.toString());
            return result;
        });
        server.bolt("/sdk/validateMGToken.nx", NXToyCryptoType.COMMON, false, call -> {
            // String.valueOf turns a missing mgToken into "null", which no created code can equal,
            // since codes hold only uppercase letters and digits.
            if (!codes.containsKey(String.valueOf(call.body.get("mgToken")))) {
                throw new StandInServer.ApiError(400, INVALID_MG_TOKEN, "The migration code is not valid.");
            }
            // A null answer leaves a null "result" in the bolt envelope, and Gson by default
            // leaves null fields out.
            return null;
        });
        // The account moves to the calling device: a guest account is that device's guest from now on.
        server.bolt("/sdk/migration.nx", NXToyCryptoType.COMMON, false, call -> {
            // remove makes each code single-use: a second migration with the same code gets
            // INVALID_MG_TOKEN.
            Long npsn = codes.remove(String.valueOf(call.body.get("mgToken")));
            if (npsn == null) {
                throw new StandInServer.ApiError(400, INVALID_MG_TOKEN, "The migration code is not valid.");
            }
            Accounts.Account account = server.accounts.get(npsn);
            if (account.memType == NXToyLoginType.LoginTypeGuest.getValue()) {
                account.uuid = call.headers.get("uuid");
            }
            // A fresh token and a cleared expired flag let the new device's next token-checked
            // call pass; the token the old device held is replaced.
            account.npToken = UUID.randomUUID().toString();
            account.expired = false;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("npsn", account.npsn);
            result.put("npToken", account.npToken);
            result.put("memType", account.memType);
            return result;
        });
        // The game info is the service's, as server.service holds it under "gameInfo".
        server.bolt("/sdk/getGameInfo.nx", NXToyCryptoType.COMMON, false, call -> {
            Object gameInfo = server.service.get("gameInfo");
            if (gameInfo == null) {
                throw new StandInServer.ApiError(400, NO_GAME_INFO, "No game information.");
            }
            // Answered as it is, in whatever shape the test put there.
            return gameInfo;
        });
    }
}
