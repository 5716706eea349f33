/*
 * Funds-settlement policy over the second policy API: each call posts its own request through the
 * NXToyRequestPostman singleton.
 */
package kr.co.callalin.npaccount.policy.impl;

import android.app.Activity;
import android.content.Context;

import com.callalin.core.requestpostman.NXToyRequestPostman;

import kr.co.callalin.npaccount.auth.request.NXToyGetFundsSettlementPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyPutFundsSettlementPolicyRequest;
import kr.co.callalin.npaccount.policy.interfaces.NXPFundsSettlementPolicy;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The second policy API's own funds-settlement calls.
 */
public class NXPFundsSettlementPolicyImplV2 implements NXPFundsSettlementPolicy {

    @Override
    public void getPolicy(Activity activity, NPListener listener) {
        // listener::onResult is the callback, so the listener receives the parsed result as the
        // postman hands it over, with no step in between.
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetFundsSettlementPolicyRequest(), listener::onResult);
    }

    @Override
    public void putPolicy(Context context, String value, NPListener listener) {
        // value goes to the server as passed in, and the answer arrives as an
        // NXToyFundsSettlementPolicyResult.
        NXToyRequestPostman.getInstance().postRequest(new NXToyPutFundsSettlementPolicyRequest(value), listener::onResult);
    }
}
