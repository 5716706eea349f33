/*
 * Shows the email sign-up form for an address chosen earlier, collects a password and posts the
 * sign-up request. onCreateDialog reads the arguments from newInstance. createView then wires the
 * password field, keyboard action, terms link and sign-up button to listener classes, which call
 * back through the static entry points. signUp checks the password length, shows the progress
 * dialog and posts the request, and its response listener reads the session, progress dialog and
 * result listener through the static accessors. The terms link opens a web dialog on top, and
 * close or back report cancellation.
 */
package kr.co.callalin.android.sns.email.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.NPEmailListener;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginSignUpView;
import kr.co.callalin.android.sns.email.util.NPLocalizedStringWrapper;
import kr.co.callalin.npaccount.auth.request.NXToySignUpNPAARequest;
import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog;

import unnamed.SignUpPasswordEditListener;
import unnamed.SignUpEditorActionListener;
import unnamed.SignUpTermsClickListener;
import unnamed.SignUpButtonClickListener;
import unnamed.SignUpCloseClickListener;
import unnamed.SignUpBackClickListener;
import unnamed.SignUpResponseListener;
import unnamed.SignUpErrorRunnable;

public class NPEmailSignUpDialog extends NPDialogBase {
	public static final String TAG = NPEmailSignUpDialog.class
			.getSimpleName();
	public static final String KEY_EMAIL_ID = "emailId";
	public static final String KEY_SESSION = "session";

	private String emailId;
	/**
	 * Parsed from the session JSON argument, or a new NXToySession when none is usable; the
	 * response listener reads it through getSession.
	 */
	private NXToySession session;
	private NXPEmailLoginSignUpView signUpView;
	private NPLocalizedStringWrapper stringWrapper;

	private NPEmailListener resultListener;

	// Entry points used by the listener classes outside this package.
	public static void signUp(NPEmailSignUpDialog dialog) {
		dialog.signUp();
	}

	public static void showErrorOnUiThread(NPEmailSignUpDialog dialog, String message) {
		dialog.showErrorOnUiThread(message);
	}

	public static void showTerms(NPEmailSignUpDialog dialog) {
		dialog.showTerms();
	}

	public static NXToySession getSession(NPEmailSignUpDialog dialog) {
		return dialog.session;
	}

	public static NPLoadingDialog getProgressDialog(NPEmailSignUpDialog dialog) {
		return dialog.progressDialog;
	}

	public static NPEmailListener getResultListener(NPEmailSignUpDialog dialog) {
		return dialog.resultListener;
	}

	public static NPEmailSignUpDialog newInstance(
			Activity activity, String emailId, String sessionJson) {

		Bundle args;
		NPEmailSignUpDialog fragment = new NPEmailSignUpDialog();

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

		// If the base class returns no dialog, the fragment dismisses itself and the fields below
		// stay unset.
		if (dialog == null) {
			dismiss();
			return null;
		}

		// Must be set before onCreateView, since createView and signUp read their texts through
		// it.
		stringWrapper = new NPLocalizedStringWrapper(getActivity());

		String sessionJson = getArguments().getString(KEY_SESSION);
		loadSession(sessionJson);

		emailId = getArguments().getString(KEY_EMAIL_ID);

		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		signUpView = createView();
		return signUpView;
	}

	private NXPEmailLoginSignUpView createView() {
		NXPEmailLoginSignUpView signUpView = (NXPEmailLoginSignUpView) View.inflate(
				getActivity(), R.layout.nxp_email_login_signup_npemail_signup_view, null);

		signUpView.setTitle(stringWrapper.getString(R.string.np_email_sign_up_title));

		signUpView.setDescriptionText(stringWrapper.getString(R.string.np_email_login_create_desc_msg));
		signUpView.setIdText(emailId);

		// Starts disabled, and nothing in this class enables it, so any later change comes through
		// the listeners registered below.
		signUpView.setLoginButtonEnabled(false);
		signUpView.setEditHint(stringWrapper.getString(R.string.np_email_login_create_password_input_hint));
		signUpView.setEditListener(new SignUpPasswordEditListener(this, signUpView));
		signUpView.setEditorActionListener(new SignUpEditorActionListener(this));

		signUpView.setTermsPolicyTextView(
				stringWrapper.getString(R.string.np_login_terms_and_policy),
				new SignUpTermsClickListener(this)
		);

		signUpView.setSignUpButton(stringWrapper.getString(R.string.np_btn_signup),
				new SignUpButtonClickListener(this)
		);

		signUpView.setOnCloseButtonClickListener(new SignUpCloseClickListener(this));
		signUpView.setOnBackButtonClickListener(new SignUpBackClickListener(this));

		return signUpView;
	}

	public void onBackBtnClick(View backBtn) {
		onBackPressed();
	}

