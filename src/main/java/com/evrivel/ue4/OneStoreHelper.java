/*
 * Connects the game's native code to a store payment plugin. The constructor saves the app id,
 * activity, logger and debug flag, tells native code this store is active, then posts a setup
 * runnable to the UI thread. That runnable and the payment callback reach this object's private
 * state through the static accessors. IsAllowedToMakePurchases checks two runtime permissions and
 * the purchaseAllowed flag. BeginPurchase turns a non-consumable product id into a query string of
 * app id, product id and the payload from SetPayload, sends it through the plugin, and reports any
 * immediate failure to native code with false and empty strings.
 */
package com.evrivel.ue4;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.skplanet.dodo.IapPlugin;

import unnamed.PaymentCallback;
import unnamed.SetupIapRunnable;
import unnamed.ToastRunnable;

public class OneStoreHelper extends StoreHelper {

    /**
     * Starts false, so purchases are refused until setPurchaseAllowed is called; it is only
     * returned once hasPermissions passes.
     */
    private boolean purchaseAllowed = false;
    /**
     * Null until setIapPlugin runs; beginPurchaseFlow dereferences it whenever appId is non-empty,
     * so setup must finish before a purchase starts.
     */
    private IapPlugin  iapPlugin = null;
    private GameActivity activity;
    private Logger logger;

    /**
     * The same value is sent as the tid parameter and later expected back by verifyPayload; it
     * stays null until SetPayload is called.
     */
    private String payload = null;
    private boolean unusedFlag = false;

    private boolean debugMode = false;
    /**
     * An empty app id makes buildPurchaseParams return an empty string, which beginPurchaseFlow
     * treats as failure.
     */
    private String appId = "";
    /**
     * Caches the permission check; once true it is never checked again.
     */
    private boolean permissionsGranted = false;

