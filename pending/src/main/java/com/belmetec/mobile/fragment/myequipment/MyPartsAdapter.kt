/*
 * Shows each MyParts entry as a row_partlistitem row in a RecyclerView and passes row taps back to
 * the owning MyPartsFragment. onCreateViewHolder inflates the rows, and onBindViewHolder fills in
 * the part number, manufacturer, description and stock count. Prices are shown or hidden on every
 * bind, using the current user's masksPricing flag from DataStore. The thumbnail is loaded
 * asynchronously with Ion.
 */
package com.belmetec.mobile.fragment.myequipment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.koushikdutta.ion.Ion
import com.belmetec.mobile.R
import com.belmetec.mobile.fragment.myparts.MyPartsFragment
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.helpers.WindowHelpers
import com.belmetec.mobile.restful.model.MyParts

/**
 * frag receives click callbacks, myPartsList supplies the rows and their count, and context is
 * used both for inflating and for reaching DataStore.
 */
class MyPartsAdapter(val frag: MyPartsFragment, val myPartsList: MyParts, val context: Context) : RecyclerView.Adapter<MyPartsAdapter.ViewHolder>() {

    /**
     * The holder keeps no view references, so onBindViewHolder looks up each child view with
     * findViewById on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_partlistitem, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return myPartsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val myPart = myPartsList[position]
        val txtBelmetecNumberValue = holder.itemView.findViewById<TextView>(R.id.txtBelmetecNumberValue)
        val txtManufacturerNameValue = holder.itemView.findViewById<TextView>(R.id.txtManufacturerNameValue)
        val txtPartTitle = holder.itemView.findViewById<TextView>(R.id.txtPartTitle)
        val txtInStockValue = holder.itemView.findViewById<TextView>(R.id.txtInStockValue)
        val txtListPriceValue = holder.itemView.findViewById<TextView>(R.id.txtListPriceValue)
        val txtMyPriceValue = holder.itemView.findViewById<TextView>(R.id.txtMyPriceValue)
        val imgThumbnail = holder.itemView.findViewById<ImageView>(R.id.imgThumbnail)
        val p = myPart.product
        txtBelmetecNumberValue.text = p.sku
        txtManufacturerNameValue.text = p.manufacturerName
        txtPartTitle.text = p.description
        // A quantity of 12, for example, is shown as "12 in stock".
        txtInStockValue.text = p.quantityInStock.toString() + " in stock"
        val ds = DataStore.getInstance(context)
        val u = ds.userInfo
        // The flag is read again on every bind, so a change to the user's pricing setting takes
        // effect as each row is next bound.
        val maskPricing = u.masksPricing
        // GONE rather than INVISIBLE, so the hidden price fields take up no space in the row.
        if (maskPricing) {
            txtListPriceValue.visibility = View.GONE
            txtMyPriceValue.visibility = View.GONE
        } else {
            // Visibility is set in both branches because rows are recycled, and a row hidden for
            // one bind would otherwise stay hidden.
            txtListPriceValue.visibility = View.VISIBLE
            txtMyPriceValue.visibility = View.VISIBLE
            txtListPriceValue.text = WindowHelpers.formatCurrency(p.listPrice, p.currency)

            if (p.discountedPrice != null) {
                txtMyPriceValue.text = p.discountedPrice?.let { WindowHelpers.formatCurrency(it, p.currency) }
            } else {
                // Clears any price text left over from the part that last used this recycled row.
                txtMyPriceValue.text = ""
            }
        }
        // Removes the previous part's thumbnail first, so a recycled row stays blank when the URL
        // is null or empty.
        imgThumbnail.setImageDrawable(null)
        val imageUrl = p.thumbnailImageURL
        if (imageUrl != null) {
            if (imageUrl.isNotEmpty()) {
                // Ion shows the placeholder while loading and the unavailable drawable if the load
                // fails, with no fade-in.
                Ion.with(imgThumbnail)
                        .fadeIn(false)
                        .placeholder(R.drawable.partlist_placeholder)
                        .error(R.drawable.partlist_placeholder_unavailable)
                        .load(imageUrl)
            }
        }

        // The listener is replaced on each bind, so a tap reports the position this row was last
        // bound to.
        holder.itemView.setOnClickListener {
            frag.listItemClicked(position)
        }
    }

}
