/*
 * Holds a pickup location's name, closing time, distance and shipping price, all fixed in the
 * constructor.
 */
package com.belmetec.mobile.restful.model;

public class PickupLocationData {
    public String locationName;
    public String closeTime;
    public double distance;
    public double shippingPrice;

    public PickupLocationData(String name, String time, double miles, double price) {
        locationName = name;
        closeTime = time;
        distance = miles;
        shippingPrice = price;
    }
}
