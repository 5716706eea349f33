/*
 * Wraps one plex log entry's parameters and builds the Volley POST that sends them as JSON to the
 * log host of the current environment. The request's listeners set the sentLog flag: true on a
 * response, false on an error. The flag can also be set from outside, so whoever holds these
 * entries can tell which were delivered.
 */
package com.callalin.core.log.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.requestpostman.request.NXToyByteArrayRequest;
import com.callalin.core.util.NXJsonUtil;

import java.util.Map;

/**
 * One plex log entry: its parameters, posted as JSON to the log server, and whether it was sent.
 */
public class NXToyLogRequest {
    public static final String LIVE_URL_WITHOUT_PATH = "https://log.example";
    public static final String TEST_URL_WITHOUT_PATH = "http://test-log.example:5050";
    /**
     * Not final, unlike the other two hosts, so the Local environment's log host can be changed at
     * run time.
     */
    public static String LOCAL_URL_WITHOUT_PATH = "http://test-log.example:5050";
    private static final String path = "/log";

    /**
     * Kept as given and read only when a request is built, so changes made to the map before then
     * are what gets sent.
     */
    private final Map<String, Object> params;
    private boolean sentLog;

    public NXToyLogRequest(Map<String, Object> params) {
        this.params = params;
    }

    public Request getByteArrayRequest() {
        String url;
        // Stage and Development both fall to the test host.
        switch (NXToyServerURL.getServerEnvironments()) {
            case Live:
                url = LIVE_URL_WITHOUT_PATH;
                break;
            case Local:
                url = LOCAL_URL_WITHOUT_PATH;
                break;
            default:
                url = TEST_URL_WITHOUT_PATH;
        }
        // Serialized once per built request; getBytes uses the platform's default charset.
        final byte[] body = NXJsonUtil.toJsonString(params).getBytes();
        // Until Volley delivers a response or an error, the flag keeps whatever value it had
        // before.
        return new NXToyByteArrayRequest(Request.Method.POST, url + path, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                sentLog = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed entry is sent again by the next flush.
                sentLog = false;
            }
        }) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
    }

    public boolean isSentLog() {
        return sentLog;
    }

    public void setSentLog(boolean sentLog) {
        this.sentLog = sentLog;
    }
}
