package com.belmetec.mobile

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.UserSessionMngr
import com.belmetec.mobile.framework.UserSessionMngr.TokenRefreshListener
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.restful.client.ConstantUrls
import com.belmetec.mobile.restful.client.NewsBannerRequest
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.Constants
import com.belmetec.mobile.webservices.models.NewsBanner
import retrofit2.Response

/**
 * Splash screen. Constants and the news banner are requested at once; the move to MainActivity
 * waits for the splash delay, the remote config fetch and any token refresh.
 */
class SplashActivity : AppCompatActivity(), TokenRefreshListener {
    private var extras: Bundle? = null
    /**
     * Created with the activity on the main thread, so posted runnables run on the main thread.
     */
    private val handler = Handler()
    private fun getConstants() {
        ConstantUrls().getConstantUrls(this, object : RestListener<Constants> {
            override fun onSuccess(task: Any, dataModel: Constants?, result: Response<Constants>) {
                AppHelpers.setConstants(dataModel, this@SplashActivity)
            }

            override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<Constants>?) {
                Log.d("Login", "Update constants fail: $errorMsg")
            }
        })
    }

    private fun getNewsBanner() {
        val newsBannerRequest = NewsBannerRequest()
        val listener: RestListener<NewsBanner> = NewsBannerListener()
        try {
            newsBannerRequest.getNewsBanner(listener)
        } catch (e: Exception) {
            // Only exceptions thrown while starting the request land here; request failures reach
            // NewsBannerListener.onFailure.
            Log.d("NewsBanner", e.localizedMessage)
        }
    }

    private fun checkForAppUpdates() {
        // Constants are refreshed through the session manager only for logged-in users.
        if (DataStore.getInstance(this).isLoggedIn) {
            UserSessionMngr.getInstance(this).refreshConstants(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        getConstants()
        getNewsBanner()
        checkForAppUpdates()
    }

    override fun onStart() {
        super.onStart()
        // Launch extras are kept so startMainActivity can pass them on to MainActivity.
        extras = intent.extras
    }

    private val transitionToApp = Runnable { initFirebaseRemoteConfig() }

    override fun onResume() {
        super.onResume()

        /* show the splash screen for a few seconds on startup */
        // Posted on every resume and removed in onPause, so the 3-second wait starts over each
        // time the screen returns.
        handler.postDelayed(
            transitionToApp,
            splashTimeout.toLong()
        ) // start init of firebase remote config, and kick off app transition from there
    }

    override fun onPause() {
        super.onPause()
        // Stops the move to MainActivity while the splash is not in the foreground.
        handler.removeCallbacks(transitionToApp)
    }

    fun initFirebaseRemoteConfig() {

        // get firebase remote config instance
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Remote Config settings with a minimum fetch interval of one hour.
        val configSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Set default Remote Config parameter values from the in-app defaults.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.config_defaults)

        // Values cached less than 3600 seconds ago are reused rather than fetched again.
        mFirebaseRemoteConfig.fetch((3600).toLong()) //seconds
            .addOnCompleteListener(
                this
            ) { task ->
                if (task.isSuccessful) {
                    // On a failed fetch nothing is activated, so the defaults or the last
                    // activated values stay in use.
                    mFirebaseRemoteConfig.activate()
                }

                // when no token refresh is started, go straight to the main screen;
                // otherwise the token refresh callbacks continue from there
                if (!UserSessionMngr.getInstance(this@SplashActivity)
                        .refreshToken(this@SplashActivity)
                ) {
                    // refreshToken returns false when no refresh was started, so no callback will
                    // follow and the main screen opens here.
                    startMainActivity()
                }
            }
    }

    fun startMainActivity() {
        val i = Intent(this@SplashActivity, MainActivity::class.java)
        if (extras != null) {
            i.putExtras(extras!!)
        }
        startActivity(i)
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

    /**
     * Token refresh has failed. Logs the failure and continues to the main screen.
     */
    override fun onTokenRefreshFailed() {
        Log.d("SplashActivity", "Token Refresh has failed")
        startMainActivity()
    }

    /**
     * Token refresh has succeeded.
     */
    override fun onTokenRefreshed() {
        startMainActivity()
    }

    companion object {
        private const val splashTimeout = 3000
    }
}
