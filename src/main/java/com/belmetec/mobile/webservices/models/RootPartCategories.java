/*
 * Wraps a part-category list that the constructor creates empty, so getPartCategories does not
 * start out returning null.
 */
package com.belmetec.mobile.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class RootPartCategories {
	private List<PartCategory> PartCategories;
	
	public RootPartCategories() {
		PartCategories = new ArrayList<PartCategory>();
	}
	
	public List<PartCategory> getPartCategories() {
		return PartCategories;
	}
}
