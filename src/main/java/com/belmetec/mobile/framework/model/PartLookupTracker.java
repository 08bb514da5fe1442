package com.belmetec.mobile.framework.model;

import android.text.TextUtils;

import com.belmetec.mobile.restful.model.RootPartialProducts;

/**
 * What led the user to a part: the navigation path, the search that was made and the part that
 * was looked at. PartsDataHandler keeps one and FirebaseService reports it with its events.
 */
public class PartLookupTracker {

    private static final String PATH_SEPARATOR = "/";

    private String path;
    private String manufactuer;
    private String model;
    private String category;
    private String searchString;
    private String serialNumber;
    private String sku;
    private String origin;
    private Float listPrice;
    private Float customerPrice;
    private String description;
    private int quantity;
    private int numberOfResults;
    private float distance;
    private String fileName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Adds a step to the path, e.g. "browseManufacturers" then "chooseModel" gives
     * "browseManufacturers/chooseModel". With no path yet, the step becomes the path.
     */
    public void appendPath(String step) {
        if (TextUtils.isEmpty(path)) {
            path = step;
        } else {
            path = path + PATH_SEPARATOR + step;
        }
    }

    public String getManufactuer() {
        return manufactuer;
    }

    public void setManufactuer(String manufactuer) {
        this.manufactuer = manufactuer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Float getListPrice() {
        return listPrice;
    }

    public void setListPrice(Float listPrice) {
        this.listPrice = listPrice;
    }

    public Float getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(Float customerPrice) {
        this.customerPrice = customerPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getNumberOfResults() {
        return numberOfResults;
    }

    /**
     * Takes the total the server reported for the search, not the size of the page received.
     */
    public void setNumberOfResults(RootPartialProducts results) {
        this.numberOfResults = results != null ? results.getTotalResults() : 0;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
