/*
 * Drives the app on a simulated phone screen against an in-process Backend, covering the cart, the
 * guest cart kept on the device, checkout, and recent and archived order history. Each test starts
 * its own Backend, launches MainActivity through StartApp.launch, acts through the Screen helpers
 * and the static helpers at the end, then checks both the views and the JSON the backend store
 * holds. StartApp.run is called after each action to let queued work such as backend replies,
 * fragment transactions and animations finish; an assertion made before that call would see the
 * old screen. The cart tests change the store's arrays directly to simulate other devices or
 * catalog changes, because cartEntries hands back the store's own array.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.dialog;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.tapDrawer;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.backend.Store;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.cart.CartMngr;
import com.belmetec.mobile.framework.fragments.LoginDialogFragment;
import com.belmetec.mobile.framework.fragments.MyCartFragment;
import com.belmetec.mobile.framework.fragments.OrderDetailsFragment;
import com.belmetec.mobile.framework.fragments.OrderHistoryBannerDialogFragment;
import com.belmetec.mobile.framework.fragments.OrderHistoryFragment;
import com.belmetec.mobile.framework.fragments.OrderHistoryLegacyFragment;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.fragments.WebViewFragment;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.restful.model.OrderHistoryElement;
import com.belmetec.mobile.restful.model.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The cart, checkout and order history, from the app's start, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CartAndOrdersTest {
    /**
     * The exact title the search results show for FRY8101; addToCart finds the row to tap by this
     * text, so every test that adds to the cart depends on it matching the catalog.
     */
    private static final String GASKET = "Door Gasket, 24 in. silicone, for FRY-100 and FRY-200 fryers";

    // ---------------------------------------------------------------- cart

    @Test
    public void aPartAddedFromItsPageIsCountedChangedAndRemovedInTheCart() throws Exception {
        // A fresh backend per test keeps carts and sessions from leaking between tests.
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // Login goes through the drawer's login item, so the cart below belongs to the account and
        // not the device.
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");

        // addToCart taps plus once before adding, so two units go in as one line.
        addToCart(activity, "FRY8101");
        // The badge counts lines, not units: one line of quantity 2 shows "1".
        assertEquals("1", badge(activity));
        assertEquals(2, cartEntries(backend, "jane.tech@example.com").get(0).getAsJsonObject().get("quantity").getAsInt());

        // The badge opens MyCartFragment; the one-second run lets the transaction and the cart
        // load finish before the view is read.
        activity.findViewById(R.id.cart_badge).performClick();
        StartApp.run(Duration.ofSeconds(1));
        View cart = content(activity).requireView();
        assertTrue(content(activity) instanceof MyCartFragment);
        assertTrue(texts(cart).contains(GASKET));
        // Child 0 is the first visible row, which is the only line here.
        View row = ((ListView) cart.findViewById(R.id.listViewCartItems)).getChildAt(0);
        row.findViewById(R.id.btnQuantityPlus).performClick();
        StartApp.run(Duration.ofSeconds(1));
        // One tap of plus on the row takes the backend quantity from 2 to 3.
        assertEquals(3, cartEntries(backend, "jane.tech@example.com").get(0).getAsJsonObject().get("quantity").getAsInt());

        // Delete asks for confirmation first; only the positive button removes the line.
        row.findViewById(R.id.btnDeleteItem).performClick();
        Screen.tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, cartEntries(backend, "jane.tech@example.com").size());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llEmptyCart).getVisibility());
        // With no lines the counter is hidden rather than showing 0, and no device cart file
        // exists for a logged-in user.
        assertEquals(View.GONE, activity.findViewById(R.id.counter).getVisibility());
        assertFalse(localCart(activity).exists());
    }

    @Test
    public void aRowReusedFromASellersLineLetsAPlainLineGoPastThatSellersStock() throws Exception {
        // The two lines are put in the account cart before launch, so the app loads them at login.
        Backend backend = Backend.start();
        JsonArray entries = cartEntries(backend, "jane.tech@example.com");
        // A non-empty offerCode marks this line as a seller's offer; the gasket line below has
        // none.
        entries.add(JsonParser.parseString("{\"sku\": \"OVN2001\", \"quantity\": 1, \"offerCode\": \"mkt-kitchenfix-OVN2001&&&_MKT_\", \"distance\": \"\"}"));
        entries.add(JsonParser.parseString("{\"sku\": \"FRY8101\", \"quantity\": 4, \"offerCode\": \"\", \"distance\": \"\"}"));
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        activity.findViewById(R.id.cart_badge).performClick();
        StartApp.run(Duration.ofSeconds(1));

        // the seller's line (4 in stock) caps its row's picker; the gasket's line then reuses that row
        ListView list = content(activity).requireView().findViewById(R.id.listViewCartItems);
        // The test does not assume the order CartMngr keeps the lines in, so it looks up which
        // index holds the seller's line.
        int seller = "OVN2001".equals(CartMngr.getInstance(activity).getCartItem(0).getProduct().getSku()) ? 0 : 1;
        // Binding the seller's line first and passing that view as convertView for the gasket's
        // line makes the adapter rebind a used row, as ListView recycling does.
        View row = list.getAdapter().getView(1 - seller, list.getAdapter().getView(seller, null, list), list);
        row.findViewById(R.id.btnQuantityPlus).performClick();
        StartApp.run(Duration.ofSeconds(1));

        // 4 + 1 = 5 reaches the backend, so the limit set for the seller's line did not carry over
        // to the rebound row.
        assertEquals(5, Store.find(cartEntries(backend, "jane.tech@example.com"), "sku", "FRY8101").get("quantity").getAsInt());
    }

    @Test
    public void aGuestsCartIsKeptOnTheDeviceAndMovesToTheBackendAtLogin() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        // No login here, so the line is kept as a guest's.
        addToCart(activity, "FRY8101");
        assertEquals("1", badge(activity));
        // The raw file is read to show the guest cart is written to the device, with the SKU and
        // quantity 2 in its JSON.
        String saved = new String(Files.readAllBytes(localCart(activity).toPath()));
        assertTrue(saved, saved.contains("\"FRY8101\"") && saved.contains("\"quantity\":2"));

        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");

        // After login the backend holds the same single line with quantity 2, the device file is
        // gone and the badge still counts one line.
        JsonArray entries = cartEntries(backend, "jane.tech@example.com");
        assertEquals(1, entries.size());
        assertEquals("FRY8101", entries.get(0).getAsJsonObject().get("sku").getAsString());
        assertEquals(2, entries.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertFalse(localCart(activity).exists());
        assertEquals("1", badge(activity));
    }

    @Test
    public void aGuestsCartTheBackendRefusesAtLoginStaysInTheCart() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        addToCart(activity, "FRY8101");
        assertEquals("1", badge(activity));
        // The part leaves the catalog before the guest logs in, so the backend refuses the cart.
        JsonArray products = backend.store.array("products");
        products.remove(Store.find(products, "sku", "FRY8101"));

        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");

        // On that failure the line stays: the badge still shows it and the device file is kept.
        assertEquals("1", badge(activity));
        assertTrue(localCart(activity).exists());
    }

    @Test
    public void aQuantityChangeTheBackendRefusesIsUndoneAndExplained() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        // Login comes before the add here, so the line goes straight to the account cart.
        addToCart(activity, "FRY8101");
        activity.findViewById(R.id.cart_badge).performClick();
        StartApp.run(Duration.ofSeconds(1));
        // The line is removed from the cart on another device.
        cartEntries(backend, "jane.tech@example.com").remove(0);

        View row = ((ListView) content(activity).requireView().findViewById(R.id.listViewCartItems)).getChildAt(0);
        row.findViewById(R.id.btnQuantityPlus).performClick();
        StartApp.run(Duration.ofSeconds(1));

        // The plus tap would have made 3; the row shows 2 again because the backend refused the
        // change.
        assertEquals("2", ((TextView) row.findViewById(R.id.tvQuantityValue)).getText().toString());
        // The alert shows the backend's own message for the missing line.
        assertEquals("Not Found", Screen.latestAlertMessage());
    }

    @Test
    public void anAddRefusedForAnEndedSessionLogsOutAndOffersLogin() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        // Ending the session on the backend side leaves the app still holding a token it believes
        // is valid.
        backend.store.endSession(DataStore.getInstance(activity).getToken().getId());
        addToCart(activity, "FRY8101");

        // The add is refused: no entry reaches the account cart, and the app drops its login.
        assertEquals(0, cartEntries(backend, "jane.tech@example.com").size());
        assertFalse(DataStore.getInstance(activity).isLoggedIn());
        // The alert's positive button leads to the login dialog, checked next.
        tapAlert(activity.getString(R.string.alert_msg_unauthorized_log_in));
        assertNotNull(dialog(activity, LoginDialogFragment.class));
    }

    // ---------------------------------------------------------------- checkout

    @Test
    public void checkoutAsksAGuestToLogInThenLoadsTheCheckoutWithTheSession() throws Exception {
        Backend backend = Backend.start();
        String url = "https://secure.shop.example/checkout";
        // The checkout address is set in the backend settings before launch, so the app reads it
        // at start.
        backend.store.object("settings").getAsJsonObject("constants").addProperty("checkoutURL", url);
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        addToCart(activity, "FRY8101");
        activity.findViewById(R.id.cart_badge).performClick();
        StartApp.run(Duration.ofSeconds(1));
        // A guest tapping checkout is shown the login first; checkout continues after logIn.
        content(activity).requireView().findViewById(R.id.btnCheckout).performClick();
        StartApp.run(Duration.ofMillis(500));
        logIn(activity, "jane.tech@example.com", "parts123");

        WebViewFragment checkout = (WebViewFragment) content(activity);
        assertTrue(checkout.isCheckoutWebView);
        // The checkout WebView loads the configured address.
        assertEquals(url, shadowOf(checkout.webView).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url);
        // The session and user are passed to the checkout page as cookies on its address, not as
        // URL parameters.
        assertTrue(cookies, cookies.contains("sessionID=" + DataStore.getInstance(activity).getToken().getId()));
        assertTrue(cookies, cookies.contains("userID=jane.tech@example.com"));

        // Back walks back through the checkout's pages, then leaves it for the cart.
        shadowOf(checkout.webView).pushEntryToHistory(url);
        // Two history entries make the WebView able to go back.
        shadowOf(checkout.webView).pushEntryToHistory(url + "/payment");
        activity.onBackPressed();
        // The first back goes back inside the WebView and keeps the checkout on screen.
        assertEquals(1, shadowOf(checkout.webView).getGoBackInvocations());
        assertTrue(content(activity) instanceof WebViewFragment);
        // With no page left to go back to, back leaves the checkout and the cart shows again.
        activity.onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        assertTrue(content(activity) instanceof MyCartFragment);
    }

    @Test
    public void checkoutForABuyerWhoEmailsTheCartEmailsItAfterLogin() throws Exception {
        Backend backend = Backend.start();
        // With this brand identifier on the account, checkout sends the cart by email instead of
        // opening the web checkout.
        backend.store.user("jane.tech@example.com").addProperty("customBrandIdentifier", User.SMART_CARE);
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        addToCart(activity, "FRY8101");
        // The "added" note fades out and the part's page is left before the login restyles the screen.
        Screen.until(() -> activity.getSupportFragmentManager().findFragmentByTag("successInfo") == null);
        activity.onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        activity.findViewById(R.id.cart_badge).performClick();
        StartApp.run(Duration.ofSeconds(1));
        content(activity).requireView().findViewById(R.id.btnCheckout).performClick();
        StartApp.run(Duration.ofMillis(500));
        logIn(activity, "jane.tech@example.com", "parts123");

        // Other activities may be started first, so started intents are skipped until the
        // ACTION_SEND one.
        Intent email = shadowOf(activity).getNextStartedActivity();
        while (email != null && !Intent.ACTION_SEND.equals(email.getAction())) {
            email = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(email);
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The email body lists the cart's parts by SKU.
        assertTrue(body, body.contains("FRY8101"));
    }

    @Test
    public void anEmptyCartOffersNoCheckout() throws Exception {
        // No add, so the cart opens empty.
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        activity.findViewById(R.id.cart_badge).performClick();
        StartApp.run(Duration.ofSeconds(1));
        View cart = content(activity).requireView();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llEmptyCart).getVisibility());
        // The checkout button is gone, not just disabled.
        assertEquals(View.GONE, cart.findViewById(R.id.btnCheckout).getVisibility());
    }

    // ---------------------------------------------------------------- order history

    @Test
    public void recentOrdersAskAGuestToLogInThenPageFilterAndOpenAnOrder() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.ORDER_HISTORY_RECENT);
        // A guest choosing recent orders gets the login first, and the history screen appears only
        // after login.
        assertFalse(content(activity) instanceof OrderHistoryFragment);
        logIn(activity, "jane.tech@example.com", "parts123");
        StartApp.run(Duration.ofSeconds(1));

        assertTrue(content(activity) instanceof OrderHistoryFragment);
        View screen = content(activity).requireView();
        // The seeded account's order numbers show in the list.
        assertTrue(texts(screen).contains("BT-4500112"));
        // The last 7 days' orders come first; all dates bring ten and a "View More" row for the rest.
        assertEquals(3, orderRows(screen));
        // The default range shows 3 orders; "All Dates" loads a first page of ten plus a "View
        // More" row.
        chooseFilter(screen, R.string.orderhistory_date_range_label, "All Dates");
        assertEquals(10, orderRows(screen));
        ListView list = screen.findViewById(R.id.lvOrderHistory);
        // Position 10 is the "View More" row after the ten order rows; tapping it loads the rest,
        // giving 12.
        list.performItemClick(null, 10, 10);
        StartApp.run(Duration.ofSeconds(1));
        assertEquals(12, orderRows(screen));
        // The status filter narrows the 12 loaded orders to the single shipped one.
        chooseFilter(screen, R.string.orderhistory_order_status_label, "Shipped");
        assertEquals(1, orderRows(screen));
        assertTrue(texts(screen).contains("BT-4500111"));
        chooseFilter(screen, R.string.orderhistory_order_status_label, "All Orders");
        ((EditText) screen.findViewById(R.id.etSearch)).setText("JT-0412");
        // The search field shows a "Search" button.
        assertNotNull(Screen.withText(screen, "Search"));
        // A keyword search on a reference number finds one order.
        screen.findViewById(R.id.btnOrderKeyword).performClick();
        StartApp.run(Duration.ofSeconds(1));
        assertEquals(1, orderRows(screen));

        // Tapping an order number opens that order's details with its parts.
        tapText(screen, "BT-4500112");
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(content(activity) instanceof OrderDetailsFragment);
        String order = texts(content(activity).requireView());
        assertTrue(order, order.contains("FRY8103") && order.contains("FRY8101"));
        ListView details = content(activity).requireView().findViewById(R.id.lvOrderDetailsParts);
        // The ListView only creates views for rows on screen, so it scrolls to the last row to
        // build the address and shipping rows before their text is read.
        details.setSelection(details.getCount() - 1);
        StartApp.run(Duration.ofMillis(300));
        order = texts(details);
        assertTrue(order, order.contains("400 Market St") && order.contains("12 Oak Ave") && order.contains("UPS Ground"));
    }

    @Test
    public void theOrderHistoryBannerWithoutAPageOpensItsMessage() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        tapDrawer(activity, DrawerHelper.Type.ORDER_HISTORY_RECENT);
        StartApp.run(Duration.ofSeconds(1));

        // The banner on the history screen has no page to open, so tapping it shows its message in
        // a dialog.
        tapText(content(activity).requireView(), "Order history has moved");
        OrderHistoryBannerDialogFragment banner = dialog(activity, OrderHistoryBannerDialogFragment.class);
        assertTrue(texts(banner.requireView()).contains("Looking for an older order?"));
    }

    @Test
    public void archivedOrdersOpenFromTheDrawerAndFromATapOnAStatusPush() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        // The archive is a different screen from the recent orders and has its own search.
        tapDrawer(activity, DrawerHelper.Type.ORDER_HISTORY_ARCHIVE);
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(content(activity) instanceof OrderHistoryLegacyFragment);
        View screen = content(activity).requireView();
        assertNotNull(Screen.withText(screen, "Search"));
        chooseFilter(screen, R.string.orderhistory_date_range_label, "All Dates");
        // With all dates the archive lists three orders; tapping one opens the same details screen
        // as recent orders.
        assertEquals(3, orderRows(screen));
        tapText(screen, "0000764120");
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(content(activity) instanceof OrderDetailsFragment);

        // The launcher intent with a push's extras stands for a tap on an order status push;
        // followSplash lets the splash hand it on to a new MainActivity, which opens the archive.
        Intent push = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        push.putExtra("from", "1234567890");
        push.putExtra("google.message_id", "0:1700000000%abc");
        push.putExtra("message", "Your order BT-4500111 has shipped.");
        MainActivity next = Screen.followSplash(push);
        assertTrue(content(next) instanceof OrderHistoryLegacyFragment);
    }

    @Test
    public void ordersRefusedForAnEndedSessionSayTheSessionEnded() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        // The session ends after login, so the history request made next is refused.
        backend.store.endSession(DataStore.getInstance(activity).getToken().getId());

        tapDrawer(activity, DrawerHelper.Type.ORDER_HISTORY_RECENT);
        StartApp.run(Duration.ofSeconds(1));

        // The refused history request shows the session-ended alert and leaves the list empty.
        assertEquals(activity.getString(R.string.alert_msg_unauthorized), Screen.latestAlertMessage());
        assertEquals(0, orderRows(content(activity).requireView()));
    }

    // ---------------------------------------------------------------- helpers

    /** Searches the part's number from the landing screen, opens its page and adds two to the cart. */
    static void addToCart(MainActivity activity, String sku) throws InterruptedException {
        // Focus and the IME search action start the search from the landing screen's field, as the
        // keyboard's search key would.
        EditText search = activity.findViewById(R.id.etSearch);
        search.requestFocus();
        search.setText(sku);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.run(Duration.ofSeconds(2));
        // The result row is found by its title text, so this only works for parts whose title is
        // GASKET.
        tapText(content(activity).requireView(), GASKET);
        StartApp.run(Duration.ofSeconds(2));
        View part = content(activity).requireView();
        assertTrue(content(activity) instanceof PartDetailsFragment);
        // One plus tap raises the part page's quantity to 2 before the add.
        part.findViewById(R.id.btnQuantityPlus).performClick();
        part.findViewById(R.id.btnAddToCart).performClick();
        StartApp.run(Duration.ofSeconds(2));
    }

    /** The order rows the history list shows (without its "View More" row). */
    static int orderRows(View screen) {
        // Only elements that carry an order are counted, so the "View More" row and any other row
        // without myOrder are left out.
        ListView list = screen.findViewById(R.id.lvOrderHistory);
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += list.getAdapter().getItem(i) instanceof OrderHistoryElement
                    && ((OrderHistoryElement) list.getAdapter().getItem(i)).myOrder != null ? 1 : 0;
        }
        return rows;
    }

    /** Opens the history's filter panel and picks the choice in the spinner of the labelled row. */
    static void chooseFilter(View screen, int label, String choice) throws InterruptedException {
        ExpandableListView filters = screen.findViewById(R.id.lvFilterResults);
        // Group 0 is the filter panel; it is opened by a click on its header only if closed, since
        // a click on an open header would close it.
        if (!filters.isGroupExpanded(0)) {
            filters.performItemClick(filters.getChildAt(0), 0, filters.getItemIdAtPosition(0));
            StartApp.run(Duration.ofMillis(300));
        }
        String labelText = screen.getContext().getString(label);
        // Only rows with views are searched, so the panel must be open for the labelled rows to
        // exist.
        for (int i = 0; i < filters.getChildCount(); i++) {
            View row = filters.getChildAt(i);
            TextView rowLabel = row.findViewById(R.id.tvOrderFilterItem);
            if (rowLabel != null && labelText.contentEquals(rowLabel.getText())) {
                Spinner spinner = row.findViewById(R.id.spOrderHistoryFilter);
                for (int j = 0; j < spinner.getCount(); j++) {
                    if (choice.equals(spinner.getItemAtPosition(j).toString())) {
                        // After the choice the header is clicked again to close the panel, and
                        // each step is given time to reload the list.
                        spinner.setSelection(j);
                        StartApp.run(Duration.ofSeconds(1));
                        filters.performItemClick(filters.getChildAt(0), 0, filters.getItemIdAtPosition(0));
                        StartApp.run(Duration.ofMillis(300));
                        return;
                    }
                }
            }
        }
        // The message lists the panel's visible text to show which choices were there.
        throw new AssertionError("no filter choice " + choice + " in:\n" + texts(filters));
    }

    /** Taps the positive button of the latest showing alert with this message. */
    static void tapAlert(String message) throws InterruptedException {
        AlertDialog alert = null;
        // The loop keeps the last match, so the most recently shown alert with this message is
        // tapped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && Screen.withText(dialog.getWindow().getDecorView(), message) != null) {
                alert = (AlertDialog) dialog;
            }
        }
        if (alert == null) {
            throw new AssertionError("no alert saying " + message);
        }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.run(Duration.ofMillis(500));
    }

    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    static String badge(MainActivity activity) {
        TextView counter = activity.findViewById(R.id.counter);
        // A hidden counter reads as "", so an empty cart can be told apart from a count.
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : "";
    }

    static JsonArray cartEntries(Backend backend, String userId) {
        // Gson hands back the store's own entries array, so tests that change it change what the
        // backend serves.
        return Store.find(backend.store.array("account-carts"), "userId", userId).getAsJsonArray("entries");
    }

    static File localCart(MainActivity activity) {
        // The file the app keeps a guest's cart in, under the app's files directory.
        return new File(activity.getFilesDir(), "cart-10-0.json");
    }
}
