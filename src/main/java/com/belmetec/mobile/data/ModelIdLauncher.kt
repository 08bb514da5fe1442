/*
 * Runs ModelIdJob on the IO dispatcher within the caller's scope and joins it, so flag holds the
 * lookup result once invoke returns.
 */
package com.belmetec.mobile.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ModelIdLauncher(
    private val flag: Ref.ObjectRef<String?>,
    private val helper: QuickSearchDBHelper,
    private val target: String) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            ModelIdJob(flag, helper, target)()
        }.join()
    }
}
