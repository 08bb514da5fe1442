/*
 * Shows, in a bottom sheet, the models that one part fits. onCreate restores the part and an
 * optional model count from the arguments; onCreateView then builds the header, sets up both the
 * local filter field and the over-threshold search view, and lets the count choose one of the two
 * modes. With a count at or below the threshold, or no count at all, every fitting model is
 * fetched once and filtered locally as the user types. Above it, nothing loads until a search term
 * is submitted, and each submission queries the server. Both fetch paths store their result in
 * fullModelsList and rebuild the list adapter from it.
 */
package com.belmetec.mobile.fragment.partdetails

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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.app.Dialog

import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.adapters.FitsModelsAdapter
import com.belmetec.mobile.databinding.FragmentFitsModelBinding
import com.belmetec.mobile.framework.fragments.PartDetailsFragment
import com.belmetec.mobile.framework.model.SearchForOverThresholdModelsListener
import com.belmetec.mobile.framework.shared.bll.ModelsBll
import com.belmetec.mobile.framework.widget.OverThresholdModelSearchView
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.C6Product
import com.belmetec.mobile.restful.model.Model
import com.belmetec.mobile.restful.model.RootModels

import retrofit2.Response

/**
 * Acts as its own SearchForOverThresholdModelsListener; setupOverThresholdFilter registers it on
 * the search view, so submitted terms arrive in overThresholdSearchStringSubmitted.
 */
class FitsModelsFragment : BottomSheetDialogFragment(), SearchForOverThresholdModelsListener {
    companion object {
        @JvmField
        val TAG: String = FitsModelsFragment::class.java.simpleName
        /**
         * Inclusive limit: a count of 2000 still loads the full list with local filtering, while
         * 2001 switches to server-side search.
         */
        const val MODEL_COUNT_THRESHOLD = 2000
        /**
         * Argument key written by setModelsCount and read back in onCreate.
         */
        private const val MODELS_COUNT = "ModelsCount"

        @JvmStatic // Added for Java inter-op.
        fun newInstance(selectedPart: C6Product): FitsModelsFragment {
            // Sets the part on the instance and keeps it in the arguments, from which onCreate
            // restores it. Call setModelsCount before the view is created, since onCreateView
            // reads modelCount once.
            return FitsModelsFragment().apply {
                this.partDetail = selectedPart
                arguments = Bundle().apply {
                    // Serialized with Gson under the key that PartDetailsFragment also uses,
                    // because a Bundle cannot hold the C6Product directly here.
                    putString(PartDetailsFragment.PART_DETAIL, Gson().toJson(selectedPart))
                }
            }
        }
    }

    /**
     * An empty product until onCreate restores it; if its sku is null, both fetch methods return
     * without requesting anything.
     */
    private var partDetail: C6Product = C6Product()
    /**
     * Null means the count is unknown; setSearchOrFilterBasedOnCount then loads the full list as
     * it would for a small count, but hides the count label.
     */
    private var modelCount: Int? = null

    /**
     * Each fetch replaces this with a new ManufacturersApi, so it only refers to the latest
     * request.
     */
    private var restTask: ManufacturersApi? = null
    private var progressBar: ProgressBar? = null

    /**
     * Holds the latest successful server result from either fetch path; local filtering always
     * starts from this list.
     */
    private var fullModelsList: List<Model> = listOf()
    private var filteredModelsList: List<Model> = listOf()

