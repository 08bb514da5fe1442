/*
 * Tests the app's web content, each against a freshly started backend. Drawer items and the news
 * banner load fixed URLs into WebViewFragment. A user's link opens in LinkFragment and gets its
 * form filled by JavaScript only on its own page. Website sends a VIEW intent to the browser, and
 * Parts IQ reports open from the drawer or the tile and download through DownloadManager. Each
 * test launches with StartApp, moves through the app with the Screen helpers and reads what the
 * WebView loaded from Robolectric's shadows. Some tests first edit the backend's store so the
 * start sees a changed banner or address.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.dialog;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.tapDrawer;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.framework.fragments.LinkFragment;
import com.belmetec.mobile.framework.fragments.NewsBannerDialogFragment;
import com.belmetec.mobile.framework.fragments.ReportsWebviewFragment;
import com.belmetec.mobile.framework.fragments.WebViewFragment;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Terms, privacy and news pages, the user's links and website, Parts IQ reports. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Both the drawer item and the tile must load this URL; the download test builds its file URL
     * from it.
     */
    private static final String PARTS_IQ = "https://partsiq.example.com/reports/chainline";

    // ---------------------------------------------------------------- web pages

    @Test
    public void termsAndPrivacyFromTheDrawerShowTheirPages() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.TERMS);
        WebViewFragment page = (WebViewFragment) content(activity);
        // The WebView shadow records the last URL it was asked to load without fetching anything,
        // so the test checks the address rather than page content.
        assertEquals("https://www.example.com/terms-of-use", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(texts(page.requireView()).contains(activity.getString(R.string.drawer_terms_of_use)));

        tapDrawer(activity, DrawerHelper.Type.POLICIES);
        page = (WebViewFragment) content(activity);
        assertEquals("https://www.example.com/privacy-policy", shadowOf(page.webView).getLastLoadedUrl());
        // The privacy page reuses WebViewFragment as a plain page, not as the checkout view.
        assertFalse(page.isCheckoutWebView);
    }

    @Test
    public void theNewsBannerOpensItsPage() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapText(content(activity).requireView(), "Spring parts sale");
        WebViewFragment page = (WebViewFragment) content(activity);
        assertEquals("https://www.shop.example/news/spring-sale", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aNewsBannerWithoutAPageShowsItsMessage() throws Exception {
        Backend backend = Backend.start();
        JsonObject banner = backend.store.object("settings").getAsJsonObject("banner");
        // An empty url makes the tile open NewsBannerDialogFragment instead of a page. The
        // expected message sentence is not set here, so it must come from the backend's own banner
        // data.
        banner.addProperty("url", "");
        banner.addProperty("messageHeading", "Spring sale");
        banner.addProperty("subTitle", "This week only");
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapText(content(activity).requireView(), "Spring parts sale");
        NewsBannerDialogFragment news = dialog(activity, NewsBannerDialogFragment.class);
        String shown = texts(news.requireView());
        // shown is passed as the assertion message, so a failure prints everything the dialog
        // showed.
        assertTrue(shown, shown.contains("Spring sale") && shown.contains("This week only")
                && shown.contains("Save on fryer and oven parts this week."));
    }

    @Test
    public void withoutANewsBannerTheTileIsHidden() throws Exception {
        Backend backend = Backend.start();
        // The banner is replaced with an empty object before launch; with no banner, the tile must
        // be gone rather than blank.
        backend.store.object("settings").add("banner", new JsonObject());
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        assertEquals(View.GONE, activity.findViewById(R.id.rlNewsBanner).getVisibility());
    }

    // ---------------------------------------------------------------- links, website

    @Test
    public void aUsersLinkOpensWithTheFormFilledFromTheirAddress() throws Exception {
        Backend backend = Backend.start();
        // Only the name and street are set here. City, zip and phone keep the backend's values and
        // are still expected in the script below.
        JsonObject address = backend.store.user("chain.buyer@example.com").getAsJsonObject("defaultAddress");
        address.addProperty("firstName", "Chris");
        address.addProperty("lastName", "Baker");
        address.addProperty("address1", "114 Main St");
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "chain.buyer@example.com", "chain123");

        tapDrawerRow(activity, "Store equipment standards");
        LinkFragment link = (LinkFragment) content(activity);
        WebView web = link.requireView().findViewById(R.id.webview);
        String url = "https://www.chainline.example.com/standards";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A page of another site that the link leads to gets nothing; the link's own page gets the form filled.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://tracker.example.net/standards");
        // The foreign page's onPageFinished must evaluate nothing, so no JavaScript has run yet.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The script passes the address fields as a JSON-style object to populateForm, with first
        // and last name joined into contactName.
        assertTrue(script, script.startsWith("javascript:populateForm({") && script.contains("\"contactName\":\"Chris Baker\"")
                && script.contains("\"address\":\"114 Main St\"") && script.contains("\"city\":\"Columbus\"")
                && script.contains("\"zip\":\"43004\"") && script.contains("\"phone\":\"555-0142\""));
    }

    @Test
    public void websiteOpensTheSupportSiteInTheBrowser() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.WEBSITE);
        // getNextStartedActivity hands back the oldest started intent not yet taken, so this is
        // the browser intent that Website started.
        Intent browser = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.shop.example/support", browser.getDataString());
    }

    // ---------------------------------------------------------------- Parts IQ

    @Test
    public void partsIqReportsOpenFromTheDrawerAndTheTileAndDownloadAReport() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "chain.buyer@example.com", "chain123");
        tapDrawer(activity, DrawerHelper.Type.PARTS_IQ);
        WebView reports = ((ReportsWebviewFragment) content(activity)).requireView().findViewById(R.id.webview);
        assertEquals(PARTS_IQ, shadowOf(reports).getLastLoadedUrl());

        // Back returns to the home screen so that the Parts IQ tile can be clicked. Each run lets
        // the fragment change settle on the main looper.
        activity.onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        activity.findViewById(R.id.rlPartsIq).performClick();
        StartApp.run(Duration.ofMillis(500));
        reports = ((ReportsWebviewFragment) content(activity)).requireView().findViewById(R.id.webview);
        assertEquals(PARTS_IQ, shadowOf(reports).getLastLoadedUrl());

        String file = PARTS_IQ + "/export/usage.pdf";
        // The download listener is called directly, as WebView would call it for a download link.
        // The arguments are the URL, an empty user agent, the content disposition, the MIME type
        // and a length of 2048.
        shadowOf(reports).getDownloadListener().onDownloadStart(file, "", "attachment; filename=usage.pdf", "application/pdf", 2048);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Application.DOWNLOAD_SERVICE);
        // The first request enqueued with DownloadManager, at index 0, must be for the report's
        // file URL.
        assertEquals(file, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(activity.getString(R.string.toast_downloading_file), ShadowToast.getTextOfLatestToast());
        // When the download completes, the report opens in a viewer.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        StartApp.run(Duration.ofMillis(300));
        Intent viewer = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // Only the end of the data URI is checked, so the folder the file lands in can vary.
        assertTrue(viewer.getDataString(), viewer.getDataString().endsWith("usage.pdf"));
    }

    @Test
    public void aUserWithoutPartsIqHasNeitherTheItemNorTheTile() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        // This user must have no Parts IQ access in the backend's data; the test checks that the
        // drawer and home screen both agree.
        logIn(activity, "jane.tech@example.com", "parts123");
        assertNull(drawerRow(activity, DrawerHelper.Type.PARTS_IQ));
        assertEquals(View.GONE, activity.findViewById(R.id.rlPartsIq).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the drawer's row showing this text. */
    static void tapDrawerRow(MainActivity activity, String text) throws InterruptedException {
        // Builds each row with the adapter to read its first text, then clicks it through
        // performItemClick with its position and id, as a tap on the list would. If no row
        // matches, the test fails with an AssertionError naming the text.
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // A null convertView makes the adapter build a new row, so rows that are not on screen
            // can be read too.
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (text.equals(Screen.firstText(row))) {
                drawer.performItemClick(row, i, drawer.getItemIdAtPosition(i));
                // The click usually swaps the content fragment, so the main looper is run for 500
                // ms before the caller looks at it.
                StartApp.run(Duration.ofMillis(500));
                return;
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    /**
     * Returns the position of the first drawer item of this type, or null when the drawer has
     * none. The boxed Integer is what lets absence be null.
     */
    static Integer drawerRow(MainActivity activity, DrawerHelper.Type type) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Item types come from DrawerHelper's list for each position, and the ListView's count
            // bounds the search.
            DrawerHelper.DrawerItem item = DrawerHelper.getInstance(activity).getItemType(i);
            if (item != null && item.getType() == type) {
                return i;
            }
        }
        return null;
    }
}
