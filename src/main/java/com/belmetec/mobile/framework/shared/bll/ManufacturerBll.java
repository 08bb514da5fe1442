/*
 * Filters manufacturer lists into new lists by part-scan or serial-lookup eligibility, by a search
 * term, or by the featured flag. The input lists are left unchanged and the order of kept items is
 * preserved. The search method can chain into the part-scan filter.
 */
package com.belmetec.mobile.framework.shared.bll;

import com.belmetec.mobile.restful.model.Manufacturer;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerBll {

        //region public Methods

    public static List<Manufacturer> GetPartScanEligibleManufacturers(List<Manufacturer> items)
    {
        List<Manufacturer> results = new ArrayList<>();

        for(Manufacturer m : items)
        {
            if(m.isPartsMatchEligible()) results.add(m);
        }

        return results;
    }

    public static List<Manufacturer> GetSerialNumberLookupEligibleManufacturers(List<Manufacturer> items)
    {
        List<Manufacturer> results = new ArrayList<>();

        for(Manufacturer m : items)
        {
            if(m.isSerialNumberLookupEligible()) results.add(m);
        }

        return results;
    }

    public static List<Manufacturer> GetManufacturersBySearchTerm(List<Manufacturer> manufacturerData, String searchTerm, final boolean FilterPartScanManufacturers)
    {
        List<Manufacturer> results = new ArrayList<Manufacturer>();
        // The term is trimmed and lower-cased once. A blank term matches every manufacturer, since
        // every string contains the empty string, and a null term throws.
        String uCaseFilter = searchTerm.trim().toLowerCase();

        for(Manufacturer m : manufacturerData)
        {
            // A hit on either the name or the alias is enough; for example, "abc" matches the
            // alias "XABCY" even if the name differs.
            if(m.getName().toLowerCase().contains(uCaseFilter) ||
                    m.getAlias().toLowerCase().contains(uCaseFilter))
            {
                results.add(m);
            }
        }

        // Eligibility filtering runs after the text match, on the matched subset only.
        if(FilterPartScanManufacturers)
        {
            return GetPartScanEligibleManufacturers(results);
        }

        return results;
    }

    public static List<Manufacturer> getFeaturedManufacturers(List<Manufacturer> source)
    {
        List<Manufacturer> results = new ArrayList<Manufacturer>();

        for(Manufacturer m : source)
        {
            if(m.isFeatured())
            {
                results.add(m);
            }
        }

        return results;
    }

        //endregion

    }
