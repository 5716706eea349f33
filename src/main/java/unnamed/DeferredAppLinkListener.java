/*
 * Reuses FacebookResultListener with the tag fixed to FetchDeferredAppLink. The code passes
 * through unchanged, and any post id or URL in the data is copied.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;

import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports the deferred app link that Facebook kept for this install.
 */
public class DeferredAppLinkListener extends FacebookResultListener {

    public DeferredAppLinkListener(NXPSNSManager manager, NPListener listener) {
        super(manager, listener, NXToyRequestTag.FetchDeferredAppLink.getValue());
    }
}
