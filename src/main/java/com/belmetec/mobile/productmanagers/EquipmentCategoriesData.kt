/*
 * Fetches equipment categories through EquipmentCategoriesApi, keeps them sorted in memory, and
 * passes one result to every listener waiting on it. getEquipmentCategories answers from the cache
 * unless forced or the cache is empty. Otherwise it queues the listener, shows progress, and
 * starts a request only if none is in flight, so overlapping callers share one request. The shared
 * RestListener replaces the cache on success or passes the error on, then hides progress, notifies
 * the queue and clears it. A null equipmentCategoryTask marks that no request is running, so both
 * callbacks reset it last.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.belmetec.mobile.restful.client.EquipmentCategoriesApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.EquipmentCategory
import com.belmetec.mobile.restful.model.RootEquipmentCategories
import java.io.InputStreamReader
import retrofit2.Response

class EquipmentCategoriesData(mContext: Activity) {
    private val equipmentCategoryListeners: MutableList<EquipmentCategoryListener> = ArrayList()
    private var cachedEquipmentCategories: MutableList<EquipmentCategory> = ArrayList()
    private val equipmentCategoryProgress: ProductProgressDialog = ProductProgressDialog(false, mContext)
    private var equipmentCategoryTask: EquipmentCategoriesApi? = null
    private val equipmentCategoryTaskListener: RestListener<RootEquipmentCategories> = object : RestListener<RootEquipmentCategories> {
        override fun onSuccess(task: Any, dataModel: RootEquipmentCategories, result: Response<RootEquipmentCategories>) {
            Log.d(TAG, "onSuccess() equipmentCategoryTaskListener")
            // The response list itself becomes the cache, so the sort below reorders it in place
            // and callers receive this same list.
            cachedEquipmentCategories = dataModel

            // Sort equipment categories by their natural order
            cachedEquipmentCategories.sort()

            equipmentCategoryProgress.hide()
            notifyCallbacksSuccess(cachedEquipmentCategories)
            // Reset so the next forced or empty-cache call starts a fresh request.
            equipmentCategoryTask = null
        }

        override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<RootEquipmentCategories>?) {
            Log.d(TAG, "onFailure() equipmentCategoryTaskListener")
            equipmentCategoryProgress.hide()
            notifyCallbacksError(errorCode, errorMsg)
            equipmentCategoryTask = null
        }
    }

    interface EquipmentCategoryListener {
        fun onCompletion(categories: List<EquipmentCategory>)
        fun onError(err: Int, msg: String)
    }

    private fun addCallback(equipmentCategoryListener: EquipmentCategoryListener) {
        Log.d(TAG, "addCallback()")
        equipmentCategoryListeners.add(equipmentCategoryListener)
    }

    private fun notifyCallbacksSuccess(categoriesSuccess: List<EquipmentCategory>) {
        Log.d(TAG, "notifyCallbacksSuccess()")
        equipmentCategoryListeners.forEach { it.onCompletion(categoriesSuccess) }
        // Cleared after notifying, so each queued listener is called once per request.
        equipmentCategoryListeners.clear()
    }

    private fun notifyCallbacksError(err: Int, msg: String) {
        Log.d(TAG, "notifyCallbacksError()")
        equipmentCategoryListeners.forEach { it.onError(err, msg) }
        equipmentCategoryListeners.clear()
    }

    private fun clearEquipmentCategoriesAsync() {
        Log.d(TAG, "clearEquipmentCategoriesAsync()")
        // Only a running task is cancelled, but the reference is dropped in every case.
        if (equipmentCategoryTask != null && equipmentCategoryTask!!.isExecuting) {
            equipmentCategoryTask!!.cancel()
        }
        equipmentCategoryTask = null
    }

    fun getEquipmentCategories(listener: EquipmentCategoryListener, force: Boolean) {
        Log.d(TAG, "getEquipmentCategories()")
        // An empty cache counts as not loaded, so an empty server result is fetched again on every
        // call.
        if (!force && !cachedEquipmentCategories.isEmpty()) {
            listener.onCompletion(cachedEquipmentCategories)
        } else {
            addCallback(listener)
            equipmentCategoryProgress.show()
            // With a request already running, the listener only joins the queue.
            if (equipmentCategoryTask == null) {
                equipmentCategoryTask = EquipmentCategoriesApi()
                equipmentCategoryTask!!.getAll(equipmentCategoryTaskListener)
            }
        }
    }

    fun getEquipmentCategory(categoryName: String): EquipmentCategory? {
        for (c in cachedEquipmentCategories) {
            // Case-insensitive linear search of the cache; null also when nothing has been loaded.
            if (categoryName.equals(c.name, ignoreCase = true)) return c
        }
        return null
    }

    /**
     * Starts a request without queuing a listener; its result still replaces the cache and reaches
     * any listeners already queued. Does nothing while a request is running.
     */
    fun refreshEquipmentCategory() {
        if (equipmentCategoryTask == null) {
            equipmentCategoryTask = EquipmentCategoriesApi()
            equipmentCategoryTask!!.getAll(equipmentCategoryTaskListener)
        }
    }

    /**
     * The request keeps running; only this listener's callback is dropped.
     */
    fun removeListener(listener: EquipmentCategoryListener) {
        Log.d(TAG, "removeListener()")
        equipmentCategoryListeners.remove(listener)
    }

    /**
     * Queued listeners are neither notified nor removed here.
     */
    fun destroy() {
        Log.d(TAG, "destroy()")
        clearEquipmentCategoriesAsync()
    }

    fun clear() {
        Log.d(TAG, "clear()")
        // The next getEquipmentCategories call fetches again even with force false.
        cachedEquipmentCategories.clear()
    }

    companion object {
        @JvmField
        val TAG: String = EquipmentCategoriesData::class.java.simpleName

        private fun getTestData(context: Context, resId: Int): RootEquipmentCategories {
            // Parses a raw JSON resource with Gson into the same model the API returns.
            return Gson().fromJson(InputStreamReader(context.resources.openRawResource(resId)), RootEquipmentCategories::class.java)
        }
    }
}
