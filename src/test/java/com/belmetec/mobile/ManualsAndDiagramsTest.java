/*
 * Robolectric tests of a model page's manuals and interactive diagrams and of My Manuals, on a
 * tall screen configuration. Tests open a model page with Screen.openModelPage, tap rows by text,
 * confirm the download notice with Screen.tapAlert, then check files written under the app's files
 * and diagrams folders, intents started with FileProvider URIs and the manuals data in Firebase's
 * database. lastStarted empties Robolectric's queue of started activities, so calling it once
 * before an action discards earlier starts and the next call sees only what that action started.
 * stored reads one database path by adding a listener, running the app briefly and removing it.
 * Offline cases stop the backend once files are on the device.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.openModelPage;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.latestAlertMessage;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.tapDrawer;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;
import static com.belmetec.mobile.Screen.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;

import com.belmetec.backend.Backend;
import com.belmetec.backend.Store;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.cart.CartMngr;
import com.belmetec.mobile.framework.fragments.DiagramFragment;
import com.belmetec.mobile.framework.fragments.InteractiveDiagramFragment;
import com.belmetec.mobile.framework.fragments.MyManualsFragment;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.framework.widget.DiagramLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonArray;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The manuals and interactive diagrams on a model page, and My Manuals behind the toolbar's
 * manual badge. A tall screen, so that a model page's rows and the manuals list are all laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ManualsAndDiagramsTest {

    /**
     * A launch is a new process: Firebase's app, the FileProvider's roots (files folders), the local broadcasts
     * to an earlier test's activity, and the manuals' and catalog's singletons don't carry over (StartApp resets
     * others).
     */
    // ------------------------------------------------------------------ manuals and diagrams

    @Test
    public void modelPageManualOpensThroughTheFileProviderAndADiagramPartGoesToTheCart() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        openModelPage(activity, "Fryco", "FRY-100 Gas Fryer");
        // Discards the activities started while launching and navigating, so the next lastStarted
        // gives only the manual's view intent.
        lastStarted(activity);
        tapText(content(activity).requireView(), "Service Manual");
        // The positive button of the download notice starts the download.
        Screen.tapAlert(DialogInterface.BUTTON_POSITIVE);
        File pdf = new File(activity.getFilesDir(), "downloads/fry-100-service-manual.pdf");
        // The saved file must match the backend's stored manual byte for byte.
        assertArrayEquals(Store.file("fry-100-service-manual.pdf"), Files.readAllBytes(pdf.toPath()));
        Intent view = lastStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The view intent carries a content URI with the app's provider authority rather than a
        // file path.
        assertEquals("com.belmetec.mobile.provider", view.getData().getAuthority());

        // The row's label carries the count; the model has two diagrams, as the files checked
        // below show.
        tapText(content(activity).requireView(), "Interactive Diagrams (2)");
        InteractiveDiagramFragment diagrams = (InteractiveDiagramFragment) content(activity);
        // Diagrams are kept in the app's diagrams folder under the model id: the diagram data as
        // json, the image, and a thumbnails folder.
        File folder = new File(activity.getDir("diagrams", 0), "FRY-100");
        assertTrue(new File(folder, "diagram-2-0.json").exists());
        assertTrue(new File(folder, "fry-100-diagram-2.png").exists());
        assertTrue(new File(folder, "thumbnails/fry-100-diagram-1-thumb.png").exists());
        View page = diagramPage(diagrams);
        assertTrue(texts(diagrams.requireView()).contains("Fry Pot and Door"));
        // a tap on the diagram, off its hotspots, gives the diagram the whole screen
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (5, 5), near the corner away from the hotspots, read as
        // a tap.
        page.findViewById(R.id.zoom).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.findViewById(R.id.zoom).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        StartApp.run(Duration.ofMillis(500));
        assertEquals(View.GONE, diagrams.requireView().findViewById(R.id.llDiagramThumbnails).getVisibility());
        ((DiagramLayout) page.findViewById(R.id.diagramLayout)).findViewBySku("FRY8101").performClick();
        StartApp.run(Duration.ofMillis(500));
        assertEquals("1 item found", ((TextView) page.findViewById(R.id.tvPartsListTitle)).getText().toString());
        tapText(page, activity.getString(R.string.part_add_to_cart));
        assertTrue(CartMngr.getInstance(activity).exists("FRY8101"));
        // After the add, the cart holds the part and the button shows the in-cart text instead.
        assertNotNull(withText(page, activity.getString(R.string.part_in_cart)));
    }

    @Test
    public void warningTurnedOffAndAFailedDownloadLeavesNoFileAndAManualOnTheDeviceOpensOffline() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // The document at index 1, the Service Manual tapped next, is pointed at a file name the
        // backend has no file for, so its download fails.
        Store.find(backend.store.array("models"), "id", "FRY-100").getAsJsonArray("documents").get(1)
                .getAsJsonObject().addProperty("file", "fry-100-wiring.pdf");
        openModelPage(activity, "Fryco", "FRY-100 Gas Fryer");
        tapText(content(activity).requireView(), "Service Manual");
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).contains(activity.getString(R.string.manual_download_warning)));
        ((CompoundButton) notice.findViewById(R.id.checkboxMyManualsWarning)).setChecked(true);
        Screen.tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Download failed", latestAlertMessage());
        // A failed download leaves no partial file behind under the downloads folder.
        assertFalse(new File(activity.getFilesDir(), "downloads/fry-100-wiring.pdf").exists());

        lastStarted(activity);
        tapText(content(activity).requireView(), "Installation and Operation Manual");
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(new File(activity.getFilesDir(), "downloads/fry-100-operation-manual.pdf").exists());
        assertEquals(Intent.ACTION_VIEW, lastStarted(activity).getAction());
        backend.stop();
        tapText(content(activity).requireView(), "Installation and Operation Manual");
        // With the backend stopped, the same tap still opens the file already on the device.
        assertEquals(Intent.ACTION_VIEW, lastStarted(activity).getAction());
    }

    @Test
    public void diagramsTheBackendLacksAreReportedAndDiagramsOnTheDeviceOpenOfflineWithoutTheirParts() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        openModelPage(activity, "Fryco", "FRY-100 Gas Fryer");
        JsonArray diagrams = backend.store.array("catalog-diagrams");
        // A deep copy keeps the diagrams so they can be restored into the same array after the
        // failure.
        JsonArray kept = diagrams.deepCopy();
        while (diagrams.size() > 0) {
            // The array is emptied in place after the page has opened, so the row still shows its
            // count while the diagram fetch finds nothing.
            diagrams.remove(0);
        }
        tapText(content(activity).requireView(), "Interactive Diagrams (2)");
        assertEquals("Not Found", latestAlertMessage());
        // A failed fetch leaves the model page showing rather than opening the diagrams screen.
        assertFalse(content(activity) instanceof InteractiveDiagramFragment);

        diagrams.addAll(kept);
        tapText(content(activity).requireView(), "Interactive Diagrams (2)");
        assertTrue(content(activity) instanceof InteractiveDiagramFragment);
        backend.stop();
        // The earlier successful open left the diagrams on the device, so with the backend stopped
        // My Manuals still opens them.
        activity.findViewById(R.id.manual_badge).performClick();
        StartApp.run(Duration.ofMillis(500));
        tapText(content(activity).requireView(), "Interactive Diagrams");
        StartApp.run(Duration.ofSeconds(1));
        View page = diagramPage((InteractiveDiagramFragment) content(activity));
        ((DiagramLayout) page.findViewById(R.id.diagramLayout)).findViewBySku("FRY8101").performClick();
        // The part list behind a hotspot needs the backend, so offline the tap gives the generic
        // network error.
        assertEquals(activity.getString(R.string.alert_msg_generic_network_error), latestAlertMessage());
    }

    // ------------------------------------------------------------------ My Manuals

    @Test
    public void myManualsViewsSharesAndDeletesADownloadedManual() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        openModelPage(activity, "Fryco", "FRY-100 Gas Fryer");
        tapText(content(activity).requireView(), "Service Manual");
        Screen.tapAlert(DialogInterface.BUTTON_POSITIVE);
        // The toolbar's manual badge opens My Manuals, listing the downloaded manual under its
        // manufacturer and model.
        activity.findViewById(R.id.manual_badge).performClick();
        StartApp.run(Duration.ofMillis(500));
        View screen = ((MyManualsFragment) content(activity)).requireView();
        assertTrue(texts(screen).contains("Fryco\nFRY-100 Gas Fryer\nService Manual\n"));
        lastStarted(activity);
        tapText(screen, "Service Manual");
        assertEquals("com.belmetec.mobile.provider", lastStarted(activity).getData().getAuthority());

        tap(screen, R.id.btnShareInit);
        tap(screen, R.id.btnShareSubmit);
        // Submitting a share with nothing selected warns; in share mode tapping a row selects it
        // instead of opening it.
        assertEquals(activity.getString(R.string.alert_msg_no_share_items), latestAlertMessage());
        tapText(screen, "Service Manual");
        tap(screen, R.id.btnShareSubmit);
        Intent share = lastStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared file's URI uses a different authority than the one the view intent used.
        assertEquals("com.belmetec.mobile.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        tap(screen, R.id.btnShareCancel);
        tap(screen, R.id.btnDeleteInit);
        tapText(screen, "Service Manual");
        tap(screen, R.id.btnDeleteSubmit);
        assertFalse(new File(activity.getFilesDir(), "downloads/fry-100-service-manual.pdf").exists());
        // The device's manuals node is keyed by its device ID; null means no manuals remain there
        // for a signed-out user.
        assertNull(stored("anonymous/" + DataStore.getInstance(activity).getDeviceID() + "/manuals"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoManualsWarning).getVisibility());
        // With the only manual deleted, the empty-list warning shows and delete can't be started
        // again.
        assertFalse(screen.findViewById(R.id.btnDeleteInit).isEnabled());
    }

    @Test
    public void signedInTheAccountsManualsListAndSortByEachFilterAndOneOffTheDeviceDownloadsToOpen() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        // saved to the account from another device
        DatabaseReference account = FirebaseDatabase.getInstance(FirebaseApp.getInstance()).getReference().child("users/jane%2Etech@example%2Ecom/manuals");
        // Each manual gets a dateadded and a lastviewed time: m1 3000 and 2000, m2 2000 and 1000,
        // m3 1000 and 3000.
        account.child("m1").setValue(manual("Fryco", backend.url() + "files/fry-100-service-manual.pdf", 3000, 2000));
        account.child("m2").setValue(manual("Ovenworks", backend.url() + "files/ovn-10-service-manual.pdf", 2000, 1000));
        account.child("m3").setValue(manual("Icemax", backend.url() + "files/ice-5-operation-manual.pdf", 1000, 3000));
        activity.findViewById(R.id.manual_badge).performClick();
        StartApp.run(Duration.ofMillis(500));
        View screen = content(activity).requireView();
        ListView list = screen.findViewById(R.id.listViewManuals);
        Spinner sortBy = screen.findViewById(R.id.spnrFilter);
        // last viewed, manufacturer A-Z, Z-A, date downloaded
        String[] orders = {"Icemax Fryco Ovenworks", "Fryco Icemax Ovenworks", "Ovenworks Icemax Fryco", "Fryco Ovenworks Icemax"};
        for (int filter = 0; filter < orders.length; filter++) {
            sortBy.setSelection(filter);
            StartApp.run(Duration.ofMillis(300));
            // The spinner's selected item is the failure message, so a wrong order names the sort
            // that failed.
            assertEquals(sortBy.getSelectedItem().toString(), orders[filter], manufacturers(list));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.txtLoggedOutWarning).getVisibility());
        // Signed in, the logged-out warning hides and the download-all button shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivDownloadAll).getVisibility());

        lastStarted(activity);
        // m2's file was never downloaded on this device, so the tap downloads it first and then
        // opens it.
        tapText(screen, "Ovenworks");
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(new File(activity.getFilesDir(), "downloads/ovn-10-service-manual.pdf").exists());
        assertEquals(Intent.ACTION_VIEW, lastStarted(activity).getAction());
    }

    // ------------------------------------------------------------------ helpers

    /** A PDF manual as the app saves it in the manuals' database. */
    private static Map<String, Object> manual(String manufacturer, String url, long added, long viewed) {
        Map<String, Object> manual = new HashMap<>();
        // The manufacturer and the model are nested maps with a name key, while name holds the
        // file's URL and the dates are longs.
        manual.put("manufacturer", Collections.singletonMap("name", manufacturer));
        manual.put("model", Collections.singletonMap("name", manufacturer + " model"));
        manual.put("name", url);
        manual.put("value", "Manual");
        manual.put("manualType", "pdf");
        manual.put("dateadded", added);
        manual.put("lastviewed", viewed);
        return manual;
    }

    /** The manufacturers the manuals list shows, top down. */
    private static String manufacturers(ListView list) {
        List<String> names = new ArrayList<>();
        // Only the rows laid out are the list's children, so the tall screen is what keeps all
        // three manuals counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtManufacturer)).getText().toString());
        }
        return String.join(" ", names);
    }

    /** Taps the screen's view of this id and lets the app answer. */
    private static void tap(View screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        StartApp.run(Duration.ofMillis(500));
    }

    /** The activity the app started last (and forgets the earlier ones), or null. */
    private static Intent lastStarted(Activity activity) {
        // Robolectric hands back the most recent start first; the loop then drains the older ones
        // so a later call doesn't see them.
        Intent last = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // older ones
        }
        return last;
    }

    /** The diagram page the pager shows. */
    private static View diagramPage(InteractiveDiagramFragment diagrams) {
        // The pager keeps neighbouring pages as child fragments too, so the shown page is matched
        // by position against the current item.
        int current = ((ViewPager) diagrams.requireView().findViewById(R.id.vpDiagrams)).getCurrentItem();
        for (Fragment page : diagrams.getChildFragmentManager().getFragments()) {
            if (page instanceof DiagramFragment && ((DiagramFragment) page).getPosition() == current) {
                return page.requireView();
            }
        }
        throw new AssertionError("no diagram page shown");
    }

    /** What the manuals' Firebase database holds at the path. */
    private static Object stored(String path) throws InterruptedException {
        // A one-element array lets the anonymous listener pass the value out.
        Object[] value = new Object[1];
        DatabaseReference ref = FirebaseDatabase.getInstance(FirebaseApp.getInstance()).getReference().child(path);
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue with Object.class gives maps, lists or plain values, or null when the
                // path holds nothing.
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        ref.addValueEventListener(listener);
        // The listener reports the current value once the app runs; the value stays null if no
        // callback arrives in that time.
        StartApp.run(Duration.ofMillis(100));
        // Removing the listener keeps later changes from writing into the value after it is
        // returned.
        ref.removeEventListener(listener);
        return value[0];
    }
}
