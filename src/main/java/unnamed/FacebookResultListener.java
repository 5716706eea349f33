/*
 * Converts a plugin answer into an NXToyFacebookResult tagged with requestTag. Subclasses fix the
 * tag, and may remap the code through errorCode.
 */
package unnamed;

import android.os.Bundle;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.auth.result.NXToyFacebookResult;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports a Facebook call's outcome under the call's tag, with the post id or URL it brought. A
 * null listener takes nothing.
 */
public class FacebookResultListener implements NPAuthListener {
    final NXPSNSManager manager;
    final NPListener listener;
    final int requestTag;

    /**
     * Package-private, so only classes in this package can choose the tag.
     */
    FacebookResultListener(NXPSNSManager manager, NPListener listener, int requestTag) {
        this.manager = manager;
        this.listener = listener;
        this.requestTag = requestTag;
    }

    public void onResult(int code, String message, Bundle data) {
        // With no listener the answer is dropped before any result is built.
        if (listener == null) {
            return;
        }
        // The plugin message fills both the error text and the detail.
        NXToyFacebookResult result = new NXToyFacebookResult(errorCode(code), message, message, requestTag);
        // Without data, postId and url are not set here.
        if (data != null) {
            result.result.postId = data.getString(NPAuthPlugin.KEY_POST_ID);
            result.result.url = data.getString(NPAuthPlugin.KEY_URL);
        }
        listener.onResult(result);
    }

    /**
     * Returns the code unchanged by default. Subclasses override it to remap failures.
     */
    int errorCode(int code) {
        return code;
    }
}
