/*
 * Loads product categories from ProductCategoryApi, caches them in memory, and hands them to
 * ProductCategoryListener callers. A non-forced get is answered from the cache. Otherwise the
 * listener is queued, the progress dialog is shown, and a request starts if productCategoryTask is
 * null. On completion the dialog is hidden and the task reference is cleared before notifying. The
 * queue is also copied and cleared before any listener runs, so listeners can safely call back
 * into this class. refreshProductCategory fetches without a listener, destroy cancels a running
 * request, and clear empties the cache.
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

import java.io.InputStreamReader

import retrofit2.Response

class ProductCategoriesData(mContext: Activity) {

    /**
     * Non-null only while a request is outstanding, and it stops duplicate requests.
     */
    private var productCategoryTask: ProductCategoryApi? = null

    private val productCategoryListeners = ArrayList<ProductCategoriesData.ProductCategoryListener>()

    /**
     * An empty list means "not loaded", so getProductCategories fetches whenever it is empty.
     */
    private var cachedEquipmentCategories: MutableList<ProductCategory> = mutableListOf()

    private val productCategoryProgress = ProductProgressDialog(false, mContext)

    private val productCategoryTaskListener = object : RestListener<RootProductCategories> {

        override fun onSuccess(task: Any, dataModel: RootProductCategories, result: Response<RootProductCategories>) {
            Log.d(ProductCategoriesData.TAG, "onSuccess() productCategoryTaskListener")
            // Stored in the order the model supplies, with no sorting.
            cachedEquipmentCategories = dataModel as MutableList<ProductCategory>
            productCategoryProgress.hide()
            // Clearing the task before listeners are notified lets a get or refresh, including
            // one made from a listener, start a new request.
            productCategoryTask = null
            notifyCallbacksSuccess(cachedEquipmentCategories)
        }

        override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<RootProductCategories>?) {
            Log.d(ProductCategoriesData.TAG, "onFailure() productCategoryTaskListener")
            productCategoryProgress.hide()
            productCategoryTask = null
            notifyCallbacksError(errorCode, errorMsg)
        }
    }

    private fun addCallback(listener: ProductCategoriesData.ProductCategoryListener) {
        Log.d(ProductCategoriesData.TAG, "addCallback()")
        productCategoryListeners.add(listener)
    }

    private fun notifyCallbacksSuccess(categories: List<ProductCategory>) {
        Log.d(ProductCategoriesData.TAG, "notifyCallbacksSuccess()")
        // Taking a copy and clearing the queue before the calls lets a listener call
        // getProductCategories or removeListener during notification without changing the list
        // being looped over. A listener added during notification waits for the next request.
        val listeners = ArrayList(productCategoryListeners)
        productCategoryListeners.clear()
        for (listener in listeners) {
            listener.onCompletion(categories)
        }
    }

    private fun notifyCallbacksError(err: Int, msg: String) {
        Log.d(ProductCategoriesData.TAG, "notifyCallbacksError()")
        // Uses the same copy-then-clear order as the success path, so each queued listener gets
        // exactly one error callback.
        val listeners = ArrayList(productCategoryListeners)
        productCategoryListeners.clear()
        for (listener in listeners) {
            listener.onError(err, msg)
        }
    }

    private fun clearEquipmentCategoriesAsync() {
        Log.d(ProductCategoriesData.TAG, "clearEquipmentCategoriesAsync()")
        // A request is cancelled only while executing, and the reference is cleared in every case.
        if (productCategoryTask != null) {
            if (productCategoryTask!!.isExecuting) {
                productCategoryTask!!.cancel()
            }
        }
        productCategoryTask = null
    }

    /**
     * With force true the cache is skipped, and the listener joins any request already running.
     */
    fun getProductCategories(listener: ProductCategoriesData.ProductCategoryListener, force: Boolean) {
        Log.d(ProductCategoriesData.TAG, "getProductCategories()")

        // if not forcing a reload then return cached data
        if (force == false && cachedEquipmentCategories.isEmpty() == false) {
            // On a cache hit the callback runs synchronously, and no dialog is shown.
            listener.onCompletion(cachedEquipmentCategories)
            return
        }

        addCallback(listener)

        // Shown on every call that gets this far, including calls that join a request already
        // running.
        productCategoryProgress.show()

        if (productCategoryTask == null) {
            productCategoryTask = ProductCategoryApi()
            productCategoryTask!!.getAll(productCategoryTaskListener)
        }
    }

    /**
     * Case-insensitive linear search, so "abc" matches "ABC". It returns null when the cache is
     * empty or nothing matches.
     */
    fun getEquipmentCategory(categoryName: String): ProductCategory? {
        for (i in cachedEquipmentCategories) {
            if (categoryName.equals(i.name, true)) {
                return i
            }
        }
        return null
    }

    fun refreshProductCategory() {
        // Starts a fetch with no dialog. The result updates the cache and goes only to listeners
        // already queued.
        if (productCategoryTask == null) {
            productCategoryTask = ProductCategoryApi()
            productCategoryTask!!.getAll(productCategoryTaskListener)
        }
    }

    fun removeListener(l: ProductCategoriesData.ProductCategoryListener) {
        Log.d(ProductCategoriesData.TAG, "removeListener()")
        // Only removes the listener from the queue, and any running request carries on.
        productCategoryListeners.remove(l)
    }

    fun destroy() {
        Log.d(ProductCategoriesData.TAG, "destroy()")
        // Cancels a running request, leaving the cache and the queued listeners unchanged.
        clearEquipmentCategoriesAsync()
    }

    fun clear() {
        Log.d(ProductCategoriesData.TAG, "clear()")
        // Empties the cached list in place, so the next non-forced get starts a fetch.
        cachedEquipmentCategories.clear()
    }

    companion object {
        @JvmField
        val TAG: String = ProductCategoriesData::class.java.simpleName

        /**
         * Parses the raw resource resourceId as JSON into a RootProductCategories with Gson.
         */
        private fun getTestData(context: Context, resourceId: Int): RootProductCategories {
            val gson = Gson()
            val input = context.resources.openRawResource(resourceId)
            val reader = InputStreamReader(input)
            return gson.fromJson(reader, RootProductCategories::class.java)
        }
    }

    interface ProductCategoryListener {
        fun onCompletion(categories: List<ProductCategory>)
        fun onError(err: Int, msg: String)
    }
}
