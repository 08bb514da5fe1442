/*
 * A reply holding a single order URL string.
 */
package com.belmetec.mobile.webservices.models;

public class OrderResponse {
    public String orderURL;
}
