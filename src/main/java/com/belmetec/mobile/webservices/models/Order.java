/*
 * A past order with totals, products, tracking numbers, status and addresses; toString builds a
 * space-separated search line.
 */
package com.belmetec.mobile.webservices.models;

import android.text.TextUtils;

import java.util.List;

public class Order {
    public String order;
    public String date;
    public String shippingMethodName;
    public String confirmationNumber;
    public float total;
    public float tax;
    public float shippingCost;
    public String paymentMethod;
    public List<OrderedProduct> products;
    public List<String> trackingNumberList;
    public String status;
    public OrderAddress shippingAddress;
    public OrderAddress billingAddress;
    public String po; // optional PO
    public String orderCurrency;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(po)) {
            sb.append(po);
            sb.append(" ");
        }
        sb.append(order);
        if (products!=null) {
            for (OrderedProduct orderedProduct : products) {
                sb.append(" ");
                sb.append(orderedProduct.SKU);
            }
        }
        return sb.toString();
    }

}
