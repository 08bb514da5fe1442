/*
 * Fills a bottom-sheet list of same-day-delivery offers, inflating one row per offer that shows
 * the delivery location and price. setData replaces the offers, records the index of the
 * originally chosen one and stores the fragment that handles clicks. Each bind then frames that
 * row in red and every other row in gray, unless highlighting has been switched off through
 * dontHighlightAnyRows.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belmetec.mobile.R
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.fragments.OffersSDDBottomSheetDialogFragment
import com.belmetec.mobile.framework.helpers.OfferDisplayHelpers
import com.belmetec.mobile.framework.model.Offers
import com.belmetec.mobile.restful.model.RootOffers

class BottomSheetSDDOfferAdapter(context: Context, res: Int) :
    ArrayAdapter<Offers?>(context, res) {
    /**
     * Only dontHighlightAnyRows sets this; setData leaves it unchanged.
     */
    var mDontHighlightAnyListCells = false
    /**
     * This defaults to 0, so the first row is highlighted until setData supplies a selected offer.
     */
    var originallySelectedOfferIndex = 0
    val myParent: Context

    init {
        myParent = context
    }

    lateinit var selectListener: OffersSDDBottomSheetDialogFragment
    var size = 0

    fun setData(
        listener: OffersSDDBottomSheetDialogFragment, data: RootOffers,
        originallySelectedOffer: Offers?
    ) {
        clear()
        addAll(data)
        // A non-null offer must carry a non-null offerId, since the id is forced with !! before
        // the lookup.
        if (originallySelectedOffer != null) {
            originallySelectedOfferIndex =
                getSelectionIndexFromOfferCode(originallySelectedOffer.offerId!!)
        }
        notifyDataSetChanged()
        selectListener = listener
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, convertView, parent)
    }

    /**
     * Each call builds a fresh row without reusing convertView. Only the location and price views
     * are passed to populateSDDOfferBox, and this method does not touch the time views.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val offer = getItem(position)!!
        val inflater = LayoutInflater.from(myParent)
        val mView = inflater.inflate(R.layout.item_delivery_location_select, parent, false)
        val pickupTextView =
            mView.findViewById<TextView>(R.id.deliveryLocationText)
        val distanceTextView =
            mView.findViewById<TextView>(R.id.deliverySelectDistanceText)
        val pickupTimeTitle = mView.findViewById<TextView>(R.id.deliveryTimeTitle)
        val pickupTimeText = mView.findViewById<TextView>(R.id.deliveryTimeText)
        val pickupPriceTitle = mView.findViewById<TextView>(R.id.deliveryPriceLabel)
        val pickupPriceField = mView.findViewById<TextView>(R.id.deliveryPrice)

        // Populate the cell with the offer's location and price.
        OfferDisplayHelpers.populateSDDOfferBox(
            myParent, offer, pickupTextView, pickupPriceField
        )

        if (DataStore.getInstance(myParent).userInfo.masksPricing) {
            // Masked pricing changes nothing in a delivery cell.
        }

        // For example, with index 2 and highlighting on, row 2 gets the red frame and rows 0, 1
        // and 3 get the gray one.
        if (!mDontHighlightAnyListCells && position == originallySelectedOfferIndex) {
            highlightCell(mView)
        } else {
            unhighlightCell(mView)
        }

        // Set a listener
        mView.setOnClickListener { selectListener.listItemClicked(offer, position) }
        return mView
    }

    private fun highlightCell(view: View) {
        val l =
            view.findViewById<View>(R.id.deliveryLocationBorderBox) as ConstraintLayout
        l.setBackgroundResource(R.drawable.roundedredframe)
        val title =
            view.findViewById<View>(R.id.deliveryPriceLabel) as TextView
        title.setTextColor(context.getColor(R.color.ptRed))
        val price = view.findViewById<View>(R.id.deliveryPrice) as TextView
        price.setTextColor(context.getColor(R.color.ptRed))
    }

    private fun unhighlightCell(v: View) {
        val l =
            v.findViewById<View>(R.id.deliveryLocationBorderBox) as ConstraintLayout
        l.setBackgroundResource(R.drawable.roundedgrayframe)
        val title =
            v.findViewById<View>(R.id.deliveryPriceLabel) as TextView
        title.setTextColor(context.getColor(R.color.ptBlack))
        val price = v.findViewById<View>(R.id.deliveryPrice) as TextView
        price.setTextColor(context.getColor(R.color.ptBlack))
    }

    /**
     * Returns the first position whose non-null offerId equals offerId. It returns -1 for a null
     * id, an empty list or no match.
     */
    fun getSelectionIndexFromOfferCode(offerId: String?): Int {
        val lastIndex = count - 1
        if (offerId != null) {
            if (lastIndex >= 0) {
                for (i in 0..lastIndex) if (getItem(i)!!.offerId != null) if (getItem(i)!!
                        .offerId == offerId
                ) return i
            }
        } else return -1
        return -1
    }

    /**
     * Call this before the list redraws, because it does not notify the adapter itself.
     */
    fun dontHighlightAnyRows() {
        mDontHighlightAnyListCells = true
    }
}
