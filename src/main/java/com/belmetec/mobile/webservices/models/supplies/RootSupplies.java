/*
 * Wraps the supply categories list. The constructor creates it empty, so getCategories does not
 * start out null.
 */
package com.belmetec.mobile.webservices.models.supplies;

import java.util.ArrayList;
import java.util.List;

public class RootSupplies {
    private List<SupplyCategory> categories;

    public RootSupplies(){
        categories = new ArrayList<SupplyCategory>();
    }

    public List<SupplyCategory> getCategories() {
        return categories;
    }
}
