/*
 * Shows a bottom sheet that loads the vehicle models for one manufacturer, lets the user narrow
 * them with a text filter, and hands the picked model back to the form that opened it. The opener
 * must call setCallingForm before the sheet's view is created, because onViewCreated starts the
 * fetch with that manufacturer and the click handler reports to that form. Results come back
 * through onCompletion or onError. Both hide the progress bar, and both close the sheet when there
 * is nothing to show. The filter swaps the list's adapter between the full list and a filtered
 * copy.
 */
package com.belmetec.mobile.fragment.partspredictor

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.FitsModelsAdapter
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.shared.bll.ModelsBll
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.productmanagers.RichModels
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.Model
import java.lang.ref.WeakReference

/**
 * The filtered flag records which of the two lists is currently in the ListView. The click handler
 * relies on it to resolve a row to the right model.
 */
class PartsPredictorModelsFragment: BottomSheetDialogFragment(), RichModels.ModelListener {

    private lateinit var callingFormFragment: PartsPredictorFormFragment
    private lateinit var selectedManufacturer: Manufacturer
    private lateinit var modelsListView: ListView
    private var filteredModelsList: List<Model> = emptyList()
    private var fullModelsList: List<Model> = emptyList()



    private var simpleSearchLayout: LinearLayout? = null
    private var simpleSearchField: EditText? = null
    private var progressBar: ProgressBar? = null
    private var filtered = false
    private var richModelsApi: RichModels? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView()")

        val contentView: View = inflater.inflate(R.layout.fragment_part_predictor_models, container, false)
        val dismissButton = contentView.findViewById<View>(R.id.partPredictorModelsDismissButton)
        val searchLayout = contentView.findViewById<View>(R.id.part_predictor_models_over_threshold_search_view)
        val matchesText = contentView.findViewById<TextView>(R.id.textview_matching_models)

        modelsListView = contentView.findViewById(R.id.lvList)
        progressBar = contentView.findViewById(R.id.progress_bar_model_list)
        searchLayout.visibility = View.GONE
        matchesText.visibility = View.GONE


