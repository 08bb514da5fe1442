package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belmetec.mobile.fragment.LandingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherHandsOverToTheLandingScreen() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof LandingFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlShopManufacturers).getVisibility());
        // the toolbar's buttons and the search bar's scanner show their word on a placeholder
        for (String word : new String[] {"Search", "Manuals", "Chat", "Cart", "Scan"}) {
            View button = Screen.withText(activity.getWindow().getDecorView(), word);
            assertNotNull(word, button);
            assertTrue(word, button.getGlobalVisibleRect(new android.graphics.Rect()));
        }
        // the scanner's solid shape lies under its word
        assertEquals(Screen.withText(activity.getWindow().getDecorView(), "Scan").getWidth(), activity.findViewById(R.id.btnScanner).getWidth());
        // the backend's seed data sets no upgrade or maintenance: the last dialog is the first start's question
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvAreYouTechTitle));
    }
}
