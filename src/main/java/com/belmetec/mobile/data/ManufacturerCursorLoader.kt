package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads the manufacturer cursor in a child coroutine on the IO dispatcher.
 */
class ManufacturerCursorLoader(
    private val manufacturerCursor: Ref.ObjectRef<Cursor?>,
    private val dbHelper: QuickSearchDBHelper
) {

    /**
     * Launches the async manufacturer load on IO and waits for completion.
     */
    suspend fun execute(scope: CoroutineScope) {
        // A failure here is reported to scope, not rethrown by join, and the ref keeps its
        // previous cursor.
        val job: Job = scope.launch(Dispatchers.IO) {
            ManufacturerCursorLoadJob(manufacturerCursor, dbHelper).execute()
        }
        // Waits so the cursor is set before returning.
        job.join()
    }
}
