/*
 * Confirms a logout in a dialog that shows the stored user id, and on confirmation runs the logout
 * through UserSessionMngr. Before calling delete, the fragment registers itself as that manager's
 * constants listener. Completion then arrives either through onSessionAndConstantsSet or, if the
 * delete request fails, through the RestListener's onFailure. Both paths hide the busy indicator,
 * mark the app logged out and close the dialog, and the logged-out state reaches other components
 * as a local broadcast.
 */
package com.belmetec.mobile.framework.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.forter.mobile.fortersdk.ForterSDK;
import com.forter.mobile.fortersdk.models.TrackType;
import com.belmetec.mobile.MainActivity;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.UserSessionMngr;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.EmptyResponse;

import retrofit2.Response;

public class LogoutDialogFragment extends DialogFragment implements UserSessionMngr.onConstantsSet {

    private TextView tvEmail;
    private Button btnOk;
    private Button btnCancel;

    public LogoutDialogFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_logout, container, false);
        tvEmail = rootView.findViewById(R.id.logout_dialog_email_textview);
        // Reads the stored user info while the view is built, so the dialog expects a user to be
        // present when it is shown.
        String email = DataStore.getInstance(getContext()).getUserInfo().getId();
        tvEmail.setText(email);
        btnOk = rootView.findViewById(R.id.btnLogoutOk);
        btnCancel = rootView.findViewById(R.id.btnLogoutCancel);
        // Listeners are attached only after both buttons have been found, since setupEvents
        // dereferences them.
        setupEvents();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // Assigns the dialog window's animation style; this runs once the dialog and its window
        // exist.
        wlp.windowAnimations = R.style.LogoutDialog;
    }

    private void setupEvents() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOutClick();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelClick();
            }
        });
    }

    private void launchMainMenu() {
    }

    /**
     * Asks the hosting MainActivity to refresh its environment settings, then broadcasts the
     * logged-out state locally; a null activity skips only the refresh.
     */
    private void setLoggedOut() {
        MainActivity act = (MainActivity) getActivity();
        if (act != null) {
            act.updateEnvironmentSettings();
        }

        // Receivers match on this exact action string and read the boolean loggedin extra, so both
        // must agree with the receiving side.
        Intent intent = new Intent("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION");
        intent.putExtra("loggedin", false);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void clearBackStack() {
        FragmentManager fm = getParentFragmentManager();
        int iMax = fm.getBackStackEntryCount();
        for (int i = 0; i < iMax; i++) {
            fm.popBackStack();
        }
    }

    private void logOutClick() {
        // Records the analytics event and shows the shared busy indicator before the network call;
        // the indicator stays up until one of the two completion paths dismisses it.
        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_LOGOUT);
        ProgressMngr pMngr = ProgressMngr.getInstance(getActivity());
        if (pMngr != null) {
            pMngr.busy.show();
        }

        //Request new constants and session if success, this will trigger an onConstantsSet which will finish the logout process
        UserSessionMngr.getInstance(getContext()).setConstantsListener(this);
        // The listener is set on the same singleton before delete is issued, so the follow-up
        // callback has somewhere to arrive.
        UserSessionMngr.getInstance(getContext()).delete(new RestListener<EmptyResponse>() {

            @Override
            public void onSuccess(Object task, EmptyResponse dataModel, Response<EmptyResponse> result) {
                android.util.Log.d("LogoutFragment", "Logout Successful");
                // Success only logs and records the logout with the tracking SDK; the dialog is
                // closed later by onSessionAndConstantsSet, not here.
                ForterSDK.getInstance().trackAction(TrackType.ACCOUNT_LOGOUT);
            }

            @Override
            public void onFailure(Object task, int errorCode, String errorMsg, Response<EmptyResponse> result) {
                // On failure the app is still treated as logged out locally, repeating the steps
                // of onSessionAndConstantsSet.
                ProgressMngr pMngr = ProgressMngr.getInstance(getActivity());
                if (pMngr != null) {
                    pMngr.busy.dismiss();
                }
                setLoggedOut();
                launchMainMenu();
                dismiss();
            }
        });
    }

    private void CancelClick() {
        // Cancel closes the dialog without touching the session.
        dismiss();
    }

    @Override
    public void onSessionAndConstantsSet() {
        ProgressMngr pMngr = ProgressMngr.getInstance(getActivity());
        if (pMngr != null) {
            pMngr.busy.dismiss();
        }
        setLoggedOut();
        launchMainMenu();
        dismiss();
    }
}
