/*
 * Fetches the manufacturer list through the API and inserts it via the helper. The shared flag is
 * set true only when the insert succeeds. A failed response, a null body, a rejected insert or an
 * IOException calls notifyFailed instead.
 */
package com.belmetec.mobile.data

import android.util.Log
import com.belmetec.mobile.restful.client.QuickSearchApi
import java.io.IOException
import kotlin.jvm.internal.Ref

internal class LoadDatabaseJob(
    private val qsAPI: QuickSearchApi,
    private val helper: QuickSearchDBHelper,
    private val successIndicator: Ref.BooleanRef) {

    suspend operator fun invoke() {
        try {
            val manufacturersResp =
                qsAPI.getQSManufacturers()
            if (manufacturersResp.isSuccessful && manufacturersResp.body() != null) {
                if (helper.insertManufacturers(manufacturersResp.body()!!)) {
                    successIndicator.element = true
                } else {
                    helper.notifyFailed()
                }
            } else {
                helper.notifyFailed()
            }
        } catch (e: IOException) {
            // Only IOException is caught here; any other exception from the request or the insert
            // propagates to the caller.
            helper.notifyFailed()
            Log.d(TAG, "Quicksearch setup failed: ${e.localizedMessage}" )
        }
    }

    companion object {
        private val TAG = "Quicksearch"
    }
}
