package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref

internal class ModelCursorFilterJob(
    private val filterCursor: Ref.ObjectRef<Cursor?>,
    private val helper: QuickSearchDBHelper,
    private val constraint: CharSequence) {

    /**
     * Throws if helper.manufacturerKey is null; the cursor is handed back through filterCursor,
     * not returned.
     */
    operator fun invoke() {
        // Query model table based on user input and manufacturer key
        filterCursor.element = helper.qsDB.db.modelDao().getModelFilterCursor(constraint.toString(), helper.manufacturerKey!!)
    }
}
