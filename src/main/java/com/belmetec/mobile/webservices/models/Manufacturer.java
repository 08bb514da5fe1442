/*
 * A manufacturer entry whose value and name default to EMPTY_STRING, plus two feature flags.
 */
package com.belmetec.mobile.webservices.models;

public class Manufacturer {
	public String value = Helpers.EMPTY_STRING;
	public String name = Helpers.EMPTY_STRING;
	public boolean partSCANEligible;
	public boolean chainFeatured;
}
