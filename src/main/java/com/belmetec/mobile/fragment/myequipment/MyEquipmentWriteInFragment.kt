/*
 * Shows a form for adding a manually entered equipment asset to a my-equipment list, with an
 * option to switch to a manufacturer browse screen instead. onCreate decodes the target list from
 * its JSON argument into listDetails. onCreateView binds the views and wires the click handlers,
 * then populateUI fills in the list name and applies the expanded or collapsed state. Submit
 * checks the trimmed text and then calls sendCreate, which shows a busy indicator around an
 * asynchronous UserApi call whose callbacks show result dialogs. The view fields are lateinit and
 * set only in onCreateView, so every UI method must run after it.
 */
package com.belmetec.mobile.fragment.myequipment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.fragment.chain.ChainManufacturerFragment
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.RestHttpHelper
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.EmptyResponse
import com.belmetec.mobile.restful.model.MyEquipmentList
import com.belmetec.mobile.restful.model.User

import retrofit2.Response

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Maximum trimmed length, in characters, of each of the five fields checked in saveButtonPressed
 * (list name is not checked); for example, a serial of 501 characters after trimming opens the
 * too-long dialog and nothing is sent.
 */
private const val TEXT_ENTRY_LENGTH_LIMIT = 500

/**
 * Reads the target list as JSON under the MyEquipmentListDetails argument; without it listDetails
 * stays null and the create call is sent with a null list id.
 */
class MyEquipmentWriteInFragment : Fragment() {

    // The my-equipment list the write-in is added to, if any
    private var listDetails : MyEquipmentList? = null

    // Layouts
    private lateinit var selectManufacturerLayout : ConstraintLayout
    /**
     * Its icon shows the current state: add while collapsed, remove while expanded.
     */
    private lateinit var writeInToggleButton : ImageView
    private lateinit var writeInExpandedLayout : ConstraintLayout
    // UI elements
    private lateinit var listNameEditText : EditText
    private lateinit var nameEditText : EditText
    private lateinit var notesEditText : EditText
    private lateinit var serialNumberEditText : EditText
    private lateinit var manufacturerText : EditText
    private lateinit var modelEditText : EditText
    private lateinit var submitButton : Button

    // UI Flags
    private var writeInLayoutExpanded = false


    /**
     * Only the list details argument is read; other arguments are ignored here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if( it.containsKey("MyEquipmentListDetails")) {
                val incomingParam = it.getString("MyEquipmentListDetails")
                // Gson parses the JSON written by Gson().toJson on the sending side; a malformed
                // string makes fromJson throw and the fragment fails to create.
                listDetails = Gson().fromJson(incomingParam, MyEquipmentList::class.java)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val writeInFormLayout = inflater.inflate(R.layout.fragment_my_equipment_write_in_form, container, false)

        // Form UI elements setup
        listNameEditText = writeInFormLayout.findViewById(R.id.add_to_list_list_name_value)
        nameEditText = writeInFormLayout.findViewById(R.id.add_to_list_name_value)
        notesEditText = writeInFormLayout.findViewById(R.id.add_to_list_notes_value)
        serialNumberEditText = writeInFormLayout.findViewById(R.id.add_to_list_serial_value)
        manufacturerText = writeInFormLayout.findViewById(R.id.add_to_list_manufacturer_value)
        modelEditText = writeInFormLayout.findViewById(R.id.add_to_list_model_value)
        submitButton = writeInFormLayout.findViewById(R.id.add_to_list_submit_button)
        // Submitting goes through saveButtonPressed's validation before anything is sent.
        submitButton.setOnClickListener{ saveButtonPressed() }

        // Layouts
        selectManufacturerLayout = writeInFormLayout.findViewById(R.id.add_to_list_man_model_layout)
        selectManufacturerLayout.setOnClickListener { selectManufacturerPressed() }
        writeInExpandedLayout = writeInFormLayout.findViewById(R.id.add_to_list_write_in_expanded_layout)
        writeInToggleButton = writeInFormLayout.findViewById(R.id.add_to_list_write_in_toggle)
        writeInToggleButton.setOnClickListener { toggleWriteInFormPressed() }

        // Apply custom font to elements
        val font =
            ResourcesCompat.getFont(activity!!.applicationContext, R.font.museo)
        // activity!! throws if the fragment is not attached; the same font is applied to all six
        // text fields.
        listNameEditText.typeface = font
        nameEditText.typeface = font
        notesEditText.typeface = font
        serialNumberEditText.typeface = font
        manufacturerText.typeface = font
        modelEditText.typeface = font

        // UI Initialization
        populateUI()

        return writeInFormLayout
    }

    // -------------------
    // UI manipulation
    // -------------------
    private fun populateUI() {
        // The list name field is filled only when a list was passed in.
        listDetails?.let {
            listNameEditText.setText(it.name)
        }
        // The fragment instance, and so this flag, outlives its view while it sits on the back
        // stack, so reapplying the flag here restores the form state when the view is rebuilt.
        if(writeInLayoutExpanded)
            expandWriteInForm()
        else
            collapseWriteInForm()
    }

    /**
     * Uses the given view's window token to find which window's keyboard to hide.
     */
    fun hideSoftKeyboard(view: View) {
        val imm: InputMethodManager =
            activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // -------------------------
    // Box vs Browse vs Write-in
    // -------------------------
    // If they press the manufacturer/model selector, then
    // bring them to model browse
    private fun selectManufacturerPressed() {
        Log.d(UserApi.TAG, "selectManufacturerPressed...")
        // Continue the flow
        Log.d(UserApi.TAG, "launchManufacturerBrowse()")
        // Hands the user off to the manufacturer browse chain, which continues the flow instead of
        // this form.
        val manBrowseFragment = ChainManufacturerFragment()
        val manBrowseTransaction = parentFragmentManager.beginTransaction()
        // Enter, exit, pop-enter and pop-exit animations, so going back slides the other way.
        manBrowseTransaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )

        val manufacturerArgs = Bundle()
        // The navigation path enum travels as a JSON string in the bundle.
        val navigationPath = Enums.NavigationEnum.SearchByManModel
        manufacturerArgs.putString(
            "NavigationPath",
            Gson().toJson(navigationPath)
        )
        // ChainBrowse needs to know that we are handling a my-equipment write-in process
        manufacturerArgs.putBoolean("SelectModelForMyEquipmentMode", true)
        // ChainManufacturer needs to know which list is being written into
        listDetails?.let {
            // Uses the same key this fragment reads in onCreate, so the browse chain receives the
            // list in the same format.
            manufacturerArgs.putString("MyEquipmentListDetails", Gson().toJson(it))
        }

        manBrowseFragment.arguments = manufacturerArgs
        manBrowseTransaction.replace(
            R.id.content_frame,
            manBrowseFragment,
            ChainManufacturerFragment.TAG
        )
        // Pushed to the back stack so Back returns to this form with its state kept.
        manBrowseTransaction.addToBackStack(null)
        manBrowseTransaction.commit()
    }

