/*
 * Backs a bottom-sheet list of offers for one product, with one row per Offers item taken from a
 * RootOffers collection. setData loads the items, product and click listener, and must run before
 * any row is drawn, because productReference and selectListener are lateinit. getView and
 * getDropDownView build the same row. A BelmeTec offer gets a ships-from row filled by
 * OfferDisplayHelpers, and any other offer gets a marketplace seller row. The row at
 * originallySelectedOfferIndex gets a red frame and red price text, while the others get gray and
 * black. A click passes the offer and its position to selectListener.listItemClicked.
 */
package com.belmetec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.fragments.OffersMKTBottomSheetDialogFragment
import com.belmetec.mobile.framework.helpers.OfferDisplayHelpers
import com.belmetec.mobile.framework.model.Offers
import com.belmetec.mobile.restful.model.C6Product
import com.belmetec.mobile.restful.model.RootOffers

class BottomSheetMarketOfferAdapter(context: Context, resource: Int) :
    ArrayAdapter<Offers?>(context, resource) {
    /**
     * When true, every marketplace row is drawn unhighlighted, whatever
     * originallySelectedOfferIndex holds.
     */
    var mDontHighlightAnyListCells = false
    lateinit var selectListener: OffersMKTBottomSheetDialogFragment
    lateinit var rootOffers: RootOffers
    var size = 0

    val myParent: Context
    lateinit var productReference: C6Product

    /**
     * Starts at 0, so on a new adapter with no originally selected offer, the first row is
     * highlighted. A value of -1 highlights no row.
     */
    var originallySelectedOfferIndex = 0

    /**
     * Holds only the countdown of the most recently built BelmeTec row. It is cancelled each time
     * another BelmeTec row is built.
     */
    private var belmeTecClosesTodayCountDownTimer: CountDownTimer? = null

    init {
        myParent = context
    }

    fun setData(
        listener: OffersMKTBottomSheetDialogFragment, product: C6Product,
        data: RootOffers, originallySelectedOffer: Offers?
    ) {
        clear()
        addAll(data)
        productReference = product
        // When no offer is passed, the index keeps its previous value instead of being reset.
        if (originallySelectedOffer != null) {
            // If the offer's id matches no loaded item, this becomes -1 and no row is highlighted.
            originallySelectedOfferIndex = getSelectionIndexFromOfferCode(originallySelectedOffer.offerId!!)
        }
        notifyDataSetChanged()
        selectListener = listener
    }

    /**
     * Returns the same row as the drop-down view, so both displays look identical.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, convertView, parent)
    }

    @SuppressLint("InflateParams")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val offer = getItem(position)!!

        // convertView is never reused. Each call inflates a new row.
        if (offer != null && offer.isBelmeTecOffer) {
            // make a parts town row cell and return it to the listview
            val row = makeShipsFromPTCell(offer, convertView, parent)

            if (row != null) {
                // BelmeTec rows are highlighted by position alone. mDontHighlightAnyListCells is
                // not checked here.
                if (position == originallySelectedOfferIndex)
                    highlightCellBorder(row)
                else
                    unhighlightCellBorder(row)
            }

            row?.setOnClickListener { selectListener.listItemClicked(offer, position) }

            return row!!
        }

        val root = LayoutInflater.from(myParent).inflate(
            R.layout.row_seller_select,
            parent, false
        )

        val sellerName: TextView = root.findViewById(R.id.marketSellerNameText)

        val shipping: TextView = root.findViewById(R.id.marketSellerShipTimeText)

        val priceLabel: TextView = root.findViewById(R.id.marketSellerPriceTextLabel)
        val price: TextView = root.findViewById(R.id.marketSellerPriceText)

        if (mDontHighlightAnyListCells)
            unhighlightCellBorder(root)
        else if (position == originallySelectedOfferIndex)
            highlightCellBorder(root)
        else
            unhighlightCellBorder(root)

        root.setOnClickListener { selectListener.listItemClicked(offer, position) }

        OfferDisplayHelpers.populateMarketplaceOfferBox(
            context, offer, sellerName, shipping, null,
            priceLabel, price
        )

        return root
    }

    /**
     * Tells the two row layouts apart by whether marketSellerLayout exists. Marketplace rows have
     * it, and BelmeTec rows fall through to the ships-from view ids.
     */
    private fun highlightCellBorder(root: View) {
        if (root.findViewById<ConstraintLayout>(R.id.marketSellerLayout) != null) {
            root.findViewById<ConstraintLayout>(R.id.marketSellerLayout)
                .setBackgroundResource(R.drawable.roundedredframe)
            root.findViewById<TextView>(R.id.marketSellerPriceTextLabel)
                .setTextColor(context.getColor(R.color.ptRed))
            root.findViewById<TextView>(R.id.marketSellerPriceText)
                .setTextColor(context.getColor(R.color.ptRed))
        } else {
            root.findViewById<ConstraintLayout>(R.id.shipsFromBelmeTecContainer)
                .setBackgroundResource(R.drawable.roundedredframe)
            root.findViewById<TextView>(R.id.shipFromBelmeTecPriceTextViewLabel)
                .setTextColor(context.getColor(R.color.ptRed))
            root.findViewById<TextView>(R.id.shipFromBelmeTecPriceTextView)
                .setTextColor(context.getColor(R.color.ptRed))
        }
    }

    /**
     * Mirror of highlightCellBorder, using the gray frame and black price text.
     */
    private fun unhighlightCellBorder(root: View) {
        if (root.findViewById<ConstraintLayout>(R.id.marketSellerLayout) != null) {
            root.findViewById<ConstraintLayout>(R.id.marketSellerLayout)
                .setBackgroundResource(R.drawable.roundedgrayframe)
            root.findViewById<TextView>(R.id.marketSellerPriceTextLabel)
                .setTextColor(context.getColor(R.color.ptBlack))
            root.findViewById<TextView>(R.id.marketSellerPriceText)
                .setTextColor(context.getColor(R.color.ptBlack))
        } else {
            root.findViewById<ConstraintLayout>(R.id.shipsFromBelmeTecContainer)
                .setBackgroundResource(R.drawable.roundedgrayframe)
            root.findViewById<TextView>(R.id.shipFromBelmeTecPriceTextViewLabel)
                .setTextColor(context.getColor(R.color.ptBlack))
            root.findViewById<TextView>(R.id.shipFromBelmeTecPriceTextView)
                .setTextColor(context.getColor(R.color.ptBlack))
        }
    }

    /**
     * Linear scan that returns the first position whose offerId equals ncc. For ids A, B, C and
     * ncc "B", it returns 1. It returns -1 for a null code or no match. On an empty adapter, max
     * is -1, the range 0..-1 is empty, and the result is -1.
     */
    fun getSelectionIndexFromOfferCode(ncc: String?): Int {
        val max = count - 1
        if (ncc == null) return -1

        for (i in 0..max) {
            if (getItem(i)!!.offerId != null && getItem(i)!!.offerId == ncc)
                return i
        }

        return -1
    }

    @SuppressLint("InflateParams")
    fun makeShipsFromPTCell(ptOffer: Offers, convertView: View?, parent: ViewGroup): View? {
        // Cancels the previous row's countdown before a new one is created, so at most one timer
        // runs even when rows are rebuilt repeatedly while scrolling.
        if (belmeTecClosesTodayCountDownTimer != null) {
            belmeTecClosesTodayCountDownTimer!!.cancel()
            belmeTecClosesTodayCountDownTimer = null
        }
        val root = LayoutInflater.from(myParent).inflate(
            R.layout.row_seller_ships_from_parts_town,
            parent, false
        )
        val inStockTextView = root.findViewById<TextView>(R.id.inStockTextView)

        val shipFromBelmeTecTextView = root.findViewById<TextView>(R.id.tvShipsFromBelmeTec)

        val ptIfOrderedByTextView = root.findViewById<TextView>(R.id.ptIfOrderedByText)
        val ptSeperatorTextView = root.findViewById<TextView>(R.id.PTseperator)
        val ptCountDownTimerTextView = root.findViewById<TextView>(R.id.deliveryCountdownTimer)

        val priceLabelText = root.findViewById<TextView>(R.id.shipFromBelmeTecPriceTextViewLabel)
        val priceText = root.findViewById<TextView>(R.id.shipFromBelmeTecPriceTextView)
        val foreignPrice = root.findViewById<TextView>(R.id.shipFromBelmeTecForeignPriceTextView)

        // The helper fills the row's views and returns the countdown it started. That countdown is
        // kept here so the next call can cancel it.
        belmeTecClosesTodayCountDownTimer = OfferDisplayHelpers.populateShipFromPTOfferBox(
            context, productReference, ptOffer,
            inStockTextView, shipFromBelmeTecTextView,
            ptIfOrderedByTextView, ptSeperatorTextView,
            ptCountDownTimerTextView, priceLabelText, priceText, foreignPrice
        )

        return root
    }
}
