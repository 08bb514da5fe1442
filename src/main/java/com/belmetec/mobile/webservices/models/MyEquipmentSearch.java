/*
 * Adds a serial number, notes and an id, all empty by default, plus a null Asset to the search
 * fields.
 */
package com.belmetec.mobile.webservices.models;

import com.belmetec.mobile.restful.model.Asset;

public class MyEquipmentSearch extends ManModelSearch {
	public String serialNumber = "";
	public String notes = "";
	public String id = "";
	public Asset asset = null;
}
