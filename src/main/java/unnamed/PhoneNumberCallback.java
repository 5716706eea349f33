/*
 * The phone-number version of the ad-information policy callback. It changes only which policy the
 * shared handling updates.
 */
package unnamed;

import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;

/**
 * The phone number put or withdrawn: the policy takes the new status and the dated notice shows;
 * refused, the switch goes back.
 */
public class PhoneNumberCallback extends NXPEmailPolicyCallback {

    public PhoneNumberCallback(NXPAdInformationDialog dialog, NXPAdInformationItem item) {
        super(dialog, item);
    }

    /**
     * Supplies the dialog's phone policy, so the inherited handling updates the phone switch's
     * policy and not the email one.
     */
    @Override
    NXPPolicy policy() {
        return NXPAdInformationDialog.getPhonePolicy(dialog);
    }
}
