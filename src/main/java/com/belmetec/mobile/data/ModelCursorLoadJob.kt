package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref

/**
 * Sets the active manufacturer key and executes the Room query that loads models.
 * Must run on a background thread.
 */
class ModelCursorLoadJob(
    private val dbHelper: QuickSearchDBHelper,
    private val manufacturerKey: String,
    private val modelCursor: Ref.ObjectRef<Cursor?>
) {

    fun execute() {
        // The key stays on dbHelper after the load; the !! below holds because a non-null String
        // was just assigned.
        dbHelper.manufacturerKey = manufacturerKey
        modelCursor.element = dbHelper.qsDB.db.modelDao()
            .getModelCursor(dbHelper.manufacturerKey!!)
    }
}
