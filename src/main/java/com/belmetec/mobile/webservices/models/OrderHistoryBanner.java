/*
 * Order history banner text, link and upgrade-button flag. Because the class is Serializable, its
 * fields must stay serializable types.
 */
package com.belmetec.mobile.webservices.models;

import java.io.Serializable;

public class OrderHistoryBanner implements Serializable{
    public String title;
    public String subTitle;
    public String timeDate;
    public String messageHeading;
    public String message;
    public boolean upgradeButton;
    public String url;
}
