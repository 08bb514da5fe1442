/*
 * Removes this device from the US-domain user's push registration on logout. It fetches the push
 * user, asks StatusPushNotificationsMngr for the device list without this device, and sends an
 * update only when that list is not null. The helper is a single shared instance that acts as
 * listener for the fetch and update callbacks. The caller's LogoutPushUserListener is held in a
 * static field until a callback reports to it and clears it.
 */
package com.belmetec.mobile.framework.helpers;

import android.content.Context;

import com.belmetec.mobile.framework.status_push_notifications.StatusPushNotificationsMngr;
import com.belmetec.mobile.restful.client.PushUserApi;
import com.belmetec.mobile.restful.model.PushDevice;
import com.belmetec.mobile.restful.model.PushUser;

import java.util.List;

import retrofit2.Response;

public class StatusPushLogoutHelper implements StatusPushNotificationsMngr.GetPushUserListener,StatusPushNotificationsMngr.UpdatePushUserListener

{
    public interface LogoutPushUserListener {
        void onPushUserLogoutFailure(Object task, int errorCode, String errorMsg, Response<PushUser> errorResponse);
        void onPushUserLogoutSuccess(Object task, PushUser dataModel, Response<PushUser> response);
    };

    private PushUserApi task;
    private PushUser pushUser;
    private static StatusPushLogoutHelper singleton;
    private Context context;
    /**
     * Static and single-slot: a second onUserLogout before completion overwrites the first
     * listener.
     */
    private static LogoutPushUserListener logoutPushUserListener;

    private StatusPushLogoutHelper(final Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is the one kept for every later request.
     */
    public static synchronized StatusPushLogoutHelper getInstance(final Context context) {
        if (singleton == null) {
            singleton = new StatusPushLogoutHelper(context);
        }
        return singleton;
    }

    /**
     * Outside the US domain, or when the listener is null, nothing is fetched and no callback is
     * made.
     */
    public void onUserLogout(LogoutPushUserListener listener) {
        if (!AppHelpers.isUSDomain(context)) {
            return;
        }
        if (listener == null) {
            return;
        }

        logoutPushUserListener = listener;
        fetchPushUser();
    }

    private void fetchPushUser() {
        StatusPushNotificationsMngr.getInstance(context).fetchPushUser(this);
    }

    @Override
    public void onFetchUserSuccess(final Object task, final PushUser dataModel, final Response<PushUser> response) {
        pushUser = dataModel;
        StatusPushNotificationsMngr instance = StatusPushNotificationsMngr.getInstance(context);

        // A null result means there is nothing to remove, so logout is reported as successful with
        // the fetched user.
        List<PushDevice> devices = instance.removeFromDevicesList(pushUser);

        if (devices == null) {
            if (logoutPushUserListener != null) {
                logoutPushUserListener.onPushUserLogoutSuccess(task, dataModel, response);
                logoutPushUserListener = null;
            }
            return;
        }

        // Same id, flag and email as fetched, with the US base site and the reduced device list.
        PushUser pushUser = new PushUser(dataModel.getId(),  dataModel.getPushNotificationsEnabled(), StatusPushNotificationsMngr.BELMETEC_US_BASE_SITE, dataModel.getEmail(), devices);
        // The update's own callbacks end the logout flow.
        instance.updatePushUser(this.getInstance(context), pushUser);
    }

    @Override
    public void onFetchUserFailure(final Object task, final int errorCode, final String errorMsg, final Response<PushUser> errorResponse) {

        // Any fetch failure, including 404, is reported as a logout failure; no user is created
        // here.
        if (logoutPushUserListener != null) {
            logoutPushUserListener.onPushUserLogoutFailure(task, errorCode, errorMsg, errorResponse);
        }
        logoutPushUserListener = null;
    }


    @Override
    public void onUpdateUserSuccess(final Object task, final PushUser dataModel, final Response<PushUser> response) {
        this.pushUser = dataModel;
        if (logoutPushUserListener != null) {
            logoutPushUserListener.onPushUserLogoutSuccess(task, dataModel, response);
        }
        logoutPushUserListener = null;
    }

    @Override
    public void onUpdateUserFailure(final Object task, final int errorCode, final String errorMsg, final Response<PushUser> errorResponse) {
        if (logoutPushUserListener != null) {
            logoutPushUserListener.onPushUserLogoutFailure(task, errorCode, errorMsg, errorResponse);
        }
        logoutPushUserListener = null;
    }
}
