/*
 * A cart reply: status text, message, product count and the cart items.
 */
package com.belmetec.mobile.webservices.models;

import java.util.List;

public class CartResponse {
    public String status;
    public String message;
    public int productsQuantity;
    public List<CartItem> products;
}
