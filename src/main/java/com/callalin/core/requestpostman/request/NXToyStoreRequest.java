/*
 * Builds requests for the store API. The constructor picks a base URL by server environment and
 * adds a form-encoded content-type header and the current time-zone offset. setMessageBody turns
 * the argument map into a URL-encoded form body but skips GET requests. Because the body step
 * checks the method, setMethod must be called before setMessageBody for a non-GET body to be
 * built.
 */
package com.callalin.core.requestpostman.request;

import android.support.v4.util.ArrayMap;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.util.NXDateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Store API 호출을 위한 요청 형태
 */
public class NXToyStoreRequest extends NXToyRequest {
    public static final String LIVE_URL_WITHOUT_PATH = "https://stamp.example";
    public static final String STAGE_URL_WITHOUT_PATH = "http://pre-stamp.example";
    public static final String DEVELOPMENT_URL_WITHOUT_PATH = "http://alpha-stamp.example";
    public static String LOCAL_URL_WITHOUT_PATH = "http://alpha-stamp.example";

    private static final String utf8Charset = "UTF-8";
    private static final String contentTypeHeaderKey = "Content-Type";
    private static final String formContentTypeValue = "application/x-www-form-urlencoded";
    private static final String timeZoneHeaderKey = "timeZone";
    public static final String X_TOY_TICKET_HEADER_FIELD_NAME = "X-Toy-Ticket";

    public NXToyStoreRequest() {
        // Any environment outside these four cases leaves the base URL null.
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

        Map<String, String> headers = new ArrayMap<>();
        headers.put(contentTypeHeaderKey, formContentTypeValue);
        headers.put(timeZoneHeaderKey, NXDateUtil.getCurrentTimeZoneOffset());
        ToyLog.d("Set message header : " + headers.toString());
        super.putMessageHeader(headers);
    }

    /**
     * A GET request or a null map leaves the body untouched, so it stays null unless something
     * else sets it.
     */
    protected void setMessageBody(Map<String, Object> bodyArguments) {
        if (getMethod() == NXToyRequestMethod.GET || bodyArguments == null)
            return;

        ToyLog.d("BodyArguments : " + bodyArguments.toString());
        StringBuilder builder = new StringBuilder();
        byte[] data = null;
        try {
            // Each key and value is URL-encoded as UTF-8 and followed by '&', in the map's
            // iteration order; for example, {a: "1 2"} becomes a=1+2&. Values must be Strings,
            // because the cast throws ClassCastException for anything else.
            for (Map.Entry<String, Object> entry : bodyArguments.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), utf8Charset))
                        .append('=')
                        .append(URLEncoder.encode((String) entry.getValue(), utf8Charset))
                        .append('&');
            }

            // The encoded text is all ASCII, so the default charset used by getBytes does not
            // change the bytes.
            data = builder.toString().getBytes();
        } catch (UnsupportedEncodingException e) { /* won't reach here */ }

        super.setMessageBody(data);
    }
}
