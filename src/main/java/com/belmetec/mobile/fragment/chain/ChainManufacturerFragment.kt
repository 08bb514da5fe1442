/*
 * Shows a sectioned, searchable list of manufacturers and routes the user onward when one is
 * tapped. Data comes from one of two sources: the manufacturer API through ProductMngr, answered
 * in onCompletion or onError, or an OCM search in fetchOCMList. Both paths feed
 * setupManufacturers, which narrows the list by the chain toggle and the navigation path and then
 * builds the adapter. Each keystroke in the search field swaps in a filtered adapter and sets the
 * filtered flag, which tells item clicks which list to index. onStart clears the search, registers
 * the data-reset receiver and fetches; onStop removes both listeners.
 */
package com.belmetec.mobile.fragment.chain

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.fragment.BaseFragment
import com.belmetec.mobile.fragment.ocm.OCM_Activity
import com.belmetec.mobile.fragment.serialNumberLookup.SerialNumberLookupFragment
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.adapter.SectionListAdapter
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.model.ChainTabListener
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.framework.shared.bll.ManufacturerBll
import com.belmetec.mobile.framework.widget.ChainTabBar
import com.belmetec.mobile.productmanagers.ManufacturerDataManager
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.PageRequest
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.RootOCMInfo
import com.belmetec.mobile.restful.model.RootPartialProducts
import com.belmetec.mobile.webservices.models.SerialNumberLookupSearch

import java.lang.ref.WeakReference
import java.util.Collections

import retrofit2.Response

/**
 * Receives manufacturer results as a ManufacturerDataManager listener and chain-tab choices from
 * the ChainTabBar as a ChainTabListener.
 */
class ChainManufacturerFragment : BaseFragment(), ManufacturerDataManager.ManufacturerListener, ChainTabListener {

    /**
     * The list shown when no search term is entered, already narrowed by the toggle and the
     * navigation path; setupManufacturers replaces it.
     */
    private var manufacturers: List<Manufacturer> = ArrayList()
    /**
     * Result of the last non-empty search; only meaningful while filtered is true.
     */
    private var filteredManufacturers: List<Manufacturer>? = null
    /**
     * Must match the adapter currently on the list view, because onListItemClick indexes
     * filteredManufacturers when true and manufacturers when false.
     */
    private var filtered: Boolean = false
    /**
     * Set by the last item click and read by the OCM view-all click and by
     * navigateToChainModelsFragment.
     */
    private var manufacturer: Manufacturer? = null

    private var manufacturerListView: ListView? = null
    private var searchEditText: EditText? = null
    private var toggleHolder: ChainTabBar? = null
    /**
     * Loaded from DataStore in onCreateView; false makes chain users see only featured
     * manufacturers.
     */
    private var showAllManufacturers: Boolean = false

    /**
     * Reads the name of the user's landing page through dataStore, so it needs onCreateView to
     * have set dataStore first.
     */
    private val chainName: String
        get() = dataStore!!.getUserInfo().getLandingPage().getName()

    /**
     * Builds key 1 as the chain name and key 2 as the show-all or show-chain label; the map stays
     * empty when the chain name is empty.
     */
    private val customDimensions: Map<Int, String>
        get() {
            val hashMap = HashMap<Int, String>()
            if (!TextUtils.isEmpty(chainName)) {
                hashMap[1] = chainName
                hashMap[2] = if (showAllManufacturers) getString(R.string.show_all) else getString(R.string.show_chain)
            }
            return hashMap
        }

    /**
     * Defaults to PartScan unless the arguments carry a path; it decides which eligibility filter
     * applies and where a click leads.
     */
    private var navigationPath = Enums.NavigationEnum.PartScan

    private var ocmFindLayout: View? = null
    private var ocmOEMTextView: View? = null
    private var ocmListener: OCMListener? = null
    /**
     * Read from the OCM argument; when true, loading goes through fetchOCMList and clicks are
     * handed to ocmListener.
     */
    private var ocmMode = false
    /**
     * Force-unwrapped wherever it is used, so OCM mode needs the OCM_SEARCH argument.
     */
    private var ocmSearchString : String? = null
    private var ocmNoResultsLayout: View? = null
    private var ocmViewAllTextView: TextView? = null
    private var ocmExit: ImageView? = null

    /**
     * Implemented by the hosting OCM_Activity, which receives the chosen manufacturer, its partial
     * products or an exit request.
     */
    interface OCMListener {
        fun manufacturerSelected(partList: RootPartialProducts, mfr : Manufacturer)
        fun modelsSelected(mfr : Manufacturer)
        fun allModelsSelected(mfr : Manufacturer)
        fun ocmExit()
    }

