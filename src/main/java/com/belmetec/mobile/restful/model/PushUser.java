/*
 * Push-notification account holding the user's email, a base site, an enabled flag, a server-side
 * id and a list of registered devices. The no-argument constructor yields a disabled user on the
 * default site with an empty device list. The full constructor takes every value as given.
 */
package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.framework.status_push_notifications.StatusPushNotificationsMngr;

import java.util.ArrayList;
import java.util.List;

public class PushUser {

	
	/**
	 * Marked transient, so Java serialization leaves it out.
	 */
	private transient String _id = "";
	private boolean pushNotificationsEnabled = false;
	/**
	 * Defaults to the US base site constant from the notifications manager.
	 */
	private String baseSiteID = StatusPushNotificationsMngr.BELMETEC_US_BASE_SITE;
	private String email = "";
	private List<PushDevice> devices;

	
	
	public PushUser() {
		
		email = "";
		// Starts with an empty, mutable device list, so clearDevices and getDevices work on a
		// fresh user.
		devices = new ArrayList<PushDevice>();
	}
	
	
	
	public PushUser(String userIDOnPushServer, boolean notifEnabled, String baseSite, String currentUserEmail, List<PushDevice> devicesArray) {
			
		this._id = userIDOnPushServer;
		this.pushNotificationsEnabled = notifEnabled;
		this.baseSiteID = baseSite;
		this.email = currentUserEmail;
		// The caller's list is kept by reference, and it may be null.
		this.devices = devicesArray;
	}
	

	
	public void clearDevices() {
		// A null list is tolerated and left as null.
		if (devices != null)
			devices.clear();
	}

	
	
	public String getBaseSiteID() { return baseSiteID; }
	
	
	
	public List<PushDevice> getDevices() { return devices; }
	
	
	
	public String getEmail() { return email; }
	
	
	
	public String getId() { return _id; }
	
	
	
	/**
	 * Reports false unless the full constructor enabled it.
	 */
	public boolean getPushNotificationsEnabled() { return pushNotificationsEnabled; }
	
	



}
