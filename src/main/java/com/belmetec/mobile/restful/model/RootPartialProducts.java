/*
 * Holds a list of PartialProduct entries that is created lazily, and answers lookups over it by
 * SKU and by the SKU that supersedes an entry. The list stays null until getProducts or addProduct
 * creates it, so every reader treats null as an empty list. SKU matching ignores case. Duplicate
 * detection in addProduct relies on PartialProduct.equals.
 */
package com.belmetec.mobile.restful.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RootPartialProducts
{
    ArrayList<PartialProduct> products;
    private int totalResults;

    /**
     * Empties the existing list but does not null it and does not reset totalResults.
     */
    public void clear()
    {
        if ( products != null )
        {
            products.clear();
        }
    }

    public int getNumberOfProducts()
    {
        if ( products == null )
        {
            return 0;
        }
        else
        {
            return  products.size();
        }
    }

    /**
     * Creates the list on first call so callers can add to it directly. The field itself is
     * returned, so changes made through it are seen by every other method here.
     */
    public ArrayList<PartialProduct> getProducts()
    {
        if ( products == null )
        {
            products = new ArrayList<>();
        }

        return products;
    }

    /**
     * Returns the first entry whose SKU matches ignoring case, or null. The sku argument must be
     * non-null because equalsIgnoreCase is called on it.
     */
    public PartialProduct findProduct( String sku )
    {
        if ( products != null )
        {
            for ( PartialProduct p : products )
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
     * Returns false without adding when an equal entry is already held. Otherwise it appends the
     * entry, creating the list first if needed, and returns true.
     */
    public boolean addProduct( final PartialProduct newObj )
    {
        if ( products != null )
        {
            for ( PartialProduct p : products )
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
            products = new ArrayList<PartialProduct>();
            products.add( newObj);
            return true;
        }

        return true;
    }

    /**
     * The duplicate results from addProduct are dropped. A null array throws when the loop starts.
     */
    public void addAll( final PartialProduct[] newObjects )
    {
        for ( PartialProduct p : newObjects )
        {
            addProduct( p );
        }
    }

    public List<String> getListOfSkus()
    {
        List<String> alternates = new ArrayList<>();
        if ( products != null )
        {
            for ( PartialProduct p : products )
            {
                alternates.add( p.getSku() );
            }
        }

        return alternates;
    }

    /**
     * Finds the entry that the given SKU replaces: an entry whose supersededBy is "B" is returned
     * for "b". Entries with a null or empty supersededBy never match.
     */
    public PartialProduct getOriginalProduct( String sku )
    {
        if ( products != null )
        {
            for ( PartialProduct p : products )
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
            for ( PartialProduct p : products )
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

    /**
     * Reports 0 whenever the list was never created, whatever totalResults holds.
     */
    public int getTotalResults()
    {
        if ( products == null )
        {
            return 0;
        }
        return totalResults;
    }
}
