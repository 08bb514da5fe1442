/*
 * Public id and name fields for a marketplace seller, both null until assigned.
 */
package com.belmetec.mobile.restful.model;

public class MarketplaceSellerInformation {
    public String id;
    public String name;
}
