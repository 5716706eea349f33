/*
 * The callback type through which ContinueCheckRunnable lets a paused flow resume or end.
 */
package unnamed;

import com.callalin.platform.store.billing.Error;

/**
 * A break point's answer: null to go on, or the error that stops the flow.
 */
public interface ContinueCallback {
    void onResult(Error error);
}
