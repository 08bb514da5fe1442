/*
 * A cart line built from a Product. The constructor copies the listed product fields and starts
 * with a quantity of zero and an empty quote id.
 */
package com.belmetec.mobile.webservices.models;

public class CartItem extends Product {
    public int quantity;
    public String qouteID;

    public CartItem(final Product p) {
        super();
        this.partName = p.partName;
        this.manufacturer = p.manufacturer;
        this.SKU = p.SKU;
        this.MFRSKU = p.MFRSKU;
        this.image = p.image;
        this.thumbnail = p.thumbnail;
        this.largeImage = p.largeImage;
        this.productLink = p.productLink;
        this.price = p.price;
        this.myPrice = p.myPrice;
        this.stock = p.stock;
        this.shippingInfo = p.shippingInfo;
        this.alwaysAvailable = p.alwaysAvailable;
        this.partSpin = p.partSpin;
        // Any Product field not assigned here keeps the value set by Product's no-argument
        // constructor.
        this.quantity = 0;
        this.qouteID = Helpers.EMPTY_STRING;
        this.currency = p.currency;
    }

}
