/*
 * Plugs email-address sign-in into the auth plugin framework by opening a chain of dialogs. login
 * reads the last used address from the nxpEmailUserInfo preferences and opens the check dialog
 * prefilled with it. The listener object attached to each dialog is built with this plugin, and
 * the static access methods let it reach the private dialog steps and the preference write. The
 * inherited extraData string is handed to each dialog as its session JSON. Connection state and
 * logout use a separate plugin preference under EMAIL_KEY, which is not shared with the
 * last-address entry.
 */
package kr.co.callalin.android.sns.email;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;
import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;
import kr.co.callalin.npaccount.auth.request.NXToyGetEmailUserInfoRequest;

import unnamed.UserInfoCallback;
import unnamed.NpsnQueryListener;
import unnamed.LoginCheckResultListener;
import unnamed.SignUpResultListener;
import unnamed.LoginResultListener;

public class NPEmail extends NPAuthPlugin {

	public static String SERVICE_NAME = "email";
	public static final String EMAIL_KEY = "email";

	public static final String KEY_TOY_RESULT = "toyresult";
	public static final String KEY_TOY_SESSION = "toysession";
	/**
	 * Result code the login dialog reports when the user backs out of it; its close button reports
	 * CODE_USER_CANCEL instead.
	 */
	public static final int CODE_BACK_CLICK = 90204;

	/**
	 * Selectors for showSignUpOrNpsnDialog. Only CODE_USING_TYPE_GET_NPSN takes the not-found
	 * branch, so 0 or any other value opens the sign-up dialog.
	 */
	public static final int CODE_USING_TYPE_LOGIN = 0;
	public static final int CODE_USING_TYPE_GET_NPSN = 1;

	// Accessors used by the listener classes in the unnamed package.
	public static String accessExtraData(NPEmail email) {
		return email.extraData;
	}

	public static void accessShowLoginDialog(NPEmail email, Activity activity, int loginType, String emailId, String params, NPAuthListener listener) {
		email.showLoginDialog(activity, loginType, emailId, params, listener);
	}

	public static void accessSaveLastLoginedEmail(NPEmail email, Activity activity, String emailId) {
		email.saveLastLoginedEmail(activity, emailId);
	}

	public static void accessShowLoginCheckDialog(NPEmail email, Activity activity, String lastLoginedEmail, String extraData, NPAuthListener listener) {
		email.showLoginCheckDialog(activity, lastLoginedEmail, extraData, listener);
	}

	public static String accessSessionData(NPEmail email) {
		return email.extraData;
	}

	public static void accessShowSignUpOrNpsnDialog(NPEmail email, Activity activity, int usingType, String params, String extraData, NPAuthListener listener) {
		email.showSignUpOrNpsnDialog(activity, usingType, params, extraData, listener);
	}

	public NPEmail(Context context) {
		super(context);
	}

	@Override
	public void login(Activity activity, final NPAuthListener listener) {
		// Returns an empty string when nothing was saved, and then the check dialog opens without
		// a prefilled address.
		String lastLoginedEmail = getLastLoginedEmail(activity);
		showLoginCheckDialog(activity,lastLoginedEmail,extraData,listener);
	}

	@Override
	public void logout(Context context, NPAuthListener listener) {
		// Clears only the plugin preference that isConnect reads. The last used address in
		// nxpEmailUserInfo stays, so the next login is still prefilled.
		getEditor().putString(EMAIL_KEY, "").commit();
		if(listener != null)
			listener.onResult(0, null, null);
	}

	@Override
	public void getUserInfo(Context context, final NPAuthListener listener) {
		NXToySession emailSession;
		if(NXStringUtil.isNotNull(extraData)){
			emailSession = NXJsonUtil.fromObject(extraData,NXToySession.class);
		}else{
			emailSession = new NXToySession();
		}
		// The request is built from the token of the session manager's current session, which must
		// exist. The reply goes to UserInfoCallback together with the caller's listener.
		String npToken = NXToySessionManager.getInstance().getSession().getNptoken();
		NXToyGetEmailUserInfoRequest getEmailUserInfoRequest = new NXToyGetEmailUserInfoRequest(npToken);
		NXToyRequestPostman.getInstance().postRequest(getEmailUserInfoRequest,new UserInfoCallback(this,listener));

	}

