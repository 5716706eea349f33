/*
 * Declares the callback that a request's caller implements to receive the parsed result once the
 * request finishes.
 */
package com.callalin.core.requestpostman.interfaces;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Receives the result of an asynchronous request.
 */
public interface NXToyRequestListener {

    void onComplete(NXToyResult result);
}
