/*
 * Holds one seller's id, name, price and stock quantity, read field by field by Product.
 */
package com.belmetec.mobile.restful.model;

public class BelmeTecSeller {

	String id;
	String name;
	Float price;
	int quantity;
}
