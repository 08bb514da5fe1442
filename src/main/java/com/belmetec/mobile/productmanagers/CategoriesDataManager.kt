/*
 * Loads shop categories through CategoriesApi and keeps two in-memory caches: the root-plus-one
 * list and the children of the last requested parent. A get call answers from cache when allowed.
 * Otherwise it queues the caller, shows a progress dialog and starts a request. That request's
 * listener stores the result, hides the dialog, notifies and then clears every queued caller, and
 * drops the task. destroy cancels running requests, and clear empties both caches so the next get
 * fetches again.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import android.util.Log

import com.belmetec.mobile.restful.client.CategoriesApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.Categories
import com.belmetec.mobile.restful.model.ShopCategory

import retrofit2.Response

class CategoriesDataManager(mContext: Activity) {
    interface CategoryListener {
        fun onCategoryListCompletion(categories: List<ShopCategory>)
        fun onError(err: Int, msg: String)
    }

    /**
     * Each request kind keeps one CategoriesApi, created on demand and set back to null when its
     * response arrives or on destroy.
     */
    private var rootPlusOneCategoriesTask: CategoriesApi? = null
    private var subCategoryTask: CategoriesApi? = null
    /**
     * Holds the parent ID whose children sit in cachedCategories; the initial value only serves to
     * make the first real ID differ.
     */
    private var prevCategoryId = "prevCategory"
    /**
     * Both request kinds share this queue, so whichever response arrives first is delivered to
     * every caller queued so far, including callers waiting on the other kind.
     */
    private val categoryListeners: MutableList<CategoryListener>
    private var cachedRootPlusOneCategories: MutableList<ShopCategory>
    private var cachedCategories: MutableList<ShopCategory>
    /**
     * One dialog serves both request kinds; it is shown on each fetch and hidden on the first
     * success or failure.
     */
    private val categoryProgress: ProductProgressDialog

    private val rootPlusOneCategoryTaskListener = object : RestListener<Categories> {
        override fun onSuccess(task: Any, dataModel: Categories, result: Response<Categories>) {
            Log.d(TAG, "onSuccess() rootPlusOneCategoryTaskListener")
            // The response model is cast to a mutable list and replaces the cache, so later cached
            // answers return this same list instance.
            cachedRootPlusOneCategories = dataModel as MutableList<ShopCategory>
            categoryProgress.hide()
            notifyCallbackSuccess(cachedRootPlusOneCategories)
            rootPlusOneCategoriesTask = null
        }

        override fun onFailure(task: Any?, errorCode: Int, errorMsg: String, result: Response<Categories>?) {
            Log.d(TAG, "onFailure() rootPlusOneCategoryTaskListener")
            categoryProgress.hide()
            notifyCallbackError(errorCode, errorMsg)
            rootPlusOneCategoriesTask = null
        }
    }

    private val subCategoryTaskListener = object : RestListener<Categories> {
        override fun onSuccess(task: Any, dataModel: Categories, result: Response<Categories>) {
            Log.d(TAG, "onSuccess() subCategoryTaskListener")
            // Overwrites the subcategory cache that getSubCategories emptied when the parent
            // changed.
            cachedCategories = dataModel as MutableList<ShopCategory>
            categoryProgress.hide()
            notifyCallbackSuccess(cachedCategories)
            subCategoryTask = null
        }

        override fun onFailure(task: Any?, errorCode: Int, errorMsg: String, result: Response<Categories>?) {
            Log.d(TAG, "onFailure() subCategoryTaskListener")
            categoryProgress.hide()
            notifyCallbackError(errorCode, errorMsg)
            subCategoryTask = null
        }
    }

    fun getRootCategories(listener: CategoryListener, force: Boolean) {
        Log.d(TAG, "getRootPlusOneCategories()")

        // A cached answer goes straight to the given listener and is never queued; an empty cache
        // always fetches, even without force.
        if (!force && cachedRootPlusOneCategories.isNotEmpty()) {
            listener.onCategoryListCompletion(cachedRootPlusOneCategories)
        } else {
            addCallback(listener)
            categoryProgress.show()

            // An existing task is reused, so a second call while one is running issues another
            // request on the same CategoriesApi.
            if (rootPlusOneCategoriesTask == null) {
                rootPlusOneCategoriesTask = CategoriesApi()
            }
            rootPlusOneCategoriesTask!!.getRootPlusOneCategories(rootPlusOneCategoryTaskListener)
        }
    }

    fun getSubCategories(parentCategoryId: String, listener: CategoryListener, force: Boolean) {
        Log.d(TAG, "getSubCategories()")

        // The cache is used only for the same parent: after a fetch for "A", a repeat call for "A"
        // with force false returns the cache, while a call for "B" fetches and empties it.
        if (!force && parentCategoryId == prevCategoryId && cachedCategories.isNotEmpty()) {
            listener.onCategoryListCompletion(cachedCategories)
        } else {
            addCallback(listener)
            categoryProgress.show()

            if (subCategoryTask == null) {
                subCategoryTask = CategoriesApi()
            }
            subCategoryTask!!.getSubCategories(parentCategoryId, subCategoryTaskListener)
            // The cache is emptied only after the request is started and only when the parent
            // changed, so a forced refetch of the same parent keeps the old list until the
            // response replaces it.
            if (parentCategoryId != prevCategoryId) cachedCategories = ArrayList()
            prevCategoryId = parentCategoryId
        }
    }


    private fun notifyCallbackSuccess(categories: List<ShopCategory>) {
        Log.d(TAG, "notifyCallbackSuccess()")

        for (l in categoryListeners) {
            l.onCategoryListCompletion(categories)
        }

        // Clearing after delivery makes each listener a one-shot callback: a caller gets a single
        // result and must call again for the next.
        categoryListeners.clear()
    }

    private fun notifyCallbackError(err: Int, msg: String) {
        Log.d(TAG, "notifyCallbackError()")

        for (l in categoryListeners) {
            l.onError(err, msg)
        }

        categoryListeners.clear()
    }

    private fun addCallback(listener: CategoryListener) {
        Log.d(TAG, "addCallback()")
        categoryListeners.add(listener)
    }

    /**
     * Lets a caller that goes away before a response drop out of the queue so it is not called
     * back.
     */
    fun removeListener(listener: CategoryListener) {
        Log.d(TAG, "removeListener()")
        categoryListeners.remove(listener)
    }

    /**
     * Only tasks still executing are cancelled; both references are then cleared, so the next get
     * creates fresh tasks.
     */
    private fun clearCategoriesAsync() {
        Log.d(TAG, "clearCategoriesAsync()")

        if (rootPlusOneCategoriesTask != null) {
            if (rootPlusOneCategoriesTask!!.isExecuting) {
                rootPlusOneCategoriesTask!!.cancel()
            }
        }
        if (subCategoryTask != null) {
            if (subCategoryTask!!.isExecuting) {
                subCategoryTask!!.cancel()
            }
        }

        rootPlusOneCategoriesTask = null
        subCategoryTask = null
    }

    /**
     * Queued listeners and cached lists are left in place; only in-flight requests are stopped.
     */
    fun destroy() {
        Log.d(TAG, "destroy()")
        clearCategoriesAsync()
    }

    @Suppress("unused")
    fun clear() {
        Log.d(TAG, "clear()")

        // Emptying the lists makes the next get call of either kind fetch even when force is
        // false.
        cachedRootPlusOneCategories.clear()
        cachedCategories.clear()
    }


    companion object {
        @JvmField
        val TAG: String = CategoriesDataManager::class.java.simpleName
    }

    init {
        categoryListeners = ArrayList()
        cachedRootPlusOneCategories = ArrayList()
        cachedCategories = ArrayList()
        // The progress dialog is bound to the Activity passed in, which is why the manager takes
        // an Activity rather than a plain Context.
        categoryProgress = ProductProgressDialog(false, mContext)
    }
}
