/*
 * Posts the device token with its country and locale to the token path. The base class adds the
 * account fields, and the answer is read as a plain NXToyResult.
 */
package kr.co.callalin.npaccount.push.request.v2;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the device's push token with the account, and the country and locale its pushes are
 * written for.
 */
public class NXToyTokenRequest extends NXToyPushV2Request {

    public NXToyTokenRequest(String deviceToken, String country, String locale) {
        super("/push/v2/token", body(deviceToken, country, locale), NXToyResult.class);
    }

    /**
     * Each value is stored as given; nulls are not filtered here.
     */
    private static Map<String, Object> body(String deviceToken, String country, String locale) {
        Map<String, Object> body = new HashMap<>();
        body.put("deviceToken", deviceToken);
        body.put("country", country);
        body.put("locale", locale);
        return body;
    }
}
