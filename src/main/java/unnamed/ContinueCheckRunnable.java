/*
 * Shows a blocking break point during debugging. The callback is answered exactly once: at once
 * when no dialog can show, otherwise from one of the dialog's two buttons.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.callalin.npaccount.R;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Error;

/**
 * A break point on the main thread: while debugging with a debug activity set, a dialog shows the
 * step and lets the developer continue or stop the flow; otherwise the flow goes on.
 */
public class ContinueCheckRunnable implements Runnable {
    private final String contextMessage;
    private final ContinueCallback completeCallback;

    public ContinueCheckRunnable(String contextMessage, ContinueCallback completeCallback) {
        this.contextMessage = contextMessage;
        this.completeCallback = completeCallback;
    }

    @Override
    public void run() {
        // With no callback there is nobody to answer, so no dialog is shown and nothing is
        // reported.
        if (completeCallback == null) {
            return;
        }
        Activity activity = NexonStore.getActivityForDebug();
        // Outside debug mode, or with no debug activity registered, the flow continues at once
        // with a null error.
        if (!NexonStore.isDebugEnabled() || activity == null) {
            completeCallback.onResult(null);
            return;
        }
        // The dialog is not cancelable, so back or an outside tap cannot close it without
        // answering. Only Continue or Stop resumes the flow.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.store_break_point_title)
                .setMessage(contextMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.store_break_point_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completeCallback.onResult(null);
                    }
                })
                .setNegativeButton(R.string.store_break_point_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stop reports UnknownError with the break point's message as the detail,
                        // so the caller can tell which step halted.
                        completeCallback.onResult(new Error(Constants.ErrorCode.UnknownError.getValue(), "stopped at a break point", contextMessage));
                    }
                })
                .show();
    }
}
