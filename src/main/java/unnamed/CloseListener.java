/*
 * Adapts NPCloseListener to the named-callback sender inherited from UnityCallback: each close
 * result goes unchanged to send.
 */
package unnamed;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;

/**
 * Sends the close result of a screen that Unity opened by name to Unity.
 */
public class CloseListener extends UnityCallback implements NPCloseListener {

    public CloseListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onClose(NXToyCloseResult result) {
        send(result);
    }
}
