/*
 * Fetches equipment model lists from the REST layer, keyed by a manufacturer or category id, and
 * caches the results in memory. Each getter either answers straight from a cache or registers its
 * listener under the id, shows the progress dialog and starts a task. The shared modelTaskListener
 * is then called with that task, finds the id from the task type, sorts and caches the list, hides
 * the dialog and notifies every listener waiting on that id. destroy cancels running requests, and
 * clear empties both caches.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import android.util.Log

import com.belmetec.mobile.restful.client.EquipmentCategoriesApi
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.ProductCategoryApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.Model
import com.belmetec.mobile.restful.model.RootModels

import java.util.WeakHashMap

import retrofit2.Response

class RichModels(mContext: Activity) {

    companion object {
        val TAG = RichModels::class.java.simpleName
    }

    /**
     * Manufacturer and category lookups share this map, keyed only by the id string; being a
     * WeakHashMap, an entry can disappear once its key string is no longer strongly referenced, so
     * a lookup can miss even without clear().
     */
    private val cachedModels = WeakHashMap<String, List<Model>>()
    /**
     * Holds only part-predictor results, so they never overwrite or get confused with the plain
     * model list for the same manufacturer.
     */
    private val cachedPPModels = WeakHashMap<String, List<Model>>()
    private var modelTask: MyModelsApi? = null
    private var categoryTask: MyModelsByCategoryApi? = null
    private var productCategoryTask: MyModelsByProductCategoryApi? = null
    /**
     * Listeners waiting per id; several requests for one id append here, and the first completion
     * for that id answers all of them and empties the list.
     */
    private val modelCallbacks = HashMap<String, MutableList<ModelListener>>()
    private val modelProgress: ProductProgressDialog = ProductProgressDialog(true, mContext)
    /**
     * Set by each getter to the kind of the latest request.
     */
    private var isPartPredictorRequest: Boolean = false
    /**
     * Tracks every manufacturer task in flight, so clearAsync can still cancel one after modelTask
     * has been overwritten by a newer request; category tasks are not added here.
     */
    private val pendingModelTasks = ArrayList<MyModelsApi>()

    interface ModelListener {
        fun onCompletion(models: List<Model>)
        fun onError(err: Int, msg: String)
    }

    /**
     * Creates the list for an id on first use, so callers never need to check for it.
     */
    private fun addCallback(manufacturerId: String, listener: ModelListener) {
        Log.d(TAG, "addCallback()")
        var callbacks: MutableList<ModelListener>? = modelCallbacks[manufacturerId]

        if (callbacks == null) {
            callbacks = ArrayList()
            modelCallbacks[manufacturerId] = callbacks
        }

        callbacks.add(listener)
    }

    /**
     * Each listener is called once, and the list is cleared afterwards so a later completion for
     * the same id does not call it again; an id with no listeners does nothing.
     */
    private fun notifyCallbacksSuccess(manufacturerId: String, modelList: List<Model>) {
        Log.d(TAG, "notifyCallbacksSuccess()")
        val callbacks = modelCallbacks[manufacturerId]

        if (callbacks != null) {

            for (callback in callbacks) {
                callback.onCompletion(modelList)
            }

            callbacks.clear()
        }
    }

    private fun notifyCallbacksError(manufacturerId: String, err: Int, msg: String) {
        Log.d(TAG, "notifyCallbacksError() err: $err msg: $msg")
        val callbacks = modelCallbacks[manufacturerId]

        if (callbacks != null) {
            for (callback in callbacks) {
                callback.onError(err, msg)
            }

            callbacks.clear()
        }
    }

    /**
     * One listener instance serves every task type, so the task object passed back is the only way
     * to tell which id and which cache a response belongs to.
     */
    private val modelTaskListener = object : RestListener<RootModels> {
        override fun onSuccess(task: Any, dataModel: RootModels, result: Response<RootModels>) {
            Log.d(TAG, "onSuccess() modelTaskListener")
            (task as? MyModelsApi)?.let { pendingModelTasks.remove(it) }
            // The id carried by the task is the key used both for caching and for finding the
            // waiting listeners.
            val manufacturerId = if (task is MyModelsApi){
                task.id
            }else if (task is MyModelsByCategoryApi){
                task.id
            }else{
                (task as MyModelsByProductCategoryApi).id
            }
            // Sorted before caching, so cache hits and fresh responses come back in the same
            // order.
            dataModel.sort()


            // Part-predictor results go to their own cache, search results are not cached so a
            // filtered list never replaces the full one, and everything else, category results
            // included, goes to cachedModels.
            if(task is MyModelsApi && task.partPredictor){
                cachedPPModels[manufacturerId] = dataModel
            }else if(!(task is MyModelsApi && task.search)){
                cachedModels[manufacturerId] = dataModel
            }

            modelProgress.hide()
            notifyCallbacksSuccess(manufacturerId, dataModel)

        }

        // On failure nothing is cached and any list already stored for the id stays as it was.
        override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<RootModels>?) {
            Log.d(TAG, "onFailure() modelTaskListener: errorCode: $errorCode errorMsg: $errorMsg")
            modelProgress.hide()
            (task as? MyModelsApi)?.let { pendingModelTasks.remove(it) }
            val manufacturerId = if (task is MyModelsApi){
                task.id
            }else if (task is MyModelsByProductCategoryApi){
                task.id
            }else{
                (task as MyModelsByCategoryApi).id
            }

            notifyCallbacksError(manufacturerId, errorCode, errorMsg)
        }

    }

    /**
     * With force false a cached list is returned synchronously, with no dialog and no listener
     * registration; for example a second call for "12" after a successful fetch returns the stored
     * list at once, while force true always goes to the network.
     */
    fun getModelsByManufacturerId(manufacturerId: String, listener: ModelListener, force: Boolean) {
        Log.d(TAG, "getModelsByManufacturerId()")
        isPartPredictorRequest = false
        if (!force) {
            val models = cachedModels[manufacturerId]
            if (models != null) {
                listener.onCompletion(models)
                return
            }
        }
        modelTask = MyModelsApi(manufacturerId)
        pendingModelTasks.add(modelTask!!)
        this.addCallback(manufacturerId, listener)
        modelProgress.show()
        modelTask!!.getModels(manufacturerId, modelTaskListener)
    }

    /**
     * Always hits the network; because listeners share the manufacturerId key with
     * getModelsByManufacturerId, whichever of the two requests completes first is delivered to
     * every listener waiting on that id.
     */
    fun searchModelsForManufacturerId(manufacturerId: String, searchInput: String, listener: ModelListener) {
        Log.d(TAG, "searchModelsForManufacturerId()")
        modelTask = MyModelsApi(manufacturerId, search = true)
        pendingModelTasks.add(modelTask!!)
        this.addCallback(manufacturerId, listener)
        modelProgress.show()
        modelTask!!.searchModelsForManufacturerId(manufacturerId, searchInput, modelTaskListener)
    }

    /**
     * Reads the same cachedModels map as the manufacturer getter, keyed by the category id string.
     */
    fun getModelsByEquipmentCategoryId(categoryId: String, listener: ModelListener, force: Boolean) {
        Log.d(TAG, "getModelsByEquipmentCategoryId() categoryId: $categoryId force: $force")
        isPartPredictorRequest = false
        if (!force) {
            val models = cachedModels[categoryId]
            if (models != null) {
                listener.onCompletion(models)
                return
            }
        }
        // Only the latest category task is kept, so clearAsync can cancel just that one.
        categoryTask = MyModelsByCategoryApi(categoryId)
        this.addCallback(categoryId, listener)
        modelProgress.show()
        categoryTask!!.getModels(categoryId, modelTaskListener)
    }

    /**
     * A cached but empty list counts as a miss here, so an empty result is fetched again on the
     * next call.
     */
    fun getPartPredictorModels(manufacturerId: String, listener: ModelListener, force: Boolean) {
        Log.d(TAG, "getPartPredictorModels()")
        isPartPredictorRequest = true
        if (!force) {
            val models = cachedPPModels[manufacturerId]
            if (models != null && models.isNotEmpty()) {
                listener.onCompletion(models)
                return
            }
        }
        modelTask = MyModelsApi(manufacturerId, partPredictor = true)
        pendingModelTasks.add(modelTask!!)
        this.addCallback(manufacturerId, listener)
        modelProgress.show()
        modelTask!!.getPartPredictorModels(manufacturerId, modelTaskListener)
    }

    /**
     * Scans every id because the caller does not say which request the listener was waiting on; a
     * removed listener is simply never called back.
     */
    fun removeListener(listener: ModelListener) {
        Log.d(TAG, "removeListener()")

        for (callbacks in modelCallbacks.values) {

            if (callbacks.contains(listener)) {
                callbacks.remove(listener)
            }

        }

    }

    /**
     * Cancels running requests but keeps the caches; clear does the opposite.
     */
    internal fun destroy() {
        Log.d(TAG, "destroy()")
        clearAsync()
    }

    internal fun clear() {
        Log.d(TAG, "clear()")
        cachedModels.clear()
        cachedPPModels.clear()
    }

    private fun clearAsync() {
        Log.d(TAG, "clearAsync()")

        // Only a task that is still executing is cancelled; the reference is dropped either way.
        if (modelTask != null && modelTask!!.isExecuting) {
            modelTask!!.cancel()
        }
        modelTask = null
        for (task in pendingModelTasks) {
            if (task.isExecuting) {
                task.cancel()
            }
        }
        pendingModelTasks.clear()

        if (categoryTask != null && categoryTask!!.isExecuting) {
            categoryTask!!.cancel()
        }
        categoryTask = null

    }

    /**
     * The id and flags travel with the request so modelTaskListener can route the response to the
     * right cache and listeners.
     */
    private class MyModelsApi internal constructor(var id: String, var partPredictor: Boolean = false, var search: Boolean = false) : ManufacturersApi()

    private class MyModelsByCategoryApi internal constructor(var id: String) : EquipmentCategoriesApi()

    private class MyModelsByProductCategoryApi internal constructor(var id: String) : ProductCategoryApi()

}
