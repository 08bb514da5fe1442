package com.belmetec.mobile.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.belmetec.mobile.R

/**
 * Shows one text row per previous part number, in array order. An empty array shows no rows.
 */
class PreviousPartNumbersAdapter(private val previousPartNumberList: Array<String>) : BaseAdapter() {
    override fun getCount(): Int {
        Log.d(TAG, "getCount()")
        return previousPartNumberList.size
    }

    /**
     * The array is indexed directly, so an out-of-range position throws.
     */
    override fun getItem(position_: Int): Any? {
        Log.d(TAG, "getItem()")
        return previousPartNumberList[position_]
    }

    /**
     * The id is just the position, so it is not stable if the array is swapped.
     */
    override fun getItemId(position_: Int): Long {
        Log.d(TAG, "getItemId()")
        return position_.toLong()
    }

    override fun getView(position_: Int, converView_: View?, parent_: ViewGroup?): View? {
        Log.d(TAG, "getView()")

        val currentPartNumber: String = previousPartNumberList[position_]
        var convertView: View? = converView_ // re-use an existing view, if one is available

        when {
            // Inflating with parent_ but not attaching gives the row the list's layout params; the
            // ListView adds the row itself.
            convertView == null -> {
                // need to inflate the view for the first time
                convertView = LayoutInflater.from(parent_?.context)
                        .inflate(R.layout.previous_part_numbers_list_item, parent_, false) // create the view
                val holder = Holder(convertView) // create the view holder
                convertView.setTag(holder) // store the view holder

                // setup row item
                setupRowItem(holder, currentPartNumber)
            }

            else -> {
                // A reused row still shows an older part number, so it is rebound every time.
                val holder = convertView.tag as Holder // already have a view, retrieve the holder
                setupRowItem(holder, currentPartNumber)
            }
        }// the convertView is new (null), we need to create a new one

        return convertView
    }

    private fun setupRowItem(holder: Holder,
                             partNumber: String) {
        // show the part number in the holder
       holder.titleTextView.text = partNumber
    }

    /**
     * Caches the title view so a reused row needs no new findViewById.
     */
    inner class Holder internal constructor(view: View) {
        var titleTextView: TextView

        init {
            // cache views in holder object
            titleTextView = view.findViewById(R.id.previous_part_title)
        }
    }

    companion object {
        @JvmField
        val TAG: String = PreviousPartNumbersAdapter::class.java.simpleName
    }
}
