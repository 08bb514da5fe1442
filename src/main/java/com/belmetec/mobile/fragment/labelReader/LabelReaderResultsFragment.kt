/*
 * Shows the outcome of reading a product label from a photo and lets the user act on it.
 * onCreateView takes the photo URI and manufacturer from the arguments and the label-reading
 * result from DataStore, and seeds the shared tracked response in LabelReaderHelpers.
 * onViewCreated binds two cards, fills the not-found card with the detected values, and, unless
 * detection failed, starts a catalog search whose onCompletion or onError callback decides which
 * card is visible. Edits to the model or serial fields are written back to the shared tracked
 * response and logged. Tapping the found model fetches its documents and opens
 * SearchResultsFragment, and onDestroyView clears the shared state.
 */
package com.belmetec.mobile.fragment.labelReader

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.RichModelAdapter
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.data.RemoteConfiguration
import com.belmetec.mobile.email.EmailManager
import com.belmetec.mobile.fragment.BaseFragment
import com.belmetec.mobile.fragment.chain.ChainModelsFragment
import com.belmetec.mobile.fragment.partdetails.LabelReaderAnalyzingBottomSheetFragment
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.ProvideFeedbackFragment
import com.belmetec.mobile.framework.fragments.SearchResultsFragment
import com.belmetec.mobile.framework.helpers.AppHelpers
import com.belmetec.mobile.framework.helpers.LabelReaderHelpers
import com.belmetec.mobile.framework.model.EditedLabelReaderResponse
import com.belmetec.mobile.framework.model.VizSeekUploadResponse
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.productmanagers.ProductMngr
import com.belmetec.mobile.productmanagers.RichModels
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.ModelsApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.EnfinityModelDetails
import com.belmetec.mobile.restful.model.Model
import retrofit2.Response
import java.lang.ref.WeakReference

/**
 * Acts as the RichModels.ModelListener for the catalog search started in searchForModels, and as
 * the click listener for the overflow popup menu.
 */
class LabelReaderResultsFragment : BaseFragment(), RichModels.ModelListener, PopupMenu.OnMenuItemClickListener {

    private var richModelsApi: RichModels? = null
    /**
     * Holds the ManufacturersApi created by getDocuments for the documents request, whose result
     * goes to documentsRestListener.
     */
    private var docTask: ManufacturersApi? = null
    private var partsTask: ManufacturersApi? = null

    /**
     * Serialized with Gson into the SearchResultsFragment arguments so that screen knows it was
     * reached from the label reader.
     */
    private var navigationPath: Enums.NavigationEnum = Enums.NavigationEnum.LabelReader

    private var overflowMenuButton: ImageView? = null
    private var preview: ImageView? = null
    private var previewArea: ImageView? = null

    private var nextStepsRetakeInstructions: TextView? = null
    private var nextStepsCallInstructions: TextView? = null
    private var nextStepsFeedbackInstructions: TextView? = null

    private var nextStepsFoundRetakeButton: Button? = null
    private var nextStepsFoundCallButton: Button? = null
    private var nextStepsFoundFeedbackButton: Button? = null
    private var nextStepsFoundShareButton: Button? = null
    private var nextStepsNotFoundRetakeButton: Button? = null
    private var nextStepsNotFoundCallButton: Button? = null
    private var nextStepsNotFoundFeedbackButton: Button? = null
    private var nextStepsNotFoundShareButton: Button? = null

    private var nextStepsNotFoundRetakeInstructions: TextView? = null
    private var nextStepsNotFoundCallInstructions: TextView? = null
    private var nextStepsNotFoundFeedbackInstructions: TextView? = null

    private var containerNoModelFound: ConstraintLayout? = null
    private var tvManufacturerVaLue: TextView? = null
    private var etModelValue: EditText? = null
    private var etSerialNumberValue: EditText? = null
    private var buttonModelEdit: ImageView? = null
    private var buttonSerialEdit: ImageView? = null
    private var shareScanResultsButton: ImageView? = null

    private var containerFound: ConstraintLayout? = null
    private var etFoundSerialValue: EditText? = null
    private var buttonSerialFoundEdit: ImageView? = null

    private var modelsListView: ListView? = null
    private var modelCountLabel: TextView? = null
    private var modelCountValue: TextView? = null

    /**
     * URI string taken from the arguments and parsed with Uri.parse for the preview; when null, no
     * image is set and shareButtonClicked does nothing.
     */
    private var photoFilename: String? = null
    /**
     * Set to the detected model by populateFailure; searchForModels needs it to be non-empty
     * before it sends a request.
     */
    private var productModelId: String? = null
    private var productSerialId: String? = null

