package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref

/**
 * Executes the Room query that loads all manufacturers.
 */
class ManufacturerCursorLoadJob(
    private val manufacturerCursor: Ref.ObjectRef<Cursor?>,
    private val dbHelper: QuickSearchDBHelper
) {

    /**
     * Blocking Room query; callers run it on Dispatchers.IO and read the ref after joining.
     */
    fun execute() {
        manufacturerCursor.element = dbHelper.qsDB.db.manufacturerDao().getManufacturerCursor()
    }
}
