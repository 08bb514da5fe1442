/*
 * Loads manufacturer lists through ManufacturersApi, keeps them in memory and hands them to
 * callers through ManufacturerListener callbacks. getManufacturers and getOemSelectionForCategory
 * either answer at once from the cache, or cancel any running request, queue the listener in
 * manufacturerCallbacks and start a new call. The matching RestListener then stores the result,
 * hides the shared progress dialog, notifies and empties the queue, and drops the client. Both
 * list requests share one client field and one listener queue, so starting either one cancels a
 * running one. Model counts go through a separate one-off listener that is never queued.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import android.util.Log

import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.ModelCount
import com.belmetec.mobile.restful.model.RootManufacturers

import java.util.ArrayList

import retrofit2.Response

/**
 * The Activity is used only to build the progress dialog; all other state is the caches, the
 * listener queue and the client.
 */
class ManufacturerDataManager(mContext: Activity) {
    interface ManufacturerListener {
        fun onCompletion(manufacturers: List<Manufacturer>)
        fun onError(err: Int, msg: String)
    }

    interface ModelsCountListener {
        fun onModelsCountCompletion(modelCount: ModelCount)
        fun onModelsCountError(err: Int, msg: String)
    }

    /**
     * Built with withBinaryMutex false, so each hide dismisses the dialog even when several
     * requests have shown it.
     */
    private val manufacturerProgress: ProductProgressDialog

    /**
     * Category id of the most recent OEM request; the OEM cache is reused only when the same id is
     * asked for again.
     */
    private var prevCategoryId = "prevCategory"
    private var cachedManufacturers: MutableList<Manufacturer> = ArrayList()
    private var cachedOemManufacturers: MutableList<Manufacturer> = ArrayList()
    /**
     * Listeners waiting on the current list request; addCallback fills it and each success or
     * failure notification empties it.
     */
    private val manufacturerCallbacks = ArrayList<ManufacturerListener>()
    /**
     * The current client, or null when no list request is pending; both success and failure
     * handlers reset it.
     */
    private var manuApi: ManufacturersApi? = null

    init {
        manufacturerProgress = ProductProgressDialog(false, mContext)
    }

    /**
     * Creates and returns a client only when none exists; when one is already set it returns null,
     * not the existing client.
     */
    private fun getManufacturersAsync(): ManufacturersApi? {
        if (manuApi == null) {
            manuApi = ManufacturersApi()
            return manuApi
        }

        return null
    }

    private fun addCallback(listener: ManufacturerListener) {
        Log.d(TAG, "addCallback()")
        manufacturerCallbacks.add(listener)
    }

    private fun notifyCallbacksSuccess(manufacturerList: List<Manufacturer>) {
        Log.d(TAG, "notifyCallbacksSuccess()")
        // Listeners are called in the order they were added, and the clear that follows means each
        // one is called at most once per request.
        for (listener in manufacturerCallbacks) {
            listener.onCompletion(manufacturerList)
        }
        manufacturerCallbacks.clear()
    }

    private fun notifyCallbacksError(err: Int, msg: String) {
        Log.d(TAG, "notifyCallbacksError()")
        for (listener in manufacturerCallbacks) {
            listener.onError(err, msg)
        }
        manufacturerCallbacks.clear()
    }

    private fun clearManufacturersAsync() {
        Log.d(TAG, "clearManufacturersAsync()")
        // Cancels only a request that is still executing; the reference is dropped in every case,
        // so the next call builds a fresh client.
        if (manuApi != null) if (manuApi!!.isExecuting()) manuApi!!.cancel()
        manuApi = null
    }

    fun getManufacturers(listener: ManufacturerListener, force: Boolean) {
        // Example: with a non-empty cache and force false, the listener is called synchronously
        // and nothing is shown; with force true or an empty cache, a network request is made.
        Log.d(TAG, "getManufacturers()")
        // If you already have the cached list and they are not forcing a refresh.
        if (!force && !cachedManufacturers.isEmpty()) {
            // Hands over the cache list itself, so a later clear() also empties the list this
            // listener holds.
            listener.onCompletion(cachedManufacturers)
            return
        }
        clearManufacturersAsync()
        addCallback(listener)
        // Any running request was cancelled above, so a fresh client is always used here.
        if (manuApi == null) manuApi = ManufacturersApi()
        manufacturerProgress.show()
        manuApi!!.getAll(manufacturerTaskListener)
    }

    private val manufacturerTaskListener: RestListener<RootManufacturers> =
        object : RestListener<RootManufacturers> {
            override fun onSuccess(
                task: Any,
                dataModel: RootManufacturers,
                result: Response<RootManufacturers>
            ) {
                Log.d(TAG, "onSuccess() manufacturerTaskListener")
                // RootManufacturers is assignable to MutableList<Manufacturer>, so the response
                // becomes the cache directly and is sorted in place by Manufacturer's natural
                // order; listeners receive this same sorted list.
                cachedManufacturers = dataModel
                cachedManufacturers.sort()

                // Hide the progress bar.
                manufacturerProgress.hide()

                // Notify everyone on success.
                notifyCallbacksSuccess(dataModel)
                // A null client marks no request as pending, so the next call creates a new one.
                manuApi = null
            }

