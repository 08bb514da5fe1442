package com.belmetec.mobile;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.belmetec.mobile.framework.fragments.LoginDialogFragment;
import com.belmetec.mobile.framework.fragments.SearchResultsFragment;
import com.belmetec.mobile.framework.helpers.DrawerHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the tests do as a user and read off the screen: drawer taps, the login dialog, shown texts, dialogs. */
final class Screen {
    private Screen() {
    }

    /** The drawer's position of the item of this type, or -1 when the drawer doesn't show it. */
    static int drawerPosition(Activity activity, DrawerHelper.Type type) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            DrawerHelper.DrawerItem item = DrawerHelper.getInstance(activity).getItemType(i);
            if (item != null && item.getType() == type) {
                return i;
            }
        }
        return -1;
    }

    private static int shownDrawerPosition(Activity activity, DrawerHelper.Type type) {
        int position = drawerPosition(activity, type);
        if (position < 0) {
            throw new AssertionError("no drawer item " + type);
        }
        return position;
    }

    /** Taps the drawer's item of this type and lets the app answer. */
    static void tapDrawer(Activity activity, DrawerHelper.Type type) throws InterruptedException {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        int position = shownDrawerPosition(activity, type);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, drawer.getItemIdAtPosition(position));
        StartApp.run(Duration.ofMillis(500));
    }

    /** The text the drawer shows on the item's row. */
    static String drawerText(Activity activity, DrawerHelper.Type type) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        int position = shownDrawerPosition(activity, type);
        return firstText(drawer.getAdapter().getView(position, null, drawer));
    }

    /** Starts the splash with this intent, as a launch of the app does, and follows it to the main activity. */
    static MainActivity followSplash(Intent intent) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Application app = ApplicationProvider.getApplicationContext();
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                StartApp.run(Duration.ofSeconds(2));
                return activity;
            }
            StartApp.run(Duration.ofMillis(100));
        }
        throw new AssertionError("the splash never handed over");
    }

    /** Types into the open login dialog and taps its login button. */
    static void logIn(FragmentActivity activity, String user, String password) throws InterruptedException {
        View view = dialog(activity, LoginDialogFragment.class).requireView();
        ((EditText) view.findViewById(R.id.etUsername)).setText(user);
        ((EditText) view.findViewById(R.id.etPassword)).setText(password);
        view.findViewById(R.id.btnOk).performClick();
        StartApp.run(Duration.ofSeconds(3));
    }

    static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The texts shown in the view, one a line. */
    static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The shown view whose text is this one, or null. */
    static TextView withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text, or the nearest clickable view around it (a list row, a tile), and lets the app answer. */
    static void tapText(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text \"" + text + "\" in:\n" + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent.getParent();
                int position = list.getPositionForView(parent);
                list.performItemClick(parent, position, list.getItemIdAtPosition(position));
                StartApp.run(Duration.ofMillis(500));
                return;
            }
            view = parent;
        }
        view.performClick();
        StartApp.run(Duration.ofMillis(500));
    }

    /** The controller Robolectric drives the activity with: recreate() rebuilds it as a rotation does. */
    static ActivityController<MainActivity> controller(MainActivity activity) {
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** The showing dialog fragment of this type, or null. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The fragment in the main content frame. */
    static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String latestAlertMessage() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Logs in through the drawer's login dialog, as a user would. */
    static void logInFromDrawer(FragmentActivity activity, String user, String password) throws InterruptedException {
        tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, user, password);
    }

    /** From the landing's manufacturer tile to the model's page. */
    static void openModelPage(FragmentActivity activity, String manufacturer, String model) throws InterruptedException {
        activity.findViewById(R.id.rlShopManufacturers).performClick();
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), manufacturer);
        StartApp.run(Duration.ofSeconds(1));
        tapText(content(activity).requireView(), model);
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(content(activity) instanceof SearchResultsFragment);
    }

    /** Puts the screen in the content frame as MainActivity puts a drawer destination there. */
    static void open(FragmentActivity activity, Fragment fragment) throws InterruptedException {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        StartApp.run(Duration.ofSeconds(2));
    }

    /** Taps a button of the alert on screen and lets the app answer. */
    static void tapAlert(int which) throws InterruptedException {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        ((AlertDialog) alert).getButton(which).performClick();
        StartApp.run(Duration.ofSeconds(1));
    }

    /** Lets the app and the backend work until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            StartApp.run(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("the screen never got there");
    }

    /** Ends the app as Android would, so that its receivers don't answer the next test's app start. */
    static void close(Activity activity) {
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(activity);
        android.callActivityOnStop(activity);
        android.callActivityOnDestroy(activity);
    }
}
