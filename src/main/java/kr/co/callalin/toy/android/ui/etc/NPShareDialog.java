/*
 * Shows a dialog of share buttons and sends a title, a description and a URL to the app the user
 * picks. newInstance packs the three strings and a theme into the arguments. onCreateDialog reads
 * the title and content and builds the sorted list of ShareType entries, and createShareView reads
 * the URL and binds that list to the view through ShareAdapter. The static access methods expose
 * the click listener and the three share paths to the listener classes. Each share path builds the
 * same text, reports to the result listener if one is set, and then dismisses the dialog.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.callalin.android.sns.facebook.NPFacebook;
import kr.co.callalin.mdev.android.util.NXActivityUtil;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyShareResult;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.etc.view.NXPShareView;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.CloseButtonClickListener;
import unnamed.ShareAdapter;
import unnamed.ShareClickListener;
import unnamed.ShareTypeComparator;

public class NPShareDialog extends NPDialogBase {

	public static final String TAG = "NPShareDialog";
	public static final String KEY_URL = "url";
	public static final String KEY_TITLE = "title";
	public static final String KEY_CONTENT = "content";

	private NXPShareView shareView;
	private NPListener resultListener;

	private String url;
	private String title;
	private String content;

	private ShareAdapter shareAdapter;
	/**
	 * Filled in onCreateDialog and handed to ShareAdapter in createShareView; DialogFragment
	 * creates the dialog before the view, so the list exists by the time the adapter is built.
	 */
	private List<ShareType> shareTypes;

	/**
	 * Created once per dialog instance and handed out through accessClickListener, so every caller
	 * gets the same listener object.
	 */
	private NXClickListener clickListener = new ShareClickListener(this);

	// Accessors used by the listener classes in the unnamed package.
	public static NXClickListener accessClickListener(NPShareDialog dialog) {
		return dialog.clickListener;
	}

	public static void accessShareToApp(NPShareDialog dialog, int shareAppNo, String packageName) {
		dialog.shareToApp(shareAppNo, packageName);
	}

	public static void accessShareBySms(NPShareDialog dialog, int shareAppNo) {
		dialog.shareBySms(shareAppNo);
	}

	public static void accessShareByEmail(NPShareDialog dialog, int shareAppNo) {
		dialog.shareByEmail(shareAppNo);
	}

	public static NPShareDialog newInstance(Activity activity, String title, String description, String url){

		NPShareDialog dialog = new NPShareDialog();

		Bundle bundle = new Bundle();
		// The theme from getToyDefaultTheme goes into the arguments next to the three share
		// strings.
		bundle.putInt("android:theme", getToyDefaultTheme(activity));
		bundle.putString(KEY_TITLE, title);
		bundle.putString(KEY_CONTENT, description);
		bundle.putString(KEY_URL, url);

		dialog.setArguments(bundle);

		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog =  super.onCreateDialog(savedInstanceState);

		// When the base class gives no dialog, the fragment dismisses itself and skips building
		// the share list.
		if(dialog == null) {
			dismiss();
			return null;
		}

		title = getArguments().getString(KEY_TITLE);
		content = getArguments().getString(KEY_CONTENT);

		// Rebuilt on every onCreateDialog call, with six entries, one for each ShareType constant.
		shareTypes = new ArrayList<>();
		shareTypes.add(ShareType.LINE);
		shareTypes.add(ShareType.BAND);
		shareTypes.add(ShareType.SMS);
		shareTypes.add(ShareType.EMAIL);
		shareTypes.add(ShareType.FACEBOOK);
		shareTypes.add(ShareType.TWITTER);

		// Display order comes from ShareTypeComparator, not from the order of the add calls above.
		Collections.sort(shareTypes, new ShareTypeComparator(this));
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		shareView = createShareView();
		return shareView;
	}

	private NXPShareView createShareView(){
		NXPShareView shareView = (NXPShareView) View.inflate(getActivity(), R.layout.nxp_share_view, null);

		NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());

		// url is read here rather than in onCreateDialog, so it is set only once a view has been
		// built; the share methods read it afterwards.
		url = getArguments().getString(KEY_URL);
		String serviceTitle = NXToyCommonPreferenceController.getInstance().getServiceTitle();
		shareView.setTitle(serviceTitle);
		shareView.setDescriptionText(localeManager.getString(R.string.npshare_text));

		// A new adapter is made on each call, so a configuration change replaces the old adapter
		// along with the view.
		shareAdapter = new ShareAdapter(this, getActivity(), R.layout.nxp_share_button, shareTypes);
		shareView.setListAdapter(shareAdapter);

		shareView.setOnCloseButtonClickListener(new CloseButtonClickListener(this));

		return shareView;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The view is rebuilt and set as the content only when a dialog exists, so layouts for the
		// new configuration take effect.
		final Dialog dialog = getDialog();
		if(dialog != null) {
			shareView = createShareView();
			dialog.setContentView(shareView);
		}
	}

	public void setResultListener(NPListener listener){
		resultListener = listener;
	}

	/**
	 * Builds text such as "[Game]\nPlay now\n" followed by the URL and sends it as plain text to
	 * packageName. Facebook goes through NPFacebook instead of the intent, and an app with no
	 * matching activity gets its store page. The listener gets code 0 in every branch, and the
	 * dialog is dismissed last.
	 */
	private void shareToApp(int shareAppNo, String packageName){
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		{
			StringBuilder sb = new StringBuilder();
			sb.append("[").append(title).append("]").append("\n");
			sb.append(content).append("\n");
			sb.append(url);

			shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		}
		shareIntent.setPackage(packageName);

		if (NXActivityUtil.isIntentAvailable(getActivity(), shareIntent)) {

			if(packageName.equals(ShareType.FACEBOOK.getPackageName())){

				NPFacebook facebook = new NPFacebook(getActivity());
				// The dialog's saved state goes to NPFacebook as a Bundle together with the title,
				// content and URL; shareIntent is not started on this path.
				facebook.share(getActivity(), getDialog().onSaveInstanceState(), title, content, url);
			} else {
				startActivity(shareIntent);
			}

		} else {

			// The target app is not installed: open its store page instead
			Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +packageName));
			googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			getActivity().startActivity(googlePlayIntent);
		}

		if (resultListener != null) {

			NXToyShareResult result = new NXToyShareResult(0, "", "");
			result.result.shareAppNo = shareAppNo;
			resultListener.onResult(result);
		}

		dismiss();
	}

	/**
	 * Opens an SMS composer through the smsto: scheme, with the same three-line text as shareToApp
	 * in the sms_body extra, and passes startSendActivity's code to the listener.
	 */
	private void shareBySms(int shareAppNo){
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:"));
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(title).append("]").append("\n");
		sb.append(content).append("\n");
		sb.append(url);
		intent.putExtra("sms_body", sb.toString());
		int errorCode = startSendActivity(intent);

		if (resultListener != null) {

			NXToyShareResult result = new NXToyShareResult(errorCode, "", "");
			result.result.shareAppNo = shareAppNo;
			resultListener.onResult(result);
		}

		dismiss();
	}

	/**
	 * Follows the same flow as shareBySms, but with the mailto: scheme and the text in EXTRA_TEXT.
	 */
	private void shareByEmail(int shareAppNo){
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(title).append("]").append("\n");
		sb.append(content).append("\n");
		sb.append(url);
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

		int errorCode = startSendActivity(intent);

		if (resultListener != null) {

			NXToyShareResult result = new NXToyShareResult(errorCode, "", "");
			result.result.shareAppNo = shareAppNo;
			resultListener.onResult(result);
		}

		dismiss();
	}

	/**
	 * Opens the app that sends the text: 0, or UNSUPPORTED when the device has none, such as a
	 * tablet without messaging or mail, and nothing was shared.
	 */
	private int startSendActivity(Intent intent) {
		try {
			startActivity(intent);
			return 0;
		} catch (ActivityNotFoundException e) {
			return NXToyErrorCode.UNSUPPORTED.getCode();
		}
	}

	/**
	 * Each constant carries a type number, a package name and a button drawable. The type numbers
	 * run from 0 to 5 but do not follow declaration order, and shareToApp compares only FACEBOOK's
	 * package.
	 */
	public enum ShareType {

		BAND(3, "com.nhn.android.band", R.drawable.btn_share_band_selector),
		LINE(2, "jp.naver.line.android", R.drawable.btn_share_line_selector),
		TWITTER(1, "com.twitter.android", R.drawable.btn_share_tw_selector),
		FACEBOOK(0, "com.facebook.katana", R.drawable.btn_share_fb_selector),
		SMS(4, "sms", R.drawable.btn_share_sms_selector),
		EMAIL(5, "email", R.drawable.btn_share_email_selector);

		int type;
		String packageName;
		int resId;

		ShareType(int type, String packageName, int resId) {

			this.type = type;
			this.packageName = packageName;
			this.resId = resId;
		}

		public int getType(){
			return type;
		}

		public String getPackageName(){
			return packageName;
		}

		public int getResId(){
			return resId;
		}
	}

}
