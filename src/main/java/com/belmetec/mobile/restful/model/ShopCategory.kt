/*
 * A serializable category tree node whose child categories are held in subCategories.
 */
package com.belmetec.mobile.restful.model

import java.io.Serializable

/**
 * When hasChildren is true, the default child list is a Categories instance; otherwise it is a
 * plain ArrayList. Both start empty.
 */
data class ShopCategory(val id: String = "",
                        val name: String = "",
                        val hasChildren: Boolean = false,
                        val isOEMRestricted: Boolean = false,
                        val subCategories: ArrayList<ShopCategory> = if(hasChildren) Categories() else arrayListOf(),
                        val isNewLabelRequired : Boolean = false): Serializable {

    /**
     * Builds a leaf node: hasChildren is always false and subCategories is a fresh empty list.
     */
    constructor(
        id: String,
        name: String,
        isOEMRestricted: Boolean,
        isNewLabelRequired : Boolean
    ): this(id, name, hasChildren = false, isOEMRestricted,
            subCategories = arrayListOf(), isNewLabelRequired = isNewLabelRequired)
}
