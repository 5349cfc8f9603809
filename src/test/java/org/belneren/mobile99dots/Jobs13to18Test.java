package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.next;
import static org.belneren.mobile99dots.AppDriver.nextOf;
import static org.belneren.mobile99dots.AppDriver.patientHub;
import static org.belneren.mobile99dots.AppDriver.pickDate;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.ui.addpatient.AddPatientActivity;
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity;
import org.belneren.mobile99dots.services.PhoneListenerService;
import org.belneren.mobile99dots.stubs.backend.Store;
import org.belneren.mobile99dots.ui.details.PatientAttentionRequiredActivity;
import org.belneren.mobile99dots.ui.details.PatientDeleteActivity;
import org.belneren.mobile99dots.ui.details.PatientNotesActivity;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.rntcp.nikshay.R;

/** Jobs 13 to 18: the patient hub and the screens its cards open, reached from a patient list row. */
@RunWith(RobolectricTestRunner.class)
public class Jobs13to18Test {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void logToStdout() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    private static String toast() {
        android.widget.Toast last = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (last == null) {
            return null;
        }
        return last.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                : ((TextView) last.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Clicks the home grid's item titled {@code gridItem}, skipping intents that name no screen. */
    private static void openGridItem(Activity main, String gridItem) {
        GridView grid = main.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            String title = ((TextView) item.findViewById(R.id.text_title)).getText().toString();
            if (title.replace('\n', ' ').equals(gridItem)) {
                item.performClick();
            }
        }
        while (shadowOf(main).peekNextStartedActivity() != null
                && shadowOf(main).peekNextStartedActivity().getComponent() == null) {
            shadowOf(main).getNextStartedActivity();
        }
    }