    private var dataStore: DataStore? = null

    /**
     * Refetches from whichever source onStart used when the local data-reset broadcast arrives
     * while the fragment is started.
     */
    private val dataResetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is checked even though the filter names it; the filter flag is reset so
            // item clicks index the refetched list.
            if ("com.belmetec.mobile.DATA_RESET_INTENT_ACTION" == intent.action) {
                filtered = false
                if (ocmMode) {
                    fetchOCMList(ocmSearchString!!)
                } else {
                    ProductMngr.getInstance(WeakReference(activity!!)).manufacturerApi.getManufacturers(this@ChainManufacturerFragment, false)
                }
            }
        }
    }

    /**
     * addFilterHeader has to run before setupOCMLayouts, because the OCM setup restyles
     * searchEditText, which addFilterHeader assigns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView()")
        val fragmentView = inflater.inflate(R.layout.fragment_chain_manufacturer_model, null)

        manufacturerListView = fragmentView.findViewById<View>(R.id.lvList) as ListView

        if (arguments != null && arguments!!.containsKey(FRAGMENT_ARG_NAVIGATION_PATH)) {
            val gson = Gson()
            // The path argument is the enum serialized as a JSON string by Gson, the same form
            // that launchManufacturerBrowse and navigateToChainModelsFragment write.
            navigationPath = gson.fromJson<Enums.NavigationEnum>(arguments?.getString(FRAGMENT_ARG_NAVIGATION_PATH), Enums.NavigationEnum::class.java)
        }

        toggleHolder = fragmentView.findViewById<View>(R.id.chain_man_model_tab_bar) as ChainTabBar
        toggleHolder!!.setChainTabListener(this)
        // Stays hidden until setupManufacturers finds a logged-in chain user.
        toggleHolder!!.setVisibility(View.GONE)

        addFilterHeader(inflater, fragmentView)

        manufacturerListView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            this@ChainManufacturerFragment.onListItemClick(
                parent,
                view,
                position,
                id
            )
        }

        dataStore = DataStore.getInstance(context)
        showAllManufacturers = dataStore!!.showAllManufacturers()
        // The chain tab is marked selected exactly when not showing all manufacturers.
        toggleHolder!!.setChainSelected(!showAllManufacturers)

        if (arguments != null) {
            ocmMode = arguments!!.getBoolean(OCM)
            if (ocmMode) {
                ocmSearchString = arguments!!.getString(OCM_SEARCH)
                // In OCM mode the host activity has to be an OCM_Activity, otherwise this cast
                // throws.
                ocmListener = (activity!! as OCM_Activity) as OCMListener
            }
        }
        if (ocmMode) {
            setupOCMLayouts(fragmentView)
        }

        return fragmentView
    }

    /**
     * Shows the OCM header views, hides the normal header, gives the search field a red border and
     * wires the view-all and exit buttons to ocmListener.
     */
    private fun setupOCMLayouts(fragmentView: View) {
        ocmFindLayout = fragmentView.findViewById<View>(R.id.ocmChooseLayout)
        ocmOEMTextView = fragmentView.findViewById<View>(R.id.ocmOEMText)
        ocmOEMTextView!!.visibility = View.VISIBLE
        ocmFindLayout!!.visibility = View.VISIBLE
        fragmentView.findViewById<View>(R.id.txtHeader).visibility = View.GONE
        searchEditText!!.background = activity!!.getDrawable(R.drawable.redborder)
        searchEditText!!.gravity = Gravity.CENTER_VERTICAL

        ocmNoResultsLayout = fragmentView.findViewById<View>(R.id.ocmNoResultsLayout)
        ocmViewAllTextView = fragmentView.findViewById<TextView>(R.id.ocm_viewAllText)
        ocmViewAllTextView!!.setOnClickListener {
            // The button lives in the no-results panel, which onListItemClick only shows after it
            // has set manufacturer.
            ocmListener!!.allModelsSelected(manufacturer!!)
        }

        ocmExit = fragmentView.findViewById<ImageView>(R.id.ocmExit)
        ocmExit!!.setOnClickListener {
            ocmListener!!.ocmExit()
        }

    }

    private fun addFilterHeader(inflater: LayoutInflater, parent: View) {
        Log.d(TAG, "addFilterHeader()")
        searchEditText = parent.findViewById<View>(R.id.etSearch) as EditText
        searchEditText!!.hint = this.getString(R.string.filter_brands_hint)
        // Every text change, including a programmatic clear, runs processTextChanged and rebuilds
        // the adapter.
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this@ChainManufacturerFragment.processTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")

        // If the field held text, clearing it fires processTextChanged with an empty term, which
        // restores the full list; the flag is also reset directly so it holds even when no change
        // event fires.
        searchEditText!!.text.clear()
        this.filtered = false

        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            dataResetReceiver,
            IntentFilter("com.belmetec.mobile.DATA_RESET_INTENT_ACTION")
        )
        FirebaseService.trackEvent(FirebaseService.EventKeys.BROWSE_MANUFACTURERS)


        // Fetching on every start means that returning to this fragment from the back stack
        // reloads the list.
        if (ocmMode) {
            fetchOCMList(ocmSearchString!!)
        } else {
            ProductMngr.getInstance(WeakReference(activity!!)).manufacturerApi.getManufacturers(this, false)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop()")
        // Unregistering here keeps results that arrive after onStop from reaching this listener.
        ProductMngr.getInstance(WeakReference(activity!!)).manufacturerApi.removeListener(this)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(dataResetReceiver)
    }

    /**
     * Replaces this fragment with a fresh instance carrying only the navigation path; the new
     * instance reads the updated toggle from DataStore in its onCreateView.
     */
    private fun launchManufacturerBrowse() {
        Log.d(TAG, "launchManufacturerBrowse()")
        ChainManufacturerFragment@ this.parentFragmentManager.popBackStack()
        val newFragment = ChainManufacturerFragment()

        val transaction = this.parentFragmentManager.beginTransaction()

        // Argument order is enter, exit, pop-enter, pop-exit: no enter animation, slide out to the
        // right on exit, slide in from the left when popped back.
        transaction.setCustomAnimations(0, android.R.anim.slide_out_right, android.R.anim.slide_in_left, 0)
        val args = Bundle()
        args.putString(FRAGMENT_ARG_NAVIGATION_PATH, Gson().toJson(navigationPath))
        newFragment.arguments = args
        transaction.replace(R.id.content_frame, newFragment, ChainManufacturerFragment.TAG)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun onListItemClick(l: AdapterView<*>, v: View, position: Int, id: Long) {
        Log.d(TAG, "onListItemClick()")
        (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            searchEditText!!.windowToken, 0
        )

        // Uses the row id as an index into the list the current adapter was built from, so this
        // depends on SectionListAdapter reporting that index as the id.
        val m = if (filtered) this.filteredManufacturers!![id.toInt()] else manufacturers[id.toInt()]

        this.manufacturer = m

        if (ocmMode) {
            var partList = RootPartialProducts()
            partList.addAll(manufacturer!!.getPartialProducts())

            // A manufacturer without products shows the no-results panel with a view-all link and
            // hides the list in place of calling the listener.
            if (!partList.hasProducts()) {
                ocmNoResultsLayout!!.visibility = View.VISIBLE
                var noItemsText = activity!!.getString(R.string.ocm_view_all)
                // The ocm_view_all string is a format string that takes the manufacturer name.
                noItemsText = String.format(noItemsText, manufacturer!!.getName())
                ocmViewAllTextView!!.text = noItemsText
                manufacturerListView!!.visibility = View.GONE
            } else {
                partList.addAll(manufacturer!!.getPartialProducts())
                ocmListener!!.manufacturerSelected(partList, manufacturer!!)
            }

        } else if (navigationPath == Enums.NavigationEnum.SerialNumberLookupByMan) {
            // A new search object replaces any earlier serial-number search before the id and name
            // are stored.
            DataStore.serialNumberLookupSearch = SerialNumberLookupSearch()
            DataStore.serialNumberLookupSearch.manufacturerId = manufacturer!!.getId()
            DataStore.serialNumberLookupSearch.manufacturerName = manufacturer!!.getName()
            replaceFragment(SerialNumberLookupFragment(), SerialNumberLookupFragment.TAG)
        }else {
            // The selection goes into both the shared model search and the part request, and the
            // toggle state is saved before moving to the models screen.
            DataStore.manModelSearch.manufacturerId = manufacturer!!.getId()
            DataStore.manModelSearch.manufacturerName = manufacturer!!.getName()
            DataStore.partRequest.getManufacturer().manufacturerID = manufacturer!!.getId()
            DataStore.partRequest.getManufacturer().manufacturerName = manufacturer!!.getName()
            dataStore!!.setShowAllManufacturers(showAllManufacturers)
            navigateToChainModelsFragment()
        }
    }

    private fun navigateToChainModelsFragment() {
        val fragment = ChainModelsFragment()
        val args = Bundle()
        // ChainModelsFragment receives the manufacturer as JSON under the "Manufacturer" key,
        // together with the navigation path.
        args.putString("Manufacturer", Gson().toJson(this.manufacturer))
        args.putString(FRAGMENT_ARG_NAVIGATION_PATH, Gson().toJson(this.navigationPath))
        // The select-model flag and equipment details are forwarded only when this fragment itself
        // received them.
        if (arguments != null) {
            if (arguments!!.containsKey(FRAGMENT_ARG_SELECT_MODEL_MODE)) {
                args.putBoolean(
                    FRAGMENT_ARG_SELECT_MODEL_MODE,
                    arguments!!.getBoolean(FRAGMENT_ARG_SELECT_MODEL_MODE)
                )
            }
            if (arguments!!.containsKey("MyEquipmentListDetails")) {
                args.putString(
                    "MyEquipmentListDetails",
                    arguments!!.getString("MyEquipmentListDetails")
                )
            }
        }

        replaceFragment(fragment, args, ChainModelsFragment.TAG)
    }

    /**
     * A non-empty term shows a filtered copy with fast scroll off; an empty term restores the full
     * list with fast scroll on.
     */
    private fun processTextChanged(searchTerm: String) {
        Log.d(TAG, "processTextChanged()")
        if (!TextUtils.isEmpty(searchTerm)) {
            filtered = true
            if (manufacturerListView != null) {
                manufacturerListView!!.isFastScrollEnabled = false
            }

            // The third argument is true only on the PartScan path.
            filteredManufacturers = ManufacturerBll.GetManufacturersBySearchTerm(
                manufacturers,
                searchTerm,
                navigationPath == Enums.NavigationEnum.PartScan
            )

            if (manufacturerListView != null) {
                manufacturerListView!!.adapter = createManufacturerAdapter(filteredManufacturers!!)
            }
        } else {
            filtered = false
            if (manufacturerListView != null) {
                manufacturerListView!!.isFastScrollEnabled = true
            }
            if (manufacturerListView != null) {
                manufacturerListView!!.adapter = createManufacturerAdapter(manufacturers)
            }
        }
    }

    /**
     * Groups names by their first character in the order first seen, for example Acme, Apex, Bosch
     * gives section "A" with Acme and Apex, then "B" with Bosch. Returns null when the fragment is
     * detached.
     */
    private fun createManufacturerAdapter(manufacturers: List<Manufacturer>): SectionListAdapter? {
        Log.d(TAG, "createManufacturerAdapter()")
        val mfrMap = LinkedHashMap<String, MutableList<String>>()

        //add manufacturers to map for adapter creation
        for (mfr in manufacturers) {
            // The key is case-sensitive, so names that begin with "a" and "A" end up in separate
            // sections.
            val firstLetter = mfr.getName()[0]
            val currentValues = mfrMap[firstLetter.toString()]
            if (currentValues != null) {
                currentValues.add(mfr.getName())
            } else {
                val valueList = arrayListOf(mfr.getName())
                mfrMap[firstLetter.toString()] = valueList
            }
        }

        if (context == null) {
            return null
        }

        val adapter = SectionListAdapter(context, R.layout.listheader)
        for (e in mfrMap.entries) {
            adapter.addSection(e.key, ArrayAdapter(context!!, R.layout.manmodellistitem, R.id.item_label, e.value))
        }

        return adapter
    }

    /**
     * Alerts the user, reports the error code and message to Firebase and leaves the screen by
     * popping the back stack.
     */
    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        Info.showAlert(activity, getString(R.string.oops_title), getString(R.string.something_went_wrong))
        FirebaseService.sendNetworkErrorViaFirebase(TAG + "onError", err, msg)
        ChainManufacturerFragment@ this.parentFragmentManager.popBackStack()
    }

    /**
     * An empty result from the manufacturer API is treated as an error and also leaves the screen.
     */
    override fun onCompletion(results: List<Manufacturer>) {
        if (results.isNotEmpty()) {
            setupManufacturers(results)
        } else {
            Info.showAlert(activity, getString(R.string.oops_title), getString(R.string.something_went_wrong))
            ChainManufacturerFragment@ this.parentFragmentManager.popBackStack()
        }
    }

    /**
     * The order matters: the chain toggle narrows first, then path eligibility, then the search
     * field is cleared so the filtered flag matches the unfiltered adapter set last.
     */
    private fun setupManufacturers(results: List<Manufacturer>){

        Log.d(TAG, "onCompletion()")
        var manufacturerList = results

        if (shouldShowToggle(manufacturerList)) {

            if (toggleHolder != null) {
                toggleHolder!!.setChainName(context, chainName)
                toggleHolder!!.setVisibility(View.VISIBLE)
            }

            // Only a logged-in chain user who picked the chain tab is limited to featured
            // manufacturers.
            if (!showAllManufacturers) { //show only featured manufacturers
                manufacturerList = ManufacturerBll.getFeaturedManufacturers(manufacturerList)
            }
        } else {
            if (toggleHolder != null) {
                toggleHolder!!.setVisibility(View.GONE)
            }
        }

        manufacturers = manufacturerList
        if (navigationPath == Enums.NavigationEnum.PartScan) {
            manufacturers = ManufacturerBll.GetPartScanEligibleManufacturers(manufacturers)
        } else if (navigationPath == Enums.NavigationEnum.SerialNumberLookupByMan) {
            manufacturers = ManufacturerBll.GetSerialNumberLookupEligibleManufacturers(manufacturers)
        }
        if (searchEditText != null && searchEditText!!.text != null) {
            searchEditText!!.text.clear()
        }
        if (manufacturerListView != null) {
            manufacturerListView!!.adapter = createManufacturerAdapter(manufacturers)
        }
    }

    /**
     * True only for a user who is logged in and is a chain user; the results are not consulted.
     */
    private fun shouldShowToggle(results: List<Manufacturer>): Boolean {
        return if (!dataStore!!.isLoggedIn()) {
            false
        } else if (!dataStore!!.isChainUser()) {
            false
        } else {
            true
        }
    }

    /**
     * True only when the list holds at least one featured and at least one non-featured
     * manufacturer, so an empty list gives false.
     */
    private fun hasFeaturedAndRegular(results: List<Manufacturer>): Boolean {
        Log.d(TAG, "hasFeaturedAndRegular()")

        var hasFeatured = false
        var hasRegular = false
        for (mfr in results) {
            if (mfr.isFeatured()) {
                hasFeatured = true
            } else {
                hasRegular = true
            }
        }
        return (hasFeatured && hasRegular)
    }

    /**
     * Saves the chain-only choice, then reloads by replacing this fragment.
     */
    override fun chainSelected() {
        showAllManufacturers = false
        dataStore!!.setShowAllManufacturers(showAllManufacturers)
        launchManufacturerBrowse()
    }

    /**
     * Saves the show-all choice, then reloads by replacing this fragment.
     */
    override fun fullCatalogSelected() {
        showAllManufacturers = true
        dataStore!!.setShowAllManufacturers(showAllManufacturers)
        launchManufacturerBrowse()
    }

    /**
     * Requests the first page of up to 200 OCM entries for the search string, turns each entry
     * into a Manufacturer with its products and sorts them by their natural order. An empty reply
     * shows an empty list; unlike onCompletion, it does not leave the screen.
     */
    fun fetchOCMList(searchString:String) {

        val api = ManufacturersApi()
        api.getOCMInfo(
            searchString,
            PageRequest(0, 200),
            object : RestListener<RootOCMInfo> {
                override fun onSuccess(task: Any?, dataModel: RootOCMInfo?, result: Response<RootOCMInfo>) {
                    var manufacturerList = ArrayList<Manufacturer>()
                    if (dataModel != null && dataModel.size > 0) {
                        for (ocm in dataModel) {
                            var manufacturer = Manufacturer(ocm.id, ocm.name, ocm.products)
                            manufacturerList.add(manufacturer)
                        }
                    }

                    //Sort
                    Collections.sort<Manufacturer>(manufacturerList)
                    setupManufacturers(manufacturerList)
                }

                override fun onFailure(
                    task: Any?,
                    errorCode: Int,
                    errorMsg: String?,
                    result: Response<RootOCMInfo>?
                ) {
                    // String concatenation turns a null message into the text "null".
                    onError(errorCode, "" + errorMsg)
                }

            })
    }

    companion object {
        /**
         * JvmField exposes TAG as a plain static field to Java callers.
         */
        @JvmField
        val TAG: String = ChainManufacturerFragment::class.java.simpleName

        /**
         * Argument keys for turning on OCM mode and passing its search string.
         */
        val OCM = "OCM"
        val OCM_SEARCH = "OCMSearch"

        const val FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath"
        const val FRAGMENT_ARG_SELECT_MODEL_MODE = "SelectModelForMyEquipmentMode"
    }

}
