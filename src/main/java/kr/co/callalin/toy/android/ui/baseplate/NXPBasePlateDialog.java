/*
 * Shows a menu "plate" dialog and routes each tapped menu item to the screen or action its code
 * asks for. newInstance stores the plate and the extra parameters as JSON strings in the fragment
 * arguments. onCreateDialog parses them into basePlate and params, and createView reads them
 * afterwards to build the list. onItemClick matches the item's code and hands off to NPAccount
 * screens, an in-app web view, an external browser, the push settings dialog or a callback.
 * Callers register plateListener through setPlateListener. That listener is told when a meta_js
 * item is tapped and when the plate is closed with the back button.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import java.util.Map;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate;
import kr.co.callalin.npaccount.auth.result.model.NXToyPlateInfo;
import kr.co.callalin.npaccount.listener.NPPlateListener;
import kr.co.callalin.npaccount.plate.result.NXToyPlateActionPerformedResult;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.NXPBaseplateView;
import kr.co.callalin.toy.android.ui.board.NPNCSDialog;

import org.json.JSONObject;

import unnamed.BasePlateCloseListener;
import unnamed.DataBackupListener;
import unnamed.DataRestoreListener;
import unnamed.PushSettingResultListener;

public class NXPBasePlateDialog extends NPDialogBase implements NXPBaseplateView.BaseplateItemClickListener {
	public static final String TAG = NXPBasePlateDialog.class.getSimpleName();
	public static final String KEY_PLATE_INFO = "plateInfo";
	public static final String KEY_PARAM_DATA = "params";

	private NXToyBasePlate basePlate;
	private NPAccount account;
	private NPPlateListener plateListener;
	private Map<String, Object> params;

    /**
     * Returns whatever setPlateListener stored, which is null if no listener was ever set.
     */
    public static NPPlateListener getPlateListener(NXPBasePlateDialog dialog) {
        return dialog.plateListener;
    }

	/**
	 * Both plateInfo and params are kept as raw JSON strings and only parsed in onCreateDialog, so
	 * the Bundle holds plain strings plus the theme value from getToyDefaultTheme.
	 */
	public static NXPBasePlateDialog newInstance(Activity activity, String plateInfo, String params) {
		NXPBasePlateDialog dialog = new NXPBasePlateDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("android:theme", getToyDefaultTheme(activity));
		bundle.putString(KEY_PLATE_INFO, plateInfo);
		bundle.putString(KEY_PARAM_DATA, params);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// If the base class gives no dialog, the fragment dismisses itself and basePlate stays
		// null, so createView then skips all plate-specific setup.
		if(dialog == null) {
			dismiss();
		} else {
			account = NPAccount.getInstance(getActivity());
			basePlate = new Gson().fromJson(getArguments().getString(KEY_PLATE_INFO), NXToyBasePlate.class);
			// Parsing into a raw Map makes Gson store JSON numbers as Double, so a value written
			// as 3 comes back as 3.0. A null argument string yields a null map.
			params = new Gson().fromJson(getArguments().getString(KEY_PARAM_DATA), Map.class);
		}

		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView();
	}

	/**
	 * Inflates a new view on every call. It is called from onCreateView and again from
	 * onConfigurationChanged, so it must not depend on state held by an earlier view.
	 */
	private NXPBaseplateView createView() {
		NXPBaseplateView listView = (NXPBaseplateView) View.inflate(getActivity(), R.layout.nxp_baseplate_view, null);

		if (basePlate != null) {
			listView.setTitle(basePlate.title);
			listView.setBaseplateInfo(basePlate);

			final int scrollableCount = getResources().getInteger(R.integer.baseplate_view_scroll_enable_count);
			ToyLog.d("Baseplateview scrollableCount:" + scrollableCount);
			// Scrolling is only switched off, never on. For example, with a threshold resource of
			// 6, a plate with 4 items or no item list is fixed, while one with 6 or more keeps the
			// view's default.
			if(basePlate.items == null || basePlate.items.size() < scrollableCount) {
				listView.setScrollEnabled(false);
			}
		}

		listView.setItemClickListener(this);
		listView.setOnCloseButtonClickListener(new BasePlateCloseListener(this));

		return listView;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final Dialog dialog = getDialog();
		if (dialog != null) {
			// Swapping in a newly inflated view lets layout resources for the new configuration
			// take effect. The view is rebuilt only from basePlate.
			dialog.setContentView(createView());
		}
	}

	@Override
	public void onItemClick(NXToyPlateInfo item) {
		final String menuCode = item.code;
		final Activity activity = getActivity();
		if (menuCode.equalsIgnoreCase("notice")) {
			account.showNotice(activity);
		} else if (menuCode.equalsIgnoreCase("faq")) {
			account.showFAQ(activity);
		} else if (menuCode.equalsIgnoreCase("terms")) {
			account.showTermsList(activity, item.title);
		} else if (menuCode.equalsIgnoreCase("account")) {
			account.showMyAccount(activity, item.title);
		} else if (menuCode.equalsIgnoreCase("gameinfo")) {
			account.showGameInfo(activity);
		} else if (menuCode.equalsIgnoreCase("cc")) {
			account.showHelpCenter(activity, params);
		} else if (menuCode.equalsIgnoreCase("url")) {
			openUrl(item);
		} else if (menuCode.equalsIgnoreCase("url_extern")) {
			handleURLExtern(item);
		} else if (menuCode.equalsIgnoreCase("meta_js")) {
			handleMeta(item);
		} else if (menuCode.equalsIgnoreCase("forum")) {
			handleForum(item);
		} else if (menuCode.equalsIgnoreCase("game_data_migration_backup")) {
			handleDataBackup(item);
		} else if (menuCode.equalsIgnoreCase("game_data_migration_restore")) {
			handleDataRestore(item);
		} else if (menuCode.equalsIgnoreCase("push_sms")) {
			handlePushSms(item);
		} else if (menuCode.equalsIgnoreCase("today")) {
			// The today screen takes the group of the whole plate, not any value from the tapped
			// item.
			final int group = basePlate.group;
			account.showToday(activity, group, false, null);
		}
	}

	public void setPlateListener(NPPlateListener listener) {
		this.plateListener = listener;
	}

	/**
	 * URL 링크인 경우 웹뷰를 호출하는 액션
	 */
	private void openUrl(NXToyPlateInfo item) {
		// The query is appended whenever a query key exists. For example, meta {url: "a", query:
		// "b=1"} gives "a?b=1".
		String url = "";
		if (!item.meta.isEmpty() && item.meta.containsKey("url")) {
			url = item.meta.get("url").toString();
		}
		if (item.meta.containsKey("query")) {
			url = url + "?" + item.meta.get("query").toString();
		}

		final Activity activity = getActivity();
		// params is turned back into JSON because NPNCSDialog.newInstance takes the parameters as
		// a string.
		final String paramData = new Gson().toJson(params, Map.class);
		// A URL containing the support-site substring opens in NPNCSDialog with the plate title.
		// Any other URL opens through account.showWeb with the item title.
		if (url.contains("support.example")) {
			ToyLog.d(url);
			NPNCSDialog.newInstance(activity, basePlate.title, url, paramData)
					.showDialog(activity, "NPNCSDialog");
		} else {
			account.showWeb(activity, item.title, url);
		}
	}

	/**
	 * 외부 브라우져 호출
	 */
	public void handleURLExtern(NXToyPlateInfo item) {
		String url = "";

		if (item.meta.containsKey("url")) {
			url = item.meta.get("url").toString();
		}
		// FLAG_ACTIVITY_NEW_TASK starts the browser as its own task. Any exception from
		// startActivity, for example when no app can handle the URI, is only logged.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getActivity().startActivity(i);
		} catch (Exception e) {
			ToyLog.d("exception :" + e);
		}
	}

	/**
	 * 호출한 코드에 콜백
	 * 메타 정보를 JSON 문자열로 만들어 넘김.
	 */
	public void handleMeta(NXToyPlateInfo item) {
		// The result is sent with code 0 and the PlateButtonClick tag. The item's meta map is
		// serialized with JSONObject, or an empty string is sent when meta is null.
		NXToyPlateActionPerformedResult actionPerformedResult = new NXToyPlateActionPerformedResult(0, "", "");
		actionPerformedResult.requestTag = NXToyRequestTag.PlateButtonClick.getValue();
		if (item.meta != null) {
			ToyLog.d("meta " + item.meta.toString());
			actionPerformedResult.result = new JSONObject(item.meta).toString();
		} else {
			actionPerformedResult.result = "";
		}

		if (plateListener != null) {
			plateListener.onActionPerformedResult(actionPerformedResult);
		}

		// The plate is dismissed even when no listener is registered.
		dismiss();
	}

	public void handleForum(NXToyPlateInfo item) {
		// -1 is passed when the meta has no forumId. A value whose text is not an integer makes
		// Integer.valueOf throw NumberFormatException.
		int forumId = -1;
		if (item.meta.containsKey("forumId")) {
			forumId = Integer.valueOf(item.meta.get("forumId").toString());
		}
		account.showForum(getActivity(), forumId);
	}

	/**
	 * 게임 데이터 백업을 처리한다.
	 */
	public void handleDataBackup(NXToyPlateInfo item) {
		account.showDataBackup(getActivity(), item.title, new DataBackupListener(this));
	}

	/**
	 * 백업된 게임 데이터를 복원.
	 */
	private void handleDataRestore(NXToyPlateInfo item) {
		account.showDataRestore(getActivity(), item.title, new DataRestoreListener(this));
	}

	/**
	 * 푸시/SMS 관리.
	 */
	private void handlePushSms(NXToyPlateInfo item) {
		final NXPPushMenuOption option = new NXPPushMenuOption();
		// Each label falls back to an empty string when its key is missing. The push settings
		// dialog then decides what an empty label shows.
		final String pushLabel = !item.meta.isEmpty() && item.meta.containsKey("push_label") ? item.meta.get("push_label").toString() : "";
		final String smsLabel = !item.meta.isEmpty() && item.meta.containsKey("phone_label") ? item.meta.get("phone_label").toString() : "";
		final String nightPushLabel = !item.meta.isEmpty() && item.meta.containsKey("night_push_label") ? item.meta.get("night_push_label").toString() : "";
		final String emailLabel = !item.meta.isEmpty() && item.meta.containsKey("email_label") ? item.meta.get("email_label").toString() : "";

		option.setTitle(item.title);
		option.setPushLabelName(pushLabel);
		option.setSmsLabelName(smsLabel);
		option.setNightPushLabelName(nightPushLabel);
		option.setEmailLabelName(emailLabel);

		NXPPush.showPushSettingDialog(getActivity(), option, new PushSettingResultListener(this));
	}

	@Override
	public void onBackPressed() {
		// Before closing, the listener receives a SUCCESS result tagged PlateClosed, so the caller
		// can tell a back-button close apart from item actions.
		if(plateListener != null) {
			NXToyResult result = new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
			result.requestTag = NXToyRequestTag.PlateClosed.getValue();
			plateListener.onActionPerformedResult(result);
		}

		super.onBackPressed();
	}

}
