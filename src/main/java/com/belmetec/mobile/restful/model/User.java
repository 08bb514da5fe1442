/*
 * Describes the signed-in user and turns the user's settings into display and checkout decisions.
 * chainType decides which category views are shown. customBrandIdentifier decides cart pricing,
 * subtotal and email-instead-of-checkout behaviour. checkoutMode supplies pricing masking and the
 * default share recipient, and catalogs decides chain membership. The constructor gives every
 * field a non-null default, but the derived checks still guard against null values set later.
 */
package com.belmetec.mobile.restful.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class User
{
    private String id;
    private String partsIQURL;
    private String firebaseToken;
    private String lockedCurrency;

    private List<TitledLink> links;

    private LandingPage landingPage;

    private String firstName;
    private String lastName;

    /**
     * These chain-type values are compared ignoring case, so "Locked" matches CHAIN_TYPE_LOCKED.
     */
    public static final String CHAIN_TYPE_NONE = "none";
    public static final String CHAIN_TYPE_LOCKED = "locked";
    public static final String CHAIN_TYPE_OPEN = "open";
    public static final String CHAIN_TYPE_FULL = "full";

    /**
     * These brand values are compared with equals, which is case-sensitive, so "smart_care" does
     * not match SMART_CARE.
     */
    public static final String SMART_CARE = "SMART_CARE";
    public static final String RSCS = "RSCS";

    private String chainType = CHAIN_TYPE_NONE;
    private Address defaultAddress;

    private String designatedPhoneNumber;
    private String designatedEmailAddress;

    private String analyticsUserID;
    private String baseSiteID;
    private String b2bUnitUid;

    private String customBrandIdentifier;

    private CheckoutMode checkoutMode;

    private List<String> catalogs;

    /**
     * The defaults are "USD" for lockedCurrency, "none" for chainType, and empty strings and
     * objects elsewhere, so the getters return non-null values until something replaces the
     * fields.
     */
    public User()
    {
        id = "";
        partsIQURL = "";
        firebaseToken = "";
        lockedCurrency = "USD";
        links = new ArrayList<>();
        landingPage = new LandingPage();
        firstName = "";
        lastName = "";
        defaultAddress = new Address();
        designatedPhoneNumber = "";
        designatedEmailAddress = "";
        analyticsUserID = "";
        baseSiteID = "";
        b2bUnitUid = "";
        customBrandIdentifier = "";
        checkoutMode = new CheckoutMode();
        catalogs = new ArrayList<>();
    }

    public boolean isPartsIQEnabled()
    {
        return !TextUtils.isEmpty( partsIQURL );
    }

    /**
     * Equipment categories show only for the locked or open chain types. Null, none, full and any
     * unknown value give false.
     */
    public Boolean shouldShowEquipmentCategories()
    {
        if (chainType != null) {
            if (chainType.equalsIgnoreCase(CHAIN_TYPE_LOCKED) || chainType.equalsIgnoreCase(CHAIN_TYPE_OPEN))
                return true;
            else
                return false;
        }

        return false;
    }

    /**
     * Categories show for none, full and open, and also when chainType is null. Only locked or an
     * unknown value hides them. As a result, an open chain sees both views, and a locked chain
     * sees equipment categories only.
     */
    public Boolean shouldShowCategories()
    {
        if (chainType != null) {
            if (chainType.equalsIgnoreCase(CHAIN_TYPE_NONE) ||
                    chainType.equalsIgnoreCase(CHAIN_TYPE_FULL) ||
                    chainType.equalsIgnoreCase(CHAIN_TYPE_OPEN))
                return true;
            else
                return false;
        }
        return true;
    }

    /**
     * True for exactly SMART_CARE or RSCS, and false for null or any other identifier.
     */
    public Boolean isCustomBrand()
    {
        if ( customBrandIdentifier != null && customBrandIdentifier.equals(SMART_CARE) )
            return true;
        else if ( customBrandIdentifier != null && customBrandIdentifier.equals(RSCS) )
            return true;
        else
            return false;
    }

    public Boolean isCustomBrandSmartCare()
    {
        if (customBrandIdentifier != null && customBrandIdentifier.equals(SMART_CARE))
            return true;
        else
            return false;
    }

    public Boolean isCustomBrandRSCS()
    {
        if (customBrandIdentifier != null && customBrandIdentifier.equals(RSCS))
            return true;
        else
            return false;

    }

    /**
     * Prices are hidden only for SMART_CARE. RSCS and non-branded users still see them.
     */
    public Boolean shouldShowCartPrices()
    {
        return !isCustomBrandSmartCare();
    }

    public Boolean shouldShowCartSubtotal()
    {
        return !isCustomBrandSmartCare();
    }


    /**
     * The opposite of the two price checks above, so a SMART_CARE user both loses prices and
     * emails the cart.
     */
    public Boolean shouldEmailCartInsteadOfCheckout()
    {
        return isCustomBrandSmartCare();
    }

    /**
     * A missing checkoutMode means pricing is not masked.
     */
    public Boolean getMasksPricing() {

        if (checkoutMode == null) {
            return false;
        }

        return checkoutMode.isMasksPricing();
    }

    /**
     * Returns an empty string when the mode, the recipient or its email is null, so callers never
     * receive null from this method.
     */
    public String getDefaultShareRecipientEmail()
    {
        if (checkoutMode == null || checkoutMode.getDefaultShareRecipient() == null || checkoutMode.getDefaultShareRecipient().getEmail() == null) {
            return "";
        }

        return checkoutMode.getDefaultShareRecipient().getEmail();
    }

    /**
     * Null or empty unit ids both map to "guest". Any other value is returned unchanged.
     */
    public String getB2BUnit() {

        if (b2bUnitUid == null || b2bUnitUid.equals("")) {
            return "guest";
        }

        return b2bUnitUid;
    }

    /**
     * Needs at least two catalogs: one catalog gives false, and two give true. A null list counts
     * as not a chain.
     */
    public boolean isChainUser() {
        if(catalogs != null && catalogs.size() >1) {
            return true;
        }

        return false;
    }

    public String getAnalyticsUserID() {
        return analyticsUserID;
    }

    public String getBaseSiteID() {
        return baseSiteID;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getCatalogs() {
        return catalogs;
    }

    public CheckoutMode getCheckoutMode() {
        return checkoutMode;
    }

    public String getCustomBrandIdentifier() {
        return customBrandIdentifier;
    }

    public Address getDefaultAddress() {
        return defaultAddress;
    }

    public String getDesignatedEmailAddress() {
        return designatedEmailAddress;
    }

    public String getDesignatedPhoneNumber() {
        return designatedPhoneNumber;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public LandingPage getLandingPage() {
        return landingPage;
    }

    public String getLastName() {
        return lastName;
    }

    public List<TitledLink> getLinks() {
        return links;
    }

    public String getLockedCurrency() {
        return lockedCurrency;
    }

    public String getPartsIQURL() {
        return partsIQURL;
    }

}
