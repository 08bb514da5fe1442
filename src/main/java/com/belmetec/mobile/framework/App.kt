/*
 * Sets up the whole process when Android starts the application. It stores the instance in
 * INSTANCE, maps each backend environment to a service for the two REST managers, makes sure
 * DataStore holds a device ID and starts the Forter SDK with activity-lifecycle tracking.
 * RegisterWithPushWS runs later and sends the stored device ID and push registration ID to the
 * backend. It chooses between the first registration and an update by the DataStore flag that a
 * successful registration sets. Because it reads the device ID that onCreate guarantees, onCreate
 * must have run before it.
 */
package com.belmetec.mobile.framework

import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.forter.mobile.fortersdk.ForterSDK
import com.forter.mobile.fortersdk.integrationkit.ForterIntegrationUtils
import com.forter.mobile.fortersdk.models.TrackType
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.helpers.Guid
import com.belmetec.mobile.restful.RestServicesManager
import com.belmetec.mobile.restful.RestServicesManager.Environment
import com.belmetec.mobile.restful.app.RestServices
import com.belmetec.mobile.webservices.restful.api.RestApiMngr
import com.belmetec.mobile.webservices.restful.api.RestServicesWebService
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.RootDevice
import retrofit2.Response

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // This is set before anything else in onCreate so that code reached from the steps below
        // can already use App.INSTANCE.
        INSTANCE = this
        // The analytics service that FirebaseService's static calls log through.
        FirebaseService(this)
        // The backend of each environment, for RestServicesManager and the part-assist RestApiMngr.
        RestServicesManager.getInstance().apply {
            setService(Environment.PRODUCTION, RestServices.Production())
            setService(Environment.STAGING, RestServices.Staging())
            setService(Environment.STAGING2, RestServices.Staging2())
            setService(Environment.STAGING3, RestServices.S3())
            setService(Environment.STAGING4, RestServices.S4())
            setService(Environment.DEV, RestServices.Dev())
            setService(Environment.TEST, RestServices.Test())
        }
        // Each RestApiMngr environment gets its own new RestServicesWebService, so every
        // environment there uses the same service type.
        RestApiMngr.Environment.values().forEach { RestApiMngr.getInstance().setService(it, RestServicesWebService()) }

        // Create the Guid if it hasn't already been created.
        val dataStore = DataStore.getInstance(applicationContext)
        // TextUtils.isEmpty is true for both null and "", so only a missing ID is generated. An ID
        // already stored is kept, including one that RegisterWithPushWS later writes back from the
        // server.
        if (TextUtils.isEmpty(dataStore.deviceID)) {
            dataStore.deviceID = Guid.NewGuid().ToString()
        }

        // Setup Forter fraud detect code
        val fraudCtrUID = ForterIntegrationUtils.getDeviceUID(this)
        // The SDK is initialised with the device UID computed just above, and that same UID is
        // logged on the next line.
        ForterSDK.getInstance().init(this, "FORTER_SITE_ID", fraudCtrUID)
        Log.d(TAG, "Ftr siteTarget = FORTER_SITE_ID, mobileId = $fraudCtrUID")
        // These callbacks are registered from Application.onCreate, so the SDK sees every activity
        // created after this point.
        registerActivityLifecycleCallbacks(ForterSDK.getInstance().activityLifecycleCallbacks)

        // This is reported once per process start, after init, because the SDK must be initialised
        // before it tracks actions.
        ForterSDK.getInstance().trackAction(TrackType.APP_ACTIVE)
    }

    /**
     * The isRegisteredWithWS flag picks the branch: false sends a first registration and true
     * sends an update of the push token. Results come back only through the RestListener objects
     * passed here.
     */
    fun RegisterWithPushWS() {
        val dataStore = DataStore.getInstance(applicationContext)
        // We now need to send the push token to our web services.
        // This also needs to update the device guid.
        if (!dataStore.isRegisteredWithWS) {
            // This sends the current device ID and push registration ID. On success the server's
            // answer can replace the device ID that was generated locally.
            UserApi().registerDevicePushToken(
                dataStore.deviceID, dataStore.registrationID,
                object : RestListener<RootDevice> {
                    override fun onSuccess(
                        task: Any,
                        dataModel: RootDevice,
                        result: Response<RootDevice>
                    ) {
                        // A response with an empty deviceID counts as an error. The flag stays
                        // false, so the next call tries registration again.
                        if (TextUtils.isEmpty(dataModel.deviceID))
                            Log.e(
                                TAG,
                                "Error registering GCM id with Example Supply web services"
                            )
                        else {
                            // Setting the flag sends later calls to the update branch, and the
                            // device ID returned by the server replaces the stored one.
                            dataStore.setIsRegisteredWithWS(true)
                            DataStore.getInstance(this@App).deviceID = dataModel.deviceID
                        }
                    }

                    // This only logs. The flag is unchanged, so the next call registers again.
                    override fun onFailure(
                        task: Any,
                        errorCode: Int,
                        errorMsg: String,
                        result: Response<RootDevice>
                    ) {
                        Log.d(
                            TAG,
                            "Error registering GCM id with Example Supply web services"
                        )
                    }
                })
        } else {
            // Both callbacks below are empty, so the outcome of an update never changes DataStore.
            UserApi().updateDevicePushToken(
                DataStore.getInstance(this).deviceID,
                dataStore.registrationID,
                object : RestListener<RootDevice> {
                    override fun onFailure(
                        task: Any,
                        errorCode: Int,
                        errorMsg: String,
                        result: Response<RootDevice>
                    ) {
                        // Nothing to do here.
                    }

                    override fun onSuccess(
                        task: Any,
                        dataModel: RootDevice,
                        result: Response<RootDevice>
                    ) {
                        // Nothing to do here.
                    }
                })
        }
    }


    companion object {
        @JvmField
        val TAG = App::class.java.simpleName
        /**
         * This is assigned in onCreate, and reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: App
    }
}
