/*
 * Filters model lists into new lists by part-scan eligibility, by a case-insensitive substring of
 * the name, or by the featured flag, keeping input order and leaving inputs unchanged. The Rich
 * variants apply the same isPartsMatchEligible test and the same name match as the plain ones, so
 * each pair returns equal lists for equal input.
 */
package com.belmetec.mobile.framework.shared.bll;

import com.belmetec.mobile.restful.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Business Logic Layer for the Model class
 */
public class ModelsBll {

    //region Public Static Methods
    public static List<Model> GetPartScanEligibleModels(List<Model> items)
    {
        List<Model> results = new ArrayList<>();

        for(Model m: items)
        {
            if(m.isPartsMatchEligible()) results.add(m);
        }

        return results;
    }

    public static List<Model> GetModelsBySearchTerm(List<Model> modelsData, String searchTerm, final boolean FilterPartScanModels)
    {
        List<Model> results = new ArrayList<>();

        for(Model m : modelsData)
        {
            // Only the name is compared, unlike manufacturer search, and the term is trimmed and
            // lower-cased again for every model. A blank term matches all models.
            if(m.getName().toLowerCase().contains(searchTerm.trim().toLowerCase()))
            {
                results.add(m);
            }
        }

        // When set, the eligibility check runs on the name matches only, so a model must pass both
        // tests.
        if(FilterPartScanModels)
        {
            return GetPartScanEligibleModels(results);
        }
        else
            return results;
    }

    /**
     * Uses the same test as GetPartScanEligibleModels; GetRichModelsBySearchTerm chains into this
     * one.
     */
    public static List<Model> GetPartScanEligibleRichModels(List<Model> items)
    {
        List<Model> results = new ArrayList<>();

        for(Model m: items)
        {
            if(m.isPartsMatchEligible()) results.add(m);
        }

        return results;
    }

    public static List<Model> GetRichModelsBySearchTerm(List<Model> modelsData, String searchTerm, final boolean FilterPartScanModels)
    {
        List<Model> results = new ArrayList<>();

        for(Model m : modelsData)
        {
            if(m.getName().toLowerCase().contains(searchTerm.trim().toLowerCase()))
            {
                results.add(m);
            }
        }

        if(FilterPartScanModels)
        {
            return GetPartScanEligibleRichModels(results);
        }
        else
            return results;
    }

    /**
     * Keeps only models whose isFeatured is true; an empty source gives an empty list.
     */
    public static List<Model> getFeaturedModels(List<Model> source)
    {
        List<Model> results = new ArrayList<Model>();

        for(Model m : source)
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
