/*
 * Completes a user-info request to an SNS plugin. On success, the plugin's Bundle is copied field
 * by field into an NPAuthUser, which the manager turns into the result's user info for the current
 * npsn and the SNS type. On failure, the result gets the error code, a localized text and the
 * plugin's message. In both cases the same result object goes to the listener once.
 */
package unnamed;

import android.os.Bundle;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.NPAuthUser;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Turns the plugin's user data into the session's user info, or reports SNS_GET_USERINFO_FAILED.
 */
public class ProviderUserInfoListener implements NPAuthListener {
    final NXPSNSManager manager;
    final NXToyUserInfoResult result;
    final NXToyLocaleManager localeManager;
    final NPListener listener;
    final int snsType;

    public ProviderUserInfoListener(NXPSNSManager manager, NXToyUserInfoResult result, NXToyLocaleManager localeManager,
                                    NPListener listener, int snsType) {
        this.manager = manager;
        this.result = result;
        this.localeManager = localeManager;
        this.listener = listener;
        this.snsType = snsType;
    }

    public void onResult(int code, String message, Bundle data) {
        // A zero code that comes with no Bundle is treated as a failure, since there is no data to
        // read.
        if (code == 0 && data != null) {
            NPAuthUser user = new NPAuthUser();
            user.memID = data.getString(NPAuthPlugin.KEY_ID);
            user.name = data.getString(NPAuthPlugin.KEY_NAME);
            user.gender = data.getString(NPAuthPlugin.KEY_GENDER);
            user.pictureURL = data.getString(NPAuthPlugin.KEY_PICTURE_URL);
            // Bundle.getInt returns 0 for a missing key, so absent age-range bounds read as 0.
            user.agerangeMax = data.getInt(NPAuthPlugin.KEY_AGERANGE_MAX);
            user.agerangeMin = data.getInt(NPAuthPlugin.KEY_AGERANGE_MIN);
            user.birthDay = data.getString(NPAuthPlugin.KEY_BIRTHDAY);
            user.firstName = data.getString(NPAuthPlugin.KEY_FIRSTNAME);
            user.lastName = data.getString(NPAuthPlugin.KEY_LASTNAME);
            // The npsn is read from the session when the answer arrives, so a session must exist
            // by then.
            long npsn = NXToySessionManager.getInstance().getSession().getNpsn();
            result.result.npsnUserInfo = NXPSNSManager.accessCreateUserInfo(manager, user, npsn, snsType);
        } else {
            result.errorCode = NXToyErrorCode.SNS_GET_USERINFO_FAILED.getCode();
            result.errorText = localeManager.getStringEx(R.string.npres_get_userinfo_fail, "");
            // errorDetail keeps the plugin's own message, while errorText holds the localized text
            // meant for display.
            result.errorDetail = message;
        }
        listener.onResult(result);
    }
}
