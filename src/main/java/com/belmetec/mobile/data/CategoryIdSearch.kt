package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Looks up a category ID in the quick search database.
 * The query runs in a child coroutine on the IO dispatcher, which is joined before returning.
 */
class CategoryIdSearch(
    private val result: Ref.ObjectRef<String?>,
    private val dbHelper: QuickSearchDBHelper,
    private val categoryKey: String
) {

    /**
     * Launches the async category ID lookup on IO and waits for completion.
     */
    suspend fun execute(scope: CoroutineScope) {
        // Runs as a child of scope, not of the caller, so cancelling the caller ends the wait but
        // not the query.
        val outerJob = scope.launch(Dispatchers.IO) {
            val job = CategoryIdSearchJob(result, dbHelper, categoryKey)
            job.execute()
        }
        // Read result only after this returns.
        outerJob.join()
    }
}
