/*
 * Holds the monitoring module's state and gates its two network calls on that state. init stores
 * the context, the account id and a main-thread Handler, then builds a MonitoringParamsCache and a
 * MonitoringRequestManager for the account and sets initialized. logout clears the cache and
 * resets those fields. getEngagement and sendSde each report failures through the caller's
 * callback with a MonitoringErrorType; otherwise they pass a built request to
 * csdsDependantRequest. Until init succeeds, both calls only report NOT_INITIALIZED.
 */
package com.evdedex.monitoring

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.evdedex.infra.InternetConnectionService
import com.evdedex.infra.log.LPLog
import com.evdedex.monitoring.cache.MonitoringParamsCache
import com.evdedex.monitoring.managers.MonitoringRequestManager
import com.evdedex.monitoring.model.LPMonitoringIdentity
import com.evdedex.monitoring.requests.GetEngagementRequest
import com.evdedex.monitoring.requests.SendSdeRequest
import com.evdedex.monitoring.sdk.MonitoringInternalInitParams
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.EngagementCallback
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import com.evdedex.monitoring.sdk.callbacks.SdeCallback

internal open class Monitoring: IMonitoring {

    companion object {
        private const val TAG = "Monitoring"
    }

    var applicationContext: Context? = null
    var brandId: String? = null
    private var appHandler: Handler? = null
    var paramsCache: MonitoringParamsCache? = null
    /**
     * Created in init. logout does not reset it, so after logout the initialized check is what
     * stops further requests.
     */
    private var requestManager: MonitoringRequestManager? = null
    var initialized = false

    fun init(monitoringInternalInitParams: MonitoringInternalInitParams): Boolean {
        LPLog.d(TAG, "init: Monitoring module version = 5.13.0")

        LPLog.d(TAG, "Initializing Monitoring SDK. MonitoringInternalInitParams: $monitoringInternalInitParams")

        // The handler is created before the brandId check, so postOnMainThread works even when
        // init later returns false.
        appHandler = Handler(Looper.getMainLooper())
        applicationContext = monitoringInternalInitParams.applicationContext
        brandId = monitoringInternalInitParams.accountId

        // TextUtils.isEmpty is true for both null and "". In that case init returns false and
        // leaves initialized and paramsCache as they were.
        if (TextUtils.isEmpty(brandId)) {
            LPLog.w(TAG, "BrandId is empty. Aborting")
            return false
        }

        // brandId is non-null here because the emptiness check above passed.
        brandId?.let { paramsCache = MonitoringParamsCache(it) }

        // The return inside apply exits init with true. The return false below is reached only if
        // paramsCache is null at this point.
        paramsCache?.apply {
            setAppInstallId(monitoringInternalInitParams.appInstallId)
            // The manager is given this same cache instance, so it shares the app install id set
            // just above.
            requestManager = MonitoringRequestManager(brandId, this)
            initialized = true
            return true
        }

        return false
    }

    override fun logout(): Boolean {
        LPLog.d(TAG, "Logging out...")
        // Logging out before init is a no-op, and it still reports true; logout has no path that
        // returns false.
        if (!initialized) {
            LPLog.w(TAG, "Not initialized")
            return true
        }

        // The cache is cleared before the reference is dropped, so its stored data is removed
        // rather than simply orphaned.
        paramsCache?.clear()

        paramsCache = null
        brandId = null
        applicationContext = null
        initialized = false

        return true
    }

    override fun getEngagement(context: Context,
                               identities: List<LPMonitoringIdentity>?,
                               monitoringParams: MonitoringParams?,
                               callback: EngagementCallback) {

        // Only the first identity is masked and logged, even when the list holds several.
        LPLog.d(TAG, "GetEngagement. LPMonitoringIdentity: ${LPLog.mask(identities?.firstOrNull())}, SDE: ${LPLog.mask(monitoringParams)}")

        if (!initialized) {
            LPLog.w(TAG, "Not initialized")
            callback.onError(MonitoringErrorType.NOT_INITIALIZED, null)
            return
        }

        // The network is checked after init, so NOT_INITIALIZED takes priority over NO_NETWORK.
        if (!InternetConnectionService.isNetworkAvailable()) {
            LPLog.d(TAG, "No network. calling callback.onError")
            callback.onError(MonitoringErrorType.NO_NETWORK, null);
            return
        }

        val request = GetEngagementRequest(context, identities, monitoringParams, callback)
        requestManager?.csdsDependantRequest(context, request, callback)
    }

    override fun sendSde(context: Context,
                         identities: List<LPMonitoringIdentity>?,
                         monitoringParams: MonitoringParams?,
                         callback: SdeCallback) {

        LPLog.d(TAG, "sendSde. ConsumerId: ${LPLog.mask(identities)}, SDE: ${LPLog.mask(monitoringParams)}")

        if (!initialized) {
            LPLog.w(TAG, "Not initialized")
            callback.onError(MonitoringErrorType.NOT_INITIALIZED, null)
            return
        }

        // Unlike getEngagement, sendSde needs at least one identity. The checks run in order:
        // init, then identities, then network. A null or empty list yields PARAMETER_MISSING.
        if (identities == null || identities.isEmpty()) {
            callback.onError(MonitoringErrorType.PARAMETER_MISSING, Exception("ConsumerId is mandatory"))
        } else {
            if (!InternetConnectionService.isNetworkAvailable()) {
                LPLog.d(TAG, "No network. calling callback.onError")
                callback.onError(MonitoringErrorType.NO_NETWORK, null)
                return
            }

            val request = SendSdeRequest(context, identities, monitoringParams, callback)
            requestManager?.csdsDependantRequest(context, request, callback)
        }
    }

    fun postOnMainThread(runnable: Runnable) {
        // Does nothing while appHandler is null, that is, before init has run.
        appHandler?.post(runnable)
    }

    override fun isInitialized() = initialized
}
