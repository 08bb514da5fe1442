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
 * Backs a list with one row per Model, in list order. The adapter only reads the list and never
 * changes it.
 */
class FitsModelsAdapter(private val activity: Activity, private val fitsModelsList: List<Model>) : BaseAdapter() {
    override fun getCount(): Int {
        Log.d(TAG, "getCount()")
        return fitsModelsList.size
    }

    override fun getItem(position_: Int): Any? {
        Log.d(TAG, "getItem()")
        return fitsModelsList[position_]
    }

    /**
     * The id is the row position, so ids shift whenever the list changes and are not stable.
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
            // Inflating with parent_ but not attaching gives the row the list's layout params. The
            // ListView adds the returned row itself.
            convertView == null -> {
                // need to inflate the view for the first time
                convertView = LayoutInflater.from(parent_?.context)
                        .inflate(R.layout.row_richmodels_list, parent_, false) // create the view
                val holder = Holder(convertView) // create the view holder
                convertView.setTag(holder) // store the view holder

                // setup row item
                setupRowItem(holder, fitsModels)
            }

            else -> {
                // A recycled row still shows the previous Model, so it is rebound below just like
                // a new one.
                val holder = convertView.tag as Holder // already have a view, retrieve the holder
                setupRowItem(holder, fitsModels)
            }
        }// the convertView is new (null), we need to create a new one

        return convertView
    }

    private fun setupRowItem(holder: Holder,
                             fitsModels: Model) {
        // set fitsModels content in holder objects on holder
        holder.modelTextView.text = fitsModels.name
        holder.titleTextView.text = fitsModels.title
        // These are hidden on every bind, so a row only ever shows the image, model name and
        // title.
        holder.descriptionTextView.visibility = View.GONE
        holder.arrowImageView.visibility = View.GONE

        // load fitsModels image into holder
        val escapedUrl = StringHelpers.escapeUrl(fitsModels.thumbnailImageURL)

        // Glide ties the load to the activity's lifecycle and replaces any pending load on a
        // reused ImageView. The placeholder shows while loading and the unavailable drawable on
        // failure.
        Glide.with(activity).load(escapedUrl).apply(RequestOptions()
                .placeholder(R.drawable.partlist_placeholder)
                .error(R.drawable.partlist_placeholder_unavailable)).into(holder.modelImageView)
    }

    companion object {
        @JvmField
        val TAG: String = FitsModelsAdapter::class.java.simpleName
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding skips findViewById.
     */
    inner class Holder internal constructor(view: View) {
        var modelImageView: ImageView
        var titleTextView: TextView
        var descriptionTextView: TextView
        var modelTextView: TextView
        var arrowImageView: ImageView

        init {
            // cache views in holder object
            modelImageView = view.findViewById(R.id.ivModel)
            titleTextView = view.findViewById(R.id.tvTitle)
            descriptionTextView = view.findViewById(R.id.tvDescription)
            modelTextView = view.findViewById(R.id.tvModel)
            arrowImageView = view.findViewById(R.id.ivArrow)
        }
    }
}
