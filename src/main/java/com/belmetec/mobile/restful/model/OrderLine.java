/*
 * Pairs a catalog product with a quantity and, optionally, one chosen offer. Offer-based queries
 * return a fallback value ("", 0 or false) when no offer is set, except hasShopLocation and
 * getOfferLocation, which read the offer directly. Lines can be built empty, from a product and
 * amount, or by copying a legacy line. The offer is set afterwards through setCurrentOffer.
 */
package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.framework.shared.Enums;

public class OrderLine {

	private C6Product product;
	
	/**
	 * Null means no offer has been chosen, which hasOffers reports as false.
	 */
	private Offers offer;
	
	private int quantity;
	
	
	
	public OrderLine() {
		product = new C6Product();
		offer = null;
	}
	
	
	
	/**
	 * The placeholder product is replaced at once by cartProduct, which is kept by reference and
	 * may be null.
	 */
	public OrderLine(C6Product cartProduct, int amount) {
		product = new C6Product();
		offer = null;
		product = cartProduct;
		quantity = amount;
	}
	
	
	
	// The quantity argument is ignored; the legacy line's own quantity is used.
	public OrderLine(LegacyOrderLine legacyOrderLine, int amount) {
		product = new C6Product();
		offer = null;
		
		// A null legacy line leaves the empty product and a quantity of 0.
		if (legacyOrderLine == null)
			return;
		
		
		// The product is rebuilt through C6Product's copy constructor rather than shared with the
		// legacy line.
		product = new C6Product(legacyOrderLine.getProduct());
		quantity = legacyOrderLine.getQuantity();
	}

	
	
	public boolean isPiTOffer() {

		if (offer == null)
			return false;
		
		return (offer.getOfferType() == Enums.ChannelTypes.PARTS_IN_TOWN);
	}
	
	
	
	public boolean isMarketplaceOffer() {

		if (offer == null)
			return false;
		
		return (offer.getOfferType() == Enums.ChannelTypes.MARKETPLACE);
	}
	
	
	
	public int getOfferQuantity() {

		if (offer == null)
			return 0;
		
		return offer.quantity;
	}

	
	
	/**
	 * Expects an offer to be set; check hasOffers first.
	 */
	public boolean hasShopLocation() {
		
		return (offer.sellerLocation != null);
	}
	
	
	
	public String getShopCode() {
		
		
		// A shop code is preferred, the seller name is the fallback, and "" is returned when
		// neither exists or there is no offer.
		if (offer != null && offer.shopCode != null)
			return offer.shopCode;

		if (offer != null && offer.sellerName != null)
			return offer.sellerName;
		
		return "";
	}
	
	
	
	public String getOfferLocation() {
		
		// Expects an offer to be set; string concatenation renders a missing part as "null".
		return offer.sellerLocation + " " +  offer.distanceText;
	}
	
	
	
	public String getOfferCode() {

		if (offer == null)
			return "";
		
		return offer.getOfferId();
	}
	
	
	
	public String getDistanceText() {

		if (offer == null)
			return "";
		
		return offer.distanceText;
	}
	
	
	
	/**
	 * A null code matches only a line without an offer; otherwise it must equal the offer's id.
	 */
	public boolean offerMatch(String offerCode) {

		if (offerCode == null && offer == null)
			return true;
		
		if (offerCode == null && offer != null)
			return false;

		if (offerCode != null && offer == null)
			return false;

		return offerCode.equals(offer.getOfferId());
	}
	
	
	
	public String getBuildDependentSku() {
		// Returns the product SKU, as getSku does.
		return getSku();
	}

	
	
	public String getSku() {
		
		return product.getSku();
	}

	
	
	public String getManufacturerSKU() {
		
		return product.getManufacturerSKU();
	}
	
	
	
	public String getBuildDependentManufacturerName() {
		return null;
	}
	
	
	
	public Offers getOffer() {
		
		return offer;
	}
	
	
	
	public C6Product getProduct() {
		
		return product;
	}
	
	
	
	public int getQuantity() {
		
		return quantity;
	}
	
	
	
	public boolean hasOffers() {
		
		return (offer != null);
	}
	
	
	
	/**
	 * Passing null clears the offer.
	 */
	public void setCurrentOffer(Offers currentOffer) {
		
		offer = currentOffer;
	}
	
	
	
	public void setQuantity(int amount) {
		
		quantity = amount;
	}


}
