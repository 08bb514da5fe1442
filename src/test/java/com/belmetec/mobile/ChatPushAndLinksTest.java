/*
 * Exercises live chat, push messages and deep links on a launched MainActivity. Pushes are built
 * as RemoteMessage bundles by receive and passed straight to MyGcmListenerService, one fresh
 * service per push. Chat starts are checked through the service and activity intents the
 * application recorded, and openStartedChat builds the chat activity from that intent, since
 * Robolectric does not start it itself. The @After step puts back chat and marketing push state,
 * which outlives a single launch.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.latestAlertMessage;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.tapDrawer;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.fragment.labelReader.LabelReaderResultsFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.fragments.ChainLinkFragment;
import com.belmetec.mobile.framework.fragments.OrderHistoryLegacyFragment;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.gcm.LiveChatRegistrationService;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.framework.live_engage.LiveChatActivity;
import com.belmetec.mobile.framework.live_engage.LiveEngageMngr;
import com.belmetec.mobile.framework.services_config.ConfigMngr;
import com.belmetec.mobile.gcm.MyGcmListenerService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Live chat, push messages and deep links. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushAndLinksTest {
    /** The chat SDK and the Salesforce stand-in outlive a launch: put back what these tests change. */
    @After
    public void shutDownChat() {
        // Destroying the chat manager keeps one test's conversation and SDK start from carrying
        // into the next.
        LiveEngageMngr.getInstance().destroy();
        // Marketing push is turned back on because the marketing test switches it off in the SDK.
        SFMCSdk.requestSdk(sdk -> sdk.mp(push -> push.getPushMessageManager().enablePush()));
    }

    // ---------------------------------------------------------------- live chat

    @Test
    public void theChatBadgeOpensTheConversationForTheBrandAndTheUser() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");

        // The chat badge first starts LiveChatRegistrationService and then opens LiveChatActivity
        // for the configured brand.
        activity.findViewById(R.id.chat_badge).performClick();
        StartApp.run(Duration.ofMillis(500));

        Application app = ApplicationProvider.getApplicationContext();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LiveChatRegistrationService.class.getName(), service.getComponent().getClassName());
        Activity chat = openStartedChat();
        String brand = ConfigMngr.getInstance().getChatConfig().getBrandId();
        assertEquals(brand, chat.getIntent().getStringExtra("brand_id"));
        View screen = chat.getWindow().getDecorView();
        assertTrue(texts(screen).contains("Brand " + brand));
        ((EditText) find(screen, EditText.class)).setText("Need a door gasket");
        // The sent line shows prefixed with the logged-in user's display name.
        tapText(screen, "Send");
        assertTrue(texts(screen).contains("Jane Tech: Need a door gasket"));
    }

    @Test
    public void contactUsMessagingAndTheLabelReadersChatOpenTheConversation() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        Application app = ApplicationProvider.getApplicationContext();
        tapDrawer(activity, DrawerHelper.Type.CONTACT);
        ((ViewGroup) content(activity).requireView().findViewById(R.id.contactUsOptions)).getChildAt(0).performClick();
        StartApp.run(Duration.ofMillis(500));
        assertNotNull(shadowOf(app).getNextStartedService());
        assertEquals(LiveChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the label reader could not read the plate: its results offer the chat, now without a new start of the SDK
        DataStore.labelReaderResult = null;
        LabelReaderResultsFragment results = new LabelReaderResultsFragment();
        Bundle args = new Bundle();
        args.putString("LabelReaderManufacturer", "FRY");
        args.putString("LabelReaderManufacturerName", "Fryco");
        results.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, results).addToBackStack(null).commit();
        StartApp.run(Duration.ofMillis(500));
        results.requireView().findViewById(R.id.call_button_from_results_not_found_screen).performClick();
        StartApp.run(Duration.ofMillis(500));
        // No service starts this time because the chat SDK was started by the first chat above;
        // only the chat activity opens.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(LiveChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- push messages

    @Test
    public void chatPushesCountOnTheBadgeAndTheirNotificationOpensTheConversation() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // Pushes from the chat configuration's sender are handled as chat.
        String chatSender = ConfigMngr.getInstance().getChatConfig().getSenderId();
        TextView badge = activity.findViewById(R.id.chat_counter);
        assertEquals(View.GONE, badge.getVisibility());

        // A chat message "Sender: text" is split into the notification's title and text.
        receive(chatSender, null, "message", "Anna: Your fryer part ships today");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        Notification notification = latestNotification(activity);
        assertEquals("Anna", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your fryer part ships today", notification.extras.getString(Notification.EXTRA_TEXT));
        receive(chatSender, null, "message", "Anna: Tracking follows");
        assertEquals("2", badge.getText().toString());
        notification = latestNotification(activity);
        // A second message updates the badge to 2 and sums up the notification as "2 Messages".
        assertEquals("2 Messages", notification.extras.getString(Notification.EXTRA_TEXT));
        // a push with no message is not chat: nothing counts
        receive(chatSender, null, "other", "x");
        assertEquals("2", badge.getText().toString());

        // tapping the notification hands its brand to the running app, which opens the chat
        notification.contentIntent.send();
        // Robolectric records the pending intent's start; handing it to onNewIntent plays the
        // system delivering it to the running activity.
        Intent tap = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tap);
        StartApp.run(Duration.ofMillis(500));
        Activity chat = openStartedChat();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("Anna: Tracking follows"));
        // Opening the conversation clears the badge and the stored unread count.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, LiveEngageMngr.getInstance().getChatNotificationData(activity).count);
    }

    @Test
    public void orderStatusPushesShowTheirAlertAndAConfigPushFetchesTheRemoteConfig() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // A push with a message in its data shows that text in an alert.
        receive("100000000001", "Order update", "message", "Order 1001 has shipped");
        assertEquals("Order 1001 has shipped", latestAlertMessage());
        // With a notification but no message data, a fixed text is shown instead.
        receive("100000000001", "Order update");
        assertEquals("Order status update received!", latestAlertMessage());
        // Dismissed so the later check can tell whether the config push opened a new alert.
        ShadowDialog.getLatestDialog().dismiss();

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // After reset no fetch has run yet, so a change of status can only come from the push
        // below.
        config.reset();
        StartApp.run(Duration.ofMillis(500));
        assertEquals(FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET, config.getInfo().getLastFetchStatus());
        // A push on this topic makes the app fetch the remote config.
        receive("/topics/BELMETEC_RC", null, "BELMETEC_RC", "1");
        // Waits up to 50 × 100 ms = 5 s for the fetch to report a status.
        for (int i = 0; i < 50 && config.getInfo().getLastFetchStatus() == FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET; i++) {
            StartApp.run(Duration.ofMillis(100));
        }
        assertFalse(config.getInfo().getLastFetchStatus() == FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET);
        // The config push shows no alert of its own.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void marketingPushesReachSalesforceOnlyWhenLoggedInAndEnabled() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // Counts are compared with the SDK's count before the test, since handled messages may
        // remain from earlier pushes.
        int before = marketingCloudHandled();
        // A marketing push to a guest does not reach the SDK.
        receive("200000000002", null, "_sid", "SFMC", "alert", "Gaskets 20% off");
        assertEquals(before, marketingCloudHandled());

        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "chain.buyer@example.com", "chain123");
        receive("200000000002", null, "_sid", "SFMC", "alert", "Gaskets 20% off");
        // Logged in, the same push reaches the SDK once.
        assertEquals(before + 1, marketingCloudHandled());

        // The notification settings dialog is found by its fragment tag, and its marketing switch
        // turns these pushes off.
        tapDrawer(activity, DrawerHelper.Type.NOTIFICATIONS_SETTINGS);
        DialogFragment settings = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("notifications settings fragment");
        CompoundButton marketing = settings.requireView().findViewById(R.id.switchMarketingNotificationsEnable);
        marketing.performClick();
        StartApp.run(Duration.ofMillis(500));
        assertFalse(marketing.isChecked());
        receive("200000000002", null, "_sid", "SFMC", "alert", "Gaskets 20% off");
        // With the switch off, the count stays where it was.
        assertEquals(before + 1, marketingCloudHandled());
    }

    @Test
    public void aNewTokenIsStoredTrimmed() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // The listener service stores the new messaging token without the surrounding spaces.
        Robolectric.buildService(MyGcmListenerService.class).create().get().onNewToken(" token-2 ");
        StartApp.run(Duration.ofMillis(500));
        assertEquals("token-2", DataStore.getInstance(activity).getFirebaseCloudMessagingToken());
    }

    // ---------------------------------------------------------------- deep links

    @Test
    public void aMarketingIntentOpensItsPageAndALinkToASkuOpensThatPart() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // A marketing intent names its page through the "type" and "uri" extras.
        Intent marketing = new Intent(activity, MainActivity.class)
                .putExtra("type", "marketing").putExtra("uri", "https://www.shop.example/deals");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, marketing);
        StartApp.run(Duration.ofMillis(500));
        ChainLinkFragment page = (ChainLinkFragment) content(activity);
        WebView web = page.requireView().findViewById(R.id.webview);
        assertEquals("https://www.shop.example/deals", shadowOf(web).getLastLoadedUrl());

        // The link's SKU is lowercase, yet the part page opens with FRY8101 in its arguments.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/parts/fry8101"));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link);
        StartApp.run(Duration.ofSeconds(2));
        assertTrue(content(activity) instanceof PartDetailsFragment);
        assertTrue(content(activity).getArguments().getString(PartDetailsFragment.PART_DETAIL).contains("FRY8101"));
    }

    @Test
    public void aLinkToAnUnknownSkuShowsTheErrorAndStaysPut() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // Kept to show that the screen is not replaced after the failed link.
        Object before = content(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/parts/nope-1")));
        StartApp.run(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, content(activity));
    }

    @Test
    public void aMarketingLaunchOpensItsPageOnlyOnce() throws Exception {
        // A first launch is finished before the marketing launch, so this activity is built
        // directly with the marketing intent as its starting intent.
        StartApp.launch(Backend.start()).finish();
        Intent marketing = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("type", "marketing").putExtra("uri", "https://www.shop.example/deals");
        // setup runs create, start and resume, which opens the page once, adding one back stack
        // entry.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, marketing).setup();
        StartApp.run(Duration.ofMillis(500));
        MainActivity activity = controller.get();
        assertTrue(content(activity) instanceof ChainLinkFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // the user leaves the app and comes back
        controller.pause().stop().restart().start().resume();
        StartApp.run(Duration.ofMillis(500));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aStatusPushTappedWhileTheAppIsInTheBackgroundOpensTheOrderArchive() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");

        // the tap covers the app with the launcher activity, which hands the push to the running MainActivity
        Intent tap = new Intent(activity, MainActivity.class).putExtra("from", "100000000001")
                .putExtra("google.message_id", "0:1").putExtra("message", "Order 1001 has shipped");
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // The calls follow the system's order for an app in the background: pause and stop, the
        // new intent, then restart, start and resume.
        android.callActivityOnPause(activity);
        android.callActivityOnStop(activity);
        android.callActivityOnNewIntent(activity, tap);
        android.callActivityOnRestart(activity);
        android.callActivityOnStart(activity);
        android.callActivityOnResume(activity);
        StartApp.run(Duration.ofSeconds(2));
        // Handled this way, the status push opens the order archive.
        assertTrue(content(activity) instanceof OrderHistoryLegacyFragment);
    }

    // ---------------------------------------------------------------- helpers

    /** A push as Firebase hands it to the app's messaging service: sender, optional notification, data. */
    private static void receive(String from, String title, String... data) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        // Each push gets a different message id from nanoTime.
        bundle.putString("google.message_id", "0:" + System.nanoTime());
        if (title != null) {
            // The notification keys give a push a notification part; title is used as both its
            // title and body.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", title);
        }
        // data holds key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at the
        // last key.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // A new service per push means no state is kept in the service between pushes.
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        StartApp.run(Duration.ofMillis(500));
    }

    /** Opens the conversation screen the app asked for, as the system would. */
    private static Activity openStartedChat() throws InterruptedException {
        // Asserts the next started activity is the chat one before building it.
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveChatActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, and the short run lets the chat draw before it is
        // read.
        Activity chat = Robolectric.buildActivity(LiveChatActivity.class, started).setup().get();
        StartApp.run(Duration.ofMillis(300));
        return chat;
    }

    private static Notification latestNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // At least one notification must be posted; the first one the manager lists is returned.
        assertFalse(shadowOf(manager).getAllNotifications().isEmpty());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static int marketingCloudHandled() {
        AtomicInteger handled = new AtomicInteger();
        // The count is set inside the SDK callback; if the callback has not run by the time get is
        // called, 0 is returned.
        SFMCSdk.requestSdk(sdk -> sdk.mp(push -> handled.set(push.getPushMessageManager().getHandledMessages().size())));
        return handled.get();
    }

    /**
     * Depth-first search from view down its children, returning the first view of the type, or
     * null if there is none.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
