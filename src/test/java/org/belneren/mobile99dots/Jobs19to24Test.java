/*
 * Runs the app's screens end to end under Robolectric against the backend that the Backend rule
 * holds, and checks both what each screen shows and what reaches that backend's store. Each test
 * signs in through AppDriver and reaches its screen in one of two ways: by searching a patient and
 * clicking a card on the patient hub, or by feeding a push message to the messaging service and
 * starting the intent of the notification it posts. Robolectric does not deliver activity results
 * by itself, so the helpers pass each finished child screen's result back to its parent with
 * receiveResult. They also idle the main looper after clicks that post work. The helpers card,
 * pick, facilityButton and pickOption throw an AssertionError when the card or row they look for
 * is absent.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.nextOf;
import static org.belneren.mobile99dots.AppDriver.patientHub;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.nikshay.NikshayDetailsComparisionActivity;
import org.belneren.mobile99dots.nikshay.NikshayEditDetailsActivity;
import org.belneren.mobile99dots.nikshay.NikshayIdDetailsActivity;
import org.belneren.mobile99dots.models.ExpandableMenuItemsModel;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.ui.location.UpdateFacilityLocationActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.rntcp.nikshay.R;

/** Jobs 19 to 24: transfers, MERM, refills and dispensation, facilities and locations, reports, ID details. */
@RunWith(RobolectricTestRunner.class)
public class Jobs19to24Test {

    /**
     * JUnit builds this rule around every test, and the assertions read its store after each save,
     * for example store.patient(5001) or store.find("Merms", "Imei", ...).
     */
    @Rule
    public final Backend backend = new Backend();

    /** Signs in, searches a patient by name from the home toolbar (one hit opens the hub), and waits for its cards. */
    private Activity openPatient(String user, String password, String name) {
        // The calls run in order: launch starts the app, signIn logs in on it, and patientHub
        // searches from the resulting home screen.
        return patientHub(signIn(launch(), user, password), name);
    }

    /** Clicks the hub's card with that title and returns the screen it opens. */
    private static Activity card(Activity hub, String title) {
        // The patient hub lays its cards out as direct children of this grid, so a card is found
        // by collecting its texts.
        ViewGroup cards = hub.findViewById(R.id.details_gridlayout);
        for (int i = 0; i < cards.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            AppDriver.texts(cards.getChildAt(i), text);
            // AppDriver.texts appends each text in brackets, so matching "[title]" needs a whole
            // label. Newlines are replaced first so that a title wrapped over two lines still
            // matches.
            if (text.toString().replace('\n', ' ').contains("[" + title + "]")) {
                cards.getChildAt(i).performClick();
                // The click starts the card's screen, and nextOf turns the hub's next started
                // activity into that screen.
                return nextOf(hub, null);
            }
        }
        // Reached only when no child of the grid carries the title.
        throw new AssertionError("no card " + title);
    }

    /** Signs in and opens the screen that a tapped push notification names, with its extras. */
    private Activity openByNotification(String className, String extras) {
        // Push-opened screens default to the facility-level account used by the ID details test.
        return openByNotification("facility.user", "Facility@123", className, extras);
    }

    /**
     * Sign-in comes first so that the notification's target opens over a logged-in home screen.
     */
    private Activity openByNotification(String user, String password, String className, String extras) {
        Activity main = signIn(launch(), user, password);
        // setupService creates the service and drives it through its creation lifecycle, so
        // onMessageReceived runs on a fully created instance.
        M99FirebaseMessagingService service = Robolectric.setupService(M99FirebaseMessagingService.class);
        // The message carries two data keys: class_name, which names the screen to open, and
        // intent_extras, which lists the extras for it.
        service.onMessageReceived(new RemoteMessage.Builder("stand-in@push")
                .addData("class_name", className).addData("intent_extras", extras).build());
        NotificationManager manager = (NotificationManager) main.getSystemService(NotificationManager.class);
        // Index 0 is the first notification posted in this test's environment. Robolectric resets
        // the notification shadows between tests, so it is the one just posted.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // The content intent is a PendingIntent. Its saved intent is the one a tap would fire, so
        // starting it reproduces the tap.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        // Starting from the signed-in home screen makes it the activity whose next started screen
        // nextOf reads.
        main.startActivity(tapped);
        return nextOf(main, null);
    }

