/*
 * Registers the signed-in user's device for status push notifications, but only on the US domain.
 * The flow starts by fetching the server-side push user through StatusPushNotificationsMngr. If
 * the fetch fails with 404, a push user is created. If the manager returns a changed device list,
 * the user is updated with it. The helper is a single shared instance that passes itself as the
 * listener for the manager's fetch, create and update callbacks. The caller's
 * LoginPushUserListener sits in a static field until a callback reports the outcome to it and
 * clears it.
 */
package com.belmetec.mobile.framework.helpers;

import android.content.Context;

import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.status_push_notifications.StatusPushNotificationsMngr;
import com.belmetec.mobile.restful.client.PushUserApi;
import com.belmetec.mobile.restful.model.PushDevice;
import com.belmetec.mobile.restful.model.PushUser;

import java.util.List;

import retrofit2.Response;

public class StatusPushLoginHelper
        implements
            StatusPushNotificationsMngr.GetPushUserListener,
            StatusPushNotificationsMngr.CreatePushUserListener,
            StatusPushNotificationsMngr.UpdatePushUserListener
{
    public interface LoginPushUserListener {
        void onPushUserLoginFailure(Object task, int errorCode, String errorMsg, Response<PushUser> errorResponse);
        void onPushUserLoginSuccess(Object task, PushUser dataModel, Response<PushUser> response);
    };

    private PushUserApi task;
    private PushUser pushUser;
    /**
     * Shared by every getInstance call, so the helper, its stored user and its context live for
     * the whole process.
     */
    private static StatusPushLoginHelper singleton;
    private Context context;
    private boolean loggingIn = false;
    /**
     * Static and holding only one listener, so only one login flow can report at a time.
     */
    private static LoginPushUserListener loginPushUserListener;

    private StatusPushLoginHelper(final Context context) {
        this.context = context;
    }

    /**
     * Only the context passed on the first call is stored; contexts passed on later calls are
     * ignored.
     */
    public static synchronized StatusPushLoginHelper getInstance(final Context context) {
        if (singleton == null) {
            singleton = new StatusPushLoginHelper(context);
        }

        return singleton;
    }

    /**
     * Outside the US domain, or when the listener is null, this returns without any callback.
     * Calling it again before the flow finishes replaces the pending listener, and only the newer
     * one is told the result.
     */
    public void onUserLogin(LoginPushUserListener listener) {
        if (!AppHelpers.isUSDomain(context)) {
            return;
        }

        if (listener == null) {
            return;
        }

        loginPushUserListener = listener;
        fetchPushUser();
    }

    private void fetchPushUser() {
        StatusPushNotificationsMngr.getInstance(context).fetchPushUser(this);
    }

    @Override
    public void onFetchUserSuccess(final Object task, final PushUser dataModel, final Response<PushUser> response) {
        pushUser = dataModel;
        StatusPushNotificationsMngr instance = StatusPushNotificationsMngr.getInstance(context);
        // A null list means the stored devices need no change, so login succeeds with the fetched
        // user as it is.
        List<PushDevice> devices = instance.getUpdatedDevicesListIfNecessary(pushUser);

        if (devices == null) {
            if (loginPushUserListener != null) {
                loginPushUserListener.onPushUserLoginSuccess(task, dataModel, response);
                loginPushUserListener = null;
            }
            return;
        }

        // Copies id, enabled flag and email from the fetched user, and replaces the base site with
        // the US constant and the devices with the updated list.
        PushUser pushUser = new PushUser(dataModel.getId(),  dataModel.getPushNotificationsEnabled(), StatusPushNotificationsMngr.BELMETEC_US_BASE_SITE, dataModel.getEmail(), devices);
        // The shared instance is the update listener, so onUpdateUserSuccess or
        // onUpdateUserFailure finishes the login.
        instance.updatePushUser(this.getInstance(context), pushUser);
    }

    @Override
    public void onFetchUserFailure(final Object task, final int errorCode, final String errorMsg, final Response<PushUser> errorResponse) {
        // 404 means that the push user does not exist
        if (errorCode == 404) {
            PushUserApi userApi = new PushUserApi();
            String externalID = DataStore.getInstance(context).getUserInfo().getId();
            // On 404 no user exists yet; the flow then ends in onCreateUserSuccess or
            // onCreateUserFailure.
            StatusPushNotificationsMngr.getInstance(context).createPushUser(this.getInstance(context));
        } else {
            if (loginPushUserListener != null) {
                loginPushUserListener.onPushUserLoginFailure(task, errorCode, errorMsg, errorResponse);
            }
            loginPushUserListener = null;
        }
    }

    @Override
    public void onCreateUserSuccess(final Object task, final PushUser dataModel, final Response<PushUser> response) {
        if (loginPushUserListener != null) {
            loginPushUserListener.onPushUserLoginSuccess(task, dataModel, response);
        }
        loginPushUserListener = null;
    }

    @Override
    public void onCreateUserFailure(final Object task, final int errorCode, final String errorMsg, final Response<PushUser> errorResponse) {
        if (loginPushUserListener != null) {
            loginPushUserListener.onPushUserLoginFailure(task, errorCode, errorMsg, errorResponse);
        }
        loginPushUserListener = null;
    }

    @Override
    public void onUpdateUserSuccess(final Object task, final PushUser dataModel, final Response<PushUser> response) {
        // Keeps the user as returned by the server after the update, not the locally built copy.
        this.pushUser = dataModel;
        if (loginPushUserListener != null) {
            loginPushUserListener.onPushUserLoginSuccess(task, dataModel, response);
        }
        loginPushUserListener = null;
    }

    @Override
    public void onUpdateUserFailure(final Object task, final int errorCode, final String errorMsg, final Response<PushUser> errorResponse) {
        if (loginPushUserListener != null) {
            loginPushUserListener.onPushUserLoginFailure(task, errorCode, errorMsg, errorResponse);
        }
        loginPushUserListener = null;
    }
}
