/*
 * Shows a settings list whose rows toggle push-notification consent and, through the callback
 * classes, phone-number collection consent. onCreateDialog reads the titles from the arguments.
 * onCreateView builds the list with a single push row taken from stored preferences.
 * onActivityCreated then fetches the account, policy, terms and permission singletons. For the
 * Korean locale with a readable network or country code it fetches the terms policy; otherwise it
 * just sorts and refreshes the list. Tapping a row flips its model state, disables the switch and
 * routes by row order to the push or phone-collection flow, while callback objects reach the
 * private state through the public static accessors.
 */
package kr.co.callalin.toy.android.ui.baseplate;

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
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPAdInformationListAdapter;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.SettingsListCloseListener;
import unnamed.ItemAgreeCallback;
import unnamed.PhoneCheckResultListener;
import unnamed.ButtonReenableRunnable;
import unnamed.TermsPolicyCallback;
import unnamed.TermsAgreePolicyListener;
import unnamed.ConsignmentListener;
import unnamed.PhonePermissionConfirmListener;
import unnamed.PermissionResultListener;
import unnamed.ItemOrderComparator;
import unnamed.ShowDialogRunnable;
import unnamed.PushSettingAgreeCallback;

/**
 * Implements the adapter's item click listener itself, so every row switch in the list ends in
 * onClickItem.
 */
public class NPPushSettingDialog extends NPDialogBase implements NXPAdInformationListAdapter.ItemClickListener {

    public static final String TAG = "NPPushSettingDialog";

    public static final String KEY_TITLE = "title";
    public static final String KEY_PUSH_TITLE = "pushTitle";
    public static final String KEY_SMS_TITLE = "smsTitle";

    private String titleText;
    private String pushTitleText;
    private String smsTitleText;

    private NXToyLocaleManager localeManager;
    private NPAccount account;
    private NXPPolicyManager policyManager;
    private NXPTermsManager termsManager;
    private NXRuntimePermissionManager permissionManager;

    private static final int POLICY_CODE_PHONE = 2501;
    private static final String METHOD_GET = "get";

    private static final int POLICY_CODE_PUSH = 2505;
    private static final String METHOD_PUT = "put";
    private static final String METHOD_DELETE = "delete";

    private static final int STATE_UNSET = 0;
    private static final int STATE_AGREED = 1;
    private static final int STATE_DECLINED = 2;

    private List<NXPAdInformationItem> items;
    private NXPAdInformationListAdapter listAdapter;

    private NXToyCommonPreferenceController preferenceController;
    /**
     * Compared against STATE_UNSET, STATE_AGREED and STATE_DECLINED; it stays -1 until a callback
     * sets it, and -1 takes the same path as agreed in handlePhoneCollectAgree.
     */
    private int termsAgreeState = -1;
    /**
     * The consignment type and code start as -1 and empty and are filled only through the static
     * setters, then passed as they stand to the consignment popup.
     */
    private int consignmentType = -1;

    private boolean isActionProcessing = false;
    private String consignmentCode = "";

    private NPListener resultListener;

    // Accessors used by the callbacks
    public static List<NXPAdInformationItem> getItems(NPPushSettingDialog dialog) {
        return dialog.items;
    }

    public static NXPAdInformationListAdapter getListAdapter(NPPushSettingDialog dialog) {
        return dialog.listAdapter;
    }

    public static String getSmsTitleText(NPPushSettingDialog dialog) {
        return dialog.smsTitleText;
    }

    /**
     * Each setter returns the value it stored, so a callback can assign and use it in one
     * expression.
     */
    public static int setTermsAgreeState(NPPushSettingDialog dialog, int state) {
        dialog.termsAgreeState = state;
        return state;
    }

    public static int setConsignmentType(NPPushSettingDialog dialog, int type) {
        dialog.consignmentType = type;
        return type;
    }

    public static String setConsignmentCode(NPPushSettingDialog dialog, String code) {
        dialog.consignmentCode = code;
        return code;
    }

    public static void sortAndRefreshItems(NPPushSettingDialog dialog) {
        dialog.sortAndRefreshItems();
    }

