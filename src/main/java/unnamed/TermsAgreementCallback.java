/*
 * Handles the answer to the phone item's terms agreement in the ad-information dialog. A failure
 * hides the progress and flips the item's switch back through the dialog's adapter. A success
 * checks READ_PHONE_STATE: when it is granted, the permission callback's phone toggle is called
 * directly; when it is missing, the policy manager shows its confirmation dialog with that same
 * callback.
 */
package unnamed;

import android.Manifest;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The phone policy's terms agreed: on to the permission (asked with its reason when missing) and
 * the phone step; declined, the switch goes back.
 */
public class TermsAgreementCallback implements NPListener {
    final NXPAdInformationDialog dialog;
    final NXPAdInformationItem item;
    /**
     * Shared with the permission confirmation; its phoneNumberToggleCallback carries on with the
     * phone step.
     */
    final PermissionConfirmCallback permissionConfirmCallback;

    public TermsAgreementCallback(NXPAdInformationDialog dialog, NXPAdInformationItem item, PermissionConfirmCallback permissionConfirmCallback) {
        this.dialog = dialog;
        this.item = item;
        this.permissionConfirmCallback = permissionConfirmCallback;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode != 0) {
            // Progress is hidden only on failure; on success it is left for the phone step.
            dialog.dismissProgressDialog();
            NXPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
        } else if (NXRuntimePermissionManager.getInstance().checkGrantedPermission(dialog.activity, Manifest.permission.READ_PHONE_STATE)) {
            // A SUCCESS result with empty texts is built so that the granted case runs the same
            // continuation as a confirmed permission.
            permissionConfirmCallback.phoneNumberToggleCallback.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", ""));
        } else {
            NXPPolicyManager.getInstance().showPhonePermissionConfirmationDialog(dialog.activity, permissionConfirmCallback);
        }
    }
}
