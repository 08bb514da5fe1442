/*
 * Pairs a part SKU with an availability flag; anchors list these to link parts.
 */
package com.belmetec.mobile.webservices.models.diagrams;

public class Product {
    public boolean available;
    public String sku;
}
