/*
 * Offer details that PartialProduct reads directly through package access, applying its own
 * defaults when no offer exists.
 */
package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.framework.shared.Enums;


public class PartialOffer {

	boolean alwaysAvailable;
	boolean availableForPurchase;
	String currency;
	
	float customerPrice;
	String foreignCurrency;
	float foreignPrice;
	boolean hasMoreInfo;
	float listPrice;
	int quantity;
	String sellerName;
	
	/**
	 * Compared against MARKETPLACE and PARTS_IN_TOWN to classify the offer.
	 */
	Enums.ChannelTypes type;
	
	
}
