package com.belmetec.mobile.data

import android.util.Log

import com.belmetec.mobile.restful.client.QuickSearchApi

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Waits for the IO request. successIndicator is set true only when models arrive and insert;
 * otherwise it keeps its prior value.
 */
internal suspend fun QuickSearchDBHelper.loadModels(qsAPI: QuickSearchApi, successIndicator: Ref.BooleanRef) {

    coroutineScope {
        launch(Dispatchers.IO) {
            try {
                //  access the API and request the QS Models data
                val response = qsAPI.getQSModels()
                //  if the response returns not successful
                if (!response.isSuccessful) {
                    //  notify failure
                    notifyFailed()
                    // Leaves successIndicator unchanged, so failure shows through it.
                    return@launch
                } else {
                    //  else try inserting Models into the database
                    val models = response.body()
                    // A null body from a successful response is treated as failure.
                    if (models != null && insertQuickSearchModels(models)) {
                        //  notify the models are ready
                        successIndicator.element = true
                    } else {
                        //  notify failure
                        notifyFailed()
                    }
                }
            } catch (ex: IOException) {
                //  notify failure
                notifyFailed()
                // Other exception types are not caught and propagate.
                Log.d("Quicksearch", "Quicksearch setup failed: ${ex.localizedMessage}")
            }
        }.join()
    }

}
