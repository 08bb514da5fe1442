/*
 * Holds a product's fields and derives the price to show from a list price and a personal price.
 * Equality and hashing use only the SKU, so two instances with the same SKU collapse into one in
 * hash-based collections. getReplacedBySku reads the replacedBy query parameter from productLink.
 */
package com.belmetec.mobile.webservices.models;

import android.text.TextUtils;

import java.net.URL;
import java.util.Map;

public class Product {
	public String MFRSKU;
	public String SKU;
	public String partName;
	public String manufacturer;
	public boolean alwaysAvailable;
	public String shippingInfo;
	public int stock;
	public String image;
	public String largeImage;
	public String thumbnail;
	protected String price;
	protected String myPrice;
	public String currency;
	public float relevancy;
	public String productLink;
    public boolean partSpin;
	
	public String getReplacedBySku() {
		Map<String, String> params;
		try {
			// Any exception from parsing productLink or splitting its query makes the method
			// return null instead of throwing.
			params = Helpers.splitQuery(new URL(productLink));
		} catch (Exception e) {
			return null;
		}
		return params.get("replacedBy");
	}
	
	@Override
	public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Product)) return false;

        Product product = (Product) o;

        // Two products with null SKUs are equal, and hashCode keeps that consistent by mapping a
        // null SKU to 0.
        return SKU != null ? SKU.equals(product.SKU) : product.SKU == null;

    }
	
	@Override 
	public int hashCode() { 
	    return this.SKU != null ? this.SKU.hashCode() : 0;
	} 
	
    public String getPrice(){
    	// Returns myPrice only when price is nonzero and myPrice parses higher. For example, price
    	// "10" with myPrice "12" gives "12", while price "0" returns "0".
    	Float originalPrice=Float.valueOf(this.price);
    	if(originalPrice!=0&&!TextUtils.isEmpty(this.myPrice)&&Float.valueOf(this.myPrice)>originalPrice)
    		return this.myPrice;
    	return this.price;
    }
    public String getMyPrice(){
        // A personal price above the current price is not shown
        if(this.myPrice!=null &&!TextUtils.isEmpty(this.myPrice)){
            // In the same case where getPrice switches to myPrice (for example "12" over "10"),
            // this returns null, so the value is not reported twice. Null or empty myPrice is
            // returned unchanged.
            Float originalPrice=Float.valueOf(this.price);
            if(Float.valueOf(this.myPrice)>originalPrice)
                return null;
        }
       return this.myPrice;
    }
     public void setMyPrice(String price){
    	 this.myPrice=price;
     }
    public void setPrice(String price){
    	this.price=price;
    }
}
