/*
 * Creates, edits or duplicates one asset in an equipment list, for both catalog models and
 * write-in (custom) assets. onCreate reads the mode, title, image URL, the list and an optional
 * write-in asset from the arguments. onCreateView binds the views and then calls populateUI, which
 * picks the write-in or catalog layout by the asset's isCustom flag and, for catalog assets,
 * copies the shared DataStore.manModelSearch and myEquipmentSearch. Save checks lengths, then
 * dispatches on mode and isCustom to one of six send methods. Each send shows the busy indicator,
 * calls UserApi, dismisses the indicator in both callbacks and shows an alert; on success, OK
 * returns to the previous screen.
 */
package com.belmetec.mobile.fragment.myequipment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.belmetec.mobile.MainActivity
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.helpers.StringHelpers
import com.belmetec.mobile.framework.shared.Enums
import com.belmetec.mobile.restful.RestHttpHelper
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.Asset
import com.belmetec.mobile.restful.model.EmptyResponse
import com.belmetec.mobile.restful.model.MyEquipmentList
import com.belmetec.mobile.webservices.models.ManModelSearch
import com.belmetec.mobile.webservices.models.MyEquipmentSearch

import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Applied to trimmed text in saveButtonPressed; textTooLongAlert writes 500 into its message as
 * literal text, so the two change together.
 */
private const val TEXT_ENTRY_LENGTH_LIMIT = 500

// This actually covers more than just the Edit Asset Mode
class MyEquipmentEditFragment : Fragment() {

    /**
     * Stays null when the arguments carry no MyEquipmentAssetMode; a null or Other mode makes
     * saveButtonPressed send nothing.
     */
    private var myEquipmentAssetModeEnum: Enums.MyEquipmentAssetModeEnum? = null
    /**
     * Copied from DataStore only on the catalog path of populateUI; sendCreate reads DataStore
     * directly, not this copy.
     */
    private var manModelSearch: ManModelSearch? = null
    private var myEquipmentSearch: MyEquipmentSearch? = null
    /**
     * Parsed from the MyEquipmentListDetails argument; populateUI dereferences it and its
     * defaultWishList and shared flags with !!, so the view can't open without that argument.
     */
    private var equipmentListDetails: MyEquipmentList? = null
    /**
     * The asset from the WriteInAsset argument. When it is present and isCustom is true, both
     * populateUI and saveButtonPressed take the write-in path; otherwise they take the catalog
     * path.
     */
    private var equipmentListAsset: Asset? = null
    /**
     * Read only by createSucceededAlert, to choose where OK navigates after a create.
     */
    private var selectModelForMyEquipmentMode = false

    private var txtManufacturerName: TextView? = null
    private var txtModelName: TextView? = null
    private var txtTitle: TextView? = null
    private var ivModel: ImageView? = null
    /**
     * Escaped once in onCreate, so populateUI hands Glide the escaped form.
     */
    private var imageUrlFromBundle: String? = null
    /**
     * Shown as the title of a catalog asset; null becomes an empty title.
     */
    private var titleFromBundle: String? = null

    /**
     * Catalog header; it is visible exactly when the write-in fields are hidden, and the reverse.
     */
    private var realAssetHeaderLayout: LinearLayout? = null
    private var writeInModelLabel: TextView? = null
    /**
     * In write-in mode these three fields supply the custom arguments of the send methods.
     */
    private var writeInModelValue: EditText? = null
    private var writeInNameLabel: TextView? = null
    private var writeInNameValue: EditText? = null
    private var writeInManufacturerLabel: TextView? = null
    private var writeInManufacturerValue: EditText? = null
    // Always hidden; serial number and notes are edited in the form fields
    private var myEquipmentSNLabel: TextView? = null
    private var myEquipmentSNValue: TextView? = null
    private var myEquipmentNotesLabel: TextView? = null
    private var myEquipmentNotesValue: TextView? = null

    /**
     * The serial number and notes that every save path sends.
     */
    private var formSNValue: TextView? = null
    private var formNotesValue: TextView? = null

    /**
     * Shown when the default label, the shared label or both are shown.
     */
    private var defaultAndSharedLayout: LinearLayout? = null
    private var defaultLabel: TextView? = null
    private var sharedLabel: TextView? = null

    private var cancelButton: Button? = null
    private var saveButton: Button? = null

