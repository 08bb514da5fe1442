/*
 * Builds and shows alert dialogs in the app's dialog theme, each with an OK button. Most public
 * methods look up a title and message from string resources and pass them to showAlert, while a
 * few build their own dialog for a custom layout, window animation, button colour or return value.
 * Every path calls isActivityAlive just before showing, so a dialog appears only when the context
 * is an Activity that is neither finishing nor destroyed; otherwise the built dialog is dropped
 * without any error.
 */
package com.belmetec.mobile.framework.alerts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.belmetec.mobile.MainActivity;
import com.belmetec.mobile.R;

public class Info {
    private static String TAG = "Info";

    /**
     * Unlike showAlert, this returns early on a null context and uses the generic error title when
     * mTitle is null, where showAlert would use an empty title.
     */
    public static void generalErrorWithMessage(final Context mContext, final String mTitle, final String mMessage)
    {
        // The check has to come first, because getString on the next line needs a non-null
        // context.
        if(mContext == null) {
            return;
        }

        String title = (mTitle == null)?mContext.getString(R.string.alert_error):mTitle;
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.DialogAlertTheme);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(mMessage);
        alertDialogBuilder.setCancelable(true);
        // A null listener means the OK button only dismisses the dialog.
        alertDialogBuilder.setPositiveButton(R.string.Ok,null);

        if(isActivityAlive(mContext)) {
            alertDialogBuilder.show();
        }
    }

    //generalNetworkError
    public static void generalNetworkError(final Context mContext)
    {
        // mContext must be non-null, because both strings are resolved on it before showAlert's
        // liveness check runs; the same holds for every wrapper below.
        showAlert(mContext, mContext.getString(R.string.alert_title_generic_network_error), mContext.getString(R.string.alert_msg_generic_network_error));
    }

    // show always avaliable
    public static void showAlwaysAvailable(final Context mContext)
    {
        // Shows the dialog_alwaysavailable layout in place of a title and message.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.DialogAlertTheme);
        alertDialogBuilder.setView(R.layout.dialog_alwaysavailable);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(R.string.Ok,null);

        // create() is used instead of show() so the window animation can be set on the dialog
        // before it appears.
        final AlertDialog ad  = alertDialogBuilder.create();
        ad.getWindow().setWindowAnimations(R.style.PopDown);

        if(isActivityAlive(mContext)) {
            ad.show();
        }
    }

    // showReportsDocSupport
    public static void showReportsDocSupport(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.alert_title_nofile), mContext.getString(R.string.alert_msg_nofile));
    }

    // reports not supported
    public static void showNoReportsDocSupported(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.alert_title_old_android), mContext.getString(R.string.alert_msg_old_android));
    }

    /**
     * Title and message are passed as resource ids, so no strings are resolved here; create()
     * gives a dialog instance that exists whether or not it is shown.
     */
    public static AlertDialog showEmptyCartAlert(final Context mContext)
    {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.DialogAlertTheme);

        alertDialogBuilder.setTitle(R.string.alert_title_cart_empty);
        alertDialogBuilder.setMessage(R.string.alert_msg_cart_empty);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(R.string.Ok,null);

        final AlertDialog alert = alertDialogBuilder.create();
        if(isActivityAlive(mContext)) {
            alert.show();
        }

        // The returned dialog is the one shown above. It stays unshown when the context cannot
        // host it.
        return alert;
    }

    public static void showCartAlert(final Context mContext, final String mErrorMessage){
        showAlert(mContext, mContext.getString(R.string.alert_title_cart_error), mErrorMessage);
    }

    /**
     * Takes a MainActivity and sets no title, so only the order details text appears.
     */
    public static void showOrderStatusNotificationAlert(final MainActivity mContext, final String mOrderDetails)
    {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.DialogAlertTheme);

        alertDialogBuilder.setMessage(mOrderDetails);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(R.string.Ok,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int arg1)
            {
                // cancel() dismisses the dialog and also runs any cancel listener, the same as
                // tapping outside or pressing back.
                di.cancel();
            }
        });
        if(isActivityAlive(mContext)) {
            // builder.show() returns the dialog already shown, so its views exist and the positive
            // button can be found by its id.
            final AlertDialog alert  = alertDialogBuilder.show();
            final Button btnPositive = (Button) alert.findViewById(android.R.id.button1);
            // The lookup can return null, and the colour is then simply left at the theme default.
            if (btnPositive != null)
                btnPositive.setTextColor(mContext.getResources().getColor(R.color.ptRed));
        }
    }

    public static void showNoItemsSelected(final Context mContext, final String errorMessage)
    {
        showAlert(mContext, mContext.getString(R.string.alert_title_no_items_selected), errorMessage);
    }

    public static void showGeneralLoginFailureAlert(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.alert_error), mContext.getString(R.string.alert_could_not_login));
    }

    /**
     * Same title as the overload above, but the caller supplies the message text.
     */
    public static void showGeneralLoginFailureAlert(final Context mContext, final String errorMessage)
    {
        showAlert(mContext, mContext.getString(R.string.alert_error), errorMessage);
    }

    public static void showLoginInvalidUserAlert(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.alert_invalid_login), mContext.getString(R.string.alert_invalid_credentials));
    }

    public static void showLockedCurrency(final Context mContext, String shippingCountry)
    {
        // shippingCountry is substituted into the alert_currency_changed format string.
        showAlert(mContext, mContext.getString(R.string.alert_currency_locked_title), mContext.getString(R.string.alert_currency_changed, shippingCountry));
    }

    /**
     * This and the next three methods show the title and explanation for one permission.
     */
    public static void cameraPermissions(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.permissions_camera_title), mContext.getString(R.string.permissions_camera_message));
    }

    public static void notificationPermissions(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.permissions_notification_title), mContext.getString(R.string.permissions_notification_message));
    }

    public static void readWritePermissions(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.permissions_external_read_write_title), mContext.getString(R.string.permissions_external_read_write_message));
    }

    public static void microphonePermissions(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.permissions_microphone_title), mContext.getString(R.string.permissions_microphone_message));
    }

    public static void showUnauthorizedLogoutAlert(final Context mContext)
    {
        showAlert(mContext, mContext.getString(R.string.auth_error_dialog_title), mContext.getString(R.string.alert_msg_unauthorized));
    }

    // utility method to show alerts
    public static void showAlert(final Context mContext, String mTitle, String mMessage)
    {
        // Shared path for most public methods; it has no null-context guard of its own and relies
        // on isActivityAlive before showing.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.DialogAlertTheme);

        // A null title becomes an empty string instead of falling back to the generic error title.
        alertDialogBuilder.setTitle((mTitle == null)?"":mTitle);
        alertDialogBuilder.setMessage(mMessage);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(R.string.Ok, null);

        if(isActivityAlive(mContext)) {
            alertDialogBuilder.show();
        }
    }

    /**
     * Returns true only for a non-null Activity that is neither destroyed nor finishing; an
     * application context or any other non-Activity Context gives false, so dialogs built on it
     * are never shown.
     */
    public static boolean isActivityAlive(Context context) {
        Log.d(TAG, "isActivityAlive()");

        if(context == null || !(context instanceof Activity)) {
            Log.d(TAG, "Context passed is null or is not an activity.");
            return false;
        }

        Activity activity = (Activity) context;
        // Both checks are needed, since an activity that has been told to finish is not yet
        // destroyed but can no longer host a dialog.
        if (activity.isDestroyed() || activity.isFinishing()) {
            Log.d(TAG, "Activity is dead or dying.");
            return false;
        } else {
            Log.d(TAG, "Activity is alive.");
            return true;
        }
    }
}
