package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for ONE store's in-app purchase plugin, as OneStoreHelper drives it. A payment request
 * gets a request id at once and its answer later on the main thread, as from the store's payment
 * screen. Nobody pays here: the answer is an error (not paid) unless a test first called pay() for
 * the product.
 */
public class IapPlugin {
    public static final String DEVELOPMENT_MODE = "development_mode";
    public static final String RELEASE_MODE = "release_mode";

    private static final Set<String> payments = new HashSet<>();
    private final String mode;

    /** The answer to a payment request: a JSON result, or an error code and message. */
    public interface RequestCallback {
        void onResponse(String requestId, String response);

        void onError(String requestId, String errorCode, String errorMessage);
    }

    private IapPlugin(String mode) {
        this.mode = mode;
    }

    /**
     * The context is ignored here, and mode only ends up in the receipt JSON of a paid answer.
     */
    public static IapPlugin getPlugin(Context context, String mode) {
        return new IapPlugin(mode);
    }

    /** The user pays for the next payment request of the product: only a test calls this. */
    public static synchronized void pay(String productId) {
        payments.add(productId);
    }

    /**
     * Takes "appid=..&product_id=..&tid=.."; returns a bundle with "req.id", or null when the
     * app id or product id is missing.
     */
    public Bundle sendPaymentRequest(String params, final RequestCallback callback) {
        final Map<String, String> values = new HashMap<>();
        for (String pair : params.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        final String productId = values.get("product_id");
        if (values.get("appid") == null || productId == null) {
            return null;
        }
        final String requestId = UUID.randomUUID().toString();
        // No payment screen is shown. Each call to pay() is used up by one request for its
        // product, so a second request for the same product gets PAYMENT_NOT_MADE unless pay() is
        // called again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean paid;
                synchronized (IapPlugin.class) {
                    paid = payments.remove(productId);
                }
                if (!paid) {
                    callback.onError(requestId, "PAYMENT_NOT_MADE", "the payment for " + productId + " was not made");
                    return;
                }
                try {
                    String txid = "TX" + UUID.randomUUID().toString().replace("-", "");
                    JSONObject receipt = new JSONObject().put("appid", values.get("appid")).put("product_id", productId)
                            .put("txid", txid).put("tid", values.get("tid")).put("mode", mode);
                    callback.onResponse(requestId, new JSONObject().put("code", "0000").put("message", "paid")
                            .put("txid", txid).put("receipt", receipt.toString()).put("tid", values.get("tid")).toString());
                } catch (JSONException e) {
                    callback.onError(requestId, "ERROR", e.toString());
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("req.id", requestId);
        return bundle;
    }
}
