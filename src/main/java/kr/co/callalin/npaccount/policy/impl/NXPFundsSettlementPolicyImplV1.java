/*
 * Funds-settlement policy over the first policy API: both calls delegate to the NXPPolicyManager
 * singleton and pass the listener through.
 */
package kr.co.callalin.npaccount.policy.impl;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.policy.interfaces.NXPFundsSettlementPolicy;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The first policy API lists the funds-settlement policy among the "purchase" policies and takes
 * the account's answer through validatePolicy.
 */
public class NXPFundsSettlementPolicyImplV1 implements NXPFundsSettlementPolicy {

    @Override
    public void getPolicy(Activity activity, NPListener listener) {
        // Fetches every purchase-type policy for the activity; the funds-settlement policy is
        // among them, so the listener receives the whole list.
        NXPPolicyManager.getInstance().getPolicyListV1(activity, NXPPolicyManager.TYPE_POLICY_PURCHASE, listener);
    }

    @Override
    public void putPolicy(Context context, String value, NPListener listener) {
        // The answer travels as a put method plus the value, and validatePolicy adds the
        // funds-settlement policy code to the body.
        Map<String, Object> param = new HashMap<>();
        param.put(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD, NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_PUT);
        param.put("value", value);
        NXPPolicyManager.getInstance().validatePolicy(NXPPolicyManager.CODE_POLICY_JAPAN_SETTLEMENT_FOUND_YEARS, param, listener);
    }
}
