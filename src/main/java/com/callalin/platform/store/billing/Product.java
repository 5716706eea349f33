/*
 * Product details for the app, copied from a vendor ProductInterface at construction, so the
 * getters do not go back to the vendor; valid is true only when such an interface was given. The
 * two other constructors build invalid placeholders: one keeps just the product id with every
 * other string null, the other fills every string with empty text.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.billing.vendor.interfaces.ProductInterface;

import org.json.JSONObject;

/** 상품 정보를 담은 클래스
 * */
public class Product {
	/**
	 * Kept only so getOriginalProductDetailJson can return the vendor's own JSON.
	 */
	private ProductInterface productInterface;
	private String type;
	private String localizedDescription;
	private String localizedPrice;
	private String localizedTitle;
	/**
	 * Price in millionths of the currency unit, e.g. 1990000 for 1.99; zero for invalid products.
	 */
	private long priceAmountMicros;
	private String priceCurrencyCode;
	private String productId;
	private boolean valid;

	public Product(ProductInterface productInterface) {
		if(productInterface != null) {
			this.productInterface = productInterface;
			this.type = productInterface.getType();
			this.localizedDescription = productInterface.getDescription();
			this.localizedPrice = productInterface.getPrice();
			this.localizedTitle = productInterface.getTitle();
			this.priceAmountMicros = productInterface.getPriceAmountMicros();
			this.priceCurrencyCode = productInterface.getPriceCurrencyCode();
			this.productId = productInterface.getProductId();
			this.valid = true;
		} else {
			// A null interface leaves all strings null, the product id included.
			this.valid = false;
			this.priceAmountMicros = 0L;
		}
	}

	/** 제품 ID 만 가진 유효하지 않은 상품 */
	public Product(String productId){
		this.productId = productId;
		this.valid = false;
		this.priceAmountMicros = 0L;
	}

	/**
	 * priceAmountMicros is not set here and keeps the field default of 0.
	 */
	public Product() {
		productInterface = null;
		type = "";
		localizedDescription = "";
		localizedPrice = "";
		localizedTitle = "";
		priceCurrencyCode = "";
		productId = "";
		valid = false;
	}


	public String getType() {
		return type;
	}

	public String getLocalizedDescription() {
		return localizedDescription;
	}

	public String getLocalizedPrice() {
		return localizedPrice;
	}

	public String getLocalizedTitle() {
		return localizedTitle;
	}

	/** 마이크로 단위의 가격 */
	public long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	/** 통화*/
	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}

	/** 제품 ID */
	public String getProductId() {
		return productId;
	}

	/**
	 * False for a null interface and for both placeholder constructors.
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * vendor 상품 정보의 json
	 *
	 * @return vendor의 json 값, 상품 정보가 없으면 null
	 */
	public JSONObject getOriginalProductDetailJson(){
		return productInterface == null ? null : productInterface.toJson();
	}

	@SuppressWarnings("StringBuilderReplaceableByString")
	@Override
	public String toString() {
		return new StringBuilder().append("valid : ").append(valid)
			.append(" ,productId : ").append(productId)
			.append(" ,localizedDescription : ").append(localizedDescription)
			.append(" ,localizedPrice : ").append(localizedPrice)
			.append(" ,localizedTitle : ").append(localizedTitle)
			.append(" ,priceAmountMicros :").append(priceAmountMicros)
			.append(" ,priceCurrencyCode : ").append(priceCurrencyCode)
			.toString();
	}
}
