/*
 * Read-only address reference holding an id and a formatted address string, both null until
 * populated.
 */
package com.belmetec.mobile.restful.model;

@SuppressWarnings("unused")
public class MyEquipmentListAddress {
    private String id = null;
    private String formattedAddress = null;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getId() {
        return id;
    }
}
