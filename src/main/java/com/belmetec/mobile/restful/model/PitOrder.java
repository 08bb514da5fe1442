package com.belmetec.mobile.restful.model;

/**
 * Sellable order record holding an id, shipping text and seller address. Instances sort by id.
 */
public class PitOrder implements Comparable<PitOrder> {

	String id;
	String shipping;
	PostalAddress sellerInfo;
	
	
	
	@Override
	public int compareTo(PitOrder other) {

		// Orders ids lexicographically by String.compareTo; both ids must be non-null, or a
		// NullPointerException is thrown.
		return id.compareTo(other.id);
	}
	
	
	
	public PostalAddress getAddress() {
		return sellerInfo;
	}
	
	
	
	public String getID() {
		return id;
	}
	
	
	
	public String getShipping() {
		return shipping;
	}
}
