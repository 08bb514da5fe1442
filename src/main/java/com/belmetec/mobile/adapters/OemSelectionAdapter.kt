/*
 * Feeds manufacturer names into a list view, one text row per manufacturer, with the position used
 * as the item id. getView inflates a row from CategoryListItemBinding only when no recycled view
 * is given, keeps an ItemViewHolder in the view's tag, and reads that holder back on later calls
 * to set the label.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.belmetec.mobile.databinding.CategoryListItemBinding
import com.belmetec.mobile.restful.model.Manufacturer

class OemSelectionAdapter(context: Context,
                          private val manufacturerList: List<Manufacturer>) : BaseAdapter() {
    private val inflater: LayoutInflater
    /**
     * Holds only the binding of the most recently inflated row; recycled rows are reached through
     * their tag instead.
     */
    private lateinit var itemBinding: CategoryListItemBinding

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int = manufacturerList.size

    override fun getItem(position_: Int): Any {
        return manufacturerList[position_]
    }

    override fun getItemId(position_: Int): Long {
        return position_.toLong()
    }

    override fun getView(position_: Int, convertView_: View?, parent_: ViewGroup?): View? {
        var convertView = convertView_
        val vh: ItemViewHolder

        when {
            convertView == null -> {
                itemBinding = CategoryListItemBinding.inflate(inflater)
                convertView = itemBinding.getRoot()
                vh = ItemViewHolder()
                vh.label = itemBinding.textviewCategory
                convertView.tag = vh
            }
            else -> {
                // The tag must be an ItemViewHolder set by this adapter, or the cast throws.
                vh = convertView.tag as ItemViewHolder
            }
        }// the convertView is null, we need to inflate a new one

        // accessing the properties using the data binding
        val label = manufacturerList[position_].name
        vh.label!!.text = label

        return convertView
    }

    internal inner class ItemViewHolder {
        var label: TextView? = null
    }
}
