package com.belmetec.mobile.restful.model;

/**
 * A product (supply) category. Fields start empty rather than null.
 */
public class ProductCategory {
    private String id = "";
    private String name = "";
    private boolean hasChildren;
    private String imageURL = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * True when the category has sub-categories to list before its products.
     */
    public boolean isHasChildren() {
        return hasChildren;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * List adapters show a category by its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
