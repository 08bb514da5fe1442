/*
 * Callback fired with the manufacturer chosen from a search bar list.
 */
package com.belmetec.mobile.framework.adapter.interfaces;

import com.belmetec.mobile.restful.model.SearchBarManufacturer;

public interface OnSearchBarManufacturerListItemListener {
    void itemSelected(SearchBarManufacturer model);
}
