/*
 * Keeps a lazily created list of PredictedProduct entries with the same null-as-empty handling,
 * case-insensitive SKU lookup and equals-based duplicate rejection as the partial-product
 * container. Unlike that container, it tracks no total result count. Several loops read entries
 * through PartialProduct variables, which compiles only because PredictedProduct is a subtype of
 * PartialProduct.
 */
package com.belmetec.mobile.restful.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RootPredictedProducts
{
    /**
     * Null until getProducts or addProduct runs. Every reader checks for that first.
     */
    ArrayList<PredictedProduct> products;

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

    public ArrayList<PredictedProduct> getProducts()
    {
        if ( products == null )
        {
            products = new ArrayList<>();
        }

        return products;
    }

    /**
     * Needs a non-null sku, since equalsIgnoreCase is called on it. Returns the first
     * case-insensitive match, or null.
     */
    public PredictedProduct findProduct( String sku )
    {
        if ( products != null )
        {
            for ( PredictedProduct p : products )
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
     * The first entry ever added creates the list and is accepted at once. Later entries are
     * appended only when no held entry is equal to them, and the method returns false otherwise.
     */
    public boolean addProduct( final PredictedProduct newObj )
    {
        if ( products != null )
        {
            // Comparing through the PartialProduct supertype still dispatches to whatever equals
            // the runtime objects define.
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
            products = new ArrayList<>();
            products.add( newObj);
            return true;
        }

        return true;
    }

    public void addAll( final PredictedProduct[] newObjects )
    {
        for ( PredictedProduct p : newObjects )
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
     * Returns the first entry whose non-empty supersededBy equals the given SKU ignoring case, or
     * null when none does.
     */
    public PredictedProduct getOriginalProduct( String sku )
    {
        if ( products != null )
        {
            for ( PredictedProduct p : products )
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

    /**
     * Keeps list order and duplicates, and skips null or empty values.
     */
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
}
