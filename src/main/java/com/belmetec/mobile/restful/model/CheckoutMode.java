/*
 * Holds a checkout mode's type, its default share recipient and whether it masks pricing.
 */
package com.belmetec.mobile.restful.model;

public class CheckoutMode {

    private DefaultShareRecipient defaultShareRecipient;
    private String type = "";
    private boolean masksPricing = false;

    public DefaultShareRecipient getDefaultShareRecipient() { return defaultShareRecipient; }

    public String getType() { return type; }

    public boolean isMasksPricing() { return masksPricing; }
}
