/*
 * A list of SearchBarModel entries with plain ArrayList behaviour. Each override forwards to
 * super, so contains, indexOf and remove match items by data-class equality across all twelve
 * constructor fields.
 */
package com.belmetec.mobile.restful.model

class RootSearchBarModels : ArrayList<SearchBarModel>() {
    override fun contains(element: SearchBarModel): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: SearchBarModel): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SearchBarModel): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: SearchBarModel): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): SearchBarModel {
        return super.removeAt(index)
    }
}
