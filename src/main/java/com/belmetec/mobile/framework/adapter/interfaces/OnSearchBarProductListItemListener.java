/*
 * Callback fired with the product picked from a search bar list.
 */
package com.belmetec.mobile.framework.adapter.interfaces;

import com.belmetec.mobile.restful.model.SearchBarProduct;

public interface OnSearchBarProductListItemListener {
    void itemSelected(SearchBarProduct model);
}