    // ------------------------
    // Write-in Form Controls
    // ------------------------
    // Expand or collapse the write-in form UI
    private fun toggleWriteInFormPressed() {
        // The view is changed first and the flag updated after, keeping the flag in step with what
        // is shown.
        if(writeInLayoutExpanded) {
            collapseWriteInForm()
            writeInLayoutExpanded = false
        } else {
            expandWriteInForm()
            writeInLayoutExpanded = true
        }
    }

    // Collapse the write-in form UI
    private fun collapseWriteInForm() {
        // GONE also removes the layout's space, and hiding submit means the form can only be sent
        // while expanded.
        writeInExpandedLayout.visibility = View.GONE
        submitButton.visibility = View.GONE
        writeInToggleButton.setImageResource(R.drawable.ic_add_white_24dp)
    }
    
    private fun expandWriteInForm() {
        writeInExpandedLayout.visibility = View.VISIBLE
        submitButton.visibility = View.VISIBLE
        writeInToggleButton.setImageResource(R.drawable.ic_remove_white_24dp)
    }

    // ---------------------
    // Create new write-in
    // ---------------------
    private fun saveButtonPressed() {
        // Verify data length
        val enteredName = nameEditText.text.toString().trim()
        // Every field is trimmed, so whitespace-only input counts as empty and surrounding spaces
        // do not count toward the length limit.
        val enteredNotes = notesEditText.text.toString().trim()
        val enteredSerial = serialNumberEditText.text.toString().trim()
        val enteredManufacturer = manufacturerText.text.toString().trim()
        val enteredModel = modelEditText.text.toString().trim()

        // The length check runs before the required-field check, so a too-long field is reported
        // even if manufacturer or model is blank.
        if(enteredName.length > TEXT_ENTRY_LENGTH_LIMIT || enteredNotes.length > TEXT_ENTRY_LENGTH_LIMIT ||
            enteredSerial.length > TEXT_ENTRY_LENGTH_LIMIT || enteredManufacturer.length > TEXT_ENTRY_LENGTH_LIMIT ||
            enteredModel.length > TEXT_ENTRY_LENGTH_LIMIT) {
            textTooLongAlert()
            return
        }

        // Manufacturer and model are required; name, serial number and notes may be empty strings.
        if(enteredManufacturer.isEmpty() || enteredModel.isEmpty()) {
            Toast.makeText(context, context?.getString(R.string.my_equipment_add_form_minimum_data_toast), Toast.LENGTH_LONG).show()
            return
        }

        // Handle direct write-in
        sendCreate(enteredManufacturer, enteredModel, enteredSerial, enteredNotes, enteredName)
    }

