/*
 * Posts a policy change to policy/set with the two maps under "policies" and "gamePolicies". The
 * answer is read as NXToyPushPolicyResult.
 */
package kr.co.callalin.npaccount.push.request.v2;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.push.result.v2.NXToyPushPolicyResult;

/**
 * Turns the account's push policies on or off: the ad and night policies and the game's own, each
 * a key with true or false. The answer holds the policies as the server now keeps them.
 */
public class NXToySetPolicyRequest extends NXToyPushV2Request {

    public NXToySetPolicyRequest(Map settingMap, Map gamePolicyMap) {
        super("/push/v2/policy/set", body(settingMap, gamePolicyMap), NXToyPushPolicyResult.class);
    }

    /**
     * The maps go in by reference, and their raw types admit any keys and values, so the caller
     * decides their shape.
     */
    private static Map<String, Object> body(Map settingMap, Map gamePolicyMap) {
        Map<String, Object> body = new HashMap<>();
        body.put("policies", settingMap);
        body.put("gamePolicies", gamePolicyMap);
        return body;
    }
}
