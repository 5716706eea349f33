/*
 * A settings dialog lists consent switches for ad push, night push, phone-number collection and
 * email reception, and saves each toggle through the policy and terms managers. newInstance puts
 * the theme and menu options into the arguments bundle, and onCreateDialog reads the labels from
 * them. onCreateView builds the list and its adapter, and onActivityCreated starts the push-policy
 * fetch. The callback classes use the static accessors to read the list, adapter and labels and to
 * store the fetched policies. A switch click goes to a toggle method chosen by the item's view
 * order, which usually shows progress and calls a manager with a callback.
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
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.push.NXPPushPolicy;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.NXPAdInformationListAdapter;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.AdInformationPushPolicyCallback;
import unnamed.TermsAgreementCallback;
import unnamed.NXPEmailPolicyCallback;
import unnamed.EmailTermsCallback;
import unnamed.ShowMessageRunnable;
import unnamed.ShowDialogRunnable;
import unnamed.ButtonReenableRunnable;
import unnamed.SettingsListCloseListener;
import unnamed.NXPPolicyListCallback;
import unnamed.ItemOrderComparator;
import unnamed.AdPolicySaveCallback;
import unnamed.NightPolicySaveCallback;
import unnamed.PhoneNumberCallback;
import unnamed.PhoneNumberToggleCallback;
import unnamed.PermissionConfirmCallback;

/**
 * Implements the adapter's ItemClickListener, so the adapter created in createListView sends every
 * switch click to onClickItem.
 */
public class NXPAdInformationDialog extends NPDialogBase implements NXPAdInformationListAdapter.ItemClickListener {
    public static final String TAG = "NXPAdInformationDialog";

    /**
     * Bundle key that holds the NXPPushMenuOption; newInstance writes it and onCreateDialog reads
     * it back.
     */
    public static final String KEY_OPTIONS = "nxp_push_option";

    private NXToyLocaleManager localeManager;

    private String title;
    private String pushLabelName;
    private String nightPushLabelName;
    private String smsLabelName;
    private String emailLabelName;

    private NXPAdInformationListAdapter adapter;
    private List<NXPAdInformationItem> items;

    private NXPPolicyManager policyManager;
    private NXPTermsManager termsManager;

    /**
     * These policies are null until the callbacks store them through the static setters, so the
     * toggle methods depend on those fetches having completed.
     */
    private NXPPolicy adPolicy;
    private NXPPushPolicies pushPolicies;
    private NXPPolicy nightPolicy;
    private NXPPolicy phonePolicy;
    private NXPPolicy emailPolicy;

    /**
     * Only onBackPressed notifies this listener, with code 0 and the ShowPushMenu tag.
     */
    private NPListener resultListener;

    // Accessors used by the callbacks
    public static List<NXPAdInformationItem> getItems(NXPAdInformationDialog dialog) {
        return dialog.items;
    }

    public static NXPAdInformationListAdapter getAdapter(NXPAdInformationDialog dialog) {
        return dialog.adapter;
    }

    public static String getPushLabelName(NXPAdInformationDialog dialog) {
        return dialog.pushLabelName;
    }

    public static String getNightPushLabelName(NXPAdInformationDialog dialog) {
        return dialog.nightPushLabelName;
    }

    public static String getSmsLabelName(NXPAdInformationDialog dialog) {
        return dialog.smsLabelName;
    }

    public static String getEmailLabelName(NXPAdInformationDialog dialog) {
        return dialog.emailLabelName;
    }

    /**
     * Each setter returns the value it stored, so a callback can assign and use the policy in one
     * expression.
     */
    public static NXPPushPolicies setPushPolicies(NXPAdInformationDialog dialog, NXPPushPolicies policies) {
        dialog.pushPolicies = policies;
        return policies;
    }

    public static NXPPolicy setAdPolicy(NXPAdInformationDialog dialog, NXPPolicy policy) {
        dialog.adPolicy = policy;
        return policy;
    }

    public static NXPPolicy setNightPolicy(NXPAdInformationDialog dialog, NXPPolicy policy) {
        dialog.nightPolicy = policy;
        return policy;
    }

