/*
 * A list of ShopCategory entries that behaves exactly like ArrayList. Every override just forwards
 * to super, so lookups and removals match items by ShopCategory's data-class equality.
 */
package com.belmetec.mobile.restful.model

class Categories : ArrayList<ShopCategory>() {
    override fun contains(element: ShopCategory): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ShopCategory): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ShopCategory): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ShopCategory): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ShopCategory {
        return super.removeAt(index)
    }
}
