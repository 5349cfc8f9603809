/*
 * Robolectric tests that drive the app from sign-in through its own clicks against the stub
 * backend in the Backend rule, then check both what the screens show and what the backend store
 * holds. Each test walks screens in order: open a card, wait for its data, edit it through the
 * app's pages, wait for the screen to finish, then read the toast and the stored record. The
 * private helpers find views by walking the view tree, wait for fragments to be resumed, and pass
 * results between activities. They also drain the main looper, so work that clicks and text
 * changes post runs before the next assertion.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.card;
import static org.belneren.mobile99dots.AppDriver.home;
import static org.belneren.mobile99dots.AppDriver.patientHub;
import static org.belneren.mobile99dots.AppDriver.screenAfter;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.stubs.backend.Store;
import org.belneren.mobile99dots.ui.aers.AddCausalityManagementDynamicFormActivity;
import org.belneren.mobile99dots.ui.comorbidity.AddComorbidityAdditionInfoFragment;
import org.belneren.mobile99dots.ui.comorbidity.AddDiabetesInfoFragment;
import org.belneren.mobile99dots.ui.comorbidity.AddHivInfoFragment;
import org.belneren.mobile99dots.ui.contacttracing.AddAgeAboveFiveCTDetailsFragment;
import org.belneren.mobile99dots.ui.contacttracing.AddAgeBelowFiveCTDetailsFragment;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.ui.medicaldetails.AddComorbidityDetailsFragment;
import org.belneren.mobile99dots.ui.medicaldetails.AddSiteCaseWeightFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.rntcp.nikshay.R;

/**
 * Jobs 31 and 32: a patient's comorbidity, contact tracing and (work in progress) medical details, and
 * adverse events with their forms; from the launcher and sign-in through the app's own clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class Jobs31and32Test {

    /**
     * JUnit 4 makes a new test-class instance for each test method, so each test gets its own
     * Backend and store; the tests read backend.store after each save to confirm what the app
     * sent.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void job31ComorbidityAndContactTracingSavedAndShownMedicalDetailsNotSaved() {
        // Both tests use patient 5013, and every store lookup below filters on that same id.
        Activity main = home("facility.user", "Facility@123");
        Activity hub = patientHub(main, "5013");

        // Comorbidity: the stored details, then edited through the four pages and shown again.
        Activity comorbidity = card(hub, "Comorbidity");
        // The details load asynchronously, so the test polls until the stored RBS value shows;
        // screen() yields the view tree's texts in the bracketed form that AppDriver.texts writes.
        waitFor(() -> screen(comorbidity).contains("[RBS] [182]"));
        show(comorbidity);
        assertTrue(screen(comorbidity).contains("[HIV Status] [Non-Reactive]"));
        comorbidity.findViewById(R.id.fab_edit_details).performClick();
        Activity edit = screenAfter(comorbidity);
        View nextButton = edit.findViewById(R.id.next_button);
        // page() blocks until the HIV fragment is resumed and has a view, so its fields exist
        // before they are clicked or filled.
        View hiv = page(edit, AddHivInfoFragment.class);
        hiv.findViewById(R.id.radio_btn_hiv_reactive).performClick();
        ((TextView) hiv.findViewById(R.id.text_cd4_count)).setText("350");
        // The activity owns one Next button for all its pages; it is fetched once and reused as
        // the pages change.
        nextButton.performClick();
        View diabetes = page(edit, AddDiabetesInfoFragment.class);
        ((TextView) diabetes.findViewById(R.id.text_fbs)).setText("126");
        // This click leaves the diabetes page for a page the test does not edit, and the next
        // click leaves that one.
        nextButton.performClick();
        // Draining the looper lets the first click's page change run before the second click, so
        // the two clicks move two pages rather than one.
        idle();
        nextButton.performClick();
        View additional = page(edit, AddComorbidityAdditionInfoFragment.class);
        additional.findViewById(R.id.radio_btn_current_tobacco_user_positive).performClick();
        radio(additional, "Smoking").performClick();
        show(edit);
        // On the last page the same button reads "Update", and clicking it saves instead of
        // paging.
        assertEquals("Update", ((TextView) nextButton).getText().toString());
        nextButton.performClick();
        waitFor(edit::isFinishing);
        assertEquals("Co-morbidity results added successfully!", toast());
        // The stored record holds the HIV status, CD4 count, FBS and tobacco type as strings, so
        // each is read with Store.str.
        JsonObject saved = backend.store.find("Comorbidity", "PatientId", 5013);
        assertEquals("Reactive", Store.str(saved, "HIVStatus"));
        assertEquals("350", Store.str(saved, "CD4Count"));
        assertEquals("126", Store.str(saved, "FBS"));
        assertEquals("Smoking", Store.str(saved, "TobaccoType"));
        // backTo resumes the details screen in place so that it reloads; the polls below then see
        // the edited values.
        backTo(comorbidity);
        waitFor(() -> screen(comorbidity).contains("[CD4 Count] [350]"));
        assertTrue(screen(comorbidity).contains("[HIV Status] [Reactive]"));

        // Contact tracing: counts per age group and the added contacts; a count above what the step
        // before allows, and household counts short of the added contacts, are refused.
        Activity tracing = card(hub, "Contact Tracing");
        waitFor(() -> screen(tracing).contains("[Contact 3] [Firoz Kale]"));
        show(tracing);
        tracing.findViewById(R.id.fab_edit_details).performClick();
        Activity counts = screenAfter(tracing);
        View update = counts.findViewById(R.id.next_button);
        View above = page(counts, AddAgeAboveFiveCTDetailsFragment.class);
        // Worked case: with 2 household contacts and 2 screened, an eligible count of 3 exceeds
        // the limit the error message names, so the field shows that error and Update stays
        // disabled.
        count(above, R.id.text_no_of_household_contacts).setText("2");
        count(above, R.id.text_no_of_screened).setText("2");
        count(above, R.id.text_no_eligible_for_tpt).setText("3");
        // Validation runs on work posted by the text changes, so the looper is drained before the
        // button state is read.
        idle();
        assertFalse(update.isEnabled());
        assertEquals("Value should be less than or equal to the difference between No. of household contacts and No. put on treatment",
                error(count(above, R.id.text_no_eligible_for_tpt)));
        // With 1 eligible and 1 provided, the counts are within the limit and Update turns
        // enabled.
        count(above, R.id.text_no_eligible_for_tpt).setText("1");
        count(above, R.id.text_no_provided_tpt).setText("1");
        idle();
        assertTrue(update.isEnabled());
        // The first click moves from the above-five page to the below-five page; the later clicks
        // try to save.
        update.performClick();
        View below = page(counts, AddAgeBelowFiveCTDetailsFragment.class);
        count(below, R.id.text_no_of_household_contacts).setText("0");
        count(below, R.id.text_no_of_screened).setText("0");
        count(below, R.id.text_no_eligible_for_tpt).setText("0");
        count(below, R.id.text_no_provided_tpt).setText("0");
        idle();
        // All-zero below-five counts are refused with the contact_tracing_number_validation_label
        // toast, and the screen stays open, as the isFinishing check shows.
        update.performClick();
        idle();
        assertEquals(counts.getString(R.string.contact_tracing_number_validation_label), toast());
        assertFalse(counts.isFinishing());
        // With 2 household and 1 screened below five, the save goes through.
        count(below, R.id.text_no_of_household_contacts).setText("2");
        count(below, R.id.text_no_of_screened).setText("1");
        idle();
        update.performClick();
        waitFor(counts::isFinishing);
        assertEquals("Contact Tracing details added successfully!", toast());
        JsonObject stored = backend.store.find("ContactTracing", "PatientId", 5013);
        // Totals add both age groups: household 2 + 2 = 4 and screened 2 + 1 = 3, while the
        // above-five household count stays 2.
        assertEquals(2, Store.num(stored, "NumberOfHouseholdContactsAboveFive"));
        assertEquals(4, Store.num(stored, "NumberOfHouseholdContacts"));
        assertEquals(3, Store.num(stored, "NumberOfScreened"));
        backTo(tracing);
        waitFor(() -> screen(tracing).contains("[No. of screened] [3]"));
        show(tracing);

        // A contact's name opens that contact's patient.
        row(tracing, "Contact 1").findViewById(R.id.value).performClick();
        Activity contact = screenAfter(tracing);
        // The contact opens in the patient details screen, and the test polls until it shows that
        // contact's own name and id.
        assertTrue(contact instanceof PatientDetailsActivity);
        waitFor(() -> screen(contact).contains("[Sohan Kale (5019)]"));

        // Medical details (nothing in the app opens it; its push notification does): its two pages, then
        // its own notice that nothing is saved, which closes it.
        // (Its first page scrolls smoothly to the focused field: frames here follow the looper's clock, which
        // the test moves on, so the scroll can end.)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // No extras are passed, so the screen opens only from the class name carried in the push
        // data.
        Activity medical = fromNotification("org.belneren.mobile99dots.ui.medicaldetails.AddMedicalDetailsActivity", "");
        // One second of looper time lets the first page's scroll frames run before its fields are
        // touched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View add = medical.findViewById(R.id.next_button);
        page(medical, AddSiteCaseWeightFragment.class).findViewById(R.id.radio_pulmonary).performClick();
        ((TextView) page(medical, AddSiteCaseWeightFragment.class).findViewById(R.id.text_weight)).setText("52");
        add.performClick();
        page(medical, AddComorbidityDetailsFragment.class);
        // On the second page the shared button shows the _add string.
        assertEquals(medical.getString(R.string._add), ((TextView) add).getText().toString());
        add.performClick();
        idle();
        // The notice is taken as the most recent dialog and cast to MaterialDialog so that its
        // content text and positive button can be reached.
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        String content = notice.getContentView().getText().toString();
        System.out.println("== notice: " + content);
        assertTrue(content.contains("Medical Details wil not be saved as of now."));
        // Pressing the positive action finishes the activity; nothing is checked in the store for
        // medical details.
        notice.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(medical.isFinishing());
    }

    @Test
    public void job32AdverseEventsListedANewEventAndItsCausalityAndOutcomeFormsSubmitted() {
        Activity hub = patientHub(home("facility.user", "Facility@123"), "5013");
        Activity events = card(hub, "Adverse Event");
        RecyclerView list = events.findViewById(R.id.recycler_view_adverse_events);
        // The list starts with the one stored event; the test waits for the adapter and a single
        // row before reading the screen.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        show(events);
        // Each event row lists its forms in this order: report, causality and management, then
        // outcome; later steps use child indexes 1 and 2.
        assertTrue(screen(events).contains("[Adverse Event Reported] [Add Causality and Management Details] [Add an Outcome]"));

        // A new event: the report form refuses an empty reaction, then is submitted and listed.
        events.findViewById(R.id.fab_add_adverse_event).performClick();
        Activity report = screenAfter(events);
        // The dynamic form is built after its definition loads, so the test polls until the
        // wrapper is shown and the Reaction field exists.
        waitFor(() -> report.findViewById(R.id.layoutWrapper).isShown() && field(report, "Reaction") != null);
        View submit = report.findViewById(R.id.next_button_in_form_dynamic);
        // The date is typed as dd-MM-yyyy; the store keeps it as yyyy-MM-dd, LocalDate.toString's
        // format, which the later OnsetDate check compares.
        dateField(report).setText(org.joda.time.LocalDate.now().minusDays(3).toString("dd-MM-yyyy"));
        radio(report.getWindow().getDecorView(), "Moderate").performClick();
        idle();
        // Date and severity alone are not enough: an empty Reaction keeps Submit disabled and
        // shows its required message.
        assertFalse(submit.isEnabled());
        assertTrue(screen(report).contains("Reaction is required"));
        field(report, "Reaction").setText("Skin rash");
        idle();
        assertTrue(submit.isEnabled());
        show(report);
        submit.performClick();
        waitFor(report::isFinishing);
        // The finished report's result goes back to the list, and from here the test uses the
        // screen that returnTo gives back, not the old list.
        Activity relisted = returnTo(events, report);
        RecyclerView twoEvents = relisted.findViewById(R.id.recycler_view_adverse_events);
        waitFor(() -> twoEvents.getAdapter() != null && twoEvents.getChildCount() == 2);
        show(relisted);
        List<JsonObject> stored = backend.store.where("AdverseEvents", e -> Store.num(e, "PatientId") == 5013);
        assertEquals(2, stored.size());
        // The test takes the second stored entry for this patient as the event it just added.
        JsonObject added = stored.get(1);
        assertEquals(org.joda.time.LocalDate.now().minusDays(3).toString(), Store.str(added, "OnsetDate"));
        // The list shows the onset date in the same yyyy-MM-dd form as the store.
        assertTrue(screen(relisted).contains("[" + Store.str(added, "OnsetDate") + "]"));

        // Its causality form (the newest event is listed first), submitted and shown as done.
        ViewGroup forms = twoEvents.getChildAt(0).findViewById(R.id.list_view_adverse_event_forms);
        forms.getChildAt(1).findViewById(R.id.button_form_action).performClick();
        Activity causality = screenAfter(relisted);
        assertTrue(causality instanceof AddCausalityManagementDynamicFormActivity);
        waitFor(() -> causality.findViewById(R.id.layoutWrapper).isShown() && field(causality, "Action Taken") != null);
        radio(causality.getWindow().getDecorView(), "Probable").performClick();
        field(causality, "Action Taken").setText("Dose reduced, antihistamine given");
        idle();
        show(causality);
        causality.findViewById(R.id.next_button_in_form_dynamic).performClick();
        waitFor(causality::isFinishing);
        // The submission is read from the Forms array of the entry fetched earlier, at index 1 to
        // match the causality row.
        JsonObject form = added.getAsJsonArray("Forms").get(1).getAsJsonObject();
        assertEquals("Probable", Store.str(form.getAsJsonObject("Submission"), "Causality"));
        Activity done = returnTo(relisted, causality);
        RecyclerView listed = done.findViewById(R.id.recycler_view_adverse_events);
        waitFor(() -> listed.getAdapter() != null && listed.getChildCount() == 2);
        ViewGroup doneForms = listed.getChildAt(0).findViewById(R.id.list_view_adverse_event_forms);
        // After the result returns, the causality form's status icon must be the green check.
        assertDone(doneForms, 1);

        // Then its outcome: refused without one, submitted, shown as done with the event's outcome date.
        doneForms.getChildAt(2).findViewById(R.id.button_form_action).performClick();
        Activity outcome = screenAfter(done);
        // The outcome form is taken as ready once the wrapper is shown and its "Recovering" choice
        // appears.
        waitFor(() -> outcome.findViewById(R.id.layoutWrapper).isShown() && screen(outcome).contains("[Recovering]"));
        View save = outcome.findViewById(R.id.next_button_in_form_dynamic);
        dateField(outcome).setText(org.joda.time.LocalDate.now().toString("dd-MM-yyyy"));
        idle();
        // A date without an outcome choice keeps Save disabled and shows "Outcome is required".
        assertFalse(save.isEnabled());
        assertTrue(screen(outcome).contains("[Outcome is required]"));
        radio(outcome.getWindow().getDecorView(), "Recovered").performClick();
        idle();
        assertTrue(save.isEnabled());
        show(outcome);
        save.performClick();
        waitFor(outcome::isFinishing);
        // The outcome submission sits at index 2 of the same entry's Forms array.
        assertEquals("Recovered", Store.str(added.getAsJsonArray("Forms").get(2).getAsJsonObject().getAsJsonObject("Submission"), "Outcome"));
        Activity closed = returnTo(done, outcome);
        RecyclerView closedList = closed.findViewById(R.id.recycler_view_adverse_events);
        waitFor(() -> closedList.getAdapter() != null && closedList.getChildCount() == 2);
        // Now the outcome form, index 2, also shows the done icon, and today's date shows as the
        // event's outcome date.
        assertDone(closedList.getChildAt(0).findViewById(R.id.list_view_adverse_event_forms), 2);
        assertTrue(screen(closed).contains("[" + org.joda.time.LocalDate.now() + "]"));
    }

    // ---- helpers ----

    /** Back on a screen that reloads when it resumes. */
    /** The adverse event's form at this index shows the green done icon. */
    private static void assertDone(ViewGroup forms, int index) {
        // The icon is compared by the resource id Robolectric records for the drawable, not by
        // pixels.
        assertEquals(R.drawable.ic_baseline_check_circle_green_24, shadowOf(((android.widget.ImageView)
                forms.getChildAt(index).findViewById(R.id.ic_form_status)).getDrawable()).getCreatedFromResId());
    }

    private static void backTo(Activity activity) {
        // callActivityOnResume runs the activity's onResume directly, so a screen that reloads on
        // resume fetches again while its own activity object is kept.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /** Hands the finished child's result to the screen that started it; returns the screen that rebuilds into. */
    private static Activity returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        return AppDriver.rebuilt(parent);
    }

    /** Posts the push message that names a screen, then opens what its notification opens. */
    @SuppressWarnings("unchecked")
    private static Activity fromNotification(String className, String extras) {
        // The message data carries the screen's class name and its extras under the keys the
        // messaging service reads.
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("class_name", className);
        data.put("intent_extras", extras);
        M99FirebaseMessagingService service = Robolectric.setupService(M99FirebaseMessagingService.class);
        // onMessageReceived runs synchronously here and posts a notification through the
        // NotificationManager.
        service.onMessageReceived(new RemoteMessage.Builder("app@push").setData(data).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        // Every posted notification is checked, and the last whose content intent targets the
        // class wins; if none matches, intent stays null.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            Intent saved = shadowOf(n.contentIntent).getSavedIntent();
            if (saved.getComponent() != null && saved.getComponent().getClassName().equals(className)) {
                intent = saved;
            }
        }
        try {
            // The activity is built from the notification's saved intent and taken through setup;
            // the cast is unchecked because the class comes from a name.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent).setup().get();
            idle();
            show(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            // A wrong class name fails the test as an assertion error rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The view of the activity's page (fragment) of that type, once it is shown. */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        // A one-slot array holds the result because the lambda can assign only to effectively
        // final locals.
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only a resumed fragment with a view counts, so a page still being added is not
                // returned; if several match, the last one listed wins.
                if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A count field of a contact-tracing page (its shared age-group form is a child fragment). */
    private static EditText count(View page, int id) {
        // findViewById searches every descendant, so it also reaches fields inside the page's
        // child fragment.
        return page.findViewById(id);
    }

    private static String error(EditText field) {
        // A TextInputLayout wraps its EditText in an inner frame, so the layout is the field's
        // grandparent; if it is one, its error is read, otherwise the field's own error is read.
        ViewParent parent = field.getParent().getParent();
        CharSequence error = parent instanceof TextInputLayout ? ((TextInputLayout) parent).getError() : field.getError();
        // Returns null when no error is set.
        return error == null ? null : error.toString();
    }

    /**
     * Returns the first shown radio button with exactly this text, searching in view-tree order;
     * hidden buttons are skipped, so a choice on a page that is not shown does not match.
     */
    private static RadioButton radio(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof RadioButton && ((RadioButton) v).getText().toString().equals(text) && v.isShown()) {
                return (RadioButton) v;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** The dynamic form's text field with the label. */
    private static EditText field(Activity form, String label) {
        for (View v : all(form.getWindow().getDecorView())) {
            // A null hint becomes the string "null" through String.valueOf, so fields without a
            // hint never match a real label.
            if (v instanceof EditText && label.equals(String.valueOf(((EditText) v).getHint()))) {
                return (EditText) v;
            }
        }
        // Returning null instead of throwing lets waitFor conditions poll until the dynamic form
        // has built the field.
        return null;
    }

    /** The dynamic form's shown date field (its picker writes the chosen day into it). */
    private static EditText dateField(Activity form) {
        for (View v : all(form.getWindow().getDecorView())) {
            // The first shown EWCustomEditText is taken as the date field, so a form must show it
            // before any other such field.
            if (v instanceof org.belneren.mobile99dots.ui.custom.component.EWCustomEditText && v.isShown()) {
                return (EditText) v;
            }
        }
        throw new AssertionError("no date field");
    }

    /** The table row whose label is {@code label}. */
    private static View row(Activity activity, String label) {
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v.getId() == R.id.label && label.equals(((TextView) v).getText().toString())) {
                // The row is the label's parent, so its value view can be found inside it.
                return (View) v.getParent();
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Collects the root and then, depth-first, every descendant in child order; the view searches
     * above rely on this order.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        // AppDriver.texts appends the tree's texts into the builder, and the tests match fragments
        // of that text.
        AppDriver.texts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The text of the last toast (the app's own toasts carry their own view). */
    private static String toast() {
        // Returns null when no toast has been shown yet.
        android.widget.Toast last = ShadowToast.getLatestToast();
        if (last == null) {
            return null;
        }
        // A toast with its own view is read from its toast_text view; other toasts are read from
        // Robolectric's record of their text.
        return last.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) last.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock; work posted for
        // later, such as delayed frames, waits for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
