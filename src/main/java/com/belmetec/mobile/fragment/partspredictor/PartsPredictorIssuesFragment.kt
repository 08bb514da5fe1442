/*
 * Shows a bottom sheet listing the symptoms fetched for one manufacturer and model, and returns
 * the one the user taps to the form fragment that opened it. The caller must call setCallingForm
 * before the view is created. onViewCreated then starts the fetch through ModelsApi, and its
 * callbacks either fill the list or show an error and dismiss. A row tap passes the matching entry
 * of fullIssuesList to the form and closes the sheet. The dismiss button and the back press both
 * log the same manual-close analytics event.
 */
package com.belmetec.mobile.fragment.partspredictor

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar
import androidx.activity.addCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.PartsPredictorIssuesAdapter
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.restful.client.ModelsApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.Model
import com.belmetec.mobile.restful.model.PartsPredictorSymptom
import com.belmetec.mobile.restful.model.RootPartPredictorSymptoms
import retrofit2.Response

/**
 * Bottom sheet listing the Parts Predictor issues for the selected manufacturer and model.
 */

class PartsPredictorIssuesFragment : BottomSheetDialogFragment() {

    /**
     * Holds the last ModelsApi created by the fetch; nothing else in this class reads it.
     */
    private var restTask: ModelsApi? = null

    private lateinit var selectedManufacturer: Manufacturer

    private lateinit var issuesListView: ListView

    /**
     * Backing list for row taps, which look up items here by index, so it must stay in the same
     * order as the list the adapter shows.
     */
    private var fullIssuesList: List<PartsPredictorSymptom> = emptyList()

    private lateinit var selectedModel: Model

    private var progressBar: ProgressBar? = null

    /**
     * Receives the chosen symptom; it is set only through setCallingForm and is read in
     * onViewCreated to tell whether that call happened.
     */
    private lateinit var callingFormFragment: PartsPredictorFormFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView()")

        // Inflate the fragment layout
        val view = inflater.inflate(R.layout.fragment_parts_predictor_issues, container, false)

        val dismissButton = view?.findViewById<View>(R.id.partPredictorIssuesDismissButton)
        // The cast throws if lvList is not a ListView, so the layout must declare it as one.
        issuesListView = view?.findViewById<View>(R.id.lvList) as ListView

        progressBar = view.findViewById(R.id.progress_bar_issues_list)

        dismissButton?.setOnClickListener {
            cancelButtonClicked()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "PartsPredictor Models onViewCreated()")

        // setCallingForm must run before the view is created. The manufacturer, model and form
        // live only in fields, so a sheet recreated after a rotation or process death has none of
        // them and closes itself.
        if (!::callingFormFragment.isInitialized) return dismiss()
        // selectedManufacturer and selectedModel are assigned in the same setCallingForm call as
        // callingFormFragment, so once the check above passes they are initialized too.
        val manufacturerId = selectedManufacturer.id

