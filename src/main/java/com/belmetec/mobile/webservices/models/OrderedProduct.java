/*
 * A product line in a past order with ordered and shipped quantities, unit and total prices, and a
 * status.
 */
package com.belmetec.mobile.webservices.models;

public class OrderedProduct {
    public String SKU;
    public String partName;
    public String thumbnail;
    public int qtyOrdered;
    public int qtyShipped;
    public float unitPrice;
    public float totalPrice;
    public String status;
    public boolean alwaysAvailable;
}
