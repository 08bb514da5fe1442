/*
 * Feeds a spinner or list with pickup offers, putting a header row at position 0 ahead of the
 * offers from a RootOffers batch. setData rebuilds the contents. getView and getDropDownView share
 * one rendering path that inflates either the zip header row or an offer row. isEnabled keeps the
 * header unselectable, and setSelectionFromCode maps an offer id back to a position that counts
 * the header. Each call inflates a new row view.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.App
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.framework.model.Offers
import com.belmetec.mobile.restful.model.RootOffers

class PickLocationAdapter(context: Context, resId: Int) : ArrayAdapter<Offers?>(context, resId) {
    var size: Int = 0
    val myParent: Context = context

    /**
     * Clearing first makes repeated calls replace the contents rather than append to them. The
     * header placeholder Offers(true) goes in before addAll, so it lands at index 0, which
     * isEnabled and the header branch in getDropDownView depend on.
     */
    fun setData(data: RootOffers) {
        clear()
        add(Offers(true))
        addAll(data)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, convertView, parent)
    }

    /**
     * Scans from index 0 to count - 1 and returns the first position whose non-null offerId equals
     * code, or -1 if none does. For example, with the header plus offers with ids A and B, code B
     * gives 2.
     */
    fun setSelectionFromCode(code: String): Int {
        var i = 0
        val last = count - 1
        val defaultValue = -1
        if (last >= 0) while (true) {
            if (getItem(i)!!.offerId != null && getItem(i)!!.offerId == code) {
                return i
            }
            if (i == last) break
            i++
        }
        return defaultValue
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Get a View that displays the data at the specified position
        // in the data set.
        val offers = getItem(position)!!
        val v: View
        if (offers.isHeaderOffer) {
            v = LayoutInflater.from(myParent).inflate(R.layout.row_myziplocation, parent, false)
            val locationZipView = v.findViewById<View>(R.id.zipTipText) as TextView
            locationZipView.text = AppHelpers.getLocationZip(App.INSTANCE)
            return v
        }
        v = LayoutInflater.from(myParent).inflate(R.layout.item_pickuplocationselect,
                parent, false)

        // Initialize the views in the layout
        val shopTextView = v.findViewById<View>(R.id.pickupLocationText) as TextView?
        val milesTextView = v.findViewById<View>(R.id.pickupSelectDistanceText) as TextView?
        val workingTextView = v.findViewById<View>(R.id.pickupTimeText) as TextView?
        val priceTextView = v.findViewById<View>(R.id.pickupSelectPriceText) as TextView?

        // Set data to the views
        shopTextView?.text = offers.sellerLocation
        milesTextView?.text = offers.getFormattedMiles(myParent)
        workingTextView?.text = offers.workingTimeBy



        // When pricing is masked for the user, the whole price layout is hidden, so priceTextView
        // is left unset.
        if (DataStore.getInstance(myParent).userInfo.masksPricing) {
            val priceValueTag: LinearLayout? = v.findViewById(R.id.pitOfferPriceLayout)
            priceValueTag?.visibility = View.GONE
        } else {
            priceTextView?.text = offers.listPrice
        }

        // return the view
        return v
    }

    override fun isEnabled(position: Int): Boolean {
        // only the header is disabled. All other list elements are enabled.
        return position != 0
    }
}
