/*
 * Shows a settings dialog with consent switches for marketing messages and sends each switch
 * change to the policy manager. onCreateDialog reads the NXPPushMenuOption from the arguments,
 * fills in default labels, and seeds the shared items list with the push entry taken from the
 * stored preference. onCreateView then wraps that same list in an adapter, and onActivityCreated
 * starts the policy fetch. The separate callback classes work on the dialog through the static
 * accessors, which expose the items, the adapter, the labels and the email and phone policies. A
 * click flips the item, sends it to the update method for its view order, and re-enables the
 * switch 600 ms later.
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

import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPAdInformationListAdapter;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.SettingsListCloseListener;
import unnamed.EmailTermsListener;
import unnamed.ShowDialogRunnable;
import unnamed.ShowMessageRunnable;
import unnamed.ButtonReenableRunnable;
import unnamed.PolicyListCallback;
import unnamed.ItemOrderComparator;
import unnamed.PushAgreePolicyCallback;
import unnamed.PhonePolicyCallback;
import unnamed.PhoneTermsCallback;
import unnamed.PhonePermissionCallback;
import unnamed.PhoneTermsAgreedCallback;
import unnamed.EmailPolicyCallback;

public class NPAdInformationDialog extends NPDialogBase implements NXPAdInformationListAdapter.ItemClickListener {
    public static final String TAG = "NPAdInformationDialog";
    /**
     * Bundle key under which newInstance stores the menu option and onCreateDialog reads it back.
     */
    public static final String KEY_OPTIONS = "nxp_push_option";

    /**
     * May stay null; it is read only on back press, where a null listener is skipped.
     */
    private NPListener resultListener;

    /**
     * Created in onCreateDialog and passed to the adapter in buildListView, so both work on the
     * same list object; changes show only after notifyDataSetChanged.
     */
    private List<NXPAdInformationItem> items;
    private NXPAdInformationListAdapter adapter;

    private String pushTitle;
    private String pushLabelName;
    private String smsLabelName;
    private String emailLabelName;

    private NXPPolicyManager policyManager;
    private NXPTermsManager termsManager;
    private NXToyLocaleManager localeManager;
    private NXToyCommonPreferenceController preferenceController;
    /**
     * Both policies stay null until the callbacks assign them through the static setters.
     * updateEmailPolicy reads emailPolicy's status straight away, and updatePhoneNumberPolicy
     * reads phonePolicy once the first status check is done.
     */
    private NXPPolicy emailPolicy;
    private NXPPolicy phonePolicy;

    // Accessors used by the callbacks
    public static List<NXPAdInformationItem> getItems(NPAdInformationDialog dialog) {
        return dialog.items;
    }

    public static NXPAdInformationListAdapter getAdapter(NPAdInformationDialog dialog) {
        return dialog.adapter;
    }

    public static String getSmsLabelName(NPAdInformationDialog dialog) {
        return dialog.smsLabelName;
    }

    public static String getEmailLabelName(NPAdInformationDialog dialog) {
        return dialog.emailLabelName;
    }

    public static NXPPolicy getPhonePolicy(NPAdInformationDialog dialog) {
        return dialog.phonePolicy;
    }

    /**
     * Returns the policy it stored, so a caller can assign it and use it in one expression.
     */
    public static NXPPolicy setPhonePolicy(NPAdInformationDialog dialog, NXPPolicy policy) {
        dialog.phonePolicy = policy;
        return policy;
    }

    public static NXPPolicy getEmailPolicy(NPAdInformationDialog dialog) {
        return dialog.emailPolicy;
    }

    public static NXPPolicy setEmailPolicy(NPAdInformationDialog dialog, NXPPolicy policy) {
        dialog.emailPolicy = policy;
        return policy;
    }

    public static boolean isPushAgreed(NPAdInformationDialog dialog, int status) {
        return dialog.isPushAgreed(status);
    }

    public static void sortItems(NPAdInformationDialog dialog) {
        dialog.sortItems();
    }

    public static String formatDatedString(NPAdInformationDialog dialog, int resourceId) {
        return dialog.formatDatedString(resourceId);
    }

    public static void showMessage(NPAdInformationDialog dialog, String message) {
        dialog.showMessage(message);
    }

    public static void showMessageDialog(NPAdInformationDialog dialog, String message) {
        dialog.showMessageDialog(message, null, null);
    }

    public NPAdInformationDialog() {

    }

    /**
     * The theme and options go into the arguments Bundle, which the fragment keeps when it is
     * recreated, unlike constructor fields.
     */
    public static NPAdInformationDialog newInstance(Activity activity, NXPPushMenuOption options) {
        NPAdInformationDialog result = new NPAdInformationDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        bundle.putParcelable(KEY_OPTIONS, options);
        result.setArguments(bundle);

        return result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // If the base class yields no dialog, nothing below runs, so items, labels and
        // preferenceController stay null.
        if(dialog == null) {
            dismiss();
            return null;
        }

        localeManager = NXToyLocaleManager.getInstance(getActivity());
        preferenceController = NXToyCommonPreferenceController.getInstance();

        items = new ArrayList<>();

        // newInstance must have supplied the options; a missing parcelable makes the getTitle call
        // fail.
        NXPPushMenuOption options = getArguments().getParcelable(KEY_OPTIONS);
        pushTitle = options.getTitle();
        pushLabelName = options.getPushLabelName();
        smsLabelName = options.getSmsLabelName();
        emailLabelName = options.getEmailLabelName();

        // Blank or missing labels from the options fall back to localized default strings.
        if(NXStringUtil.isNull(pushLabelName)) {
            pushLabelName = localeManager.getString(R.string.npres_push_receive_on_off_setting_title);
        }

        if(NXStringUtil.isNull(smsLabelName)) {
            smsLabelName = localeManager.getString(R.string.npres_phone_collect_on_off_setting_title);
        }

        if(NXStringUtil.isNull(emailLabelName)) {
            emailLabelName = localeManager.getString(R.string.npres_email_receive_on_off_setting_title);
        }

        // Only a stored value of 1 shows the push switch as on; any other value shows it off. The
        // item uses view order 1, which matches the push case in onClickItem.
        boolean pushAgree = (preferenceController.getPushAgree() == 1);
        items.add(new NXPAdInformationItem(1, pushLabelName, pushAgree));

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        // Without a dialog the policy fetch is skipped, so the progress dialog is never shown.
        if(dialog == null) {
            ToyLog.d(String.format("In onActivityCreated, dialog is null. , dialog:%s, activity:%s", dialog, getActivity()));
            return;
        }

        loadPolicies();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return buildListView();
    }

    /**
     * Relies on onCreateDialog having already filled pushTitle and items; the adapter built here
     * is the one that sortItems and the callbacks refresh.
     */
    private NXPSimpleListView buildListView() {
        NXPSimpleListView result = (NXPSimpleListView) View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);
        result.setTitle(pushTitle);

        result.setOnCloseButtonClickListener(new SettingsListCloseListener(this));

        adapter = new NXPAdInformationListAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this);

        result.setListAdapter(adapter);
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a request's progress dialog is showing. Otherwise the listener
        // gets result code 0 tagged ShowPushMenu before the dialog closes.
        if(!isShowingProgressDialog()) {
            if(resultListener != null) {
                resultListener.onResult(new NXToyResult(0, "", "", NXToyRequestTag.ShowPushMenu.getValue()));
            }

            super.onBackPressed();
        }
    }

    public void setResultListener(NPListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 약관 정보 조회
     */
    private void loadPolicies() {
        // The managers are fetched here, so the update methods depend on this having run first.
        // The progress dialog opens before the asynchronous policy request.
        policyManager = NXPPolicyManager.getInstance();
        termsManager = NXPTermsManager.getInstance();

        showProgressDialog();
        policyManager.getPolicyListV2(getActivity(), new PolicyListCallback(this));
    }

    private boolean isPushAgreed(int status) {
        // 1 is the only value treated as agreed; unset (0) and declined (2) both count as not
        // agreed.
        return status == 1;
    }

    /**
     * 리스트아이템 소트
     */
    private void sortItems() {
        // Sorts in place with the dialog-aware comparator, then notifies the adapter so the list
        // redraws in the new order.
        Collections.sort(items, new ItemOrderComparator(this));
        adapter.notifyDataSetChanged();
    }

    private void updatePushAgreement(NXPAdInformationItem item) {
        PushAgreePolicyCallback pushPolicyCallback = new PushAgreePolicyCallback(this, item);

        // Reads the stored preference rather than the item's flipped flag to decide which value to
        // send.
        int agreeStatus = preferenceController.getPushAgree();
        ToyLog.d("agree status(push) : " + agreeStatus);
        showProgressDialog();

        // A stored value other than 1 (unset 0, declined 2) sends 1; 1 sends 2.
        if (!isPushAgreed(agreeStatus)) {
            policyManager.setPushPolicy(getActivity(), 1, pushPolicyCallback);
        } else {
            policyManager.setPushPolicy(getActivity(), 2, pushPolicyCallback);
        }
    }

    private void updatePhoneNumberPolicy(NXPAdInformationItem item) {
        PhonePolicyCallback phonePolicyCallback = new PhonePolicyCallback(this, item);

        // Checks run in a fixed order: no policy terms, terms not agreed, permission missing, no
        // phone number, then the request. Each early exit that shows a message also passes the
        // item to toggleSwitch.
        List<NXToyTerm> termsList = termsManager.getLoginTermsList();
        int phonePolicyStatus = policyManager.getPolicyStatus(termsList, phonePolicy);
        boolean hasPermission = NXRuntimePermissionManager.getInstance().checkGrantedPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
        // The callbacks chain: agreeing to the terms leads to the permission callback, then to
        // phoneTermsCallback, and finally to phonePolicyCallback, which handles the server
        // response.
        PhoneTermsCallback phoneTermsCallback = new PhoneTermsCallback(this, item, phonePolicyCallback);

        PhonePermissionCallback phonePermissionCallback = new PhonePermissionCallback(this, phoneTermsCallback);

        if (phonePolicyStatus == NXPPolicyManager.POLICY_NONE) {
            showMessage(localeManager.getString(R.string.npres_policy_terms_not_using_msg));
            adapter.toggleSwitch(item);
        } else if (phonePolicyStatus == NXPPolicyManager.POLICY_DISAGREE) {
            termsManager.showTermsAgreementFromPolicyDialog(getActivity(), phonePolicy.getTermsList(), termsList, new PhoneTermsAgreedCallback(this, item, phonePermissionCallback));
        } else if (!hasPermission) {
            policyManager.showPhonePermissionConfirmationDialog(getActivity(), phonePermissionCallback);
        } else if (NXStringUtil.isNull(NXTelephonyUtil.getPhoneNumber(getActivity()))) {
            showMessage(localeManager.getString(R.string.npres_phone_number_not_using_msg));
            adapter.toggleSwitch(item);
        } else {
            showProgressDialog();
            // If the current policy is agreed, this click withdraws it by deleting the number;
            // otherwise it registers the number.
            if(phonePolicy.getStatus() == NXPPolicyManager.POLICY_AGREE) {
                policyManager.deletePhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(getActivity()), phonePolicyCallback);
            } else {
                policyManager.putPhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(getActivity()), phonePolicyCallback);
            }
        }
    }

    private void updateEmailPolicy(NXPAdInformationItem item) {
        EmailPolicyCallback emailPolicyCallback = new EmailPolicyCallback(this, item);

        NXToySession nxToySession = NXToySessionManager.getInstance().getSession();
        // Stays empty when there is no session, which later sends the flow into the no-email
        // branch.
        String email = "";
        if (nxToySession != null) {
            email = nxToySession.getEmailId();
        }

        // Withdrawal skips the terms and email checks and sends the delete at once, even if the
        // email is empty.
        if (emailPolicy.getStatus() == NXPPolicyManager.POLICY_AGREE) {
            showProgressDialog();
            policyManager.deleteEmailPolicy(email, emailPolicyCallback);
        } else {
            List<NXToyTerm> termsList = termsManager.getLoginTermsList();

            int emailPolicyStatus = policyManager.getPolicyStatus(termsList, emailPolicy);

            if (emailPolicyStatus == NXPPolicyManager.POLICY_NONE) {
                showMessage(localeManager.getString(R.string.npres_policy_terms_not_using_msg));
                adapter.toggleSwitch(item);
            } else if (NXStringUtil.isNull(email)) {
                ToyLog.d("No email to collect.");
                showMessage(localeManager.getString(R.string.npres_email_can_not_activated_reception));
                adapter.toggleSwitch(item);
            } else if (emailPolicyStatus == NXPPolicyManager.POLICY_DISAGREE) {
                // The terms dialog opens only when no progress dialog is already showing;
                // otherwise the item goes to toggleSwitch and no request is made.
                if (!isShowingProgressDialog()) {
                    showProgressDialog();
                    termsManager.showTermsAgreementFromPolicyDialog(getActivity(), emailPolicy.getTermsList(), termsList, new EmailTermsListener(this, item, email, emailPolicyCallback));
                }
                else {
                    adapter.toggleSwitch(item);
                }
            } else {
                showProgressDialog();
                policyManager.putEmailPolicy(email, emailPolicyCallback);
            }
        }
    }

    private String formatDatedString(int resourceId) {
        // The date is taken when the method is called, formatted as yyyy-MM-dd, and replaces each
        // {%DATE} placeholder in the localized string.
        String today = NXDateUtil.getCurrentTimeFormat("yyyy-MM-dd");
        return localeManager.getStringEx(resourceId, "").replace("{%DATE}", today);
    }

    private void showMessageDialog(String message, View.OnClickListener positiveListener, DialogInterface.OnCancelListener cancelListener) {
        final Activity activity = getActivity();
        // A detached fragment has no activity, so the dialog is silently skipped.
        if (activity != null)
            runOnUiThread(new ShowDialogRunnable(this, activity, message, positiveListener, cancelListener));
    }

    private void showMessage(final String message) {
        // Null or empty messages are dropped instead of posting an empty message.
        if (NXStringUtil.isNotNull(message)) {
            runOnUiThread(new ShowMessageRunnable(this, message));
        }
    }

    @Override
    public void onClickItem(CompoundButton v, NXPAdInformationItem item) {
        // Acts only when the switch and the model disagree. For example, an unchecked item whose
        // switch the user turns on gives true != false, so the item becomes true and the update
        // runs; a second event with matching states does nothing.
        if(v.isChecked() != item.isChecked()) {
            v.setEnabled(false);
            item.setChecked(!item.isChecked());

            // Orders other than 1, 3 and 4 only flip the item and send no request.
            switch (item.getAdInformationViewOrder()) {
                case 1 : // 푸시 동의 여부 변경(마케팅 성 광고 수신동의)
                    updatePushAgreement(item);
                    break;

                case 3 : // 핸드폰 광고 수집 동의 여부 변경(마케팅 성 광고 수신동의)
                    updatePhoneNumberPolicy(item);
                    break;

                case 4 : // 이메일 광고 수신 동의 여부 변경(마케팅 성 광고 수신동의)
                    updateEmailPolicy(item);
                    break;
            }

            // Keeps the switch disabled for 600 ms so rapid repeated taps cannot send overlapping
            // requests.
            getMainLooperHandler().postDelayed(new ButtonReenableRunnable(this, v), 600);
        }
    }


}
