/*
 * Drives the app under Robolectric from launch and sign-in through several jobs: field-officer
 * visits, the web dashboard and task statistics, patient search, task lists and follow-ups,
 * hierarchy and patient lists with sort and filter, new enrollment with its duplicate check and
 * registration form, and the inventory form. Each test clicks views as a user would, then checks
 * what the screens show and what the Backend rule's store tables hold. Moves between screens go
 * through nextScreen, nextIntent, clickChild and pickFromList, which first drop the started
 * intents that aside sets apart. The other helpers find a view by its text, lay out a list so its
 * rows exist, or flatten a view tree's text for the assertions.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.next;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.texts;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.ab.radiogroupes.RadioGroupErrorSupport;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.ui.fieldofficer.AddNewVisitActivity;
import org.belneren.mobile99dots.ui.fieldofficer.ViewVisitDetailsActivity;
import org.belneren.mobile99dots.ui.fieldofficer.ViewVisitsListActivity;
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText;
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity;
import org.belneren.mobile99dots.ui.episodes.ViewEpisodesForPatientActivity;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.patientlist.HierarchyListActivity;
import org.belneren.mobile99dots.ui.patientlist.PatientListActivity;
import org.belneren.mobile99dots.ui.patientlist.SummaryBottomSheet;
import org.belneren.mobile99dots.ui.slider.SliderActivity;
import org.belneren.mobile99dots.ui.util.SearchableListActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.rntcp.nikshay.R;

/** Jobs 7 to 12, each from the launcher and sign-in through the app's own clicks. */
@RunWith(RobolectricTestRunner.class)
public class Jobs7to12Test {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own Backend
     * and store; a change such as the removed enrollment date in the enrollment-summary test does
     * not reach the other tests.
     */
    @Rule
    public final Backend backend = new Backend();

    // Job 7: a field officer adds two visits (hub from the hub list, location from the device), lists
    // the hub's visits newest first, opens one and edits it.
    @Test
    public void fieldOfficerAddsListsViewsAndEditsVisits() {
        Activity main = signIn(launch(), "field.officer", "Field@123");
        assertTrue(main instanceof MainActivity);
        // Granted before any visit is added, so the location step that addVisit runs later already
        // has the fine-location permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // The area is passed empty so that the required-field check can be seen before the first
        // visit is submitted.
        Activity add = addVisit(main, "", "Maplewood Hub");
        // The area left empty: submit stays off and the field says why.
        TextInputLayout area = add.findViewById(R.id.til_area);
        // Submit stays disabled while the required area is empty; typing an area below is what
        // allows the click to go through.
        assertFalse(add.findViewById(R.id.button_submit).isEnabled());
        assertEquals("This Field is required", area.getError().toString());
        area.getEditText().setText("Market ward 4");
        add.findViewById(R.id.button_submit).performClick();
        // The first visit is stored as row 0. Waiting for the add screen to finish before calling
        // addVisit again keeps the next nextScreen(main) from finding this screen's intents.
        waitFor(() -> backend.store.table("FieldVisits").size() == 1);
        waitFor(add::isFinishing);
        addVisit(main, "Station road", "Maplewood Hub").findViewById(R.id.button_submit).performClick();
        waitFor(() -> backend.store.table("FieldVisits").size() == 2);
        // Row 1 is the second visit. The later checks rely on it for the newest-first order and
        // for the edit made to it.
        JsonObject saved = backend.store.table("FieldVisits").get(1);
        assertEquals("Station road", saved.get("Area").getAsString());
        assertEquals(1002, saved.get("ProviderId").getAsInt());
        // 12.97 is the latitude that addVisit simulates, compared within 0.001.
        assertEquals(12.97, saved.get("Latitude").getAsDouble(), 0.001);

        // View Visit: the hub picked in "Choose Provider", its visits newest first.
        clickCard(main, "View Visit");
        // The View Visit card first opens the hub picker; pickFromList asserts that it is a
        // SearchableListActivity.
        Activity hubs = nextScreen(main);
        Activity list = pickFromList(hubs, "Maplewood Hub");
        assertTrue(list instanceof ViewVisitsListActivity);
        RecyclerView visits = list.findViewById(R.id.recycler_view_visits);
        // The adapter is null until the list is set up, so it is tested before its count to keep
        // the condition from throwing.
        waitFor(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 2);
        show(list);
        // The second visit, the newer one, at adapter position 0 is what shows the newest-first
        // order; laidOut makes sure that view holder exists.
        View first = laidOut(visits).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(textOf(first).contains("Visit ID: " + saved.get("Id").getAsInt()));

        // A card opens its details; edit changes the record.
        first.findViewById(R.id.card_view).performClick();
        Activity details = nextScreen(list);
        assertTrue(details instanceof ViewVisitDetailsActivity);
        waitFor(() -> textOf(details.findViewById(R.id.table_layout_visit_details)).contains("Station road"));
        show(details);
        // The edit button opens the same AddNewVisitActivity that adding uses, here filled with
        // the chosen visit.
        details.findViewById(R.id.fab_edit_visit).performClick();
        Activity edit = nextScreen(details);
        assertTrue(edit instanceof AddNewVisitActivity);
        // Another hub picked while editing: the screen pauses for the picker and resumes with its result.
        edit.findViewById(R.id.edit_text_provider).performClick();
        // The pause here and the resume at the end bracket the delivered result, so the edit
        // screen goes through pause, result, resume in that order before its area is changed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(edit);
        Activity otherHubs = nextScreen(edit);
        pickFromList(otherHubs, "Oakridge Hub");
        // getNextStartedActivityForResult takes the request the edit screen made for the picker,
        // and receiveResult hands it the picker's result code and intent.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(otherHubs).getResultCode(), shadowOf(otherHubs).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextInputLayout) edit.findViewById(R.id.til_area)).getEditText().setText("Station road east");
        edit.findViewById(R.id.button_submit).performClick();
        // Row 1 is changed in place. The unchanged count of 2 just below shows that the edit did
        // not add a record.
        waitFor(() -> "Station road east".equals(backend.store.table("FieldVisits").get(1).get("Area").getAsString()));
        assertEquals(2, backend.store.table("FieldVisits").size());
        // The provider id now belongs to the hub picked during the edit, not the one picked when
        // the visit was added.
        assertEquals(1012, backend.store.table("FieldVisits").get(1).get("ProviderId").getAsInt());

        // Oakridge Hub: "Trainings" can be picked, "Others" asks for notes, the summary picked is the one saved.
        Activity other = addVisit(main, "Depot lane", "Oakridge Hub");
        View submit = other.findViewById(R.id.button_submit);
        // The summary options follow the visit type; pick throws an AssertionError if the type in
        // force offers no such row.
        other.findViewById(R.id.radio_visit_type_training).performClick();
        MaterialSpinner summary = other.findViewById(R.id.spinner_visit_summary);
        pick(summary, "Trainings");
        waitFor(submit::isEnabled);
        pick(summary, "Others");
        // Choosing Others sets an error on the notes field and turns submit off again, even though
        // the earlier summary had turned it on.
        waitFor(() -> ((TextInputLayout) other.findViewById(R.id.til_notes)).getError() != null);
        assertFalse(submit.isEnabled());
        other.findViewById(R.id.radio_visit_type_meet_review).performClick();
        pick(summary, "Monthly Review Meeting");
        waitFor(submit::isEnabled);
        show(other);
        submit.performClick();
        waitFor(() -> backend.store.table("FieldVisits").size() == 3);
        // The third stored row carries the summary chosen last, not the earlier Trainings or
        // Others.
        assertEquals("Monthly Review Meeting", backend.store.table("FieldVisits").get(2).get("VisitSummary").getAsString());
    }

