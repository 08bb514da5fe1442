/*
 * Holds a public list of manufacturers that starts as null.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class RootManufacturers {
	public List<Manufacturer> Manufacturers;
}
