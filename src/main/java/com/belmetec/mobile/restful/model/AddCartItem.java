/*
 * Holds the quantity, SKU, offer code and distance of an item added to a cart, all set once in the
 * constructor and never read through getters.
 */
package com.belmetec.mobile.restful.model;

public class AddCartItem
{
    private int quantity;
    private String sku;
    private String offerCode;
    private String distance;

    public AddCartItem(int quantity, String sku, String offerCode, String distance)
    {
        this.quantity = quantity;
        this.sku = sku;
        this.offerCode = offerCode;
        this.distance = distance;
    }
}