    /**
     * Requested together with request code 1; hasPermissions checks these same two permissions.
     */
    private static String[] permissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECEIVE_SMS
    };

    // Accessors used by the runnables and the payment callback
    public static Logger getLogger(OneStoreHelper helper) {
        return helper.logger;
    }

    /**
     * Returns the stored value so the caller can use it in one expression.
     */
    public static IapPlugin setIapPlugin(OneStoreHelper helper, IapPlugin iapPlugin) {
        helper.iapPlugin = iapPlugin;
        return iapPlugin;
    }

    public static boolean setPurchaseAllowed(OneStoreHelper helper, boolean purchaseAllowed) {
        helper.purchaseAllowed = purchaseAllowed;
        return purchaseAllowed;
    }

    public static boolean isDebugMode(OneStoreHelper helper) {
        return helper.debugMode;
    }

    public static GameActivity getActivity(OneStoreHelper helper) {
        return helper.activity;
    }

    public static String getPayload(OneStoreHelper helper) {
        return helper.getPayload();
    }

    public static boolean verifyPayload(OneStoreHelper helper, String receivePayload, String productIdentifier) {
        return helper.verifyPayload(receivePayload, productIdentifier);
    }

    private boolean hasPermissions() {

        boolean readPhone, receiveSMS;

        // While the cache is false, both permissions are queried again on every call.
        if (!permissionsGranted) {
            readPhone = ( ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED );
            receiveSMS = ( ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED );
            // True only when both are granted, the same as readPhone && receiveSMS.
            permissionsGranted = !( !readPhone || !receiveSMS );
        }

        return permissionsGranted;
    }

    private void requestPermissions() {

        this.logger.debug("[OneStoreHelper] - Request Permission");

        // The system shows the request asynchronously, so this returns before the user answers.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    public OneStoreHelper(String appId, GameActivity activity, boolean debugMode, Logger logger) {

        this.appId = appId;
        this.activity = activity;
        this.logger = logger;
        this.debugMode = debugMode;

        // Native code is told about this store before the plugin setup is queued.
        nativeSetStore();
        SetupIapService();
    }

    @Override
    public void SetupIapService() {

        // Setup runs later on the UI thread, so anything the runnable sets is not yet in place
        // when the constructor returns.
        activity.runOnUiThread(new SetupIapRunnable(this));
    }

    @Override
    public void SetPayload(String payload)
    {
        logger.debug("[OneStoreHelper] - Payload::" + payload);
        this.payload = payload;
    }

    @Override
    public void CheckHavePromotion() {

    }

    @Override
    public void RestorePurchases() {

    }

    /**
     * Returns true for a null bundle or a missing or empty "req.id" string; only a non-empty
     * request id counts as a valid response.
     */
    private boolean isBundleInvalid (Bundle bundle) {

        boolean result = true;
        if (bundle == null) {
            logger.debug("[OneStoreHelper] - Bundle Request is Fail by null");

        } else {
            String reqId = bundle.getString("req.id");
            if (reqId == null || reqId.length() == 0) {
                logger.debug("[OneStoreHelper] - Bundle Request is Fail by data error");

            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public boolean QueryInAppPurchases(String[] productIDs, boolean[] isConsummable)
    {
        logger.debug("[OneStoreHelper] - OneStoreHelper::QueryInAppPurchases");

        // Reports to native code, with empty fields, that no purchase was found, then returns
        // false.
        nativeHavePurchaseComplete(false, "", "", "", "");

        return false;
    }

    private String generatePayload(String productIdentifier) {
        return this.payload;
    }

    private String getPayload() {
        return this.payload;
    }

    /**
     * A null receivePayload throws NullPointerException from equals, while a null stored payload
     * against a non-null received one gives false. generatePayload returns the stored payload
     * whatever product id it is given.
     */
    private boolean verifyPayload(String receivePayload, String productIdentifier) {

        boolean IsValid = false;

        String generatePayload = generatePayload(productIdentifier);

        logger.debug("[OneStoreHelper] - OneStoreHelper::VerifyPayload, ExistingPayload: " + receivePayload);
        logger.debug("[OneStoreHelper] - OneStoreHelper::VerifyPayload, GeneratedPayload: " + generatePayload);

        if (receivePayload.equals(generatePayload)) {
            IsValid = true;
        }

        return IsValid;
    }

    String buildPurchaseParams(String productIdentifier)
    {
        String param = "";
        String hex_payload = getPayload();
        // For appId "A", product "p" and payload "x" this builds "appid=A&product_id=p&tid=x"; a
        // null payload is concatenated as the text "null".
        if (appId.length() > 0) {
            param += "appid=" + appId;
            param += "&product_id=" + productIdentifier;
            param += "&tid=" + hex_payload;
        }
        return param;
    }

    private boolean beginPurchaseFlow(String productIdentifier)
    {
        boolean result = false;

        String params = buildPurchaseParams(productIdentifier);
        if (params.length() > 0) {
            logger.debug("[OneStoreHelper] - OneStoreHelper::BeginPurchase" + params);

            // The callback is given this product id; the returned bundle only tells whether the
            // request was accepted.
            Bundle bundle = iapPlugin.sendPaymentRequest(params, new PaymentCallback(this, productIdentifier));

            // An invalid bundle is reported to native code at once as a failed purchase; true
            // below means the request was sent, not that it completed.
            if (isBundleInvalid(bundle)) {
                logger.debug("[OneStoreHelper] - BeginPurchase. - Failed ");

                nativePurchaseComplete(false, "", "", "", "");

            } else {

                result = true;
            }

        } else {

            nativePurchaseComplete(false, "", "", "", "");
        }

        return result;
    }

    @Override
    public boolean BeginPurchase(final String productIdentifier, final boolean isConsummable)
    {
        boolean result = false;

        logger.debug("[OneStoreHelper] - OneStoreHelper::BeginPurchase" + productIdentifier);


        // Consumable products are reported as failed at once without contacting the plugin.
        if (!isConsummable) {
            result = beginPurchaseFlow(productIdentifier);

        } else {

            nativePurchaseComplete(false, "", "", "", "");
        }

        return result;
    }

    @Override
    public boolean IsAllowedToMakePurchases()
    {
        boolean IsAllowedToMakePurchases = false;

        // Without both permissions the request is started and false is returned, so the caller
        // must ask again after the user grants them.
        if (!hasPermissions()) {
            requestPermissions();

        } else {

            logger.debug("[OneStoreHelper] - OneStoreHelper::IsAllowedToMakePurchases");

            IsAllowedToMakePurchases = purchaseAllowed;
        }

        return IsAllowedToMakePurchases;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Always false: this helper does not consume activity results.
        boolean bHandled = false;

        logger.debug("[OneStoreHelper] - OneStoreHelper::onActivityResult");

        return bHandled;
    }

    public void ShowToastMessage(String message) {
        // The toast is shown from the UI thread.
        activity.runOnUiThread(new ToastRunnable(this, message));
    }

    public native void nativeSetStore();
    /**
     * The completion callbacks take a success flag, product id, transaction id, receipt and
     * signature; this class only ever passes false with empty strings.
     */
    public native void nativeHavePurchaseComplete(boolean bSuccess, String prodId, String transId, String receipt, String signature);
    public native void nativePurchaseComplete(boolean bSuccess, String prodId, String transId, String receipt, String signature);
}
