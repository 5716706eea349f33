/*
 * Mutable record of one purchase as it moves through the State steps, carried from Billing into
 * the payment task and back to the callbacks. Setters return the same object for chaining, and
 * each setState call both sets the current state and appends its number to a history list, so the
 * history shows every step taken. meta, servicePayload and stampParameters are replaced with empty
 * JSON objects when given null, so they are never null after construction.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.billing.vendor.interfaces.ProductInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public class Transaction {

	/**
	 * The steps of a purchase, in order; the value is what a transaction's state history records.
	 */
	public enum State {
		Initialized(0),
		/** The vendor knows the product. */
		VendorChecked(5),
		/** The stamp server issued a stamp and its payload. */
		Issued(10),
		/** The vendor charged the user and returned the purchase data. */
		VendorPurchased(15),
		/** The stamp server verified the purchase data and recorded the purchase. */
		Purchased(20),
		/** The vendor consumed the item. */
		Consumed(30),
		/** The stamp server finished the stamp. */
		Finished(50),
		Failed(99);

		private final int value;

		State(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Numbers of every state set, oldest first, duplicates kept; e.g. Initialized, VendorChecked,
	 * Failed gives [0, 5, 99].
	 */
	private ArrayList<Integer> stateTransitionInfo;
	private String productId;
	private String stampId;
	private String stampToken;
	private String purchaseData;
	private ProductInterface product;
	/**
	 * Null until a setter records one.
	 */
	private Error error;
	private String userId;
	private JSONObject meta;
	private JSONObject servicePayload;

	private JSONObject stampParameters;
	private String payload;
	private String encryptedUserId;

	public Transaction(State state) {
		// The field initializer for state runs before this body, so this assignment wins over its
		// Initialized default.
		this.state = state;
		setMeta(null);
		setServicePayload(null);
		setStampParameters(null);
		// setState also records the starting state, so the history begins with this one value,
		// e.g. [0].
		setState(state);
	}

	public State getState() {
		return state;
	}

	public String getProductId() {
		return productId;
	}

	public String getStampId() {
		return stampId;
	}

	public String getStampToken() {
		return stampToken;
	}

	public String getUserId() {
		return userId;
	}

	public JSONObject getMeta() {
		return meta;
	}

	public String getPurchaseData() {
		return purchaseData;
	}

	public String getServicePayloadString() {
		// Cannot hit null, since the setters put an empty object in place of null; an empty
		// payload gives "{}".
		return servicePayload.toString();
	}

	public JSONObject getServicePayload() {
		return servicePayload;
	}

	public ProductInterface getProduct() {
		return product;
	}

	public Error getError() {
		return error;
	}

	public String getPayload() {
		return payload;
	}

	public JSONObject getStampParameters() {
		return stampParameters;
	}

	public String getEncryptedUserId() {
		return encryptedUserId;
	}

	private State state = State.Initialized;

	public Transaction setState(State state) {
		this.state = state;
		// Created on the first setState, which the constructor always makes.
		if(stateTransitionInfo == null) {
			stateTransitionInfo = new ArrayList<Integer>();
		}
		stateTransitionInfo.add(state.getValue());

		return this;
	}

	public Transaction setProductId(String productId) {
		this.productId = productId;
		return this;
	}

	public Transaction setStampId(String stampId) {
		this.stampId = stampId;
		return this;
	}

	public Transaction setStampToken(String stampToken) {
		this.stampToken = stampToken;
		return this;
	}

	public Transaction setPurchaseData(String purchaseData) {
		this.purchaseData = purchaseData;
		return this;
	}

	public Transaction setProduct(ProductInterface product) {
		this.product = product;
		return this;
	}

	public Transaction setErrorCode(Constants.ErrorCode errorCode) {
		// Replaces any earlier error with one built from the code.
		this.error = Error.fromErrorCode(errorCode);
		return this;
	}

	public Transaction setError(Error error) {
		this.error = error;
		return this;
	}

	public Transaction setPayload(String payload) {
		this.payload = payload;
		return this;
	}

	public Transaction setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	/*
		* null 인 경우 빈 JSONObject 를 할당한다.
		*/
	Transaction setMeta(JSONObject meta) {
		this.meta = meta;
		if(this.meta == null) {
			this.meta = new JSONObject();
		}
		return this;
	}

	public Transaction setServicePayload(JSONObject servicePayload) {
		this.servicePayload = servicePayload;
		if(this.servicePayload == null) {
			this.servicePayload = new JSONObject();
		}
		return this;
	}

	/**
	 * Billing fills this with item_id and character_id from PaymentInfo.
	 */
	public Transaction setStampParameters(JSONObject customData) {
		this.stampParameters = customData;
		if(this.stampParameters == null) {
			this.stampParameters = new JSONObject();
		}
		return this;
	}

	public Transaction setEncryptedUserId(String encryptedUserId) {
		this.encryptedUserId = encryptedUserId;
		return this;
	}

	@Override
	public String toString() {
		// purchaseData, product and encryptedUserId are left out of this text.
		return "{state:" + state 
				+ ", productId:" + productId 
				+ ", stampId:" + stampId 
				+ ", stampToken:" + stampToken 
				+ ", meta:" + meta
				+ ", servicePayload:" + servicePayload
				+ ", userId:" + userId
				+ ", payload:" + payload
				+ ", stampParameters:" + stampParameters
				+ ", error:" + error
				+ ", stateTransitionInfo:" + stateTransitionInfo + "}";
	}


}
