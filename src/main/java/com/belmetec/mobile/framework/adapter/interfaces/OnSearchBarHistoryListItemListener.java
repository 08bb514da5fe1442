/*
 * Callbacks for a history row: choosing a search term, or deleting it at a list position.
 */
package com.belmetec.mobile.framework.adapter.interfaces;

import com.belmetec.mobile.framework.keyword_mngr.KeyWordMngr;

public interface OnSearchBarHistoryListItemListener {
    void itemSelected(KeyWordMngr.SearchTerm model);
    void deleteItem(int position, KeyWordMngr.SearchTerm model);
}
