/*
 * A shipping or billing address attached to an Order.
 */
package com.belmetec.mobile.webservices.models;

public class OrderAddress {
    public String name;
    public String address;
    public String city;
    public String state;
    public String zip;
    public String country;
}
