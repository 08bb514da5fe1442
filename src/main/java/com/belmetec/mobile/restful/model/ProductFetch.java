/*
 * Bundles the SKU and manufacturer identifiers that identify one product to look up.
 */
package com.belmetec.mobile.restful.model;


public class ProductFetch {

	public String sku;
	public String manufacturerName;
	public String manufacturerSKU;
	
	
	
	public ProductFetch(String productSku, String manName, String manSku) {
		
		sku = productSku;
		manufacturerName = manName;
		manufacturerSKU = manSku;
	}
	
	
	
	public String getBuildDependentSku() {
		// Returns the plain SKU field, matching PartialProduct's build-dependent choice.
		return sku;
	}
}
