/*
 * Singleton that routes account policy work for phone number, email, funds settlement and push to
 * one of three places: server requests posted through the request postman, versioned policy
 * implementations chosen from a stored policy API version, or the push module. Results come back
 * asynchronously through NPListener callback objects, each built with this manager, and the static
 * access methods let those callbacks reach the private helpers. The term helpers match a policy's
 * linked terms against a terms list by termID through a map, giving POLICY_NONE, POLICY_AGREE or
 * POLICY_DISAGREE, and that status decides whether a collection is put, deleted or skipped. Many
 * public entry points first check the push service version, login state, country or the
 * READ_PHONE_STATE permission, and answer the listener directly when a check fails.
 */
package kr.co.callalin.npaccount.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXToyDeleteEmailPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetEmailPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetPolicyListRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyPutEmailPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyValidatePolicyRequest;
import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetSmsEnabledResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.impl.NXPFundsSettlementPolicyImplV1;
import kr.co.callalin.npaccount.policy.impl.NXPFundsSettlementPolicyImplV2;
import kr.co.callalin.npaccount.policy.impl.NXPPhoneNumberPolicyImplV1;
import kr.co.callalin.npaccount.policy.impl.NXPPhoneNumberPolicyImplV2;
import kr.co.callalin.npaccount.policy.interfaces.NXPFundsSettlementPolicy;
import kr.co.callalin.npaccount.policy.interfaces.NXPPhoneNumberPolicy;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushErrorCode;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.PolicyListV1Callback;
import unnamed.PolicyListV2Callback;
import unnamed.ValidatePolicyCallback;
import unnamed.SetPersonalInfoCallback;
import unnamed.PhoneNumberPutCallback;
import unnamed.PermissionConfirmRunnable;
import unnamed.PhoneNumberPolicyCallback;
import unnamed.PushPolicyCallback;
import unnamed.SetAllEnabledPolicyCallback;
import unnamed.EmailPolicyPutAgreeCallback;
import unnamed.EmailPolicyPutCallback;
import unnamed.NpsnPhoneCallback;
import unnamed.PhonePermissionConfirmCallback;
import unnamed.SetPhoneNumberPermissionCallback;
import unnamed.GetSmsEnabledPolicyCallback;
import unnamed.GetSmsEnabledPolicyListCallback;
import unnamed.GetEmailPolicyCallback;
import unnamed.PutEmailPolicyCallback;
import unnamed.DeleteEmailPolicyCallback;
import unnamed.FundsSettlementCallback;
import unnamed.FundsSettlementPolicyCallback;
import unnamed.PutFundsSettlementCallback;
import unnamed.DefaultPushPolicyCallback;
import unnamed.GetPushPolicyCallback;
import unnamed.PhoneNumberDeleteCallback;

/**
 * Holds no instance fields, so the state of each call lives only in its arguments and in the
 * callback objects it creates.
 */
public class NXPPolicyManager {
    public static final int CODE_POLICY_TYPE_PHONE_NUMBER = 1;
    public static final int CODE_POLICY_TYPE_EMAIL = 2;
    public static final int CODE_POLICY_TYPE_FUNDS_SETTLEMTNT = 3;
    public static final int CODE_POLICY_TYPE_AD_PUSH = 4;
    public static final int CODE_POLICY_TYPE_NIGHT_PUSH = 5;
    /**
     * TYPE_POLICY_TERMS is the type that getSmsEnabled passes to getPolicyListV1 when the stored
     * policy API version is not 2.
     */
    public static final String TYPE_POLICY_TERMS = "terms";
    public static final String TYPE_POLICY_PURCHASE = "purchase";

    /**
     * Three-way status returned by getPolicyStatus. NONE means not every policy term is in the
     * compared list. AGREE means every policy term is present and agreed, or the policy has no
     * terms. DISAGREE means every policy term is present but at least one has isAgree other than
     * 1.
     */
    public static final int POLICY_NONE = 0;
    public static final int POLICY_AGREE = 1;
    public static final int POLICY_DISAGREE = 2;

    public static final int CODE_POLICY_NONE = 2500;
    public static final int CODE_POLICY_NONE_TARGET_USER = 2501;
    public static final int CODE_POLICY_JAPAN_SETTLEMENT_FOUND_YEARS = 2502;
    public static final int CODE_POLICY_JAPAN_SETTLEMENT_FOUND_UNDER_AGE = 2503;
    public static final int CODE_POLICY_JAPAN_SETTLEMENT_FOUND_OVER_AGE = 2504;
    /**
     * setPersonalInformationConsingenmentState sends this code to validatePolicy.
     */
    public static final int CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER = 2505;

    /**
     * Keys and method values for the validatePolicy parameter map.
     * setPersonalInformationConsingenmentState fills the phone, method and isTermsAgree keys.
     */
    public static final String CODE_VALIDATE_POLICY_DATA_PHONE = "phone";
    public static final String CODE_VALIDATE_POLICY_DATA_METHOD = "method";
    public static final String CODE_VALIDATE_POLICY_DATA_METHOD_GET = "get";
    public static final String CODE_VALIDATE_POLICY_DATA_METHOD_PUT = "put";
    public static final String CODE_VALIDATE_POLICY_DATA_METHOD_DELETE = "delete";
    public static final String CODE_VALIDATE_POLICY_DATA_IS_TERMS_AGREE = "isTermsAgree";

