/*
 * Lets the user type a serial number for a manufacturer chosen earlier, then opens the lookup
 * result screen. onCreateView binds the views, focuses the serial field and forces the soft
 * keyboard open, applies the museo font and the DataStore button tint, and then calls populateUI
 * to show the manufacturer name from the stored search. On submit, the trimmed serial number, the
 * shown manufacturer name and manufacturerId are written into DataStore.serialNumberLookupSearch
 * before SerialNumberLookupResultFragment replaces this screen. populateUI dereferences dataStore
 * with !!, so it must run after dataStore is assigned in onCreateView.
 */
package com.belmetec.mobile.fragment.serialNumberLookup

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.model.PartsDataHandler

class SerialNumberLookupFragment : Fragment() {

    /**
     * Copied from the stored search in populateUI and written back unchanged on submit; it stays
     * null when there is no stored search.
     */
    private var manufacturerId: String? = null

    private lateinit var manufacturerLabelTextView: TextView
    private lateinit var manufacturerNameTextView: TextView
    private lateinit var serialNumberLabelTextView: TextView
    private lateinit var serialNumberEditText: EditText
    private lateinit var serialNumberSubmitButton: Button

    private var dataStore: DataStore? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView()")

        val c = activity!!
        val imm: InputMethodManager = c.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val view = inflater.inflate(R.layout.fragment_serial_number_lookup, null)

        manufacturerLabelTextView = view.findViewById(R.id.snl_manufacturer_header)
        manufacturerNameTextView = view.findViewById(R.id.snl_man_name_textview)
        serialNumberLabelTextView = view.findViewById(R.id.snl_serial_number_header)
        serialNumberEditText = view.findViewById(R.id.snl_sn_editText)

        // Focus is set before the keyboard is forced open so typed text goes straight into the
        // serial field.
        serialNumberEditText.requestFocus()
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)

        serialNumberSubmitButton = view.findViewById(R.id.snl_submit_button)
        serialNumberSubmitButton.setOnClickListener {
            // The keyboard is hidden before navigating so it does not stay open over the result
            // screen.
            imm.hideSoftInputFromWindow(serialNumberEditText.windowToken, 0)
            collectSerialNumberAndSearch()
        }

        val typeface = ResourcesCompat.getFont(activity!!.applicationContext, R.font.museo)
        manufacturerLabelTextView.typeface = typeface
        manufacturerNameTextView.typeface = typeface
        serialNumberLabelTextView.typeface = typeface
        serialNumberEditText.typeface = typeface
        serialNumberSubmitButton.typeface = typeface

        dataStore = DataStore.getInstance(context)
        dataStore?.tintButtonResource(activity, serialNumberSubmitButton)

        populateUI()

        return view
    }

    override fun onStart() {
        super.onStart()
        FirebaseService.trackEvent(FirebaseService.EventKeys.SERIAL_NUMBER_LOOKUP)
        // Runs on every start, including a return through the back stack, so the event is reported
        // again and setSerialNumber receives the stored search's manufacturerId each time.
        PartsDataHandler.getInstance().getPartsTrackerResults().setSerialNumber(DataStore.serialNumberLookupSearch.manufacturerId)
    }

    fun populateUI() {
        // With a null search, the name label keeps its layout text and manufacturerId stays null.
        val search = dataStore!!.getSerialNumberLookupSearch()

        if (search != null) {
            val manufacturerName = search.manufacturerName
            manufacturerId = search.manufacturerId

            if (manufacturerName != null) {
                manufacturerNameTextView.text = manufacturerName
            }
        }
    }

    fun collectSerialNumberAndSearch() {
        val serialNumber = serialNumberEditText.text.toString()
        // Input that is empty or only whitespace, such as three spaces, returns without saving
        // anything or navigating.
        if (serialNumber.isEmpty() || serialNumber.trim().isEmpty()) return

        DataStore.serialNumberLookupSearch.serialNumber = serialNumber.trim()
        DataStore.serialNumberLookupSearch.manufacturerName = manufacturerNameTextView.text.toString()
        DataStore.serialNumberLookupSearch.manufacturerId = manufacturerId

        val fragment: Fragment = SerialNumberLookupResultFragment()
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        transaction.replace(R.id.content_frame, fragment, SerialNumberLookupResultFragment.TAG)
        // Because the transaction is added to the back stack, Back pops the result screen and
        // brings this one back with the reverse slide animations.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {
        @JvmField
        val TAG: String = SerialNumberLookupFragment::class.java.simpleName
    }
}
