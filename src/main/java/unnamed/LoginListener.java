/*
 * Adapts an NPListener result to the Unity bridge. Each onResult is passed unchanged to
 * UnityCallback.send, with the bridge and callback name given at construction.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Sends the result of login to Unity.
 */
public class LoginListener extends UnityCallback implements NPListener {

    public LoginListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        send(result);
    }
}
