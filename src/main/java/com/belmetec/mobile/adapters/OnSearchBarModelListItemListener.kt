/*
 * Receives the SearchBarModel chosen from a search-bar list item.
 */
package com.belmetec.mobile.adapters

import com.belmetec.mobile.restful.model.SearchBarModel

interface OnSearchBarModelListItemListener {
    fun itemSelected(model: SearchBarModel)
}
