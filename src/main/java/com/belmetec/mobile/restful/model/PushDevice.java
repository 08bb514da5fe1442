/*
 * Registration record for one push-capable device. It holds an id, a name and a messaging token
 * that is normalized so that it is never null.
 */
package com.belmetec.mobile.restful.model;

import android.util.Log;


public class PushDevice {

	private String fcmToken = "";
	/**
	 * Always overwritten by the constructor's name argument, including null.
	 */
	private String name = "Android";
	
	private String id;
	
	
	public PushDevice(String id, String firebaseToken, String name) {

		this.id = id;
		
		// This branch only logs the token's state; the token itself is assigned afterwards.
		if (firebaseToken == null)
			Log.d("PushDevice", "Push device created with null token!");
		else
			if (firebaseToken.isEmpty())
				Log.d("PushDevice", "Push device created with EMPTY token!");
			else {
				this.fcmToken = firebaseToken;
				Log.d("PushDevice", "Push device created with valid token");
			}
		
		// The token is decided here for every case: null becomes "", and any other value, empty
		// included, is stored as given.
		this.fcmToken = (firebaseToken == null) ? "" : firebaseToken;
		this.name = name;
	}
	
	
	
	public String getDeviceName() { return name; }
	
	
	public String getFirebaseToken() { return fcmToken; }
	
	
	public String getId() { return id; }

}
