/*
 * Opens the first version's ad-information dialog, but refuses accounts that are not logged in.
 * The pushSetting argument is never used; the listener is handed to the dialog.
 */
package kr.co.callalin.npaccount.push.v1;

import android.app.Activity;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.npaccount.push.interfaces.NXPPushMenu;
import kr.co.callalin.npaccount.push.interfaces.NXPPushSetting;
import kr.co.callalin.toy.android.ui.baseplate.NPAdInformationDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The first version's settings screen, the ad-information list, for a logged-in account.
 */
public class NXPPushMenuImplV1 implements NXPPushMenu {

    @Override
    public void showMenu(Activity activity, NXPPushSetting pushSetting, NXPPushMenuOption pushMenuOption, NPListener listener) {
        // A session that is not logged in gets TOYSERVER_AUTH_NOT_VALID, tagged ShowPushMenu, and
        // no dialog opens. With a null listener the refusal is silent.
        if (NXToySessionManager.getInstance().getSession().getType() == NXToyLoginType.LoginTypeNotLogined.getValue()) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "Not loggined user.", "", NXToyRequestTag.ShowPushMenu.getValue()));
            }
            return;
        }
        // A null option becomes a default whose only setting here is the localized title. A
        // caller's option is used as given, so it keeps whatever title it has.
        if (pushMenuOption == null) {
            pushMenuOption = new NXPPushMenuOption();
            pushMenuOption.setTitle(NXToyLocaleManager.getInstance(activity).getString(R.string.npres_advertisement_receiption_setting_title));
        }
        NPAdInformationDialog dialog = NPAdInformationDialog.newInstance(activity, pushMenuOption);
        dialog.setResultListener(listener);
        dialog.showDialog(activity, NPAdInformationDialog.TAG);
    }
}
