/*
 * A single callback through which calls deliver an NXToyResult; the callers in this code treat an
 * errorCode of 0 as success.
 */
package kr.co.callalin.toy.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Receives the result of an SDK call that the host made.
 */
public interface NPListener {

    void onResult(NXToyResult result);
}
