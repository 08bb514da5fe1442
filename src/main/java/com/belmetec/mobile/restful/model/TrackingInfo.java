/*
 * Holds a shipment's tracking number, carrier and tracking URL as read-only strings.
 */
package com.belmetec.mobile.restful.model;

public class TrackingInfo
{
    private String number;
    private String carrier;
    private String url;

    /**
     * Empty strings keep all three getters non-null for a default-built object.
     */
    public  TrackingInfo() {
       number = "";
       carrier = "";
       url = "";
    }

    public String getCarrier() {
        return carrier;
    }

    public String getNumber() {
        return number;
    }

    public String getUrl() {
        return url;
    }
}
