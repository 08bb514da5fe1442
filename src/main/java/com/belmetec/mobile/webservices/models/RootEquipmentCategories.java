/*
 * Wraps a list of equipment categories. The constructor creates it empty, so getCategories returns
 * an empty list, not null, until entries are added.
 */
package com.belmetec.mobile.webservices.models;

import com.belmetec.mobile.restful.model.EquipmentCategory;
import java.util.ArrayList;
import java.util.List;

public class RootEquipmentCategories {
	private List<EquipmentCategory> EquipmentCategories;
	
	public RootEquipmentCategories() {
		EquipmentCategories = new ArrayList<EquipmentCategory>();
	}
	
	public List<EquipmentCategory> getCategories() {
		return EquipmentCategories;
	}
}
