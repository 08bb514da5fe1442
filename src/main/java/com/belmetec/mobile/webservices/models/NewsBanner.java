/*
 * News banner content: titles, time text, a message heading and body, and a link.
 */
package com.belmetec.mobile.webservices.models;

public class NewsBanner {
    public String title;
    public String subTitle;
    public String timeDate;
    public String messageHeading;
    public String message;
    public String url;
}
