/*
 * Keeps an in-memory cache of product categories loaded through ProductCategoryApi and delivers it
 * to callers through SupplyCategoryListener callbacks. A request is either answered at once from
 * the cache, or its listener is queued while a progress dialog shows and a fetch starts if none is
 * running. A non-null asyncTask marks a fetch in flight. When the fetch ends, taskListener stores
 * the result on success, hides the dialog, calls each queued listener once, clears the queue and
 * frees asyncTask so a later call can fetch again.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.belmetec.mobile.restful.client.ProductCategoryApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.ProductCategory
import com.belmetec.mobile.restful.model.RootProductCategories
import com.belmetec.mobile.restful.model.RootSupplies
import java.io.InputStreamReader
import retrofit2.Response

internal class SuppliesData(mContext: Activity) {
    private val supplyCategoryListeners: ArrayList<SupplyCategoryListener>
    private var cachedCategories: RootProductCategories
    private var asyncTask: ProductCategoryApi? = null
    private val progressDialog: ProductProgressDialog
    /**
     * Both fetch paths use this listener. Success replaces the cache wholesale, while failure
     * leaves the previous cache as it was.
     */
    private val taskListener: RestListener<RootProductCategories> = object : RestListener<RootProductCategories> {
        override fun onSuccess(task: Any, dataModel: RootProductCategories, result: Response<RootProductCategories>) {
            Log.d(TAG, "onSuccess() taskListener")
            cachedCategories = dataModel
            progressDialog.hide()
            notifyCallbacksSuccess(cachedCategories)
            asyncTask = null
        }

        override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<RootProductCategories>?) {
            Log.d(TAG, "onFailure() taskListener errorCode: $errorCode errorMsg: $errorMsg")
            progressDialog.hide()
            notifyCallbacksError(errorCode, errorMsg)
            asyncTask = null
        }
    }

    private fun addCallback(listener: SupplyCategoryListener) {
        Log.d(TAG, "addCallback()")
        supplyCategoryListeners.add(listener)
    }

    private fun notifyCallbacksSuccess(supplies: RootProductCategories) {
        Log.d(TAG, "notifyCallbacksSuccess()")
        for (listener in supplyCategoryListeners) listener.onCompletion(supplies)
        // Clearing after the loop means each queued listener hears about one fetch only, and must
        // call getSuppliesCategories again for the next.
        supplyCategoryListeners.clear()
    }

    private fun notifyCallbacksError(err: Int, msg: String) {
        Log.d(TAG, "notifyCallbacksError()")
        for (listener in supplyCategoryListeners) listener.onError(err, msg)
        supplyCategoryListeners.clear()
    }

    private fun clearSuppliesCategoriesAsync() {
        Log.d(TAG, "clearSuppliesCategoriesAsync()")
        if (asyncTask != null) {
            // A task that is not executing is just dropped. Nulling it below lets the next request
            // create a fresh ProductCategoryApi.
            if (asyncTask!!.isExecuting) asyncTask!!.cancel()
        }
        asyncTask = null
    }

    fun getSuppliesCategories(listener: SupplyCategoryListener, force: Boolean) {
        Log.d(TAG, "getSuppliesCategories()")
        // With a filled cache and force false, the listener gets the cached object at once and no
        // dialog shows. With force true, it waits for a new fetch even though the cache is filled.
        if (force || cachedCategories.isEmpty()) {
            addCallback(listener)
            progressDialog.show()
            // A second caller during a running fetch only joins the queue, so both callers are
            // answered by the same response.
            if (asyncTask == null) {
                asyncTask = ProductCategoryApi()
                asyncTask!!.getAll(taskListener)
            }
        } else {
            listener.onCompletion(cachedCategories)
        }
    }

    fun getSuppliesCategory(categoryName: String): ProductCategory? {
        Log.d(TAG, "getSuppliesCategory()")
        for (category in cachedCategories) {
            // Returns the first case-insensitive match, so "Paper" finds "PAPER". Returns null
            // when the cache is empty or nothing matches.
            if (categoryName.equals(category.name, ignoreCase = true)) return category
        }
        return null
    }

    fun refreshSuppliesCategory() {
        Log.d(TAG, "refreshSuppliesCategory()")
        // This queues no listener and shows no dialog, but its result still reaches any listeners
        // already queued.
        if (asyncTask == null) {
            asyncTask = ProductCategoryApi()
            asyncTask!!.getAll(taskListener)
        }
    }

    fun removeListener(listener: SupplyCategoryListener) {
        Log.d(TAG, "removeListener()")
        supplyCategoryListeners.remove(listener)
    }

    internal fun destroy() {
        Log.d(TAG, "destroy()")
        clearSuppliesCategoriesAsync()
    }

    internal fun clear() {
        Log.d(TAG, "clear()")
        // An empty cache makes the next getSuppliesCategories call fetch again.
        cachedCategories.clear()
    }

    interface SupplyCategoryListener {
        fun onCompletion(supplies: RootProductCategories)
        fun onError(err: Int, msg: String)
    }

    companion object {
        val TAG = SuppliesData::class.java.simpleName
        private fun getTestData(context: Context, resId: Int): RootSupplies {
            val gson = Gson()
            val stream = context.resources.openRawResource(resId)
            return gson.fromJson(InputStreamReader(stream), RootSupplies::class.java)
        }
    }

    init {
        supplyCategoryListeners = ArrayList()
        cachedCategories = RootProductCategories()
        progressDialog = ProductProgressDialog(false, mContext)
    }
}
