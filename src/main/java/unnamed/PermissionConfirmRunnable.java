/*
 * A Runnable that shows a two-button alert explaining why a permission is needed. It reports the
 * user's choice to an NPListener as a single result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Shows why a permission is wanted (the three texts, top to bottom) and reports code 0 when the
 * user confirms, USER_CANCEL when not.
 */
public class PermissionConfirmRunnable implements Runnable, View.OnClickListener {
    final NXPPolicyManager manager;
    final Activity activity;
    final String messageTop;
    final String message;
    final String messageBottom;
    final NPListener listener;

    public PermissionConfirmRunnable(NXPPolicyManager manager, Activity activity, String messageTop, String message, String messageBottom, NPListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.messageTop = messageTop;
        this.message = message;
        this.messageBottom = messageBottom;
        this.listener = listener;
    }

    @Override
    public void run() {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity);
        // The three texts are joined with blank lines between them. For example, "A", "B" and "C"
        // give "A\n\nB\n\nC".
        new NXPAlertDialog.Builder(activity)
                .setMessage(messageTop + "\n\n" + message + "\n\n" + messageBottom)
                .setPositiveButton(localeManager.getString(R.string.npres_policy_confirm), this)
                .setNegativeButton(localeManager.getString(R.string.npres_policy_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        // The cancel result keeps the USER_CANCEL code, and both its text fields
                        // read "canceled".
                        listener.onResult(new NXToyResult(NXToyErrorCode.USER_CANCEL.getCode(), "canceled", "canceled"));
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * This object is the positive button's listener, and pressing that button reports SUCCESS.
     */
    @Override
    public void onClick(View button) {
        listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", ""));
    }
}
