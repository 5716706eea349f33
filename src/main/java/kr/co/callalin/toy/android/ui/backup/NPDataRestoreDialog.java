/*
 * Collects a migration code from the user and drives the data restore from it. The dialog hands
 * itself to the listener and callback objects it constructs, and the static helpers let those
 * objects reach its view, its result delivery, token validation, restore start, restore listener
 * and title. Token validation posts a validate request through the request postman. Restoring
 * first logs out a guest account and runs the restore task from the logout callback; any other
 * account runs the task at once. Results go to the listener set by setResultListener, tagged as a
 * data restore, and back press sends a cancel result.
 */
package kr.co.callalin.toy.android.ui.backup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXToyValidateMGTokenRequest;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.backup.view.NXPDataRestoreView;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.MgTokenValidateCallback;
import unnamed.RestoreCloseClickListener;
import unnamed.RestoreButtonClickHandler;
import unnamed.RestoreRunnable;
import unnamed.RestoreLogoutCallback;
import unnamed.RestoreResultListener;

/**
 * 이관 코드를 입력 받는 dialog view
 */
public class NPDataRestoreDialog extends NPDialogBase {

    public static final String TAG = "NPDataRestoreDialog";

    public static final String KEY_TITLE = "title";
    /**
     * Assigned in onCreateView, so getRestoreView returns null before the view is built.
     */
    private NXPDataRestoreView restoreView;

    /**
     * Holds the title argument, or an empty string when none was passed; resolveTitle replaces a
     * value failing its check with the localized title and keeps it.
     */
    private String cachedTitle;

    private NPListener resultListener;
    /**
     * Built with this dialog when the instance is constructed and handed out unchanged by
     * getRestoreListener.
     */
    private NPListener restoreListener = new RestoreResultListener(this);

    // Accessors used by the listener classes.
    public static NXPDataRestoreView getRestoreView(NPDataRestoreDialog dialog) {
        return dialog.restoreView;
    }

    public static void sendResult(NPDataRestoreDialog dialog, NXToyResult result) {
        dialog.deliverResult(result);
    }

    public static void validateMgToken(NPDataRestoreDialog dialog, String migrationCode) {
        dialog.requestMgTokenValidation(migrationCode);
    }

    public static void restoreData(NPDataRestoreDialog dialog, String migrationCode, NPListener listener) {
        dialog.ensureLoginAndRestore(migrationCode, listener);
    }

    public static NPListener getRestoreListener(NPDataRestoreDialog dialog) {
        return dialog.restoreListener;
    }

    public static String getDialogTitle(NPDataRestoreDialog dialog) {
        return dialog.resolveTitle();
    }

    /**
     * Overwrites the request tag of the given result; when no listener has been set the result is
     * dropped silently.
     */
    private void deliverResult(NXToyResult result) {
        if (resultListener != null) {
            result.requestTag = NXToyRequestTag.DataRestore.getValue();
            resultListener.onResult(result);
        }
    }

    private void requestMgTokenValidation(final String migrationCode) {
        NXToyValidateMGTokenRequest request = new NXToyValidateMGTokenRequest(migrationCode);
        // The callback is given both this dialog and the code that was sent, so it has the code
        // available when the response arrives.
        NXToyRequestPostman.getInstance().postRequest(request, new MgTokenValidateCallback(this, migrationCode));
    }

    // A guest account is logged out before the restore runs.
    private void ensureLoginAndRestore(String migrationCode, NPListener listener) {
        NPAccount account = NPAccount.getInstance(getActivity());
        NXToySessionManager sessionManager = NXToySessionManager.getInstance();

        // The same task object is used on both paths: it runs directly, or it is passed to the
        // logout callback for a guest.
        Runnable targetRunnable = new RestoreRunnable(this, migrationCode, sessionManager, listener);

        // The account's login type is compared with the guest value; only a guest goes through
        // logout first.
        boolean isGuest = (account.getLoginType() == NXToyLoginType.LoginTypeGuest.getValue());
        if (isGuest) {
            account.logout(new RestoreLogoutCallback(this, listener, targetRunnable));
        } else {
            targetRunnable.run();
        }
    }

    /**
     * NPDataRestoreDialog 생성
     *
     * @param title 계정이관 화면 title.
     * @return NPDataRestoreDialog
     */
    public static NPDataRestoreDialog newInstance(Activity activity, String title) {
        NPDataRestoreDialog restoreDialog = new NPDataRestoreDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        args.putString(KEY_TITLE, title);

        restoreDialog.setArguments(args);
        return restoreDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) {
            dismiss();
        } else {
            // The empty-string default keeps cachedTitle non-null even when no title argument was
            // given.
            cachedTitle = getArguments().getString(KEY_TITLE, "");
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field so that the listener objects can reach the input view through
        // getRestoreView.
        restoreView = createView();
        return restoreView;
    }

    private NXPDataRestoreView createView() {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        NXPDataRestoreView restoreView = (NXPDataRestoreView) View.inflate(getActivity(), R.layout.nxp_data_restore_view, null);
        restoreView.setOnCloseButtonClickListener(new RestoreCloseClickListener(this));
        restoreView.setOnRestoreButtonClickListener(new RestoreButtonClickHandler(this));
        // May fetch and cache the localized title when no usable title was passed in.
        restoreView.setTitle(resolveTitle());
        restoreView.setDescriptionText(localeManager.getStringEx(R.string.npres_restore_description_code, ""));
        restoreView.setRestoreButtonText(localeManager.getStringEx(R.string.npres_restore, ""));

        return restoreView;
    }

    /**
     * The first call without a usable title looks up the localized restore title and stores it, so
     * later calls, including getDialogTitle, return the same string without another lookup.
     */
    private String resolveTitle() {
        if (NXStringUtil.isNotNull(cachedTitle)) {
            return cachedTitle;
        } else {
            NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
            cachedTitle = localeManager.getStringEx(R.string.npres_data_restore_title, "");
            return cachedTitle;
        }
    }

    @Override
    public void onBackPressed() {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        String cancelMessage = localeManager.getStringEx(R.string.npres_cancel, "");
        // The localized cancel text is passed as both message arguments of the result, paired with
        // the restore-cancel error code.
        NXToyResult result = new NXToyResult(NXToyErrorCode.RESTORE_CANCEL.getCode(), cancelMessage, cancelMessage);
        result.requestTag = NXToyRequestTag.DataRestore.getValue();

        // Delivered only when a result listener is set, while the base back handling runs in every
        // case.
        deliverResult(result);
        super.onBackPressed();
    }

    public void setResultListener(NPListener listener) {
        resultListener = listener;
    }
}