	@Override
	public void getFriends(Context context, boolean hasNext,
			NPAuthFriendsListener listener) {
		// Reports CODE_NOT_SUPPORT at once, so listener must not be null.
		listener.onResult(CODE_NOT_SUPPORT, null, false, null);
	}

	@Override
	public void getAccessToken(Context context, NPAuthListener listener) {
		// Answers synchronously with result 0 and a bundle whose two token entries are empty
		// strings; listener must not be null.
		Bundle bundle = new Bundle();
		bundle.putString("KEY_ACCESSTOKEN", "");
		bundle.putString("KEY_SECRETTOKEN", "");
		listener.onResult(0, null, bundle);		
	}

	@Override
	public void isConnect(Context context, NPAuthListener npAuthListener) {
		String email = getPref().getString(EMAIL_KEY, "");
		// An empty or missing stored address gives 90200, and any other stored value gives 0.
		if (NXStringUtil.isNull(email)) {
			npAuthListener.onResult(90200, null, null);
		} else {
			npAuthListener.onResult(0, null, null);
		}
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	public void queryNpsn(Activity activity, NPAuthListener listener) {
		// Opens the same check dialog as login, but with no prefilled address and with
		// NpsnQueryListener in place of LoginCheckResultListener.
		NPEmailLoginCheckDialog emailLoginCheckDialog = NPEmailLoginCheckDialog.newInstance(activity, extraData);
		emailLoginCheckDialog.setResultListener(new NpsnQueryListener(this,activity, listener));
		emailLoginCheckDialog.showDialog(activity, NPEmailLoginCheckDialog.TAG);
	}

	private void showLoginCheckDialog(Activity activity, String lastLoginedEmail, String extraData, final NPAuthListener listener) {
		NPEmailLoginCheckDialog emailLoginCheckDialog = NPEmailLoginCheckDialog.newInstance(activity, extraData);
		emailLoginCheckDialog.setResultListener(new LoginCheckResultListener(this, activity, listener, extraData));
		// setEmailId must run before showDialog, because the dialog reads the address when it
		// builds its view.
		if (NXStringUtil.isNotNull(lastLoginedEmail)) {
			emailLoginCheckDialog.setEmailId(lastLoginedEmail);
		}
		emailLoginCheckDialog.showDialog(activity, NPEmailLoginCheckDialog.TAG);
	}

	private void showSignUpOrNpsnDialog(Activity activity, int usingType, String params, String extraData, final NPAuthListener listener) {
		// The NPSN case never opens a dialog. It reports NPSN_NOT_FOUND synchronously to the
		// listener, if there is one.
		if(usingType == CODE_USING_TYPE_GET_NPSN) {
			NXToyResult toyResult = new NXToyResult(NXToyErrorCode.NPSN_NOT_FOUND.getCode(), "npsn not found", "npsn not found");
			toyResult.requestTag = NXToyRequestTag.GetNPSN.getValue();
			if(listener != null)
				listener.onResult(NXToyErrorCode.NPSN_NOT_FOUND.getCode(),"npsn not found",null);
		}else {
			NPEmailSignUpDialog emailSignUpDialog = NPEmailSignUpDialog.newInstance(activity,params,extraData);
			emailSignUpDialog.setResultListener(new SignUpResultListener(this,activity,params,extraData,listener));
			emailSignUpDialog.showDialog(activity, NPEmailLoginDialog.TAG);
		}

	}
	private void showLoginDialog(Activity activity,int loginType, String emailId, String params, final NPAuthListener listener) {
		NPEmailLoginDialog emailLoginDialog = NPEmailLoginDialog.newInstance(activity,loginType,emailId,params);
		emailLoginDialog.setResultListener(new LoginResultListener(this,activity,emailId,params,listener));
		emailLoginDialog.showDialog(activity, NPEmailLoginDialog.TAG);
	}
	

	private void saveLastLoginedEmail(Activity activity,String emailId){
		SharedPreferences pref = activity.getSharedPreferences("nxpEmailUserInfo", Context.MODE_PRIVATE);
		// commit writes synchronously, so a login started right after this sees the new address.
		pref.edit().putString("lastLoginedEmailId",emailId).commit();
	}
	private String getLastLoginedEmail(Activity activity){
		SharedPreferences pref = activity.getSharedPreferences("nxpEmailUserInfo", Context.MODE_PRIVATE);
		return pref.getString("lastLoginedEmailId","");
	}

}
