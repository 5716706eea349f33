/*
 * An invite variant of FacebookResultListener with the tag fixed to InviteFacebook.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;

import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports the outcome of a Facebook invite; any failure is SNS_INVITE_FAILED.
 */
public class FbInviteListener extends FacebookResultListener {

    public FbInviteListener(NXPSNSManager manager, NPListener listener) {
        super(manager, listener, NXToyRequestTag.InviteFacebook.getValue());
    }

    @Override
    int errorCode(int code) {
        // Folds every failure into one code. Example: 0 stays 0, while any non-zero code, such as
        // 5, becomes SNS_INVITE_FAILED.
        return code == 0 ? 0 : NXToyErrorCode.SNS_INVITE_FAILED.getCode();
    }
}
