/*
 * Shows the models of one manufacturer, or of one equipment category, and routes a chosen model to
 * its documents, to all of the manufacturer's parts, or to creating a My Equipment asset.
 * onCreateView reads the JSON arguments and builds the header rows. onStart then asks for the
 * manufacturer's model count: above the threshold, a server-side search box replaces the list, and
 * otherwise RichModels loads every model. The loaded models come back through onCompletion, which
 * applies the chain, featured and part-scan rules and binds the list through processTextChanged. A
 * list tap and a suggestion tap both fill DataStore.manModelSearch before opening the next
 * fragment.
 */
package com.belmetec.mobile.fragment.chain

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.RichModelAdapter
import com.belmetec.mobile.adapters.interfaces.ModelSearchSuggestionListener
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.data.RemoteConfiguration
import com.belmetec.mobile.databinding.FragmentChainManufacturerModelBinding
import com.belmetec.mobile.fragment.LandingFragment
import com.belmetec.mobile.fragment.labelReader.LabelReaderFragment
import com.belmetec.mobile.fragment.myequipment.MyEquipmentEditFragment
import com.belmetec.mobile.fragment.serialNumberLookup.SerialNumberLookupFragment
import com.belmetec.mobile.framework.DangerousPermissions
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.PartListViewFragment
import com.belmetec.mobile.framework.fragments.SearchResultsFragment
import com.belmetec.mobile.framework.keyword_mngr.KeyWordMngr
import com.belmetec.mobile.framework.model.ChainTabListener
import com.belmetec.mobile.framework.model.PartsDataHandler
import com.belmetec.mobile.framework.model.SearchForOverThresholdModelsListener
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.framework.shared.bll.ModelsBll
import com.belmetec.mobile.framework.widget.ChainTabBar
import com.belmetec.mobile.framework.widget.OverThresholdModelSearchView
import com.belmetec.mobile.productmanagers.ManufacturerDataManager
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.productmanagers.RichModels
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.ModelsApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.EnfinityModelDetails
import com.belmetec.mobile.restful.model.EquipmentCategory
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.Model
import com.belmetec.mobile.restful.model.ModelCount
import com.belmetec.mobile.restful.model.MyEquipmentList
import com.belmetec.mobile.restful.model.SearchBarModel
import com.belmetec.mobile.webservices.models.SerialNumberLookupSearch
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Acts as its own listener for model loads, model counts, chain tab changes, the over-threshold
 * search box and its suggestions, so every asynchronous result lands in one of the override
 * methods below.
 */
