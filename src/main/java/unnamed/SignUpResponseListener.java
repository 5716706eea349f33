/*
 * Listens to two requests in turn: first the sign-up, then the sign-in it starts with itself as
 * the listener. A result that is a NXToyLoginResult ends the flow, and any other success is taken
 * as the sign-up answer and starts the sign-in. Any nonzero code from either request shows its
 * errorText on the UI thread, and the flow ends there.
 */
package unnamed;

import android.os.Bundle;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.util.NXJsonUtil;

import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;
import kr.co.callalin.npaccount.auth.request.NXToySignInRequest;
import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;

/**
 * Once the account is made, signs in to it with the same address and password, as the password
 * step does; the sign-in's result ends the sign-up. An error of either is shown.
 */
public class SignUpResponseListener implements NXToyRequestListener {
    final NPEmailSignUpDialog dialog;
    final String email;
    final String password;

    public SignUpResponseListener(NPEmailSignUpDialog dialog, String email, String password) {
        this.dialog = dialog;
        this.email = email;
        this.password = password;
    }

    public void onComplete(NXToyResult result) {
        // Checked first, so a failed sign-in also stops here instead of being taken for a login.
        if (result.errorCode != 0) {
            NPEmailSignUpDialog.showErrorOnUiThread(dialog, result.errorText);
        } else if (result instanceof NXToyLoginResult) {
            NPEmailSignUpDialog.getProgressDialog(dialog).dismiss();
            dialog.dismiss();
            Bundle data = new Bundle();
            data.putString(NPEmail.KEY_TOY_RESULT, NXJsonUtil.toJsonString(result));
            NPEmailSignUpDialog.getResultListener(dialog).onComplete(0, result.errorText, data);
        } else {
            NXToySession session = NPEmailSignUpDialog.getSession(dialog);
            // A guest session sends its own npsn as text with the sign-in; any other session type
            // sends "0".
            String npsn = session.getType() == NXToyLoginType.LoginTypeGuest.getValue() ? String.valueOf(session.getNpsn()) : "0";
            NXToyCommonPreferenceController preference = NXToyCommonPreferenceController.getInstance();
            NXToySignInRequest request = new NXToySignInRequest(npsn, email, password, preference.getUUID(),
                    preference.getUUID2(), NXToyLoginType.LoginTypeEmail.getValue(),
                    new NXToySignInRequestOptionalBody(dialog.getActivity(), email, null));
            // This object is the listener again, so the sign-in's answer comes back to onComplete
            // and is handled by the branches above.
            NXToyRequestPostman.getInstance().postRequest(request, this);
        }
    }
}
