package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Looks up a manufacturer ID in the quick search database.
 * The query runs in a child coroutine on the IO dispatcher, which is joined before returning.
 */
class ManufacturerIdLookup(
    private val result: Ref.ObjectRef<String?>,
    private val dbHelper: QuickSearchDBHelper,
    private val manufacturer: String
) {

    /**
     * Launches the async manufacturer ID lookup on IO and waits for completion.
     */
    suspend fun execute(scope: CoroutineScope) {
        // Child of scope rather than of the caller; a failure here reaches scope and is not
        // rethrown by the join below.
        val outerJob = scope.launch(Dispatchers.IO) {
            val job = ManufacturerIdLoadJob(result, dbHelper, manufacturer)
            job.execute()
        }
        // Read result only after this returns.
        outerJob.join()
    }
}
