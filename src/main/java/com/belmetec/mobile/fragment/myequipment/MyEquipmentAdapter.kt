/*
 * Binds each Asset in the given list to a recycled row of the search-results header layout. It
 * fills manufacturer, model, title, serial number and notes, and picks the image source by whether
 * the asset is a write-in. Each bind looks up its views and reapplies font, tint, text and image,
 * because a recycled row keeps whatever the previous bind set. Row taps go back to the owning
 * MyEquipmentFragment by position.
 */
package com.belmetec.mobile.fragment.myequipment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.restful.model.Asset
import com.belmetec.mobile.restful.model.RootAssets

/**
 * Holds the fragment, used for its activity in the tint lookup and for click callbacks, and the
 * list the rows are read from; nothing in the adapter changes that list.
 */
class MyEquipmentAdapter(val frag: MyEquipmentFragment, val myEquipmentList: RootAssets, val context: Context) : RecyclerView.Adapter<MyEquipmentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.header_model_search_results, parent, false)
        return ViewHolder(itemView!!)
    }

    override fun getItemCount(): Int {
        return myEquipmentList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every element is cast to Asset; a non-Asset entry throws ClassCastException on bind.
        val asset = myEquipmentList[position] as Asset
        val txtManufacturerName = holder.itemView.findViewById<TextView>(R.id.txtManufacturerName)
        val txtModelName = holder.itemView.findViewById<TextView>(R.id.txtModelName)
        val txtModelTitle = holder.itemView.findViewById<TextView>(R.id.txtSearchTitle)
        // Tint and font are set again on every bind, since a recycled row keeps the styling the
        // last bind gave it.
        val dataStore = DataStore.getInstance(frag.activity)
        dataStore.tintTextViewResource(frag.activity, txtModelTitle)
        val txtSerialNumber = holder.itemView.findViewById<TextView>(R.id.search_results_my_equipment_sn_value)
        val txtNotes = holder.itemView.findViewById<TextView>(R.id.search_results_my_equipment_notes_value)
        val font = ResourcesCompat.getFont(context, R.font.museo)
        txtManufacturerName.typeface = font
        txtModelName.typeface = font
        txtModelTitle.typeface = font
        txtSerialNumber.typeface = font
        txtNotes.typeface = font

        val imageView = holder.itemView.findViewById<ImageView>(R.id.ivModel)
        // Clearing first cancels any load still pending for this recycled ImageView, so an image
        // requested for an earlier row can't land after this row's image or placeholder is set.
        Glide.with(context).clear(imageView)
        // Write-ins have no catalog model: the custom fields are shown, and the unavailable
        // placeholder stands in for an image.
        if (asset.isCustom) {
            txtManufacturerName.text = asset.customManufacturer
            txtModelName.text = asset.customName
            txtModelTitle.text = asset.customModel
            txtSerialNumber.text = asset.serialNumber
            txtNotes.text = asset.notes
            imageView.setImageResource(R.drawable.partlist_placeholder_unavailable)
        } else {
            txtManufacturerName.text = asset.model.manufacturer.name
            txtModelName.text = asset.model.name
            txtModelTitle.text = asset.model.title
            txtSerialNumber.text = asset.serialNumber
            txtNotes.text = asset.notes

            // A null or empty thumbnail URL goes straight to the unavailable placeholder;
            // otherwise Glide shows the placeholder while loading and the unavailable image on
            // error.
            if (asset.model.thumbnailImageURL != null && asset.model.thumbnailImageURL.isNotEmpty()) {
                Glide.with(context)
                        .load(asset.model.thumbnailImageURL)
                        .apply(RequestOptions().placeholder(R.drawable.partlist_placeholder).error(R.drawable.partlist_placeholder_unavailable))
                        .into(imageView)
            } else {
                imageView.setImageResource(R.drawable.partlist_placeholder_unavailable)
            }
        }

        // The position is captured at bind time; the listener is replaced on each bind, so it
        // follows the item the row currently shows.
        holder.itemView.setOnClickListener {
            frag.listItemClicked(position)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
