package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref

/**
 * Executes the Room query that looks up the category ID by name.
 */
class CategoryIdSearchJob(
    private val result: Ref.ObjectRef<String?>,
    private val dbHelper: QuickSearchDBHelper,
    private val categoryKey: String
) {

    fun execute() {
        // Blocking query; replaces any earlier value in the shared ref.
        result.element = dbHelper.qsDB.db.categoryDao().getCategoryId(categoryKey)
    }
}
