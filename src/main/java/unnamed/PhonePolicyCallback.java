/*
 * The phone-number version of EmailPolicyCallback for NPAdInformationDialog. It changes only which
 * policy the shared handling updates.
 */
package unnamed;

import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.toy.android.ui.baseplate.NPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;

/**
 * The phone number put or withdrawn: the policy takes the new status and the dated notice shows;
 * refused, the switch goes back.
 */
public class PhonePolicyCallback extends EmailPolicyCallback {

    public PhonePolicyCallback(NPAdInformationDialog dialog, NXPAdInformationItem item) {
        super(dialog, item);
    }

    /**
     * Supplies the dialog's phone policy, so the inherited status update and switch revert apply
     * to the phone switch.
     */
    @Override
    NXPPolicy policy() {
        return NPAdInformationDialog.getPhonePolicy(dialog);
    }
}
