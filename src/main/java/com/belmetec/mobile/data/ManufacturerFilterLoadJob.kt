package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref

/**
 * Executes the Room query that filters manufacturers by the typed constraint.
 */
class ManufacturerFilterLoadJob(
    private val filterCursor: Ref.ObjectRef<Cursor?>,
    private val dbHelper: QuickSearchDBHelper,
    private val constraint: CharSequence
) {

    fun execute() {
        // Blocking call; converting to String fixes the typed text at this moment for the query.
        filterCursor.element = dbHelper.qsDB.db.manufacturerDao().getManufacturerFilter(constraint.toString())
    }
}
