/*
 * Static entry point for push handling: registerPush, getPolicy, setPolicy, showPushSettingDialog
 * and onPushReceive first run initialize if it has not run yet. Each then builds a fresh factory
 * through createFactory and hands the work to the service, setting or menu object that factory
 * creates. initialize stores the application context, registers one ActivityLifecycleHandler and
 * reads the push version from the app's manifest meta-data, which createFactory turns into a V1 or
 * V2 factory. The static fields are shared by all calls: registerPush saves the device token that
 * setPolicy later forwards, and onNewIntent relies on appContext having been set by an earlier
 * initialize.
 */
package kr.co.callalin.npaccount.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.callalin.core.log.ToyLog;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.npaccount.NXPActivityLifecycleCallbackManager;
import kr.co.callalin.npaccount.gcm.NXBaseGcmIntentService;
import kr.co.callalin.npaccount.push.interfaces.NXPPushFactory;
import kr.co.callalin.npaccount.push.interfaces.NXPPushMenu;
import kr.co.callalin.npaccount.push.interfaces.NXPPushService;
import kr.co.callalin.npaccount.push.interfaces.NXPPushSetting;
import kr.co.callalin.npaccount.push.v1.NXPPushFactoryV1;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.ActivityLifecycleHandler;

/**
 * <p>
 * 푸시 유틸
 * </p>
 *
 */
public class NXPPush
{

    /**
     * Values of the "com.callalin.platform.push.version" meta-data that createFactory recognises; any
     * other number falls back to the V1 factory.
     */
    public static final int VERSION1 = 1;
    public static final int VERSION2 = 2;
    
    /**
     * Raw meta-data text. It stays null until loadPushVersion finds a String or Number under the
     * key, and it is never reset, so a later lookup that finds nothing keeps the earlier value.
     */
    private static String                              pushVersion = null;
    private static boolean                              initialized = false;
    /**
     * Non-null after the first initialize, which keeps repeated initialize calls from registering
     * a second handler.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
    
    /**
     * Application context, so no Activity is held. onNewIntent uses it without initializing, so it
     * is null there if initialize never ran.
     */
    private static Context appContext;
    /**
     * Token from the latest registerPush. setPolicy passes it on, and passes null if no token was
     * registered yet.
     */
    private static String deviceToken;
    
    private static final String PUSH_VERSION_META_KEY = "com.callalin.platform.push.version";
    
    private NXPPush( )
    {
    }
    
