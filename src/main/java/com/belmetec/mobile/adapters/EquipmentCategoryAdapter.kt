/*
 * Hands a list of equipment categories to ArrayAdapter, which writes each item's toString text
 * into the given TextView of its row.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.widget.ArrayAdapter

import com.belmetec.mobile.restful.model.EquipmentCategory

class EquipmentCategoryAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    objects: List<EquipmentCategory>
) : ArrayAdapter<EquipmentCategory>(context, resource, textViewResourceId, objects)