    /** Signs in, opens the home grid item and the list row whose text holds {@code name}. */
    private Activity openPatient(String user, String password, String gridItem, String name) {
        Activity main = signIn(launch(), user, password);
        openGridItem(main, gridItem);
        Activity list = next(main);
        RecyclerView rows = list.findViewById(R.id.patient_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        show(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            AppDriver.texts(rows.getChildAt(i), text);
            if (text.toString().contains(name)) {
                rows.getChildAt(i).performClick();
                Activity hub = next(list);
                waitFor(() -> hub.findViewById(R.id.details_gridlayout) != null
                        && ((ViewGroup) hub.findViewById(R.id.details_gridlayout)).getChildCount() > 0);
                show(hub);
                return hub;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Clicks the hub's card whose text is {@code title}. */
    private static void card(Activity hub, String title) {
        ViewGroup cards = hub.findViewById(R.id.details_gridlayout);
        for (int i = 0; i < cards.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            AppDriver.texts(cards.getChildAt(i), text);
            if (text.toString().contains("[" + title + "]")) {
                cards.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The next screen or app the activity started, past the system's permission prompts. */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getAction() != null && intent.getAction().endsWith("REQUEST_PERMISSIONS")) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static MaterialDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        AppDriver.texts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    @Test
    public void job13PatientHubCardsCallSmsWhatsappAndTreatmentCard() {
        Activity hub = openPatient("facility.user", "Facility@123", "On Treatment Patients", "Gopal Kale");
        assertTrue(hub instanceof PatientDetailsActivity);
        String shown = screen(hub);
        assertTrue(shown, shown.contains("[Gopal Kale]") || shown.contains("Gopal"));
        assertTrue(shown, shown.contains("[Enrollment]") && shown.contains("[Notes]") && shown.contains("[Outcome]"));

        // Call: on a phone, with the phone permissions granted, a number picked; the call and the listener start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        hub.findViewById(R.id.call_button).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent service = shadowOf(hub).getNextStartedService();
        assertEquals(PhoneListenerService.class.getName(), service.getComponent().getClassName());
        Intent call = started(hub);
        System.out.println("== call: " + call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().endsWith("9000010222"));

        hub.findViewById(R.id.message_button).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent sms = started(hub);
        System.out.println("== sms: " + sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getData().toString().endsWith("9000010222"));

        hub.findViewById(R.id.whatsapp_button).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent whatsapp = started(hub);
        System.out.println("== whatsapp: " + whatsapp);
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertTrue(whatsapp.getData().toString().contains("9000010222"));

        // The treatment card: downloaded from the backend and saved in Downloads.
        hub.findViewById(R.id.print_treatment_card).performClick();
        waitFor(() -> toast() != null && toast().startsWith("PDF saved"));
        System.out.println("== toast: " + toast());
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Patient Id - 5007.pdf");
        assertTrue(pdf.length() > 0);

        // A card opens its screen.
        card(hub, "Notes");
        assertEquals(PatientNotesActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job16NoteInTheTimelineAndANewEndDate() {
        Activity hub = openPatient("facility.user", "Facility@123", "On Treatment Patients", "Gopal Kale");

        // A note: an empty one can't be confirmed; a written one reaches the backend and the timeline.
        card(hub, "Notes");
        Activity notes = next(hub);
        RecyclerView timeline = notes.findViewById(R.id.recycler_view);
        waitFor(() -> timeline.getAdapter() != null);
        notes.findViewById(R.id.add_note_fab).performClick();
        MaterialDialog add = dialog();
        assertTrue(!add.getActionButton(DialogAction.POSITIVE).isEnabled());
        add.getInputEditText().setText("Visited at home, counselled");
        add.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> screen(notes).contains("Visited at home, counselled"));
        show(notes);
        assertTrue(backend.store.where("Notes", n -> "Visited at home, counselled".equals(Store.str(n, "Comments"))
                && Store.num(n, "PatientId") == 5007).size() == 1);

        // A new end date through the outcome card's dialog: required fields first, then saved.
        card(hub, "Outcome");
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        Activity endDate = next(hub);
        endDate.findViewById(R.id.btn_update_end_date).performClick();
        assertEquals("This Field is required",
                ((TextInputLayout) endDate.findViewById(R.id.reason_input)).getError().toString());
        pickDate(endDate, R.id.end_date_edit_text, 150);
        ((TextView) endDate.findViewById(R.id.reason_edit_text)).setText("Slow response");
        ((TextView) endDate.findViewById(R.id.by_name_edit_text)).setText("Dr. Made Up");
        ((TextView) endDate.findViewById(R.id.comment_edit_text)).setText("Extended by two months");
        ((android.widget.Spinner) endDate.findViewById(R.id.by_designation_spinner)).setSelection(3);
        show(endDate);
        endDate.findViewById(R.id.btn_update_end_date).performClick();
        waitFor(() -> "Updated successfully!".equals(toast()));
        String expected = java.time.LocalDate.now().plusDays(150).toString();
        assertEquals(expected + "T00:00:00", Store.str(backend.store.patient(5007), "EndDate"));
    }

    /** Clicks the hub's card and returns the screen it opens. */
    private static Activity cardScreen(Activity hub, String title) {
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        card(hub, title);
        return nextOf(hub, null);
    }

    /** Signs in and opens the screen that a tapped push notification names, with its extras. */
    private static Activity openByNotification(Activity main, String className, String extras) {
        M99FirebaseMessagingService service = Robolectric.setupService(M99FirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("stand-in@push")
                .addData("class_name", className).addData("intent_extras", extras).build());
        NotificationManager manager = (NotificationManager) main.getSystemService(NotificationManager.class);
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
            System.out.println("== notification: " + tapped);
            if (tapped.getComponent().getClassName().equals(className)) {
                main.startActivity(tapped);
            }
        }
        return nextOf(main, className.substring(className.lastIndexOf('.') + 1));
    }

    /** Clicks the view and lets the main looper run (the app's click listeners take one click a frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The form's text field whose hint is {@code label}. */
    private static android.widget.EditText formField(Activity form, String label) {
        for (View v : all(form.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            if (v instanceof android.widget.EditText && label.equals(String.valueOf(((android.widget.EditText) v).getHint()))) {
                return (android.widget.EditText) v;
            }
        }
        return null;
    }

    private static java.util.List<View> all(View view, java.util.List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static String error(Activity activity, int layout) {
        return String.valueOf(((TextInputLayout) activity.findViewById(layout)).getError());
    }

    /**
     * A district user (the level that may reopen): a closed case is not reopened while its person has an open
     * episode; that open episode, a duplicate, is closed once its second id is verified; then the case reopens
     * with a new end date and closes again with an outcome and a date.
     */
    @Test
    public void job16ReopenRefusedCloseAsDuplicateReopenAndClose() {
        Activity main = signIn(launch(), "district.user", "District@123");
        Activity closed = patientHub(main, "5034");
        assertTrue(screen(closed).contains("closed with outcome CURED"));
        Activity reopen = cardScreen(closed, "Reopen Case");
        click(reopen, R.id.button_reopen);
        assertEquals("This Patient already has an open episode", toast());

        // The open episode 5181 (same person and phone): closed as a duplicate record of 5034.
        Activity open = patientHub(main, "5181");
        Activity dup = cardScreen(open, "Outcome");
        click(dup, R.id.button_close);
        assertEquals("Select a Treatment Outcome", error(dup, R.id.input_radio_treatment_outcome));
        click(dup, R.id.rb_duplicate_record);
        click(dup, R.id.button_close);
        assertEquals("Patient Id is required", toast());
        ((TextView) dup.findViewById(R.id.et_searched_id)).setText("5034");
        click(dup, R.id.img_status);
        waitFor(() -> dup.findViewById(R.id.layout_identified_as).getVisibility() == View.VISIBLE);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        ((TextView) dup.findViewById(R.id.edit_note)).setText("Entered twice");
        show(dup);
        click(dup, R.id.button_close);
        waitFor(dup::isFinishing);
        assertEquals(dup.getString(R.string.patient_delete_activity_patient_deleted_successfully), toast());
        waitFor(open::isFinishing); // the hub of a record taken out closes
        assertEquals("DUPLICATE_RECORD", Store.str(backend.store.patient(5181), "TreatmentOutcome"));
        assertEquals(5034, Store.num(backend.store.patient(5181), "DuplicateOf"));

        // Now every episode has an outcome: 5034 reopens with a new end date, and the hub shows its Outcome card.
        Activity hub = patientHub(main, "5034");
        Activity reopened = cardScreen(hub, "Reopen Case");
        pickDate(reopened, R.id.edit_treatment_end_date, 90);
        ((TextView) reopened.findViewById(R.id.edit_note)).setText("Symptoms came back");
        click(reopened, R.id.button_reopen);
        waitFor(reopened::isFinishing);
        System.out.println("== toast: " + toast());
        JsonObject record = backend.store.patient(5034);
        assertEquals("DIAGNOSED_ON_TREATMENT", Store.str(record, "Stage"));
        assertEquals(java.time.LocalDate.now().plusDays(90) + "T00:00:00", Store.str(record, "EndDate"));
        waitFor(() -> screen(hub).contains("[Outcome]") && !screen(hub).contains("closed with outcome"));
        show(hub);

        // Closed again from the Outcome card's dialog, as treatment complete on a chosen day.
        card(hub, "Outcome");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Activity close = nextOf(hub, null);
        pickDate(close, R.id.edit_end_date, -3);
        click(close, R.id.radio_treatment_complete);
        show(close);
        click(close, R.id.button_close);
        waitFor(close::isFinishing);
        assertEquals("TREATMENT_COMPLETE", Store.str(record, "TreatmentOutcome"));
        assertEquals(java.time.LocalDate.now().minusDays(3) + "T00:00:00", Store.str(record, "DeactivatedOn"));
        waitFor(() -> screen(hub).contains("closed with outcome TREATMENT_COMPLETE"));
        show(hub);
    }

    /**
     * The hub has no card or menu for the attention priority or for deleting (its Attention card is built but never
     * added), so both screens open from the push notifications that name them, with the hub of the patient open.
     */
    @Test
    public void job16AttentionPriorityAndDeleteFromNotifications() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity hub = patientHub(main, "5007");

        Activity attention = openByNotification(main, PatientAttentionRequiredActivity.class.getName(),
                "EXTRA_PATIENT_ID:integer#5007,EXTRA_PATIENT_NAME:string#Gopal Kale");
        click(attention, R.id.radio_high);
        ((TextView) attention.findViewById(R.id.edit_note)).setText("Missed three doses");
        show(attention);
        click(attention, R.id.button_alter_attention_required);
        waitFor(attention::isFinishing);
        assertEquals("Attention required updated successfully", toast());
        assertEquals("HIGH", Store.str(backend.store.patient(5007), "Priority"));
        Activity notes = cardScreen(hub, "Notes");
        waitFor(() -> screen(notes).contains("Priority set to HIGH: Missed three doses"));
        show(notes);

        // Deleting: a reason is required; then confirmed, the record is gone and the hub closes.
        Activity delete = openByNotification(main, PatientDeleteActivity.class.getName(),
                "EXTRA_PATIENT_ID:integer#5007,EXTRA_PATIENT_NAME:string#Gopal Kale");
        click(delete, R.id.button_delete);
        assertEquals("Please select a reason for deletion", error(delete, R.id.input_radio_reason_for_deletion));
        click(delete, R.id.radio_demo_patient);
        ((TextView) delete.findViewById(R.id.edit_note)).setText("Entered for training");
        show(delete);
        click(delete, R.id.button_delete);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(delete::isFinishing);
        assertEquals("Patient deleted successfully", toast());
        JsonObject record = backend.store.patient(5007);
        assertTrue(Store.bool(record, "Deleted"));
        assertEquals("Demo", Store.str(record, "DeletionReason"));
        waitFor(hub::isFinishing);
    }

    /** The episodes of a patient, from New Enrollment's episode lookup; "Add case" only when all are closed. */
    @Test
    public void job18EpisodesAndAddCaseOnlyWhenEveryEpisodeHasAnOutcome() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        openGridItem(main, "New Enrollment");
        Activity options = next(main);
        options.findViewById(R.id.layout_option_new_episode).performClick();
        TextView id = options.findViewById(R.id.edit_patient_id);
        id.setText("5");
        options.findViewById(R.id.btn_get_episode_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a valid patient ID!", toast());

        Activity episodes = viewEpisodes(options, "5037");
        assertTrue(screen(episodes).contains("5037"));
        assertEquals(View.VISIBLE, episodes.findViewById(R.id.btnAddCase).getVisibility());
        assertEquals(View.GONE, episodes.findViewById(R.id.tvActiveCaseMessage).getVisibility());

        // Back, and another patient's episodes: the second screen lists them too (one, still open).
        episodes.onBackPressed();
        openGridItem(main, "New Enrollment");
        Activity again = next(main);
        again.findViewById(R.id.layout_option_new_episode).performClick();
        Activity second = viewEpisodes(again, "5001");
        assertTrue(screen(second).contains("5001"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvActiveCaseMessage).getVisibility());
    }

    /** Looks the patient id up in New Enrollment's episode step and opens "View episodes" once it has rows. */
    private static Activity viewEpisodes(Activity options, String patientId) {
        ((TextView) options.findViewById(R.id.edit_patient_id)).setText(patientId);
        options.findViewById(R.id.btn_get_episode_details).performClick();
        waitFor(() -> options.findViewById(R.id.layout_patient_details).getVisibility() == View.VISIBLE);
        show(options);
        options.findViewById(R.id.btn_view_episodes).performClick();
        Activity episodes = next(options);
        RecyclerView rows = episodes.findViewById(R.id.rvEpisodes);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        show(episodes);
        return episodes;
    }

    /** The colour the adherence calendar gives a day, read from the calendar's day backgrounds. */
    private static int dayColour(CaldroidFragment calendar, java.util.Date day) {
        android.graphics.drawable.Drawable d =
                calendar.getBackgroundForDateTimeMap().get(CalendarHelper.convertDateToDateTime(day));
        return ((android.graphics.drawable.ColorDrawable) d).getColor();
    }

    /** The hub's adherence calendar, once its patient is loaded. */
    private static CaldroidFragment calendar(Activity hub) {
        Fragment[] adherence = new Fragment[1];
        waitFor(() -> (adherence[0] = ((FragmentActivity) hub).getSupportFragmentManager()
                .findFragmentById(R.id.adherence_frame)) != null && adherence[0].getView() != null
                && adherence[0].getView().findViewById(R.id.adherence_content).getVisibility() == View.VISIBLE
                && adherence[0].getChildFragmentManager().findFragmentById(R.id.adherence_calendar) != null);
        return (CaldroidFragment) adherence[0].getChildFragmentManager().findFragmentById(R.id.adherence_calendar);
    }

    /** Picks the days in the calendar (as a tap on each does), confirms with a comment, waits for the save. */
    private static String editDoses(Activity hub, int button, java.util.Date... days) {
        // The hub puts in a new adherence fragment on every bind: wait until it has stopped binding.
        Fragment[] last = {null};
        long[] since = {0};
        waitFor(() -> {
            Fragment now = calendar(hub).getParentFragment();
            if (now != last[0]) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
        CaldroidFragment calendar = calendar(hub);
        Fragment adherence = calendar.getParentFragment();
        adherence.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take one click at a time
        for (java.util.Date day : days) {
            calendar.getCaldroidListener().onSelectDate(day, null);
        }
        adherence.getView().findViewById(R.id.confirm_button).performClick();
        MaterialDialog confirm = dialog();
        String listed = confirm.getContentView().getText().toString();
        System.out.println("== confirm: " + listed);
        confirm.getInputEditText().setText("Dose seen at home");
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> adherence.getView() == null
                || adherence.getView().findViewById(R.id.confirm_cancel_buttons).getVisibility() != View.VISIBLE);
        return listed;
    }

    @Test
    public void job14ManualDoseAddedAndRemovedInTheCalendar() {
        Activity hub = openPatient("facility.user", "Facility@123", "On Treatment Patients", "Gopal Kale");
        // Patient 5007's adherence string ends today; its last '6' (no information) is the day to mark.
        String before = Store.str(backend.store.patient(5007), "AdherenceString");
        int index = before.lastIndexOf('6');
        java.util.Date day = org.joda.time.LocalDate.now().minusDays(before.length() - 1 - index).toDate();
        java.util.Date outside = org.joda.time.LocalDate.now().minusDays(before.length() + 30).toDate();
        int noInfo = dayColour(calendar(hub), day);

        // The day before treatment is not taken; the day in treatment is marked manual.
        String listed = editDoses(hub, R.id.add_manual_doses_button, outside, day);
        assertEquals("Adding manual doses for dates: "
                + new java.text.SimpleDateFormat("d/M/yyyy").format(day), listed);
        String added = Store.str(backend.store.patient(5007), "AdherenceString");
        assertEquals('9', added.charAt(index));
        assertEquals(before.length(), added.length());
        waitFor(() -> dayColour(calendar(hub), day) != noInfo); // the hub reloads the calendar after the save

        editDoses(hub, R.id.remove_manual_doses_button, day);
        assertEquals('6', Store.str(backend.store.patient(5007), "AdherenceString").charAt(index));
        waitFor(() -> dayColour(calendar(hub), day) == noInfo);
    }

    /** The Enrollment card: the details table, the consent switch through its code dialog, and an edit saved. */
    @Test
    public void job15BasicDetailsConsentAndEdit() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity hub = patientHub(main, "5007");
        Activity details = cardScreen(hub, "Enrollment");
        waitFor(() -> screen(details).contains("[Consent for Community support]"));
        show(details);

        // Consent given: the consent text ticked, a code sent; a short code is refused, the one sent saves it.
        for (View v : all(details.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            if (v.getId() == R.id.data_consent_switch && v.isShown()) {
                v.performClick(); // the consent row's switch (the other rows' are hidden)
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(!consent.findViewById(R.id.btn_positive_dialog).isEnabled()); // no code sent before the text is ticked
        ((android.widget.CheckBox) consent.findViewById(R.id.cb_consent_text)).setChecked(true);
        assertTrue(consent.findViewById(R.id.btn_positive_dialog).isEnabled());
        consent.findViewById(R.id.btn_positive_dialog).performClick();
        waitFor(() -> consent.findViewById(R.id.ll_otp_part).getVisibility() == View.VISIBLE);
        android.widget.EditText code = consent.findViewById(R.id.et_consent_otp);
        code.setText("12");
        consent.findViewById(R.id.submit_otp_btn).performClick();
        assertEquals(details.getString(R.string.invalid_otp_message), String.valueOf(code.getError()));
        java.util.List<JsonObject> sent = backend.store.where("SentOtps", o -> true);
        code.setText(Store.str(sent.get(sent.size() - 1), "Code"));
        consent.findViewById(R.id.submit_otp_btn).performClick();
        waitFor(() -> !consent.isShowing());
        assertTrue(Store.bool(backend.store.patient(5007), "DataConsent"));

        // The edit button: the wizard in edit mode.
        click(details, R.id.fab_edit_patient_basic_details);
        Intent editing = shadowOf(details).peekNextStartedActivity();
        Activity edit = next(details);
        waitFor(() -> edit.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        for (int page = 0; page < 8 && !edit.isFinishing(); page++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (View v : all(edit.getWindow().getDecorView(), new java.util.ArrayList<>())) {
                if (v instanceof android.widget.EditText && v.isShown()
                        && "16 Lotus Lane, Ashgrove".equals(((TextView) v).getText().toString())) {
                    ((TextView) v).setText("22 Banyan Road, Ashgrove");
                }
            }
            show(edit);
            click(edit, R.id.next_button);
        }
        waitFor(edit::isFinishing);
        assertEquals("22 Banyan Road, Ashgrove", Store.str(backend.store.patient(5007), "Address"));
        shadowOf(details).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> screen(details).contains("[Address] [22 Banyan Road, Ashgrove]"));
        show(details);
    }

    /** Add mode (no screen opens it: its notification does): a new case saved through the wizard's pages. */
    @Test
    public void job15NewCaseAddedThroughTheWizard() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity add = openByNotification(main, AddPatientActivity.class.getName(),
                "AbstractAddPatientActivity.EXTRA_ADD_CASE_TYPE:string#IndiaTbPublic");
        waitFor(() -> add.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        click(add, R.id.next_button); // the facility: the user's own PHI, chosen already

        // Basic details: with the name, gender and phone missing, Next stays off.
        ((TextView) add.findViewById(R.id.age)).setText("41");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!add.findViewById(R.id.next_button).isEnabled() && screen(add).contains("[Please select gender]"));
        ((TextView) add.findViewById(R.id.first_name)).setText("Ravi");
        ((TextView) add.findViewById(R.id.surname)).setText("Tandel");
        add.findViewById(R.id.gender_male).performClick();
        ((TextView) add.findViewById(R.id.phone_primary)).setText("9000077777");
        click(add, R.id.next_button);
        ((TextView) add.findViewById(R.id.address)).setText("5 Made-up Street, Ashgrove");
        ((TextView) add.findViewById(R.id.pincode)).setText("560199");
        show(add);
        for (int page = 2; page < 8 && !add.isFinishing(); page++) {
            click(add, R.id.next_button);
        }
        Activity hub = nextOf(add, "PatientDetailsActivity");
        int id = hub.getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
        JsonObject added = backend.store.patient(id);
        assertEquals("Ravi Tandel", Store.name(added));
        assertEquals("9000077777", Store.str(added, "PrimaryPhone"));
        assertEquals(1000, Store.num(added, "CurrentHierarchyId"));
        waitFor(() -> screen(hub).contains("[Ravi Tandel (" + id + ")]"));
    }

    /** The hub's Engagements card: the named form's saved values, and its edit form, whose save the view shows. */
    @Test
    public void job17NamedFormViewedAndEdited() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity hub = patientHub(main, "5007");
        Activity view = cardScreen(hub, "Engagements");
        waitFor(() -> screen(view).contains("[Adherence Technology] [99DOTS]"));
        show(view);
        assertTrue(screen(view).contains("[Dose Schedule] [Daily]") && !screen(view).contains("Preferred Language"));

        click(view, R.id.fab);
        Intent editing = shadowOf(view).peekNextStartedActivity();
        Activity form = next(view);
        assertTrue(form instanceof DynamicFormActivity);
        waitFor(() -> form.findViewById(R.id.layoutWrapper).isShown() && formField(form, "Preferred Language") != null);
        show(form);
        View save = form.findViewById(R.id.next_button_in_form_dynamic);
        assertTrue(!save.isEnabled() && screen(form).contains("Preferred language is required"));
        formField(form, "Preferred Language").setText("Marathi");
        long shown = System.currentTimeMillis(); // a preselected radio group listens from half a second on
        waitFor(() -> System.currentTimeMillis() - shown > 700);
        for (View v : all(form.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            if (v instanceof android.widget.RadioButton && "Weekly".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        save.performClick();
        waitFor(form::isFinishing);
        JsonObject record = backend.store.patient(5007);
        assertEquals("Marathi", Store.str(record, "PreferredLanguage"));
        assertEquals("Weekly", Store.str(record, "ScheduleType"));
        shadowOf(view).receiveResult(editing,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> screen(view).contains("[Preferred Language] [Marathi]") && screen(view).contains("[Dose Schedule] [Weekly]"));
        show(view);
    }

    @Test
    public void job17TreatmentDetailsFromTheHubsCard() {
        Activity hub = openPatient("facility.user", "Facility@123", "On Treatment Patients", "Gopal Kale");
        Activity details = cardScreen(hub, "Treatment Details");
        waitFor(() -> screen(details).contains("[Regimen Type] [Daily]"));
        show(details);
        String shown = screen(details);
        assertTrue(shown, shown.contains("[HIV Status] [Non-Reactive]") && shown.contains("[Site of Disease] [ExtraPulmonary]")
                && shown.contains("[Adherence Technology] [99DOTS]"));
    }

    /** Start Treatment: the wizard's adherence page offers the technologies by their labels and stores the value. */
    @Test
    public void job17TreatmentStartedOnEnvelopes() {
        Activity hub = openPatient("facility.user", "Facility@123", "Not On Treatment", "Firoz Kale");
        Activity details = cardScreen(hub, "Treatment Details");
        waitFor(() -> details.findViewById(R.id.button_start_treatment).isShown());
        click(details, R.id.button_start_treatment);
        Activity wizard = next(details);
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) wizard.findViewById(R.id.view_pager)).getAdapter() != null);
        click(wizard, R.id.next_button); // episode
        click(wizard, R.id.next_button); // diagnosis, the intensive phase by default
        android.widget.RadioGroup technologies = wizard.findViewById(R.id.radio_group_adherence);
        String shown = screen(wizard);
        assertTrue(shown, shown.contains("[Adherence Technology] [Envelopes] [Stickers/Labels] [MERM]") && !shown.contains("DOTS"));
        ((android.widget.RadioButton) technologies.getChildAt(0)).setChecked(true);
        click(wizard, R.id.next_button);
        waitFor(() -> wizard.isFinishing());
        assertEquals("99DOTS", Store.str(backend.store.patient(5031), "MonitoringMethod"));
    }
}