    /** A request the WebView makes, for the page itself or for a part of it. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary; the method is always GET, with no headers, no
        // redirect and no gesture, which is all the WebView client's error handling is given here.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static WebResourceError failure() {
        // One fixed failure, a file-not-found code with a short description, used for both the
        // sub-resource and the page errors.
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        };
    }

    /** Picks the spinner's row that shows that text. */
    private static void pick(MaterialSpinner spinner, String text) {
        // Tries each index in turn and compares the selected item's string form with the text. It
        // stops at the first match and idles the main looper so that the selection listeners run
        // before the caller checks the form.
        for (int i = 0; i < spinner.getCount(); i++) {
            spinner.setSelection(i);
            if (text.equals(String.valueOf(spinner.getSelectedItem()))) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // On no match the last index is left selected when this throws.
        throw new AssertionError("no row " + text);
    }

    // Job 8: the web dashboard with the cookie the backend hands out; the task statistics, one list a type.
    @Test
    public void dashboardPageWithItsCookieAndTaskStatistics() throws Exception {
        Activity main = signIn(launch(), "tu.user", "Tu@12345");
        // Grid titles are matched exactly, line break included, as openGridItem compares the whole
        // text.
        Activity dashboard = openGridItem(main, "Ni-kshay\nDashboard");
        WebView web = dashboard.findViewById(R.id.wv_dashboard);
        // The URL is read only once the WebView reports a loaded page; before that
        // getLastLoadedUrl is null.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        String cookie = CookieManager.getInstance().getCookie(url);
        System.out.println("== DashboardActivity: " + url + " cookie " + cookie);
        assertEquals("http://127.0.0.1:8099/dashboard", url);
        // One session cookie: its attributes are not set as cookies of their own.
        assertTrue(cookie, cookie.matches("NikshayDashboardCookie=\\w+"));
        // The page the stand-in serves for that cookie, and its refusal without it.
        assertTrue(fetch(url, cookie).contains("Northfield TU: "));
        // Without the cookie the server refuses. fetch reads the error stream for such codes, so
        // the refusal page's body is returned rather than an exception.
        assertTrue(fetch(url, null).contains("Sign in required"));
        // A failed image on the loaded page leaves the page shown; a failed page hides it.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An error for a request that is not the main frame, such as an image, leaves the WebView
        // visible. The same error for the main frame, just below, hides it.
        client.onReceivedError(web, request(url + "/logo.png", false), failure());
        assertEquals(View.VISIBLE, web.getVisibility());
        client.onReceivedError(web, request(url, true), failure());
        assertEquals(View.GONE, web.getVisibility());

        Activity stats = openGridItem(main, "Tasks\nSummary");
        ViewGroup types = stats.findViewById(R.id.tasks_summary_layout);
        // The screen counts as ready only when all six type sections exist and every one shows its
        // last-updated text.
        waitFor(() -> types.getChildCount() == 6 && lastUpdatedShown(types));
        show(stats);
        View onTreatment = types.getChildAt(0);
        RecyclerView rows = onTreatment.findViewById(R.id.table_recycler_view);
        // The first section's table has three rows; its adapter is read directly, without laying
        // out the list.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(textOf(onTreatment).contains("Last Updated: "));
        // The expected text uses the bracketed form that textOf returns for whole screens
        // elsewhere in this class.
        assertTrue(textOf(stats.getWindow().getDecorView()).contains("[Ashgrove PHI] [4] [Birchwood PHI] [4]"));
    }

    // Job 11: a search key under three characters is refused, a key with no hit says so, one hit opens
    // the patient's details, several are listed and a row opens that patient.
    @Test
    public void searchRefusesShortKeysOpensOneHitAndListsSeveral() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity search = openGridItem(main, "Search\nPatient");
        TextView key = search.findViewById(R.id.edit_search_text);
        RecyclerView results = search.findViewById(R.id.list_search_results);
        // The latest dialog before the search is kept, so a dialog opened by the search would show
        // up as a different object.
        Dialog before = ShadowDialog.getLatestDialog();
        key.setText("Ka");
        search.findViewById(R.id.text_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A two-character key opens no new dialog and leaves the results adapter null, so no
        // search ran.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(null, results.getAdapter());

        key.setText("Qwerty");
        search.findViewById(R.id.text_search_button).performClick();
        TextView none = search.findViewById(R.id.results_not_found);
        waitFor(() -> none.isShown());
        // The no-result message comes from a string resource, not a fixed text.
        assertEquals(search.getString(R.string.no_result_or_archived), none.getText().toString());

        key.setText("5007");
        search.findViewById(R.id.text_search_button).performClick();
        // A key with a single hit opens that patient's details at once, without a list;
        // detailsOpened returns the id the intent carries.
        assertEquals(5007, detailsOpened(search));

        key.setText("Kale");
        search.findViewById(R.id.text_search_button).performClick();
        waitFor(() -> results.getAdapter() != null && results.isShown());
        show(search);
        // Three hits are listed. The row at position 1 opens a different patient than the one
        // found by id above.
        assertEquals(3, results.getAdapter().getItemCount());
        assertTrue(textOf(laidOut(results)).contains("Sohan Kale"));
        laidOut(results).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(5019, detailsOpened(search));
    }

    // Job 9: the backend's task cards, one task's patients (a row to details, the icon to the preview
    // sheet); the follow-ups due tomorrow, one marked done; an overdue one rescheduled; action required.
    @Test
    public void taskListsTaskPatientsAndFollowUps() throws Exception {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity tasks = openGridItem(main, "Task\nList");
        ViewGroup cards = tasks.findViewById(R.id.content);
        // Eight task cards are expected once the backend answers.
        waitFor(() -> cards.getChildCount() == 8);
        show(tasks);
        // clickChild returns the screen the card started, after dropping permission and slider
        // intents.
        Activity onTreatment = clickChild(tasks, cards, "On Treatment");
        RecyclerView rows = onTreatment.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        show(onTreatment);
        assertTrue(textOf(laidOut(rows)).contains("Sohan Kale"));
        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(5007, detailsOpened(onTreatment));
        // The preview icon on the same row opens the basicDetails sheet instead of the details
        // screen.
        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_patient_preview).performClick();
        assertTrue(previewShows(onTreatment, "Gopal"));

        // Follow Up Daily Tasks for tomorrow: two face to face, one marked done.
        clickChild(tasks, cards, "Follow Up Daily Tasks");
        // Calendar.MONTH is zero-based, as is the month argument of DatePickerDialog.updateDate,
        // so the values pass across unchanged.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The follow-up card shows a date picker rather than a screen, which is why clickChild
        // above returned the task list itself.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity daily = nextScreen(tasks);
        RecyclerView faceToFace = followUpList(daily, 0);
        waitFor(() -> faceToFace.getAdapter() != null && faceToFace.getAdapter().getItemCount() == 2);
        show(daily);
        assertTrue(textOf(laidOut(faceToFace)).contains("Patient Id: 5031"));
        // Marking the first face-to-face follow-up done removes it from the list and sets the
        // completed flag on row 9 of the store.
        laidOut(faceToFace).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_mark_done).performClick();
        waitFor(() -> faceToFace.getAdapter().getItemCount() == 1);
        assertTrue(backend.store.byId("FollowUps", 9).get("NextFollowUpCompleted").getAsBoolean());

