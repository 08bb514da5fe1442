/*
 * Holds a single device identifier string and has no behavior.
 */
package com.belmetec.mobile.webservices.models;

public class RegisterDeviceResponse {
	public String deviceID;
}