    public static void submitTermsAgree(NPPushSettingDialog dialog, NPListener listener) {
        dialog.submitTermsAgree(listener);
    }

    public static void requestPhonePermission(NPPushSettingDialog dialog, NPListener listener) {
        dialog.requestPhonePermission(listener);
    }

    public static boolean hasPhonePermission(NPPushSettingDialog dialog) {
        return dialog.hasPhonePermission();
    }

    public static void requestPolicyValidation(NPPushSettingDialog dialog, String methodType, NPListener listener) {
        dialog.requestPolicyValidation(methodType, listener);
    }

    /**
     * Fetches the localized string, then replaces every {%DATE} in it with the current date.
     */
    public static String getDatedString(NPPushSettingDialog dialog, int resId) {
        return dialog.replaceDatePlaceholder(dialog.getLocalizedString(resId));
    }

    public static void showAlertDialog(NPPushSettingDialog dialog, String message) {
        dialog.showAlertDialog(message, null, null);
    }


    /**
     * Everything, including the theme under the android:theme key, goes into the arguments bundle
     * so the framework can rebuild the fragment with the same values; onCreateDialog reads them
     * back.
     */
    public static NPPushSettingDialog newInstance(Activity activity, String titleText, String pushTitleText, String smsTextTitle) {

        NPPushSettingDialog frag = new NPPushSettingDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", getToyDefaultTheme(activity));
        bundle.putString(KEY_TITLE, titleText);
        bundle.putString(KEY_PUSH_TITLE, pushTitleText);
        bundle.putString(KEY_SMS_TITLE, smsTextTitle);

        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // With no dialog from the base class the fragment dismisses itself and returns null,
        // skipping the argument parsing below.
        if(dialog == null) {
            ToyLog.d("dialog is null");
            dismiss();

            return null;
        }

        titleText = getArguments().getString(KEY_TITLE, "");
        pushTitleText = getArguments().getString(KEY_PUSH_TITLE, "");
        smsTitleText = getArguments().getString(KEY_SMS_TITLE, "");

        // An empty or missing push title falls back to the localized resource, as does the SMS
        // title below, but the list title keeps an empty string.
        if(NXStringUtil.isNull(pushTitleText)) {
            pushTitleText = getLocaleManager().getString(R.string.npres_push_receive_on_off_setting_title);
        }

        if(NXStringUtil.isNull(smsTitleText)) {
            smsTitleText = getLocaleManager().getString(R.string.npres_phone_collect_on_off_setting_title);
        }

        return dialog;
    }

    private NXToyLocaleManager getLocaleManager() {

        // Resolved on first use and cached in the field, so later calls reuse the same instance.
        if(localeManager == null) {
            localeManager = NXToyLocaleManager.getInstance(getActivity());
        }

        return localeManager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        // The managers are fetched only when a dialog exists; without one the method just logs and
        // the policy check never runs.
        if(dialog == null) {
            ToyLog.d("In onActivityCreated, dialog is null. " + ", dialog:" + dialog + ", activity:" + getActivity());
        }
        else {
            this.account = NPAccount.getInstance(getActivity());
            this.policyManager = NXPPolicyManager.getInstance();
            this.termsManager = NXPTermsManager.getInstance();
            this.permissionManager = NXRuntimePermissionManager.getInstance();

            // Runs after onCreateView in the fragment lifecycle, so listAdapter already exists
            // when this path sorts and refreshes the list.
            checkCountryAndPolicy();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // titleText and pushTitleText used by the list were set in onCreateDialog, which the
        // framework calls before this.
        return buildListView();
    }

    private NXPSimpleListView buildListView() {

        NXPSimpleListView listView = (NXPSimpleListView)View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);
        listView.setTitle(titleText);
        listView.setOnCloseButtonClickListener(new SettingsListCloseListener(this));

        // A fresh list is built each time the view is created, holding only the push row with
        // order 1.
        this.items = new ArrayList<>();
        this.preferenceController = NXToyCommonPreferenceController.getInstance();

        // Only a stored value of 1 shows as checked; 0 (unset) and 2 (declined) both show
        // unchecked.
        boolean pushAgree = preferenceController.getPushAgree() == 1;

        items.add(new NXPAdInformationItem(1, pushTitleText, pushAgree));

        listAdapter = new NXPAdInformationListAdapter(getActivity(), items);
        listAdapter.setOnItemClickListener(this);
        listView.setListAdapter(listAdapter);

        return listView;
    }