        // Pending: the overdue follow-up, rescheduled; the type left out first is asked for.
        RecyclerView pending = followUpList(daily, 2);
        waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);
        laidOut(pending).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_reschedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = daily.findViewById(R.id.view_pager);
        // The reschedule dialog is nested three fragment levels deep: the pager's page at index 2,
        // that page's first child fragment, and its child fragment tagged dialog_reschedule.
        DialogFragment schedule = (DialogFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2)
                .getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("dialog_reschedule");
        View form = schedule.requireView();
        form.findViewById(R.id.buNextFollowupDate).performClick();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 5);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting without a visit type is refused; the radio group's error text shows why.
        form.findViewById(R.id.buSubmit).performClick();
        // The check reads the declared field named error on RadioGroupErrorSupport through
        // reflection, after making it accessible.
        Field error = RadioGroupErrorSupport.class.getDeclaredField("error");
        error.setAccessible(true);
        assertEquals("This Field is Required", error.get(form.findViewById(R.id.lvVisitType)));
        ((ViewGroup) form.findViewById(R.id.lvVisitType)).getChildAt(1).performClick();
        // The group's second child, which the store then records as Telephonic, is chosen before
        // submitting again.
        form.findViewById(R.id.buSubmit).performClick();
        waitFor(() -> pending.getAdapter().getItemCount() == 0);
        JsonObject moved = backend.store.byId("FollowUps", 11);
        // Only the first ten characters, the year-month-day part, are compared, so a stored value
        // with a time after the date still matches five days from today.
        assertEquals(LocalDate.now().plusDays(5).toString(), moved.get("NextFollowUpDate").getAsString().substring(0, 10));
        assertEquals("Telephonic", moved.get("NextFollowUpType").getAsString());

        // Follow Up Action Required: the patient who gave no consent.
        Activity actions = clickChild(tasks, cards, "Follow Up Action Required");
        RecyclerView actionRequired = followUpList(actions, 1);
        waitFor(() -> actionRequired.getAdapter() != null && actionRequired.getAdapter().getItemCount() == 1);
        show(actions);
        assertTrue(textOf(laidOut(actionRequired)).contains("Patient Id: 5037"));
    }

    // Job 10: a TU user's hierarchy list (one tab a child type), a facility's row to its patients on
    // treatment; sorted by name, filtered by registration date (a start after the end refused, the filter
    // kept for the next time), the summary sheet, a row to details, the preview sheet with next.
    @Test
    public void hierarchyListPatientListSortFilterSummaryAndPreview() {
        Activity main = signIn(launch(), "tu.user", "Tu@12345");
        // For this TU user the grid item opens a hierarchy list; for the facility user in the next
        // test the same item opens the patient list directly.
        Activity hierarchies = openGridItem(main, "On Treatment\nPatients");
        assertTrue(hierarchies instanceof HierarchyListActivity);
        TabLayout tabs = hierarchies.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 2);
        ViewPager pager = hierarchies.findViewById(R.id.pager_hierarchies);
        // A one-element array lets the waitFor condition keep the list it found, since a lambda
        // can only capture effectively final locals.
        RecyclerView[] phis = new RecyclerView[1];
        waitFor(() -> (phis[0] = page(pager, "Ashgrove PHI")) != null);
        RecyclerView facilities = phis[0];
        show(hierarchies);
        assertEquals("PHI", tabs.getTabAt(0).getText().toString());
        assertEquals("HUB", tabs.getTabAt(1).getText().toString());
        // A RecyclerView is a ViewGroup, so clickChild can tap the facility row by its text.
        Activity list = clickChild(hierarchies, facilities, "Ashgrove PHI");
        assertTrue(list instanceof PatientListActivity);
        RecyclerView rows = list.findViewById(R.id.patient_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        show(list);

        shadowOf(list).clickMenuItem(R.id.action_sort);
        MaterialDialog sort = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 is the sort by name, applied with the dialog's negative action button.
        sort.setSelectedIndex(1);
        sort.getActionButton(DialogAction.NEGATIVE).performClick();
        // Both the count and the first row are awaited, since the rows reload after the sort.
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && firstName(rows).equals("Sohan Kale"));

        EWWrapEditText start = openFilter(list).findViewById(R.id.start_date_picker);
        // day(1) is tomorrow, later than the end date, so the filter is refused with a toast and
        // not applied.
        start.setValue(day(1));
        filterButton(list, DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start date should be less than end date", ShadowToast.getTextOfLatestToast());
        // The filter dialog is opened and its start picker found again before the second try.
        start = openFilter(list).findViewById(R.id.start_date_picker);
        // day(-60) gives the date sixty days back in dd-MM-yyyy form; two of the four patients
        // were registered since then.
        start.setValue(day(-60));
        filterButton(list, DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        show(list);
        assertEquals("Sohan Kale", firstName(rows));
        // By adherence technology: none of the two has None; both are on Envelopes. Every box is ticked
        // so far; None alone is left. The rows clear as soon as a filter is applied, so the answer is
        // awaited by the list's redraw.
        ViewGroup technologies = openFilter(list).findViewById(R.id.type_of_adherence_group);
        for (int i = 0; i < technologies.getChildCount(); i++) {
            ((CheckBox) technologies.getChildAt(i)).setChecked(technologies.getChildAt(i).getId() == R.id.type_of_adherence_none);
        }
        // An empty result and the cleared rows both give a count of zero, so the answer is awaited
        // through the adapter's onChanged callback, registered before the click.
        boolean[] answered = {false};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        filterButton(list, DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> answered[0]);
        assertEquals(0, rows.getAdapter().getItemCount());
        View filter = openFilter(list);
        ((CheckBox) filter.findViewById(R.id.type_of_adherence_none)).setChecked(false);
        CheckBox envelopes = filter.findViewById(R.id.type_of_adherence_envelopes);
        assertEquals("Envelopes", envelopes.getText().toString());
        envelopes.setChecked(true);
        filterButton(list, DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The start date picked earlier is still shown when the filter is opened again, so the
        // filter persists between openings.
        assertEquals(day(-60), ((EWWrapEditText) openFilter(list).findViewById(R.id.start_date_picker)).getValue());
        // The negative button closes the reopened filter without applying it.
        filterButton(list, DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A click on the summary sheet expands it; its text is printed only, not asserted.
        SummaryBottomSheet summary = list.findViewById(R.id.summary_bottom_sheet);
        summary.performClick();
        assertTrue(summary.isExpanded());
        System.out.println("== summary:" + textOf(summary));

        // Position 1 opens its patient's details; position 0's preview icon opens the sheet, and
        // preview_next moves it to another patient.
        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(5001, detailsOpened(list));
        laidOut(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_preview_icon).performClick();
        assertTrue(previewShows(list, "Sohan"));
        DialogFragment preview = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("basicDetails");
        preview.getDialog().findViewById(R.id.preview_next).performClick();
        assertTrue(previewShows(list, "Arun"));
    }

    // Job 10: sorted by enrollment date, a patient with none (shown as 1 Jan 1900) is no recent enrollment.
    @Test
    public void patientListSummaryByEnrollmentDateLeavesOutAnUndatedPatient() {
        // Done before sign-in so that the list loads the patient without an enrollment date.
        backend.store.patient(5013).remove("EnrollmentDate");
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity list = openGridItem(main, "On Treatment\nPatients");
        RecyclerView rows = list.findViewById(R.id.patient_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        shadowOf(list).clickMenuItem(R.id.action_sort);
        MaterialDialog sort = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 5 is the sort by enrollment date, which also sets the figure the summary sheet
        // shows.
        sort.setSelectedIndex(5);
        sort.getActionButton(DialogAction.NEGATIVE).performClick();
        // Arun Rao and Sohan Kale were enrolled in the last 30 days; Gopal Kale earlier, Manav Rao on no date.
        assertTrue(textOf(list.findViewById(R.id.summary_bottom_sheet)).contains("[Last 30 days: 2 patients enrolled]"));
        // All four patients stay listed; the one with no date is only left out of the 30-day
        // count.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
    }

    /** The pager's list that shows the text. */
    private static RecyclerView page(ViewPager pager, String text) {
        // Looks only at the pages the pager has as child views and returns the first whose
        // laid-out list contains the text; null lets the waitFor condition fail and try again.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() != null && textOf(laidOut(list)).contains(text)) return list;
        }
        return null;
    }

    /**
     * Returns an empty string when there is no row at position 0, so equals in the waitFor
     * condition never meets a null.
     */
    private static String firstName(RecyclerView rows) {
        RecyclerView.ViewHolder first = laidOut(rows).findViewHolderForAdapterPosition(0);
        return first == null ? "" : ((TextView) first.itemView.findViewById(R.id.patient_name)).getText().toString();
    }

    /**
     * Clicks the filter menu item and idles so the dialog fragment shows. Going to the root of the
     * start date picker's view gives callers the whole dialog to search.
     */
    private static View openFilter(Activity list) {
        shadowOf(list).clickMenuItem(R.id.btn_filter);
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("FilterDialogFragment")).getDialog().findViewById(R.id.start_date_picker).getRootView();
    }

    /**
     * BUTTON_POSITIVE applies the filter and BUTTON_NEGATIVE closes it; the dialog is found again
     * by its fragment tag each time.
     */
    private static View filterButton(Activity list, int which) {
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("FilterDialogFragment")).getDialog();
        return dialog.getButton(which);
    }

    /**
     * Counts days from today, negative for the past, and formats them as dd-MM-yyyy, the form the
     * date pickers use.
     */
    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    // Job 12: New Enrollment. An episode looked up by patient id (one character refused first); the
    // duplicates of a phone and gender (a short phone refused first) with one's full details; a phone with
    // none opens the registration form.
    @Test
    public void newEnrollmentEpisodeLookupAndDuplicates() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity enrol = openGridItem(main, "New\nEnrollment");
        enrol.findViewById(R.id.layout_option_new_episode).performClick();
        ((TextView) enrol.findViewById(R.id.edit_patient_id)).setText("5");
        // A one-character id is refused with a toast before any lookup.
        enrol.findViewById(R.id.btn_get_episode_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a valid patient ID!", lastToast());
        ((TextView) enrol.findViewById(R.id.edit_patient_id)).setText("5007");
        enrol.findViewById(R.id.btn_get_episode_details).performClick();
        waitFor(() -> enrol.findViewById(R.id.layout_patient_details).isShown());
        show(enrol);
        assertTrue(textOf(enrol.findViewById(R.id.table_patient_details)).contains("Gopal"));
        enrol.findViewById(R.id.btn_view_episodes).performClick();
        // Only the intent's target is checked; the episodes screen is not started.
        assertEquals(ViewEpisodesForPatientActivity.class.getName(), nextIntent(enrol).getComponent().getClassName());

        Activity dup = openGridItem(main, "New\nEnrollment");
        dup.findViewById(R.id.layout_option_public_patient).performClick();
        TextView phone = dup.findViewById(R.id.edit_primary_phone);
        phone.setText("90000");
        dup.findViewById(R.id.btn_check_duplicates).performClick();
        // Five digits are refused with an error on the field asking for ten.
        assertEquals("Enter 10 digits!", phone.getError().toString());
        phone.setText("9000010222");
        dup.findViewById(R.id.radio_button_male).performClick();
        // Ten digits and a gender are both set before the duplicate check, which then lists one
        // match.
        dup.findViewById(R.id.btn_check_duplicates).performClick();
        Activity duplicates = nextScreen(dup);
        RecyclerView found = duplicates.findViewById(R.id.recycler_view_patient_duplicate_list);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(textOf(laidOut(found)).contains("Gopal Kale"));
        laidOut(found).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_patient_details).performClick();
        Activity details = nextScreen(duplicates);
        TableLayout table = details.findViewById(R.id.table_patient_detail);
        // The table is null-checked because findViewById may not find it until the details screen
        // has its layout.
        waitFor(() -> table != null && table.getChildCount() > 0);
        show(details);
        assertTrue(textOf(table).contains("9000010222"));

        Activity none = openGridItem(main, "New\nEnrollment");
        none.findViewById(R.id.layout_option_private_patient).performClick();
        ((TextView) none.findViewById(R.id.edit_primary_phone)).setText("9000099999");
        none.findViewById(R.id.radio_button_female).performClick();
        none.findViewById(R.id.btn_check_duplicates).performClick();
        // nextIntent takes the form's intent without starting it; the form is built from this
        // intent below.
        Intent[] form = {nextIntent(none)};
        assertEquals("No duplicacy found for this Number and Gender", lastToast());
        assertEquals(DynamicFormActivity.class.getName(), form[0].getComponent().getClassName());
        assertEquals("Registration", form[0].getStringExtra("FORM"));
        // EXISTING_DATA is a JSON string carrying the phone, gender and patient type typed before
        // the check.
        JsonObject registration = JsonParser.parseString(form[0].getStringExtra("EXISTING_DATA")).getAsJsonObject();
        assertEquals("9000099999", registration.get("PrimaryPhone").getAsString());
        assertEquals("Female", registration.get("Gender").getAsString());
        assertEquals("IndiaTbPrivate", registration.get("TypeOfPatient").getAsString());

        // The form (the backend's Registration) opens with the phone, gender and type filled in; Next stays
        // off while the required age is empty; the submitted patient is stored, opened and found by search.
        Activity reg = Robolectric.buildActivity(DynamicFormActivity.class, form[0]).setup().get();
        // The fields are built after the form loads, so the wait is for a named field as well as
        // for the wrapper being shown.
        waitFor(() -> reg.findViewById(R.id.layoutWrapper).isShown() && field(reg, "First Name") != null);
        show(reg);
        assertEquals("9000099999", field(reg, "Primary Phone").getText().toString());
        assertEquals("IndiaTbPrivate", field(reg, "Type of Patient").getText().toString());
        field(reg, "First Name").setText("Meera");
        field(reg, "Last Name").setText("Tanvir");
        shadowOf(Looper.getMainLooper()).idle();
        View submit = reg.findViewById(R.id.next_button_in_form_dynamic);
        // With first and last names but no age, Next stays disabled and the required-age message
        // shows.
        assertFalse(submit.isEnabled());
        assertTrue(textOf(reg.getWindow().getDecorView()).contains("Age is required"));
        field(reg, "Age").setText("34");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitFor(reg::isFinishing);
        // The form's result goes back to the enrollment screen with the intent that opened the
        // form; that screen then opens the new patient's details, whose id detailsOpened returns.
        shadowOf(none).receiveResult(form[0], shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        int added = detailsOpened(none);
        JsonObject stored = backend.store.patient(added).getAsJsonObject();
        assertEquals("Meera", stored.get("FirstName").getAsString());
        assertEquals("Female", stored.get("Gender").getAsString());
        assertEquals("IndiaTbPrivate", stored.get("TypeOfPatient").getAsString());
        Activity search = openGridItem(main, "Search\nPatient");
        ((TextView) search.findViewById(R.id.edit_search_text)).setText("Tanvir");
        search.findViewById(R.id.text_search_button).performClick();
        // Searching by the new last name gives one hit, so details open at once with the stored
        // patient's id.
        assertEquals(added, detailsOpened(search));
    }

    // Job 33: the update-inventory form from the home grid: a zero quantity refused by the form's check,
    // then a drug and quantity submitted, stored for the user's hierarchy and confirmed on the home.
    @Test
    public void updateInventoryFormLoadsAndSubmits() {
        Activity main = signIn(launch(), "state.user", "State@123");
        Activity form = openGridItem(main, "Drug Inventory\nManagement");
        assertTrue(form instanceof DynamicFormActivity);
        waitFor(() -> field(form, "Quantity") != null);
        // Every radio button labelled with the drug is clicked; the form's own check decides
        // whether one was enough.
        for (View v : all(form.getWindow().getDecorView())) {
            if (v instanceof RadioButton && "Rifampicin".equals(((RadioButton) v).getText().toString())) v.performClick();
        }
        // A quantity of zero keeps Update disabled and shows the form's message; 25 then enables
        // it.
        field(form, "Quantity").setText("0");
        shadowOf(Looper.getMainLooper()).idle();
        show(form);
        View update = form.findViewById(R.id.next_button_in_form_dynamic);
        assertFalse(update.isEnabled());
        assertTrue(textOf(form.getWindow().getDecorView()).contains("Enter a quantity above zero"));
        field(form, "Quantity").setText("25");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.isEnabled());
        update.performClick();
        waitFor(form::isFinishing);
        // The result is handed to the home screen with the form's own intent, and the home then
        // shows the success toast.
        shadowOf(main).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(main.getString(R.string.updated_successfully), lastToast());
        JsonObject stock = backend.store.table("Inventory").get(0);
        assertEquals("Rifampicin", stock.get("Drug").getAsString());
        assertEquals(25, stock.get("Quantity").getAsInt());
        // The record is stored against the signed-in user's hierarchy, whose id here is 2.
        assertEquals(2, stock.get("HierarchyId").getAsInt());
    }

    /** The dynamic form's text field with the label. */
    private static EditText field(Activity form, String label) {
        // Finds the first EditText whose hint equals the label. It returns null when none matches,
        // so waitFor conditions can test for the field before it is built.
        for (View v : all(form.getWindow().getDecorView())) {
            if (!(v instanceof EditText)) continue;
            if (label.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        }
        return null;
    }

    /**
     * Lists the root and every view under it, depth first, each parent before its children.
     */
    private static List<View> all(View root) {
        List<View> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Reads toast_text from the latest toast's custom view, so it works only for toasts built with
     * that layout.
     */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The follow-up list of the tab at the index. */
    private static RecyclerView followUpList(Activity tabs, int index) {
        // Takes the page fragment at the index from the adapter and waits until its view and list
        // exist before returning the list.
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.recycler_view) != null);
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** Whether the preview sheet the activity shows names the patient. */
    private static boolean previewShows(Activity from, String name) {
        // Idles first so the sheet fragment is committed and can be found by its basicDetails tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) from).getSupportFragmentManager().findFragmentByTag("basicDetails");
        waitFor(() -> sheet.getDialog() != null && textOf(sheet.getDialog().getWindow().getDecorView()).contains(name));
        System.out.println("== preview:" + textOf(sheet.getDialog().getWindow().getDecorView()));
        // True is returned whenever the wait completes, so the check lies in the waitFor condition
        // and not in this value.
        return true;
    }

    /** Taps the child of the group whose text contains the text; the screen it starts, or the same one. */
    private static Activity clickChild(Activity activity, ViewGroup group, String text) {
        // Taps the first child whose text contains the text, then drops aside intents. If a real
        // intent remains, nextScreen starts it; if not, the activity itself is returned, as for
        // the follow-up card that shows a date picker.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (textOf(group.getChildAt(i)).contains(text)) {
                group.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent started;
                while ((started = shadowOf(activity).peekNextStartedActivity()) != null && aside(started)) {
                    shadowOf(activity).getNextStartedActivity();
                }
                return started == null ? activity : nextScreen(activity);
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Taps the home grid's item with the title and starts the screen it opens. */
    private static Activity openGridItem(Activity main, String title) {
        // The grid and its adapter appear only after the home loads, so both are awaited.
        waitFor(() -> main.findViewById(R.id.grid_view) != null
                && ((GridView) main.findViewById(R.id.grid_view)).getAdapter() != null);
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convert view builds a new item view for each position; the click
            // goes to that view.
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.text_title)).getText().toString().equals(title)) {
                item.performClick();
                return nextScreen(main);
            }
        }
        throw new AssertionError("no grid item " + title);
    }

    /**
     * Intents started beside the job: the permission requests that Robolectric records as started
     * activities, and the home's daily slider, which opens on its own once its images arrive.
     */
    private static boolean aside(Intent started) {
        // Intents with no component, such as the permission requests, and the slider screen are
        // skipped by the navigation helpers.
        return started.getComponent() == null
                || started.getComponent().getClassName().equals(SliderActivity.class.getName());
    }

    /** The next screen the activity starts, past the permission requests that Robolectric also records. */
    private static Activity nextScreen(Activity from) {
        // Drops aside intents from the front of the queue until a real one heads it or the queue
        // is empty; the condition holds only when a real one is waiting for next to start.
        waitFor(() -> {
            Intent started;
            while ((started = shadowOf(from).peekNextStartedActivity()) != null && aside(started)) {
                shadowOf(from).getNextStartedActivity();
            }
            return started != null;
        });
        return next(from);
    }

    /** The next intent the activity starts, past those beside the job. */
    private static Intent nextIntent(Activity from) {
        // Takes intents off the queue, aside ones included, until one that is not aside comes up;
        // it is returned without being started.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && !aside(started[0]));
        return started[0];
    }

    /** The patient whose details screen the activity opened (that screen is another job's). */
    private static int detailsOpened(Activity from) {
        Intent started = nextIntent(from);
        assertEquals(PatientDetailsActivity.class.getName(), started.getComponent().getClassName());
        // 0 is returned when the intent carries no patient id.
        return started.getIntExtra("EXTRA_PATIENT_ID", 0);
    }

    /**
     * False as soon as one section hides its last-updated text; with no children it is true, which
     * is why the caller also checks the count.
     */
    private static boolean lastUpdatedShown(ViewGroup types) {
        for (int i = 0; i < types.getChildCount(); i++) {
            if (!types.getChildAt(i).findViewById(R.id.last_updated_text).isShown()) return false;
        }
        return true;
    }

    private static String fetch(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        // getInputStream throws for error codes, so codes of 400 and up are read from the error
        // stream instead.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** From the field officer's home: Add Visit, a hub, a visit type and summary, and the device's location. */
    private Activity addVisit(Activity main, String area, String hub) {
        // The hub comes from the picker by its result; the visit type and summary index 2 are
        // fixed; area and hub come from the caller.
        clickCard(main, "Add Visit");
        Activity add = nextScreen(main);
        assertTrue(add instanceof AddNewVisitActivity);
        add.findViewById(R.id.edit_text_provider).performClick();
        Activity hubs = nextScreen(add);
        pickFromList(hubs, hub);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(hubs).getResultCode(), shadowOf(hubs).getResultIntent());
        add.findViewById(R.id.radio_visit_type_dr_meet).performClick();
        ((MaterialSpinner) add.findViewById(R.id.spinner_visit_summary)).setSelection(2);
        ((TextInputLayout) add.findViewById(R.id.til_area)).getEditText().setText(area);
        // Confirming the dialog asks for the location, and the simulated location at 12.97, 77.59
        // with the current time then answers it; idling lets the listeners fill the form.
        add.findViewById(R.id.button_update_location).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) add.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        show(add);
        return add;
    }

    private static void clickCard(Activity main, String text) {
        ViewGroup cards = main.findViewById(R.id.todaysCard);
        // cards is read before the wait, so the condition looks up the view again; the list is
        // then read afresh from main.
        waitFor(() -> cards != null || main.findViewById(R.id.todaysCard) != null);
        ViewGroup shown = main.findViewById(R.id.todaysCard);
        for (int i = 0; i < shown.getChildCount(); i++) {
            if (textOf(shown.getChildAt(i)).contains(text)) {
                shown.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no card " + text);
    }

    /** Waits for a SearchableListActivity's rows and taps the one that starts with the text. */
    private static Activity pickFromList(Activity picker, String text) {
        // Rows are matched by the start of each item's string form, so a hub name needs no suffix.
        // performItemClick is passed the row's view, its position, and the position again as its
        // id.
        assertTrue(picker instanceof SearchableListActivity);
        ListView rows = picker.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        show(picker);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i).toString().startsWith(text)) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                Intent started;
                while ((started = shadowOf(picker).peekNextStartedActivity()) != null && aside(started)) {
                    shadowOf(picker).getNextStartedActivity();
                }
                // When no screen is started, the picker itself is returned; callers then read its
                // result code and intent for receiveResult.
                return started == null ? picker : nextScreen(picker);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Lays the list out at a phone's size, so that its rows exist as views. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measures exactly 1080 by 2400 pixels and lays the list out at that size, so the
        // RecyclerView binds view holders for the rows that fit and
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list;
    }

    private static String textOf(View view) {
        // Gathers the text under the view through AppDriver.texts into one string for contains
        // checks.
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }
}
