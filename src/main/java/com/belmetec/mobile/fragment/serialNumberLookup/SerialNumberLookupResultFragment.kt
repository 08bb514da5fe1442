/*
 * Shows the manufacturer and serial number of the current serial number lookup, asks the warranty
 * service about that pair, and fills in the warranty status and end date. onCreateView binds the
 * views, applies the font and fills in the search fields from the DataStore instance. Each onStart
 * shows a busy indicator and starts the request, and the listener updates the views on the UI
 * thread. Failures show a dialog that pops the back stack, and the Show Parts button swaps in
 * PartListViewFragment with navigation arguments.
 */
package com.belmetec.mobile.fragment.serialNumberLookup

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.fragments.PartListViewFragment
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.client.ManufacturersApi
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.WarrantyInfo

import retrofit2.Response

/**
 * Serial number lookup result fragment, displaying the results and an option for the user to show
 * parts.
 *
 * The Manufacturer and Serial Number are read from [DataStore.getSerialNumberLookupSearch].
 *
 * This Fragment retrieves the warranty information for the manufacturer and serial number.
 *
 * You can then click on the Show Parts button to go to [PartListViewFragment].
 */
class SerialNumberLookupResultFragment : Fragment() {

    // View related
    private var manufacturerLabelTextView: TextView? = null
    private var manufacturerNameTextView: TextView? = null
    private var serialNumberLabelTextView: TextView? = null
    private var serialNumberValueTextView: TextView? = null
    private var warrantyStatusLabelTextView: TextView? = null
    private var warrantyStatusTextView: TextView? = null
    private var warrantyEndLabelTextView: TextView? = null
    private var warrantyEndTextView: TextView? = null
    /**
     * A layout container that acts as the Show Parts button; its click listener is attached in
     * onCreateView.
     */
    private var showPartsButton: ConstraintLayout? = null

    // Services
    private var progress: ProgressMngr? = null
    /**
     * Set in onCreateView, and populateUI dereferences it with !!, so populateUI must not run
     * before onCreateView.
     */
    private var dataStore: DataStore? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView()")

        // Inflate the layout
        val view = inflater.inflate(R.layout.fragment_serial_number_lookup_result, null)

        // Initialize the view references
        manufacturerLabelTextView = view.findViewById(R.id.snl_result_manufacturer_header)
        manufacturerNameTextView = view.findViewById(R.id.snl_result_man_name_textview)
        serialNumberLabelTextView = view.findViewById(R.id.snl_result_serial_number_header)
        serialNumberValueTextView = view.findViewById(R.id.snl_result_serial_number_value)
        warrantyStatusLabelTextView = view.findViewById(R.id.snl_result_warranty_header)
        warrantyStatusTextView = view.findViewById(R.id.warrantyStatusTextView)
        warrantyEndLabelTextView = view.findViewById(R.id.snl_result_warranty_end_label)
        warrantyEndTextView = view.findViewById(R.id.snl_result_warranty_end_value)

        // Set typeface (font)
        val typeface = ResourcesCompat.getFont(activity!!.applicationContext, R.font.museo)
        manufacturerLabelTextView!!.typeface = typeface
        manufacturerNameTextView!!.typeface = typeface
        serialNumberLabelTextView!!.typeface = typeface
        serialNumberValueTextView!!.typeface = typeface
        warrantyStatusLabelTextView!!.typeface = typeface
        warrantyStatusTextView!!.typeface = typeface
        warrantyEndLabelTextView!!.typeface = typeface
        warrantyEndTextView!!.typeface = typeface

        // Set showPartsButton
        showPartsButton = view.findViewById(R.id.snl_result_show_parts_button)
        showPartsButton!!.setOnClickListener { showParts() }


        // Initialize services
        dataStore = DataStore.getInstance(context)
        // onStart dereferences progress with !!, which relies on the fragment lifecycle running
        // onCreateView before onStart.
        progress = ProgressMngr.getInstance(activity as Activity)

        // Populate the UI
        populateUI()

