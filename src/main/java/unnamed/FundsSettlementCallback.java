/*
 * Takes whatever result the settlement request returns, success or failure, and converts it
 * through the policy manager with the item's name, price and product id. The converted result goes
 * to the listener.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports the funds-settlement outcome as an NXToyFundsSettlementPolicyResult that names the item.
 */
public class FundsSettlementCallback implements NPListener {
    final NXPPolicyManager manager;
    final NPListener listener;
    final String itemName;
    final String itemPrice;
    final String productId;

    public FundsSettlementCallback(NXPPolicyManager manager, NPListener listener, String itemName, String itemPrice, String productId) {
        this.manager = manager;
        this.listener = listener;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.productId = productId;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The conversion receives the item fields kept at construction, so one instance serves a
        // single item.
        listener.onResult(NXPPolicyManager.accessToFundsSettlementResult(manager, result, itemName, itemPrice, productId));
    }
}
