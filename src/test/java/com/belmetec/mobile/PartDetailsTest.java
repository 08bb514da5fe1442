/*
 * Drives the part page and the sheets and screens reached from it under Robolectric against a
 * local Backend. Each test reaches the page through the search bar and a tap on the list, then
 * checks the screen text and the backend's stored carts, email requests and location settings. The
 * shared steps at the end handle navigation (search, openPart, setZip) and finding a showing
 * dialog fragment anywhere in the fragment tree (waitFor, shown). They also read adapter rows
 * whether or not they are on screen (tapRow, rowTexts) and read a stored cart entry (cartLine).
 * Each UI step is followed by StartApp.run so the app's queued work settles before the next check.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.backend.Store;
import com.belmetec.mobile.fragment.LocationSelectFragment;
import com.belmetec.mobile.fragment.displays.SuccessFailInfoDialog;
import com.belmetec.mobile.fragment.partdetails.FitsModelsFragment;
import com.belmetec.mobile.fragment.partdetails.OutOfStockBottomSheetFragment;
import com.belmetec.mobile.fragment.partdetails.PreviousPartNumbersFragment;
import com.belmetec.mobile.framework.fragments.MyCartFragment;
import com.belmetec.mobile.framework.fragments.OffersMKTBottomSheetDialogFragment;
import com.belmetec.mobile.framework.fragments.OffersPITBottomSheetDialogFragment;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.fragments.PartListViewFragment;
import com.belmetec.mobile.framework.fragments.PartSpinFragment;
import com.belmetec.mobile.framework.fragments.PropositionFragment;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Part details, delivery offers, email me when back in stock and location, each reached
 * from the app's start: a keyword typed on the landing search bar, then a tap on the part in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PartDetailsTest {
    // ---------------------------------------------------------------- part details

    @Test
    public void aSearchedPartShowsItsPriceAndStockAndGoesToTheCartWithThePickedQuantity() throws Exception {
        // Signs in first, so adding to the cart writes to the user's stored cart, which cartLine
        // reads back below.
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        Screen.logInFromDrawer(activity, "jane.tech@example.com", "parts123");
        View page = openPart(activity, "thermostat kit", "FRY8103");
        String shown = Screen.texts(page);
        assertTrue(shown, shown.contains("Fryco\nManufacturer #\n8103-TST\n"));
        assertTrue(shown, shown.contains("Qty in Stock\n6\nList Price\n$89.00\n"));
        // The sale price and the saving agree with the list price: 89.00 − 84.55 = 4.45.
        assertTrue(shown, shown.contains("$84.55\nYou save $4.45\n"));

        // the picker stops at the offer's stock
        for (int i = 0; i < 8; i++) {
            // Eight taps against a stock of 6. If the picker went past the stock, eight pluses and
            // one minus would leave at least 7, not the 5 asserted below.
            page.findViewById(R.id.btnQuantityPlus).performClick();
        }
        page.findViewById(R.id.btnQuantityMinus).performClick();
        assertEquals("5", ((TextView) page.findViewById(R.id.tvQuantityValue)).getText().toString());
        page.findViewById(R.id.btnAddToCart).performClick();
        assertTrue(Screen.texts(dialogView(waitFor(activity, SuccessFailInfoDialog.class))).contains("Added to cart"));
        // An empty offer code picks the cart line of the default offer.
        assertEquals(5, cartLine(backend, "jane.tech@example.com", "FRY8103", "").get("quantity").getAsInt());
        // Once the part is in the cart, the add button reads Update Cart.
        assertEquals("Update Cart", ((TextView) page.findViewById(R.id.btnAddToCart)).getText().toString());
        activity.findViewById(R.id.cart_badge).performClick();
        StartApp.run(Duration.ofSeconds(2));
        assertTrue(Screen.content(activity) instanceof MyCartFragment);
        assertTrue(Screen.texts(Screen.content(activity).requireView()).contains("FRY8103\n"));
    }

    /**
     * Opens the replaced FRY8102 and lands on FRY8103's page. It then checks the fits-models
     * sheet, the previous-numbers sheet, the 360 view and the share intent, returning to the page
     * after each.
     */
    @Test
    public void aReplacedPartOpensItsReplacementWhoseSheetsSpinAndShareOpenFromItsPage() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View page = openPart(activity, "thermostat", "FRY8102");
        String shown = Screen.texts(page);
        assertTrue(shown, shown.contains("Part #FRY8102 has been replaced by this part.\n") && shown.contains("Belmetec #\nFRY8103\n"));

        page.findViewById(R.id.button_view_models).performClick();
        StartApp.run(Duration.ofSeconds(1));
        DialogFragment fits = waitFor(activity, FitsModelsFragment.class);
        String models = Screen.texts(dialogView(fits));
        // The sheet's text starts with Close, so the close control comes before the count and the
        // model names.
        assertTrue(models, models.contains("2 matching models\n") && models.contains("FRY-100 Gas Fryer\n")
                && models.contains("FRY-200 Electric Fryer\n") && models.startsWith("Close\n"));
        fits.dismiss();

        page.findViewById(R.id.button_previous_part_numbers).performClick();
        StartApp.run(Duration.ofSeconds(1));
        // Tapping the old number in the sheet opens that number's own page, which shows what
        // replaced it.
        Screen.tapText(dialogView(waitFor(activity, PreviousPartNumbersFragment.class)), "FRY8102");
        StartApp.run(Duration.ofSeconds(2));
        View obsolete = Screen.content(activity).requireView();
        assertTrue(Screen.texts(obsolete).contains("FRY8102\n–\nReplaced by\nFRY8103\n"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartApp.run(Duration.ofSeconds(2));

        Screen.tapText(page, "View 360");
        PartSpinFragment spin = (PartSpinFragment) Screen.content(activity);
        WebView spinView = spin.requireView().findViewById(R.id.webview);
        // The 360 view loads a URL built from the current sku.
        assertEquals("https://spin.shop.example/FRY8103/index.html", shadowOf(spinView).getLastLoadedUrl());
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartApp.run(Duration.ofSeconds(2));

        // Back on the page, the share control is found again before it is tapped.
        assertNotNull(Screen.withText(Screen.content(activity).requireView(), "Share"));
        Screen.content(activity).requireView().findViewById(R.id.imgSharePart).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the web URL of the current sku, not of the replaced one.
        assertEquals("https://www.shop.example/parts/FRY8103", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Shows the fits-models sheet and recreates the activity, as a configuration change does. The
     * restored sheet must show the same part and model count.
     */
    @Test
    public void theFitsModelsSheetKeepsItsPartAndCountWhenTheScreenTurns() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        openPart(activity, "thermostat kit", "FRY8103").findViewById(R.id.button_view_models).performClick();
        waitFor(activity, FitsModelsFragment.class);

        // recreate returns the new activity. The sheet is looked up on it, because the old
        // activity's fragments are gone.
        MainActivity again = Screen.controller(activity).recreate().get();
        StartApp.run(Duration.ofSeconds(2));
        String models = Screen.texts(dialogView(waitFor(again, FitsModelsFragment.class)));
        assertTrue(models, models.contains("FRY8103\n") && models.contains("2 matching models\n")
                && models.contains("FRY-100 Gas Fryer\n"));
    }

    /**
     * The knob's page reports one recommended part in a toast. Tapping that part opens its page
     * over the first one.
     */
    @Test
    public void aRecommendedPartOpensOverThePartAndShowsItsProp65Warning() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View page = openPart(activity, "knob", "OVN2002");
        assertEquals("Recommended parts for this item: 1", ShadowToast.getTextOfLatestToast());

        Screen.tapText(page.findViewById(R.id.recyclerRecommendations), "Convection Fan Motor, 1/3 HP, 208-240 V, for OVN-10 and OVN-20 ovens");
        StartApp.run(Duration.ofSeconds(2));
        View recommended = Screen.content(activity).requireView();
        assertTrue(Screen.texts(recommended).contains("Belmetec #\nOVN2001\n"));
        // The recommended part's own page hides its recommendations section.
        assertFalse(recommended.findViewById(R.id.recommendationLayout).isShown());

        Screen.tapText(recommended, "View Warning");
        PropositionFragment warning = (PropositionFragment) Screen.content(activity);
        WebView html = warning.requireView().findViewById(R.id.webView);
        // The warning screen loads its HTML through loadDataWithBaseURL, and that data must hold
        // the warning text.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("This product can expose you to chemicals"));
    }

    /**
     * The list is loaded first and the product is then removed from the store. The row is still
     * listed, but the page's fetch finds nothing.
     */
    @Test
    public void aPartTheBackendNoLongerHasShowsTheErrorPanel() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        search(activity, "door gasket");
        JsonArray products = backend.store.array("products");
        products.remove(Store.find(products, "sku", "FRY8101"));
        Screen.tapText(activity.getWindow().getDecorView(), "FRY8101");
        StartApp.run(Duration.ofSeconds(2));

        View page = Screen.content(activity).requireView();
        // The page shows its error layout in place of the part.
        assertTrue(page.findViewById(R.id.pdpErrorLayout).isShown());
        // back on the list, the page without a product no longer hears currency changes
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        // Back from the error page returns to the list.
        assertTrue(Screen.content(activity) instanceof PartListViewFragment);
    }

    /**
     * Browses to the manufacturer's parts list and scrolls to its last row so the part's row is
     * bound. It then checks that the adlet toast on that part's page opens AdletDialogActivity and
     * that the card's button opens its link.
     */
    @Test
    public void theManufacturersAdletOnItsPartOpensTheExpandedAdlet() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View screen = activity.getWindow().getDecorView();
        activity.findViewById(R.id.rlShopManufacturers).performClick();
        StartApp.run(Duration.ofSeconds(1));
        tapRow(activity.findViewById(R.id.lvList), "Fryco");
        Screen.tapText(screen, "View all Fryco parts");
        StartApp.run(Duration.ofSeconds(1));
        RecyclerView parts = activity.findViewById(R.id.listViewParts);
        // scrollToPosition binds the rows at the end of the list, so tapText can find FRY8103.
        parts.scrollToPosition(parts.getAdapter().getItemCount() - 1);
        StartApp.run(Duration.ofMillis(500));
        Screen.tapText(screen, "FRY8103");
        StartApp.run(Duration.ofSeconds(1));

        View toast = Screen.content(activity).requireView().findViewById(R.id.adletToastView);
        assertTrue(Screen.texts(toast).contains("Fryco Service\n"));
        toast.performClick();
        Intent adlet = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdletDialogActivity.class.getName(), adlet.getComponent().getClassName());
        // The expanded adlet activity is built from the intent the toast sent, because Robolectric
        // records started intents instead of starting them.
        AdletDialogActivity expanded = Robolectric.buildActivity(AdletDialogActivity.class, adlet).setup().get();
        View card = expanded.getWindow().getDecorView();
        assertTrue(Screen.texts(card).contains("Register your fryer or find a Fryco authorized service agent near you.\n"));
        Screen.tapText(card, "Find Authorized Service");
        // The service button starts an intent whose data is the card's link URL.
        assertEquals("https://www.fryco.example/service", shadowOf(expanded).getNextStartedActivity().getDataString());

        // the toast leaves the part page after a while
        StartApp.run(Duration.ofSeconds(7));
        // Seven more seconds of run time outlast the toast's display, after which it is no longer
        // shown.
        assertFalse(toast.isShown());
    }

    // ---------------------------------------------------------------- delivery offers

    @Test
    public void aPickupSellerChosenInTheSheetAndSameDayDeliveryReachTheCartLines() throws Exception {
        // A signed-in user is needed so that each add writes a line to the stored cart.
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        Screen.logInFromDrawer(activity, "jane.tech@example.com", "parts123");
        View page = openPart(activity, "thermostat kit", "FRY8103");
        // Without a zip, the pickup segment is not shown.
        assertFalse(page.findViewById(R.id.segmentPickup).isShown());

        // the offers' zip row opens the location screen; back on the part, the pickup offers near the zip show
        Screen.tapText(page, "ZIP code");
        setZip(activity, "60601");
        page = Screen.content(activity).requireView();
        // After the zip is set, the pickup segment is offered, and choosing it lists the nearest
        // pickup seller.
        page.findViewById(R.id.segmentPickup).performClick();
        StartApp.run(Duration.ofMillis(500));
        assertTrue(Screen.texts(page.findViewById(R.id.pitOuterLayout)).contains("Elmhurst, IL\n16.6 mi\n"));
        // The count link opens the bottom sheet with all pickup offers for the zip.
        Screen.tapText(page, "1 more pickup option");
        View sheet = dialogView(waitFor(activity, OffersPITBottomSheetDialogFragment.class));
        assertTrue(Screen.texts(sheet).contains("Pickup near\n60601\n"));
        // Choosing the other seller in the sheet switches the page's pickup block to that seller
        // and its distance.
        tapRow(sheet.findViewById(R.id.lvPitOffers), "Wheaton, IL");
        String pickup = Screen.texts(page.findViewById(R.id.pitOuterLayout));
        assertTrue(pickup, pickup.contains("Wheaton, IL\n25.2 mi\n"));
        page.findViewById(R.id.btnAddToCart).performClick();
        StartApp.run(Duration.ofSeconds(2));
        // The cart line records the chosen pickup seller's offer code with quantity 1.
        assertEquals(1, cartLine(backend, "jane.tech@example.com", "FRY8103", "pit-wheaton-FRY8103&&&_PIT_").get("quantity").getAsInt());

        page.findViewById(R.id.segmentSameDayDelivery).performClick();
        StartApp.run(Duration.ofMillis(500));
        // Switching to same-day delivery shows Add to Cart again, because the cart has no same-day
        // line for this part yet.
        assertEquals("Add to Cart", ((TextView) page.findViewById(R.id.btnAddToCart)).getText().toString());
        page.findViewById(R.id.btnAddToCart).performClick();
        StartApp.run(Duration.ofSeconds(2));
        // The same-day add makes a separate line under its own offer code.
        assertNotNull(cartLine(backend, "jane.tech@example.com", "FRY8103", "FRY8103&&&_SDD_"));
    }

    @Test
    public void aMarketplaceSellerChosenInItsSheetIsTheCartLinesSeller() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        Screen.logInFromDrawer(activity, "jane.tech@example.com", "parts123");
        // OVN2001 has marketplace sellers besides the default one.
        View page = openPart(activity, "fan motor", "OVN2001");

        Screen.tapText(page, "2 more shipping options");
        View sheet = dialogView(waitFor(activity, OffersMKTBottomSheetDialogFragment.class));
        // every row, whether or not the sheet's height shows it (BelmeTec's row grows a countdown near its cutoff)
        ListView offers = sheet.findViewById(R.id.lvMktOffers);
        String sellers = "";
        // getView with a null convert view builds each row afresh, so rows below the sheet's
        // visible height are read too.
        for (int position = 0; position < offers.getAdapter().getCount(); position++) {
            sellers += rowTexts(offers.getAdapter().getView(position, null, offers));
        }
        assertTrue(sellers, sellers.contains("GrillPro Supply\n"));
        // tapRow clicks the row itself when it has a listener, and otherwise goes through the
        // list's item click.
        tapRow(offers, "KitchenFix Parts");
        assertTrue(Screen.texts(page.findViewById(R.id.marketSellersLayout)).contains("KitchenFix Parts\n"));
        // The stock shown switches to the chosen seller's stock.
        assertEquals("4", ((TextView) page.findViewById(R.id.txtQtyInStock)).getText().toString());
        page.findViewById(R.id.btnAddToCart).performClick();
        StartApp.run(Duration.ofSeconds(2));

        // The cart line is stored under the chosen seller's offer code.
        assertNotNull(cartLine(backend, "jane.tech@example.com", "OVN2001", "mkt-kitchenfix-OVN2001&&&_MKT_"));
    }

    // ---------------------------------------------------------------- email me when back in stock

    @Test
    public void theBackInStockSheetPostsTheEmailAndRefusesAWrongOrRepeatedOne() throws Exception {
        // Not signed in, so the back-in-stock request carries only the typed email.
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        View page = openPart(activity, "knob", "OVN2002");
        JsonArray requests = backend.store.array("product-email-requests");
        // Counting the stored requests first lets the new one be found by index and a refusal be
        // checked by an unchanged size.
        int before = requests.size();

        Screen.tapText(page, "Email me when it's back in stock");
        View sheet = dialogView(waitFor(activity, OutOfStockBottomSheetFragment.class));
        EditText email = sheet.findViewById(R.id.edit_text_out_of_stock_email_address);
        // A malformed address is refused with an alert, and nothing is posted.
        email.setText("sam.cook@");
        sheet.findViewById(R.id.button_out_of_stock_notify_me).performClick();
        StartApp.run(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.alert_feedback_email_address_format_msg), Screen.latestAlertMessage());
        assertEquals(before, requests.size());

        email.setText("sam.cook@example.com");
        sheet.findViewById(R.id.button_out_of_stock_notify_me).performClick();
        waitFor(activity, SuccessFailInfoDialog.class);
        // The new request is appended at the index equal to the count taken before.
        JsonObject request = requests.get(before).getAsJsonObject();
        assertEquals("OVN2002", request.get("productId").getAsString());
        assertEquals("sam.cook@example.com", request.get("email").getAsString());
        assertTrue(Screen.texts(dialogView(waitFor(activity, SuccessFailInfoDialog.class))).contains("Success"));
        // Success closes the sheet. shown returns null because no sheet of that type is showing
        // any more.
        assertNull(shown(activity.getSupportFragmentManager(), OutOfStockBottomSheetFragment.class));

        // The success dialog is dismissed before the sheet is reopened, so the waitFor below finds
        // the new result dialog.
        waitFor(activity, SuccessFailInfoDialog.class).dismiss();
        Screen.tapText(page, "Email me when it's back in stock");
        sheet = dialogView(waitFor(activity, OutOfStockBottomSheetFragment.class));
        ((EditText) sheet.findViewById(R.id.edit_text_out_of_stock_email_address)).setText("Sam.Cook@example.com");
        // The same address in different letter case counts as already subscribed.
        sheet.findViewById(R.id.button_out_of_stock_notify_me).performClick();
        assertTrue(Screen.texts(dialogView(waitFor(activity, SuccessFailInfoDialog.class)))
                .contains(activity.getString(R.string.already_subscribed)));
        // Still only one added request, so the repeat was not stored.
        assertEquals(before + 1, requests.size());
    }

    // ---------------------------------------------------------------- location

    @Test
    public void theDueZipPromptStoresTheZipAndTheRangeThatProductRequestsCarry() throws Exception {
        // The launch preference is written before the launch, so the app reads it at start and
        // shows the zip prompt.
        Backend backend = Backend.start();
        // the app was first started a day ago: on this start the zip prompt is due
        ApplicationProvider.getApplicationContext().getSharedPreferences("com.belmetec.mobile", Context.MODE_PRIVATE)
                .edit().putLong("applaunchcount", System.currentTimeMillis() - 1).commit();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // zipPrompt finds the showing dialog whose message is the zip entry text. Its positive
        // button leads to the location screen that setZip fills in.
        AlertDialog prompt = zipPrompt();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.run(Duration.ofMillis(500));
        setZip(activity, "60135");
        assertEquals("60135", AppHelpers.getLocationZip(activity));
        // Setting a zip through the prompt also stores a range selection of 30.
        assertEquals("30", AppHelpers.getPartsInTownRangeSelection(activity));

        // 34 mi from the nearest pickup seller: nothing to pick up within 30 mi
        View page = openPart(activity, "thermostat kit", "FRY8103");
        assertFalse(page.findViewById(R.id.pitOuterLayout).isShown());
        // The page's zip row, labelled with the stored zip, reopens the location screen.
        Screen.tapText(page, "60135");
        // The second range button selects 50, which is stored once the location is set.
        activity.findViewById(R.id.mileRange2Button).performClick();
        activity.findViewById(R.id.setLocationButton).performClick();
        StartApp.run(Duration.ofSeconds(2));
        assertEquals("50", AppHelpers.getPartsInTownRangeSelection(activity));
        page = Screen.content(activity).requireView();
        page.findViewById(R.id.segmentPickup).performClick();
        StartApp.run(Duration.ofMillis(500));
        // With the range at 50, the seller 34.1 mi away now shows in the pickup block.
        assertTrue(Screen.texts(page.findViewById(R.id.pitOuterLayout)).contains("Wheaton, IL\n34.1 mi\n"));
    }

    @Test
    public void aShortZipIsRefusedAndTheDeviceLocationFailureOrDenialLeavesTheZip() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        search(activity, "thermostat kit");
        Screen.tapText(activity.getWindow().getDecorView(), "Set your location to see parts available near you");
        ((EditText) activity.findViewById(R.id.zipEntryText)).setText("6060");
        activity.findViewById(R.id.setLocationButton).performClick();
        // A 4-digit zip is refused with a toast and leaves no zip stored.
        assertEquals(activity.getString(R.string.zipentryerror), ShadowToast.getTextOfLatestToast());
        assertNull(AppHelpers.getLocationZip(activity));
        setZip(activity, "60601");
        // Once a zip is set, the list drops its set-location prompt.
        assertNull(Screen.withText(activity.getWindow().getDecorView(), "Set your location to see parts available near you"));
        assertTrue(Screen.content(activity) instanceof PartListViewFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartApp.run(Duration.ofMillis(500));

        // with the permission, the device location goes through the play-services client, whose failure here is
        // only heard by its absent failure listener: the zip stays and the screen stays open
        activity.findViewById(R.id.rlLocationSelect).performClick();
        StartApp.run(Duration.ofMillis(500));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The latest dialog is kept so the check below shows that the failed lookup opened no new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.currentLocationButton).performClick();
        StartApp.run(Duration.ofSeconds(2));
        assertEquals("60601", AppHelpers.getLocationZip(activity));
        assertTrue(Screen.content(activity) instanceof LocationSelectFragment);
        assertEquals(before, ShadowDialog.getLatestDialog());

        // without it, the app asks; a denial greys the button on the next visit
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the permission denied, the button asks for it instead of looking up the location.
        activity.findViewById(R.id.currentLocationButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        activity.findViewById(R.id.rlLocationSelect).performClick();
        StartApp.run(Duration.ofMillis(500));
        // After a denial, the reopened location screen leaves the current-location button not
        // clickable.
        assertFalse(activity.findViewById(R.id.currentLocationButton).isClickable());
        // The earlier zip survives the whole permission path.
        assertEquals("60601", AppHelpers.getLocationZip(activity));
    }

    // ---------------------------------------------------------------- steps

    /** Types the keyword on the landing search bar and searches, as from the keyboard. */
    private static void search(MainActivity activity, String keyword) throws InterruptedException {
        EditText bar = activity.findViewById(R.id.etSearch);
        // Focus first, then the editor action, as a keyboard search would deliver them.
        bar.requestFocus();
        bar.setText(keyword);
        // IME_ACTION_SEARCH goes to the bar's editor action listener, which runs the search.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.run(Duration.ofSeconds(2));
    }

    /** Searches the keyword, taps the part in the list and returns its page. */
    private static View openPart(MainActivity activity, String keyword, String sku) throws InterruptedException {
        search(activity, keyword);
        // Taps the sku anywhere in the window, so the result list need not be looked up.
        Screen.tapText(activity.getWindow().getDecorView(), sku);
        StartApp.run(Duration.ofSeconds(2));
        // Fails here if the tap opened anything other than the part page.
        assertTrue(Screen.content(activity) instanceof PartDetailsFragment);
        return Screen.content(activity).requireView();
    }

    /** Types the zip on the open location screen and sets it. */
    private static void setZip(MainActivity activity, String zip) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.zipEntryText)).setText(zip);
        // The location screen must already be open, since its fields are found on the activity.
        activity.findViewById(R.id.setLocationButton).performClick();
        StartApp.run(Duration.ofSeconds(2));
    }

    /** Waits for the dialog fragment of this type to show (on the activity or in a fragment) and returns it. */
    private static <T extends DialogFragment> T waitFor(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Polls 60 times with 50 ms of run time between tries, 3 seconds in all, then fails naming
        // the type.
        for (int i = 0; i < 60; i++) {
            T dialog = shown(activity.getSupportFragmentManager(), type);
            if (dialog != null) {
                return dialog;
            }
            StartApp.run(Duration.ofMillis(50));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shows");
    }

    private static <T extends DialogFragment> T shown(FragmentManager fragments, Class<T> type) {
        // Checks each fragment, then recursively the child fragments of each added one, depth
        // first. The child managers of fragments that are not added are not searched.
        for (Fragment fragment : fragments.getFragments()) {
            // A fragment counts only while its dialog exists and is showing, so a dismissed sheet
            // still held by the manager is passed over.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? shown(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the list's row that holds the text, scrolled to if need be. */
    private static void tapRow(ListView list, String text) throws InterruptedException {
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Rows are built from the adapter rather than found on screen, so a row scrolled out
            // of view is found too.
            View row = list.getAdapter().getView(position, null, list);
            // The text followed by a newline must end a line of rowTexts' output. "Ab" matches a
            // line "Ab" or "xAb", but not "Abc".
            if (rowTexts(row).contains(text + "\n")) {
                // Rows with their own click listener are clicked directly. Others go through the
                // list's item click with the row's position and id.
                if (row.hasOnClickListeners()) {
                    row.performClick();
                } else {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
                // Half a second lets the click's effect settle before the caller checks the
                // screen.
                StartApp.run(Duration.ofMillis(500));
                return;
            }
        }
        // No row holds the text, so the test fails naming it.
        throw new AssertionError("no row \"" + text + "\"");
    }

    private static String rowTexts(View view) {
        StringBuilder texts = new StringBuilder();
        // Each TextView adds its text and a newline, and groups add their children's texts in
        // child order, depth first.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static View dialogView(DialogFragment dialog) {
        // Fails clearly on a missing dialog rather than with a null pointer on the next line.
        assertNotNull(dialog);
        // The decor view covers the whole dialog window, including views outside the fragment's
        // own view.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static AlertDialog zipPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a standard message view give null and are skipped.
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && message.getText().toString().equals(
                    dialog.getContext().getString(R.string.zipEntryMessage))) {
                return (AlertDialog) dialog;
            }
        }
        // With no showing zip prompt, the result is null.
        return null;
    }

    private static JsonObject cartLine(Backend backend, String userId, String sku, String offerCode) {
        // Store.find picks the user's cart by userId. Its entries are matched on sku and offer
        // code together, so lines for one part under different offers stay apart.
        for (JsonElement line : Store.find(backend.store.array("account-carts"), "userId", userId).getAsJsonArray("entries")) {
            JsonObject entry = line.getAsJsonObject();
            if (sku.equals(entry.get("sku").getAsString()) && offerCode.equals(entry.get("offerCode").getAsString())) {
                return entry;
            }
        }
        // No such line, so the test fails naming the sku, offer and user.
        throw new AssertionError("no " + sku + " line with offer \"" + offerCode + "\" in the cart of " + userId);
    }
}
