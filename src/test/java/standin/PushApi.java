/*
 * Registers the push server's v2 calls and the toy server's v1 push calls. The v2 calls carry npsn
 * in their JSON body rather than a header, so they use this class's own account(), which hands off
 * to PolicyApi.account and keeps the same refuse flags. Policies live as one map under
 * "push.policies" in the account's data: set creates it and merges into it, while get lists it or
 * refuses until it exists. The v1 calls go through bolt and find the account by the npsn header.
 */
package standin;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The push server's second version (token, click and receipt reports, policies) and the toy
 * server's first-version push calls. An account's push policies (kind to on/off) stay unknown,
 * error 30000, until first set.
 */
class PushApi {
    static final int NOT_REGISTERED_NPSN = 30000;

    static void register(StandInServer server) {
        server.push("/push/v2/token", call -> {
            // Overwritten on each call, so only the latest token is kept.
            account(server, call).data.put("push.token", call.body.get("deviceToken"));
            return null;
        });
        // Click and receipt reports answer 200 with an empty body; they show up only in
        // server.calls.
        server.push("/push/v2/click", call -> null);
        server.push("/push/v2/ack", call -> null);
        server.push("/push/v2/policy", call -> policies(account(server, call)));
        server.push("/push/v2/policy/set", call -> {
            Accounts.Account account = account(server, call);
            @SuppressWarnings("unchecked")
            Map<String, Object> kept = (Map<String, Object>) account.data.computeIfAbsent("push.policies", key -> new LinkedHashMap<String, Object>());
            kept.putAll((Map<String, Object>) call.body.get("policies"));
            // Game kinds merge into the same map after the general ones, so a kind named in both
            // takes gamePolicies' value.
            kept.putAll((Map<String, Object>) call.body.get("gamePolicies"));
            return policies(account);
        });
        server.bolt("/sdk/registerPushToken.nx", NXToyCryptoType.COMMON, true, call -> {
            PolicyApi.account(server, call).data.put("push.v1.token", call.body.get("deviceToken"));
            return null;
        });
        server.bolt("/sdk/setPushAgree.nx", NXToyCryptoType.COMMON, true, call -> {
            PolicyApi.account(server, call).data.put("push.v1.agree", ((Number) call.body.get("pushAgree")).intValue());
            return null;
        });
    }

    /**
     * A body without npsn looks up account 0.
     */
    private static Accounts.Account account(StandInServer server, StandInServer.Call call) throws StandInServer.ApiError {
        Object npsn = call.body.get("npsn");
        return PolicyApi.account(server, npsn == null ? 0 : ((Number) npsn).longValue(), call.path);
    }

    private static Map<String, Object> policies(Accounts.Account account) throws StandInServer.ApiError {
        @SuppressWarnings("unchecked")
        Map<String, Object> kept = (Map<String, Object>) account.data.get("push.policies");
        if (kept == null) {
            throw new StandInServer.ApiError(400, NOT_REGISTERED_NPSN, "Not registered Npsn");
        }
        List<Object> list = new ArrayList<>();
        // One entry per kind, in the order each kind was first set, named "push " plus the kind.
        kept.forEach((kind, enable) -> list.add(PolicyApi.map("kind", kind, "name", "push " + kind, "enable", enable)));
        // The answer takes the shape {"push": {"policies": [...]}}.
        return PolicyApi.map("push", PolicyApi.map("policies", list));
    }
}
