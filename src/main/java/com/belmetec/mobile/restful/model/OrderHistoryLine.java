/*
 * One line of an order's history: product hint and product, ordered and shipped quantities, unit
 * price, status, an optional pit order ID and a channel. setHeader can turn a line into a header
 * that carries a seller address and shipping text. Lines sort by pit order ID, so lines that share
 * an ID end up next to each other.
 */
package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.framework.shared.Enums;

@SuppressWarnings("unused")
public class OrderHistoryLine implements Comparable<OrderHistoryLine> {
    private ProductHint productHint = new ProductHint();
    private int quantityShipped;
    private int quantityOrdered;
    private Float unitPrice = new Float(0);
    private String pitOrderID;
    private String status = "";
    private boolean bHeader;
    private PostalAddress headerAddress;
    private String shipping;
    private Product product = new Product();
    private Enums.ChannelTypes channel;

    /**
     * Requires both a pit order ID and the PARTS_IN_TOWN channel.
     */
    public boolean isPiTOrder() {
        return pitOrderID != null && this.channel == Enums.ChannelTypes.PARTS_IN_TOWN;
    }

    /**
     * Null-aware equality on the pit order ID: two nulls match, and exactly one null does not.
     */
    public boolean pitCompare(String other) {
        if (pitOrderID == null && other == null)
            return true;
        else if (pitOrderID != null && other == null)
            return false;
        else if (pitOrderID == null && other != null)
            return false;
        else
            return pitOrderID.equals(other);
    }

    /**
     * Lines without a pit order ID sort first and tie with each other; otherwise IDs compare as
     * strings, so the order runs null, P1, P2.
     */
    @Override
    public int compareTo(OrderHistoryLine o) {
        if (pitOrderID == null && o.pitOrderID != null)
            return -1;
        else if (pitOrderID == null && o.pitOrderID == null)
            return 0;
        else if (pitOrderID != null && o.pitOrderID == null)
            return 1;
        else
            return pitOrderID.compareTo(o.pitOrderID);
    }

    public PostalAddress getHeaderAddress() {
        return headerAddress;
    }

    public String getPitOrderID() {
        return pitOrderID;
    }

    public ProductHint getProductHint() {
        return productHint;
    }

    public int getQuantityOrdered() {
        return quantityOrdered;
    }

    public int getQuantityShipped() {
        return quantityShipped;
    }

    public String getShippingValue() {
        return shipping;
    }

    public String getStatus() {
        return status;
    }

    public Float getUnitPrice() {
        return unitPrice;
    }

    public boolean isHeader() {
        return bHeader;
    }

    /**
     * Marks the line as a header and stores the seller address and shipping text that
     * getHeaderAddress and getShippingValue return.
     */
    public void setHeader(PostalAddress seller, String shipping) {
        this.bHeader = true;
        this.headerAddress = seller;
        this.shipping = shipping;
    }
}
