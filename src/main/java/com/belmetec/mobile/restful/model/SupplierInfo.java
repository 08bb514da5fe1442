/*
 * A plain holder of a supplier's name, quantity and price in public fields.
 */
package com.belmetec.mobile.restful.model;

public class SupplierInfo
{
    public String supplierName;
    public int  supplierQuantity;
    public float supplierPrice;
}
