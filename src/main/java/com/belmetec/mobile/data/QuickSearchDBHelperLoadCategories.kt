package com.belmetec.mobile.data

import android.util.Log

import com.belmetec.mobile.restful.client.QuickSearchApi

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Runs the request on the IO dispatcher and waits for it. successIndicator is set true only when
 * categories arrive and insert; otherwise it is left unchanged.
 */
internal suspend fun QuickSearchDBHelper.loadCategories(qsAPI: QuickSearchApi, successIndicator: Ref.BooleanRef) {

    coroutineScope {
        launch(Dispatchers.IO) {
            try {
                //  access the API and request the QS Categories data
                val response = qsAPI.getQSCategories()
                //  if the response returns not successful
                if (!response.isSuccessful) {
                    //  notify failure
                    notifyFailed()
                    // successIndicator stays untouched here, so the caller sees failure.
                    return@launch
                } else {
                    //  else try inserting Categories into the database
                    val categories = response.body()
                    // A successful response with a null body counts as failure.
                    if (categories != null && insertCategories(categories)) {
                        //  notify the categories are ready
                        successIndicator.element = true
                    } else {
                        //  notify failure
                        notifyFailed()
                    }
                }
            } catch (ex: IOException) {
                //  notify failure
                notifyFailed()
                // Only IOException is caught; other exceptions propagate out of this function.
                Log.d("Quicksearch", "Quicksearch setup failed: ${ex.localizedMessage}")
            }
        }.join()
    }

}
