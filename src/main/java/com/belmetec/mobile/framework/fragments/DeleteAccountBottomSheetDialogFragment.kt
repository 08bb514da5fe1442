/*
 * Bottom sheet that confirms and carries out account deletion. Confirm opens a password dialog
 * showing the stored user id. Its OK button hides the keyboard, shows the shared progress dialog
 * and asks UserSessionMngr to verify the password, with this fragment as the listener. A
 * successful check sends UserApi.deleteAccount. Its success shows a separate success sheet and
 * dismisses this one. A failed check shows a toast, and a failed delete shows a blocking alert.
 * The progress dialog is created in onViewCreated and hidden again by each result callback.
 */
package com.belmetec.mobile.framework.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.Service
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.framework.UserSessionMngr
import com.belmetec.mobile.productmanagers.ProductProgressDialog
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.client.UserApi
import com.belmetec.mobile.restful.model.EmptyResponse
import com.belmetec.mobile.restful.model.Session

import retrofit2.Response

/**
 * Implementing RestListener<Session> lets the fragment itself receive the password verification
 * result.
 */
class DeleteAccountBottomSheetDialogFragment : BottomSheetDialogFragment(), RestListener<Session> {

    lateinit var confirmButtonLayout: LinearLayout
    lateinit var cancelButtonLayout: LinearLayout
    lateinit var dismissButton: ImageView
    /**
     * This stays null until onViewCreated, and the ?. calls do nothing before then.
     */
    private var progress: ProductProgressDialog? = null
    private var deleteAccountTask: UserApi? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the bottom sheet dialog attaches the returned view itself.
        val fragmentView =  inflater.inflate(R.layout.bottom_sheet_delete_account, container, false)

        confirmButtonLayout = fragmentView.findViewById(R.id.deleteAccountConfirmButtonLayout)
        cancelButtonLayout = fragmentView.findViewById(R.id.deleteAccountCancelButtonLayout)
        dismissButton = fragmentView.findViewById(R.id.deleteAccountDismissButton)

        confirmButtonLayout.setOnClickListener {
            deleteButtonClicked()
        }

        cancelButtonLayout.setOnClickListener {
            cancelButtonClicked()
        }

        // The close icon behaves exactly like Cancel and only dismisses the sheet.
        dismissButton.setOnClickListener {
            cancelButtonClicked()
        }

        return fragmentView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is hidden at once so it is visible only while a request is running.
        progress = ProductProgressDialog(true, requireActivity())
        progress?.hide()
    }

    private fun deleteButtonClicked() {
        // The stored user id serves as the username, both in the dialog text and for password
        // verification.
        var username = DataStore.getInstance(context).userInfo.id
        showPasswordEntryForm(requireActivity(), username)
    }

    private fun cancelButtonClicked() {
        this@DeleteAccountBottomSheetDialogFragment.dismiss()
    }

    // The method that launches the password entry
    // dialog
    private fun showPasswordEntryForm(activity: Activity, username: String) {
        val dialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(activity, R.style.DialogAlertTheme)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_delete_account, null)
        dialogBuilder.setView(dialogView)
        val e: TextView = dialogView.findViewById(R.id.delete_account_email_text_view)
        e.setText(username)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setNegativeButton(
            activity.getString(R.string.cancel),
            { dialog: DialogInterface?, whichButton: Int -> })
        dialogBuilder.setPositiveButton(
            activity.getString(R.string.Ok),
            { dialog: DialogInterface?, whichButton: Int ->
                val getPwFromEToBeValidated: EditText =
                    dialogView.findViewById(R.id.delete_account_password_edit_text)
                // The password is trimmed, and an empty value is still sent to the backend.
                val userSpecifiedPw: String =
                    getPwFromEToBeValidated.getText().toString().trim()
                // hide the virtual keyboard
                val imm: InputMethodManager =
                    requireContext()
                        .getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(getPwFromEToBeValidated.getWindowToken(), 0)
                // Progress stays visible until onSuccess or onFailure hides it.
                progress?.show()
                checkPasswordWithBackEnd(username, userSpecifiedPw)
            })
        val b: AlertDialog = dialogBuilder.create()
        b.show()
    }

    // Checks the Password using the backend
    private fun checkPasswordWithBackEnd(username: String, pw: String) {
        // Passing this routes the result to onSuccess/onFailure below, which decide whether
        // deletion goes ahead.
        UserSessionMngr.getInstance(context).verifyPassword(
            username,
            pw, this
        )
    }

    // (implementation of RestListener interface)
    override fun onSuccess(task: Any?, dataModel: Session?, result: Response<Session>?) {
        // The returned Session is ignored. A successful check is only the trigger for the delete
        // request.
        progress?.hide()
        sendDeleteRequest()
    }

    // (implementation of RestListener interface)
    override fun onFailure(
        task: Any?,
        errorCode: Int,
        errorMsg: String?,
        result: Response<Session>?
    ) {
        progress?.hide()
        // Every verification failure shows the same toast whatever the errorCode. The password
        // dialog is already closed, so the user must press Confirm again.
        val info: String = requireActivity().getString(R.string.delete_account_password_failure)
        Toast.makeText(requireActivity().applicationContext, info, Toast.LENGTH_LONG).show()
    }

    private fun sendDeleteRequest() {
        // The id is read again from DataStore rather than passed from the verification step.
        var id = DataStore.getInstance(context).userInfo.id
        deleteAccountTask = UserApi()
        deleteAccountTask?.deleteAccount(id, object : RestListener<EmptyResponse> {
            override fun onSuccess(
                task: Any?,
                dataModel: EmptyResponse?,
                result: Response<EmptyResponse>?
            ) {
                progress?.hide()
                val msg = "Successfully submitted delete account..."
                Log.d(UserApi.TAG, msg)

                // The success sheet goes on the activity's fragment manager, so it can stay open
                // after this sheet is dismissed.
                displaySuccessFragment()
                dismiss()
            }

            override fun onFailure(
                task: Any?,
                errorCode: Int,
                errorMsg: String?,
                result: Response<EmptyResponse>?
            ) {
                progress?.hide()
                // The network failure is reported to Firebase under the "Delete account submit"
                // label before the alert is shown.
                FirebaseService.sendNetworkErrorViaFirebase("Delete account submit", errorCode, errorMsg)
                deleteFailedAlert()
            }

        })
    }

    private fun deleteFailedAlert() {
        // The alert cannot be cancelled, so only its Ok button closes it. This sheet stays open so
        // the user can retry.
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.DialogAlertTheme)

        alertDialog.setCancelable(false)
        alertDialog.setTitle(R.string.alert_delete_request_failed_title)
        alertDialog.setMessage(R.string.delete_request_failed_submit_failure)

        alertDialog.setPositiveButton("Ok") { dialog, which -> }.show()
    }

    fun displaySuccessFragment() {
        val showSuccessfulStatement = DeleteAccountSuccessBottomSheetDialogFragment()
        val fragmentManager = requireActivity().supportFragmentManager
        showSuccessfulStatement.show(fragmentManager, "delete_account_success_fragment")
        dismiss()
    }


}
