/*
 * Chainable holder for the arguments of one purchase, read by Billing.requestPayment to build a
 * Transaction; only the product id is needed up front, and every other field stays null until its
 * setter is called.
 */
package com.callalin.platform.store.billing;

import org.json.JSONObject;

public class PaymentInfo {
	private String productId;
	private String userId;
	private JSONObject meta;
	private JSONObject servicePayload;

	/**
	 * Not sent as transaction fields: Billing copies these into the stamp parameters as item_id
	 * and character_id, and only when non-empty.
	 */
	private String itemId;
	private String characterId;

	public PaymentInfo(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public String getUserId() {
		return userId;
	}

	public JSONObject getMeta() {
		return meta;
	}

	public JSONObject getServicePayload() {
		return servicePayload;
	}

	public String getItemId() {
		return itemId;
	}

	public String getCharacterId() {
		return characterId;
	}

	public PaymentInfo setProductId(String productId) {
		this.productId = productId;
		return this;
	}

	public PaymentInfo setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public PaymentInfo setMeta(JSONObject meta) {
		this.meta = meta;
		return this;
	}

	public PaymentInfo setServicePayload(JSONObject servicePayload) {
		this.servicePayload = servicePayload;
		return this;
	}

	public PaymentInfo setItemId(String itemId) {
		this.itemId = itemId;
		return this;
	}

	public PaymentInfo setCharacterId(String characterId) {
		this.characterId = characterId;
		return this;
	}

	/**
	 * Prints every field, the user id included.
	 */
	@Override
	public String toString() {
		return "productId:" + productId
				+ ", userId:" + userId
				+ ", meta:" + meta
				+ ", servicePayload:" + servicePayload
				+ ", itemId:" + itemId
				+ ", characterId:" + characterId;
	}
}
