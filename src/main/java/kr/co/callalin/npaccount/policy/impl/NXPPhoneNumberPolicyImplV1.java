/*
 * Phone-number collection policy over the first policy API: get, put and delete differ only in the
 * method string, and all three go through validate.
 */
package kr.co.callalin.npaccount.policy.impl;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.policy.interfaces.NXPPhoneNumberPolicy;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The first policy API keeps the phone number under the Korean collection policy, through
 * validatePolicy.
 */
public class NXPPhoneNumberPolicyImplV1 implements NXPPhoneNumberPolicy {

    @Override
    public void getPolicy(Activity activity, String phoneNumber, NPListener listener) {
        validate(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_GET, phoneNumber, listener);
    }

    @Override
    public void putPolicy(String phoneNumber, NPListener listener) {
        validate(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_PUT, phoneNumber, listener);
    }

    @Override
    public void deletePolicy(String phoneNumber, NPListener listener) {
        validate(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_DELETE, phoneNumber, listener);
    }

    /**
     * Builds the parameter map with the phone and method keys; validatePolicy then adds the Korean
     * phone-collection policy code, so the server sees which action to take on which number.
     */
    private void validate(String method, String phoneNumber, NPListener listener) {
        Map<String, Object> param = new HashMap<>();
        param.put(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_PHONE, phoneNumber);
        param.put(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD, method);
        // The listener passed to get, put or delete receives the answer without this class
        // changing it.
        NXPPolicyManager.getInstance().validatePolicy(NXPPolicyManager.CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER, param, listener);
    }
}
