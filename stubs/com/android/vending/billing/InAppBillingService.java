/*
 * Keeps the products, owned purchases and granted payments in static collections shared by every
 * instance, so they last for the process. A purchase succeeds only when pay() ran first, and an
 * owned product can't be bought again until consume removes it.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Google Play's in-app billing service, which the store's "gps" vendor binds to. It
 * keeps the products on sale and the account's owned (not yet consumed) purchases in memory. Its
 * purchase screen answers unpaid (user canceled) unless a test first called pay() for the product.
 */
public class InAppBillingService {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_ITEM_UNAVAILABLE = 4;
    public static final int RESPONSE_ERROR = 6;
    public static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
    public static final int RESPONSE_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    private static final Map<String, JSONObject> products = new LinkedHashMap<>();
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static final Set<String> payments = new HashSet<>();

    private final String packageName;

    private InAppBillingService(String packageName) {
        this.packageName = packageName;
    }

    /** The service of the store app on this device, or null when the store app is not installed. */
    public static InAppBillingService bind(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // Returns the service at once, unlike Google Play, where the app binds through bindService
        // and receives the service in a later callback.
        return new InAppBillingService(context.getPackageName());
    }

    /** Puts a product on sale, as the store's console does. */
    public static synchronized void putProduct(String productId, String title, String price, long priceMicros, String currencyCode) {
        try {
            products.put(productId, new JSONObject().put("productId", productId).put("type", "inapp")
                    .put("title", title).put("description", title).put("price", price)
                    .put("price_amount_micros", priceMicros).put("price_currency_code", currencyCode));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The user pays for the next purchase of the product: only a test calls this. */
    public static synchronized void pay(String productId) {
        payments.add(productId);
    }

    /** The details, as JSON, of the products asked for that are on sale. */
    public List<String> getProductDetails(List<String> productIds) {
        List<String> details = new ArrayList<>();
        synchronized (InAppBillingService.class) {
            for (String productId : productIds) {
                if (products.containsKey(productId)) {
                    details.add(products.get(productId).toString());
                }
            }
        }
        return details;
    }

    /** RESPONSE_CODE, and when it is RESPONSE_OK the BUY_INTENT that opens the purchase screen. */
    public Bundle getBuyIntent(String productId, String developerPayload) {
        Bundle bundle = new Bundle();
        synchronized (InAppBillingService.class) {
            if (!products.containsKey(productId)) {
                bundle.putInt(RESPONSE_CODE, RESPONSE_ITEM_UNAVAILABLE);
            } else if (owned.containsKey(productId)) {
                bundle.putInt(RESPONSE_CODE, RESPONSE_ITEM_ALREADY_OWNED);
            } else {
                bundle.putInt(RESPONSE_CODE, RESPONSE_OK);
                bundle.putParcelable(BUY_INTENT, new Intent().setClassName(STORE_PACKAGE, PurchaseScreen.class.getName())
                        .putExtra("productId", productId).putExtra("developerPayload", developerPayload)
                        .putExtra("packageName", packageName));
            }
        }
        return bundle;
    }

    /** The owned purchases not yet consumed, as JSON. */
    public List<String> getPurchases() {
        List<String> purchases = new ArrayList<>();
        synchronized (InAppBillingService.class) {
            for (JSONObject purchase : owned.values()) {
                purchases.add(purchase.toString());
            }
        }
        return purchases;
    }

    public int consume(String purchaseToken) {
        synchronized (InAppBillingService.class) {
            for (Map.Entry<String, JSONObject> entry : owned.entrySet()) {
                if (entry.getValue().optString("purchaseToken").equals(purchaseToken)) {
                    owned.remove(entry.getKey());
                    return RESPONSE_OK;
                }
            }
        }
        return RESPONSE_ITEM_NOT_OWNED;
    }

    /** The store's purchase screen: it charges a paid product and finishes with the result. */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String productId = getIntent().getStringExtra("productId");
            Intent data = new Intent();
            synchronized (InAppBillingService.class) {
                if (payments.remove(productId)) {
                    try {
                        JSONObject purchase = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                                .put("packageName", getIntent().getStringExtra("packageName")).put("productId", productId)
                                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                                .put("developerPayload", getIntent().getStringExtra("developerPayload"))
                                .put("purchaseToken", UUID.randomUUID().toString());
                        owned.put(productId, purchase);
                        // Only the purchase data goes back, with no INAPP_DATA_SIGNATURE extra,
                        // unlike Google Play, which signs each purchase.
                        data.putExtra(RESPONSE_CODE, RESPONSE_OK).putExtra(PURCHASE_DATA, purchase.toString());
                        setResult(RESULT_OK, data);
                    } catch (JSONException e) {
                        data.putExtra(RESPONSE_CODE, RESPONSE_ERROR);
                        setResult(RESULT_CANCELED, data);
                    }
                } else {
                    data.putExtra(RESPONSE_CODE, RESPONSE_USER_CANCELED);
                    setResult(RESULT_CANCELED, data);
                }
            }
            finish();
        }
    }
}
