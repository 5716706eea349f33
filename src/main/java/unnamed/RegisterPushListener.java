/*
 * Lets the push-registration listener report through UnityCallback. Every result, success or
 * error, is sent unchanged under the callback name given at construction.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.npaccount.listener.NPGCMListener;

/**
 * Sends the result of registerPush to Unity.
 */
public class RegisterPushListener extends UnityCallback implements NPGCMListener {

    public RegisterPushListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        send(result);
    }
}
