/*
 * Drives the running app under Robolectric through its drawer and checks both what the user sees
 * and what reaches the in-process backend. Every test starts its own Backend, launches
 * MainActivity against it, taps a drawer entry and works the views that open. It then advances the
 * app's clock with StartApp.run so that queued requests and UI posts finish before anything is
 * asserted. Contact options are checked by the intent each tap hands to the shadow application.
 * Account deletion and feedback are checked through the backend's store arrays, fragment tags,
 * toasts and the latest dialog, with the shared steps kept in the helpers at the end.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmetec.mobile.Screen.tapDrawer;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.backend.Store;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.fragments.ContactUsFragment;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contact us and account deletion, and feedback, all reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ContactAndFeedbackTest {
    // ------------------------------------------------------------------ contact us

    @Test
    public void contactUsFromTheDrawerFiresEachOptionsIntent() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.CONTACT);
        ContactUsFragment contact = (ContactUsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        View screen = contact.requireView();
        // Signed out here, so the delete-account row must stay hidden; confirmDeletion relies on
        // it being visible once signed in.
        assertEquals(View.GONE, screen.findViewById(R.id.contactUsDeleteButtonLayout).getVisibility());
        // US store: Messaging, Text, Email, Call, Website, Get Directions
        Intent sms = tapOption(screen, 1);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:5555550123", sms.getDataString());
        Intent email = tapOption(screen, 2);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // Email is an ACTION_SEND with the address in the EXTRA_EMAIL array rather than in the
        // data URI, which is why element 0 of the extra is read.
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("tel:+15555550100", tapOption(screen, 3).getDataString());
        assertEquals("https://www.shop.example/support", tapOption(screen, 4).getDataString());
        // Only the scheme of the directions link is checked, so the location it encodes may change
        // without failing here.
        assertTrue(tapOption(screen, 5).getDataString().startsWith("geo:"));
    }

    @Test
    @Config(qualifiers = "en-rCA")
    public void contactUsInTheCanadianStoreHasNoTextOption() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.CONTACT);
        View screen = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        // There are five children against six in the US list. Without Text, every later option
        // moves up one place, so Email is at position 1 and Call at 2.
        assertEquals(5, ((ViewGroup) screen.findViewById(R.id.contactUsOptions)).getChildCount());
        // Messaging, Email, Call, Website, Get Directions
        assertEquals(Intent.ACTION_SEND, tapOption(screen, 1).getAction());
        assertEquals("tel:+15555550101", tapOption(screen, 2).getDataString());
    }

    // ------------------------------------------------------------------ delete account

    @Test
    public void deleteAccountChecksThePasswordDeletesTheUserAndLogsOut() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // The delete button appears only for a signed-in user, so logIn runs first and asserts
        // that it took.
        logIn(activity, "jane.tech@example.com", "parts123");
        confirmDeletion(activity, "parts123");
        // Success is seen on both sides: the user record is gone, exactly one deletion record
        // names the account, the success sheet is shown and the local session is cleared.
        assertNull(Store.find(backend.store.array("users"), "id", "jane.tech@example.com"));
        JsonArray deletions = backend.store.array("account-deletions");
        assertEquals(1, deletions.size());
        assertEquals("jane.tech@example.com", deletions.get(0).getAsJsonObject().get("userId").getAsString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("delete_account_success_fragment"));
        assertFalse(DataStore.getInstance(activity).isLoggedIn());
    }

    @Test
    public void deleteAccountWithAWrongPasswordIsRefused() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        logIn(activity, "jane.tech@example.com", "parts123");
        confirmDeletion(activity, "wrong-password");
        // A wrong password leaves everything as it was. The failure toast shows, the user remains,
        // the deletions array stays empty, the delete sheet stays open and the session survives.
        assertEquals(activity.getString(R.string.delete_account_password_failure), ShadowToast.getTextOfLatestToast());
        assertNotNull(Store.find(backend.store.array("users"), "id", "jane.tech@example.com"));
        assertEquals(0, backend.store.array("account-deletions").size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("delete_account_fragment"));
        assertTrue(DataStore.getInstance(activity).isLoggedIn());
    }

    // ------------------------------------------------------------------ feedback

    @Test
    public void feedbackFromTheDrawerIsPostedToTheBackend() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        View sheet = openFeedback(activity);
        ((EditText) sheet.findViewById(R.id.etFeedbackBody)).setText("The fryer list loads slowly.");
        ((EditText) sheet.findViewById(R.id.etFeedbackEmail)).setText("cook@example.com");
        // The counter shows the body's length over the limit: "The fryer list loads slowly." is 28
        // characters, and the email field adds nothing to the count.
        assertEquals("28/250", ((TextView) sheet.findViewById(R.id.tvFeedbackCharacterCount)).getText().toString());
        sheet.findViewById(R.id.button_submit_feedback).performClick();
        // Two seconds of app time let the submit request reach the backend and its answer come
        // back before the store is read.
        StartApp.run(Duration.ofSeconds(2));
        JsonArray feedback = backend.store.array("account-feedback");
        assertEquals(1, feedback.size());
        JsonObject record = feedback.get(0).getAsJsonObject();
        assertEquals("The fryer list loads slowly.", record.get("message").getAsString());
        assertEquals("cook@example.com", record.get("userName").getAsString());
        // Only the subject's prefix is checked, so whatever follows "General Feedback" may vary.
        assertTrue(record.get("subject").getAsString().startsWith("General Feedback"));
        // The feedback sheet is dismissed on success, so its tag no longer resolves.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("provide_feedback_fragment"));
    }

    @Test
    public void sentFeedbackIsConfirmedWithASuccessToast() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View sheet = openFeedback(activity);
        ((EditText) sheet.findViewById(R.id.etFeedbackBody)).setText("The fryer list loads slowly.");
        // No email is entered, and the send still succeeds. The success toast follows the
        // backend's answer, so the run below must happen before it is read.
        sheet.findViewById(R.id.button_submit_feedback).performClick();
        StartApp.run(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackOrABadEmailIsNotSent() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        View sheet = openFeedback(activity);
        // This first submit has an empty body. Only the empty store array and the last alert are
        // asserted, so what this click shows on its own is not checked.
        sheet.findViewById(R.id.button_submit_feedback).performClick();
        StartApp.run(Duration.ofSeconds(1));
        ((EditText) sheet.findViewById(R.id.etFeedbackBody)).setText("Please add dark mode.");
        ((EditText) sheet.findViewById(R.id.etFeedbackEmail)).setText("cook@example");
        sheet.findViewById(R.id.button_submit_feedback).performClick();
        StartApp.run(Duration.ofSeconds(1));
        assertEquals(0, backend.store.array("account-feedback").size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("provide_feedback_fragment"));
        // The sheet stays open behind the alert, so the user can correct the address.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.alert_feedback_email_address_format_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void feedbackThatTheBackendCannotTakeShowsAFailureAlert() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        View sheet = openFeedback(activity);
        // The backend is stopped only after the sheet is open, so the drawer and sheet load
        // normally and only the submit request fails.
        backend.stop();
        ((EditText) sheet.findViewById(R.id.etFeedbackBody)).setText("Great app.");
        sheet.findViewById(R.id.button_submit_feedback).performClick();
        StartApp.run(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.feedback_submit_failure),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the contact option at the position and returns the intent it started. */
    private static Intent tapOption(View screen, int position) {
        Application app = ApplicationProvider.getApplicationContext();
        ((ViewGroup) screen.findViewById(R.id.contactUsOptions)).getChildAt(position).performClick();
        // Robolectric records activities started on the application, and getNextStartedActivity
        // takes the next one. Each call therefore sees its own tap's intent as long as taps are
        // checked one at a time.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("option " + position + " started nothing", started);
        return started;
    }

    /** Logs in through the drawer's login dialog, as a user would. */
    private static void logIn(MainActivity activity, String email, String password) throws Exception {
        Screen.logInFromDrawer(activity, email, password);
        // Fails here if the dialog login did not stick, rather than later in the deletion steps.
        assertTrue(DataStore.getInstance(activity).isLoggedIn());
    }

    /** Opens contact us, taps delete, confirms and enters the password in the dialog. */
    private static void confirmDeletion(MainActivity activity, String password) throws Exception {
        tapDrawer(activity, DrawerHelper.Type.CONTACT);
        View screen = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        View delete = screen.findViewById(R.id.contactUsDeleteButtonLayout);
        // The row is visible only to a signed-in user, so this also proves that the login reached
        // the contact screen.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Each half-second run lets the fragment transaction commit before the next sheet or
        // dialog is looked up.
        StartApp.run(Duration.ofMillis(500));
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("delete_account_fragment");
        sheet.requireView().findViewById(R.id.deleteAccountConfirmButtonLayout).performClick();
        StartApp.run(Duration.ofMillis(500));
        // The password prompt is a plain AlertDialog, found as the latest one shown. It echoes the
        // signed-in email, and both deletion tests expect the seeded account there.
        AlertDialog passwordDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("jane.tech@example.com", ((TextView) passwordDialog.findViewById(R.id.delete_account_email_text_view)).getText().toString());
        ((EditText) passwordDialog.findViewById(R.id.delete_account_password_edit_text)).setText(password);
        passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three seconds cover the password check, the delete request and, on success, the logout
        // that follows.
        StartApp.run(Duration.ofSeconds(3));
    }

    /**
     * Opens the feedback sheet through the drawer and returns its root view. The sheet is a
     * DialogFragment found by tag, so null means the drawer did not open it.
     */
    private static View openFeedback(MainActivity activity) throws Exception {
        tapDrawer(activity, DrawerHelper.Type.FEEDBACK);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("provide_feedback_fragment");
        assertNotNull(sheet);
        return sheet.requireView();
    }
}
