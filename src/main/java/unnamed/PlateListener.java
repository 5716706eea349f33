/*
 * Passes every NPListener result to the base class under the callback name it was given.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Sends what the plate reports (an item's action, the plate closing, a screen's result) to Unity.
 */
public class PlateListener extends UnityCallback implements NPListener {

    public PlateListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        // The result is passed on as it is, with no check of its error code.
        send(result);
    }
}
