/*
 * Asks for the password of an already known email address and sends either a sign-in request or an
 * NPSN request for it, each answered by its own callback object. Login mode, address and session
 * JSON arrive through the arguments. onCreateDialog restores the address and session, and
 * createLoginView wires the password field and buttons to helper listeners built with this dialog.
 * Those listeners reach the private request, message and progress steps through the static access
 * methods. The reset-password path replaces this dialog with NPEmailResetPasswordDialog, and
 * cancel outcomes go to the NPEmailListener set by the caller.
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
import com.callalin.core.preference.NXToyCommonPreferenceController;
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
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginView;
import kr.co.callalin.android.sns.email.util.NPLocalizedStringWrapper;
import kr.co.callalin.npaccount.auth.request.NXToyGetNPSNRequest;
import kr.co.callalin.npaccount.auth.request.NXToySignInRequest;
import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.toy.android.ui.NPDialogBase;

import unnamed.PasswordTextWatcher;
import unnamed.ResetPasswordResultListener;
import unnamed.ErrorMessageRunnable;
import unnamed.EditorActionListener;
import unnamed.ForgotPasswordClickListener;
import unnamed.LoginClickListener;
import unnamed.LoginDialogCloseListener;
import unnamed.BackButtonListener;
import unnamed.LoginResultRunnable;
import unnamed.SignInCallback;
import unnamed.NpsnCallback;

public class NPEmailLoginDialog extends NPDialogBase{

	public static final String TAG = "NPEmailLoginDialog";

	public static final String KEY_LOGIN_MODE = "mode";
	public static final String KEY_SESSION = "session";
	public static final String KEY_EMAIL_ID = "emailId";

	private NPEmailListener resultListener;
	private NXToySession session;

	private NPLocalizedStringWrapper stringWrapper;
	private NXPEmailLoginView loginView;
	private String emailId;

	// Accessors used by the listener classes in the unnamed package.
	public static NPLocalizedStringWrapper accessStringWrapper(NPEmailLoginDialog dialog) {
		return dialog.stringWrapper;
	}

	public static void accessRunOnUiThread(NPEmailLoginDialog dialog, Runnable runnable) {
		dialog.runOnUiThread(runnable);
	}

	public static void accessShowResetPasswordDialog(NPEmailLoginDialog dialog, String emailId) {
		dialog.showResetPasswordDialog(emailId);
	}

	public static void accessShowLoginResult(NPEmailLoginDialog dialog, String result, String message) {
		dialog.showLoginResult(result, message);
	}

	public static String accessEmailId(NPEmailLoginDialog dialog) {
		return dialog.emailId;
	}

	public static void accessPostToUiThread(NPEmailLoginDialog dialog, Runnable runnable) {
		dialog.runOnUiThread(runnable);
	}

	public static void accessShowErrorMessage(NPEmailLoginDialog dialog, String message) {
		dialog.showErrorMessage(message);
	}

	public static void accessRequestSignIn(NPEmailLoginDialog dialog, String emailId, String password) {
		dialog.requestSignIn(emailId, password);
	}

	public static void accessDismissProgressDialog(NPEmailLoginDialog dialog) {
		dialog.dismissProgressDialog();
	}

	public static void accessRunOnMainThread(NPEmailLoginDialog dialog, Runnable runnable) {
		dialog.runOnUiThread(runnable);
	}

	public static void accessRequestNpsn(NPEmailLoginDialog dialog, String emailId, String password) {
		dialog.requestNpsn(emailId, password);
	}

	public static NXToySession accessSession(NPEmailLoginDialog dialog) {
		return dialog.session;
	}

	public static NPEmailListener accessResultListener(NPEmailLoginDialog dialog) {
		return dialog.resultListener;
	}

	public static NXPEmailLoginView accessLoginView(NPEmailLoginDialog dialog) {
		return dialog.loginView;
	}

	public static void accessHideProgressDialog(NPEmailLoginDialog dialog) {
		dialog.dismissProgressDialog();
	}

	public static Activity accessActivity(NPEmailLoginDialog dialog) {
		return dialog.activity;
	}

	public static Activity accessParentActivity(NPEmailLoginDialog dialog) {
		return dialog.activity;
	}

	/**
	 * Every input goes into the arguments, to be read back in onCreateDialog; params is the
	 * session JSON.
	 */
	public static NPEmailLoginDialog newInstance(Activity activity,int loginMode,String emailId,String params){
		NPEmailLoginDialog npEmailLoginDialog = new NPEmailLoginDialog();
		Bundle args = new Bundle();
		args.putInt("android:theme", getToyDefaultTheme(activity));
		args.putInt(KEY_LOGIN_MODE,loginMode);
		args.putString(KEY_EMAIL_ID,emailId);
		args.putString(KEY_SESSION,params);
		npEmailLoginDialog.setArguments(args);
		return npEmailLoginDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// On a null base dialog the fragment dismisses itself. Otherwise stringWrapper and emailId
		// are set before onCreateView, since createLoginView reads both.
		if(dialog == null)
			dismiss();
		else {
			stringWrapper = new NPLocalizedStringWrapper(getActivity());
			parseSession(getArguments().getString(KEY_SESSION));
			emailId = getArguments().getString(KEY_EMAIL_ID);
		}

		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loginView = createLoginView();
		return loginView;
	}

	private NXPEmailLoginView createLoginView(){
		NXPEmailLoginView nxpEmailLoginView = (NXPEmailLoginView) View.inflate(getActivity(),R.layout.nxp_email_login_view, null);
		nxpEmailLoginView.setTitle(stringWrapper.getString(R.string.np_email_login_title));
		nxpEmailLoginView.setIdText(emailId);
		// The login button starts disabled while the password field is empty.
		nxpEmailLoginView.setLoginButtonEnabled(false);
		nxpEmailLoginView.setEditHint(stringWrapper.getString(R.string.np_email_login_password_input_hint));
		nxpEmailLoginView.setPasswordTextChangeListener(new PasswordTextWatcher(this,nxpEmailLoginView));
		nxpEmailLoginView.setEditorActionListener(new EditorActionListener(this,nxpEmailLoginView));
		nxpEmailLoginView.setForgotButton(stringWrapper.getString(R.string.np_btn_reset_password),new ForgotPasswordClickListener(this));
		nxpEmailLoginView.setLoginButton(stringWrapper.getString(R.string.np_btn_login),new LoginClickListener(this,nxpEmailLoginView));

		nxpEmailLoginView.setOnCloseButtonClickListener(new LoginDialogCloseListener(this));
		nxpEmailLoginView.setOnBackButtonClickListener(new BackButtonListener(this));
		return nxpEmailLoginView;
	}

	/**
	 * The view's back button goes through onBackPressed, so it is also ignored while a request is
	 * in progress.
	 */
	public void onBackBtnClick(View view) {
		onBackPressed();
	}

	public void onCloseBtnClick(View view) {
		// Close reports CODE_USER_CANCEL with a bundle whose toyresult entry is the JSON of an
		// NXToyResult tagged with the email login type, then dismisses. Unlike back, it does this
		// even while a request is in progress.
		if (resultListener != null) {
			Bundle resultData = new Bundle();
			NXToyResult nxToyResult = new NXToyResult(NPAuthPlugin.CODE_USER_CANCEL, "user cancel", "user cancel");
			nxToyResult.requestTag = NXToyLoginType.LoginTypeEmail.getValue();
			resultData.putString("toyresult", NXJsonUtil.toJsonString(nxToyResult));
			resultListener.onComplete(nxToyResult.errorCode, nxToyResult.errorText, resultData);
		}
		dismiss();
	}

	@Override
	public void onBackPressed() {
		// While the progress dialog is up, a back press is ignored entirely, so a pending sign-in
		// or NPSN request cannot be left this way. Otherwise CODE_BACK_CLICK (90204) is reported
		// with no bundle.
		if (isShowingProgressDialog()) {
			return;
		}
		if (resultListener != null) {
			resultListener.onComplete(NPEmail.CODE_BACK_CLICK,
					"user cancel(onClickBackButton)", null);
		}
		super.onBackPressed();
	}

	public void setResultListener(NPEmailListener listener) {
		this.resultListener = listener;
	}

	private void showResetPasswordDialog(String emailId) {
		// The current session is turned back into JSON, so the reset dialog and
		// ResetPasswordResultListener get the same session this dialog parsed.
		String session = new Gson().toJson(this.session);
		NPEmailResetPasswordDialog emailResetPasswordDialog = NPEmailResetPasswordDialog.newInstance(getActivity(),emailId,session);
		emailResetPasswordDialog.setResultListener(new ResetPasswordResultListener(this,emailId,session));
		emailResetPasswordDialog.showDialog(getActivity(), "NPEmailResetPasswordDialog");
		// This dialog is dismissed after the reset dialog is shown, so only the reset dialog stays
		// on screen.
		dismiss();
	}

	private void showLoginResult(final String result,final String message){
		// Both message helpers hand their work to runOnUiThread, so callers off the UI thread can
		// use them.
		runOnUiThread(new LoginResultRunnable(this,result,message));
	}

	private void showErrorMessage(final String message) {
		runOnUiThread(new ErrorMessageRunnable(this,message));
	}

	private void parseSession(String params) {
		if(NXStringUtil.isNotNull(params)){
			session = NXJsonUtil.fromObject(params,NXToySession.class);
		}else{
			session = new NXToySession();
		}
	}

	private void requestSignIn(String emailId, String password) {
		NXToyCommonPreferenceController prefController = NXToyCommonPreferenceController.getInstance();
		final String uuid = prefController.getUUID();
		final String udid = prefController.getUUID2();
		// Without both device identifiers the sign-in is abandoned: an error message is shown, and
		// neither a progress dialog nor a request is started.
		if (NXStringUtil.isNull(uuid) || NXStringUtil.isNull(udid)) {
			showErrorMessage("UUID is null");
			return;
		}
		// Only a guest session sends its own NPSN; any other session type sends "0". For example,
		// a guest session with NPSN 1234 sends "1234", and an email session sends "0".
		String npsn = "0";
		if(session.getType() == NXToyLoginType.LoginTypeGuest.getValue()){
			npsn = String.valueOf(session.getNpsn());
		}
		// The progress dialog goes up before posting, which also makes onBackPressed ignore back
		// presses until it is dismissed.
		showProgressDialog();
		NXToySignInRequest nxSignInRequest = new NXToySignInRequest(npsn, emailId, password, uuid, udid,
				NXToyLoginType.LoginTypeEmail.getValue(),
				new NXToySignInRequestOptionalBody(getActivity(), emailId, null));
		// SignInCallback is built with this dialog, the address and the password, which is all the
		// state it is handed from here.
		NXToyRequestPostman.getInstance().postRequest(nxSignInRequest,new SignInCallback(this,emailId,password));
	}

	private void requestNpsn(String emailId, String password) {
		// Shows the progress dialog like requestSignIn but skips the device-identifier check. It
		// sends only the address, the password and the email login type.
		showProgressDialog();
		NXToyGetNPSNRequest getNPSNRequest = new NXToyGetNPSNRequest(emailId, password, NXToyLoginType.LoginTypeEmail.getValue());
		NXToyRequestPostman.getInstance().postRequest(getNPSNRequest,new NpsnCallback(this,emailId,password));
	}

}
