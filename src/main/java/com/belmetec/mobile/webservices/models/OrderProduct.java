/*
 * One SKU and quantity line for an OrderRequest.
 */
package com.belmetec.mobile.webservices.models;

public class OrderProduct {
    public int quantity;
    public String SKU;
}