    @Override
    public void onBackPressed() {

        // Back is ignored while a progress dialog is up, so the screen cannot be closed while a
        // request started here is waiting.
        if(!isShowingProgressDialog()) {
            super.onBackPressed();
        }
    }

    public void setResultListener(NPListener listener) {
        this.resultListener = listener;
    }

    /**
     * SMS수신 On/Off를 위해 국가가 한국인가? 체크 ( 한국인 경우 정책 동의 처리로 진행)
     * 문자서비스 수신과 푸시 수신의 동의 상태를 보여줌
     */
    private void checkCountryAndPolicy() {

        String networkCode = NXTelephonyUtil.getMnc(getActivity().getApplicationContext());
        String countryCode = NXTelephonyUtil.getMcc(getActivity().getApplicationContext());

        // Both codes must be empty to skip the policy check; if only one is empty the locale
        // country still decides.
        if(NXStringUtil.isNull(networkCode) && NXStringUtil.isNull(countryCode)) {
            sortAndRefreshItems();

        } else if(getLocaleManager().getCountry() != NXLocale.COUNTRY.Korea) {
            sortAndRefreshItems();

        } else {

            // Korea only: a progress dialog is shown and the terms policy is fetched, and
            // TermsPolicyCallback continues from the response.
            TermsPolicyCallback callback = new TermsPolicyCallback(this);

            showProgressDialog();
            account.getPolicy("terms", callback);
        }
    }

    /**
     * 전문동의 API 호출
     */
    private void submitTermsAgree(NPListener listener) {

        Map<String, Object> params = new HashMap<>();

        // The phone is sent empty and the current termsAgreeState goes with the put method under
        // the push policy code; TermsAgreePolicyListener receives the result along with the
        // caller's listener.
        params.put("phone", "");
        params.put("method", METHOD_PUT);
        params.put("isTermsAgree", termsAgreeState);

        account.validatePolicy(POLICY_CODE_PUSH, params, new TermsAgreePolicyListener(this, listener));
    }
    /**
     * 개인정보 위탁처리 내용 팝업
     */
    private void showPersonalInfoConsignment(NPListener listener) {

        ConsignmentListener callback = new ConsignmentListener(this, listener);

        // Uses whatever code and type the callbacks stored through setConsignmentCode and
        // setConsignmentType.
        termsManager.showPersonalInformationConsignment(getActivity(), consignmentCode, consignmentType, callback);
    }
    /**
     * Phone 권한 필요 알림 표시
     */
    private void showPhonePermissionConfirm(NPListener listener) {

        // The user's answer reaches PhonePermissionConfirmListener, which also holds the caller's
        // listener.
        policyManager.showPhonePermissionConfirmationDialog(getActivity(), new PhonePermissionConfirmListener(this, listener));
    }
    /**
     * Phone 권한 요청
     */
    private void requestPhonePermission(NPListener listener) {

        // Requests READ_PHONE_STATE with request code 100001; PermissionResultListener receives
        // the outcome along with the caller's listener.
        permissionManager.requestPermissionsWithoutExplanation(
                getActivity()
                , new String[] { "android.permission.READ_PHONE_STATE" }
                , 100001
                , new PermissionResultListener(this, listener)
        );
    }

    /**
     * 전화권한을 얻었고 번호가 있는지 체크
     */
    private boolean hasPhonePermission() {

        boolean isGranted = permissionManager.checkGrantedPermission(getActivity(), "android.permission.READ_PHONE_STATE");

        // Both conditions are required: a granted permission with no readable phone number still
        // yields false.
        return isGranted && NXStringUtil.isNotNull(NXTelephonyUtil.getPhoneNumber(getActivity()));
    }

