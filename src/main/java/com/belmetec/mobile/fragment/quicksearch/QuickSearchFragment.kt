/*
 * Runs a quick parts search from three autocomplete fields: manufacturer, model and category.
 * onStart opens a progress dialog, creates a QuickSearchDBHelper with this fragment as its
 * listener and starts data setup; the helper's callbacks move the dialog, and dataReady attaches
 * the manufacturer and category suggestion adapters. The model field gets its adapter only when it
 * gains focus and the manufacturer text is known to the helper. A search checks each entry against
 * the helper, writes names and IDs into the shared DataStore.manModelSearch, and replaces
 * content_frame with a PartListViewFragment whose bundle selects the list mode. The focus listener
 * and executeSearch both use dbHelper with !!, so they need onStart to have run first.
 */
package com.belmetec.mobile.fragment.quicksearch

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.data.QuickSearchDBHelper
import com.belmetec.mobile.databinding.FragmentQuicksearchBinding
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.PartListViewFragment
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.helper.TutorialBuilder

class QuickSearchFragment : Fragment(),QuickSearchDBHelper.DataReadyListener {

    /**
     * Set in onCreateView; the binding getter throws a NullPointerException if it is read before
     * then.
     */
    private var _binding: FragmentQuicksearchBinding? = null

    private val binding get() = _binding!!

    var progress: ProgressMngr? = null
    /**
     * Last progress value, kept so updateStateInc can count up from it; for example,
     * updateState(40) followed by two increments shows 42.
     */
    var progressPercent: Int = 0

    var manufactuerTextView: AutoCompleteTextView? = null
    var modelTextView: AutoCompleteTextView? = null
    var categoryTextView: AutoCompleteTextView? = null

    /**
     * Created in onStart rather than onCreateView, so each start of the fragment builds a new
     * helper and sets up its data again.
     */
    var dbHelper: QuickSearchDBHelper? = null
    var clearButton : Button? = null

    var searchButton: Button? = null

    var infoImageView : ImageView? = null

    var manufacturerLabel: TextView? = null
    var modelLabel: TextView? = null
    var categoryLabel: TextView? = null

