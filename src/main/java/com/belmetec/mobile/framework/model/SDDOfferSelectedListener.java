package com.belmetec.mobile.framework.model;

/**
 * Callback for choosing a same-day delivery offer from the given Offers.
 */
public interface SDDOfferSelectedListener 
{
	public void sameDayDeliveryOfferSelected(Offers offer);
}
