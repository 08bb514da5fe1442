/*
 * A manufacturer record with id, name, alias, optional partial products and several feature flags,
 * ordered by name. Each constructor sets only some fields and leaves the rest at their defaults:
 * false flags, empty alias, and null partial products unless the three-argument form is used.
 */
package com.belmetec.mobile.restful.model;

public class Manufacturer implements Comparable<Manufacturer> {
    private boolean enableAdType;
    private boolean featured;
    private String id = "";
    private String name = "";
    private boolean partPredictorEnabled;
    private PartialProduct[] partialProducts;
    private boolean partsMatchEligible;
    private String alias = "";
    private boolean serialNumberLookupEnabled;
    private boolean visualSearchEnabled;


    public Manufacturer() { }

    public Manufacturer(String id, String name, PartialProduct[] items) {
        this.id = id;
        this.name = name;
        partialProducts = items;
    }

    public Manufacturer(String id, String name, boolean pme, boolean lookup, boolean predictor) {
        this.id = id;
        this.name = name;
        partsMatchEligible = pme;
        serialNumberLookupEnabled = lookup;
        partPredictorEnabled = predictor;
    }

    /**
     * False when name is null. Otherwise true if visualSearchEnabled is set, or if the name
     * matches one of three fixed names, ignoring case.
     */
    public boolean isLabelReaderEligible() {
        if(this.name == null)
            return false;
        if(visualSearchEnabled)
            return true;
        return this.name.equalsIgnoreCase("Trane") || this.name.equalsIgnoreCase("York") || this.name.equalsIgnoreCase("Carrier");
    }

    /**
     * Sorts by name ignoring case, so names that differ only in case compare as equal.
     */
    @Override
    public int compareTo(Manufacturer o) {
        return this.getName().compareToIgnoreCase(o.getName());
    }

    public String getAlias() {
        return alias;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PartialProduct[] getPartialProducts() {
        return partialProducts;
    }

    /**
     * Reports the enableAdType flag.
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

    public boolean isSerialNumberLookupEligible() {
        return serialNumberLookupEnabled;
    }
}
