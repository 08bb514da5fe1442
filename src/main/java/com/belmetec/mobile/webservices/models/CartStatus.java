/*
 * Holds only the list of cart items, with no status or count.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class CartStatus {
    public List<CartItem> products;
}
