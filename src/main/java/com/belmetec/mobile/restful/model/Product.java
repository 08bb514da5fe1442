/*
 * Full product record whose pricing accessors reconcile a list price with an optional discounted
 * price, so that a discount above the list price replaces it. Both constructors load the same
 * defaults; the two-argument one then overwrites sku and description. Identity rests on the SKU
 * alone: equals and hashCode both use it, so sku must stay non-null. The marketplace and internal
 * seller objects are optional, and their getters require the matching has-check to be true first.
 */
package com.belmetec.mobile.restful.model;

import android.text.TextUtils;


/**
 * Every String field starts as "" and listPrice as 0. discountedPrice, belmetecSeller and
 * marketplaceSeller start null.
 */
public class Product {

	private boolean PITEnabled;
	private boolean alwaysAvailable;
	private boolean availableForPurchase;
	/**
	 * Null means no discount; compare it against listPrice only through the accessors.
	 */
	private Float discountedPrice;
	private Float listPrice;
	private int quantityInStock;
	
	private String currency;
	private String customerSKU;
	private String description;
	private String largeImageURL;
	private String link;
	private String manufacturerName;
	private String manufacturerSKU;
	private String imageURL;
	private String qouteID;
	private String shippingDetails;
	private String sku;
	private String supersededBy;
	private String supersedes;
	private String thumbnailImageURL;

	
	
	private String unit;
	
	private String origin;
	
	private String partSpinNativeThumbnailParameter;
	
	private String partSpinURL;

	
	private String proposition65WarningHTML;
	
	
	/**
	 * Null unless filled in; getPrimarySellerName requires hasMarketSellerInformation to be true.
	 */
	private MarketplaceSellerInformation marketplaceSeller;
	
	private BelmeTecSeller belmetecSeller;
	
	/**
	 * Any count of 1 or more makes hasMarketplaceOffers true.
	 */
	private int numberOfMktOffers;
	
	


	
	/**
	 * Defaults are set before sku and description, so those two come from the arguments; a null
	 * productSku makes equals and hashCode throw.
	 */
	public Product(String productSku, String productDescription) {
		
		description = "";
		sku = "";
		manufacturerSKU = "";
		customerSKU = "";
		manufacturerName = "";
		thumbnailImageURL = "";
		imageURL = "";
		largeImageURL = "";
		partSpinURL = "";
		link = "";
		listPrice = new Float(0);
		shippingDetails = "";
		currency = "";
		qouteID = "";
		supersededBy = "";
		supersedes = "";
		unit = "";
		origin = "";
		partSpinNativeThumbnailParameter = "";
		proposition65WarningHTML = "";
		marketplaceSeller = null;
		numberOfMktOffers = 0;
		
		sku = productSku;
		description = productDescription;
	}

	
	
	public Product() {
		
		description = "";
		sku = "";
		manufacturerSKU = "";
		customerSKU = "";
		manufacturerName = "";
		thumbnailImageURL = "";
		imageURL = "";
		largeImageURL = "";
		partSpinURL = "";
		link = "";
		listPrice = new Float(0);
		shippingDetails = "";
		currency = "";
		qouteID = "";
		supersededBy = "";
		supersedes = "";
		unit = "";
		origin = "";
		partSpinNativeThumbnailParameter = "";
		proposition65WarningHTML = "";
		marketplaceSeller = null;
		numberOfMktOffers = 0;
	}
	
	
	
	/**
	 * A discount above a nonzero list price takes its place: list 10, discount 12 gives 12; list
	 * 10, discount 8 gives 10; list 0, discount 12 gives 0. listPrice must be non-null, because it
	 * is always unboxed here.
	 */
	public Float getListPrice() {

		if(listPrice.floatValue() != 0 && discountedPrice != null && discountedPrice > listPrice) {
			return discountedPrice;
			}
		
		return listPrice;
	}
	
	
	
	public Float getDiscountedPrice() {

		// Hides a discount that exceeds the list price: list 10, discount 12 gives null, and
		// discount 8 gives 8. With list 0 and discount 12 the result is null, while getListPrice
		// returns 0.
		if (discountedPrice != null && discountedPrice > listPrice)
			return null;
		
		return discountedPrice;
	}

	
	
