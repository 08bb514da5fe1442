/*
 * Exercises the photo-based part matching and the part request flows inside MainActivity under
 * Robolectric, against a local Backend whose partassist store is read back to check what the app
 * sent. open puts a screen in the content frame after clearing the shared recognition state.
 * requestForm walks manufacturer, model and the photos dialog to reach the request form. signedIn
 * launches and logs in, and it remembers the activity so the @After method can empty its back
 * stack. The @Before method resets the upload client singleton so each test's uploads go to that
 * test's backend.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.dialog;
import static com.belmetec.mobile.Screen.latestAlertMessage;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.tapDrawer;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.fragment.PartAssistIsGoneFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.fragments.ManModelFragment;
import com.belmetec.mobile.framework.fragments.PartAssistConfirmationFragment;
import com.belmetec.mobile.framework.fragments.PartAssistHistoryFragment;
import com.belmetec.mobile.framework.fragments.PartAssistHistoryMatch;
import com.belmetec.mobile.framework.fragments.PartAssistHistoryNoMatch;
import com.belmetec.mobile.framework.fragments.PartAssistPhotosDialogFragment;
import com.belmetec.mobile.framework.fragments.PartListViewFragment;
import com.belmetec.mobile.framework.fragments.PartsMatchFragment;
import com.belmetec.mobile.framework.fragments.QualifierFragment;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.framework.helpers.FileHelpers;
import com.belmetec.mobile.framework.live_engage.LiveChatActivity;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.webservices.upload.UploadSessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Parts Match and Part Assist, hidden from the drawer, opened in MainActivity as the drawer's branches open them. */
@RunWith(RobolectricTestRunner.class)
public class PartAssistTest {
    /**
     * The last activity signed in through signedIn. Only backToTheFirstScreen reads it, and tests
     * that never log in leave it null.
     */
    private MainActivity signedIn;

    /**
     * Submits the form with email chosen as the contact and no photos, then checks the
     * confirmation number and the stored request's fields.
     */
    @Test
    public void partAssistWithoutPhotosSubmitsTheRequestAndConfirmsItsNumber() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = signedIn(backend);
        View form = requestForm(activity);
        // The form is prefilled with the chosen manufacturer and with the signed-in account's
        // phone.
        assertEquals("Ovenworks", ((TextView) form.findViewById(R.id.tvManufacturerData)).getText().toString());
        assertEquals("555-0134", ((EditText) form.findViewById(R.id.etPhoneNumber)).getText().toString());

        form.findViewById(R.id.ivEmailMe).performClick();
        ((EditText) form.findViewById(R.id.etNotes)).setText("Hinge bracket snapped");
        ((EditText) form.findViewById(R.id.etSerial)).setText("OV20-1234");
        // Two seconds of run time leaves room for the request's round trip before the screen is
        // checked.
        form.findViewById(R.id.btnSubmit).performClick();
        StartApp.run(Duration.ofSeconds(2));