    /**
     * volatile is needed by the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly constructed manager.
     */
    private static volatile NXPPolicyManager instance = null;

    private NXPPolicyManager(){

    }

    public static NXPPolicyManager getInstance(){
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating a manager.
        if(instance == null){
            synchronized (NXPPolicyManager.class) {
                if(instance == null) {
                    instance = new NXPPolicyManager();
                }
            }
        }
        return instance;
    }

    // Accessors used by the callbacks
    public static boolean accessCheckPushPolicy(NXPPolicyManager manager, List<NXToyTerm> displayTermsList, NXPPolicy policy) {
        return manager.checkPushPolicy(displayTermsList, policy);
    }

    /**
     * Each access method forwards its arguments unchanged to the private method of the same name
     * on the given manager, because the callback classes live in another package and cannot call
     * private members themselves.
     */
    public static void accessUpdatePushPolicy(NXPPolicyManager manager, Activity activity, List<NXToyTerm> signUpTermsList, List<NXToyTerm> pushPurposeTermsList, NXPPolicy pushPolicy, NXPPolicy nightTimePolicy) {
        manager.updatePushPolicy(activity, signUpTermsList, pushPurposeTermsList, pushPolicy, nightTimePolicy);
    }

    public static void accessUpdateEmailPolicy(NXPPolicyManager manager, List<NXToyTerm> signUpTermsList, List<NXToyTerm> pushPurposeTermsList, NXPPolicy policy) {
        manager.updateEmailPolicy(signUpTermsList, pushPurposeTermsList, policy);
    }

    public static void accessUpdatePhoneNumberPolicy(NXPPolicyManager manager, Activity activity, List<NXToyTerm> signUpTermsList, List<NXToyTerm> pushPurposeTermsList, NXPPolicy policy, NPListener listener) {
        manager.updatePhoneNumberPolicy(activity, signUpTermsList, pushPurposeTermsList, policy, listener);
    }

    public static NXToyFundsSettlementPolicyResult accessToFundsSettlementResult(NXPPolicyManager manager, NXToyResult result, String itemName, String itemPrice, String productId) {
        return manager.toFundsSettlementResult(result, itemName, itemPrice, productId);
    }

    public static NXPPushPolicies accessCreateAdPushPolicies(NXPPolicyManager manager, boolean isAgreeAdTerms) {
        return manager.createAdPushPolicies(isAgreeAdTerms);
    }

    public static NXPPushPolicies accessCreatePushPolicies(NXPPolicyManager manager, boolean isAgreeAdTerms, boolean isAgreeNightTerms) {
        return manager.createPushPolicies(isAgreeAdTerms, isAgreeNightTerms);
    }

    /**
     * Read from the common preferences on every call, so a stored change takes effect on the next
     * request. The impl selectors treat 1 as V1 and any other value as V2, while getSmsEnabled
     * treats only 2 as the V2 path. A value of 0 or 3 therefore picks the V2 impls but the V1 list
     * in getSmsEnabled.
     */
    private int getPolicyApiVersion(){
        return NXToyCommonPreferenceController.getInstance().getPolicyApiVer();
    }

    /**
     * mcc and mnc come from the device telephony state and stay 0 when unavailable. For example,
     * mccStr "123" and mncStr "07" are sent as 123 and 7, losing the leading zero.
     */
    public void getPolicyListV1(Context context, String type, NPListener listener) {
        int mcc = 0;
        int mnc = 0;

        String mccStr = NXTelephonyUtil.getMcc(context);
        String mncStr = NXTelephonyUtil.getMnc(context);

        try {
            if(mccStr != null) {
                mcc = Integer.parseInt(mccStr);
            }
            if(mncStr != null) {
                mnc = Integer.parseInt(mncStr);
            }
        } catch(Exception e) {
            // an unparsable code discards the mcc as well
            mcc = 0;
        }

        NXToyGetPolicyRequest request = new NXToyGetPolicyRequest(mcc, mnc, type);
        // The list result reaches the caller only through PolicyListV1Callback, which holds this
        // manager and the caller's listener.
        NXToyRequestPostman.getInstance().postRequest(request, new PolicyListV1Callback(this, listener));
    }

    /**
     * Same mcc and mnc handling as getPolicyListV1, but with no type filter, and the answer goes
     * through PolicyListV2Callback.
     */
    public void getPolicyListV2(Context context, NPListener listener){
        int mcc = 0;
        int mnc = 0;

        String mccStr = NXTelephonyUtil.getMcc(context);
        String mncStr = NXTelephonyUtil.getMnc(context);

        try{
            if(mccStr != null) {
                mcc = Integer.parseInt(mccStr);
            }
            if(mncStr != null) {
                mnc = Integer.parseInt(mncStr);
            }
        }catch(Exception e){
            // an unparsable code discards the mcc as well
            mcc = 0;
        }

        NXToyGetPolicyListRequest request = new NXToyGetPolicyListRequest(mcc, mnc);
        NXToyRequestPostman.getInstance().postRequest(request,new PolicyListV2Callback(this, listener));
    }

