/*
 * The dialog's progress indicator closes first, on success and failure alike. On success the
 * server's push policies become the dialog's policies, two items are appended to its item list and
 * the adapter is told to redraw. On failure the server's errorText shows as a toast. Either way
 * the call ends with showPolicyList, so the list always appears.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Adds the ad-push (1) and night-push (2) switches from the push policies; night push can be
 * changed only while ad push is on. Then the other policies load. Without push policies, only
 * the others are listed.
 */
public class AdInformationPushPolicyCallback implements NPListener {
    final NXPAdInformationDialog dialog;

    public AdInformationPushPolicyCallback(NXPAdInformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        dialog.dismissProgressDialog();
        if (result.errorCode == 0) {
            // The cast assumes the request was the push-policy call that returns
            // NXToyGetPushPolicyResult.
            NXPPushPolicies policies = NXPAdInformationDialog.setPushPolicies(dialog, ((NXToyGetPushPolicyResult) result).result);
            // A missing policy counts as off: ad enabled and night absent gives ad=true and
            // night=false.
            boolean ad = policies.getAdPolicy() != null && policies.getAdPolicy().isEnabled();
            boolean night = policies.getNightPolicy() != null && policies.getNightPolicy().isEnabled();
            NXPAdInformationDialog.getItems(dialog).add(new NXPAdInformationItem(1, NXPAdInformationDialog.getPushLabelName(dialog), ad));
            NXPAdInformationItem nightItem = new NXPAdInformationItem(2, NXPAdInformationDialog.getNightPushLabelName(dialog), night);
            // With ad push off, the night switch is disabled, so its state shows but cannot be
            // changed.
            nightItem.setEnabled(ad);
            NXPAdInformationDialog.getItems(dialog).add(nightItem);
            NXPAdInformationDialog.getAdapter(dialog).notifyDataSetChanged();
        } else {
            NXPAdInformationDialog.showToast(dialog, result.errorText);
        }
        NXPAdInformationDialog.showPolicyList(dialog);
    }
}
