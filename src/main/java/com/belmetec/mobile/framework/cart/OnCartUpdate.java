/*
 * Callback pair that reports quantity updates separately from changes to the cart's items.
 */
package com.belmetec.mobile.framework.cart;

public interface OnCartUpdate {
    void onQuantityUpdate();

    void onItemsChanged();
}
