/*
 * Robolectric tests that drive the app's search screens against a local backend started for each
 * test, acting as a user would and checking the text the screens show. Each test launches the app
 * through StartApp with its own backend and works through the shared Screen helpers and the
 * private helpers at the end. Results are read from texts(), which joins the text of every shown
 * TextView one per line, so many assertions match exact runs of adjacent lines. Some tests edit
 * the backend's product JSON before or during a run, or stop the backend so that the next request
 * fails. The no-match helper activity is built by hand and kept in a field, so openHelper must
 * come before returnFrom within the same test.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.latestAlertMessage;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;
import static com.belmetec.mobile.Screen.withText;

import android.Manifest;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.fragment.LandingFragment;
import com.belmetec.mobile.fragment.OemSelectionFragment;
import com.belmetec.mobile.fragment.SubcategoriesFragment;
import com.belmetec.mobile.fragment.chain.ChainModelsFragment;
import com.belmetec.mobile.fragment.ocm.OCMErrorFragment;
import com.belmetec.mobile.fragment.ocm.OCM_Activity;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.fragments.PartCategoryFragment;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.fragments.PartListViewFragment;
import com.belmetec.mobile.framework.fragments.ScannerFragment;
import com.belmetec.mobile.framework.fragments.SearchResultsFragment;
import com.belmetec.mobile.framework.live_engage.LiveChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Keyword search, suggestions, barcode scan, the no-catalog-match helper and the parts list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** The no-catalog-match helper activity the test started. */
    private ActivityController<OCM_Activity> helper;

    /**
     * A launch is a new process: the search history, the data managers and the local broadcast receivers of another
     * test's app (whose screens are never destroyed here) don't carry over.
     */
    // ---------------------------------------------------------------- keyword search

    @Test
    public void keywordSearchListsTheBackendsMatchesAndTheHistoryKeepsTheTerm() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        search(activity, "Thermostat");

        // Two parts match, and this keyword result shows no view with the text Filter; the Fryco
        // parts list further down does show one.
        String shown = texts(((PartListViewFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("2 parts found"));
        assertNull(withText(content(activity).requireView(), "Filter"));
        // Compares where each SKU first appears in the collected text, so FRY8103's row must come
        // before FRY8102's.
        assertTrue(shown, shown.indexOf("FRY8103") < shown.indexOf("FRY8102"));
        // The search must have written the quoted term into keywords.json under the app's files
        // directory.
        assertTrue(new String(Files.readAllBytes(new File(activity.getFilesDir(), "keywords.json").toPath())).contains("\"Thermostat\""));

        activity.onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        // Typing an empty string into the focused bar brings back the history and the popular
        // categories in place of suggestions.
        type(activity, "");
        // a history row shows its term alone, a popular category no delete mark
        assertEquals("Thermostat\n", texts(content(activity).requireView().findViewById(R.id.rvSearchHistory)));
        // Finds the first delete mark under the popular categories list; it has to exist but must
        // not be shown.
        assertFalse(content(activity).requireView().findViewById(R.id.rvSearchPopularCategories).findViewById(R.id.ivDelete).isShown());
        // A RecyclerView is not an AdapterView, so tapText clicks the nearest clickable view above
        // the history row's text.
        tapText(content(activity).requireView().findViewById(R.id.rvSearchHistory), "Thermostat");
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(texts(((PartListViewFragment) content(activity)).requireView()).contains("2 parts found"));
    }

    /**
     * Two failure paths: an empty term does nothing at all, and a search that cannot reach the
     * backend keeps the landing page and shows an alert.
     */
    @Test
    public void anEmptyTermDoesNothingAndAFailedSearchSaysWhy() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        search(activity, "");
        assertTrue(content(activity) instanceof LandingFragment);
        // No search ran, so no history file is written.
        assertFalse(new File(activity.getFilesDir(), "keywords.json").exists());

        // Stopping the backend before the search makes its request fail.
        backend.stop();
        search(activity, "gasket");
        assertTrue(content(activity) instanceof LandingFragment);
        // latestAlertMessage also asserts that the dialog is still showing.
        assertEquals("Network Unavailable, try again later.", latestAlertMessage());
    }

    // ---------------------------------------------------------------- suggestions

    @Test
    public void typingShowsSuggestionsAndABrandOpensItsModels() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // Three letters are enough to get part and brand suggestions inside the search bar.
        type(activity, "fry");
        View bar = content(activity).requireView().findViewById(R.id.sbView);
        // the clear button takes the scanner's place, its word too
        assertNull(withText(bar, "Scan"));
        // Product suggestions are read from their own list inside the bar.
        String parts = texts(bar.findViewById(R.id.rvSearchProducts));
        assertTrue(parts, parts.contains("FRY8101 Door Gasket"));
        // The brand row is tapped inside the manufacturer suggestions, so a part row with a
        // similar text cannot be hit instead.
        tapText(bar.findViewById(R.id.rvSearchManufacturers), "Fryco");
        StartApp.run(Duration.ofSeconds(1));

        String shown = texts(((ChainModelsFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("Select a Fryco model"));
        assertTrue(shown, shown.contains("FRY-100 Gas Fryer"));
    }

    /**
     * Tapping an obsolete part's suggestion opens the details page of its replacement, while a
     * current part's suggestion opens that part.
     */
    @Test
    public void aPartSuggestionOpensThePartAndAnObsoleteOneItsReplacement() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        type(activity, "thermo");
        tapText(content(activity).requireView().findViewById(R.id.rvSearchProducts), "FRY8102 Thermostat (obsolete)");
        StartApp.run(Duration.ofSeconds(1));
        PartDetailsFragment details = (PartDetailsFragment) content(activity);
        // The obsolete SKU reaches the details page as the ReplacesSku argument, and the page
        // itself shows the replacement FRY8103.
        assertEquals("FRY8102", details.requireArguments().getString("ReplacesSku"));
        String shown = texts(details.requireView());
        assertTrue(shown, shown.contains("FRY8103"));

        activity.onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        // Back on the landing, a second search shows that a current part opens its own page.
        type(activity, "gasket");
        tapText(content(activity).requireView().findViewById(R.id.rvSearchProducts), "FRY8101 Door Gasket");
        StartApp.run(Duration.ofSeconds(1));
        shown = texts(((PartDetailsFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("FRY8101"));
    }

    @Test
    public void popularCategoriesOpenTheirSubcategoriesOrTheOemChoice() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // Focus alone, with no text, shows the popular categories.
        focus(activity);
        tapText(content(activity).requireView().findViewById(R.id.rvSearchPopularCategories), "Thermostats");
        StartApp.run(Duration.ofSeconds(1));
        String shown = texts(((SubcategoriesFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("Knobs"));

        activity.onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        focus(activity);
        tapText(content(activity).requireView().findViewById(R.id.rvSearchPopularCategories), "On Sale");
        StartApp.run(Duration.ofSeconds(1));
        shown = texts(((OemSelectionFragment) content(activity)).requireView());
        // Fryco and Ovenworks must sit on adjacent lines in this order, so no other text can come
        // between them.
        assertTrue(shown, shown.contains("Fryco\nOvenworks"));
    }

    @Test
    public void aModelPickedBeforeOpensItsModelPageWhenSearchedAgain() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        type(activity, "fry");
        tapText(content(activity).requireView().findViewById(R.id.rvSearchManufacturers), "Fryco");
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), "FRY-100 Gas Fryer");
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(content(activity) instanceof SearchResultsFragment);
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack entry, so
        // the content frame returns to the landing page before the next search.
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        StartApp.run(Duration.ofMillis(500));

        search(activity, "Fryco FRY-100 Gas Fryer");
        String shown = texts(((SearchResultsFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("Fryco\nFRY-100 Gas Fryer"));
        // The model the search found is also kept in the shared DataStore.
        assertEquals("FRY-100", DataStore.manModelSearch.modelId);
    }

    /**
     * Same path as the test before, but the backend changes between the two visits, so the model
     * page must drop its parts button.
     */
    @Test
    public void aModelSearchedAgainOffersItsPartsOnlyWhenSomeFit() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        type(activity, "fry");
        tapText(content(activity).requireView().findViewById(R.id.rvSearchManufacturers), "Fryco");
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), "FRY-100 Gas Fryer");
        StartApp.run(Duration.ofSeconds(1));
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        StartApp.run(Duration.ofMillis(500));
        // meanwhile no part fits the model any more
        for (JsonElement product : backend.store.array("products")) {
            // JsonArray.remove(JsonElement) takes out the first element equal to the given
            // primitive, so each product loses its FRY-100 entry.
            product.getAsJsonObject().getAsJsonArray("modelIds").remove(new JsonPrimitive("FRY-100"));
        }

        search(activity, "Fryco FRY-100 Gas Fryer");
        String shown = texts(((SearchResultsFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("Fryco\nFRY-100 Gas Fryer"));
        // The model header is still shown, but with no fitting parts there is no Show Parts offer.
        assertFalse(shown, shown.contains("Show Parts"));
    }

    // ---------------------------------------------------------------- barcode scan

    @Test
    public void aScannedBarcodeListsItsPartWhichOpensOnTap() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        ScannerFragment scanner = openScanner(activity);
        // The scan result is fed straight to the fragment, with no raw bytes and no result points,
        // in place of a camera frame.
        scanner.handleResult(new Result("012345678912", null, null, BarcodeFormat.UPC_A));
        StartApp.run(Duration.ofSeconds(2));
        View sheet = scanner.requireView().findViewById(R.id.llPartsList);
        String shown = texts(sheet);
        // The count line is followed directly by the part's title in the sheet.
        assertTrue(shown, shown.contains("1 item found\nThermostat Kit"));
        tapText(sheet, "FRY8103");
        StartApp.run(Duration.ofSeconds(1));
        shown = texts(((PartDetailsFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("FRY8103"));
    }

    /**
     * An EAN-13 code the backend does not know, then a UPC-A lookup made while the backend is
     * down.
     */
    @Test
    public void anUnknownBarcodeOffersAWebSearchAndAFailedLookupAnAlert() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        ScannerFragment scanner = openScanner(activity);
        scanner.handleResult(new Result("4006381333931", null, null, BarcodeFormat.EAN_13));
        StartApp.run(Duration.ofSeconds(2));
        View sheet = scanner.requireView().findViewById(R.id.llPartsList);
        String shown = texts(sheet);
        assertTrue(shown, shown.contains(activity.getString(R.string.barcode_unknown)));
        // The row's text is the format string filled in with the scanned code, so the test builds
        // it the same way.
        tapText(sheet, activity.getString(R.string.barcode_search_web, "4006381333931"));
        // Robolectric records the intent instead of starting a browser, so the test reads it back
        // and checks its action and query.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("4006381333931", web.getStringExtra(SearchManager.QUERY));

        backend.stop();
        // A second scan result goes to the same scanner after the backend has stopped.
        scanner.handleResult(new Result("012345678905", null, null, BarcodeFormat.UPC_A));
        StartApp.run(Duration.ofSeconds(2));
        assertEquals("Network Unavailable, try again later.", latestAlertMessage());
    }

    // ---------------------------------------------------------------- no catalog match

    @Test
    public void noCatalogMatchHelperFindsThePartByManufacturer() throws Exception {
        Backend backend = Backend.start();
        // the list shows its help row after the fifth part
        JsonArray products = backend.store.array("products");
        // Five deep copies of the first product, with SKUs FRY9101 to FRY9105 (i = 1 gives
        // FRY9101), so the helper's list has more than five rows.
        for (int i = 1; i <= 5; i++) {
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("sku", "FRY910" + i);
            products.add(copy);
        }
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // This term ends on the no-catalog-match screen, not on a parts list.
        search(activity, "gasket zzq");
        assertTrue(content(activity) instanceof OCMErrorFragment);

        OCM_Activity ocm = openHelper(activity);
        // The helper's manufacturer row is found anywhere in the activity's window.
        tapText(ocm.getWindow().getDecorView(), "Fryco");
        RecyclerView parts = ocm.findViewById(R.id.ocmRecyclerView);
        String shown = texts(parts);
        // FRY8101 is shown with its stock line directly below it, while FRY8103 is not in this
        // manufacturer's list.
        assertTrue(shown, shown.contains("FRY8101\n14 in stock"));
        assertFalse(shown, shown.contains("FRY8103"));
        // withText only finds shown views, so the help row after the fifth part has to be scrolled
        // into the laid-out range before it can be tapped.
        parts.scrollToPosition(5);
        StartApp.run(Duration.ofMillis(500));
        tapText(parts, "Can't find your part? Our experts can help.");
        // The help row starts the live chat activity.
        assertEquals(LiveChatActivity.class.getName(), shadowOf(ocm).getNextStartedActivity().getComponent().getClassName());
        parts.scrollToPosition(0);
        StartApp.run(Duration.ofMillis(500));
        tapText(parts, "FRY8101");
        // Tapping a part sets the helper's result code to the product-search code from its
        // companion object.
        assertEquals(OCM_Activity.Companion.getPRODUCT_SEARCH(), shadowOf(ocm).getResultCode());
        // The result has to reach the main activity before its content frame shows the part.
        returnFrom(activity);

        shown = texts(((PartDetailsFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("FRY8101"));
    }

    @Test
    public void aManufacturerWithoutMatchesOffersAllItsModels() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        search(activity, "gasket zzq");
        OCM_Activity ocm = openHelper(activity);
        ((EditText) ocm.findViewById(R.id.etSearch)).setText("oven");
        StartApp.run(Duration.ofMillis(500));
        tapText(ocm.getWindow().getDecorView(), "Ovenworks");
        tapText(ocm.getWindow().getDecorView(), "View all Ovenworks parts");
        // This time the helper finishes with the all-models code, so the main activity opens the
        // manufacturer's models.
        assertEquals(OCM_Activity.Companion.getALL_MODELS_SEARCH(), shadowOf(ocm).getResultCode());
        returnFrom(activity);

        String shown = texts(((ChainModelsFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("Select a Ovenworks model"));
        assertTrue(shown, shown.contains("OVN-10"));
    }

    @Test
    public void aFailedHelperRequestSaysSomethingWentWrong() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        search(activity, "gasket zzq");
        // The backend stops only after the no-match screen is up, so it is the helper's own
        // request that fails.
        backend.stop();
        openHelper(activity);
        assertEquals(activity.getString(R.string.something_went_wrong), latestAlertMessage());
    }

    // ---------------------------------------------------------------- parts list

    @Test
    public void partsListShowsTheManufacturersAdFiltersByCategoryAndOpensAPart() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        PartListViewFragment list = openFrycoParts(activity);
        String shown = texts(list.requireView());
        // The count, the filter and close controls and the manufacturer's ad heading must appear
        // as adjacent lines in this order.
        assertTrue(shown, shown.contains("3 parts found\nFilter\nClose\nGenuine Fryco Parts"));
        tapText(list.requireView(), "Find Authorized Service");
        // The ad's service link leaves as a started intent carrying the web address as its data.
        assertEquals("https://www.fryco.example/service", shadowOf(activity).getNextStartedActivity().getDataString());
        tapText(list.requireView(), "Shop Fryco Accessories");
        StartApp.run(Duration.ofSeconds(1));
        shown = texts(list.requireView());
        // Tapping the accessories entry narrows the same list to one part, FRY8101.
        assertTrue(shown, shown.contains("1 part found") && shown.contains("FRY8101"));

        list.requireView().findViewById(R.id.ivFilter).performClick();
        StartApp.run(Duration.ofSeconds(1));
        PartCategoryFragment categories = (PartCategoryFragment) content(activity);
        // An exact match: the header line followed by exactly two categories, each ending in a
        // newline.
        assertEquals("Select a part category\nGaskets\nThermostats\n", texts(categories.requireView()));
        tapText(categories.requireView(), "Gaskets");
        StartApp.run(Duration.ofSeconds(1));
        // Picking a category puts a new list fragment in the frame, so the reference is taken
        // again.
        list = (PartListViewFragment) content(activity);
        shown = texts(list.requireView());
        assertTrue(shown, shown.contains("1 part found"));
        assertFalse(shown, shown.contains("FRY8103"));
        tapText(list.requireView(), "FRY8101");
        StartApp.run(Duration.ofSeconds(1));
        shown = texts(((PartDetailsFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("Door Gasket"));
    }

    @Test
    public void partsListLoadsTheNextPageAtTheBottom() throws Exception {
        // Twenty-six gasket matches are more than one page, so reaching the last copy needs a
        // second page load.
        Backend backend = backendWith26Gaskets();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        search(activity, "gasket");
        PartListViewFragment list = (PartListViewFragment) content(activity);
        assertTrue(texts(list.requireView()).contains("26 parts found"));
        String shown = scrollToTheBottom(list);
        assertTrue(shown, shown.contains("FRY9134"));
    }

    @Test
    public void aChainBuyersSearchSwitchedToTheFullCatalogLoadsItsNextPage() throws Exception {
        Backend backend = backendWith26Gaskets();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // A chain buyer's login changes what the search returns until Show All is tapped.
        Screen.logInFromDrawer(activity, "chain.buyer@example.com", "chain123");
        search(activity, "gasket");
        PartListViewFragment list = (PartListViewFragment) content(activity);
        // Show All switches to the full catalog; the count must then be 26, and scrolling must
        // still page through it.
        list.requireView().findViewById(R.id.btnShowAll).performClick();
        StartApp.run(Duration.ofSeconds(2));
        assertTrue(texts(list.requireView()).contains("26 parts found"));
        String shown = scrollToTheBottom(list);
        assertTrue(shown, shown.contains("FRY9134"));
    }

    @Test
    public void aFailedPartsRequestShowsNoPartsAndSaysSo() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        type(activity, "fry");
        tapText(content(activity).requireView().findViewById(R.id.rvSearchManufacturers), "Fryco");
        StartApp.run(Duration.ofSeconds(1));
        // The backend stops after the manufacturer page is shown, so only the parts request fails.
        backend.stop();
        tapText(content(activity).requireView(), activity.getString(R.string.view_parts_for_man, "Fryco"));
        StartApp.run(Duration.ofSeconds(1));
        String shown = texts(((PartListViewFragment) content(activity)).requireView());
        assertTrue(shown, shown.contains("0 parts found"));
        // The empty list also comes with a toast giving the reason.
        assertEquals(activity.getString(R.string.list_no_parts), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers
    /** A backend whose "gasket" search finds 26 parts, more than one page: the first product and 25 copies, FRY9110 to FRY9134. */
    private static Backend backendWith26Gaskets() throws Exception {
        Backend backend = Backend.start();
        JsonArray products = backend.store.array("products");
        // i runs from 10 to 34, so "FRY91" + i always yields two more digits, from FRY9110 to
        // FRY9134.
        for (int i = 10; i < 35; i++) {
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("sku", "FRY91" + i);
            products.add(copy);
        }
        return backend;
    }

    /** Scrolls the parts list to its end twice, so the next page loads, and returns the rows' texts. */
    private static String scrollToTheBottom(PartListViewFragment list) throws InterruptedException {
        RecyclerView rows = list.requireView().findViewById(R.id.listViewParts);
        for (int i = 0; i < 2; i++) {
            // The item count is read again on each pass, so the second scroll reaches the rows
            // that the first page load appended.
            rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
            StartApp.run(Duration.ofSeconds(2));
        }
        return texts(rows);
    }

    private static EditText searchField(MainActivity activity) {
        // The search field lives inside the sbView bar of the fragment in the content frame, so
        // this works only while that fragment shows the bar, as the landing does.
        return content(activity).requireView().findViewById(R.id.sbView).findViewById(R.id.etSearch);
    }

    /** Taps into the landing search bar, which opens its history and popular categories. */
    private static void focus(MainActivity activity) throws InterruptedException {
        searchField(activity).requestFocus();
        StartApp.run(Duration.ofMillis(500));
    }

    /** Types the text into the landing search bar and waits for its suggestions. */
    private static void type(MainActivity activity, String text) throws InterruptedException {
        EditText field = searchField(activity);
        // Focus comes before the text, as a user's tap would come before typing; the wait then
        // leaves time for suggestions to arrive.
        field.requestFocus();
        field.setText(text);
        StartApp.run(Duration.ofSeconds(2));
    }

    /** Types the term into the landing search bar and taps the keyboard's search key. */
    private static void search(MainActivity activity, String term) throws InterruptedException {
        EditText field = searchField(activity);
        field.requestFocus();
        field.setText(term);
        // TextView.onEditorAction hands IME_ACTION_SEARCH to the field's editor-action listener,
        // as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.run(Duration.ofSeconds(2));
    }

    private static ScannerFragment openScanner(MainActivity activity) throws InterruptedException {
        // Robolectric withholds runtime permissions until they are granted, so the camera
        // permission is granted on the shadow application before the scanner is opened.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        content(activity).requireView().findViewById(R.id.btnScanner).performClick();
        StartApp.run(Duration.ofSeconds(1));
        // The scanner replaces the landing in the content frame, so the cast fails if the tap did
        // not open it.
        return (ScannerFragment) content(activity);
    }

    /** Opens all Fryco parts from the brand suggested for "fry". */
    private static PartListViewFragment openFrycoParts(MainActivity activity) throws InterruptedException {
        type(activity, "fry");
        tapText(content(activity).requireView().findViewById(R.id.rvSearchManufacturers), "Fryco");
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), activity.getString(R.string.view_parts_for_man, "Fryco"));
        StartApp.run(Duration.ofSeconds(1));
        return (PartListViewFragment) content(activity);
    }

    /** Taps Find on the no-catalog-match screen and starts the helper activity it asks for. */
    private OCM_Activity openHelper(MainActivity activity) throws InterruptedException {
        tapText(content(activity).requireView(), "Find");
        // Robolectric only records a startActivityForResult call, so the recorded intent is used
        // to build and set up the helper here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OCM_Activity.class.getName(), started.intent.getComponent().getClassName());
        // The controller is kept in the field, so returnFrom can end this same instance.
        helper = Robolectric.buildActivity(OCM_Activity.class, started.intent).setup();
        StartApp.run(Duration.ofSeconds(2));
        return helper.get();
    }

    /** Closes the finished helper as Android does and hands its result back to the main activity. */
    private void returnFrom(MainActivity activity) throws InterruptedException {
        OCM_Activity finished = helper.get();
        // The helper must already have called finish after the tap that set its result.
        assertTrue(finished.isFinishing());
        // The helper is taken through pause, stop and destroy, as Android would end a finished
        // activity.
        helper.pause().stop().destroy();
        // receiveResult matches the helper's starting intent to the recorded request and delivers
        // the result code and data to the main activity.
        shadowOf(activity).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        StartApp.run(Duration.ofSeconds(2));
    }
}
