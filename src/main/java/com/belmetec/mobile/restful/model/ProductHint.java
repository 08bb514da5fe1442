/*
 * Search suggestion holding a description, SKU and thumbnail URL, each starting as "".
 */
package com.belmetec.mobile.restful.model;

public class ProductHint {

	private String description = "";
	private String sku = "";
	private String thumbnailURL = "";
	
	
	public String getDescription() {
		return description;
	}



	public String getSku() {
		return sku;
	}



	public String getThumbnailURL() {
		return thumbnailURL;
	}

}
