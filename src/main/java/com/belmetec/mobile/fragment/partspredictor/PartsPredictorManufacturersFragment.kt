/*
 * Shows a bottom sheet where the user picks a manufacturer, and hands that choice back to a form
 * fragment. The list is requested from ProductMngr's manufacturer API on every start, and again
 * when a data-reset local broadcast arrives. Results come back through onCompletion or onError.
 * onCompletion keeps only part-predictor-enabled manufacturers and shows their names grouped into
 * first-letter sections. Typing in the search field swaps the adapter between the full list and a
 * filtered list, and the `filtered` flag records which one is showing. setCallingForm must be
 * called before an item is tapped, and stopping the sheet detaches the listener and receiver and
 * then closes it.
 */
package com.belmetec.mobile.fragment.partspredictor

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.adapter.SectionListAdapter
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.shared.Enums.NavigationEnum
import com.belmetec.mobile.framework.shared.bll.ManufacturerBll
import com.belmetec.mobile.productmanagers.ManufacturerDataManager
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.restful.model.Manufacturer
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

class PartsPredictorManufacturersFragment : BottomSheetDialogFragment(),
    ManufacturerDataManager.ManufacturerListener {
    /**
     * Accessing this before setCallingForm has run throws UninitializedPropertyAccessException, so
     * a click that comes too early fails here.
     */
    private lateinit var callingFormFragment: PartsPredictorFormFragment

    /**
     * Holds only the part-predictor-enabled manufacturers from the latest onCompletion; it stays
     * empty until the first result arrives.
     */
    private var manufacturers: List<Manufacturer> = listOf()
    private var manufacturer: Manufacturer? = null

    private var navigationPath = NavigationEnum.PartPredictor
    /**
     * Set only for a non-empty search term, and rebuilt on every keystroke.
     */
    private var filteredManufacturers: List<Manufacturer>? = null

    /**
     * True while the adapter was built from filteredManufacturers, so onListItemClick knows which
     * list a click id indexes into.
     */
    private var filtered = false

    private var progressBar: ProgressBar? = null
    private var manufacturerListView: ListView? = null
    private var searchEditText: EditText? = null

    /**
     * On a reset broadcast it drops the filter state, shows the spinner and requests the list
     * again; the answer arrives through onCompletion or onError, just as after onStart. It needs
     * the fragment to be attached because of activity!!.
     */
    private val dataResetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DATA_RESET_INTENT_ACTION == intent.action) {
                filtered = false
                progressBar?.visibility = View.VISIBLE
                manufacturerListView?.visibility = View.INVISIBLE
                ProductMngr.getInstance(WeakReference(activity!!))
                    .manufacturerApi
                    .getManufacturers(this@PartsPredictorManufacturersFragment, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_parts_predictor_manufacturers, null)
        val cancelBtn =
            view.findViewById<View>(R.id.partPredictorManufacturerDismissButton)
        manufacturerListView = view.findViewById(R.id.lvList)
        progressBar = view.findViewById(R.id.progress_bar_manufacturer_list)
        cancelBtn.setOnClickListener { cancelButtonClicked() }
        // The navigation path arrives as a JSON-encoded NavigationEnum; without the argument it
        // stays PartPredictor. Later, PartScan changes how ManufacturerBll matches search terms.
        if (arguments != null && requireArguments()
                .containsKey(FRAGMENT_ARG_NAVIGATION_PATH)
        ) {
            val gson = Gson()
            navigationPath = gson.fromJson(
                arguments?.getString(FRAGMENT_ARG_NAVIGATION_PATH),
                NavigationEnum::class.java
            )
        }
        // This must run before onStart, which dereferences searchEditText with !!.
        addFilterHeader(inflater, view)
        manufacturerListView!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, v: View?, position: Int, id: Long ->
                onListItemClick(
                    parent,
                    v,
                    position,
                    id
                )
            }
        return view
    }

    private fun addFilterHeader(inflater: LayoutInflater, view: View) {
        Log.d(TAG, "addFilterHeader()")
        searchEditText = view.findViewById(R.id.etSearch)
        searchEditText!!.hint = getString(R.string.filter_brands_hint)

        // Each edit re-runs the search, so every keystroke builds a new sectioned adapter.
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                processTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart()")
        // If the field held text, clearing it fires onTextChanged with an empty term, which puts
        // back the full-list adapter.
        searchEditText!!.text.clear()
        filtered = false
        // The receiver is registered only between onStart and onStop, so resets are heard only
        // while the sheet is started.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(dataResetReceiver, IntentFilter(DATA_RESET_INTENT_ACTION))
        progressBar?.visibility = View.VISIBLE
        manufacturerListView?.visibility = View.INVISIBLE
        ProductMngr.getInstance(WeakReference(requireActivity()))
            .manufacturerApi
            .getManufacturers(this, false)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop()")
        // Removing the listener here keeps onCompletion or onError from running on a stopped
        // sheet.
        ProductMngr.getInstance(WeakReference(activity!!))
            .manufacturerApi
            .removeListener(this)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(dataResetReceiver)
        // The sheet is closed whenever it stops, so it never survives going to the background. The
        // activity's state may already be saved by then, so the close must allow state loss.
        dismissAllowingStateLoss()
    }

    /**
     * Uses the adapter's item id as the index into whichever list built the current adapter,
     * picked by `filtered`.
     */
    private fun onListItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        Log.d(TAG, "onListItemClick()")
        val imm = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before the sheet is dismissed.
        imm.hideSoftInputFromWindow(searchEditText!!.windowToken, 0)
        manufacturer =
            if (filtered) filteredManufacturers!![id.toInt()] else manufacturers[id.toInt()]
        callingFormFragment.setChosenBrand(manufacturer!!)
        FirebaseService.logPartPredictorBrandSelectionEvent(manufacturer!!.name)
        dismiss()
    }

    /**
     * A non-empty term turns fast scroll off and shows ManufacturerBll's matches. An empty term
     * turns fast scroll back on and shows the full list.
     */
    private fun processTextChanged(searchTerm: String) {
        Log.d(TAG, "processTextChanged()")
        if (!TextUtils.isEmpty(searchTerm)) {
            filtered = true
            if (manufacturerListView != null) {
                manufacturerListView!!.setFastScrollEnabled(false)
            }
            filteredManufacturers = ManufacturerBll.GetManufacturersBySearchTerm(
                manufacturers, searchTerm,
                navigationPath == NavigationEnum.PartScan
            )
            if (manufacturerListView != null) {
                manufacturerListView!!.setAdapter(
                    createManufacturerAdapter(
                        filteredManufacturers!!
                    )
                )
            }
        } else {
            filtered = false
            if (manufacturerListView != null) {
                manufacturerListView!!.setFastScrollEnabled(true)
            }
            if (manufacturerListView != null) {
                manufacturerListView!!.setAdapter(createManufacturerAdapter(manufacturers))
            }
        }
    }

    /**
     * Groups names by their first character, and the LinkedHashMap keeps the sections in order of
     * first appearance. For example, [Audi, BMW, Alfa] gives A:[Audi, Alfa], B:[BMW]. Each name
     * must be non-null and non-empty, or name!![0] throws.
     */
    private fun createManufacturerAdapter(manufacturers: List<Manufacturer>): SectionListAdapter? {
        Log.d(TAG, "createManufacturerAdapter()")
        val sectionLookupTable: MutableMap<String, MutableList<String>> =
            LinkedHashMap()
        for (manufacturer in manufacturers) {
            val name = manufacturer.name
            val letterLabel = Character.toString(name!![0])
            if (sectionLookupTable.containsKey(letterLabel)) {
                val sectionList = sectionLookupTable[letterLabel]
                sectionList!!.add(name)
            } else {
                val sectionList: MutableList<String> = ArrayList()
                sectionList.add(name)
                sectionLookupTable[letterLabel] = sectionList
            }
        }
        // Returns null when the fragment has no context; callers then set a null adapter.
        val context = context ?: return null
        val adapter = SectionListAdapter(context, R.layout.listheader)
        for ((key, value) in sectionLookupTable) {
            adapter.addSection(
                key,
                ArrayAdapter(
                    context,
                    R.layout.manmodellistitem,
                    R.id.item_label,
                    value
                )
            )
        }
        return adapter
    }

    /**
     * Hides the spinner, shows a general error, closes the sheet and reports the error code and
     * message to Firebase.
     */
    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
        if (manufacturerListView != null) {
            manufacturerListView!!.visibility = View.VISIBLE
        }
        Info.generalErrorWithMessage(
            activity,
            "",
            getString(R.string.something_went_wrong_please_try_again_later)
        )
        dismiss()
        FirebaseService.sendNetworkErrorViaFirebase(TAG + "onError", err, msg)
    }

    override fun onCompletion(manufacturers: List<Manufacturer>) {
        Log.d(TAG, "onCompletion()")
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
        if (manufacturerListView != null) {
            manufacturerListView!!.visibility = View.VISIBLE
        }
        // The empty check looks at the raw result. A non-empty result with no enabled
        // manufacturers therefore passes it, and setupManufacturers then shows an empty list.
        if (!manufacturers.isEmpty()) {
            setupManufacturers(manufacturers)
        } else {
            Info.generalErrorWithMessage(
                activity,
                "",
                getString(R.string.parts_predictor_no_data_body)
            )
            dismiss()
        }
    }

    private fun setupManufacturers(results: List<Manufacturer>) {
        manufacturers = results.filter {
            it.isPartPredictorEnabled
        }
        // Clearing the search makes onTextChanged rebuild from the new list, and the next line
        // sets the adapter again either way.
        searchEditText?.text?.clear()
        manufacturerListView?.adapter = createManufacturerAdapter(manufacturers)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Runs once the dialog is shown, when the sheet's design_bottom_sheet frame exists. The
        // activity check skips sizing if the fragment is already detached.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            if (activity != null) {
                val behavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(bottomSheet)
                // Peek at 90% of the screen height
                val displayMetrics = requireActivity().resources.displayMetrics
                val screenHeight = displayMetrics.heightPixels
                // The peek height is 90% of the screen height in pixels; for example, a 2000 px
                // screen gives 1800.
                val bsdPeekHeight = (screenHeight * 0.9).toInt()
                behavior.peekHeight = bsdPeekHeight
            }
        }
        // Back logs the same close event as the cancel button and then pops the parent back stack
        // instead of calling dismiss. Setting isEnabled to false means later back presses are no
        // longer handled by this callback.
        dialog.onBackPressedDispatcher.addCallback(this, true) {
            FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_CLOSE_BRANDS)
            if (isEnabled) {
                isEnabled = false
            }
            parentFragmentManager.popBackStack()
        }
        return dialog
    }

    /**
     * The cancel button logs the manual-close event before dismissing.
     */
    private fun cancelButtonClicked() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_CLOSE_BRANDS)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
    }

    /**
     * The form set here receives the selection through setChosenBrand; this must happen before any
     * item click.
     */
    fun setCallingForm(form: PartsPredictorFormFragment) {
        callingFormFragment = form
    }

    companion object {
        @JvmField
        val TAG: String = PartsPredictorManufacturersFragment::class.java.simpleName
        /**
         * Argument key whose value is a JSON-encoded NavigationEnum.
         */
        const val FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath"
        /**
         * Action sent through LocalBroadcastManager that makes the sheet reload manufacturers.
         */
        private const val DATA_RESET_INTENT_ACTION = "com.belmetec.mobile.DATA_RESET_INTENT_ACTION"
    }
}
