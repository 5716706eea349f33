/*
 * Shows the email password reset form as a themed dialog fragment and sends the reset request.
 * newInstance packs the theme, email and session JSON into the arguments. onCreateDialog reads
 * them back before onCreateView builds the view, so createView already sees emailId. The reset
 * button's listener calls requestPasswordReset, which shows the progress dialog and posts the
 * request. The response listener then reaches showSuccessDialog, showOnUiThread or the progress
 * dialog through the static entry points, while close and back report cancel codes to the listener
 * given to setResultListener.
 */
package kr.co.callalin.android.sns.email.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.NPEmailListener;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginResetPasswordView;
import kr.co.callalin.android.sns.email.util.NPLocalizedStringWrapper;
import kr.co.callalin.npaccount.auth.request.NXToyRequestResetPasswordNPAARequest;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog;

import unnamed.ResetPasswordClickListener;
import unnamed.ResetPasswordCloseListener;
import unnamed.ResetPasswordBackListener;
import unnamed.ResetPasswordResponseListener;
import unnamed.ResetPasswordErrorRunnable;

public class NPEmailResetPasswordDialog extends NPDialogBase {
	public static final String TAG = NPEmailResetPasswordDialog.class
			.getSimpleName();
	public static final String KEY_EMAIL_ID = "emailId";
	public static final String KEY_SESSION = "session";

	/**
	 * Filled from the arguments in onCreateDialog; when isNotNull rejects it, the email field
	 * stays empty and the reset button stays disabled.
	 */
	private String emailId;
	/**
	 * Not null after onCreateDialog: it is either parsed from the JSON argument or a fresh
	 * NXToySession.
	 */
	private NXToySession session;
	private NXPEmailLoginResetPasswordView resetPasswordView;
	private NPLocalizedStringWrapper stringWrapper;

	/**
	 * May stay null; each report to it checks for null first.
	 */
	private NPEmailListener resultListener;

	// Entry points used by the listener classes outside this package.
	public static void requestPasswordReset(NPEmailResetPasswordDialog dialog) {
		dialog.requestPasswordReset();
	}

	public static void showSuccessDialog(NPEmailResetPasswordDialog dialog, String email) {
		dialog.showSuccessDialog(email);
	}

	public static NPLoadingDialog getProgressDialog(NPEmailResetPasswordDialog dialog) {
		return dialog.progressDialog;
	}

	public static void showOnUiThread(NPEmailResetPasswordDialog dialog, String message) {
		dialog.showOnUiThread(message);
	}

	/**
	 * Values are stored in the argument Bundle rather than in fields, and onCreateDialog reads
	 * them back from there.
	 */
	public static NPEmailResetPasswordDialog newInstance(Activity activity,
			String emailId, String sessionJson) {

		Bundle args;
		NPEmailResetPasswordDialog fragment = new NPEmailResetPasswordDialog();

		args = new Bundle();
		args.putInt("android:theme", getToyDefaultTheme(activity));
		args.putString(KEY_EMAIL_ID, emailId);
		args.putString(KEY_SESSION, sessionJson);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// If the base class produced no dialog, the fragment removes itself and the fields below
		// are never set.
		if (dialog == null) {
			dismiss();
			return null;
		}

		// Created here because createView, which onCreateView calls afterwards, reads its titles
		// through it.
		stringWrapper = new NPLocalizedStringWrapper(getActivity());

		String sessionJson = getArguments().getString(KEY_SESSION);
		loadSession(sessionJson);

		emailId = getArguments().getString(KEY_EMAIL_ID);

		return dialog;
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		resetPasswordView = createView();
		return resetPasswordView;
	}

