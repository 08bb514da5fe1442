/*
 * Hosts the app's single screen: every page is a fragment swapped into R.id.content_frame, reached
 * from the navigation drawer built by DrawerHelper, from toolbar callbacks or from launch intents
 * such as marketing pushes, chat pushes, order-status pushes and PDF part links. Login state is
 * cached in isLoggedIn and changes only through the LOG_STATUS broadcast, which runs
 * processSessionEvent. That method starts the push login or logout helper, and their callbacks run
 * initOnLogout or initOnLogin to reset the cart, currency, parts list and theme. onCreate must
 * pick the theme before super.onCreate. onStart consumes the current intent and rebroadcasts the
 * session state. Local broadcast receivers registered in onCreate are released in onDestroy.
 */
package com.belmetec.mobile

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.data.QuickSearchDatabase
import com.belmetec.mobile.fragment.EnvironmentSelectFragment
import com.belmetec.mobile.fragment.LandingFragment
import com.belmetec.mobile.fragment.LocationSelectFragment
import com.belmetec.mobile.fragment.PartAssistIsGoneFragment
import com.belmetec.mobile.fragment.chain.ChainModelsFragment
import com.belmetec.mobile.fragment.notifications.NotificationsSettingsFragment
import com.belmetec.mobile.fragment.ocm.OCM_Activity
import com.belmetec.mobile.fragment.serialNumberLookup.EventLogFragment
import com.belmetec.mobile.framework.AppToolBar
import com.belmetec.mobile.framework.BaseActivity
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.UserSessionMngr
import com.belmetec.mobile.framework.adapter.SeparatedListAdapter
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.cart.CartMngr
import com.belmetec.mobile.framework.fragments.ChainLinkFragment
import com.belmetec.mobile.framework.fragments.ContactUsFragment
import com.belmetec.mobile.framework.fragments.CurrencySelectorDialogFragment
import com.belmetec.mobile.framework.fragments.InteractiveDiagramFragment
import com.belmetec.mobile.framework.fragments.LinkFragment
import com.belmetec.mobile.framework.fragments.LoginDialogFragment
import com.belmetec.mobile.framework.fragments.LogoutDialogFragment
import com.belmetec.mobile.framework.fragments.ManModelFragment
import com.belmetec.mobile.framework.fragments.MyCartFragment
import com.belmetec.mobile.framework.fragments.MyManualsFragment
import com.belmetec.mobile.framework.fragments.OrderHistoryFragment
import com.belmetec.mobile.framework.fragments.OrderHistoryLegacyFragment
import com.belmetec.mobile.framework.fragments.PartDetailsFragment
import com.belmetec.mobile.framework.fragments.BelmeTecCaDialogFragment
import com.belmetec.mobile.framework.fragments.ProvideFeedbackFragment
import com.belmetec.mobile.framework.fragments.ReportsWebviewFragment
import com.belmetec.mobile.framework.fragments.WebViewFragment
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.framework.helpers.DrawerHelper
import com.belmetec.mobile.framework.helpers.LocaleHelper
import com.belmetec.mobile.framework.helpers.SalesForceHelper
import com.belmetec.mobile.framework.helpers.StatusPushLoginHelper
import com.belmetec.mobile.framework.helpers.StatusPushLogoutHelper
import com.belmetec.mobile.framework.live_engage.LiveEngageMngr
import com.belmetec.mobile.framework.manuals.FirebaseManualMngr
import com.belmetec.mobile.framework.marketing_notifications.MarketingNotificationMngr
import com.belmetec.mobile.framework.services_config.ConfigMngr
import com.belmetec.mobile.framework.shared.Constants
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.productmanagers.ProductProgressDialog
import com.belmetec.mobile.restful.RestHttpHelper
import com.belmetec.mobile.restful.RestServicesManager
import com.belmetec.mobile.restful.client.ProductsApi
import com.belmetec.mobile.restful.client.RestHttpClient
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.client.UtilityApi
import com.belmetec.mobile.restful.model.C6Product
import com.belmetec.mobile.restful.model.ErrorBody
import com.belmetec.mobile.restful.model.MaintenanceInfo
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.PartialProduct
import com.belmetec.mobile.restful.model.ProductFetch
import com.belmetec.mobile.restful.model.PushUser
import com.belmetec.mobile.restful.model.User
import com.belmetec.mobile.webservices.product_data_mngr.ProductDataMngr

import java.lang.ref.WeakReference
import java.util.Currency
import java.util.Locale

import retrofit2.Response

/**
 * Acts as the listener for toolbar item clicks, for push login and logout results, and for
 * maintenance info, so each of those helpers calls straight back into this activity.
 */
