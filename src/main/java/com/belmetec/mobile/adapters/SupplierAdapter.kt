/*
 * Lists seller offers, with each row showing the seller name and a formatted price with its
 * currency. setData replaces the contents with a RootOffers batch and adds no header row. getView
 * delegates to getDropDownView, so closed and open spinner rows are rendered the same way.
 * getLowestPrice scans the current items for the cheapest price.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.model.Offers
import com.belmetec.mobile.restful.model.RootOffers

class SupplierAdapter(context: Context, resId: Int) : ArrayAdapter<Offers?>(context, resId) {
    fun setData(data: RootOffers) {
        clear()
        addAll(data)
        notifyDataSetChanged()
    }

    val myParent: Context = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Get a View that displays the data at the specified position
        // in the data set.
        val offers = getItem(position)!!


        // Initialize a TextView for ListView each Row
        val view = LayoutInflater.from(myParent).inflate(R.layout.row_seller_select, parent, false)
        val priceView = view.findViewById<View>(R.id.marketSellerPriceText) as TextView
        val sellerNameView = view.findViewById<View>(R.id.marketSellerNameText) as TextView
        sellerNameView.text = String.format(myParent.getString(R.string.marketplace_row_seller_name), offers.sellerName)
        priceView.text = String.format(myParent.getString(R.string.marketplace_row_price), offers.listPrice, offers.currency)

        return view
    }

    /**
     * Starts from Float.MAX_VALUE and keeps the smaller priceAsFloat at each step, so prices 12.5
     * and 9.0 give 9.0. With no items the loop is skipped and Float.MAX_VALUE is returned in place
     * of a price.
     */
    fun getLowestPrice(): Float {
        var lowest = Float.MAX_VALUE
        var i = 0
        val last = count - 1
        if (last >= 0) while (true) {
            val offers = getItem(i) as Offers
            if (offers.priceAsFloat < lowest)
            lowest = offers.priceAsFloat
            if (i == last) break
            i++
        }
        return lowest
    }

}
