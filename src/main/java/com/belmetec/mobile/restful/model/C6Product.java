/*
 * Models a product and its offers, and answers price, stock, seller and delivery-type questions by
 * scanning the offers. A product is built in one of two ways. From a PartialProduct it gets
 * exactly one offer. From a Product it copies only descriptive fields and leaves offers null. Each
 * offer lookup walks the public offers array from index 0 and takes the first match by type:
 * PARTS_TOWN for the main price, quantity and currency, MARKETPLACE, PARTS_IN_TOWN for pickup, and
 * SDD. Price and currency setters write into that PARTS_TOWN offer, so they do nothing when there
 * is none. Equality and hashing use only the SKU.
 */
package com.belmetec.mobile.restful.model;

import static com.belmetec.mobile.framework.shared.Enums.ChannelTypes.MARKETPLACE;
import static com.belmetec.mobile.framework.shared.Enums.ChannelTypes.PARTS_IN_TOWN;
import static com.belmetec.mobile.framework.shared.Enums.ChannelTypes.PARTS_TOWN;
import static com.belmetec.mobile.framework.shared.Enums.ChannelTypes.SDD;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.model.EmailMeBackModel;
import com.belmetec.mobile.framework.model.Offers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class C6Product {

    /**
     * These are keys into partSpecifications that the dimension getters read. Each measurement has
     * a plain key and an EU key; for example, getLengthEu looks up unitDepthEU.
     */
    public static final String LENGTH = "unitDepth";
    public static final String LENGTH_EU = "unitDepthEU";
    public static final String WIDTH = "unitWidth";
    public static final String WIDTH_EU = "unitWidthEU";
    public static final String HEIGHT = "unitHeight";
    public static final String HEIGHT_EU = "unitHeightEU";
    public static final String WEIGHT = "unitWeight";
    public static final String WEIGHT_EU = "unitWeightEU";
    public static final String TAG = C6Product.class.getSimpleName();

    private boolean USE_TEST_OFFERS = false; // for testing.
    private String description = "";
    private String sku = "";
    /**
     * This field is public and can be null. The lookups below return the first offer of the wanted
     * type in array order, so that order decides which offer wins when several share a type.
     */
    public Offers[] offers;
    private String manufacturerSKU = "";
    private String customerSKU = "";
    private String manufacturerName = "";
    private String thumbnailImageURL = "";
    private String imageURL = "";
    private String partSpinURL = "";

    private String link = "";
    private String[] supersedes = new String[0];
    private String unit = "";
    private String origin = "";
    private String partSpinNativeThumbnailParameter = "";
    private String prop65Warning = "";
    /**
     * Holds dimension and weight values under the key constants above. It starts empty, so until
     * entries exist every dimension getter returns "".
     */
    private final HashMap<String, String> partSpecifications = new HashMap<String, String>();
    private final List<Model> fitsModels = new ArrayList<Model>();
    private EmailMeBackModel emailMeBack;
    private boolean isMyParts;
    private boolean availableForPurchase;
    private boolean partSpinSupported;
    /**
     * Defaults to true.
     */
    private boolean isStockingProduct = true;
    private String supersededBy;
    private String shippingDetails;

    public C6Product()
    {}

    /**
     *
     * @param partialProduct The partial product.
     */
    public C6Product(PartialProduct partialProduct)
    {
        description = partialProduct.description;
        sku = partialProduct.sku;
        manufacturerName =  partialProduct.manufacturerName;
        thumbnailImageURL = partialProduct.thumbnailImageURL;

        // The product carries a single offer; prices and quantity come from the featured offer if present.
        supersededBy = partialProduct.supersededBy;
        // Offers(true) is created before the featured-offer check, so channel, currency, purchase
        // flag and seller name are set even when featuredOffer is null. Only quantity and the two
        // prices depend on the featured offer.
        Offers availableOffers = new Offers(true);
        if (partialProduct.featuredOffer != null)
        {
            PartialOffer partialOffer = partialProduct.featuredOffer;
            availableOffers.quantity = partialOffer.quantity;
            // The numeric prices are stored as strings; a list price of 12.5 becomes "12.5". The
            // float getters below read them through getPriceAsFloat and getCustomerPriceAsFloat.
            availableOffers.listPrice = String.valueOf(partialOffer.listPrice);
            availableOffers.customerPrice = String.valueOf(partialOffer.customerPrice);
        }
        availableOffers.setChannelType(partialProduct.getChannelType());
        availableOffers.currency = partialProduct.getCurrency();
        availableOffers.availableForPurchase = partialProduct.isAvailableForPurchase();
        availableOffers.sellerName = partialProduct.getSellerName();
        offers = new Offers[] { availableOffers };

        // setCurrency writes only when getPTOffer finds an offer of type PARTS_TOWN, so for any
        // other channel type this call changes nothing. The offer already holds the currency from
        // the direct assignment above.
        setCurrency(partialProduct.getCurrency());
    }

    /**
     * Initialize the C6 product from a {@link Product}.
     * @param importProduct The product to import its data from.
     */
    public C6Product(Product importProduct)
    {
        // Copies descriptive fields only and leaves offers null. As a result, offer lookups return
        // null, -1, "" or false, and the loops below that lack a null guard on offers must not run
        // on a product built this way.
        description = importProduct.getDescription();
        sku = importProduct.getSku();
        manufacturerName =  importProduct.getManufacturerName();
        manufacturerSKU = importProduct.getManufacturerSKU();
        thumbnailImageURL = importProduct.getThumbnailImageURL();
        partSpinURL = importProduct.getPartSpinURL();
        link = importProduct.getLink();
        unit = importProduct.getUnit();
        origin = importProduct.getOrigin();
        prop65Warning = importProduct.getProposition65WarningHTML();
        availableForPurchase = importProduct.isAvailableForPurchase();
        supersededBy = importProduct.getSupersededBy();
    }

    // Quantity of the Parts Town offer, or -1 if there is no such offer.
    public int getQuantityInStock()
    {
        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return -1;

        return ptOffer.quantity;
    }

    public String getOfferShippingDetails() {
        // Reads the PARTS_TOWN offer's shipping details, not the product's own shippingDetails
        // field that getShippingDetails returns. Returns "" when no such offer exists.
        Offers ptOffer = getPTOffer();
        if (ptOffer == null) {
            return "";
        } else {
            return ptOffer.shippingDetails;
        }
    }

    public boolean hasNoOffers()
    {
        // Treats a null array and an empty array alike, so callers can check this before indexing
        // offers[0].
        return(offers == null || offers.length == 0);
    }

    public boolean hasOfferWithQuantity() {
        if ( hasNoOffers()) return false;
        for (Offers offer : offers) {
            // Any offer type counts; a single PARTS_IN_TOWN offer with quantity 3 makes this true.
            if (offer.quantity > 0) return true;
        }
        return false;
    }

    public Offers getDefaultOffer() {
        if (hasNoOffers()) {
            return null;
        }
        // Takes index 0 whatever its type. For a product built from a PartialProduct, this is its
        // only offer.
        return offers[0];
    }

    public Offers getPTOffer() {
        if (offers == null) {
            return null;
        }
        // Returns the first PARTS_TOWN offer in array order. Most of the price, quantity and
        // currency methods below go through this lookup.
        for (Offers offer : offers) {
            if (offer.getOfferType() == PARTS_TOWN) {
                return offer;
            }
        }

        return null;
    }

    // PT or mkt offers are shippable
    public Offers getDefaultShipOffer() {
        if (offers == null) {
            return null;
        }
        for (Offers offer : offers) {
            // Either shippable type qualifies, so array order decides. A MARKETPLACE offer at
            // index 0 is returned ahead of a later PARTS_TOWN offer.
            if (offer.getOfferType() == PARTS_TOWN || offer.getOfferType() == MARKETPLACE) {
                return offer;
            }
        }
        return null;
    }
    public Offers getDefaultPiTOffer() {
        if (offers == null) {
            return null;
        }
        for (Offers offer : offers) {
            // Same first-match scan as getPTOffer, but for PARTS_IN_TOWN offers.
            if (offer.getOfferType() == PARTS_IN_TOWN)  {
                return offer;
            }
        }
        return null;
    }
    public Offers getDefaultSDDOffer() {
        if (offers == null) {
            return null;
        }
        for (Offers offer : offers) {
            // Same first-match scan, but for SDD offers.
            if (offer.getOfferType()  == SDD)  {
                return offer;
            }
        }
        return null;
    }

    /**
     * Safe to call without null checks. Returns -1 if there is no Parts Town offer.
     */
    public Float getListPrice()
    {
        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return -1f;

        // Worked example: a list price of 10.00 with a customer price of 12.00 returns 12.00,
        // while a customer price of 8.00 returns 10.00. A list price of 0 or a customer price of
        // -1 skips the comparison and returns the raw list value.
        float price = ptOffer.getPriceAsFloat();
        float custPrice = ptOffer.getCustomerPriceAsFloat();
        // A customer price above the list price is reported as the list price.
        if (price != 0 && custPrice != -1 && custPrice > price) {
            return custPrice;
        }
        return price;
    }

    /**
     * Safe to call without null checks. Returns -1 if there is no Parts Town offer and null if the
     * customer price is above the list price.
     */
    public Float getCustomerPrice()
    {
        Offers ptOffer = getPTOffer();
        if (ptOffer == null) {
            Log.d(TAG, "getCustomerPrice found offer == null. Returning -1 price.");
            return -1f;
        }

        float listPrice, customerPrice;
        listPrice = ptOffer.getPriceAsFloat();
        customerPrice = ptOffer.getCustomerPriceAsFloat();
        // A customer price of -1 is only logged; it skips the list-price comparison and is
        // returned unchanged.
        if (customerPrice == -1) {
            Log.d(TAG, "getCustomerPrice found price == -1  from getPriceAsFloat. Returning -1 price.");
        } else if (customerPrice > listPrice) {
            Log.d(TAG, "getCustomerPrice found custPrice > listPrice. Returning null price.");
            // The return type is Float so that this null can be returned. Unboxing it into a float
            // throws NullPointerException. With list 10.00 and customer 12.00, this returns null
            // while getListPrice returns 12.00.
            return null;
        }

        return customerPrice;
    }

    /**
     * Safe to call without null checks. Returns -1 if there is no Parts Town offer.
     */
    public Float getRawListPrice()
    {
        // Unlike getListPrice, returns the stored list price with no comparison against the
        // customer price.
        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return -1f;

        return ptOffer.getPriceAsFloat();
    }

    /**
     * Safe to call without null checks. Returns -1 if there is no Parts Town offer.
     */
    public Float getRawCustomerPrice()
    {
        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
        {
            Log.d(TAG, "getCustomerPrice found offer == null. Returning -1 price.");
            return -1f;
        }

        // No comparison with the list price is made here, so a customer price above it is returned
        // as is, whereas getCustomerPrice would return null.
        return ptOffer.getCustomerPriceAsFloat();
    }

    /**
     * The list price.
     * @param price New List price
     */
    public void setListPrice(Float price)
    {
        if (offers == null)
            return;

        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return;

        // Stores a formatted string using the offer's currency at the time of the call. A later
        // setCurrency does not reformat the stored listPrice.
        ptOffer.listPrice = WindowHelpers.formatCurrency(price, ptOffer.currency);
    }

    public void setCustomerPrice(Float price)
    {
        // A null price is ignored, and the stored customer price stays as it was.
        if (price == null)
            return;

        if (offers == null)
            return;

        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return;

        ptOffer.customerPrice = WindowHelpers.formatCurrency(price, ptOffer.currency);
    }

    public String getCurrency()
    {
        // Returns "" rather than null when there is no PARTS_TOWN offer.
        if (getPTOffer() == null)
            return "";

        return getPTOffer().currency;
    }

    public void setCurrency(String currency)
    {
        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return;

        ptOffer.currency = currency;
    }

    public Float getForeignCurrencyPrice()
    {
        // Returns -1 both for a null offers array and for a missing PARTS_TOWN offer.
        if (offers == null)
            return -1f;

        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return -1f;

        return ptOffer.getForeignCurrencyPriceAsFloat();
    }

    public void setForeignCurrencyPrice(Float price)
    {
        if (price == null)
            return;

        if (offers == null)
            return;

        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return;

        // Formatted with foreignCurrency, not currency, as it stands at the time of the call. A
        // later setForeignCurrency does not reformat the stored foreignPrice.
        ptOffer.foreignPrice = WindowHelpers.formatCurrency(price, ptOffer.foreignCurrency);
    }

    public String getForeignCurrency()
    {
        if (getPTOffer() == null)
            return "";

        return getPTOffer().foreignCurrency;
    }

    public void setForeignCurrency(String currency)
    {
        Offers ptOffer = getPTOffer();
        if (ptOffer == null)
            return;

        ptOffer.foreignCurrency = currency;
    }

    public String getBuildDependentMfrName()
    {
        return null;
    }

    public String getBuildDependentSku()
    {
        return sku;
    }

    public String getCustomerSKU()
    {
        return customerSKU;
    }

    public String getDescription()
    {
        return description;
    }

    public EmailMeBackModel getEmailMeBack()
    {
        return emailMeBack;
    }

    public List<Model> getFitsModels()
    {
        return fitsModels;
    }

    public String getImageURL()
    {
        return imageURL;
    }

    public String getLink()
    {
        return link;
    }

    public String getManufacturerName()
    {
        return manufacturerName;
    }

    public String getManufacturerSKU()
    {
        return manufacturerSKU;
    }

    public String getOrigin()
    {
        return origin;
    }

    public String getPartSpinNativeThumbnailParameter()
    {
        return partSpinNativeThumbnailParameter;
    }

    public String getPartSpinURL()
    {
        return partSpinURL;
    }

    public String getProposition65WarningHTML()
    {
        return prop65Warning;
    }

    public String getQouteID()
    {
        return "";
    }

    public String getShippingDetails() {
        return shippingDetails;
    }

    public String getSku()
    {
        return sku;
    }

    public String getSupersededBy()
    {
        return supersededBy;
    }

    public String[] getSupersedes()
    {
        return supersedes;
    }

    public String getThumbnailImageURL()
    {
        return thumbnailImageURL;
    }

    public String getUnit()
    {
        return unit;
    }

    public boolean isAvailableForPurchase()
    {
        return availableForPurchase;
    }

    public boolean isStockingProduct()
    {
        return isStockingProduct;
    }

    /**
     * Equality check. Products are always equal if they have the same SKU verbatim. This assumes that
     * this check is being made on the same store.
     * @return True if SKUs are equal; False otherwise.
     */
    @Override
    public boolean equals(Object o)
    {
        // Only the SKU is compared, using String.equals, so two instances with the same SKU but
        // different offers or prices are equal. The comparison is case sensitive: "ab" and "AB"
        // differ.
        if (o != null && o instanceof C6Product)
        {
            C6Product otherProduct = (C6Product) o;

            // For PT products, the mfr name and region code are not required in check.
            return (sku.equals(otherProduct.sku));
        }
        return false;
    }

    /**
     * A good hashcode is REQUIRED for correct reference equality and comparators in an array. This
     * hashcode assumes that two products with the same SKUs are equal.
     *
     * @return The SKU hashcode.
     */
    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal products land in the same
        // bucket of a HashMap or HashSet.
        return sku.hashCode();
    }

    public boolean isPartSpinSupported() {
        // Supported whenever a part spin URL is present.
        return !(TextUtils.isEmpty(partSpinURL));
    }

    public boolean hasProposition65Warning()
    {
        return (prop65Warning != null && !TextUtils.isEmpty(prop65Warning));
    }

    // Offers Utils
    public boolean isPartsInTownAvailable()
    {
        // Gives the same result as hasPartsInTownOffers: true as soon as any PARTS_IN_TOWN offer
        // is found.
        if (offers == null) {
            return false;
        }
        for (Offers onePiTOffer : offers) {
            if (onePiTOffer.getOfferType() == PARTS_IN_TOWN) {
                return true;
            }
        }
        return false;
    }

    // Offers Utils
    public int getNumberOfMarketOffers() {
        if (offers == null) {
            return 0;
        }
        int marketOffers = 0;
        for (Offers oneOffer : offers) {
            // Counts every MARKETPLACE offer, whereas hasMarketplaceOffers stops at the first one.
            if (oneOffer.getOfferType() == MARKETPLACE) {
                marketOffers++;
            }
        }
        return marketOffers;
    }

    public boolean hasPartsInTownOffers() {
        if (offers == null) {
            return false;
        }
        for (Offers oneOffers : offers) {
            if (oneOffers.getOfferType() == PARTS_IN_TOWN) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMarketplaceOffers() {
        if (offers == null) {
            return false;
        }
        for (Offers oneOffers: offers) {
            if (oneOffers.getOfferType() == MARKETPLACE) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSDDOffers() {
        if (offers == null) return false;
        for (Offers oneOffer : offers) {
            if (oneOffer.getOfferType() == SDD) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMarketSellerInformation() {
        // Delegates entirely, so it is true exactly when a MARKETPLACE offer exists; no seller
        // field is examined.
        return hasMarketplaceOffers();

    }

    // Get name of the first marketplace seller
    public String getPrimarySellerName() {
        if (offers == null)
            return "";

        for (Offers oneOffer : offers) {
            if (oneOffer.getOfferType() == MARKETPLACE) {
                return oneOffer.sellerName;
            }
        }
        return "";
    }

    public boolean hasBelmeTecSeller() {
        if (offers == null) {
            return false;
        }
        for (Offers oneOffer : offers) {
            // Decides by offer type alone; the seller name is not compared.
            if (oneOffer.getOfferType() == PARTS_TOWN) {
                return true;
            }
        }
        return false;
    }


    public Float getBelmeTecSellerPrice() {
        // Expects a Parts Town offer to exist, so check hasBelmeTecSeller first.
        return getPTOffer().getPriceAsFloat();
    }

    public int getBelmeTecSellerQuantity() {
        // Expects a Parts Town offer to exist, so check hasBelmeTecSeller first.
        return getPTOffer().quantity;
    }

    public RootOffers getPITOffers() {
        // Builds a new RootOffers on each call, holding the same Offers objects, so changes to an
        // element also show through offers.
        RootOffers pitOffers = new RootOffers();
        // Iterates offers without a null guard, so offers must be non-null here. The same holds
        // for the other RootOffers builders and for the three count methods below. The result
        // keeps array order.
        for (Offers oneOffer : offers) {
            if (oneOffer.getOfferType() == PARTS_IN_TOWN) {
                pitOffers.add(oneOffer);
            }
        }
        return pitOffers;
    }

    // Get market seller offers only (not pt offer)
    public RootOffers getMarketOffers() {
        // Collects every MARKETPLACE offer in array order; getLowestMktPriceInStock scans this
        // list.
        RootOffers marketOffers = new RootOffers();
        for (Offers oneOffer : offers) {
            if (oneOffer.getOfferType() == MARKETPLACE) {
                marketOffers.add(oneOffer);
            }
        }
        return marketOffers;
    }

    public RootOffers getShippingOffers() {
        RootOffers shippingOffers = new RootOffers();
        for (Offers oneOffer : offers) {
            // Uses the same two types as getDefaultShipOffer and getShipItOfferCount, so it holds
            // exactly the offers that method counts.
            if (oneOffer.getOfferType() == MARKETPLACE || oneOffer.getOfferType() == PARTS_TOWN) {
                shippingOffers.add(oneOffer);
            }
        }
        return shippingOffers;
    }

    public RootOffers getSDDOffers() {
        RootOffers sddOffers = new RootOffers();
        // Collects every SDD offer in array order and likewise needs a non-null offers array.
        for (Offers oneOffer : offers) {
            if (oneOffer.getOfferType()  == SDD) {
                sddOffers.add((oneOffer));
            }
        }
        return sddOffers;
    }

    // Will not default to pt offer if only pt offer
    public Offers getLowestMktPriceInStock() {
        Offers lowestOffer = null;
        // Only MARKETPLACE offers with quantity above 0 are compared, and the strict < keeps the
        // earlier offer on a tie. Example: A (qty 2, 8.00), B (qty 0, 5.00), C (qty 1, 8.00) gives
        // A, because B has no stock and C only ties. Returns null when no marketplace offer has
        // stock.
        for (Offers oneOffer : getMarketOffers()) {
            if (oneOffer.quantity > 0) {
                if (lowestOffer == null) {
                    lowestOffer = oneOffer;
                } else if (oneOffer.getCustomerPriceAsFloat() < lowestOffer.getCustomerPriceAsFloat()) {
                    lowestOffer = oneOffer;
                }
            }
        }
        return lowestOffer;
    }

    // Temporary access methods:  TODO replace use of partspecs with class for view decoration.
    public Boolean hasProductSpecs() { return !this.getPartSpecifications().isEmpty(); }

    public String getLength() {
        // The ternary only covers an empty map. When the map has entries but no unitDepth key, get
        // returns null rather than "". Example: a map holding only unitWidth makes getWidth return
        // its value and getLength return null.
        return hasProductSpecs() ? getPartSpecifications().get(LENGTH) : "";
    }

    public String getLengthEu() {
        return hasProductSpecs() ? getPartSpecifications().get(LENGTH_EU) : "";
    }

    public String getWidth() {
        return hasProductSpecs() ? getPartSpecifications().get(WIDTH) : "";
    }

    public String getWidthEu() {
        return hasProductSpecs() ? getPartSpecifications().get(WIDTH_EU) : "";
    }

    public String getHeight() {
        return hasProductSpecs() ? getPartSpecifications().get(HEIGHT) : "";
    }

    public String getHeightEu() {
        return hasProductSpecs() ? getPartSpecifications().get(HEIGHT_EU) : "";
    }

    public String getWeight() {
        return hasProductSpecs() ? getPartSpecifications().get(WEIGHT) : "";
    }

    public String getWeightEu() {
        return hasProductSpecs() ? getPartSpecifications().get(WEIGHT_EU) : "";
    }

    public Boolean hasFitsModelsList() {
        // Reads fitsModels directly, while getFitsModelCount also checks it for null.
        return ( !fitsModels.isEmpty());
    }

    public Integer getFitsModelCount() {
        if (fitsModels == null) {
            return 0;
        } else {
            return fitsModels.size();
        }
    }

    public int getShipItOfferCount() {
        int shipItCount = 0;
        for (Offers offer : offers) {
            // Counts PARTS_TOWN and MARKETPLACE offers together; one PARTS_TOWN and two
            // MARKETPLACE offers give 3.
            if (offer.getOfferType()  == PARTS_TOWN || offer.getOfferType() == MARKETPLACE) {
                shipItCount++;
            }
        }
        return shipItCount;
    }
    public int getPickupOfferCount() {
        int pickupCount = 0;
        for (Offers offer : offers) {
            // Counts the same PARTS_IN_TOWN offers that getPITOffers collects.
            if (offer.getOfferType()  == PARTS_IN_TOWN) {
                pickupCount++;
            }
        }
        return pickupCount;
    }
    public int getSDDOfferCount() {
        int sddCount = 0;
        // Counts the same SDD offers that getSDDOffers collects.
        for (Offers offer : offers) {
            if (offer.getOfferType()  == SDD) {
                sddCount++;
            }
        }
        return sddCount;
    }

    public boolean hasOnlyOneDeliveryType() {
        // A null or empty array counts as a single delivery type, so this returns true.
        if (hasNoOffers()) {
            return true;
        }
        // Sorts the offers into three delivery kinds: shipping (PARTS_TOWN or MARKETPLACE),
        // PARTS_IN_TOWN pickup, and SDD.
        boolean hasShipOffer = (hasBelmeTecSeller() || hasMarketplaceOffers());
        boolean hasPITSeller = hasPartsInTownOffers();
        boolean hasSDDOffer = hasSDDOffers();

        // Any two kinds present gives false, and each pair is caught by the first check that names
        // it. Example: a MARKETPLACE offer plus an SDD offer fails here, while three PARTS_IN_TOWN
        // offers pass every check and give true. Offers of none of these types also give true.
        if (hasShipOffer && (hasPITSeller || hasSDDOffer)) {
            return false;
        }
        if (hasPITSeller && (hasShipOffer || hasSDDOffer)) {
            return false;
        }
        if (hasSDDOffer && (hasPITSeller || hasShipOffer)) {
            return false;
        }
        return true;
    }

    public boolean hasMultipleShippingOffers() {
        // True for a MARKETPLACE plus a PARTS_TOWN offer, or for two or more MARKETPLACE offers.
        // Two PARTS_TOWN offers alone give false.
        if (hasMarketplaceOffers() && hasBelmeTecSeller()) {
            return true;
        }
        if (hasMarketplaceOffers() && getNumberOfMarketOffers() > 1) {
            return true;
        }
        return false;
    }

    // Test
    private RootOffers getTestOffersWithSDD()
    {
        return new Gson().fromJson("[\n" +
                "      {\n" +
                "         \"id\":\"FM8261117&&&_PT_\",\n" +
                "         \"currency\":\"USD\",\n" +
                "         \"sellerName\":\"Parts Town\",\n" +
                "         \"sellerLocation\":null,\n" +
                "         \"quantity\":10,\n" +
                "         \"type\":\"PARTS_TOWN\",\n" +
                "         \"shippingType\":\"SHIPPING\",\n" +
                "         \"workingTimeBy\":\"11:00 PM Zulu\",\n" +
                "         \"workingTimeOpenHours\":\"12:00 PM Zulu\",\n" +
                "         \"workingTimeCloseHours\":\"11:00 PM Zulu\",\n" +
                "         \"listPrice\":120.29,\n" +
                "         \"isShopOpened\":true,\n" +
                "         \"customerPrice\":120.29\n" +
                "      },\n" +
                "      {\n" +
                "         \"id\":\"offer_100611&&&_PIT_\",\n" +
                "         \"currency\":\"USD\",\n" +
                "         \"sellerName\":\"Sample_PIT_Stg\",\n" +
                "         \"sellerLocation\":\"Elmhurst\",\n" +
                "         \"quantity\":10,\n" +
                "         \"type\":\"PARTS_IN_TOWN\",\n" +
                "         \"shippingType\":\"PICKUP\",\n" +
                "         \"workingTimeBy\":\"9:00 PM Zulu\",\n" +
                "         \"workingTimeOpenHours\":\"3:00 PM Zulu\",\n" +
                "         \"workingTimeCloseHours\":\"9:00 PM Zulu\",\n" +
                "         \"distance\":12.058154338672622,\n" +
                "         \"distanceText\":\"12.1 mi\",\n" +
                "         \"listPrice\":50,\n" +
                "         \"isShopOpened\":null\n" +
                "      },\n" +
                "      {\n" +
                "         \"id\":\"offer_146401&&&_PIT_\",\n" +
                "         \"currency\":\"USD\",\n" +
                "         \"sellerName\":\"test.user+50\",\n" +
                "         \"sellerLocation\":\"TEST OFFER: Addison\",\n" +
                "         \"quantity\":50,\n" +
                "         \"type\":\"PARTS_IN_TOWN\",\n" +
                "         \"shippingType\":\"PICKUP\",\n" +
                "         \"workingTimeBy\":\"12:00 AM Zulu\",\n" +
                "         \"workingTimeOpenHours\":\"10:00 AM Zulu\",\n" +
                "         \"workingTimeCloseHours\":\"12:00 AM Zulu\",\n" +
                "         \"distance\":16.00012727309776,\n" +
                "         \"distanceText\":\"16.0 mi\",\n" +
                "         \"listPrice\":50,\n" +
                "         \"isShopOpened\":null\n" +
                "      },\n" +
                "      {\n" +
                "         \"id\":\"offer_119245&&&_PIT_\",\n" +
                "         \"currency\":\"USD\",\n" +
                "         \"sellerName\":\"Example Supply PIT - US\",\n" +
                "         \"sellerLocation\":\"TEST OFFER: Addison\",\n" +
                "         \"quantity\":10,\n" +
                "         \"type\":\"PARTS_IN_TOWN\",\n" +
                "         \"shippingType\":\"PICKUP\",\n" +
                "         \"workingTimeBy\":\"3:00 AM Zulu\",\n" +
                "         \"workingTimeOpenHours\":\"12:00 PM Zulu\",\n" +
                "         \"workingTimeCloseHours\":\"3:00 AM Zulu\",\n" +
                "         \"distance\":17.527954134483927,\n" +
                "         \"distanceText\":\"17.5 mi\",\n" +
                "         \"listPrice\":50,\n" +
                "         \"isShopOpened\":null\n" +
                "      },\n" +
                "      {\n" +
                "         \"id\":\"offer_71316&&&_PIT_\",\n" +
                "         \"currency\":\"USD\",\n" +
                "         \"sellerName\":\"Demo Repair Co\",\n" +
                "         \"sellerLocation\":\"TEST OFFER: Wheaton\",\n" +
                "         \"quantity\":10,\n" +
                "         \"type\":\"PARTS_IN_TOWN\",\n" +
                "         \"shippingType\":\"PICKUP\",\n" +
                "         \"workingTimeBy\":\"1:00 AM Zulu\",\n" +
                "         \"workingTimeOpenHours\":\"1:00 PM Zulu\",\n" +
                "         \"workingTimeCloseHours\":\"1:00 AM Zulu\",\n" +
                "         \"distance\":20.40342885535622,\n" +
                "         \"distanceText\":\"20.4 mi\",\n" +
                "         \"listPrice\":120.29,\n" +
                "         \"isShopOpened\":null\n" +
                "      },\n" +
                "      {\n" +
                "         \"id\":\"&&&_SDD_\",\n" +
                "         \"currency\":\"USD\",\n" +
                "         \"sellerName\":\"Parts Town\",\n" +
                "         \"sellerLocation\":null,\n" +
                "         \"quantity\":10,\n" +
                "         \"type\":\"SDD\",\n" +
                "         \"shippingType\":\"SDD\",\n" +
                "         \"workingTimeBy\":\"11:00 PM Zulu\",\n" +
                "         \"workingTimeOpenHours\":\"12:00 PM Zulu\",\n" +
                "         \"workingTimeCloseHours\":\"11:00 PM Zulu\",\n" +
                "         \"listPrice\":120.29,\n" +
                "         \"isShopOpened\":true\n" +
                "      }\n" +
                "   ]", RootOffers.class);
    }

    // Temporary access methods:  TODO replace use of partspecs with class for view decoration.
    private HashMap<String, String> getPartSpecifications() {return partSpecifications; }
}
