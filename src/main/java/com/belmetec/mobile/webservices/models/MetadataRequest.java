/*
 * Groups manufacturer, model and attribute objects, each created up front so none starts null.
 */
package com.belmetec.mobile.webservices.models;

public class MetadataRequest {
	public ManufacturerRequest manufacturer = new ManufacturerRequest();
	public ModelRequest model = new ModelRequest();
	public Attributes attributes = new Attributes();
}
