package com.belmetec.mobile.adapters

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.helpers.StringHelpers
import com.belmetec.mobile.restful.model.Model

/**
 * Uses the same row layout and binding as FitsModelsAdapter: one row per Model, with image, model
 * name and title.
 */
class PartsPredictorModelsAdapter(private val activity: Activity, private val fitsModelsList: List<Model>) : BaseAdapter() {
    override fun getCount(): Int {
        Log.d(TAG, "getCount()")
        return fitsModelsList.size
    }

    override fun getItem(position_: Int): Any {
        Log.d(TAG, "getItem()")
        return fitsModelsList[position_]
    }

    /**
     * The id is the row position, so ids shift whenever the list changes.
     */
    override fun getItemId(position_: Int): Long {
        Log.d(TAG, "getItemId()")
        return position_.toLong()
    }

    override fun getView(position_: Int, converView_: View?, parent_: ViewGroup?): View? {
        Log.d(TAG, "getView()")

        val fitsModels = fitsModelsList[position_]
        var convertView = converView_ // re-use an existing view, if one is available

        when {
            // Inflating with parent_ but not attaching gives the row the list's layout params; the
            // ListView adds the row itself.
            convertView == null -> {
                // need to inflate the view for the first time
                convertView = LayoutInflater.from(parent_?.context)
                        .inflate(R.layout.row_richmodels_list, parent_, false) // create the view
                val holder = Holder(convertView) // create the view holder
                convertView.tag = holder // store the view holder

                // setup row item
                setupRowItem(holder, fitsModels)
            }

            else -> {
                // A recycled row still holds the previous Model's text and image, so it is always
                // rebound.
                val holder = convertView.tag as Holder // already have a view, retrieve the holder
                setupRowItem(holder, fitsModels)
            }
        }// the convertView is new (null), we need to create a new one

        return convertView
    }

    private fun setupRowItem(holder_: Holder,
                             fitsModels_: Model) {
        // set fitsModels content in holder objects on holder
        holder_.modelTextView.text = fitsModels_.name
        holder_.titleTextView.text = fitsModels_.title
        // These are hidden on every bind, so no row shows a description or an arrow.
        holder_.descriptionTextView.visibility = View.GONE
        holder_.arrowImageView.visibility = View.GONE

        // load fitsModels image into holder
        val escapedUrl = StringHelpers.escapeUrl(fitsModels_.thumbnailImageURL)

        // Glide cancels any earlier load into this reused ImageView and ties the request to the
        // activity's lifecycle. The placeholder shows while loading and the unavailable drawable
        // if the load fails.
        Glide.with(activity).load(escapedUrl).apply(RequestOptions()
                .placeholder(R.drawable.partlist_placeholder)
                .error(R.drawable.partlist_placeholder_unavailable)).into(holder_.modelImageView)
    }

    companion object {
        @JvmField
        val TAG: String = FitsModelsAdapter::class.java.simpleName
    }

    /**
     * Finds each row view once, when the row is inflated.
     */
    inner class Holder internal constructor(view: View) {
        var modelImageView: ImageView = view.findViewById(R.id.ivModel)
        var titleTextView: TextView = view.findViewById(R.id.tvTitle)
        var descriptionTextView: TextView = view.findViewById(R.id.tvDescription)
        var modelTextView: TextView = view.findViewById(R.id.tvModel)
        var arrowImageView: ImageView = view.findViewById(R.id.ivArrow)
    }
}
