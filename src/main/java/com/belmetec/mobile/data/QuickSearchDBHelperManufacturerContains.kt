package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs the lookup on the IO dispatcher and waits for it to finish.
suspend fun CoroutineScope.manufacturerContains(debug: Ref.BooleanRef, qsDBHelper: QuickSearchDBHelper, inString: String) {
    // Room rejects main-thread queries, so the lookup runs on IO; join guarantees debug.element is
    // set before returning.
    val j1 = launch(Dispatchers.IO) {
        debug.element = qsDBHelper.qsDB.db.manufacturerDao().manufacturerContains(inString)
    }
    j1.join()
}
