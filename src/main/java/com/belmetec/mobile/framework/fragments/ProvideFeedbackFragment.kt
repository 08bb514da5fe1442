package com.belmetec.mobile.framework.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.alerts.Info
import com.belmetec.mobile.framework.alerts.ProgressMngr
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.EmptyResponse

import info.hoang8f.android.segmented.SegmentedGroup

import retrofit2.Response

/**
 * Fragment used to display the provide feedback bottom sheet dialog.
 *
 */
class ProvideFeedbackFragment : BottomSheetDialogFragment() {

    var segmentBar: SegmentedGroup? = null
    var segmentGeneral: RadioButton? = null
    var segmentAppBug: RadioButton? = null
    var segmentFeatureRequest: RadioButton? = null
    var bodyRoundedBG: View? = null
    var bodyEditText: EditText? = null
    var emailAddressEditText: EditText? = null
    var characterCountText: TextView? = null
    var emailAddressRoundedBG: View? = null
    var submitButton: Button? = null
    var closeDialogButton: ImageView? = null
    private var submitTask: UserApi? = null
    /**
     * This one limit drives both the live character counter and validateMessageBody.
     */
    val maxMessageCharacters = 250

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.bottom_sheet_provide_feedback, container, false)

        segmentBar = view.findViewById(R.id.feedback_type_segmented_group)
        segmentGeneral = view.findViewById(R.id.feedback_type_general)
        segmentAppBug = view.findViewById(R.id.feedback_type_mobile_app_bug)
        segmentFeatureRequest = view.findViewById(R.id.feedback_type_feature_request)

        // Text colours are applied only when the fragment has an activity, using its application
        // context.
        activity?.applicationContext?.let { applicationContext ->
            segmentGeneral?.setTextColor(ContextCompat.getColor(applicationContext, R.color.ptBlack))
            segmentAppBug?.setTextColor(ContextCompat.getColor(applicationContext, R.color.ptBlack))
            segmentFeatureRequest?.setTextColor(ContextCompat.getColor(applicationContext, R.color.ptBlack))
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views are looked up here rather than in onCreateView because the inflated view is
        // available through the view property by this point.
        closeDialogButton = view?.findViewById(R.id.feedback_close_button)
        closeDialogButton?.setOnClickListener{
            dismiss()
        }

        // Set the general segment as the default.
        segmentGeneral?.isChecked = true

        // Setup the body segment
        bodyRoundedBG = view?.findViewById(R.id.feedbackBodyRoundedBG)
        bodyEditText = view?.findViewById(R.id.etFeedbackBody)
        bodyEditText?.setOnFocusChangeListener {
                _ , hasFocus -> bodyFieldFocusChanged(hasFocus)
        }
        // A listener to show the characters used for the message body
        val textEntryWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Show how many characters are used out of the maximum
                val textLength = bodyEditText?.length()!!
                characterCountText?.text = "$textLength/$maxMessageCharacters"
            }
        }
        bodyEditText?.addTextChangedListener(textEntryWatcher)
        // The count view is looked up after the watcher is added. This works because the watcher
        // reads characterCountText only when text changes, which happens after this method
        // returns.
        characterCountText = view?.findViewById(R.id.tvFeedbackCharacterCount)
        
        // Setup the email segment
        emailAddressRoundedBG = view?.findViewById(R.id.feedbackEmailRoundedBG)
        emailAddressEditText = view?.findViewById(R.id.etFeedbackEmail)
        emailAddressEditText?.setOnFocusChangeListener {
                _ , hasFocus -> emailFieldFocusChanged(hasFocus)
        }

        submitButton = view?.findViewById(R.id.button_submit_feedback)
        submitButton?.setOnClickListener { submitFeedbackClicked() }
        val userInfo = DataStore.getInstance(context)
        // The segment and button tinting applies only to logged-in users whose info has
        // isCustomBrand set.
        if(userInfo.isLoggedIn) {
            // If a CB user and they're logged in, make them blue
            if (userInfo.userInfo.isCustomBrand) {
                activity?.applicationContext?.let {
                    segmentBar?.setTintColor(ContextCompat.getColor(it, R.color.smartCareBlue))
                }
                DataStore.getInstance(context).tintButtonResource(context, submitButton)
            }
        }
    }

    /**
     * Handler for focus changes for the body field.
     */
    fun bodyFieldFocusChanged(hasFocus: Boolean) {
        // Focus gain shows the coloured outline and focus loss restores the gray one, by swapping
        // the background view behind the field.
        if(hasFocus) {
            // The entry view is selected
            setBodyFieldFocusOn()
        } else {
            // The entry view is exiting focused
            setBodyFieldFocusOff()
        }
    }

    /**
     * Handler for focus changes for the email field.
     */
    fun emailFieldFocusChanged(hasFocus: Boolean) {
        if(hasFocus) {
            // The entry view is selected
            setEmailFieldFocusOn()
        } else {
            // The entry view is exiting focused
            setEmailFieldFocusOff()
        }
    }

    /**
     * Change the body text entry box to have a red or smart care blue outline.
     */
    fun setBodyFieldFocusOn() {
        // We're using the bg as the red/smart care blue outline on focus
        if(DataStore.getInstance(context).userInfo.isCustomBrandSmartCare) {
            bodyRoundedBG?.setBackgroundResource(R.drawable.roundedscblueframe)
        } else {
            bodyRoundedBG?.setBackgroundResource(R.drawable.roundedredframe)
        }
    }

    /**
     * Change the email text entry box to have a red or smart care blue outline.
     */
    fun setEmailFieldFocusOn() {
        // We're using the bg as the red/smart care blue outline on focus
        if(DataStore.getInstance(context).userInfo.isCustomBrandSmartCare) {
            emailAddressRoundedBG?.setBackgroundResource(R.drawable.roundedscblueframe)
        } else {
            emailAddressRoundedBG?.setBackgroundResource(R.drawable.roundedredframe)
        }
    }

    /**
     * Change the body text entry box to have a gray outline.
     */
    fun setBodyFieldFocusOff() {
        // We're using the bg as the gray outline to indicate focus went away
        bodyRoundedBG?.setBackgroundResource(R.drawable.roundedgrayframe)
    }

    /**
     * Change the email text entry box to have a gray outline.
     */
    fun setEmailFieldFocusOff() {
        // We're using the bg as the gray outline to indicate focus went away
        emailAddressRoundedBG?.setBackgroundResource(R.drawable.roundedgrayframe)
    }

    /**
     * Clear all focuses on the text entries.
     */
    fun clearTextFieldFocuses() {
        // Set both edt text backgrounds to be the gray border
        bodyEditText?.setBackgroundResource(R.drawable.roundedgrayframe)
        emailAddressEditText?.setBackgroundResource(R.drawable.roundedgrayframe)
    }

    /**
     * Handle when the user clicks the submit feedback button.
     */
    fun submitFeedbackClicked() {
        // Validate the message body field
        if(!validateMessageBody()) {
            return
        }

        // Validate the email address
        if(!validateEmailAddress()) {
            return
        }

        // Grab the values from the edittext fields
        val messageBody = bodyEditText?.text?.toString()
        val emailAddress = emailAddressEditText?.text?.toString()

        // Both fields may pass validation while blank, so this returns without any message when
        // neither has content. At least one non-blank field is required to send. The !! cannot
        // throw here because both validators return false on null text.
        if (messageBody!!.isBlank() && emailAddress!!.isBlank()) {
            return
        }

        // The feedback type sent with the request depends on which segment
        // is selected. These values are provided in the strings.xml file.
        val feedbackType = when {
            // Check which is selected
            segmentGeneral?.isChecked == true -> {
                context?.getString(R.string.feedback_type_general)
            }
            segmentFeatureRequest?.isChecked == true -> {
                context?.getString(R.string.feedback_type_feature_request)
            }
            segmentAppBug?.isChecked == true -> {
                context?.getString(R.string.feedback_type_mobile_app_bug)
            }
            else -> {
                ""
            }
        }

        // Setup and kickoff the busy progress spinner
        ProgressMngr.getInstance(activity)?.busy?.show()

        // A new UserApi is created for each submit, and the field keeps only the latest one.
        submitTask = UserApi()
        submitTask!!.submitFeedback(feedbackType,
                                   messageBody,
                                   emailAddress,
                                   object : RestListener<EmptyResponse> {
            override fun onSuccess(task: Any?, data: EmptyResponse?, result: Response<EmptyResponse>?) {
                // Hide the spinner.
                ProgressMngr.getInstance(activity)?.busy?.dismiss()


                Log.d(UserApi.TAG, "Successfully submitted feedback...")
                Toast.makeText(
                    activity,
                    getString(R.string.success),
                    Toast.LENGTH_LONG
                ).show()
                dismiss()
            }

            /**
             * Handler for a failed feedback submission.
             *
             * @param task  The task that was running.
             * @param errorCode  The error code returned from the request
             * @param errorMessage  The error message description from the request.
             * @param result  The raw [Response] of the task.
             */
            override fun onFailure(task: Any?, errorCode: Int, errorMessage: String?, result: Response<EmptyResponse>?) {
                // Hide the spinner.
                ProgressMngr.getInstance(activity)?.busy?.dismiss()

                // The failure is reported with the error code and message before the user sees the
                // alert.
                FirebaseService.sendNetworkErrorViaFirebase("Feedback submit", errorCode, errorMessage)
                submitFailedAlert()
            }
        })
    }

    /**
     * Validate the message body. It can be left empty, but otherwise
     * there is a character limit in place.
     *
     * @return True if valid, false otherwise.
     */
    fun validateMessageBody(): Boolean {
        // The text is valid if there is text and it is within the limit
        val text = bodyEditText?.text ?: return false

        // The limit is enforced only at submit time. Typing past 250 characters is allowed and
        // just shows a count such as "260/250".
        if (text.length > maxMessageCharacters) {
            Info.generalErrorWithMessage(
                activity,
                getString(R.string.alert_feedback_title),
                getString(
                    R.string.alert_feedback_text_too_long_msg
                )
            )
            return false
        }

        return true
    }

    /**
     * Validate the email address if it is entered.
     *
     * @return True if valid, false otherwise.
     */
    fun validateEmailAddress(): Boolean {
        // A null email field blocks submission without an alert.
        val text = emailAddressEditText?.text?.toString() ?: return false

        // The limit is checked before trimming, so leading and trailing spaces count toward the
        // maximum email length.
        if (text.length > resources.getInteger(R.integer.default_maxEmailLength)) {
            Info.generalErrorWithMessage(
                activity, getString(R.string.alert_feedback_title),
                getString(R.string.alert_feedback_email_address_format_msg))

            return false
        }

        // If it's blank, let it through
        val email = text.trim()
        if (email.isEmpty()) {
            return true
        }

        // If it's not blank, do very basic check
        val atIndex = email.indexOf("@")
        val dotIndex = email.lastIndexOf(".")
        if (atIndex == -1 || dotIndex == -1 || atIndex == 0 || dotIndex < atIndex || dotIndex == email.length - 1) {
            Info.generalErrorWithMessage(
                activity, getString(R.string.alert_feedback_title),
                getString(R.string.alert_feedback_email_address_format_msg))

            return false
        }

        return true
    }

    /**
     * Alert that the feedback submission failed.
     */
    private fun submitFailedAlert() {
        // Requires the fragment to still be attached when the failure arrives, because activity!!
        // throws otherwise.
        val builder = AlertDialog.Builder(
            activity!! as Context,
            R.style.DialogAlertTheme
        )
        // Back and outside taps do not close the alert, so the Ok button is the only way out.
        builder.setCancelable(false)
        builder.setTitle(R.string.alert_feedback_title)
        builder.setMessage(R.string.feedback_submit_failure)
        builder.setPositiveButton("Ok") { _, _ -> }.show()
    }

    fun keyEvent(actionId: Int, event: Int) {

    }
}
