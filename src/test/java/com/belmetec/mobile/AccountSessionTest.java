/*
 * Drives MainActivity under Robolectric against a Backend started in each test, checking login,
 * logout and session refresh. Each test launches the app with StartApp.launch and acts through
 * Screen's static helpers. Every outcome is read from both sides: on the app side from DataStore
 * login state, the stored token and the drawer and toolbar, and on the server side from the Store
 * session looked up by that token's id. Logout tests sleep LOGIN_DELAY between the login and the
 * logout tap. The restart helper goes back in through the launcher intent, to test what a second
 * start of the app does with a stored session.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.dialog;
import static com.belmetec.mobile.Screen.drawerText;
import static com.belmetec.mobile.Screen.latestAlertMessage;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.logInFromDrawer;
import static com.belmetec.mobile.Screen.tapDrawer;
import static com.belmetec.mobile.Screen.texts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.backend.Store;
import com.belmetec.mobile.fragment.myequipment.MyEquipmentListsFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.fragments.BelmeTecCaDialogFragment;
import com.belmetec.mobile.framework.fragments.LoginDialogFragment;
import com.belmetec.mobile.framework.fragments.LogoutDialogFragment;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.framework.helpers.LocaleHelper;
import com.belmetec.mobile.restful.model.User;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login, logout and the session kept alive, from the drawer, the toolbar and the login gates. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {
    /** MainActivity ignores a second login/logout tap within this many ms of the first. */
    private static final long LOGIN_DELAY = 3000;

    // ---------------------------------------------------------------- login

    @Test
    public void loginFromTheDrawerShowsTheAccountAndOpensASession() throws Exception {
        // The app is launched against the backend this test started, so the Store lookups below
        // see only this test's login.
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // The app starts as a guest: the drawer row shows the login label and the toolbar's login
        // status item is visible.
        assertGuest(activity);

        // The drawer's login/logout row opens the login dialog, which logIn then fills with the
        // seeded technician account's credentials.
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");

        // A successful login closes the login dialog.
        assertNull(dialog(activity, LoginDialogFragment.class));
        DataStore store = DataStore.getInstance(activity);
        assertTrue(store.isLoggedIn());
        assertEquals("jane.tech@example.com", store.getUserInfo().getId());
        // The token id the app stored is the backend's session id, so finding that session proves
        // the server opened one for this user.
        Store.Session session = backend.store.session(store.getToken().getId());
        assertNotNull(session);
        assertEquals("jane.tech@example.com", session.userId);
        // After login the same drawer row shows the logout label and the toolbar login item is
        // gone, the reverse of what assertGuest checks.
        assertEquals(activity.getString(R.string.drawer_logout), drawerText(activity, DrawerHelper.Type.LOGIN_OUT));
        assertEquals(View.GONE, activity.findViewById(R.id.logStatusMenuItem).getVisibility());
    }

    @Test
    public void wrongPasswordOrEmptyFieldsShowTheBackendsMessageAndKeepTheGuest() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // Here the login dialog is opened from the toolbar badge instead of the drawer, and the
        // app runs for 500 ms before logIn fills it.
        activity.findViewById(R.id.logstatus_badge).performClick();
        StartApp.run(Duration.ofMillis(500));

        logIn(activity, "jane.tech@example.com", "wrong");
        // Each failure shows its own text, so the wrong-password case and the empty-fields case
        // are told apart by their messages.
        assertEquals("The email or password you entered is incorrect.", latestAlertMessage());
        // The first alert is dismissed so the second attempt goes through the login dialog, which
        // is still open.
        ShadowDialog.getLatestDialog().dismiss();
        logIn(activity, "", "");
        assertEquals("Please enter your email address and password.", latestAlertMessage());

        // After both failures the login dialog is still open and no login is stored.
        assertNotNull(dialog(activity, LoginDialogFragment.class));
        assertFalse(DataStore.getInstance(activity).isLoggedIn());
        assertGuest(activity);
    }

    @Test
    public void accountOfAnotherStoreOpensTheDialogOfItsStore() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        // This seeded account belongs to the other store's domain, so the app shows
        // BelmeTecCaDialogFragment instead of logging in, with that domain as its argument and in
        // its description text.
        logIn(activity, "maple@example.ca", "maple123");

        BelmeTecCaDialogFragment other = dialog(activity, BelmeTecCaDialogFragment.class);
        assertNotNull(other);
        assertEquals("belmetec.ca", other.requireArguments().getString(BelmeTecCaDialogFragment.DOMAIN_FRAGMENT_ARG));
        String text = ((TextView) other.requireView().findViewById(R.id.tvDescription)).getText().toString();
        assertTrue(text, text.contains("belmetec.ca"));
        assertFalse(DataStore.getInstance(activity).isLoggedIn());
    }

    @Test
    public void createAccountOpensTheSignUpPage() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        // The create-account link inside the login dialog starts SignUpActivity.
        dialog(activity, LoginDialogFragment.class).requireView().findViewById(R.id.txtCreateAccount).performClick();

        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), started.getComponent().getClassName());
        // The expected extra is the backend's settings constant createAccountURL with
        // ?mobile=commercial appended, so a change to that seed value changes the expected URL
        // too.
        assertEquals(backend.store.object("settings").getAsJsonObject("constants").get("createAccountURL").getAsString()
                + "?mobile=commercial", started.getStringExtra("sign_up_url"));
    }

    @Test
    public void myEquipmentTileAsksAGuestToLogInThenOpensMyEquipment() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // As a guest, the My Equipment tile does not open the equipment list.
        activity.findViewById(R.id.rlMyEquipment).performClick();
        StartApp.run(Duration.ofMillis(500));
        assertFalse(content(activity) instanceof MyEquipmentListsFragment);

        // Logging in through that gate carries on to the My Equipment list, whose screen shows the
        // seeded text Main kitchen, and a backend session exists for the stored token.
        logIn(activity, "jane.tech@example.com", "parts123");

        assertTrue(content(activity) instanceof MyEquipmentListsFragment);
        assertTrue(texts(content(activity).requireView()).contains("Main kitchen"));
        assertNotNull(backend.store.session(DataStore.getInstance(activity).getToken().getId()));
    }

    // ---------------------------------------------------------------- logout

    @Test
    public void logoutFromTheDrawerEndsTheSessionAndShowsTheGuest() throws Exception {
        // The session id is kept so that, after logout, the test can check the backend ended that
        // exact session.
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        String sessionId = DataStore.getInstance(activity).getToken().getId();
        assertNotNull(backend.store.session(sessionId));

        // Waiting LOGIN_DELAY keeps the logout tap from being ignored as a repeat of the login
        // tap.
        Thread.sleep(LOGIN_DELAY);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        LogoutDialogFragment logout = dialog(activity, LogoutDialogFragment.class);
        // The logout dialog shows the signed-in account before the user confirms.
        assertEquals("jane.tech@example.com", ((TextView) logout.requireView().findViewById(R.id.logout_dialog_email_textview)).getText().toString());
        logout.requireView().findViewById(R.id.btnLogoutOk).performClick();
        // Three seconds are allowed for the logout call and the screen update before both sides
        // are checked.
        StartApp.run(Duration.ofSeconds(3));

        assertNull(dialog(activity, LogoutDialogFragment.class));
        // The backend no longer knows the session, the app holds no login, and the drawer and
        // toolbar are back in their guest state.
        assertNull(backend.store.session(sessionId));
        assertFalse(DataStore.getInstance(activity).isLoggedIn());
        assertGuest(activity);
    }

    @Test
    public void logoutAfterOpeningOrderHistoryReplaysNoDrawerTap() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // Recent order history is opened between login and logout; afterwards the test checks that
        // logging out leaves no login dialog open.
        logInFromDrawer(activity, "jane.tech@example.com", "parts123");
        tapDrawer(activity, DrawerHelper.Type.ORDER_HISTORY_RECENT);

        Thread.sleep(LOGIN_DELAY);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        dialog(activity, LogoutDialogFragment.class).requireView().findViewById(R.id.btnLogoutOk).performClick();
        StartApp.run(Duration.ofSeconds(3));

        assertFalse(DataStore.getInstance(activity).isLoggedIn());
        assertNull(dialog(activity, LoginDialogFragment.class));
    }

    // ---------------------------------------------------------------- session kept alive

    @Test
    public void aCallRefusedForAnExpiredSessionIsRefreshedAndRetried() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        Store.Session session = backend.store.session(DataStore.getInstance(activity).getToken().getId());
        // Moving expiresAt into the past on the live Store session object expires the session the
        // app still holds.
        session.expiresAt = System.currentTimeMillis() - 1;

        // Opening My Equipment makes a call that is refused, refreshed and retried; afterwards the
        // same session object is no longer expired, the list has loaded and the user is still
        // logged in.
        activity.findViewById(R.id.rlMyEquipment).performClick();
        StartApp.run(Duration.ofSeconds(3));

        assertFalse(session.expired());
        assertTrue(content(activity) instanceof MyEquipmentListsFragment);
        assertTrue(texts(content(activity).requireView()).contains("Main kitchen"));
        assertTrue(DataStore.getInstance(activity).isLoggedIn());
    }

    @Test
    public void aRefreshRefusedAtTheNextStartLogsTheUserOut() throws Exception {
        Backend backend = Backend.start();
        // Sessions last one second here, and endSession also ends this one, so after the 1100 ms
        // sleep the refresh at the next start is refused.
        backend.store.sessionSeconds = 1;
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        assertTrue(DataStore.getInstance(activity).isLoggedIn());
        backend.store.endSession(DataStore.getInstance(activity).getToken().getId());
        Thread.sleep(1100);

        // After a second start whose refresh was refused, the new MainActivity holds no login and
        // shows the guest state.
        MainActivity next = restart();

        assertFalse(DataStore.getInstance(next).isLoggedIn());
        assertGuest(next);
    }

    @Test
    public void theProfileFetchedAtTheNextStartBringsTheUsersLinksLockedCurrencyAndBrandColour() throws Exception {
        Backend backend = Backend.start();
        // A one-second session length means the session must be refreshed at the next start, and
        // the profile changes below come in with that refresh.
        backend.store.sessionSeconds = 1;
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "chain.buyer@example.com", "chain123");
        // Before the restart the drawer shows the seeded title of the user's first link.
        assertEquals("Chainline supplier portal", Screen.firstText(drawerRow(activity, "Chainline supplier portal")));
        Store.Session session = backend.store.session(DataStore.getInstance(activity).getToken().getId());
        long expiresAt = session.expiresAt;
        JsonObject profile = backend.store.user("chain.buyer@example.com");
        // The backend profile is changed after login: the first link is renamed, the currency is
        // locked to CAD and the brand is set to User.SMART_CARE, none of which the app has loaded
        // yet.
        profile.getAsJsonArray("links").get(0).getAsJsonObject().addProperty("title", "Chainline ordering guide");
        profile.addProperty("lockedCurrency", "CAD");
        profile.addProperty("customBrandIdentifier", User.SMART_CARE);
        // Sessions issued from now on last an hour, so the refreshed session's expiresAt must end
        // up later than the value saved above.
        backend.store.sessionSeconds = 3600;
        Thread.sleep(1100);

        // After the first restart the session has been refreshed and the locked CAD currency
        // applied; these checks read DataStore and LocaleHelper with the first activity as
        // context.
        restart();
        assertTrue(DataStore.getInstance(activity).isLoggedIn());
        assertTrue(session.expiresAt > expiresAt);
        assertEquals("CAD", LocaleHelper.getInstance(activity).getCurrency().getCurrencyCode());
        assertTrue(LocaleHelper.getInstance(activity).isCurrencyLocked());
        // The renamed drawer link and the brand's primary colour are checked only after a second
        // restart, on the activity that restart returns.
        MainActivity next = restart();

        assertNotNull(drawerRow(next, "Chainline ordering guide"));
        assertEquals(R.color.smartCareBlue, AppHelpers.getPrimaryColor());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the launcher activity again, as a second start of the app, and follows it to MainActivity. */
    private static MainActivity restart() throws Exception {
        // The package manager's launch intent starts the app's entry activity, and
        // Screen.followSplash follows it to the MainActivity that is returned.
        Application app = ApplicationProvider.getApplicationContext();
        return Screen.followSplash(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The drawer's row showing this text, or null. */
    private static View drawerRow(Activity activity, String text) {
        // Each row is built with the adapter's getView and no recycled view, so rows off screen
        // are found too; a row matches on its first text.
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (text.equals(Screen.firstText(row))) {
                return row;
            }
        }
        return null;
    }

    private static void assertGuest(MainActivity activity) {
        // The guest state is shown by the login label on the drawer row and a visible toolbar
        // login item.
        assertEquals(activity.getString(R.string.drawer_login), drawerText(activity, DrawerHelper.Type.LOGIN_OUT));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logStatusMenuItem).getVisibility());
    }
}
