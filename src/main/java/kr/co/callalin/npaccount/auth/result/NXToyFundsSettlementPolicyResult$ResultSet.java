package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXClassInfo;

import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;

/**
 * Item and policy payload of NXToyFundsSettlementPolicyResult. It keeps a reference to its owning
 * result.
 */
public class NXToyFundsSettlementPolicyResult$ResultSet extends NXClassInfo {

        final transient NXToyFundsSettlementPolicyResult owner;

        public String itemName;
        public String itemPrice;
        public String productId;
        public int isSubscription;
        public NXPPolicy policy;

        public NXToyFundsSettlementPolicyResult$ResultSet(NXToyFundsSettlementPolicyResult self) {
            this.owner = self;
        }
    }
