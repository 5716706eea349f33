/*
 * Holds the parts of one HTTP request: a method that defaults to GET, a base URL that paths are
 * appended to, a header map that callers merge into, a body byte array and the expected result
 * class. Subclasses pick the base URL and add their headers and body through these setters.
 */
package com.callalin.core.requestpostman.request;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

public class NXToyRequest {
    private NXToyRequestMethod method;
    /**
     * Despite its name, holds the base URL plus every path appended so far, and getHttpURL returns
     * that whole string.
     */
    private String httpURLWithoutPath;
    private Map<String, String> messageHeader;
    private byte[] messageBody;
    private Class<? extends NXToyResult> resultClass;

    public NXToyRequest() {
        messageHeader = new HashMap<>();
        method = NXToyRequestMethod.GET;
    }

    public NXToyRequestMethod getMethod() {
        return method;
    }

    public void setMethod(NXToyRequestMethod method) {
        ToyLog.d("Set Request Method : " + method);
        this.method = method;
    }

    public String getHttpURL() {
        return httpURLWithoutPath;
    }

    public void setHttpURLWithoutPath(String httpURLWithoutPath) {
        this.httpURLWithoutPath = httpURLWithoutPath;
    }

    /**
     * Appends with no separator, and each call appends again; for example, base B plus "/a" and
     * then "/b" gives B/a/b.
     */
    public void addPathToHttpURL(String path) {
        httpURLWithoutPath += path;
        ToyLog.d("Request Http URL : " + this.httpURLWithoutPath);
    }

    public byte[] getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(byte[] messageBody) {
        this.messageBody = messageBody;
    }

    /**
     * Returns the live map, so any changes the caller makes affect this request.
     */
    public Map<String, String> getMessageHeader() {
        return messageHeader;
    }

    /**
     * Null or empty maps are ignored; otherwise each entry is copied into the existing map,
     * replacing values for keys already present, so headers build up across calls.
     */
    public void putMessageHeader(Map<String, String> messageHeader) {
        if (messageHeader == null || messageHeader.size() == 0)
            return;
        ToyLog.d("Message Header : " + "\n" + messageHeader.toString());
        for (String key : messageHeader.keySet()) {
            this.messageHeader.put(key, messageHeader.get(key));
        }
    }

    public Class<? extends NXToyResult> getResultClass() {
        return resultClass;
    }

    public void setResultClass(Class<? extends NXToyResult> resultClass) {
        ToyLog.d("Target result class : " + "\n" + resultClass);
        this.resultClass = resultClass;
    }
}
