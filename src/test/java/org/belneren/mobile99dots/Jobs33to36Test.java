/*
 * Drives the app under Robolectric from sign-in on the home screen through drawer, grid and
 * notification clicks, and checks what the screens show and what the backend rule's store records.
 * The adherence-summary test waits for the charts, steps through the walkthrough and reapplies
 * filters. The form tests pick cascading spinner values in order, because each list loads only
 * after its parent choice. The materials test completes downloads itself by broadcasting the
 * completion intent. Shared helpers find views by text, hint or id and read the latest toast, and
 * idle() runs pending main-looper work after each click so it has happened before the next
 * assertion.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.clickDrawerItem;
import static org.belneren.mobile99dots.AppDriver.drawerItems;
import static org.belneren.mobile99dots.AppDriver.gridItem;
import static org.belneren.mobile99dots.AppDriver.home;
import static org.belneren.mobile99dots.AppDriver.next;
import static org.belneren.mobile99dots.AppDriver.screenAfter;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.models.ExpandableMenuItemsModel;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.rntcp.nikshay.R;

/**
 * Jobs 33, 35 and 36: the TB Mukt Panchayat forms, counselling materials and event logs, the
 * adherence summary; each from the launcher and sign-in through the app's own clicks, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Jobs33to36Test {

    /**
     * As a JUnit rule the backend is applied around each test; the form tests read the submitted
     * rows back from its store.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void job36AdherenceSummaryCountsChartsFiltersAndWalkthrough() {
        Activity main = home("state.user", "State@123");
        Activity summary = gridItem(main, "Adherence\nSummary");

        // Once every chart has drawn its data, the first-time walkthrough starts on its own.
        waitFor(() -> {
            // idleFor moves the main looper's clock on by 50 ms per poll, so work posted with a
            // delay, such as chart loads or the walkthrough start, gets to run; plain idle() would
            // run only what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The walkthrough's next button becoming visible is the sign that every chart has
            // drawn.
            return visibleWithId(summary.getWindow().getDecorView(), R.id.btn_next) != null;
        });

        // Counts of the state's patients on treatment, each chart's data.
        String shown = screenText(summary.getWindow().getDecorView());
        // screenText joins each view's text in square brackets, which is why the later checks look
        // for bracketed pieces; the double space after "among" is matched exactly as the screen
        // renders it.
        assertTrue(shown.contains("Data is among  24 patients on treatment supported by Sunvale State"));
        RecyclerView charts = summary.findViewById(R.id.rv_adherence_charts);
        // Five adapter items, of which the no-data check further down expects four to be data
        // charts.
        assertEquals(5, charts.getAdapter().getItemCount());
        // The enrolled count breaks down in the next check: 12 + 4 + 4 = 20 on a technology, and
        // the 4 with none make up the 24.
        assertTrue(shown.contains("[Number of patients enrolled on DAT] [20] [(out of Total 24 patients)]"));
        assertTrue(shown.contains("[99DOTS] [12] [MERM] [4] [VOT] [4] [None] [4]"));

        // The walkthrough: five steps, then gone.
        int steps = 0;
        // The loop clicks until no visible next button is left, counting each click, so a count of
        // 5 means the fifth click ended the walkthrough.
        for (View next; (next = visibleWithId(summary.getWindow().getDecorView(), R.id.btn_next)) != null; steps++) {
            // Prints the current step's text, taken two parents up from its next button, for
            // reading in the test output only.
            System.out.println("== Walkthrough:" + screenText((View) next.getParent().getParent()));
            next.performClick();
            // Lets the next step replace the current one before the loop searches for its button
            // again.
            idle();
        }
        assertEquals(5, steps);

        // Filter sheet: the MERM patients only; the technology chart gives way to digital adherence.
        Dialog sheet = filterSheet(summary);
        ((Spinner) sheet.findViewById(R.id.filter_spinner_adherence_type)).setSelection(3);
        // Applying the sheet with adherence type at position 3 narrows the count to the 4 patients
        // checked next.
        sheet.findViewById(R.id.filter_apply_button).performClick();
        // The count changes before every chart has redrawn, so the test also waits for loaded()
        // before reading the charts' titles.
        waitFor(() -> screenText(summary.getWindow().getDecorView()).contains("Data is among  4 patients"));
        waitFor(() -> loaded(summary));
        show(summary);
        shown = screenText(summary.getWindow().getDecorView());
        assertTrue(shown.contains("[Filters applied]"));
        assertTrue(shown.contains("[Pending Doses - MERM]"));
        assertTrue(shown.contains("[Digital Adherence]"));
        // With one technology chosen, the enrolled-on-technology chart is no longer among the
        // charts.
        assertTrue(!shown.contains("enrolled on DAT"));

        // A disease no patient has: every chart says there is no data.
        sheet = filterSheet(summary);
        ((Spinner) sheet.findViewById(R.id.filter_spinner_disease_type)).setSelection(2);
        sheet.findViewById(R.id.filter_apply_button).performClick();
        // The zero count is waited for first so the check below cannot pass on text from the
        // earlier filter.
        waitFor(() -> screenText(summary.getWindow().getDecorView()).contains("Data is among  0 patients"));
        String noData = summary.getString(R.string.adherence_summary_no_data);
        // The charts answer one by one; all four data charts come to say so.
        waitFor(() -> screenText(summary.getWindow().getDecorView()).split(java.util.regex.Pattern.quote("[" + noData + "]"), -1).length - 1 == 4);
        show(summary);
    }

    @Test
    public void job33TbmpReportingFormFromTheCascadingChoices() {
        Activity main = home("state.user", "State@123");
        // Opens the drawer group if it is collapsed, then clicks the named child entry.
        clickDrawerChild(main, "TB Mukt Panchayat Forms", "Reporting Form");
        Activity tbmp = screenAfter(main);
        // Each pick waits for its spinner to be enabled, so picking state, district, TU, PHI and
        // then Gram Panchayat in this order follows the lists as each one loads from its parent
        // choice.
        pick(tbmp, R.id.state_view, "Sunvale State");
        pick(tbmp, R.id.district_view, "Riverbend District");
        pick(tbmp, R.id.tu_view, "Northfield TU");

        // A PHI with no Gram Panchayat: the next list cannot be had, and says so.
        pick(tbmp, R.id.phi_hf_view, "Ashgrove PHI");
        View gp = tbmp.findViewById(R.id.gp_view);
        // The Gram Panchayat spinner still becomes enabled when its list cannot load, and shows
        // the error text inside itself.
        waitFor(() -> gp.isEnabled());
        show(tbmp);
        assertTrue(screenText(gp).contains("[" + tbmp.getString(R.string.something_went_wrong) + "]"));

        pick(tbmp, R.id.phi_hf_view, "Birchwood PHI");
        pick(tbmp, R.id.gp_view, "Kestrel Gram Panchayat");
        pick(tbmp, R.id.year_view, "2023");
        View manage = tbmp.findViewById(R.id.btn_manage);
        // Manage stays disabled until the month, the last choice, is made.
        assertTrue(!manage.isEnabled());
        pick(tbmp, R.id.month_view, tbmp.getString(R.string._march));
        show(tbmp);
        assertTrue(manage.isEnabled());

        // The form opens with those choices and submits them with its own field.
        manage.performClick();
        Activity form = screenAfter(tbmp);
        // The form's fields appear only once built, so the test waits for the field with this
        // hint.
        waitFor(() -> hinted(form, "Meetings held") != null);
        hinted(form, "Meetings held").setText("3");
        idle();
        show(form);
        assertTrue(screenText(form.getWindow().getDecorView()).contains("[" + tbmp.getString(R.string._march) + "]"));
        form.findViewById(R.id.next_button_in_form_dynamic).performClick();
        // Robolectric does not hand the finished form's result back on its own; receiveResult
        // passes the form's result code and intent to the choosing screen, whose result handling
        // shows the toast checked next.
        waitFor(form::isFinishing);
        shadowOf(tbmp).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        assertEquals(tbmp.getString(R.string.updated_successfully), toast());
        // The first stored report is this one, as no other report is submitted earlier in this
        // test; the id checks that the chosen Gram Panchayat's backend id reached the record.
        com.google.gson.JsonObject report = backend.store.table("TbmpReports").get(0);
        assertEquals(10011, report.getAsJsonObject("GramPanchayat").get("Id").getAsInt());
        assertEquals(2023, report.get("YearOfReporting").getAsInt());
        assertEquals(tbmp.getString(R.string._march), report.get("MonthOfReporting").getAsString());
        assertEquals("3", report.get("MeetingsHeld").getAsString());
    }

    @Test
    public void job33TbmpClaimAndVerificationFormsRefuseAnEmptyCountThenAreStored() {
        Activity main = home("state.user", "State@123");
        // Each row holds the drawer entry, the required field's hint, the expected formName, the
        // stored key for the count, and the value typed.
        String[][] forms = {{"Claim Form", "Presumptive TB examinations", "Claim", "PresumptiveExaminations", "41"},
                {"Verification Form", "Records checked", "Verify", "RecordsChecked", "12"}};
        for (String[] f : forms) {
            clickDrawerChild(main, "TB Mukt Panchayat Forms", f[0]);
            Activity tbmp = screenAfter(main);
            pick(tbmp, R.id.state_view, "Sunvale State");
            pick(tbmp, R.id.district_view, "Riverbend District");
            pick(tbmp, R.id.tu_view, "Northfield TU");
            pick(tbmp, R.id.phi_hf_view, "Birchwood PHI");
            pick(tbmp, R.id.gp_view, "Linden Gram Panchayat");
            pick(tbmp, R.id.year_view, "2023");
            // These forms are yearly: no month to choose.
            assertEquals(View.GONE, tbmp.findViewById(R.id.month_view).getVisibility());
            show(tbmp);
            tbmp.findViewById(R.id.btn_manage).performClick();

            // The form opens on the chosen Gram Panchayat; its count is required.
            Activity form = screenAfter(tbmp);
            waitFor(() -> hinted(form, f[1]) != null);
            View submit = form.findViewById(R.id.next_button_in_form_dynamic);
            show(form);
            assertTrue(screenText(form.getWindow().getDecorView()).contains("[Linden Gram Panchayat]"));
            // The required message is the field's hint followed by " are required".
            assertTrue(screenText(form.getWindow().getDecorView()).contains("[" + f[1] + " are required]"));
            // Submit stays disabled while the required count is empty.
            assertTrue(!submit.isEnabled());
            hinted(form, f[1]).setText(f[4]);
            idle();
            submit.performClick();
            waitFor(form::isFinishing);
            shadowOf(tbmp).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
            idle();
            assertEquals(tbmp.getString(R.string.updated_successfully), toast());
            List<com.google.gson.JsonObject> stored = backend.store.table("TbmpReports");
            // The last row is read because the first pass of the loop has already stored a report
            // in the same table.
            com.google.gson.JsonObject record = stored.get(stored.size() - 1);
            assertEquals(f[2], record.get("formName").getAsString());
            assertEquals(10012, record.getAsJsonObject("GramPanchayat").get("Id").getAsInt());
            assertEquals(2023, record.get("YearOfReporting").getAsInt());
            assertEquals(f[4], record.get(f[3]).getAsString());
        }
    }

    /** Opens the choice list of the spinner once its options have loaded and taps the value. */
    private static void pick(Activity activity, int spinnerId, String value) {
        // The id names a wrapper view; the clickable field inside it, et_custom_spinner, is what
        // opens the choice list.
        View spinner = activity.findViewById(spinnerId);
        waitFor(spinner::isEnabled);
        spinner.findViewById(R.id.et_custom_spinner).performClick();
        idle();
        // The latest dialog is the choice list that the click has just opened.
        Dialog choices = ShadowDialog.getLatestDialog();
        View option = withText(choices.getWindow().getDecorView(), value);
        assertTrue("no choice " + value + " in" + screenText(choices.getWindow().getDecorView()), option != null);
        // The matched text view may not carry the click listener itself, so the code climbs to the
        // nearest ancestor that does, such as the list row.
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        idle();
    }

    /** The form's text field with this hint, or null. */
    private static android.widget.EditText hinted(Activity form, String hint) {
        // Gathers the whole view tree and returns the first EditText whose hint matches exactly;
        // String.valueOf turns a missing hint into "null", which no hint passed here equals.
        List<View> all = new ArrayList<>();
        collect(form.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof android.widget.EditText && hint.equals(String.valueOf(((android.widget.EditText) v).getHint()))) {
                return (android.widget.EditText) v;
            }
        }
        return null;
    }

    /**
     * Depth-first, parent before its children, so the list is in on-screen tree order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void clickDrawerChild(Activity main, String group, String child) {
        ExpandableListView drawer = main.findViewById(R.id.expandableListView);
        // Clicking a group header toggles an ExpandableListView group, so the group is clicked
        // only while it is collapsed.
        if (!drawer.isGroupExpanded(drawerItems(main).indexOf(group))) {
            clickDrawerItem(main, group);
        }
        // The group index is read again after the group may have been expanded.
        int g = drawerItems(main).indexOf(group);
        for (int c = 0; c < drawer.getExpandableListAdapter().getChildrenCount(g); c++) {
            if (((ExpandableMenuItemsModel) drawer.getExpandableListAdapter().getChild(g, c)).menuName.equals(child)) {
                // performItemClick takes the flat position, which counts every visible group
                // header and expanded child above the row; for example, if no group before g is
                // expanded, child c of group g sits at flat position g + 1 + c.
                int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                // A child view is built from the adapter and passed in, so the click does not
                // depend on the row having been laid out.
                drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(g, c, false, null, drawer), flat, c);
                idle();
                return;
            }
        }
        // Reached only when no child of the group has this menu name.
        throw new AssertionError("no drawer item " + child);
    }

    @Test
    public void job35CounsellingVideosPerLanguageDownloadedAndAPatientsEventLogs() throws Exception {
        // As on a phone, the public folders such as Movies lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Activity main = home("state.user", "State@123");
        clickDrawerItem(main, "Counselling Materials");
        Activity materials = screenAfter(main);
        TabLayout tabs = materials.findViewById(R.id.tab_layout);
        // Six language tabs; tab 1 is selected so the rows below are that tab's videos.
        assertEquals(6, tabs.getTabCount());
        assertEquals("हिन्दी", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        idle();
        show(materials);
        View about = videoRow(materials, "99डॉट्स के बारे में"), testimonial = videoRow(materials, "टेस्टीमोनियल");

        // YouTube opens the video's page outside the app.
        testimonial.findViewById(R.id.button_youtube).performClick();
        // getNextStartedActivity returns the intent the click started, here a view intent on the
        // video's page.
        assertEquals("https://www.youtube.com/watch?v=OFSB1qXpgL4", String.valueOf(shadowOf(materials).getNextStartedActivity().getData()));

        // Both Hindi videos downloaded to the phone's Movies/99dots folder.
        testimonial.findViewById(R.id.button_download).performClick();
        idle();
        // The toast text starts with a space, as the app builds it.
        assertEquals(" Downloading Testimonial_Hindi.mp4", toast());
        about.findViewById(R.id.button_download).performClick();
        idle();
        DownloadManager downloads = (DownloadManager) materials.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        List<ShadowDownloadManager.ShadowRequest> requests = new ArrayList<>();
        // Request ids are not assumed to start at a known value: ids are scanned upward from 0
        // until two requests are found, in id order, so the first request is the one enqueued
        // first, the testimonial.
        for (long id = 0; requests.size() < 2; id++) {
            if (shadowOf(downloads).getRequest(id) != null) {
                requests.add(Shadow.extract(shadowOf(downloads).getRequest(id)));
            }
        }
        ShadowDownloadManager.ShadowRequest first = requests.get(0), second = requests.get(1);
        assertTrue(first.getUri().toString().contains("id=1wYnyLsUhb-tOAdwezofKhVcK66VgPV5J"));
        assertTrue(first.getDestination().getPath().endsWith("/Movies/99dots/Testimonial_Hindi.mp4"));

        // The first arrives: it plays from the phone.
        File saved = new File(first.getDestination().getPath());
        saved.getParentFile().mkdirs();
        // Four bytes are enough for the file to exist and be non-empty; the content is never
        // played.
        Files.write(saved.toPath(), new byte[]{0, 0, 0, 24});
        first.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The status is set before the broadcast so that, when the app looks up the finished id,
        // it reads success, as it would from the system.
        materials.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, first.getId()));
        idle();
        assertEquals(" Downloaded Testimonial_Hindi.mp4", toast());
        // The refresh after the download keeps the selected language tab.
        assertEquals(1, tabs.getSelectedTabPosition());
        View played = videoRow(materials, "टेस्टीमोनियल");
        // Once the file is on the phone the row hides its download button and offers play.
        assertEquals(View.GONE, played.findViewById(R.id.button_download).getVisibility());
        played.findViewById(R.id.button_play).performClick();
        Intent play = shadowOf(materials).getNextStartedActivity();
        // Playback opens the file through a content URI with the video MIME type, and the read
        // grant lets the player open that URI.
        assertEquals("content://org.rntcp.nikshay.fileprovider/movies/Testimonial_Hindi.mp4 video/mp4", play.getData() + " " + play.getType());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The second fails: said so, and it can be downloaded again.
        second.setStatus(DownloadManager.STATUS_FAILED);
        materials.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, second.getId()));
        idle();
        assertEquals(" Oops could not download About99D_Hindi.mp4", toast());
        View again = videoRow(materials, "99डॉट्स के बारे में").findViewById(R.id.button_download);
        assertTrue(again.isEnabled() && again.getVisibility() == View.VISIBLE);
        show(materials);

        // Downloaded again, but the screen is left before it arrives: the closed screen does nothing with it.
        again.performClick();
        idle();
        // The retry is the next request after the failed one, so its id is one higher.
        ShadowDownloadManager.ShadowRequest retry = Shadow.extract(shadowOf(downloads).getRequest(second.getId() + 1));
        // The screen is destroyed before the completion broadcast arrives.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(materials);
        retry.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        materials.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, retry.getId()));
        idle();
        // The latest toast is still the retry's "Downloading" one, showing that the destroyed
        // screen posted nothing for the completion.
        assertEquals(" Downloading About99D_Hindi.mp4", toast());

        // Event logs: a 99DOTS patient's technology and calls, newest first.
        Activity calls = fromNotification("org.belneren.mobile99dots.ui.callLogs.EventLogsActivity", "PATIENT_ID:integer#5001");
        RecyclerView list = calls.findViewById(R.id.rv_event_logs);
        // The adapter is set only after the logs have loaded.
        waitFor(() -> list.getAdapter() != null);
        show(calls);
        String shown = screenText(calls.getWindow().getDecorView());
        assertTrue(shown.contains("[ : 5001]") && shown.contains("[ : Arun Rao]") && shown.contains("[ : Envelopes - 99DOTS]"));
        assertTrue(shown.contains("[Phone] [ : 9000010000]") && shown.contains("[1800000099]"));
        // The pattern includes a trailing space to match the dates as the list shows them. indexOf
        // gives -1 when a date is missing, so today > 0 proves today's date was found, and
        // yesterday > today proves both were found with today's entries listed first.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MMM dd yyyy ");
        int today = shown.indexOf("[" + day.format(new java.util.Date()) + "]");
        int yesterday = shown.indexOf("[" + day.format(new java.util.Date(System.currentTimeMillis() - 86_400_000L)) + "]");
        assertTrue(today > 0 && yesterday > today);
    }

    /** The row of the counselling video with this title. */
    private static View videoRow(Activity materials, String title) {
        // Climbs from the title to the first ancestor that holds a download button, which is the
        // video's row.
        View row = withText(materials.getWindow().getDecorView(), title);
        while (row.findViewById(R.id.button_download) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The first view under root that shows exactly this text, or null. */
    private static View withText(View root, String text) {
        // Only a visible TextView with exactly this text matches; the search is depth-first and
        // returns the first hit.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Gives "" when no toast has been shown. When the toast has a view with toast_text, that text
     * is read; otherwise ShadowToast's text for the latest toast is used.
     */
    private static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return text == null ? String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) : text.getText().toString();
    }

    /** Posts the push message that names a screen, then opens what its notification opens. */
    @SuppressWarnings("unchecked")
    private static Activity fromNotification(String className, String extras) {
        // The push data names the screen class and carries its extras.
        Map<String, String> data = new HashMap<>();
        data.put("class_name", className);
        data.put("intent_extras", extras);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications already posted are recorded first, so only the one posted for this message
        // can match.
        List<Notification> before = new ArrayList<>(shadowOf(manager).getAllNotifications());
        M99FirebaseMessagingService service = Robolectric.setupService(M99FirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@push").setData(data).build());
        Intent intent = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // The intent saved inside the notification's PendingIntent is the one a tap would
            // start.
            Intent saved = shadowOf(n.contentIntent).getSavedIntent();
            // Of the new notifications, the last one whose intent targets the named class is used.
            if (!before.contains(n) && saved.getComponent() != null && saved.getComponent().getClassName().equals(className)) {
                intent = saved;
            }
        }
        try {
            // Starts the named activity with the notification's intent, taking it through setup()
            // to resumed, as a tap on the notification would open it.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether every chart shown has drawn its data (the share action comes back then). */
    private static boolean loaded(Activity summary) {
        // Reads whether the share action is visible in the options menu, which is taken here as
        // the sign that every chart has drawn.
        return shadowOf(summary).getOptionsMenu().findItem(R.id.adherence_summary_share).isVisible();
    }

    /** Opens the filter sheet once the charts have loaded and returns its dialog. */
    private static Dialog filterSheet(Activity summary) {
        // The sheet is opened only after loading, so the filters apply to fully drawn charts.
        waitFor(() -> loaded(summary));
        summary.findViewById(R.id.filter_floating_action_button).performClick();
        idle();
        // The sheet is found through the fragment manager by the tag "filterfragment"; the
        // following idle lets its dialog be created before it is returned.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) summary).getSupportFragmentManager().findFragmentByTag("filterfragment");
        idle();
        show(summary);
        return sheet.getDialog();
    }

    private static View visibleWithId(View root, int id) {
        // A view that is not VISIBLE ends the search of its whole subtree, so a match is returned
        // only when the views from root down to it are all visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = visibleWithId(((ViewGroup) root).getChildAt(i), id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        // AppDriver.texts appends the text under root to the builder.
        AppDriver.texts(root, out);
        return out.toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