    /**
     * Posts the policy code and the caller's parameter map as they are; the map must already hold
     * whatever keys the given code needs.
     */
    public void validatePolicy(int policyCode, Map<String, Object> param, NPListener npListener){
        NXToyValidatePolicyRequest request = new NXToyValidatePolicyRequest(policyCode, param);
        NXToyRequestPostman.getInstance().postRequest(request,new ValidatePolicyCallback(this, npListener));
    }

    public void showPushNSmsSetting(Activity activity, NPListener npListener) {

        // The push and SMS menu exists only for push service VERSION1. Any other version gets
        // UnSupportedVersionError tagged ShowPushNSMSSetting, and nothing happens when the
        // listener is null.
        if(NXPPush.getPushServiceVersion() != NXPPush.VERSION1) {
            NXPPushErrorCode code = NXPPushErrorCode.UnSupportedVersionError;
            NXToyResult result = new NXToyResult(code.getValue(), code.getMessage(), code.getMessage(), NXToyRequestTag.ShowPushNSMSSetting.getValue());

            if(npListener != null) {
                npListener.onResult(result);
            }
            return;
        }

        NXPPush.showPushSettingDialog(activity, null, npListener);
    }

    public void showPushNSmsSetting(Activity activity, String pushTitle, String pushDescription, String smsDescription, NPListener npListener) {
        if(NXPPush.getPushServiceVersion() != NXPPush.VERSION1) {
            NXPPushErrorCode code = NXPPushErrorCode.UnSupportedVersionError;
            NXToyResult result = new NXToyResult(code.getValue(), code.getMessage(), code.getMessage(), NXToyRequestTag.ShowPushNSMSSetting.getValue());

            if(npListener != null) {
                npListener.onResult(result);
            }
            return;
        }

        // The three custom texts go to the push dialog as a menu option; the other overload passes
        // null for the option instead.
        NXPPushMenuOption option = new NXPPushMenuOption(pushTitle, pushDescription, smsDescription);
        NXPPush.showPushSettingDialog(activity, option, npListener);
    }

    public void showPolicySettings(Activity activity, NPListener listener) {
        // The opposite check from showPushNSmsSetting: this settings screen needs push service
        // VERSION2 or later, and the error carries the ShowPushMenu tag.
        if(NXPPush.getPushServiceVersion() < NXPPush.VERSION2) {
            NXPPushErrorCode code = NXPPushErrorCode.UnSupportedVersionError;
            NXToyResult result = new NXToyResult(code.getValue(), code.getMessage(), code.getMessage(), NXToyRequestTag.ShowPushMenu.getValue());

            if(listener != null) {
                listener.onResult(result);
            }

            return;
        }

        NXPPush.showPushSettingDialog(activity, null, listener);
    }

    public void setAllEnabledPolicy(Activity activity, List<NXToyTerm> signUpTermsList, List<NXToyTerm> pushPurposeTermsList, NPListener npListener){

        // Fetches the V2 policy list first. The activity and both term lists ride along in
        // SetAllEnabledPolicyCallback, which receives the list result.
        NPListener policyInvokedListener = new SetAllEnabledPolicyCallback(this, npListener, activity, signUpTermsList, pushPurposeTermsList);
        getPolicyListV2(activity, policyInvokedListener);

    }

    /**
     * Returns true when the policy is null, because the status then stays 0 and never equals
     * POLICY_DISAGREE. Otherwise it returns true only if getPolicyStatus gives AGREE.
     */
    private boolean checkPushPolicy(List<NXToyTerm> displayTermsList, NXPPolicy nxpPolicy) {
        int pushPolicyStatus = 0;
        if (nxpPolicy != null) {
            pushPolicyStatus = getPolicyStatus(displayTermsList, nxpPolicy);

            ToyLog.d("getPolicyStatus from agreeTermsList and pushPolicy :" + pushPolicyStatus);

            // Folds POLICY_NONE into DISAGREE. For example, a policy term missing from the
            // displayed list gives NONE, which becomes DISAGREE and then false.
            if (pushPolicyStatus != POLICY_AGREE) {
                pushPolicyStatus = POLICY_DISAGREE;
            } else {
                pushPolicyStatus = POLICY_AGREE;
            }

            ToyLog.d("pushPolicyStatus : " + pushPolicyStatus);
        }

        if(pushPolicyStatus != POLICY_DISAGREE){
            return true;
        }

        return false;
    }

    private void updatePushPolicy(Activity activity, List<NXToyTerm> signUpTermsList, List<NXToyTerm> pushPurposeTermsList, NXPPolicy pushPolicy, NXPPolicy nightTimePolicy){
        // Acts only when the push service is not VERSION1. On VERSION1 the method returns without
        // calling anything or notifying anyone.
        if(NXPPush.getPushServiceVersion() != NXPPush.VERSION1) {
            NXPPush.getPolicy(activity, new PushPolicyCallback(this, signUpTermsList, pushPolicy, nightTimePolicy, pushPurposeTermsList, activity));
        }
    }

