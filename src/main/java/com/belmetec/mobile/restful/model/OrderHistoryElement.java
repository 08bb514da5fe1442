/*
 * A list entry that is either an order or a MORE_BUTTON placeholder, depending on what the
 * constructor receives.
 */
package com.belmetec.mobile.restful.model;

public class OrderHistoryElement {
    public PartialOrder myOrder;
    public ORDERENTRYTYPE myType;

    /**
     * A non-null order yields an ORDER entry that holds it; null yields a MORE_BUTTON entry whose
     * myOrder stays null.
     */
    public OrderHistoryElement(PartialOrder order) {
        if (order != null) {
            this.myOrder = order;
            this.myType = ORDERENTRYTYPE.ORDER;
        } else
            this.myType = ORDERENTRYTYPE.MORE_BUTTON;
    }

    public enum ORDERENTRYTYPE {
        ORDER,
        MORE_BUTTON
    }
}
