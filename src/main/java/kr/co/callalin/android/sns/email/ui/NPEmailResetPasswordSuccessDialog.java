/*
 * Shows the confirmation screen after a password reset request and names the email it was sent to.
 * The email and session arrive as strings in the arguments. They are used only to format the sub
 * message and to rebuild the reset dialog when back is pressed, along with the same result
 * listener. Close reports a user cancel and dismisses, and the listener classes wired in
 * createView reach the result listener through getResultListener.
 */
package kr.co.callalin.android.sns.email.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.email.NPEmailListener;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginResetPasswordSuccessView;
import kr.co.callalin.android.sns.email.util.NPLocalizedStringWrapper;
import kr.co.callalin.toy.android.ui.NPDialogBase;

import unnamed.SuccessGoBackClickListener;
import unnamed.SuccessCloseClickListener;
import unnamed.SuccessBackClickListener;

public class NPEmailResetPasswordSuccessDialog extends NPDialogBase {
	public static final String TAG = NPEmailResetPasswordSuccessDialog.class
			.getSimpleName();
	public static final String KEY_EMAIL_ID = "emailId";
	public static final String KEY_SESSION = "session";

	private String emailId;
	/**
	 * Kept as the JSON string it arrived as and passed back to the reset dialog without parsing.
	 */
	private String session;

	private NPEmailListener resultListener;

	// Entry point used by the listener classes outside this package.
	public static NPEmailListener getResultListener(NPEmailResetPasswordSuccessDialog dialog) {
		return dialog.resultListener;
	}

	public static NPEmailResetPasswordSuccessDialog newInstance(Activity activity, String emailId, String session) {
		NPEmailResetPasswordSuccessDialog fragment = new NPEmailResetPasswordSuccessDialog();

		Bundle args = new Bundle();
		args.putInt("android:theme", getToyDefaultTheme(activity));
		args.putString(KEY_EMAIL_ID, emailId);
		args.putString(KEY_SESSION, session);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// Without a dialog from the base class, the fragment dismisses itself and leaves emailId
		// and session unset.
		if (dialog == null) {
			dismiss();
			return null;
		}

		emailId = getArguments().getString(KEY_EMAIL_ID);
		session = getArguments().getString(KEY_SESSION);

		return dialog;
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
							 Bundle savedInstanceState) {
		return createView();
	}

	private NXPEmailLoginResetPasswordSuccessView createView() {
		NXPEmailLoginResetPasswordSuccessView successView = (NXPEmailLoginResetPasswordSuccessView) View.inflate(
				getActivity(), R.layout.nxp_email_login_reset_passwd_success_view, null);

		NPLocalizedStringWrapper stringWrapper = new NPLocalizedStringWrapper(getActivity());

		successView.setTitle(stringWrapper.getString(R.string.np_email_reset_password_title));
		successView.setMainMessage(stringWrapper.getString(R.string.np_email_reset_success_msg));
		// The localized sub message acts as a format string, and its specifier is filled with
		// emailId.
		successView.setSubMessage(String.format(
				stringWrapper.getString(R.string.np_email_reset_success_sub_msg), emailId));

		successView.setGoBackButton(
				stringWrapper.getString(R.string.np_btn_go_back),
				new SuccessGoBackClickListener(this)
		);

		successView.setOnCloseButtonClickListener(new SuccessCloseClickListener(this));
		successView.setOnBackButtonClickListener(new SuccessBackClickListener(this));

		return successView;
	}

	public void onBackBtnClick(View backBtn) {
		onBackPressed();
	}

	public void onCloseBtnClick(View closeBtn) {

		// The cancel result has the same shape the reset and sign-up dialogs send: an NXToyResult
		// serialized under toyresult with the email login tag. The dialog closes even when no
		// listener is set.
		if (resultListener != null) {
			Bundle resultBundle = new Bundle();
			NXToyResult result = new NXToyResult(
					NPAuthPlugin.CODE_USER_CANCEL, "user cancel",
					"user cancel");
			result.requestTag = NXToyLoginType.LoginTypeEmail.getValue();
			resultBundle.putString("toyresult", NXJsonUtil.toJsonString(result));

			resultListener.onComplete(result.errorCode, result.errorText,
					resultBundle);
		}
		dismiss();
	}

	@Override
	public void onBackPressed() {
		// Back reopens the reset form instead of closing the flow. The new dialog gets the same
		// email, session JSON and listener, and it is shown before this one is dismissed, so no
		// cancel is reported here.
		NPEmailResetPasswordDialog dialog = NPEmailResetPasswordDialog.newInstance(
				getActivity(), emailId, session);
		dialog.setResultListener(resultListener);
		dialog.showDialog(
				getActivity(),
				TAG);

		dismiss();
	}

	public void setResultListener(NPEmailListener listener) {
		resultListener = listener;
	}

}
