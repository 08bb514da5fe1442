/*
 * Pairs an icon reference with a title for one contact entry.
 */
package com.belmetec.mobile.webservices.models;

public class ContactUs {
    public String icon;
    public String title;
}
