/*
 * V2 push settings: reads the ad and night push policies from the server and applies new ones. The
 * last known ad and night states are kept in static fields shared by every instance. setPolicy
 * wraps the work in a SetPolicyTask. When no ad state is cached yet, it hands that task to the
 * listener of a policy fetch; otherwise it posts the task to the main thread. The public static
 * accessors let the request callbacks reach the private helpers, which update the cache, check the
 * rule that night push needs ad push, and turn policies into key-to-boolean maps.
 */
package kr.co.callalin.npaccount.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.push.interfaces.NXPPushSetting;
import kr.co.callalin.npaccount.push.request.v2.NXToyGetPolicyRequest;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.GetPolicyCallback;
import unnamed.SetPolicyPrecheckListener;
import unnamed.SetPolicyTask;

public class NXPPushSettingImplV2 implements NXPPushSetting {
    
    public static final String RESPONSE_ENABLE = "enable";
    public static final String RESPONSE_KIND = "kind";
    public static final String RESPONSE_NAME = "name";
    public static final String RESPONSE_POLICIES = "policies";
    public static final String RESPONSE_PUSH = "push";
    
    public static final String KEY_AD_PUSH_POLICY = "1";
    public static final String KEY_NIGHT_PUSH_POLICY = "2";
    
    //Policy cache
    private static Boolean adPushEnabled = null;
    /**
     * A null value in either field means no state is cached yet. updateCache sets each one only
     * from a policy that is present.
     */
    private static Boolean nightPushEnabled = null;
    
    // Accessors used by the request callbacks
    public static void cachePolicies(NXPPushSettingImplV2 setting, NXPPushPolicies policies){
        setting.updateCache(policies);
    }
    
    public static NXToyResult checkPolicies(NXPPushSettingImplV2 setting, NXPPushPolicies policies){
        // Returns null when the policies pass, or an error result otherwise.
        return setting.validatePolicies(policies);
    }
    
    public static Map toSettingMap(NXPPushSettingImplV2 setting, NXPPushPolicies policies){
        return setting.buildSettingMap(policies);
    }
    
    public static Map toGamePolicyMap(NXPPushSettingImplV2 setting, NXPPushPolicies policies){
        return setting.buildGamePolicyMap(policies);
    }
    
    @Override
    public void getPolicy(Context context,NPListener listener) {
        
        NXToyGetPolicyRequest getPolicyRequest = new NXToyGetPolicyRequest();
        NXToyRequestPostman.getInstance().postRequest(getPolicyRequest,new GetPolicyCallback(this,listener));
    }
    
    
    @Override
    public void setPolicy(final Context context, @NonNull final NXPPushPolicies pushPolicies, final String deviceToken, NPListener listener) {
        
        SetPolicyTask setPolicyTask = new SetPolicyTask(this , pushPolicies , listener);
        if (adPushEnabled == null){
            //If 'adPushEnabled' is null, there's no cached policy yet.
            //That's why the policy is fetched before applying the new one.
            getPolicy(context, new SetPolicyPrecheckListener(this,setPolicyTask));
        }else{
            // With a cached ad state the task is posted to the main looper. It runs on the main
            // thread after setPolicy returns, even when setPolicy was itself called from the main
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(setPolicyTask);
        }
    
    }
    
    /**
     * Checks the policies and may edit them in place. With ad push cached as enabled, a request
     * turning ad off also forces night off and passes: {ad false, night true} becomes {ad false,
     * night false}. With the cache null or false, {ad false or absent, night true} gets a
     * PushSettingNightPushViolation result (120005). Every other case returns null.
     */
    private NXToyResult validatePolicies(NXPPushPolicies policies){
    
        NXToyResult result = null;
        
        NXPPushPolicy adPolicy = policies.getAdPolicy();
        NXPPushPolicy nightPolicy = policies.getNightPolicy();
    
        if(adPushEnabled != null && adPushEnabled){
        
            if(adPolicy != null && !adPolicy.isEnabled()) {
                policies.setEnableNightPolicy(false);
            }
        
        }else if(isDisabled(adPolicy) && isEnabledPolicy(nightPolicy)){
            NXPPushErrorCode errorCode = NXPPushErrorCode.PushSettingNightPushViolation;
            result = new NXToyResult(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage(), NXToyRequestTag.SetPushPolicy.getValue());
        }
    
        return result;
    }
    
    private boolean isDisabled(NXPPushPolicy nxpPushPolicy){
        return !(isEnabledPolicy(nxpPushPolicy));
    }
    
    private boolean isEnabledPolicy(NXPPushPolicy nxpPushPolicy){
        return nxpPushPolicy != null && nxpPushPolicy.isEnabled();
    }
    
    /**
     * A null argument is ignored, and a policy missing from it leaves the matching cached value as
     * it was.
     */
    private void updateCache(NXPPushPolicies nxpPushPolicies){
        
        if (null == nxpPushPolicies){
            return;
        }
        
        NXPPushPolicy adPolicy = nxpPushPolicies.getAdPolicy();
        if (null != adPolicy){
            adPushEnabled = adPolicy.isEnabled();
        }
    
        NXPPushPolicy nightPolicy = nxpPushPolicies.getNightPolicy();
        if (null != nightPolicy){
            nightPushEnabled = nightPolicy.isEnabled();
        }
    
        ToyLog.d("[cache Info] " + "adPushEnabled:" + adPushEnabled + "  nightPushEnabled:" + nightPushEnabled);
    }
    
    /**
     * Keys come from each policy's getKey, with Boolean values. If both policies share a key, the
     * night value overwrites the ad value. A missing policy adds no entry.
     */
    private Map buildSettingMap(NXPPushPolicies nxpPushPolicies){
        
        HashMap map = new HashMap();
    
        NXPPushPolicy adPolicy = nxpPushPolicies.getAdPolicy();
        NXPPushPolicy nightPolicy = nxpPushPolicies.getNightPolicy();
        
        ToyLog.d("========  toyPush setting info ======");
        
        if (null != adPolicy) {
            String index = adPolicy.getKey();
            boolean isEnable = adPolicy.isEnabled();
            ToyLog.d("adPolicy index:" + index + "  , isEnabled:" + isEnable);
            map.put(index , isEnable);
        }
    
        if (null != nightPolicy) {
            String index = nightPolicy.getKey();
            boolean isEnable = nightPolicy.isEnabled();
            ToyLog.d("nightPolicy index:" + index + "  , isEnabled:" + isEnable);
            map.put(index , isEnable);
        }
        
        return map;
    }
    
    /**
     * getGamePolicyList must return a non-null list, since it is iterated directly. An empty list
     * gives an empty map, and a repeated key keeps the last policy's value.
     */
    private Map buildGamePolicyMap(NXPPushPolicies nxpPushPolicies){
    
        HashMap map = new HashMap();
    
        List<NXPPushPolicy> gamePushPolicyList = nxpPushPolicies.getGamePolicyList();
        
        ToyLog.d("========  gamePush setting info ======");
        for ( NXPPushPolicy gamePolicy : gamePushPolicyList ){
            String index = gamePolicy.getKey();
            boolean isEnable = gamePolicy.isEnabled();
            ToyLog.d("policy index:" + index + "  , isEnabled:" + isEnable);
            map.put(index , isEnable);
        }
    
        return map;
    }
    
}
