/*
 * The same adapter as LoginListener, for the notice board. Every onResult goes unchanged to
 * UnityCallback.send with the bridge and callback name given at construction.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Sends the notice board's close result to Unity.
 */
public class NoticeListener extends UnityCallback implements NPListener {

    public NoticeListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        send(result);
    }
}