        dismissButton.setOnClickListener { cancelButtonClicked() }
        setupSimpleFilterField(contentView)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "PartsPredictor Models onViewCreated()")
        // The form and manufacturer live only in fields, so a sheet recreated after a rotation or
        // process death has neither and closes itself.
        if (!::callingFormFragment.isInitialized) return dismiss()
        fetchPartsPredictorModels()
    }

    /**
     * Makes the sheet open nearly full screen and logs a manual close when the back button
     * dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

            activity?.let {
                val displayMetrics = requireActivity().resources.displayMetrics
                var peekHeight = displayMetrics.heightPixels
                // The peek height is 90% of the screen height, so a 2000 px tall display gives a
                // 1800 px peek.
                peekHeight = (peekHeight * 0.90).toInt()
                BottomSheetBehavior.from(bottomSheet).peekHeight = peekHeight
            }
        }

        // The callback is bound to this fragment's lifecycle. It disables itself before popping,
        // so a later back press is not caught here again.
        dialog.onBackPressedDispatcher.addCallback(this, true) {
            FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_CLOSE_MODEL)
            if (isEnabled) {
                // If the callback is enabled, disable the callback
                isEnabled = false
            }
            parentFragmentManager.popBackStack()
        }
        return dialog
    }


    private fun cancelButtonClicked() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_CLOSE_MODEL)
        dismiss()
    }

    private fun setupSimpleFilterField(view: View) {
        simpleSearchField = view.findViewById(R.id.etSearch)
        simpleSearchField!!.hint = this.getString(R.string.filter_models_hint)
        simpleSearchField!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                processTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * A non-empty term replaces the list with the matches from fullModelsList. Fast scroll is
     * turned off while a filtered list is shown. An empty term restores the full list and clears
     * the filtered copy.
     */
    private fun processTextChanged(searchTerm: String) {
        Log.d(TAG, "processTextChanged()")

        if (!TextUtils.isEmpty(searchTerm)) {
            filtered = true
            modelsListView.isFastScrollEnabled = false
            filteredModelsList = ModelsBll.GetRichModelsBySearchTerm(fullModelsList, searchTerm, false)
            setAdapter(filteredModelsList)
        } else {
            filtered = false
            filteredModelsList = emptyList()
            modelsListView.isFastScrollEnabled = true
            setAdapter(fullModelsList)
        }
    }



    /**
     * Shows the spinner, hides the list, and registers this fragment as the listener for the
     * request. It reads selectedManufacturer, so setCallingForm must have run first.
     */
    private fun fetchPartsPredictorModels() {
        Log.d(TAG, "fetchPartsPredictorModels")
        progressBar?.visibility = View.VISIBLE
        modelsListView.visibility = View.INVISIBLE
        // The flag is reset so that a fresh result is shown unfiltered unless the user types
        // before it arrives.
        filtered = false
        val productManager = ProductMngr.getInstance(WeakReference(requireActivity()))
        richModelsApi = productManager.richModelApi
        val selectedManufacturerId = selectedManufacturer.id
        richModelsApi!!.getPartPredictorModels(selectedManufacturerId, this, false)
    }

    /***********************************************************
     * set the adapter for the list
     **********************************************************/
    private fun setAdapter(models: List<Model>) {
        Log.d(TAG, "setAdapter()")

        // When the fragment is no longer attached, it returns without replacing the adapter.
        // Otherwise each call builds a new adapter for the given list.
        val activity = activity ?: return
        val adapter = FitsModelsAdapter(activity, models)
        modelsListView.adapter = adapter
        modelsListView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id -> onListItemClick(parent, view, position, id) }
    }

    /*****************************************************************************
     * if an item was selected return selected model to the calling fragment
     */
    private fun onListItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        Log.d(TAG, "onListItemClick()")

        // The row id is used as an index into whichever list setAdapter was last given, so the
        // adapter's ids must match list positions.
        val model: Model = if (filtered) {//user has added filter text
            filteredModelsList[id.toInt()]
        } else {
            fullModelsList[id.toInt()] //use full list of models
        }


        // The choice goes to the opening form first, and only then does the sheet close.
        callingFormFragment.setChosenModel(model)
        FirebaseService.logPartPredictorModelSelectionEvent(model.name)
        dismiss()
    }



    /*****************************************************************************
     * implementation of RichModels ModelListener interface to receive results from
     * API calls
     */
    override fun onError(err: Int, msg: String) {
        Log.d(TAG, "onError()")
        progressBar?.setVisibility(View.GONE)
        modelsListView.visibility = View.VISIBLE
        Log.d(TAG, msg)
        // The raw error message is only logged. The user sees a generic retry message before the
        // sheet closes.
        Info.generalErrorWithMessage(
            activity,
            "", getString(R.string.something_went_wrong_please_try_again_later)
        )
        dismiss()
    }

    override fun onCompletion(models: List<Model>) {
        Log.d(TAG, "onCompletion()")
        progressBar?.setVisibility(View.GONE)
        modelsListView.visibility = View.VISIBLE
        // If the user typed while the request was in flight, the filter ran against an empty list.
        // Re-running it on the current text applies it to the models that just arrived.
        if (models.isNotEmpty()) {
            fullModelsList = models
            if (filtered) {
                processTextChanged(simpleSearchField?.text?.toString().orEmpty())
            } else {
                setAdapter(models)
            }
        } else {
            // An empty result is treated as having no data for this manufacturer. A message is
            // shown and the sheet closes, instead of showing an empty list.
            Info.generalErrorWithMessage(
                activity,
                "",
                getString(R.string.parts_predictor_no_data_body)
            )
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop()")
        // Detached in onStop so results arriving afterwards are not delivered here; the API was
        // set in onViewCreated, unless the sheet closed itself there.
        richModelsApi?.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
    }

    /**
     * Both fields are lateinit. If this is not called before the view is created, the sheet
     * dismisses itself in onViewCreated.
     */
    fun setCallingForm(form: PartsPredictorFormFragment, manufacturer: Manufacturer){
        callingFormFragment = form
        selectedManufacturer = manufacturer
    }

    companion object {
        const val TAG = "PartsPredictorModelsFragment"
    }
}
