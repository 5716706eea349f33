/*
 * Runs after the push policies are fetched and does not look at the fetch's result code. It checks
 * whether the ad policy was agreed among the push-purpose terms, builds the policy set, and hands
 * it to NXPPush.setPolicy for the activity.
 */
package unnamed;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Once the push policies are fetched (which fills the push setting's cache), turns the ad and
 * night policies on or off as the displayed sign-up terms were agreed.
 */
public class PushPolicyCallback implements NPListener {
    final NXPPolicyManager manager;
    final List<NXToyTerm> signUpTermsList;
    final NXPPolicy pushPolicy;
    final NXPPolicy nightTimePolicy;
    final List<NXToyTerm> pushPurposeTermsList;
    final Activity activity;

    public PushPolicyCallback(NXPPolicyManager manager, List<NXToyTerm> signUpTermsList, NXPPolicy pushPolicy, NXPPolicy nightTimePolicy, List<NXToyTerm> pushPurposeTermsList, Activity activity) {
        this.manager = manager;
        this.signUpTermsList = signUpTermsList;
        this.pushPolicy = pushPolicy;
        this.nightTimePolicy = nightTimePolicy;
        this.pushPurposeTermsList = pushPurposeTermsList;
        this.activity = activity;
    }

    @Override
    public void onResult(NXToyResult result) {
        boolean isAgreeAd = NXPPolicyManager.accessCheckPushPolicy(manager, pushPurposeTermsList, pushPolicy);
        // With no night-time policy, only the ad policy is built. With one, the night policy's
        // agreement is checked the same way and both go into the set; for example, ad agreed and
        // night not gives createPushPolicies(manager, true, false).
        NXPPushPolicies policies = nightTimePolicy == null
                ? NXPPolicyManager.accessCreateAdPushPolicies(manager, isAgreeAd)
                : NXPPolicyManager.accessCreatePushPolicies(manager, isAgreeAd, NXPPolicyManager.accessCheckPushPolicy(manager, pushPurposeTermsList, nightTimePolicy));
        // The null listener means the outcome of saving the policies is not reported back here.
        NXPPush.setPolicy(activity, policies, null);
    }
}
