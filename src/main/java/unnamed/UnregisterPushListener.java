/*
 * Passes the push unregistration result to UnityCallback.send, so the Unity method named by
 * callbackName gets it as JSON whether it succeeded or failed.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.npaccount.listener.NPGCMListener;

/**
 * Sends the result of unregisterPush to Unity.
 */
public class UnregisterPushListener extends UnityCallback implements NPGCMListener {

    public UnregisterPushListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        send(result);
    }
}
