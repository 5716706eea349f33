/*
 * Registers the policy and terms endpoints of both API versions. Each handler first fetches the
 * account through account(), which refuses with REFUSED when the npsn is unknown or the test
 * flagged the path. It then reads or writes plain keys in account.data and builds its answer with
 * the small builders at the bottom. Because both versions share keys such as phoneStatus, a number
 * set through phoneNumberPolicy also shows in getPolicy's answer. map builds ordered maps from
 * alternating keys and values and is shared with PushApi.
 */
package standin;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bolt API's policy and terms endpoints. Each account keeps in its data: the collected phone
 * number's status (and the number, and its consignment agreement), the email's status, its
 * funds-settlement answer and its agreed terms. A test makes a path refuse an account by putting
 * "refuse:" + path in the account's data.
 */
class PolicyApi {
    /**
     * Term IDs used in the termsList entries; TERM_TITLES gives each one its title.
     */
    static final int TERM_PHONE = 11, TERM_EMAIL = 12, TERM_AD_PUSH = 13, TERM_NIGHT_PUSH = 14, TERM_PURCHASE = 21;
    static final int REFUSED = 5199;
    /**
     * Map.of throws on a duplicate key, so the five IDs must stay distinct.
     */
    static final Map<Integer, String> TERM_TITLES = Map.of(TERM_PHONE, "Phone number", TERM_EMAIL, "E-mail address",
            TERM_AD_PUSH, "Ad push", TERM_NIGHT_PUSH, "Night push", TERM_PURCHASE, "Purchase limits");

    static void register(StandInServer server) {
        // The first API: the Korean phone-number policy under "terms", the Japanese
        // funds-settlement policy under "purchase".
        server.bolt("/sdk/getPolicy.nx", NXToyCryptoType.COMMON, true, call -> {
            Accounts.Account account = account(server, call);
            String country = call.headers.get("acceptcountry");
            List<Object> policies = new ArrayList<>();
            // Only "terms" from KR gives the phone policy; "purchase" gives the settlement policy
            // in every country, with JP choosing its code. Any other combination, such as "terms"
            // from JP, answers an empty list.
            if ("terms".equals(call.body.get("type")) && "KR".equals(country)) {
                policies.add(phonePolicyV1(account));
            } else if ("purchase".equals(call.body.get("type"))) {
                policies.add(settlementPolicy(account, "JP".equals(country)));
            }
            return map("policy", policies);
        });
        server.bolt("/sdk/validatePolicy.nx", NXToyCryptoType.COMMON, true, call -> {
            Accounts.Account account = account(server, call);
            // A missing policyCode throws on the cast, and bolt answers INVALID_ARGS.
            int code = ((Number) call.body.get("policyCode")).intValue();
            boolean put = "put".equals(call.body.get("method"));
            if (code == 2505) {
                // Consent is recorded whatever the method, even on a get.
                if (call.body.get("isTermsAgree") != null) {
                    account.data.put("phoneConsent", ((Number) call.body.get("isTermsAgree")).intValue());
                }
                String phone = (String) call.body.get("phone");
                // && binds tighter than ||, so this reads as (a put with a non-empty phone) or a
                // delete. A put without a phone records only the consent and answers without the
                // error keepPhone would raise.
                if (put && phone != null && !phone.isEmpty() || "delete".equals(call.body.get("method"))) {
                    keepPhone(account, put, phone);
                }
                return map("policy", List.of(phonePolicyV1(account)));
            }
            // Only a put of 2502 stores an answer: the value comes as a string, so "2503" is
            // parsed and stored as 2503. The reply is always built as for Japan.
            if (code == 2502 && put) {
                account.data.put("settlement", Integer.parseInt((String) call.body.get("value")));
                return map("policy", List.of(settlementPolicy(account, true)));
            }
            // Any other code, and a get of 2502, ends here.
            throw new StandInServer.ApiError(400, NXToyErrorCode.INVALID_ARGS.getCode(), "unknown policy " + code);
        });
        // The second API.
        server.bolt("/sdk/getPolicyList.nx", NXToyCryptoType.COMMON, true, call -> {
            Accounts.Account account = account(server, call);
            // Types 1 and 2 read the stored phone and email status (0 until set); the two push
            // types, 4 and 5, always answer status 0.
            return map("policyList", List.of(policyV2(1, status(account, "phoneStatus"), TERM_PHONE), policyV2(2, status(account, "emailStatus"), TERM_EMAIL),
                    policyV2(4, 0, TERM_AD_PUSH), policyV2(5, 0, TERM_NIGHT_PUSH)));
        });
        server.bolt("/sdk/phoneNumberPolicy.nx", NXToyCryptoType.COMMON, true, call -> {
            Accounts.Account account = account(server, call);
            String method = (String) call.body.get("method");
            // Any method other than "get" changes the number: "put" stores it, and anything else,
            // including a missing method, clears it.
            if (!"get".equals(method)) {
                keepPhone(account, "put".equals(method), (String) call.body.get("phone"));
            }
            return map("policyList", List.of(policyV2(1, status(account, "phoneStatus"), TERM_PHONE)));
        });
        // The status argument selects the action: 0 only reads, 1 stores a put and 2 a delete.
        server.bolt("/sdk/getEmailPolicy.nx", NXToyCryptoType.COMMON, true, call -> emailPolicy(account(server, call), 0, null));
        server.bolt("/sdk/putEmailPolicy.nx", NXToyCryptoType.COMMON, true, call -> emailPolicy(account(server, call), 1, (String) call.body.get("emailId")));
        server.bolt("/sdk/deleteEmailPolicy.nx", NXToyCryptoType.COMMON, true, call -> emailPolicy(account(server, call), 2, (String) call.body.get("emailId")));
        server.bolt("/sdk/getFundsSettlementPolicy.nx", NXToyCryptoType.COMMON, true, call -> {
            Accounts.Account account = account(server, call);
            return map("policy", List.of(settlementPolicy(account, "JP".equals(call.headers.get("acceptcountry")))));
        });
        server.bolt("/sdk/putFundsSettlementPolicy.nx", NXToyCryptoType.COMMON, true, call -> {
            Accounts.Account account = account(server, call);
            // parseInt throws on a missing or non-numeric value, and bolt turns that into
            // INVALID_ARGS.
            account.data.put("settlement", Integer.parseInt((String) call.body.get("value")));
            // The reply is fixed (type 3, status 1) whatever value was stored, and "policy" holds
            // a single map here, not a list as in the other answers.
            return map("policy", policyV2(3, 1, TERM_PURCHASE), "isSubscription", 0);
        });
        server.bolt("/sdk/agreeTerms.nx", NXToyCryptoType.COMMON, true, call -> {
            // Stored as sent; enterToy answers it back as termsAgree.
            account(server, call).data.put("terms", call.body.get("termsAgree"));
            return null;
        });
    }

