/*
 * Robolectric tests of the label reader: open a manufacturer's models screen, tap its label row,
 * answer the gallery pick with a generated image, tap Scan and check the results screen and its
 * buttons. The helpers run in that order: openLabelReader points LabelReaderApi at a path on the
 * test backend, grants the camera and calls openIcemaxModels; pickPhoto serves the image bytes
 * under a content URI and waits for the token request's progress dialog to close; scan waits until
 * the results show either their found or their not-found container. label draws the given text
 * lines onto a plain plate with AWT and encodes it as jpg or png. Failure tests point the stored
 * URL at an unserved path or stop the backend.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.until;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;
import static com.belmetec.mobile.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.fragment.chain.ChainModelsFragment;
import com.belmetec.mobile.fragment.labelReader.LabelReaderCheckPhotoFragment;
import com.belmetec.mobile.fragment.labelReader.LabelReaderFragment;
import com.belmetec.mobile.fragment.labelReader.LabelReaderPhotoExpandedFragment;
import com.belmetec.mobile.fragment.labelReader.LabelReaderResultsFragment;
import com.belmetec.mobile.fragment.partdetails.LabelReaderAnalyzingBottomSheetFragment;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.fragments.ProvideFeedbackFragment;
import com.belmetec.mobile.framework.fragments.SearchResultsFragment;
import com.belmetec.mobile.restful.client.LabelReaderApi;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The label reader, from the label row of an eligible manufacturer's models screen. On a phone's screen tall
 * enough for the manufacturers list below the browse screen's header rows.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class LabelReaderTest {
    /** A launch is a new process: the data managers built on an earlier test's activity don't carry over. */
    @Test
    public void aPickedLabelPhotoIsReadAndLeadsToTheModelPage() throws Exception {
        // openLabelReader returns with the camera screen showing, so the gallery button is there
        // for pickPhoto.
        MainActivity activity = openLabelReader(Backend.start());
        // A jpg with three lines: the manufacturer, the model and the serial number, as on an
        // equipment plate.
        pickPhoto(activity, label("jpg", "Icemax", "Model ICE-5", "Serial IM5-20731"));
        View results = scan(activity);
        // the found model's row comes right below the heading: no empty model value, no hidden count
        String shown = texts(results);
        // The expected run fixes the order: heading, model description, model name, manufacturer,
        // then the serial label, its value and its Edit button.
        assertTrue(shown, shown.contains("We found your model!\n500 lb air-cooled modular cube ice machine\nICE-5 Ice Machine\nIcemax\nSerial Number\nIM5-20731\nEdit\n"));
        tapText(results, "ICE-5 Ice Machine");
        // Opening the model's page is asynchronous, so until waits for the search results fragment
        // before its text is read.
        until(() -> content(activity) instanceof SearchResultsFragment);
        assertTrue(texts(content(activity).requireView()).contains("ICE-5 Ice Machine"));
    }

    @Test
    public void aReadLabelLeavesTheManufacturersFullModelList() throws Exception {
        Backend backend = Backend.start();
        JsonObject model = new JsonObject();
        // An extra model under the same manufacturer id is added to the backend store before
        // launch, so the manufacturer has two models while the label names only one.
        model.addProperty("id", "ICE-9");
        model.addProperty("manufacturerId", "ICE");
        model.addProperty("name", "ICE-9 Ice Machine");
        backend.store.array("models").add(model);
        MainActivity activity = openLabelReader(backend);
        pickPhoto(activity, label("jpg", "Icemax", "Model ICE-5", "Serial IM5-20731"));
        scan(activity);
        // the label's search found ICE-5 alone; Icemax's models screen still lists both models
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        StartApp.run(Duration.ofMillis(500));
        openIcemaxModels(activity);
        // withText gives null when no view shows the text, so this proves the added model is still
        // listed.
        assertNotNull(withText(content(activity).requireView(), "ICE-9 Ice Machine"));
    }

    @Test
    public void aLabelOutsideTheCatalogOrWithoutTextShowsWhatWasRead() throws Exception {
        MainActivity activity = openLabelReader(Backend.start());
        // A png whose manufacturer line differs from the catalog name, a model the catalog lacks
        // and an S/N prefix before the serial.
        pickPhoto(activity, label("png", "ICEMAX REFRIGERATION", "Model ICE-9", "S/N IM9-00012"));
        View results = scan(activity);
        // The read values are normalised: the catalog's manufacturer name and the serial without
        // its prefix are shown.
        assertEquals("Icemax", ((TextView) results.findViewById(R.id.manufacturerValue)).getText().toString());
        assertEquals("ICE-9", ((TextView) results.findViewById(R.id.modelValue)).getText().toString());
        assertEquals("IM9-00012", ((TextView) results.findViewById(R.id.serialValue)).getText().toString());
        // With no catalog match the found container stays hidden, yet each read value is still
        // shown with its Edit button.
        assertFalse(results.findViewById(R.id.model_found_container).isShown());
        assertTrue(texts(results).contains("ICE-9\nEdit\n"));
        assertTrue(texts(results).contains("IM9-00012\nEdit\n"));
        // Retake goes back to the camera screen
        results.findViewById(R.id.retake_photo_button_from_results_not_found_screen).performClick();
        StartApp.run(Duration.ofMillis(500));
        assertTrue(content(activity) instanceof LabelReaderFragment);
        // With no lines the plate is blank, so nothing can be read and the not-found container
        // shows an empty model value.
        pickPhoto(activity, label("png"));
        results = scan(activity);
        assertTrue(results.findViewById(R.id.no_model_found_container).isShown());
        assertEquals("", ((TextView) results.findViewById(R.id.modelValue)).getText().toString());
    }

    @Test
    public void anUnreachableReaderServiceIsReportedAndNothingIsRead() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = openLabelReader(backend);
        // Repointing after the reader opened makes the token request that picking a photo starts
        // fail, which the toast reports.
        LabelReaderApi.setStoredUrl(backend.url() + "unserved/");
        pickPhoto(activity, label("png"));
        assertEquals("Failed to connect to image processor", ShadowToast.getTextOfLatestToast());
        tapText(content(activity).requireView(), "Scan");
        StartApp.run(Duration.ofSeconds(1));
        // without a token nothing is uploaded: the analyzing sheet stays over the photo
        assertNotNull(Screen.dialog(activity, LabelReaderAnalyzingBottomSheetFragment.class));
        // The check-photo screen stays the content, with no results screen opened.
        assertTrue(content(activity) instanceof LabelReaderCheckPhotoFragment);
    }

    @Test
    public void aRefusedOrUnreachableUploadClosesTheAnalyzingSheet() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = openLabelReader(backend);
        // The photo is picked while the URL still works, so the token request succeeds before the
        // upload is sent to the unserved path.
        pickPhoto(activity, label("png"));
        // the token came; the upload is answered 404 while the app is in the background, then finds no server
        LabelReaderApi.setStoredUrl(backend.url() + "unserved/");
        withText(content(activity).requireView(), "Scan").performClick();
        // Pausing and stopping right after the tap lets the refused upload's answer arrive while
        // the activity is in the background.
        Screen.controller(activity).pause().stop();
        StartApp.run(Duration.ofSeconds(2));
        // Restarting brings the activity back to the foreground; the sheet must be gone even
        // though the failure came while it was stopped.
        Screen.controller(activity).restart().start().resume();
        StartApp.run(Duration.ofMillis(500));
        assertNull(Screen.dialog(activity, LabelReaderAnalyzingBottomSheetFragment.class));
        // With the backend stopped, the second Scan finds no server at all, and until waits for
        // the sheet to close again.
        backend.stop();
        tapText(content(activity).requireView(), "Scan");
        until(() -> Screen.dialog(activity, LabelReaderAnalyzingBottomSheetFragment.class) == null);
        assertTrue(content(activity) instanceof LabelReaderCheckPhotoFragment);
    }

    @Test
    public void theLabelRowAsksForTheCameraFirst() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        openIcemaxModels(activity);
        tapText(content(activity).requireView(), "Scan your equipment label");
        // This test skips openLabelReader, so the camera is not yet granted and the row asks for
        // it instead of opening the camera screen.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertTrue(content(activity) instanceof ChainModelsFragment);
        // the user allows it in the system's dialog
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        // The result callback is called directly with the recorded request code and permissions,
        // as the system would after the user allowed it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        StartApp.run(Duration.ofMillis(500));
        assertTrue(content(activity) instanceof LabelReaderFragment);
        // endsWith checks that the camera screen's last texts are its two buttons.
        assertTrue(texts(content(activity).requireView()).endsWith("Take photo\nGallery\n"));
    }

    @Test
    public void theResultsShareCallGiveFeedbackAndEnlargeThePhoto() throws Exception {
        MainActivity activity = openLabelReader(Backend.start());
        pickPhoto(activity, label("jpg", "Icemax", "Model ICE-5", "Serial IM5-20731"));
        View results = scan(activity);
        assertTrue(texts(results).contains("Share\nMore\n"));
        results.findViewById(R.id.share_button_from_results_found_screen).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text holds the three read values, one "Label: value" line each, each ending
        // in a newline.
        assertEquals("Manufacturer: Icemax\nModel: ICE-5\nSerial Number: IM5-20731\n", share.getStringExtra(Intent.EXTRA_TEXT));
        results.findViewById(R.id.call_button_from_results_found_screen).performClick();
        // The call button starts an activity with a tel: URI.
        assertEquals("tel:+15555550100", shadowOf(activity).getNextStartedActivity().getDataString());
        tapText(results, "Feedback");
        assertNotNull(Screen.dialog(activity, ProvideFeedbackFragment.class));
        // The feedback dialog is dismissed so it does not cover the photo tapped next.
        Screen.dialog(activity, ProvideFeedbackFragment.class).dismiss();
        // Tapping the photo opens the enlarged view; its dismiss icon returns to the results
        // screen.
        results.findViewById(R.id.surfaceView).performClick();
        StartApp.run(Duration.ofMillis(500));
        assertTrue(content(activity) instanceof LabelReaderPhotoExpandedFragment);
        content(activity).requireView().findViewById(R.id.photo_expanded_dismiss_icon).performClick();
        StartApp.run(Duration.ofMillis(500));
        assertTrue(content(activity) instanceof LabelReaderResultsFragment);
    }

    /** Opens Icemax's models from the landing tile and taps its label row, the camera allowed. */
    private static MainActivity openLabelReader(Backend backend) throws Exception {
        // The reader service is pointed at a path on this test's backend; the failure tests later
        // swap it for an unserved one.
        LabelReaderApi.setStoredUrl(backend.url() + "vizseek/");
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // With the camera granted up front, the label row opens the camera screen directly, with
        // no permission request as in theLabelRowAsksForTheCameraFirst.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        openIcemaxModels(activity);
        tapText(content(activity).requireView(), "Scan your equipment label");
        assertTrue(content(activity) instanceof LabelReaderFragment);
        return activity;
    }

    private static void openIcemaxModels(MainActivity activity) throws InterruptedException {
        tapText(content(activity).requireView(), "Shop by manufacturer");
        ((EditText) content(activity).requireView().findViewById(R.id.etSearch)).setText("Icem");
        until(() -> withText(content(activity).requireView(), "Icemax") != null);
        tapText(content(activity).requireView(), "Icemax");
        // Waiting for both the fragment and a model row makes sure the models list has loaded
        // before the label row is tapped.
        until(() -> content(activity) instanceof ChainModelsFragment
                && withText(content(activity).requireView(), "ICE-5 Ice Machine") != null);
    }

    /** Taps Scan on the check-photo screen; the analyzing sheet uploads the photo and opens the results. */
    private static View scan(MainActivity activity) throws InterruptedException {
        tapText(content(activity).requireView(), "Scan");
        // Either container ends the wait; each caller checks which one is shown.
        until(() -> content(activity) instanceof LabelReaderResultsFragment
                && (content(activity).requireView().findViewById(R.id.model_found_container).isShown()
                || content(activity).requireView().findViewById(R.id.no_model_found_container).isShown()));
        return content(activity).requireView();
    }

    @Test
    public void theSharedLabelCarriesThePhoto() throws Exception {
        MainActivity activity = openLabelReader(Backend.start());
        byte[] photo = label("jpg", "Icemax", "Model ICE-5", "Serial IM5-20731");
        pickPhoto(activity, photo);
        scan(activity).findViewById(R.id.share_button_from_results_found_screen).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The shared stream is the same content URI pickPhoto built, whose last part is the
        // photo's byte length.
        assertEquals("content://com.android.providers.media.documents/document/image%3A" + photo.length,
                String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** Taps the gallery button and answers the pick as the device's gallery does, with a content URI. */
    private static void pickPhoto(Activity activity, byte[] photo) throws InterruptedException {
        content((MainActivity) activity).requireView().findViewById(R.id.camera_open_gallery_button).performClick();
        // The gallery button starts an activity for a result, which the shadow records instead of
        // opening anything.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The URI ends with the photo's length, and registerInputStreamSupplier makes the content
        // resolver return the photo's bytes for it.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + photo.length);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
        // receiveResult hands the pick back as RESULT_OK with the URI as data, as a gallery app
        // answers.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // the check-photo screen asks the reader service for a token meanwhile
        until(() -> content((MainActivity) activity) instanceof LabelReaderCheckPhotoFragment
                && !ProgressMngr.getInstance(activity).busy.isShowing());
    }

    /** A photo of a rating plate, as a camera (jpg) or a screenshot (png) gives it: its lines in large dark type. */
    private static byte[] label(String format, String... lines) throws IOException {
        // The height grows 90 px per line: three lines give 100 + 270 = 370 px, and no lines give
        // 100 px.
        BufferedImage photo = new BufferedImage(800, 100 + 90 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, photo.getWidth(), photo.getHeight());
        g.setColor(new Color(0xEEEEE8));
        // A light panel inset 30 px on every side of the dark frame; at 800 px wide it spans 740
        // px.
        g.fillRect(30, 30, photo.getWidth() - 60, photo.getHeight() - 60);
        g.setColor(Color.BLACK);
        g.setFont(new Font("DejaVu Sans", Font.BOLD, 48));
        for (int i = 0; i < lines.length; i++) {
            // Line i's baseline is at 110 + 90i, so three lines sit at 110, 200 and 290, all above
            // the panel's bottom edge at 340.
            g.drawString(lines[i], 60, 110 + 90 * i);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO encodes in the named format, so callers choose between lossy jpg and lossless
        // png bytes, which pickPhoto then serves.
        ImageIO.write(photo, format, out);
        return out.toByteArray();
    }
}
