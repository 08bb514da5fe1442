/*
 * Pairs the manufacturer and product suggestion lists returned together for one search. Neither
 * list has an initializer, so either getter can return null.
 */
package com.belmetec.mobile.restful.model;

public class SearchBarSuggestionsResults
{
    private RootSearchBarManufacturers manufacturers;
    private RootSearchBarProducts products;

    public RootSearchBarManufacturers getManufacturers() {
        return manufacturers;
    }

    public RootSearchBarProducts getProducts() {
        return products;
    }
}
