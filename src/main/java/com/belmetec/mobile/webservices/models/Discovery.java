/*
 * Gathers chain branding, two link lists, a feature flag, the user currency and a token from one
 * discovery reply.
 */
package com.belmetec.mobile.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class Discovery {

    public String chainName;
    public String chainLogoUrl;
    public List<Link> chainLinks;
    public List<Link> additionalLinks;
    public boolean qlikEnabled;
    public String userCurrency;
    public String firebasetoken;

    /**
     * Both link lists start empty rather than null.
     */
    public Discovery() {
        chainLinks = new ArrayList<>();
        additionalLinks = new ArrayList<>();
    }
}
