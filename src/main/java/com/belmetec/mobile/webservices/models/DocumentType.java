/*
 * A name-value pair describing one document type entry.
 */
package com.belmetec.mobile.webservices.models;

public class DocumentType {
	public String name;
	public String value;
}
