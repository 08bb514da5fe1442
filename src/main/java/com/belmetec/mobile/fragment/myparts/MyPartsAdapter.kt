/*
 * Shows each MyPart as a row of a RecyclerView, filling in its SKU, manufacturer, description and
 * stock count, choosing which price labels appear and loading its thumbnail through Glide. Price
 * display first checks the user's masksPricing flag from DataStore; if pricing is not masked,
 * populatePricing compares the list and customer prices to pick the labels. Tapping a row passes
 * the row's position to frag.listItemClicked.
 */
package com.belmetec.mobile.fragment.myparts

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.helpers.WindowHelpers
import com.belmetec.mobile.restful.model.MyPart
import com.belmetec.mobile.restful.model.MyParts

/**
 * frag receives row taps, myPartsList is indexed by adapter position, and context is used for
 * inflation, string lookup, DataStore and Glide.
 */
class MyPartsAdapter (val frag: MyPartsFragment, val myPartsList: MyParts, val context: Context) :
    RecyclerView.Adapter<MyPartsAdapter.ViewHolder> () {

    /**
     * The holder keeps no view references, so onBindViewHolder looks up every child view with
     * findViewById on each bind.
     */
    class ViewHolder(view: View) :  RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to it.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_partlistitem, parent, false)
        return MyPartsAdapter.ViewHolder(view)
    }

    override fun getItemCount(): Int {
         // Positions handed to onBindViewHolder therefore run from 0 to size minus one.
         return myPartsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val part:MyPart = myPartsList[position]

        val txtBelmetecNumberValue: TextView = holder.itemView.findViewById(R.id.txtBelmetecNumberValue)
        txtBelmetecNumberValue.setText(part.product.sku)

        val txtManufacturerNameValue: TextView = holder.itemView.findViewById(R.id.txtManufacturerNameValue)
        txtManufacturerNameValue.setText(part.product.manufacturerName)

        val txtPartTitle: TextView = holder.itemView.findViewById(R.id.txtPartTitle)
        txtPartTitle.setText(part.product.description)

        val txtInStockValue: TextView = holder.itemView.findViewById(R.id.txtInStockValue)
        // For example, a quantity of 5 gives "5 " followed by the localized in-stock string.
        txtInStockValue.text = part.product.quantity.toString() + " " + context.getString(R.string.part_in_stock_for_quantity)

        val txtListPriceValue: TextView = holder.itemView.findViewById(R.id.txtListPriceValue)
        val txtMyPriceValue: TextView = holder.itemView.findViewById(R.id.txtMyPriceValue)

        // getInstance is asserted non-null with !!, so a null DataStore throws here.
        val masksPricing = DataStore.getInstance(context)!!.userInfo.masksPricing
        //if pricing is masked for the user, then hide the pricing labels
        if (masksPricing) {
            txtListPriceValue.visibility = TextView.GONE
            txtMyPriceValue.visibility = TextView.GONE
        } else { //determine if labels are shown based on the price values.
            populatePricing(part, txtListPriceValue, txtMyPriceValue)
        }

        val thumbnailImage: ImageView = holder.itemView.findViewById<ImageView>(R.id.imgThumbnail)
        val url = part.product.thumbnailImageURL

        // A null or empty URL leaves the thumbnail empty. Otherwise the placeholder shows while loading,
        // and the unavailable drawable shows if the load fails.
        Glide.with(context).clear(thumbnailImage)
        // Clearing the pending request and the drawable first keeps a recycled row from showing
        // the previous part's thumbnail.
        thumbnailImage.setImageDrawable(null)
        if (url != null) {
            if (url.length > 0) {
                Glide.with(context)
                        .load(url)
                    .apply(RequestOptions().placeholder(R.drawable.partlist_placeholder).error(R.drawable.partlist_placeholder_unavailable))
            .into(thumbnailImage)
            }
        }

        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound.
            frag.listItemClicked(position)
        }
    }

    /**
     * Sets the text, visibility and strike-through of the two price labels by comparing the two
     * prices; the cases are checked in order and each returns early. For example, a list price of
     * 10 and a customer price of 8 shows both labels, with the list price struck through.
     */
    private fun populatePricing(part: MyPart, listPriceValueTextView: TextView, myPriceValueTextView: TextView) {

        val product = part.product

        val masksPricing = DataStore.getInstance(context)!!.userInfo.masksPricing
        //if pricing is masked for the user or the product has marketplace offers, then hide the pricing labels
        if (masksPricing || product.hasMarketplaceOffers()) {
            listPriceValueTextView.visibility = TextView.GONE
            myPriceValueTextView.visibility = TextView.GONE
            return
        }

        val listPrice = product.listPrice
        val myPrice = product.customerPrice

        // The list price is formatted and shown before any case is checked; the branches below may
        // hide it again.
        val listPriceFormatted = WindowHelpers.formatCurrency(product.listPrice, product.currency)
        listPriceValueTextView.text = listPriceFormatted
        listPriceValueTextView.visibility = TextView.VISIBLE

        // No customer price: only the list price shows, without strike-through. For example, list
        // 12.5 and customer 0 shows only 12.5, and both at 0 hide both labels.
        if (myPrice <= 0.0f ) {
            myPriceValueTextView.visibility = TextView.GONE
            //remove the strike-through from the listPrice
            listPriceValueTextView.setPaintFlags(
                    listPriceValueTextView.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            listPriceValueTextView.visibility = TextView.VISIBLE

            if (listPrice <= 0.0f){
                listPriceValueTextView.visibility = TextView.GONE
            }
            return
        }

        // A customer price above the list price shows only the customer price. For example, list 5
        // and customer 8 shows only 8.
        if (listPrice < myPrice) {
            //hide listprice and apply MyPrice
            listPriceValueTextView.visibility = TextView.GONE
            myPriceValueTextView.visibility = TextView.VISIBLE

            myPriceValueTextView.text =
                    WindowHelpers.formatCurrency(product.customerPrice, product.currency)
            return
        }

        // Equal prices show the list price once, without strike-through.
        if (listPrice == myPrice) {
            //hide myPrice and apply listPrice
            myPriceValueTextView.visibility = TextView.GONE

            //remove the strike-through from the listPrice
            listPriceValueTextView.visibility = TextView.VISIBLE
            listPriceValueTextView.setPaintFlags(
                listPriceValueTextView.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            listPriceValueTextView.visibility = TextView.VISIBLE

            if (listPrice <= 0.0f){
                listPriceValueTextView.visibility = TextView.GONE
            }
            return;
        }

        if (listPrice > myPrice) {

            // A list price above the customer price gets the strike-through, and the customer
            // price shows beside it.
            listPriceValueTextView.setPaintFlags(listPriceValueTextView.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

            myPriceValueTextView.visibility = TextView.VISIBLE
            myPriceValueTextView.text = WindowHelpers.formatCurrency(
                    product.customerPrice, product.currency)
        }
    }
}
