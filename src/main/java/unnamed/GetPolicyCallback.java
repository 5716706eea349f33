/*
 * Builds an NXToyGetPushPolicyResult that carries the server's error fields. When the request
 * succeeded, it fills the policies from the response's policy array and caches them in the push
 * setting. It then reports the result to the listener if one is set; caching happens even when
 * there is no listener.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.push.NXPPushPolicy;
import kr.co.callalin.npaccount.push.NXPPushSettingImplV2;
import kr.co.callalin.npaccount.push.result.v2.NXToyPushPolicyResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Turns the push server's policy list into NXPPushPolicies (kind "1" ad, "2" night, others the
 * game's), caches it in the setting and reports it tagged GetPushPolicy.
 */
public class GetPolicyCallback implements NXToyRequestListener {
    final NXPPushSettingImplV2 setting;
    final NPListener listener;

    public GetPolicyCallback(NXPPushSettingImplV2 setting, NPListener listener) {
        this.setting = setting;
        this.listener = listener;
    }

    @Override
    public void onComplete(NXToyResult result) {
        NXToyGetPushPolicyResult policyResult = new NXToyGetPushPolicyResult(result.errorCode, result.errorText, result.errorDetail);
        policyResult.requestTag = NXToyRequestTag.GetPushPolicy.getValue();
        // Any other result type yields a null push object, so the report carries the error fields
        // without policies.
        JsonObject push = result instanceof NXToyPushPolicyResult ? ((NXToyPushPolicyResult) result).push : null;
        if (result.errorCode == 0 && push != null && push.has(NXPPushSettingImplV2.RESPONSE_POLICIES)) {
            NXPPushPolicies policies = policyResult.result;
            for (JsonElement element : push.getAsJsonArray(NXPPushSettingImplV2.RESPONSE_POLICIES)) {
                JsonObject policy = element.getAsJsonObject();
                // Each entry must hold both kind and enable. For entries kind "1" true and kind
                // "7" false, ad push is enabled and a game policy ("7", false) is appended.
                String kind = policy.get(NXPPushSettingImplV2.RESPONSE_KIND).getAsString();
                boolean enable = policy.get(NXPPushSettingImplV2.RESPONSE_ENABLE).getAsBoolean();
                if (NXPPushSettingImplV2.KEY_AD_PUSH_POLICY.equals(kind)) {
                    policies.setEnableAdPolicy(enable);
                } else if (NXPPushSettingImplV2.KEY_NIGHT_PUSH_POLICY.equals(kind)) {
                    policies.setEnableNightPolicy(enable);
                } else {
                    policies.getGamePolicyList().add(new NXPPushPolicy(kind, enable));
                }
            }
            // Only a successful response with a policy array reaches the cache; a failure leaves
            // it untouched.
            NXPPushSettingImplV2.cachePolicies(setting, policies);
        }
        if (listener != null) {
            listener.onResult(policyResult);
        }
    }
}
