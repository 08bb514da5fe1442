/*
 * Callback fired with the popular shop category a user picks.
 */
package com.belmetec.mobile.framework.adapter.interfaces;

import com.belmetec.mobile.restful.model.ShopCategory;

public interface OnSearchBarPopularShopCategoryListItemListener {
    void itemSelected(ShopCategory model);
}
