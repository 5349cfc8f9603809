package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.next;
import static org.belneren.mobile99dots.AppDriver.pickDate;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import org.belneren.mobile99dots.services.PhoneListenerService;
import org.belneren.mobile99dots.stubs.backend.BackendServer;
import org.belneren.mobile99dots.stubs.backend.Store;
import org.belneren.mobile99dots.ui.details.PatientNotesActivity;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.rntcp.nikshay.R;

/** Jobs 13 to 18: the patient hub and the screens its cards open, reached from a patient list row. */
@RunWith(RobolectricTestRunner.class)
public class Jobs13to18Test {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT, null);
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void stopBackend() {
        backend.stop();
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

        id.setText("5037");
        options.findViewById(R.id.btn_get_episode_details).performClick();
        waitFor(() -> options.findViewById(R.id.layout_patient_details).getVisibility() == View.VISIBLE);
        show(options);
        options.findViewById(R.id.btn_view_episodes).performClick();
        Activity episodes = next(options);
        RecyclerView rows = episodes.findViewById(R.id.rvEpisodes);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        show(episodes);
        assertTrue(screen(episodes).contains("5037"));
        assertEquals(View.VISIBLE, episodes.findViewById(R.id.btnAddCase).getVisibility());
        assertEquals(View.GONE, episodes.findViewById(R.id.tvActiveCaseMessage).getVisibility());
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

    @Test
    public void job17TreatmentDetailsFromTheHubsCard() {
        Activity hub = openPatient("facility.user", "Facility@123", "On Treatment Patients", "Gopal Kale");
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        card(hub, "Treatment Details");
        Activity details = next(hub);
        waitFor(() -> screen(details).contains("[Regimen Type] [Daily]"));
        show(details);
        String shown = screen(details);
        assertTrue(shown, shown.contains("[HIV Status] [Non-Reactive]") && shown.contains("[Site of Disease] [ExtraPulmonary]")
                && shown.contains("[Adherence Technology] [99DOTS]"));
    }
}
