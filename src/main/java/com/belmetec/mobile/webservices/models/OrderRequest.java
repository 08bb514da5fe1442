/*
 * An order payload listing SKU and quantity pairs.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class OrderRequest {
    public List<OrderProduct> products;
}
