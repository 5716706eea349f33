/*
 * Errors are FacebookException here, not the SDK's FacebookRequestError.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph API answer (see FacebookSdk): the JSON object, or the error.
 */
public class GraphResponse {
    private final JSONObject json;
    private final FacebookException error;

    GraphResponse(JSONObject json, FacebookException error) {
        this.json = json;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public FacebookException getError() {
        return error;
    }
}
