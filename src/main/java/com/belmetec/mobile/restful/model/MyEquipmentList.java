/*
 * Read-only summary of one saved equipment list: added date, id, name, default and shared flags,
 * and an optional address. id, name and address start as null, the date as empty text, and the two
 * Boolean flags as false.
 */
package com.belmetec.mobile.restful.model;

@SuppressWarnings("unused")
public class MyEquipmentList {
    private String addedDate = "";
    private String id = null;
    private String name = null;
    private Boolean defaultWishList = false;
    private Boolean shared = false;
    private MyEquipmentListAddress address = null;

    public String getAddedDate() {
        return addedDate;
    }

    public MyEquipmentListAddress getAddress() {
        return address;
    }

    public Boolean getDefaultWishList() {
        return defaultWishList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getShared() {
        return shared;
    }
}
