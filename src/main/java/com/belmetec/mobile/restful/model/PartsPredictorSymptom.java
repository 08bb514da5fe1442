/*
 * Pairs a symptom's display name with its code, both set through setters.
 */
package com.belmetec.mobile.restful.model;

public class PartsPredictorSymptom {
	
	String name;
	String symptomCode;
	
	

	public String getName() {
		return name;
	}



	public String getSymptomCode() {
		return symptomCode;
	}


	
	public void setName(String text) {
		name = text;
	}
	
	
	
	public void setSymptomCode(String code) {
		symptomCode = code;
	}

}
