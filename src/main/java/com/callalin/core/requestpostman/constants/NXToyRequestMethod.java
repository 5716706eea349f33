/*
 * Names the HTTP methods a request can use, each with the int that Volley's Request.Method uses:
 * GET is 0 and DELETE is 3.
 */
package com.callalin.core.requestpostman.constants;

/**
 * HTTP methods, valued as Volley's Request.Method codes.
 */
public enum NXToyRequestMethod {
    GET(0),
    POST(1),
    PUT(2),
    DELETE(3);

    private final int value;

    NXToyRequestMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
