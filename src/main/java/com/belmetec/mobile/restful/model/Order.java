/*
 * A full order: identifiers, money totals, addresses, status and return data, tracking entries,
 * lines and pit orders. Most fields start as empty strings, zero Floats or empty lists, while
 * lastReturnableDate and pickupInfoData start null. Beyond its getters it derives a trimmed ID
 * without leading zeros, a status-based returnability check, and a text summary built from its
 * lines.
 */
package com.belmetec.mobile.restful.model;

import com.belmetec.mobile.framework.shared.Enums;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Order {
    private String confirmationNumber = "";
    private String id = "";
    private String po = "";
    private String currency = "";
    private String date = "";
    private Float shippingCost = new Float(0);
    private Float tax = new Float(0);
    private Float total = new Float(0);
    private PostalAddress billingAddress = new PostalAddress();
    private PostalAddress shippingAddress = new PostalAddress();
    private Boolean isReturnable = false;
    private Boolean userReturnable = false;
    private String orderType = "";
    private String status = "";
    private String paymentMethod = "";
    private String lastReturnableDate;
    private String shippingMethod = "";
    private List<TrackingInfo> trackingInfo = new ArrayList<>();
    private List<OrderHistoryLine> lines = new ArrayList<>();
    private List<PitOrder> pitOrders = new ArrayList<>();
    private String pickupInfoData;


    public boolean isReturnable() {
        return isReturnable;
    }

    /**
     * Returns null for a null id. Otherwise it trims and strips every leading zero, so '  000123 '
     * gives 123 and '000' gives empty text.
     */
    public String getSanitizedId(){
        if(id == null)
            return id;
        String sanitizedID = id.trim();
        while(sanitizedID.startsWith("0")){
            sanitizedID = sanitizedID.substring(1,sanitizedID.length());
        }
        return sanitizedID;
    }

    /**
     * True only when isReturnable is set and status equals the INVOICED name, ignoring case; the
     * stored userReturnable field is not consulted.
     */
    public Boolean getUserReturnable() {
        if(isReturnable && status != null)
            return status.equalsIgnoreCase(String.valueOf(Enums.OrderStatus.INVOICED));
        return false;
    }

    /**
     * Lists each line's SKU followed by a space, then po and id, so SKUs A1 and B2 with po P9 and
     * id 77 give A1 B2 P9 77.
     */
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        Iterator<OrderHistoryLine> iter = this.lines.iterator();
        while(iter.hasNext()){
            OrderHistoryLine line = iter.next();
            sb.append(line.getProductHint().getSku() + " ");
        }
        sb.append(po + " " + id);
        return sb.toString();
    }
    public PostalAddress getBillingAddress() {
        return billingAddress;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getLastReturnableDate() {
        return lastReturnableDate;
    }

    public List<OrderHistoryLine> getLines() {
        return lines;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public List<PitOrder> getPitOrders() {
        return pitOrders;
    }

    public String getPo() {
        return po;
    }

    public PostalAddress getShippingAddress() {
        return shippingAddress;
    }

    public Float getShippingCost() {
        return shippingCost;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getStatus() {
        return status;
    }

    public Float getTax() {
        return tax;
    }

    public Float getTotal() {
        return total;
    }

    public List<TrackingInfo> getTrackingInfo() {
        return trackingInfo;
    }
}