    /**
     * Returns null when no toast has shown. Otherwise it reads the toast_text view inside the
     * toast's own layout rather than ShadowToast's plain text, because these toasts carry a custom
     * view.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * The cast assumes the latest dialog is a MaterialDialog. Helpers that expect a plain
     * AlertDialog or TimePickerDialog read ShadowDialog directly.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Covers three paths in order: a malformed ID, an ID that cannot be checked and is saved
     * unvalidated, and an ID that is compared with the record and then confirmed. Each later step
     * opens from the details screen the previous step returned to.
     */
    @Test
    public void job24IdDetailsLookedUpComparedAndSaved() {
        // Patient 5001 is passed as one extra in the key:type#value form, which the move-patient
        // test also uses with several comma-separated entries.
        Activity details = openByNotification(NikshayIdDetailsActivity.class.getName(),
                "NikshayDetailsComparisionActivity.EXTRA_PATIENT_ID:integer#5001");
        TableLayout table = details.findViewById(R.id.table_layout);
        // The table fills asynchronously, and five rows is the complete set for this patient.
        waitFor(() -> table.getChildCount() == 5);
        show(details);
        details.findViewById(R.id.fab_edit_nikshay_details).performClick();
        Activity edit = nextOf(details, null);
        assertTrue(edit instanceof NikshayEditDetailsActivity);
        TextInputLayout id = edit.findViewById(R.id.edit_search_nikshay);

        // A wrong form is refused before any lookup.
        id.getEditText().setText("SV-RBD-01");
        // The format check runs on the click, so the error is already set when the next line reads
        // it. No dialog or lookup starts.
        edit.findViewById(R.id.button_search_nikshay).performClick();
        assertEquals("Invalid Nikshay ID Format", String.valueOf(id.getError()));
        // Idling flushes whatever the refused search posted before the field is reused.
        shadowOf(Looper.getMainLooper()).idle();

        // An ID of a state the registry does not serve: unreachable, saved without validation.
        id.getEditText().setText("QQ-RBD-01-02-03-4");
        // The test waits until a dialog shows with its positive button visible, because that
        // button is what confirms the unvalidated save.
        edit.findViewById(R.id.button_search_nikshay).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE);
        // The dialog text is printed only to the test log and is not asserted.
        System.out.println("== dialog: " + dialog().getContentView().getText());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming finishes the edit screen and opens a fresh details screen, so later steps use
        // this new activity and not the old details screen.
        Activity saved = nextOf(edit, null);
        assertEquals("Saved Nikshay ID, but validation pending!", toast());
        waitFor(() -> ((TableLayout) saved.findViewById(R.id.table_layout)).getChildCount() == 5);
        show(saved);
        // The backend keeps the typed ID even though it was never validated.
        assertEquals("QQ-RBD-01-02-03-4", backend.store.patient(5001).get("NikshayId").getAsString());

