/*
 * Keeps "push" as a raw Gson JsonObject, so callers read its fields themselves.
 */
package kr.co.callalin.npaccount.push.result.v2;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.google.gson.JsonObject;

/**
 * The push server's answer with the account's policies: "push" holds "policies", a list of
 * {"kind", "name", "enable"}.
 */
public class NXToyPushPolicyResult extends NXToyResult {
    public JsonObject push;
}
