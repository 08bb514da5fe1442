/*
 * Binds product categories to list-style views through ArrayAdapter, which places each category's
 * toString text in the given TextView of the given row layout.
 */
package com.belmetec.mobile.framework.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belmetec.mobile.restful.model.ProductCategory;

import java.util.List;

public class PartCategoryAdapter extends ArrayAdapter<ProductCategory> {
   public PartCategoryAdapter(Context context, int resource, int textViewResourceId, List<ProductCategory> objects) {
      super(context, resource, textViewResourceId, objects);
   }
}
