/*
 * Holds a device id that starts as "" until filled.
 */
package com.belmetec.mobile.restful.model;

public class RootDevice {

	private String deviceID = "";
	
	
	public String getDeviceID() {
		return deviceID;
	}

}
