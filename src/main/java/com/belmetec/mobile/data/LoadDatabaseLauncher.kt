/*
 * Runs LoadDatabaseJob on the IO dispatcher within the caller's scope and joins it, so
 * successIndicator holds its final value once invoke returns.
 */
package com.belmetec.mobile.data

import com.belmetec.mobile.restful.client.QuickSearchApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LoadDatabaseLauncher(
    private val qsAPI: QuickSearchApi,
    private val helper: QuickSearchDBHelper,
    private val successIndicator: Ref.BooleanRef) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            LoadDatabaseJob(qsAPI, helper, successIndicator)()
        }.join()
    }
}
