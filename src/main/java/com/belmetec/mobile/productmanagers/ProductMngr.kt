/*
 * Owns one instance of each product data manager and exposes them through a process-wide singleton
 * built from an Activity reference. getInstance creates every manager on its first call. destroy
 * tears them all down and drops the singleton, so the next getInstance builds a fresh set.
 * clearCache empties the managers' caches and can send a local reset broadcast so screens can
 * reload.
 */
package com.belmetec.mobile.productmanagers

import android.app.Activity
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.lang.ref.WeakReference

/**
 * The constructor is private, so only getInstance creates instances; each manager gets the
 * dereferenced Activity, which must still be alive here or the !! throws.
 */
class ProductMngr private constructor(context: WeakReference<Activity?>) {
    val richModelApi: RichModels
    val equipmentCategoriesApi: EquipmentCategoriesData
    val manufacturerApi: ManufacturerDataManager
    val chainDataApi: ChainData
    val categoriesApi: CategoriesDataManager
    internal val supplyCategoriesApi: SuppliesData
    val productCategoriesApi: ProductCategoriesData
    /**
     * Kept only as a weak reference and read again when notifyIntent sends the broadcast.
     */
    private val context: WeakReference<Activity?>

    init {
        this.context = context
        richModelApi = RichModels(context.get()!!)
        equipmentCategoriesApi = EquipmentCategoriesData(context.get()!!)
        manufacturerApi = ManufacturerDataManager(context.get()!!)
        chainDataApi = ChainData(context.get()!!)
        categoriesApi = CategoriesDataManager(context.get()!!)
        supplyCategoriesApi = SuppliesData(context.get()!!)
        productCategoriesApi = ProductCategoriesData(context.get()!!)
    }

    ///////////////////////////////////////////////////////////////////////
    //
    // CLEAR
    //
    fun destroy() {
        // The singleton is dropped before the managers are torn down, so any later getInstance
        // call builds new managers.
        SINGLETON = null
        richModelApi.destroy()
        equipmentCategoriesApi.destroy()
        manufacturerApi.destroy()
        chainDataApi.destroy()
        categoriesApi.destroy()
        supplyCategoriesApi.destroy()
        productCategoriesApi.destroy()
    }

    ///////////////////////////////////////////////////////////////////////
    //
    // RESET INTENT
    //
    private fun notifyIntent() {
        val intent = Intent(DATA_RESET_INTENT_ACTION)
        // LocalBroadcastManager delivers only within this process, to receivers registered for
        // DATA_RESET_INTENT_ACTION; the Activity must still be reachable.
        LocalBroadcastManager.getInstance(context.get()!!).sendBroadcast(intent)
    }

    fun clearCache(notify: Boolean) {
        // chainDataApi is not cleared here.
        richModelApi.clear()
        equipmentCategoriesApi.clear()
        manufacturerApi.clear()
        categoriesApi.clear()
        supplyCategoriesApi.clear()
        productCategoriesApi.clear()

        // Notify.
        if (notify) notifyIntent()
    }

    companion object {
        const val TAG = "RichModels"
        const val DATA_RESET_INTENT_ACTION = "com.belmetec.mobile.DATA_RESET_INTENT_ACTION"
        private var SINGLETON: ProductMngr? = null

        /**
         * Synchronized, so concurrent first calls build only one instance; the context is used
         * only on creation, and later calls return the existing instance whatever context they
         * pass.
         */
        @Synchronized
        fun getInstance(context: WeakReference<Activity?>): ProductMngr {
            if (SINGLETON == null) {
                SINGLETON = ProductMngr(context)
            }
            return SINGLETON as ProductMngr
        }
    }
}