    public static void initialize(@NonNull Context context){
    
        appContext = context.getApplicationContext();
        
        if (lifecycleCallbacks == null){
            lifecycleCallbacks = new ActivityLifecycleHandler();
            NXPActivityLifecycleCallbackManager.getInstance().addActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        
        // Must follow the context assignment above, because loadPushVersion reaches the package
        // manager through appContext.
        loadPushVersion();
        initialized = true;
    }
    
    public static boolean isIsInitialized( )
    {
        return initialized;
    }
    
    public static void onNewIntent(Intent intent){
    
        if (null == intent) {
            ToyLog.d("intent extra is null");
            return;
        }
        
        Bundle intentExtra = intent.getBundleExtra("toy_push_click_event_extra");
        // Replaces the extra with an empty Bundle so that handling the same intent again hits the
        // isEmpty check below, and the click is reported once.
        intent.putExtra("toy_push_click_event_extra",new Bundle());
        
        ToyLog.d("intent extra :" + intentExtra + " , Context:" + appContext);
        
        if (null == intentExtra || intentExtra.isEmpty()) {
            ToyLog.d("skipped the onActivityStarted event.");
            return;
        }
        
        NXBaseGcmIntentService.verifyNotificationGroup(appContext);
        NXPPushFactory pushFactory = createFactory();
        NXPPushService pushService = pushFactory.createService();
        ToyLog.d("push click event handled");
        pushService.handlePushClickEvent(appContext, intentExtra);
    }
    
    public static void registerPush(Context context ,String deviceToken){
        
        if (!initialized){
            initialize(context);
        }
        
        // Stored before the service call, so setPolicy sees this token whatever the registration
        // outcome.
        NXPPush.deviceToken = deviceToken;
        
        NXPPushFactory pushFactory = createFactory();
        NXPPushService pushService = pushFactory.createService();
        pushService.registerPush(context, deviceToken);
        
    }
    
    public static void getPolicy(Context context, NPListener listener){
    
        if (!initialized){
            initialize(context);
        }
        
        NXPPushFactory pushFactory = createFactory();
        NXPPushSetting pushSetting = pushFactory.createSetting();
        pushSetting.getPolicy(context, listener);
    }
    
    public static void setPolicy(Context context, NXPPushPolicies pushPolicies, NPListener listener){
        if (!initialized){
            initialize(context);
        }
        
        NXPPushFactory pushFactory = createFactory();
        NXPPushSetting pushSetting = pushFactory.createSetting();
        pushSetting.setPolicy(context, pushPolicies, deviceToken,listener);
    }
    
    public static void showPushSettingDialog(@NonNull Activity activity , NXPPushMenuOption menuOption,NPListener listener) {
    
        if (!initialized){
            initialize(activity);
        }
        
        NXPPushFactory pushFactory = createFactory();
        NXPPushSetting pushSetting = pushFactory.createSetting();
        NXPPushMenu pushMenu = pushFactory.createMenu();
        
        pushMenu.showMenu(activity,pushSetting,menuOption,listener);
    }
    
    /**
     * Builds a new factory on every call and caches nothing. Examples: meta-data "2" gives the V2
     * factory, while "3" or no meta-data gives V1. "abc" makes getPushServiceVersion throw, so
     * every entry point fails the same way.
     */
    private static NXPPushFactory createFactory()
    {
        NXPPushFactory pushFactory = null;
        
        switch (getPushServiceVersion()){
            case VERSION1:
                pushFactory = new NXPPushFactoryV1();
                break;
            case VERSION2:
                pushFactory = new NXPPushFactoryV2();
                break;
            default:
                pushFactory = new NXPPushFactoryV1();
                break;
        }
        
        return pushFactory;
    }
    
    /**
     * Parses pushVersion again on each call, and defaults to VERSION1 when NXStringUtil.isNull
     * reports it as missing.
     */
    public static int getPushServiceVersion(){
        
        ToyLog.d("In getPushServiceVersion, pushVersion:"+pushVersion);
        
        int version = VERSION1;
        
        if (NXStringUtil.isNull(pushVersion)){
            version = VERSION1;
        }else{
            try{
                version = Integer.parseInt(pushVersion);
            }catch (NumberFormatException e){
                String message = "In AndroidManfest.xml, " + PUSH_VERSION_META_KEY + " meta-data value is invalid. :" + e.toString();
                ToyLog.d(message);
                // An unparsable value is rethrown as IllegalArgumentException naming the meta-data
                // key, instead of quietly using V1.
                throw new IllegalArgumentException(message);
            }
        }
    
        return version;
    }
    
    private static void loadPushVersion()
    {
        try
        {
            // A NameNotFoundException is swallowed below, leaving pushVersion as it was.
            ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null || ai.metaData == null)
            {
                return;
            }
            
            Object versionValue = ai.metaData.get(PUSH_VERSION_META_KEY);
            if (versionValue != null)
            {
                // Android reads a numeric manifest value as a Number, so toString gives text for
                // parseInt. A Float value such as 2.0 becomes "2.0", which parseInt rejects.
                // Values of any other type are ignored.
                if (versionValue instanceof String)
                {
                    pushVersion = (String)versionValue;
                }
                else if (versionValue instanceof Number)
                {
                    pushVersion = versionValue.toString();
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
    }
    
    /**
     * Passes the received message data and the isForeground flag straight to the service.
     */
    public static void onPushReceive(Context context, Bundle remoteMessageData, boolean isForeground){
        
        if (!initialized){
            initialize(context);
        }
        
        NXPPushFactory pushFactory = createFactory();
        NXPPushService pushService = pushFactory.createService();
        pushService.handlePushReceiveEvent(context,remoteMessageData,isForeground);
        
    }
    
}
