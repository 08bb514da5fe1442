package com.belmetec.mobile;

import com.belmetec.mobile.framework.manuals.FirebaseManualMngr;
import com.belmetec.mobile.framework.helpers.DocumentHelpers;
import com.belmetec.mobile.productmanagers.ProductMngr;
import com.belmetec.mobile.framework.keyword_mngr.KeyWordMngr;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.firebase.FirebaseApp;
import androidx.core.content.FileProvider;
import java.util.Map;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.UserSessionMngr;
import com.belmetec.mobile.framework.cart.CartMngr;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.framework.helpers.LocaleHelper;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.restful.client.RestHttpClient;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here (`mvn -B test -Dtest=StartApp`): starts the backend
 * stand-in and points the app at it, launches the manifest's launcher activity as Android would, follows it to the activity it hands over to, prints what the screen
 * shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The backend the app was last launched against. */
    public static Backend backend;

    public static Activity launch() throws Exception {
        return launch(Backend.start());
    }

    /** Starts the launcher activity against the backend and runs the app until it has handed over to the next activity. */
    public static Activity launch(Backend against) throws Exception {
        backend = against;
        // A launch is a new process: the app's singletons and cookies from an earlier test's start don't carry over.
        for (Class<?> type : new Class<?>[] {DataStore.class, UserSessionMngr.class, DrawerHelper.class, CartMngr.class, LocaleHelper.class}) {
            Field singleton = type.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        }
        for (String[] singleton : new String[][] {{FirebaseManualMngr.class.getName(), "mInstance"},
                {DocumentHelpers.class.getName(), "singleton"}, {ProductMngr.class.getName(), "SINGLETON"},
                {LocalBroadcastManager.class.getName(), "mInstance"},
                {KeyWordMngr.class.getName(), "singleton"}}) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        FirebaseApp.clearInstancesForTest();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RestHttpClient.clearCookies();
        // Retrofit delivers callbacks on Android's main thread only when it sees a Dalvik VM: let it
        // see one (its platform is fixed when first loaded) so that it does so here too.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        RestServicesManager.getInstance().setStoredUrl(backend.url());
        Application app = ApplicationProvider.getApplicationContext();
        // RestHttpClient takes these headers from the locale when a process loads it.
        LocaleHelper locale = LocaleHelper.getInstance(app);
        RestHttpClient.addHeader(RestHttpClient.X_BELMETEC_DOMAIN_HEADER, locale.getRegion());
        RestHttpClient.addHeader(RestHttpClient.LANGUAGE_HEADER, locale.getHybrisLanguageHeader());
        RestHttpClient.addHeader(RestHttpClient.PREFERRED_CURRENCY_HEADER, locale.getCurrency().getCurrencyCode());
        // Android starts the manifest's content providers (Firebase's among them) with the process
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
                break;
            }
            run(Duration.ofMillis(100));
        }
        run(Duration.ofMillis(500));
        return activity;
    }

    /** Lets background work (network, Firebase) finish while the main looper's clock moves on. */
    public static void run(Duration duration) throws InterruptedException {
        for (long t = 0; t < duration.toMillis(); t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            System.out.println("Fragment: " + (fragment == null ? "none" : fragment.getClass().getName()));
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/start.png");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
