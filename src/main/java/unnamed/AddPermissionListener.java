/*
 * Fixes the request code to the RequestPermissions tag value. All result handling is inherited
 * from FacebookResultListener, which receives the manager and listener unchanged.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;

import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports the outcome of asking Facebook for more permissions.
 */
public class AddPermissionListener extends FacebookResultListener {

    public AddPermissionListener(NXPSNSManager manager, NPListener listener) {
        super(manager, listener, NXToyRequestTag.RequestPermissions.getValue());
    }
}
