/*
 * Holds a checkout URL that starts as an empty string.
 */
package com.belmetec.mobile.restful.model;

public class CheckoutLocation
{
    private String checkoutURL = "";

    public String getCheckoutURL()
    {
        return checkoutURL;
    }
}
