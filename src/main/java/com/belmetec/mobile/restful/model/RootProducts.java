/*
 * Wraps a Products collection of Product entries plus a total result count, and adds SKU lookups
 * on top of it. The collection is created in the constructor, so it starts empty rather than null.
 * Most methods still guard against null, in case the field is later replaced by a null value.
 */
package com.belmetec.mobile.restful.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RootProducts
{
    private Products products;
    private int totalResults;

    /**
     * Creating Products here lets clear and getProducts work on a fresh object without a null
     * check.
     */
    public RootProducts()
    {
        products = new Products();
    }

    /**
     * Calls clear on the collection with no null guard, so it depends on the field still holding
     * the object set in the constructor.
     */
    public void clear()
    {
        products.clear();
        totalResults = 0;
    }

    /**
     * sku must be non-null. Matching ignores case, and the first match wins.
     */
    public Product findProduct( String sku )
    {
        if ( products != null )
        {
            for ( Product p : products )
            {
                if ( sku.equalsIgnoreCase( p.getSku() ) )
                {
                    return p;
                }
            }
        }

        return null;
    }

    public boolean hasProducts()
    {
        return products != null && products.size() > 0;
    }

    /**
     * Returns false when an equal Product is already present. Otherwise it appends, rebuilding the
     * collection if it is null, and returns true.
     */
    public boolean addProduct( final Product newObj )
    {
        if ( products != null )
        {
            for ( Product p : products )
            {
                if ( newObj.equals( p ) )
                {
                    return false;
                }
            }

            products.add( newObj);
        }
        else
        {
            products = new Products();
            products.add( newObj);
            return true;
        }

        return true;
    }

    /**
     * Returns the entry replaced by the given SKU, that is, the first one whose non-empty
     * supersededBy matches it ignoring case.
     */
    public Product getOriginalProduct( String sku )
    {
        if ( products != null )
        {
            for ( Product p : products )
            {
                String supersededBy = p.getSupersededBy();
                if ( !TextUtils.isEmpty( supersededBy ) && supersededBy.equalsIgnoreCase( sku ) )
                {
                    return p;
                }
            }
        }

        return null;
    }

    public List<String> getAllReplacedBySkus()
    {
        List<String> replacedBy = new ArrayList<>();
        if ( products != null )
        {
            for ( Product p : products )
            {
                String supersededBy = p.getSupersededBy();
                if ( !TextUtils.isEmpty( supersededBy ) )
                {
                    replacedBy.add( supersededBy );
                }
            }
        }

        return replacedBy;
    }

    public List<String> getListOfSkus()
    {
        List<String> alternates = new ArrayList<>();
        if ( products != null )
        {
            for ( Product p : products )
            {
                alternates.add( p.getSku() );
            }
        }

        return alternates;
    }

    /**
     * Returning Products as List<Product> compiles only because Products is a List of Product. The
     * caller gets the live collection.
     */
    public List<Product> getProducts()
    {
        return products;
    }

    public int getTotalResults()
    {
        return totalResults;
    }
}
