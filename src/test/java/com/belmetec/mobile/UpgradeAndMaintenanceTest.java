/*
 * Each test starts a fresh backend, changes its settings or stops it, launches the app through
 * StartApp, and then reads Robolectric's record of dialogs. A hard upgrade or an enabled
 * maintenance notice must leave a dialog showing that cannot be cancelled and carries the
 * backend's message. An unreachable backend must still reach MainActivity, with no dialog carrying
 * either message.
 */
package com.belmetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.belmetec.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The upgrade and maintenance settings of the backend gate the app from its start. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndMaintenanceTest {
    @Test
    public void hardUpgradeSetInTheBackendShowsABlockingDialog() throws Exception {
        Backend backend = Backend.start();
        JsonObject upgrade = backend.store.object("settings").getAsJsonObject("upgrade");
        // The setting is changed before StartApp.launch, so the app finds it when it reads the
        // settings at start. The expected text is whatever message the store already holds; the
        // test does not set one.
        upgrade.addProperty("hardBelow", "11.0");
        StartApp.launch(backend);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(upgrade.get("message").getAsString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void maintenanceMessageSetInTheBackendShowsABlockingDialog() throws Exception {
        Backend backend = Backend.start();
        JsonObject maintenance = backend.store.object("settings").getAsJsonObject("maintenance");
        maintenance.addProperty("enabled", true);
        maintenance.addProperty("title", "Down for maintenance");
        maintenance.addProperty("message", "Back at 6 am.");
        StartApp.launch(backend);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Back at 6 am.", ((TextView) dialog.findViewById(R.id.tvMaintenanceMessage)).getText().toString());
    }

    @Test
    public void unreachableBackendBlocksNothing() throws Exception {
        Backend backend = Backend.start();
        // With the backend stopped before launch, every settings request fails, so no gate can
        // come from its data.
        backend.stop();
        assertTrue(StartApp.launch(backend) instanceof MainActivity);
        // getShownDialogs may be empty, and then the loop checks nothing and only the MainActivity
        // assertion counts. Any dialog that was shown must have no maintenance view and an empty
        // or absent system message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.tvMaintenanceMessage));
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue(message == null || message.getText().length() == 0);
        }
    }
}