    public static NXPPolicy getPhonePolicy(NXPAdInformationDialog dialog) {
        return dialog.phonePolicy;
    }

    public static NXPPolicy setPhonePolicy(NXPAdInformationDialog dialog, NXPPolicy policy) {
        dialog.phonePolicy = policy;
        return policy;
    }

    public static NXPPolicy getEmailPolicy(NXPAdInformationDialog dialog) {
        return dialog.emailPolicy;
    }

    public static NXPPolicy setEmailPolicy(NXPAdInformationDialog dialog, NXPPolicy policy) {
        dialog.emailPolicy = policy;
        return policy;
    }

    /**
     * Static bridges to private methods, so callback classes outside this type can run them
     * against a given dialog instance.
     */
    public static boolean isStatusAgreed(NXPAdInformationDialog dialog, int status) {
        return dialog.isStatusAgreed(status);
    }

    public static void showPolicyList(NXPAdInformationDialog dialog) {
        dialog.showPolicyList();
    }

    public static void sortAndRefresh(NXPAdInformationDialog dialog) {
        dialog.sortAndRefresh();
    }

    public static void setAdItemsEnabledInstance(NXPAdInformationDialog dialog, boolean isEnable) {
        dialog.setAdItemsEnabledInstance(isEnable);
    }

    public static String getFormattedTextInstance(NXPAdInformationDialog dialog, int resourceId) {
        return dialog.getFormattedTextInstance(resourceId);
    }

    public static void showToast(NXPAdInformationDialog dialog, String message) {
        dialog.showToast(message);
    }

    public static void showDialogOnUi(NXPAdInformationDialog dialog, String message) {
        // Passes null for both listeners, so the dialog shown this way has no positive-button or
        // cancel handling attached from here.
        dialog.showDialogOnUi(message, null, null);
    }


