/*
 * Callback that receives push registration outcomes as a plain NXToyResult, with no payload of its
 * own.
 */
package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Receives the outcome of registering or unregistering the device for push.
 */
public interface NPGCMListener {

    void onResult(NXToyResult result);
}
