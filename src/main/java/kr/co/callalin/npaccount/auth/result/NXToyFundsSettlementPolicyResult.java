package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The funds-settlement policy of a purchase and the item it is asked for.
 */
public class NXToyFundsSettlementPolicyResult extends NXToyResult {

    public NXToyFundsSettlementPolicyResult$ResultSet result = new NXToyFundsSettlementPolicyResult$ResultSet(this);
}
