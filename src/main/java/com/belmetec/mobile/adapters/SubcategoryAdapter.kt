/*
 * Supplies rows for a list-style AdapterView that show only each subcategory's name, inflated from
 * CategoryListItemBinding. New rows keep an ItemViewHolder in their tag, so recycled rows reuse
 * the label found when they were inflated.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.belmetec.mobile.databinding.CategoryListItemBinding
import com.belmetec.mobile.restful.model.ShopCategory

class SubcategoryAdapter(context: Context, private val subcategoryList: List<ShopCategory>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds only the binding from the most recent inflation; getView reads labels through each
     * row's own holder instead.
     */
    private lateinit var itemBinding: CategoryListItemBinding

    override fun getCount(): Int {
        return subcategoryList.size
    }

    override fun getItem(position: Int): Any {
        return subcategoryList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ItemViewHolder
        val view: View

        // The holder's label is set only in this branch, so the !! below depends on every recycled
        // view having been made here.
        if (convertView == null) {
            itemBinding = CategoryListItemBinding.inflate(inflater)
            view = itemBinding.root
            holder = ItemViewHolder()
            holder.label = itemBinding.textviewCategory

            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemViewHolder
        }

        val text = subcategoryList[position].name
        holder.label!!.text = text

        return view
    }

    inner class ItemViewHolder {
        internal var label: TextView? = null
    }
}
