package com.belmetec.mobile.restful.model;

/**
 * A user's address; the fields are those of the web services address.
 */
public class Address extends com.belmetec.mobile.webservices.models.Address {
}
