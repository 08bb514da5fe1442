/*
 * Holds one page of orders with paging counters. orders starts as an empty list and the counters
 * start at zero.
 */
package com.belmetec.mobile.webservices.models;

import java.util.ArrayList;
import java.util.List;

public class RootOrders {
	public List<Order> orders = new ArrayList<Order>();
	public int pageCount;
	public int currentPage;
	public int numberOfResults;
	public int pageSize;
}
