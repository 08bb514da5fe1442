/*
 * Checks the saved-parts list against a local Backend under Robolectric. Each test launches
 * MainActivity, reaches the list or a part page through taps, and compares the screen with the
 * user's records in the backend store. The activity field holds whatever a test launched, so the
 * @After method can close it whatever the test did. openMyParts, back, swipeAway and skus are
 * shared steps. Each UI step is followed by StartApp.run so queued work settles before the next
 * assertion.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.tapAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.latestAlertMessage;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.fragment.myparts.MyPartsFragment;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.google.gson.JsonElement;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My Parts, behind the login gate on its tile, and a part added from its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyPartsTest {

    /**
     * Set by each test to the activity it launches. It stays null if the launch throws, which is
     * why closeTheApp checks it.
     */
    private MainActivity activity;

    /** Ends the app as Android would, so that its receivers don't answer the next test's app start. */
    @After
    public void closeTheApp() {
        if (activity != null) {
            Screen.close(activity);
        }
    }

    /**
     * Opens the list through the login gate and checks its order and row contents. It then opens a
     * part page and returns, removes a part by swipe, and checks both the backend and the list.
     */
    @Test
    public void myPartsListsTheSavedPartsOpensOneAndRemovesOne() throws Exception {
        Backend backend = Backend.start();
        activity = openMyParts(backend);
        String shown = texts(content(activity).requireView());
        // OVN2001 must come before FRY8101 in the joined text of the list.
        assertTrue(shown.indexOf("OVN2001") < shown.indexOf("FRY8101"));
        // The FRY8101 row shows its description, manufacturer and sku as consecutive text lines.
        assertTrue(shown.contains("Door Gasket, 24 in. silicone, for FRY-100 and FRY-200 fryers\nFryco\nFRY8101\n"));
        // no seller and no pickup offer on a saved part's row
        assertFalse(shown, shown.contains("Sold by") || shown.contains("Need it today?"));

        tapText(content(activity).requireView(), "FRY8101");
        assertTrue(content(activity) instanceof PartDetailsFragment);
        View part = content(activity).requireView();
        assertTrue(texts(part).contains("Belmetec #\nFRY8101\n"));
        // The page of a part already saved shows the added-to-My-Parts layout.
        assertEquals(View.VISIBLE, part.findViewById(R.id.added_to_my_parts_layout).getVisibility());
        back();

        // The swipe does not remove the part at once. It raises a confirmation alert, and only its
        // positive button goes on with the removal.
        swipeAway(content(activity).requireView(), "OVN2001");
        assertEquals("Part OVN2001 will be removed from My Parts.", latestAlertMessage());
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        // The backend now keeps only FRY8101 for the user, so the removal reached the store and
        // not just the list.
        assertEquals("[FRY8101]", skus(backend, "jane.tech@example.com"));
        assertFalse(texts(content(activity).requireView()).contains("OVN2001"));
    }

    /**
     * Reaches a part page through the manufacturer and model screens and taps add while signed
     * out. The add must complete after the login gate, and the part must then lead the My Parts
     * list.
     */
    @Test
    public void aPartAddedOnItsPageAfterTheLoginGateIsListedInMyParts() throws Exception {
        Backend backend = Backend.start();
        activity = (MainActivity) StartApp.launch(backend);
        activity.findViewById(R.id.rlShopManufacturers).performClick();
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), "Fryco");
        tapText(content(activity).requireView(), "FRY-100 Gas Fryer");
        tapText(content(activity).requireView(), "Show Parts");
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), "FRY8103");
        assertTrue(content(activity) instanceof PartDetailsFragment);
        // The add is tapped while signed out. The store check below shows it goes through once
        // logIn succeeds.
        content(activity).requireView().findViewById(R.id.add_to_my_parts_button_layout).performClick();
        StartApp.run(Duration.ofMillis(500));
        logIn(activity, "jane.tech@example.com", "parts123");
        // The new sku follows the two the user already had in store order.
        assertEquals("[FRY8101, OVN2001, FRY8103]", skus(backend, "jane.tech@example.com"));
        assertEquals(View.VISIBLE, content(activity).requireView().findViewById(R.id.added_to_my_parts_layout).getVisibility());

        Screen.tapDrawer(activity, DrawerHelper.Type.MAIN_MENU);
        activity.findViewById(R.id.rlMyParts).performClick();
        StartApp.run(Duration.ofSeconds(1));
        // The list text starts with the title and then the newly added thermostat part.
        assertTrue(texts(content(activity).requireView()).startsWith(activity.getString(R.string.my_parts_title) + "\n"
                + "Thermostat"));
    }

    /**
     * Covers three failure paths in order: removing a part already gone from the store, emptying
     * the list, and loading with the backend stopped.
     */
    @Test
    public void aFailedRemovalOrLoadIsReportedAndAnEmptyListSaysSo() throws Exception {
        Backend backend = Backend.start();
        activity = openMyParts(backend);
        // Changing the store directly, without the app knowing, makes the app's later removal of
        // that row fail.
        backend.store.array("account-my-parts").remove(0); // FRY8101, removed on another device
        swipeAway(content(activity).requireView(), "FRY8101");
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.my_parts_remove_failed), latestAlertMessage());
        // Dismisses the failure alert so that the next swipe's confirmation is the one that gets
        // tapped.
        tapAlert(DialogInterface.BUTTON_POSITIVE);

        swipeAway(content(activity).requireView(), "OVN2001");
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        View screen = content(activity).requireView();
        // With no rows left, the empty-state view shows and the list itself is gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.my_parts_no_items).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.my_parts_recyclerview).getVisibility());

        // The backend is stopped before the list is reopened, so the fresh load fails and a toast
        // reports it.
        backend.stop();
        back();
        activity.findViewById(R.id.rlMyParts).performClick();
        StartApp.run(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.my_parts_failed_loading), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- steps

    private static MainActivity openMyParts(Backend backend) throws Exception {
        // Opening My Parts while signed out passes through the login gate. The assertion checks
        // that logging in lands on the list.
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        activity.findViewById(R.id.rlMyParts).performClick();
        StartApp.run(Duration.ofMillis(500));
        logIn(activity, "jane.tech@example.com", "parts123");
        assertTrue(content(activity) instanceof MyPartsFragment);
        return activity;
    }

    private void back() throws InterruptedException {
        // Goes through the back dispatcher, as the system back does, so that back-stack callbacks
        // run.
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartApp.run(Duration.ofMillis(500));
    }

    /** Swipes the row showing this text off the list, as a finger would. */
    private static void swipeAway(View screen, String text) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.my_parts_recyclerview);
        // findContainingItemView climbs from the view Screen.withText finds up to the list's
        // direct child row, whose bounds give the touch point.
        View row = list.findContainingItemView(Screen.withText(list, text));
        // Touches at the row's vertical middle and 90% across, so the drag can run a long way
        // left.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each 8% of the width further left. With a 1000 px list the finger
        // goes from 900 through 820 down to 100, and the up at 176 ms also lands at 100, a
        // leftward swipe of 0.8 of the width.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * list.getWidth() * 0.08f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - list.getWidth() * 0.8f, y, 0));
        // Gives the swipe's handling a second of run time before the caller reads the alert.
        StartApp.run(Duration.ofSeconds(1));
    }

    /** The skus the backend keeps in the user's My Parts. */
    private static String skus(Backend backend, String userId) {
        StringBuilder skus = new StringBuilder();
        // Walks every stored entry in store order and keeps only those whose userId matches.
        for (JsonElement e : backend.store.array("account-my-parts")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                // The separator is added only after the first match: two matches give "[A, B]",
                // and none gives "[]".
                skus.append(skus.length() == 0 ? "" : ", ").append(e.getAsJsonObject().get("sku").getAsString());
            }
        }
        return "[" + skus + "]";
    }
}