    /**
     * 활용동의서 업데이트
     */
    private void requestPolicyValidation(String methodType, NPListener responseListener) {

        HashMap<String, Object> params = new HashMap<>();
        // The device phone number is read at call time, and methodType is passed through
        // unchecked.
        params.put("phone", NXTelephonyUtil.getPhoneNumber(getActivity()));
        params.put("method", methodType);

        account.validatePolicy(POLICY_CODE_PUSH, params, responseListener);
    }

    private String getLocalizedString(int resId) {
        return getLocaleManager().getStringEx(resId, "");
    }


    private String replaceDatePlaceholder(String text) {
        // Every {%DATE} occurrence becomes the current date in yyyy-MM-dd form; text without the
        // placeholder comes back unchanged.
        return text.replace("{%DATE}", NXDateUtil.getCurrentTimeFormat("yyyy-MM-dd"));
    }

    /**
     * 리스트 정렬 후 갱신
     */
    private void sortAndRefreshItems() {

        // The order comes from ItemOrderComparator. The adapter is notified after sorting so the
        // list shows the new order.
        Collections.sort(items, new ItemOrderComparator(this));
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 단순 알림 팝업 표시
     */
    private void showAlertDialog(
            final String message
            , final View.OnClickListener positiveButtonClickListener
            , final DialogInterface.OnCancelListener cancelListener) {

        final Activity activity = getActivity();

        // With no activity, as when the fragment is detached, the alert is silently dropped;
        // otherwise ShowDialogRunnable builds it through runOnUiThread.
        if(activity != null) {
            runOnUiThread(new ShowDialogRunnable(this, activity, message, positiveButtonClickListener, cancelListener));
        }
    }

    /**
     * 푸시 서비스 수신 동의 처리
     */
    private void togglePushAgree(NXPAdInformationItem listItem) {

        PushSettingAgreeCallback callback = new PushSettingAgreeCallback(this, listItem);

        // A stored value other than 1 (unset 0, declined 2) sends 1; 1 sends 2. The callback
        // receives the item so it can react to the result.
        int prev = preferenceController.getPushAgree();
        ToyLog.d("agree status(push) : " + prev);

        // The progress dialog goes up before the request, which also makes onBackPressed ignore
        // back while it shows.
        showProgressDialog();
        if(prev != 1) {
            policyManager.setPushPolicy(getActivity(), 1, callback);
        } else {
            policyManager.setPushPolicy(getActivity(), 2, callback);
        }
    }

    /**
     * 정책 동의/미동의/미설정 상태에 따라 전문동의 또는 전화권한 처리
     */
    private void handlePhoneCollectAgree(NXPAdInformationItem listItem) {

        ItemAgreeCallback callback = new ItemAgreeCallback(this, listItem);

        // 0 or 2 opens the consignment popup first; 1 and the initial -1 go straight to the
        // phone-permission check.
        if(termsAgreeState == STATE_UNSET || termsAgreeState == STATE_DECLINED) {

            showPersonalInfoConsignment(callback);

        } else {

            PhoneCheckResultListener listener = new PhoneCheckResultListener(this, callback);

            // With permission and a number already present, the listener is called at once with a
            // SUCCESS result, so both branches continue in PhoneCheckResultListener.
            if(hasPhonePermission()) {
                listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", ""));
            } else {
                showPhonePermissionConfirm(listener);
            }
        }
    }

    @Override
    public void onClickItem(CompoundButton buttonView, NXPAdInformationItem listItem) {

        // Returns early when the switch already matches the model, so a change that leaves the two
        // equal sends no request.
        if(buttonView.isChecked() == listItem.isChecked()) {
            return ;
        }

        // The switch is disabled and the model flipped before any request, so the model already
        // holds the new state while the request runs.
        buttonView.setEnabled(false);
        listItem.setChecked(!listItem.isChecked());

        // Order 1 is the push row and order 3 goes to the phone-collection flow; any other order
        // only flips the model.
        switch (listItem.getAdInformationViewOrder()) {

            case 1:
                togglePushAgree(listItem);
                break;

            case 3:
                handlePhoneCollectAgree(listItem);
                break;
        }
        // Whatever the branch, the switch is re-enabled 600 ms later on the main looper, limiting
        // how fast one row can be tapped again.
        getMainLooperHandler().postDelayed(new ButtonReenableRunnable(this, buttonView), 600);
    }
}
