/*
 * Robolectric tests that each launch MainActivity against a fresh Backend and then reach a screen
 * by a click, a dialog show or Screen.open, as the app's own code would. Each test drives views by
 * id or shown text, lets the app's pending work run with StartApp.run for a fixed time, then
 * asserts on the fragment in the content area and on what it shows. Some results are read from app
 * singletons the flow leaves behind, such as DataStore.manModelSearch and RestServicesManager. The
 * environment test installs a SecurityManager that turns the process exit into a
 * SecurityException, and removes it again in a finally block.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.open;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.dialog;
import static com.belmetec.mobile.Screen.latestAlertMessage;
import static com.belmetec.mobile.Screen.tapDrawer;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;


import com.belmetec.backend.Backend;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.fragment.EnvironmentSelectFragment;
import com.belmetec.mobile.fragment.chain.ProductCategoriesFragment;
import com.belmetec.mobile.fragment.SuppliesListViewFragment;
import com.belmetec.mobile.fragment.SupplyCategoriesFragment;
import com.belmetec.mobile.fragment.quicksearch.QuickSearchFragment;
import com.belmetec.mobile.fragment.serialNumberLookup.EventLogFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.fragments.PartListViewFragment;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.restful.RestServicesManager;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens that the app builds but opens from nowhere, each opened in MainActivity as its code would. */
@RunWith(RobolectricTestRunner.class)
public class HiddenScreensTest {

    // ---------------------------------------------------------------- quick search on the offline database

    @Test
    public void quickSearchLoadsTheCatalogIntoTheDatabaseAndOpensTheChosenModelsParts() throws Exception {
        // The cast assumes the launched activity is a MainActivity, which all the tests here rely
        // on.
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        activity.findViewById(R.id.rlQuickSearch).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.run(Duration.ofSeconds(5));
        View screen = content(activity).requireView();
        assertTrue(content(activity) instanceof QuickSearchFragment);
        // A positive height shows that the info icon was laid out and visible, not merely present
        // in the view tree.
        assertTrue(screen.findViewById(R.id.infoImageView).getHeight() > 0);
        screen.findViewById(R.id.infoImageView).performClick();
        assertEquals(activity.getString(R.string.quick_search_alert_message), latestAlertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // With both fields empty, the search is refused with a toast rather than an alert.
        screen.findViewById(R.id.quickSearchButton).performClick();
        assertEquals(activity.getString(R.string.quickSearchEntryError), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.quickManufacturerTxt)).setText("Nobrand");
        screen.findViewById(R.id.quickSearchButton).performClick();
        // An unknown manufacturer gives an alert; it is checked with contains, so the message may
        // carry more text around the manufacturer string.
        assertTrue(latestAlertMessage().contains(activity.getString(R.string.quicksearch_manufacturer)));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) screen.findViewById(R.id.quickManufacturerTxt)).setText("Fryco ");
        ((EditText) screen.findViewById(R.id.quickModelTxt)).setText("FRY-200 Electric Fryer");
        screen.findViewById(R.id.quickSearchButton).performClick();
        StartApp.run(Duration.ofSeconds(2));

        assertTrue(content(activity) instanceof PartListViewFragment);
        // DataStore.manModelSearch is the static state the search leaves, so it shows which
        // manufacturer and model ids the parts list was opened for.
        assertEquals("FRY", DataStore.manModelSearch.manufacturerId);
        assertEquals("FRY-200", DataStore.manModelSearch.modelId);
    }

    // ---------------------------------------------------------------- environment select, event log

    @Test
    public void environmentSelectStoresTheChosenUrlAndEndsTheApp() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // The environment picker is a dialog fragment shown under a tag, so it is found through
        // Screen.dialog rather than content.
        EnvironmentSelectFragment.newInstance().show(activity.getSupportFragmentManager(), "environmentSelect");
        StartApp.run(Duration.ofMillis(500));
        View view = dialog(activity, EnvironmentSelectFragment.class).requireView();
        // Before any choice, the display shows the URL the app was launched against, which is the
        // test backend's.
        assertEquals(StartApp.backend.url(), ((TextView) view.findViewById(R.id.environmentSelectDisplayText)).getText().toString());

        view.findViewById(R.id.testEnvButton).performClick();
        String chosen = ((TextView) view.findViewById(R.id.environmentSelectDisplayText)).getText().toString();
        // Tapping the test button replaces the display text with the string AppHelpers gives for
        // index 3; it is kept to compare with what Save stores.
        assertEquals(AppHelpers.getEnvironmentString(3), chosen);
        // environmentChanged ends the process, as a new environment needs new clients: here the exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
                // Exit permissions are named exitVM followed by the status, so the prefix catches
                // any exit code; every other permission is allowed, as this override never calls
                // super.
                if (permission.getName().startsWith("exitVM")) {
                    throw new SecurityException("exit");
                }
            }
        });
        try {
            view.findViewById(R.id.environmentSelectSave).performClick();
            // Reaching this line means Save returned without trying to end the process.
            fail("the app went on after the environment changed");
        } catch (SecurityException exit) {
            // the app asked to end
        } finally {
            // Clearing the manager in finally keeps the exit block from reaching later tests in
            // the same JVM, even when an assert fails.
            System.setSecurityManager(null);
        }
        // These run after the refused exit, so they show that the URL was stored in both
        // RestServicesManager and the environment setting, and the activity asked to finish,
        // before the exit call.
        assertEquals(chosen, RestServicesManager.getInstance().getUrl());
        assertEquals(chosen, AppHelpers.getCurrentEnvironmentString(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventLogListsTheEventsOfTheRun() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // Opening the currency item from the drawer logs an analytics event that the event log
        // should then list.
        tapDrawer(activity, DrawerHelper.Type.CURRENCY);

        open(activity, new EventLogFragment());

        // Each event log row reads "Event: " followed by the event key.
        assertTrue(texts(content(activity).requireView()).contains("Event: " + FirebaseService.EventKeys.SELECTED_CURRENCY_PICKER));
    }

    // ---------------------------------------------------------------- supplies, product categories

    @Test
    public void suppliesListTheBackendsCategoriesFilterThemAndOpenACategorysParts() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        open(activity, new SupplyCategoriesFragment());
        View screen = content(activity).requireView();
        assertTrue(texts(screen).contains("Gaskets"));

        ((EditText) screen.findViewById(R.id.etSearch)).setText(" therm ");
        // The short run gives the filter time to apply before the list is read again.
        StartApp.run(Duration.ofMillis(300));
        assertFalse(texts(screen).contains("Gaskets"));
        tapText(screen, "Thermostats");
        StartApp.run(Duration.ofSeconds(2));

        assertTrue(content(activity) instanceof SuppliesListViewFragment);
        String parts = texts(content(activity).requireView());
        // The whole screen text is the failure message, so a miss shows what was listed instead.
        assertTrue(parts, parts.contains("Thermostats"));
    }

    @Test
    public void productCategoriesOpenACategorysPartsList() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        open(activity, new ProductCategoriesFragment());
        View screen = content(activity).requireView();
        assertTrue(texts(screen).contains("Thermostats"));

        tapText(screen, "Gaskets");
        StartApp.run(Duration.ofSeconds(2));

        assertTrue(content(activity) instanceof PartListViewFragment);
        String parts = texts(content(activity).requireView());
        // texts gives the shown texts one per line, so this checks that the count line is directly
        // followed by the single part's name.
        assertTrue(parts, parts.contains("1 part found\nDoor Gasket, 24 in. silicone"));
    }
}
