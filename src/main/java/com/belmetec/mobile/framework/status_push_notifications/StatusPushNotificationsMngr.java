/*
 * Keeps one shared copy of the signed-in customer's push-notification account and keeps it in step
 * with a REST backend through PushUserApi. fetchPushUser, createPushUser and updatePushUser each
 * store a one-shot listener and start an asynchronous call. On success they replace the cached
 * PushUser, set the status flag, then notify and clear the listener. The device-list helpers
 * compare a given PushUser's devices with the device ID and messaging token held in DataStore, and
 * return a new list for the caller to send through updatePushUser, or null when nothing needs
 * sending. createPushDeviceName builds the label stored with each device entry.
 */
package com.belmetec.mobile.framework.status_push_notifications;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.restful.client.PushUserApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.PushDevice;
import com.belmetec.mobile.restful.model.PushUser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class StatusPushNotificationsMngr {

    /**
     * While this is false, removeFromDevicesList drops only this device's entry instead of
     * filtering the whole list through cleanDeviceList.
     */
    private static final boolean CLEAN_DEVICE_LIST_ON_LOGOUT = false;


    public static String BELMETEC_US_BASE_SITE = "storefront.example";

    /**
     * Created once by getInstance and shared by every caller for the life of the process.
     */
    private static StatusPushNotificationsMngr singleton;



    /**
     * Replaced by each API method, so it holds the client of the most recent request only.
     */
    private PushUserApi task;

    /**
     * Each slot holds at most one pending listener. A second call of the same kind before the
     * first returns overwrites it, so the first caller is never notified. The slot is cleared
     * after either callback.
     */
    private CreatePushUserListener createUserListener;
    private GetPushUserListener fetchUserListener;
    private UpdatePushUserListener updateUserListener;


    /**
     * Null until createPushUser runs or a fetch or update succeeds; areAccountNotificationsEnabled
     * reads from it.
     */
    private PushUser pushUser;

    private boolean areAccountNotificationsEnabled;
    /**
     * Set true by a successful fetch or update and at the start of createPushUser. Set false by a
     * failed create or update. A failed fetch leaves it unchanged.
     */
    private boolean haveRequestedAndReceivedAccountNotificationsStatus;

    private Context context;


    private String TAG;


    /**
     * Private so that instances come only from getInstance.
     */
    private StatusPushNotificationsMngr(final Context context) {
        this.areAccountNotificationsEnabled = false;
        this.haveRequestedAndReceivedAccountNotificationsStatus = false;
        this.TAG = StatusPushNotificationsMngr.class.getName();
        this.context = context;
    }



    /**
     * Synchronized so that concurrent first calls still build a single instance. The context
     * passed on the first call is kept and used by all later calls; later context arguments are
     * ignored.
     */
    public static synchronized StatusPushNotificationsMngr getInstance(
            final Context context) {
        if (singleton == null) {
            singleton = new StatusPushNotificationsMngr(context);
        }

        return singleton;
    }



    // Whether can be send at system level or not
    public boolean areDevicePushNotificationsEnabled() {
        // Reads the system-level, per-app notification switch, independent of anything stored on
        // the account.
        final boolean devicePushEnabled = NotificationManagerCompat.from(this.context).areNotificationsEnabled();

        return devicePushEnabled;
    }



    // Whether "order status is ready" type of push is registered in customer's account.
    // This doesn't necessarily mean that it will be received by this device, as this device may not be in the devices list of this account.

    public boolean areAccountNotificationsEnabled() {
        // Returns false both when the account has push disabled and when no PushUser is cached
        // yet; haveRequestedAndReceivedAccountNotificationsStatus tells the two cases apart.
        if (this.pushUser == null) {
            return false;
        }
        final boolean accountPushEnabled = this.pushUser.getPushNotificationsEnabled();

        return accountPushEnabled;
    }



    public void fetchPushUser(GetPushUserListener listener) {

        setFetchUserListener(listener);


        // --- API call
        this.task = new PushUserApi();


        // The customer ID comes from DataStore user info. When it is null or empty, it falls back
        // to the cached PushUser's email, which is possible only if a PushUser was cached earlier.
        // Otherwise the request is sent with the empty or null ID.
        String customerID = DataStore.getInstance(this.context).getUserInfo().getId();
        if (customerID == null || customerID.isEmpty()) {
            if (pushUser != null) {
                customerID = pushUser.getEmail();
            }
        }

        String deviceID = DataStore.getInstance(context).getDeviceID();

        task.getUser(customerID, new RestListener<PushUser>() {
            @Override
            public void onSuccess(Object task, PushUser dataModel, Response<PushUser> result) {
                // On success the server's copy becomes the cache and the status counts as known
                // before the listener runs, so the listener can already query this manager.
                StatusPushNotificationsMngr.this.pushUser = dataModel;
                haveRequestedAndReceivedAccountNotificationsStatus = true;
                if (fetchUserListener != null) {
                    fetchUserListener.onFetchUserSuccess(task, dataModel, result);
                }
                fetchUserListener = null;
            }

            @Override
            public void onFailure(Object task, int errorCode, String errorMsg, Response<PushUser> result) {
                // A failed fetch keeps whatever PushUser and status flag were already held.
                if (fetchUserListener != null) {
                    fetchUserListener.onFetchUserFailure(task, errorCode, errorMsg, result);
                }
                fetchUserListener = null;
            }
        });

    }



    public void createPushUser(CreatePushUserListener listener) {

        setCreateUserListener(listener);

        // The cache is set to a blank PushUser and the flag to true before the request is sent.
        // Until a response arrives, areAccountNotificationsEnabled reads from this blank object.
        this.pushUser = new PushUser();
        this.haveRequestedAndReceivedAccountNotificationsStatus = true;
        String deviceID = DataStore.getInstance(this.context).getDeviceID();
        String token = DataStore.getInstance(this.context).getFirebaseCloudMessagingToken();
        String pushDeviceName = createPushDeviceName();
        String email = DataStore.getInstance(this.context).getUserInfo().getId();
        List<PushDevice> devices = new ArrayList<>();
        // A device entry is added only when a messaging token exists. Without one, the user is
        // created with an empty device list, which getUpdatedDevicesListIfNecessary can fill later
        // through updatePushUser.
        if (token != null && !token.isEmpty()) {
            PushDevice pushDevice = new PushDevice(deviceID, token, pushDeviceName);
            devices.add(pushDevice);
        }

        // Create user with push notifications
        PushUser user = new PushUser("", true, "storefront.example", email, devices);




        // API call
        task = new PushUserApi();
        task.createUser(email, user, new RestListener<PushUser>() {
            @Override
            public void onSuccess(Object task, PushUser dataModel, Response<PushUser> result) {
                StatusPushNotificationsMngr.this.pushUser = dataModel;
                haveRequestedAndReceivedAccountNotificationsStatus = true;
                if (createUserListener != null) {
                    createUserListener.onCreateUserSuccess(task, dataModel, result);
                }
                createUserListener = null;
            }

            @Override
            public void onFailure(Object task, int errorCode, String errorMsg, Response<PushUser> result) {
                // On failure the flag is reset but the blank PushUser stays cached.
                haveRequestedAndReceivedAccountNotificationsStatus = false;
                if (createUserListener != null) {
                    createUserListener.onCreateUserFailure(task, errorCode, errorMsg, result);
                }
                createUserListener = null;
            }
        });
    }



    public void updatePushUser(UpdatePushUserListener listener, PushUser updatedPushUser) {

        setUpdateUserListener(listener);

        // --- API call
        task = new PushUserApi();

        // The request is keyed by the email inside the object being sent, not by DataStore, so the
        // caller must set that email.
        String customerID = updatedPushUser.getEmail();

        task.updateUser(customerID, updatedPushUser, new RestListener<PushUser>() {
            @Override
            public void onSuccess(Object task, PushUser dataModel, Response<PushUser> result) {
                StatusPushNotificationsMngr.this.pushUser = dataModel;
                haveRequestedAndReceivedAccountNotificationsStatus = true;
                if (updateUserListener != null) {
                    updateUserListener.onUpdateUserSuccess(task, dataModel, result);
                }
                updateUserListener = null;
            }

            @Override
            public void onFailure(Object task, int errorCode, String errorMsg, Response<PushUser> result) {
                haveRequestedAndReceivedAccountNotificationsStatus = false;
                if (updateUserListener != null) {
                    updateUserListener.onUpdateUserFailure(task, errorCode, errorMsg, result);
                }
                updateUserListener = null;
            }
        });

    }




    /**
     * Matches on device ID only and skips entries with a null or empty ID; the stored token is not
     * checked here.
     */
    public boolean isThisDeviceInUsersList(PushUser pushUser) {
        if (pushUser == null) {
            return false;
        }

        // If there is no devices in this pushUser, this means that it surely isn't this device
        List<PushDevice> devices = pushUser.getDevices();
        if (devices == null || devices.isEmpty()) {
            return false;
        }

        String deviceID = DataStore.getInstance(this.context).getDeviceID();
        if (deviceID == null || deviceID.isEmpty()) {
            return false;
        }


        for (PushDevice dev : devices) {
            String devID = dev.getId();
            if (devID == null || devID.isEmpty()) {
                continue;
            }

            if (devID.equals(deviceID)) {
                return true;
            }
        }


        return false;
    }



    /**
     * Returns true only when the first entry with this device's ID carries a non-empty token equal
     * to the token in DataStore.
     */
    public boolean isFirebaseTokenForThisDeviceCorrectInUsersList(PushUser pushUser) {
        if (pushUser == null) {
            return false;
        }

        // If there is no devices in this pushUser, this means that it surely isn't this device
        List<PushDevice> devices = pushUser.getDevices();
        if (devices == null || devices.isEmpty()) {
            return false;
        }

        String deviceID = DataStore.getInstance(this.context).getDeviceID();
        if (deviceID == null || deviceID.isEmpty()) {
            return false;
        }
        String firebaseCloudMessagingToken = DataStore.getInstance(this.context).getFirebaseCloudMessagingToken();
        if (firebaseCloudMessagingToken == null || firebaseCloudMessagingToken.isEmpty()) {
            Toast.makeText(context, "Failed to retrieve device's push token. Token is empty", Toast.LENGTH_LONG);
            Log.d(TAG, "Failed to retrieve device's push token. Token is empty");
            return false;
        }


        PushDevice localDevice = null;
        for (PushDevice dev : devices) {
            String devID = dev.getId();
            if (devID == null || devID.isEmpty()) {
                continue;
            }

            if (devID.equals(deviceID)) {
                localDevice = dev;
                break;
            }
        }

        if (localDevice == null) {
            return false;
        }

        String localDevicePushToken = localDevice.getFirebaseToken();
        if (localDevicePushToken == null || localDevicePushToken.isEmpty()) {
            return false;
        }
        else {
            if (firebaseCloudMessagingToken.equals(localDevicePushToken)) {
                return true;
            }
        }


        return false;
    }



    // May return one of null, empty list or non-empty list
    public List<PushDevice> getUpdatedDevicesListIfNecessary(PushUser pushUser) {
        // Chooses between adding, replacing or doing nothing. For example, with list [A(tokX)]: if
        // this device is B with token Y, the first branch returns [A(tokX), B(Y)]; if this device
        // is A with token Z, the second branch returns [A(Z)]. Null means no update is needed, or
        // that there is no local token to register.
        boolean thisDeviceInUsersList = isThisDeviceInUsersList(pushUser);
        boolean tokenForThisDeviceIsCorrectInUsersList = isFirebaseTokenForThisDeviceCorrectInUsersList(pushUser);

        if (thisDeviceInUsersList && tokenForThisDeviceIsCorrectInUsersList) {
            return null;
        }


        String deviceID;
        String firebaseCloudMessagingToken = DataStore.getInstance(this.context).getFirebaseCloudMessagingToken();

        if (firebaseCloudMessagingToken == null || firebaseCloudMessagingToken.isEmpty()) {
            return null;
        }

        String pushDeviceName = createPushDeviceName();


        if (thisDeviceInUsersList == false) {
            // UPDATE DEVICES LIST FOR THIS USER WITH THIS DEVICE
            deviceID = DataStore.getInstance(this.context).getDeviceID();
            PushDevice pushDevice = new PushDevice(deviceID, firebaseCloudMessagingToken, pushDeviceName);

            // Works on a copy, so the caller's PushUser keeps its old list until the caller sends
            // the update.
            List<PushDevice> devices_out = pushUser.getDevices() != null
                    ? new ArrayList<>(pushUser.getDevices())
                    : new ArrayList<>();

            devices_out.add(pushDevice);

            return devices_out;
        }

        if (thisDeviceInUsersList && !tokenForThisDeviceIsCorrectInUsersList) {
            // THIS DEVICE HAS UPDATED THE TOKEN IT USES
            deviceID = DataStore.getInstance(this.context).getDeviceID();
            if (firebaseCloudMessagingToken == null || firebaseCloudMessagingToken.isEmpty()) {
                Log.d(TAG, "Attempting to update Push device but with incorrect empty token");
            }
            PushDevice pushDevice = new PushDevice(deviceID, firebaseCloudMessagingToken, pushDeviceName);

            // getDevices cannot be null here, because thisDeviceInUsersList being true means the
            // list was non-empty.
            List<PushDevice> devices_out = new ArrayList<>(pushUser.getDevices());
            for (PushDevice dev : devices_out) {
                // The loop returns right after changing the copy, so the iterator is never
                // advanced past a modification. The replaced entry moves to the end: [A, B, C]
                // with this device B becomes [A, C, B'].
                if (deviceID.equals(dev.getId())) {
                    devices_out.remove(dev);
                    devices_out.add(pushDevice);
                    return devices_out;
                }
            }
        }


        return null;
    }



    // May return one of null, empty list or non-empty list
    public List<PushDevice> removeFromDevicesList(PushUser pushUser) {

        // With the flag on, entries are filtered by token length instead of removing this device.
        if (CLEAN_DEVICE_LIST_ON_LOGOUT) {
            return cleanDeviceList(pushUser.getDevices());
        }


        // Null tells the caller that there is nothing to remove and no update to send.
        boolean thisDeviceInUsersList = isThisDeviceInUsersList(pushUser);
        if (thisDeviceInUsersList == false) {
            return null;
        }

        // REMOVE THIS DEVICE FROM DEVICES LIST FOR THIS USER
        String deviceID = DataStore.getInstance(this.context).getDeviceID();


        // Removes the first entry whose ID equals this device's ID from a copy, leaving the
        // PushUser's own list intact; for example, 3 devices become 2.
        List<PushDevice> devices_out = new ArrayList<>(pushUser.getDevices());
        for (PushDevice dev : devices_out) {
            if (deviceID.equals(dev.getId())) {
                devices_out.remove(dev);

                Log.d(TAG, "Had " + pushUser.getDevices().size() + " devices. Updating to " + devices_out.size() + " devices.");
                return devices_out;
            }
        }

        Log.d(TAG, "Had " + pushUser.getDevices().size() + " devices. Keeping " + devices_out.size() + " devices.");
        return devices_out;
    }



    // Removes devices whose push token is longer than 200 characters
    private List<PushDevice> cleanDeviceList(List<PushDevice> devices) {
        // Iterates the original list while removing from the copy, which avoids concurrent
        // modification. For example, tokens of length 150 and 250 leave one device.
        List<PushDevice> devices_out = new ArrayList<>(devices);
        for (PushDevice dev : devices) {
            String fbToken = dev.getFirebaseToken();
            int length = fbToken.length();
            if (length > 200) {
                devices_out.remove(dev);
            }
        }

        Log.d(TAG, "Had " + devices.size() + " devices. Updating to " + devices_out.size() + " devices.");
        return devices_out;
    }



    // Logs the received push; currently always returns true
    public boolean isOrderStatusPush(String title, String body, final Map<String, String> data) {
        // Logs the notification, then passes the key set and the values to analytics as their
        // string forms.
        Log.d(TAG, "Notification title: " + title);
        Log.d(TAG, "Notification body: " + body);
        Log.d(TAG, "Push keys: " + data.keySet());
        Log.d(TAG, "Push values: " + data.values());

        FirebaseService.logPushNotification(title, body, data.keySet().toString(), data.values().toString());
        return true;
    }




    public static String createPushDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String release = Build.VERSION.RELEASE;
        // The codename is the name of the VERSION_CODES field whose value equals SDK_INT, or empty
        // when no such field exists.
        String codeName = "";
        // getInt(null) reads the static constant, and the type check skips fields that are not
        // int. If several constants share the SDK_INT value, the first one returned by getFields
        // wins.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getType() == int.class && field.getInt(null) == android.os.Build.VERSION.SDK_INT) {
                    codeName = field.getName();
                    break;
                }
            } catch (IllegalAccessException e) {
                Log.d("StatusPush", "Cannot read field " + field.getName());
            }
        }

        String devInfo = manufacturer + " " + model + " " + release + " " + codeName;
        // For example, manufacturer M, model X, release 13 and codename TIRAMISU give "Android
        // (10.9.3-470) M X 13 TIRAMISU". An empty codename leaves a trailing space.
        String name = "Android (10.9.3-470) " + devInfo;


        Log.d("StatusPush", "name: " + name);
        return name;
    }




    /**
     * Each listener interface has one success and one failure callback. A given listener is called
     * at most once per request, because the manager drops it after either callback.
     */
    public interface CreatePushUserListener {
        void onCreateUserSuccess(Object task, PushUser dataModel, Response<PushUser> result);
        void onCreateUserFailure(Object task, int errorCode, String errorMsg, Response<PushUser> result);
    }

    public interface GetPushUserListener {
        void onFetchUserSuccess(Object task, PushUser dataModel, Response<PushUser> result);
        void onFetchUserFailure(Object task, int errorCode, String errorMsg, Response<PushUser> result);
    }


    public interface UpdatePushUserListener {
        void onUpdateUserSuccess(Object task, PushUser dataModel, Response<PushUser> result);
        void onUpdateUserFailure(Object task, int errorCode, String errorMsg, Response<PushUser> result);
    }


    private void setCreateUserListener(CreatePushUserListener createUserListener) {
        this.createUserListener = createUserListener;
    }

    private void setFetchUserListener(GetPushUserListener fetchUserListener) {
        this.fetchUserListener = fetchUserListener;
    }

    private void setUpdateUserListener(UpdatePushUserListener updateUserListener) {
        this.updateUserListener = updateUserListener;
    }


    /**
     * Lets callers know whether areAccountNotificationsEnabled reflects the server's data or only
     * the default false.
     */
    public boolean haveRequestedAndReceivedAccountNotificationsStatus() {
        return this.haveRequestedAndReceivedAccountNotificationsStatus;
    }


}