    /**
     * Counts the policy terms that appear in currentTermsList with isAgree equal to 1; terms
     * absent from that list are only logged. For example, policy terms 10, 11 and 12 against a
     * current list with 10 agreed, 11 at isAgree 0 and 12 missing give 1.
     */
    public int getAgreeTermsCountLinkedToPolicy(List<NXToyTerm> currentTermsList, NXPPolicy targetPushPolicy) {
        List<NXToyTerm> termsListLinkedToTargetPolicy = targetPushPolicy.getTermsList();
        HashMap<Integer, NXToyTerm> agreeTermsMap = NXPTermsManager.getInstance().termsListToTermsMap(currentTermsList);
        int matchCount = 0;

        for(NXToyTerm term : termsListLinkedToTargetPolicy) {
            NXToyTerm agreeTerm = agreeTermsMap.get(term.termID);
            if(agreeTerm != null){
                if(agreeTerm.isAgree == 1){
                    matchCount++;
                    ToyLog.d("agreeTermsId :" + agreeTerm.termID + " , matchCount:" + matchCount);
                }
            } else {
                ToyLog.d("not exist in signUpTerm.  policyTermsId:" + term.termID);
            }
        }

        return matchCount;
    }

    private boolean isAllTermsAgreed(List<NXToyTerm> signUpTermsList, NXPPolicy nxpPolicy){
        List<NXToyTerm> termsListLinkedToPolicy = nxpPolicy.getTermsList();
        int alreadyAgreeTermsCountLinkedToPolicy = getAgreeTermsCountLinkedToPolicy(signUpTermsList, nxpPolicy);

        ToyLog.d("alreadyAgreeTermsCountLinkedToPolicy:" + alreadyAgreeTermsCountLinkedToPolicy + " ,  termsListLinkedToPolicy.size:" + termsListLinkedToPolicy.size());

        // A policy with no linked terms gives 0 == 0 and so counts as all agreed.
        return alreadyAgreeTermsCountLinkedToPolicy == termsListLinkedToPolicy.size();
    }

    /**
     * Both term lists must be non-null, since their sizes are logged before the session is
     * checked. A missing session or an empty email id ends the method silently, with no request
     * sent.
     */
    private void updateEmailPolicy(List<NXToyTerm> signUpTermsList, List<NXToyTerm> pushPurposeTermsList, NXPPolicy nxpPolicy) {
        ToyLog.d("emailPolicyStatus description =>  0 -> None , 1 -> Agree, 2 -> Disagree");
        ToyLog.d("emailPolicyStatus:" + nxpPolicy.getStatus() + " signUpTermsList.size:" +signUpTermsList.size() + " displayTermsList.size:" + pushPurposeTermsList.size());

        NXToySession session = NXToySessionManager.getInstance().getSession();

        if(session == null){
            ToyLog.d("Email collection status : session is null");
            return;
        }

        String emailId = session.getEmailId();
        if(NXStringUtil.isNull(emailId)){
            ToyLog.d("Email collection status : email is null or empty emailId :[" + NXStringUtil.getMaskedEmail(emailId) + "]");
            return;
        }

        List<NXToyTerm> termsListLinkedPolicy = nxpPolicy.getTermsList();

        // A policy with no recorded status whose terms are all agreed, or that has no terms, is
        // agreed straight away with EmailPolicyPutAgreeCallback, and the method returns before the
        // displayed-terms check.
        if(nxpPolicy.getStatus() == POLICY_NONE && (termsListLinkedPolicy.isEmpty() || isAllTermsAgreed(signUpTermsList, nxpPolicy))){
            putEmailPolicy(emailId, new EmailPolicyPutAgreeCallback(this));
            return;
        }

        //수집 정책에 추가된 약관이 표시된 약관 리스트에 있는 경우 관련하여 Policy 프로세스 적용
        if(hasAnyPolicyTerm(pushPurposeTermsList, termsListLinkedPolicy)){
            // The status comes from the sign-up list, so NONE also falls to the delete branch. For
            // example, policy terms 1 and 2 with only term 1 in signUpTermsList give NONE and lead
            // to a delete.
            if(getPolicyStatus(signUpTermsList, nxpPolicy) == POLICY_AGREE) {
                //전체 동의의 경우만 처리
                putEmailPolicy(emailId, new EmailPolicyPutCallback(this));
            } else {
                    //전체 비동의의 경우 동의 삭제
                ToyLog.d("Email collection status : delete emailID : " + NXStringUtil.getMaskedEmail(emailId));
                // The delete is sent with a null listener, so this method reports no outcome to
                // anyone.
                deleteEmailPolicy(emailId, null);
            }
        } else {
            ToyLog.d("Not exist added terms list in email policy");
        }
    }

