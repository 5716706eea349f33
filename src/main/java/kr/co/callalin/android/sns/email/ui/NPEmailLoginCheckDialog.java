/*
 * Asks the user for an email address and checks with the server whether an account exists for it.
 * The address is validated locally; then a loading dialog is shown and an is-registered request is
 * posted with RegisteredCheckCallback. The static access methods expose the progress dialog,
 * result listener and message display to that callback and to the other helper listeners. Backing
 * out or closing reports CODE_USER_CANCEL to the result listener. The session argument is parsed
 * into an NXToySession when the dialog is created.
 */
package kr.co.callalin.android.sns.email.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginCheckView;
import kr.co.callalin.android.sns.email.util.NPLocalizedStringWrapper;
import kr.co.callalin.npaccount.auth.request.NXToyIsRegisteredNPAARequest;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog;

import unnamed.EmailEditWatcher;
import unnamed.ContinueClickListener;
import unnamed.CheckDialogCloseListener;
import unnamed.RegisteredCheckCallback;
import unnamed.MessageRunnable;

public class NPEmailLoginCheckDialog extends NPDialogBase implements TextView.OnEditorActionListener{
	/**
	 * Receives the outcome of the email check: 0 with the address (params) and whether an account of
	 * it exists, or the code of a cancel.
	 */
	public interface NXPEmailLoginCheckListener {

		void onComplete(int code, String message, boolean registered, String params);
	}

	public static final String TAG = "NPEmailLoginCheckDialog";
	public static final String KEY_SESSION = "session";

	private NXPEmailLoginCheckView loginCheckView;
	private NXPEmailLoginCheckListener resultListener;
	private NXToySession session;
	private String emailId;
	private NPLocalizedStringWrapper stringWrapper;

	// Accessors used by the listener classes in the unnamed package.
	public static void accessValidateAndCheckEmail(NPEmailLoginCheckDialog dialog) {
		dialog.validateAndCheckEmail();
	}

	public static void accessShowMessage(NPEmailLoginCheckDialog dialog, String message) {
		dialog.showMessage(message);
	}

	public static NPLoadingDialog accessProgressDialog(NPEmailLoginCheckDialog dialog) {
		return dialog.progressDialog;
	}

	public static NXPEmailLoginCheckListener accessResultListener(NPEmailLoginCheckDialog dialog) {
		return dialog.resultListener;
	}

	/**
	 * The session JSON travels in the fragment arguments rather than in a field, and is parsed in
	 * onCreateDialog.
	 */
	public static NPEmailLoginCheckDialog newInstance(Activity activity, String session){
		NPEmailLoginCheckDialog dialog = new NPEmailLoginCheckDialog();
		Bundle args = new Bundle();
		args.putInt("android:theme", getToyDefaultTheme(activity));
		args.putString(KEY_SESSION,session);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// When the base class yields no dialog, this one is dismissed and null is returned.
		// Otherwise stringWrapper is set here, before onCreateView, because createCheckView reads
		// it for every label.
		if(dialog == null)
			dismiss();
		else {
			stringWrapper = new NPLocalizedStringWrapper(getActivity());
			parseSession(getArguments().getString(KEY_SESSION));
		}
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loginCheckView  = createCheckView();
		return loginCheckView;
	}
	private NXPEmailLoginCheckView createCheckView(){
		NXPEmailLoginCheckView nxpEmailLoginCheckView = (NXPEmailLoginCheckView) View.inflate(getActivity(),R.layout.nxp_email_login_check_view, null);
		nxpEmailLoginCheckView.setBackButtonInvisible();
		nxpEmailLoginCheckView.setTitle(stringWrapper.getString(R.string.nplogin_type_email_btn));
		nxpEmailLoginCheckView.setEditListener(new EmailEditWatcher(this,nxpEmailLoginCheckView));
		nxpEmailLoginCheckView.setEditorActionListener(this);
		nxpEmailLoginCheckView.setEditHint(stringWrapper.getString(R.string.np_email_login_email_input_hint));
		// Continue starts disabled for an empty field. It is enabled here only when setEmailId
		// supplied an address before the view was built.
		nxpEmailLoginCheckView.setContinueButtonEnabled(false);
		if(NXStringUtil.isNotNull(emailId)){
			nxpEmailLoginCheckView.setIdText(emailId);
			nxpEmailLoginCheckView.setContinueButtonEnabled(true);
		}

		nxpEmailLoginCheckView.setContinueButton(stringWrapper.getString(R.string.np_btn_continue),new ContinueClickListener(this));

		nxpEmailLoginCheckView.setOnCloseButtonClickListener(new CheckDialogCloseListener(this));
		return nxpEmailLoginCheckView;
	}

	public void onCloseBtnClick(View view){
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// With no listener set, a back press only closes the dialog and nothing is reported.
		// Otherwise the cancel reaches the listener with registered false and empty params.
		if(resultListener != null){
			String params = "";
			Bundle resultData = new Bundle();
			NXToyResult nxToyResult = new NXToyResult(NPAuthPlugin.CODE_USER_CANCEL,"user canceled","");
			resultData.putString("toyresult", NXJsonUtil.toJsonString(nxToyResult));
			resultListener.onComplete(NPAuthPlugin.CODE_USER_CANCEL, "user cancel", false, params);
		}
		super.onBackPressed();
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Only the keyboard's Done action starts the check and consumes the event. Any other
		// action returns false, so default handling continues.
		if(actionId == EditorInfo.IME_ACTION_DONE) {
			validateAndCheckEmail();
			return true;
		}else
			return false;
	}

	public void setResultListener(NXPEmailLoginCheckListener resultListener) {
		this.resultListener = resultListener;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	private void validateAndCheckEmail(){
		String email = loginCheckView.getPasswordText();
		boolean isEmailValid = false;
		// Addresses over 50 characters are rejected without running the format check. A
		// 51-character address therefore shows the same format warning as a malformed one.
		if(email.length() <= 50) {
			isEmailValid = NXStringUtil.isValidEmail(email);
		}
		if(isEmailValid){
			// The progress dialog is shown before the request is posted, and nothing in this
			// method dismisses it.
			progressDialog.show();
			NXToyIsRegisteredNPAARequest isRegisteredNPAARequest = new NXToyIsRegisteredNPAARequest(email);
			NXToyRequestPostman.getInstance().postRequest(isRegisteredNPAARequest,new RegisteredCheckCallback(this,email));
		}else{
			loginCheckView.setErrorMessage(stringWrapper.getString(R.string.np_email_login_check_email_format_warning_msg));
		}

	}
	private void showMessage(final String message) {
		// Posts the work to the UI thread, so it can be called from off that thread; getActivity
		// must still return the attached activity.
		getActivity().runOnUiThread(new MessageRunnable(this,message));
	}
	private void parseSession(String params) {
		// A null or empty argument yields a blank session rather than null.
		if(NXStringUtil.isNotNull(params)){
			session = NXJsonUtil.fromObject(params,NXToySession.class);
		}else{
			session = new NXToySession();
		}
	}
}
