/*
 * Pairs a PartialProduct with the date it was added; the product starts null and the date empty.
 */
package com.belmetec.mobile.restful.model;

@SuppressWarnings("unused")
public class MyPart {
    private String addedDate = "";
    private PartialProduct product = null;

    public String getAddedDate() {
        return addedDate;
    }

    public PartialProduct getProduct() {
        return product;
    }
}
