/*
 * Carries four optional integer category values; using Integer lets any of them be absent.
 */
package com.belmetec.mobile.webservices.models;

public class Attributes {
	public Integer cat1;
	public Integer cat2;
    public Integer cat3;
    public Integer cat4;
}
