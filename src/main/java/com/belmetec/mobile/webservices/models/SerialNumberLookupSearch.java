/*
 * Holds manufacturer name, manufacturer ID and serial number strings, each defaulting to empty.
 */
package com.belmetec.mobile.webservices.models;

public class SerialNumberLookupSearch {
	public String manufacturerName = "";
	public String manufacturerId = "";
	public String serialNumber = "";
}
