/*
 * Wraps the next listener. A policy result first updates the push setting dialog's terms-agreement
 * state. Every result, whatever its type or code, is then passed on unchanged.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;
import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The consignment choice kept: the screen takes the state the server now holds, then the result
 * goes on.
 */
public class PushValidateListener implements NPListener {
    final NXPPushSettingDialog dialog;
    final NPListener listener;

    public PushValidateListener(NXPPushSettingDialog dialog, NPListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result instanceof NXToyPolicyResult) {
            for (NXToyPolicy policy : ((NXToyPolicyResult) result).result.policy) {
                // Each policy overwrites the same state, so with several policies the last one's
                // agreement is what the dialog keeps; an empty list leaves the state as it was.
                NXPPushSettingDialog.setTermsAgreeState(dialog, policy.isTermsAgree);
            }
        }
        listener.onResult(result);
    }
}
