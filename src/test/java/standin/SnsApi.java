/*
 * Registers the email account endpoints, the SNS links and two Graph API paths. Email accounts are
 * found in Accounts by the EMAIL login type and the emailId: signUpNPAA creates one, getNPSN
 * checks its password, and reset requests are counted in its data. SNS links are plain keys in the
 * account's data. The Graph paths are plain-JSON push contexts keyed by the access_token query;
 * friends come two per page, and the after cursor is a list index.
 */
package standin;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bolt API's email account endpoints and SNS links, and the part of Facebook's Graph API that
 * NPFacebook asks: "me" and "me/friends", two friends a page, from server.facebookUsers.
 */
class SnsApi {
    static final int ALREADY_REGISTERED = 5103;
    static final int NOT_LINKED = 5104;
    /**
     * The memType value that find and create use for email logins.
     */
    private static final int EMAIL = NXToyLoginType.LoginTypeEmail.getValue();

    static void register(StandInServer server) {
        Accounts accounts = server.accounts;
        server.bolt("/sdk/isRegisteredNPAA.nx", NXToyCryptoType.COMMON, false, call ->
                Map.of("registered", accounts.find(EMAIL, (String) call.body.get("emailId")) != null));
        server.bolt("/sdk/signUpNPAA.nx", NXToyCryptoType.COMMON, false, call -> {
            String emailId = (String) call.body.get("emailId");
            // A duplicate emailId is refused with ALREADY_REGISTERED; a new account is tied to the
            // caller's uuid header.
            if (accounts.find(EMAIL, emailId) != null) {
                throw new StandInServer.ApiError(400, ALREADY_REGISTERED, "already registered");
            }
            accounts.create(EMAIL, emailId, (String) call.body.get("passwd"), call.headers.get("uuid"));
            return Map.of();
        });
        server.bolt("/sdk/getNPSN.nx", NXToyCryptoType.COMMON, false, call -> {
            // Looks up any login type by memType and userID: an unknown pair gets NPSN_NOT_FOUND,
            // and a mismatched password gets WRONG_PASSWORD.
            Accounts.Account account = accounts.find(((Number) call.body.get("memType")).intValue(), (String) call.body.get("userID"));
            if (account == null) {
                throw new StandInServer.ApiError(400, NXToyErrorCode.NPSN_NOT_FOUND.getCode(), "npsn not found");
            } else if (!account.password.equals(call.body.get("passwd"))) {
                throw new StandInServer.ApiError(400, Accounts.WRONG_PASSWORD, "wrong password");
            }
            return Map.of("npsn", account.npsn);
        });
        // The mail itself is not sent; the account counts the requests.
        server.bolt("/sdk/requestResetPasswordNPAA.nx", NXToyCryptoType.COMMON, false, call -> {
            Accounts.Account account = accounts.find(EMAIL, (String) call.body.get("emailId"));
            if (account == null) {
                throw new StandInServer.ApiError(400, Accounts.NOT_REGISTERED, "not registered");
            }
            // merge starts the count at 1 and adds 1 on each later request.
            account.data.merge("resetMails", 1, (a, b) -> (Integer) a + (Integer) b);
            return Map.of();
        });
        server.bolt("/sdk/getEmailUserInfo.nx", NXToyCryptoType.COMMON, true, call -> {
            // Checks the token sent in the body, apart from the npparams token that bolt already
            // checked.
            Accounts.Account account = accounts.checkToken(call.npsn, (String) call.body.get("npToken"));
            return Map.of("npsn", account.npsn, "emailId", account.userID);
        });
        // The account keeps each linked SNS as "sns<type>" with the SNS account's id.
        server.bolt("/sdk/connectSNS.nx", NXToyCryptoType.COMMON, true, call -> {
            // The key joins "sns" and the memType, so memType 3 is kept as "sns3"; linking the
            // same type again overwrites the id.
            accounts.get(call.npsn).data.put("sns" + ((Number) call.body.get("memType")).intValue(), call.body.get("snsID"));
            return Map.of();
        });
        server.bolt("/sdk/disconnectSNS.nx", NXToyCryptoType.COMMON, true, call -> {
            // remove gives null when that type was never linked, which answers NOT_LINKED.
            if (accounts.get(call.npsn).data.remove("sns" + ((Number) call.body.get("memType")).intValue()) == null) {
                throw new StandInServer.ApiError(400, NOT_LINKED, "not linked");
            }
            return Map.of();
        });

        // HttpServer picks the longest matching context prefix, so /me/friends reaches its own
        // handler rather than this one.
        server.push("/me", call -> facebookUser(server, call));
        server.push("/me/friends", call -> {
            List<?> friends = (List<?>) facebookUser(server, call).getOrDefault("friends", new ArrayList<>());
            // after is the start index, 0 by default. With 5 friends: after=0 gives 0..2 and next
            // after=2; after=4 gives the fifth friend alone with to=5, and no "next".
            int from = Integer.parseInt(call.query.getOrDefault("after", "0"));
            int to = Math.min(from + 2, friends.size());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("data", friends.subList(from, to));
            Map<String, Object> paging = new LinkedHashMap<>();
            // The cursor is always present, even on the last page, where it equals the list size.
            paging.put("cursors", Map.of("after", String.valueOf(to)));
            if (to < friends.size()) {
                paging.put("next", server.base + "/me/friends?after=" + to);
            }
            page.put("paging", paging);
            return page;
        });
    }

    private static Map<String, Object> facebookUser(StandInServer server, StandInServer.Call call) throws StandInServer.ApiError {
        // The token comes from the query string, as the Graph API takes it, not from a header; an
        // unknown token is answered with code 190.
        Map<String, Object> user = server.facebookUsers.get(call.query.get("access_token"));
        if (user == null) {
            throw new StandInServer.ApiError(400, 190, "invalid access token");
        }
        return user;
    }
}
