/*
 * Fetches the manufacturer list from ManufacturersApi, sorts it, and keeps it in memory for
 * ManufacturerListener callers. getManufacturers answers straight from the cache unless a reload
 * is forced. Otherwise it queues the listener and starts a request only if manuApi is null, so
 * callers that arrive while a request is running share it. When the result arrives, the progress
 * dialog is hidden, every queued listener is notified once, the queue is cleared and manuApi is
 * reset. destroy cancels a running request, and clear empties the cache so the next get fetches
 * again.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import android.util.Log

import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.RootManufacturers

import retrofit2.Response

class ManufacturerData(mContext: Activity) {

    /**
     * Non-null while a request is outstanding, and it serves as the guard against starting a
     * second request.
     */
    private var manuApi: ManufacturersApi? = null

    /**
     * An empty list counts as "not loaded", so an empty server result makes each later
     * getManufacturers call fetch again.
     */
    private var cachedManufacturers: MutableList<Manufacturer> = mutableListOf()

    private val manufacturerCallbacks = ArrayList<ManufacturerData.ManufacturerListener>()

    private val manufacturerProgress = ProductProgressDialog(false, mContext)

    private val manufacturerTaskListener = object : RestListener<RootManufacturers> {

        override fun onSuccess(task: Any, dataModel: RootManufacturers, result: Response<RootManufacturers>) {
            Log.d(ManufacturerData.TAG, "onSuccess() manufacturerTaskListener")
            // The root model is cast to a mutable list and sorted in place by Manufacturer's own
            // compareTo.
            val list = dataModel as MutableList<Manufacturer>
            list.sort()
            cachedManufacturers = list
            manufacturerProgress.hide()
            notifyCallbacksSuccess(list)
            manuApi = null
        }

        override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<RootManufacturers>?) {
            Log.d(ManufacturerData.TAG, "onFailure()")
            manufacturerProgress.hide()
            notifyCallbacksError(errorCode, errorMsg)
            manuApi = null
        }
    }

    /**
     * Creates an API object only when none exists, and returns null if one is already present.
     */
    private fun getManufacturersAsync(): ManufacturersApi? {
        var needTask = false
        if (manuApi == null) {
            manuApi = ManufacturersApi()
            needTask = true
        }
        return if (needTask) manuApi else null
    }

    private fun addCallback(l: ManufacturerData.ManufacturerListener) {
        Log.d(ManufacturerData.TAG, "addCallback()")
        manufacturerCallbacks.add(l)
    }

    private fun notifyCallbacksSuccess(manufacturerList: List<Manufacturer>) {
        Log.d(ManufacturerData.TAG, "notifyCallbacksSuccess()")
        for (listener in manufacturerCallbacks) {
            listener.onCompletion(manufacturerList)
        }
        // Clearing after the loop means each listener is called once per request, and later
        // callers wait for a new request.
        manufacturerCallbacks.clear()
    }

    private fun notifyCallbacksError(err: Int, msg: String) {
        Log.d(ManufacturerData.TAG, "notifyCallbacksError()")
        for (listener in manufacturerCallbacks) {
            listener.onError(err, msg)
        }
        manufacturerCallbacks.clear()
    }

    /**
     * The request is cancelled only while it is executing, but the reference is dropped in every
     * case.
     */
    private fun clearManufacturersAsync() {
        Log.d(ManufacturerData.TAG, "clearManufacturersAsync()")
        if (manuApi != null) {
            if (manuApi!!.isExecuting) {
                manuApi!!.cancel()
            }
        }
        manuApi = null
    }


    /**
     * With force true the cache is skipped, but if a request is already running the listener joins
     * it. For example, two calls before a response produce one request and two callbacks.
     */
    fun getManufacturers(listener: ManufacturerData.ManufacturerListener, force: Boolean) {
        Log.d(ManufacturerData.TAG, "getManufacturers()")

        // if not forcing a reload then return cached data
        if (force == false && cachedManufacturers.isEmpty() == false) {
            // On a cache hit the callback runs synchronously, before this method returns.
            listener.onCompletion(cachedManufacturers)
            return
        }

        addCallback(listener)

        if (manuApi == null) {
            // The dialog is shown only when this call starts a new request.
            manufacturerProgress.show()
            // execute the call, expecting a callback to tasklistener when completed
            manuApi = ManufacturersApi()
            manuApi!!.getAll(manufacturerTaskListener)
        }
    }

    /**
     * Case-insensitive linear search over the cache, so "abc" matches "ABC". It returns null if
     * nothing is cached or nothing matches.
     */
    fun getManufacturer(name: String): Manufacturer? {
        Log.d(ManufacturerData.TAG, "getManufacturer() $name")
        for (i in cachedManufacturers) {
            if (name.equals(i.name, true)) {
                return i
            }
        }
        return null
    }

    /**
     * Starts a fetch with no dialog and no new listener. The result replaces the cache and goes to
     * any listeners already queued.
     */
    fun refreshManufacturers() {
        Log.d(ManufacturerData.TAG, "refreshManufacturers()")
        if (manuApi == null) {
            // execute the call, expecting a callback to tasklisteners
            manuApi = ManufacturersApi()
            manuApi!!.getAll(manufacturerTaskListener)
        }
    }

    /**
     * Only removes the listener from the queue, and any running request carries on.
     */
    fun removeListener(l: ManufacturerData.ManufacturerListener) {
        Log.d(ManufacturerData.TAG, "removeListener()")
        manufacturerCallbacks.remove(l)
    }

    fun destroy() {
        Log.d(ManufacturerData.TAG, "destroy()")
        clearManufacturersAsync()
    }

    fun clear() {
        Log.d(ManufacturerData.TAG, "clear()")
        // Empties the cached list in place, so the next non-forced get starts a fetch.
        cachedManufacturers.clear()
    }

    companion object {
        @JvmField
        val TAG: String = ManufacturerData::class.java.simpleName
    }

    interface ManufacturerListener {
        fun onCompletion(manufacturers: List<Manufacturer>)
        fun onError(err: Int, msg: String)
    }
}