    /**
     * Shows the name of the list the asset belongs to.
     */
    private var myEquipmentListName: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // An unknown mode string maps to Other; a missing one leaves the mode null.
            val argModeString = it.getString("MyEquipmentAssetMode")
            if (argModeString != null) {
                myEquipmentAssetModeEnum = when (argModeString) {
                    "MyEquipmentAssetCreate" -> Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetCreate
                    "MyEquipmentAssetEdit" -> Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetEdit
                    "MyEquipmentAssetAddAnother" -> Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetAddAnother
                    else -> Enums.MyEquipmentAssetModeEnum.Other
                }
            }

            titleFromBundle = it.getString("Title")
            imageUrlFromBundle = it.getString("ImageUrl")
            if (imageUrlFromBundle != null) {
                // escapeUrl runs on the string as passed, before Glide ever sees it.
                imageUrlFromBundle = StringHelpers.escapeUrl(imageUrlFromBundle!!)
            }

            // Each JSON argument is parsed only when its key exists; malformed JSON makes Gson
            // throw and stops the fragment's creation.
            if (it.containsKey("MyEquipmentListDetails")) {
                equipmentListDetails = Gson().fromJson(
                    it.getString("MyEquipmentListDetails")
                    , MyEquipmentList::class.java
                )
            }

            if (it.containsKey("WriteInAsset")) {
                equipmentListAsset = Gson().fromJson(
                    it.getString("WriteInAsset")
                    , Asset::class.java
                )
            }

            // Defaults to false when the key is absent.
            if (it.containsKey("SelectModelForMyEquipmentMode")) {
                selectModelForMyEquipmentMode = it.getBoolean("SelectModelForMyEquipmentMode", false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_my_equipment_edit, container, false)

        //---------------------------------------------------------
        // Model section
        //---------------------------------------------------------
        txtManufacturerName = view.findViewById(R.id.txtManufacturerName)
        txtModelName = view.findViewById(R.id.txtModelName)
        txtTitle = view.findViewById(R.id.txtSearchTitle)
        ivModel = view.findViewById(R.id.ivModel)

        //---------------------------------------------------------
        // Write in Asset Model section
        //---------------------------------------------------------
        realAssetHeaderLayout = view.findViewById(R.id.my_equipment_edit_real_asset_layout)
        writeInModelLabel = view.findViewById(R.id.edit_write_in_asset_model_label)
        writeInModelValue = view.findViewById(R.id.edit_write_in_asset_model_value)
        writeInNameLabel = view.findViewById(R.id.edit_write_in_asset_name_label)
        writeInNameValue = view.findViewById(R.id.edit_write_in_asset_name_value)
        writeInManufacturerLabel = view.findViewById(R.id.edit_write_in_asset_manufacturer_label)
        writeInManufacturerValue = view.findViewById(R.id.edit_write_in_asset_manufacturer_value)

        // Hide the My Equipment serial number and notes views
        myEquipmentSNLabel = view.findViewById(R.id.search_results_my_equipment_sn_label)
        myEquipmentSNValue = view.findViewById(R.id.search_results_my_equipment_sn_value)
        myEquipmentNotesLabel = view.findViewById(R.id.search_results_my_equipment_notes_label)
        myEquipmentNotesValue = view.findViewById(R.id.search_results_my_equipment_notes_value)
        myEquipmentSNLabel?.visibility = GONE
        myEquipmentSNValue?.visibility = GONE
        myEquipmentNotesLabel?.visibility = GONE
        myEquipmentNotesValue?.visibility = GONE

        //---------------------------------------------------------
        // Asset Detail section
        //---------------------------------------------------------
        formSNValue = view.findViewById(R.id.edit_asset_sn_value)
        formNotesValue = view.findViewById(R.id.edit_asset_notes_value)

        //---------------------------------------------------------
        // Bottom Button section
        //---------------------------------------------------------
        cancelButton = view.findViewById(R.id.edit_asset_cancel_button)
        saveButton = view.findViewById(R.id.edit_asset_save_button)

        DataStore.getInstance(activity).tintButtonResource(activity, cancelButton)
        DataStore.getInstance(activity).tintButtonResource(activity, saveButton)

        cancelButton?.setOnClickListener { cancelButtonPressed() }
        saveButton?.setOnClickListener { saveButtonPressed() }

        //---------------------------------------------------------
        // My Equipment List name section
        //---------------------------------------------------------
        myEquipmentListName = view.findViewById(R.id.edit_write_in_asset_my_equipment_list_name)

        //---------------------------------------------------------
        // My Equipment List Default or Shared section
        //---------------------------------------------------------
        defaultAndSharedLayout = view.findViewById(R.id.my_equipment_list_default_and_shared_layout)
        defaultLabel = view.findViewById(R.id.my_equipment_list_default_label)
        sharedLabel = view.findViewById(R.id.my_equipment_list_shared_label)

        // We have all the views bound, now populate them
        populateUI()

        return view
    }

