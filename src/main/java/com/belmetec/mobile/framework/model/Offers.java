/*
 * Represents one offer for an item: prices as display strings, the seller and its location,
 * distance, stock, opening hours and how the item is delivered. Prices are parsed to floats by
 * stripping currency markers, and distance is formatted with a kilometre or mile string chosen by
 * the app's domain. The delivery method is derived from an explicit shipping type or, failing
 * that, from the channel type. Instances can be shallow-copied with clone.
 */
package com.belmetec.mobile.framework.model;

import android.content.Context;
import android.util.Log;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.shared.Enums;

public class Offers implements Cloneable {
    // declare vars
    private String id;
    private String code;
    private Enums.ChannelTypes type;
    public String customerPrice;
    public String listPrice;
    public String currency;
    public String foreignPrice;
    public String foreignCurrency;
    public String sellerName;
    public String sellerLocation;
    public float distance;
    public String distanceText;
    public int quantity;
    public String state;
    public String workingTimeBy;
    public String workingTimeOpenHours;
    public String workingTimeCloseHours;
    public boolean availableForPurchase;
    public String shopCode;
    public String shippingDetails;
    private Enums.ChannelTypes channel;
    private Enums.ShippingTypes shippingType;
    boolean bHeaderOffers = true;
    public Offers(boolean blank) {
    }

    public String getFormattedMiles(Context context){
        String parsedString = "";
        // Canadian domains use the kilometre format string and all others the miles one; distance
        // is formatted as stored, with no unit conversion.
        if (AppHelpers.isCADomain(context)){
            parsedString = context.getString(R.string.formatted_km);
        }else{
            parsedString = context.getString(R.string.formatted_miles);
        }
        return String.format(parsedString, distance);
    }


    public float getPriceAsFloat() {
        return priceStringToFloat(listPrice);
    }

    public float getCustomerPriceAsFloat() {
        return priceStringToFloat(customerPrice);
    }

    public float getForeignCurrencyPriceAsFloat() {
        return priceStringToFloat(foreignPrice);
    }

    private float priceStringToFloat(String priceString){
        if (priceString == null){
            return 0f;
        }
        // Strips currency text before parsing: "US $1,234.50" loses "$", "US", the comma and the
        // space to become "1234.50", which parses to 1234.5. "USD" is removed before "US" so that
        // no stray "D" is left.
        String retVal = priceString.replace("$", "");
        retVal = retVal.replace("USD", "");
        retVal = retVal.replace("US", "");
        retVal = retVal.replace(",", "");
        retVal = retVal.replace("C", "");
        retVal = retVal.replaceAll("\\s+", "");
        Log.d("priceStringToFloat", ":" + priceString + ": converted to " + retVal);
        // Anything left that is not numeric, such as another currency code, or an empty result
        // makes Float.valueOf throw NumberFormatException; only a null string returns 0.
        return Float.valueOf(retVal);
    }


    public void setChannelType(Enums.ChannelTypes channelType) {
        this.type = channelType;
    }

    public void setChannelAsMarketplace() {
        type = Enums.ChannelTypes.MARKETPLACE;
    }

    public void setOfferCode(String offerCode) {
        this.code = offerCode;
    }

    public void setOfferId(String offerId) {
        this.id = offerId;
    }

    public String getOfferId() {
        // Prefers id and falls back to code when id is null or empty, so an empty id with code
        // "ABC" gives "ABC". When both are missing it returns "", so the result is never null.
        if(id == null || id.equals(""))
        {
            if (code == null)
                return "";

            return code;
        }

        return id;
    }

    //get the channel type, falling back to the channel when no type is set
    public Enums.ChannelTypes getOfferType() {
        if(type == null)
        {
            return channel;
        }

        return type;
    }

    public boolean isHeaderOffer() {
        return bHeaderOffers;
    }

    public boolean isBelmeTecOffer() { // return true if this offer is at parts town
        return (this.type != null ? this.type == Enums.ChannelTypes.PARTS_TOWN : false);
    }

    public boolean isMarketplaceOffer() { // return true if this offer is at the marketplace
        return (this.type != null ? this.type == Enums.ChannelTypes.MARKETPLACE : false);
    }

    public boolean isPiTOffer() { // return true if this offer is at a PIT
        return (this.type != null ? this.type == Enums.ChannelTypes.PARTS_IN_TOWN : false);
    }

    public boolean isSDDOffer() {
        return (type != null ? type == Enums.ChannelTypes.SDD : false);
    }

    public Enums.ShippingTypes getShippingType() {
        // An explicitly set shipping type wins. Otherwise the channel type decides: PARTS_TOWN and
        // MARKETPLACE give SHIPPING, PARTS_IN_TOWN gives PICKUP, SDD gives SDD, and any other
        // type, or no type, gives NONE.
        if (shippingType != null) return shippingType;
        else if (type != null) {
            // Compares enum names ignoring case, which for these constants gives the same result
            // as ==.
            if (type.name().equalsIgnoreCase(Enums.ChannelTypes.PARTS_TOWN.name()) ||
                    type.name().equalsIgnoreCase(Enums.ChannelTypes.MARKETPLACE.name()))
                return Enums.ShippingTypes.SHIPPING;
            else if (type.name().equalsIgnoreCase(Enums.ChannelTypes.PARTS_IN_TOWN.name()))
                return Enums.ShippingTypes.PICKUP;
            else if (type.name().equalsIgnoreCase(Enums.ChannelTypes.SDD.name()))
                return Enums.ShippingTypes.SDD;
        }

        return Enums.ShippingTypes.NONE;
    }

    public void setShippingType (Enums.ShippingTypes shippingType){
        this.shippingType = shippingType;
    }

    public boolean isOfferShippingTypeBelmeTec(){
        // Unlike getShippingType, an explicit shipping type does not override the channel type
        // here; a match on either is enough. An offer with type PARTS_TOWN and shipping type
        // PICKUP is therefore true both here and in isOfferShippingTypePIT.
        return (shippingType == Enums.ShippingTypes.SHIPPING) ||
                (type != null ? (type == Enums.ChannelTypes.PARTS_TOWN || type == Enums.ChannelTypes.MARKETPLACE) : false);
    }

    public boolean isOfferShippingTypePIT(){
        return (shippingType == Enums.ShippingTypes.PICKUP) || (type != null ? (type == Enums.ChannelTypes.PARTS_IN_TOWN) : false);
    }


    public boolean isOfferShippingTypeSDD(){
        return (shippingType == Enums.ShippingTypes.SDD) || (type != null ? (type == Enums.ChannelTypes.SDD) : false);
    }

    // clone support
    @Override
    public Offers clone(){
        try{
            // Object.clone copies each field; all of them are strings, enums or primitives, so the
            // copy shares only immutable values with the original.
            return (Offers)super.clone();
        } catch(CloneNotSupportedException e){
            // The class implements Cloneable, so this exception cannot occur.
            throw new AssertionError();
        }
    }
}
