/*
 * Data shape of a funds-settlement answer: the purchase item's name, price, product id and
 * subscription flag, with the NXPPolicy that applies, inside a ResultSet tied to its owner.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.requestpostman.result.NXClassInfo;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;

/**
 * The funds-settlement policy of a purchase and the item it is asked for.
 */
public class NXToyFundsSettlementPolicyResult extends NXToyResult {

    /**
     * Item and policy payload of NXToyFundsSettlementPolicyResult. It keeps a reference to its owning
     * result.
     */
    public static class ResultSet extends NXClassInfo {

        /**
         * Transient, so the back reference is left out when the result is serialized.
         */
        final transient NXToyFundsSettlementPolicyResult owner;

        public String itemName;
        public String itemPrice;
        public String productId;
        public int isSubscription;
        public NXPPolicy policy;

        public ResultSet(NXToyFundsSettlementPolicyResult self) {
            this.owner = self;
        }
        }

    /**
     * Passes this, because ResultSet has no no-argument constructor.
     */
    public ResultSet result = new ResultSet(this);
}