    private var safeContext: Context? = null

    private var progressManager: ProgressMngr? = null

    /**
     * Copied from DataStore in onCreateView; every LabelReaderHelpers getter in this class
     * receives it, so a null here yields whatever those getters return for null.
     */
    private var vizSeekUploadResponse: VizSeekUploadResponse? = null
    private var productManufacturerId: String? = null
    private var productManufacturerName: String? = null

    /**
     * Replaced by the list delivered to onCompletion; onListItemClick indexes into it by the row
     * id the adapter reports.
     */
    private var models: List<Model> = mutableListOf()
    /**
     * First model from a non-empty search result; getDocuments and the documents listener
     * dereference it with !!, so they depend on onCompletion having run with results.
     */
    private var model: Model? = null
    /**
     * Created on the first edit that differs from the detected value, then updated one field at a
     * time by later edits.
     */
    private var editedResponse: EditedLabelReaderResponse? = null
    /**
     * Stamped just before the catalog request; onError subtracts it from the current time, so a
     * start of 1000 and an error at 1450 are logged as "450 ms".
     */
    private var searchPTCatalogStartTime: Long = 0

    /**
     * Each argument key is read only when present, so missing keys leave the matching field null.
     * The tracked response is seeded with the manufacturer name from the arguments, not the
     * detected manufacturer, plus the detected model and serial; onDestroyView resets it and the
     * active flag.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            if (it.containsKey(LabelReaderCheckPhotoFragment.PHOTO_URI)) {
                photoFilename = it.getString(LabelReaderCheckPhotoFragment.PHOTO_URI)
            }
            if (it.containsKey("LabelReaderManufacturer")) {
                productManufacturerId = it.getString("LabelReaderManufacturer")
            }
            if (it.containsKey("LabelReaderManufacturerName")) {
                productManufacturerName = it.getString("LabelReaderManufacturerName")
            }
        }
        // Must be assigned before the tracked response is built below, because the detected model
        // and serial are read from it.
        vizSeekUploadResponse = DataStore.labelReaderResult
        LabelReaderHelpers.IS_LABEL_READER_RESULTS_ACTIVE = true
        LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE = EditedLabelReaderResponse(
            productManufacturerName,
            LabelReaderHelpers.getDetectedModel(vizSeekUploadResponse),
            LabelReaderHelpers.getDetectedSerialNumber(vizSeekUploadResponse)
        )
        return inflater.inflate(R.layout.fragment_label_reader_result, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    /**
     * Looks up every view, then formats the instruction text, fills the detected values, and only
     * then decides between the failure card and the catalog search. populateFailure must run
     * before searchForModels, because it sets productModelId, which the search needs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressManager = ProgressMngr.getInstance(activity)
        preview = view.findViewById<ImageView>(R.id.bgviewfinder)
        if (photoFilename != null) {
            val photoUri = Uri.parse(photoFilename)
            preview?.setImageURI(photoUri)
        }
        previewArea = view.findViewById(R.id.surfaceView)
        previewArea?.setOnClickListener {
            previewImageClicked()
        }
        shareScanResultsButton = view.findViewById(R.id.scanner_results_share_button)
        shareScanResultsButton?.setOnClickListener {
            shareButtonClicked()
        }
        overflowMenuButton = view.findViewById<ImageView>(R.id.scanner_results_dropdown_menu)
        // The listener is attached after show(); it still gets clicks because item selection
        // happens only after the menu is on screen.
        overflowMenuButton?.setOnClickListener { view ->
            val popup = PopupMenu(context, view)
            val inflater = popup.menuInflater
            inflater.inflate(R.menu.label_reader_results_menu, popup.menu)
            popup.show()
            popup.setOnMenuItemClickListener(this)
        }
        containerNoModelFound = view.findViewById(R.id.no_model_found_container)
        // These lookups are scoped to the not-found card; if that container is missing, each of
        // these fields stays null and the ?. calls below do nothing.
        tvManufacturerVaLue = containerNoModelFound?.findViewById<TextView>(R.id.manufacturerValue)
        etModelValue = containerNoModelFound?.findViewById<EditText>(R.id.modelValue)
        etSerialNumberValue = containerNoModelFound?.findViewById<EditText>(R.id.serialValue)
        buttonModelEdit = containerNoModelFound?.findViewById<ImageView>(R.id.modelEditButton)
        buttonModelEdit?.setOnClickListener {
            modelEditClicked()
        }
        buttonSerialEdit = containerNoModelFound?.findViewById<ImageView>(R.id.serialEditButton)
        buttonSerialEdit?.setOnClickListener {
            serialEditClicked()
        }
        // Initialize not found button click listeners
        nextStepsNotFoundRetakeButton = containerNoModelFound?.findViewById(R.id.retake_photo_button_from_results_not_found_screen)
        nextStepsNotFoundRetakeButton?.setOnClickListener {
            retakePhotoClicked()
        }
        nextStepsNotFoundFeedbackButton = containerNoModelFound?.findViewById(R.id.feedback_button_from_results_not_found_screen)
        nextStepsNotFoundFeedbackButton?.setOnClickListener {
            feedbackClicked()
        }
        nextStepsNotFoundShareButton = containerNoModelFound?.findViewById(R.id.share_button_from_results_not_found_screen)
        nextStepsNotFoundShareButton?.setOnClickListener {
            shareButtonClicked()
        }
        // The call button on this card starts chat, while the call button on the found card starts
        // a phone call through callClicked.
        nextStepsNotFoundCallButton = containerNoModelFound?.findViewById(R.id.call_button_from_results_not_found_screen)
        nextStepsNotFoundCallButton?.setOnClickListener {
            chatClicked()
        }

        containerNoModelFound?.let {
            nextStepsNotFoundRetakeInstructions = it.findViewById(R.id.notFoundNextStepsRetake)
            nextStepsNotFoundCallInstructions = it.findViewById(R.id.notFoundNextStepsChat)
            nextStepsNotFoundFeedbackInstructions = it.findViewById(R.id.notFoundNextStepsFeedback)
        }

        containerFound = view.findViewById(R.id.model_found_container)
        // The found card has its own serial field, separate from the serial field on the not-found
        // card.
        etFoundSerialValue = containerFound?.findViewById<EditText>(R.id.serialFoundValue)
        buttonSerialFoundEdit = containerFound?.findViewById<ImageView>(R.id.serialFoundEditButton)
        buttonSerialFoundEdit?.setOnClickListener {
            serialFoundEditClicked()
        }
        modelsListView = containerFound?.findViewById(R.id.label_reader_model_row)
        modelCountLabel = containerFound?.findViewById(R.id.modelCountLabel)
        modelCountValue = containerFound?.findViewById(R.id.modelCountValue)

        // Initialize found button click listeners
        nextStepsFoundRetakeButton = containerFound?.findViewById(R.id.retake_photo_button_from_results_found_screen)
        nextStepsFoundRetakeButton?.setOnClickListener {
            retakePhotoClicked()
        }
        nextStepsFoundFeedbackButton = containerFound?.findViewById(R.id.feedback_button_from_results_found_screen)
        nextStepsFoundFeedbackButton?.setOnClickListener {
            feedbackClicked()
        }
        nextStepsFoundShareButton = containerFound?.findViewById(R.id.share_button_from_results_found_screen)
        nextStepsFoundShareButton?.setOnClickListener {
            shareButtonClicked()
        }
        nextStepsFoundCallButton = containerFound?.findViewById(R.id.call_button_from_results_found_screen)
        nextStepsFoundCallButton?.setOnClickListener {
            callClicked()
        }

        containerFound?.let { ctr ->
            ctr.apply {
                nextStepsRetakeInstructions = findViewById(R.id.nextStepsFoundRetakeInstructions)
                nextStepsCallInstructions = findViewById(R.id.nextStepsFoundCallInstructions)
                nextStepsFeedbackInstructions = findViewById(R.id.nextStepsFoundFeedbackInstructions)
            }
        }
        // Runs after all instruction TextViews are bound, since the formatting writes into them.
        formatInstructionText()
        populateFailure()

        // Both cards stay hidden until the detection check or the search callback chooses one.
        containerNoModelFound?.visibility = View.GONE
        containerFound?.visibility = View.GONE

        // With a failed detection no search is made and the not-found card, already filled by
        // populateFailure, is shown at once.
        if (!LabelReaderHelpers.vizSeekFailed(this.vizSeekUploadResponse)) {
            searchForModels()
        } else {
            containerNoModelFound?.visibility = View.VISIBLE
            containerFound?.visibility = View.GONE
        }

        // When a field loses focus, its text is written into the shared tracked response, so typed
        // values are recorded even if the edit button is never pressed again.
        etModelValue?.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (!hasFocus) {
                LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.model = (v as EditText).text.toString()
            }
        }
        etSerialNumberValue?.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
            if (!hasFocus) {
                LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.serialNumber = (view as EditText).text.toString()
            }
        }
        etFoundSerialValue?.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
            if (!hasFocus) {
                LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.serialNumber = (view as EditText).text.toString()
            }
        }
    }


    /**
     * Returns true for the three handled menu ids and false for any other id, so unhandled items
     * are left to other handlers.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.label_reader_feedback -> {
                feedbackClicked()
                return true
            }
            R.id.label_reader_copy_model -> {
                copyModelNumber()
                return true
            }
            R.id.label_reader_copy_serial -> {
                copySerialNumber()
                return true
            }
            else -> {
            }
        }
        return false
    }

    private fun formatInstructionText() {
        formatUsingSpannables()
    }

    /**
     * Bolds fixed character ranges of three string resources and gives each card its own
     * SpannableString copy. The offsets are tied to the resource text, so a translation shorter
     * than an end offset (34 for the retake text) makes setSpan throw IndexOutOfBoundsException.
     */
    private fun formatUsingSpannables() {
        val retakeStringBase = context?.getString(R.string.label_reader_next_steps_retake_explanation)
        val mySpannable = SpannableStringBuilder(retakeStringBase)
        var myStyleSpan = StyleSpan(Typeface.BOLD)
        mySpannable.setSpan(
                myStyleSpan,
                0,
                6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mySpannable.setSpan(
            StyleSpan(Typeface.BOLD),
            20,
            34,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // SpannableString.valueOf builds a new immutable copy from the builder for each TextView,
        // so the two cards do not share one span object.
        nextStepsRetakeInstructions?.text = SpannableString.valueOf(mySpannable)
        nextStepsNotFoundRetakeInstructions?.text = SpannableString.valueOf(mySpannable)

        // Chat Instructions
        val chatStringBase = context?.getString(R.string.label_reader_next_steps_chat_explanation)
        val mySpannable2 = SpannableStringBuilder(chatStringBase)
        myStyleSpan = StyleSpan(Typeface.BOLD) // Span to make text bold
        mySpannable2.setSpan(
            myStyleSpan,
            0,
            4,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        nextStepsCallInstructions?.text = SpannableString.valueOf(mySpannable2)
        nextStepsNotFoundCallInstructions?.text = SpannableString.valueOf(mySpannable2)

        // Feedback Instructions
        val feedbackStringBase = context?.getString(R.string.label_reader_next_steps_feedback_explanation)
        val mySpannable3 = SpannableStringBuilder(feedbackStringBase)
        myStyleSpan = StyleSpan(Typeface.BOLD) // Span to make text bold
        mySpannable3.setSpan(
            myStyleSpan,
            0,
            14,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        nextStepsFeedbackInstructions?.text = SpannableString.valueOf(mySpannable3)
        nextStepsNotFoundFeedbackInstructions?.text = SpannableString.valueOf(mySpannable3)
    }

    /**
     * Takes the bold markup from HTML string resources instead of character offsets, so the bold
     * parts follow the text in every translation. Html.FROM_HTML_MODE_COMPACT needs API 24 or
     * later.
     */
    private fun formatUsingHtmlResources() {
        nextStepsRetakeInstructions?.text =
            Html.fromHtml(getString(R.string.html_label_reader_next_steps_retake_explanation), Html.FROM_HTML_MODE_COMPACT)
        nextStepsCallInstructions?.text =
            Html.fromHtml(getString(R.string.html_label_reader_next_steps_chat_explanation), Html.FROM_HTML_MODE_COMPACT)
        nextStepsFeedbackInstructions?.text =
            Html.fromHtml(getString(R.string.html_label_reader_next_steps_feedback_explanation), Html.FROM_HTML_MODE_COMPACT)

        // Same resources are used for the not found card
        nextStepsNotFoundRetakeInstructions?.text =
            Html.fromHtml(getString(R.string.html_label_reader_next_steps_retake_explanation), Html.FROM_HTML_MODE_COMPACT)
        nextStepsNotFoundCallInstructions?.text =
            Html.fromHtml(getString(R.string.html_label_reader_next_steps_chat_explanation), Html.FROM_HTML_MODE_COMPACT)
        nextStepsNotFoundFeedbackInstructions?.text =
            Html.fromHtml(getString(R.string.html_label_reader_next_steps_feedback_explanation), Html.FROM_HTML_MODE_COMPACT)
    }

    /**
     * A tap on the preview first dismisses the keyboard if a detected-value field is being edited;
     * only a tap with no active field opens the enlarged photo. The !! on imm throws if the
     * fragment has no context.
     */
    private fun previewImageClicked() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        if (areAnyTextFieldsActive(imm!!)) {
            etModelValue?.clearFocus()
            etSerialNumberValue?.clearFocus()
            etFoundSerialValue?.clearFocus()
            // Clearing focus fires the focus listeners set in onViewCreated, so the text is
            // committed to the tracked response before the keyboard closes.
            imm.hideSoftInputFromWindow(view?.windowToken, 0)

        } else {
            val lrPhotoExpandedFragment = LabelReaderPhotoExpandedFragment()

            val args = Bundle()
            args.putString(LabelReaderCheckPhotoFragment.PHOTO_URI, photoFilename)
            addFragmentSlideIn(
                lrPhotoExpandedFragment,
                args,
                LabelReaderPhotoExpandedFragment.TAG
            )
        }
    }

    /**
     * A field counts as active only when it holds focus and the input method also reports it as
     * its current target.
     */
    private fun areAnyTextFieldsActive(imm: InputMethodManager): Boolean {
        return (etModelValue?.isFocused == true && imm.isActive(etModelValue)
                || etSerialNumberValue?.isFocused == true && imm.isActive(etSerialNumberValue)
                || etFoundSerialValue?.isFocused == true && imm.isActive(etFoundSerialValue))
    }

    /**
     * The field's enabled state doubles as the edit-mode flag: a tap on an enabled field ends
     * editing, a tap on a disabled one starts it. For example, with "A1" detected and "A2" typed,
     * editedResponse gets the detected manufacturer, "A2" and the detected serial, the tracked
     * model becomes "A2", and the change is logged as ("A1", "A2"). Nothing is logged when the
     * detected model is null or the text is unchanged.
     */
    private fun modelEditClicked() {
        val isEditMode = etModelValue!!.isEnabled
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (isEditMode) {
            etModelValue?.isEnabled = false
            imm.hideSoftInputFromWindow(view?.windowToken, 0)

            //log a message if Model value changes
            val detectedModel = LabelReaderHelpers.getDetectedModel(vizSeekUploadResponse)
            val modifiedModel = etModelValue?.text.toString()

            if (detectedModel != null && detectedModel != modifiedModel) {
                if (editedResponse == null) {
                    //initialize editedResponse with the edited model value
                    val detectedManufacturer = LabelReaderHelpers.getDetectedManufacturer(vizSeekUploadResponse)
                    val detectedSerialNumber = LabelReaderHelpers.getDetectedSerialNumber(vizSeekUploadResponse)
                    editedResponse = EditedLabelReaderResponse(
                        detectedManufacturer,
                        modifiedModel,
                        detectedSerialNumber
                    )
                } else {
                    //if editedResponse is already initialized, set the editedModel value
                    editedResponse?.model = modifiedModel
                }
                //log the modified labelreader result model value to easiy access it elsewhere
                LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.model = modifiedModel
                FirebaseService.logOcrSoftDataFailModel(detectedModel, editedResponse?.model)
            }
        } else {
            etModelValue?.isEnabled = true
            etModelValue?.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Mirrors modelEditClicked for the serial field on the not-found card, and also records an
     * OCR_SOFT_FAIL event when the serial changed.
     */
    private fun serialEditClicked() {
        val isEditMode = etSerialNumberValue!!.isEnabled
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isEditMode) {
            etSerialNumberValue?.isEnabled = false
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
            //log a message if Serialnumber value changes
            val detectedSerialNumber = LabelReaderHelpers.getDetectedSerialNumber(vizSeekUploadResponse)
            val modifiedSerialNumber = etSerialNumberValue?.text.toString()
            if (detectedSerialNumber != null && detectedSerialNumber != modifiedSerialNumber) {
                if (editedResponse == null) {
                    //initialize editedResponse with the edited serial number value
                    val detectedManufacturer = LabelReaderHelpers.getDetectedManufacturer(vizSeekUploadResponse)
                    val detectedModel = LabelReaderHelpers.getDetectedModel(vizSeekUploadResponse)
                    editedResponse = EditedLabelReaderResponse(
                        detectedManufacturer,
                        detectedModel,
                        modifiedSerialNumber
                    )
                } else {
                    //if editedResponse is already initialized, set the edited serial number value
                    editedResponse?.serialNumber = modifiedSerialNumber
                }
                //log the modified labelreader result serialnumber value to easiy access it elsewhere
                LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.serialNumber = modifiedSerialNumber
                FirebaseService.logOcrSoftDataFailModel(detectedSerialNumber, editedResponse?.serialNumber)
                FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_SOFT_FAIL)
            }
        } else {
            etSerialNumberValue?.isEnabled = true
            etSerialNumberValue?.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Unlike serialEditClicked there is no null check on the detected serial, so a null detection
     * differs from any typed text, even an empty one, and is logged as a change.
     */
    private fun serialFoundEditClicked() {
        val isEditMode = etFoundSerialValue!!.isEnabled
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isEditMode) {
            etFoundSerialValue?.isEnabled = false
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
            //log a message if Serialnumber value changes
            val detectedSerialNumber = LabelReaderHelpers.getDetectedSerialNumber(vizSeekUploadResponse)
            val modifiedSerialNumber = etFoundSerialValue?.text.toString()
            if (detectedSerialNumber != modifiedSerialNumber) {
                if (editedResponse == null) {
                    //initialize editedResponse with the edited serial number value
                    val detectedManufacturer = LabelReaderHelpers.getDetectedManufacturer(vizSeekUploadResponse)
                    val detectedModel = LabelReaderHelpers.getDetectedModel(vizSeekUploadResponse)
                    editedResponse = EditedLabelReaderResponse(
                        detectedManufacturer,
                        detectedModel,
                        modifiedSerialNumber
                    )
                } else {
                    //if editedResponse is already initialized, set the edited serial number value
                    editedResponse?.serialNumber = modifiedSerialNumber
                }
                //log the modified labelreader result serialnumber value to easiy access it elsewhere
                LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE.serialNumber = modifiedSerialNumber
                FirebaseService.logOcrSoftDataFailModel(detectedSerialNumber, editedResponse?.serialNumber)
                FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_SOFT_FAIL)
            }
        } else {
            etFoundSerialValue?.isEnabled = true
            etFoundSerialValue?.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Each popBackStack call queues one asynchronous pop, so two back stack entries are removed
     * once the queue runs.
     */
    private fun retakePhotoClicked() {
        // Pop this screen and the one beneath it
        parentFragmentManager.popBackStack()
        parentFragmentManager.popBackStack()
    }

    /**
     * Shown as a dialog on the parent fragment manager under the tag "provide_feedback_fragment".
     */
    private fun feedbackClicked() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_FEEDBACK)
        val feedbackFragment = ProvideFeedbackFragment()
        feedbackFragment.show(parentFragmentManager, "provide_feedback_fragment")
    }

    private fun chatClicked() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_CHAT)
        AppHelpers.launchChat(activity)
    }

    private fun callClicked() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_PHONE)
        AppHelpers.launchPhoneHelper(activity)
    }

    /**
     * Fills the not-found card with the detected manufacturer, model and serial, and sets the
     * model and serial ids. When the response is null nothing changes, so productModelId stays
     * null and searchForModels makes no request.
     */
    private fun populateFailure() {
        if (vizSeekUploadResponse != null) {
            tvManufacturerVaLue?.text =
                LabelReaderHelpers.getDetectedManufacturer(vizSeekUploadResponse)
            etModelValue?.setText(LabelReaderHelpers.getDetectedModel(vizSeekUploadResponse))
            productModelId = LabelReaderHelpers.getDetectedModel(vizSeekUploadResponse)
            etSerialNumberValue?.setText(
                LabelReaderHelpers.getDetectedSerialNumber(
                    vizSeekUploadResponse
                )
            )
            productSerialId = LabelReaderHelpers.getDetectedSerialNumber(vizSeekUploadResponse)
        }
    }


    /**
     * Only the first model is handed to the adapter, so the list shows a single row; subList(0, 1)
     * needs a non-empty list, which onCompletion guarantees. The adapter is null when the fragment
     * has no activity, and the !! throws if the list view was not found.
     */
    private fun setAdapter(adapterData: List<Model>) {
        Log.d(TAG, "setAdapter()")
        val adapter: RichModelAdapter? = activity?.let {
            RichModelAdapter(
                    it,
                    adapterData.subList(0, 1),
                    "",
                    true
            )
        }
        modelsListView!!.adapter = adapter
    }

    /**
     * Sends a request only when both the manufacturer id from the arguments and the detected model
     * id are non-empty. The result comes back through onCompletion or onError, because this
     * fragment is passed as the listener.
     */
    private fun searchForModels() {
        richModelsApi = ProductMngr.getInstance(WeakReference(activity)).richModelApi
        // The catalog search needs both a manufacturer id and a model id
        val modelIdLocal = productModelId
        val manufacturerIdLocal = this.productManufacturerId
        if (!manufacturerIdLocal.isNullOrEmpty() && !productModelId.isNullOrEmpty()) {
            searchPTCatalogStartTime = System.currentTimeMillis()
            richModelsApi!!.searchModelsForManufacturerId(manufacturerIdLocal, modelIdLocal!!, this)
        }
    }

    /**
     * Shows the not-found card, logs how long the failed catalog search took, and refills the card
     * with the detected values.
     */
    override fun onError(err: Int, msg: String) {
        FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_NOT_IN_CATALOG)
        Log.d(TAG, msg)
        containerNoModelFound?.visibility = View.VISIBLE
        containerFound?.visibility = View.GONE
        val searchPTCatalogDuration: String = (System.currentTimeMillis() - searchPTCatalogStartTime).toString() + " ms"
        FirebaseService.logLabelReaderEvent(LabelReaderAnalyzingBottomSheetFragment.LABEL_READER_SEARCH_CATALOG_TIME_FAILURE, searchPTCatalogDuration)
        populateFailure()
    }

    /**
     * A non-empty result shows the found card with the first model and the detected serial; an
     * empty but successful result falls back to the not-found card, the same as an error.
     */
    override fun onCompletion(modelsList: List<Model>) {
        Log.d(TAG, models.toString())
        containerNoModelFound?.visibility = View.GONE
        containerFound?.visibility = View.VISIBLE
        if (modelsList.isNotEmpty()) {
            model = modelsList[0]
            models = modelsList
            populateModelRow(modelsList)
            etFoundSerialValue?.setText(
                LabelReaderHelpers.getDetectedSerialNumber(
                    vizSeekUploadResponse
                )
            )
        } else {
            containerNoModelFound?.visibility = View.VISIBLE
            containerFound?.visibility = View.GONE
            populateFailure()
            Log.d(TAG, "Our search returned success but no values!")
        }
    }

    /**
     * Builds the arguments for SearchResultsFragment from the model details, with the document
     * list and the navigation path serialized as JSON, and swaps it into content_frame on the back
     * stack. commitAllowingStateLoss lets the commit go through even if the activity state has
     * already been saved, instead of throwing.
     */
    private val documentsRestListener: RestListener<EnfinityModelDetails> =
        object : RestListener<EnfinityModelDetails> {
            override fun onSuccess(task: Any, dataModel: EnfinityModelDetails, result: Response<EnfinityModelDetails>) {
                Log.d(TAG, "onSuccess() documents")

                val selectDocumentsFragment = SearchResultsFragment()
                val fm = activity!!.supportFragmentManager
                val transaction = fm.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                val bundle = Bundle()
                val gson = Gson()
                bundle.putString("DocumentTypes", gson.toJson(dataModel.documents))
                bundle.putInt("InteractiveDiagrams", dataModel.interactiveDiagrams)
                bundle.putBoolean("ShowListOfParts", dataModel.isShowParts)
                bundle.putString("NavigationPath", gson.toJson(navigationPath))
                bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_LABEL_READER.toString())
                // model is non-null here only because this listener runs after a list item click,
                // which needs the results from onCompletion.
                bundle.putString("Title", model!!.title)
                bundle.putString("ImageUrl", model!!.thumbnailImageURL)
                bundle.putBoolean("PartPredictorEnabled", isPartPredictorEnabled())
                selectDocumentsFragment.arguments = bundle
                progressManager!!.busy.dismiss()

                transaction.replace(R.id.content_frame, selectDocumentsFragment)
                transaction.addToBackStack(null)
                transaction.commitAllowingStateLoss()
            }

            // Dismisses the progress dialog, shows the error message to the user, and reports the
            // network error code to Firebase.
            override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<EnfinityModelDetails>?) {
                Log.d(ChainModelsFragment.TAG, "onFailure() documents")
                progressManager!!.busy.dismiss()
                Info.generalErrorWithMessage(activity, null, errorMsg)
                FirebaseService.sendNetworkErrorViaFirebase(ModelsApi.TAG, errorCode, errorMsg)
            }
        }

    /**
     * The model count is shown only when hideModelCountsIfMultiple is false: one model hides the
     * count views, while three models show "3". With the flag at its default of true, the count
     * views are left as they are.
     */
    private fun populateModelRow(modelsList: List<Model>) {
        if (!hideModelCountsIfMultiple) {
            if (modelsList.isNullOrEmpty() || modelsList.size <= 1) {
                modelCountLabel?.visibility = View.GONE
                modelCountValue?.visibility = View.GONE
            } else {
                val size = modelsList.size
                modelCountValue?.text = size.toString()
                modelCountLabel?.visibility = View.VISIBLE
                modelCountValue?.visibility = View.VISIBLE
            }
        }
        setAdapter(modelsList)
        modelsListView!!.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
            onListItemClick(parent, view, position, id)
        }
    }

    /**
     * Stores the tapped model and its manufacturer in DataStore.manModelSearch, falling back to
     * the manufacturer id and name from the arguments when the model has none. getDocuments then
     * works from the field model, the first result, which matches the only row the adapter shows.
     */
    private fun onListItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        Log.d(ChainModelsFragment.TAG, "onListItemClick()")
        val m = models[id.toInt()]
        DataStore.manModelSearch.modelName = m.name
        DataStore.manModelSearch.modelId = m.id
        DataStore.manModelSearch.partCategoryName = ""
        val manufacturer = m.manufacturer
        if (manufacturer != null) {
            DataStore.manModelSearch.manufacturerName = manufacturer.name
            DataStore.manModelSearch.manufacturerId = manufacturer.id
        } else {
            DataStore.manModelSearch.manufacturerName = productManufacturerName
            DataStore.manModelSearch.manufacturerId = productManufacturerId
        }
        getDocuments()
    }

    /**
     * Shares only when a photo exists, and sends the detected manufacturer, model and serial, not
     * any values the user has edited.
     */
    private fun shareButtonClicked() {
        if (photoFilename != null) {
            FirebaseService.trackEvent(FirebaseService.EventKeys.OCR_EMAIL)
            EmailManager.shareLabelReaderResultViaEmail(
                    context,
                    activity,
                    LabelReaderHelpers.getDetectedManufacturer(vizSeekUploadResponse),
                    LabelReaderHelpers.getDetectedModel(vizSeekUploadResponse),
                    LabelReaderHelpers.getDetectedSerialNumber(vizSeekUploadResponse),
                    photoFilename!!
            )
        }
    }

    /**
     * Uses the model's own manufacturer id, or, when the model has none, the id that
     * onListItemClick stored in DataStore.
     */
    private fun getDocuments() {
        Log.d(TAG, "getDocuments()")
        docTask = ManufacturersApi()
        docTask!!.getModelEnfinityDetails(
                model!!.manufacturer?.id ?: DataStore.manModelSearch.manufacturerId,
                model!!.id,
                documentsRestListener
        )
    }

    /**
     * True only when the remote config flag is on and the first found model is itself enabled;
     * with no model it is false.
     */
    private fun isPartPredictorEnabled() : Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        return model?.let {
            remoteConfig.getBoolean(RemoteConfiguration.Keys.PART_PREDICTOR_ENABLED_MODEL_UI_PRODUCTION) && it.isPartPredictorEnabled}
            ?: false
    }

    /**
     * requireActivity throws if the fragment is detached. The clip is created with an empty label.
     */
    fun textCopyToClipboard(textCopied: String) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", textCopied)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Copies the detected model, not the text currently in the edit field.
     */
    private fun copyModelNumber() {
        textCopyToClipboard(LabelReaderHelpers.getDetectedModel(vizSeekUploadResponse))
    }

    private fun copySerialNumber() {
        textCopyToClipboard(LabelReaderHelpers.getDetectedSerialNumber(vizSeekUploadResponse))
    }

    /**
     * Clears the shared flag and replaces the tracked response with empty strings, so other code
     * that reads LabelReaderHelpers no longer sees this screen's values.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LabelReaderHelpers.IS_LABEL_READER_RESULTS_ACTIVE = false
        LabelReaderHelpers.LABEL_READER_TRACKED_RESPONSE = EditedLabelReaderResponse("", "", "")
    }

    companion object {
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        const val REQUEST_CODE_PERMISSIONS = 10
        var isOffline = false
        @JvmField
        val TAG: String = LabelReaderResultsFragment::class.java.simpleName
        val PHOTO_URI = "photo_filename"
        val VIZSEEK_ACCESS_TOKEN = "vizseek_access_token_response"

        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        /**
         * These flags are mutable companion values, so any change applies to every instance of
         * this fragment; populateModelRow reads hideModelCountsIfMultiple.
         */
        var hideSomeOverflowMenuItems = true
        var hideModelCountsIfMultiple = true
    }
}
