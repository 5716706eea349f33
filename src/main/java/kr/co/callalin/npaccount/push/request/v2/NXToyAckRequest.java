/*
 * Reports a push's arrival to the ack path with its push id and Google message id. The base class
 * adds the account fields.
 */
package kr.co.callalin.npaccount.push.request.v2;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that a push reached the device.
 */
public class NXToyAckRequest extends NXToyPushV2Request {

    public NXToyAckRequest(String pushId, String googleMessageId) {
        super("/push/v2/ack", body(pushId, googleMessageId), NXToyResult.class);
    }

    private static Map<String, Object> body(String pushId, String googleMessageId) {
        Map<String, Object> body = new HashMap<>();
        body.put("pushId", pushId);
        // The dotted key is sent exactly as written.
        body.put("google.message_id", googleMessageId);
        return body;
    }
}
