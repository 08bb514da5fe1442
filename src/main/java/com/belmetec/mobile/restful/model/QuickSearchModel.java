package com.belmetec.mobile.restful.model;

public class QuickSearchModel {

	// Field names match the short keys of the server response.
	private String i;
	private String m;
	private String n;
	
	
	
	public String getId() {
		return i;
	}
	
	
	
	public String getManufacturerId() {
		return m;
	}



	public String getName() {
		return n;
	}
}