    /** The caller's account, unless the test made this path refuse it. */
    static Accounts.Account account(StandInServer server, StandInServer.Call call) throws StandInServer.ApiError {
        // Uses the header npsn and the request path, so the flag for this endpoint is
        // "refuse:/sdk/getPolicy.nx".
        return account(server, call.npsn, call.path);
    }

    static Accounts.Account account(StandInServer server, long npsn, String path) throws StandInServer.ApiError {
        Accounts.Account account = server.accounts.get(npsn);
        // Only the presence of the refuse key counts; its value is never read.
        if (account == null || account.data.containsKey("refuse:" + path)) {
            throw new StandInServer.ApiError(400, REFUSED, "refused");
        }
        return account;
    }

    /**
     * Keys must be Strings and the arguments must come in pairs: map("a", 1, "b", 2) gives {a=1,
     * b=2} in that order, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * A put stores status 1 and the number; any other call stores status 2 and an empty number. A
     * put without a number is refused with FAILED_GET_PHONE_NUMBER before anything is written.
     */
    private static void keepPhone(Accounts.Account account, boolean put, String phone) throws StandInServer.ApiError {
        if (put && (phone == null || phone.isEmpty())) {
            throw new StandInServer.ApiError(400, NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "no phone number");
        }
        account.data.put("phoneStatus", put ? 1 : 2);
        account.data.put("phone", put ? phone : "");
    }

    private static int status(Accounts.Account account, String key) {
        // An absent key reads as 0; the cast holds because keepPhone and emailPolicy store
        // Integers.
        return (Integer) account.data.getOrDefault(key, 0);
    }

    /**
     * The emailId is only checked for presence and is never kept; the status answered is whatever
     * is stored afterwards.
     */
    private static Map<String, Object> emailPolicy(Accounts.Account account, int status, String emailId) throws StandInServer.ApiError {
        if (status != 0) {
            if (emailId == null || emailId.isEmpty()) {
                throw new StandInServer.ApiError(400, NXToyErrorCode.INVALID_ARGS.getCode(), "no email");
            }
            account.data.put("emailStatus", status);
        }
        return map("policyList", List.of(policyV2(2, status(account, "emailStatus"), TERM_EMAIL)));
    }

    private static Map<String, Object> policyV2(int type, int status, int termID) {
        // Each entry lists one term, titled from TERM_TITLES, and is itself titled "policy " plus
        // its type.
        return map("type", type, "title", "policy " + type, "status", status, "termsList", List.of(map("termID", termID, "title", TERM_TITLES.get(termID))));
    }

    private static Map<String, Object> phonePolicyV1(Accounts.Account account) {
        // isAgree is 1 only for phoneStatus 1, so a deleted number (2) and one never set (0) both
        // answer 0.
        return map("code", 2505, "terms", List.of(map("termID", TERM_PHONE, "title", "Phone number")), "isAgree", status(account, "phoneStatus") == 1 ? 1 : 0,
                "isTermsAgree", account.data.getOrDefault("phoneConsent", 0), "consignmentType", 1, "consignmentCode", "SMS-PARTNER");
    }

    /** 2501 outside Japan; in Japan 2502 until the account tells its age group, then that group's code. */
    private static Map<String, Object> settlementPolicy(Accounts.Account account, boolean japan) {
        int code = !japan ? 2501 : (Integer) account.data.getOrDefault("settlement", 2502);
        return map("code", code, "terms", List.of(map("termID", TERM_PURCHASE, "title", "Purchase limits")));
    }
}
