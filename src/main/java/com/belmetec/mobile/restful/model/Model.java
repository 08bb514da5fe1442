/*
 * A model record with id, name, title, thumbnail, owning manufacturer and feature flags, ordered
 * by name ignoring case. The no-argument and four-argument constructors give it a fresh empty
 * Manufacturer, while the eight-argument form keeps the one passed in.
 */
package com.belmetec.mobile.restful.model;

public class Model implements Comparable<Model> {
    private boolean enableAdType;
    private boolean featured;
    private String id = "";
    private Manufacturer manufacturer;
    private String name = "";
    private boolean partPredictorEnabled;
    private boolean partsMatchEligible;
    private String thumbnailImageURL;
    private String title;


    public Model() {
        manufacturer = new Manufacturer();
        title = "";
        thumbnailImageURL = "";
    }

    /**
     * The Boolean flags are unboxed into primitive fields, so each argument must be non-null.
     */
    public Model(String id, String name, Manufacturer manufacturer, String title, String thumbnailImageURL, Boolean partPredictorEnabled, Boolean featured, Boolean partsMatchEligible) {
        this.manufacturer = new Manufacturer();
        this.id = id;
        this.name = name;
        this.manufacturer = manufacturer;
        this.title = title;
        this.thumbnailImageURL = thumbnailImageURL;
        this.partPredictorEnabled = partPredictorEnabled;
        this.featured = featured;
        this.partsMatchEligible = partsMatchEligible;
    }

    /**
     * Leaves every flag false and the manufacturer as a fresh empty one.
     */
    public Model(String id, String name, String title, String thumbnailImageURL) {
        manufacturer = new Manufacturer();
        this.id = id;
        this.name = name;
        this.title = title;
        this.thumbnailImageURL = thumbnailImageURL;
    }

    /**
     * Compares names ignoring case, so abc and ABC compare as equal.
     */
    @Override
    public int compareTo(Model o) {
        return this.getName().compareToIgnoreCase(o.getName());
    }

    public String getId() {
        return id;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailImageURL() {
        return thumbnailImageURL;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reports the enableAdType flag; no constructor sets it, so it stays false unless the field is
     * populated some other way.
     */
    public boolean hasAdlet() {
        return enableAdType;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isPartPredictorEnabled(){
        return partPredictorEnabled;
    }

    public boolean isPartsMatchEligible() {
        return partsMatchEligible;
    }
}
