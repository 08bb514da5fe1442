/*
 * Robolectric tests that drive the My Equipment screens through the app's own views against an
 * in-process Backend, then check both the fragment shown in the content frame and the JSON arrays
 * in the backend's store. Each test starts a backend, launches the app with StartApp, passes the
 * login gate, and taps through lists, assets, pickers and forms. After each tap that starts work,
 * StartApp.run gives it time before anything is checked. The shared activity field lets the @After
 * hook close whichever activity the test ended on, and the private helpers at the bottom hold the
 * repeated steps.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.tapAlert;
import static com.belmetec.mobile.Screen.openModelPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.latestAlertMessage;
import static com.belmetec.mobile.Screen.logIn;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.belmetec.backend.Backend;
import com.belmetec.backend.Store;
import com.belmetec.mobile.fragment.chain.ChainModelsFragment;
import com.belmetec.mobile.fragment.myequipment.MyEquipmentEditFragment;
import com.belmetec.mobile.fragment.myequipment.MyEquipmentFragment;
import com.belmetec.mobile.fragment.myequipment.MyEquipmentListDetailsEditFragment;
import com.belmetec.mobile.fragment.myequipment.MyEquipmentListsFragment;
import com.belmetec.mobile.fragment.myequipment.MyEquipmentWriteInFragment;
import com.belmetec.mobile.framework.fragments.SearchResultsFragment;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.belmetec.mobile.webservices.models.MyEquipmentSearch;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Equipment, behind the login gate on its tile. A tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyEquipmentTest {
    /**
     * The activity the current test is driving. Each test assigns it as soon as it launches the
     * app, so closeTheApp can close it even when an assertion fails later.
     */
    private MainActivity activity;

    /** Ends the app as Android would, so that its receivers don't answer the next test's app start. */
    @After
    public void closeTheApp() {
        // Stays null when a test throws before it launches the app, and then there is nothing to
        // close.
        if (activity != null) {
            Screen.close(activity);
        }
    }

    @Test
    public void aListsAssetIsOpenedEditedAndRemoved() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        String lists = texts(content(activity).requireView());
        // The lists screen shows each list's name, a tag and its address on consecutive lines.
        // Because the check uses contains on the joined text, it also fixes the order: Main
        // kitchen's rows come directly before Food truck.
        assertTrue(lists.contains("Main kitchen\nDefault\n400 Market St, Springfield, IL 62701, US\nFood truck\n"));

        tapText(content(activity).requireView(), "Main kitchen");
        assertTrue(content(activity) instanceof MyEquipmentFragment);
        String assets = texts(content(activity).requireView());
        // An asset row shows the model, then the "Serial Number" label, then the value, so the
        // seeded serial appears between the two newlines.
        assertTrue(assets.contains("FRY-100 Gas Fryer\nSerial Number\nFR100-22-0481\n"));
        assertTrue(assets.contains("Mixwell\nDough mixer\n"));

        tapText(content(activity).requireView(), "FRY-100 Gas Fryer");
        assertTrue(content(activity) instanceof SearchResultsFragment);
        tapText(content(activity).requireView(), "Edit");
        View edit = content(activity).requireView();
        // The edit form opens already filled with the stored serial before the new value is typed
        // over it.
        assertEquals("FR100-22-0481", text(edit, R.id.edit_asset_sn_value));
        type(edit, R.id.edit_asset_sn_value, "FR100-22-9999");
        tapSave(edit);
        // The change is read straight from the backend's store, before the success alert is
        // dismissed, so the save has already reached the backend by this point.
        assertEquals("FR100-22-9999", asset(backend, "AS-5001").get("serialNumber").getAsString());
        tapAlert(DialogInterface.BUTTON_POSITIVE);

        tapText(content(activity).requireView(), "Remove");
        // Confirms removal in the alert. The store then no longer holds AS-5001, and the app
        // returns to the list, which no longer shows the fryer.
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertNull(asset(backend, "AS-5001"));
        assertTrue(content(activity) instanceof MyEquipmentFragment);
        assertFalse(texts(content(activity).requireView()).contains("FRY-100"));
    }

    @Test
    public void aModelPageAddsItsModelToTheListPickedAfterTheLoginGate() throws Exception {
        Backend backend = Backend.start();
        activity = (MainActivity) StartApp.launch(backend);
        openModelPage(activity, "Fryco", "FRY-200 Electric Fryer");
        tapText(content(activity).requireView(), "Add to My Equipment");
        // The login gate appears only after the add button is tapped. The add flow then continues
        // on its own to the list picker.
        logIn(activity, "jane.tech@example.com", "parts123");

        // The picker offers the user's lists by name. Food truck is the list stored as L-1002, as
        // the listId check below confirms.
        pickList("Food truck");
        assertTrue(content(activity) instanceof MyEquipmentEditFragment);
        View edit = content(activity).requireView();
        type(edit, R.id.edit_asset_sn_value, "FR200-24-0001");
        type(edit, R.id.edit_asset_notes_value, "Spare fryer");
        tapSave(edit);
        // New assets are appended to the store's array, so the last element is the one this save
        // created.
        JsonObject added = last(backend.store.array("account-equipment-assets"));
        assertEquals("L-1002", added.get("listId").getAsString());
        assertEquals("FRY-200", added.get("modelId").getAsString());
        assertEquals("FR200-24-0001", added.get("serialNumber").getAsString());
        assertEquals(activity.getString(R.string.success_creating_my_equipment), latestAlertMessage());
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        // Dismissing the success alert returns to the model page the add started from.
        assertTrue(content(activity) instanceof SearchResultsFragment);
    }

    @Test
    public void aListPickerShownWhenTheScreenIsRecreatedClosesAndAddingStillWorks() throws Exception {
        activity = (MainActivity) StartApp.launch(Backend.start());
        openModelPage(activity, "Fryco", "FRY-200 Electric Fryer");
        tapText(content(activity).requireView(), "Add to My Equipment");
        logIn(activity, "jane.tech@example.com", "parts123");
        // recreate hands back a new activity instance. Storing it in the field lets later steps
        // and the @After hook use the live activity instead of the destroyed one.
        activity = Screen.controller(activity).recreate().get();
        StartApp.run(Duration.ofSeconds(1));
        // The picker shown before recreation must be gone from the fragment manager, not restored
        // by it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // Tapping the add button again must bring up a working picker on the new activity.
        tapText(content(activity).requireView(), "Add to My Equipment");
        pickList("Food truck");
        assertTrue(content(activity) instanceof MyEquipmentEditFragment);
    }

    @Test
    public void aWriteInIsEditedAndAddedAgainToAnotherList() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        tapText(content(activity).requireView(), "Main kitchen");
        // Dough mixer is a write-in asset, so its edit form has name and model fields instead of a
        // catalog model.
        tapText(content(activity).requireView(), "Dough mixer");
        tapText(content(activity).requireView(), "Edit");
        View edit = content(activity).requireView();
        assertEquals("Dough mixer", text(edit, R.id.edit_write_in_asset_name_value));
        assertEquals("MX-60", text(edit, R.id.edit_write_in_asset_model_value));
        type(edit, R.id.edit_write_in_asset_name_value, "Spiral mixer");
        type(edit, R.id.edit_asset_notes_value, "Serviced in May");
        tapSave(edit);
        JsonObject mixer = asset(backend, "AS-5003");
        assertEquals("Spiral mixer", mixer.get("name").getAsString());
        assertEquals("Serviced in May", mixer.get("notes").getAsString());
        tapAlert(DialogInterface.BUTTON_POSITIVE);

        // Duplicate first asks for a target list, then opens a form filled from the source asset.
        // That is why the copy keeps MX-60 while its name and serial are the newly typed values.
        tapText(content(activity).requireView(), "Duplicate");
        pickList("Food truck");
        edit = content(activity).requireView();
        type(edit, R.id.edit_asset_sn_value, "MW60-0100");
        type(edit, R.id.edit_write_in_asset_name_value, "Truck mixer");
        tapSave(edit);
        JsonObject copy = last(backend.store.array("account-equipment-assets"));
        assertEquals("L-1002", copy.get("listId").getAsString());
        assertEquals("MX-60", copy.get("modelNumber").getAsString());
        assertEquals("Truck mixer", copy.get("name").getAsString());
        assertEquals("MW60-0100", copy.get("serialNumber").getAsString());
        assertEquals(activity.getString(R.string.success_duplicating_my_equipment), latestAlertMessage());
    }

    @Test
    public void aWriteInIsDuplicatedInAProcessRestoredOnItsForm() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        tapText(content(activity).requireView(), "Main kitchen");
        tapText(content(activity).requireView(), "Dough mixer");
        tapText(content(activity).requireView(), "Duplicate");
        pickList("Food truck");
        // A restored process starts with fresh shared search state; the form keeps its arguments
        DataStore.myEquipmentSearch = new MyEquipmentSearch();
        // The save still lands in L-1002 with the duplicate success message. This shows the target
        // list comes from the form's own state and not from the search state reset above.
        tapSave(content(activity).requireView());
        assertEquals("L-1002", last(backend.store.array("account-equipment-assets")).get("listId").getAsString());
        assertEquals(activity.getString(R.string.success_duplicating_my_equipment), latestAlertMessage());
    }

    @Test
    public void aWriteInNeedsAManufacturerAndAModelAndIsAddedToTheList() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        tapText(content(activity).requireView(), "Food truck");
        tapText(content(activity).requireView(), "Add equipment");
        // Adding from inside a list opens the write-in form with that list already chosen, as its
        // list-name field shows.
        assertTrue(content(activity) instanceof MyEquipmentWriteInFragment);
        View form = content(activity).requireView();
        assertEquals("Food truck", text(form, R.id.add_to_list_list_name_value));
        // Switches the form to write-in entry, which exposes the manufacturer, model, name and
        // serial fields used below.
        form.findViewById(R.id.add_to_list_write_in_toggle).performClick();
        type(form, R.id.add_to_list_manufacturer_value, "Grillmaster");
        form.findViewById(R.id.add_to_list_submit_button).performClick();
        StartApp.run(Duration.ofSeconds(1));
        // A manufacturer alone is refused with the minimum-data toast, and nothing is sent.
        assertEquals(activity.getString(R.string.my_equipment_add_form_minimum_data_toast), ShadowToast.getTextOfLatestToast());
        // The asset count after the refusal is the baseline, so the size check below proves the
        // second submit adds exactly one asset.
        int before = backend.store.array("account-equipment-assets").size();

        type(form, R.id.add_to_list_model_value, "GM-36");
        type(form, R.id.add_to_list_name_value, "Flat top");
        type(form, R.id.add_to_list_serial_value, "GM36-7781");
        form.findViewById(R.id.add_to_list_submit_button).performClick();
        StartApp.run(Duration.ofSeconds(1));
        JsonObject added = last(backend.store.array("account-equipment-assets"));
        assertEquals(before + 1, backend.store.array("account-equipment-assets").size());
        assertEquals("L-1002", added.get("listId").getAsString());
        // Write-ins are stored with type CUSTOM and carry the manufacturer and model as free text
        // instead of catalog ids.
        assertEquals("CUSTOM", added.get("type").getAsString());
        assertEquals("Grillmaster", added.get("manufacturerName").getAsString());
        assertEquals("GM-36", added.get("modelNumber").getAsString());
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(content(activity) instanceof MyEquipmentFragment);
        // After the alert the app is back on the list, and the new row shows the manufacturer
        // followed by the name.
        assertTrue(texts(content(activity).requireView()).contains("Grillmaster\nFlat top\n"));
    }

    @Test
    public void aModelPickedFromTheCatalogForTheListGoesBackToTheList() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        tapText(content(activity).requireView(), "Food truck");
        tapText(content(activity).requireView(), "Add equipment");
        // This route replaces free text with the catalog: manufacturer, then its models, then the
        // edit form with the list already set.
        tapText(content(activity).requireView(), "Select a manufacturer and model");
        tapText(content(activity).requireView(), "Ovenworks");
        assertTrue(content(activity) instanceof ChainModelsFragment);
        tapText(content(activity).requireView(), "OVN-10 Convection Oven");
        assertTrue(content(activity) instanceof MyEquipmentEditFragment);
        // Saved with no changes, so only the chosen model and the list are checked.
        tapSave(content(activity).requireView());
        JsonObject added = last(backend.store.array("account-equipment-assets"));
        assertEquals("L-1002", added.get("listId").getAsString());
        assertEquals("OVN-10", added.get("modelId").getAsString());
        tapAlert(DialogInterface.BUTTON_POSITIVE);

        assertTrue(content(activity) instanceof MyEquipmentFragment);
        assertTrue(texts(content(activity).requireView()).contains("OVN-10 Convection Oven"));
    }

    @Test
    public void aListsNameAndAddressAreEditedAndAnEmptyNameIsRefused() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        // Opened directly with the Food truck list's stored JSON, the same way the lists screen
        // hands it over.
        View form = openListDetails(backend, "Food truck");
        assertEquals("Food truck", text(form, R.id.edit_list_details_name_value));
        // A name of only a space counts as missing and is answered with the name-required alert.
        type(form, R.id.edit_list_details_name_value, " ");
        form.findViewById(R.id.edit_list_details_submit_button).performClick();
        StartApp.run(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.edit_list_details_name_required), latestAlertMessage());
        tapAlert(DialogInterface.BUTTON_POSITIVE);

        type(form, R.id.edit_list_details_name_value, "Food truck #2");
        type(form, R.id.edit_list_details_street_value, "12 Dock Rd");
        type(form, R.id.edit_list_details_city_value, "Peoria");
        type(form, R.id.edit_list_details_zip_value, "61602");
        form.findViewById(R.id.edit_list_details_submit_button).performClick();
        StartApp.run(Duration.ofSeconds(1));
        // Read back by id because the name has just changed.
        JsonObject list = Store.find(backend.store.array("account-equipment-lists"), "id", "L-1002");
        assertEquals("Food truck #2", list.get("name").getAsString());
        assertEquals("Peoria", list.getAsJsonObject("address").get("city").getAsString());
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(content(activity) instanceof MyEquipmentListsFragment);
        String shown = texts(content(activity).requireView());
        // The shown text is passed as the assertion message, so a failure prints what the lists
        // screen actually displayed.
        assertTrue(shown, shown.contains("Food truck #2\n12 Dock Rd, Peoria"));
        // Back leaves the editor unsaved
        type(openListDetails(backend, "Main kitchen"), R.id.edit_list_details_name_value, "Back room");
        // Leaving with back must discard the typed name, as the unchanged L-1001 record below
        // proves.
        back(1);
        assertTrue(content(activity) instanceof MyEquipmentListsFragment);
        assertEquals("Main kitchen", Store.find(backend.store.array("account-equipment-lists"), "id", "L-1001").get("name").getAsString());
    }

    @Test
    public void aListIsSharedByEmail() throws Exception {
        activity = openMyEquipment(Backend.start());
        tapText(content(activity).requireView(), "Main kitchen");
        // the share button's word lies on its placeholder
        View list = content(activity).requireView();
        // The share button and the view holding the word "Share" must be the same width.
        assertEquals(list.findViewById(R.id.imgShareList).getWidth(), Screen.withText(list, "Share").getWidth());
        content(activity).requireView().findViewById(R.id.imgShareList).performClick();
        Application app = ApplicationProvider.getApplicationContext();
        // The intent the app started when share was tapped. Robolectric records it instead of
        // opening a mail app.
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("My AS Equipment list \"Main kitchen\"", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body ends with a link built from the list's id, L-1001 for Main kitchen.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("/my-equipment-link/L-1001"));
    }

    @Test
    public void textsOverFiveHundredCharactersAreRefused() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        // 501 characters, one more than the 500 the app allows, so each form below must refuse it.
        String tooLong = "x".repeat(501);
        tapText(content(activity).requireView(), "Main kitchen");
        tapText(content(activity).requireView(), "OVN-20 Deck Oven");
        tapText(content(activity).requireView(), "Edit");
        type(content(activity).requireView(), R.id.edit_asset_notes_value, tooLong);
        tapSave(content(activity).requireView());
        assertEquals(activity.getString(R.string.text_too_long), alertTitle());
        // The stored notes keep their seeded value, so the refused save never reached the backend.
        assertEquals("Convection oven by the pass", asset(backend, "AS-5002").get("notes").getAsString());
        tapAlert(DialogInterface.BUTTON_POSITIVE);

        // Two backs leave the edit form and the asset page, reaching the list screen and its Add
        // equipment button.
        back(2);
        tapText(content(activity).requireView(), "Add equipment");
        View form = content(activity).requireView();
        form.findViewById(R.id.add_to_list_write_in_toggle).performClick();
        type(form, R.id.add_to_list_manufacturer_value, "Grillmaster");
        type(form, R.id.add_to_list_model_value, "GM-36");
        type(form, R.id.add_to_list_notes_value, tooLong);
        form.findViewById(R.id.add_to_list_submit_button).performClick();
        StartApp.run(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.text_too_long), alertTitle());
        // Six is the seeded asset count, so the refused write-in added nothing.
        assertEquals(6, backend.store.array("account-equipment-assets").size());
        tapAlert(DialogInterface.BUTTON_POSITIVE);

        // Leaves the write-in form and the list. The details editor is then opened directly.
        back(2);
        form = openListDetails(backend, "Main kitchen");
        type(form, R.id.edit_list_details_city_value, tooLong);
        form.findViewById(R.id.edit_list_details_submit_button).performClick();
        StartApp.run(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.text_too_long), alertTitle());
        // The seeded city survives the refused save.
        assertEquals("Springfield", Store.find(backend.store.array("account-equipment-lists"), "id", "L-1001")
                .getAsJsonObject("address").get("city").getAsString());
    }

    @Test
    public void anAssetGoneFromTheBackendCanBeNeitherSavedNorRemoved() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        tapText(content(activity).requireView(), "Main kitchen");
        tapText(content(activity).requireView(), "OVN-20 Deck Oven");
        // Removes the asset from the backend while its page is still open in the app, so the app's
        // copy is stale for both actions below.
        backend.store.array("account-equipment-assets").remove(asset(backend, "AS-5002"));

        tapText(content(activity).requireView(), "Edit");
        tapSave(content(activity).requireView());
        assertEquals(activity.getString(R.string.update_failed), alertTitle());
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        // A failed update keeps the user on the edit form with their input, rather than going
        // back.
        assertTrue(content(activity) instanceof MyEquipmentEditFragment);

        back(1);
        tapText(content(activity).requireView(), "Remove");
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Unable to remove this asset.", latestAlertMessage());
        // A failed removal reports its message and leaves the asset page in place.
        assertTrue(content(activity) instanceof SearchResultsFragment);
    }

    @Test
    public void oneListIsTakenWithoutAskingAndNoListsAreReported() throws Exception {
        Backend backend = Backend.start();
        JsonArray lists = backend.store.array("account-equipment-lists");
        // Only L-1001 is left, so adding from a model page must skip the picker and use that list
        // directly.
        lists.remove(Store.find(lists, "id", "L-1002"));
        activity = (MainActivity) StartApp.launch(backend);
        // This test logs in from the drawer before adding, so the add button opens the edit form
        // without the login gate.
        Screen.tapDrawer(activity, DrawerHelper.Type.LOGIN_OUT);
        logIn(activity, "jane.tech@example.com", "parts123");
        openModelPage(activity, "Ovenworks", "OVN-10 Convection Oven");
        tapText(content(activity).requireView(), "Add to My Equipment");
        assertTrue(content(activity) instanceof MyEquipmentEditFragment);
        assertEquals("Main kitchen", text(content(activity).requireView(), R.id.edit_write_in_asset_my_equipment_list_name));

        // The last list is removed just before saving, so the save targets a list the backend no
        // longer has.
        lists.remove(Store.find(lists, "id", "L-1001"));
        tapSave(content(activity).requireView());
        assertEquals(activity.getString(R.string.failed_creating_my_equipment), latestAlertMessage());
        // Still the six seeded assets: the failed create stored nothing.
        assertEquals(6, backend.store.array("account-equipment-assets").size());
        tapAlert(DialogInterface.BUTTON_POSITIVE);

        back(1);
        tapText(content(activity).requireView(), "Add to My Equipment");
        // With no lists at all, adding stops at once with a message instead of opening the picker
        // or a form.
        assertEquals("You don't have any My Equipment lists. Please create one using the web site first.", latestAlertMessage());
    }

    @Test
    public void aListThatCannotLoadIsReported() throws Exception {
        Backend backend = Backend.start();
        activity = openMyEquipment(backend);
        // Stops the backend after the lists have loaded, so only opening a list's contents fails.
        backend.stop();
        tapText(content(activity).requireView(), "Main kitchen");
        assertEquals(activity.getString(R.string.my_equipment_failed_loading_list_contents), ShadowToast.getTextOfLatestToast());
        View list = content(activity).requireView();
        assertEquals("Main kitchen", text(list, R.id.my_equipment_list_name));
        // On a load failure the list keeps its name and the empty-list notice stays hidden, so the
        // failure is not shown as an empty list.
        assertEquals(View.GONE, list.findViewById(R.id.my_equipment_no_items).getVisibility());
    }

    // ---------------------------------------------------------------- steps

    private static MainActivity openMyEquipment(Backend backend) throws Exception {
        // Launches the app, taps the My Equipment tile, and passes the login gate it raises. The
        // helper insists on ending on the lists screen, so every test that uses it starts from
        // there.
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        activity.findViewById(R.id.rlMyEquipment).performClick();
        StartApp.run(Duration.ofMillis(500));
        logIn(activity, "jane.tech@example.com", "parts123");
        assertTrue(content(activity) instanceof MyEquipmentListsFragment);
        return activity;
    }

    /** Goes back this many screens. */
    private void back(int screens) throws InterruptedException {
        // Each back press is given time to finish its fragment change before the next one.
        for (int i = 0; i < screens; i++) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartApp.run(Duration.ofMillis(500));
        }
    }

    /** Opens the details editor of the user's list of this name in the content frame, the way the lists screen would. */
    private View openListDetails(Backend backend, String list) throws InterruptedException {
        // Builds the editor as the lists screen does. The list's stored JSON is serialised into
        // the arguments under the key that screen uses, found by name because the tests know lists
        // by their names.
        MyEquipmentListDetailsEditFragment editor = new MyEquipmentListDetailsEditFragment();
        Bundle args = new Bundle();
        args.putString(MyEquipmentListsFragment.MY_EQUIPMENT_LIST_DETAILS,
                Store.find(backend.store.array("account-equipment-lists"), "name", list).toString());
        editor.setArguments(args);
        Screen.open(activity, editor);
        assertTrue(content(activity) instanceof MyEquipmentListDetailsEditFragment);
        return content(activity).requireView();
    }

    /** Taps the list of this name in the list picker. */
    private static void pickList(String name) throws InterruptedException {
        // The latest dialog is taken to be the list picker. Its items are compared as strings with
        // the wanted name.
        ListView lists = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < lists.getCount(); i++) {
            if (name.equals(lists.getItemAtPosition(i))) {
                // The row view is fetched by position with getChildAt. This matches only while
                // every row is laid out from the top, which the tall screen in the class
                // configuration provides.
                lists.performItemClick(lists.getChildAt(i), i, i);
                // Picking a list starts work such as opening the form, which gets a second before
                // the caller checks it.
                StartApp.run(Duration.ofSeconds(1));
                return;
            }
        }
        // No row matched, so the test fails naming the missing list instead of tapping nothing.
        throw new AssertionError("no list " + name);
    }

    /**
     * Replaces the field's whole text, so earlier content is never kept alongside the typed value.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView, including EditText fields, as a plain string.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The asset edit, write-in edit and duplicate forms in these tests all use this save button
     * id. The second after the click lets the save and its alert appear.
     */
    private static void tapSave(View edit) throws InterruptedException {
        edit.findViewById(R.id.edit_asset_save_button).performClick();
        StartApp.run(Duration.ofSeconds(1));
    }

    /**
     * Fails unless the latest dialog is still on screen, so an old, dismissed alert cannot supply
     * the title.
     */
    private static String alertTitle() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The title is read from the AppCompat alert layout's title view. These tests compare it
        // with string resources.
        return ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static JsonObject asset(Backend backend, String id) {
        // Returns null once the asset has left the store, which the removal test relies on.
        return Store.find(backend.store.array("account-equipment-assets"), "id", id);
    }

    private static JsonObject last(JsonArray items) {
        // Newly created assets are appended, so this returns the most recent one. The array must
        // not be empty.
        return items.get(items.size() - 1).getAsJsonObject();
    }
}
