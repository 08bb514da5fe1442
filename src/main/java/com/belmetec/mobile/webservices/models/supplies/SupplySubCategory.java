/*
 * Read-only pair of a title and a category ID, both defaulting to empty strings.
 */
package com.belmetec.mobile.webservices.models.supplies;

public class SupplySubCategory {
    private String title = "";
    private String categoryId = "";

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }
}