class ChainModelsFragment : Fragment(),
    RichModels.ModelListener,
    ChainTabListener,
    ManufacturerDataManager.ModelsCountListener,
    SearchForOverThresholdModelsListener,
    ModelSearchSuggestionListener,
    OverThresholdModelSearchView.OnSearchBoxModelClickListener {

    /**
     * Valid only after onCreateView assigns _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentChainManufacturerModelBinding? = null

    private lateinit var headerTextView: TextView
    private var manufacturer: Manufacturer? = null
    private var category: EquipmentCategory? = null
    private var docTask: ManufacturersApi? = null
    private var partsTask: ManufacturersApi? = null
    /**
     * Models after the chain, featured and part-scan rules of onCompletion; the text filter works
     * on this list and never changes it.
     */
    private var models: List<Model> = arrayListOf()
    /**
     * Subset of models matching the filter box text, or null while the box is empty.
     */
    private var filteredModels: List<Model>? = null
    private lateinit var modelsListView: ListView
    private var searchEditText: EditText? = null
    private var magnifyImageView: ImageView? = null
    private var toggleHolder: ChainTabBar? = null
    private var progressManager: ProgressMngr? = null
    private var richModelsApi: RichModels? = null
    private var dataStore: DataStore? = null
    private var allPartsHeader: View? = null
    private var model: Model? = null
    private var headerFilter: View? = null
    /**
     * True while the filter box holds text; onListItemClick uses it to choose whether a tapped id
     * indexes filteredModels or models.
     */
    private var filtered: Boolean = false
    private var navigationPath = Enums.NavigationEnum.PartScan
    private var snlHeaderLayout: ConstraintLayout? = null
    private var labelReaderHeaderLayout: ConstraintLayout? = null
    private var modelSearchBox: EditText? = null
    private var matchingModelsTextView: TextView? = null
    private var overThresholdSearchView: OverThresholdModelSearchView? = null
    /**
     * Count reported for the manufacturer; it stays 0 in category mode or when the count call
     * fails, so the list is never treated as over the threshold in those cases.
     */
    private var initialModelCount: Int = 0
    /**
     * Set by searchForModels; while true, every onCompletion rewrites the matching-models label
     * with the size of the returned list.
     */
    private var userInitiatedSearch: Boolean = false
    /**
     * When true, a chosen model creates a My Equipment asset instead of opening documents, and the
     * all-parts, serial lookup and label reader rows are not shown.
     */
    private var selectModelForMyEquipmentMode = false
    private var selectedMyEquipmentList: MyEquipmentList? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView()")

        _binding = FragmentChainManufacturerModelBinding.inflate(inflater, container, false)
        val root: LinearLayout = binding.root

        headerTextView = binding.txtHeader
        modelsListView = binding.lvList
        toggleHolder = binding.chainManModelTabBar
        progressManager = ProgressMngr.getInstance(activity)
        dataStore = DataStore.getInstance(context)

        // Manufacturer and category are exclusive here: when both keys are present, the
        // manufacturer wins and the category is never read.
        arguments?.let {
            val gson = Gson()
            when {
                it.containsKey(FRAGMENT_ARG_MANUFACTURER) -> {
                    manufacturer = gson.fromJson(
                        requireArguments().getString(FRAGMENT_ARG_MANUFACTURER),
                        Manufacturer::class.java
                    )
                }
                it.containsKey(FRAGMENT_ARG_CATEGORY) -> {
                    category = gson.fromJson(
                        requireArguments().getString(FRAGMENT_ARG_CATEGORY),
                        EquipmentCategory::class.java
                    )
                }
            }
            // The navigation path arrives as the Gson JSON of the enum; without it, PartScan is
            // kept, which later limits single-kind model lists to part-scan-eligible models.
            if (it.containsKey(FRAGMENT_ARG_NAVIGATION_PATH)) {
                navigationPath = gson.fromJson(
                    arguments?.getString(FRAGMENT_ARG_NAVIGATION_PATH),
                    Enums.NavigationEnum::class.java
                )
            }
            if (it.containsKey(FRAGMENT_ARG_SELECT_MODEL_MODE)) {
                // getBoolean falls back to false when the value is missing, so the mode stays off
                // unless a caller sets it explicitly.
                selectModelForMyEquipmentMode =
                    arguments?.getBoolean(FRAGMENT_ARG_SELECT_MODEL_MODE,false)!!
            }
            if (it.containsKey("MyEquipmentListDetails")) {
                selectedMyEquipmentList = gson.fromJson(
                    arguments?.getString("MyEquipmentListDetails"),
                    MyEquipmentList::class.java
                )
            }
        }

        // The header shows the manufacturer name inside a formatted string, or else the bare
        // category name; with neither, the layout's own text stays.
        if (manufacturer != null && !TextUtils.isEmpty(manufacturer!!.name)) {
            headerTextView.text = context?.getString(R.string.select_a_man_model, manufacturer!!.name)
        }else if (category != null && !TextUtils.isEmpty(category!!.name)){
            headerTextView.text = category!!.name
        }

        // The chain/full-catalog tab bar exists only for logged-in chain users; the chain tab
        // starts selected when the stored showAllModels setting is false.
        if (dataStore!!.isLoggedIn && dataStore!!.isChainUser) {
            toggleHolder!!.setChainTabListener(this)
            toggleHolder!!.setChainSelected(!dataStore!!.showAllModels())
            toggleHolder!!.setChainName(context, chainName)
            toggleHolder!!.visibility = View.VISIBLE
        } else {
            toggleHolder!!.visibility = View.GONE
        }

        // No category means manufacturer mode, which assumes a manufacturer argument was passed:
        // both the all-parts header and the search view dereference it.
        if (category == null) {
            activity?.let { act ->
                addFilterHeader(act.layoutInflater, root)
                if (!selectModelForMyEquipmentMode) {
                    addAllPartsHeader(act.layoutInflater, manufacturer!!.name)
                }
            }
            // add search capability to search box
            setupOverThresholdSearchView(root)

        } else {
            // In category mode the filter box and magnifier are hidden and headerFilter stays
            // null; this is safe only because fetchManufacturerModelData never requests a count
            // without a manufacturer, so showOverThresholdSearchView is not reached.
            searchEditText = root.findViewById(R.id.etSearch)
            magnifyImageView = root.findViewById(R.id.ivMagnify)
            searchEditText!!.visibility = View.GONE
            magnifyImageView!!.visibility = View.GONE
        }
        // Header rows count as list positions, so the click handler receives the adapter id as
        // well and tells the all-parts header apart by view identity.
        modelsListView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                onListItemClick(adapterView, view, i, l)
            }

        // RichModels delivers model lists to this fragment through onCompletion or onError, and
        // onStop removes the fragment as its listener.
        richModelsApi = ProductMngr.getInstance(WeakReference(activity)).richModelApi

        snlHeaderLayout = root.findViewById(R.id.snl_header)
        // The serial number lookup row shows only for an eligible manufacturer outside select
        // mode; a tap stores a fresh search object, seeded with this manufacturer, in DataStore
        // before the lookup screen opens, so the lookup screen starts from this manufacturer.
        if (showSerialNumberLookupRow()){
            snlHeaderLayout!!.visibility = View.VISIBLE
            snlHeaderLayout!!.setOnClickListener {
                DataStore.serialNumberLookupSearch = SerialNumberLookupSearch()
                DataStore.serialNumberLookupSearch.manufacturerId =  manufacturer!!.id
                DataStore.serialNumberLookupSearch.manufacturerName =  manufacturer!!.name
                val fragment: Fragment = SerialNumberLookupFragment()
                val fragmentTransaction = parentFragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                fragmentTransaction.replace(
                    R.id.content_frame,
                    fragment,
                    SerialNumberLookupFragment.TAG
                )
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
        } else {
            snlHeaderLayout!!.visibility = View.GONE
        }

        labelReaderHeaderLayout = root.findViewById( R.id.label_reader_text_header_row )
        // When the camera permission is not yet granted, requestCamera returns false and the
        // reader is launched later from onRequestPermissionsResult once the user grants it.
        if (showLabelReaderRow()) {
            labelReaderHeaderLayout!!.visibility = View.VISIBLE
            labelReaderHeaderLayout!!.setOnClickListener {
                if (requestCamera()) {
                    launchLabelReader()
                }
            }
        } else {
            labelReaderHeaderLayout!!.visibility = View.GONE
        }

        return root
    }

    /**
     * Passes the manufacturer id and name as plain string arguments, either of which may be null,
     * and adds the transaction to the back stack so Back returns to this list.
     */
    private fun launchLabelReader() {
        val fragment: Fragment = LabelReaderFragment()
        val args = Bundle()
        args.putString( "LabelReaderManufacturer", manufacturer?.id )
        args.putString( "LabelReaderManufacturerName", manufacturer?.name )
        fragment.arguments = args
        val fragmentTransaction = parentFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        fragmentTransaction.replace(
            R.id.content_frame,
            fragment,
            "LabelReaderFragment"
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Only the camera request leads anywhere here; since a single permission was asked for, only
     * the first grant result is checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Log.d(LandingFragment.TAG, "onRequestPermissionsResult()")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == DangerousPermissions.PERMISSIONS_REQUEST_CAMERA ) {
            if ( grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                launchLabelReader()
        } else if (requestCode == DangerousPermissions.PERMISSIONS_REQUEST_POST_NOTIFICATIONS) {
            this.dataStore?.let {
                it.isAreYouTechQuestionRequired == true
            }

        }
    }

    /**
     * Returns true only when the camera is already permitted. Otherwise it either shows the
     * rationale message or starts the system request, and returns false, so the caller does not
     * launch the reader now.
     */
    private fun requestCamera(): Boolean {
        Log.d(LandingFragment.TAG, "requestCamera()")
        if (ContextCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (this.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Info.cameraPermissions(activity)
            } else {
                //Asking for permission
                this.requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    DangerousPermissions.PERMISSIONS_REQUEST_CAMERA
                )
            }
        } else {
            return true
        }
        return false
    }

    /**
     * Drops focus from the over-threshold search box after results or errors arrive; it does
     * nothing in category mode, where the box was never looked up.
     */
    private fun clearFocusIfNeeded() {
        if(modelSearchBox != null) {
            if (modelSearchBox!!.hasFocus()) {
                modelSearchBox!!.clearFocus()
            }
        }
    }

    /**
     * Resets the filtered flag and requests all models by manufacturer id or else by category id;
     * the results arrive in onCompletion or onError. With neither id, nothing is requested and the
     * list keeps its current contents.
     */
    private fun fetchModels() {
        Log.d(TAG, "fetchModels()")
        filtered = false
        if (manufacturer != null && !TextUtils.isEmpty(manufacturer!!.id)){
            richModelsApi!!.getModelsByManufacturerId(
                manufacturer!!.id,
                this,
                false
            )
        }else if(category != null && !TextUtils.isEmpty(category!!.id)) {
            richModelsApi!!.getModelsByEquipmentCategoryId(
                category!!.id,
                this,
                false
            )
        }
    }

    /**
     * Makes the all-parts entry the first row of the list; onListItemClick recognises taps on it
     * by comparing the clicked view with allPartsHeader.
     */
    private fun addAllPartsHeader(inflater: LayoutInflater, manName: String) {
        Log.d(TAG, "addAllPartsHeader()")
        allPartsHeader = inflater.inflate(R.layout.header_all_parts, null)
        val label = allPartsHeader!!.findViewById<TextView>(R.id.item_label)
        label.text = getString(R.string.view_parts_for_man, manName)
        modelsListView.addHeaderView(allPartsHeader)
        activity?.let {
            val dataStore = DataStore.getInstance(it.applicationContext)
            dataStore.tintResource(it.applicationContext, allPartsHeader!!.findViewById<ImageView>(R.id.all_parts_icon_iv))
        }
    }

    /**
     * Binds the local filter box: every text change runs processTextChanged, which refilters
     * models without a network call.
     */
    private fun addFilterHeader(inflater: LayoutInflater, view: View) {
        Log.d(TAG, "addFilterHeader()")
        headerFilter = view.findViewById(R.id.header_filter)
        searchEditText = view.findViewById(R.id.etSearch)
        magnifyImageView = view.findViewById(R.id.ivMagnify)
        searchEditText!!.visibility = View.VISIBLE
        magnifyImageView!!.visibility = View.VISIBLE
        searchEditText!!.hint = getString(R.string.filter_model_hint)
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                processTextChanged(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * Clearing the filter box first fires processTextChanged with an empty term, so the list
     * starts unfiltered before the count or model request is sent.
     */
    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")
        searchEditText!!.text.clear()

        // The receiver registered below is unregistered in onStop, so broadcasts reach this
        // fragment only while it is started.
        fetchManufacturerModelData() // starts calculation of model threshold and fetches models if not above threshold

        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                dataResetReceiver,
                IntentFilter("com.belmetec.mobile.DATA_RESET_INTENT_ACTION")
            )
        }
    }

    /**
     * On the data reset broadcast, reruns the whole count-then-fetch sequence so the list reflects
     * the new data.
     */
    private val dataResetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.belmetec.mobile.DATA_RESET_INTENT_ACTION" == intent.action) {
                fetchManufacturerModelData()
            }
        }
    }

    /**
     * Binds the list for the current filter text. A non-empty term filters models through
     * ModelsBll and turns off fast scroll; the adapter is rebuilt only when the new result is not
     * equal to the previous one, so extra keystrokes that match the same models leave the list
     * alone. An empty term restores the full list.
     */
    private fun processTextChanged(searchTerm: String) {
        Log.d(TAG, "processTextChanged()")
        if (!TextUtils.isEmpty(searchTerm)) {
            filtered = true
            modelsListView.isFastScrollEnabled = false
            val temp = filteredModels
            filteredModels = ModelsBll.GetRichModelsBySearchTerm(models, searchTerm,false)
            if (filteredModels != temp) {
                setAdapter(filteredModels!!)
            }
        } else {
            filteredModels = null
            filtered = false
            modelsListView.isFastScrollEnabled = true
            setAdapter(models)
        }

    }

    /**
     * Pops the current back stack entry and pushes a new instance with the same arguments, so the
     * new instance rereads the showAllModels setting and reloads its list from scratch.
     */
    private fun launchModelBrowse() {
        Log.d(TAG, "launchModelBrowse()")
        activity?.supportFragmentManager!!.popBackStack()
        val fragment: Fragment = ChainModelsFragment()
        val fragmentTransaction = activity?.supportFragmentManager!!.beginTransaction()

        fragmentTransaction.setCustomAnimations(
            0,
            android.R.anim.slide_out_right,
            android.R.anim.slide_in_left,
            0
        )
        val args = Bundle()
        val gson = Gson()
        manufacturer?.let {
            val jsonManufacturer: String = Gson().toJson(manufacturer)
            args.putString(FRAGMENT_ARG_MANUFACTURER, jsonManufacturer)
        }
        category?.let {
            val jsonCategory: String = Gson().toJson(category)
            args.putString(FRAGMENT_ARG_CATEGORY, jsonCategory)
        }

        args.putString(FRAGMENT_ARG_NAVIGATION_PATH, gson.toJson(navigationPath))
        args.putBoolean(FRAGMENT_ARG_SELECT_MODEL_MODE, selectModelForMyEquipmentMode)
        selectedMyEquipmentList?.let {
            args.putString("MyEquipmentListDetails", gson.toJson(it))
        }
        fragment.arguments = args
        fragmentTransaction.replace(R.id.content_frame, fragment, TAG)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Requires model to be set, since its title and thumbnail go into the arguments; the target
     * opens in create mode for the given list.
     */
    private fun createMyEquipmentAsset(chosenList: MyEquipmentList) {
        val fragment: Fragment = MyEquipmentEditFragment()
        val fragmentTransaction = parentFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        val args = Bundle()
        args.putString(
            "MyEquipmentAssetMode",
            Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetCreate.toString()
        )

        args.putString("MyEquipmentListDetails", Gson().toJson(chosenList))

        args.putString(
            "Title", model!!.title
        )
        args.putString(
            "ImageUrl", model!!.thumbnailImageURL
        )
        args.putBoolean(
            FRAGMENT_ARG_SELECT_MODEL_MODE, selectModelForMyEquipmentMode
        )
        fragment.arguments = args

        fragmentTransaction.replace(
            R.id.content_frame,
            fragment,
            "MyEquipmentEditFragment"
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Shows the busy indicator and requests the details of the chosen model, using the model's own
     * manufacturer id; documentsRestListener dismisses the indicator on both success and failure.
     */
    private fun getDocuments() {
        Log.d(TAG, "getDocuments()")
        progressManager!!.busy.show()
        docTask = ManufacturersApi()
        docTask!!.getModelEnfinityDetails(model!!.manufacturer.id, model!!.id, documentsRestListener)
    }

    /**
     * On success it opens the search results with the model's document types, diagram count and
     * parts flag; the add-to-cart path depends on whether the user arrived through a search term.
     */
    private val documentsRestListener: RestListener<EnfinityModelDetails> = object : RestListener<EnfinityModelDetails> {
        override fun onSuccess(
            task: Any,
            dataModel: EnfinityModelDetails,
            response: Response<EnfinityModelDetails>
        ) {
            Log.d(TAG, "onSuccess() documents")
            val fragment: Fragment = SearchResultsFragment()
            val fragmentTransaction = activity?.supportFragmentManager!!.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            val args = Bundle()
            val gson = Gson()
            args.putString(
                "DocumentTypes",
                gson.toJson(dataModel.documents)
            )
            args.putInt(
                "InteractiveDiagrams",
                dataModel.interactiveDiagrams
            )

            args.putBoolean(
                "ShowListOfParts",
                dataModel.isShowParts
            )

            args.putString(
                "NavigationPath",
                gson.toJson(Enums.NavigationEnum.SearchByManModel)
            )
            if (navigationPath == Enums.NavigationEnum.SearchByTerm) {
                args.putString(
                    "fba_add_to_cart_path",
                    FirebaseService.addToCartPaths.ATC_BY_MANUFACTURER_MODEL_SUGGESTION.toString()
                )
            } else {
                args.putString(
                    "fba_add_to_cart_path",
                    FirebaseService.addToCartPaths.ATC_BY_MODEL.toString()
                )
            }
            args.putString(
                "Title", model!!.title
            )
            args.putString(
                "ImageUrl", model!!.thumbnailImageURL
            )
            args.putBoolean(
                "PartPredictorEnabled", isPartPredictorEnabled()
            )

            fragment.arguments = args
            progressManager!!.busy.dismiss()
            fragmentTransaction.replace(
                R.id.content_frame,
                fragment
            )
            fragmentTransaction.addToBackStack(null)
            // commitAllowingStateLoss lets the transaction go through even if the response arrives
            // after the activity has saved its state, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss()
        }

        // Reports the failure under the ModelsApi tag and shows the server message to the user.
        override fun onFailure(
            task: Any,
            err: Int,
            msg: String,
            response: Response<EnfinityModelDetails>?
        ) {
            Log.d(TAG, "onFailure() documents")
            progressManager!!.busy.dismiss()
            Info.generalErrorWithMessage(activity, null, msg)
            FirebaseService.sendNetworkErrorViaFirebase(ModelsApi.TAG, err, msg)
        }
    }

    /**
     * Both the remote configuration flag and the chosen model's own flag must be true; it reads
     * model, so it must only run after a model is chosen.
     */
    private fun isPartPredictorEnabled(): Boolean {
        // Check both remote config and the model's own flag
        return FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfiguration.Keys.PART_PREDICTOR_ENABLED_MODEL_UI_PRODUCTION) && model!!.isPartPredictorEnabled
    }

    /**
     * Cancels whichever ManufacturersApi task is still executing, dismissing the busy indicator
     * with it, and detaches from RichModels so late results no longer reach a stopped fragment.
     */
    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop()")
        if (docTask != null && docTask!!.isExecuting) {
            progressManager!!.busy.dismiss()
            docTask!!.cancel()
        }
        if (partsTask != null && partsTask!!.isExecuting) {
            progressManager!!.busy.dismiss()
            partsTask!!.cancel()
        }
        richModelsApi!!.removeListener(this)

        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(dataResetReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
    }

    /**
     * Opens the parts list in manufacturer mode; the manufacturer id and name are written to
     * DataStore.manModelSearch and the tracker path is set before the new fragment starts. It
     * requires a manufacturer.
     */
    private fun getAllParts() {
        Log.d(TAG, "onSuccess() products")
        val fragment: Fragment = PartListViewFragment()
        val fragmentTransaction = activity?.supportFragmentManager!!.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        val args = Bundle()
        val gson = Gson()
        args.putString("NavigationPath", gson.toJson(Enums.PartsListMode.ManufacturerId))
        if (navigationPath == Enums.NavigationEnum.SearchByTerm) {
            args.putString(
                "fba_add_to_cart_path",
                FirebaseService.addToCartPaths.ATC_BY_MANUFACTURER_SUGGESTION.toString()
            )
        } else {
            args.putString(
                "fba_add_to_cart_path",
                FirebaseService.addToCartPaths.ATC_BY_MANUFACTURER.toString()
            )
        }
        PartsDataHandler.getInstance().partsTrackerResults.path = FirebaseService.EventKeys.BROWSE_MANUFACTURERS.toString()
        DataStore.manModelSearch.manufacturerId = manufacturer!!.id
        DataStore.manModelSearch.manufacturerName = manufacturer!!.name
        fragment.arguments = args
        fragmentTransaction.replace(R.id.content_frame, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Hides the keyboard, then treats a tap on the all-parts header as a request for all parts
     * (cleared model fields) and any other row as a model choice.
     */
    private fun onListItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        Log.d(TAG, "onListItemClick()")
        val imm =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText!!.windowToken, 0)

        if (!selectModelForMyEquipmentMode && allPartsHeader == view) {
            DataStore.manModelSearch.modelId = ""
            DataStore.manModelSearch.modelName = ""
            DataStore.manModelSearch.partCategoryName = ""
            FirebaseService.trackEvent(FirebaseService.EventKeys.BROWSE_MANUFACTURERS)
            getAllParts()
        } else {
            FirebaseService.trackEvent(FirebaseService.EventKeys.CHOOSE_MODEL)
            // Relies on the adapter id equaling the row's index in the list it was built from:
            // with filteredModels [A, B], a tap on the second row with id 1 picks B.
            model = if (filtered) filteredModels!![id.toInt()] else
                models[id.toInt()]
            DataStore.manModelSearch.modelName = model!!.name
            DataStore.manModelSearch.modelId = model!!.id
            DataStore.manModelSearch.partCategoryName = ""

            // In category mode there is no manufacturer argument, so the manufacturer fields come
            // from the chosen model.
            if (manufacturer != null) {
                DataStore.manModelSearch.manufacturerName = manufacturer!!.name
                DataStore.manModelSearch.manufacturerId = manufacturer!!.id
            } else {
                DataStore.manModelSearch.manufacturerName = model!!.manufacturer.name
                DataStore.manModelSearch.manufacturerId = model!!.manufacturer.id
            }

            // Records the chosen model with the keyword manager before navigating on.
            val searchTerm: KeyWordMngr.SearchTerm = KeyWordMngr.SearchTerm(model!!)
            KeyWordMngr.getInstance(requireContext()).update(searchTerm)

            val list = selectedMyEquipmentList

            if (selectModelForMyEquipmentMode && list != null) {
                createMyEquipmentAsset(list)
            } else {
                getDocuments()
            }


            // clear entry text only if ChainModelsFragment is in "over threshold" mode
            if (initialModelCount > Companion.MODEL_COUNT_THRESHOLD) {
                modelSearchBox!!.text.clear()
            }
        }
    }

    /**
     * The suggestion becomes a Model only through the current manufacturer, so this path depends
     * on manufacturer mode. Unlike a list tap, it always clears the search box afterwards.
     */
    override fun onSearchBoxModelItemClick(searchBarModel: SearchBarModel?) {
        Log.d(TAG, "onSearchBoxModelSuggestionItemClick()")

        searchBarModel?.let {
            this.manufacturer?.let { man ->
                this.model = searchBarModel.toModelObject(man)
            }

        }

        val imm =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText!!.windowToken, 0)



        FirebaseService.trackEvent(FirebaseService.EventKeys.CHOOSE_MODEL)
        // The model name is taken from the suggestion, and the id from the Model built from it.
        DataStore.manModelSearch.modelName = searchBarModel!!.name
        DataStore.manModelSearch.modelId = model!!.id
        DataStore.manModelSearch.partCategoryName = ""

        if (this.manufacturer != null) {
            DataStore.manModelSearch.manufacturerName = manufacturer!!.name
            DataStore.manModelSearch.manufacturerId = manufacturer!!.id
        } else {
            DataStore.manModelSearch.manufacturerName = model!!.manufacturer.name
            DataStore.manModelSearch.manufacturerId = model!!.manufacturer.id
        }

        val list = selectedMyEquipmentList

        if (selectModelForMyEquipmentMode && list != null) {
            createMyEquipmentAsset(list)
        } else {
            getDocuments()
        }


        modelSearchBox!!.text.clear()
    }

    /**
     * Called by RichModels when loading or searching fails; the error is reported under the
     * ProductMngr tag.
     */
    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        clearFocusIfNeeded()
        Info.generalErrorWithMessage(activity, null, msg)
        FirebaseService.sendNetworkErrorViaFirebase(ProductMngr.TAG, err, msg)
    }

    /**
     * Returns early when the fragment is detached. Non-chain users get the raw results. For chain
     * users, a list with both featured and non-featured models shows the tab bar and keeps all
     * models or only the featured ones, per the stored setting. A list with only one kind, or an
     * empty one, skips the toggle and on the PartScan path keeps only part-scan-eligible models.
     * For example, 3 featured and 5 non-featured models with the chain tab selected leave 3
     * models.
     */
    override fun onCompletion(results: List<Model>) {
        Log.d(TAG, "onCompletion()")
        if (this.context == null) return
        var res = results
        if (!shouldShowToggleForUser(res)) {
            models = res
            toggleHolder!!.visibility = View.GONE
        } else {
            when (getFeaturedFlags(res)) {
                (FEATURED_FLAG or NON_FEATURED_FLAG) -> {
                    // both featured and non-featured models are present
                    if (toggleHolder != null) {
                        toggleHolder!!.setChainName(context, chainName)
                        toggleHolder!!.visibility = View.VISIBLE
                    }
                    res = if (DataStore.getInstance(context).showAllModels() == true) { // full catalog selected
                        res
                    } else {
                        ModelsBll.getFeaturedModels(res)
                    }
                }
                else -> {
                    // only featured or only non-featured models are present
                    if (navigationPath == Enums.NavigationEnum.PartScan) {
                        res = ModelsBll.GetPartScanEligibleRichModels(res)
                    } // other navigation paths keep the unfiltered models
                }
            }
            models = res
        }
        clearFocusIfNeeded()
        // After a server search, the label shows how many models the search returned.
        if (userInitiatedSearch) {
            formatMatchingModelsText(models.size.toString())
        }
        // processTextChanged is what binds the adapter here; passing the current box text keeps
        // any filter the user has typed.
        processTextChanged(searchEditText?.text?.toString() ?: "")
        // In select mode an empty result leaves nothing to pick, so a non-cancelable alert pops
        // this screen when OK is pressed.
        if (selectModelForMyEquipmentMode && models.isEmpty()) {
            AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)
                .setCancelable(false)
                .setMessage(getString(R.string.looks_like_we_do_not_have_information_about_specific_models))
                .setPositiveButton(R.string.ok) { _, _ ->
                    requireActivity().supportFragmentManager.popBackStack()
                }.show()
        }
    }

    /**
     * True only for logged-in chain users; the results argument is not consulted.
     */
    private fun shouldShowToggleForUser(results: List<Model>): Boolean {
        return when {
            !dataStore!!.isLoggedIn -> false
            !dataStore!!.isChainUser -> false
            else -> true
        }
    }

    /**
     * Returns a bitmask: 1 when any model is featured, 2 when any is not, 3 for a mix and 0 for an
     * empty list. For example, [featured, plain, plain] gives 1 or 2 = 3.
     */
    private fun getFeaturedFlags(results: List<Model>): Int {
        Log.d(TAG, "getFeaturedFlags()")
        var feat = 0
        var nonfeat = 0
        for (m in results) {
            if (m.isFeatured) feat = FEATURED_FLAG else nonfeat = NON_FEATURED_FLAG
        }
        return feat or nonfeat
    }

    /**
     * Builds a new RichModelAdapter on each call; if the fragment has no activity, the adapter is
     * null and the list shows no rows.
     */
    private fun setAdapter(adapterData: List<Model>) {
        Log.d(TAG, "setAdapter()")

        getFeaturedFlags(adapterData)

        val adapter = activity?.let {
            RichModelAdapter(
                it,
                adapterData,
                category?.name ?: "",
                false,
                selectModelForMyEquipmentMode
            )
        }

        modelsListView.adapter = adapter
    }

    //From ChainTabListener interface
    override fun chainSelected() {
        // false selects the chain-only view; launchModelBrowse then rebuilds the screen so
        // onCompletion applies the new setting.
        dataStore!!.setShowAllModels(false)
        launchModelBrowse()
    }

    //From ChainTabListener interface
    override fun fullCatalogSelected() {
        // true selects the full catalog, which onCompletion reads to keep every model.
        dataStore!!.setShowAllModels(true)
        launchModelBrowse()
    }

    /**
     * Read only on the chain-user paths, where userInfo and its landing page are expected to be
     * present.
     */
    private val chainName: String
        get() = dataStore!!.userInfo.landingPage.name

    // check if models for this manufacturer are or above max count; if so show search view otherwise fetch using normal behavior
    private fun fetchManufacturerModelData() {

        // In category mode no count exists to check, so models are fetched directly.
        Log.d(TAG, "fetchManufacturerModelsCount")

        if (manufacturer != null ) {
            ProductMngr.getInstance(WeakReference(activity)).manufacturerApi.getManufacturerModelsCount(
                manufacturer!!.id,
                this
            )
        } else {
            fetchModels()
        }
    }

    /**
     * Binds the server-side search view and its box; submitted text reaches
     * overThresholdSearchStringSubmitted. Suggestions and the suggestion click callback are wired
     * only when the manufacturer id is non-empty.
     */
    private fun setupOverThresholdSearchView(view: View) {
        this.overThresholdSearchView =
            view.findViewById<OverThresholdModelSearchView>(R.id.manufacturer_models_over_threshold_search_view)!!
        this.modelSearchBox = view.findViewById(R.id.edit_text_model_search_box)
        this.matchingModelsTextView = view.findViewById(R.id.textview_matching_models)
        this.overThresholdSearchView?.setListener(this)

        if (manufacturer!!.id.isNullOrEmpty()) {
            return // this is only to set up model suggestions for a manufacturer with a valid ID
        } else {
            this.overThresholdSearchView?.setModelSuggestionListenerAndManufacturer(
                this,
                manufacturer!!.id
            )
        }
        this.overThresholdSearchView?.shouldEnableModelSearchSuggestions(true)
        this.overThresholdSearchView?.setOnModelClickListener(this)  // set listener for callback on model click
    }

    /**
     * Requires manufacturer mode, since it uses headerFilter and, outside select mode,
     * allPartsHeader. It swaps the local filter row for the search view and binds the current
     * models.
     */
    private fun showOverThresholdSearchView() {
        // show entry text, model label and "parts for this manufacturer" button
        this.overThresholdSearchView?.visibility = View.VISIBLE
        if (!selectModelForMyEquipmentMode) allPartsHeader!!.visibility = View.VISIBLE
        headerFilter!!.visibility = View.GONE
        setAdapter(models)
    }

    /**
     * Blank submissions are ignored, so the list is not replaced by an empty search.
     */
    override fun overThresholdSearchStringSubmitted(searchTerm: String) {
        if (searchTerm.isNotEmpty()) {
            this.searchForModels(searchTerm)
        }
    }

    /**
     * While suggestions are on screen, the list, the count label and any eligible lookup rows are
     * hidden; rows that are not eligible are left untouched and stay hidden.
     */
    override fun modelSearchSuggestionInitiated() {
        this.matchingModelsTextView?.visibility = View.GONE
        if (showSerialNumberLookupRow()){
            this.snlHeaderLayout?.visibility = View.GONE
        }
        if (showLabelReaderRow()){
            this.labelReaderHeaderLayout?.visibility = View.GONE
        }
        this.modelsListView?.visibility = View.GONE
    }

    /**
     * Restores what modelSearchSuggestionInitiated hid, using the same eligibility checks so rows
     * that are not eligible remain hidden.
     */
    override fun modelSearchSuggestionClearedOrIgnored() {
        this.matchingModelsTextView?.visibility = View.VISIBLE
        if (showSerialNumberLookupRow()) {
            snlHeaderLayout?.visibility = View.VISIBLE
        }
        if (showLabelReaderRow()) {
            this.labelReaderHeaderLayout?.visibility = View.VISIBLE
        }
        this.modelsListView?.visibility = View.VISIBLE
    }

    /**
     * Does nothing without a manufacturer id; otherwise it asks RichModels for models matching the
     * text, and the results replace the list through onCompletion.
     */
    private fun searchForModels(modelSearchText: String) {
        if (manufacturer!!.id.isNullOrEmpty()) return
        userInitiatedSearch = true

        this.richModelsApi!!.searchModelsForManufacturerId(
            manufacturer!!.id,
            modelSearchText,
            this
        )
    }

    /**
     * The count string must be numeric, as its callers pass Int.toString. A count of 1 picks the
     * singular label. The count is coloured with the theme's colorPrimary, and INCLUSIVE_EXCLUSIVE
     * keeps the appended label text out of the span: "25" is coloured, " matching models" is not.
     */
    private fun formatMatchingModelsText(modelCount: String) {

        val typedValue = TypedValue()
        this.context?.theme?.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        @ColorInt val primaryColor = typedValue.data
        var matchingStringText: String? = null

        if (modelCount.toInt() == 1) {
            matchingStringText = this.context?.getString(R.string.matching_model)
        } else {
            matchingStringText = this.context?.getString(R.string.matching_models)
        }

        val spannable = SpannableStringBuilder()
        val foregroundColorSpan = ForegroundColorSpan(primaryColor)

        // color only the count
        val start = spannable.length
        spannable.append(modelCount)
        spannable.setSpan(
            foregroundColorSpan, start, spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val spanned: Spanned = spannable.append(" " + matchingStringText)

        this.matchingModelsTextView?.text = spanned
        this.matchingModelsTextView!!.visibility = View.VISIBLE
    }

    /**
     * The label is shown only for a positive count. The threshold comparison is strict: 2500
     * models switches to search mode with an empty list, while exactly 2000 still loads every
     * model through fetchModels.
     */
    override fun onModelsCountCompletion(modelCount: ModelCount) {
        initialModelCount =
            modelCount.count
        if (initialModelCount > 0) {
            this.formatMatchingModelsText(initialModelCount.toString())
        }
        if (initialModelCount > Companion.MODEL_COUNT_THRESHOLD) {
            showOverThresholdSearchView()
            models = ArrayList<Model>()
            setAdapter(models)
        } else {
            fetchModels()
        } // get models normally if we are not over threshold
    }

    /**
     * A failed count is not shown to the user; the models are loaded the normal way instead.
     */
    override fun onModelsCountError(err: Int, msg: String) {
        fetchModels() // if error when getting count of models, suppress error and attempt to get models normally
    }

    /**
     * True only for a serial-lookup-eligible manufacturer outside select mode; it decides both the
     * initial visibility and the suggestion show/hide toggling.
     */
    private fun showSerialNumberLookupRow(): Boolean{
        if( manufacturer != null ) {
            if( manufacturer!!.isSerialNumberLookupEligible && !selectModelForMyEquipmentMode ) {
                return true
            }
        }
        return false
    }

    /**
     * Same rule as showSerialNumberLookupRow, using the manufacturer's label reader eligibility.
     */
    private fun showLabelReaderRow(): Boolean{
        if( manufacturer != null ) {
            if( manufacturer!!.isLabelReaderEligible && !selectModelForMyEquipmentMode ) {
                return true
            }
        }
        return false
    }

    /**
     * The argument keys are shared with launchModelBrowse, which rebuilds this fragment, and with
     * the MyEquipmentEditFragment arguments.
     */
    companion object {

        @JvmField
        val TAG: String = ChainModelsFragment::class.java.simpleName

        const val FRAGMENT_ARG_MANUFACTURER = "Manufacturer"

        const val FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath"

        const val FRAGMENT_ARG_CATEGORY = "Category"

        const val FRAGMENT_ARG_SELECT_MODEL_MODE = "SelectModelForMyEquipmentMode"

        /**
         * Counts strictly above this value use server-side search instead of loading every model.
         */
        const val MODEL_COUNT_THRESHOLD = 2000

        /**
         * Bit values combined by getFeaturedFlags; onCompletion matches their or-combination to
         * detect a mix of featured and non-featured models.
         */
        private const val FEATURED_FLAG = 1
        private const val NON_FEATURED_FLAG = 2
        private const val ALL_FLAG = FEATURED_FLAG or NON_FEATURED_FLAG
    }
}