        assertTrue(content(activity) instanceof PartAssistConfirmationFragment);
        View confirmation = content(activity).requireView();
        assertEquals("PA-1004", ((TextView) confirmation.findViewById(R.id.tvPartAssistNumber)).getText().toString());
        assertEquals("jane.tech@example.com", ((TextView) confirmation.findViewById(R.id.tvContactData)).getText().toString());
        // Index 3 is the new request, because the store starts with three, as the count check in
        // the form test shows.
        JsonObject stored = requests(backend).get(3).getAsJsonObject();
        assertEquals("jane.tech@example.com", stored.get("userID").getAsString());
        assertEquals("OVN-20", stored.getAsJsonObject("metadata").getAsJsonObject("model").get("modelID").getAsString());
        assertEquals("Hinge bracket snapped", stored.get("customerComments").getAsString());
        assertEquals("jane.tech@example.com", stored.get("preferredContact").getAsString());
    }

    /**
     * Takes the yes-to-photos branch, which shows the photos screen before the form. The submitted
     * request must carry each of the three uploads.
     */
    @Test
    public void partAssistWithPhotosSendsThemWithTheRequest() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = signedIn(backend);
        requestForm(activity, R.id.btnYes);
        addPhotos(activity, backend);
        content(activity).requireView().findViewById(R.id.btnContinue).performClick();
        StartApp.run(Duration.ofMillis(500));
        View form = content(activity).requireView();
        form.findViewById(R.id.ivEmailMe).performClick();
        form.findViewById(R.id.btnSubmit).performClick();
        StartApp.run(Duration.ofSeconds(2));

        assertTrue(content(activity) instanceof PartAssistConfirmationFragment);
        String sent = requests(backend).get(3).getAsJsonObject().getAsJsonArray("images").toString();
        for (int i = 0; i < 3; i++) {
            // Each upload's stored imageID must appear in the request's images after an /image/
            // path segment.
            assertTrue(sent, sent.contains("/image/" + images(backend).get(i).getAsJsonObject().get("imageID").getAsString()));
        }
    }

    /**
     * Opens the manufacturer screen without navigation arguments, uploads three photos for a
     * model, and answers four qualifiers. It then checks the stored recognition and the parts list
     * shown for it.
     */
    @Test
    public void partsMatchUploadsTheGalleryPhotosAndListsTheRecognizedParts() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        open(activity, new ManModelFragment());
        // Without the request-branch argument, the manufacturer list leaves out the manufacturer
        // that the request form uses.
        assertFalse(texts(content(activity).requireView()).contains("Ovenworks"));
        tapText(content(activity).requireView(), "Fryco");
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), "FRY-200 Electric Fryer");
        StartApp.run(Duration.ofSeconds(1));
        addPhotos(activity, backend);
        content(activity).requireView().findViewById(R.id.btnContinue).performClick();
        StartApp.run(Duration.ofMillis(500));
        // Four qualifier screens come one after another. Each answer gets a second of run time
        // before the next screen is expected.
        for (int answer : new int[] {R.id.btnYes, R.id.btnNo, R.id.btnNo, R.id.btnYes}) {
            assertTrue(content(activity) instanceof QualifierFragment);
            content(activity).requireView().findViewById(answer).performClick();
            StartApp.run(Duration.ofSeconds(1));
        }
        // Extra time for the recognition post and the parts list that follows it.
        StartApp.run(Duration.ofSeconds(2));

        // The first stored recognition carries the chosen model, three image URLs and the
        // qualifier answers.
        JsonObject recognition = backend.store.object("partassist").getAsJsonArray("recognitions").get(0).getAsJsonObject();
        assertEquals("FRY-200", recognition.get("modelID").getAsString());
        assertEquals(3, recognition.getAsJsonArray("imageURLs").size());
        assertTrue(recognition.getAsJsonObject("qualifiers").get("flexible").getAsBoolean());
        assertFalse(recognition.getAsJsonObject("qualifiers").get("longOrThin").getAsBoolean());
        assertTrue(content(activity) instanceof PartListViewFragment);
        String parts = texts(content(activity).requireView());
        assertTrue(parts, parts.contains("Door Gasket") && parts.contains("Thermostat Kit"));
    }

    /**
     * Opens the history directly for a signed-in user. It checks a matched entry, listed by its
     * part, and an unmatched one, listed by its request number.
     */
    @Test
    public void historyListsTheUsersRequestsAndOpensTheMatchedAndTheUnmatchedOne() throws Exception {
        MainActivity activity = signedIn(Backend.start());
        open(activity, new PartAssistHistoryFragment());
        View history = content(activity).requireView();
        String shown = texts(history);
        assertTrue(shown, shown.contains("Door Gasket") && shown.contains("PA-0902"));
        // PA-0903 must not be listed.
        assertFalse(shown.contains("PA-0903"));

        tapText(history, "Door Gasket");
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(content(activity) instanceof PartAssistHistoryMatch);
        View match = content(activity).requireView();
        assertEquals("FRY8101", ((TextView) match.findViewById(R.id.tvBelmeTecNumberData)).getText().toString());
        assertEquals("Matched from the photos: the door gasket.", ((TextView) match.findViewById(R.id.tvAgentNotesData)).getText().toString());

        // Pops straight through the fragment manager to return to the history list.
        activity.getSupportFragmentManager().popBackStack();
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), "PA-0902");
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(content(activity) instanceof PartAssistHistoryNoMatch);
        assertTrue(texts(content(activity).requireView()).contains("Hinge bracket, no number on it"));
    }

    /**
     * Opens each history entry screen directly with a transaction ID and leaves it at once. After
     * the late answer is handled, the progress spinner must be closed.
     */
    @Test
    public void aHistoryEntryOrItsPartLeftBeforeTheAnswerArrivesOnlyClosesTheSpinner() throws Exception {
        MainActivity activity = signedIn(Backend.start());
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment[] entries = {new PartAssistHistoryMatch(), new PartAssistHistoryNoMatch(), new PartAssistHistoryMatch()};
        for (int i = 0; i < entries.length; i++) {
            Bundle arguments = new Bundle();
            // Entry 1 is the unmatched screen and uses t-0002. Entries 0 and 2 are matched screens
            // and use t-0001.
            arguments.putString("TransactionID", i == 1 ? "t-0002" : "t-0001");
            entries[i].setArguments(arguments);
            // Each entry is pushed onto the back stack and run at once, so the pop below removes
            // exactly that screen.
            fragments.beginTransaction().replace(R.id.content_frame, entries[i]).addToBackStack(null).commit();
            fragments.executePendingTransactions();
            if (i == 2) {
                // the last one loads, and the user asks for its part's details
                StartApp.run(Duration.ofSeconds(2));
                // The third entry is given time to load first, so its details button starts a
                // second request before the user leaves.
                entries[i].requireView().findViewById(R.id.btnViewDetails).performClick();
            }
            // the user leaves before the answer is handled
            fragments.popBackStackImmediate();
            // Two seconds lets the answer arrive after the screen is gone.
            StartApp.run(Duration.ofSeconds(2));
            // The spinner comes from ProgressMngr's instance for this activity. It must be closed
            // after every pop and wait.
            assertFalse(ProgressMngr.getInstance(activity).busy.isShowing());
        }
    }

    /**
     * Checks three refusals in order, each before any request is sent, then a submit that fails
     * because the backend is stopped.
     */
    @Test
    public void theRequestFormRefusesAMissingContactChoiceABadEmailAndReportsAFailedSubmit() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = signedIn(backend);
        View form = requestForm(activity);

        // With no contact choice picked, submit alerts at once, with no run time needed.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.partmatch_email_phone), latestAlertMessage());
        form.findViewById(R.id.ivEmailMe).performClick();
        ((EditText) form.findViewById(R.id.etEmail)).setText("jane.tech@");
        form.findViewById(R.id.btnSubmit).performClick();
        // An address ending at the @ is refused as invalid.
        assertEquals(activity.getString(R.string.partmatch_email_invalid), latestAlertMessage());
        form.findViewById(R.id.ivCallMe).performClick();
        ((EditText) form.findViewById(R.id.etPhoneNumber)).setText("");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.partmatch_phone_required), latestAlertMessage());
        // Still three stored requests, so none of the refused submits reached the backend.
        assertEquals(3, requests(backend).size());

        ((EditText) form.findViewById(R.id.etPhoneNumber)).setText("555-0134");
        // A valid phone is restored first, so the next submit passes the checks and fails only
        // because the backend is stopped.
        backend.stop();
        form.findViewById(R.id.btnSubmit).performClick();
        StartApp.run(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.alert_could_not_submit), latestAlertMessage());
        assertFalse(content(activity) instanceof PartAssistConfirmationFragment);
    }

    /**
     * Launches without logging in, opens the retired-feature screen directly, and expects its chat
     * button to start LiveChatActivity.
     */
    @Test
    public void partAssistIsGoneOffersTheLiveChatInstead() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        open(activity, new PartAssistIsGoneFragment());
        content(activity).requireView().findViewById(R.id.btnChat).performClick();
        StartApp.run(Duration.ofMillis(500));

        assertFalse(content(activity) instanceof PartAssistIsGoneFragment);
        // The started activity is read from the application's shadow rather than the activity's.
        Intent chat = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(LiveChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** The upload client is made once a process, for the backend of the time; each launch here is a new process. */
    @Before
    public void newUploadClient() throws Exception {
        // Reflection clears the private static field, so the next use creates a client for this
        // test's backend.
        Field uploads = UploadSessionManager.class.getDeclaredField("singleton");
        uploads.setAccessible(true);
        uploads.set(null, null);
    }

    /**
     * A signed-in activity stays registered for the next launch's sign-out, which empties its back stack showing each
     * screen on the way (the form reading the signed-out user's phone): leave it at its first screen.
     */
    @After
    public void backToTheFirstScreen() {
        // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, leaving the screen the
        // activity started with.
        if (signedIn != null) {
            signedIn.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private MainActivity signedIn(Backend backend) throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // Stored before login, so the @After cleanup still runs if logIn fails.
        signedIn = activity;
        // The login is reached from the drawer's log-in/out item, not from a gated screen.
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        return activity;
    }

    /** Manufacturer, model, and "no photos": the part assist request form. */
    private static View requestForm(MainActivity activity) throws Exception {
        // btnNo answers the photos dialog with no photos, which leads straight to the form.
        return requestForm(activity, R.id.btnNo);
    }

    /** Manufacturer, model, and the answer to "add photos?": the part assist request form, or the photos screen. */
    private static View requestForm(MainActivity activity, int photos) throws Exception {
        ManModelFragment manufacturers = new ManModelFragment();
        Bundle arguments = new Bundle();
        // The navigation path argument is the Gson JSON of the enum value, which sends the screen
        // down the request branch.
        arguments.putString(ManModelFragment.FRAGMENT_ARG_NAVIGATION_PATH, new Gson().toJson(Enums.NavigationEnum.PartAssist));
        manufacturers.setArguments(arguments);
        open(activity, manufacturers);
        tapText(content(activity).requireView(), "Ovenworks");
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), "OVN-20 Deck Oven");
        // The model tap raises the photos dialog. The given button id answers it, and the screen
        // it leads to is returned.
        dialog(activity, PartAssistPhotosDialogFragment.class).requireView().findViewById(photos).performClick();
        StartApp.run(Duration.ofMillis(500));
        return content(activity).requireView();
    }

    /** Puts the screen in the content frame as MainActivity's Parts Match branch does, after clearing the recognition. */
    private static void open(MainActivity activity, Fragment fragment) throws InterruptedException {
        // Clears any recognition left by earlier screens, so the opened screen starts with none.
        DataStore.getInstance(activity).getRecognitionBuilder().clear();
        Screen.open(activity, fragment);
    }

    /** Picks a gallery photo for each of the three buttons of the photos screen and waits for each upload. */
    private static void addPhotos(MainActivity activity, Backend backend) throws Exception {
        // Photos are added only from the photo-match screen.
        assertTrue(content(activity) instanceof PartsMatchFragment);
        // The user answers the start's notification prompt, whose answer the device hands back like a picked photo.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        File photo = new File(activity.getCacheDir(), "gallery-part.png");
        // A blank 40 by 30 RGB PNG in the cache dir is the file picked for all three buttons.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        int[] buttons = {R.id.btnImage1, R.id.btnImage2, R.id.btnImage3};
        // n starts at 1, so it equals both the stored image count expected after each pick and the
        // thumbnail index asked of FileHelpers.
        for (int n = 1; n <= buttons.length; n++) {
            content(activity).requireView().findViewById(buttons[n - 1]).performClick();
            AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView items = choice.getListView();
            // Item 1 of the chooser is the option that starts the content pick, as the next
            // assertion checks.
            items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            // Answers the pick with RESULT_OK and the file's URI, as a gallery would.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Scaled (photo and thumbnail) and uploaded in the background: wait for both.
            File thumbnail = new File(FileHelpers.GetThumbnailPath(activity, n));
            // Polls up to 100 times, with 100 ms of run time and 50 ms of real sleep each, until
            // the nth image is stored and its thumbnail file exists. The real sleep lets the
            // background scaling and upload progress. If the condition never holds, the loop just
            // ends and the final count assertion fails.
            for (int i = 0; i < 100 && !(images(backend).size() == n && thumbnail.exists()); i++) {
                StartApp.run(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // A last 200 ms settles the UI updates from the finished upload before the next button
            // is tapped.
            StartApp.run(Duration.ofMillis(200));
        }
        assertEquals(3, images(backend).size());
    }

    private static JsonArray images(Backend backend) {
        // Images and requests both sit under the store's partassist object.
        return backend.store.object("partassist").getAsJsonArray("images");
    }

    private static JsonArray requests(Backend backend) {
        return backend.store.object("partassist").getAsJsonArray("requests");
    }
}