    /**
     * The theme comes from NPDialogBase's default for the given activity and goes under the
     * "android:theme" key, beside the options under KEY_OPTIONS.
     */
    public static NXPAdInformationDialog newInstance(Activity activity, NXPPushMenuOption options) {
        NXPAdInformationDialog dialog = new NXPAdInformationDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        bundle.putParcelable(KEY_OPTIONS, options);

        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // If the base class gives no dialog, the fragment dismisses itself and the labels below
        // stay unset.
        if(dialog == null) {
            dismiss();
            return null;
        }

        localeManager = NXToyLocaleManager.getInstance(getActivity());
        // Assumes the dialog came from newInstance; without KEY_OPTIONS the options are null and
        // the next line throws.
        NXPPushMenuOption options = getArguments().getParcelable(KEY_OPTIONS);

        title = options.getTitle();
        pushLabelName = options.getPushLabelName();
        nightPushLabelName = options.getNightPushLabelName();
        smsLabelName = options.getSmsLabelName();
        emailLabelName = options.getEmailLabelName();

        // Each of the four labels falls back to its localized default string when
        // NXStringUtil.isNull reports the option value empty.
        if(NXStringUtil.isNull(pushLabelName)) {
            pushLabelName = localeManager.getString(R.string.npres_push_receive_on_off_setting_title);
        }

        if(NXStringUtil.isNull(nightPushLabelName)) {
            nightPushLabelName = localeManager.getString(R.string.npres_night_push_receive_on_off_setting_title);
        }

        if(NXStringUtil.isNull(smsLabelName)) {
            smsLabelName = localeManager.getString(R.string.npres_phone_collect_on_off_setting_title);
        }

        if(NXStringUtil.isNull(emailLabelName)) {
            emailLabelName = localeManager.getString(R.string.npres_email_receive_on_off_setting_title);
        }

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();

        // Returning here leaves termsManager and policyManager unset, and no policy fetch starts.
        if(dialog == null) {
            ToyLog.d("In onActivityCreated, dialog is null. , dialog:" + dialog + ", activity:" + getActivity());
            return;
        }

        termsManager = NXPTermsManager.getInstance();
        policyManager = NXPPolicyManager.getInstance();
        // The progress dialog stays up while the push-policy request runs, and onBackPressed
        // ignores back presses while it shows.
        showProgressDialog();

        policyManager.getPushPolicy(getActivity(), new AdInformationPushPolicyCallback(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createListView();
    }

    /**
     * items and adapter are created here, so they stay null until onCreateView runs; the callbacks
     * reach them through getItems and getAdapter.
     */
    private NXPSimpleListView createListView() {
        NXPSimpleListView view = (NXPSimpleListView) View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);
        view.setTitle(title);
        view.setOnCloseButtonClickListener(new SettingsListCloseListener(this));
        items = new ArrayList<>();
        adapter = new NXPAdInformationListAdapter<>(getActivity(), items);
        adapter.setOnItemClickListener(this);
        view.setListAdapter(adapter);

        return view;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a request's progress dialog shows. Otherwise the listener gets a
        // result with code 0 before the dialog closes.
        if(!isShowingProgressDialog()) {
            if(resultListener != null) {
                resultListener.onResult(new NXToyResult(0, "", "", NXToyRequestTag.ShowPushMenu.getValue()));
            }

            super.onBackPressed();
        }

    }

    public void setResultListener(NPListener listener) {
        resultListener = listener;
    }

    /**
     * Does nothing once detached from its activity. Otherwise it shows progress and requests the
     * full policy list, and NXPPolicyListCallback handles the result.
     */
    private void showPolicyList() {
        Activity activity = getActivity();

        if(activity == null) {
            ToyLog.d("In displayedAdInformationPolicies, activity is null");
            return;
        }

        showProgressDialog();
        policyManager.getPolicyListV2(activity, new NXPPolicyListCallback(this));
    }

    /**
     * Only POLICY_AGREE counts as agreed; POLICY_NONE and POLICY_DISAGREE both give false.
     */
    private boolean isStatusAgreed(int status) {
        return status == NXPPolicyManager.POLICY_AGREE;
    }

    /**
     * Sorts the shared items list in place with ItemOrderComparator, then tells the adapter to
     * redraw the whole list.
     */
    private void sortAndRefresh() {
        Collections.sort(items, new ItemOrderComparator(this));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(CompoundButton button, NXPAdInformationItem item) {
        // The item holds the state from before the click and the button holds the new state. If
        // they match, the click is ignored, so a repeated or programmatic event triggers no
        // request.
        boolean isPrevChecked = item.isChecked();
        boolean isClickedChecked = button.isChecked();

        if(isClickedChecked != isPrevChecked) {
            //멀티 클릭 방지
            button.setEnabled(false);

            // The model is flipped first so it matches the switch. Toggle paths that stop early
            // call adapter.toggleSwitch(item) to undo the visible change.
            item.setChecked(!item.isChecked());

            // View order 1 is the ad item, 2 night, 3 phone and 4 email. Any other value only
            // flips the model and re-enables the button.
            switch(item.getAdInformationViewOrder()) {
                case 1: {
                    toggleAdItem(item);
                }
                break;

                case 2: {
                    toggleNightItem(item);
                }
                break;

                case 3: {
                    togglePhoneItem(item);
                }
                break;

                case 4: {
                    toggleEmailItem(item);
                }
                break;
            }

            // The button is re-enabled 600 ms later whatever the request's outcome, and the
            // progress dialog is what blocks further input meanwhile.
            getMainLooperHandler().postDelayed(new ButtonReenableRunnable(this, button), 600);
        }
    }

    /**
     * If the ad policy's terms are not yet agreed in the login terms, they are marked agreed and
     * submitted with a null callback before the push flag is saved.
     */
    private void toggleAdItem(NXPAdInformationItem item) {
        if(adPolicy != null) {
            List<NXToyTerm> loginTermsList = termsManager.getLoginTermsList();
            int policyStatus = policyManager.getPolicyStatus(loginTermsList, adPolicy);
            boolean isPolicyAgreed = isStatusAgreed(policyStatus);
            if(!isPolicyAgreed) {
                List<NXToyTerm> modifyLoginTermsList = termsManager.changeTermsAgreementStatus(loginTermsList, adPolicy.getTermsList());
                termsManager.agreeTermsWithoutUpdateToyToken(modifyLoginTermsList, null);
            }
        }

        // Snapshot taken before setEnableAdPolicy changes the shared object, so the save callback
        // gets the state from before the change.
        String strPushPoliciesBeforeChanged = pushPolicies.toString();
        NXPPushPolicy adPushPolicy = pushPolicies.getAdPolicy();

        if(adPushPolicy == null) {
            ToyLog.d("ad push Policy is null!!");
            adapter.toggleSwitch(item);
        } else {
            boolean isAdEnable = adPushPolicy.isEnabled();

            showProgressDialog();
            // Flips only the ad flag on the shared pushPolicies object, then saves the whole set
            // in one request.
            pushPolicies.setEnableAdPolicy(!isAdEnable);
            policyManager.setPushPolicy(getActivity(), pushPolicies, new AdPolicySaveCallback(this, strPushPoliciesBeforeChanged, item));
        }
    }

    /**
     * Finds the first item with view order 2, the night item, and sets whether it is enabled.
     * Disabling also unchecks it, so night push never looks on while ad push is off. Stops after
     * that first match.
     */
    private void setAdItemsEnabledInstance(boolean isEnable) {
        for(NXPAdInformationItem i : items) {
            if(i.getAdInformationViewOrder() == 2) {
                i.setEnabled(isEnable);

                if(!isEnable) {
                    i.setChecked(false);
                }

                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same terms pre-agreement as toggleAdItem. Here the night policy object itself is flipped,
     * and the callback gets the old flag and that object rather than a string snapshot.
     */
    private void toggleNightItem(NXPAdInformationItem item) {
        if(nightPolicy != null) {
            List<NXToyTerm> loginTermsList = termsManager.getLoginTermsList();
            int policyStatus = policyManager.getPolicyStatus(loginTermsList, nightPolicy);
            boolean isPolicyAgreed = isStatusAgreed(policyStatus);
            if(!isPolicyAgreed) {
                List<NXToyTerm> modifyLoginTermsList = termsManager.changeTermsAgreementStatus(loginTermsList, nightPolicy.getTermsList());
                termsManager.agreeTermsWithoutUpdateToyToken(modifyLoginTermsList, null);
            }
        }

        NXPPushPolicy nightPushPolicy = pushPolicies.getNightPolicy();

        if(nightPushPolicy == null) {
            ToyLog.d("night push Policy is null!!");
            adapter.toggleSwitch(item);
        } else {
            boolean isNightEnable = nightPushPolicy.isEnabled();

            nightPushPolicy.setEnabled(!isNightEnable);

            showProgressDialog();
            policyManager.setPushPolicy(getActivity(), pushPolicies, new NightPolicySaveCallback(this, isNightEnable, item, nightPushPolicy));
        }
    }

    /**
     * The checks run in a set order: policy unused, terms not agreed, READ_PHONE_STATE missing, no
     * phone number, then the save request. Only the first matching branch runs. For example, with
     * DISAGREE terms and no permission, the terms dialog comes first and carries
     * permissionConfirmCallback for the permission step.
     */
    private void togglePhoneItem(NXPAdInformationItem item) {
        PhoneNumberCallback phoneNumberCallback = new PhoneNumberCallback(this, item);

        List<NXToyTerm> loginTermsList = termsManager.getLoginTermsList();
        int policyStatus = policyManager.getPolicyStatus(loginTermsList, phonePolicy);
        boolean hasPermission = NXRuntimePermissionManager.getInstance().checkGrantedPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);

        PermissionConfirmCallback permissionConfirmCallback = new PermissionConfirmCallback(this, new PhoneNumberToggleCallback(this, item, phoneNumberCallback));

        // POLICY_NONE means the login terms do not include this policy, so the switch is reverted
        // and only a toast is shown.
        if(policyStatus == NXPPolicyManager.POLICY_NONE) {
            showToast(localeManager.getString(R.string.npres_policy_terms_not_using_msg));
            adapter.toggleSwitch(item);

        } else if(policyStatus == NXPPolicyManager.POLICY_DISAGREE) {
            // If another request's progress dialog is already up, the terms dialog is not opened
            // and the switch is reverted instead.
            if(!isShowingProgressDialog()) {
                showProgressDialog();

                termsManager.showTermsAgreementFromPolicyDialog(
                        this.getActivity(),
                        phonePolicy.getTermsList(),
                        loginTermsList,
                        new TermsAgreementCallback(this, item, permissionConfirmCallback)
                );
            } else {
                adapter.toggleSwitch(item);
            }

        } else if(!hasPermission) {
            policyManager.showPhonePermissionConfirmationDialog(getActivity(), permissionConfirmCallback);

        } else if(NXStringUtil.isNull(NXTelephonyUtil.getPhoneNumber(getActivity()))) {
            showToast(localeManager.getString(R.string.npres_phone_number_not_using_msg));
            adapter.toggleSwitch(item);
        } else {
            showProgressDialog();

            // Uses the status stored on phonePolicy, not the policyStatus computed above from the
            // login terms. Agreed means delete the number and anything else means register it.
            if(phonePolicy.getStatus() == NXPPolicyManager.POLICY_AGREE) {
                policyManager.deletePhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(getActivity()), phoneNumberCallback);
            } else {
                policyManager.putPhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(getActivity()), phoneNumberCallback);
            }
        }
    }

    /**
     * The email comes from the current session, or stays "" when no session exists.
     */
    private void toggleEmailItem(NXPAdInformationItem item) {
        NXPEmailPolicyCallback callback = new NXPEmailPolicyCallback(this, item);

        NXToySession nxToySession = NXToySessionManager.getInstance().getSession();
        String email = "";

        if(nxToySession!=null){
            email = nxToySession.getEmailId();
        }

        // When the stored status is agreed, deletion is sent at once, with no terms or empty-email
        // check, even if email is "".
        if(emailPolicy.getStatus() == NXPPolicyManager.POLICY_AGREE) {
            showProgressDialog();
            policyManager.deleteEmailPolicy(email, callback);
        } else {
            List<NXToyTerm> loginTermsList = termsManager.getLoginTermsList();
            int policyStatus = policyManager.getPolicyStatus(loginTermsList, emailPolicy);

            // Enabling email checks these in order: policy unused, no email, terms not agreed
            // (which opens the terms dialog carrying the email), and only then a direct
            // putEmailPolicy.
            if(policyStatus == NXPPolicyManager.POLICY_NONE) {
                showToast(localeManager.getString(R.string.npres_policy_terms_not_using_msg));
                adapter.toggleSwitch(item);
            } else if(NXStringUtil.isNull(email)) {
                ToyLog.d("No email to collect.");
                showToast(localeManager.getString(R.string.npres_email_can_not_activated_reception));
                adapter.toggleSwitch(item);
            } else if(policyStatus == NXPPolicyManager.POLICY_DISAGREE) {
                if(!isShowingProgressDialog()) {
                    showProgressDialog();
                    termsManager.showTermsAgreementFromPolicyDialog(getActivity(), emailPolicy.getTermsList(), loginTermsList, new EmailTermsCallback(this, item, email, callback));
                } else {
                    adapter.toggleSwitch(item);
                }
            } else {
                showProgressDialog();
                policyManager.putEmailPolicy(email, callback);
            }
        }
    }

    /**
     * Loads the localized text and replaces every "{%DATE}" token with today's date formatted as
     * yyyy-MM-dd.
     */
    private String getFormattedTextInstance(int resourceId) {
        String currentDate = NXDateUtil.getCurrentTimeFormat("yyyy-MM-dd");
        String messageFormat = localeManager.getStringEx(resourceId, "");
        return messageFormat.replace("{%DATE}", currentDate);
    }

    /**
     * Empty or null messages are dropped. The toast is posted to the UI thread, so callbacks on
     * other threads can call this.
     */
    private void showToast(String message) {
        if(NXStringUtil.isNotNull(message)) {
            runOnUiThread(new ShowMessageRunnable(this, message));
        }
    }

    /**
     * Does nothing once detached from its activity; otherwise it posts ShowDialogRunnable to the
     * UI thread with the given listeners.
     */
    private void showDialogOnUi(String message, View.OnClickListener positiveListener, DialogInterface.OnCancelListener cancelListener) {
        Activity activity = getActivity();

        if(activity != null) {
            runOnUiThread(new ShowDialogRunnable(this, activity, message, positiveListener, cancelListener));
        }
    }
}
