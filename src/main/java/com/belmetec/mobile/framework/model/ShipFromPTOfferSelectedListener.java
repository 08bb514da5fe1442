/*
 * Callback for choosing an Offers entry to ship from PT.
 */
package com.belmetec.mobile.framework.model;

public interface ShipFromPTOfferSelectedListener 
{
	public void shipFromPTOfferSelected(Offers offer);
}
