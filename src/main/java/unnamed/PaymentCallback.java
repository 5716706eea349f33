/*
 * Turns the store's JSON answer into one call to nativePurchaseComplete. A response passes only if
 * its code is "0000" and verifyPayload accepts its tid for the product; the txid and receipt then
 * go on. Malformed JSON, missing keys, a rejected payload and onError all go through fail, so the
 * engine hears exactly once per answer.
 */
package unnamed;

import com.evrivel.ue4.OneStoreHelper;
import com.skplanet.dodo.IapPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's answer to one purchase request. A paid result whose tid is the helper's payload
 * reaches the engine as a completed purchase with its transaction id and receipt; anything else
 * as a failure with empty values, shown as a toast in debug mode.
 */
public class PaymentCallback implements IapPlugin.RequestCallback {
    private final OneStoreHelper helper;
    private final String productIdentifier;

    public PaymentCallback(OneStoreHelper helper, String productIdentifier) {
        this.helper = helper;
        this.productIdentifier = productIdentifier;
    }

    @Override
    public void onResponse(String requestId, String response) {
        OneStoreHelper.getLogger(helper).debug("[OneStoreHelper] - PaymentCallback::onResponse " + response);
        try {
            // getString throws JSONException for a missing key, so a response lacking code, tid,
            // txid or receipt reaches fail through the catch.
            JSONObject result = new JSONObject(response);
            if (!"0000".equals(result.getString("code"))) {
                fail(result.getString("code") + " " + result.optString("message"));
            } else if (!OneStoreHelper.verifyPayload(helper, result.getString("tid"), productIdentifier)) {
                fail("payload mismatch");
            } else {
                // The store's receipt carries its own signature, so none is passed apart.
                helper.nativePurchaseComplete(true, productIdentifier, result.getString("txid"), result.getString("receipt"), "");
            }
        } catch (JSONException e) {
            fail(e.toString());
        }
    }

    @Override
    public void onError(String requestId, String errorCode, String errorMessage) {
        fail(errorCode + " " + errorMessage);
    }

    private void fail(String message) {
        OneStoreHelper.getLogger(helper).debug("[OneStoreHelper] - Purchase failed: " + message);
        // Failure sends false with an empty product, transaction id, receipt and signature, so
        // this call does not say which product failed.
        helper.nativePurchaseComplete(false, "", "", "", "");
        // The message reaches the user only in debug mode; otherwise it is only logged.
        if (OneStoreHelper.isDebugMode(helper)) {
            helper.ShowToastMessage(message);
        }
    }
}
