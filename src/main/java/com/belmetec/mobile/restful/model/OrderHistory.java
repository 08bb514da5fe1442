/*
 * One page of order history: public results plus a pagination record read through its getter.
 */
package com.belmetec.mobile.restful.model;

public class OrderHistory {
    public RootPartialOrders results;
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }
}
