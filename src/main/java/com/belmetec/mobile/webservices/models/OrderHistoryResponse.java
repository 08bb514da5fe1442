/*
 * One page of order history with paging counters and a history duration string.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class OrderHistoryResponse {
    public int currentPage;
    public String historyDuration;
    public int numberOfResults;
    public List<Order> orders;
    public int pageCount;
    public int pageSize;
}
