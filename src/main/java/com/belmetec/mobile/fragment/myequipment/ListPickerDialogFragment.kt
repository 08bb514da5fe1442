/*
 * Labels each list, adds the labels to an adapter in the order lists iterates, and maps a tapped
 * row back to the same position in lists. Each result goes to the fragment: a pick to
 * equipmentListChosen, and the Cancel button or a cancel to equipmentListCancelled. onCreate runs
 * before onCreateDialog, so the closing case is settled there, before lists!! is reached.
 */
package com.belmetec.mobile.fragment.myequipment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.fragments.SearchResultsFragment
import com.belmetec.mobile.restful.model.MyEquipmentList
import com.belmetec.mobile.restful.model.MyEquipmentLists

/**
 * Shows the given lists as a picker and reports the chosen or cancelled result back to the given
 * SearchResultsFragment. Android recreates a shown picker (rotation, process restore) with the
 * no-argument constructor; the recreated SearchResultsFragment has lost its lists, so that picker
 * closes itself.
 */
class ListPickerDialogFragment(val fragment: SearchResultsFragment?, val lists: MyEquipmentLists?) : DialogFragment() {

    /**
     * Leaves fragment and lists null, which onCreate takes as a recreated picker with nothing to
     * show.
     */
    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (lists == null) {
            // Turning showsDialog off before dismiss keeps DialogFragment from calling
            // onCreateDialog, which would fail on lists!!.
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        val instance = if (activity != null) {
            val adapter = ArrayAdapter<String>(activity.applicationContext, android.R.layout.select_dialog_item)
            for (list in lists!!) {
                list as MyEquipmentList
                var name = list.name
                val shared = list.shared
                if (shared) {
                    // The suffixes stack: a list named Shop that is both shared and the default
                    // reads Shop (Shared) on one line and DEFAULT on the next.
                    name = "$name (Shared)"
                }
                val defaultWishList = list.defaultWishList
                if (defaultWishList) {
                    name = "$name\nDEFAULT"
                }
                adapter.add(name)
            }
            val builder = AlertDialog.Builder(activity, R.style.DialogAlertTheme)
            builder
                    .setTitle(R.string.my_equipment_list_name)
                    .setAdapter(adapter) { dialog, which ->
                        dismiss()
                        // which indexes the adapter, whose rows were added in the order of lists,
                        // so lists[which] is the tapped list.
                        fragment?.equipmentListChosen(lists[which])
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> fragment?.equipmentListCancelled() }
            builder.create()
        } else {
            null
        }
        return instance
                ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * A back press or outside tap cancels without clicking a button, so the fragment is told here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        fragment?.equipmentListCancelled()
    }
}
