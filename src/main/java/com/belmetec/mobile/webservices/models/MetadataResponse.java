/*
 * Holds one metadata reply entry as a value string and a name string.
 */
package com.belmetec.mobile.webservices.models;

public class MetadataResponse {
	public String value;
	public String name;
}
