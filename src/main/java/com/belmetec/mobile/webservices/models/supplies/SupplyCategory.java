/*
 * One supply category with a title, an image string and its subcategories. Title and image default
 * to empty strings and the subcategory list starts empty. Only getters are provided, so the fields
 * cannot be replaced through this class.
 */
package com.belmetec.mobile.webservices.models.supplies;

import java.util.ArrayList;
import java.util.List;

public class SupplyCategory {
    private String title = "";
    private String image = "";
    private List<SupplySubCategory> subCategories;

    public SupplyCategory(){
        subCategories = new ArrayList<SupplySubCategory>();
    }

    public String getImage() {
        return image;
    }

    public List<SupplySubCategory> getSubCategories() {
        return subCategories;
    }

    public String getTitle() {
        return title;
    }
}
