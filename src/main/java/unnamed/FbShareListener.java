/*
 * Passes the manager and listener to FacebookResultListener with the ShareFacebook request tag, so
 * the shared handling reports its outcome as a link share.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;

import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports the outcome of a link shared on Facebook.
 */
public class FbShareListener extends FacebookResultListener {

    public FbShareListener(NXPSNSManager manager, NPListener listener) {
        super(manager, listener, NXToyRequestTag.ShareFacebook.getValue());
    }
}
