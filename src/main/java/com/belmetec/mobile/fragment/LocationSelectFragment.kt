/*
 * Lets the user set a search location, either by typing a postal code or from the device's last
 * known position, and pick a search radius from three radio buttons. Typed codes are checked by
 * setZipCode or setZipCodeCA, chosen by domain. The location button goes through the permission
 * check, then fusedLocationClient.lastLocation, then a Geocoder reverse lookup in getZipCode. Each
 * accepted code ends in updateZipcodeStorage, which saves it, trims the saved list, hides the
 * keyboard and pops this fragment off the back stack. The radius is restored in onStart and saved
 * on every radio change, and onCreate must run first because the button path uses the lateinit
 * fusedLocationClient.
 */
package com.belmetec.mobile.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.helpers.AppHelpers

import java.io.IOException
import java.util.TreeSet
import java.util.regex.Pattern

class LocationSelectFragment : Fragment(), RadioGroup.OnCheckedChangeListener {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val LOCATION_PERMISSION = 1150
    private var myLabel: TextView? = null
    private var currentZipLabel: TextView? = null
    /**
     * Set only when a code is already stored; it is then shown in the label and prefilled in the
     * entry field.
     */
    private var currentZipCodeValue = ""
    /**
     * Radius loaded in onStart; onCheckedChanged compares the new choice with it to log whether
     * the radius grew or shrank.
     */
    private var currentRadiusValue = 0
    private var zipCode: String? = null
    private var locationSetButton: Button? = null
    private var currentLocationButton: Button? = null
    private var zipEntry: AutoCompleteTextView? = null
    /**
     * Sorted set of saved codes, so its order is alphabetical rather than by use, which decides
     * which entry updateZipcodeStorage evicts.
     */
    private var locationList: TreeSet<String>? = null
    /**
     * Assigned in onCreate, before any click can reach setLocationZip.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var findVendorRadioGroup: RadioGroup? = null
    private var radioButtonRange1: RadioButton? = null
    private var radioButtonRange2: RadioButton? = null
    private var radioButtonRange3: RadioButton? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_location_select, null)
        myLabel = view.findViewById(R.id.location_select_my_label)
        currentZipLabel = view.findViewById(R.id.location_select_current_zip_label)
        locationSetButton = view.findViewById(R.id.setLocationButton)
        currentLocationButton = view.findViewById(R.id.currentLocationButton)
        zipEntry = view.findViewById(R.id.zipEntryText)
        findVendorRadioGroup = view.findViewById(R.id.findVendorRangeGroup)
        // Copying into a TreeSet removes duplicates and sorts the stored codes; with nothing
        // stored the list starts empty.
        locationList = if(null != AppHelpers.getLocationList(activity)) TreeSet<String>(
            AppHelpers.getLocationList(activity)!!) else  TreeSet<String>()
        var adapter = ArrayAdapter<String>(activity!!,
            android.R.layout.simple_list_item_1);
        // The adapter gets its own copy of the entries here, so codes added later appear in
        // suggestions only after the view is created again.
        adapter.addAll(locationList!!)
        zipEntry!!.setAdapter(adapter)
        val logoImage: ImageView = view.findViewById(R.id.location_pin_image_view)
        DataStore.getInstance(activity).tintResource(activity, logoImage)
        DataStore.getInstance(activity).tintTextViewResource(activity, myLabel)
        DataStore.getInstance(activity).tintButtonResource(activity,locationSetButton)
        DataStore.getInstance(activity).tintButtonResource(activity,currentLocationButton)
        // The domain decides the postal code format: Canadian form or a plain code of at least
        // five characters.
        locationSetButton?.setOnClickListener{
            if (AppHelpers.isCADomain(activity)) {
                setZipCodeCA()
            } else{
                setZipCode()
            }
        }
        currentLocationButton?.setOnClickListener{
            setLocationZip()
        }
        // With a stored code, the button reads "update" and the code is both shown and prefilled
        // for editing.
        if (AppHelpers.hasZipCode(activity)) {
            currentZipCodeValue = AppHelpers.getLocationZip(activity)!!
            locationSetButton?.setText(R.string.update)
            currentZipLabel?.visibility = View.VISIBLE
            currentZipLabel?.setText(currentZipCodeValue)
            zipEntry?.setText(currentZipCodeValue)
        } else {
            currentZipLabel?.visibility = View.GONE
        }
        // Grey out the current-location button once the permission was permanently denied
        if (AppHelpers.getLocationPermissionDenied(activity) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Set after the click listener is attached, so this turns the button's clicks off.
            currentLocationButton?.isClickable = false
            currentLocationButton?.setBackgroundColor(Color.parseColor("#808080"))
        }
        findVendorRadioGroup!!.setOnCheckedChangeListener(this)
        // Canadian codes contain letters, so text input is allowed, and length 7 fits "A1A 1A1"
        // (three characters, a space, three characters). The radio labels also switch to the
        // 40/80/120 set that onStart and onCheckedChanged use for this domain.
        if (AppHelpers.isCADomain(activity)) {
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = LengthFilter(7)
            zipEntry!!.inputType = InputType.TYPE_CLASS_TEXT
            zipEntry!!.filters = filterArray
            radioButtonRange1 = view.findViewById(R.id.mileRange1Button)
            radioButtonRange2 = view.findViewById(R.id.mileRange2Button)
            radioButtonRange3 = view.findViewById(R.id.mileRange3Button)
            (radioButtonRange1 as RadioButton).setText(getString(R.string.within40))
            (radioButtonRange2 as RadioButton).setText(getString(R.string.within80))
            (radioButtonRange3 as RadioButton).setText(getString(R.string.within120))
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The stored radius picks the button to check. A value outside the domain's three values
        // leaves the group as the layout set it. Checking a button calls onCheckedChanged, which
        // saves the same value again, but logs no change because it equals currentRadiusValue.
        currentRadiusValue = Integer.valueOf(AppHelpers.getPartsInTownRangeSelection(activity))
        if (!AppHelpers.isCADomain(activity)) {
            when (currentRadiusValue) {
                30 -> findVendorRadioGroup!!.check(R.id.mileRange1Button)
                50 -> findVendorRadioGroup!!.check(R.id.mileRange2Button)
                100 -> findVendorRadioGroup!!.check(R.id.mileRange3Button)
            }
        } else {
            when (currentRadiusValue) {
                40 -> findVendorRadioGroup!!.check(R.id.mileRange1Button)
                80 -> findVendorRadioGroup!!.check(R.id.mileRange2Button)
                120 -> findVendorRadioGroup!!.check(R.id.mileRange3Button)
            }
        }
    }

    private fun setZipCode() {
        var zip = zipEntry?.text.toString();
        // Only emptiness and length are checked: "1234" is rejected with a toast, while any five
        // or more characters are accepted.
        if (zip.equals("") || zip.length < 5) {
            val basicAlert: Toast =
                Toast.makeText(activity!!, getString(R.string.zipentryerror), Toast.LENGTH_LONG)
            basicAlert.show()
            return
        }
        updateZipcodeStorage(zip!!)
        locationSetButton?.setText(R.string.update)
        val toast = String.format(getString(R.string.zipentryvalid), zip)
        val basicAlert: Toast = Toast.makeText(activity!!, toast, Toast.LENGTH_LONG)
        basicAlert.show()
    }

    private fun setZipCodeCA() {
        // Uppercasing first lets "k1a 0b1" become "K1A 0B1" and match. The pattern needs exactly
        // one whitespace between the halves, so "K1A0B1" fails, and each letter position allows
        // only the letters listed in its class.
        var zip = zipEntry?.text.toString().uppercase()
        // Canadian postal code in the form "A1A 1A1"
        if (!Pattern.matches("[ABCEGHJ-NPRSTVXY]\\d[ABCEGHJ-NPRSTV-Z]\\s\\d[ABCEGHJ-NPRSTV-Z]\\d",zip)) {
            val basicAlert: Toast =
                Toast.makeText(activity!!, getString(R.string.zipentryerror_ca), Toast.LENGTH_LONG)
            basicAlert.show()
            return
        }
        updateZipcodeStorage(zip!!)
        locationSetButton?.setText(R.string.update)
        val toast = String.format(getString(R.string.zipentryvalid), zip)
        val basicAlert: Toast = Toast.makeText(activity!!, toast, Toast.LENGTH_LONG)
        basicAlert.show()
    }

    private fun setLocationZip() {
        // Three paths: no permission with a rationale due shows an explanation first, no
        // permission otherwise asks at once, and granted permission reads the last known location.
        if (ContextCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                val alertDialog: AlertDialog =
                    AlertDialog.Builder(activity!!, R.style.DialogAlertTheme).create()
                alertDialog.setTitle(getString(R.string.zipcodetitle))
                alertDialog.setMessage(getString(R.string.zippermissionrequest))
                alertDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL, "OK"
                ) { _: DialogInterface, _: Int ->
                    alertDialog.dismiss()
                    // The dialog is dismissed before asking; the answer arrives in
                    // onRequestPermissionsResult, which calls this method again once access is
                    // granted.
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                        LOCATION_PERMISSION
                    )
                }
                alertDialog.show()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    LOCATION_PERMISSION
                )
            }
        } else {
            // lastLocation gives null when no position is cached, and that case shows the lookup
            // error. Only a success listener is attached, so a failed task shows nothing.
            var task = fusedLocationClient.lastLocation
            task.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    getZipCode(location.latitude, location.longitude)
                } else {
                    showZipAlert()
                }
            }
        }
    }

    /**
     * Shared error dialog for a missing last location and for a failed Geocoder lookup.
     */
    private fun showZipAlert() {
        val alertDialog: androidx.appcompat.app.AlertDialog =
            androidx.appcompat.app.AlertDialog.Builder(activity!!, R.style.DialogAlertTheme).create()
        alertDialog.setTitle(getString(R.string.locationerror))
        alertDialog.setMessage(getString(R.string.ziplookuperror))
        alertDialog.setButton(
            DialogInterface.BUTTON_NEUTRAL, getString(R.string.Ok)
        ) { _: DialogInterface, _: Int ->
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun getZipCode(latitude: Double, longitude: Double) {
        // No Geocoder is built when the fragment is detached, and the lookup below is then
        // skipped.
        val coder = if (null != activity) Geocoder(activity!!) else null
        var address: List<Address>
        try {
            coder?.let {
                // At most 10 candidate addresses are requested. If none has both a locality and a
                // postal code, or the lookup gives null, nothing is saved and no message is shown.
                address = it.getFromLocation(
                    latitude,
                    longitude,
                    10
                ) ?: emptyList()
                // Use the first result that has both a locality and a postal code
                for (addressEntry in address) {
                    if (null != addressEntry.locality && null != addressEntry.postalCode) {
                        // The field keeps the most recent code found by a location lookup.
                        zipCode = addressEntry.postalCode
                        val toast = String.format(getString(R.string.zipentryvalid), zipCode)
                        zipCode?.let { it ->
                            updateZipcodeStorage(it)
                            val basicAlert: Toast =
                                Toast.makeText(activity!!, toast, Toast.LENGTH_LONG)
                               basicAlert.show()
                            locationSetButton?.setText(R.string.update)
                            // Returns from getZipCode itself, so only the first matching address
                            // is saved and announced.
                            return
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // A failed lookup shows the error dialog, logs the coordinates and reports them to
            // FirebaseService.
            showZipAlert()
            Log.d(
                TAG,
                "Exception calling getFromLocation with lat/long: $latitude, $longitude"
            )
            FirebaseService.sendErrorViaFirebase(
                FirebaseService.EventKeys.EXCEPTION,
                FirebaseService.EventKeys.LOCATIONSELECT.toString(),
                "Exception calling getFromLocation with lat/long: $latitude, $longitude"
            )
        }
    }

    /**
     * Every accepted code passes through here, whatever its source.
     */
    private fun updateZipcodeStorage(zip: String) {
        FirebaseService.trackEvent(FirebaseService.EventKeys.LOCATION_CHANGED)
        // Keep at most five saved locations
        if (this.locationList!!.size >= 5) {
            this.locationList!!.remove(this.locationList!!.elementAt(4))
        }
        this.locationList!!.add(zip);
        // The current code and the whole list are persisted separately.
        AppHelpers.setLocationZip(activity, zip)
        AppHelpers.setLocationList(activity, this.locationList)
        val imm: InputMethodManager =
            activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only if a view holds focus, since it needs that view's window
        // token.
        if (null != activity!!.currentFocus) {
            imm.hideSoftInputFromWindow(
                activity!!.currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        // Closes this screen after every accepted code, so success messages appear over the
        // previous screen.
        activity!!.supportFragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the host activity, so this fragment must be attached when onCreate runs.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            LOCATION_PERMISSION -> {
                // An empty result array, which comes from a cancelled request, counts as denial.
                // Denial is stored so onCreateView can grey out the button once the system also
                // stops showing a rationale.
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    setLocationZip()
                } else {
                    AppHelpers.setLocationPermissionDenied(activity)
                }
            }
        }
    }

    companion object {
        const val TAG = "LocationSelectFragment"
    }

    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedRange: Int) {
        // Starts at 30, so outside Canada range 1 keeps the default. In Canada, any id that is not
        // matched also leaves 30, which is not one of its three values.
        var partsInTownRangeSelected = 30
        if (!AppHelpers.isCADomain(activity)) {
            when(radioGroup!!.checkedRadioButtonId) {
                R.id.mileRange2Button -> {
                    partsInTownRangeSelected = 50
                }
                R.id.mileRange3Button -> {
                    partsInTownRangeSelected = 100
                }
            }
        } else {
            when (radioGroup!!.checkedRadioButtonId) {
                R.id.mileRange1Button -> {
                    partsInTownRangeSelected = 40
                }
                R.id.mileRange2Button -> {
                    partsInTownRangeSelected = 80
                }
                R.id.mileRange3Button -> {
                    partsInTownRangeSelected = 120
                }
            }
        }

        // For example, moving from 50 to 100 logs true, and moving from 100 to 30 logs false. The
        // new value is saved either way, but currentRadiusValue is not updated here.
        if (partsInTownRangeSelected != currentRadiusValue) {
            FirebaseService.logLocationRadiusChangedEvent(
                partsInTownRangeSelected > currentRadiusValue
            )
        }
        AppHelpers.setPartsInTownRangeSelection(activity, partsInTownRangeSelected)
    }
}
