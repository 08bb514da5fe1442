/*
 * Extends the partial product with a prediction score, kept as the string it was given.
 */
package com.belmetec.mobile.restful.model;


public class PredictedProduct extends PartialProduct {

	public String probabilityScore;
	
	
	
	public PredictedProduct(String productSku, String productDescription, String score) {
		super(productSku, productDescription);
		
		probabilityScore = score;
	}
}
