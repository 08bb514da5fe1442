/*
 * Read-only holder for a model entry: name, value, manufacturer, category, thumbnail, title and
 * two flags, exposed only through getters. Every string field defaults to the empty string. meta,
 * title, the category fields and both flags have no setter or constructor argument here, so plain
 * Java calls cannot change them.
 */
package com.belmetec.mobile.webservices.models;

public class RichModel {

    /**
     * Shared default that keeps the string getters from returning null after the no-argument
     * constructor.
     */
    private  static final String INIT_STRING = "";
    private boolean partSCANEligible;
    private String meta = INIT_STRING;
    private boolean chainFeatured;
    private String value = INIT_STRING;

    private String name = INIT_STRING;

    private String manufacturerId = INIT_STRING;
    private String manufacturerName = INIT_STRING;
    private String categoryId = INIT_STRING;
    private String categoryName = INIT_STRING;
    private String thumbnail = INIT_STRING;
    private String title = INIT_STRING;

    public RichModel() {}

    /**
     * manufacturerName comes before manufacturerId, unlike the field order, and thumbnailUrl is
     * stored as thumbnail. Null arguments are stored as-is and replace the empty-string defaults.
     */
    public RichModel(String name, String value, String manufacturerName, String manufacturerId, String thumbnailUrl) {
        this.name = name;
        this.value = value;
        this.manufacturerName = manufacturerName;
        this.manufacturerId = manufacturerId;
        this.thumbnail = thumbnailUrl;

    }

    public boolean isPartSCANEligible() {
        return partSCANEligible;
    }

    public String getMeta() {
        return meta;
    }

    public boolean isChainFeatured() {
        return chainFeatured;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTitle() {
        return title;
    }
}
