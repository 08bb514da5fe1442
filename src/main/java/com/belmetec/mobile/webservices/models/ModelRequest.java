/*
 * The model name and id nested inside MetadataRequest.
 */
package com.belmetec.mobile.webservices.models;

public class ModelRequest {
	public String modelName;
	public String modelID;
}