        return view
    }

    /**
     * A null search model or a null field leaves that view with its layout text instead of
     * clearing it.
     */
    fun populateUI() {
        val searchModel = dataStore!!.serialNumberLookupSearch
        if (searchModel != null) {
            val manName = searchModel.manufacturerName
            if (manName != null) {
                manufacturerNameTextView!!.text = manName
            }
            val serNum = searchModel.serialNumber
            if (serNum != null) {
                serialNumberValueTextView!!.text = serNum
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Every path below dismisses this indicator: the else branch does it directly, and both
        // listener callbacks do it first. Because this runs on every start, returning to this
        // screen from the back stack repeats the request.
        progress!!.busy.show()
        val api = ManufacturersApi()
        val id = DataStore.serialNumberLookupSearch.manufacturerId
        val sNumber = DataStore.serialNumberLookupSearch.serialNumber
        // For example, a search with a serial number but no manufacturer id never reaches the API
        // and goes straight to the failure dialog.
        if (id != null && sNumber != null) {
            api.getWarrantyBySerialNumber(id, sNumber, warrantyResultListener)
        } else {
            progress!!.busy.dismiss()
            warrantyFailed()
        }
    }

    /**
     * REST API callback for the warranty web call.
     */
    private val warrantyResultListener: RestListener<WarrantyInfo> = object : RestListener<WarrantyInfo> {
        override fun onSuccess(task: Any, dataModel: WarrantyInfo, result: Response<WarrantyInfo>) {
            // The dismissal happens before the UI thread hop, so the indicator closes even when
            // activity is null and the view updates are skipped.
            progress!!.busy.dismiss()
            activity?.runOnUiThread {
                try {

                    // Make sure it's valid
                    if (!dataModel.isWarrantyValid) {
                        warrantyStatusTextView!!.text = getString(R.string.warranty_unavailable)
                        warrantyEndTextView!!.visibility = View.GONE
                        warrantyEndLabelTextView!!.visibility = View.GONE
                    } else {

                        // Set the coverage date
                        val formattedDate: String = dataModel.formattedDateString
                        warrantyEndTextView!!.text = formattedDate

                        // Display whether is expired or not
                        if (dataModel.isWarrantyExpired) {
                            warrantyStatusTextView!!.text = getString(R.string.warranty_expired)
                        } else {
                            warrantyStatusTextView!!.text = getString(R.string.warranty_valid)
                        }
                    }
                } catch (npe: NullPointerException) {
                    warrantyFailed()
                }
            }
        }

        override fun onFailure(task: Any, errorCode: Int, errorMsg: String, result: Response<WarrantyInfo>) {
            progress!!.busy.dismiss()
            // The error code and message are not shown; every failure gets the same generic
            // dialog.
            activity?.runOnUiThread { warrantyFailed() }
        }
    }

    /**
     * Display the alert dialog if warranty lookup failed.
     */
    fun warrantyFailed() {
        // activity!! throws if the fragment has already been detached when a failure arrives.
        val builder = AlertDialog.Builder(activity!!, R.style.DialogAlertTheme)
        builder.setCancelable(true)
        builder.setTitle("Not found")
        builder.setMessage(getString(R.string.warranty_error))
        // Pressing Ok pops this fragment off the back stack. Because the dialog is cancelable,
        // dismissing it any other way leaves the user on this screen.
        builder.setPositiveButton("Ok") { dialog, which -> parentFragmentManager.popBackStack() }.show()
    }

    /**
     * Display the [PartListViewFragment] with the Serial Number Lookup context.
     */
    fun showParts() {
        // The new fragment reads its context from these arguments, so both keys must match what
        // PartListViewFragment expects.
        val fragment: Fragment = PartListViewFragment()
        val fragmentManager = parentFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right
        )
        val bundle = Bundle()
        // The enum value is stored as a Gson JSON string rather than as a Serializable value.
        bundle.putString("NavigationPath", Gson().toJson(Enums.NavigationEnum.SerialNumberLookup))
        bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_SERIAL_NUMBER.toString())
        fragment.arguments = bundle
        fragmentTransaction.replace(R.id.content_frame, fragment)
        // Back navigation returns to this fragment, which recreates its view and runs onStart
        // again, refetching the warranty.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    companion object {
        @JvmField
        val TAG = "SerialNumberLookupFragment"
    }
}
