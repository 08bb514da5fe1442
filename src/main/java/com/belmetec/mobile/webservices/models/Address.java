/*
 * Holds one postal and contact address record as plain public fields, with a flag marking the
 * default entry and an address id.
 */
package com.belmetec.mobile.webservices.models;

public class Address {
	public String addressName;
	public String firstName;
	public String lastName;
	public String company;
	public String email;
	public String phone;
	public String address1;
	public String address2;
	public String city;
	public String state;
	public String zip;
	public String country;
	public boolean isDefault;
	public String addressID;

}
