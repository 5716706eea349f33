/*
 * Push menu for the V2 factory. It refuses users without a login session by reporting an auth
 * error to the listener, and fills in a default menu option when none is given. It then shows one
 * of two dialogs, chosen by the policy API version stored in common preferences.
 */
package kr.co.callalin.npaccount.push;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.push.interfaces.NXPPushMenu;
import kr.co.callalin.npaccount.push.interfaces.NXPPushSetting;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

public class NXPPushMenuImplV2 implements NXPPushMenu {
    
    @Override
    public void showMenu(@NonNull Activity activity, @NonNull NXPPushSetting pushSetting, NXPPushMenuOption pushMenuOption, NPListener listener) {
        
        // session type -1: no logged-in session
        if (NXToySessionManager.getInstance().getSession().getType() == NXToyLoginType.LoginTypeNotLogined.getValue()) {
            
            // The listener receives the auth-not-valid code tagged ShowPushMenu. No dialog is
            // shown, and a null listener is simply skipped.
            NXToyResult result = new NXToyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "Not loggined user.", "", NXToyRequestTag.ShowPushMenu.getValue());
            if (listener != null){
                listener.onResult(result);
            }
            
            return;
        }
    
        if (null == pushMenuOption) {
            // The default option has a localized title and the empty label strings set by the
            // no-argument constructor.
            pushMenuOption = new NXPPushMenuOption();
            pushMenuOption.setTitle(NXToyLocaleManager.getInstance(activity).getString(R.string.npres_advertisement_receiption_setting_title));
        }
    
        // The dialog depends only on this stored value: 1 shows NXPPushSettingDialog, and any
        // other value, 2 included, shows NXPAdInformationDialog. Each dialog gets the listener for
        // its result.
        int pushPolicyApiVer = NXToyCommonPreferenceController.getInstance().getPolicyApiVer();
        
        if (1 == pushPolicyApiVer){
            //V1 part
            NXPPushSettingDialog v1Dialog = NXPPushSettingDialog.newInstance(activity, pushMenuOption);
            v1Dialog.setResultListener(listener);
            v1Dialog.showDialog(activity, NXPPushSettingDialog.TAG);
            
        }else{
            //V2 part

            NXPAdInformationDialog v2Dialog = NXPAdInformationDialog.newInstance(activity, pushMenuOption);
            v2Dialog.setResultListener(listener);
            v2Dialog.showDialog(activity, NXPAdInformationDialog.TAG);
        }
    
    }
    
    
    
}
