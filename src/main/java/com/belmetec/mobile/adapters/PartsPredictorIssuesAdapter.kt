/*
 * Shows parts-predictor symptom names in title case, one row per symptom, with the position as
 * item id. New rows are inflated from category_list_item with the arrow hidden; recycled rows only
 * get their text replaced, so their arrow stays as first set.
 */
package com.belmetec.mobile.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.helpers.StringHelpers
import com.belmetec.mobile.restful.model.PartsPredictorSymptom

class PartsPredictorIssuesAdapter(private val issuesList: List<PartsPredictorSymptom>) : BaseAdapter() {
    override fun getCount(): Int {
        return issuesList.size
    }

    override fun getItem(position_: Int): Any? {
        return issuesList[position_]
    }


    override fun getItemId(position_: Int): Long {
        return position_.toLong()
    }

    override fun getView(position_: Int, converView_: View?, parent_: ViewGroup?): View? {

        when {
            // A fresh row is filled and returned here, so code after the when sees a non-null
            // recycled view.
            converView_ == null -> {
                val row = LayoutInflater.from(parent_?.context)
                        .inflate(R.layout.category_list_item, parent_, false)

                val categoryLabel = row.findViewById<View>(R.id.textview_category) as TextView
                categoryLabel.text = StringHelpers.toTitleCase(issuesList[position_].name)
                Log.d("issues", issuesList[position_].name)
                val imgArrow = row.findViewById<View>(R.id.imgArrow) as ImageView
                imgArrow.visibility = View.GONE
                return row
            }
        }

        // No holder is kept, so the label is looked up by id on each recycled row.
        converView_.findViewById<TextView>(R.id.textview_category).text = StringHelpers.toTitleCase(issuesList[position_].name)

        return converView_
    }
}
