/*
 * Shows a bottom sheet confirming account deletion and, once its view exists, ends the local
 * session by calling UserSessionMngr.delete while a progress dialog is shown. Success and failure
 * both hide the progress dialog and run setLoggedOut, so the app falls back to a logged-out state
 * whatever the server returns. The close icon and the confirm button only dismiss the sheet.
 * Dismissing does not cancel the pending request, so its callback still runs.
 */
package com.belmetec.mobile.framework.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.forter.mobile.fortersdk.ForterSDK
import com.forter.mobile.fortersdk.models.TrackType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.MainActivity
import com.belmetec.mobile.R
import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.UserSessionMngr
import com.belmetec.mobile.productmanagers.ProductProgressDialog
import com.belmetec.mobile.restful.client.RestListener
import com.belmetec.mobile.restful.model.EmptyResponse

import retrofit2.Response

class DeleteAccountSuccessBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Created and shown in onViewCreated, then hidden by whichever delete callback runs.
     */
    private var progress: ProductProgressDialog? = null
    /**
     * Set in logUserOut before the request starts, so setLoggedOut can still broadcast after the
     * sheet has been detached, when requireContext would throw.
     */
    private var appContext: Context? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.bottom_sheet_delete_account_success, container, false)

        confirmButtonLayout = view.findViewById<View>(R.id.deleteAccountSuccessConfirmButtonLayout) as LinearLayout
        confirmButtonLayout.setOnClickListener { confirmButtonClicked() }

        dismissButton = view.findViewById<View>(R.id.deleteAccountSuccessDismissButton) as ImageView
        // The close icon shares the confirm handler, so both controls simply dismiss the sheet.
        dismissButton.setOnClickListener { confirmButtonClicked() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown before logUserOut starts the request, so it is visible for the whole call.
        progress = ProductProgressDialog(true, requireActivity()).apply {
            show()
        }

        logUserOut()
    }

    private fun logUserOut() {
        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_LOGOUT)
        appContext = requireContext().applicationContext
        val userSessionMngr = UserSessionMngr.getInstance(context)

        userSessionMngr.delete(object : RestListener<EmptyResponse> {
            override fun onSuccess(
                task: Any,
                dataModel: EmptyResponse?,
                result: Response<EmptyResponse>
            ) {
                progress?.hide()
                setLoggedOut()
                Log.d("LogoutFragment", "Logout Successful after account delete.")
                // Forter logout tracking and the debug log happen only on success; the failure
                // path skips both.
                ForterSDK.getInstance().trackAction(TrackType.ACCOUNT_LOGOUT)
            }

            override fun onFailure(
                task: Any,
                errorCode: Int,
                errorMsg: String?,
                result: Response<EmptyResponse>?
            ) {
                // A failed delete still clears the local logged-in state, the same as the success
                // path apart from tracking.
                progress?.hide()
                setLoggedOut()
            }
        })
    }

    /**
     * Uses the application context, so it works even after the sheet has been dismissed.
     */
    private fun setLoggedOut() {
        (activity as? MainActivity)?.updateEnvironmentSettings()
        // Carries loggedin=false to any local receiver registered for this exact action string.
        val statusIntent = Intent("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION")
        statusIntent.putExtra("loggedin", false)
        // appContext is assigned before the request is made, so inside the callbacks this early
        // return does not trigger; the MainActivity update above runs either way.
        val ctx = appContext ?: return
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(statusIntent)
    }

    private fun confirmButtonClicked() {
        dismiss()
    }


    // properties
    lateinit var confirmButtonLayout: LinearLayout
    /**
     * Assigned in onCreateView; reading either one before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dismissButton: ImageView

}
