/*
 * Carries manufacturer, model and symptom codes, fixed in the constructor and exposed through no
 * getters.
 */
package com.belmetec.mobile.restful.model;

public class PartPredictRequest {

	private String manufacturer;
	private String model;
	private String symptom;
	
	
	
	public PartPredictRequest(String manufacturerId, String modelId, String symptomCode) {
		manufacturer = manufacturerId;
		model = modelId;
		symptom = symptomCode;
	}


}
