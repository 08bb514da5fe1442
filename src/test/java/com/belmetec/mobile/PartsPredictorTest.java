/*
 * Robolectric tests that drive the parts predictor through its screens against a local Backend, on
 * a tall phone screen. Each test launches the app on a fresh Backend, then opens the form either
 * from the landing tile (openForm) or from FRY-100's model page (openFormFromModelPage). choose
 * and sheet tap a form field and work inside the bottom sheet that field opens, and predict taps
 * Predict and waits for the results screen. Text checks rely on texts joining every shown string
 * with a newline, so each expected fragment lists labels and values in screen order.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.until;
import static com.belmetec.mobile.Screen.content;
import static com.belmetec.mobile.Screen.tapText;
import static com.belmetec.mobile.Screen.texts;
import static com.belmetec.mobile.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.data.RemoteConfiguration;
import com.belmetec.mobile.fragment.partspredictor.PartPredictorResultsViewFragment;
import com.belmetec.mobile.fragment.partspredictor.PartsPredictorFormFragment;
import com.belmetec.mobile.fragment.partspredictor.PartsPredictorIssuesFragment;
import com.belmetec.mobile.fragment.partspredictor.PartsPredictorManufacturersFragment;
import com.belmetec.mobile.fragment.partspredictor.PartsPredictorModelsFragment;
import com.belmetec.mobile.fragment.partspredictor.WhatsPartPredictorFragment;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.fragments.PartsPredictorFaqBottomSheetDialogFragment;
import com.belmetec.mobile.framework.fragments.SearchResultsFragment;
import com.belmetec.mobile.framework.helpers.DrawerHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The parts predictor, from the landing tile and from a model page. On a phone's screen tall
 * enough for the manufacturers list below the browse screen's header rows.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class PartsPredictorTest {
    /** A launch is a new process: the data managers built on an earlier test's activity don't carry over. */
    @Test
    public void predictorFromTheLandingTileListsTheLikelyPartsAndOpensOne() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View form = openForm(activity);
        choose(activity, form, R.id.predictorManufacturerTxt, PartsPredictorManufacturersFragment.class, "Fryco");
        choose(activity, form, R.id.predictorModelTxt, PartsPredictorModelsFragment.class, "FRY-100 Gas Fryer");
        // the issues come most repaired first
        View issues = sheet(activity, PartsPredictorIssuesFragment.class, form, R.id.predictorProblemText);
        // The issues sheet fills in after it opens, so this waits for a known issue before the
        // list is read in full.
        until(() -> withText(issues, "No Heat") != null);
        // The joined text matches only if the list holds exactly these three issues in this order.
        assertEquals("No Heat\nOil Leaking At Door\nOverheating\n", texts(issues.findViewById(R.id.lvList)));
        tapText(issues, "No Heat");
        View results = predict(activity, form);
        // The results title repeats the chosen issue in lower case.
        assertTrue(texts(results).contains("Parts likely to fix no heat\n"));
        assertTrue(texts(results).contains("2 parts found\n"));
        // the superseded FRY8102's repairs count for FRY8103: (31 + 11) of 46
        assertTrue(texts(results).contains("FRY8103\n91%\n"));
        tapText(results, "FRY8103");
        // The details page is reached only once its part number reads FRY8103, which proves the
        // tap opened the row that was tapped.
        until(() -> content(activity) instanceof PartDetailsFragment
                && texts(content(activity).requireView()).contains("Belmetec #\nFRY8103\n"));
    }

    @Test
    public void predictorFromAModelPageStartsWithThatModel() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View form = openFormFromModelPage(activity);
        // Manufacturer and model come prefilled from the page, so only the issue is left to
        // choose.
        assertTrue(texts(form).contains("Manufacturer\nFryco\nModel\nFRY-100 Gas Fryer\n"));
        choose(activity, form, R.id.predictorProblemText, PartsPredictorIssuesFragment.class, "Overheating");
        View results = predict(activity, form);
        assertTrue(texts(results).contains("1 part found\n"));
        // With a single part left for this issue, it carries every repair and shows 100%.
        assertTrue(texts(results).contains("FRY8103\n100%\n"));
    }

    @Test
    public void backFromTheResultsKeepsTheChosenIssue() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View form = openFormFromModelPage(activity);
        choose(activity, form, R.id.predictorProblemText, PartsPredictorIssuesFragment.class, "Overheating");
        predict(activity, form);
        // Back pops the results screen, and the half second lets the fragment transaction and its
        // views settle before the form is read.
        activity.onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        assertTrue(content(activity) instanceof PartsPredictorFormFragment);
        String shown = texts(content(activity).requireView());
        // Passing the shown text as the message puts the whole screen's text in the failure
        // report.
        assertTrue(shown, shown.contains("Model\nFRY-100 Gas Fryer\n"));
        assertTrue(shown, shown.contains("Overheating"));
    }

    @Test
    public void onboardingShowsOnceAndTheFaqOpensItsAnswers() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // This first visit shows the onboarding pager; after leaving and tapping the tile again,
        // the assertion below finds the form at once, with no onboarding.
        openForm(activity);
        activity.onBackPressed();
        StartApp.run(Duration.ofMillis(500));
        tapText(content(activity).requireView(), "Parts predictor");
        View form = content(activity).requireView();
        assertTrue(content(activity) instanceof PartsPredictorFormFragment);

        View faq = sheet(activity, PartsPredictorFaqBottomSheetDialogFragment.class, form, R.id.partspredictorFAQButton);
        // Index 1 picks the second FAQ entry, and its answer must stay hidden until its question
        // is tapped.
        String question = activity.getResources().getStringArray(R.array.part_predictor_faq_questions)[1];
        String answer = activity.getResources().getStringArray(R.array.part_predictor_faq_answers)[1];
        assertNull(withText(faq, answer));
        tapText(faq, question);
        assertNotNull(withText(faq, answer));
    }

    /** A recreation while the parts load (a dark mode switch: the spinner locks only the orientation); the old screen's reply comes after it. */
    @Test
    public void resultsRecreatedWhileTheyLoadShowTheParts() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View form = openFormFromModelPage(activity);
        choose(activity, form, R.id.predictorProblemText, PartsPredictorIssuesFragment.class, "Overheating");
        form.findViewById(R.id.predictButton).performClick();
        // This commits the results screen right away, so the recreation below meets it while its
        // request is still in flight, not the form.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The recreated activity is a new instance, so every later check goes through again rather
        // than the old reference.
        MainActivity again = Screen.controller(activity).recreate().get();
        until(() -> content(again) instanceof PartPredictorResultsViewFragment
                && texts(content(again).requireView()).contains("1 part found\n"));
    }

    /** A rotation while a sheet is open: the recreated sheet has lost the form it reports to, so it closes. */
    @Test
    public void aSheetRecreatedWithoutItsFormCloses() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // The sheet is opened from the model page's form, so it is showing when the activity is
        // recreated.
        sheet(activity, PartsPredictorIssuesFragment.class, openFormFromModelPage(activity), R.id.predictorProblemText);
        MainActivity again = Screen.controller(activity).recreate().get();
        StartApp.run(Duration.ofMillis(500));
        assertNull(Screen.dialog(again, PartsPredictorIssuesFragment.class));
        // A second sheet is opened on the recreated form and a third recreation follows, so the
        // rule is checked for the models sheet as well as the issues sheet.
        sheet(again, PartsPredictorModelsFragment.class, content(again).requireView(), R.id.predictorModelTxt);
        MainActivity third = Screen.controller(again).recreate().get();
        StartApp.run(Duration.ofMillis(500));
        assertNull(Screen.dialog(third, PartsPredictorModelsFragment.class));
    }

    @Test
    public void theBrandSheetClosesWhenTheAppGoesToTheBackground() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View form = openForm(activity);
        sheet(activity, PartsPredictorManufacturersFragment.class, form, R.id.predictorManufacturerTxt);
        // Pausing and stopping, then restarting and resuming, mimics leaving the app and coming
        // back without recreating the activity, so the old form view stays valid.
        Screen.controller(activity).pause().stop();
        StartApp.run(Duration.ofMillis(500));
        Screen.controller(activity).restart().start().resume();
        assertNull(Screen.dialog(activity, PartsPredictorManufacturersFragment.class));
        // After the old sheet is gone, the field must still open a new one and accept a choice.
        choose(activity, form, R.id.predictorManufacturerTxt, PartsPredictorManufacturersFragment.class, "Fryco");
    }

    @Test
    public void predictingNeedsAModelAndAnIssue() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        View form = openForm(activity);
        // With nothing chosen, Predict must leave the form in place.
        tapPredict(activity, form);
        form.findViewById(R.id.predictorModelTxt).performClick();
        form.findViewById(R.id.predictorProblemText).performClick();
        // Model and issue fields opened before a manufacturer is chosen must show no sheet, even
        // after a second of running.
        StartApp.run(Duration.ofSeconds(1));
        assertNull(Screen.dialog(activity, PartsPredictorModelsFragment.class));
        assertNull(Screen.dialog(activity, PartsPredictorIssuesFragment.class));
        choose(activity, form, R.id.predictorManufacturerTxt, PartsPredictorManufacturersFragment.class, "Fryco");
        // Each tapPredict between the choices shows that a manufacturer alone, or a manufacturer
        // and a model, is not enough to predict.
        tapPredict(activity, form);
        choose(activity, form, R.id.predictorModelTxt, PartsPredictorModelsFragment.class, "FRY-100 Gas Fryer");
        tapPredict(activity, form);
        choose(activity, form, R.id.predictorProblemText, PartsPredictorIssuesFragment.class, "No Heat");
        // a new manufacturer drops the model chosen for the old one
        choose(activity, form, R.id.predictorManufacturerTxt, PartsPredictorManufacturersFragment.class, "Ovenworks");
        // The form now names the new manufacturer, and the next tapPredict shows that Predict is
        // blocked again.
        assertTrue(texts(form).contains("Ovenworks\nModel\n"));
        tapPredict(activity, form);
    }

    @Test
    public void noRepairDataOrAFailedRequestIsReportedOnTheForm() throws Exception {
        Backend backend = Backend.start();
        MainActivity activity = (MainActivity) StartApp.launch(backend);
        View form = openForm(activity);
        choose(activity, form, R.id.predictorManufacturerTxt, PartsPredictorManufacturersFragment.class, "Ovenworks");
        choose(activity, form, R.id.predictorModelTxt, PartsPredictorModelsFragment.class, "OVN-10 Convection Oven");
        choose(activity, form, R.id.predictorProblemText, PartsPredictorIssuesFragment.class, "Noisy Convection Fan");
        // The FAN_NOISE repairs are removed only after the issue is chosen, so the issue list
        // still offered it but the prediction request finds no data for it.
        JsonArray repairs = backend.store.object("product-predictor").getAsJsonArray("repairs");
        repairs.asList().removeIf(repair -> repair.getAsJsonObject().get("symptom").getAsString().equals("FAN_NOISE"));
        form.findViewById(R.id.predictButton).performClick();
        untilAlert(activity.getString(R.string.parts_predictor_no_data_body));
        until(() -> content(activity) instanceof PartsPredictorFormFragment);
        // With the backend stopped, the same form's next request fails, and the form shows the
        // generic error instead of the no-data message.
        backend.stop();
        form.findViewById(R.id.predictButton).performClick();
        untilAlert(activity.getString(R.string.something_went_wrong_please_try_again_later));
        until(() -> content(activity) instanceof PartsPredictorFormFragment);
    }

    @Test
    public void remoteConfigTurnsThePredictorEntriesOff() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        // Both predictor switches default to off, and the second of running below lets the
        // asynchronous defaults call finish before any screen reads them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(
                RemoteConfiguration.Keys.PART_PREDICTOR_ENABLED_MAIN_UI_PRODUCTION, false,
                RemoteConfiguration.Keys.PART_PREDICTOR_ENABLED_MODEL_UI_PRODUCTION, false));
        StartApp.run(Duration.ofSeconds(1));
        openModelPage(activity);
        // The model page must show no predictor entry.
        assertNull(withText(content(activity).requireView(), "Part Predictor"));
        Screen.tapDrawer(activity, DrawerHelper.Type.MAIN_MENU);
        // The drawer's predictor row is checked with isShown, so the row may be present but must
        // not be visible.
        assertFalse(content(activity).requireView().findViewById(R.id.rlPartsPredictor).isShown());
    }

    /** Taps the landing tile; the first visit lays the onboarding pager over the form, which "Get started" closes. */
    private static View openForm(MainActivity activity) throws InterruptedException {
        tapText(content(activity).requireView(), "Parts predictor");
        // The form is already added under the onboarding pager, so it is found by tag here, and
        // assertSame checks that "Get started" uncovers this same instance rather than a new one.
        PartsPredictorFormFragment form = (PartsPredictorFormFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PartsPredictorFormFragment.TAG);
        assertTrue(content(activity) instanceof WhatsPartPredictorFragment);
        tapText(content(activity).requireView(), "Get started");
        assertSame(form, content(activity));
        return form.requireView();
    }

    /** The form opened from FRY-100's page, which starts with that model. */
    private static View openFormFromModelPage(MainActivity activity) throws InterruptedException {
        // Each launch shows the onboarding again, so "Get started" is tapped on this path too.
        openModelPage(activity);
        tapText(content(activity).requireView(), "Part Predictor");
        tapText(content(activity).requireView(), "Get started");
        return content(activity).requireView();
    }

    /** Browses from the landing tile to the page of Fryco's FRY-100. */
    private static void openModelPage(MainActivity activity) throws InterruptedException {
        tapText(content(activity).requireView(), "Shop by manufacturer");
        ((EditText) content(activity).requireView().findViewById(R.id.etSearch)).setText("Fry");
        until(() -> withText(content(activity).requireView(), "Fryco") != null);
        tapText(content(activity).requireView(), "Fryco");
        until(() -> withText(content(activity).requireView(), "FRY-100 Gas Fryer") != null);
        tapText(content(activity).requireView(), "FRY-100 Gas Fryer");
        // The model page is a SearchResultsFragment, which is waited for before any caller looks
        // for the predictor entry.
        until(() -> content(activity) instanceof SearchResultsFragment);
    }

    /** Taps the form's field, then the choice in the sheet it opens. */
    private static void choose(MainActivity activity, View form, int field, Class<? extends DialogFragment> type, String choice)
            throws InterruptedException {
        View sheet = sheet(activity, type, form, field);
        until(() -> withText(sheet, choice) != null);
        tapText(sheet, choice);
        // The choice must appear in the form's text, which proves the sheet passed it back to the
        // field.
        assertTrue(texts(form).contains(choice));
    }

    /**
     * Taps a form field, runs the main looper half a second so the sheet can show, and returns the
     * root view of the dialog's window. Sheets live in their own window, outside the activity's
     * content, so lookups inside a sheet go through this view. The assertion names the missing
     * sheet's class when none is showing.
     */
    private static View sheet(MainActivity activity, Class<? extends DialogFragment> type, View form, int field)
            throws InterruptedException {
        form.findViewById(field).performClick();
        StartApp.run(Duration.ofMillis(500));
        DialogFragment sheet = Screen.dialog(activity, type);
        assertNotNull(type.getSimpleName() + " not shown", sheet);
        return sheet.getDialog().getWindow().getDecorView();
    }

    /**
     * Waiting for " found\n" as well as the fragment matters because the results screen appears
     * before its parts load; the text matches both "1 part found" and "2 parts found".
     */
    private static View predict(MainActivity activity, View form) throws InterruptedException {
        form.findViewById(R.id.predictButton).performClick();
        until(() -> content(activity) instanceof PartPredictorResultsViewFragment
                && texts(content(activity).requireView()).contains(" found\n"));
        return content(activity).requireView();
    }

    /** Taps Predict and finds the form still shown. */
    private static void tapPredict(MainActivity activity, View form) throws InterruptedException {
        form.findViewById(R.id.predictButton).performClick();
        // The second of running gives any navigation time to happen before the form is checked, so
        // a late switch to results would fail here.
        StartApp.run(Duration.ofSeconds(1));
        assertTrue(content(activity) instanceof PartsPredictorFormFragment);
    }

    /**
     * Waits until the newest dialog is showing with the given text in its message view.
     */
    private static void untilAlert(String message) throws InterruptedException {
        until(() -> {
            Dialog alert = ShadowDialog.getLatestDialog();
            // The latest dialog can be null or already dismissed, and either case counts as no
            // alert yet.
            TextView shown = alert == null || !alert.isShowing() ? null : alert.findViewById(android.R.id.message);
            // contentEquals compares by characters, so styled text on the message view still
            // matches a plain string.
            return shown != null && message.contentEquals(shown.getText());
        });
    }
}
