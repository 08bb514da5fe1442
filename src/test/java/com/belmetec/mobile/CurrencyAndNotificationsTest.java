/*
 * Checks the drawer's currency picker and notification settings against the in-process backend.
 * Each test launches MainActivity on its own Backend, works the dialog a drawer tap opens and lets
 * StartApp.run advance app time. It then reads the result from the backend's store, from the
 * dialog's views, or from a product fetched through the app's own ProductsApi. Currency changes
 * show up through the Preferred-Currency header the backend prices by, and settings changes
 * through push-user records and the marketing cloud SDK's push flag. The @After method restores
 * the header and the push flag after every test, however it ended.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belmetec.backend.Backend;
import com.belmetec.backend.Store;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.framework.helpers.LocaleHelper;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestHttpClient;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.C6Product;
import com.google.gson.JsonObject;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

/** Change currency and notification settings, both reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyAndNotificationsTest {
    /** The app's global request headers and the Salesforce stand-in outlive a launch: put back what these tests change. */
    @After
    public void putBackTheDefaults() {
        // Resetting the header keeps a CAD choice from pricing the next test's products in CAD.
        RestHttpClient.addHeader(RestHttpClient.PREFERRED_CURRENCY_HEADER, LocaleHelper.DEFAULT_CURRENCY);
        // The settings test switches marketing pushes off through the SDK, and this turns them
        // back on through the same requestSdk callback style.
        SFMCSdk.requestSdk(sdk -> sdk.mp(push -> push.getPushMessageManager().enablePush()));
    }

    // ---------------------------------------------------------------- currency

    @Test
    public void pickingCadInTheDrawerSendsCadAndPricesComeInCad() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // Before any choice the backend answers in USD, which is the baseline the CAD change is
        // compared against.
        assertEquals("USD", product("FRY8101").getCurrency());

        DialogFragment dialog = tapDrawer(activity, DrawerHelper.Type.CURRENCY, "currency dialog fragment");
        // The choice is tapped and then confirmed with OK before time advances, so the new header
        // is in place for the next request.
        dialog.getView().findViewById(R.id.rbtnCad).performClick();
        dialog.getView().findViewById(R.id.btnOk).performClick();
        StartApp.run(Duration.ofSeconds(1));

        // the backend answers in the currency of the request's Preferred-Currency header: 42.50 USD at 1.36
        C6Product product = product("FRY8101");
        assertEquals("CAD", product.getCurrency());
        // Worked through: 42.50 × 1.36 = 57.80, compared within 0.001 because the price is a
        // float.
        assertEquals(57.80f, product.getListPrice(), 0.001f);
        dialog = tapDrawer(activity, DrawerHelper.Type.CURRENCY, "currency dialog fragment");
        // Reopening the dialog shows the saved choice, and with no signed-in profile the lock
        // notice stays hidden.
        assertTrue(((RadioButton) dialog.getView().findViewById(R.id.rbtnCad)).isChecked());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.tvCurrencyLocked).getVisibility());
    }

    @Test
    public void theProfilesCurrencyLockKeepsTheCurrencyFromChanging() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        Screen.logInFromDrawer(activity, "jane.tech@example.com", "parts123");

        DialogFragment dialog = tapDrawer(activity, DrawerHelper.Type.CURRENCY, "currency dialog fragment");
        View view = dialog.getView();
        // The lock keeps USD checked, disables CAD and labels it unavailable, and it hides Cancel
        // so that OK is the only way out.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvCurrencyLocked).getVisibility());
        assertTrue(((RadioButton) view.findViewById(R.id.rbtnUsd)).isChecked());
        assertFalse(view.findViewById(R.id.rbtnCad).isEnabled());
        assertEquals("CAD (unavailable)", ((TextView) view.findViewById(R.id.rbtnCad)).getText().toString());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.btnCancel).getVisibility());
        view.findViewById(R.id.btnOk).performClick();
        StartApp.run(Duration.ofSeconds(1));

        // OK only closes the dialog: it is no longer added, and prices still come back in USD.
        assertFalse(dialog.isAdded());
        assertEquals("USD", product("FRY8101").getCurrency());
    }

    // ---------------------------------------------------------------- notification settings

    @Test
    public void settingsShowAndChangeThePushUserAndTheMarketingPushes() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // -1 means the item is absent from the drawer while signed out; it appears only after the
        // login below.
        assertEquals(-1, Screen.drawerPosition(activity, DrawerHelper.Type.NOTIFICATIONS_SETTINGS));
        Screen.logInFromDrawer(activity, "chain.buyer@example.com", "chain123");

        DialogFragment dialog = tapDrawer(activity, DrawerHelper.Type.NOTIFICATIONS_SETTINGS, "notifications settings fragment");
        CompoundButton order = dialog.getView().findViewById(R.id.switchNotificationsEnable);
        CompoundButton marketing = dialog.getView().findViewById(R.id.switchMarketingNotificationsEnable);
        // After this login the account has a push user with pushes on, which the checked switches
        // reflect.
        assertTrue(order.isChecked());
        assertTrue(marketing.isChecked());

        // Turning order pushes off updates the push user: its flag goes false while its single
        // registered device is kept.
        order.performClick();
        StartApp.run(Duration.ofSeconds(1));
        JsonObject pushUser = Store.find(backend.store.array("account-push-users"), "userId", "chain.buyer@example.com");
        assertFalse(pushUser.get("pushNotificationsEnabled").getAsBoolean());
        assertEquals(1, pushUser.getAsJsonArray("devices").size());
        assertFalse(order.isChecked());

        // The marketing switch has no backend record. It drives the SDK's push flag, which is read
        // back below.
        marketing.performClick();
        StartApp.run(Duration.ofMillis(500));
        assertFalse(marketing.isChecked());
        assertFalse(marketingCloudPushEnabled());
    }

    @Test
    public void aCustomerWithoutPushUserGetsOneAndDeviceSettingsGateTheSwitches() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // This customer starts with no push user; the sign-in below creates one.
        assertNull(Store.find(backend.store.array("account-push-users"), "userId", "jane.tech@example.com"));
        Screen.logInFromDrawer(activity, "jane.tech@example.com", "parts123");
        // signing in made the customer's push user, subscribed
        JsonObject pushUser = Store.find(backend.store.array("account-push-users"), "userId", "jane.tech@example.com");
        assertTrue(pushUser.get("pushNotificationsEnabled").getAsBoolean());
        // gone from the backend, the settings screen makes it again
        backend.store.array("account-push-users").remove(pushUser);

        // with the app's notifications turned off on the device, the switches stay off and nothing is sent
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's NotificationManager shadow turns the app's notifications off at the device
        // level.
        shadowOf(notifications).setNotificationsEnabled(false);
        DialogFragment dialog = tapDrawer(activity, DrawerHelper.Type.NOTIFICATIONS_SETTINGS, "notifications settings fragment");
        CompoundButton order = dialog.getView().findViewById(R.id.switchNotificationsEnable);
        // With device notifications off, the switch shows off even though the recreated record
        // says enabled, and a notice asks the user to enable notifications on the device.
        assertFalse(order.isChecked());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.mustEnableOnDeviceTextView).getVisibility());
        order.performClick();
        StartApp.run(Duration.ofMillis(500));
        // The tap is refused: the switch stays off and an alert explains why, while the record
        // keeps its enabled flag.
        assertFalse(order.isChecked());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.notifications_must_be_enabled_for_app),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Opening the settings screen recreated the removed push user, enabled.
        pushUser = Store.find(backend.store.array("account-push-users"), "userId", "jane.tech@example.com");
        assertTrue(pushUser.get("pushNotificationsEnabled").getAsBoolean());

        // turned on on the device, the switch changes the push user the screen made
        shadowOf(notifications).setNotificationsEnabled(true);
        // The first tap turns the switch on to match the record; the second turns it off, and that
        // change is what reaches the backend.
        order.performClick();
        StartApp.run(Duration.ofMillis(500));
        order.performClick();
        StartApp.run(Duration.ofMillis(500));
        // The flag is read from the object fetched before the taps, with no new lookup, so the
        // update has to land in that same record object.
        assertFalse(pushUser.get("pushNotificationsEnabled").getAsBoolean());
    }

    // ---------------------------------------------------------------- helpers

    /** The product as the app's own part-details request gets it. */
    private static C6Product product(String sku) throws InterruptedException {
        AtomicReference<C6Product> answer = new AtomicReference<>();
        // Passes no value for the second argument and asks for the full catalog; a failure answer
        // throws from the callback.
        new ProductsApi().getC6(sku, null, ProductsApi.FULL_CATALOG, new RestListener<C6Product>() {
            @Override
            public void onSuccess(Object task, C6Product product, Response<C6Product> response) {
                answer.set(product);
            }

            @Override
            public void onFailure(Object task, int code, String message, Response<C6Product> response) {
                throw new AssertionError(code + " " + message);
            }
        });
        // Polls in 100 ms steps of app time, at most 40 steps or four seconds, and stops as soon
        // as the callback has set the product.
        for (int i = 0; i < 40 && answer.get() == null; i++) {
            StartApp.run(Duration.ofMillis(100));
        }
        // Null here means no answer arrived within those four seconds.
        assertNotNull(answer.get());
        return answer.get();
    }

    private static boolean marketingCloudPushEnabled() {
        // A holder the lambda can write to, since captured locals must be effectively final; it
        // starts false.
        AtomicBoolean enabled = new AtomicBoolean();
        SFMCSdk.requestSdk(sdk -> sdk.mp(push -> enabled.set(push.getPushMessageManager().isPushEnabled())));
        return enabled.get();
    }

    /** Taps the drawer item, as a user would, and returns the dialog it opened under the tag. */
    private static DialogFragment tapDrawer(MainActivity activity, DrawerHelper.Type type, String tag) throws Exception {
        Screen.tapDrawer(activity, type);
        // A missing tag yields null, and a fragment that is not a DialogFragment throws
        // ClassCastException at the cast.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
