/*
 * Holds one manufacturer entry for search suggestions: a code, name, image, URL, and flags for
 * which features the manufacturer supports. The values are set only through the full constructor
 * or left at their defaults, and are then read through getters. Instances sort by name, ignoring
 * case.
 */
package com.belmetec.mobile.restful.model;

public class SearchBarManufacturer implements Comparable<SearchBarManufacturer>
{
    /**
     * The empty-string defaults keep the getters non-null for objects built with the no-argument
     * constructor. The full constructor may overwrite them with null.
     */
    private String code = "";
    private String name = "";
    private String image = "";
    private String url = "";
    private boolean hasDiagrams;
    private boolean hasManuals;
    private boolean featured;
    private boolean partsMatchEligible;
    private boolean serialNumberLookupEnabled;
    private boolean partPredictorEnabled;

    public SearchBarManufacturer() {

    }

    public SearchBarManufacturer( String code,
                                  String name,
                                  String image,
                                  String url,
                                  boolean hasDiagrams,
                                  boolean hasManuals,
                                  boolean featured,
                                  boolean partsMatchEligible,
                                  boolean serialNumberLookupEnabled,
                                  boolean partPredictorEnabled )
    {
        this.code = code;
        this.name = name;
        this.image = image;
        this.url = url;
        this.hasDiagrams = hasDiagrams;
        this.hasManuals = hasManuals;
        this.featured = featured;
        this.partsMatchEligible = partsMatchEligible;
        this.serialNumberLookupEnabled = serialNumberLookupEnabled;
        this.partPredictorEnabled = partPredictorEnabled;
    }

    /**
     * Compares names ignoring case, so "acme" sorts before "Beta". Because names that differ only
     * in case compare as 0, a TreeSet or TreeMap keyed on these objects keeps just one of them.
     * Both names must be non-null.
     */
    @Override
    public int compareTo(SearchBarManufacturer sbManufacturer )
    {
        return getName().compareToIgnoreCase( sbManufacturer.getName() );
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasDiagrams() {
        return hasDiagrams;
    }

    public boolean hasManuals() {
        return hasManuals;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isPartPredictorEnabled() {
        return partPredictorEnabled;
    }

    public boolean isPartsMatchEligible() {
        return partsMatchEligible;
    }

    public boolean isSerialNumberLookupEnabled() {
        return serialNumberLookupEnabled;
    }
}