    // Edit cannot proceed, give user option to shorten text
    private fun textTooLongAlert() {
        // Informational only: closing it leaves the form untouched so the user can shorten the
        // text.
        AlertDialog.Builder(activity!!, R.style.DialogAlertTheme).apply {
            setCancelable(true)
            setTitle(R.string.text_too_long)
            // The message shows the limit value through the text_limit_message format argument.
            setMessage(String.format(getString(R.string.text_limit_message, TEXT_ENTRY_LENGTH_LIMIT)))
            setPositiveButton(R.string.ok) { _, _ -> // Dismiss
            }.show()
        }
    }

    // Edit cannot proceed, give user option to re-enter data
    private fun editFailedAlert() {
        AlertDialog.Builder(activity!!, R.style.DialogAlertTheme).apply {
            setCancelable(true)
            setTitle(R.string.update_failed)
            setPositiveButton(R.string.ok) { _, _ -> // Dismiss
            }.show()
        }
    }

    /**
     * The user id comes from the stored user info and the list id from listDetails, which may be
     * null; the remaining values are passed through exactly as validated by saveButtonPressed.
     */
    private fun sendCreate(submitManufacturer : String, submitModel : String, submitSerialNumber : String, submitNotes : String, submitName : String ) {
        // Make the REST call
        val dataStore = DataStore.getInstance(activity!!.applicationContext)!!
        val userDetails: User = dataStore.userInfo
        // Declared var because each callback looks the progress manager up again for whatever
        // activity is current when the response arrives.
        var progressHandler = ProgressMngr.getInstance(activity)
        progressHandler?.busy?.show()
        val userApi = UserApi()
        val listId = listDetails?.id
        // The call returns at once; the result arrives later through the listener, possibly after
        // the fragment has left its activity.
        userApi.addMyEquipmentWriteInAsset(userDetails.id, listId, submitManufacturer, submitModel, submitSerialNumber, submitNotes, submitName, object: RestListener<EmptyResponse> {
            override fun onSuccess(task: Any?, dataModel: EmptyResponse?, result: Response<EmptyResponse>?) {
                progressHandler = ProgressMngr.getInstance(activity)
                // The busy indicator is dismissed before the attachment check so it is closed even
                // when the fragment is gone.
                progressHandler?.busy?.dismiss()
                // Past this point the dialogs need activity!!, so a detached fragment stops here
                // and no dialog is shown.
                if (!isAdded || activity == null) return
                // If building the success dialog throws, the user sees the failure dialog and an
                // exception event is reported instead.
                try {
                    Log.d(UserApi.TAG, "Successfully created My Equipment asset...")
                    createSucceededAlert()
                } catch (ex: Exception) {
                    Log.d("MPF", "Exception creating My Equipment asset")
                    createFailedAlert()
                    FirebaseService.sendErrorViaFirebase(
                        FirebaseService.EventKeys.EXCEPTION,
                        FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                        "Exception_creating_write-in_My_Equipment_asset"
                    )
                }
            }

            override fun onFailure(
                task: Any?,
                errorCode: Int,
                errorMsg: String?,
                result: Response<EmptyResponse>?
            ) {
                progressHandler = ProgressMngr.getInstance(activity)
                progressHandler?.busy?.dismiss()
                // Same ordering as onSuccess: dismiss first, then stop if the fragment is no
                // longer attached.
                if (!isAdded || activity == null) return

                // When a Response object is supplied, its error body is parsed and the
                // create-failed dialog shown; without one, the generic update-failed dialog is
                // used.
                result?.let {
                    RestHttpHelper.parseError(result)
                    createFailedAlert()
                    FirebaseService.sendNetworkErrorViaFirebase(
                        "My_Equipment_write-in_asset_create",
                        errorCode,
                        errorMsg
                    )
                    // Returns from onFailure itself, so only one dialog and one error report are
                    // produced.
                    return
                }
                // Edit failed, for some reason
                editFailedAlert()
                // Reported under a different event name from the branch above, so the two cases
                // can be told apart.
                FirebaseService.sendNetworkErrorViaFirebase("My_Equipment_write-in_asset_edit", errorCode, errorMsg)
            }
        })
    }

    private fun createSucceededAlert() {
        // Confirming success pops the back stack, leaving this form; cancelling the dialog keeps
        // the user on it.
        AlertDialog.Builder(activity!!, R.style.DialogAlertTheme).apply {
            setCancelable(true)
            setTitle(R.string.success)
            setMessage(R.string.success_creating_my_equipment)
            setPositiveButton(R.string.ok) { _, _ -> // Dismiss
                parentFragmentManager.popBackStack()
            }.show()
        }
    }

    /**
     * Shown on both a thrown exception and a server error; the form keeps its entered values so
     * the user can retry.
     */
    private fun createFailedAlert() {
        AlertDialog.Builder(activity!!, R.style.DialogAlertTheme).apply {
            setCancelable(true)
            setTitle(R.string.failed)
            setMessage(R.string.failed_creating_my_equipment)
            setPositiveButton(R.string.ok) { _, _ -> // Dismiss
            }.show()
        }
    }

    /**
     * Builds the fragment with two strings stored under ARG_PARAM1 and ARG_PARAM2; it does not set
     * the list details argument that onCreate reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MyEquipmentWriteInFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