    private void updatePhoneNumberPolicy(Activity activity, List<NXToyTerm> signUpTermsList, List<NXToyTerm> pushPurposeTermsList, NXPPolicy policy, NPListener npListener) {
        NXToyResult result = null;
        // Same decision shape as updateEmailPolicy, but agreeing goes through the READ_PHONE_STATE
        // and confirmation flow in requestPhoneNumberPolicy rather than a direct put. npListener
        // must be non-null on the other branches, where it is called without a check.
        if(policy.getStatus() == POLICY_NONE && (policy.getTermsList().isEmpty() || isAllTermsAgreed(signUpTermsList, policy)) ) {

            //phone number all agree version (permission call)
            requestPhoneNumberPolicy(activity, new PhoneNumberPolicyCallback(this, npListener));
        } else {
            // Code 0 with empty texts is the reply for the outcomes where nothing is sent to the
            // server.
            result = new NXToyResult(0,"","");
            //수집 정책에 추가된 약관이 표시된 약관 리스트에 있는 경우 관련하여 Policy 프로세스 적용
            if(hasAnyPolicyTerm(pushPurposeTermsList, policy.getTermsList())) {
                // Only AGREE, meaning every policy term is in the sign-up list and agreed, leads
                // to a put; NONE and DISAGREE both lead to removal.
                if(getPolicyStatus(signUpTermsList, policy) == POLICY_AGREE) {
                    //전체 동의의 경우만 처리
                    requestPhoneNumberPolicy(activity, new PhoneNumberPutCallback(this, npListener));
                } else {
                    //전체 비동의의 경우 동의 삭제
                    boolean isGrantedReadPhonePermission = NXRuntimePermissionManager.getInstance().checkGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);

                    // Without a granted READ_PHONE_STATE the device number cannot be read, so the
                    // delete is skipped and the empty code-0 result is returned instead.
                    if(!isGrantedReadPhonePermission){
                        ToyLog.d("Phone number collection status : not used permission : " + isGrantedReadPhonePermission);

                        npListener.onResult(result);

                        return;
                    }

                    // The number to delete is read from the device at this moment, not taken from
                    // the session.
                    deletePhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(activity), new PhoneNumberDeleteCallback(this, activity, npListener));
                }

            } else {
                ToyLog.d("Not exist added terms list in phone number policy");
                npListener.onResult(result);
            }
        }
    }

    /**
     * True as soon as one policy termID is in the displayed list. An empty list on either side
     * gives false before the map is built.
     */
    private boolean hasAnyPolicyTerm(List<NXToyTerm> displayTermsList, List<NXToyTerm> policyTermsList){
        if(policyTermsList.isEmpty()){
            ToyLog.d("policyTermsList is empty");
            return false;
        }

        if(displayTermsList.isEmpty()){
            ToyLog.d("displayTermsList is empty");
            return false;
        }

        // Turning the list into a map keyed by termID makes each lookup a hash probe instead of a
        // scan of the displayed list.
        Map<Integer, NXToyTerm> displayTermsMap  = NXPTermsManager.getInstance().termsListToTermsMap(displayTermsList);

        for(NXToyTerm term : policyTermsList) {
            if(displayTermsMap.containsKey(term.termID)){
                return true;
            }
        }

        return false;
    }

    private boolean containsAllTerms(HashMap<Integer, NXToyTerm> termsMap, List<NXToyTerm> nxToyTermList) {
        // An empty map or list gives false, so getPolicyStatus reports NONE for an empty displayed
        // list whenever the policy has terms.
        if(termsMap.isEmpty() || nxToyTermList.isEmpty()) return false;

        for(NXToyTerm term : nxToyTermList) {
            if(!termsMap.containsKey(term.termID)){
                return false;
            }
        }

        return true;
    }

    /**
     * Worked cases for policy terms 1 and 2: both in the list and agreed give AGREE; both present
     * with term 2 at isAgree 0 give DISAGREE; only term 1 present gives NONE. A policy with no
     * terms returns AGREE before displayTermsList is used at all.
     */
    public int getPolicyStatus(List<NXToyTerm> displayTermsList, @NonNull NXPPolicy policy) {
        List<NXToyTerm> policyTermsList = policy.getTermsList();

        if(policyTermsList.isEmpty()) {
            return POLICY_AGREE;
        }

        HashMap<Integer, NXToyTerm> displayTermsMap = NXPTermsManager.getInstance().termsListToTermsMap(displayTermsList);

        if(containsAllTerms(displayTermsMap, policyTermsList)) {
            for(NXToyTerm term : policyTermsList) {
                // containsAllTerms has just confirmed that each of these keys is in the map, so
                // the lookup here is expected to find an entry.
                if(displayTermsMap.get(term.termID).isAgree != 1) {
                    return POLICY_DISAGREE;
                }
            }
        } else {
            return POLICY_NONE;
        }

        return POLICY_AGREE;
    }

    /**
     * 개인정보위탁 설정함수
     * @param activity
     * @param isAgree
     * @param listener
     */
    public void setPersonalInformationConsingenmentState(Activity activity, int isAgree, NPListener listener){
        Map<String,Object> param = new HashMap<String,Object>();
        // The phone entry is an empty string and the method is put; isAgree is passed as given.
        // The activity, the listener and isAgree go into SetPersonalInfoCallback, which handles
        // the validate result.
        param.put(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_PHONE, "");
        param.put(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD, NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_PUT);
        param.put(NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_IS_TERMS_AGREE, isAgree);
        validatePolicy(NXPPolicyManager.CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER, param, new SetPersonalInfoCallback(this, activity, listener, isAgree));
    }

    /**
     * Loads the top, middle and bottom texts of the phone-number collection notice in the current
     * locale and passes them to the general confirmation dialog.
     */
    public void showPhonePermissionConfirmationDialog(@NonNull Activity activity, NPListener listener) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity);
        String message = localeManager.getString(R.string.npres_phone_number_collection_policy_msg);
        String messageTop = localeManager.getString(R.string.npres_phone_number_collection_policy_msg_top);
        String messageBottom = localeManager.getString(R.string.npres_phone_number_collection_policy_msg_bottom);

        showPermissionConfirmDialog(activity, messageTop, message, messageBottom, listener);
    }

    public void showPermissionConfirmDialog(@NonNull Activity activity, String messagetop, String message, String messageBottom, NPListener listener) {
        // runOnUiThread runs the runnable at once when called on the UI thread and queues it
        // otherwise, since Android views may only be touched from that thread.
        activity.runOnUiThread(new PermissionConfirmRunnable(this, activity, messagetop, message, messageBottom, listener));
    }

    /**
     * Each of these three methods builds a fresh V1 or V2 implementation from the stored policy
     * API version on every call and delegates to it.
     */
    public void getPhoneNumberPolicy(Activity activity, String phoneNumber, NPListener npListener){
        getPhoneNumberPolicyImpl().getPolicy(activity, phoneNumber, npListener);
    }

    public void putPhoneNumberPolicy(String phoneNumber, NPListener listener){
        getPhoneNumberPolicyImpl().putPolicy(phoneNumber, listener);
    }

    public void deletePhoneNumberPolicy(String phoneNumber, NPListener npListener){
        getPhoneNumberPolicyImpl().deletePolicy(phoneNumber, npListener);
    }

    private void requestPhoneNumberPolicy(Activity activity, NPListener npListener){
        // Checks only that the app declares READ_PHONE_STATE in its manifest. If it does not, the
        // call fails at once with FAILED_GET_PHONE_NUMBER, without asking for the permission.
        boolean isPermission = NXRuntimePermissionManager.getInstance().isPermissionFromManifest(activity, Manifest.permission.READ_PHONE_STATE);

        if(!isPermission) {
            if(npListener != null) {
                npListener.onResult(new NXToyResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "", ""));
            }
            return;
        }

        // Requires an active session, since getSession() is dereferenced without a null check.
        long npsn = NXToySessionManager.getInstance().getSession().getNpsn();

        // The caller's listener is wrapped together with the npsn, and the wrapper goes to the
        // confirmation callback rather than being called here.
        NPListener npsnListener = new NpsnPhoneCallback(this, npListener, npsn);

        boolean isGrantedReadPhonePermission = NXRuntimePermissionManager.getInstance().checkGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);

        // A flag stored per npsn. When set, it lets the dialog open even if no number can be read
        // right now.
        boolean isCollectionPhone = NXToyCommonPreferenceController.getInstance().getHasPhoneNumberFlag(npsn);
        String phoneNumber = "";

        if(isGrantedReadPhonePermission) {
            phoneNumber = NXTelephonyUtil.getPhoneNumber(activity);
        }

        // The dialog opens if the flag is set or a number was read. For example, a permission that
        // is declared but not granted, with no flag, leaves phoneNumber as "" and ends in
        // FAILED_GET_PHONE_NUMBER.
        if(isCollectionPhone || !NXStringUtil.isNull(phoneNumber)) {
            showPhonePermissionConfirmationDialog(activity, new PhonePermissionConfirmCallback(this, activity, npsnListener));
        } else {
            if(npListener != null) {
                npListener.onResult(new NXToyResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "", ""));
            }
        }
    }

    public void setPhoneNumberPolicy(Activity activity, NPListener npListener){
        // Asks only for READ_PHONE_STATE, without an explanation screen. The permission manager,
        // the locale manager and the caller's listener are handed to
        // SetPhoneNumberPermissionCallback, which receives the grant result.
        String permission[] = {Manifest.permission.READ_PHONE_STATE};

        NXRuntimePermissionManager permissionManager = NXRuntimePermissionManager.getInstance();
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();

        permissionManager.requestPermissionsWithoutExplanation(activity, permission, 100001, new SetPhoneNumberPermissionCallback(this,permissionManager, activity, localeManager, npListener));
    }

    public void getSmsEnabled(Activity activity, NPListener npListener){

        // Starts as a result with code 0 and isEnable false, so an early return reports not
        // enabled without an error.
        final NXToyGetSmsEnabledResult result = new NXToyGetSmsEnabledResult(0,"","");
        result.requestTag = NXToyRequestTag.GetSmsEnabled.getValue();
        result.result.isEnable = false;

        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
        //현재 버전에서는 국내 PhoneNumber정책을 이용한다.
        if(localeManager.getCountry() != NXLocale.COUNTRY.Korea) {
            // Outside Korea the default not-enabled result is returned with no request, because
            // only the Korean phone number policy is used here.
            if(npListener != null) npListener.onResult(result);
            return;
        }

        boolean isGrantedReadPhonePermission = NXRuntimePermissionManager.getInstance().checkGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);
        // A denied READ_PHONE_STATE changes the result to PERMISSION_DENIED with localized text.
        // If the listener is null, nothing is reported.
        if(!isGrantedReadPhonePermission){
            if(npListener != null) {
                result.errorCode = NXToyErrorCode.PERMISSION_DENIED.getCode();
                result.errorText = localeManager.getString(R.string.npres_runtime_permission_denied_common_msg);
                npListener.onResult(result);
            }
            return;
        }

        int version = getPolicyApiVersion();

        // Version 2 queries the phone number policy for the device number. Any other version
        // fetches the V1 terms policy list together with the activity.
        if(version == 2) {
            getPhoneNumberPolicy(activity, NXTelephonyUtil.getPhoneNumber(activity), new GetSmsEnabledPolicyCallback(this, result, npListener));
        } else {
            getPolicyListV1(activity,TYPE_POLICY_TERMS, new GetSmsEnabledPolicyListCallback(this, result, activity, npListener));
        }
    }

    private NXPPhoneNumberPolicy getPhoneNumberPolicyImpl(){
        int version = getPolicyApiVersion();
        // Version 1 picks V1; any other value, such as 0 or 2, picks V2. A new instance is built
        // on each call.
        if(version == 1){
            return new NXPPhoneNumberPolicyImplV1();
        }else{
            return new NXPPhoneNumberPolicyImplV2();
        }
    }

    /**
     * Each of the three email methods posts its request through the request postman, wrapping the
     * listener in a callback that gets this manager.
     */
    public void getEmailPolicy(NPListener listener) {
        ToyLog.d("EmailPolicy V2(Get)");
        NXToyGetEmailPolicyRequest request = new NXToyGetEmailPolicyRequest();
        NXToyRequestPostman.getInstance().postRequest(request,new GetEmailPolicyCallback(this, listener));
    }

    public void putEmailPolicy(String emailId, NPListener listener) {
        ToyLog.d("EmailPolicy V2(Put)");
        NXToyPutEmailPolicyRequest request = new NXToyPutEmailPolicyRequest(emailId);
        NXToyRequestPostman.getInstance().postRequest(request,new PutEmailPolicyCallback(this, listener));
    }

    public void deleteEmailPolicy(String emailId, NPListener listener) {
        ToyLog.d("EmailPolicy V2(Delete)");
        NXToyDeleteEmailPolicyRequest request = new NXToyDeleteEmailPolicyRequest(emailId);
        NXToyRequestPostman.getInstance().postRequest(request,new DeleteEmailPolicyCallback(this, listener));
    }

    /**
     * Builds a two-stage listener chain. The settlement listener is created first because the
     * policy listener holds it. The result of getPolicy goes to FundsSettlementPolicyCallback,
     * which also carries the item details and the activity.
     */
    public void showFundsSettlement(final Activity activity, final String itemName, final String itemPrice, final String productId, final NPListener listener){
        ToyLog.d("showFundsSettlement  itemName:" + itemName + "  itemPrice:" + itemPrice + " productId:" + productId);
        NPListener fundsSettlementListener = new FundsSettlementCallback(this, listener, itemName, itemPrice, productId);
        NPListener fundsSettlementPolicyListener = new FundsSettlementPolicyCallback(this, itemName, itemPrice, productId, listener, activity, fundsSettlementListener);
        getFundsSettlementPolicyImpl().getPolicy(activity, fundsSettlementPolicyListener);
    }

    public void putFundsSettlementPolicy(Context context, String value, NPListener listener){
        // The value goes to the versioned implementation unchanged, and PutFundsSettlementCallback
        // wraps the caller's listener.
        getFundsSettlementPolicyImpl().putPolicy(context, value, new PutFundsSettlementCallback(this, listener));
    }

    /**
     * Same choice as getPhoneNumberPolicyImpl: 1 gives V1, anything else gives V2, with a new
     * instance on each call.
     */
    private NXPFundsSettlementPolicy getFundsSettlementPolicyImpl(){
        int version = getPolicyApiVersion();
        if(version == 1){
            return new NXPFundsSettlementPolicyImplV1();
        }else{
            return new NXPFundsSettlementPolicyImplV2();
        }
    }

    private NXToyFundsSettlementPolicyResult toFundsSettlementResult(NXToyResult result, String itemName, String itemPrice, String productId){
        NXToyFundsSettlementPolicyResult fundsSettlementPolicyResult = null;
        // A result already of the funds type is changed in place, so the caller's object receives
        // the item fields.
        if(result instanceof NXToyFundsSettlementPolicyResult) {
            fundsSettlementPolicyResult = (NXToyFundsSettlementPolicyResult) result;
        } else {
            // Any other result type is copied into a new funds result, carrying over only the
            // code, texts, detail and request tag.
            fundsSettlementPolicyResult = new NXToyFundsSettlementPolicyResult();

            fundsSettlementPolicyResult.errorCode = result.errorCode;
            fundsSettlementPolicyResult.errorText = result.errorText;
            fundsSettlementPolicyResult.errorDetail = result.errorDetail;
            fundsSettlementPolicyResult.requestTag = result.requestTag;
        }

        // A missing item field becomes "". For example, a null itemPrice is stored as "", so
        // readers of the result never get null here.
        fundsSettlementPolicyResult.result.itemName = (NXStringUtil.isNull(itemName)) ? "":itemName;
        fundsSettlementPolicyResult.result.itemPrice = (NXStringUtil.isNull(itemPrice)) ? "":itemPrice;
        fundsSettlementPolicyResult.result.productId = (NXStringUtil.isNull(productId)) ? "":productId;

        return fundsSettlementPolicyResult;
    }

    public void setDefaultPushPolicyIfNotRegistered(final Context context, final NPListener listener) {
        // On push VERSION1 the listener gets a default NXToyResult at once and no policy is
        // fetched.
        if(NXPPush.getPushServiceVersion() == NXPPush.VERSION1) {
            if(listener != null) listener.onResult(new NXToyResult());
            return;
        }

        // For later versions the current push policy is read first, and DefaultPushPolicyCallback,
        // which holds the context, handles the reply.
        NPListener callback = new DefaultPushPolicyCallback(this, listener, context);

        NXPPush.getPolicy(context, callback);
    }

    public void getPushPolicy(Context context, NPListener npListener){
        NXToySession session = NXToySessionManager.getInstance().getSession();
        // Requires a non-null session. The login check comes before the version check, so a
        // logged-out user on an old push service gets TOYSERVER_AUTH_NOT_VALID, not the version
        // error.
        if(session.getType() == NXToyLoginType.LoginTypeNotLogined.getValue()){
            NXToyResult result = new NXToyGetPushPolicyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "not logged in user", "not logged in user");
            result.requestTag = NXToyRequestTag.GetPushPolicy.getValue();

            if(npListener != null) {
                npListener.onResult(result);
            }

            return;
        }

        if(NXPPush.getPushServiceVersion() < NXPPush.VERSION2) {
            NXPPushErrorCode code = NXPPushErrorCode.UnSupportedVersionError;
            NXToyResult result = new NXToyGetPushPolicyResult(code.getValue(), code.getMessage(), code.getMessage());
            result.requestTag = NXToyRequestTag.GetPushPolicy.getValue();

            if(npListener != null) {
                npListener.onResult(result);
            }

            return;
        }

        // Only reached on push VERSION2 or later by a logged-in user; GetPushPolicyCallback passes
        // the outcome on to npListener.
        NXPPush.getPolicy(context, new GetPushPolicyCallback(this, npListener));
    }

    public void setPushPolicy(Context context, int isChecked, NPListener npListener){
        // This int overload is for VERSION1 only. The unsupported-version error is tagged OnPush
        // when isChecked is 1 and OffPush for any other value.
        if(NXPPush.getPushServiceVersion() != NXPPush.VERSION1) {
            int requestTag = (isChecked == 1) ? NXToyRequestTag.OnPush.getValue() : NXToyRequestTag.OffPush.getValue();

            NXPPushErrorCode code = NXPPushErrorCode.UnSupportedVersionError;
            NXToyResult result = new NXToyResult(code.getValue(), code.getMessage(), code.getMessage(), requestTag);

            if(npListener != null) {
                npListener.onResult(result);
            }

            return;
        }

        // Only 1 enables the ad policy. Values such as 0, 2 or -1 all disable it, and no night
        // policy is set.
        boolean enableAdPolicy = (isChecked == 1) ? true : false;

        NXPPushPolicies pushPolicies = new NXPPushPolicies();
        pushPolicies.setEnableAdPolicy(enableAdPolicy);

        NXPPush.setPolicy(context, pushPolicies, npListener);
    }

    public void setPushPolicy(Context context, NXPPushPolicies pushPolicies, NPListener npListener){
        // The object overload needs VERSION2 or later. A null policies object is rejected with
        // ParameterInvalid before anything is sent.
        if(NXPPush.getPushServiceVersion() < NXPPush.VERSION2) {
            NXPPushErrorCode code = NXPPushErrorCode.UnSupportedVersionError;
            NXToyResult result = new NXToyResult(code.getValue(), code.getMessage(), code.getMessage(), NXToyRequestTag.SetPushPolicy.getValue());

            if(npListener != null) {
                npListener.onResult(result);
            }

            return;
        }

        if(pushPolicies == null) {
            NXPPushErrorCode code = NXPPushErrorCode.ParameterInvalid;
            NXToyResult result = new NXToyResult(code.getValue(), code.getMessage(), code.getMessage(), NXToyRequestTag.SetPushPolicy.getValue());

            if(npListener != null) {
                npListener.onResult(result);
            }

            return;
        }

        NXPPush.setPolicy(context, pushPolicies, npListener);
    }

    /**
     * Outside Korea the ad policy is always enabled, whatever the agreement. In Korea it follows
     * isAgreeAdTerms, so false gives a disabled ad policy.
     */
    private NXPPushPolicies createAdPushPolicies(boolean isAgreeAdTerms) {
        boolean enableAdPolicy = true;

        boolean isKr = (NXToyLocaleManager.getInstance().getCountry() == NXLocale.COUNTRY.Korea);

        if(isKr) {
            ToyLog.d("didAgreeAdPushTerms:" + isAgreeAdTerms);

            enableAdPolicy = isAgreeAdTerms;
        }

        NXPPushPolicies pushPolicies = new NXPPushPolicies();
        pushPolicies.setEnableAdPolicy(enableAdPolicy);

        return pushPolicies;
    }

    private NXPPushPolicies createPushPolicies(boolean isAgreeAdTerms, boolean isAgreeNightTerms){
        NXPPushPolicies pushPolicies = new NXPPushPolicies();

        boolean isKr = (NXToyLocaleManager.getInstance().getCountry() == NXLocale.COUNTRY.Korea);

        // In Korea each flag follows its own agreement. For example, ad agreed and night not
        // agreed gives ad enabled and night disabled.
        if(isKr) {
            ToyLog.d("didAgreeAdPushTerms:" + isAgreeAdTerms + ", didAgreeNightPushTerms:" + isAgreeNightTerms);
            pushPolicies.setEnableAdPolicy(isAgreeAdTerms);
            pushPolicies.setEnableNightPolicy(isAgreeNightTerms);
        } else {
            // Outside Korea both flags are set to enabled, and the arguments are ignored.
            pushPolicies.setEnableAdPolicy(true);
            pushPolicies.setEnableNightPolicy(true);
        }

        return pushPolicies;
    }
}