            override fun onFailure(
                task: Any,
                errorCode: Int,
                errorMsg: String,
                result: Response<RootManufacturers>?
            ) {
                Log.d(TAG, "onFailure()")

                // Hide the progress bar.
                manufacturerProgress.hide()

                notifyCallbacksError(errorCode, errorMsg)
                manuApi = null
            }
        }

    fun getManufacturer(name: String): Manufacturer? {
        // Linear, case-insensitive search that returns the first match; returns null while the
        // cache is empty, for example before the first success or after clear().
        Log.d(TAG, "getManufacturer() $name")
        for (m in cachedManufacturers) {
            if (name.equals(m.name, ignoreCase = true)) {
                return m
            }
        }
        return null
    }

    fun refreshManufacturers() {
        // Reuses a pending client, adds no listener and shows no progress; when it completes, the
        // cache is replaced and any listeners already queued are notified.
        Log.d(TAG, "refreshManufacturers()")
        if (manuApi == null) manuApi = ManufacturersApi()
        manuApi!!.getAll(manufacturerTaskListener)
    }

    ///////////////////////////////////////////////////////////////////////
    //
    // OEM MANUFACTURER
    //
    ///////////////////////////////////////////////////////////////////////
    private val oemSelectionTaskListener: RestListener<RootManufacturers> =
        object : RestListener<RootManufacturers> {
            override fun onSuccess(
                task: Any,
                dataModel: RootManufacturers,
                result: Response<RootManufacturers>
            ) {
                Log.d(TAG, "onSuccess() oemSelectionTaskListener")
                // Stored in the order received; unlike the general list, it is not sorted.
                cachedOemManufacturers = dataModel
                manufacturerProgress.hide()
                notifyCallbacksSuccess(cachedOemManufacturers)
                manuApi = null
            }

            override fun onFailure(
                task: Any?,
                errorCode: Int,
                errorMsg: String,
                result: Response<RootManufacturers>?
            ) {
                Log.d(TAG, "onFailure() oemSelectionTaskListener")
                manufacturerProgress.hide()
                notifyCallbacksError(errorCode, errorMsg)
                manuApi = null
            }
        }

    ///////////////////////////////////////////////////////////////////////
    // Get OEM Manufacturers
    //
    fun getOemSelectionForCategory(
        categoryId: String,
        listener: ManufacturerListener,
        force: Boolean
    ) {
        // Example: asking for category A, then B, then A again fetches each time, because the
        // cache only matches the last category requested.
        Log.d(TAG, "getOemSelectionForCategory()")

        // If you already have the cached list.
        if (!force && prevCategoryId == categoryId && !cachedOemManufacturers.isEmpty()) {
            listener.onCompletion(cachedOemManufacturers)
            return
        }

        // Add listener
        clearManufacturersAsync()
        addCallback(listener)

        // Show the busy.
        manufacturerProgress.show()
        if (manuApi == null) manuApi = ManufacturersApi()
        manuApi!!.getOemSelectionForCategory(categoryId, oemSelectionTaskListener)
        // Recorded as soon as the request is sent, before any result arrives.
        prevCategoryId = categoryId
    }

    fun getManufacturerModelsCount(
        manufacturerId: String,
        listener: ModelsCountListener
    ) {
        // The listener goes straight into a one-off RestListener and is never queued, so
        // removeListener has no effect on it.
        Log.d(TAG, "getManufacturerModelsCount()")
        if (manuApi == null) manuApi = ManufacturersApi()

        // Show the busy.
        manufacturerProgress.show()
        manuApi!!.getManufacturerModelsCount(
            manufacturerId,
            object : RestListener<ModelCount> {
                override fun onSuccess(
                    task: Any?,
                    dataModel: ModelCount?,
                    result: Response<ModelCount>
                ) {
                    manufacturerProgress.hide()
                    listener.onModelsCountCompletion(dataModel!!)
                }

                override fun onFailure(
                    task: Any?,
                    errCode: Int,
                    errMessage: String?,
                    retrofitResponse: Response<ModelCount>?
                ) {
                    manufacturerProgress.hide()

                    // Send to Firebase.
                    FirebaseService.sendNetworkErrorViaFirebase(
                        "Manufacturer Model Count",
                        errCode,
                        errMessage
                    )
                    // Concatenating with an empty string turns a null message into the text
                    // "null", so the listener always gets a non-null String.
                    listener.onModelsCountError(errCode, "" + errMessage)
                }
            })
    }

    ///////////////////////////////////////////////////////////////////////
    // Remove listener
    //
    fun removeListener(listener: ManufacturerListener) {
        // A listener removed before completion is not called; the request itself keeps running.
        Log.d(TAG, "removeListener()")
        manufacturerCallbacks.remove(listener)
    }

    ///////////////////////////////////////////////////////////////////////
    //
    // CLEAR
    //
    fun destroy() {
        Log.d(TAG, "destroy()")
        // Cancels a pending list request; the caches and any queued listeners are left as they
        // are.
        clearManufacturersAsync()
    }

    fun clear() {
        Log.d(TAG, "clear()")
        // Empties the lists in place, so lists already handed to listeners become empty too, and
        // the next get call fetches again.
        cachedManufacturers.clear()
        cachedOemManufacturers.clear()
    }

    companion object {
        const val TAG = "ManufacturerDataManager"
    }
}
