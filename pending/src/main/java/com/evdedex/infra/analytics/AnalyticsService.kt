/*
 * Gathers device and app properties and queues user events, each prefixed with the event time and
 * brand id, then uploads both through Infra.instance.loggos. An upload starts once ten events are
 * cached or a logout or push-handling event arrives, and isUploadingReport keeps a second upload
 * from starting while one is in flight. init should come first because the properties read
 * appContext and brandId. On success the queue is drained fully or by ten entries; an error saying
 * Loggos is not initialized leads to a Loggos init from the stored domain and a retry.
 */
package com.evdedex.infra.analytics

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.evdedex.infra.Infra
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.loggos.LoggosUploader
import com.evdedex.infra.managers.PreferenceManager
import com.evdedex.infra.utils.AnalyticsUtils
import com.evdedex.infra.utils.DeviceUtils
import com.evdedex.infra.utils.VersionUtils

import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

import org.json.JSONObject

/**
 * Analytics service for the SDK.
 */
open class AnalyticsService {

    private lateinit var appContext: Context
    private var appId = ""

    private var userProperties: HashMap<String, Any?> = HashMap()
    /**
     * Events stay here until a successful upload removes them; this same queue object is handed to
     * the uploader.
     */
    private var userEvents = LinkedBlockingQueue<AnalyticsEvent>()

    private var isUploadingReport = false
    private var isAnalyticsEnabled = true
    /**
     * Counts Loggos re-init retries within one failing upload chain and is reset on success or
     * when retrying stops.
     */
    private var retryCount = 0
    /**
     * Empty until getSessionId fills it with a random UUID, which is then reused for the life of
     * this instance.
     */
    private var sessionId = ""

    private lateinit var brandId: String

    companion object {
        private const val TAG = "AnalyticsService"
        private const val DEVICE_API = "deviceApi"
        private const val DEVICE_LANGUAGE = "language"
        private const val DEVICE_REGION = "region" // country
        private const val DEVICE_TIME_ZONE = "geoip.timezone"
        private const val DEVICE_MAKE = "deviceFamily" // brand
        private const val DEVICE_MODEL = "deviceModel"
        private const val DEVICE_OS = "deviceOS"
        private const val DEVICE_OS_VERSION = "deviceOSVersion"
        private const val DEVICE_SCRIPT = "deviceScript"
        private const val LOG_TIME = "event_time"
        private const val APP_ID = "hostAppName"
        private const val APP_VERSION = "hostAppVersion"
        private const val SDK_VERSION = "sdkVersion"
        private const val BRAND_ID = "accountID"
        /**
         * Queue size that makes logUserEvent upload, and also the most events removed after a
         * partial upload.
         */
        private const val EVENT_CACHE_SIZE = 10
        private const val CSDS_LOGGOS_DOMAIN_KEY = "loggos"
        private const val SESSION_ID = "sessionId"
    }

    /**
     * Init Analytics
     * @param applicationContext. Application context
     * @param brandId. LE brandId
     * @param appId. LE Application name
     */
    fun init(applicationContext: Context, brandId: String, appId: String) {
        this.appContext = applicationContext
        this.brandId = brandId
        this.appId = appId
        setUserProperties()
    }

    /**
     * Logs user events to Loggos. i.e startConversation, closeConversation.
     * @param analyticsEvent. Event mapper declared by EventName.EvdeDex or EventName.ConsumerAction
     */
    open fun logUserEvent(analyticsEvent: AnalyticsEvent?) {
        try {
            if (isAnalyticsEnabled && analyticsEvent != null) {
                // brandId is lateinit, so before init or setBrandId it is set to empty rather than
                // throwing when read.
                if (!::brandId.isInitialized) {
                    LPLog.d(TAG, "logUserEvent: We don't have brandId yet. Use empty")
                    brandId = ""
                }

                val eventProperties = arrayOf(
                    EventProperty(LOG_TIME, AnalyticsUtils.startTime),
                    EventProperty(BRAND_ID, brandId)
                )

                // The time and brand id come before the caller's properties; if a caller uses the
                // same name, both copies are kept.
                val event = eventProperties + analyticsEvent.eventProperties

                LPLog.d(TAG, "logUserEvent: Adding user event ${analyticsEvent.eventName} into the list.")
                userEvents.add(AnalyticsEvent(analyticsEvent.eventName, *event))

                LPLog.d(TAG, "logUserEvent: Total events cached: ${userEvents.size}")

                // Example: with nine events queued, the tenth makes the size 10 and uploads with
                // partial clearing; a LOGOUT event uploads at any size.
                if (userEvents.size >= EVENT_CACHE_SIZE || shouldSendImmediately(analyticsEvent.eventName)) {
                    sendAnalyticsDataToLoggos(false)
                }
            } else {
                LPLog.d(TAG, "logUserEvent: Analytics is disabled. Do not log event.")
            }
        } catch (e: Exception) {
            LPLog.w(TAG, "logUserEvent: Failed to log user event: ", e)
        }
    }

