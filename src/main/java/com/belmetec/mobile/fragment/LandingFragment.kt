/*
 * Builds the home screen: a search bar above a block of navigation tiles, where each tile tap,
 * search result or suggestion click becomes a fragment transaction that replaces
 * R.id.content_frame and is pushed on the back stack. DataStore state (login status, user info,
 * banner flags) decides which tiles and branding appear, first in onCreateView and again whenever
 * a local login-status broadcast arrives; that receiver lives from onCreateView to onDestroyView.
 * Keyword searches and part lookups run through the REST API classes while a shared busy indicator
 * is shown, and their listeners dismiss it and then either navigate or report the error. The inner
 * Tiles class owns the tile views and the chain data object, and passes itself to listener classes
 * that fill in the chain logo and link thumbnails once they have loaded. onStart requests upgrade
 * info, and onStop cancels any search still running.
 */
package com.belmetec.mobile.fragment

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.data.QuickSearchDBHelper
import com.belmetec.mobile.data.RemoteConfiguration
import com.belmetec.mobile.fragment.chain.ChainEquipmentCategoryFragment
import com.belmetec.mobile.fragment.chain.ChainManufacturerFragment
import com.belmetec.mobile.fragment.chain.ChainModelsFragment
import com.belmetec.mobile.fragment.myequipment.MyEquipmentListsFragment
import com.belmetec.mobile.fragment.myparts.MyPartsFragment
import com.belmetec.mobile.fragment.ocm.OCMErrorFragment
import com.belmetec.mobile.fragment.partspredictor.PartsPredictorFormFragment
import com.belmetec.mobile.fragment.quicksearch.QuickSearchFragment
import com.belmetec.mobile.framework.DangerousPermissions
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.ChainLinkFragment
import com.belmetec.mobile.framework.fragments.LoginDialogFragment
import com.belmetec.mobile.framework.fragments.NewsBannerDialogFragment
import com.belmetec.mobile.framework.fragments.PartDetailsFragment
import com.belmetec.mobile.framework.fragments.PartListViewFragment
import com.belmetec.mobile.framework.fragments.ReportsWebviewFragment
import com.belmetec.mobile.framework.fragments.ScannerFragment
import com.belmetec.mobile.framework.fragments.WebViewFragment
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.framework.helpers.StringHelpers
import com.belmetec.mobile.framework.helpers.WindowHelpers
import com.belmetec.mobile.framework.keyword_mngr.KeyWordMngr
import com.belmetec.mobile.framework.keyword_mngr.KeywordModel
import com.belmetec.mobile.framework.shared.Constants
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.framework.widget.SearchBarView
import com.belmetec.mobile.productmanagers.ChainData
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.PageRequest
import com.belmetec.mobile.restful.client.ProductsApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UtilityApi
import com.belmetec.mobile.restful.model.C6Product
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.PartialProduct
import com.belmetec.mobile.restful.model.RootPartialProducts
import com.belmetec.mobile.restful.model.SearchBarManufacturer
import com.belmetec.mobile.restful.model.SearchBarProduct
import com.belmetec.mobile.restful.model.ShopCategory
import com.belmetec.mobile.restful.model.TitledLink
import com.belmetec.mobile.restful.model.UpgradeInfo
import retrofit2.Response
import java.lang.ref.WeakReference

/**
 * The fragment is its own listener for search bar text, popular-category, product and manufacturer
 * suggestions and focus changes, all wired in onCreateView, and for upgrade info, requested in
 * onStart.
 */
