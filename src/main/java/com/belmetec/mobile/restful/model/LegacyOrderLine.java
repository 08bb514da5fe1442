/*
 * An order line that pairs a product and quantity with at most one current offer, which is null
 * until setCurrentOffer supplies one. Most offer accessors return false, zero or empty text when
 * no offer is set, so callers can query them freely. hasShopLocation and getOfferLocation instead
 * expect an offer to be present, so check hasOffers first.
 */
package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.framework.model.Offers;
import com.belmetec.mobile.framework.shared.Enums;

public class LegacyOrderLine {
    private Product product;
    private int quantity;
    private Offers offer;

    public LegacyOrderLine() {
        product = new Product();
        offer = null;
    }

    public LegacyOrderLine(Product product, int quantity) {
        this.product = new Product();
        offer = null;
        this.product = product;
        this.quantity = quantity;
    }

    /**
     * True only when an offer exists and its type is the PARTS_IN_TOWN channel; isMarketplaceOffer
     * below applies the same test for the MARKETPLACE channel.
     */
    public boolean isPiTOffer(){
        if(offer == null)
            return false;
        return offer.getOfferType() == Enums.ChannelTypes.PARTS_IN_TOWN;
    }
    public boolean isMarketplaceOffer(){
        if(offer == null)
            return false;
        return offer.getOfferType() == Enums.ChannelTypes.MARKETPLACE;
    }
    public int getOfferQuantity(){
        if(offer == null)
            return 0;
        return offer.quantity;
    }
    public boolean hasShopLocation(){
        return offer.sellerLocation != null;
    }
    /**
     * Prefers the offer's shopCode, falls back to sellerName, and returns empty text when both are
     * null or no offer is set.
     */
    public String getShopCode(){
        if(offer!=null&&offer.shopCode!=null)
            return offer.shopCode;
        else if(offer!=null&&offer.sellerName!=null)
            return offer.sellerName;
        else
            return "";
    }
    /**
     * Joins seller location and distance text with one space, so location A and distance 5 mi give
     * A 5 mi; a null part shows up as the text null.
     */
    public String getOfferLocation(){
        return this.offer.sellerLocation + " " + this.offer.distanceText;
    }
    public String getOfferCode(){
        if(offer == null)
            return "";
        return offer.getOfferId();
    }
    public String getDistanceText() {
        if(offer == null)
            return "";
        return offer.distanceText;
    }

    /**
     * Compares an offer ID with the current offer: both absent counts as a match, exactly one
     * absent as a mismatch, and otherwise the IDs must be equal.
     */
    public boolean offerMatch(String other){
        if(other == null && offer == null)
            return true;
        if(other == null && offer != null)
            return false;
        if(other != null && offer == null)
            return false;
        return other.equals(offer.getOfferId());
    }


    public String getBuildDependentSku() {
        return product.getSku();
    }

    /**
     * Always returns null.
     */
    public String getBuildDependentManufacturerName() {
        return null;
    }

    public Offers getOffer() {
        return offer;
    }

    public Product getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean hasOffers(){
        return (offer != null);
    }

    /**
     * Replaces the current offer; passing null puts the line back in its no-offer state.
     */
    public void setCurrentOffer(Offers offer) {
        this.offer = offer;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
