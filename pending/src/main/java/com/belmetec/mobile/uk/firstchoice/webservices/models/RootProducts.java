package com.belmetec.mobile.uk.firstchoice.webservices.models;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Root class to product information when we search on text. This is prett easy as we just deserialize the
 * response into the objects we need.</p>
 *
 * Note: We need to watch the JSON data to work out what these need to be.
 */
public class RootProducts {

    /*
        {
          Paging: {
            CurrentPage: 1,
            PageSize: 20,
            PageCount: 28,
            TotalProducts: 552,
            SortField: "category",
            SortDirection: "asc"
          },
          Products: [
            {
              Catalogue_x0020_Code: "ANY",
              Link: "ANY",
              HascartPrice: "True",
              Price: "ANY",
              RRP: "ANY",
              PeNumber: "ANY",
              PartNumber: "W10141249",
              PartName: "LG\\WAP/PUMP, WASHER BOSCH 24MM,35 40MM 230V LG",
              AppType: "WASHING MACHINE"
            },
           ...
           ]
        }
     */

    private Page                    Paging = new Page();
    /**
     * Capitalised names match the JSON keys above; Products has a getter but no setter.
     */
    private List<ProductDetails>    Products = new ArrayList<>();

    /**
     * Pulls out the product details based on the part name. Slow because this loops over
     * the results. There is probably a better way to do this.
     *
     * @param partName The part name to find.
     * @return product details.
     */
    public ProductDetails findProduct(final String partName) {
        // Returns the first exact, case-sensitive match, or null when nothing matches or the list
        // is empty.
        ProductDetails result = null;

        // Try to find the product based on the part name.
        for (ProductDetails product : Products) {
            if (product.getPartName().equals(partName)) {
                result = product;
                break;
            }
        }

        return result;
    }

    /**
     * Pulls out the product details based on a matched barcode. Slow because this loops over
     * the results. There is probably a better way to do this.
     *
     * @param barcode The barcode to find.
     * @return product details.
     */
    public ProductDetails findProductByBarCode(final String barcode) {
        // Same rule as findProduct: the first exact barcode match wins, null if none.
        ProductDetails result = null;

        for (ProductDetails product : Products) {
            if (product.getBarcode().equals(barcode)) {
                result = product;
                break;
            }
        }

        return result;
    }

    @Override
    public RootProducts clone() {
        // The list is new but holds the same ProductDetails objects, so changing an item affects
        // both copies; adding or removing does not.
        RootProducts clone = new RootProducts();
        clone.Paging = Paging.clone();
        clone.Products.addAll(Products);

        return clone;
    }

    // get and set

    public Page getPaging() { return Paging; }
    /**
     * Returns the live list, not a copy; changes go straight into this object.
     */
    public List<ProductDetails> getProducts() { return Products; }

    public void setPaging(final Page paging) { Paging = paging; }


}
