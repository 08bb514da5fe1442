/*
 * Holds one error message, empty by default, readable through getMessage.
 */
package com.belmetec.mobile.webservices.models;

public class Error {
	private String		message		= "";

	public String getMessage() {
		return message;
	}
}
