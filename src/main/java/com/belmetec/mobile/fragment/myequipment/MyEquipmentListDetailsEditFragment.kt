/*
 * Reads the list from the arguments in onCreate, builds the form through view binding in
 * onCreateView, and on Submit validates the input, builds a request body and PUTs it through a
 * Retrofit interface declared in the class. Submit stops at the first failing check, in this
 * order: text length, empty name, missing list id. The network callbacks check isAdded before
 * showing an alert, since an alert needs an attached activity.
 */
package com.belmetec.mobile.fragment.myequipment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.databinding.FragmentMyEquipmentListDetailsEditBinding
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.restful.RestHttpHelper
import com.belmetec.mobile.restful.RestServicesManager
import com.belmetec.mobile.restful.client.ResponseCallbackFactory
import com.belmetec.mobile.restful.client.RestHttpClient
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.EmptyResponse
import com.belmetec.mobile.restful.model.MyEquipmentList

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Compared against trimmed text; the same number is formatted into the message in
 * textTooLongAlert.
 */
private const val TEXT_ENTRY_LENGTH_LIMIT = 500

/**
 * Edits the name and location of one equipment list. The list arrives as JSON under
 * "MyEquipmentListDetails"; Submit PUTs the new details to that list in the user's equipment lists
 * and returns to the lists screen.
 */
class MyEquipmentListDetailsEditFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment drops its views when they
     * are destroyed; binding throws outside that span.
     */
    private var _binding: FragmentMyEquipmentListDetailsEditBinding? = null

    private val binding get() = _binding!!

    /**
     * Stays null when the key is absent; Submit then stops at the list id check.
     */
    private var listDetails: MyEquipmentList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey(MyEquipmentListsFragment.MY_EQUIPMENT_LIST_DETAILS)) {
                listDetails = Gson().fromJson(
                    it.getString(MyEquipmentListsFragment.MY_EQUIPMENT_LIST_DETAILS),
                    MyEquipmentList::class.java
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentMyEquipmentListDetailsEditBinding.inflate(inflater, container, false)

        binding.editListDetailsTitle.setText(R.string.edit_list_details_title)
        binding.editListDetailsNameLabel.setText(R.string.edit_list_details_name_label)
        binding.editListDetailsLocationLabel.setText(R.string.edit_list_details_location_label)
        binding.editListDetailsOptionalLabel.setText(R.string.edit_list_details_optional_label)
        binding.editListDetailsAddressLabel.setText(R.string.edit_list_details_address_label)
        binding.editListDetailsCityLabel.setText(R.string.edit_list_details_city_label)
        binding.editListDetailsStateLabel.setText(R.string.edit_list_details_state_label)
        binding.editListDetailsZipLabel.setText(R.string.my_equipment_list_zip_code)
        binding.editListDetailsCountryLabel.setText(R.string.edit_list_details_country_label)

        // The spinners get no stored selection, so they submit whatever is selected, which is the
        // first entry until the user changes it.
        setupSpinner(binding.editListDetailsStateSpinner, R.array.edit_list_details_states)
        setupSpinner(binding.editListDetailsCountrySpinner, R.array.edit_list_details_countries)

        // Only the name can be prefilled: the list carries its address as one formatted line.
        binding.editListDetailsNameValue.setText(listDetails?.name)

        DataStore.getInstance(activity).tintButtonResource(activity, binding.editListDetailsSubmitButton)
        binding.editListDetailsSubmitButton.setOnClickListener { submitButtonPressed() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * entries is an array resource id; both spinners use the same item and drop-down layouts.
     */
    private fun setupSpinner(spinner: Spinner, entries: Int) {
        val adapter = ArrayAdapter.createFromResource(
            requireContext(), entries, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
    }

    private fun submitButtonPressed() {
        val name = binding.editListDetailsNameValue.text.toString().trim()
        val street = binding.editListDetailsStreetValue.text.toString().trim()
        val apt = binding.editListDetailsAptValue.text.toString().trim()
        val city = binding.editListDetailsCityValue.text.toString().trim()
        val zip = binding.editListDetailsZipValue.text.toString().trim()
        // A spinner with no items yields null, which is sent as an empty string.
        val state = binding.editListDetailsStateSpinner.selectedItem?.toString() ?: ""
        val country = binding.editListDetailsCountrySpinner.selectedItem?.toString() ?: ""

        // Spinner values come from resource arrays and are not length-checked.
        if (name.length > TEXT_ENTRY_LENGTH_LIMIT || street.length > TEXT_ENTRY_LENGTH_LIMIT ||
            apt.length > TEXT_ENTRY_LENGTH_LIMIT || city.length > TEXT_ENTRY_LENGTH_LIMIT ||
            zip.length > TEXT_ENTRY_LENGTH_LIMIT) {
            textTooLongAlert()
            return
        }

        // A list must keep a name; the location is optional.
        if (name.isEmpty()) {
            AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme).apply {
                setCancelable(true)
                setMessage(R.string.edit_list_details_name_required)
                setPositiveButton(R.string.ok) { _, _ -> }
            }.show()
            return
        }

        // A missing id is only reported; no busy indicator has been shown yet and no alert
        // appears.
        val listId = listDetails?.id
        if (listId == null) {
            FirebaseService.sendErrorViaFirebase(
                FirebaseService.EventKeys.UNHANDLED_ERROR,
                FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                "Missing listId for list details update")
            return
        }

        // Hide keyboard if needed.
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(binding.root.windowToken, 0)

        // The address goes only when the user entered some of it.
        val address = if (street.isEmpty() && apt.isEmpty() && city.isEmpty() && zip.isEmpty()) null
                      else ListAddressFields(street, apt, city, state, zip, country)
        // Example: entering only the city Austin gives an address with empty street, apt and zip
        // plus both spinner values. Typing nothing at all sends no address, so the spinner choices
        // are dropped.
        sendUpdate(listId, ListDetailsFields(name, address))
    }

    /**
     * Shows the busy indicator, then sends the PUT asynchronously; the listener dismisses the
     * indicator in both outcomes.
     */
    private fun sendUpdate(listId: String, fields: ListDetailsFields) {
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).userInfo
        ProgressMngr.getInstance(activity)?.busy?.show()

        val listener = object : RestListener<EmptyResponse> {
            override fun onSuccess(task: Any?, dataModel: EmptyResponse?, result: Response<EmptyResponse>?) {
                ProgressMngr.getInstance(activity)?.busy?.dismiss()
                Log.d(TAG, "Successfully updated My Equipment list details...")
                // No alert is shown if the fragment is no longer added when the response arrives.
                if (isAdded) updateSucceededAlert()
            }

            override fun onFailure(task: Any?, errorCode: Int, errorMsg: String?, result: Response<EmptyResponse>?) {
                ProgressMngr.getInstance(activity)?.busy?.dismiss()
                // parseError runs only when a response came back; the failure alert and the report
                // happen either way.
                result?.let { RestHttpHelper.parseError(it) }
                if (isAdded) updateFailedAlert()
                FirebaseService.sendNetworkErrorViaFirebase("My_Equipment_list_details_edit", errorCode, errorMsg)
            }
        }

        // A client is built for each request from the configured base URL.
        val request = RestHttpClient(RestServicesManager.getInstance().url)
            .create(IUpdateMyEquipmentList::class.java)
            .listDetails(userInfo.id, listId, fields)
        request.enqueue(ResponseCallbackFactory.createEmptyResponseCallback(this, listener))
    }

    private fun textTooLongAlert() {
        AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme).apply {
            setCancelable(true)
            setTitle(R.string.text_too_long)
            setMessage(getString(R.string.text_limit_message, TEXT_ENTRY_LENGTH_LIMIT))
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }

    private fun updateSucceededAlert() {
        AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme).apply {
            // Not cancelable, so OK is the only way out, and it pops back to the lists screen.
            setCancelable(false)
            setTitle(R.string.success)
            setMessage(R.string.edit_list_details_success)
            // Back on the lists screen the lists are fetched again, showing the new details.
            setPositiveButton(R.string.ok) { _, _ -> parentFragmentManager.popBackStack() }
        }.show()
    }

    private fun updateFailedAlert() {
        AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme).apply {
            setCancelable(true)
            setTitle(R.string.update_failed)
            setMessage(R.string.edit_list_details_failed)
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }

    /**
     * The equipment list itself, beside its models under the same user path.
     */
    private interface IUpdateMyEquipmentList {
        /**
         * Both ids fill the path, and fields makes up the whole body.
         */
        @PUT("user/{userId}/assets/equipmentList/{equipmentListId}")
        @Headers("Accept: application/json")
        fun listDetails(@Path("userId") userId: String?,
                        @Path("equipmentListId") equipmentListId: String,
                        @Body body: ListDetailsFields): Call<EmptyResponse>
    }

    /**
     * Request body: the name always, and the address only when submitButtonPressed built one.
     */
    private class ListDetailsFields(val name: String, val address: ListAddressFields?)

    /**
     * The street goes in address1 and the apt in address2, in the order submitButtonPressed passes
     * them.
     */
    private class ListAddressFields(
        val address1: String,
        val address2: String,
        val city: String,
        val state: String,
        val zip: String,
        val country: String
    )

    companion object {
        /**
         * Tag for this fragment's log output.
         */
        const val TAG = "MyEquipmentListDetailsEditFragment"
    }
}
