/*
 * getPolicy answers at once from the stored agreement, with no network call. setPolicy posts the
 * ad flag and relabels the server's answer before passing it on.
 */
package kr.co.callalin.npaccount.push.v1;

import android.content.Context;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.push.interfaces.NXPPushSetting;
import kr.co.callalin.npaccount.push.request.v1.NXToySetPushAgreeRequest;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The first version's one policy is the ad-push agreement. The device keeps the last agreement
 * (pushAgree 1) the screens saved; a change goes to the toy server, tagged OnPush or OffPush.
 */
public class NXPPushSettingImplV1 implements NXPPushSetting {

    @Override
    public void getPolicy(Context context, NPListener listener) {
        NXToyGetPushPolicyResult result = new NXToyGetPushPolicyResult(0, "", "");
        result.requestTag = NXToyRequestTag.GetPushPolicy.getValue();
        // Only a stored value of exactly 1 counts as agreed; any other value reads as off. The
        // night and game policies stay unset.
        result.result.setEnableAdPolicy(NXToyCommonPreferenceController.getInstance().getPushAgree() == 1);
        // Unlike setPolicy, this calls the listener without a null check, and does so before
        // getPolicy returns.
        listener.onResult(result);
    }

    @Override
    public void setPolicy(Context context, NXPPushPolicies policies, String deviceToken, final NPListener listener) {
        // Only the ad policy is sent: a missing one counts as off, and the night and game policies
        // are dropped.
        final boolean enable = policies.getAdPolicy() != null && policies.getAdPolicy().isEnabled();
        NXToySetPushAgreeRequest request = new NXToySetPushAgreeRequest(enable ? 1 : 2, deviceToken);
        // Nothing here writes the stored agreement, so getPolicy keeps returning the value last
        // saved elsewhere, not this change.
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                // The tag is set whatever the error code, so a failed attempt to turn pushes on
                // still arrives tagged OnPush.
                result.requestTag = (enable ? NXToyRequestTag.OnPush : NXToyRequestTag.OffPush).getValue();
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }
}
