/*
 * Runs ModelCursorFilterJob on the IO dispatcher in the given scope and joins it, so filterCursor
 * holds the query's cursor when invoke returns; helper.manufacturerKey must already be set.
 */
package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ModelCursorFilterLauncher(
    private val filterCursor: Ref.ObjectRef<Cursor?>,
    private val helper: QuickSearchDBHelper,
    private val constraint: CharSequence) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            ModelCursorFilterJob(filterCursor, helper, constraint)()
        }.join()
    }
}
