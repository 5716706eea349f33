/*
 * Builds requests for the push server. The constructor chooses a base URL by server environment
 * and adds a JSON content-type header and the current time-zone offset. setMessageBody then sends
 * the argument map as a plain JSON body with no encryption.
 */
package com.callalin.core.requestpostman.request;

import android.support.v4.util.ArrayMap;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXJsonUtil;

import java.util.Map;

/**
 * Push 서버 호출을 위한 요청 형태
 */
public class NXToyPushRequest extends NXToyRequest {
    public static final String LIVE_URL_WITHOUT_PATH = "https://sdk-push.example";
    public static final String QA_URL_WITHOUT_PATH = "http://qa-sdk-push.example";
    public static final String STAGE_URL_WITHOUT_PATH = "http://203.0.113.10:8080";
    public static final String DEVELOPMENT_URL_WITHOUT_PATH = "http://203.0.113.10:8080";
    public static String LOCAL_URL_WITHOUT_PATH = "http://203.0.113.10:8080";

    private static final String contentTypeHeaderKey = "Content-Type";
    private static final String jsonContentTypeValue = "application/json";
    private static final String timeZoneHeaderKey = "timeZone";

    public NXToyPushRequest() {
        // Only these four environments are matched; any other value leaves the base URL null.
        switch (NXToyServerURL.getServerEnvironments()) {
            case Live:
                setHttpURLWithoutPath(LIVE_URL_WITHOUT_PATH);
                break;
            case Stage:
                setHttpURLWithoutPath(STAGE_URL_WITHOUT_PATH);
                break;
            case Development:
                setHttpURLWithoutPath(DEVELOPMENT_URL_WITHOUT_PATH);
                break;
            case Local:
                setHttpURLWithoutPath(LOCAL_URL_WITHOUT_PATH);
                break;
        }

        // These headers are set once at construction and merged into the base map, so later
        // putMessageHeader calls can overwrite either key.
        Map<String, String> headers = new ArrayMap<>();
        headers.put(contentTypeHeaderKey, jsonContentTypeValue);
        headers.put(timeZoneHeaderKey, NXDateUtil.getCurrentTimeZoneOffset());
        ToyLog.d("Set message header : " + headers.toString());
        super.putMessageHeader(headers);
    }

    /**
     * Unlike the Bolt body, this one is not encrypted. A null map throws when it is logged, before
     * anything is serialized.
     */
    protected void setMessageBody(Map<String, Object> bodyArguments) {
        ToyLog.d("BodyArguments : " + bodyArguments.toString());
        super.setMessageBody(new NXJsonUtil().toJsonString(bodyArguments).getBytes());
    }
}
