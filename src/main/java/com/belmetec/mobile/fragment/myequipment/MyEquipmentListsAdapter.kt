/*
 * Binds each MyEquipmentList to a row that shows its name, its formatted address when it has one,
 * and its default and shared labels. A single editMode flag decides for all rows whether a
 * checkbox or the disclosure caret is shown. editModeOn and editModeOff flip that flag and rebind
 * every row. Row taps and checkbox checks go back to the owning fragment with the row position.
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

class MyEquipmentListsAdapter(val frag: MyEquipmentListsFragment, val myEquipmentLists: MyEquipmentLists, val context: Context) : RecyclerView.Adapter<MyEquipmentListsAdapter.ViewHolder>() {
    /**
     * Read on every bind, and changed only through editModeOn and editModeOff.
     */
    private var editMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.row_my_equipment_lists, parent, false)
        return ViewHolder(itemView!!)
    }

    override fun getItemCount(): Int {
        return myEquipmentLists.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each element is cast to MyEquipmentList; any other type throws on bind.
        val myEquipmentList = myEquipmentLists[position] as MyEquipmentList
        val cbCheck = holder.itemView.findViewById<CheckBox>(R.id.my_equipment_lists_row_checkbox)
        // Set again below, once editMode is checked.
        cbCheck.visibility = View.GONE
        val txtListTitle = holder.itemView.findViewById<TextView>(R.id.my_equipment_lists_row_list_name)
        txtListTitle.text = myEquipmentList.name
        val txtAddress = holder.itemView.findViewById<TextView>(R.id.my_equipment_lists_row_formatted_address_value)
        val formattedAddress = myEquipmentList.address?.formattedAddress
        // A null address, a null formatted address and empty text all hide the line; the other
        // case sets VISIBLE explicitly, because a recycled row may have been hidden.
        if (myEquipmentList.address == null || formattedAddress == null || formattedAddress.isEmpty()) {
            txtAddress.visibility = View.GONE
        } else {
            txtAddress.visibility = View.VISIBLE
            txtAddress.text = myEquipmentList.address.formattedAddress
        }
        val defaultListLabel = holder.itemView.findViewById<TextView>(R.id.my_equipment_lists_row_default_label)
        val defaultWishList = myEquipmentList.defaultWishList
        // Both branches set visibility, since the row may be reused from a list with the other
        // flag value.
        if (defaultWishList) {
            defaultListLabel.visibility = View.VISIBLE
        } else {
            defaultListLabel.visibility = View.GONE
        }
        DataStore.getInstance(frag.activity).tintTextViewResource(frag.activity, defaultListLabel)
        val shared_label = holder.itemView.findViewById<TextView>(R.id.my_equipment_lists_row_shared_label)
        val shared = myEquipmentList.shared
        if (shared) {
            shared_label.visibility = View.VISIBLE
        } else {
            shared_label.visibility = View.GONE
        }
        val caretIcon = holder.itemView.findViewById<ImageView>(R.id.my_equipment_lists_row_created_disclosure_indicator)
        val font = ResourcesCompat.getFont(context, R.font.museo)
        txtListTitle.typeface = font
        txtAddress.typeface = font
        defaultListLabel.typeface = font
        // Only a change to checked is forwarded; unchecking calls nothing. Setting the listener on
        // each bind replaces the last one, so it carries this bind's position.
        cbCheck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                frag.editCheckboxChecked(position)
            }
        }
        // The checkbox and the caret are never shown together: edit mode swaps the caret for the
        // checkbox.
        if (editMode) {
            cbCheck.visibility = View.VISIBLE
            caretIcon.visibility = View.GONE
        } else {
            cbCheck.visibility = View.GONE
            caretIcon.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener { frag.listItemClicked(position) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * notifyDataSetChanged rebinds every row, so each one picks up the new mode.
     */
    fun editModeOn() {
        editMode = true
        notifyDataSetChanged()
    }

    fun editModeOff() {
        editMode = false
        notifyDataSetChanged()
    }

    companion object {
        const val ALLOW_EDIT_MODE = false
    }
}
