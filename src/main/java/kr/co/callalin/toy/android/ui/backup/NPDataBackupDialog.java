/*
 * Shows a dialog with either a data migration token or an error description. Each factory method
 * packs the theme, the title and the optional token or error text into the fragment arguments.
 * onCreateDialog copies these arguments into fields, and onCreateView then builds the view from
 * those fields. When the title or description is missing, localized strings are used instead, and
 * the token row is hidden when there is no token. On back press, a result stored through
 * setResultInfo is reported to its listener before the base handling runs.
 */
package kr.co.callalin.toy.android.ui.backup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.backup.view.NXPDataBackupView;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.BackupCloseClickListener;

/**
 * 데이터 이관 코드를 표시하는 dialog view
 */
public class NPDataBackupDialog extends NPDialogBase {

    public static final String TAG = "NPDataBackupDialog";

    public static final String KEY_TITLE = "title";
    public static final String KEY_MIGRATION_TOKEN = "mgToken";
    public static final String KEY_ERROR_DESCRIPTOIN = "errorDescription";

    /**
     * Set only through setResultInfo and read only in onBackPressed; both this and resultListener
     * must be non-null for anything to be reported.
     */
    private NXToyResult result;
    private NPListener resultListener;
    private String title;
    private String migrationToken;
    private String errorDescription;

    /**
     * 이관 코드를 에러 핸들링으로 생성.
     *
     * @param title            title
     * @param errorDescription error 설명.
     * @return NPDataBackupDialog
     */
    public static NPDataBackupDialog newInstanceForDescription(Activity activity, String title, String errorDescription) {
        NPDataBackupDialog backupDialog = new NPDataBackupDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        args.putString(KEY_TITLE, title);

        // The key is left out when null, so onCreateDialog reads its null default and buildView
        // falls back to the localized description.
        if (errorDescription != null) {
            args.putString(KEY_ERROR_DESCRIPTOIN, errorDescription);
        }

        backupDialog.setArguments(args);

        return backupDialog;
    }

    /**
     * NPDataBackupDialog를 생성한다..
     *
     * @param title          이관 화면 타이틀.
     * @param migrationToken 이관 토큰 값.
     * @return NPDataBackupDialog
     */
    public static NPDataBackupDialog newInstance(Activity activity, String title, String migrationToken) {
        NPDataBackupDialog backupDialog = new NPDataBackupDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        args.putString(KEY_TITLE, title);

        // Without this key, formatMgToken returns null and buildView hides the token text instead
        // of showing it empty.
        if (migrationToken != null) {
            args.putString(KEY_MIGRATION_TOKEN, migrationToken);
        }

        backupDialog.setArguments(args);
        return backupDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // When the base class gives no dialog, the dialog is dismissed and the arguments are not
        // read, so title, token and error text keep their unset values.
        if (dialog == null) {
            dismiss();
        } else {
            Bundle args = getArguments();

            // getString without a default yields null for a missing title, which buildView
            // replaces with the localized backup title.
            title = args.getString(KEY_TITLE);
            migrationToken = args.getString(KEY_MIGRATION_TOKEN, null);
            errorDescription = args.getString(KEY_ERROR_DESCRIPTOIN, null);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return buildView();
    }

    /**
     * Each of the three text areas is filled from the argument when it passes the non-null check,
     * otherwise from a localized resource; the close button is wired to a listener built with this
     * dialog.
     */
    private NXPDataBackupView buildView() {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        NXPDataBackupView dataBackupView = (NXPDataBackupView) View.inflate(getActivity(), R.layout.nxp_data_backup_view, null);
        dataBackupView.setOnCloseButtonClickListener(new BackupCloseClickListener(this));

        if (NXStringUtil.isNotNull(title)) {
            dataBackupView.setTitleTextView(title);
        } else {
            dataBackupView.setTitleTextView(localeManager.getString(R.string.npres_data_backup_title));
        }

        String formattedToken = formatMgToken();
        if (NXStringUtil.isNull(formattedToken)) {
            dataBackupView.setMgTokenTextVisibility(View.GONE);
        } else {
            dataBackupView.setMgTokenText(formattedToken);
        }

        if (NXStringUtil.isNotNull(errorDescription)) {
            dataBackupView.setDescriptionCodeText(errorDescription);
        } else {
            dataBackupView.setDescriptionCodeText(localeManager.getString(R.string.npres_backup_description_code));
        }

        return dataBackupView;
    }

    // Splits a long token into groups of four characters separated by spaces.
    private String formatMgToken() {
        String formattedMgToken = null;
        if (migrationToken != null) {
            StringBuilder mgTokenBuilder = new StringBuilder();
            mgTokenBuilder.append(migrationToken);

            // Each insert index counts the spaces already added, e.g. "ABCDEFGHIJKLMNOP" becomes
            // "ABCD EFGH IJKL MNOP" and a 13-character token gives "ABCD EFGH IJKL M". Tokens of
            // 12 characters or fewer are returned unchanged, and characters past the sixteenth all
            // stay in the last group.
            if (mgTokenBuilder.length() > 12) {
                mgTokenBuilder.insert(4, " ");
                mgTokenBuilder.insert(9, " ");
                mgTokenBuilder.insert(14, " ");
            }

            formattedMgToken = mgTokenBuilder.toString();
        }

        return formattedMgToken;
    }

    @Override
    public void onBackPressed() {
        // The stored result is delivered first, and the dialog's base back handling runs whether
        // or not a result was reported.
        if (resultListener != null && result != null) {
            resultListener.onResult(result);
        }

        super.onBackPressed();
    }

    /**
     * Must be called before the user presses back for the result to reach the listener; a later
     * call replaces both values.
     */
    public void setResultInfo(NPListener listener, NXToyResult result) {
        resultListener = listener;
        this.result = result;
    }
}
