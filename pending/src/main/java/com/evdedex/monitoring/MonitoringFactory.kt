/*
 * Singleton entry point that implements IMonitoring by forwarding each call to a single Monitoring
 * instance it creates. Because every caller goes through this object, initMonitoring, logout and
 * the request calls all act on the same state. initMonitoring must therefore succeed before
 * getEngagement or sendSde can do more than report NOT_INITIALIZED.
 */
package com.evdedex.monitoring

import android.content.Context
import com.evdedex.monitoring.model.LPMonitoringIdentity
import com.evdedex.monitoring.sdk.MonitoringInternalInitParams
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.EngagementCallback
import com.evdedex.monitoring.sdk.callbacks.SdeCallback

internal object MonitoringFactory: IMonitoring {

    /**
     * Public, so callers can also reach Monitoring members directly, such as postOnMainThread or
     * paramsCache, that are not part of IMonitoring.
     */
    val monitoring = Monitoring()

    fun initMonitoring(monitoringInternalInitParams: MonitoringInternalInitParams): Boolean {
        return monitoring.init(monitoringInternalInitParams)
    }

    override fun logout(): Boolean {
        return monitoring.logout()
    }

    override fun getEngagement(context: Context,
                               identities: List<LPMonitoringIdentity>?,
                               monitoringParams: MonitoringParams?,
                               callback: EngagementCallback) {
        monitoring.getEngagement(context, identities, monitoringParams, callback)
    }

    override fun sendSde(context: Context,
                         identities: List<LPMonitoringIdentity>?,
                         monitoringParams: MonitoringParams?,
                         callback: SdeCallback) {
        monitoring.sendSde(context, identities, monitoringParams, callback)
    }

    override fun isInitialized() = monitoring.isInitialized()
}
