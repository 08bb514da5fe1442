/*
 * Shows each MyEquipmentList in the given collection as a read-only row. Each row shows the list's
 * name in the museo font and a default or shared label according to the list's two flags. The
 * checkbox, address and disclosure indicator are hidden. The row count follows the size of the
 * collection, and no click handling is set.
 */
package com.belmetec.mobile.fragment.myequipment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.restful.model.MyEquipmentList
import com.belmetec.mobile.restful.model.MyEquipmentLists

class MyEquipmentListsSimpleAdapter(val context: Context, val myEquipmentLists: MyEquipmentLists) : RecyclerView.Adapter<MyEquipmentListsSimpleAdapter.ViewHolder>() {
    /**
     * Caches no child views, so onBindViewHolder looks up every child by id on each bind.
     */
    class ViewHolder(view : View) : RecyclerView.ViewHolder(view) {

    }

    companion object {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView = LayoutInflater.from(context).inflate(R.layout.row_my_equipment_lists, parent, false)
        return ViewHolder(rowView)
    }

    override fun getItemCount(): Int {
        return myEquipmentLists.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val myEquipmentList : MyEquipmentList = myEquipmentLists[position]
        // Hidden on every bind, so rows never show these views, whatever their layout default.
        val editCheckbox : CheckBox = holder.itemView.findViewById<CheckBox>(R.id.my_equipment_lists_row_checkbox).also {
            it.visibility = View.GONE
        }
        val name : TextView = holder.itemView.findViewById<TextView>(R.id.my_equipment_lists_row_list_name).also {
            it.text = myEquipmentList.name
        }
        val formattedAddress : TextView = holder.itemView.findViewById<TextView>(R.id.my_equipment_lists_row_formatted_address_value).also {
            it.visibility = View.GONE
        }
        val defaultListLabel : TextView = holder.itemView.findViewById<TextView>(R.id.my_equipment_lists_row_default_label)
        // Both branches set visibility because a recycled row may still carry the previous row's
        // state.
        when (myEquipmentList.defaultWishList) {
            true -> { defaultListLabel.visibility = View.VISIBLE }
            false -> { defaultListLabel.visibility = View.GONE }
        }
        // Takes the DataStore instance on each bind to tint the default label.
        DataStore.getInstance(context).tintTextViewResource(context, defaultListLabel)

        val sharedLabel : TextView = holder.itemView.findViewById(R.id.my_equipment_lists_row_shared_label)
        when (myEquipmentList.shared) {
            true -> { sharedLabel.visibility = View.VISIBLE }
            false -> { sharedLabel.visibility = View.GONE }
        }
        val rightDisclosureIndicator : ImageView = holder.itemView.findViewById<ImageView>(R.id.my_equipment_lists_row_created_disclosure_indicator).also {
            it.visibility = View.GONE
        }

        // Set on each bind, not in onCreateViewHolder, so every bound row gets the font.
        name.setTypeface(ResourcesCompat.getFont(context, R.font.museo))
    }

}