        // An ID the registry knows: compared with the patient's record, then confirmed.
        saved.findViewById(R.id.fab_edit_nikshay_details).performClick();
        // The edit screen is opened again from the refreshed details screen. A known ID then leads
        // to the comparison screen instead of the save dialog.
        Activity edit2 = nextOf(saved, null);
        ((TextInputLayout) edit2.findViewById(R.id.edit_search_nikshay)).getEditText().setText("SV-RBD-01-02-03-4");
        edit2.findViewById(R.id.button_search_nikshay).performClick();
        // For a known ID the search goes straight to the comparison screen, with no dialog in
        // between.
        Activity compare = nextOf(edit2, null);
        assertTrue(compare instanceof NikshayDetailsComparisionActivity);
        compare.findViewById(R.id.nikshay_btn_confirm).performClick();
        Activity done = nextOf(compare, null);
        assertEquals("Validated and Saved Nikshay ID!", toast());
        waitFor(() -> ((TableLayout) done.findViewById(R.id.table_layout)).getChildCount() == 5);
        show(done);
        JsonObject pt = backend.store.patient(5001);
        assertEquals("SV-RBD-01-02-03-4", pt.get("NikshayId").getAsString());
        // Only this confirmed path sets the validated flag. The first save left it unset or false.
        assertTrue(pt.get("NikshayIdValidated").getAsBoolean());
    }

    /**
     * Walks one MERM box through being shown, edited, taken back outside the app, and replaced by
     * a newly allocated box.
     */
    @Test
    public void job20MermBoxAllocatedShownAndEdited() {
        Activity hub = openPatient("district.user", "District@123", "Devika Pal");
        Activity view = card(hub, "MERM");
        View details = view.findViewById(R.id.frame_merm_details);
        // The details frame holds a table that fills after the backend answers. An empty table
        // means the data has not arrived yet.
        waitFor(() -> details.findViewById(R.id.table) != null && ((ViewGroup) details.findViewById(R.id.table)).getChildCount() > 0);
        show(view);
        // Her own box, with every figure the screen shows.
        java.time.format.DateTimeFormatter shown = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
        // The store keeps AllocatedOn as an ISO local date-time. The test reformats it with the
        // screen's day-month-year hours:minutes pattern so the expected text matches what the
        // screen shows.
        String allocated = java.time.LocalDateTime.parse(backend.store.find("Merms", "PatientId", 5004).get("AllocatedOn").getAsString()).format(shown);
        // textOf yields " [label] [value]" pairs with a leading space, so startsWith pins the
        // serial number as the first row. The Last Seen value is left open.
        assertTrue(textOf(details).startsWith(" [Serial Number] [860000000004003] [Allocated Date] [" + allocated + "] [Last Seen] ["));
        assertTrue(textOf(details).contains("] [Last Known Battery Level] [71%] [RT Hours] [984] [Alarm Enabled] [Yes] [Alarm Time] [08:00]"));
        // Checks that Last Seen has a real value and not the placeholder.
        assertFalse(textOf(details).contains("Never"));

        // Edit: the dose alarm moves to 21:00.
        view.findViewById(R.id.fab_add_edit_merm).performClick();
        // The floating button opens the add or edit screen for result. Since a box is allocated,
        // it opens in edit mode.
        Activity edit = nextOf(view, null);
        waitFor(() -> edit.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        show(edit);
        // Minute index 0 is read back below as 21:00.
        pickTime(edit, R.id.button_alarm_time, 21, 0);
        edit.findViewById(R.id.button_save).performClick();
        // A successful save finishes the edit screen, so waiting for finishing also waits for the
        // backend call.
        waitFor(edit::isFinishing);
        assertEquals("Merm Details Updated Successfully", toast());
        assertEquals("21:00", backend.store.find("Merms", "Imei", "860000000004003").get("AlarmTime").getAsString());

        // Her box taken back meanwhile (as the backend's release does): on return the screen offers a new one.
        JsonObject own = backend.store.find("Merms", "Imei", "860000000004003");
        // Editing the store directly puts the box back into the state that a release on the
        // backend leaves: no patient and not allocated.
        own.remove("PatientId");
        own.addProperty("Allocated", false);
        // Robolectric records the launch but does not return the result. Popping the recorded
        // intent and passing it with RESULT_OK and the edit screen's result intent triggers the
        // screen's reload.
        shadowOf(view).receiveResult(shadowOf(view).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // After the reload the patient has no box, so the empty view shows and the details frame
        // is hidden.
        waitFor(() -> view.findViewById(R.id.empty).getVisibility() == View.VISIBLE && details.getVisibility() == View.GONE);
        show(view);

        // Allocate: an IMEI of the patient's facility, a dose alarm at 07:30; a refill alarm with no date is refused.
        view.findViewById(R.id.fab_add_edit_merm).performClick();
        // With no box allocated, the same button opens the screen in add mode, which offers IMEIs
        // of the patient's facility.
        Activity add = nextOf(view, null);
        waitFor(() -> add.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        show(add);
        pickOption(add.findViewById(R.id.ms_dropdown_imei), "860000000009003");
        ((android.widget.CompoundButton) add.findViewById(R.id.switch_alarm)).setChecked(true);
        // Minute index 1 is later shown as 07:30. The second argument is the wheel's index, not a
        // count of minutes.
        pickTime(add, R.id.button_alarm_time, 7, 1);
        ((android.widget.CompoundButton) add.findViewById(R.id.switch_refill_alarm)).setChecked(true);
        // Turning the refill alarm on with no date sets a required error on the date field at once
        // and disables save. No click is needed.
        assertEquals("This field is required", String.valueOf(((TextView) add.findViewById(R.id.text_refill_alarm_date)).getError()));
        assertTrue(!add.findViewById(R.id.button_save).isEnabled());
        ((android.widget.CompoundButton) add.findViewById(R.id.switch_refill_alarm)).setChecked(false);
        // With the refill alarm off again its date is no longer required, so the save goes through
        // with just the dose alarm.
        add.findViewById(R.id.button_save).performClick();
        waitFor(add::isFinishing);
        assertEquals("Merm Details Added Successfully", toast());
        // This is the second launch-for-result from this screen. getNextStartedActivityForResult
        // returns the add screen's intent, because the edit screen's intent was already taken
        // above.
        shadowOf(view).receiveResult(shadowOf(view).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitFor(() -> details.getVisibility() == View.VISIBLE && textOf(details).contains("[860000000009003]"));
        show(view);
        JsonObject box = backend.store.find("Merms", "Imei", "860000000009003");
        // The new box is linked to patient 5004, the same patient whose box was looked up on
        // entry.
        assertEquals(5004, box.get("PatientId").getAsInt());
        // Allocated today, with the box's own battery and RT hours.
        assertTrue(textOf(details).contains("[Allocated Date] [" + java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
        // The battery level and RT hours come from the new box's own record, not from the box that
        // was released.
        assertTrue(textOf(details).contains("[Last Known Battery Level] [96%] [RT Hours] [12] [Alarm Enabled] [Yes] [Alarm Time] [07:30]"));
    }

    @Test
    public void job22PatientLocationShownAndUpdatedFromTheDevice() {
        // Patient 5001 as a facility user. The saved location is looked up by that ID below.
        Activity hub = openPatient("facility.user", "Facility@123", "Arun Rao");
        Activity location = card(hub, "Location");
        TableLayout table = location.findViewById(R.id.table_loc_details);
        waitFor(() -> table.getChildCount() > 0);
        show(location);

        // Without the location permission the update is refused with its message.
        location.findViewById(R.id.button_update_location).performClick();
        // Confirming the first dialog leads to the permission request. The test then answers the
        // request itself.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        String[] fine = {android.Manifest.permission.ACCESS_FINE_LOCATION};
        // The denial is fed straight into the screen's callback with request code 101, because
        // Robolectric shows no permission prompt to answer.
        location.onRequestPermissionsResult(101, fine, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== dialog: " + dialog().getContentView().getText());
        // The message is matched by prefix only, so the wording after it may change freely.
        assertTrue(dialog().getContentView().getText().toString().startsWith("You denied location permission"));
        // NEUTRAL dismisses the denial dialog so that the next dialog() call returns the new one.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();

        // Granted, with the device at a fix: the patient's location is saved and shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
        // The location service is switched on and both providers are enabled, so the screen gets
        // fixes whichever provider it listens to.
        android.location.LocationManager manager = location.getSystemService(android.location.LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        location.findViewById(R.id.button_update_location).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Idling lets the screen register for updates before any fix is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        // The same coordinates are sent on GPS and then on the network provider, each stamped with
        // the current time, so whichever listener the screen holds receives a fix.
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(12.9716);
            fix.setLongitude(77.5946);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
        // The save runs asynchronously after the fix arrives, so the test polls for the toast
        // instead of asserting it at once.
        waitFor(() -> "Location Updated Successfully!".equals(toast()));
        show(location);
        JsonObject saved = backend.store.find("Locations", "PatientId", 5001);
        // The tolerance of 1e-6 degrees allows for storage as a double while still checking the
        // fourth decimal place.
        assertEquals(12.9716, saved.get("Latitude").getAsDouble(), 1e-6);
        assertEquals(77.5946, saved.get("Longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void job22HealthFacilityCards() {
        // The patient here has several facility cards, each built from a facility's place in the
        // hierarchy.
        Activity hub = openPatient("facility.user", "Facility@123", "Arun Rao");
        Activity facilities = card(hub, "Health Facilities");
        ViewGroup cards = facilities.findViewById(R.id.health_facility_container);
        waitFor(() -> cards.getChildCount() > 0);
        show(facilities);
        // Each card: its facility's path from the country down, and the button its edit rule allows.
        StringBuilder current = new StringBuilder();
        // Card 3 is the patient's current facility. Its path runs from the country down to the
        // PHI, and its button offers a transfer.
        AppDriver.texts(cards.getChildAt(3), current);
        assertTrue(current.toString().contains("[Current Facility] [Transfer Patient] [COUNTRY] [IND] [STATE] [Sunvale State] [DISTRICT] [Riverbend District] [TU] [Northfield TU] [PHI] [Ashgrove PHI]"));
        StringBuilder enrollment = new StringBuilder();
        // Card 0 is the enrollment facility, which shows a not-editable label in place of an edit
        // button.
        AppDriver.texts(cards.getChildAt(0), enrollment);
        assertTrue(enrollment.toString().contains("[Facility Not Editable]"));
    }

    @Test
    public void job23ReportsListedAcceptedAndRejected() {
        // Two uploaded documents, with IDs 1 and 2 in the store, are listed for this patient.
        Activity hub = openPatient("facility.user", "Facility@123", "Arun Rao");
        Activity reports = card(hub, "Reports");
        RecyclerView rows = reports.findViewById(R.id.rv_records);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Under Robolectric a RecyclerView has no children until it is measured and laid out. A
        // 1000 by 5000 box is tall enough for both rows, so getChildAt can reach them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        show(reports);
        rows.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        // The click only starts the request. The test waits for the approval flag to appear in the
        // store before it reads the toast.
        waitFor(() -> backend.store.byId("Documents", 1).has("IsApproved"));
        // This toast is read as plain text through ShadowToast, unlike the custom-view toasts that
        // toast() reads.
        waitFor(() -> "Document updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Rejection also writes IsApproved, as false. The wait checks for the key, not its value.
        rows.getChildAt(1).findViewById(R.id.btn_reject).performClick();
        waitFor(() -> backend.store.byId("Documents", 2).has("IsApproved"));
        assertTrue(backend.store.byId("Documents", 1).get("IsApproved").getAsBoolean());
        assertTrue(!backend.store.byId("Documents", 2).get("IsApproved").getAsBoolean());
        // The list rebinds after each decision. Waiting for row 1's rejected status means both
        // rows have been redrawn.
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(1).findViewById(R.id.status_reject).getVisibility() == View.VISIBLE);
        show(reports);
        // A decided document shows its status in place of the buttons.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.status_accept).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.button_layout_accept).getVisibility());
    }

    @Test
    public void job22ArtFacilityChosenLevelByLevelAndSaved() {
        // A state user may edit the ART facility, which the facility user's cards do not offer.
        Activity hub = openPatient("state.user", "State@123", "Arun Rao");
        Activity facilities = card(hub, "Health Facilities");
        ViewGroup cards = facilities.findViewById(R.id.health_facility_container);
        waitFor(() -> cards.getChildCount() > 0);
        facilityButton(cards, "ART Facility").performClick();
        Activity art = nextOf(facilities, null);
        ViewGroup levels = art.findViewById(R.id.root_layout);
        // The selector has four levels: state, district, TU and facility, at indexes 0 to 3.
        waitFor(() -> levels.getChildCount() == 4);
        show(art);

        // The TU before its district: asked for the district first.
        level(levels, 2).performClick();
        // Index 2 is the TU level. With no district chosen, the tap shows a dialog instead of
        // opening the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select DISTRICT first!", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        // Each level must be picked in order, because a level's list depends on the choice above
        // it.
        pick(art, level(levels, 0), "Sunvale State");
        pick(art, level(levels, 1), "Hillcrest District");
        pick(art, level(levels, 2), "Eastlake TU");
        pick(art, level(levels, 3), "Eastlake ART Centre");
        show(art);
        art.findViewById(R.id.btn_submit).performClick();
        waitFor(art::isFinishing);
        assertEquals("Updated successfully", toast());
        // The chosen ART centre's hierarchy ID, 1103, is written on the patient as ArtHierarchyId.
        assertEquals(1103, backend.store.patient(5001).get("ArtHierarchyId").getAsInt());
        // Passing back the ART screen's result makes the facilities screen reload its cards. There
        // are eight cards afterwards, and card 5 holds the new centre.
        shadowOf(facilities).receiveResult(shadowOf(facilities).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(art).getResultIntent());
        waitFor(() -> cards.getChildCount() == 8 && textOf(cards.getChildAt(5)).contains("[Eastlake ART Centre]"));
        show(facilities);
    }

    @Test
    public void job22ResidenceChosenLevelByLevelAndSaved() {
        // This screen's levels are spinners named facility_I to facility_V, not the searchable
        // selector used for the ART facility.
        Activity hub = openPatient("state.user", "State@123", "Arun Rao");
        Activity facilities = card(hub, "Health Facilities");
        ViewGroup cards = facilities.findViewById(R.id.health_facility_container);
        waitFor(() -> cards.getChildCount() > 0);
        facilityButton(cards, "Residence Facility").performClick();
        Activity residence = nextOf(facilities, null);
        // The levels open on the residence (Ashgrove PHI), down from the country; that facility has no village, and says so.
        View village = residence.findViewById(R.id.facility_V);
        // The village level is enabled and shows the no-facilities text only after loading has
        // settled for the prefilled PHI.
        waitFor(() -> village.isEnabled() && textOf(village).contains("[No facilities found]"));
        show(residence);
        assertTrue(textOf(residence.findViewById(R.id.facility_IV)).contains("[Ashgrove PHI]"));
        View submit = residence.findViewById(R.id.btn_submit);
        // Save stays off while the village level has no choice.
        assertTrue(!submit.isEnabled());

        // Choosing a TU again clears the levels below it, so a PHI and then a village must be
        // chosen afresh.
        choose(residence, R.id.facility_III, "Northfield TU");
        choose(residence, R.id.facility_IV, "Birchwood PHI");
        // A PHI alone is not enough. Save waits for a village.
        assertTrue(!submit.isEnabled());
        choose(residence, R.id.facility_V, "Wrenfield Village");
        show(residence);
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitFor(residence::isFinishing);
        assertEquals("Updated successfully", toast());
        // The village's hierarchy ID, 10013, becomes the patient's ResidenceHierarchyId.
        assertEquals(10013, backend.store.patient(5001).get("ResidenceHierarchyId").getAsInt());
        shadowOf(facilities).receiveResult(shadowOf(facilities).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(residence).getResultIntent());
        // After the reload, card 4, the residence card, ends with the new PHI and village.
        waitFor(() -> cards.getChildCount() == 8 && textOf(cards.getChildAt(4)).contains("[Birchwood PHI] [VILLAGE] [Wrenfield Village]"));
        show(facilities);
    }

    /** Once the levels' loading has settled (each level, while loading, is off), opens the level's choice list and taps the value. */
    private static void choose(Activity screen, int spinnerId, String value) {
        // Both the spinner and the waits look up views by ID again on every call, so they see the
        // screen's current state.
        View spinner = screen.findViewById(spinnerId);
        waitFor(() -> screen.findViewById(R.id.facility_I).isEnabled() && screen.findViewById(R.id.facility_II).isEnabled()
                && screen.findViewById(R.id.facility_III).isEnabled() && screen.findViewById(R.id.facility_IV).isEnabled()
                && screen.findViewById(R.id.facility_V).isEnabled());
        // The spinner's inner text field opens the choice dialog, and the idle lets it show.
        spinner.findViewById(R.id.et_custom_spinner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The option is matched by exact text anywhere in the dialog's window.
        View option = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), value);
        // The matched label may carry no listener of its own, so the loop climbs to the nearest
        // ancestor that does, which is the clickable row.
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        // Idling lets the choice reach the spinner and start loading the level below.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first in child order and returns the first TextView whose whole text equals
     * the given text, or null when none does.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = withText(((ViewGroup) root).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    @Test
    public void job22PatientMovedToAnotherFacility() {
        // The move screen is opened by push, with the patient, the current hierarchy 1000 and the
        // patient type as extras.
        Activity edit = openByNotification("district.user", "District@123", "org.belneren.mobile99dots.ui.healthfacility.EditHealthFacilityActivity",
                "EXTRA_PATIENT_ID:integer#5001,EXTRA_HIERARCHY_ID:integer#1000,PATIENT_TYPE:string#IndiaTbPublic");
        // The root layout may not exist before the screen inflates, so the wait checks for null
        // before counting its four levels.
        waitFor(() -> edit.findViewById(R.id.root_layout) != null && ((ViewGroup) edit.findViewById(R.id.root_layout)).getChildCount() == 4);
        ViewGroup levels = edit.findViewById(R.id.root_layout);
        show(edit);
        // A TU chosen again clears the facility: saving asks for one.
        pick(edit, level(levels, 2), "Northfield TU");
        // Re-picking the TU cleared the PHI, so save shows a message asking for one instead of
        // saving.
        edit.findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select PHI", dialog().getContentView().getText().toString());
        // NEUTRAL closes the message so the next save's dialog becomes the latest one.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();

        pick(edit, level(levels, 3), "Birchwood PHI");
        // With a PHI chosen, save first asks for confirmation. POSITIVE then carries out the move.
        edit.findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== dialog: " + dialog().getContentView().getText());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Hierarchy Updated Successfully!", toast());
        // The patient's current hierarchy changes from 1000 to 1001.
        assertEquals(1001, backend.store.patient(5001).get("CurrentHierarchyId").getAsInt());
        // The result carries a refresh flag for the screen that opened the move screen.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("Util.Refresh", false));
    }

    /** The text field of the selector's level at that index. */
    private static View level(ViewGroup levels, int index) {
        // Every child of the root layout must be this selector view, otherwise the cast fails.
        return ((org.belneren.mobile99dots.ui.views.HierarchySelectorViewSearchable) levels.getChildAt(index)).getTextInputLayout().getEditText();
    }

    /** Taps a selector's level, picks the row with that name in the list it opens and hands the choice back. */
    private static void pick(Activity screen, View field, String name) {
        // The level's field opens a separate searchable list screen, which nextOf expects by name.
        field.performClick();
        Activity list = nextOf(screen, "SearchableListActivity");
        android.widget.ListView rows = list.findViewById(R.id.list_view);
        // The list fills asynchronously, so a count of zero means it has not loaded yet.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        show(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A row's text may carry more after the name, so rows are matched by prefix and the
            // first match wins.
            if (rows.getAdapter().getItem(i).toString().startsWith(name)) {
                // A view is built for that position and passed in, because the list has not been
                // laid out and so has no children to click.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                // Choosing a row finishes the list screen right away. This checks that the choice
                // was accepted before its result is passed back.
                assertTrue(list.isFinishing());
                // The list's own result code and intent go to the screen that started it, which
                // fills the level and resets the levels below.
                shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                        shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String textOf(View view) {
        // Returns the bracketed texts of the view and all of its descendants as one string.
        StringBuilder text = new StringBuilder();
        AppDriver.texts(view, text);
        return text.toString();
    }

    /** The edit button of the facility card with that title. */
    private static View facilityButton(ViewGroup cards, String title) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            AppDriver.texts(cards.getChildAt(i), text);
            // Unlike card(), the title must be the card's first text, so a title that also appears
            // inside another card's path does not match.
            if (text.toString().startsWith(" [" + title + "]")) {
                // Each facility card carries its own edit button with the same ID, so the lookup
                // is scoped to the matched card.
                return cards.getChildAt(i).findViewById(R.id.button_edit_facility);
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void job23ReportUploadedWithItsKpi() throws Exception {
        // The big file has a length of 5,000,001 bytes, one byte over 5,000,000. setLength sizes
        // it without writing its contents.
        java.io.File big = java.io.File.createTempFile("big", ".jpg");
        java.io.RandomAccessFile sized = new java.io.RandomAccessFile(big, "rw");
        sized.setLength(5_000_001);
        sized.close();
        java.io.File small = java.io.File.createTempFile("small", ".jpg");
        // The small file is 2048 zero bytes, enough to stay under the limit.
        java.nio.file.Files.write(small.toPath(), new byte[2048]);
        // The provider below reads these paths by the name in the URI's last segment.
        Files.paths.put("big", big.getPath());
        Files.paths.put("small", small.getPath());
        // Registering under this authority lets the content URIs built in chooseFile reach the
        // Files provider.
        Robolectric.setupContentProvider(Files.class, "org.belneren.test.files");
        // Granting these permissions up front means picking a file asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // A patient with no documents yet: each KPI of the contract awaits its upload.
        Activity hub = openPatient("facility.user", "Facility@123", "Gopal Kale");
        Activity reports = card(hub, "Reports");
        RecyclerView rows = reports.findViewById(R.id.rv_records);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The first adapter is kept so that the reload after upload can be detected by a change of
        // adapter.
        RecyclerView.Adapter<?> first = rows.getAdapter();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        show(reports);
        // Both KPIs list their expected report types and show no document yet.
        assertEquals(" [KPI 7] [Test Report, X-ray Report] [Upload pending] [KPI 8] [Test Report, X-ray Report] [Upload pending]", textOf(rows));
        reports.findViewById(R.id.fab_add_report).performClick();
        Activity upload = nextOf(reports, null);
        show(upload);
        org.belneren.mobile99dots.ui.custom.component.EWWrapEditText date = upload.findViewById(R.id.document_date);
        android.widget.Spinner type = upload.findViewById(R.id.document_type_spinner);

        // Over the size limit, and dated tomorrow: both refused.
        chooseFile(upload, "big");
        // A date one day ahead is refused. The error is the date view group's last child, checked
        // below.
        date.setValue(org.joda.time.LocalDate.now().plusDays(1).toString("dd-MM-yyyy"));
        upload.findViewById(R.id.save_button).performClick();
        assertEquals("The date cannot be in the future", ((TextView) ((ViewGroup) date).getChildAt(((ViewGroup) date).getChildCount() - 1)).getText().toString());
        date.setValue(org.joda.time.LocalDate.now().toString("dd-MM-yyyy"));
        // With today's date the date check passes and the size check refuses the file with a
        // toast.
        upload.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The file is larger than 5 MB", ShadowToast.getTextOfLatestToast());

        // A small test report, linked to its KPI in the bottom sheet.
        upload.findViewById(R.id.reports_file_remove).performClick();
        chooseFile(upload, "small");
        // Position 1 of the document type spinner is chosen, so a type is set.
        type.setSelection(1);
        // An impossible date (31 February) is refused on the field; nothing is uploaded.
        date.setValue("31-02-2024");
        // An impossible date fails parsing. The field shows a generic error and no upload starts.
        upload.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something went wrong, please try again", ((TextView) ((ViewGroup) date).getChildAt(((ViewGroup) date).getChildCount() - 1)).getText().toString());
        assertTrue(upload.findViewById(R.id.save_button).isEnabled());
        // No KPI sheet opened and the store holds no document for 5007, so the refusal happened
        // before anything was sent.
        assertNull(((FragmentActivity) upload).getSupportFragmentManager().findFragmentByTag("Upload KPI Documents"));
        assertEquals(0, backend.store.where("Documents", d -> d.get("PatientId").getAsInt() == 5007).size());
        date.setValue(org.joda.time.LocalDate.now().toString("dd-MM-yyyy"));
        // With a valid date the save opens the KPI sheet, which is found by its fragment tag.
        upload.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) upload).getSupportFragmentManager().findFragmentByTag("Upload KPI Documents");
        ((org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner)
                sheet.getView().findViewById(R.id.select_kpi_multiselect)).setOptionChecked("KPI 7");
        // Submitting the sheet with KPI 7 checked uploads the document and links it to that KPI.
        sheet.getView().findViewById(R.id.btn_kpi_submit).performClick();
        waitFor(upload::isFinishing);
        assertEquals("KPI linked", ShadowToast.getTextOfLatestToast());
        // The result is delivered with null data. Only RESULT_OK is needed for the reports list to
        // reload.
        shadowOf(reports).receiveResult(shadowOf(reports).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // A new adapter means the list was rebuilt from fresh data.
        waitFor(() -> rows.getAdapter() != first);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        show(reports);
        // KPI 7 now holds the report, to be accepted or rejected; KPI 8 still awaits one.
        assertTrue(textOf(rows).endsWith(" [Test Report, X-ray Report] [View Document] [Accept] [Reject] [KPI 8] [Test Report, X-ray Report] [Upload pending]"));
        // The KPI ID is stored as a string, "7", and exactly one document now exists for the
        // patient.
        assertEquals("7", backend.store.find("Documents", "PatientId", 5007).get("KpiId").getAsString());
        assertEquals(1, backend.store.where("Documents", d -> d.get("PatientId").getAsInt() == 5007).size());

        // Turned while the KPI sheet shows: the screen comes back with its sheet instead of crashing.
        reports.findViewById(R.id.fab_add_report).performClick();
        Activity again = nextOf(reports, null);
        chooseFile(again, "small");
        ((android.widget.Spinner) again.findViewById(R.id.document_type_spinner)).setSelection(1);
        // Saving again opens the KPI sheet for the second upload. recreate then rebuilds the
        // activity while the sheet shows.
        again.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // AppDriver.rebuilt returns the recreated instance. Its fragment manager must still hold
        // the sheet under the same tag.
        assertNotNull(((FragmentActivity) AppDriver.rebuilt(again)).getSupportFragmentManager().findFragmentByTag("Upload KPI Documents"));
    }

    /** Picks the file of that name from the gallery, as the chooser's "Choose from Gallery" does. */
    private static void chooseFile(Activity upload, String name) {
        // Choosing a file opens a plain AlertDialog with a list of sources.
        upload.findViewById(R.id.choose_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog chooser = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);
        // The gallery item must start an ACTION_PICK for result. That recorded intent is then
        // answered with a content URI.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The URI's last segment is the name that the Files provider maps to a path.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://org.belneren.test.files/" + name)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stands in for the gallery's files: a name and a path on disk for each. */
    public static class Files extends android.content.ContentProvider {
        /**
         * The map is static, so entries put in by the test are seen by the provider instance that
         * Robolectric creates.
         */
        static final java.util.Map<String, String> paths = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            // There is nothing to set up, and returning true marks the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The two columns are the media store's display name and file path, which the upload
            // screen reads for the picked file.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_display_name", "_data"});
            // Each query returns one row, whatever the projection or selection. For "small" the
            // row is small.jpg with its temp path, and an unknown name gives a null path.
            cursor.addRow(new Object[]{uri.getLastPathSegment() + ".jpg", paths.get(uri.getLastPathSegment())});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI reports the JPEG type, matching the .jpg names above.
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are not supported: insert returns null.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Nothing is deleted, so zero rows are reported.
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Nothing is updated, so zero rows are reported.
            return 0;
        }
    }

    /** Opens a bottom-sheet spinner and taps the row with that text. */
    private static void pickOption(View spinner, String option) {
        // The spinner's text field opens a dialog whose options sit in a RecyclerView.
        spinner.findViewById(R.id.et_custom_spinner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_spinner_options);
        // The options have no children until measured and laid out, as with the reports list.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            AppDriver.texts(rows.getChildAt(i), text);
            // Rows are matched by substring and the first match is clicked. An IMEI that is part
            // of a longer one could match early.
            if (text.toString().contains(option)) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Opens the time picker behind the button and sets the hour and the minute wheel's index. */
    private static void pickTime(Activity activity, int button, int hour, int minuteIndex) {
        // The button opens a TimePickerDialog, and idling lets it show.
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The minute argument is passed straight through as the wheel's index. The MERM test reads
        // index 0 back as :00 and index 1 as :30.
        picker.updateTime(hour, minuteIndex);
        // The positive button reports the chosen time to the screen.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job 22: a TU user's drawer, Admin, Facility Location, a facility; the map centred at the device's fix; the
    // camera moved out of the 500 m range keeps the save off and the last accepted point, moved within it saves.
    @Test
    public void job22FacilityPositionSavedWithinItsRange() throws Exception {
        // This test starts from the home drawer, not a patient. The TU account reaches the Admin
        // menu.
        Activity main = signIn(launch(), "tu.user", "Tu@12345");
        // Both location permissions are granted before the map screen asks, so no request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ExpandableListView drawer = main.findViewById(R.id.expandableListView);
        // A one-element array lets the lambda record the Admin group's index.
        int[] admin = {-1};
        waitFor(() -> {
            // The adapter is null until the drawer menu loads, and that check also ends the loop.
            for (int i = 0; drawer.getExpandableListAdapter() != null && i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
                if ("Admin".equals(((ExpandableMenuItemsModel) drawer.getExpandableListAdapter().getGroup(i)).menuName)) admin[0] = i;
            }
            return admin[0] >= 0;
        });
        drawer.expandGroup(admin[0]);
        // The child's packed position is converted to a flat list position, which performItemClick
        // expects.
        int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(admin[0], 0));
        // A child view is built for that position, because the drawer has not been laid out.
        drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(admin[0], 0, true, null, drawer), flat, 0);
        Activity facilities = nextOf(main, "HierarchyListActivity");
        ViewPager pager = facilities.findViewById(R.id.pager_hierarchies);
        // A one-element array holds the page list found inside the lambda.
        RecyclerView[] rows = new RecyclerView[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler_view);
                if (list != null && list.getAdapter() != null) {
                    // Each page's list is measured to an exact 1080 by 2400, so its rows bind and
                    // their texts can be searched.
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 2400);
                    if (textOf(list).contains("Ashgrove PHI")) rows[0] = list;
                }
            }
            return rows[0] != null;
        });
        show(facilities);
        // Every bound row naming the facility is clicked. The next screen is then read by name.
        for (int i = 0; i < rows[0].getChildCount(); i++) {
            if (textOf(rows[0].getChildAt(i)).contains("Ashgrove PHI")) rows[0].getChildAt(i).performClick();
        }
        Activity screen = nextOf(facilities, "UpdateFacilityLocationActivity");
        shadowOf(Looper.getMainLooper()).idle();

        // The device's fix, handed as the location flow hands it (the fused provider needs Play Services, absent here).
        android.location.Location fix = new android.location.Location("fused");
        fix.setLatitude(18.5204);
        fix.setLongitude(73.8567);
        // The screen's private location callback is called through reflection with the fix, as its
        // location flow would call it.
        java.lang.reflect.Method update = UpdateFacilityLocationActivity.class.getDeclaredMethod("onLocationUpdate", android.location.Location.class);
        update.setAccessible(true);
        update.invoke(screen, fix);
        // Idling lets the map centre on the fix and fill the coordinate fields.
        shadowOf(Looper.getMainLooper()).idle();
        TextView latitude = screen.findViewById(R.id.tv_latitude);
        TextView longitude = screen.findViewById(R.id.tv_longitude);
        View save = screen.findViewById(R.id.btn_update_location);
        show(screen);
        assertEquals("18.5204", latitude.getText().toString());
        // The starting point is the fix itself, which is within range, so save is on.
        assertTrue(save.isEnabled());

        // About 1.1 km north of the fix: out of range, the save is off and the fields keep the last point in range.
        moveMap(screen, 18.5304, 73.8567);
        // A move of 0.01 degrees of latitude, at about 111 km per degree, is about 1.1 km, beyond
        // the 500 m range.
        show(screen);
        assertFalse(save.isEnabled());
        // The fields keep the last accepted point, the fix, and do not show the rejected centre.
        assertEquals("18.5204", latitude.getText().toString());

        // About 300 m north: in range, and saved.
        moveMap(screen, 18.5231, 73.8567);
        // A move of 0.0027 degrees is about 300 m, inside the range, so save turns on and the
        // fields follow.
        assertTrue(save.isEnabled());
        assertEquals("18.5231", latitude.getText().toString());
        assertEquals("73.8567", longitude.getText().toString());
        save.performClick();
        waitFor(screen::isFinishing);
        assertEquals("Updated successfully", toast());
        JsonObject geo = backend.store.hierarchy(1000).getAsJsonObject("GeoLocation");
        // The delta is 0 because the saved value must be exactly the latitude shown.
        assertEquals(18.5231, geo.get("Latitude").getAsDouble(), 0);
        assertEquals(73.8567, geo.get("Longitude").getAsDouble(), 0);
    }

    /** Pans the screen's map so its camera centre is at that point. */
    private static void moveMap(Activity screen, double latitude, double longitude) {
        // The map is the screen's SupportMapFragment with the map ID.
        SupportMapFragment map = (SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map);
        // The camera is moved inside the async callback. The idle after it runs the callback and
        // the screen's camera listener, which checks the range.
        map.getMapAsync(ready -> ready.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude))));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
