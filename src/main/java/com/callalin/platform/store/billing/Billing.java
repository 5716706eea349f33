/*
 * Static entry points for store billing: product lookups go straight to the vendor held by
 * VendorHolder, while purchases and restores are wrapped as tasks whose listeners adapt results to
 * the public callbacks. A purchase first shows the loading bar, then builds a Transaction in state
 * Initialized from the caller's data and runs a PaymentTask bound to the given activity.
 * handleActivityResult passes activity results on to that same vendor.
 */
package com.callalin.platform.store.billing;

import android.app.Activity;
import android.content.Intent;

import com.callalin.platform.store.billing.vendor.VendorHolder;
import com.callalin.platform.store.billing.vendor.interfaces.VendorInterface;
import com.callalin.platform.store.internal.LoadingProgressBar;
import com.callalin.platform.store.internal.Utility;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LegacyPaymentListener;
import unnamed.PaymentListener;
import unnamed.PaymentTask;
import unnamed.ProductDetailsListener;
import unnamed.RestoreListener;
import unnamed.RestoreTask;
import com.callalin.platform.store.NexonStore;

public class Billing {

	/**
	 * The transactions that a restore took up, each with its own state and error, or the error that
	 * stopped the restore.
	 */
	public interface RestoreCallback {
		void onResult(List<Transaction> transactions, NexonStore.Error error);
	}

	/**
	 * The purchase's transaction; the error is null when it finished.
	 */
	public interface RequestPaymentCallback {
		void onResult(Transaction transaction, NexonStore.Error error);
	}

	/**
	 * One product per id asked for, in the same order (invalid where the store does not sell it), or
	 * an error.
	 */
	public interface RequestProductsCallback {
		void onResult(List<Product> products, NexonStore.Error error);
	}

	/**
	 * Log tag, the fully qualified class name.
	 */
	private final static String TAG = Billing.class.getName();

	/**
	 * Request product detail task
	 */
	public static void requestProducts(List<String> productIds, final RequestProductsCallback completeCallback) {
		// The listener receives the requested id list along with the callback.
		VendorHolder.getInstance().getVendorInterface().requestProductDetails(productIds,new ProductDetailsListener(productIds,completeCallback));
	}


	@Deprecated
	public static void requestPayment(String productId, String userId, final JSONObject meta, final Activity activity, final RequestPaymentCallback callback) {
		// Passes a null service payload, which the Transaction setter turns into an empty JSON
		// object.
		requestPayment(productId, userId, meta, null, activity, callback);
	}

	/**
	 * Purchase task
	 */
	@Deprecated
	public static void requestPayment(String productId, String userId, final JSONObject meta,final JSONObject servicePayload ,final Activity activity, final RequestPaymentCallback callback) {
		LoadingProgressBar.show(activity);

		// No stamp parameters are set here, so the transaction keeps the empty object its
		// constructor gives it.
		Transaction transaction = new Transaction(Transaction.State.Initialized)
				.setProductId(productId)
				.setUserId(userId)
				.setMeta(meta)
				.setServicePayload(servicePayload);

		PaymentTask task = new PaymentTask(transaction);
		task.setActivity(activity);
		task.execute(new LegacyPaymentListener(callback));
	}

	public static void requestPayment(PaymentInfo paymentInfo, final Activity activity, final RequestPaymentCallback callback) {
		LoadingProgressBar.show(activity);

		String itemId = paymentInfo.getItemId();
		String characterId = paymentInfo.getCharacterId();
		// Stamp parameters carry only the non-empty ids; for item "A1" and an empty character id
		// the object is {"item_id":"A1"}, and with both empty it stays {}.
		JSONObject customData = new JSONObject();

		try {
			if(Utility.isNotEmpty(itemId)) {
				customData.put("item_id", itemId);
			}
			if(Utility.isNotEmpty(characterId)) {
				customData.put("character_id", characterId);
			}

		} catch (JSONException e) {
			// A JSON failure is only logged; the payment goes on with whatever keys were already
			// put.
			Logger.e(TAG, e.toString());
		}


		Transaction transaction = new Transaction(Transaction.State.Initialized)
				.setProductId(paymentInfo.getProductId())
				.setUserId(paymentInfo.getUserId())
				.setMeta(paymentInfo.getMeta())
				.setServicePayload(paymentInfo.getServicePayload())
				.setStampParameters(customData);

		PaymentTask task = new PaymentTask(transaction);
		task.setActivity(activity);
		// Unlike the deprecated overloads, results go through PaymentListener.
		task.execute(new PaymentListener(callback));
	}


	/**
	 * Restore Task
	 */
	public static void restore(final Activity activity, final boolean showLoading, final String userId, final RestoreCallback completeCallback) {
		// Only the loading bar depends on showLoading; the restore runs either way.
		if(showLoading) {
			LoadingProgressBar.show(activity);
		}

		RestoreTask.run(userId, new RestoreListener(completeCallback));
	}

	public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
		VendorInterface vendorInterface = VendorHolder.getInstance().getVendorInterface();

		// Without a vendor the result is dropped.
		if(vendorInterface != null) {
			vendorInterface.handleActivityResult(requestCode, resultCode, data);
		}
	}
}
