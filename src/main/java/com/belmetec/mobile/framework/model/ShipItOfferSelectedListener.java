/*
 * Callback for offer choices: ship-it, and ship-from-PT made from the MKT sheet.
 */
package com.belmetec.mobile.framework.model;

public interface ShipItOfferSelectedListener 
{
	public void shipItOfferSelected(Offers offer);
	
	public void shipFromPTOfferSelectedFromMKTSheet(Offers offer);
}