        fetchSymptomsByManufacturerAndModel(manufacturerId, selectedModel.id)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogInterface.OnShowListener { dialog2: DialogInterface? ->
            val d: BottomSheetDialog = dialog2 as BottomSheetDialog
            // The listener runs only once the dialog is shown, so the bottom sheet container
            // exists by then; the non-null assertion depends on that.
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            if (activity != null) {
                val displayMetrics = requireActivity().resources.displayMetrics
                // Peek height is 90% of the screen height, so a 2400 px tall display gives a 2160
                // px peek.
                val height: Int = (displayMetrics.heightPixels * 0.90).toInt()
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                sheetBehavior.peekHeight = height
            }
        })
        // The callback is bound to this fragment's lifecycle and starts enabled; it handles back
        // presses while the dialog is showing.
        dialog.onBackPressedDispatcher.addCallback(this,true) {
            FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_CLOSE_ISSUES)
            // Disabling the callback stops it from handling later back presses, so the next press
            // goes to other handlers.
            if (isEnabled) {
                this.isEnabled = false
            }
            // Pops the parent fragment manager's back stack instead of calling dismiss, unlike the
            // dismiss button path.
            parentFragmentManager.popBackStack()
        }
        return dialog
    }


    /**
     * Parts Predictor fragment controls
     **/
    private fun cancelButtonClicked() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_CLOSE_ISSUES)
        dismiss()
    }

    /**
     * A null ID returns before any loading UI is shown, so the sheet stays open with an empty list
     * and no error.
     */
    private fun fetchSymptomsByManufacturerAndModel(manufacturerID: String?, modelName: String?) {
        Log.d(TAG, "fetchSymptomsByManufacturerAndModel")

        // Check if both manufacturerID and modelName are not null, otherwise return early
        if (manufacturerID == null || modelName == null) return

        // Show the progress bar and hide the list view while loading
        progressBar?.visibility = View.VISIBLE
        // INVISIBLE keeps the list's layout space while hidden, so the sheet does not resize when
        // results arrive.
        issuesListView.visibility = View.INVISIBLE

        val modelsApi = ModelsApi().also { restTask = it }

        modelsApi.getPredictorSymptoms(
            manufacturerID,
            modelName,
            object : RestListener<RootPartPredictorSymptoms> {
                override fun onSuccess(
                    task: Any?,
                    dataModel: RootPartPredictorSymptoms?,
                    result: Response<RootPartPredictorSymptoms>?
                ) {
                    // The response can arrive after the fragment is detached; returning here
                    // avoids getString and dismiss on a detached fragment.
                    if (!isAdded) return
                    progressBar?.visibility = View.GONE
                    issuesListView.visibility = View.VISIBLE

                    // A null body changes no data and shows no message; the list is just made
                    // visible with whatever adapter it had.
                    dataModel?.let { symptomsResponse ->
                        fullIssuesList = symptomsResponse

                        // An empty but non-null result counts as no data: the user sees the
                        // no-data message and the sheet closes.
                        if (fullIssuesList.isNotEmpty()) {
                            setAdapter(fullIssuesList)
                        } else {
                            Info.generalErrorWithMessage(
                                activity as Context?,
                                "",
                                getString(R.string.parts_predictor_no_data_body)
                            )
                            dismiss()
                        }
                    }
                }

                override fun onFailure(
                    task: Any?,
                    errorCode: Int,
                    errorMsg: String?,
                    result: Response<RootPartPredictorSymptoms>?
                ) {
                    // Same detach guard as onSuccess.
                    if (!isAdded) return
                    progressBar?.visibility = View.GONE
                    issuesListView.visibility = View.VISIBLE

                    Log.d(TAG, "HTTP RESPONSE $errorCode ${errorMsg!!}")
                    Info.generalErrorWithMessage(
                        activity as Context?,
                        "",
                        getString(R.string.something_went_wrong_please_try_again_later)
                    )
                    dismiss()
                }
            })
    }





    /**
     * When activity is null, neither the adapter nor the tap listener is set, so the rows stay
     * empty and cannot be tapped.
     */
    private fun setAdapter(issues: List<PartsPredictorSymptom>) {
        Log.d(TAG, "setAdapter()")
        // Ensure activity is not null
        if (activity != null) {
            // Create and set the adapter with the provided symptoms list
            issuesListView.adapter = PartsPredictorIssuesAdapter(issues)
            // Update the full issues list
            fullIssuesList = issues
            // Set the item click listener on the ListView
            issuesListView.setOnItemClickListener { parent, view, position, id ->
                onListItemClick(parent, view, position, id)
            }
        }
    }

    private fun onListItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // The item id is used as the index into fullIssuesList, so this is correct only when the
        // adapter's ids equal list positions; otherwise the wrong symptom is picked or an index
        // error is thrown.
        Log.d(TAG, "onListItemClick()")
        // Retrieve the clicked symptom from the full list using the id as the position
        val symptom = fullIssuesList[id.toInt()]
        // Set the clicked symptom to the calling form fragment
        callingFormFragment.setChosenProblem(symptom)
        // Log the selection of the symptom
        FirebaseService.logPartPredictorIssueSelectionEvent(
            symptom.name
        )
        // Return
        dismiss()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView()")
    }

    /**
     * Parts Predictor activity method to pass through manufacturer and model objects
     **/
    fun setCallingForm(
        form: PartsPredictorFormFragment,
        manufacturer: Manufacturer,
        model: Model
    ) {
        // These are plain fields that are not saved in a Bundle, so a recreated instance loses
        // them and dismisses itself in onViewCreated.
        selectedManufacturer = manufacturer
        selectedModel = model
        callingFormFragment = form
    }

    companion object {
        /**
         * Exposes TAG as a static field to Java callers, with no companion getter.
         */
        @JvmField
        val TAG: String = PartsPredictorIssuesFragment::class.java.simpleName
    }
}
