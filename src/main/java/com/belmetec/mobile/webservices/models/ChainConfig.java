/*
 * Chain branding settings whose name and logo are never null after construction; a non-empty name
 * marks the chain as active.
 */
package com.belmetec.mobile.webservices.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ChainConfig {
    private String chainName = "";
    private String chainLogoUrl = "";
    private List<Link> chainLinks = new ArrayList<>();

    public ChainConfig() {

    }

    public ChainConfig(String chainName, String chainLogoUrl, List<Link> chainLinks) {
        this.chainName = (chainName == null) ? "" : chainName;
        this.chainLogoUrl = (chainLogoUrl == null) ? "" : chainLogoUrl;
        // chainLinks must not be null. An empty list leaves the default ArrayList in place.
        if (!chainLinks.isEmpty())
            this.chainLinks = chainLinks;
    }

    /**
     * True for any non-empty name, so a default ChainConfig() is inactive.
     */
    public boolean isActive() {
        return !TextUtils.isEmpty(chainName);
    }

    public List<Link> getChainLinks() {
        return chainLinks;
    }

    public String getChainLogoUrl() {
        return chainLogoUrl;
    }

    public String getChainName() {
        return chainName;
    }
}
