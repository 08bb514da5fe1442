package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs the lookup on the IO dispatcher and waits for it to finish.
suspend fun CoroutineScope.manufacturerContains(result: Ref.BooleanRef, qsDBHelper: QuickSearchDBHelper, inString: String) {
    // Room rejects main-thread queries, so the lookup runs on IO; join guarantees result.element is
    // set before returning.
    val job = launch(Dispatchers.IO) {
        result.element = qsDBHelper.qsDB.db.manufacturerDao().manufacturerContains(inString)
    }
    job.join()
}