    /**
     * Set user properties - Platform, OS version, device locale,
     * device info etc.
     */
    private fun setUserProperties() {
        // Each entry reads state set by init; if one throws, entries assigned before it stay in
        // the map and the rest are skipped.
        try {
            userProperties[APP_ID] = getBrandAppId() // Save appId inside user Properties
            userProperties[APP_VERSION] = VersionUtils.getAppVersion(appContext)
            userProperties[SDK_VERSION] = "5.13.0"
            userProperties[BRAND_ID] = brandId
            userProperties[DEVICE_API] = Build.VERSION.SDK_INT
            userProperties[DEVICE_LANGUAGE] = Locale.getDefault().toString()
            userProperties[DEVICE_REGION] = Locale.getDefault().country
            userProperties[DEVICE_TIME_ZONE] = TimeZone.getDefault().id
            userProperties[DEVICE_MAKE] = Build.MANUFACTURER
            userProperties[DEVICE_MODEL] = Build.MODEL
            userProperties[DEVICE_OS] = DeviceUtils.getOsName()
            userProperties[DEVICE_OS_VERSION] = Build.VERSION.RELEASE
            userProperties[SESSION_ID] = getSessionId()
        } catch (e: Exception) {
            LPLog.w(TAG, "setUserProperties: Exception while mapping user properties.", e)
        }
    }

    /**
     * Upload events and to loggos
     * @param shouldClearAllEvents. True to clean the AnalyticsEvent queue, or false to clean the first 10 items
     */
    fun sendAnalyticsDataToLoggos(shouldClearAllEvents: Boolean) {
        // The map is empty after a full clear or when the first entry failed, so it is rebuilt
        // before uploading.
        if (userProperties.isEmpty()) {
            setUserProperties()
        }
        // Because the properties are normally present, an upload can go out even with no queued
        // events.
        if (isAnalyticsEnabled && !isUploadingReport && (userProperties.isNotEmpty() || userEvents.isNotEmpty())) {
            isUploadingReport = true

            val loggos = Infra.instance.loggos
            loggos.uploadAnalyticsReport(
                userProperties,
                userEvents,
                object : LoggosUploader.Callback {
                    override fun onSuccess(logId: String) {
                        LPLog.i(
                            TAG,
                            "sendAnalyticsDataToLoggos: onSuccess: Uploaded report to Loggos for session: $sessionId"
                        )
                        isUploadingReport = false
                        retryCount = 0
                        // A full clear also drops the properties, so the next upload rebuilds
                        // them.
                        if (shouldClearAllEvents) {
                            userProperties.clear()
                            userEvents.clear()
                        } else {
                            // Removes only the ten oldest from the head: with twelve queued, two
                            // remain for the next upload.
                            var counter = 10 // reset counter
                            while (userEvents.size > 0 && counter > 0) {
                                userEvents.poll()
                                counter--
                            }
                        }
                    }

                    override fun onError(messages: MutableList<out JSONObject>?, exception: Throwable?) {
                        LPLog.w(TAG, "sendAnalyticsDataToLoggos: onError: Failed to upload report", exception)
                        // Cleared before retrying so the nested sendAnalyticsDataToLoggos call is
                        // not blocked by the in-flight guard.
                        isUploadingReport = false
                        // Retries only for that exact message while retryCount is below 4, so at
                        // most four re-inits follow the first attempt; any other error resets the
                        // count.
                        if (exception?.message.equals("Loggos is not initialized.") && retryCount < 4) {
                            initLoggosAndRetry(shouldClearAllEvents)
                        } else {
                            retryCount = 0
                        }
                    }
                }
            )
        }
    }

    /**
     * Init Loggos and try again to upload the report
     * @param shouldClearAllEvents. True to clean the AnalyticsEvent, or false to clean the first 10 items
     */
    private fun initLoggosAndRetry(shouldClearAllEvents: Boolean) {
            // The Loggos domain is stored per brand under the loggos key, and the null default
            // means nothing is stored.
            val loggosDomain = PreferenceManager.getInstance()
                .getStringValue(CSDS_LOGGOS_DOMAIN_KEY, brandId, null)
            // TextUtils.isEmpty treats null as empty, which rules out null before the non-null
            // assertion below.
            if (!TextUtils.isEmpty(loggosDomain)) {
                Infra.instance.loggos.init(
                    loggosDomain!!,
                    brandId, ArrayList()
                )
                // Incremented before re-sending so the limit check in onError counts this attempt.
                retryCount++
                sendAnalyticsDataToLoggos(shouldClearAllEvents)
            } else {
                    LPLog.d(
                        TAG,
                    "initLoggosAndRetry: Loggos domain not found. Cannot send analytics report."
                )
            }
        }


    /**
     * Set Le brandId
     * @param brandId. LE brandId
     */
    fun setBrandId(brandId: String?) {
        // Null or empty ids are ignored, so the previous brandId stays.
        if (brandId != null && brandId.isNotEmpty()) {
            this.brandId = brandId
        }
    }

    /**
     * Compares by identity against the two EventName.EvdeDex entries.
     */
    private fun shouldSendImmediately(evenName: Any): Boolean {
        // Logout and push handling events are uploaded right away.
        return evenName === EventName.EvdeDex.LOGOUT || evenName === EventName.EvdeDex.HANDLE_PUSH
    }

    private fun getBrandAppId(): String {
        // A missing appId is looked up from preferences for the brand and cached; an empty brandId
        // skips the lookup and yields empty.
        if (appId.isEmpty()) {
            if (brandId.isNotEmpty()) {
                LPLog.d(TAG, "getBrandAppId: Missing appId, trying to get it from shared preference.")
                appId = PreferenceManager.getInstance()
                    .getStringValue("APP_ID_PREFERENCE_KEY", brandId, "")
            }
        }
        return appId
    }

    private fun getSessionId(): String {
        if (sessionId.isEmpty()) {
            sessionId = UUID.randomUUID().toString()
        }

        return sessionId
    }

    fun setAppContext(appContext: Context?) {
        if (appContext != null) {
            this.appContext = appContext
        }
    }

    /**
     * Disabling stops both logging and uploads but leaves events already queued in place.
     */
    fun setIsAnalyticsEnabled(isEnabled: Boolean) {
        isAnalyticsEnabled = isEnabled
    }
}
