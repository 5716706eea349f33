/*
 * Sorts the fetched policy list by type into four slots and then updates in a fixed order: push
 * always, email when present, phone last. Only the phone step or the final fallback calls
 * npListener, so on success the caller hears exactly one result; the push and email updates report
 * nothing here. A failed list is passed straight through and no update is made.
 */
package unnamed;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Once the policy list arrives, brings the push, email and phone-number policies in line with the
 * terms the sign-up agreed to. The phone-number step reports to the caller; without a phone
 * policy, or when the list fails, the list's result is reported.
 */
public class SetAllEnabledPolicyCallback implements NPListener {
    final NXPPolicyManager manager;
    final NPListener npListener;
    final Activity activity;
    final List<NXToyTerm> signUpTermsList;
    final List<NXToyTerm> pushPurposeTermsList;

    public SetAllEnabledPolicyCallback(NXPPolicyManager manager, NPListener npListener, Activity activity, List<NXToyTerm> signUpTermsList, List<NXToyTerm> pushPurposeTermsList) {
        this.manager = manager;
        this.npListener = npListener;
        this.activity = activity;
        this.signUpTermsList = signUpTermsList;
        this.pushPurposeTermsList = pushPurposeTermsList;
    }

    @Override
    public void onResult(NXToyResult result) {
        // Any nonzero code forwards the failure as it is; the cast below relies on a success
        // carrying the policy list.
        if (result.errorCode != 0) {
            npListener.onResult(result);
            return;
        }
        NXPPolicy phone = null, email = null, adPush = null, nightPush = null;
        // If the list holds two policies of one type, the later one wins; types other than these
        // four are ignored.
        for (NXPPolicy policy : ((NXToyPolicyListResult) result).result.policyList) {
            switch (policy.getType()) {
                case NXPPolicyManager.CODE_POLICY_TYPE_PHONE_NUMBER: phone = policy; break;
                case NXPPolicyManager.CODE_POLICY_TYPE_EMAIL: email = policy; break;
                case NXPPolicyManager.CODE_POLICY_TYPE_AD_PUSH: adPush = policy; break;
                case NXPPolicyManager.CODE_POLICY_TYPE_NIGHT_PUSH: nightPush = policy; break;
            }
        }
        // Called even when adPush or nightPush is null, so that update receives null for a missing
        // push policy.
        NXPPolicyManager.accessUpdatePushPolicy(manager, activity, signUpTermsList, pushPurposeTermsList, adPush, nightPush);
        if (email != null) {
            NXPPolicyManager.accessUpdateEmailPolicy(manager, signUpTermsList, pushPurposeTermsList, email);
        }
        // The phone update gets npListener, so its own result ends the flow instead of the list's.
        // Without a phone policy, the list's success result is reported.
        if (phone != null) {
            NXPPolicyManager.accessUpdatePhoneNumberPolicy(manager, activity, signUpTermsList, pushPurposeTermsList, phone, npListener);
        } else {
            npListener.onResult(result);
        }
    }
}
