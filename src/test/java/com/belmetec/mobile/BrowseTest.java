/*
 * Drives MainActivity's browse flows under Robolectric, on a screen 1024dp tall, against a Backend
 * that is seeded in each test and sometimes edited for the case under test. Steps go through the
 * private helpers. tap waits until the current content fragment shows a text and then taps it.
 * shows waits until the fragment's joined texts contain an expected piece and returns them for
 * exact or contains checks. on waits for a fragment type, and alert picks the showing alert out of
 * Robolectric's dialog list. Waits use Screen.until conditions, and StartApp.run follows taps that
 * start work. Failures are produced by removing seed entries or by stopping the backend partway
 * through a test.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.texts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belmetec.backend.Backend;
import com.belmetec.backend.Store;
import com.belmetec.mobile.fragment.LandingFragment;
import com.belmetec.mobile.fragment.OemSelectionFragment;
import com.belmetec.mobile.fragment.ShopByCategoryFragment;
import com.belmetec.mobile.fragment.SubcategoriesFragment;
import com.belmetec.mobile.fragment.chain.ChainEquipmentCategoryFragment;
import com.belmetec.mobile.fragment.chain.ChainManufacturerFragment;
import com.belmetec.mobile.fragment.chain.ChainModelsFragment;
import com.belmetec.mobile.fragment.serialNumberLookup.SerialNumberLookupFragment;
import com.belmetec.mobile.fragment.serialNumberLookup.SerialNumberLookupResultFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.fragments.PartListViewFragment;
import com.belmetec.mobile.framework.fragments.SearchResultsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Browsing from the landing tiles: manufacturer → models → model page (the chain/full tab bar, the
 * over-threshold model search), the model page's parts, equipment categories, shop by category,
 * serial number lookup, chain landing content, and the part-predictor onboarding on the model page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class BrowseTest {
    /**
     * A launch is a new process: the data managers, the local broadcasts (with the receivers of an earlier
     * test's activity, which Robolectric never destroys) and the file provider's roots (an earlier test's
     * folders) don't carry over.
     */
    // ------------------------------------------------------------------ manufacturers and models

    @Test
    public void chainBuyerBrowsesTheChainsManufacturersAndModelsOrTheFullCatalog() throws Exception {
        // Logged in as the chain buyer, the manufacturer screen first lists only the chain's
        // manufacturers under letter headers, below the chain and Show All toggles.
        MainActivity activity = launchAsChainBuyer(Backend.start());
        tap(activity, "Shop by manufacturer");
        on(activity, ChainManufacturerFragment.class);
        assertEquals("Show Chainline\nShow All\nSelect a manufacturer\n\nC\nChainline\nF\nFryco\n", shows(activity, "Fryco"));
        // Show All widens the list to every seeded manufacturer.
        tapView(activity, R.id.btnShowAll);
        assertTrue(shows(activity, "Ovenworks").endsWith("Fryco\nI\nIcemax\nO\nOvenworks\n"));

        tap(activity, "Fryco");
        on(activity, ChainModelsFragment.class);
        String models = shows(activity, "FRY-100 Gas Fryer");
        // The models are filtered to the chain's as well: two match and the second fryer model is
        // missing until Show All, which DataStore also records as showAllModels.
        assertTrue(models, models.contains("2 matching models\n") && !models.contains("FRY-200"));
        tapView(activity, R.id.btnShowAll);
        assertTrue(DataStore.getInstance(activity).showAllModels());
        tap(activity, "FRY-200 Electric Fryer");

        // The model page is a SearchResultsFragment showing the description, manufacturer, model
        // name and a manual; this model has no Part Predictor row.
        on(activity, SearchResultsFragment.class);
        String page = shows(activity, "Show Parts\n");
        assertTrue(page, page.contains("50 lb floor electric fryer, solid-state controls\nFryco\nFRY-200 Electric Fryer\n"));
        assertTrue(page, page.contains("Operation Manual\n"));
        assertFalse(page, page.contains("Part Predictor"));
    }

    // ------------------------------------------------------------------ the model page's parts

    @Test
    public void modelPageListsTheModelsPartsAndOpensOne() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tap(activity, "Shop by manufacturer");
        tap(activity, "Fryco");
        shows(activity, "FRY-100 Gas Fryer");
        ((EditText) activity.findViewById(R.id.etSearch)).setText("200");
        assertFalse(shows(activity, "FRY-200 Electric Fryer").contains("FRY-100"));
        tap(activity, "FRY-200 Electric Fryer");
        // Show Parts lists this model's parts: two are found, and the third seeded part number is
        // not among them.
        tap(activity, "Show Parts");

        on(activity, PartListViewFragment.class);
        String parts = shows(activity, "2 parts found");
        assertTrue(parts, parts.contains("FRY8101") && parts.contains("FRY8103") && !parts.contains("FRY8102"));
        tap(activity, "FRY8103");
        on(activity, PartDetailsFragment.class);
        shows(activity, "Thermostat Kit");
    }

    @Test
    public void overThresholdManufacturerSearchesItsModelsOnTheBackend() throws Exception {
        Backend backend = Backend.start();
        // The seed already has two models for this manufacturer, so adding 1999 brings it to 2001,
        // enough to switch the screen from a full list to a backend model search.
        for (int i = 0; i < 1999; i++) {
            JsonObject model = new JsonObject();
            model.addProperty("id", "FRY-X" + i);
            model.addProperty("manufacturerId", "FRY");
            model.addProperty("name", "FRY-X" + i + " Fryer");
            backend.store.array("models").add(model);
        }
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tap(activity, "Shop by manufacturer");
        tap(activity, "Fryco");
        shows(activity, "2001 matching models\n");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manufacturer_models_over_threshold_search_view).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.lvList)).getChildCount()); // the all-parts row alone

        EditText box = activity.findViewById(R.id.edit_text_model_search_box);
        // The over-threshold panel ends in a Search label; suggestions arrive from the backend
        // after typing, so the test waits for the expected one.
        assertTrue(Screen.texts(activity.findViewById(R.id.manufacturer_models_over_threshold_search_view)).endsWith("\nSearch\n"));
        box.setText("FRY-200");
        View suggestions = activity.findViewById(R.id.searchModelsRecyclerView);
        until(() -> Screen.withText(suggestions, "FRY-200 Electric Fryer") != null);
        assertNotNull(Screen.withText(suggestions, "FRY-200 Electric Fryer"));
        // Submitting with the IME search action replaces the list with the single match and none
        // of the generated models.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String found = shows(activity, "1 matching model\n");
        assertTrue(found, found.contains("FRY-200 Electric Fryer") && !found.contains("FRY-X"));
        tap(activity, "FRY-200 Electric Fryer");
        on(activity, SearchResultsFragment.class);
    }

    @Test
    public void failedBrowseRequestsAreReported() throws Exception {
        Backend backend = Backend.start();
        JsonArray manufacturers = backend.store.array("manufacturers");
        // The seeded manufacturers are copied aside and the live array emptied, so the first
        // browse fails, the app shows its generic error and stays on the landing screen.
        JsonArray seeded = manufacturers.deepCopy();
        manufacturers.asList().clear();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tap(activity, "Shop by manufacturer");
        until(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.something_went_wrong), alertMessage());
        on(activity, LandingFragment.class);
        // The alert is closed with its positive button before the next attempt.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the models fail after their count has failed too: the message shows over the models screen
        manufacturers.addAll(seeded);
        // The copy is added back into the same JsonArray the store serves, so the retry lists the
        // manufacturers again.
        tap(activity, "Shop by manufacturer");
        shows(activity, "Fryco");
        // Stopping the backend after the manufacturers load makes the model requests fail with the
        // network message, which shows over the models screen.
        backend.stop();
        tap(activity, "Fryco");
        until(() -> alertMessage() != null);
        assertEquals("Network Unavailable, try again later.", alertMessage());
        on(activity, ChainModelsFragment.class);
    }

    // ------------------------------------------------------------------ equipment categories

    @Test
    public void chainBuyerBrowsesEquipmentCategoriesToTheChainsModels() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // A guest's landing screen has no Equipment categories tile; it appears only after the
        // chain buyer logs in.
        assertNull(Screen.withText(content(activity).requireView(), "Equipment categories"));
        activity.findViewById(R.id.logstatus_badge).performClick();
        StartApp.run(Duration.ofMillis(500));
        logIn(activity, "chain.buyer@example.com", "chain123");

        tap(activity, "Equipment categories");
        on(activity, ChainEquipmentCategoryFragment.class);
        assertEquals("Select a category\n\nF\nFryers\nI\nIce Machines\n", shows(activity, "Ice Machines"));
        tap(activity, "Ice Machines");
        on(activity, ChainModelsFragment.class);
        String models = shows(activity, "CHN-1 Beverage Station");
        // The category's model list starts with the chain toggles and the category title and
        // leaves out the ice machine model that is not the chain's.
        assertTrue(models, models.startsWith("Show Chainline\nShow All\nIce Machines\n") && !models.contains("ICE-5"));
        tap(activity, "CHN-1 Beverage Station");
        on(activity, SearchResultsFragment.class);
        // Picking a model stores its model and manufacturer ids in the static
        // DataStore.manModelSearch.
        assertEquals("CHN-1", DataStore.manModelSearch.modelId);
        assertEquals("CHN", DataStore.manModelSearch.manufacturerId);
    }

    // ------------------------------------------------------------------ shop by category

    @Test
    public void shopByCategoryGoesThroughSubcategoriesAndTheBrandToItsParts() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tap(activity, "Shop by category");
        on(activity, ShopByCategoryFragment.class);
        // The top categories are matched as one joined run of texts, so their order counts.
        shows(activity, "Cooking Equipment Parts\nGaskets\nThermostats\nMotors\nRefrigeration");
        tap(activity, "Thermostats");
        on(activity, SubcategoriesFragment.class);
        shows(activity, "Knobs");
        // The subcategory list also holds the chosen category's own name; tapping it leads to
        // brand selection for that category.
        Screen.tapText(activity.findViewById(R.id.listview_categories), "Thermostats");
        assertEquals("Thermostats\nSelect a brand\nFryco\n", shows(activity, "Fryco"));
        on(activity, OemSelectionFragment.class);
        tap(activity, "Fryco");

        on(activity, PartListViewFragment.class);
        String parts = shows(activity, "2 parts found");
        assertTrue(parts, parts.contains("FRY8102") && parts.contains("FRY8103"));
    }

    @Test
    public void shopByCategoryLeavesASubcategoryThatFailsAndOpensALeafsParts() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tap(activity, "Shop by category");
        tap(activity, "Deals");
        assertEquals("Deals\n\nBest Sellers\nOn Sale\n", shows(activity, "On Sale"));
        // The category with id 1004 is removed from the store after the subcategories are shown,
        // so tapping Best Sellers fails with Not Found and the Deals screen remains after the
        // alert.
        backend.store.array("categories").asList().removeIf(c -> c.getAsJsonObject().get("id").getAsString().equals("1004"));
        tap(activity, "Best Sellers");
        until(() -> alertMessage() != null);
        assertEquals("Not Found", alertMessage());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shows(activity, "On Sale\n").startsWith("Deals\n"));

        // A leaf category goes straight to its parts, without the brand step.
        tap(activity, "On Sale");
        tap(activity, "Motors"); // a leaf open to every brand
        on(activity, PartListViewFragment.class);
        assertTrue(shows(activity, "1 part found").contains("OVN2001"));
    }

    // ------------------------------------------------------------------ serial number lookup

    @Test
    public void serialNumberLookupShowsTheWarrantyAndTheModelsParts() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tap(activity, "Serial number lookup");
        assertEquals("Select a manufacturer\n\nF\nFryco\nI\nIcemax\nO\nOvenworks\n", shows(activity, "Ovenworks"));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("max");
        assertEquals("Select a manufacturer\nmax\nI\nIcemax\n", shows(activity, "max\nI\n"));
        tap(activity, "Icemax");
        on(activity, SerialNumberLookupFragment.class);

        // The middle field of the serial number is built % 100, zero-padded to two digits by %02d,
        // and the expected end is December 31 of built + 5, so the check keeps working as the
        // current year changes.
        int built = LocalDate.now().getYear() - 1;
        lookUp(activity, String.format("IC5-%02d-0042", built % 100));
        on(activity, SerialNumberLookupResultFragment.class);
        String result = shows(activity, "Warranty Status\nActive\nWarranty Ends\nDecember 31, " + (built + 5));
        assertTrue(result, result.contains("Icemax\nSerial Number\nIC5-"));
        tapView(activity, R.id.snl_result_show_parts_button);
        on(activity, PartListViewFragment.class);
        assertTrue(shows(activity, "1 part found").contains("ICE5001"));
    }

    @Test
    public void serialNumberLookupFromTheModelsIgnoresABlankNumberAndReportsWhatItCannotFind() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tap(activity, "Shop by manufacturer");
        tap(activity, "Ovenworks");
        tap(activity, "Look up by serial number");
        // Reached from the models screen, the lookup already carries the manufacturer chosen
        // there.
        assertEquals("Ovenworks", ((TextView) activity.findViewById(R.id.snl_man_name_textview)).getText().toString());
        // A number made only of spaces is ignored and the lookup screen stays.
        lookUp(activity, "   ");
        on(activity, SerialNumberLookupFragment.class);

        lookUp(activity, "OV20-21-0007"); // OVN-20 has no warranty term
        // For a model with no warranty term, the status shows the app's warranty_unavailable text
        // and still offers Show Parts.
        shows(activity, "Warranty Status\n" + activity.getString(R.string.warranty_unavailable) + "\nShow Parts");

        back(activity);
        // A serial number the backend cannot match shows warranty_error; once the alert is
        // dismissed the lookup screen is still current.
        lookUp(activity, "XX-21-0007");
        until(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.warranty_error), alertMessage());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.run(Duration.ofMillis(500));
        on(activity, SerialNumberLookupFragment.class);
    }

    // ------------------------------------------------------------------ chain landing content

    @Test
    public void chainLandingShowsTheLogoAndLinksThatOpenAPdfOrTheBrowser() throws Exception {
        Backend backend = Backend.start();
        // A PDF link is added to the chain buyer's landing page in the store before launch, making
        // three links together with the two seeded ones.
        JsonObject pdf = new JsonObject();
        pdf.addProperty("title", "Chainline parts guide");
        pdf.addProperty("url", "files/fry-100-service-manual.pdf");
        pdf.addProperty("thumbnailURL", "files/chainline-link-parts.png");
        Store.find(backend.store.array("users"), "id", "chain.buyer@example.com").getAsJsonObject("landingPage").getAsJsonArray("links").add(pdf);
        MainActivity activity = launchAsChainBuyer(backend);
        // The logo and links fill in after login, so the test waits until the logo is shown and
        // all three links are there.
        until(() -> activity.findViewById(R.id.ivChain).isShown() && ((ViewGroup) activity.findViewById(R.id.llLinks)).getChildCount() == 3);
        ImageView logo = activity.findViewById(R.id.ivChain);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(((BitmapDrawable) logo.getDrawable()).getBitmap());
        ViewGroup links = activity.findViewById(R.id.llLinks);
        assertEquals("Chainline parts program\nRequest equipment service\nChainline parts guide\n", texts(links));

        Screen.tapText(links, "Request equipment service");
        // A web link starts a plain ACTION_VIEW of its URL with no MIME type.
        Intent browser = started(activity, Intent.ACTION_VIEW);
        assertEquals("https://www.chainline.example.com/service", browser.getDataString());
        assertNull(browser.getType());

        Screen.tapText(links, "Chainline parts guide");
        // The PDF link is saved into the app's chain directory and opened with type
        // application/pdf and a URI ending in the file name.
        Intent viewer = started(activity, Intent.ACTION_VIEW);
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getDataString(), viewer.getDataString().endsWith("/fry-100-service-manual.pdf"));
        assertTrue(new File(activity.getDir("chain", 0), "fry-100-service-manual.pdf").length() > 0);
    }

    // ------------------------------------------------------------------ part-predictor onboarding

    @Test
    public void partPredictorOnboardingShowsOnceOverItsRow() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tap(activity, "Shop by manufacturer");
        tap(activity, "Fryco");
        tap(activity, "FRY-100 Gas Fryer");
        // The first visit to the model page shows the onboarding overlay and sets DataStore's
        // shown flag; the close image dismisses the overlay.
        until(() -> overlay(activity) != null);
        FancyShowCaseView overlay = overlay(activity);
        assertNotNull(overlay);
        assertTrue(overlay.isShown());
        assertTrue(DataStore.getInstance(activity).isPartPredictorOnboardingWasShown());
        overlay.findViewById(R.id.tooltipCloseImage).performClick();
        until(() -> overlay(activity) == null);
        assertNull(overlay(activity));

        // Returning to the same model shows its Part Predictor row but no overlay, since the flag
        // is already set.
        back(activity);
        tap(activity, "FRY-100 Gas Fryer");
        shows(activity, "Part Predictor");
        StartApp.run(Duration.ofMillis(500));
        assertNull(overlay(activity));
    }

    // ------------------------------------------------------------------ steps

    private static MainActivity launchAsChainBuyer(Backend backend) throws Exception {
        // Logs in through the toolbar badge rather than the drawer, then runs the app for another
        // second before returning.
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        activity.findViewById(R.id.logstatus_badge).performClick();
        StartApp.run(Duration.ofMillis(500));
        logIn(activity, "chain.buyer@example.com", "chain123");
        StartApp.run(Duration.ofSeconds(1));
        return activity;
    }

    /** Taps the text once the current screen shows it, and lets the app answer. */
    private static void tap(MainActivity activity, String text) throws InterruptedException {
        // Screens fill in after backend replies, so the text is waited for on the current content
        // fragment's view before it is tapped.
        until(() -> Screen.withText(content(activity).requireView(), text) != null);
        Screen.tapText(content(activity).requireView(), text);
    }

    /** The texts of the current screen once they hold the expected one. */
    private static String shows(MainActivity activity, String expected) throws InterruptedException {
        until(() -> texts(content(activity).requireView()).contains(expected));
        String shown = texts(content(activity).requireView());
        // The assert repeats the wait's condition so that a timed-out wait fails with the whole
        // screen's text in its message.
        assertTrue("no \"" + expected + "\" in:\n" + shown, shown.contains(expected));
        return shown;
    }

    /** Waits for the screen of this type to be the current one. */
    private static void on(MainActivity activity, Class<?> screen) throws InterruptedException {
        // isInstance would let the wait pass on a subclass, but the assert then requires the exact
        // class.
        until(() -> screen.isInstance(content(activity)));
        assertEquals(screen, content(activity).getClass());
    }

    private static void back(MainActivity activity) throws InterruptedException {
        // Pops one fragment at once, then runs the app for a second so the previous screen is back
        // before the next step.
        activity.getSupportFragmentManager().popBackStackImmediate();
        StartApp.run(Duration.ofSeconds(1));
    }

    /** The alert showing now (a progress dialog may have shown after it), or null. */
    private static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are scanned newest first, skipping any that are not showing, are not an
        // AlertDialog or have no message text.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).findViewById(android.R.id.message);
            if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog && message != null && message.length() > 0) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static String alertMessage() {
        // Null when no alert is showing, which is what the until conditions wait on.
        return alert() == null ? null : ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    private static void tapView(MainActivity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        StartApp.run(Duration.ofSeconds(1));
    }

    private static void lookUp(MainActivity activity, String serialNumber) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.snl_sn_editText)).setText(serialNumber);
        // Fills the serial number field and taps submit, with tapView's one-second run after the
        // tap.
        tapView(activity, R.id.snl_submit_button);
    }

    /** The next activity the app starts with this action (the landing screen may ask for a permission meanwhile). */
    private static Intent started(MainActivity activity, String action) throws InterruptedException {
        // A one-element array lets the lambda keep the match, because a captured local must be
        // effectively final. Each pass drains the started activities and drops those with another
        // action, until one with this action is kept or none are left; the wait then ends once
        // something is found.
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = action.equals(next.getAction()) ? next : null;
            }
            return found[0] != null;
        });
        assertNotNull("no activity started for " + action, found[0]);
        return found[0];
    }

    private static FancyShowCaseView overlay(MainActivity activity) {
        // Only the decor view's direct children are searched; null when none of them is a
        // FancyShowCaseView.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FancyShowCaseView) {
                return (FancyShowCaseView) decor.getChildAt(i);
            }
        }
        return null;
    }
}