    companion object {
        /**
         * Writes param1 and param2 under those keys. onCreate reads only MyEquipmentAssetMode,
         * Title, ImageUrl, MyEquipmentListDetails, WriteInAsset and SelectModelForMyEquipmentMode.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MyEquipmentEditFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    /**
     * Runs once per view creation, after every view is bound. It fills the list header, then fills
     * the asset header and the form from either the write-in asset or the shared DataStore
     * searches.
     */
    private fun populateUI() {
        myEquipmentListName?.text = equipmentListDetails?.name

        // Everything starts hidden and each flag turns its label and the row back on. A list that
        // is neither default nor shared shows no row, and one that is default only shows the
        // default label alone.
        defaultAndSharedLayout?.visibility = GONE
        defaultLabel?.visibility = GONE
        sharedLabel?.visibility = GONE

        // Both flags must be present in the parsed list; a missing one throws NullPointerException
        // here.
        val isDefaultWishList = equipmentListDetails!!.defaultWishList!!
        val isShared = equipmentListDetails!!.shared!!

        if (isDefaultWishList) {
            defaultLabel!!.visibility = VISIBLE
            defaultAndSharedLayout!!.visibility = VISIBLE
        }
        if (isShared) {
            sharedLabel!!.visibility = VISIBLE
            defaultAndSharedLayout!!.visibility = VISIBLE
        }

        // isCustom!! requires the flag to be set on any write-in asset that is passed in.
        if (equipmentListAsset != null && equipmentListAsset!!.isCustom!!) {
            enableWriteInAsset()
            equipmentListAsset?.let { asset ->
                txtManufacturerName?.text = asset.customManufacturer
                txtModelName?.text = asset.customName
                txtTitle?.text = asset.customModel

                DataStore.getInstance(activity).tintTextViewResource(activity, txtTitle)

                // Model and manufacturer are prefilled in every mode, but the name and the form's
                // serial number and notes only in Edit, so Add Another and Create start with those
                // blank.
                writeInModelValue?.setText(asset.customModel)
                writeInManufacturerValue?.setText(asset.customManufacturer)

                if (myEquipmentAssetModeEnum == Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetEdit) {
                    writeInNameValue?.setText(asset.customName)
                    val amigoAssetSN = asset.serialNumber
                    val amigoAssetNotes = asset.notes

                    // Fill the form fields with the asset's serial number and notes
                    if (amigoAssetSN != null) formSNValue?.setText(amigoAssetSN)
                    if (amigoAssetNotes != null) formNotesValue?.setText(amigoAssetNotes)
                }
            }
        } else {
            // Catalog path: the model comes from the searches kept in DataStore, not from the
            // arguments.
            disableWriteInAsset()
            manModelSearch = DataStore.manModelSearch
            myEquipmentSearch = DataStore.myEquipmentSearch

            txtManufacturerName?.text = manModelSearch?.manufacturerName
            txtModelName?.text = manModelSearch?.modelName
            val titleString = if (titleFromBundle != null) titleFromBundle else ""
            txtTitle?.text = titleString

            DataStore.getInstance(activity).tintTextViewResource(activity, txtTitle)

            // isEmpty covers both null and an empty string; in either case no load starts and
            // ivModel keeps the image it has from the layout.
            if (!TextUtils.isEmpty(imageUrlFromBundle)) {
                Glide
                    .with(requireActivity())
                    .load(imageUrlFromBundle!!)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.partlist_placeholder)
                            .error(R.drawable.partlist_placeholder_unavailable)
                    )
                    .into(ivModel!!)
            }

            // Only Edit prefills the form, from DataStore.myEquipmentSearch; a null search leaves
            // the fields blank.
            if (myEquipmentAssetModeEnum == Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetEdit) {

                myEquipmentSearch?.let {
                    val amigoAssetSN = it.serialNumber
                    val amigoAssetNotes = it.notes

                    // Fill the form fields with the asset's serial number and notes
                    if (amigoAssetSN != null) formSNValue?.setText(amigoAssetSN)
                    if (amigoAssetNotes != null) formNotesValue?.setText(amigoAssetNotes)
                }
            }
        }
    }

    /**
     * Write-in layout: the catalog header is hidden and the three write-in label and field pairs
     * are shown. disableWriteInAsset must stay its exact inverse, since populateUI calls one or
     * the other.
     */
    private fun enableWriteInAsset() {
        realAssetHeaderLayout?.visibility = GONE

        writeInModelLabel?.visibility = VISIBLE
        writeInModelValue?.visibility = VISIBLE

        writeInNameLabel?.visibility = VISIBLE
        writeInNameValue?.visibility = VISIBLE

        writeInManufacturerLabel?.visibility = VISIBLE
        writeInManufacturerValue?.visibility = VISIBLE
    }

    private fun disableWriteInAsset() {
        realAssetHeaderLayout?.visibility = VISIBLE

        writeInModelLabel?.visibility = GONE
        writeInModelValue?.visibility = GONE

        writeInNameLabel?.visibility = GONE
        writeInNameValue?.visibility = GONE

        writeInManufacturerLabel?.visibility = GONE
        writeInManufacturerValue?.visibility = GONE
    }

    /**
     * Leaves without saving: the keyboard is hidden from the form fields' window, then one
     * back-stack entry is popped. Both form fields must be bound, as they are after onCreateView.
     */
    private fun cancelButtonPressed() {
        // Hide keyboard if needed.
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager!!.hideSoftInputFromWindow(formSNValue!!.windowToken, 0)
        inputManager.hideSoftInputFromWindow(formNotesValue!!.windowToken, 0)

        parentFragmentManager.popBackStack()
    }

    /**
     * The form lengths are checked before the keyboard is hidden, so a rejected save leaves the
     * keyboard up for correction. Then mode and isCustom pick one of six send methods; for
     * example, Edit with a catalog asset calls sendEditUpdate.
     */
    private fun saveButtonPressed() {

        val sn = formSNValue!!.text.toString().trim()
        val notes = formNotesValue!!.text.toString().trim()

        // Only limit characters for the form fields
        if (sn.length > TEXT_ENTRY_LENGTH_LIMIT || notes.length > TEXT_ENTRY_LENGTH_LIMIT) {
            textTooLongAlert()
            return
        }

        // Hide keyboard if needed.
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager!!.hideSoftInputFromWindow(formSNValue!!.windowToken, 0)
        inputManager.hideSoftInputFromWindow(formNotesValue!!.windowToken, 0)

        // A null or Other mode matches none of these branches, so the keyboard closes and nothing
        // is sent.
        if (myEquipmentAssetModeEnum == Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetEdit) {
            if (equipmentListAsset != null && equipmentListAsset!!.isCustom!!) {
                // The model, name and manufacturer fields are read in that order and passed in the
                // same order as the model, customName and customManufacturer parameters of the
                // send methods.
                val manufacturerName = writeInModelValue!!.text.toString().trim()
                val modelNameToAdd = writeInNameValue!!.text.toString().trim()
                val modelNumberToAdd = writeInManufacturerValue!!.text.toString().trim()

                // Only limit the characters for the custom asset delineation
                if (manufacturerName.length > TEXT_ENTRY_LENGTH_LIMIT || modelNameToAdd.length > TEXT_ENTRY_LENGTH_LIMIT || modelNumberToAdd.length > TEXT_ENTRY_LENGTH_LIMIT) {
                    textTooLongAlert()
                } else {
                    sendEditUpdateForCustomModel(manufacturerName, modelNameToAdd, modelNumberToAdd, sn, notes)
                }
            } else {
                sendEditUpdate(sn, notes)
            }
        } else if (myEquipmentAssetModeEnum == Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetAddAnother) {
            if (equipmentListAsset != null && equipmentListAsset!!.isCustom!!) {
                val manufacturerName = writeInModelValue!!.text.toString().trim()
                val modelNameToAdd = writeInNameValue!!.text.toString().trim()
                val modelNumberToAdd = writeInManufacturerValue!!.text.toString().trim()

                // Only limit the characters for the custom asset delineation
                if (manufacturerName.length > TEXT_ENTRY_LENGTH_LIMIT || modelNameToAdd.length > TEXT_ENTRY_LENGTH_LIMIT || modelNumberToAdd.length > TEXT_ENTRY_LENGTH_LIMIT) {
                    textTooLongAlert()
                } else {
                    sendAddAnotherForCustomModel(manufacturerName, modelNameToAdd, modelNumberToAdd, sn, notes)
                }
            } else {
                sendAddAnother(sn, notes)
            }
        } else if (myEquipmentAssetModeEnum == Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetCreate) {
            if (equipmentListAsset != null && equipmentListAsset!!.isCustom!!) {
                val manufacturerName = writeInModelValue!!.text.toString().trim()
                val modelNameToAdd = writeInNameValue!!.text.toString().trim()
                val modelNumberToAdd = writeInManufacturerValue!!.text.toString().trim()

                // Only limit the characters for the custom asset delineation
                if (manufacturerName.length > TEXT_ENTRY_LENGTH_LIMIT || modelNameToAdd.length > TEXT_ENTRY_LENGTH_LIMIT || modelNumberToAdd.length > TEXT_ENTRY_LENGTH_LIMIT) {
                    textTooLongAlert()
                } else {
                    sendCreateForCustomModel(manufacturerName, modelNameToAdd, modelNumberToAdd, sn, notes)
                }
            } else {
                sendCreate(sn, notes)
            }
        }
    }

    /**
     * Shown by every length check; dismissing it returns to the form with its text kept.
     */
    private fun textTooLongAlert() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)
        builder.setCancelable(true)
        builder.setTitle(R.string.text_too_long)
        builder.setMessage("Text can be no longer than 500 characters long.")
        builder.setPositiveButton("Ok") { _: DialogInterface?, _: Int -> }.show()
    }

    /**
     * Edits a catalog asset's serial number and notes. The asset id comes from
     * DataStore.myEquipmentSearch, which must hold an asset, and the list id comes from
     * equipmentListDetails.
     */
    private fun sendEditUpdate(serialNumber: String, notes: String) {
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).getUserInfo()

        // The busy indicator is shown before the id checks, so each early return dismisses it
        // again; a missing id is only reported, and no alert appears.
        ProgressMngr.getInstance(activity)?.busy?.show()

        val assetId = DataStore.myEquipmentSearch!!.asset!!.id
        if (assetId == null) {
            ProgressMngr.getInstance(activity)?.busy?.dismiss()
            FirebaseService.sendErrorViaFirebase(
                FirebaseService.EventKeys.UNHANDLED_ERROR,
                FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                "Missing assetId for update")
            return
        }
        val listId = equipmentListDetails?.id
        if (listId == null) {
            ProgressMngr.getInstance(activity)?.busy?.dismiss()
            FirebaseService.sendErrorViaFirebase(
                FirebaseService.EventKeys.UNHANDLED_ERROR,
                FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                "Missing listId for update")
            return
        }

        // We know both listId and assetId can't be null
        UserApi().updateMyEquipmentAsset(userInfo.id, listId, assetId, serialNumber, notes, object : RestListener<EmptyResponse> {
            override fun onSuccess(
                task: Any?, dataModel: EmptyResponse?, result: retrofit2.Response<EmptyResponse>?
            ) {
                // Dismiss the progress manager
                ProgressMngr.getInstance(activity)?.busy?.dismiss()
                // Showing the success alert can throw; the exception is logged, answered with the
                // failure alert and reported rather than escaping the callback.
                try {
                    Log.d(UserApi.TAG, "Successly updated My Equipment asset...")
                    editSucceededAlert()
                } catch (ex: Exception) {
                    Log.d("MPF", "Exception updating My Equipment asset")
                    editFailedAlert()
                    FirebaseService.sendErrorViaFirebase(
                        FirebaseService.EventKeys.EXCEPTION,
                        "MyEquipmentEditFragment",
                        "Exception updating My Equipment asset")
                }
            }

            override fun onFailure(
                task: Any?, errorCode: Int, errorMsg: String?, result: retrofit2.Response<EmptyResponse>?
            ) {
                // Dismiss the progress manager
                ProgressMngr.getInstance(activity)?.busy?.dismiss()

                // parseError runs only when a response exists; the user sees the same failure
                // alert either way.
                if (result != null) {
                    RestHttpHelper.parseError(result)
                    editFailedAlert()
                } else {
                    editFailedAlert()
                }

                FirebaseService.sendNetworkErrorViaFirebase(
                    "My_Equipment_asset_edit", errorCode, errorMsg
                )
            }
        })
    }

    /**
     * Same flow as sendEditUpdate, except that the asset id comes from equipmentListAsset and the
     * write-in text is sent along with the serial number and notes.
     */
    private fun sendEditUpdateForCustomModel(model: String, customName: String, customManufacturer: String, serialNumber: String, notes: String) {
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).getUserInfo()

        ProgressMngr.getInstance(activity)?.busy?.show()

        val assetId = equipmentListAsset!!.id
        if (assetId == null) {
            ProgressMngr.getInstance(activity)?.busy?.dismiss()
            FirebaseService.sendErrorViaFirebase(
                FirebaseService.EventKeys.UNHANDLED_ERROR,
                FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                "Missing assetId for update")
            return
        }
        val listId = equipmentListDetails?.id
        if (listId == null) {
            ProgressMngr.getInstance(activity)?.busy?.dismiss()
            FirebaseService.sendErrorViaFirebase(
                FirebaseService.EventKeys.UNHANDLED_ERROR,
                FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                "Missing listId for update")
            return
        }

        // We know both listId and assetId can't be null
        UserApi().updateMyEquipmentCustomAsset(
            userInfo.id,
            listId,
            assetId,
            model,
            customName,
            customManufacturer,
            serialNumber,
            notes,
            object : RestListener<EmptyResponse> {
                override fun onSuccess(
                    task: Any?, dataModel: EmptyResponse?, result: retrofit2.Response<EmptyResponse>?
                ) {
                    // Dismiss the progress manager
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()
                    try {
                        Log.d(UserApi.TAG, "Successly updated My Equipment asset...")
                        editSucceededAlert()
                    } catch (ex: Exception) {
                        Log.d("MPF", "Exception updating My Equipment asset")
                        editFailedAlert()
                        FirebaseService.sendErrorViaFirebase(
                            FirebaseService.EventKeys.EXCEPTION,
                            "updateMyEquipmentCustomAsset",
                            "Exception updating")
                    }
                }

                override fun onFailure(
                    task: Any?, errorCode: Int, errorMsg: String?, result: retrofit2.Response<EmptyResponse>?
                ) {
                    // Dismiss the progress manager
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()

                    // Here the network error is reported before the alert, under the MY_EQUIPMENT
                    // key instead of sendEditUpdate's My_Equipment_asset_edit tag.
                    FirebaseService.sendNetworkErrorViaFirebase(
                        FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                        errorCode,
                        errorMsg)

                    if (result != null) {
                        RestHttpHelper.parseError(result)
                        editFailedAlert()
                    } else {
                        editFailedAlert()
                    }
                }
            })
    }

    /**
     * OK pops back to the previous screen; cancelling with back or an outside tap only closes the
     * alert and leaves the form open.
     */
    private fun editSucceededAlert() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)
        builder.setCancelable(true)
        builder.setTitle("Successfully updated")
        builder.setPositiveButton("Ok") { _: DialogInterface?, _: Int -> parentFragmentManager.popBackStack() }.show()
    }

    /**
     * The form stays as it is, so the user can try again.
     */
    private fun editFailedAlert() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)
        builder.setCancelable(true)
        builder.setTitle(R.string.update_failed)
        builder.setPositiveButton("Ok") { _: DialogInterface?, _: Int -> }.show()
    }

    /**
     * Duplicates a catalog asset: the model of DataStore.myEquipmentSearch's asset goes to the
     * same add call sendCreate uses, with the new serial number and notes. That search, its asset
     * and its model must all be non-null.
     */
    private fun sendAddAnother(serialNumber: String, notes: String) {
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).getUserInfo()

        ProgressMngr.getInstance(activity)?.busy?.show()

        val model = DataStore.myEquipmentSearch!!.asset!!.model!!

        val modelId = model.id
        if (modelId == null) {
            FirebaseService.sendErrorViaFirebase(
                FirebaseService.EventKeys.MY_EQUIPMENT,
                "sendAddAnother",
                "modelId is null")
            // The indicator is dismissed after the report; the user is shown nothing for a missing
            // model id.
            ProgressMngr.getInstance(activity)?.busy?.dismiss()
            return
        }

        // The list id is passed as it is, null included.
        UserApi().addMyEquipmentAsset(
            userInfo.id,
            equipmentListDetails?.id,
            modelId,
            serialNumber,
            notes,
            object : RestListener<EmptyResponse> {
            override fun onSuccess(
                task: Any?, dataModel: EmptyResponse?, result: retrofit2.Response<EmptyResponse>?
            ) {
                // Dismiss the progress manager
                ProgressMngr.getInstance(activity)?.busy?.dismiss()
                try {
                    Log.d(UserApi.TAG, "Successfully created duplicate My Equipment asset...")
                    addAnotherSucceededAlert()
                } catch (ex: Exception) {
                    Log.d("MPF", "Exception creating duplicate My Equipment asset")
                    editFailedAlert()
                    FirebaseService.sendErrorViaFirebase(
                        FirebaseService.EventKeys.EXCEPTION,
                        "sendAddAnother",
                        "edit failed")
                }
            }

            override fun onFailure(
                task: Any?, errorCode: Int, errorMsg: String?, result: retrofit2.Response<EmptyResponse>?
            ) {
                // Dismiss the progress manager
                ProgressMngr.getInstance(activity)?.busy?.dismiss()

                FirebaseService.sendNetworkErrorViaFirebase(
                    FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                    errorCode,
                    errorMsg)

                // A failure with a response gets the duplicating message; one without a response
                // gets the generic update-failed alert.
                if (result != null) {
                    RestHttpHelper.parseError(result)
                    addAnotherFailedAlert()
                } else {
                    editFailedAlert()
                }
            }
        })
    }

    /**
     * Duplicates a write-in asset by posting the form text as a new write-in to the same list. The
     * API takes manufacturer, model, serial number, notes and then name, so model X1, name Pump
     * and manufacturer Acme arrive as Acme, X1, the serial number, the notes and Pump.
     */
    private fun sendAddAnotherForCustomModel(model: String, customName: String, customManufacturer: String, serialNumber: String, notes: String) {
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).getUserInfo()

        ProgressMngr.getInstance(activity)?.busy?.show()

        // Like a new write-in, the copy posts the manufacturer, model and name entered on the form.
        UserApi().addMyEquipmentWriteInAsset(
            userInfo.id,
            equipmentListDetails?.id,
            customManufacturer,
            model,
            serialNumber,
            notes,
            customName,
            object : RestListener<EmptyResponse> {
                override fun onSuccess(
                    task: Any?, dataModel: EmptyResponse?, result: retrofit2.Response<EmptyResponse>?
                ) {
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()
                    try {
                        Log.d(UserApi.TAG, "Successfully created duplicate My Equipment asset...")
                        addAnotherSucceededAlert()
                    } catch (ex: Exception) {
                        Log.d("MPF", "Exception creating duplicate My Equipment asset")
                        editFailedAlert()
                        FirebaseService.sendErrorViaFirebase(
                            FirebaseService.EventKeys.EXCEPTION,
                            "sendAddAnotherForCustomModel",
                            "")
                    }
                }

                override fun onFailure(
                    task: Any?, errorCode: Int, errorMsg: String?, result: retrofit2.Response<EmptyResponse>?
                ) {
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()
                    FirebaseService.sendNetworkErrorViaFirebase(
                        FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                        errorCode,
                        errorMsg)
                    // Same split as sendAddAnother: the duplicating message with a response, the
                    // generic update-failed alert without one.
                    if (result != null) {
                        RestHttpHelper.parseError(result)
                        addAnotherFailedAlert()
                    } else {
                        editFailedAlert()
                    }
                }
            })
    }

    /**
     * OK pops back to the previous screen; the alert can also be cancelled, which leaves the form
     * open.
     */
    private fun addAnotherSucceededAlert() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)
        builder.setCancelable(true)
        builder.setTitle(R.string.success)
        builder.setMessage(R.string.success_duplicating_my_equipment)
        builder.setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int ->
            parentFragmentManager.popBackStack()
        }.show()
    }

    private fun addAnotherFailedAlert() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)
        builder.setCancelable(true)
        builder.setTitle(R.string.failed)
        builder.setMessage(R.string.failed_duplicating_my_equipment)
        builder.setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> }.show()
    }

    /**
     * Adds a catalog model to the list. It rereads DataStore.manModelSearch rather than the copy
     * populateUI made, and takes only the model id from it.
     */
    private fun sendCreate(serialNumber: String, notes: String) {
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).getUserInfo()

        ProgressMngr.getInstance(activity)?.busy?.show()

        val manModelSearch = DataStore.manModelSearch

        // DataStore.manModelSearch must be non-null. A null modelId is reported to Firebase and
        // returns without calling the API.
        val modelId = manModelSearch!!.modelId
        if (modelId == null) {
            FirebaseService.sendErrorViaFirebase(
                FirebaseService.EventKeys.MY_EQUIPMENT,
                "sendCreate",
                "modelId is null")
            ProgressMngr.getInstance(activity)?.busy?.dismiss()
            return
        }

        UserApi().addMyEquipmentAsset(
            userInfo.id,
            equipmentListDetails?.id,
            modelId,
            serialNumber,
            notes,
            object : RestListener<EmptyResponse> {
                override fun onSuccess(
                    task: Any?, dataModel: EmptyResponse?, result: retrofit2.Response<EmptyResponse>?
                ) {
                    // Dismiss the progress manager
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()
                    // An exception while showing the success alert becomes the failure alert;
                    // unlike the edit and duplicate paths, nothing is reported to Firebase here.
                    try {
                        Log.d(UserApi.TAG, "Successly created My Equipment asset...")
                        createSucceededAlert()
                    } catch (ex: Exception) {
                        Log.d("MPF", "Exception creating My Equipment asset")
                        createFailedAlert()
                    }
                }

                override fun onFailure(
                    task: Any?, errorCode: Int, errorMsg: String?, result: retrofit2.Response<EmptyResponse>?
                ) {
                    // Dismiss the progress manager
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()
                    FirebaseService.sendNetworkErrorViaFirebase(
                        FirebaseService.EventKeys.MY_EQUIPMENT.toString(),
                        errorCode,
                        errorMsg)

                    // With a response the create-failed message is shown; without one, the generic
                    // update-failed alert is shown.
                    if (result != null) {
                        RestHttpHelper.parseError(result)
                        createFailedAlert()
                    } else {
                        editFailedAlert()
                    }
                }
        })
    }

    /**
     * Creates a write-in asset from the form text. The call takes manufacturer, model, serial
     * number, notes and then name, an order that differs from this method's own parameters.
     */
    private fun sendCreateForCustomModel(model: String, customName: String, customManufacturer: String, serialNumber: String, notes: String) {
        val userInfo = DataStore.getInstance(requireActivity().applicationContext).getUserInfo()

        ProgressMngr.getInstance(activity)?.busy?.show()

        // A write-in has no catalog model: the entered manufacturer, model and name are posted.
        UserApi().addMyEquipmentWriteInAsset(
            userInfo.id,
            equipmentListDetails?.id,
            customManufacturer,
            model,
            serialNumber,
            notes,
            customName,
            object : RestListener<EmptyResponse> {
                override fun onSuccess(
                    task: Any?, dataModel: EmptyResponse?, result: retrofit2.Response<EmptyResponse>?
                ) {
                    // Dismiss the progress manager
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()
                    try {
                        Log.d(UserApi.TAG, "Successly created My Equipment asset...")
                        createSucceededAlert()
                    } catch (ex: Exception) {
                        Log.d("MPF", "Exception creating My Equipment asset")
                        createFailedAlert()
                    }
                }

                override fun onFailure(
                    task: Any?, errorCode: Int, errorMsg: String?, result: retrofit2.Response<EmptyResponse>?
                ) {
                    // Dismiss the progress manager
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()

                    // The network error is reported under a tag chosen by whether a response came
                    // back: My_Equipment_custom_asset_create with one,
                    // My_Equipment_custom_asset_edit without.
                    if (result != null) {
                        RestHttpHelper.parseError(result)
                        createFailedAlert()
                        FirebaseService.sendNetworkErrorViaFirebase(
                            "My_Equipment_custom_asset_create",
                            errorCode, errorMsg)
                    } else {
                        editFailedAlert()
                        FirebaseService.sendNetworkErrorViaFirebase(
                            "My_Equipment_custom_asset_edit",
                            errorCode, errorMsg)
                    }
                }
        })
    }

    /**
     * After a create, OK calls navigateBackToMyEquipment when the fragment was opened in
     * select-model mode and is hosted by MainActivity. Otherwise it pops one back-stack entry, as
     * the other success alerts do.
     */
    private fun createSucceededAlert() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)
        builder.setCancelable(true)
        builder.setTitle(R.string.success)
        builder.setMessage(R.string.success_creating_my_equipment)
        builder.setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int ->
            if (selectModelForMyEquipmentMode && activity is MainActivity) {
                val activity = requireActivity() as MainActivity
                activity.navigateBackToMyEquipment()
            } else {
                parentFragmentManager.popBackStack()
            }
        }.show()
    }

    private fun createFailedAlert() {
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)
        builder.setCancelable(true)
        builder.setTitle(R.string.failed)
        builder.setMessage(R.string.failed_creating_my_equipment)
        builder.setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> }.show()
    }
}
