/*
 * A navigation list row: label, icon resource id, badge flag, optional subtitle, new-label flag
 * and notification count.
 */
package com.belmetec.mobile.webservices.models;

public class NavListItem {
    public String text;
    public int iconID;
    public boolean showBadge;
    public String subtitle;
    public boolean showLabelNew;
    public int notifications;

    /**
     * Every constructor sets text, icon and badge. The longer ones add notifications, a subtitle,
     * or the new label with a subtitle. Fields left unset keep Java defaults: null, false or zero.
     */
    public NavListItem(String text, int iconID, boolean showBadge) {
        this.text = text;
        this.iconID = iconID;
        this.showBadge = showBadge;
    }

    public NavListItem(String text, int iconID, boolean showBadge, int notifications) {
        this.text = text;
        this.iconID = iconID;
        this.showBadge = showBadge;
        this.notifications = notifications;
    }

    public NavListItem(String text, int iconID, boolean showBadge, String subtitle) {
        this.text = text;
        this.iconID = iconID;
        this.showBadge = showBadge;
        this.subtitle = subtitle;
    }

    public NavListItem(String text, int iconID, boolean showBadge, boolean showLableNew, String subtitle) {
        this.text = text;
        this.iconID = iconID;
        this.showBadge = showBadge;
        this.showLabelNew = showLableNew;
        this.subtitle = subtitle;
    }
}
