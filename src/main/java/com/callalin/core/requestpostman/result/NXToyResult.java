/*
 * Carries the outcome of a request: an error code, short and detailed error text, and a caller-set
 * tag, defaulting to code 0 and empty strings.
 */
package com.callalin.core.requestpostman.result;

public class NXToyResult extends NXClassInfo {

    public int errorCode = 0;
    public String errorText = "";
    public String errorDetail = "";
    
    public int requestTag;

    public NXToyResult() {
    }

    public NXToyResult(int error, String errorText, String errorDetail, int requestTag) {
        this (error, errorText, errorDetail);
        this.requestTag = requestTag;
    }

    public NXToyResult(int error, String errorText, String errorDetail) {
        this.errorCode = error;
        this.errorText = errorText;
        this.errorDetail = errorDetail;
    }

    /**
     * With only one text given, errorText is copied into errorDetail, so both fields hold the same
     * message.
     */
    public NXToyResult(int error, String errorText) {
        this.errorCode = error;
        this.errorText = errorText;
        this.errorDetail = errorText;
    }
}