    private lateinit var modelsListView: ListView
    private var matchingModelsTextView: TextView? = null
    private var simpleSearchLayout: LinearLayout? = null
    private var simpleSearchField: EditText? = null
    private var overThresholdSearchField: OverThresholdModelSearchView? = null
    private var _binding: FragmentFitsModelBinding? = null
    /**
     * Throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the default empty product is kept.
        arguments?.getString(PartDetailsFragment.PART_DETAIL)?.let {
            partDetail = Gson().fromJson(it, C6Product::class.java)
        }
        // The containsKey check is needed because getInt returns 0 for a missing key, which would
        // show "0 matching models" instead of leaving the count null.
        if (arguments?.containsKey(MODELS_COUNT) == true) {
            modelCount = requireArguments().getInt(MODELS_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView()")

        _binding = FragmentFitsModelBinding.inflate(inflater, container, false)
        val view: View? = binding.root

        val headerSection = binding.includedViewHeaderSectionWithDismiss
        modelsListView = binding.lvList
        // Sets divider for list
        modelsListView.divider = AppCompatResources.getDrawable(
            requireContext(), R.drawable.line_divider
        )

        // Sets 'Fits Model' header
        headerSection.viewHeaderSectionWithDismiss.visibility = View.VISIBLE
        // screenTitle reads partDetail, so it relies on onCreate having restored the part first.
        headerSection.headerSectionTitle.text = this.screenTitle
        headerSection.headerSectionSubtitle.text = partDetail.sku
        headerSection.headerDismissButton
            .setOnClickListener { this.cancelButtonClicked() }

        matchingModelsTextView = binding.textviewMatchingModels
        progressBar = binding.progressBarModelList
        // Both search widgets must be set up before setSearchOrFilterBasedOnCount, since the show
        // methods change only fields that are already assigned and skip null ones.
        setupSimpleFilterField()
        setupOverThresholdFilter()
        setSearchOrFilterBasedOnCount(modelCount)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated()")
    }

    private fun setSearchOrFilterBasedOnCount(modelCount: Int?) {
        // Runs before the branch, so a null count first renders as "null"; the else branch then
        // hides the label. Example: 150 shows "150 matching models" and starts the full fetch,
        // while 5000 shows the search field and fetches nothing yet.
        formatMatchingModelsText(modelCount.toString())
        if (modelCount != null) {
            if (modelCount <= MODEL_COUNT_THRESHOLD) {
                showSimpleFilter()
                fetchAllFitsModels(partDetail.sku)
            } else {
                showOverThresholdSearchField()
            }
        } else {
            // InvalidCount
            matchingModelsTextView!!.visibility = View.INVISIBLE
            // An unknown count falls back to loading the full list.
            showSimpleFilter()
            fetchAllFitsModels(partDetail.sku)
        }
    }

    private fun formatMatchingModelsText(textToFormat: String) {
        val typedValue = TypedValue()
        // With resolveRefs set to true, typedValue.data holds the resolved theme color, which is
        // used as the span's ARGB value.
        requireContext().theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)

        // Show the count in the primary color, followed by the "matching models" label
        val builder = SpannableStringBuilder()
        val span = ForegroundColorSpan(typedValue.data)

        val spanStart = builder.length
        builder.append(textToFormat)
        val spanEnd = builder.length
        // The builder is empty, so for "150" the span covers 0 to 3; with SPAN_INCLUSIVE_EXCLUSIVE
        // the label appended next is not colored.
        builder.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(" " + getString(R.string.matching_models))
        matchingModelsTextView?.text = builder
        matchingModelsTextView!!.visibility = View.VISIBLE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The peek height is set in the show listener because the design_bottom_sheet view can be
        // looked up only once the dialog is showing.
        dialog.setOnShowListener {
            // Used for default draggable size.
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet: FrameLayout =
                bottomSheetDialog
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout

            // Peeks at 90% of the screen height, for example 2160 px on a 2400 px display.
            val desiredHeight: Int =
                (requireActivity().resources.displayMetrics.heightPixels * 0.9).toInt()
            val behavior: BottomSheetBehavior<View> =
                BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = desiredHeight
        }
        return dialog
    }

    private fun cancelButtonClicked() {
        this.dismiss()
    }

    private val screenTitle: String
        get() {
            // More than one fitting model gives the plural title; zero or one gives the singular.
            val validCount = partDetail.fitsModels.size > 1
            return if (validCount) {
                getString(R.string.fits_models)
            } else {
                getString(R.string.fits_model)
            }
        }

    private fun setupSimpleFilterField() {
        simpleSearchLayout = binding.includedHeaderFilter.headerFilter
        simpleSearchField = binding.includedHeaderFilter.etSearch
        simpleSearchField!!.hint = getString(R.string.filter_models_hint)
        simpleSearchField!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs on every keystroke, so the adapter is rebuilt once per change.
                processTextChanged(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    private fun processTextChanged(searchTerm: String) {
        Log.d(TAG, "processTextChanged()")

        // A non-empty term shows the ModelsBll matches with fast scroll turned off; clearing the
        // field shows fullModelsList again with fast scroll back on.
        if (!TextUtils.isEmpty(searchTerm)) {
            modelsListView.isFastScrollEnabled = false
            filteredModelsList = ModelsBll.GetRichModelsBySearchTerm(
                fullModelsList, searchTerm, false
            )
            setAdapter(filteredModelsList)
        } else {
            filteredModelsList = listOf()
            modelsListView.isFastScrollEnabled = true
            setAdapter(fullModelsList)
        }
    }

    private fun showSimpleFilter() {
        if (simpleSearchLayout != null) simpleSearchLayout!!.visibility = View.VISIBLE
        if (overThresholdSearchField != null) overThresholdSearchField!!.visibility = View.GONE
    }

    private fun fetchAllFitsModels(sku: String?) {
        Log.d(TAG, "fetchAllFitsModels")
        // Returns before the progress bar is shown, so a null sku leaves the list empty and no
        // spinner appears.
        if (sku == null) return

        progressBar?.visibility = View.VISIBLE
        restTask = ManufacturersApi()
        restTask!!.getAllFitsModelsBySku(
            sku,
            object : RestListener<RootModels> {
                override fun onSuccess(
                    task: Any?,
                    dataModel: RootModels?,
                    result: Response<RootModels?>?
                ) {
                    progressBar?.visibility = View.GONE
                    // A null body keeps whatever list was shown before; the progress bar is hidden
                    // in either case.
                    dataModel?.let {
                        // RootModels is assigned to the List<Model> field as it is, with no
                        // conversion.
                        fullModelsList = it
                        setAdapter(fullModelsList)
                    }
                }

                override fun onFailure(
                    task: Any?,
                    errorCode: Int,
                    errorMsg: String?,
                    result: Response<RootModels?>?
                ) {
                    progressBar?.visibility = View.GONE
                    Log.d(TAG, errorMsg!!)
                }
            }
        )
    }

    private fun setupOverThresholdFilter() {
        overThresholdSearchField = binding.fitsModelsOverThresholdSearchView
        overThresholdSearchField?.setListener(this)
        overThresholdSearchField?.shouldEnableModelSearchSuggestions(false)
    }

    private fun showOverThresholdSearchField() {
        overThresholdSearchField?.visibility = View.VISIBLE
        simpleSearchLayout?.visibility = View.GONE
    }

    override fun overThresholdSearchStringSubmitted(searchTerm: String) {
        // Surrounding spaces are trimmed, so "  abc " is sent as "abc".
        val query = searchTerm.trim()
        fetchFitsModelsBySearch(partDetail.sku, query)
    }

    private fun fetchFitsModelsBySearch(sku: String?, searchInput: String?) {
        Log.d(TAG, "fetchFitsModelsBySearch")
        if (sku == null || searchInput == null) return

        progressBar?.visibility = View.VISIBLE
        restTask = ManufacturersApi()
        restTask!!.getFitsModelsBySkuAndSearch(
            sku,
            searchInput,
            object : RestListener<RootModels?> {
                override fun onSuccess(
                    task: Any?,
                    dataModel: RootModels?,
                    result: Response<RootModels?>?
                ) {
                    progressBar?.visibility = View.GONE
                    dataModel?.let {
                        // Search results replace fullModelsList; the local filter is hidden in
                        // this mode, so they are shown as received.
                        fullModelsList = it
                        setAdapter(fullModelsList)
                    }
                }

                override fun onFailure(
                    task: Any?,
                    errorCode: Int,
                    errorMsg: String?,
                    result: Response<RootModels?>?
                ) {
                    progressBar?.visibility = View.GONE
                    Log.d(TAG, errorMsg!!)
                }
            }
        )
    }

    private fun setAdapter(models: List<Model>) {
        Log.d(TAG, "setAdapter()")
        // activity is null once the fragment is detached, so a response that arrives after that
        // does not touch the list.
        val context = activity
        if (context != null) {
            modelsListView.adapter = FitsModelsAdapter(context, models)
        }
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
     * Only takes effect if called before onCreateView. Later calls do not update the shown mode.
     * The count is also kept in the arguments, from which onCreate restores it.
     */
    fun setModelsCount(count: Int?) {
        this.modelCount = count
        // Reuses the existing bundle, so the PART_DETAIL entry from newInstance is kept; passing
        // null removes the key, and onCreate then leaves modelCount null.
        arguments = (arguments ?: Bundle()).apply {
            if (count != null) putInt(MODELS_COUNT, count) else remove(MODELS_COUNT)
        }
    }
}
