/*
 * Adapts the NPListener callback to UnityCallback. Every result, success or failure, goes out
 * through send.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Sends the result of enterToy to Unity.
 */
public class EnterToyListener extends UnityCallback implements NPListener {

    public EnterToyListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        send(result);
    }
}
