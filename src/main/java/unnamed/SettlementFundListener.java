/*
 * Forwards every result, success or error, unchanged to the inherited send, which uses the unity
 * object and callback name handed to the parent constructor.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Sends the result of showSettlementFund to Unity.
 */
public class SettlementFundListener extends UnityCallback implements NPListener {

    public SettlementFundListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onResult(NXToyResult result) {
        send(result);
    }
}
