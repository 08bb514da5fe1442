/*
 * Runs a three-step form in which the user picks a manufacturer, then a model of that
 * manufacturer, then a symptom. Each pick comes from a dialog fragment that calls back into the
 * public setChosen methods. Each choice is kept in a private field and mirrored in its text view,
 * label and chevron. A fresh earlier choice clears the later ones unless allFormDataFilled is set.
 * Predict opens the results fragment only when all three are set, passing them as Gson JSON in its
 * arguments. A back press logs how far the form got before popping the back stack.
 */
package com.belmetec.mobile.fragment.partspredictor

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.fragment.BaseFragment
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.PartsPredictorFaqBottomSheetDialogFragment
import com.belmetec.mobile.framework.helpers.StringHelpers
import com.belmetec.mobile.framework.model.PartsDataHandler
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.model.Manufacturer
import com.belmetec.mobile.restful.model.Model
import com.belmetec.mobile.restful.model.PartsPredictorSymptom

class PartsPredictorFormFragment : BaseFragment() {
    /**
     * Null until a brand is chosen or restored from arguments; while null, the model and problem
     * pickers refuse to open.
     */
    private var selectedManufacturer: Manufacturer? = null
    private var selectedModel: Model? = null
    var manufacturerTextView: TextView? = null
    var modelTextView: TextView? = null
    var problemTextView: TextView? = null
    var searchButton: TextView? = null
    var whatIsItButton: TextView? = null
    var faqButton: TextView? = null
    var manufacturerLabelTextView: TextView? = null
    var modelLabelTextView: TextView? = null
    var problemLabelTextView: TextView? = null
    private var selectedProblem: PartsPredictorSymptom? = null
    var progress: ProgressMngr? = null
    /**
     * True only while onResume replays saved choices, so that setChosenBrand and setChosenModel
     * repaint without clearing the fields that follow them.
     */
    private var allFormDataFilled = false
    var manufacturerChevron: ImageView? = null
    var modelChevron: ImageView? = null
    var problemChevron: ImageView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it handles back presses only while
        // the fragment is started and is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            logCanceledEvent()
            // Disabling the callback lets any later back press go to the dispatcher's other
            // handlers instead of logging a cancel again.
            if (isEnabled) {
                isEnabled = false
            }
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_parts_predictor, container, false)
        manufacturerTextView = view.findViewById(R.id.predictorManufacturerTxt)
        modelTextView = view.findViewById(R.id.predictorModelTxt)
        problemTextView = view.findViewById(R.id.predictorProblemText)
        manufacturerLabelTextView = view.findViewById(R.id.predictorManufacturerLabel)
        modelLabelTextView = view.findViewById(R.id.predictorModelLabel)
        problemLabelTextView = view.findViewById(R.id.predictorProblemLabel)
        manufacturerChevron = view.findViewById(R.id.predictorManufacturerChevron)
        modelChevron = view.findViewById(R.id.predictorModelChevron)
        problemChevron = view.findViewById(R.id.predictorProblemChevron)
        searchButton = view.findViewById(R.id.predictButton)
        whatIsItButton = view.findViewById(R.id.whatIsPartsPredictorButton)
        faqButton = view.findViewById(R.id.partspredictorFAQButton)
        progress = ProgressMngr.getInstance(activity)
        manufacturerTextView?.setOnClickListener {
            onManufacturerClick()
        }
        modelTextView?.setOnClickListener {
            onModelClick()
        }
        problemTextView?.setOnClickListener {
            onProblemClick()
        }
        searchButton?.setOnClickListener {
            onPredictClick()
        }
        whatIsItButton?.setOnClickListener {
            FirebaseService.trackEvent(FirebaseService.EventKeys.PP_WHATS_THIS)
            startTutorial()
        }
        faqButton?.setOnClickListener {
            FirebaseService.trackEvent(FirebaseService.EventKeys.PP_FAQ)
            displayFAQ()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are applied only while no brand is held, so returning from the back stack with
        // a live instance keeps the user's newer picks instead of the ones passed in.
        if (arguments != null && selectedManufacturer == null) {
            if (requireArguments().containsKey(PREDICTOR_MANUFACTURER)) {
                val gson = Gson()
                selectedManufacturer = gson.fromJson(requireArguments().getString(PREDICTOR_MANUFACTURER), Manufacturer::class.java)
                // The brand must be applied before the model, because setChosenBrand clears
                // selectedModel when allFormDataFilled is false.
                setChosenBrand(selectedManufacturer!!)
            }
            if (requireArguments().containsKey(PREDICTOR_MODEL)) {
                val gson = Gson()
                selectedModel = gson.fromJson(requireArguments().getString(PREDICTOR_MODEL), Model::class.java)
                setChosenModel(selectedModel!!)
            }
        }
        // The flag is stored after the tutorial starts, so the onboarding runs on the first visit
        // only, as long as DataStore keeps the flag.
        if (!DataStore.getInstance(context).isPartPredictorOnboardingCarouselWasShown) {
            FirebaseService.trackEvent(FirebaseService.EventKeys.PP_FIRST_TIME_ONBOARDING)
            startTutorial()
            DataStore.getInstance(context).isPartPredictorOnboardingCarouselWasShown = true
        }
    }

    private fun onManufacturerClick() {
        val manufacturersFragment = PartsPredictorManufacturersFragment()
        manufacturersFragment.setCallingForm(this@PartsPredictorFormFragment)
        val fm = requireActivity().supportFragmentManager
        manufacturersFragment.show(fm, manufacturersFragment.tag)
        FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_VIEW_BRANDS)
    }

    private fun onModelClick() {
        // The model list depends on the chosen manufacturer, so a tap here does nothing until a
        // brand is set.
        if (selectedManufacturer == null) return
        val modelsFragment = PartsPredictorModelsFragment()
        modelsFragment.setCallingForm(this@PartsPredictorFormFragment, selectedManufacturer!!)
        val fm = requireActivity().supportFragmentManager
        modelsFragment.show(fm, modelsFragment.tag)
        FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_VIEW_MODELS)
    }

    private fun onProblemClick() {
        if (selectedManufacturer == null || selectedModel == null) return
        val issuesFragment = PartsPredictorIssuesFragment()
        issuesFragment.setCallingForm(this@PartsPredictorFormFragment, selectedManufacturer!!, selectedModel!!)
        val fm = requireActivity().supportFragmentManager
        issuesFragment.show(fm, issuesFragment.tag)
        FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_VIEW_ISSUES)
    }

    private fun onPredictClick() {
        // The disabled look of the button only changes its background, and clicks still arrive, so
        // this check is what blocks an incomplete prediction.
        if (selectedManufacturer == null || selectedModel == null || selectedProblem == null) return
        launchResultsListFragment()
    }

    /**
     * The manufacturer, models and issues dialogs call this method, and onViewCreated and onResume
     * call it too.
     */
    fun setChosenBrand(chosen: Manufacturer) {
        selectedManufacturer = chosen
        val value = chosen.name
        manufacturerTextView?.text = value
        manufacturerTextView?.setTextColor(resources.getColor(R.color.ptBlack))
        manufacturerTextView?.gravity = Gravity.BOTTOM
        manufacturerLabelTextView?.visibility = View.VISIBLE
        manufacturerChevron?.visibility = View.INVISIBLE
        modelTextView?.setTextColor(resources.getColor(R.color.ptBlack))
        // This is a fresh pick, so the form moves to the model step. For example, after brand A,
        // model X and problem P, picking brand B shows the Model placeholder as the next step,
        // greys the problem field, disables predict and drops X and P.
        if (!allFormDataFilled) {
            resetModel(true)
            resetProblem(false)
            resetPredictButton()
            selectedModel = null
            selectedProblem = null
        }
    }

    fun setChosenModel(chosen: Model) {
        selectedModel = chosen
        val value = chosen.name
        modelTextView?.text = value
        modelTextView?.setTextColor(resources.getColor(R.color.ptBlack))
        modelTextView?.gravity = Gravity.BOTTOM
        modelLabelTextView?.visibility = View.VISIBLE
        modelChevron?.visibility = View.INVISIBLE
        // The problem field turns black as the next step. It is greyed again only if a later brand
        // pick resets it.
        problemTextView?.setTextColor(resources.getColor(R.color.ptBlack))
        if (!allFormDataFilled) {
            resetProblem(true)
            resetPredictButton()
            selectedProblem = null
        }
    }

    /**
     * No reset is needed here because the symptom is the last step, and the predict button becomes
     * active.
     */
    fun setChosenProblem(chosen: PartsPredictorSymptom) {
        selectedProblem = chosen
        val value = chosen.name
        problemTextView?.text = StringHelpers.toTitleCase(value)
        problemTextView?.setTextColor(resources.getColor(R.color.ptBlack))
        problemTextView?.gravity = Gravity.BOTTOM
        problemLabelTextView?.visibility = View.VISIBLE
        problemChevron?.visibility = View.INVISIBLE
        enablePredictButton()
    }

    /**
     * When nextToChoose is true, this field is shown as the current step: only its chevron is
     * visible, and only the manufacturer label above it stays shown. When false, the placeholder
     * is just greyed out.
     */
    private fun resetModel(nextToChoose: Boolean) {
        modelTextView?.text = "Model"
        if (nextToChoose) {
            modelTextView?.setTextColor(resources.getColor(R.color.ptBlack))
            modelTextView?.gravity = Gravity.CENTER_VERTICAL
            modelChevron?.visibility = View.VISIBLE
            manufacturerChevron?.visibility = View.INVISIBLE
            problemChevron?.visibility = View.INVISIBLE
            manufacturerLabelTextView?.visibility = View.VISIBLE
            modelLabelTextView?.visibility = View.GONE
            problemLabelTextView?.visibility = View.GONE
        } else {
            modelTextView?.setTextColor(resources.getColor(R.color.ptGreyText))
        }
    }

    /**
     * The same pattern as resetModel, one step later, so both the manufacturer and model labels
     * stay visible while the problem field is current.
     */
    private fun resetProblem(nextToChoose: Boolean) {
        problemTextView?.text = resources.getString(R.string.parts_predictor_main_issue)
        if (nextToChoose) {
            problemTextView?.setTextColor(resources.getColor(R.color.ptBlack))
            problemTextView?.gravity = Gravity.CENTER_VERTICAL
            problemChevron?.visibility = View.VISIBLE
            manufacturerChevron?.visibility = View.INVISIBLE
            modelChevron?.visibility = View.INVISIBLE
            manufacturerLabelTextView?.visibility = View.VISIBLE
            modelLabelTextView?.visibility = View.VISIBLE
            problemLabelTextView?.visibility = View.GONE
        } else {
            problemTextView?.setTextColor(resources.getColor(R.color.ptGreyText))
        }
    }

    /**
     * Only the background drawable changes here, and click handling stays with onPredictClick's
     * null checks.
     */
    private fun resetPredictButton() {
        searchButton?.setBackgroundResource(R.drawable.rounded_button_disabled)
    }

    private fun enablePredictButton() {
        searchButton?.setBackgroundResource(R.drawable.rounded_button_black)
    }

    private fun startTutorial() {
        val whatsPartPredictorFragment = WhatsPartPredictorFragment()
        addFragmentSlideIn(whatsPartPredictorFragment, "whats_part_predictor_fragment")
    }

    private fun displayFAQ() {
        val faqFragment = PartsPredictorFaqBottomSheetDialogFragment()
        val fm = requireActivity().supportFragmentManager
        faqFragment.show(fm, "parts_predictor_faq_fragment")
    }

    private fun launchResultsListFragment() {
        val predictorFragment = PartPredictorResultsViewFragment()
        // The selections reach the results fragment twice: directly through setRequestParams and
        // as JSON in its arguments.
        predictorFragment.setRequestParams(selectedManufacturer, selectedModel, selectedProblem)
        // This throws if the fragment is detached, because activity is then null and is
        // force-unwrapped.
        val transaction = activity?.supportFragmentManager!!.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        val args = Bundle()
        val gson = Gson()
        // The navigation path is stored as the JSON form of the ManufacturerId mode. The shared
        // PartsDataHandler tracker path is set to the browse-manufacturers key before the results
        // screen opens.
        args.putString(FRAGMENT_ARG_NAVIGATION_PATH, gson.toJson(Enums.PartsListMode.ManufacturerId))
        PartsDataHandler.getInstance().partsTrackerResults.path = FirebaseService.EventKeys.BROWSE_MANUFACTURERS.toString()
        args.putString(PREDICTOR_MANUFACTURER, gson.toJson(selectedManufacturer))
        args.putString(PREDICTOR_MODEL, gson.toJson(selectedModel))
        args.putString(PREDICTOR_SYMPTOM, gson.toJson(selectedProblem))
        predictorFragment.arguments = args
        // Replacing the content frame and adding to the back stack means Back returns here.
        // onResume then repaints the kept selections onto the recreated view.
        transaction.replace(R.id.content_frame, predictorFragment)
        transaction.addToBackStack(null)
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, though the transaction may then be missing after a state restore.
        transaction.commitAllowingStateLoss()
        FirebaseService.trackEvent(FirebaseService.EventKeys.PP_VIEW_PREDICT_SOLUTION)
    }

    private fun logCanceledEvent() {
        // The branches follow the fill order: nothing, brand only, brand and model, or all three.
        // Any other combination, such as a model without a brand, logs no event.
        if (selectedManufacturer == null && selectedModel == null && selectedProblem == null) {
            FirebaseService.trackEvent(FirebaseService.EventKeys.PP_ALL_FIELDS_EMPTY)
        } else if (selectedManufacturer != null && selectedModel == null && selectedProblem == null) {
            FirebaseService.logPartPredictorCanceledWithBrandEvent(selectedManufacturer!!.name)
        } else if (selectedManufacturer != null && selectedModel != null && selectedProblem == null) {
            FirebaseService.logPartPredictorCanceledWithBrandAndModelEvent(selectedManufacturer!!.name, selectedModel!!.name)
        } else if (selectedManufacturer != null && selectedModel != null && selectedProblem != null) {
            FirebaseService.logPartPredictorCanceledWithAllFieldsFilledEvent(selectedManufacturer!!.name, selectedModel!!.name, selectedProblem!!.name)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the back stack inflates fresh views showing the layout defaults. When all
        // three choices exist, they are reapplied in order, with allFormDataFilled held true so
        // the cascade resets are skipped, and then the flag is cleared.
        if (selectedManufacturer != null && selectedModel != null && selectedProblem != null) {
            allFormDataFilled = true
            setChosenBrand(selectedManufacturer!!)
            setChosenModel(selectedModel!!)
            setChosenProblem(selectedProblem!!)
            allFormDataFilled = false
        }
    }

    /**
     * These keys name the JSON arguments read in onViewCreated and written for the results
     * fragment in launchResultsListFragment.
     */
    companion object {
        @JvmField
        val TAG: String = PartsPredictorFormFragment::class.java.simpleName
        const val PREDICTOR_MANUFACTURER = "PredictorManufacturer"
        const val PREDICTOR_MODEL = "PredictorModel"
        const val PREDICTOR_SYMPTOM = "PredictorSymptom"
        const val FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath"
    }
}
