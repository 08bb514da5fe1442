/*
 * Binds a fixed list of product categories, using ArrayAdapter's default text rendering into
 * textViewResourceId.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.belmetec.mobile.restful.model.ProductCategory

class ProductCategoryAdapter(context: Context, resource: Int, textViewResourceId: Int, objects: List<ProductCategory>)
    : ArrayAdapter<ProductCategory>(context, resource, textViewResourceId, objects)
