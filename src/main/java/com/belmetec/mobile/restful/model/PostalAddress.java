package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.webservices.models.OrderAddress;

/**
 * A postal address of an order or a seller; the fields are those of the web services order
 * address, whose address field holds the street line.
 */
public class PostalAddress extends OrderAddress {

    public String getName() {
        return name;
    }

    public String getStreet() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }
}
