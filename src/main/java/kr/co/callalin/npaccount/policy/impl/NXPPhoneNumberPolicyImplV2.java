/*
 * Sends every phone-number policy call through one private helper, which posts a single request
 * type to the shared request postman. Only the method code differs between get, put and delete.
 * Each answer goes straight to the caller's listener.
 */
package kr.co.callalin.npaccount.policy.impl;

import android.app.Activity;

import com.callalin.core.requestpostman.NXToyRequestPostman;

import kr.co.callalin.npaccount.auth.request.NXToyPhoneNumberPolicyRequest;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.policy.interfaces.NXPPhoneNumberPolicy;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The second policy API's phone-number policy; the answer holds the policy with its new status.
 */
public class NXPPhoneNumberPolicyImplV2 implements NXPPhoneNumberPolicy {

    @Override
    public void getPolicy(Activity activity, String phoneNumber, NPListener listener) {
        post(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_GET, phoneNumber, listener);
    }

    @Override
    public void putPolicy(String phoneNumber, NPListener listener) {
        post(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_PUT, phoneNumber, listener);
    }

    @Override
    public void deletePolicy(String phoneNumber, NPListener listener) {
        post(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_DELETE, phoneNumber, listener);
    }

    /**
     * The activity passed to getPolicy is never used. Because listener::onResult is bound at this
     * call, a null listener throws NullPointerException before any request is posted.
     */
    private void post(String method, String phoneNumber, NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyPhoneNumberPolicyRequest(method, phoneNumber), listener::onResult);
    }
}
