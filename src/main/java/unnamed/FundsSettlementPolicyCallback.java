/*
 * Handles the policy check that comes before funds settlement by delegating each result to a new
 * PolicyResultListener. That listener is built from the activity's NPAccount instance, the item
 * name and price, and the funds-settlement listener.
 */
package unnamed;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reads the funds-settlement policy as NPAccount's settlement flow does: a policy that asks for
 * the age group or confirms the item opens its screen (whose answer comes back through
 * NPAccount.onActivityResult); any other outcome goes to the funds-settlement listener.
 */
public class FundsSettlementPolicyCallback implements NPListener {
    final NXPPolicyManager manager;
    final String itemName;
    final String itemPrice;
    final String productId;
    final NPListener listener;
    final Activity activity;
    final NPListener fundsSettlementListener;

    public FundsSettlementPolicyCallback(NXPPolicyManager manager, String itemName, String itemPrice, String productId, NPListener listener, Activity activity, NPListener fundsSettlementListener) {
        this.manager = manager;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.productId = productId;
        this.listener = listener;
        this.activity = activity;
        this.fundsSettlementListener = fundsSettlementListener;
    }

    @Override
    public void onResult(NXToyResult result) {
        // NPAccount.getInstance is resolved from the activity each time a result arrives. Because
        // a fresh PolicyResultListener is made per result, no state carries over from one call to
        // the next.
        new PolicyResultListener(NPAccount.getInstance(activity), activity, itemName, itemPrice, fundsSettlementListener).onResult(result);
    }
}
