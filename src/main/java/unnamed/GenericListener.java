/*
 * The plain NPListener counterpart of GcmListener: every result, success or error, is passed
 * unchanged to the send inherited from UnityCallback with the given Unity object and callback
 * name.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Sends the result of any other NPAccount call to Unity.
 */
public class GenericListener extends UnityCallback implements NPListener {

    public GenericListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        send(result);
    }
}
