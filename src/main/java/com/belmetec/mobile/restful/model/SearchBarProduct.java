/*
 * Holds one product entry for search suggestions: SKU, name, image, URL, manufacturer,
 * manufacturer part number and an obsolete flag. The values are set through the full constructor
 * or left at their defaults, and then only read. Instances sort by name, ignoring case.
 */
package com.belmetec.mobile.restful.model;

public class SearchBarProduct implements Comparable<SearchBarProduct>
{
    /**
     * The empty-string defaults apply only to objects built with the no-argument constructor.
     */
    private String sku = "";
    private String name = "";
    private String image = "";
    private String url = "";
    private String manufacturer = "";
    private String manufacturerPartnumber = "";
    private boolean obsolete;

    public SearchBarProduct() {

    }

    public SearchBarProduct( String sku,
                             String name,
                             String image,
                             String url,
                             String manufacturer,
                             String manufacturerPartnumber,
                             boolean obsolete )
    {
        this.sku = sku;
        this.name = name;
        this.image = image;
        this.url = url;
        this.manufacturer = manufacturer;
        this.manufacturerPartnumber = manufacturerPartnumber;
        this.obsolete = obsolete;
    }

    /**
     * Compares names case-insensitively, so "bolt" sorts before "Nut". Both names must be
     * non-null, and names equal apart from case compare as 0.
     */
    @Override
    public int compareTo(SearchBarProduct sbProduct )
    {
        return getName().compareToIgnoreCase( sbProduct.getName() );
    }

    public String getImage() {
        return image;
    }

    public boolean isObsolete() {
        return obsolete;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getManufacturerPartnumber() {
        return manufacturerPartnumber;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public String getUrl() {
        return url;
    }
}
