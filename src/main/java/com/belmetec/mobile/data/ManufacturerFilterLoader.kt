package com.belmetec.mobile.data

import android.database.Cursor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the Room query for manufacturer autocomplete filtering on a background thread.
 */
class ManufacturerFilterLoader(
    private val filterCursor: Ref.ObjectRef<Cursor?>,
    private val dbHelper: QuickSearchDBHelper,
    private val constraint: CharSequence
) {

    /**
     * Launches the async manufacturer filter query on IO and waits for completion.
     */
    suspend fun execute(scope: CoroutineScope) {
        // Runs under scope, so cancelling the caller stops the wait but not this query, which may
        // still write filterCursor later.
        val job: Job = scope.launch(Dispatchers.IO) {
            ManufacturerFilterLoadJob(filterCursor, dbHelper, constraint).execute()
        }
        // filterCursor is valid only after this returns.
        job.join()
    }
}
