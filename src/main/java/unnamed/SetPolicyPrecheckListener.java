/*
 * Serves as the callback of the policy fetch and starts the waiting SetPolicyTask on any result.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.push.NXPPushSettingImplV2;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Runs the waiting policy change once the policies are fetched for the cache; a failed fetch
 * leaves the cache empty and the change goes ahead under the rules that hold without it.
 */
public class SetPolicyPrecheckListener implements NPListener {
    final NXPPushSettingImplV2 setting;
    final SetPolicyTask task;

    public SetPolicyPrecheckListener(NXPPushSettingImplV2 setting, SetPolicyTask task) {
        this.setting = setting;
        this.task = task;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The result is not read, so success and failure both run the task; the task's own checks
        // decide what is sent.
        task.run();
    }
}
