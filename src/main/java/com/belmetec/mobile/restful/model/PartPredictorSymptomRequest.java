/*
 * Carries a manufacturer and model pair, set once in the constructor, with no getters.
 */
package com.belmetec.mobile.restful.model;

public class PartPredictorSymptomRequest {

	private String manufacturer;
	private String model;
	
	
	
	public PartPredictorSymptomRequest(String manufacturerId, String modelName) {
		manufacturer = manufacturerId;
		model = modelName;
	}

}
