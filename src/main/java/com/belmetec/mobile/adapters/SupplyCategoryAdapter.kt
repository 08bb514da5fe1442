/*
 * Shows product categories in a RecyclerView, with each row holding the category name and a
 * thumbnail that Ion loads from the category's imageURL. The list is fixed when the adapter is
 * constructed. Each view holder catches taps, looks up the category at its adapter position and
 * passes it, with the tapped view, to the OnClickListener given through setOnClickListener. Taps
 * made before a listener is set are ignored.
 */
package com.belmetec.mobile.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.koushikdutta.ion.Ion
import com.belmetec.mobile.R
import com.belmetec.mobile.restful.model.ProductCategory

class SupplyCategoryAdapter(private val data: List<ProductCategory>) : RecyclerView.Adapter<SupplyCategoryAdapter.SupplyViewHolder>() {

    companion object {
        @JvmField
        val TAG: String = SupplyCategoryAdapter::class.java.simpleName
    }

    interface OnClickListener {
        fun onSupplyCategoryClick(cat: ProductCategory, view: View);
    }

    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

     override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SupplyViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_supply_category, viewGroup, false)
        return SupplyViewHolder(view)
    }

     override fun onBindViewHolder(holder: SupplyViewHolder, position: Int) {
        val cat = data[position]
        holder.tvLabel.text = cat.name

        // fadeIn(false) shows the image at once. The placeholder covers the row while the image
        // loads, and the unavailable drawable replaces it if loading fails.
        Ion.with(holder.ivThumbnail)
                .fadeIn(false)
                .placeholder(R.drawable.partlist_placeholder)
                .error(R.drawable.partlist_placeholder_unavailable)
                .load(cat.imageURL)
    }

    override fun getItemCount(): Int {
        Log.d(TAG, "getItemCount()")
        return data.size
    }

    inner class SupplyViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        internal val tvLabel: TextView = view.findViewById(R.id.tvLabel)
        internal val ivThumbnail: ImageView = view.findViewById(R.id.ivThumbnail)


        init {
            view.setOnClickListener(this)
        }

        /**
         * adapterPosition is read at tap time, so the category matches the row's current position
         * rather than the position it was bound at.
         */
        override fun onClick(v: View) {
            if(listener != null) {
                val cat = this@SupplyCategoryAdapter.data[adapterPosition]
                listener!!.onSupplyCategoryClick(cat, v)
            }
        }

    }
}
