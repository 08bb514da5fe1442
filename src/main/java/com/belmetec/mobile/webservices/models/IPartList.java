package com.belmetec.mobile.webservices.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of product results with lookups by SKU. Every lookup compares case-insensitively and
 * treats a null product list as having no products.
 */
public class IPartList {
    public int currentPage;
    public int numberOfResults;
    public int pageCount;
    public int pageSize;
    public List<Product> products;

    /**
     * Returns the first product whose SKU matches, or null; sku itself must not be null.
     */
    public Product findProduct(String sku) {
        if (products != null) {
            for (Product partInfo : products) {
                if (sku.equalsIgnoreCase(partInfo.SKU)) {
                    return partInfo;
                }
            }
        }
        return null;
    }

    /**
     * A reverse lookup that finds the product naming sku as its replacement. If product A is
     * replaced by B, getOriginalProduct("b") returns A.
     */
    public Product getOriginalProduct(String sku) {
        if (products != null) {
            for (Product partInfo : products) {
                final String replacedBy = partInfo.getReplacedBySku();
                if (!TextUtils.isEmpty(replacedBy) && replacedBy.equalsIgnoreCase(sku)) {
                    return partInfo;
                }
            }
        }
        return null;
    }

    /**
     * Collects each non-empty replacement SKU in list order; duplicates are kept.
     */
    public List<String> getAllReplacedBySkus() {
        ArrayList<String> rv = new ArrayList<>();
        if (products != null) {
            for (Product partInfo : products) {
                final String replacedBy = partInfo.getReplacedBySku();
                if (!TextUtils.isEmpty(replacedBy)) {
                    rv.add(replacedBy);
                }
            }
        }
        return rv;
    }

    public List<String> getListOfSkus() {
        ArrayList<String> rv = new ArrayList<>();
        if (products != null) {
            for (Product partInfo : products) {
                rv.add(partInfo.SKU);
            }
        }
        return rv;
    }

    /**
     * Appends the product and returns true only when no existing product has the same SKU,
     * ignoring case. A duplicate or a null list returns false and adds nothing.
     */
    public boolean addProduct(Product product) {
        if (products != null) {
            for (Product p : products) {
                if (product.SKU.equalsIgnoreCase(p.SKU)) {
                    return false;
                }
            }
            products.add(product);
            return true;
        } else {
            return false;
        }
    }
}
