/*
 * Passes the manager and listener to FacebookResultListener together with the ShareImageFacebook
 * request tag. That tag is the only thing that sets it apart from the link-share listener.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;

import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports the outcome of an image shared on Facebook.
 */
public class FbShareImageListener extends FacebookResultListener {

    public FbShareImageListener(NXPSNSManager manager, NPListener listener) {
        super(manager, listener, NXToyRequestTag.ShareImageFacebook.getValue());
    }
}