class LandingFragment : Fragment(),
    SearchBarView.OnSearchInputListener,
    SearchBarView.OnSearchBarPopularShopCategoryClickListener,
    View.OnFocusChangeListener,
    UtilityApi.UpgradeListener,
    SearchBarView.OnSearchBarProductClickListener,
    SearchBarView.OnSearchBarManufacturerClickListener {

    /**
     * Created in onCreateView and dereferenced with !! by the login receiver, the focus listener
     * and onDestroyView, so those paths assume the view exists.
     */
    private var tiles: Tiles? = null
    private var searchBarView: SearchBarView? = null
    /**
     * The most recent keyword search; onStop cancels it and dismisses the busy indicator if it is
     * still executing.
     */
    private var searchTask: ProductsApi? = null
    /**
     * The last plain keyword query, set in onKeywordRequest before the search starts so
     * productsRestListener.onFailure can hand it to the OCM error screen.
     */
    private var searchKey: String? = null
    /**
     * The most recent model-documents lookup from searchDocs, cancelled in onStop the same way as
     * searchTask.
     */
    private var manufacturersApi: ManufacturersApi? = null
    /**
     * A shared busy indicator: each request path calls show() before sending, and each success or
     * failure callback calls dismiss().
     */
    internal var progress: ProgressMngr? = null
    private var utilityApi: UtilityApi? = null
    private var dataStore: DataStore? = null
    /**
     * One-shot flag read only in onResume, which focuses the search text field and then resets the
     * flag.
     */
    private var isSearchFieldFocusRequiredOnResume: Boolean = false
    private var ivRscsLogo: ImageView? = null
    /**
     * Holds the last technician-question dialog so a second call while it is still showing returns
     * early instead of stacking another copy.
     */
    private var areYouTechDialog: AlertDialog? = null

    fun showRscsLogo(show: Boolean) {
        ivRscsLogo?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Reapplies tile configuration whenever the toolbar's login-status broadcast arrives; only
     * intents with that exact action are handled.
     */
    private val loginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION" == intent.action) {
                Log.d(TAG, "onReceive() loginReceiver")
                // A missing "loggedin" extra reads as false, so the tiles are configured as logged
                // out.
                val isLoggedIn = intent.getBooleanExtra("loggedin", false)
                // Goes to the second parameter of configTiles, which shows or hides the PartsIq
                // tile; it is true only when logged in and the user has PartsIQ enabled.
                val showEquipmentCategories = isLoggedIn && dataStore!!.userInfo.isPartsIQEnabled
                val showNewsBanner = dataStore!!.showNewsBanner()
                tiles!!.configTiles(
                    dataStore!!.userInfo.landingPage.isActive,
                    showEquipmentCategories,
                    showNewsBanner
                )
                // Brand tints are applied here only for a logged-in custom-brand user; this
                // receiver does not touch the RSCS logo.
                if (isLoggedIn && dataStore?.userInfo?.isCustomBrand!!) {
                    val customBrandIdentifier = dataStore?.userInfo?.customBrandIdentifier
                    searchBarView?.applyCustomBrandTints(customBrandIdentifier)
                }
            }
        }
    }

    /**
     * Listener for keyword searches. On success it opens the part list in search-by-term mode,
     * reading the term back from the ProductsApi that made the request (the `object` argument)
     * rather than from searchKey.
     */
    private val productsRestListener = object : RestListener<RootPartialProducts> {
        override fun onSuccess(`object`: Any, dataModel: RootPartialProducts, result: Response<RootPartialProducts>) {
            Log.d(TAG, "onSuccess() productsRestListener")
            val fragment = PartListViewFragment()
            val ft = parentFragmentManager.beginTransaction()
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            val args = Bundle()
            // The enum is passed as Gson JSON rather than by name, so the receiving fragment has
            // to decode it with Gson.
            args.putString("NavigationPath", Gson().toJson(Enums.PartsListMode.SearchByTerm))
            args.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_SEARCH.toString())
            args.putString("SearchTerm", (`object` as ProductsApi).searchTerm)
            fragment.arguments = args
            progress!!.busy.dismiss()
            ft.replace(R.id.content_frame, fragment)
            ft.addToBackStack(null)
            // commitAllowingStateLoss lets the transaction go through even if the activity's state
            // was saved while the request was in flight.
            ft.commitAllowingStateLoss()
        }

        // Three outcomes: the OCM error code opens OCMErrorFragment; an error body mentioning
        // another store shows a localized message and logs a wrong-store event; anything else
        // shows errorMsg as it arrived.
        override fun onFailure(`object`: Any, errorCode: Int, errorMsg: String, result: Response<RootPartialProducts>?) {
            Log.d(TAG, "onFailure() productsRestListener")
            progress!!.busy.dismiss()
            if (errorCode == Constants.OCM_ERROR_CODE) {
                // searchKey was set in onKeywordRequest before this request was sent, so it is
                // non-null here.
                launchOCMErrorFragment(searchKey!!)
            } else {
                if (result?.errorBody() != null) {
                    // The body is read once into a local, because a response body stream can be
                    // consumed only once.
                    val errorBodyString: CharSequence? = result.errorBody()?.string()
                    // Matched as a substring of the raw body text, so any wording change on the
                    // server side sends the failure to the generic branch.
                    if (!errorBodyString.isNullOrEmpty() && errorBodyString.contains("Access is denied. This user is from another store")) {
                        Info.generalErrorWithMessage(
                            activity,
                            null,
                            context?.getString(R.string.user_from_another_store_error)
                        )
                        FirebaseService.sendNetworkErrorViaFirebase(
                            "Search", errorCode, "Access is denied. This user is from another store"
                        )
                        FirebaseService.wrongStoreLogin(activity)
                    } else {
                        Info.generalErrorWithMessage(activity, null, errorMsg)
                        FirebaseService.sendNetworkErrorViaFirebase("Search", errorCode, errorMsg)
                    }
                } else {
                    Info.generalErrorWithMessage(activity, null, errorMsg)
                    FirebaseService.sendNetworkErrorViaFirebase("Search", errorCode, errorMsg)
                }
            }

        }
    }

    /**
     * Public entry point that opens the OCM error screen for a search key, dismissing the busy
     * indicator before committing.
     */
    fun launchOCMErrorFragment(searchKey: String) {
        val fragment = OCMErrorFragment()
        val ft = parentFragmentManager.beginTransaction()

        ft.setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
        )

        val args = Bundle()
        args.putString(OCMErrorFragment.SEARCH_KEY, searchKey)

        fragment.arguments = args
        progress!!.busy.dismiss()
        ft.replace(R.id.content_frame, fragment)
        // Unlike the other screens, which push a null name, this back stack entry is named with
        // OCMErrorFragment.TAG, so it can be popped by name.
        ft.addToBackStack(OCMErrorFragment.TAG)
        ft.commitAllowingStateLoss()
    }

    /**
     * Order matters: dataStore must be assigned before branding, tile setup and the permission and
     * question checks, which all read it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView()")

        // Inflated with no parent, so layout params from the container are not applied; the
        // returned view is attached by the fragment manager.
        val v = inflater.inflate(R.layout.fragment_landing, null)
        dataStore = DataStore.getInstance(context)

        searchBarView = v.findViewById(R.id.sbView)
        searchBarView!!.setOnSearchInputRequest(this)
        searchBarView!!.setOnPopularShopCategoryClickListener(this)
        searchBarView!!.setOnProductClickListener(this)
        searchBarView!!.setOnSearchBarManufacturerClickListener(this)
        searchBarView!!.setOnFocusChangeListener(this)

        ivRscsLogo = v.findViewById(R.id.ivRscsLogo)
        // The RSCS logo shows only for a logged-in custom-brand user whose brand is RSCS. Every
        // other combination, including being logged out, hides it.
        if (dataStore?.isLoggedIn!!) {
            if (dataStore?.userInfo?.isCustomBrand!!) {
                searchBarView?.applyCustomBrandTints(dataStore?.userInfo?.customBrandIdentifier)
                if (dataStore?.userInfo?.isCustomBrandRSCS!!) {
                    showRscsLogo(true)
                } else {
                    showRscsLogo(false)
                }
            } else {
                showRscsLogo(false)
            }
        } else {
            showRscsLogo(false)
        }

        progress = ProgressMngr.getInstance(activity)

        // Registered here and unregistered in onDestroyView, so broadcasts reach loginReceiver
        // only while tiles and the view exist.
        LocalBroadcastManager.getInstance(context!!)
            .registerReceiver(loginReceiver, IntentFilter("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION"))
        // Tiles reads activity in its init, so it must be built while the fragment is attached.
        tiles = Tiles(v)
        val isEquipmentCategoriesVisible = dataStore!!.isLoggedIn && dataStore!!.userInfo.isPartsIQEnabled
        val showNewsBannerVisible = dataStore!!.showNewsBanner()
        // Tiles starts with isShowingChain false, so this first call loads the chain logo and
        // links only when landingPage.isActive is true.
        tiles!!.configTiles(dataStore!!.userInfo.landingPage.isActive, isEquipmentCategoriesVisible, showNewsBannerVisible)
        val rlLocationSelect: LinearLayout = v.findViewById(R.id.rlLocationSelect)
        val pit: TextView = v.findViewById(R.id.pit_textView)
        // Three cases: a locale without location support hides the row and the text below it; a
        // saved zip retitles the row and appends the zip to the explanation; otherwise the
        // layout's default text stays.
        if (!AppHelpers.isLocationEnabledForThisLocale(activity)) {
            rlLocationSelect.visibility = View.GONE
            pit.visibility = View.GONE
        } else if (AppHelpers.hasZipCode(activity)) {
            val pit_title = v.findViewById<TextView>(R.id.pitTitle)
            val setZip = getString(R.string.changelocation)
            pit_title.setText(setZip)
            val zip = AppHelpers.getLocationZip(activity)
            // Comparing with true also covers a null zip, which leaves the default explanation in
            // place.
            if (zip?.isNotBlank() == true) {
                val setLocation = getString(R.string.pitexplanationzipset) + " " + zip
                val pit_explain = v.findViewById<TextView>(R.id.pitExplanation)
                pit_explain.setText(setLocation)
            }
        }

        // The POST_NOTIFICATIONS runtime permission exists only from API 33, which this guard
        // ensures, as @RequiresApi on the helper demands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (dataStore?.allowPushNotificationsQuestionRequired() == true) {
                // The Boolean result is ignored. If the permission is already granted, or the
                // rationale path is taken, onRequestPermissionsResult is never called, and only
                // the check below asks the technician question.
                requestNotificationPermissions()
                // The flag is cleared right after asking, whatever happens, so this path asks for
                // notifications at most once.
                dataStore?.setAllowPushNotificationsQuestionRequired(false)
            }
        }

        // This dialog may be requested here and again after the notification permission result,
        // because the flag is cleared only when the user taps Yes or No; a copy already showing
        // is not stacked.
        if (dataStore?.isAreYouTechQuestionRequired() == true) {
            showAreYouTechQuestionDialog()
        }

        return v
    }

    /**
     * Detaches Tiles' chain-data listeners and unregisters the login receiver that onCreateView
     * registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
        tiles!!.clearListeners()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(loginReceiver)
    }

    /**
     * Not cancelable, so the dialog closes only through Yes or No. Each button logs the answer
     * with the current login state and clears the stored flag, which stops later asks.
     */
    private fun showAreYouTechQuestionDialog() {
        // Prevents a second copy when both onCreateView and the notification permission result ask
        // in the same session.
        if (areYouTechDialog?.isShowing == true) return
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogAlertTheme)
        builder.setCancelable(false)
        builder.setView(R.layout.dialog_are_you_tech_question)
        val alertDialog = builder.create()
        areYouTechDialog = alertDialog
        alertDialog.show()

        // Looked up after show(), once the dialog's layout has been inflated; an earlier lookup
        // could return null, and the !! would throw.
        val yes = alertDialog.findViewById<TextView>(R.id.tvAreYouTechYes)!!
        yes.setOnClickListener {
            FirebaseService.sendUserProfileTechnicianEventViaFirebase(true, dataStore?.isLoggedIn)
            dataStore?.setAreYouTechQuestionRequired(false)
            alertDialog.dismiss()
        }
        val no = alertDialog.findViewById<TextView>(R.id.tvAreYouTechNo)!!
        no.setOnClickListener {
            FirebaseService.sendUserProfileTechnicianEventViaFirebase(false, dataStore?.isLoggedIn)
            dataStore?.setAreYouTechQuestionRequired(false)
            alertDialog.dismiss()
        }
    }

    /**
     * Delegates to AppHelpers with the hosting activity as context.
     */
    internal fun launchPdf(fileLocation: String) {
        AppHelpers.launchPdfHelper(activity, fileLocation)
    }

    /**
     * Opens the manufacturer chain in SearchByManModel mode; launchSNL opens the same fragment
     * type in serial-number-lookup mode.
     */
    private  fun launchManufacturerBrowse () {
        Log.d(TAG, "launchManufacturerBrowse()")

        val fragment = ChainManufacturerFragment()
        val ft = this.parentFragmentManager.beginTransaction()

        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

        val args = Bundle()
        args.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.SearchByManModel))
        fragment.arguments = args

        ft.replace(R.id.content_frame, fragment, ChainManufacturerFragment.TAG)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; if none exists, the exception is only
     * logged and the user stays on this screen.
     */
    private fun launchWebBrowser(url: String) {
        Log.d(TAG, "launchWebBrowser()")

        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.d("Launch Web Browser", e.localizedMessage ?: "")
        }

    }

    /**
     * Shows a URL inside the app through ChainLinkFragment, passed as the "url" argument; the
     * transaction has no fragment tag.
     */
    private  fun launchWebView (url: String) {
        val fragment = ChainLinkFragment()
        val args = Bundle()
        args.putString("url", url)
        fragment.arguments = args

        val ft = parentFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        ft.replace(R.id.content_frame, fragment)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Pushes the equipment category chain with no arguments, tagged so it can be found by
     * ChainEquipmentCategoryFragment.TAG.
     */
    private fun launchCategoryBrowse () {
        Log.d(TAG, "launchCategoryBrowse()")

        val fragment = ChainEquipmentCategoryFragment()

        val ft = parentFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        ft.replace(R.id.content_frame, fragment, ChainEquipmentCategoryFragment.TAG)
        ft.addToBackStack(null)
        ft.commit()
    }

    private fun launchShopByCategory() {
        Log.d(TAG, "launchShopByCategory()")
        val fragment = ShopByCategoryFragment()
        val ft = parentFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        ft.replace(R.id.content_frame, fragment, ShopByCategoryFragment.TAG)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Uses fade animations instead of the slide pairs used by the other screens.
     */
    private fun launchLocationSelect() {
        Log.d(TAG, "launchLocationSelect()")

        val fragment = LocationSelectFragment()
        val ft = parentFragmentManager.beginTransaction()

        ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
        ft.replace(R.id.content_frame, fragment, LocationSelectFragment.TAG)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Pushes the PartsIq reports web view with no arguments and no tag.
     */
    private fun launchPartsIq() {
        Log.d(TAG, "launchPartsIq()")
        val fragment = ReportsWebviewFragment()
        val ft = this.parentFragmentManager.beginTransaction()

        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        ft.replace(R.id.content_frame, fragment)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Uses requireFragmentManager(), which returns the same manager as parentFragmentManager; the
     * form gets an empty arguments bundle. The analytics event is sent after the commit is
     * scheduled.
     */
    private fun launchPartsPredictor() {
        Log.d(TAG, "launchPartsPredictor()")
        val fragment = PartsPredictorFormFragment()

        val ft = requireFragmentManager().beginTransaction()

        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        val args: Bundle = Bundle()
        Gson()
        fragment.arguments = args
        ft.replace(R.id.content_frame, fragment, PartsPredictorFormFragment.TAG)
        ft.addToBackStack(null)
        ft.commit()

        FirebaseService.trackEvent(FirebaseService.EventKeys.PP_NAVIGATE_FROM_HOME_VIEW)
    }

    private fun launchSNL() {
        Log.d(TAG, "launchSNL()")

        val fragment = ChainManufacturerFragment()
        val ft = this.parentFragmentManager.beginTransaction()

        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

        val args = Bundle()
        // Same fragment as manufacturer browse; only the NavigationPath enum differs, so that enum
        // alone selects serial-number lookup.
        args.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.SerialNumberLookupByMan))
        fragment.arguments = args

        ft.replace(R.id.content_frame, fragment, ChainManufacturerFragment.TAG)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * When logged out, shows the login dialog, whose listener calls this method again on success,
     * so the second pass takes the logged-in branch. A failed or dismissed login navigates
     * nowhere.
     */
    private fun launchMyEquipment() {
        Log.d(TAG, "launchMyEquipment()")

        if (DataStore.getInstance(activity).isLoggedIn.not()) {
            val ft = parentFragmentManager.beginTransaction()
            val newFragment = LoginDialogFragment()
            newFragment.setDialogListener(LoginDialogFragment.DialogListener { result ->
                if (result) launchMyEquipment()
            })
            newFragment.show(ft, "dialog fragment")
        } else {
            val fragment = MyEquipmentListsFragment()
            val ft = parentFragmentManager.beginTransaction()

            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

            val newArgs = Bundle()
            newArgs.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.SearchByManModel))
            fragment.arguments = newArgs

            ft.replace(R.id.content_frame, fragment, "MyEquipmentListsFragment")
            ft.addToBackStack(null)
            ft.commit()

        }
    }

    /**
     * OEM-restricted categories go to OEM selection first. A null or unrestricted category goes
     * straight to SubcategoriesFragment, which then receives that possibly null value.
     */
    private fun launchSelectedPopularShopCategory(selectedSubcategory: ShopCategory? = null) {
        Log.d(TAG, "launchSelectedPopularSubcategory()")
        val (fragment, tag) = if (selectedSubcategory != null && selectedSubcategory.isOEMRestricted) {
            Pair(OemSelectionFragment.newInstance(selectedSubcategory), OemSelectionFragment.TAG)
        } else {
            Pair(SubcategoriesFragment.newInstance(selectedSubcategory), SubcategoriesFragment.TAG)
        }
        val ft = parentFragmentManager.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        ft.replace(R.id.content_frame, fragment, tag)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * If the quick search database is ready, opens quick search at once. Otherwise it asks first:
     * OK opens quick search, and Cancel closes the dialog with no action.
     */
    private fun checkQuickSearchStatus() {
        val quickSearchDBHelper = QuickSearchDBHelper(activity!!, null)
        if (quickSearchDBHelper.databaseInitialized()) {
            launchQuickSearch()
        } else {
            val builder = AlertDialog.Builder(context!!, R.style.DialogAlertTheme)
            builder.setTitle(R.string.quickSearchSetup)
            builder.setMessage(R.string.quickSearchSetupMessage)
            builder.setNegativeButton(R.string.cancel, null)
            builder.setPositiveButton(R.string.ok) { dialog, which -> launchQuickSearch() }
            builder.show()
        }
    }

    private fun launchQuickSearch() {

        val fragment = QuickSearchFragment()
        val ft = parentFragmentManager.beginTransaction()


        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        ft.replace(R.id.content_frame, fragment, "QuickSearchFragment")
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Same login-then-retry pattern as launchMyEquipment, but opens MyPartsFragment.
     */
    private fun launchMyParts() {
        Log.d(TAG, "launchMyParts()")

        if (DataStore.getInstance(activity).isLoggedIn.not()) {
            val ft = parentFragmentManager.beginTransaction()
            val newFragment = LoginDialogFragment()

            newFragment.setDialogListener(LoginDialogFragment.DialogListener { result ->
                if (result) launchMyParts()
            })
            newFragment.show(ft, "dialog fragment")
        } else {
            val fragment = MyPartsFragment()
            val ft = parentFragmentManager.beginTransaction()

            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

            val args = Bundle()
            args.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.SearchByManModel))
            fragment.arguments = args

            ft.replace(R.id.content_frame, fragment, "MyPartsFragment")
            ft.addToBackStack(null)
            ft.commit()

        }
    }

    /**
     * BANNER_VIEWED is sent first and SELECTED_WHATS_NEW last on every path. In web-view mode a
     * null banner URL navigates nowhere; the other mode shows the banner as a dialog.
     */
    private fun launchNewsBanner() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.BANNER_VIEWED)
        Log.d(TAG, "launchNewsBanner()")
        if (dataStore!!.showNewsBannerInWebView()) {
            val url = dataStore!!.newsBannerUrl
            if (url != null) {
                val fragment = WebViewFragment()
                val ft = this.parentFragmentManager.beginTransaction()

                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

                val args = Bundle()
                args.putString("BannerUrl", url)
                // The page type is sent as a Serializable enum, unlike the Gson JSON strings used
                // for NavigationPath elsewhere.
                args.putSerializable("pageType", WebViewFragment.HTMLPageTypeEnum.Banner)
                fragment.arguments = args

                ft.replace(R.id.content_frame, fragment)
                ft.addToBackStack(null)
                ft.commit()
            }
        } else {
            val ft = parentFragmentManager.beginTransaction()
            val dialog = NewsBannerDialogFragment()
            dialog.show(ft, "dialog fragment")
        }

        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_WHATS_NEW)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
        if (isSearchFieldFocusRequiredOnResume) {
            searchBarView?.requestSearchTextViewFocus()
            isSearchFieldFocusRequiredOnResume = false
        }
    }

    /**
     * A new UtilityApi is made on each start, with this fragment as the listener; the answer
     * arrives in onReceiveUpgradeInfo.
     */
    override fun onStart() {
        super.onStart()
        utilityApi = UtilityApi()
        utilityApi!!.getUpgradeInfo("android", "10.9.3", this)
    }

    override fun onStop() {
        super.onStop()
        // Tells the upgrade API the listener is no longer ready before cancelling the request work
        // below.
        utilityApi!!.setListenerReady(false)
        Log.d(TAG, "onStop()")

        // In-flight requests are cancelled and the busy indicator is dismissed, so it is not left
        // showing once no callback will dismiss it.
        if (searchTask != null && searchTask!!.isExecuting) {
            progress!!.busy.dismiss()
            searchTask!!.cancel()
        }

        if (manufacturersApi != null && manufacturersApi!!.isExecuting) {
            progress!!.busy.dismiss()
            manufacturersApi!!.cancel()
        }
    }

    /**
     * Shows the busy indicator, then searches the catalog from getCatalog(), always "full", with a
     * default PageRequest; the result goes to productsRestListener.
     */
    private fun searchKeyword(keywords: String) {
        Log.d(TAG, "searchKeyword()")

        progress!!.busy.show()
        searchTask = ProductsApi()

        val pageRequest = PageRequest()
        searchTask!!.getSearchKeyword(keywords, getCatalog(), pageRequest, productsRestListener)
    }

    /**
     * Looks up model details using the keyword model's manufacturer id and value; the result is
     * handled by SearchDocsListener, which holds this fragment.
     */
    private fun searchDocs(selectedKeywordSearchTerm: KeywordModel) {
        Log.d(TAG, "searchDocs()")

        progress!!.busy.show()
        manufacturersApi = ManufacturersApi()
        manufacturersApi!!.getModelEnfinityDetails(selectedKeywordSearchTerm.manufacturerId,
            selectedKeywordSearchTerm.value, SearchDocsListener(selectedKeywordSearchTerm, this))
    }

    /**
     * Locks the screen orientation, then opens the scanner at once if camera access is already
     * granted; otherwise launching waits for onRequestPermissionsResult.
     */
    override fun onScanRequest() {
        Log.d(TAG, "onScanRequest()")
        WindowHelpers.lockCurrentOrientation(activity)

        if (requestCamera()) {
            launchScanner()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.d(TAG, "onRequestPermissionsResult()")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            DangerousPermissions.PERMISSIONS_REQUEST_CAMERA -> {
                // An empty result array, as when the request is interrupted, counts as not granted
                // and opens nothing.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchScanner()
                }
            }
            DangerousPermissions.PERMISSIONS_REQUEST_POST_NOTIFICATIONS -> {
                // Runs whatever the user chose about notifications, so the technician question
                // follows the permission prompt instead of overlapping it.
                if (dataStore?.isAreYouTechQuestionRequired() == true) {
                    showAreYouTechQuestionDialog()
                }
            }
        }
    }

    /**
     * Returns true only when the camera is already granted. If a rationale should be shown, it
     * shows the explanation instead of asking; in both not-granted cases it returns false.
     */
    private fun requestCamera(): Boolean {
        Log.d(TAG, "requestCamera()")
        if (ContextCompat.checkSelfPermission(activity!!,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Info.cameraPermissions(activity)
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA),
                    DangerousPermissions.PERMISSIONS_REQUEST_CAMERA)
            }
        } else {
            return true
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestNotificationPermissions(): Boolean {
        Log.d(TAG, "requestNotifications()")
        if (ContextCompat.checkSelfPermission(activity!!,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                Info.notificationPermissions(activity)
            } else {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    DangerousPermissions.PERMISSIONS_REQUEST_POST_NOTIFICATIONS)
            }
        } else {
            return true
        }
        return false
    }

    /**
     * Plain replace with no custom animations, tagged "ScannerFragment".
     */
    private fun launchScanner() {
        Log.d(TAG, "launchScanner()")
        val fragment = ScannerFragment()

        val ft = parentFragmentManager.beginTransaction()
        ft.replace(R.id.content_frame, fragment, "ScannerFragment")

        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * A manufacturer/model term is stored in DataStore and starts a documents lookup. Any other
     * term is searched by its toString() form, which is first saved to searchKey for error
     * handling.
     */
    override fun onKeywordRequest(searchTerm: KeyWordMngr.SearchTerm) {
        Log.d(TAG, "onKeywordRequest()")
        if (searchTerm.isManModel) {
            DataStore.setManModelSearch(searchTerm.manModelSearch)
            searchDocs(searchTerm.model)
        } else {
            searchKey = searchTerm.toString()
            searchKeyword(searchKey!!)
        }
    }

    /**
     * Hides the whole tile block while the search bar has focus, and shows it again when focus
     * leaves.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        Log.d(TAG, "onFocusChange()")
        if (hasFocus) {
            tiles!!.setVisibility(View.GONE)
        } else {
            tiles!!.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Not cancelable, so the only way out is the button, which finishes the activity and then
     * opens the store listing link from resources.
     */
    private fun renderAlertDialog(message: String?, title: String) {
        val builder = AlertDialog.Builder((activity as Context?)!!, R.style.DialogAlertTheme)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(activity!!.getString(R.string.Ok)) { dialogInterface, i ->
            activity!!.finish()
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.google_play_app_link))
            ))
        }
        builder.show()
    }

    /**
     * Only a Hard upgrade shows the blocking dialog; every other upgrade type is ignored.
     */
    override fun onReceiveUpgradeInfo(type: UpgradeInfo.UpgradeType, message: String?) {
        when(type) {
            UpgradeInfo.UpgradeType.Hard ->  {
                renderAlertDialog(message, activity!!.getString(R.string.upgrade_required))
            }
            else -> {}
        }
    }
    /**
     * Inner class, so tile clicks can call the fragment's launch methods and read dataStore
     * directly. Every view is looked up once from the root view passed in.
     */
    inner class Tiles constructor(v: View) {

        private val tiles: LinearLayout = v.findViewById(R.id.llTiles)
        private val newsBanner: RelativeLayout = v.findViewById(R.id.rlNewsBanner)
        private val browse: LinearLayout = v.findViewById(R.id.rlShopManufacturers)
        private val browseCategories: LinearLayout = v.findViewById(R.id.rlShopCategories)
        private val shopByCategoryTile: LinearLayout = v.findViewById(R.id.rlShopProductCategories)
        private val partsIq: LinearLayout = v.findViewById(R.id.rlPartsIq)
        private val partsPredictor: LinearLayout = v.findViewById(R.id.rlPartsPredictor)
        private val serialNumberLookup: LinearLayout = v.findViewById(R.id.rlSerialNumberLookup)
        private val quickSearch: LinearLayout = v.findViewById(R.id.rlQuickSearch)
        private val myEquipment: LinearLayout = v.findViewById(R.id.rlMyEquipment)
        private val myParts: LinearLayout = v.findViewById(R.id.rlMyParts)
        private val locationSelect: LinearLayout = v.findViewById(R.id.rlLocationSelect)
        /**
         * These two are internal rather than private, so other classes in the module can fill the
         * link list and the logo.
         */
        internal val linksAnchor: LinearLayout = v.findViewById(R.id.llLinks)
        internal val ivChainLogo: ImageView = v.findViewById(R.id.ivChain)

        private val chainData: ChainData
        /**
         * The showChain value last applied. configTiles clears and reloads chain content only when
         * a new value differs from it.
         */
        private var isShowingChain: Boolean = false

        init {
            setupClickHandlers()
            // activity!! means Tiles must be constructed while the fragment is attached; the
            // manager receives only a weak reference to the activity.
            chainData = ProductMngr.getInstance(WeakReference(activity!!)).chainDataApi
            // The quick search tile is hidden at construction, whatever the layout sets.
            quickSearch.visibility = View.GONE

            // The predictor tile is made visible only when the remote flag is true. A false or
            // unset flag leaves the layout's own visibility unchanged.
            if (FirebaseRemoteConfig.getInstance()
                    .getBoolean(RemoteConfiguration.Keys.PART_PREDICTOR_ENABLED_MAIN_UI_PRODUCTION)
            ) {
                partsPredictor.visibility = View.VISIBLE
            }
        }

        fun setVisibility(visibility: Int) {
            tiles.visibility = visibility
        }

        fun showPartsIq(show: Boolean) {
            partsIq.visibility = if (show) View.VISIBLE else View.GONE
        }

        fun showEquipmentCategories(show: Boolean) {
            browseCategories.visibility = if (show) View.VISIBLE else View.GONE
        }

        fun showShopByCategory(show: Boolean) {
            shopByCategoryTile.visibility = if (show) View.VISIBLE else View.GONE
        }

        /**
         * The title and time text are refreshed even when the banner is hidden. The time view is
         * hidden when no time value is stored.
         */
        fun showNewsBanner(show: Boolean) {
            newsBanner.visibility = if (show) View.VISIBLE else View.GONE
            val bannerTitle = dataStore!!.newsBannerText
            if (bannerTitle != null) {
                val txtNewsBannerTitle = newsBanner.findViewById<TextView>(R.id.txtNewsBannerTitle)
                txtNewsBannerTitle?.text = bannerTitle
            }

            val txtNewsBannerTimeDate = newsBanner.findViewById<TextView>(R.id.txtNewsBannerTimeDate)
            if (dataStore!!.newsBannerTimeDate != null) {
                txtNewsBannerTimeDate?.text = dataStore!!.newsBannerTimeDate
                txtNewsBannerTimeDate.visibility = View.VISIBLE
            } else {
                txtNewsBannerTimeDate.visibility = View.GONE
            }
        }

        /**
         * Starts an asynchronous logo download; LoadChainImageListener receives this Tiles
         * instance to apply the result.
         */
        fun loadChainImage(imagePath: String) {
            Log.d(TAG, "loadChainImage()")
            chainData.downloadLogo(imagePath, LoadChainImageListener(this))
        }

        fun clearChainImage() {
            Log.d(TAG, "clearChainImage()")
            ivChainLogo.setImageBitmap(null)
            ivChainLogo.visibility = View.GONE
        }

        fun clearChainLinks() {
            Log.d(TAG, "clearChainLinks()")
            linksAnchor.removeAllViews()
        }

        fun clearListeners() {
            Log.d(TAG, "clearListeners()")
            chainData.clearListeners()
        }

        /**
         * Inflates one link row. The thumbnail is decoded from a local file path, and
         * BitmapFactory returns null for an unreadable file, which leaves the image empty.
         */
        internal fun setupLink(imagePath: String, title: String, url: String): View {
            Log.d(TAG, "setupLink()")
            val item: View = activity!!.layoutInflater.inflate(R.layout.tile_chain_link, null)
            val llLinkRow = item.findViewById<LinearLayout>(R.id.llLinkRow)
            val imgThumbnail = llLinkRow.findViewById<ImageView>(R.id.imgThumbnail)
            val tvTitle = llLinkRow.findViewById<TextView>(R.id.tvTitle)

            imgThumbnail.setImageBitmap(BitmapFactory.decodeFile(imagePath))
            tvTitle.text = title

            // PDF links are downloaded first; anything else opens in the browser
            llLinkRow.setOnClickListener {
                val filename = StringHelpers.getFileNameFromUrl(url)

                // Matched case-insensitively on the file name, so "Manual.PDF" takes the download
                // path and "page.html" opens in the browser.
                if (filename.lowercase().endsWith(".pdf")) {
                    chainData.downloadLinkData(url, ChainLinkDataListener(this@LandingFragment))
                } else {
                    launchWebBrowser(url)
                }
            }
            return item
        }

        /**
         * Downloads every link's thumbnail first; LoadChainLinksListener gets the list and this
         * Tiles instance to build the rows.
         */
        fun loadChainLinks(links: List<TitledLink>) {
            Log.d(TAG, "loadChainLinks()")
            chainData.downloadLinkThumbnails(links, LoadChainLinksListener(links, this))
        }

        /**
         * PartsIq, the news banner and shop-by-category are updated on every call. Equipment
         * categories, the logo and the links change only when showChain flips; two calls in a row
         * with showChain true reload the chain content once.
         */
        fun configTiles(showChain: Boolean, showPartsIq: Boolean, showNewsBanner: Boolean) {
            Log.d(TAG, "configTiles()")

            showPartsIq(showPartsIq)

            if (showChain != isShowingChain) {
                isShowingChain = showChain
                // Equipment categories need both the chain shown and the user's own flag; hiding
                // the chain always hides them.
                val showEquipmentCategories = showChain && dataStore!!.userInfo.shouldShowEquipmentCategories()
                showEquipmentCategories(showEquipmentCategories)

                clearChainImage()
                clearChainLinks()

                if (showChain) {
                    val landingPage = dataStore!!.userInfo.landingPage
                    // Each part loads only when there is data: an empty image URL skips the logo,
                    // and an empty link list skips the links.
                    if (!TextUtils.isEmpty(landingPage.featuredImageURL)) {
                        loadChainImage(landingPage.featuredImageURL)
                    }
                    if (landingPage.links.isNotEmpty()) {
                        loadChainLinks(landingPage.links)
                    }
                }
            }
            showNewsBanner(showNewsBanner)
            showShopByCategory(dataStore!!.userInfo.shouldShowCategories())
        }

        /**
         * Runs in init before chainData is assigned, which is fine because the listeners only fire
         * on later clicks.
         */
        private fun setupClickHandlers() {
            Log.d(TAG, "setupClickHandlers()")
            browse.setOnClickListener { launchManufacturerBrowse() }
            browseCategories.setOnClickListener { launchCategoryBrowse() }
            shopByCategoryTile.setOnClickListener { launchShopByCategory() }
            partsIq.setOnClickListener { launchPartsIq() }
            serialNumberLookup.setOnClickListener { view -> launchSNL() }
            partsPredictor.setOnClickListener { launchPartsPredictor() }
            myEquipment.setOnClickListener { launchMyEquipment() }
            myParts.setOnClickListener { launchMyParts() }
            quickSearch.setOnClickListener { checkQuickSearchStatus() }
            locationSelect.setOnClickListener { launchLocationSelect() }
            newsBanner.setOnClickListener { launchNewsBanner() }
        }
    }

    override fun onSearchBarPopularShopCategoryItemClick(popularShopCategoryItem: ShopCategory) {
        // An empty category id shows a short toast and navigates nowhere.
        if (popularShopCategoryItem.id.isEmpty()){
            Toast.makeText(activity, "Category ID not specified", Toast.LENGTH_SHORT).show()
        } else {
            launchSelectedPopularShopCategory(popularShopCategoryItem)
        }
    }

    /**
     * Rebuilds a Manufacturer from the suggestion's fields and passes it as Gson JSON, with the
     * SearchByTerm path, to the model list.
     */
    override fun onSearchBarManufacturerItemClick(searchBarManufacturer: SearchBarManufacturer) {
        val fragment = ChainModelsFragment()
        val ft = parentFragmentManager.beginTransaction()

        ft.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )

        val args = Bundle()
        val manufacturer = Manufacturer(
            searchBarManufacturer.code,
            searchBarManufacturer.name,
            searchBarManufacturer.isPartsMatchEligible,
            searchBarManufacturer.isSerialNumberLookupEnabled,
            searchBarManufacturer.isPartPredictorEnabled
        )
        args.putString("Manufacturer", Gson().toJson(manufacturer))
        args.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.SearchByTerm))

        fragment.arguments = args

        ft.replace(R.id.content_frame, fragment, ChainModelsFragment.TAG)
        ft.addToBackStack(null)
        ft.commit()
    }

    override fun onSearchBarProductItemClick(product: SearchBarProduct) {
        // Obsolete parts skip the detail screen and go through the two superseded-part lookups
        // instead.
        if (product.isObsolete) {
            getProductForSupersededBySku(product)
            return
        }

        // Only the fields a suggestion carries are set; the second constructor argument is passed
        // as null.
        val mobileSearchPartsSuggestions = PartialProduct(product.sku, null)
        mobileSearchPartsSuggestions.thumbnailImageURL = product.image
        mobileSearchPartsSuggestions.manufacturerName = product.manufacturer
        mobileSearchPartsSuggestions.manufacturerSKU = product.manufacturerPartnumber

        val ft = parentFragmentManager.beginTransaction()
        val detailFragment = PartDetailsFragment()
        ft.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        val args = Bundle()
        args.putString("PartDetail", Gson().toJson(mobileSearchPartsSuggestions))
        // Here NavigationPath is the string form of an analytics event key, not the Gson enum JSON
        // used by the other screens.
        args.putString("NavigationPath", FirebaseService.EventKeys.SEARCH_TERM.toString())
        args.putString(
            "fba_add_to_cart_path",
            FirebaseService.addToCartPaths.ATC_BY_SEARCH_SUGGESTION.toString()
        )
        detailFragment.arguments = args
        ft.replace(R.id.content_frame, detailFragment, getString(R.string.part_details_fragment_tag))
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * Starts the two-step replacement lookup with the obsolete suggestion's sku and manufacturer
     * name.
     */
    fun getProductForSupersededBySku(product: SearchBarProduct) {
        val oldSku = product.sku
        val mfrName = product.manufacturer

        fetchObsoletePartDetails(oldSku, mfrName)
    }

    /**
     * Called with the obsolete sku. Logged-in chain users query the "chain" catalog and everyone
     * else the "full" one. If supersededBy is null, only the busy indicator is dismissed and
     * nothing navigates.
     */
    private fun fetchObsoletePartDetails(newPartSku: String, mfrName: String) {
        progress!!.busy.show()
        val productsApi = ProductsApi()
        val userInfo = DataStore.getInstance(activity)
        productsApi.getC6(newPartSku, mfrName,
            if (userInfo.isLoggedIn && userInfo.isChainUser) "chain" else "full",
            object : RestListener<C6Product> {
                override fun onSuccess(`object`: Any, dataModel: C6Product?, result: Response<C6Product>) {
                    progress!!.busy.dismiss()

                    val replacedBy: String? = dataModel?.supersededBy
                    if (replacedBy != null) {
                        fetchReplacementPartDetails(replacedBy, newPartSku, mfrName)
                    }
                }
                override fun onFailure(`object`: Any, errorCode: Int, errorMsg: String, result: Response<C6Product>?) {
                    progress!!.busy.dismiss()
                    Info.generalErrorWithMessage(activity, null, errorMsg)
                    FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, errorCode, errorMsg)
                }
            })
    }

    /**
     * Fetches the replacement part and shows its details. For example, obsolete sku A superseded
     * by B calls getC6(A), reads B, calls getC6(B), and opens B's details with ReplacesSku set to
     * A.
     */
    private fun fetchReplacementPartDetails(newPartSku: String, oldPartSku: String, mfrName: String) {
        progress!!.busy.show()
        val productsApi = ProductsApi()
        val userInfo = DataStore.getInstance(activity)
        productsApi.getC6(newPartSku, mfrName,
            if (userInfo.isLoggedIn && userInfo.isChainUser) "chain" else "full",
            object : RestListener<C6Product> {
                override fun onSuccess(`object`: Any, dataModel: C6Product?, result: Response<C6Product>) {
                    progress!!.busy.dismiss()

                    val ft = parentFragmentManager.beginTransaction()
                    val detailFragment: Fragment = PartDetailsFragment()
                    ft.setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    val args = Bundle()
                   args.putString("PartDetail", Gson().toJson(dataModel))
                    args.putString("ReplacesSku", oldPartSku)
                    detailFragment.arguments = args
                    // add plus hide keeps this fragment and its view alive under the detail
                    // screen, so onDestroyView does not run and the login receiver stays
                    // registered.
                    ft.add(R.id.content_frame, detailFragment, getString(R.string.part_details_fragment_tag))
                    ft.hide(this@LandingFragment)
                    // The back stack entry is named with PartListViewFragment's class name, not
                    // null.
                    ft.addToBackStack(PartListViewFragment::class.java.name)
                    ft.commit()
                }

                override fun onFailure(`object`: Any, errorCode: Int, errorMsg: String, result: Response<C6Product>?) {
                    progress!!.busy.dismiss()
                    Info.generalErrorWithMessage(activity, null, errorMsg)
                    FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, errorCode, errorMsg)
                }
            })
    }

    /////////////////////////// START - Utility methods ////////////////////////
    private fun getCatalog(): String {
        // Keyword searches always use the full catalog; the chain/full choice is made only in the
        // getC6 lookups.
        return "full"
    }
    ///////////////////////////// END - Utility methods ////////////////////////

    companion object {
        @JvmField
        val TAG: String = LandingFragment::class.java.simpleName
    }
}
