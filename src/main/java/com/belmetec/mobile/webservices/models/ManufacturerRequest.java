/*
 * The manufacturer name and id nested inside MetadataRequest.
 */
package com.belmetec.mobile.webservices.models;

public class ManufacturerRequest {
	public String manufacturerName;
	public String manufacturerID;
}
