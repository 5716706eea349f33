package com.callalin.core.requestpostman.result;

/**
 * The outcome of one call: 0 for success or an error code with its texts, and the tag of the call.
 */
public class NXToyResult extends NXClassInfo {

    public int errorCode = 0;
    public String errorText = "";
    public String errorDetail = "";

    public int requestTag;

    public NXToyResult() {
    }

    public NXToyResult(int errorCode, String errorText, String errorDetail) {
        this.errorCode = errorCode;
        this.errorText = errorText;
        this.errorDetail = errorDetail;
    }

    public NXToyResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        this(errorCode, errorText, errorDetail);
        this.requestTag = requestTag;
    }
}
