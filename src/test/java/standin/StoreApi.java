/*
 * Simulates the store's stamp server. register installs four handlers on a StandInServer, and they
 * share one in-memory map of stamps keyed by id, each handler locking the map. A purchase must go
 * through issue, then verify, then finish: verify ties one vendor purchase token to a stamp whose
 * payload and product match, and finish succeeds only after that. Restore returns a user's
 * unfinished stamps in issue order. Every failure is an ApiError with status 400 and one of the
 * three codes below.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The store's stamp server: it issues a stamp for each purchase, verifies the vendor's purchase
 * data against the stamp's payload, finishes the stamp, and lists a user's unfinished stamps for a
 * restore. Stamps are kept in memory; a purchase token is accepted once.
 */
class StoreApi {
    /**
     * Error codes sent with each 400 ApiError; INVALID_TRANSACTION_FLOW also covers a missing or
     * empty request field.
     */
    static final int ALREADY_CONSUMED_RECEIPT = 24702;
    static final int NOT_FOUND_STAMP_ID = 24706;
    static final int INVALID_TRANSACTION_FLOW = 29013;

    /**
     * The id, token and payload are random for each stamp, and every call after issue must send
     * the matching stamp_token as well; purchaseToken stays null until verify succeeds.
     */
    static class Stamp {
        final String id = "ST" + UUID.randomUUID().toString().replace("-", "");
        final String token = UUID.randomUUID().toString();
        final String payload = UUID.randomUUID().toString();
        String userId;
        String productId;
        String purchaseToken;
        boolean finished;
    }

    static void register(StandInServer server) {
        Map<String, Stamp> stamps = new LinkedHashMap<>();
        server.store("/stamp/issue", call -> {
            Stamp stamp = new Stamp();
            stamp.userId = field(call, "user_id");
            stamp.productId = field(call, "product_id");
            // client_id only has to be present; its value is not kept.
            field(call, "client_id");
            synchronized (stamps) {
                stamps.put(stamp.id, stamp);
            }
            return stampOf(stamp);
        });
        server.store("/stamp/verify", call -> {
            // A purchase without a purchaseToken key yields the text "null" here, through
            // String.valueOf.
            Map<String, Object> purchase = StandInServer.json(field(call, "purchase_data"));
            String purchaseToken = String.valueOf(purchase.get("purchaseToken"));
            synchronized (stamps) {
                Stamp stamp = find(stamps, call);
                // Rejects a stamp that is already verified, or a purchase whose developerPayload
                // or productId differs from what issue stored; a key that is absent from the
                // purchase also fails, since equals on the stamp's value gets null.
                if (stamp.purchaseToken != null || !stamp.payload.equals(purchase.get("developerPayload"))
                        || !stamp.productId.equals(purchase.get("productId"))) {
                    throw new StandInServer.ApiError(400, INVALID_TRANSACTION_FLOW, "purchase does not match the stamp");
                }
                // Checks every stamp, finished ones too, so a purchase token can be verified for
                // only one stamp; the current stamp cannot match itself because its token is still
                // null here.
                for (Stamp other : stamps.values()) {
                    if (purchaseToken.equals(other.purchaseToken)) {
                        throw new StandInServer.ApiError(400, ALREADY_CONSUMED_RECEIPT, "purchase already used");
                    }
                }
                stamp.purchaseToken = purchaseToken;
            }
            return null;
        });
        server.store("/stamp/finish", call -> {
            synchronized (stamps) {
                Stamp stamp = find(stamps, call);
                // finish needs a prior verify and succeeds once; a second finish gets
                // INVALID_TRANSACTION_FLOW.
                if (stamp.purchaseToken == null || stamp.finished) {
                    throw new StandInServer.ApiError(400, INVALID_TRANSACTION_FLOW, "stamp is not verified or already finished");
                }
                stamp.finished = true;
            }
            return null;
        });
        server.store("/stamp/restore", call -> {
            String userId = field(call, "user_id");
            List<Object> unfinished = new ArrayList<>();
            synchronized (stamps) {
                for (Stamp stamp : stamps.values()) {
                    // Verified but unfinished stamps come back as well; stamps are never removed
                    // from the map, so finished ones only drop out here.
                    if (stamp.userId.equals(userId) && !stamp.finished) {
                        unfinished.add(stampOf(stamp));
                    }
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("stamps", unfinished);
            return result;
        });
    }

    private static Map<String, Object> stampOf(Stamp stamp) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("stampId", stamp.id);
        result.put("stampToken", stamp.token);
        result.put("payload", stamp.payload);
        return result;
    }

    /**
     * A wrong stamp_token gives the same NOT_FOUND_STAMP_ID as an unknown id, while a missing or
     * empty stamp_id fails earlier in field with INVALID_TRANSACTION_FLOW.
     */
    private static Stamp find(Map<String, Stamp> stamps, StandInServer.Call call) throws StandInServer.ApiError {
        Stamp stamp = stamps.get(field(call, "stamp_id"));
        if (stamp == null || !stamp.token.equals(call.body.get("stamp_token"))) {
            throw new StandInServer.ApiError(400, NOT_FOUND_STAMP_ID, "no such stamp");
        }
        return stamp;
    }

    /**
     * Empty text counts as missing; any other non-null value is passed on as its toString text.
     */
    private static String field(StandInServer.Call call, String name) throws StandInServer.ApiError {
        Object value = call.body.get(name);
        if (value == null || value.toString().isEmpty()) {
            throw new StandInServer.ApiError(400, INVALID_TRANSACTION_FLOW, name + " is missing");
        }
        return value.toString();
    }
}
