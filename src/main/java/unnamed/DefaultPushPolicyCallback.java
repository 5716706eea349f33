/*
 * Handles the answer to a push policy read.
 */
package unnamed;

import android.content.Context;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushErrorCode;
import kr.co.callalin.toy.listener.NPListener;

/**
 * An account the push server does not know yet gets the default ad policy (on, or in Korea off
 * until its terms are agreed); otherwise the policies read are reported.
 */
public class DefaultPushPolicyCallback implements NPListener {
    final NXPPolicyManager manager;
    final NPListener listener;
    final Context context;

    public DefaultPushPolicyCallback(NXPPolicyManager manager, NPListener listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResult(NXToyResult result) {
        // NotRegisteredNpsn triggers setPolicy with freshly created ad push policies. The listener
        // is handed to that call, so it gets the outcome of the set instead of this error.
        if (result.errorCode == NXPPushErrorCode.NotRegisteredNpsn.getValue()) {
            NXPPush.setPolicy(context, NXPPolicyManager.accessCreateAdPushPolicies(manager, false), listener);
        } else if (listener != null) {
            listener.onResult(result);
        }
    }
}
