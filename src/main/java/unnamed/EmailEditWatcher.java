/*
 * Watches the email field of the check dialog, acting only after each edit is applied.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginCheckView;

/**
 * Continue is enabled while an address is typed; typing clears the last error.
 */
public class EmailEditWatcher implements TextWatcher {
    final NPEmailLoginCheckDialog dialog;
    final NXPEmailLoginCheckView view;

    public EmailEditWatcher(NPEmailLoginCheckDialog dialog, NXPEmailLoginCheckView view) {
        this.dialog = dialog;
        this.view = view;
    }

    /**
     * Required by TextWatcher, but nothing here needs the text before or during a change.
     */
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void afterTextChanged(Editable text) {
        // An empty field disables Continue, so the check cannot run without an address.
        view.setContinueButtonEnabled(text.length() > 0);
        // The error clears on every edit, deletions included.
        view.setErrorMessage("");
    }
}
