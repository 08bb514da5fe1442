/*
 * Supplies rows for a list-style AdapterView from a fixed list of models, each row showing a
 * model's name, title, an optional manufacturer line and a thumbnail loaded through Glide. Rows
 * are inflated once and then reused: getView keeps a Holder in the row's tag on first inflation
 * and reads it back for recycled rows, so the view lookups run only once per row. The constructor
 * flags set, for every row alike, whether the manufacturer line is shown and whether the arrow is
 * hidden.
 */
package com.belmetec.mobile.adapters

import android.app.Activity
import android.util.Log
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

class RichModelAdapter(
    private val activity: Activity,
    private val models: List<Model>,
    private val categoryName: String,
    private val showSubtitle: Boolean,
    private val selectModelForMyEquipmentMode: Boolean = false
) : BaseAdapter() {

    override fun getCount(): Int {
        Log.d(TAG, "getCount()")
        return models.size
    }

    override fun getItem(i: Int): Any {
        Log.d(TAG, "getItem() $i")
        return models[i]
    }

    override fun getItemId(i: Int): Long {
        Log.d(TAG, "getItemId()")
        // The position doubles as the row id, so ids run from 0 to count minus one.
        return i.toLong()
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        Log.d(TAG, "getView()")
        val model = models[i]
        var rowView = view
        val holder: Holder
        // A null view means there is no recycled row, so one is inflated and its Holder is
        // attached through the tag; otherwise the Holder stored by an earlier call is read back.
        if (rowView == null) {
            rowView = activity.layoutInflater.inflate(R.layout.row_richmodels_list, null)
            holder = Holder(rowView!!)
            rowView.tag = holder
        } else {
            holder = rowView.tag as Holder
        }
        holder.modelTextView.setText(model.name)
        holder.titleTextView.setText(model.title)
        // The flag is fixed for the adapter's life, so new and recycled rows alike get the same
        // arrow visibility.
        if (selectModelForMyEquipmentMode) {
            holder.ivArrow.visibility = View.INVISIBLE
        }
        // GONE rather than INVISIBLE drops the description's space when subtitles are off; the ?.
        // chain yields null text when the model has no manufacturer.
        if (showSubtitle) {
            holder.descriptionTextView.visibility = View.VISIBLE
            holder.descriptionTextView.setText(model?.manufacturer?.name)
        } else {
            holder.descriptionTextView.visibility = View.GONE
        }
        // The thumbnail URL goes through StringHelpers.escapeUrl before loading; Glide shows the
        // placeholder while loading and the unavailable image if the request fails.
        val urlPath = StringHelpers.escapeUrl(model.thumbnailImageURL)
        Glide.with(activity).load(urlPath)
            .apply(
            RequestOptions()
                .placeholder(R.drawable.partlist_placeholder)
                .error(R.drawable.partlist_placeholder_unavailable)
            ).into(holder.modelImageView)
        return rowView
    }

    inner class Holder(v: View) {
        var titleTextView: TextView = v.findViewById<View>(R.id.tvTitle) as TextView
        var descriptionTextView: TextView =
            v.findViewById<View>(R.id.tvDescription) as TextView
        var modelTextView: TextView = v.findViewById<View>(R.id.tvModel) as TextView
        var modelImageView: ImageView = v.findViewById<View>(R.id.ivModel) as ImageView
        var ivArrow: ImageView = v.findViewById<View>(R.id.ivArrow) as ImageView
    }

    companion object {
        @JvmField
        val TAG: String = RichModelAdapter::class.java.simpleName
    }
}
