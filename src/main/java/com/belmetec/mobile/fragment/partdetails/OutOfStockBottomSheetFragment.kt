/*
 * Lets a user ask to be emailed about an out-of-stock product from a bottom sheet. onCreate reads
 * the SKU and other values from the arguments. onCreateView binds the views, prefills the email
 * field from login state and wires the buttons. The notify button hides the keyboard, checks the
 * address and calls submitEmailMeBack. That method shows a busy indicator and sends the request
 * through UserApi. Either callback hides the indicator, shows a SuccessFailInfoDialog and
 * dismisses the sheet.
 */
package com.belmetec.mobile.fragment.partdetails

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.fragment.displays.SuccessFailInfoDialog
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.framework.helpers.StringHelpers
import com.belmetec.mobile.framework.model.EmailMeBackModel
import com.belmetec.mobile.restful.client.RestListenerWithResponseErrorBody
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.SubmitEmailMeBackResponse
import okhttp3.ResponseBody
import retrofit2.Response

class OutOfStockBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Bundle keys that onCreate looks up in the arguments; a caller must put the SKU under
         * PRODUCT_SKU_ARG, because productSku is lateinit and submitEmailMeBack reads it.
         */
        const val TAG = "OutOfStockBottomSheetFragment"
        const val EMAIL_ME_BACK_MODEL_ARG = "EmailMeBackModel"
        const val PRODUCT_SKU_ARG = "EmailMeBackProductSku"
        const val MANUFACTURER_ID_ARG = "EmailMeBackManufacturer"
    }

    private lateinit var dataStoreInstance: DataStore
    private lateinit var outOfStockTitle: TextView
    private lateinit var outOfStockSubTitle: TextView
    private lateinit var outOfStockEmailBlock: ViewGroup
    private lateinit var dismissIcon: ImageView
    private lateinit var emailAddressField: EditText
    private lateinit var notifyMeButton: Button

    private var productManufacturerId: String? = null
    private lateinit var productSku: String
    private var emailMeBackModel: EmailMeBackModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched once here and reused for the login checks in onCreateView and submitEmailMeBack.
        dataStoreInstance = DataStore.getInstance(context)
        // Each value is read only when its key is present, so a missing key leaves the nullable
        // fields null and productSku unassigned.
        arguments?.apply {
            if (this.containsKey(PRODUCT_SKU_ARG)) {
                // The "" default applies when the key exists but maps to null, so productSku gets
                // a non-null value whenever the key is present.
                productSku = this.getString(PRODUCT_SKU_ARG, "")
            }
            if (this.containsKey(MANUFACTURER_ID_ARG)) {
                productManufacturerId = this.getString(MANUFACTURER_ID_ARG)
            }
            if (this.containsKey(EMAIL_ME_BACK_MODEL_ARG)) {
                emailMeBackModel = this.getSerializable(EMAIL_ME_BACK_MODEL_ARG) as EmailMeBackModel
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_out_of_stock, container, false)

        //View for Out of Stock
        outOfStockTitle = rootView.findViewById(R.id.text_out_of_stock_title)
        outOfStockSubTitle = rootView.findViewById(R.id.text_out_of_stock_subtitle)
        outOfStockEmailBlock = rootView.findViewById(R.id.layout_out_of_stock_email_view)

        dismissIcon = rootView.findViewById(R.id.image_out_of_stock_dismiss_icon)
        dismissIcon.setOnClickListener {
            dismissIconClicked()
        }


        emailAddressField = rootView.findViewById(R.id.edit_text_out_of_stock_email_address)
        // Logged-in users start with userInfo.id in the field, and guests start with an empty
        // field that they must fill before notifyMeButtonClicked accepts it.
        if (dataStoreInstance.isLoggedIn){
            val customerId = dataStoreInstance.userInfo.id
            emailAddressField.setText(customerId)
        } else {
            emailAddressField.setText("")
        }

        notifyMeButton = rootView.findViewById<Button>(R.id.button_out_of_stock_notify_me)
        notifyMeButton.apply {
            setOnClickListener {
                // Close the keyboard
                val inputMethodManager = requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // The keyboard is closed before validation, so it is already down when the toast
                // or a dialog appears.
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)

                notifyMeButtonClicked()
            }
        }

        return rootView
    }

    private fun dismissIconClicked() {
        dismiss()
    }

    private fun notifyMeButtonClicked() {
        // Three outcomes: an empty field gives a short toast, text that fails validation (for
        // example "abc") gives an error dialog, and a passing address goes to submitEmailMeBack.
        if (emailAddressField.text.isNotEmpty()) {
            val validEmail = emailAddressField.text.toString()

            // The upper length comes from the default_maxEmailLength integer resource and is
            // passed along with the literal false.
            val emailAddressValid: Boolean = StringHelpers.validateEmailAddress(
                validEmail, false, resources.getInteger(
                    R.integer.default_maxEmailLength
                )
            )

            if (emailAddressValid) {
                // Make the API call
                submitEmailMeBack(validEmail)
            } else {
                Info.generalErrorWithMessage(
                    requireActivity(),
                    getString(R.string.partmatch_email_required),
                    getString(R.string.alert_feedback_email_address_format_msg)
                )
            }
        } else {
            Toast.makeText(context, R.string.partmatch_email_required, Toast.LENGTH_SHORT).show()
        }
    }

    private fun submitEmailMeBack(validEmail: String) {
        // Every callback below dismisses this indicator, so any new exit path must dismiss it too.
        ProgressMngr.getInstance(activity)?.busy?.show()

        // Guests send a null customer id, so the request is keyed by the typed email alone; the
        // third argument is always null here.
        val customerId = if (dataStoreInstance.isLoggedIn)
            dataStoreInstance.userInfo.id else null

        UserApi().submitEmailMeBack(
            customerId,
            productSku,
            null,
            validEmail,
            object : RestListenerWithResponseErrorBody<SubmitEmailMeBackResponse> {
                override fun onSuccess(
                    task: Any?,
                    data: SubmitEmailMeBackResponse?,
                    result: Response<SubmitEmailMeBackResponse>?
                ) {
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()

                    // A completed call still counts as a failure unless the body parses and
                    // success is exactly true; a null body or success=false shows
                    // unable_to_subscribe.
                    if (data?.success == true) {
                        val successInfoDialog =
                            SuccessFailInfoDialog.newInstance(
                                true,
                                requireActivity().getString(R.string.success)
                            )
                        successInfoDialog?.show(
                            requireActivity().supportFragmentManager,
                            "successInfo"
                        )
                    } else {
                        submitEmailMeBackFailedAlert(requireActivity().getString(R.string.unable_to_subscribe))
                    }

                    Log.d(UserApi.TAG, "Successfully submitted email me back...")
                    // The sheet closes after the result dialog is shown on the activity's fragment
                    // manager, so the dialog stays up after the sheet is gone.
                    this@OutOfStockBottomSheetFragment.dismiss()
                }

                override fun onFailure(
                    task: Any?,
                    code: Int,
                    errorBody: ResponseBody?,
                    errorMessage: String?,
                    result: Response<SubmitEmailMeBackResponse>?
                ) {
                    Log.d(UserApi.TAG, "Failed to submit email me back...")
                    ProgressMngr.getInstance(activity)?.busy?.dismiss()
                    // The error is reported with its HTTP code and message before any user-facing
                    // alert.
                    FirebaseService.sendNetworkErrorViaFirebase(
                        "Email me back submit", code, errorMessage
                    )

                    // string() consumes the OkHttp body, which can be read only once. For example,
                    // a 400 whose body contains "Using The Same Keys" shows already_subscribed,
                    // while a 400 with other text or a 500 shows unable_to_subscribe.
                    if (code == 400 && errorBody?.string()
                            ?.contains("using the same keys", ignoreCase = true) == true
                    ) {
                        submitEmailMeBackFailedAlert(requireActivity().getString(R.string.already_subscribed))
                    } else {
                        submitEmailMeBackFailedAlert(requireActivity().getString(R.string.unable_to_subscribe))
                    }

                    this@OutOfStockBottomSheetFragment.dismiss()
                }

            })
    }

    /**
     * Shared by the success and failure callbacks for every failure message; the safe call covers
     * newInstance returning null.
     */
    private fun submitEmailMeBackFailedAlert(message: String) {
        val failureDialog =
            SuccessFailInfoDialog.newInstance(false, message)
        failureDialog?.show(
            requireActivity().supportFragmentManager,
            "failedInfo"
        )
    }
}