	@Override
	public boolean equals(Object o) {
		
		if (o == null || !(o instanceof Product))
			return false;
		
		Product other = (Product)o;
		// Only the SKU decides equality, so two products with the same SKU but different prices
		// are equal, which matches hashCode.
		if (! sku.equals(other.sku))
			return false;
		
		return true;
	}
	
	
	
	@Override
	public int hashCode() {
		
		return sku.hashCode();
	}
	
	
	
	public boolean isPartSpinSupported() {

		// TextUtils.isEmpty treats both null and "" as empty.
		return (! TextUtils.isEmpty(partSpinURL));
	}
	
	
	
	public boolean hasProposition65Warning() {
		 
		// True only when the warning text is non-null and non-empty.
		return (proposition65WarningHTML != null && (! TextUtils.isEmpty(proposition65WarningHTML)));
	}

	
	
	public String getBuildDependentSku() {
		// Returns the manufacturer SKU, not sku, unlike the PartialProduct and OrderLine versions.
		return getManufacturerSKU();
	}

	
	
	public String getPrimarySellerName() {
		// Requires hasMarketSellerInformation to be true; otherwise it dereferences null.
		return marketplaceSeller.name;
	}
	
	
	
	/**
	 * Requires hasBelmeTecSeller() to be true.
	 */
	public Float getBelmeTecSellerPrice() {
		return belmetecSeller.price;
	}
	
	
	
	/**
	 * Requires hasBelmeTecSeller() to be true.
	 */
	public int getBelmeTecSellerQuantity() {
		return belmetecSeller.quantity;
	}
	
	
	
	private String getImageURL() {
		return imageURL;
	}
	
	
	public String getBuildDependentMfrName() {
		// Always returns null.
		return null;
	}
	
	
	
	public String getCurrency() {
		return currency;
	}


	public String getCustomerSKU() {
		return customerSKU;
	}



	public String getDescription() {
		return description;
	}


	


	public String getLargeImageURL() {

		return largeImageURL;
	}



	public String getLink() {
		return link;
	}



	public String getManufacturerName() {
		return manufacturerName;
	}



	public String getManufacturerSKU() {
		return manufacturerSKU;
	}
	
	
	public int getNumberOfMarketOffers() {
		return numberOfMktOffers;
	}



	public String getOrigin() {
		return origin;
	}



	public String getPartSpinNativeThumbnailParameter() {
		return partSpinNativeThumbnailParameter;
	}



	public String getPartSpinURL() {
		return partSpinURL;
	}



	public MarketplaceSellerInformation getPrimaryMarketSeller() {
		return marketplaceSeller;
	}



	public String getProposition65WarningHTML() {
		return proposition65WarningHTML;
	}



	public String getQouteID() {
		return qouteID;
	}

	
	
	public int getQuantityInStock() {
		return quantityInStock;
	}



	/**
	 * Returns the stored discount without the list-price comparison applied by getDiscountedPrice.
	 */
	public Float getRawDiscountedPrice() {
		return discountedPrice;
	}



	/**
	 * Returns the stored list price without the discount substitution applied by getListPrice.
	 */
	public Float getRawListPrice() {
		return listPrice;
	}



	public String getShippingDetails() {
		return shippingDetails;
	}



	public String getSku() {
		return sku;
	}



	public String getSupersededBy() {
		return supersededBy;
	}



	public String getSupersedes() {
		return supersedes;
	}



	public String getThumbnailImageURL() {

		return thumbnailImageURL;
	}



	public String getUnit() {
		return unit;
	}
	
	
	
	public boolean hasMarketSellerInformation() {
		return (marketplaceSeller != null);
	}
	
	
	
	public boolean hasMarketplaceOffers() {
		return (numberOfMktOffers >= 1);
	}
	
	
	
	public boolean hasBelmeTecSeller() {
		return (belmetecSeller != null);
	}
	
	
	
	public boolean isAlwaysAvailable() {
		return alwaysAvailable;
	}



	public boolean isAvailableForPurchase() {
		return availableForPurchase;
	}



	public boolean isPartsInTownAvailable() {
		return PITEnabled;
	}



	public void setAlwaysAvailable(boolean available) {
		alwaysAvailable = available;
	}



	public void setCurrency(String currencyCode) {
		currency = currencyCode;
	}



	public void setDiscountedPrice(Float price) {
		discountedPrice = price;
	}



	/**
	 * A null price makes getListPrice throw and, when a discount exists, getDiscountedPrice too.
	 */
	public void setListPrice(Float price) {
		listPrice = price;
	}
}
