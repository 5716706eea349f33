/*
 * Lets a call that expects an NPGCMListener report to Unity. Every result, success or error, goes
 * unchanged to send, inherited from UnityCallback along with the Unity object and callback name.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.npaccount.listener.NPGCMListener;

/**
 * Sends the result of an NPAccount call that takes an NPGCMListener to Unity.
 */
public class GcmListener extends UnityCallback implements NPGCMListener {

    public GcmListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        send(result);
    }
}
