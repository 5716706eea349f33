/*
 * Bridges calls from a Unity game to an NPAccount instance. A method name and JSON-encoded
 * arguments arrive at ExecuteMethod, which handles a fixed set of names by hand. Any other name is
 * matched to a public NPAccount method by reflection: the Activity and listener parameters are
 * filled here, the remaining JSON values are converted to the declared types, and the call runs on
 * the UI thread. Results return to Unity through listener objects built with a callback name, or
 * directly through UnityPlayer.UnitySendMessage. The login, enter-toy and settlement-fund
 * listeners are kept in fields so onActivityResult can pass the matching one to NPAccount, so the
 * call that starts a flow must come before its activity result.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.log.ToyLog;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.push.local.NPNotificationData;
import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;
import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyLoginTypeResult;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.LoginListener;
import unnamed.CloseListener;
import unnamed.GcmListener;
import unnamed.MethodInvoker;
import unnamed.EndingBannerListener;
import unnamed.EnterToyListener;
import unnamed.SettlementFundListener;
import unnamed.RegisterPushListener;
import unnamed.UnregisterPushListener;
import unnamed.NoticeListener;
import unnamed.PlateListener;
import unnamed.GenericListener;
import unnamed.BannerListener;

public class NPAccountForUnity {

    /**
     * Name of the Unity game object that receives the OnResult messages sent directly from this
     * class.
     */
    private static String gameObjectName = "NPAccount";
    /**
     * Set by each private constructor, so the first getInstance call decides which NPAccount is
     * wrapped; later calls return it even when a different activity or consumer key is passed.
     */
    public static NPAccountForUnity instance = null;
    private NPAccount npAccount;
    /**
     * Handed to NPAccount for every request code that onActivityResult does not match explicitly;
     * null until login or loginForKakao goes through the reflective path of ExecuteMethod.
     */
    private NPListener loginListener;
    /**
     * Handed to NPAccount when onActivityResult sees request code 38949.
     */
    private NPListener enterToyListener;
    /**
     * Handed to NPAccount when onActivityResult sees REQUEST_CODE_SETTLEMENT_FUND.
     */
    private NPListener settlementFundListener;
    /**
     * Recorded when a method with an NPBannerListener parameter is invoked, or by
     * setBannerActivity; dismissBanner reads it.
     */
    private Activity bannerActivity;
    /**
     * Recorded by showEndingBanner or setEndingBannerActivity; dismissEndingBanner reads it.
     */
    private Activity endingBannerActivity;

    /**
     * Returns the existing wrapper when there is one; otherwise the constructor both builds and
     * publishes it, so the consumer key only matters on the first call.
     */
    public static final NPAccountForUnity getInstance(Activity activity, String consumerKey) {

        if (instance != null)
            return instance;

        // The second null check under the class lock stops two threads from both building a
        // wrapper.
        synchronized (NPAccountForUnity.class) {
            if (instance == null) {
                return new NPAccountForUnity(activity, consumerKey);
            }
        }
        return instance;
    }

    /**
     * Same pattern, but the wrapped NPAccount is obtained without a consumer key.
     */
    public static final NPAccountForUnity getInstance(Activity activity) {

        if (instance != null)
            return instance;

        synchronized (NPAccountForUnity.class) {
            if (instance == null) {
                return new NPAccountForUnity(activity);
            }
        }
        return instance;
    }

    private NPAccountForUnity(final Activity activity, String consumerKey) {

        super();
        // Publishing here is what lets later getInstance calls return this same object.
        instance = this;

        npAccount = NPAccount.getInstance(activity, consumerKey);
    }

    private NPAccountForUnity(final Activity activity) {

        super();
        instance = this;

        npAccount = NPAccount.getInstance(activity);
    }

    public static String getGameObjectName() {
        return gameObjectName;
    }

    public static NPAccount getNpAccount(NPAccountForUnity unity) {
        return unity.npAccount;
    }

    /**
     * Replaces the stored login listener each time, so only the newest callback name receives
     * later activity results.
     */
    public NPListener makeLoginListener(String callbackName) {

        loginListener = new LoginListener(this, callbackName);

        return loginListener;
    }

    public NPListener makeEnterToyListener(String callbackName) {

        enterToyListener = new EnterToyListener(this, callbackName);

        return enterToyListener;
    }

    public NPListener makeSettlementFundListener(String callbackName) {

        settlementFundListener = new SettlementFundListener(this, callbackName);

        return settlementFundListener;
    }

    /**
     * Dispatches one Unity call. args is empty, a JSON array parsed into arglist, or for some
     * names a JSON object read separately. Gson turns JSON numbers into Double, which is why the
     * numeric branches below test for Double before String or Integer. callbackName goes into
     * every listener built here.
     */
    public void ExecuteMethod(Activity activity, String methodname, String args, String callbackName) {

        Method[] methodlist = NPAccount.class.getMethods();
        List<Object> arglist = null;

        try {
            // An empty string means no arguments.
            if (args.equals("") == true) {
                arglist = new ArrayList<Object>();
            } else {
                // If parsing fails, the exception is logged and arglist is empty, as for "".
                arglist = new Gson().fromJson(args, List.class);
            }
        } catch (Exception e) {
            ToyLog.debug(e.toString());
            arglist = new ArrayList<Object>();
        }

        // Starts the activity by class name with request code 38935, and onActivityResult answers
        // it. If the class is missing, only a stack trace is printed and nothing is sent to Unity.
        if (methodname.equalsIgnoreCase("getNexonSN")) {

            Class<?> targetClass = null;

            try {
                targetClass = Class.forName("com.callalin.npaccount.NPGetNexonSNActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            if (targetClass != null) {
                Intent intent = new Intent(activity, targetClass);
                activity.startActivityForResult(intent, 38935);
            }
        } else if (methodname.equalsIgnoreCase("getLoginType")) {

            // Answered at once: the result carries the GetLoginType tag and is sent as JSON to
            // OnResult.
            NXToyLoginTypeResult result = new NXToyLoginTypeResult();
            result.requestTag = NXToyRequestType.GetLoginType.getCode();
            result.result.loginType = npAccount.getLoginType();
            UnityPlayer.UnitySendMessage(gameObjectName, "OnResult", new Gson().toJson(result));
        } else if (methodname.equalsIgnoreCase("initAccount")) {
            // initAccount maps to NPAccount.clear.
            npAccount.clear();
        } else if (methodname.equalsIgnoreCase("registerPush")) {

            RegisterPushListener unityListener = new RegisterPushListener(this, callbackName);
            npAccount.registerPush(unityListener);
        } else if (methodname.equalsIgnoreCase("unregisterPush")) {

            UnregisterPushListener unityListener = new UnregisterPushListener(this, callbackName);
            npAccount.unregisterPush(unityListener);
        } else if (methodname.equalsIgnoreCase("showCustomerService")) {

            // Empty args pass a null info map. Otherwise args is read as a JSON object, and a
            // parse failure also leaves the map null.
            if ("".equals(args)) {
                npAccount.showCustomerService(activity, null);
            } else {
                Map<String, String> infoMap = null;
                try {
                    infoMap = new Gson().fromJson(args, Map.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                npAccount.showCustomerService(activity, infoMap);
            }
        } else if (methodname.equalsIgnoreCase("setCountry")) {

            // The first element is a country code number. For example, args "[10]" parses to
            // Double 10.0, which intValue turns into 10 before the lookup, while "[\"10\"]" goes
            // through Integer.parseInt. An empty arglist makes get(0) throw.
            Object inarg = arglist.get(0);

            if (inarg.getClass().getName().contains("double") || inarg.getClass().getName().contains("Double")) {
                npAccount.setCountry(NXLocale.getCountryFromCodeNumber(((Double)inarg).intValue()));
            } else if (inarg.getClass().getName().contains("String")) {
                npAccount.setCountry(NXLocale.getCountryFromCodeNumber(Integer.parseInt((String)inarg)));
            } else {
                npAccount.setCountry(NXLocale.getCountryFromCodeNumber((Integer)inarg));
            }
        } else if (methodname.equalsIgnoreCase("setLocale")) {

            // Same conversion as setCountry, looked up with getLocaleFromCodeNumber.
            Object inarg = arglist.get(0);

            if (inarg.getClass().getName().contains("double") || inarg.getClass().getName().contains("Double")) {
                npAccount.setLocale(NXLocale.getLocaleFromCodeNumber(((Double)inarg).intValue()));
            } else if (inarg.getClass().getName().contains("String")) {
                npAccount.setLocale(NXLocale.getLocaleFromCodeNumber(Integer.parseInt((String)inarg)));
            } else {
                npAccount.setLocale(NXLocale.getLocaleFromCodeNumber((Integer)inarg));
            }
        } else if (methodname.equalsIgnoreCase("dispatchLocalPush")) {

            // Empty args are ignored; otherwise the whole JSON object maps onto
            // NPNotificationData.
            if (args.equals("") == false) {

                NPNotificationData notificationData = new Gson().fromJson(args, NPNotificationData.class);
                npAccount.dispatchLocalPush(activity, notificationData);
            }
        } else if (methodname.equalsIgnoreCase("showNotice")) {

            // Any non-empty args, whatever their content, select the overload with a
            // NoticeListener; only the empty string calls the one without a listener.
            if (args.equals("")) {
                npAccount.showNotice(activity);
            } else {
                NPListener nxToyNoticeListener = new NoticeListener(this, callbackName);
                npAccount.showNotice(activity, nxToyNoticeListener);
            }
        } else if (methodname.equalsIgnoreCase("showPlate")) {

            // Expects a plate number, converted like the setCountry code, followed by a JSON
            // object encoded as a string. If the second element is missing or is not a string, the
            // exception is caught and userInfo stays null.
            Object inarg = arglist.get(0);
            int plate = 0;

            if (inarg.getClass().getName().contains("double") || inarg.getClass().getName().contains("Double")) {
                plate = ((Double)inarg).intValue();
            } else if (inarg.getClass().getName().contains("String")) {
                plate = Integer.parseInt((String)inarg);
            } else {
                plate = (Integer)inarg;
            }

            Map<String, String> userInfo = null;
            try {
                userInfo = new Gson().fromJson((String)arglist.get(1), Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            NPListener listener = new PlateListener(this, callbackName);
            npAccount.showPlate(activity, plate, userInfo, listener);

        } else if (methodname.equalsIgnoreCase("showHelpCenter")) {

            // A non-empty list means the first element is passed as a String. Otherwise args is
            // read as a JSON object, which the list parse above leaves empty.
            if (arglist != null && arglist.size() > 0) {
                npAccount.showHelpCenter(activity, (String)arglist.get(0));
            } else {
                Map<String, String> userInfo = null;
                try {
                    userInfo = new Gson().fromJson(args, Map.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                npAccount.showHelpCenter(activity, userInfo);
            }
        } else if (methodname.equalsIgnoreCase("fbLogPurchase")) {

            // Both elements are cast to String, and the amount is parsed with Double.valueOf, so
            // "4.99" becomes 4.99. A third element, when present, is passed on as the extra
            // parameter; otherwise that parameter is null.
            String purchaseAmount = (String)arglist.get(0);
            String currencyName = (String)arglist.get(1);
            String additionalParam = null;
            if (arglist.size() > 2)
                additionalParam = (String)arglist.get(2);

            ToyLog.debug(purchaseAmount + " " + currencyName + " " + additionalParam);
            npAccount.fbLogPurchase(Double.valueOf(purchaseAmount), currencyName, additionalParam);
        } else if (methodname.equalsIgnoreCase("fbLogEvent")) {

            String eventName = (String)arglist.get(0);
            String value = null;
            if (arglist.size() > 1)
                value = (String)arglist.get(1);
            String additionalParam = null;
            if (arglist.size() == 3)
                additionalParam = (String)arglist.get(2);

            // The overload depends on the element count. Two elements try the value as a number
            // and fall back to the string overload when it does not parse, so ["e","5"] sends 5.0
            // and ["e","x"] sends "x". Three elements always parse the value as a number. Four or
            // more elements call nothing.
            if (arglist.size() == 1) {
                ToyLog.debug(eventName);
                npAccount.fbLogEvent(eventName);
            } else if (arglist.size() == 2) {
                try {
                    ToyLog.debug(eventName + " " + value);
                    npAccount.fbLogEvent(eventName, Double.valueOf(value).doubleValue());
                } catch (NumberFormatException e) {
                    ToyLog.debug(eventName + " " + value);
                    npAccount.fbLogEvent(eventName, value);
                }
            } else if (arglist.size() == 3) {
                ToyLog.debug(eventName + " " + value + " " + additionalParam);
                npAccount.fbLogEvent(eventName, Double.valueOf(value).doubleValue(), additionalParam);
            }
        } else if (methodname.equalsIgnoreCase("fbActivateApp")) {

            npAccount.fbActivateApp();
        } else if (methodname.equalsIgnoreCase("fbDeactivateApp")) {

            npAccount.fbDeactivateApp();
        } else {

            // Invoke the NPAccount method of that name whose parameter count matches,
            // supplying the activity and listeners and converting the JSON arguments
            for (Method method : methodlist) {
                if (method.getName().equals(methodname)) {

                    Class<?>[] paramlist = method.getParameterTypes();
                    ArrayList<Object> params = new ArrayList<Object>();

                    // Counts the parameters this class supplies itself, matched by substrings of
                    // the type name; all other parameters must come from arglist.
                    int ncontext = 0;
                    for (int pi = 0; pi < paramlist.length; pi++) {
                        Class<?> param = paramlist[pi];
                        if (param.getName().contains("Activity") ||
                            param.getName().contains("NPListener") ||
                            param.getName().contains("NPBannerListener") ||
                            param.getName().contains("NPCloseListener") ||
                            param.getName().contains("NPGCMListener"))
                        ncontext++;
                    }

                    // Only an overload that the supplied values plus the JSON values fill exactly
                    // is used. For example, a method taking (Activity, String, NPListener) matches
                    // ["x"] because 2 + 1 = 3. If no overload fits, nothing is invoked and no
                    // callback follows.
                    if (ncontext + arglist.size() == paramlist.length) {

                        ToyLog.debug("ORG ARGS " + args);
                        ToyLog.debug("ARGS " + arglist.toString());

                        // left indexes the next unused arglist element. Supplied parameters skip
                        // the increment through continue, so only the JSON-filled ones advance it.
                        int left = 0;
                        for (int pi = 0; pi < paramlist.length; pi++) {
                            Class<?> param = paramlist[pi];

                            if (param.getName().contains("Activity")) {
                                params.add(activity);
                                continue;
                            }

                            if (param.getName().contains("NPListener")) {
                                // Login, enter-toy and settlement-fund flows get listeners stored
                                // in fields so onActivityResult can reach them; every other method
                                // gets a new GenericListener.
                                if (methodname.equalsIgnoreCase("login") ||
                                    methodname.equalsIgnoreCase("loginForKakao")) {
                                    params.add(makeLoginListener(callbackName));
                                } else if (methodname.equalsIgnoreCase("enterToy")) {
                                    params.add(makeEnterToyListener(callbackName));
                                } else if (methodname.equalsIgnoreCase("showSettlementFund")) {
                                    params.add(makeSettlementFundListener(callbackName));
                                } else {
                                    params.add(new GenericListener(this, callbackName));
                                }
                                continue;
                            }

                            if (param.getName().contains("NPBannerListener")) {
                                // Remembers the activity so a later dismissBanner can close this
                                // banner.
                                bannerActivity = activity;
                                BannerListener unityListener = new BannerListener(this, callbackName);
                                params.add(unityListener);
                                continue;
                            }

                            if (param.getName().contains("NPCloseListener")) {
                                CloseListener unityListener = new CloseListener(this, callbackName);
                                params.add(unityListener);
                                continue;
                            }

                            if (param.getName().contains("NPGCMListener")) {
                                GcmListener unityListener = new GcmListener(this, callbackName);
                                params.add(unityListener);
                                continue;
                            }

                            // Types are matched by a substring of the class name, so both int and
                            // Integer land here. JSON numbers arrive as Double and are truncated,
                            // for example 3.0 to 3.
                            if (param.getName().contains("int")) {

                                Object inarg = arglist.get(left);
                                ToyLog.debug("inarg name = " + String.valueOf(inarg.getClass()));

                                if (inarg.getClass().getName().contains("double") || inarg.getClass().getName().contains("Double")) {
                                    params.add(((Double)inarg).intValue());
                                } else if (inarg.getClass().getName().contains("String")) {
                                    params.add(Integer.parseInt((String)inarg));
                                } else {
                                    params.add(inarg);
                                }
                            } else if (param.getName().contains("long") || param.getName().contains("Long")) {

                                Object inarg = arglist.get(left);
                                ToyLog.debug("inarg name = " + String.valueOf(inarg.getClass()));

                                if (inarg.getClass().getName().contains("double") || inarg.getClass().getName().contains("Double")) {
                                    params.add(((Double)inarg).longValue());
                                } else if (inarg.getClass().getName().contains("String")) {
                                    params.add(Long.parseLong((String)inarg));
                                } else {
                                    params.add(inarg);
                                }
                            } else if (param.getName().contains("double") || param.getName().contains("Double")) {

                                Object inarg = arglist.get(left);
                                ToyLog.debug("inarg name = " + String.valueOf(inarg.getClass()));

                                if (inarg.getClass().getName().contains("double") || inarg.getClass().getName().contains("Double")) {
                                    params.add(inarg);
                                } else if (inarg.getClass().getName().contains("String")) {
                                    params.add(Double.parseDouble((String)inarg));
                                } else {
                                    params.add(inarg);
                                }
                            } else if (param.getName().contains("boolean") || param.getName().contains("Boolean")) {

                                Object inarg = arglist.get(left);
                                ToyLog.debug("inarg name = " + String.valueOf(inarg.getClass()));

                                if (inarg.getClass().getName().contains("String")) {
                                    params.add(Boolean.parseBoolean((String)inarg));
                                } else {
                                    params.add(inarg);
                                }
                            } else {
                                // Any other parameter type receives the parsed JSON value
                                // unchanged, so a String parameter needs a JSON string element.
                                params.add(arglist.get(left));
                            }

                            left++;
                        }

                        // The call runs later on the UI thread, so ExecuteMethod returns before
                        // NPAccount sees it. break stops at the first fitting overload, in the
                        // order that getMethods returns them.
                        MethodInvoker uiThreadMethodInvoker = new MethodInvoker(this, method, params);
                        activity.runOnUiThread(uiThreadMethodInvoker);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Code 38935 is the getNexonSN activity started in ExecuteMethod and is answered straight to
     * Unity. Code 38949 and the settlement-fund code go to NPAccount with their stored listeners.
     * Any other code goes with the login listener, which is still null if no login has been made.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        if (requestCode == 38935) {

            NXToyNexonSNResult result = new NXToyNexonSNResult();
            // On success the serial number is read from the nexonSN extra and defaults to 0 when
            // absent. Any other result code sends errorCode -1 without a serial number.
            if (resultCode == Activity.RESULT_OK) {
                result.errorCode = 0;
                result.requestTag = NXToyRequestType.GetNexonSN.getCode();
                if (data != null) {
                    result.result.nexonSN = data.getLongExtra("nexonSN", 0);
                }
            } else {
                result.errorCode = -1;
                result.requestTag = NXToyRequestType.GetNexonSN.getCode();
            }
            UnityPlayer.UnitySendMessage(gameObjectName, "OnResult", new Gson().toJson(result));
        } else if (requestCode == 38949) {
            npAccount.onActivityResult(activity, requestCode, resultCode, data, enterToyListener);
        } else if (requestCode == NPAccount.REQUEST_CODE_SETTLEMENT_FUND) {
            npAccount.onActivityResult(activity, requestCode, resultCode, data, settlementFundListener);
        } else {
            npAccount.onActivityResult(activity, requestCode, resultCode, data, loginListener);
        }
    }

    /**
     * Passes permission results straight through to NPAccount.
     */
    public void onRequestPermissionsResult (Activity activity, int requestCode, String permissions[], int[] grantResults) {

        npAccount.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Stored so dismissBanner can close the banners it shows later. The same activity is returned.
     */
    public static Activity setBannerActivity(NPAccountForUnity unity, Activity activity) {
        unity.bannerActivity = activity;
        return unity.bannerActivity;
    }

    /**
     * Does nothing until a banner has been shown.
     */
    public void dismissBanner() {
        if (bannerActivity != null) {
            NXBannerManager.getInstance(bannerActivity).dismissBanner(bannerActivity);
        }
    }

    /**
     * Works like setBannerActivity, for the ending banner that dismissEndingBanner closes.
     */
    public static Activity setEndingBannerActivity(NPAccountForUnity unity, Activity activity) {
        unity.endingBannerActivity = activity;
        return unity.endingBannerActivity;
    }

    /**
     * Does nothing until an ending-banner activity has been recorded.
     */
    public void dismissEndingBanner() {
        if (endingBannerActivity != null) {
            NXBannerManager.getInstance(endingBannerActivity).dismissEndingBanner(endingBannerActivity);
        }
    }

    public void showEndingBanner(Activity activity, String callbackName) {
        // Recorded before showing so dismissEndingBanner can later close this banner.
        endingBannerActivity = activity;
        npAccount.showEndingBanner(activity, new EndingBannerListener(this, callbackName));
    }

    /**
     * Thin getters that the load* commands of NPAccountForUnityObject read.
     */
    public NXLocale.LOCALE getLocale() {
        return npAccount.getLocale();
    }

    public NXLocale.COUNTRY getCountry() {
        return npAccount.getCountry();
    }

    public int getLoginType() {
        return npAccount.getLoginType();
    }

    public String getUUID() {
        return npAccount.getUUID();
    }
}