@Suppress("unused", "PrivatePropertyName")
class MainActivity : BaseActivity(), AppToolBar.OnItemClickListener,
    StatusPushLoginHelper.LoginPushUserListener,
    StatusPushLogoutHelper.LogoutPushUserListener, UtilityApi.MaintenanceInfoListener {

    // Members
    private lateinit var localeHelper: LocaleHelper
    /**
     * Assigned in onCreate before any other use, so every method that reads it assumes onCreate
     * has run.
     */
    private lateinit var dataStore: DataStore
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var leftDrawer: ListView
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private var appToolBar: AppToolBar? = null
    /**
     * Cached session flag, first read from the data store in onCreate. processSessionEvent acts
     * only when a broadcast value differs from it, so repeated broadcasts of the same state do
     * nothing.
     */
    private var isLoggedIn: Boolean = false
    /**
     * Shared by the drawer's LOGIN_OUT item and the toolbar's onLogInOut, so a tap on either one
     * blocks both. Example: a tap accepted at time 10000 sets this to 10000; a second tap at 12500
     * gives a difference of 2500, which is under 3000, and is ignored.
     */
    private var loginClickTime: Long = 0 // prevent double tap
    /**
     * Holds the maintenance dialog that is currently shown, or null when none is shown, so the
     * next maintenance response can dismiss it before deciding whether to show a new one.
     */
    private var maintenanceAlertDialog: AlertDialog? = null
    private var bMiddlebyPromptRender = true
    /**
     * Set to SmartCare only when onCreate applies that style; otherwise it stays NotSet.
     * initOnLogin and initOnLogout compare it with the user's brand to decide whether the activity
     * must be recreated with a different theme.
     */
    private var appTheme = Enums.AppThemeEnum.NotSet
    /**
     * Window in milliseconds for the double-tap guard; it is compared against differences of
     * System.currentTimeMillis().
     */
    private val LOGIN_DELAY = 3000
    /**
     * Drawer position to replay once a login succeeds; -1 means nothing is pending. Only the
     * order-history items set it. processSessionEvent consumes it, and
     * launchLogInFragment(String?) discards it.
     */
    private var drawerItemPositionToReClickAfterLogin: Int = -1

    /**
     * Updates UI on log in and out.
     */
    private val loginBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only the LOG_STATUS action is handled. A missing "loggedin" extra reads as false, so
        // such a broadcast is treated as a logout.
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION" == intent.action) {
                val loggedIn = intent.getBooleanExtra("loggedin", false)
                processSessionEvent(loggedIn)
            }
        }
    }

    /**
     * Handles cart errors.
     */
    private val cartManagerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Ignores null or empty messages. A message equal to the localized unauthorized string
        // ends the session and offers a login; any other text is shown as a cart alert. The match
        // depends on the error text equalling the current resource string exactly.
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.framework.cart.CartMngr.CART_ERROR" == intent.action) {
                val message = intent.getStringExtra("message")
                if (!TextUtils.isEmpty(message)) {
                    if (message == getString(R.string.unauthorized)) {
                        // The logout request is started before the alert, so the session is
                        // already being torn down when the user taps the alert's login button.
                        logUserOut()
                        showUnauthorizedAlertWithLogin()
                    } else {
                        Info.showCartAlert(this@MainActivity, message)
                    }
                }
            }
        }
    }

    /**
     * Handles push notifications received when the app is running.
     */
    private val orderStatusPushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // No action check is needed because this receiver is registered only for
        // Constants.ORDER_STATUS_INTENT_ACTION. An empty or missing message falls back to a fixed
        // English text.
        override fun onReceive(context: Context, intent: Intent) {
            val alertMessage = intent.getStringExtra("message")
            Info.showOrderStatusNotificationAlert(this@MainActivity,
                if (TextUtils.isEmpty(alertMessage)) "Order status update received!" else alertMessage)
        }
    }

    /**
     * Handles currency change from the Currency Selector.
     */
    private val currencyChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // One receiver serves both the currency and the domain actions, since a single filter
        // registers both. Each branch ends by refreshing the cart so its contents are reloaded
        // under the new setting.
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.framework.helpers.CURRENCY_CHANGED" == intent.action) {
                // Requires a Currency under the "Currency" key; the non-null cast throws if the
                // extra is absent.
                val currency = intent.getSerializableExtra("Currency") as Currency
                // Order matters: the locale helper stores the code, the header makes later REST
                // calls ask for that currency, and only then is the cart refreshed, so the refresh
                // already uses the new header.
                LocaleHelper.getInstance(applicationContext).setCurrency(currency.currencyCode)
                RestHttpClient.addHeader(RestHttpClient.PREFERRED_CURRENCY_HEADER, currency.currencyCode)
                CartMngr.getInstance(this@MainActivity).refresh()
            }
            // A domain change updates only the locale helper's domain before the cart refresh; the
            // currency header is left as it was.
            if ("com.belmetec.mobile.framework.helpers.DOMAIN_CHANGED" == intent.action) {
                val domain = intent.getStringExtra("Domain")
                LocaleHelper.getInstance(applicationContext).setDomain(domain)
                CartMngr.getInstance(this@MainActivity).refresh()
            }
        }
    }

    /**
     * Initialize the state.
     * Creates the views and sets listeners. Sets up navigation drawer,
     * action bar and broadcast receivers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Everything that styles the window happens before super.onCreate, so the theme chosen
        // here is in effect when views are created.
        Log.d(TAG, "onCreate()")
        // Applies the environment theme and primary color first; the branches below may replace
        // the theme with SmartCare.
        updateEnvironmentSettings()
        dataStore = DataStore.getInstance(this)
        isLoggedIn = dataStore.isLoggedIn
        // A restored "SMART_CARE" value of "true" wins over the data store. Otherwise a logged-in
        // SmartCare custom-brand user gets that style. With a null bundle the safe call yields
        // null, which is not "true". Example: rotating while logged in as a SmartCare user
        // restores "true" and applies R.style.SmartCare without reading the brand again.
        if (savedInstanceState?.getString("SMART_CARE") == "true") {
            setTheme(R.style.SmartCare)
            appTheme = Enums.AppThemeEnum.SmartCare
        } else if (isLoggedIn) {
            if (dataStore.userInfo.isCustomBrandSmartCare()) {
                setTheme(R.style.SmartCare)
                appTheme = Enums.AppThemeEnum.SmartCare
            } else {
                updateEnvironmentSettings()
            }
        } else {
            updateEnvironmentSettings()
        }
        // Must follow the theme choice above and precede every findViewById call below.
        super.onCreate(savedInstanceState)

        // Initialize Navigation Menu
        drawerLayout = findViewById(R.id.drawer_layout)
        // setupDrawer fills this list, so both views must be found before it runs.
        leftDrawer = findViewById(R.id.left_drawer)
        setupDrawer(this.isLoggedIn, applicationContext)
        // The toggle links the toolbar's home button to the drawer; registering it as the drawer
        // listener lets its icon follow drawer open and close events.
        drawerToggle = MainDrawerToggle(this, drawerLayout, toolbar)
        drawerLayout.setDrawerListener(drawerToggle)
        // The non-null assertions require an action bar to be in place by now; they throw if none
        // is set.
        supportActionBar!!.setHomeButtonEnabled(true) // enables the button & icon
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        // Synced here and again in onPostCreate, after restored state is applied.
        drawerToggle.syncState()

        // Launch Landing page
        if (savedInstanceState == null) {
            // Committed without a back-stack entry, so clearBackStackImmediate always returns to
            // this page.
            val fragment = LandingFragment()
            supportFragmentManager.beginTransaction().replace(R.id.content_frame,
                    fragment, MAIN_FRAGMENT_TAG).commit()
        }

        // The window resizes when the soft keyboard opens, so content is not hidden behind it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Action bar
        appToolBar = toolbar
        // The toolbar is initialized and subscribed to its broadcasts before this activity becomes
        // its click listener.
        appToolBar!!.init()
        appToolBar!!.registerForIntents()
        appToolBar!!.setOnItemClickListener(this)

        // init locale
        localeHelper = LocaleHelper.getInstance(applicationContext)
        // Startup begins with the currency unlocked; a later profile refresh or initOnLogout may
        // lock it again.
        localeHelper.unlockCurrency()

        // init broadcast receivers
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
                loginBroadcastReceiver,
                IntentFilter("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION")
        )

        // Cart errors arrive here from the cart manager as local broadcasts and are handled by
        // cartManagerReceiver.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
                cartManagerReceiver,
                IntentFilter("com.belmetec.mobile.framework.cart.CartMngr.CART_ERROR")
        )

        // The filter is built with the currency action and then extended with the domain action,
        // so currencyChangedReceiver sees both.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
                currencyChangedReceiver,
                IntentFilter("com.belmetec.mobile.framework.helpers.CURRENCY_CHANGED").apply {
                    addAction("com.belmetec.mobile.framework.helpers.DOMAIN_CHANGED")
                }
        )

        // Order-status pushes received while the app runs are shown as an alert by
        // orderStatusPushReceiver.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
                orderStatusPushReceiver,
                IntentFilter(Constants.ORDER_STATUS_INTENT_ACTION)
        )

        // Instantiate UserSessionMngr
        UserSessionMngr.getInstance(applicationContext).initialize(object : UserSessionMngr.OnUpdate {
            // Broadcasting logged-out makes loginBroadcastReceiver run processSessionEvent(false).
            // The login dialog then opens with the session-expired message, and the push settings
            // item is removed from the drawer.
            override fun onInvalidSession() {
                Log.e(TAG, "onInvalidSession()")
                val intent = Intent("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION")
                intent.putExtra("loggedin", false)
                LocalBroadcastManager.getInstance(this@MainActivity).sendBroadcast(intent)
                launchLogInFragment(applicationContext.getString(R.string.user_session_expired))
                DrawerHelper.getInstance(applicationContext).removePushNotificationsSettings()
            }

            // A guest session only loses the push settings item from the drawer.
            override fun onValidGuestSession() {
                Log.d(TAG, "onValidGuestSession()")
                DrawerHelper.getInstance(applicationContext).removePushNotificationsSettings()
            }

            // An authenticated session refreshes the profile, reloads the saved parts list and
            // adds the push settings item to the drawer.
            override fun onValidAuthenticatedSession() {
                Log.d(TAG, "onValidAuthenticatedSession()")
                pingDiscovery()
                DataStore.getInstance(applicationContext).loadMyPartsList()
                DrawerHelper.getInstance(applicationContext).addPushNotificationsSettings()
            }
        })
    }

    /**
     * Saves instance state on screen rotation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Writes "SMART_CARE" only for SmartCare custom-brand users: "true" while logged in,
        // "false" otherwise. For any other user nothing is written, so onCreate falls back to the
        // data store checks.
        super.onSaveInstanceState(outState)
        if (dataStore.userInfo.isCustomBrandSmartCare()) {
            if (isLoggedIn) outState.putString("SMART_CARE", "true") else outState.putString("SMART_CARE", "false")
        }
    }

    /**
     * Displays the Order History page from status push tap
     */
    fun showOrderHistoryFromPushNotification() {
        // puts order history on the screen
        val fragment = OrderHistoryLegacyFragment()
        // Added to the back stack, so Back returns to the previous page. commitAllowingStateLoss
        // lets the commit proceed even after state is saved, at the cost of the change being lost
        // if the activity is later restored.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right)
            .replace(R.id.content_frame,
                fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Sets up navigation drawer.
     * Clears and sets up all navigation menu items.
     *
     * @param loggedIn if user is logged in
     */
    private fun setupDrawer(loggedIn: Boolean, context: Context) {
        // Rebuilds all drawer state in DrawerHelper and then installs a fresh adapter. It runs in
        // onCreate and again on every session change in processSessionEvent.
        Log.d(TAG, "setupDrawer()")
        // gather drawer items visibility flags and launchable fragments
        val store = DataStore.getInstance(context)
        val drawerHelper = DrawerHelper.getInstance(context)
        // The support URL is passed for both arguments.
        drawerHelper.addWebsite(AppHelpers.getWebsiteSupportUrl(), AppHelpers.getWebsiteSupportUrl())
        // The version label is literal text; the same version string appears in the
        // notification-version checks below and in the What's New branch of drawerListOnItemClick.
        drawerHelper.setVersion("v10.9.3 (Build: 470)")
        drawerHelper.setLogin(loggedIn)
        if (loggedIn) {
            drawerHelper.addPushNotificationsSettings()
            drawerHelper.showPartIq(store.userInfo.isPartsIQEnabled())
            // Links are cleared before the user's links are added, so repeated rebuilds do not
            // duplicate entries. A null or empty list adds no links.
            drawerHelper.removeAllLinks()
            val links = store.userInfo.links
            if (links != null && links.size > 0) {
                for (link in links) {
                    drawerHelper.addLink(link.title, link.url)
                }
            }
        } else {
            drawerHelper.removePushNotificationsSettings()
            drawerHelper.showPartIq(false)
            drawerHelper.removeAllLinks()
        }
        // What's New and Part Assist are hidden for every user, whatever the session state.
        drawerHelper.showWhatsNew(false)
        drawerHelper.showPartAssist(false)

        // True when the stored notification version differs from the current one. Example: a
        // stored "10.9.2" gives true. Opening What's New stores "10.9.3", so the next rebuild
        // gives false.
        val newNotifications = ("10.9.3" != store.notificationVersion)

        // creates the drawer list adapter
        val adapter = drawerHelper.adapterFactory(this, newNotifications)
        leftDrawer.adapter = adapter
        // The item type is looked up from the DrawerHelper singleton by position. Main-menu items
        // give the list focus before the shared click handler runs.
        leftDrawer.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val itemType = DrawerHelper.getInstance(applicationContext).getItemType(position)
            if (itemType.type == DrawerHelper.Type.MAIN_MENU) {
                leftDrawer.requestFocus()
            }
            drawerListOnItemClick(position)
        }
    }

    /**
     * Does clean up when the activity is being destroyed.
     */
    override fun onDestroy() {
        // The receivers are unregistered from the same application-context manager they were
        // registered on, and then the product, progress and product-data singletons are torn down.
        Log.d(TAG, "onDestroy()")
        super.onDestroy()
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(loginBroadcastReceiver)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(cartManagerReceiver)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(currencyChangedReceiver)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(orderStatusPushReceiver)
        ProductDataMngr.getInstance(this).destroy()
        ProgressMngr.getInstance(this).destroy()
        ProductMngr.getInstance(WeakReference(this)).destroy()
    }

    /**
     * Initializer called upon Logging into the App
     */
    private fun initOnLogin() {
        // Runs after push logout (success or failure) and from environmentChanged. It clears the
        // cart user, signs out of the manual manager, unlocks the currency, clears the parts list
        // and removes the push settings item.
        Log.d(TAG, "initOnLogin()")
        // cart
        CartMngr.getInstance(applicationContext).clearUser()

        // Firebase manual manager
        FirebaseManualMngr.getInstance(application).signOut()

        // locale
        localeHelper.unlockCurrency()

        // parts list
        DataStore.getInstance(this).clearMyPartsList()

        // push notification settings
        DrawerHelper.getInstance(applicationContext).removePushNotificationsSettings()

        // clear the back stack
        if (isDestroyed) {
            // Fragment operations are skipped once the activity is destroyed, because its fragment
            // manager can no longer run transactions.
            return
        }

        // Returns the content to the landing page so no page opened in the old session stays
        // visible.
        clearBackStackImmediate()

        // A SmartCare-themed activity is rebuilt so onCreate can choose the theme again from saved
        // state and the data store.
        if (appTheme == Enums.AppThemeEnum.SmartCare) {
            recreate()
        }
    }

    /**
     * Initializer called upon Logging out of the App
     */
    private fun initOnLogout() {
        // Runs after push login (success or failure) and directly from processSessionEvent for CA
        // or MX domains. It applies the user's locked currency, binds the cart to the user id,
        // reloads the parts list, sets the push settings item by domain and fixes the theme if
        // needed.
        Log.d(TAG, "initOnLogout")
        // locale
        if (localeHelper.lockCurrency(dataStore.userInfo.lockedCurrency)) {
            // lockCurrency returns true when it locks the currency; only then is the user told
            // which currency is now locked.
            Info.showLockedCurrency(this, localeHelper.currency.currencyCode)
        }

        // cart
        CartMngr.getInstance(applicationContext).setUser(dataStore.userInfo.id, null)

        // Firebase manual manager
        FirebaseManualMngr.getInstance(application)

        // parts list
        DataStore.getInstance(this).clearMyPartsList()
        // Clearing before loading makes the parts list come only from the current user.
        DataStore.getInstance(this).loadMyPartsList()

        // push notification settings - Turn off notifications if the domain is not US
        if (AppHelpers.isUSDomain(applicationContext)) {
            DrawerHelper.getInstance(applicationContext).addPushNotificationsSettings()
        } else {
            DrawerHelper.getInstance(applicationContext).removePushNotificationsSettings()
        }

        // && binds tighter than ||, so this recreates when the brand and the theme disagree in
        // either direction. Example: a SmartCare user logs in while appTheme is NotSet, so the
        // first half is true. The activity recreates, and onCreate applies R.style.SmartCare.
        if (dataStore.userInfo.isCustomBrandSmartCare() && appTheme != Enums.AppThemeEnum.SmartCare ||
                                (!dataStore.userInfo.isCustomBrandSmartCare() && appTheme == Enums.AppThemeEnum.SmartCare)) {
            recreate()
        }
    }

    /**
     * Updates UI on log in and out.
     *
     * @param isAuthenticated true to log in, false to log out of BelmeTec
     */
    private fun processSessionEvent(isAuthenticated: Boolean) {
        // Sole handler of the LOG_STATUS broadcast. It starts the push and SalesForceHelper
        // registration for the new state, clears the product cache, rebuilds the drawer and
        // replays a pending drawer tap.
        Log.d(TAG, "processSessionEvent() " + isAuthenticated)
        // Repeated broadcasts of the current state, such as the one sent from onStart, fall
        // through with no effect.
        if (isLoggedIn != isAuthenticated) {
            // update user session status
            isLoggedIn = isAuthenticated

            if (!isLoggedIn) {
                // Passing this as listener means the push logout callbacks later run initOnLogin.
                StatusPushLogoutHelper.getInstance(applicationContext).onUserLogout(this)
                // Unregistration uses the user info still held in the data store.
                SalesForceHelper.unregisterUserLoginWithSalesforce(
                    applicationContext, DataStore.getInstance(this).userInfo
                )
            } else {
                // Passing this as listener means the push login callbacks later run initOnLogout.
                StatusPushLoginHelper.getInstance(applicationContext).onUserLogin(this)
                SalesForceHelper.registerUserLoginWithSalesforce(applicationContext)
                if (AppHelpers.isCADomain(this) || AppHelpers.isMXDomain(this)) {
                    // For these two domains initOnLogout also runs right away, in addition to any
                    // run from the push login callbacks.
                    initOnLogout()
                }
            }

            // Cached products are dropped on every session change.
            ProductMngr.getInstance(WeakReference(this)).clearCache(true)
            // update drawer
            setupDrawer(isLoggedIn, applicationContext)

            // did the user tap a drawer item that presented the logIn modal?
            if (drawerItemPositionToReClickAfterLogin != -1) {
                // The stored position is resolved against the drawer just rebuilt above. Example:
                // position 5 is stored while logged out; after login, drawerListOnItemClick(5)
                // runs, isLoggedIn is now true, no dialog opens, and the order history page is
                // shown.
                drawerListOnItemClick(drawerItemPositionToReClickAfterLogin)
                // Reset after the replay too, so no later session event replays the tap again.
                drawerItemPositionToReClickAfterLogin = -1
            }
        }
    }

    /**
     * Handles the response from the log in the user into Push notifications.
     *
     * @param task      the task to associate with this callback
     * @param dataModel the response of log in to Push
     * @param result    the full result from the Restful service
     */
    override fun onPushUserLoginSuccess(
        task: Any?,
        dataModel: PushUser?,
        result: Response<PushUser>?
    ) {
        // init on reload.
        initOnLogout()
    }

    /**
     * Handles the error encountered during the log in the user into Push notifications.
     *
     * @param task      the task to associate with this callback
     * @param errorCode the error code
     * @param errorMsg  the error message
     * @param result    the full result from the Restful service
     */
    override fun onPushUserLoginFailure(
        task: Any?,
        errorCode: Int,
        errorMsg: String?,
        result: Response<PushUser>?
    ) {
        // init on reload.
        initOnLogout()
    }

    /**
     * Handles the response from log out from Push Notifications.
     *
     * @param task      the task to associate with this callback
     * @param dataModel the response of log out from Push
     * @param result    the full result from the Restful service
     */
    override fun onPushUserLogoutSuccess(
        task: Any?,
        dataModel: PushUser?,
        result: Response<PushUser>?
    ) {
        // init on reload.
        initOnLogin()
    }

    /**
     * Handles the error encountered during log out from Push Notifications.
     *
     * @param task      the task to associate with this callback
     * @param errorCode the error code
     * @param errorMsg  the error message
     * @param result    the full result from the Restful service
     */
    override fun onPushUserLogoutFailure(
        task: Any?,
        errorCode: Int,
        errorMsg: String?,
        result: Response<PushUser>?
    ) {
        // init on reload.
        initOnLogin()
    }

    /**
     * Clears all fragments.
     * Removes all fragments from the back stack of this fragment manager immediately.
     */
    private fun clearBackStackImmediate() {
        // Pops every entry one at a time and immediately, so the content frame ends at what the
        // first back-stacked transaction replaced, normally the landing page.
        Log.d(TAG, "clearBackStackImmediate()")
        // The count is read once before popping. Example: with 3 entries the loop pops three times
        // and leaves none.
        val numEntries = supportFragmentManager.backStackEntryCount
        // Pop everything off the back stack.
        for (i in 0 until numEntries) supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Uses top level fragment transaction manager's popBackStackImmediate api to remove
     * every back stack entry above the oldest MyEquipmentListFragment entry.
     */
    fun navigateBackToMyEquipment() {
        // Locate the oldest My Equipment fragment...
        // Use the top level transaction manager.
        val manager = supportFragmentManager
        // Scans from index 0, the oldest entry, for the first entry named
        // "MyEquipmentListFragmentTag", a name given when that transaction was added to the back
        // stack.
        val numEntries = manager.backStackEntryCount
        var equipmentEntry = -1
        for (i in 0 until numEntries) {
            val entry = manager.getBackStackEntryAt(i)
            if (entry.name == "MyEquipmentListFragmentTag") {
                equipmentEntry = i
                break
            }
        }

        // Remove all back stack entries that are more recent
        // than the identified oldest My Equipment entry...
        if (equipmentEntry >= 0) {
            // Pops one entry per index above the match. Example: 5 entries with the match at index
            // 1 pops indices 2 to 4, which is three pops, leaving the equipment entry on top.
            for (i in (equipmentEntry + 1) until numEntries) manager.popBackStackImmediate()
        } else {
            // When no entry matches, the back stack is left unchanged.
            Log.d(TAG, "Can't navigate back to My Equipment. Back stack entry not found!")
        }
    }

    /**
     * Refreshes the user profile and the locked currency.
     */
    private fun pingDiscovery() {
        // Refreshes the stored profile from the server; nothing is requested when no user id is
        // stored.
        Log.d(TAG, "pingDiscovery()")
        // get saved data
        val user = dataStore.userInfo
        if (!TextUtils.isEmpty(dataStore.userInfo.id)) {
            val service = UserApi()
            service.getUserProfile(user.id, object : RestListener<User> {
                override fun onSuccess(task: Any, info: User, result: Response<User>) {
                    try {
                        // update datastore
                        DataStore.getInstance(applicationContext).run {
                            // Compared before userInfo is overwritten; after the assignment both
                            // values would be the same.
                            val pageIdChanged = userInfo.landingPage != info.landingPage
                            userInfo = info
                            // locale
                            if (localeHelper.lockCurrency(info.lockedCurrency)) {
                                Info.showLockedCurrency(this@MainActivity, localeHelper.currency.currencyCode)
                            }

                            // A changed landing page clears the product cache, so products are
                            // fetched again.
                            if (pageIdChanged) {
                                ProductMngr.getInstance(WeakReference(this@MainActivity)).clearCache(true)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures inside the success path are only logged, since the response can
                        // arrive after the activity is gone.
                        Log.e(TAG, "MainActivity died during pingDiscovery()")
                    }
                }

                // Only failures that RestHttpHelper maps to a domain error show UI; every other
                // failure is ignored.
                override fun onFailure(
                    task: Any,
                    errorCode: Int,
                    errorMsg: String,
                    result: Response<User>?
                ) {
                    // The error body is parsed only when a response exists; its error text becomes
                    // the dialog's optional "Message".
                    val errorBody: ErrorBody? =
                        result?.let { RestHttpHelper.parseError(it) }
                    val domainError = RestHttpHelper.getBelmetecCaError(
                        errorCode,
                        result?.headers()
                    )
                    // A non-empty domain error opens the domain dialog with the "Domain" argument
                    // and, when parsed, the server's message.
                    if (!TextUtils.isEmpty(domainError)) {
                        val transaction = supportFragmentManager.beginTransaction()
                        val dialogFragment = BelmeTecCaDialogFragment()
                        val args = Bundle()
                        args.putString("Domain", domainError)
                        if (errorBody != null) {
                            args.putString("Message", errorBody.error)
                        }
                        dialogFragment.arguments = args
                        dialogFragment.show(transaction, "parts town")
                    }
                }
            })
        }
    }

    /**
     * Purges the old database and fetches the maintenance info.
     */
    override fun onResume() {
        // Each time the screen resumes, the old database is purged and maintenance info is
        // requested; the result comes back through onReceiveMaintenanceInfo.
        super.onResume()
        AppHelpers.purgeOldDatabase(this)
        UtilityApi().getMaintenanceInfo(this)
    }

    /**
     * Syncs the session and chat state, initializes the cart and handles launch intents.
     */
    override fun onStart() {

        // Runs the intent handlers, then syncs the session state and chat count by broadcast, sets
        // up the cart and manufacturers, then the language or zip prompt, the push-tap handling
        // and the review timer.
        Log.d(TAG, "onStart()")
        super.onStart()
        // Set Launch Counter to prevent consecutive prompting of location change dialog.
        AppHelpers.setAppLaunchCounter(this, false)
        AppHelpers.clearZipEntryonLocationChange(this)
        // Each of these handlers removes what it consumed from the intent, so a second pass over
        // the same intent launches nothing again.
        checkToLaunchMarketingView(intent)
        checkToLaunchEvdeDex(intent)
        checkForPdfPartDetails(intent)
        // Rebroadcasting the cached state lets the toolbar and any other listeners match it;
        // processSessionEvent ignores it because the value has not changed.
        val logStatusIntent = Intent("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION")
        logStatusIntent.putExtra("loggedin", isLoggedIn)
        LocalBroadcastManager.getInstance(this).sendBroadcast(logStatusIntent)
        // The toolbar receives the pending chat count through this broadcast.
        val count = LiveEngageMngr.getInstance().getChatNotificationData(applicationContext).count
        val chatUpdateIntent = Intent("com.belmetec.mobile.framework.AppToolBar.CHAT_UPDATE")
        chatUpdateIntent.putExtra("count", count)
        LocalBroadcastManager.getInstance(this).sendBroadcast(chatUpdateIntent)
        // The cart is set up with the stored user id and the current currency on every start.
        CartMngr.getInstance(applicationContext).init(dataStore.userInfo.id, localeHelper.currency)
        ProductMngr.getInstance(WeakReference(this)).manufacturerApi.refreshManufacturers()
        // This local shadows the field but refers to the same singleton.
        val localeHelper = LocaleHelper.getInstance(this)
        // hasLanguageChanged runs first and stores the new language as a side effect. Example:
        // stored "en" and device "fr" with "fr" unsupported shows the alert, whose OK button then
        // runs checkZipEntryStatus; in every other case the zip check runs right away.
        if (hasLanguageChanged() && !localeHelper.doesStoreSupportLanguage(localeHelper.language)) {
            showUnsupportedLanguageAlert()
        } else {
            checkZipEntryStatus()
        }
        if (checkIfLaunchedFromTapOnPush(intent)) {
            // Runs only when the launch came from a tapped status push.
            resetBadgeCounterOfPushMessages()
        }
        validateUserReviewTimer()
    }

    /**
     * Reset the count of push notifications stored in the badge counter
     */
    private fun resetBadgeCounterOfPushMessages() {
        // cancelAll removes every notification this app has posted, which also clears the launcher
        // badge count.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    /**
     * Check whether a user has already entered a valid zip code. Prompt user to enter zip code
     */
    fun checkZipEntryStatus() {
        // The prompt appears only when all four checks pass: location is enabled for this locale,
        // the prompt has not been declined, no zip code is stored and the launch timer has
        // expired.
        if (AppHelpers.isLocationEnabledForThisLocale(this)) {
            if (!AppHelpers.getZipPromptDeclined(this)) {
                if (!AppHelpers.hasZipCode(this) && AppHelpers.getAppLaunchTimerExpired(this)) {
                    val alertDialog: AlertDialog
                    val alertDialogBuilder = AlertDialog.Builder(this, R.style.DialogAlertTheme)
                    alertDialogBuilder.setTitle(R.string.zipEntryTitle)
                    alertDialogBuilder.setMessage(R.string.zipEntryMessage)

                    // On pressing the Yes button, replace Fragment with LocationSelect Fragment
                    alertDialogBuilder.setPositiveButton(R.string.zipPositive) { dialog: DialogInterface, id: Int ->
                        dialog.dismiss()
                        // Yes opens the location page with a fade animation and a back-stack
                        // entry, so Back returns to the previous page.
                        val locationSelectFragment = LocationSelectFragment()
                        val fragmentTransaction = supportFragmentManager.beginTransaction()
                        fragmentTransaction.setCustomAnimations(
                            R.anim.alpha_in,
                            R.anim.alpha_out,
                            R.anim.alpha_in,
                            R.anim.alpha_out
                        )
                        fragmentTransaction.replace(R.id.content_frame, locationSelectFragment, LocationSelectFragment.TAG)
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.commit()
                    }

                    // On pressing the NO button, don't replace the Fragment
                    alertDialogBuilder.setNegativeButton(R.string.zipNegative) { dialog: DialogInterface, id: Int ->
                        dialog.dismiss()
                        // The decline is stored, so the prompt is never offered again.
                        AppHelpers.setZipPromptDenied(this)
                    }

                    // The neutral button only dismisses, so the prompt can appear on a later
                    // start.
                    alertDialogBuilder.setNeutralButton(R.string.zipNeutral) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
                    alertDialog = alertDialogBuilder.create()
                    alertDialog?.show()
                }
            }
        }
    }

    /**
     * Does clean up when activity is no longer visible.
     */
    override fun onStop() {
        Log.d(TAG, "onStop()")
        super.onStop()
    }

    /**
     * The three handlers run here for the new intent. onStart runs the same handlers on
     * this.intent, and because each one removes what it consumed, the second pass finds nothing to
     * launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onStart reads the push tap from this.intent
        setIntent(intent)
        Log.d(TAG, "onNewIntent() " + intent.action)

        // deep linking
        checkToLaunchMarketingView(intent)

        // check for LiveEngage
        checkToLaunchEvdeDex(intent)

        // check for PDF parts details
        checkForPdfPartDetails(intent)
    }

    /**
     * Shows log in dialog.
     */
    private fun launchLogInFragment(message: String?) {
        // Opens the login dialog, adding a "message" argument only when the text is non-empty.
        Log.d(TAG, "launchLogInFragment() " + message)
        // Discards any pending drawer replay, so a login started elsewhere (session expiry,
        // toolbar, unauthorized alert) does not reopen an earlier drawer tap.
        drawerItemPositionToReClickAfterLogin = -1
        val transaction = supportFragmentManager.beginTransaction()
        val loginFragment = LoginDialogFragment()
        if (!TextUtils.isEmpty(message)) {
            val args = Bundle()
            args.putString("message", message)
            loginFragment.arguments = args
        }
        loginFragment.show(transaction, "dialog fragment")
    }

    /**
     * Shows log out dialog.
     */
    private fun launchLogOutFragment() {
        // Uses the same fragment tag as the login dialog.
        Log.d(TAG, "launchLogOutFragment()")
        val transaction = supportFragmentManager.beginTransaction()
        val logOutFragment = LogoutDialogFragment()
        logOutFragment.show(transaction, "dialog fragment")
    }

    /**
     * Shows currency selector modal dialog.
     */
    private fun launchCurrencySelector() {
        Log.d(TAG, "launchCurrencySelector()")
        val transaction = supportFragmentManager.beginTransaction()
        val currencyDialogFragment = CurrencySelectorDialogFragment()
        currencyDialogFragment.show(transaction, "currency dialog fragment")
    }

    /**
     * Shows the Notifications Settings modal dialog.
     */
    private fun launchNotificationsSettings() {
        // Shown as a dialog over the current page, so the back stack is left unchanged.
        Log.d(TAG, "launchNotificationsSettings()")
        val transaction = supportFragmentManager.beginTransaction()
        val notificationsSettingsFragment = NotificationsSettingsFragment()
        notificationsSettingsFragment.show(transaction, "notifications settings fragment")
    }

    /**
     * Shows log in dialog when the user is not logged in.
     *
     * @return true if dialog shown, false when already logged in
     */
    private fun launchLogInFragment(drawerClickPosition: Int): Boolean {
        // Unlike the other overload, this one keeps the pending drawer position that its caller
        // set. The position is only logged, and the dialog listener does nothing.
        Log.d(TAG, "launchLogInFragment() " + drawerClickPosition)
        var shown = false
        // Returns false when already logged in, which tells the caller to open its page directly.
        if (!isLoggedIn) {
            val transaction = supportFragmentManager.beginTransaction()
            val loginFragment = LoginDialogFragment()
            loginFragment.setDialogListener { }
            loginFragment.show(transaction, "dialog fragment")
            shown = true
        }
        return shown
    }

    /**
     * Handles item click in the Navigation Menu drawer.
     *
     * @param position item position in the menu
     */
    private fun drawerListOnItemClick(position: Int) {
        // Most items build a fragment and fall through to the shared replace step. Items that open
        // a dialog, an external view or no page return early. A null fragment, as for MAIN_MENU,
        // only clears the back stack.
        Log.d(TAG, "drawerListOnItemClick() " + position)
        var fragment: Fragment? = null
        val item = DrawerHelper.getInstance(applicationContext).getItemType(position)

        when (item.type) {
            DrawerHelper.Type.MAIN_MENU -> {
            }
            DrawerHelper.Type.PARTS_MATCH_ASSIST -> {
                // This branch pushes its page without clearing the back stack and animates only
                // the entering page.
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_PARTS_MATCH_ASSISTANT)

                fragment = PartAssistIsGoneFragment()

                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, 0, 0, 0)
                    .replace(R.id.content_frame, fragment)
                    .addToBackStack(null)
                    .commit()
                leftDrawer.setItemChecked(position, true)
                drawerLayout.closeDrawers()
                return
            }

            DrawerHelper.Type.PARTS_MATCH -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_PARTS_MATCH)
                fragment = ManModelFragment()

                // The recognition builder is cleared before the parts-match page opens.
                dataStore.recognitionBuilder.clear()
            }
            DrawerHelper.Type.WHATS_NEW -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_WHATS_NEW)
                val data = Bundle()
                data.putSerializable("pageType",
                        WebViewFragment.HTMLPageTypeEnum.WhatsNew)
                fragment = WebViewFragment()
                fragment.setArguments(data)

                // Storing the current version marks What's New as seen, so the next setupDrawer
                // passes false for new notifications.
                if ("10.9.3" != dataStore.notificationVersion) {
                    dataStore.notificationVersion = "10.9.3"
                }
            }
            DrawerHelper.Type.LOGIN_OUT -> {
                // Same double-tap guard and timestamp as onLogInOut. The item opens the logout
                // dialog when logged in and the login dialog otherwise.
                if (System.currentTimeMillis() - loginClickTime < LOGIN_DELAY) {
                    return  // prevent double tap
                }
                loginClickTime = System.currentTimeMillis()
                if (isLoggedIn) {
                    launchLogOutFragment()
                } else {
                    launchLogInFragment(null)
                }
                return
            }
            DrawerHelper.Type.MANUALS -> fragment = MyManualsFragment()
            DrawerHelper.Type.NOTIFICATIONS_SETTINGS -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_NOTIFICATIONS_SETTINGS)
                // The drawer closes before the settings dialog opens; the content frame is left
                // unchanged.
                drawerLayout.closeDrawers() // reset UI
                launchNotificationsSettings()
                return
            }
            DrawerHelper.Type.ORDER_HISTORY_RECENT -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_ORDER_HISTORY)
                // Stored before the login check, so after a successful login processSessionEvent
                // replays this tap. Cleared below when no login is needed, so a later logout
                // replays nothing.
                drawerItemPositionToReClickAfterLogin = position
                if (launchLogInFragment(position)) {
                    return
                }
                // Reached only when already logged in, so nothing waits to be replayed.
                drawerItemPositionToReClickAfterLogin = -1
                fragment = OrderHistoryFragment()
            }
            DrawerHelper.Type.ORDER_HISTORY_ARCHIVE -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_ORDER_HISTORY)
                // Same store, check and clear steps as the recent order history item above,
                // leading to the legacy page.
                drawerItemPositionToReClickAfterLogin = position
                if (launchLogInFragment(position)) {
                    return
                }
                drawerItemPositionToReClickAfterLogin = -1
                fragment = OrderHistoryLegacyFragment()
            }
            DrawerHelper.Type.PARTS_IQ -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_PARTS_IQ)
                // ReportsWebviewFragment receives an empty arguments bundle.
                val reportArgs = Bundle()
                fragment = ReportsWebviewFragment()
                fragment.setArguments(reportArgs)
            }
            DrawerHelper.Type.CONTACT -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_CONTACT_US)
                fragment = ContactUsFragment()
            }
            DrawerHelper.Type.FEEDBACK -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_FEEDBACK)
                fragment = ProvideFeedbackFragment()
                // close drawer
                clearBackStackImmediate()
                leftDrawer.setItemChecked(position, true)
                drawerLayout.closeDrawers()
                (fragment as ProvideFeedbackFragment).show(
                    supportFragmentManager,
                    "provide_feedback_fragment"
                )
                return
            }
            DrawerHelper.Type.TERMS -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_TERMSANDCONDITIONS)
                val fragData = Bundle()
                fragData.putSerializable("pageType",
                    WebViewFragment.HTMLPageTypeEnum.TermsAndConditions)
                fragment = WebViewFragment()
                fragment.setArguments(fragData)
            }
            DrawerHelper.Type.POLICIES -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_POLICIES)
                val fragData = Bundle()
                fragData.putSerializable("pageType",
                    WebViewFragment.HTMLPageTypeEnum.PrivacyPolicy)
                fragment = WebViewFragment()
                fragment.setArguments(fragData)
            }
            DrawerHelper.Type.WEBSITE -> {
                // The item's data is cast to String and opened with ACTION_VIEW by another app;
                // this activity's content is left unchanged.
                val uri = Uri.parse(item.data as String)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                return
            }
            DrawerHelper.Type.LINK -> {
                val data = Bundle()
                // The item's data is cast to String and passed under "url" to an in-app link page.
                data.putString("url", item.data as String)
                fragment = LinkFragment()
                fragment.setArguments(data)
            }
            DrawerHelper.Type.CURRENCY -> {
                FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_CURRENCY_PICKER)
                launchCurrencySelector()
                return
            }
            DrawerHelper.Type.DEBUG -> {
                // Shown as a dialog; it does not touch the back stack.
                val selectFragment: EnvironmentSelectFragment = EnvironmentSelectFragment.newInstance()
                selectFragment.show(supportFragmentManager, "environmentSelect")
                return
            }
            DrawerHelper.Type.LOGS -> {
                fragment = EventLogFragment()
            }
            else -> return
        }

        // replace main content with fragment
        if (fragment != null) {
            // The back stack is cleared first, so each drawer page sits directly above the landing
            // page and one Back returns there. commitAllowingStateLoss keeps a tap from failing
            // after state has been saved.
            clearBackStackImmediate()
            val transaction = supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right)

            transaction
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        } else {
            // clear back stack
            clearBackStackImmediate()
        }

        // update selected item, then close the drawer
        leftDrawer.setItemChecked(position, true)
        // Runs after both the fragment path and the MAIN_MENU path, checking the tapped item and
        // closing the drawer.
        drawerLayout.closeDrawers()
    }

    /**
     * Allows drawer toggle on state changes.
     *
     * @param savedInstanceState bundle saved state, can be null
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Syncing after the saved state is restored keeps the drawer icon in line with the
        // drawer's restored open or closed state.
        super.onPostCreate(savedInstanceState)
        Log.d(TAG, "onPostCreate()")
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState()
    }

    /**
     * Pass any configuration change to the drawer toggles.
     *
     * @param newConfig new config that contains details of the change
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d(TAG, "onConfigurationChanged()")
        // The toggle needs configuration changes to update its indicator.
        drawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Handles the drawer toggle button click.
     *
     * @param item info item
     * @return true if action was handled, false otherwise
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle gets the first chance at the item; any item it does not consume goes to the
        // base class.
        Log.d(TAG, "onOptionsItemSelected()")
        // Pass the event to ActionBarDrawerToggle, if it returns true, then it has handled the
        // app icon touch event.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    /**
     * Launches LiveEngage messaging.
     *
     * @param intent intent intent object, no null checks
     */
    private fun checkToLaunchEvdeDex(intent: Intent) {
        // A non-empty "brand_id" extra opens chat. The extra is removed afterward so a later pass
        // over the same intent does not open chat again.
        Log.d(TAG, "checkToLaunchEvdeDex()")
        val extras = intent.extras
        val brandId = (extras?.getString("brand_id", "")) ?: ""
        if (!TextUtils.isEmpty(brandId)) {
            AppHelpers.launchChat(this)

            // clean up
            intent.removeExtra("brand_id")
        }
    }

    /**
     * Launches a chain web link.
     *
     * @param url simple web url
     */
    private fun launchWebView(url: String) {
        // Opens the URL in ChainLinkFragment with a back-stack entry; the pop-exit animation is 0,
        // so there is no animation on that transition.
        Log.d(TAG, "launchWebView() $url")
        val data = Bundle()
        data.putString("url", url)
        val fragment = ChainLinkFragment()
        fragment.setArguments(data)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right,
            android.R.anim.slide_in_left,
            0
        )
        transaction.replace(R.id.content_frame, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Launches marketing notification.
     *
     * @param intent intent intent object, no null checks
     */
    private fun checkToLaunchMarketingView(intent: Intent) {
        // Marketing intents open their URI in an in-app web page when the URI is non-empty.
        Log.d(TAG, "checkToLaunchMarketingView()")
        val marketingMngr = MarketingNotificationMngr.getInstance(applicationContext)
        if (marketingMngr.isMarketing(intent)) {
            val uri = marketingMngr.getUri(intent)
            if (!TextUtils.isEmpty(uri)) {
                this.launchWebView(uri)
            }

            // clean up
            intent.removeExtra(MarketingNotificationMngr.NOTIFICATION_TYPE_KEY)
        }
    }

    /**
     * Handles part details deep linking from PDF manuals.
     *
     * @param intent optional intent object
     */
    private fun checkForPdfPartDetails(intent: Intent?) {
        Log.d(TAG, "checkForPdfPartDetails()")
        // Skips the lookup when a fragment tagged "PdfPartDetail" is already present.
        if (intent != null &&
            supportFragmentManager.findFragmentByTag("PdfPartDetail") == null
        ) {
            val action = intent.action
            // Only ACTION_VIEW intents are handled; they must carry data, which the non-null
            // assertion requires.
            if (!TextUtils.isEmpty(action) && action == Intent.ACTION_VIEW) {
                // get sku
                val data = intent.data!!
                // The SKU is the last path segment. Example: a path ending in "/part/abc123" gives
                // "abc123", which fetchPartDetails uppercases to "ABC123".
                val sku = data.lastPathSegment

                // clear intent
                intent.replaceExtras(Bundle())
                intent.action = ""
                intent.data = null
                intent.flags = 0

                fetchPartDetails(sku!!)
            }
        }
    }

    /**
     * Opens the order history when the app was launched by tapping a status push.
     *
     * @return true if launched from a status push tap
     */
    private fun checkIfLaunchedFromTapOnPush(intent: Intent?): Boolean {
        // Reads the extras of this.intent, not of the parameter. It returns true only when "from",
        // "google.message_id" and "message" are all non-empty.
        Log.d(TAG, "checkIfLaunchedFromTapOnPush()")
        if (this.getIntent().getExtras() != null) {
            Log.d("MainActivity", "EXTRAS: " + this.getIntent().getExtras())

            val extras = this@MainActivity.intent.extras
            // Each value falls back to an empty string when its key is absent. Example: "from" and
            // "google.message_id" present but no "message" gives false, and the intent is left as
            // it is.
            val from: String = if (extras != null && extras.containsKey("from")) extras.getString("from")!! else ""
            val google_message_id: String = if (extras != null && extras.containsKey(
                    "google.message_id"
                )
            ) extras.getString("google.message_id")!! else ""
            val message: String = if (extras != null && extras.containsKey("message")) extras.getString("message")!! else ""

            if (!from.isNullOrEmpty() && !google_message_id.isNullOrEmpty() &&
                !message.isNullOrEmpty()) {

                // clear intent
                intent!!.replaceExtras(Bundle())
                intent.action = ""
                intent.data = null
                intent.flags = 0

                // The order history page is shown only while the activity is alive; the tap event
                // is sent to Firebase either way.
                if (!isDestroyed) {
                    showOrderHistoryFromPushNotification()
                }
                FirebaseService.sendUserTappedStatusPushViaFirebase()

                return true
            }

            return false
        }

        return false
    }

    /**
     * Fetches a part's details and pushes a fragment.
     *
     * @param rawSku raw part SKU number
     */
    private fun fetchPartDetails(rawSku: String) {
        // Uppercased with the default locale before it is logged and requested.
        val sku = rawSku.uppercase(Locale.getDefault())
        Log.d(TAG, "fetchPartDetails() $sku")
        // The busy indicator is dismissed in both the success and the failure callback.
        val progress = ProgressMngr.getInstance(this)
        progress?.busy?.show()
        val service = ProductsApi()
        val dataStore = DataStore.getInstance(this)
        // Chain users who are logged in request the "chain" view; everyone else requests "full".
        service.getC6(sku, null,
                if (dataStore.isLoggedIn && dataStore.isChainUser) "chain" else "full",
                object : RestListener<C6Product> {
                    override fun onSuccess(task: Any, dataModel: C6Product, result: Response<C6Product>) {
                        val fragment = PartDetailsFragment()
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.setCustomAnimations(
                            R.anim.slide_in_left,
                            R.anim.slide_out_right,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                        )
                        val data = Bundle()
                        // The full product goes in as JSON, so the details page opens without
                        // fetching again. The add-to-cart path records that the part was reached
                        // from manuals.
                        data.putString(PartDetailsFragment.PART_DETAIL, Gson().toJson(dataModel))
                        data.putString(
                            "fba_add_to_cart_path",
                            FirebaseService.addToCartPaths.ATC_BY_MANUALS.toString()
                        )
                        fragment.arguments = data
                        transaction.replace(
                            R.id.content_frame, fragment,
                            getString(R.string.part_details_fragment_tag)
                        )
                        transaction.addToBackStack(null)
                        // commitAllowingStateLoss lets the response commit even after the
                        // activity's state has been saved.
                        transaction.commitAllowingStateLoss()
                        progress!!.busy.dismiss()
                    }

                    override fun onFailure(
                        task: Any,
                        errorCode: Int,
                        errorMsg: String,
                        result: Response<C6Product>?
                    ) {
                        // Failures show the server message and report a network error labelled
                        // with the SKU.
                        Info.generalErrorWithMessage(this@MainActivity, null, errorMsg)
                        FirebaseService.sendNetworkErrorViaFirebase("DeepLink-to-$sku", errorCode, errorMsg)
                        progress?.busy?.dismiss()
                    }
                })
    }

    /**
     * Updates navigation drawer items.
     */
    internal fun updateDrawer() {
        Log.d(TAG, "updateDrawer()")
        // Requires the drawer adapter to be a SeparatedListAdapter. It refreshes the existing
        // items without rebuilding the drawer as setupDrawer does.
        val adapter = leftDrawer.adapter as SeparatedListAdapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Applies the theme and primary color of the current environment.
     */
    fun updateEnvironmentSettings() {

        // Test environments each get their own theme and primary color. The else branch sets no
        // theme and only chooses the color.
        when (ConfigMngr.getInstance().overrideEnvironment(this)) {
            ConfigMngr.Environment.QA -> {
                this.setTheme(R.style.MyThemeQa)
                AppHelpers.setPrimaryColor(R.color.blue_qa)
            }

            ConfigMngr.Environment.STAGING -> {
                this.setTheme(R.style.MyThemeStaging)
                AppHelpers.setPrimaryColor(R.color.purple)
            }

            ConfigMngr.Environment.DEV -> {
                this.setTheme(R.style.MyThemeDev)
                AppHelpers.setPrimaryColor(R.color.green_staging)
            }

            ConfigMngr.Environment.STAGING2 -> {
                this.setTheme(R.style.MyThemeStaging2)
                AppHelpers.setPrimaryColor(R.color.staging2_env_color)
            }

            ConfigMngr.Environment.STAGING3 -> {
                this.setTheme(R.style.MyThemeStaging3)
                AppHelpers.setPrimaryColor(R.color.staging3_env_color)
            }

            ConfigMngr.Environment.STAGING4 -> {
                this.setTheme(R.style.MyThemeStaging4)
                AppHelpers.setPrimaryColor(R.color.staging4_env_color)
            }

            ConfigMngr.Environment.TEST -> {
                this.setTheme(R.style.MyThemeTest)
                AppHelpers.setPrimaryColor(R.color.test_env_color)
            }

            else -> {
                // Red is the default. A logged-in custom-brand user gets SmartCare blue when the
                // brand is SmartCare and red otherwise; users who are not logged in or not
                // custom-brand keep red.
                AppHelpers.setPrimaryColor(R.color.ptRed)

                val user: User = DataStore.getInstance(this).userInfo

                if (DataStore.getInstance(this).isLoggedIn) {
                    if (user.isCustomBrand()) {
                        if (user.isCustomBrandSmartCare()) {
                            AppHelpers.setPrimaryColor(R.color.smartCareBlue)
                        } else {
                            AppHelpers.setPrimaryColor(R.color.ptRed)
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the user out, stores the new service environment and exits the app.
     */
    fun environmentChanged(target: String) {
        // Clears the user-specific state, unregisters from SalesForceHelper and marks the data
        // store logged out before switching environments.
        initOnLogin()
        val store = DataStore.getInstance(this)
        SalesForceHelper.unregisterUserLoginWithSalesforce(applicationContext, store.userInfo)
        store.setLoggedOut()

        // Clear the cookies of the old environment
        RestHttpClient.clearCookies()

        Toast.makeText(this, "Environment set to: $target", Toast.LENGTH_LONG).show()
        // The new base URL is stored before both quick-search databases and their age marker are
        // removed, so the next launch starts with fresh data.
        RestServicesManager.getInstance().setStoredUrl(target)
        this.deleteDatabase(QuickSearchDatabase.DATABASE)
        this.deleteDatabase(QuickSearchDatabase.OLD_DATABASE)
        AppHelpers.clearQuickSearchDatabaseAge(this)
        // The activity finishes and then the process exits, so every singleton starts over under
        // the new environment.
        finish()
        System.exit(0)
    }

    /**
     * Shows my cart fragment.
     */
    private fun cartLayoutClick() {
        Log.d(TAG, "cartLayoutClick()")
        // The cart is opened only when its layout is not already in the window, which keeps a
        // second cart page off the stack. The back stack is not cleared first.
        if (window.findViewById<View?>(R.id.llMyCart) == null) {
            val fragment = MyCartFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
            transaction.replace(R.id.content_frame, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        // Fragments get special Back handling in this order: part-assist confirmation, then
        // interactive diagrams, then the checkout web view; only then does the default run.
        Log.d(TAG, "onBackPressed()")
        // Override BACK button clicks where fragments need to do their own work.
        val assistConfirmation =
                supportFragmentManager.findFragmentByTag("PartAssistConfirmation")
        // A visible confirmation makes Back empty the whole back stack and return to the landing
        // page.
        if (assistConfirmation != null && assistConfirmation.isVisible) {
            clearBackStackImmediate()
            return
        }
        val diagrams = supportFragmentManager
                .findFragmentByTag("InteractiveDiagrams")
                as InteractiveDiagramFragment?

        // let the diagram fragment handle the back button first
        if (diagrams != null && diagrams.isVisible && diagrams.onBackPressed()) {
            // Back is consumed only when the diagram fragment's onBackPressed returns true;
            // otherwise the checks continue.
            return
        }

        // delegate back pressed to on check out fragment
        val webViewFragment =
                supportFragmentManager.findFragmentByTag("WebViewFragment")
                as WebViewFragment?

        // let the web fragment determine if it should be popped from the back stack
        if (webViewFragment != null && webViewFragment.isVisible && webViewFragment.isCheckoutWebView) {
            // Only a checkout web view gets web-history navigation; any other web view page pops
            // normally.
            onCheckoutBackPressed(webViewFragment)
            return
        }
        super.onBackPressed()
    }

    /**
     * Allows checkout screen to navigate back through web view.
     *
     * @param webViewFragment the web view fragment controlling the web view
     */
    private fun onCheckoutBackPressed(webViewFragment: WebViewFragment) {
        val webView = webViewFragment.webView
        // Steps back through the web page history first, and leaves the page only when there is no
        // earlier page. super here is the base class, so the overrides above are not run again.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // AppToolBar.OnItemClickListener
    // /////////////////////////////////////////////////////////////////////
    /**
     * Handles log in and out click.
     */
    override fun onLogInOut() {
        // Shares the drawer's double-tap guard. Unlike the drawer's LOGIN_OUT item, it always
        // opens the login dialog, whatever the value of isLoggedIn.
        Log.d(TAG, "onLogInOut()")
        if (System.currentTimeMillis() - loginClickTime < LOGIN_DELAY) {
            return  // prevent double tap
        }
        loginClickTime = System.currentTimeMillis()
        launchLogInFragment(null)
    }

    /**
     * Handles cart click.
     */
    override fun onCart() {
        Log.d(TAG, "onCart()")
        cartLayoutClick()
    }

    /**
     * Handles search click.
     */
    override fun onSearch() {
        Log.d(TAG, "onSearch()")
        // Clears the back stack so search starts from the landing page, then gives focus to the
        // toolbar.
        clearBackStackImmediate()
        appToolBar?.requestFocus()
    }

    /**
     * Handles chat click.
     */
    override fun onChat() {
        Log.d(TAG, "onChat()")
        // Chat and contact-us both open the same chat screen.
        AppHelpers.launchChat(this)
    }

    /**
     * Handles contact us click.
     */
    override fun onContactUs() {
        Log.d(TAG, "onContactUs()")
        AppHelpers.launchChat(this)
    }

    /**
     * Handles manuals click, shows my manuals.
     */
    override fun onManual() {
        Log.d(TAG, "onManual()")
        // My manuals opens only when its view is not already shown; unlike the cart, the back
        // stack is cleared first.
        if (window.findViewById<View?>(R.id.myManuals) == null) {
            val fragment = MyManualsFragment()
            clearBackStackImmediate()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right
                ).replace(R.id.content_frame, fragment)
                    .addToBackStack(null).commit()
        }
    }

    override fun onReceiveMaintenanceInfo(maintenanceInfo: MaintenanceInfo?) {
        Log.d(TAG, "onReceiveMaintenanceInfo: maintenanceInfo=$maintenanceInfo")
        // Any dialog already showing is dismissed first, so at most one is on screen. A null or
        // disabled response only removes the old dialog. Example: once maintenance ends, the next
        // onResume removes it.
        if (maintenanceAlertDialog != null) {
            removeMaintenanceAlertDialog()
        }

        if (maintenanceInfo != null && maintenanceInfo.enabled) {
            showMaintenanceAlertDialog(maintenanceInfo.title, maintenanceInfo.message)
        }
    }

    private fun showMaintenanceAlertDialog(title: String?, message: String?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        // Not cancelable, so neither Back nor an outside tap closes it; only a later maintenance
        // response removes it.
        builder.setCancelable(false)
        // The view is inflated with no parent because the dialog attaches it through setView.
        val view = this.layoutInflater.inflate(R.layout.dialog_maintenance, null)
        builder.setView(view)
        view.findViewById<TextView>(R.id.tvMaintenanceTitle).text = title
        view.findViewById<TextView>(R.id.tvMaintenanceMessage).text = message

        // The dialog is kept so removeMaintenanceAlertDialog can dismiss it later.
        this.maintenanceAlertDialog = builder.create()
        this.maintenanceAlertDialog?.show()
    }

    private fun removeMaintenanceAlertDialog() {
        // Setting the field to null marks that no maintenance dialog is showing.
        maintenanceAlertDialog?.dismiss()
        maintenanceAlertDialog = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Dispatches on resultCode, not requestCode, matched against the OCM_Activity result
        // constants; any other code opens nothing.
        if (resultCode == OCM_Activity.MODELS_SEARCH) {
            this.launchModelFragment(data)
        } else if (resultCode == OCM_Activity.PRODUCT_SEARCH) {
            this.launchProductDetail(data)
        } else if (resultCode == OCM_Activity.ALL_MODELS_SEARCH) {
            this.launchAllModelsFragment(data)
        }
    }

    private fun launchModelFragment(data: Intent?) {
        // get the string data then convert it to a class object
        val manufacturerString: String = data!!.extras!!.getString(OCM_Activity.MANUFACTURER_KEY, "")
        val manufacturer: Manufacturer = Gson().fromJson(manufacturerString, Manufacturer::class.java)
        val fragment = ChainModelsFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        val bundle = Bundle()
        // The manufacturer is parsed and then serialized again. The navigation path is the OCM
        // enum as JSON, which Gson writes as its quoted name.
        bundle.putString("Manufacturer", Gson().toJson(manufacturer))
        // passing the navigation path
        bundle.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.OCM))
        fragment.arguments = bundle
        transaction.replace(R.id.content_frame, fragment, ChainModelsFragment.TAG)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun launchProductDetail(data: Intent?) {
        // get the string data then convert it to a class object
        val productString: String = data!!.extras!!.getString(OCM_Activity.PRODUCT_KEY, "")
        // Only the SKU, manufacturer name and manufacturer SKU are passed on.
        val product: PartialProduct = Gson().fromJson(productString, PartialProduct::class.java)
        // show the product detail frag
        val fragment = PartDetailsFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        val fetch = ProductFetch(product.sku, product.manufacturerName, product.manufacturerSKU)
        val bundle = Bundle()
        // Passed under FETCH_BY_SKU, so the details page fetches the product itself, unlike
        // fetchPartDetails, which passes the full product.
        bundle.putString(PartDetailsFragment.FETCH_BY_SKU, Gson().toJson(fetch))
        // passing the navigation path
        bundle.putString("NavigationPath", OCM_Activity.OCM)
        fragment.arguments = bundle
        transaction.replace(R.id.content_frame, fragment, getString(R.string.part_details_fragment_tag))
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun launchAllModelsFragment(data: Intent?) {
        // get the string data then convert it to a class object
        val manufacturerString: String = data!!.extras!!.getString(OCM_Activity.MANUFACTURER_KEY, "")
        // Builds the same fragment, arguments and tag as launchModelFragment.
        val manufacturer: Manufacturer = Gson().fromJson(manufacturerString, Manufacturer::class.java)
        val fragment = ChainModelsFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        val bundle = Bundle()
        bundle.putString("Manufacturer", Gson().toJson(manufacturer))
        // passing the navigation path
        bundle.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.OCM))
        fragment.arguments = bundle
        transaction.replace(R.id.content_frame, fragment, ChainModelsFragment.TAG)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun validateUserReviewTimer() {
        // The timer is started once, on the first start where none is set, and later starts leave
        // it unchanged.
        if (AppHelpers.isUserReviewTimerNotSet(this)) {
            AppHelpers.setUserReviewTimer(this)
        }
    }

    private fun hasLanguageChanged(): Boolean {
        // Returns true when no language is stored yet or the stored one differs from the current
        // one; in both cases the current language is saved. Example: on first launch nothing is
        // stored, so "en" is saved and true is returned.
        val localeLanguage = AppHelpers.getSharedPrefsDeviceLanguage(this)
        val deviceLanguage = LocaleHelper.getInstance(this).language

        return if (localeLanguage.isNullOrEmpty() || deviceLanguage != localeLanguage) {
            AppHelpers.setSharedPrefsDeviceLanguage(this, deviceLanguage)
            true
        } else false
    }

    private fun showUnsupportedLanguageAlert() {
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.DialogAlertTheme)
        alertDialogBuilder.setTitle(R.string.unsupported_language_title)
        alertDialogBuilder.setMessage(R.string.unsupported_language_msg)
        // Not cancelable, so the zip check runs only after OK is pressed.
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton(R.string.Ok) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            checkZipEntryStatus()
        }
        alertDialogBuilder.show()
    }

    private fun showUnauthorizedAlertWithLogin() {
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.DialogAlertTheme)
        alertDialogBuilder.setTitle(R.string.auth_error_dialog_title)
        alertDialogBuilder.setMessage(R.string.alert_msg_unauthorized_log_in)
        // Not cancelable; the only button opens the login dialog.
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton(R.string.login) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            launchLogInFragment(null)
        }
        alertDialogBuilder.show()
    }

    private fun logUserOut() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_LOGOUT)
        // The progress dialog is passed to LogoutRestListener along with this activity for the
        // session delete request.
        val progressDialog = ProductProgressDialog(true, this)
        progressDialog.show()
        UserSessionMngr.getInstance(this)
            .delete(LogoutRestListener(progressDialog, this))
    }

    protected override fun getLayoutResourceId(): Int {
        // Supplies the layout to the base activity.
        return R.layout.main
    }

    internal fun setLoggedOut() {
        // Reapplies the primary color for the logged-out state, then broadcasts logged-out, which
        // runs processSessionEvent(false) if the session was still marked logged in.
        updateEnvironmentSettings()
        val logStatusIntent = Intent("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION")
        logStatusIntent.putExtra("loggedin", false)
        LocalBroadcastManager.getInstance(this).sendBroadcast(logStatusIntent)
    }

    companion object {

        const val TAG = "MainActivity"

        /**
         * Tag for the landing fragment added in onCreate.
         */
        private const val MAIN_FRAGMENT_TAG = "MainFragment"
    }
}
