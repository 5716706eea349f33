/*
 * Shows a list of switches for push, night push and phone-number collection and keeps them in step
 * with the server's push policy. Setup runs in lifecycle order. onCreateDialog reads the labels
 * from the NXPPushMenuOption argument, onCreateView builds an empty items list shared with the
 * adapter, and onActivityCreated gets the managers and requests the push policy behind a progress
 * dialog. A tapped switch flips its item first, then either toggles a flag in pushPolicies and
 * sends it with NXPPush.setPolicy, or runs the terms, phone-permission and consignment flow. The
 * listener objects that receive this dialog get state such as pushPolicies, termsAgreeState and
 * the consignment values only through the public static accessors.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPAdInformationListAdapter;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.PhonePermissionResultListener;
import unnamed.ItemOrderComparator;
import unnamed.ShowDialogRunnable;
import unnamed.ShowMessageRunnable;
import unnamed.ItemResultListener;
import unnamed.ButtonReenableRunnable;
import unnamed.SettingsListCloseListener;
import unnamed.PushPolicyUpdateListener;
import unnamed.TermsResultListener;
import unnamed.NightPolicyUpdateListener;
import unnamed.CountryPolicyCallback;
import unnamed.PushValidateListener;
import unnamed.NXPConsignmentListener;
import unnamed.NXPPhonePermissionConfirmListener;
import unnamed.PushSettingPushPolicyCallback;

public class NXPPushSettingDialog extends NPDialogBase
		implements NXPAdInformationListAdapter.ItemClickListener {

	public static final String TAG = NXPPushSettingDialog.class.getSimpleName();
	public static final String KEY_OPTIONS = "nxp_push_option";

	/**
	 * The labels come from the menu option. A label reported missing by NXStringUtil.isNull is
	 * replaced by a localized default in onCreateDialog.
	 */
	private String title;
	private String pushLabel;
	private String smsLabel;
	private String nightPushLabel;

	private NXRuntimePermissionManager permissionManager;
	private NXPTermsManager termsManager;
	private NXPPushPolicies pushPolicies;
	/**
	 * This is the same list object the adapter displays. Sorting or editing it must be followed by
	 * adapter.notifyDataSetChanged.
	 */
	private List<NXPAdInformationItem> items;

	private NXToyLocaleManager localeManager;
	private NXToyCommonPreferenceController preferenceController;
	private NPAccount account;
	private NPListener resultListener;
	private NXPAdInformationListAdapter adapter;

	/**
	 * These match item.getAdInformationViewOrder(). onClickItem handles order 3, phone-number
	 * collection, as a literal, and ORDER_NONE items get no action.
	 */
	private static final int ORDER_NONE = 0;
	private static final int ORDER_PUSH = 1;
	private static final int ORDER_NIGHT = 2;

	/**
	 * PUSH_POLICY_CODE is the policy code sent with every validatePolicy call in this class.
	 */
	private static final int PUSH_POLICY_CODE = 2505;
	private static final int PERSONAL_INFO_CODE = 2501;

	private static final String METHOD_GET = "get";
	private static final String METHOD_PUT = "put";
	private static final String METHOD_DELETE = "delete";

	/**
	 * The -1 values mean not known yet. In handleTermsItem, a termsAgreeState of 0 or 2 goes to
	 * the consignment screen, and any other value, including -1, goes through the agreement path.
	 */
	private int termsAgreeState = -1;
	private int consignmentType = -1;
	private boolean phonePermissionGranted = false;
	private String consignmentTerms = "";

	/**
	 * These static methods let code outside the class, which holds only a dialog reference, read
	 * or set private fields and call private methods. Each setter returns the value it stored.
	 */
	public static String getStringById(NXPPushSettingDialog dialog, int resId) {
		return dialog.getStringById(resId);
	}

	public static String formatDate(NXPPushSettingDialog dialog, String format) {
		return dialog.formatDate(format);
	}

    public static NXPPushPolicies setPushPolicies(NXPPushSettingDialog dialog, NXPPushPolicies policies) {
        dialog.pushPolicies = policies;
        return policies;
    }

    public static void dismissProgress(NXPPushSettingDialog dialog) {
        dialog.dismissProgressDialog();
    }

    public static void runOnUi(NXPPushSettingDialog dialog, Runnable runnable) {
        dialog.runOnUiThread(runnable);
    }

    public static void showMessage(NXPPushSettingDialog dialog, String msg, int code) {
        dialog.showMessage(msg, code);
    }

    public static void showConfirmDialog(NXPPushSettingDialog dialog, String message, View.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        dialog.showConfirmDialog(message, listener, cancelListener);
    }

    public static void validateMethod(NXPPushSettingDialog dialog, String method, NPListener listener) {
        dialog.validateMethod(method, listener);
    }

    public static void requestPhonePermission(NXPPushSettingDialog dialog, NPListener listener) {
        dialog.requestPhonePermission(listener);
    }

    public static void setItemsEnabled(NXPPushSettingDialog dialog, boolean enabled) {
        dialog.setItemsEnabled(enabled);
    }

    public static int setConsignmentType(NXPPushSettingDialog dialog, int type) {
        dialog.consignmentType = type;
        return type;
    }

    public static String setConsignmentTerms(NXPPushSettingDialog dialog, String term) {
        dialog.consignmentTerms = term;
        return term;
    }

    public static NXToyLocaleManager getLocaleManager(NXPPushSettingDialog dialog) {
        return dialog.localeManager;
    }

    public static void showPhonePermissionConfirm(NXPPushSettingDialog dialog, NPListener listener) {
        dialog.showPhonePermissionConfirm(listener);
    }

    public static boolean setPhonePermissionGranted(NXPPushSettingDialog dialog, boolean granted) {
        dialog.phonePermissionGranted = granted;
        return granted;
    }

    public static int setTermsAgreeState(NXPPushSettingDialog dialog, int state) {
        dialog.termsAgreeState = state;
        return state;
    }

    public static NXPPushPolicies getPushPolicies(NXPPushSettingDialog dialog) {
        return dialog.pushPolicies;
    }

    public static void validatePushPolicy(NXPPushSettingDialog dialog, NPListener listener) {
        dialog.validatePushPolicy(listener);
    }

    public static String getPushLabel(NXPPushSettingDialog dialog) {
        return dialog.pushLabel;
    }

    public static List getItems(NXPPushSettingDialog dialog) {
        return dialog.items;
    }

    public static String getNightPushLabel(NXPPushSettingDialog dialog) {
        return dialog.nightPushLabel;
    }

    public static void checkCountryPolicy(NXPPushSettingDialog dialog) {
        dialog.checkCountryPolicy();
    }

    public static NXPAdInformationListAdapter getAdapter(NXPPushSettingDialog dialog) {
        return dialog.adapter;
    }

    public static boolean isPhonePermissionGranted(NXPPushSettingDialog dialog) {
        return dialog.phonePermissionGranted;
    }

    public static int getTermsAgreeState(NXPPushSettingDialog dialog) {
        return dialog.termsAgreeState;
    }

    public static String getSmsLabel(NXPPushSettingDialog dialog) {
        return dialog.smsLabel;
    }

    public static void sortItems(NXPPushSettingDialog dialog) {
        dialog.sortItems();
    }

    public static NPAccount getAccount(NXPPushSettingDialog dialog) {
        return dialog.account;
    }

    public static NPListener getResultListener(NXPPushSettingDialog dialog) {
        return dialog.resultListener;
    }

    public static boolean hasPhonePermission(NXPPushSettingDialog dialog) {
        return dialog.hasPhonePermission();
    }

    public static NXRuntimePermissionManager getPermissionManager(NXPPushSettingDialog dialog) {
        return dialog.permissionManager;
    }

    /**
     * The option is stored as a Parcelable argument and read back in onCreateDialog.
     */
    public static NXPPushSettingDialog newInstance(Activity activity, NXPPushMenuOption options) {
		NXPPushSettingDialog dialog = new NXPPushSettingDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("android:theme", getToyDefaultTheme(activity));
		bundle.putParcelable(KEY_OPTIONS, options);
		dialog.setArguments(bundle);

		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		if (dialog == null) {
			dismiss();
		} else {
			localeManager = NXToyLocaleManager.getInstance(getActivity());

			// This needs the arguments set by newInstance. The option's title becomes the list
			// title in createListView.
			final NXPPushMenuOption option =
					getArguments().getParcelable(KEY_OPTIONS);
			title = option.getTitle();
			pushLabel = option.getPushLabelName();
			nightPushLabel = option.getNightPushLabelName();
			smsLabel = option.getSmsLabelName();

			if (NXStringUtil.isNull(pushLabel)) {
				pushLabel = localeManager.getString(R.string.npres_push_receive_on_off_setting_title);
			}
			if (NXStringUtil.isNull(nightPushLabel)) {
				nightPushLabel = localeManager.getString(R.string.npres_night_push_receive_on_off_setting_title);
			}
			if (NXStringUtil.isNull(smsLabel)) {
				smsLabel = localeManager.getString(R.string.npres_phone_collect_on_off_setting_title);
			}
		}

		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final Dialog dialog = getDialog();
		if (dialog == null) {
			ToyLog.d("In onActivityCreated, dialog is null. , dialog:" + dialog + ", activity:" + getActivity());
		} else {
			// The managers and account are fetched only when a dialog exists. The toggle and terms
			// methods use them, so those must not run before this point.
			termsManager = NXPTermsManager.getInstance();
			permissionManager = NXRuntimePermissionManager.getInstance();
			preferenceController = NXToyCommonPreferenceController.getInstance();
			account = NPAccount.getInstance(getActivity());

			// The progress dialog is shown before the asynchronous push-policy request.
			// PushSettingPushPolicyCallback receives this dialog to handle the response.
			showProgressDialog();
			account.getPushPolicy(new PushSettingPushPolicyCallback(this));
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createListView();
	}

	private NXPSimpleListView createListView() {
		NXPSimpleListView listView = (NXPSimpleListView) View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);
		listView.setTitle(title);
		listView.setOnCloseButtonClickListener(new SettingsListCloseListener(this));

		// A new empty list is created on each call, and the adapter keeps this reference.
		// setItemsEnabled and sortItems act on it through the items field.
		items = new ArrayList<>();
		adapter = new NXPAdInformationListAdapter(getActivity(), items);
		adapter.setOnItemClickListener(this);
		listView.setListAdapter(adapter);

		return listView;
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored while the progress dialog is showing. Otherwise the result
		// listener gets code 0 tagged ShowPushMenu before the dialog closes.
		if (!isShowingProgressDialog()) {
			if(resultListener != null) {
				resultListener.onResult(new NXToyResult(0, "", "", NXToyRequestTag.ShowPushMenu.getValue()));
			}

			super.onBackPressed();
		}
	}

	private void setItemsEnabled(boolean enabled) {
		// Only the first night-push item is changed. Disabling it also unchecks it, and the
		// adapter is refreshed only when such an item is found.
		for (NXPAdInformationItem item : items) {
			final int pushOrder = item.getAdInformationViewOrder();
			if (pushOrder == ORDER_NIGHT) {
				item.setEnabled(enabled);
				if (!enabled) {
					item.setChecked(false);
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}

	}

	private void togglePushPolicy(NXPAdInformationItem item) {
		final NPListener listener = new PushPolicyUpdateListener(this, item);
		showProgressDialog();
		// The ad-policy flag is inverted in place before sending, so an enabled policy is sent as
		// disabled. pushPolicies must already be set through the accessor before this runs.
		pushPolicies.getAdPolicy().setEnabled(!pushPolicies.getAdPolicy().isEnabled());
		NXPPush.setPolicy(getActivity(), pushPolicies, listener);
	}

	private void handleTermsItem(NXPAdInformationItem item) {
		final NPListener listener = createItemListener(item);
		// For example, state 1 or -1 takes the agreement path. If the phone permission is granted
		// and a number is readable, agreeListener is called at once with SUCCESS; otherwise the
		// permission confirmation is shown first. States 0 and 2 go straight to consignment.
		if (termsAgreeState != 0 && termsAgreeState != 2) {
			final NPListener agreeListener =
					new TermsResultListener(this, listener);
			if (hasPhonePermission()) {
				agreeListener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", ""));
			} else {
				showPhonePermissionConfirm(agreeListener);
			}
		} else {
			showConsignment(listener);
		}
	}

	private void toggleNightPolicy(NXPAdInformationItem item) {
		final NPListener listener = new NightPolicyUpdateListener(this, item);
		showProgressDialog();
		pushPolicies.getNightPolicy().setEnabled(!pushPolicies.getNightPolicy().isEnabled());
		NXPPush.setPolicy(getActivity(), pushPolicies, listener);
	}

	public void setResultListener(NPListener listener) {

		this.resultListener = listener;
	}

	private void checkCountryPolicy() {
		final String mnc = NXTelephonyUtil.getMnc(getActivity().getApplicationContext());
		final String mcc = NXTelephonyUtil.getMcc(getActivity().getApplicationContext());
		// Items are just sorted when both mcc and mnc are empty or the locale country is not
		// Korea. Only Korean devices with operator codes fetch the "terms" policy behind a
		// progress dialog.
		if (NXStringUtil.isNull(mnc) && NXStringUtil.isNull(mcc)) {
			sortItems();
		} else if (localeManager.getCountry() != NXLocale.COUNTRY.Korea) {
			sortItems();
		} else {
			showProgressDialog();
			account.getPolicy("terms",
					new CountryPolicyCallback(this));
		}
	}

	private void validatePushPolicy(NPListener listener) {
		final Map<String, Object> params = new HashMap<>();
		// The push-policy check sends an empty phone value, the put method and the current
		// termsAgreeState. PushValidateListener wraps the caller's listener.
		params.put("phone", "");
		params.put("method", METHOD_PUT);
		params.put("isTermsAgree", termsAgreeState);
		account.validatePolicy(PUSH_POLICY_CODE, params, new PushValidateListener(this, listener));
	}

	private void showConsignment(NPListener listener) {
		termsManager.showPersonalInformationConsignment(getActivity(), consignmentTerms, consignmentType, new NXPConsignmentListener(this, listener));
	}

	private void showPhonePermissionConfirm(NPListener listener) {
		NXPPolicyManager.getInstance().showPhonePermissionConfirmationDialog(getActivity(), new NXPPhonePermissionConfirmListener(this, listener));
	}

	private void requestPhonePermission(NPListener listener) {
		// READ_PHONE_STATE is requested without an explanation screen, using request code 100001.
		// The outcome goes to PhonePermissionResultListener together with the caller's listener.
		final String[] permissions = {
				Manifest.permission.READ_PHONE_STATE
		};
		permissionManager.requestPermissionsWithoutExplanation(getActivity(), permissions, 100001, new PhonePermissionResultListener(this, listener));
	}

	private boolean hasPhonePermission() {
		// Both conditions must hold. A granted permission with no readable phone number still
		// returns false, which sends handleTermsItem to the confirmation dialog.
		return permissionManager.checkGrantedPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
				&& NXStringUtil.isNotNull(NXTelephonyUtil.getPhoneNumber(getActivity()));
	}

	private void validateMethod(String method, NPListener listener) {
		final HashMap<String, Object> param = new HashMap<>();
		// Unlike validatePushPolicy, this sends the device's actual phone number together with the
		// chosen get, put or delete method.
		param.put("phone", NXTelephonyUtil.getPhoneNumber(getActivity()));
		param.put("method", method);
		account.validatePolicy(PUSH_POLICY_CODE, param, listener);
	}

	private void sortItems() {
		// Sorts in place with ItemOrderComparator, which receives this dialog, and then refreshes
		// the adapter.
		Collections.sort(items, new ItemOrderComparator(this));
		adapter.notifyDataSetChanged();
	}

	private String getStringById(int resId) {
		return localeManager.getStringEx(resId, "");
	}

	private String formatDate(String format) {
		// Every {%DATE} placeholder is replaced with the current date in yyyy-MM-dd form. "Agreed
		// {%DATE}" becomes "Agreed " followed by that date.
		return format.replace("{%DATE}",
				NXDateUtil.getCurrentTimeFormat("yyyy-MM-dd"));
	}

	private void showConfirmDialog(String message,
									View.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
		Activity activity = getActivity();
		// When the fragment is no longer attached to an activity, no dialog is shown.
		if(activity != null) {
			activity.runOnUiThread(new ShowDialogRunnable(this, message, listener, cancelListener));
		}
	}

	private void showMessage(String message, int resultCode) {
		runOnUiThread(new ShowMessageRunnable(this, message, resultCode));
	}

	private NPListener createItemListener(NXPAdInformationItem item) {
		return new ItemResultListener(this, item);
	}

	@Override
	public void onClickItem(CompoundButton buttonView, NXPAdInformationItem item) {
		// Work happens only when the button state differs from the item, so an event where they
		// already match does nothing. The item is flipped before the server request, and each
		// toggle's listener gets the item.
		boolean isChecked = buttonView.isChecked();
		if (isChecked != item.isChecked()) {
			// 버튼 중복 클릭 방지
			buttonView.setEnabled(false);
			item.setChecked(!item.isChecked());
			switch (item.getAdInformationViewOrder()) {
				case ORDER_PUSH:
					// 푸시 수신 토글
					togglePushPolicy(item);
					break;
				case ORDER_NIGHT:
					// 야간 푸시 수신 토글
					toggleNightPolicy(item);
					break;
				case 3:
					// 휴대폰 번호 수집.
					handleTermsItem(item);
					break;
			}

			// 버튼 중복 클릭 방지 해제.
			getMainLooperHandler().postDelayed(new ButtonReenableRunnable(this, buttonView), 600L);
		}

	}


}
