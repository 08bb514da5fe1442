/*
 * Fills a bottom-sheet list of parts-in-town offers, with one inflated row per offer showing
 * location, distance, pickup time and price. setData loads the offers, finds the row that was
 * originally chosen and stores the fragment that receives clicks. getView and getDropDownView then
 * build each row and frame the chosen one in red unless highlighting has been turned off. The
 * highlight flag and chosen index are shared state read on every row bind, so setData sets them
 * before it calls notifyDataSetChanged.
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
import com.belmetec.mobile.framework.fragments.OffersPITBottomSheetDialogFragment
import com.belmetec.mobile.framework.helpers.OfferDisplayHelpers
import com.belmetec.mobile.framework.helpers.WindowHelpers
import com.belmetec.mobile.framework.model.Offers
import com.belmetec.mobile.restful.model.RootOffers

class BottomSheetPiTOfferAdapter(context: Context, res: Int) :
    ArrayAdapter<Offers?>(context, res) {
    /**
     * Once true, this suppresses the red frame on every row. setData and dontHighlightAnyRows set
     * it to true, and nothing here sets it back to false.
     */
    var mDontHighlightAnyListCells = false
    /**
     * This is the row to highlight. It stays 0 if setData gets no selected offer, so the first row
     * is highlighted; a failed lookup stores -1, which matches no row.
     */
    var originallySelectedOfferIndex = 0
    val myParent: Context

    init {
        myParent = context
    }

    /**
     * This is read only when a row is clicked, so setData must have run before any click or the
     * lateinit property throws.
     */
    lateinit var selectListener: OffersPITBottomSheetDialogFragment
    var size = 0

    fun setData(
        listener: OffersPITBottomSheetDialogFragment,
        data: RootOffers,
        originallySelectedOffer: Offers?
    ) {
        clear()
        addAll(data)
        // An offer without an id leaves the previous index in place.
        if (originallySelectedOffer != null && originallySelectedOffer.offerId != null) {
            if (originallySelectedOffer.isBelmeTecOffer) {
                mDontHighlightAnyListCells = true
            }
            // For example, with offers A, B and C and a selected id of B, the index becomes 1.
            originallySelectedOfferIndex =
                getSelectionIndexFromOfferCode(originallySelectedOffer.offerId!!)
        }
        notifyDataSetChanged()
        selectListener = listener
    }

    /**
     * The closed and dropdown states render the same row layout.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, convertView, parent)
    }

    /**
     * A linear scan returns the first position whose offerId equals code and skips offers with a
     * null id. It returns -1 for an empty list or when nothing matches.
     */
    fun getSelectionIndexFromOfferCode(code: String): Int {
        val lastIndex = count - 1
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) if (getItem(i)!!.offerId != null) if (getItem(i)!!
                    .offerId == code
            ) return i
        }
        return -1
    }

    /**
     * This gives the same result as getSelectionIndexFromOfferCode and changes no state.
     */
    fun setSelectionFromCode(code: String): Int {
        val lastIndex = count - 1
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) if (getItem(i)!!.offerId != null) if (getItem(i)!!
                    .offerId == code
            ) return i
        }
        return -1
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val offer = getItem(position)!!

        // Get the position view
        val inflater = LayoutInflater.from(myParent)
        // A new row is inflated on every call, and convertView is not reused.
        val mView = inflater.inflate(R.layout.item_pickuplocationselect, parent, false)

        //Set spinner view contents
        val pickupTextView = mView.findViewById<TextView>(R.id.pickupLocationText)
        val distanceTextView = mView.findViewById<TextView>(R.id.pickupSelectDistanceText)
        val pickupTimeTitle = mView.findViewById<TextView>(R.id.pickupTimeTitle)
        val pickupTimeText = mView.findViewById<TextView>(R.id.pickupTimeText)
        val pickupPriceTitle = mView.findViewById<TextView>(R.id.mPITChosenPriceLabel)
        val pickupPriceField = mView.findViewById<TextView>(R.id.mPITChosenPrice)
        pickupTextView?.text = offer.sellerLocation
        distanceTextView?.text = "(" + offer.getFormattedMiles(myParent) + ")"
        OfferDisplayHelpers.populatePartsInTownOfferBox(
            myParent, offer, pickupTextView,
            distanceTextView,
            pickupTimeTitle,
            pickupTimeText,
            pickupPriceTitle,
            pickupPriceField
        )
        val userInfo = DataStore.getInstance(myParent).userInfo
        // When pricing is masked, both price views are hidden. Otherwise the list price, formatted
        // in the offer's currency, is written after the helper runs, so it is the text the price
        // field ends up showing.
        if (userInfo.masksPricing) {
            if (pickupPriceTitle != null) pickupPriceTitle.visibility = View.GONE
            if (pickupPriceField != null) pickupPriceField.visibility = View.GONE
        } else {
            val priceStr =
                WindowHelpers.formatCurrency(offer.listPrice, offer.currency)
            if (pickupPriceField != null) {
                pickupPriceField.text = priceStr
            }
        }
        if (mDontHighlightAnyListCells) {
            unhighlightCell(mView)
        } else {
            if (position == originallySelectedOfferIndex) {
                highlightCell(mView)
            } else {
                unhighlightCell(mView)
            }
        }

        //Set a listener
        mView.setOnClickListener { selectListener.listItemClicked(offer, position) }
        return mView
    }

    private fun highlightCell(view: View) {
        // Each lookup is cast with as, so the row layout must hold these ids as a ConstraintLayout
        // and two TextViews, or the cast throws.
        val l = view.findViewById<View>(R.id.pickupContainer) as ConstraintLayout
        l.setBackgroundResource(R.drawable.roundedredframe)
        val title =
            view.findViewById<View>(R.id.mPITChosenPriceLabel) as TextView
        title.setTextColor(context.getColor(R.color.ptRed))
        val price = view.findViewById<View>(R.id.mPITChosenPrice) as TextView
        price.setTextColor(context.getColor(R.color.ptRed))
    }

    private fun unhighlightCell(view: View) {
        val l = view.findViewById<View>(R.id.pickupContainer) as ConstraintLayout
        l.setBackgroundResource(R.drawable.roundedgrayframe)
        val title =
            view.findViewById<View>(R.id.mPITChosenPriceLabel) as TextView
        title.setTextColor(context.getColor(R.color.ptBlack))
        val price = view.findViewById<View>(R.id.mPITChosenPrice) as TextView
        price.setTextColor(context.getColor(R.color.ptBlack))
    }

    fun dontHighlightAnyRows() {
        mDontHighlightAnyListCells = true
    }
}
