/*
 * run first checks the policies against the setting's rules. A rule failure is reported without
 * any request; otherwise the request is posted and onComplete finishes the job. The setting's
 * cache is written only after the server accepts the change, so a rejected change never reaches
 * it.
 */
package unnamed;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.push.NXPPushSettingImplV2;
import kr.co.callalin.npaccount.push.request.v2.NXToySetPolicyRequest;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Sends a policy change that passes the setting's rules and, once the server keeps it, caches it;
 * the result is tagged SetPushPolicy.
 */
public class SetPolicyTask implements Runnable, NXToyRequestListener {
    final NXPPushSettingImplV2 setting;
    final NXPPushPolicies policies;
    final NPListener listener;

    public SetPolicyTask(NXPPushSettingImplV2 setting, NXPPushPolicies policies, NPListener listener) {
        this.setting = setting;
        this.policies = policies;
        this.listener = listener;
    }

    @Override
    public void run() {
        NXToyResult error = NXPPushSettingImplV2.checkPolicies(setting, policies);
        if (error != null) {
            // The check's result goes out without the SetPushPolicy tag, which only server results
            // get.
            report(error);
            return;
        }
        // The settings map and the game-policy map are built from the same setting and policies
        // and sent together in one request.
        NXToySetPolicyRequest request = new NXToySetPolicyRequest(NXPPushSettingImplV2.toSettingMap(setting, policies), NXPPushSettingImplV2.toGamePolicyMap(setting, policies));
        NXToyRequestPostman.getInstance().postRequest(request, this);
    }

    @Override
    public void onComplete(NXToyResult result) {
        if (result.errorCode == 0) {
            NXPPushSettingImplV2.cachePolicies(setting, policies);
        }
        // Tagged on failure as well as success, so the listener can tell this answer apart from
        // others it handles.
        result.requestTag = NXToyRequestTag.SetPushPolicy.getValue();
        report(result);
    }

    private void report(NXToyResult result) {
        // A null listener is allowed; the request and the cache update still happen.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