	private NXPEmailLoginResetPasswordView createView() {
		NXPEmailLoginResetPasswordView resetPasswordView = (NXPEmailLoginResetPasswordView) View.inflate(
				getActivity(), R.layout.nxp_email_login_reset_passwd_view, null);

		resetPasswordView.setTitle(stringWrapper
				.getString(R.string.np_email_reset_password_title));
		// Disabled by default and enabled only when an email was passed in and prefilled.
		resetPasswordView.setResetPasswordButtonEnabled(false);

		if (NXStringUtil.isNotNull(emailId)) {
			resetPasswordView.setEmail(emailId);
			resetPasswordView.setResetPasswordButtonEnabled(true);
		}

		resetPasswordView.setResetPasswordButton(
				stringWrapper.getString(R.string.np_btn_reset_password),
				new ResetPasswordClickListener(this)
		);

		resetPasswordView.setOnCloseButtonClickListener(new ResetPasswordCloseListener(this));
		resetPasswordView.setOnBackButtonClickListener(new ResetPasswordBackListener(this));

		return resetPasswordView;
	}

	public void onBackBtnClick(View backBtn) {
		onBackPressed();
	}

	public void onCloseBtnClick(View closeBtn) {
		// The listener gets the user-cancel NXToyResult serialized as JSON under toyresult and
		// tagged with the email login type. The dialog is dismissed whether or not a listener is
		// set.
		if (resultListener != null) {
			Bundle resultBundle = new Bundle();
			NXToyResult result = new NXToyResult(
					NPAuthPlugin.CODE_USER_CANCEL, "user cancel",
					"user cancel");
			result.requestTag = NXToyLoginType.LoginTypeEmail.getValue();
			resultBundle.putString("toyresult",
					NXJsonUtil.toJsonString(result));

			resultListener.onComplete(result.errorCode, result.errorText,
					resultBundle);
		}
		dismiss();
	}

	@Override
	public void onBackPressed() {

		// While a request is in flight the back press is swallowed: no cancel is reported and the
		// dialog stays. Otherwise the listener gets CODE_BACK_CLICK with a null bundle before the
		// base class handles the press.
		if (!progressDialog.isShowing()) {
			if (resultListener != null) {
				resultListener.onComplete(NPEmail.CODE_BACK_CLICK,
						"user cancel(onClickBackButton)", null);
			}

			super.onBackPressed();
		}
	}

	public void setResultListener(NPEmailListener listener) {
		resultListener = listener;
	}

	private void requestPasswordReset() {
		// The text typed in the view goes to the response listener, while the request itself is
		// built from the emailId argument.
		String email = resetPasswordView.getEmail().toString();

		// Shown before posting; the response listener reaches it through getProgressDialog.
		progressDialog.show();

		NXToyRequestResetPasswordNPAARequest resetPasswordNPAARequest = new NXToyRequestResetPasswordNPAARequest(
				emailId);

		NXToyRequestPostman.getInstance().postRequest(
				resetPasswordNPAARequest,
				new ResetPasswordResponseListener(this, email)
		);
	}

	private void showSuccessDialog(String email) {
		Gson gson = new Gson();
		// The session is serialized again so that the success dialog, and the reset dialog it can
		// reopen, carry the same session state.
		String sessionJson = gson.toJson(session, NXToySession.class);

		NPEmailResetPasswordSuccessDialog dialog = NPEmailResetPasswordSuccessDialog.newInstance(
				activity, email, sessionJson);

		// Handing on the listener means later cancel or back reports from the success screen reach
		// the same caller after this dialog is gone.
		dialog.setResultListener(resultListener);
		dialog.showDialog(activity,
				NPEmailResetPasswordSuccessDialog.TAG);

		dismiss();
	}

	private void showOnUiThread(String message) {
		final Activity activity = getActivity();

		// getActivity() is null once the fragment is detached, and the message is then dropped.
		if (activity != null) {
			activity.runOnUiThread(new ResetPasswordErrorRunnable(this, activity, message));
		}
	}

	private void loadSession(String sessionJson) {
		// When isNotNull rejects the JSON, a new NXToySession is used, so session is never left
		// null here.
		if (NXStringUtil.isNotNull(sessionJson)) {
			session = NXJsonUtil.fromObject(sessionJson, NXToySession.class);
		} else {
			session = new NXToySession();
		}
	}

}
