/*
 * Builds and sends one stamp call. The constructor aims the request at the store's server domain
 * plus the given path and sets POST. It puts the store ticket in a header, adds the store's client
 * id, market type, user type and SDK version to the body, and names StampResult as the type to
 * parse into. post() first makes sure the shared postman was initialized with the store's current
 * application context, then sends the request and waits for the answer. errorOf turns the parsed
 * result into an Error or null.
 */
package com.callalin.platform.store.internal;

import android.content.Context;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.Error;

import java.util.HashMap;
import java.util.Map;

/**
 * A call to the stamp server at NexonStore's server domain, with the store's ticket, client id,
 * market type and user type. post() blocks: call it off the main thread.
 */
public class StampRequest extends NXToyStoreRequest {
    /**
     * The context the shared postman was last initialized with; read and written only under the
     * class lock in post().
     */
    private static Context postmanContext;

    public StampRequest(String path, Map<String, Object> body) {
        setHttpURLWithoutPath(NexonStore.getServerDomain());
        addPathToHttpURL(path);
        setMethod(NXToyRequestMethod.POST);
        Map<String, String> headers = new HashMap<>();
        headers.put(X_TOY_TICKET_HEADER_FIELD_NAME, NexonStore.getTicket());
        putMessageHeader(headers);
        // These puts go into the caller's own map, so it must be mutable, and any value the caller
        // already put under these keys is replaced.
        body.put("client_id", NexonStore.getClientId());
        body.put("market_type", NexonStore.getMarketType());
        body.put("user_type", NexonStore.USER_TYPE);
        body.put("sdk_version", NexonStore.getSdkVersion());
        setMessageBody(body);
        setResultClass(StampResult.class);
    }

    public StampResult post() {
        NXToyRequestPostman postman = NXToyRequestPostman.getInstance();
        // The postman needs a request queue of the store's context before its first call.
        synchronized (StampRequest.class) {
            Context context = NexonStore.getApplicationContext();
            // Compared by reference: a new application context object triggers a fresh initialize,
            // and the same one skips it, so initialize runs once per context rather than once per
            // request.
            if (postmanContext != context) {
                postman.initialize(context);
                postmanContext = context;
            }
        }
        // The cast relies on the constructor's setResultClass(StampResult.class).
        return (StampResult) postman.postSyncRequest(this);
    }

    /** Null for a success, else the code and texts the server or the postman gave. */
    public static Error errorOf(StampResult result) {
        // Only the code decides: any nonzero code is a failure, and 0 is a success even when error
        // text is set.
        return result.errorCode == 0 ? null : new Error(result.errorCode, result.errorText, result.errorDetail);
    }
}
