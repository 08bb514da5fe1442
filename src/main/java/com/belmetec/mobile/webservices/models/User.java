/*
 * Holds a user's account data: identifiers, contact strings, token, addresses, cards, links and
 * feature flags. Both link lists start empty, while shippingAddresses and creditCards start null.
 */
package com.belmetec.mobile.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class User {
	public String userID;
	public String belmeTecEmail;
	public String belmeTecPhone;
	public String token;
	public CartResponse requisition;
	public List<Address> shippingAddresses;
	public List<Link> additionalLinks = new ArrayList<Link>();
	public List<Link> chainLinks = new ArrayList<Link>();
	public List<CreditCard> creditCards;
	public Address billingAddress;
	public String chainName;
	public String chainLogoUrl;
	public boolean qlikEnabled;
	public boolean billMeLater;
	public String userCurrency;
	public String firebasetoken;
	
	/**
	 * Returns the first shipping address whose isDefault is set, or null if none is.
	 * shippingAddresses must be assigned before the call, because the loop iterates it directly.
	 */
	public Address DefaultAddress() {
		for (Address address : shippingAddresses) {
			if (address.isDefault) {
				return address;
			}
		}
		return null;
	}
}
