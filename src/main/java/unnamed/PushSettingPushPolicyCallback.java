/*
 * Fills the push setting dialog once the push policies arrive. On failure, only the error is shown
 * and no switches are added. On success, the policies are stored in the dialog and two switches
 * are built from the stored copy.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Adds the push (1) and night-push (2) switches from the push policies, night push usable only
 * while push is on, then looks at the country's phone-number policy.
 */
public class PushSettingPushPolicyCallback implements NPListener {
    final NXPPushSettingDialog dialog;

    public PushSettingPushPolicyCallback(NXPPushSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        NXPPushSettingDialog.dismissProgress(dialog);
        if (result.errorCode != 0) {
            NXPPushSettingDialog.showMessage(dialog, result.errorText, result.errorCode);
            return;
        }
        // The cast means this listener must only receive the answer of a get-push-policy request.
        NXPPushPolicies policies = NXPPushSettingDialog.setPushPolicies(dialog, ((NXToyGetPushPolicyResult) result).result);
        // A missing policy counts as off, so its switch starts unchecked instead of failing on
        // null.
        boolean ad = policies.getAdPolicy() != null && policies.getAdPolicy().isEnabled();
        boolean night = policies.getNightPolicy() != null && policies.getNightPolicy().isEnabled();
        List<NXPAdInformationItem> items = NXPPushSettingDialog.getItems(dialog);
        items.add(new NXPAdInformationItem(1, NXPPushSettingDialog.getPushLabel(dialog), ad));
        items.add(new NXPAdInformationItem(2, NXPPushSettingDialog.getNightPushLabel(dialog), night));
        // Runs after both items are in the list, with the push state deciding whether the others
        // can be used.
        NXPPushSettingDialog.setItemsEnabled(dialog, ad);
        // The country's phone-number check comes last, once the switches are in place.
        NXPPushSettingDialog.checkCountryPolicy(dialog);
    }
}
