/*
 * Shows subcategory names from a RootProductCategories list in a RecyclerView, with one text label
 * per row. Each view holder handles its own clicks by looking up the category at its current
 * adapter position and passing it, with the view, to a lambda listener. The listener starts as a
 * no-op, so taps made before setOnClickListener are dropped and no null check is needed.
 */
package com.belmetec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetec.mobile.R
import com.belmetec.mobile.restful.model.ProductCategory
import com.belmetec.mobile.restful.model.RootProductCategories

class SupplySubCategoryAdapter(private val data: RootProductCategories) : RecyclerView.Adapter<SupplySubCategoryAdapter.SupplyViewHolder>() {

    /**
     * The default lambda ignores both arguments until setOnClickListener replaces it.
     */
    private var listener: ((ProductCategory, View) -> Unit) = { _: ProductCategory, _: View -> }

     fun setOnClickListener(listener: ((ProductCategory, View) -> Unit)) {
        this.listener = listener
    }

     override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SupplyViewHolder {
         val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_supply_sub_category, viewGroup, false)
        return SupplyViewHolder(view)
    }

     override fun onBindViewHolder(holder: SupplyViewHolder, position: Int) {
         val cat = data[position]
         holder.tvLabel.text = cat.name
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class SupplyViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        internal val tvLabel: TextView = view.findViewById(R.id.tvLabel)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val cat = this@SupplySubCategoryAdapter.data[adapterPosition]
            this@SupplySubCategoryAdapter.listener(cat, v)
        }

    }
}