	/**
	 * Close reports cancel code 90201 with a serialized NXToyResult under "toyresult".
	 * A missing listener is skipped.
	 */
	public void onCloseBtnClick(View closeBtn) {
		Bundle resultBundle = new Bundle();
		NXToyResult errorResult = new NXToyResult(NPAuthPlugin.CODE_USER_CANCEL,
				"user cancel",
				"user cancel");

		errorResult.requestTag = NXToyLoginType.LoginTypeEmail.getValue();
		resultBundle.putString("toyresult", NXJsonUtil.toJsonString(errorResult));

		if (resultListener != null) {
			resultListener.onComplete(
					errorResult.errorCode,
					errorResult.errorText,
					resultBundle
			);
		}

		dismiss();
	}

	@Override
	public void onBackPressed() {

		// A back press during a request does nothing. Otherwise CODE_BACK_CLICK goes to the
		// listener with a null bundle before the base class handles the press.
		if (!progressDialog.isShowing()) {
			if (resultListener != null) {
				resultListener.onComplete(NPEmail.CODE_BACK_CLICK,
						"user cancel(onClickBackButton)",
						null
				);
			}

			super.onBackPressed();
		}
	}

	public void setResultListener(NPEmailListener listener) {
		resultListener = listener;
	}

	private void signUp() {
		String errorText = null;

		String password = signUpView.getPasswordText();

		// Passwords of five characters or fewer are rejected. "abcde" (length 5) shows the length
		// warning and sends nothing, while "abcdef" (length 6) clears the message and goes on to
		// the request.
		if (password.length() <= 5) {
			errorText = stringWrapper.getString(R.string.np_email_login_password_length_warning_msg);
			signUpView.setErrorMessage(errorText);
		} else {
			String email;
			// An empty message clears any warning left from an earlier attempt.
			errorText = "";
			signUpView.setErrorMessage(errorText);

			// Shown before the null check, so it is already up on both the request path and the
			// error path.
			progressDialog.show();

			// Read straight from the arguments under the same key as KEY_EMAIL_ID, so it holds the
			// same value as emailId.
			email = getArguments().getString("emailId");

			if (email != null && password != null) {

				// The email and password go into the request, and both are also handed to the
				// response listener.
				NXToySignUpNPAARequest signUpNPAARequest = new NXToySignUpNPAARequest(
						email,
						password,
						new NXToySignInRequestOptionalBody(getActivity(), email, null)
				);

				NXToyRequestPostman.getInstance().postRequest(
						signUpNPAARequest,
						new SignUpResponseListener(this, email, password)
				);

			} else {
				// This message is fixed English text, not one of the localized strings.
				errorText = "ID or password error";
				showErrorOnUiThread(errorText);
			}
		}
	}

	private void showTerms() {
		String termsCode = null;
		// A terms code from the manifest meta-data "NPUILoginEmailSignupTermsCode" takes
		// precedence. If the package lookup fails or the manifest has no meta-data, the code stays
		// null and the locale fallback below is used.
		try {
			ApplicationInfo ai = getActivity().getPackageManager()
					.getApplicationInfo(getActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				termsCode = ai.metaData.getString("NPUILoginEmailSignupTermsCode");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (NXStringUtil.isNull(termsCode)) {
			// The stored locale preference is mapped to a locale code and compared only with
			// JA_JP.
			if (NXLocale.getLocaleCode(
					NXToyCommonPreferenceController.getInstance().getLocale())
					== NXLocale.LOCALE.JA_JP) {
				// 일본어
				termsCode = "2";
			} else {
				// 그외 언어
				termsCode = "3";
			}
		}

		// Example: when the locale fallback gives code 3, the URL is the page server URL followed
		// by /term/3.
		String termsUrl = NXToyServerURL.getPageServerURL() + "/term/"
				+ termsCode;

		// The terms page opens on top without dismissing this dialog, so the form is still there
		// underneath.
		NPEmailWebDialog popupWebview = NPEmailWebDialog.newInstance(
				getActivity(),
				termsUrl
		);

		popupWebview.showDialog(
				getActivity(),
				NPEmailWebDialog.TAG
		);
	}

	private void showErrorOnUiThread(String message) {
		// Posting the runnable puts the error display on the UI thread, whether the caller is
		// signUp or the response listener.
		getActivity().runOnUiThread(new SignUpErrorRunnable(this, message));
	}

	private void loadSession(String sessionJson) {
		// When isNotNull rejects the JSON, a new NXToySession is used, so session is not null
		// afterwards.
		if (NXStringUtil.isNotNull(sessionJson)) {
			session = NXJsonUtil.fromObject(sessionJson, NXToySession.class);
		} else {
			session = new NXToySession();
		}
	}

}
