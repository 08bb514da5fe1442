/*
 * Lightweight product record whose price, stock, seller and availability queries all read from one
 * optional featured offer. Each of those queries checks the offer for null first and returns a
 * fixed default: 0, false, "", NONE or "USD". Identification fields are public and read directly.
 * getProductFetch turns the record into the key used to fetch full product data.
 */
package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.framework.shared.Enums;


public class PartialProduct {

	public String sku;
	public String description;
	public String manufacturerSKU;
	public String manufacturerName;
	public String thumbnailImageURL;
	public String supersededBy;
	/**
	 * May be null; every offer-derived getter below checks for that before reading it.
	 */
	public PartialOffer featuredOffer;
	
	
	
	public PartialProduct(String productSku, String productDescription) {
		sku = productSku;
		description = productDescription;
	}

	
	
	public Enums.ChannelTypes getChannelType() {
		
		// NONE marks a product with no featured offer.
		if (featuredOffer == null)
			return Enums.ChannelTypes.NONE;
		
		return featuredOffer.type;
	}
	
	
	
	public float getListPrice() {
		
		if (featuredOffer == null)
			return 0;
		
		return featuredOffer.listPrice;
	}

	
	
	public String getForeignCurrency() {

		// Falls back to "USD" when there is no offer or it names no foreign currency, mirroring
		// getCurrency.
		if (featuredOffer == null)
			return "USD";
		
		if (featuredOffer.foreignCurrency == null)
			return "USD";
		
		return featuredOffer.foreignCurrency;
	}
	
	
	
	public float getForeignCurrencyPrice() {

		if (featuredOffer == null)
			return 0;
		
		return featuredOffer.foreignPrice;
	}
	
	
	
	/**
	 * Returns 0 with no offer; otherwise returns customerPrice, since a zero price yields the
	 * literal 0 either way.
	 */
	public float getCustomerPrice() {

		if (featuredOffer == null)
			return 0;

		if (featuredOffer.customerPrice != 0)
			return featuredOffer.customerPrice;
		
		return 0;
	}
	
	
	
	public int getQuantity() {
		
		if (featuredOffer == null)
			return 0;
		
		return featuredOffer.quantity;
	}
	
	
	
	public boolean hasMoreInfo() {
		
		if (featuredOffer == null)
			return false;
		
		return featuredOffer.hasMoreInfo;
	}
	
	
	
	public boolean isAvailableForPurchase() {
		
		if (featuredOffer == null)
			return false;
		
		return featuredOffer.availableForPurchase;
	}

	
	
	public boolean isAlwaysAvailable() {
		
		if (featuredOffer == null)
			return false;
		
		return featuredOffer.alwaysAvailable;
	}
	
	
	
	/**
	 * With an offer present, a null sellerName is passed through unchanged, unlike the currency
	 * getters.
	 */
	public String getSellerName() {

		if (featuredOffer == null)
			return "";
		
		return featuredOffer.sellerName;
	}

	
	
	public String getCurrency() {

		if (featuredOffer == null)
			return "USD";
		
		if (featuredOffer.currency == null)
			return "USD";
		
		return featuredOffer.currency;
	}
	
	
	
	public boolean hasMarketplaceOffers() {
		
		if (featuredOffer == null)
			return false;
		
		return featuredOffer.type == Enums.ChannelTypes.MARKETPLACE;
	}

	
	
	public boolean isPartsInTownAvailable() {
		
		if (featuredOffer == null)
			return false;
		
		return featuredOffer.type == Enums.ChannelTypes.PARTS_IN_TOWN;
	}

	
	
	/**
	 * Gives the same result as getSellerName.
	 */
	public String getPrimarySellerName() {
		
		if (featuredOffer == null)
			return "";
		
		return featuredOffer.sellerName;
	}
	
	
	
	public void setAlwaysAvailable(boolean available) {

		// Without an offer the flag cannot be stored, so isAlwaysAvailable keeps returning false.
		if (featuredOffer == null)
			return;
		
		featuredOffer.alwaysAvailable = available;
	}

	
	
	public ProductFetch getProductFetch() {
		
		// Builds a new key on each call; the ProductFetch constructor takes sku, then manufacturer
		// name, then manufacturer SKU.
		return new ProductFetch(sku, manufacturerName, manufacturerSKU);
	}
	
	
	
	public String getBuildDependentSku() {
		// Returns the plain SKU, whereas Product's version returns the manufacturer SKU.
		return getSku();
	}

	
	
	public String getDescription() {
		return description;
	}



	public String getManufacturerName() {
		return manufacturerName;
	}



	public String getManufacturerSKU() {
		return manufacturerSKU;
	}



	public String getSku() {
		return sku;
	}



	public String getSupersededBy() {
		return supersededBy;
	}



	public String getThumbnailImageURL() {
		return thumbnailImageURL;
	}
}