    companion object {
        /**
         * Both parameters are ignored; the fragment only gets an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            QuickSearchFragment().apply {
                arguments = Bundle()
            }
    }

    /**
     * Binds the views and attaches the click and focus listeners; the suggestion adapters are
     * attached later, once the helper reports its data.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentQuicksearchBinding.inflate(inflater, container, false)

        val root: ScrollView = binding.root
        val headerView = binding.viewHeaderSection
        headerView.headerSectionTitle.text = resources.getString(R.string.quicksearch)
        headerView.headerSectionSubtitle.text = ""

        manufactuerTextView = binding.quickManufacturerTxt
        categoryTextView = binding.quickManufacturerCategory

        modelTextView = binding.quickModelTxt
        searchButton = binding.quickSearchButton
        clearButton = binding.quickClearButton
        infoImageView = binding.viewHeaderSection.infoImageView

        manufacturerLabel = binding.quickManufacturerLabel
        modelLabel = binding.quickModelLabel
        categoryLabel = binding.quickCategoryLabel

        // The downloads dialog from this manager is shared by onStart and every helper callback
        // below.
        progress = ProgressMngr.getInstance(activity)


        // Only the text is cleared; any adapters already attached to the fields stay in place.
        clearButton?.setOnClickListener {
            manufactuerTextView?.text?.clear()
            modelTextView?.text?.clear()
            categoryTextView?.text?.clear()
        }


        // The keyboard is hidden before the search, because a successful search replaces this
        // screen with the parts list.
        searchButton?.setOnClickListener {
            this.hideSoftKeyboard(manufactuerTextView!!)
            this.hideSoftKeyboard(modelTextView!!)
            this.hideSoftKeyboard(categoryTextView!!)

            this.executeSearch()
        }

        infoImageView?.visibility = View.VISIBLE
        infoImageView?.setOnClickListener {

            val alertDialogBuilder = AlertDialog.Builder(activity, R.style.DialogAlertTheme)
            alertDialogBuilder.setTitle(R.string.quick_search_alert_title)
            alertDialogBuilder.setMessage(R.string.quick_search_alert_message).setCancelable(false)
                .setPositiveButton(
                    R.string.Ok
                ) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            alertDialogBuilder.show()

        }

        // When the model field gains focus, a blank manufacturer brings up an alert, sends focus
        // back and clears the model. A manufacturer the helper doesn't know is cleared by
        // alertEntryInvalid. Otherwise the model suggestions are filtered by that manufacturer's
        // ID.
        modelTextView?.setOnFocusChangeListener { _, hasfocus ->
            if (hasfocus) {
                if (manufactuerTextView?.text != null) {
                    // Compares the untrimmed text with the empty string, so whitespace-only text
                    // gets past this check and is then trimmed before the helper lookup below.
                    if (manufactuerTextView?.text.toString() == "") {

                        AlertDialog.Builder(activity, R.style.DialogAlertTheme)
                            .setTitle(R.string.quickNoManufacturerTitle)
                            .setMessage(R.string.quickNoManufacturer)
                            .setNegativeButton(R.string.ok, null)
                            .show()

                        manufactuerTextView?.requestFocus()
                        modelTextView?.text!!.clear()
                        // Returns early so no adapter is attached while the manufacturer is blank.
                        return@setOnFocusChangeListener
                    }
                }

                if (!dbHelper!!.manufacturerContains(manufactuerTextView?.text.toString().trim())) {
                    this.alertEntryInvalid(manufactuerTextView!!)
                } else {
                    if (modelTextView != null) {
                        modelTextView?.setAdapter(
                            dbHelper?.getModelCursorAdapter(
                                activity,
                                dbHelper!!.getManufacturerID(manufactuerTextView!!.text.toString().trim())
                            )
                        )
                    }
                }
            }
        }

        return root
    }

    /**
     * Finds which field failed by comparing references, clears that field and puts its localized
     * name into the invalid-entry message. Focus then always returns to the manufacturer field,
     * whichever field was invalid.
     */
    private fun alertEntryInvalid(field:AutoCompleteTextView)
    {
        var field_name:String = ""
        if(field == manufactuerTextView)
        {
            field_name = getString(R.string.quicksearch_manufacturer)
            manufactuerTextView?.text?.clear()
        }
        if(field == categoryTextView)
        {
            field_name = getString(R.string.quicksearch_category)
            categoryTextView?.text?.clear()
        }
        if(field == modelTextView)
        {
            field_name = getString(R.string.quicksearch_model)
            modelTextView?.text?.clear()
        }

        val error_msg = getString(R.string.quickSearchInvalidEntry)
        // The resource string is treated as a format pattern that receives the field name.
        val alert_msg = String.format(error_msg,field_name)
        AlertDialog.Builder(
            activity,
            R.style.DialogAlertTheme
        )
            .setTitle(R.string.quickSearchInvalidEntryTitle)
            .setMessage(alert_msg)
            .setNegativeButton(R.string.ok, null)
            .show()

        manufactuerTextView?.requestFocus()
    }

    /**
     * Sets the bar to an absolute value and records it as the base for later increments.
     */
    override fun updateState(percent: Int) {
        progress?.downloads?.progress = percent
        progressPercent = percent
    }

    /**
     * Advances the bar by one from the last stored value.
     */
    override fun updateStateInc() {
        progressPercent++
        progress?.downloads?.progress = progressPercent
    }

    /**
     * Closes the progress dialog and shows an error; pressing OK pops the back stack and so leaves
     * the quick search screen. frag is captured so that the click lambda can reach this fragment's
     * activity.
     */
    override fun dataFailed() {
        progress?.downloads?.dismiss()
        var frag = this
        AlertDialog.Builder(activity, R.style.DialogAlertTheme)
            .setTitle(R.string.alert_error)
            .setMessage(R.string.quickSetupError)
            .setNegativeButton(R.string.ok
            ) { _, _ ->
                frag.activity!!.supportFragmentManager.popBackStack()
            }
            .show()
    }

    /**
     * Reuses the same dialog as setup and only changes its message.
     */
    override fun dataUpdating() {
        progress?.downloads?.show(R.string.quickSearchUpdating)
    }

    /**
     * The dialog is shown before the helper is created, because the helper reports its progress
     * through this fragment's callbacks. The analytics event is sent on every start.
     */
    override fun onStart() {
        super.onStart()

        progress?.downloads?.show(R.string.quickSearchSettingUp)
        dbHelper = QuickSearchDBHelper(activity!!, this)
        dbHelper!!.initializeData(activity!!)
        FirebaseService.trackEvent(FirebaseService.EventKeys.QUICK_SEARCH)
    }

    /**
     * Builds a seven-step tutorial from three arrays that are matched by index: anchor view,
     * message and gravity. Steps with a null anchor (the first and the last two) use CENTER; for
     * example, step 1 anchors the second message below manufacturerLabel, centred horizontally.
     */
    fun startTutorial()
    {
        var arrayAnchors: Array<View?> = arrayOf(
             /* Empty */
            null,
             /* manufacturerLabel */
            manufacturerLabel,
             /* modelLabel*/
            modelLabel,
             /* categoryLabel */
            categoryLabel,
             /*searchButton*/
            searchButton,
             /*Empty*/
            null,null
        )

        val rMessages: IntArray = intArrayOf(R.string.qs_1st_tutorial_msg, R.string.qs_2nd_tutorial_msg, R.string.qs_3rd_tutorial_msg, R.string.qs_4th_tutorial_msg, R.string.qs_5th_tutorial_msg, R.string.qs_6th_tutorial_msg, R.string.qs_7th_tutorial_msg)

        val alignment: IntArray = intArrayOf(
            Gravity.CENTER,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            Gravity.CENTER,
            Gravity.CENTER
        )

        var mActivity: Activity = activity!! as Activity

        TutorialBuilder(mActivity,
            arrayAnchors,
            rMessages,
            alignment, "quickSearch").execute()


    }

    /**
     * Attaches suggestion adapters to the two fields that don't depend on another entry, then
     * closes the setup or update dialog.
     */
    override fun dataReady() {
        if (manufactuerTextView != null) {
            manufactuerTextView?.setAdapter(
                dbHelper?.getManufacturerCursorAdapter(
                    activity
                )
            )
        }

        if (categoryTextView != null) {
            categoryTextView?.setAdapter(
                dbHelper?.getCategoryCursorAdapter(
                    activity
                )
            )
        }

        progress?.downloads?.dismiss()
    }


    /**
     * Hides the keyboard through the given view's window token; flag 0 adds no extra conditions.
     */
    fun hideSoftKeyboard(view: View) {
        val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A field counts as entered when its raw text is non-empty. A manufacturer or a category is
     * required: a model alone gets a toast and no search. The entries are then checked in the
     * order manufacturer, model, category, and the first unknown one shows an alert and stops the
     * search. Every combination left over matches exactly one of the four scenarios below.
     */
    fun executeSearch() {
        // Need to check the entries in
        // the Manufacturer_txt and model_txt
        // if they are valid
        val manufacture_entered =
            manufactuerTextView!!.text != null && manufactuerTextView!!.text.length > 0
        val category_entered = categoryTextView!!.text != null && categoryTextView!!.text.length > 0
        val model_entered = modelTextView!!.text != null && modelTextView!!.text.length > 0
        // Example: only the model is filled in, so both flags are false and the search stops here.
        if (!manufacture_entered && !category_entered) {
            Toast.makeText(activity, R.string.quickSearchEntryError, Toast.LENGTH_LONG).show()
            return
        }

        //Invalid Entry Verification
        if(manufacture_entered && !dbHelper!!.manufacturerContains(manufactuerTextView?.text.toString().trim()))
        {
            alertEntryInvalid(manufactuerTextView!!)
            return
        }
        // The model is checked by its name alone; the manufacturer entered alongside it is not
        // passed to the lookup.
        if(model_entered && !dbHelper!!.modelsContains(modelTextView?.text.toString().trim()))
        {
            alertEntryInvalid(modelTextView!!)
            return
        }
        if(category_entered && !dbHelper!!.categoryContains(categoryTextView?.text.toString().trim()))
        {
            alertEntryInvalid(categoryTextView!!)
            return
        }

        /*
            Scenario 1
            Show all Models for selected Manufacturer
            only Manufacturer is in a valid entry
        */
        if (manufacture_entered && !category_entered && !model_entered) {

            val frag = PartListViewFragment()
            val activity = this.getActivity()
            var frgmgr = activity?.getSupportFragmentManager()
            var transaction = frgmgr!!.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            // Bundle
            val gson = Gson()
            val bundle = Bundle()
            // The list mode goes to PartListViewFragment as the Gson JSON of the enum constant,
            // under the NavigationPath key.
            val msdata = gson.toJson(Enums.PartsListMode.ManufacturerId).toString()
            bundle.putString("NavigationPath", msdata)
            bundle.putString("fba_add_to_cart_path",
                FirebaseService.addToCartPaths.ATC_BY_QUICK_SEARCH.toString())
            bundle.putBoolean("quickSearch",true)

            // The search criteria are stored in the shared DataStore object, not in the bundle;
            // only the manufacturer fields are written here.
            DataStore.manModelSearch.manufacturerId = dbHelper!!.getManufacturerID(manufactuerTextView!!.text.toString().trim())
            DataStore.manModelSearch.manufacturerName = manufactuerTextView!!.text.toString().trim()

            frag.arguments = bundle
            transaction.replace(R.id.content_frame, frag)
            transaction.addToBackStack(null)
            // addToBackStack lets Back return to this screen; commitAllowingStateLoss commits even
            // if the activity's state has already been saved.
            transaction.commitAllowingStateLoss()
            return
        }

        /*
            Scenario 2
            Show all Parts listed by selected Category
            only Category is in a valid entry
        */
        if (category_entered && !model_entered && !manufacture_entered) {

            val frag = PartListViewFragment()
            val transaction = getParentFragmentManager().beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right
            )
            // Bundle
            val bundle = Bundle()
            val msdata: String? = Gson().toJson(Enums.PartsListMode.ProductCategory).toString()
            bundle.putString("NavigationPath", msdata)
            bundle.putBoolean("quickSearch",true)

            DataStore.manModelSearch.partCategoryId = dbHelper!!.getCategoryID(categoryTextView!!.text.toString().trim())
            DataStore.manModelSearch.partCategoryName = categoryTextView!!.text.toString().trim()

            // Chain users get SearchTerm2 set to "chain"; for other users this scenario adds no
            // SearchTerm2 at all.
            val isChainUser = DataStore.getInstance(context).isChainUser()
            if(isChainUser)
            {
                bundle.putString("SearchTerm2","chain")
            }

            frag.arguments = bundle
            transaction.replace(R.id.content_frame, frag)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
            return
        }

        /*
            Scenario 3
            Show all Parts listed by selected Category & manufacturer
            Category and Manufacturer is in a valid entry
            OR Category/Manufacturer & Model
        */
        if (category_entered && (manufacture_entered || model_entered)) {

            val frag = PartListViewFragment()
            val transaction = getParentFragmentManager().beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right
            )
            // Bundle
            val bundle = Bundle()
            val msdata: String? = Gson().toJson(Enums.PartsListMode.ProductCategory).toString()
            bundle.putString("NavigationPath", msdata)

            // SearchTerm2 is "chain" or "full" depending on the user type; the later check writes
            // the same "chain" value again.
            if(DataStore.getInstance(context).isChainUser())
                bundle.putString("SearchTerm2","chain")
            else
                bundle.putString ("SearchTerm2", "full")
            bundle.putBoolean("quickSearch",true)

            DataStore.manModelSearch.partCategoryId = dbHelper!!.getCategoryID(categoryTextView!!.text.toString().trim())
            DataStore.manModelSearch.partCategoryName = categoryTextView!!.text.toString().trim()

            // SearchTerm3 tells the list which extra criterion applies; the "Manufactuer" value is
            // spelled as it stands.
            if(manufacture_entered && !model_entered) {
                DataStore.manModelSearch.manufacturerName = manufactuerTextView!!.text.toString().trim()
                DataStore.manModelSearch.manufacturerId = dbHelper!!.getManufacturerID(manufactuerTextView!!.text.toString().trim())
                bundle.putString("SearchTerm3","Manufactuer")
            }
            else if(manufacture_entered && model_entered) {
                DataStore.manModelSearch.manufacturerName = manufactuerTextView!!.text.toString().trim()
                DataStore.manModelSearch.manufacturerId = dbHelper!!.getManufacturerID(manufactuerTextView!!.text.toString().trim())
                DataStore.manModelSearch.modelName = modelTextView!!.text.toString().trim()
                DataStore.manModelSearch.modelId = dbHelper!!.getModelID (modelTextView!!.text.toString().trim())
                bundle.putString("SearchTerm3","Model")
            }

            if(DataStore.getInstance(context).isChainUser())
                bundle.putString("SearchTerm2", "chain")

            frag.arguments = bundle
            transaction.replace(R.id.content_frame, frag)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
            return
        }

        /*
            Scenario 4
            Show all Parts listed by Manufacturer-Model
            Manufacturer & Model are valid entries, no Category
        */
        if (manufacture_entered && model_entered && !category_entered) {
            var msdata: String? = null
            var frag: Fragment? = null
            var transaction: FragmentTransaction? = null
            var bundle = Bundle()
            val gson = Gson()

            frag = PartListViewFragment()
            transaction = getParentFragmentManager().beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right
            )

            val isChainUser = DataStore.getInstance(context).isChainUser()
            if(isChainUser)
                bundle.putString("SearchTerm3", "chain")
            else
                bundle.putString("SearchTerm3", "full")

            // This mode looks the list up by IDs, so both IDs are taken from the helper using the
            // trimmed names.
            msdata = gson.toJson(Enums.PartsListMode.ManufacturerModelbyIdLookup).toString()
            bundle.putString("NavigationPath", msdata)
            bundle.putBoolean("quickSearch",true)

            DataStore.manModelSearch.manufacturerName = manufactuerTextView!!.text.toString().trim()
            DataStore.manModelSearch.manufacturerId = dbHelper!!.getManufacturerID(manufactuerTextView!!.text.toString().trim())
            DataStore.manModelSearch.modelName = modelTextView!!.text.toString().trim()
            DataStore.manModelSearch.modelId = dbHelper!!.getModelID(modelTextView!!.text.toString().trim())

            frag.arguments = bundle
            transaction.replace(R.id.content_frame, frag)
            transaction.addToBackStack(null)
            // This is the last scenario, so no return is needed after the commit.
            transaction.commitAllowingStateLoss()
        }


    }
}
