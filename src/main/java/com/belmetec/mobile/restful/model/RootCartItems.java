/*
 * Cart response pairing the cart id with its order lines.
 */
package com.belmetec.mobile.restful.model;

import java.util.ArrayList;


public class RootCartItems {

	public ArrayList<OrderLine> cartEntries;
	public String cartID;
}
