/*
 * Shows and edits two push settings in a dialog: order-status pushes kept on a server-side
 * PushUser, and marketing pushes switched through SalesForceHelper. onCreateView starts
 * fetchPushUser; a 404 on fetch leads to createPushUser. The fetch, create and update callbacks
 * call setupUI, which derives both switch states from login state, device push permission and the
 * stored flags, then attaches the switch listeners. The ignoreNextCheckNotification flag is raised
 * around each programmatic setChecked so the listeners act only on user taps. showProgress and
 * hideProgress pair the busy indicator with disabling and enabling the OK button.
 */
package com.belmetec.mobile.fragment.notifications;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.SalesForceHelper;
import com.belmetec.mobile.framework.status_push_notifications.StatusPushNotificationsMngr;
import com.belmetec.mobile.restful.model.PushUser;

import retrofit2.Response;

/**
 * Dialog with two switches: order status and marketing push notifications.
 * Turning the order status switch on/off updates the push user on the server,
 * turning the marketing switch on/off enables/disables Salesforce pushes.
 */

public class NotificationsSettingsFragment extends DialogFragment
        implements StatusPushNotificationsMngr.GetPushUserListener,
        StatusPushNotificationsMngr.CreatePushUserListener,
        StatusPushNotificationsMngr.UpdatePushUserListener {

    private Switch orderSwitch;
    private Switch marketingSwitch;
    private TextView mustEnableOnDeviceTextView;
    private TextView marketingSwitchTitle;
    /**
     * True only while setupUI changes a switch in code; both switch listeners return at once while
     * it is set.
     */
    private boolean ignoreNextCheckNotification = false;

    private Button btnOk;
    /**
     * Shared busy indicator from ProgressMngr; showProgress and hideProgress also disable and
     * enable btnOk, so OK cannot close the dialog while a request is pending.
     */
    private ProgressMngr progress;

    private String TAG = NotificationsSettingsFragment.class.getName();

    /**
     * Null until a fetch or create succeeds; while null, the order-status handlers only re-sync
     * the UI and send nothing.
     */
    private PushUser pushUser;  //push user for this session

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notifications_settings, container, false);

        orderSwitch = (Switch) view.findViewById(R.id.switchNotificationsEnable);
        marketingSwitchTitle = (TextView) view.findViewById(R.id.textViewMarketingNotifications);
        marketingSwitch = (Switch) view.findViewById(R.id.switchMarketingNotificationsEnable);
        mustEnableOnDeviceTextView = (TextView) view.findViewById(R.id.mustEnableOnDeviceTextView);

        btnOk = (Button) view.findViewById(R.id.btnNotificationsSettingsOk);
        btnOk.setOnClickListener(v -> {
            if (btnOk.isEnabled()) {
                hideProgress();
                dismiss();
            }
        });

        progress = ProgressMngr.getInstance(getActivity());

        marketingSwitchTitle.setVisibility(View.VISIBLE);
        marketingSwitch.setVisibility(View.VISIBLE);

        // The switch listeners are not attached here; they are set only inside setupUI, which runs
        // when the fetch, create or update callbacks arrive.
        fetchPushUser();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Set transition this frag
        getDialog().getWindow().getAttributes().windowAnimations = R.style.LoginDialog;
    }

    // This sets the current state of the View items in this dialog.
    // This gets called in the delegates for each fetch/create/update call
    private void setupUI() {

        DataStore dataStore = DataStore.getInstance(getContext());
        StatusPushNotificationsMngr pushNotificationsMngr = StatusPushNotificationsMngr.getInstance(getContext());

        // ORDER STATUS.
        // Given the rules, if the user's account is on and the user has turned on push notifications, then turn that topic on.
        if (dataStore.isLoggedIn() &&
                pushNotificationsMngr.areDevicePushNotificationsEnabled() &&
                pushNotificationsMngr.areAccountNotificationsEnabled()) {
            // setChecked calls an attached listener synchronously when the state changes, so the
            // flag must be set before and cleared after; without it, re-syncing the UI would be
            // treated as a user tap and send a request.
            ignoreNextCheckNotification = true;
            orderSwitch.setChecked(true);
            ignoreNextCheckNotification = false;
        }
        else {
            ignoreNextCheckNotification = true; // so the listener ignores this programmatic change
            orderSwitch.setChecked(false);
            ignoreNextCheckNotification = false;
        }

        //PUSH NOTIFICATIONS
        // turn marketing pushes on if user is logged in, device push notifications and Salesforce pushes are enabled
        if (dataStore.isLoggedIn() &&
                pushNotificationsMngr.areDevicePushNotificationsEnabled() &&
                SalesForceHelper.areSaleForcePushesEnabled(getContext())) {
            ignoreNextCheckNotification = true;
            marketingSwitch.setChecked(true);
            ignoreNextCheckNotification = false;
        }
        else {
            ignoreNextCheckNotification = true; // so the listener ignores this programmatic change
            marketingSwitch.setChecked(false);
            ignoreNextCheckNotification = false;
        }

        // The hint is shown only when device-level push is off, which is also the case where both
        // switches were just forced off.
        if (pushNotificationsMngr.areDevicePushNotificationsEnabled()) {
            mustEnableOnDeviceTextView.setVisibility(View.GONE);
        }
        else {
            mustEnableOnDeviceTextView.setVisibility(View.VISIBLE);
        }

        //NOTE LISTENER!!!!
        orderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // setupUI runs after every server response, and setOnCheckedChangeListener replaces
            // the previous listener instead of adding one, so each switch keeps one listener at a
            // time.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // SKIP if programatically updating the value
                if (ignoreNextCheckNotification) {
                    return;
                }

                Context context = getContext();
                // Turning on goes through userTurnedOnOrderStatus, which first checks device
                // permission; turning off goes to userTurnedOffOrderStatus, which does not.
                if (isChecked) {
                    Toast.makeText(context,"Changed to ON",Toast.LENGTH_LONG);
                    userTurnedOnOrderStatus();
                } else {
                    Toast.makeText(context,"Changed to OFF",Toast.LENGTH_LONG);
                    userTurnedOffOrderStatus();
                }
            }
        });


        //NOTE LISTENER!!!!
        //Marketing pushes are turned on/off through Salesforce.
        marketingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // SKIP if programatically updating the value
                if (ignoreNextCheckNotification) {
                    return;
                }

                Context context = getContext();
                // With device push off, the tap is undone by setupUI, which sets the switch back
                // off under the ignore flag because the device check fails, and the alert then
                // offers the app's settings screen.
                if (!StatusPushNotificationsMngr.getInstance(getContext()).areDevicePushNotificationsEnabled()) {
                    //This reverts/revertes switches to previous state. Then shows message box to enable notifications on the device.
                    setupUI();
                    showUserMustEnablePushAlert();
                }
                else {

                    if (isChecked) {
                        FirebaseService.sendUserToggledPushOn();
                    } else {
                        FirebaseService.sendUserToggledPushOff();
                    }

                    // hideProgress follows straight after the SalesForceHelper call with no
                    // callback, and the switch is not re-read afterwards, so its state stays as
                    // the user set it.
                    showProgress();

                    if (isChecked) {
                        Log.d("NOTIF", "Changing Marketing to ON");
                        SalesForceHelper.reenablePushWithSalesforce(context);
                    } else {
                        Log.d("NOTIF", "Changing Marketing to OFF");
                        SalesForceHelper.disablePushWithSalesforce(context);
                    }

                    hideProgress();
                }
            }
        });
    }

    private void userTurnedOnOrderStatus() {
        // Same revert-then-alert path as the marketing switch when device push is off.
        if (!StatusPushNotificationsMngr.getInstance(getContext()).areDevicePushNotificationsEnabled()) {
            //This reverts/revertes switches to previous state. Then shows message box to enable notifications on the device.
            setupUI();
            showUserMustEnablePushAlert();
        }
        else {
            // Without a fetched or created PushUser there is nothing to update, so setupUI puts
            // the switch back to the state derived from the stored settings.
            if (pushUser == null) {
                setupUI();
                return;
            }
            // In the case they turned this on for just this app, and the phone level is on as well, then set status push to also on.
            FirebaseService.sendUserToggledPushOn();
            // Builds a new PushUser copying id, email and devices from the session user with the
            // fixed base site constant; the turn-on and turn-off paths differ only in this boolean
            // (true here, false below).
            PushUser user = new PushUser(pushUser.getId(), // whatever id it was
                    true,
                    StatusPushNotificationsMngr.BELMETEC_US_BASE_SITE,
                    pushUser.getEmail(),
                    pushUser.getDevices());
            // updatePushUser shows progress itself; its success and failure callbacks both call
            // setupUI, which re-reads the account setting through StatusPushNotificationsMngr.
            updatePushUser(user);
        }
    }

    private void userTurnedOffOrderStatus() {
        if (pushUser == null) {
            setupUI();
            return;
        }
        FirebaseService.sendUserToggledPushOff();
        PushUser user = new PushUser(pushUser.getId(), // whatever id it was
                false,
                StatusPushNotificationsMngr.BELMETEC_US_BASE_SITE,
                pushUser.getEmail(),
                pushUser.getDevices());
        showProgress();
        updatePushUser(user);
    }

    private void showUserMustEnablePushAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogAlertTheme);
        builder.setTitle(R.string.notifications_allow);
        builder.setMessage(R.string.notifications_must_be_enabled_for_app);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.notifications_not_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // just back to app - not turning it on
                dialog.cancel();
            }
        });

        builder.setPositiveButton(R.string.enable_notifications, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int x) {
                // Opens the system details page for this app's own package, where the user can
                // allow notifications.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // The alert is shown only while the activity is alive. button1 is the positive enable
        // button and button2 the negative not-now button; both get the same colour, and the null
        // checks skip either one that is not found.
        if (Info.isActivityAlive(getActivity())) {
            AlertDialog dialog = builder.show();
            Button returnBtn = (Button) dialog.findViewById(android.R.id.button1);
            if (returnBtn != null) {
                returnBtn.setTextColor(getResources().getColor(R.color.ptRed));
            }

            Button okBtn = (Button) dialog.findViewById(android.R.id.button2);
            if (okBtn != null) {
                okBtn.setTextColor(getResources().getColor(R.color.ptRed));
            }
        }
    }

    // -------------------------------------------
    // Push Notifications SDK
    // -------------------------------------------
    private void fetchPushUser() {
        // The busy indicator stays up until one of the fetch callbacks hides it.
        showProgress();
        StatusPushNotificationsMngr pushNotificationsMngr = StatusPushNotificationsMngr.getInstance(getContext());
        pushNotificationsMngr.fetchPushUser(this);
    }

    ///// STATUS push FETCH DELEGATES /////
    @Override
    public void onFetchUserSuccess(Object task, PushUser pushUser, Response<PushUser> response) {

        // Stored even when null, which keeps the order-status handlers on their re-sync-only path.
        this.pushUser = pushUser;
        if (pushUser != null) {
            // A count of -1 in the log separates a missing device list from an empty one (0).
            int deviceCount = pushUser.getDevices() != null ?
                    pushUser.getDevices().size() : -1;
            Log.d(TAG,"Fetched Push user successfully. Device count: " + deviceCount);
            FirebaseService.logPushUserReceived(pushUser);
        }

        setupUI();

        hideProgress();
    }

    @Override
    public void onFetchUserFailure(Object task, int statusCode, String message, Response<PushUser> response) {
        hideProgress();

        // Only a 404 starts creation of a new push user; any other status code just hides the
        // progress indicator.
        if (statusCode == 404) {
            createPushUser();
        }
    }

    private void createPushUser() {
        showProgress();
        StatusPushNotificationsMngr pushNotificationsMngr = StatusPushNotificationsMngr.getInstance(getContext());
        pushNotificationsMngr.createPushUser(this);
    }

    ///// STATUS push CREATE DELEGATES /////
    @Override
    public void onCreateUserSuccess(Object task, PushUser pushUser, Response<PushUser> response) {
        // The created user becomes the session user, so later order-status toggles can send
        // updates based on it.
        this.pushUser = pushUser;
        hideProgress();
        setupUI();
    }

    @Override
    public void onCreateUserFailure(Object task, int statusCode, String message, Response<PushUser> response) {
        // pushUser stays unchanged here, so if no user was ever fetched, order-status toggles keep
        // only re-syncing the UI.
        hideProgress();
        setupUI();
    }

    private void updatePushUser(PushUser pushUser) {
        StatusPushNotificationsMngr pushNotificationsMngr = StatusPushNotificationsMngr.getInstance(getContext());
        // A null user sends nothing and shows no progress.
        if (pushUser == null) {
            return;
        }
        int deviceCount = pushUser.getDevices() != null ?
                pushUser.getDevices().size() : -1;
        Log.d(TAG ,"Updating Push user. Device count: " + deviceCount);
        // Logged to analytics before the request so the payload is recorded even if the update
        // fails.
        FirebaseService.logPushUserToSend(pushUser);
        showProgress();
        pushNotificationsMngr.updatePushUser(this, pushUser);
    }

    ///// STATUS push UPDATE DELEGATES /////
    @Override
    public void onUpdateUserSuccess(Object task, PushUser pushUser, Response<PushUser> response) {
        // The returned user is not stored; this.pushUser stays the fetched or created one, and
        // later toggles keep copying its id, email and devices.
        hideProgress();
        setupUI();
    }

    @Override
    public void onUpdateUserFailure(Object task, int statusCode, String message, Response<PushUser> response) {
        hideProgress();
        setupUI();
    }

    /**
     * Disabling OK first stops the dialog from being dismissed while a request is in flight.
     */
    private void showProgress() {
        btnOk.setEnabled(false);
        progress.busy.show();
    }

    private void hideProgress() {
        btnOk.setEnabled(true);
        progress.busy.dismiss();
    }
}
