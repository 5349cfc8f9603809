/*
 * Robolectric tests that sign in, walk the app's diagnostics, sample, test-result and follow-up
 * screens through real clicks, and then check both what the screens show and what was saved in the
 * backend's store. Each test moves on by clicking and picking up the activity the click started.
 * When a child screen finishes, returnTo hands its result back before anything on the parent is
 * checked. Most clicks are followed by idle, so work the app posts to the main thread has run
 * before the next check. The private helpers find views by text, list rows by test id, form pages
 * by fragment type and the latest toast, and fromNotification opens screens the way a push
 * notification does.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.card;
import static org.belneren.mobile99dots.AppDriver.gridItem;
import static org.belneren.mobile99dots.AppDriver.home;
import static org.belneren.mobile99dots.AppDriver.next;
import static org.belneren.mobile99dots.AppDriver.patientHub;
import static org.belneren.mobile99dots.AppDriver.screenAfter;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.List;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.stubs.backend.Store;
import org.belneren.mobile99dots.ui.followup.AddFirstFollowUpDetailsFragment;
import org.belneren.mobile99dots.ui.followup.AddFollowUpDetailsFragment;
import org.belneren.mobile99dots.ui.followup.AddFollowUpOtherDetailsFragment;
import org.belneren.mobile99dots.ui.testresults.AddTestReasonFragment;
import org.belneren.mobile99dots.ui.testresults.AddTestStatusFragment;
import org.belneren.mobile99dots.ui.testresults.AddTestTypeFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.rntcp.nikshay.R;

/**
 * Jobs 27-30: diagnostics tests, samples and QR, the old test-result wizard, follow-ups; each from
 * the launcher and sign-in through the app's own clicks, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Jobs27to30Test {

    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own
     * Backend, and the assertions read its store directly.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Follows one patient's diagnostics tests from search through print, delete, add, edit and
     * copy; the request ids asserted (1, 2, 4 and 5) depend on the records the backend starts
     * with.
     */
    @Test
    public void job27TestsListedByStatusExpandedPrintedDeletedAddedEditedAndCopied() {
        Activity main = home("facility.user", "Facility@123");
        Activity search = gridItem(main, "Add Patient\nTest");
        // The search button has a click listener only once the screen is set up, so the test waits
        // for that before typing anything.
        waitFor(() -> search.findViewById(R.id.diagnostics_text_search_button).hasOnClickListeners());
        TextView key = search.findViewById(R.id.diagnostics_edit_search_text);
        Spinner filter = search.findViewById(R.id.diagnostics_test_search_filter_spinner);

        // Add Test tab: two letters are refused; a name finds the patient to add a test to.
        key.setText("ar");
        // A two-letter key is refused with a toast instead of a search, and toast() reads that
        // text back.
        search.findViewById(R.id.diagnostics_text_search_button).performClick();
        idle();
        assertEquals("Please enter more than 2 characters", toast());
        // Filter position 2 is chosen for the name search; the Existing Test search below uses
        // position 1 with a test id.
        filter.setSelection(2);
        key.setText("Arun");
        search.findViewById(R.id.diagnostics_text_search_button).performClick();
        // The result's name view exists only after the search has answered, so finding it marks
        // the search as done.
        waitFor(() -> search.findViewById(R.id.diagnostics_search_add_test_result_patient_name) != null);
        show(search);

        // Existing Test tab: test 2 by its id, and its action opens the patient's tests.
        ((TabLayout) search.findViewById(R.id.diagnostics_tab_layout)).getTabAt(1).select();
        // Selecting the tab only posts the switch; idle lets it run before the filter and the key
        // are set again.
        idle();
        filter.setSelection(1);
        key.setText("2");
        search.findViewById(R.id.diagnostics_text_search_button).performClick();
        waitFor(() -> search.findViewById(R.id.diagnostics_search_take_action_button) != null);
        show(search);
        // The action button opens the patient's test list as a new activity, which screenAfter
        // returns.
        search.findViewById(R.id.diagnostics_search_take_action_button).performClick();
        Activity tests = screenAfter(search);
        RecyclerView list = tests.findViewById(R.id.diagnostics_tests_list);
        // The row must exist and have its details section shown; row is called twice, so the
        // second call finds the row again after any scrolling the first one did.
        waitFor(() -> row(list, "2") != null && row(list, "2").findViewById(R.id.diagnostics_test_details).getVisibility() == View.VISIBLE);
        show(tests);

        // Print test 2: the summary PDF is saved.
        View second = row(list, "2");
        // Printing ends in a toast that starts with "PDF saved", so the wait keys on that prefix
        // before the full file name is compared.
        second.findViewById(R.id.diagnostics_print_test_btn).performClick();
        waitFor(() -> toast().startsWith("PDF saved"));
        assertEquals("PDF saved as Test ID - 2.pdf", toast());

        // Delete test 1: asked first, then gone from the list and the backend.
        row(list, "1").findViewById(R.id.diagnostics_delete_test_btn).performClick();
        // idle lets the confirmation dialog show, which makes it ShadowDialog's latest dialog; its
        // positive button confirms the delete.
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> row(list, "1") == null);
        show(tests);
        // The row vanishing only shows that the list refreshed; this checks that the record is
        // also gone from the store.
        assertEquals(null, backend.store.find("DiagnosticsTests", "RequestId", 1));

        // A new test through the form's two pages; an empty testing facility is refused.
        tests.findViewById(R.id.fab_add_test).performClick();
        Activity add = screenAfter(tests);
        Button next = add.findViewById(R.id.next_button_in_add_diagnostics_test_details_dynamic);
        // The form's choices are built after it loads, so the test waits for the "CBNAAT" view to
        // exist before clicking it and the reason.
        waitFor(() -> withText(add.getWindow().getDecorView(), "CBNAAT") != null);
        withText(add.getWindow().getDecorView(), "CBNAAT").performClick();
        withText(add.getWindow().getDecorView(), "Diagnosis of TB").performClick();
        idle();
        // Next with the testing facility empty keeps the form on its second page, marks the field
        // required and disables the button.
        next.performClick();
        idle();
        assertTrue(!next.isEnabled());
        assertTrue(withText(formPage(add, 1), "This field is required") != null);
        // formText(add, 1, 0) is the first text field on the second page, which this form uses for
        // the testing facility.
        formText(add, 1, 0).setText("Ashgrove PHI");
        idle();
        // Once the field is filled, the button is enabled again and, on the last page, reads
        // Submit.
        assertTrue(next.isEnabled());
        assertEquals("Submit", next.getText().toString());
        next.performClick();
        waitFor(add::isFinishing);
        returnTo(tests, add);
        show(tests);
        // The new test is expected under RequestId 4, so the deleted id 1 is not reused, and its
        // status is "Test Requested" although the form never asked for one.
        JsonObject added = backend.store.find("DiagnosticsTests", "RequestId", 4);
        assertEquals("CBNAAT", Store.str(added, "TestType"));
        assertEquals("Test Requested", Store.str(added, "Status"));

        // Its edit opens with its values; the facility changes.
        waitFor(() -> row(list, "4") != null);
        row(list, "4").findViewById(R.id.diagnostics_edit_test_btn).performClick();
        Activity edit = screenAfter(tests);
        Button update = edit.findViewById(R.id.next_button_in_add_diagnostics_test_details_dynamic);
        formPage(edit, 0); // the form loaded: before that, the button is on by default and Next goes nowhere
        // After the form has loaded, the button being enabled shows the edit values are in; this
        // first click moves on to the second page.
        waitFor(update::isEnabled);
        update.performClick();
        idle();
        // The edit form shows the facility that was saved, which proves it loaded the test's own
        // values.
        assertEquals("Ashgrove PHI", formText(edit, 1, 0).getText().toString());
        formText(edit, 1, 0).setText("Birchwood PHI");
        waitFor(update::isEnabled);
        update.performClick();
        waitFor(edit::isFinishing);
        returnTo(tests, edit);
        assertEquals("Birchwood PHI", Store.str(backend.store.find("DiagnosticsTests", "RequestId", 4), "TestingFacility"));

        // Its copy is saved as a new test with the same values.
        waitFor(() -> row(list, "4") != null);
        // The copy opens the same two-page form filled from test 4; saving it adds a new record
        // and leaves 4 as it was.
        row(list, "4").findViewById(R.id.diagnostics_copy_test_btn).performClick();
        Activity copy = screenAfter(tests);
        Button save = copy.findViewById(R.id.next_button_in_add_diagnostics_test_details_dynamic);
        formPage(copy, 0);
        waitFor(save::isEnabled);
        save.performClick();
        idle();
        assertEquals("Birchwood PHI", formText(copy, 1, 0).getText().toString());
        waitFor(save::isEnabled);
        save.performClick();
        waitFor(copy::isFinishing);
        returnTo(tests, copy);
        waitFor(() -> row(list, "5") != null);
        show(tests);
        // RequestId 5 holds the copied facility, which came only from test 4's edit.
        assertEquals("Birchwood PHI", Store.str(backend.store.find("DiagnosticsTests", "RequestId", 5), "TestingFacility"));
    }

    /** The first view under root that shows exactly this text, or null. */
    private static View withText(View root, String text) {
        // Depth-first, a parent before its children, so the first match in child order wins. Only
        // the view's own visibility is checked, not its parents', and the text must be equal
        // exactly: "CBNAAT " would not match "CBNAAT".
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
        // Null when nothing under root matches; callers use that to test that a view is absent.
        return null;
    }

    /** The index-th text field on the page-th page of the diagnostics test form. */
    private static android.widget.EditText formText(Activity form, int page, int index) {
        // Fields are collected in layout order, so index 0 is the topmost EditText on the page; an
        // index past the last field throws IndexOutOfBoundsException.
        List<android.widget.EditText> found = new java.util.ArrayList<>();
        editTexts(formPage(form, page), found);
        return found.get(index);
    }

    /** The page-th page of the form, once it is shown (a page comes after its Next). */
    private static View formPage(Activity form, int page) {
        // A one-element array lets the lambda hand back what it found, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        waitFor(() -> {
            int seen = 0;
            // Fragments of the dynamic page type are counted in the manager's list order. seen++
            // == page compares before counting, so page 0 is the first such fragment. Example:
            // with two pages added, page 1 matches the second fragment, when seen is 1.
            for (Fragment f : ((FragmentActivity) form).getSupportFragmentManager().getFragments()) {
                if (f instanceof org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestDetailFragmentDynamic && seen++ == page) {
                    // The view can still be null while the fragment is being created; the wait
                    // then polls again until it is set.
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Appends every EditText under root to found, in depth-first child order, and does not look
     * inside an EditText.
     */
    private static void editTexts(View root, List<android.widget.EditText> found) {
        if (root instanceof android.widget.EditText) {
            found.add((android.widget.EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                editTexts(((ViewGroup) root).getChildAt(i), found);
            }
        }
    }

    /** The list's row of that test id (scrolled to), or null. */
    private static View row(RecyclerView list, String id) {
        // p starts at -1, so the rows already laid out are checked once without scrolling. After
        // that, each position from 0 to count-1 is scrolled to and idled before the children are
        // checked again. Example: with 3 tests the children are checked up to four times. The item
        // count is read again on each pass, and a null adapter yields null.
        for (int p = -1; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            if (p >= 0) {
                list.scrollToPosition(p);
                idle();
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows without the id view are skipped, and the text must match exactly, so "1"
                // does not match "11".
                TextView text = list.getChildAt(i).findViewById(R.id.diagnostics_text_test_id);
                if (text != null && text.getText().toString().equals(id)) {
                    // The view returned is a recycled row that holds only until the list lays out
                    // again, which is why callers look it up again after each change.
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // An empty string instead of null lets callers such as waitFor use startsWith before any
        // toast exists.
        if (toast == null) {
            return "";
        }
        // Toasts with the custom layout are read from toast_text. Without that view, the text
        // Robolectric recorded for the latest toast is used, turned into a string so that null
        // becomes "null".
        TextView text = toast.getView().findViewById(R.id.toast_text);
        return text == null ? String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) : text.getText().toString();
    }

    /**
     * Opens both screens from push notifications rather than from the home grid, with home signing
     * in first; both wizard runs are for patient 5001.
     */
    @Test
    public void job29TestResultWizardAndAnyPatientConfirmFromTheirNotifications() {
        home("facility.user", "Facility@123");
        // Any patient: the patient's details to confirm, then that patient's diagnostics tests.
        Activity confirm = fromNotification("org.belneren.mobile99dots.ui.addtest.AddTestForAnyPatientActivity",
                "EXTRA_PATIENT_ID:integer#5001");
        // The confirm button appears once the patient's details have loaded.
        waitFor(() -> confirm.findViewById(R.id.button_confirm_add_test) != null);
        show(confirm);
        confirm.findViewById(R.id.button_confirm_add_test).performClick();
        // Confirming opens the patient's diagnostics list, where test 1 is expected.
        Activity tests = screenAfter(confirm);
        RecyclerView list = tests.findViewById(R.id.diagnostics_tests_list);
        waitFor(() -> row(list, "1") != null);
        show(tests);

        // The test-result wizard for the patient just confirmed.
        Activity wizard = fromNotification("org.belneren.mobile99dots.ui.testresults.AddTestActivity",
                "AddTestActivity.EXTRA_PATIENT_ID:integer#5001");
        // One next button serves every wizard page; its label and enabled state change from page
        // to page.
        Button nextButton = wizard.findViewById(R.id.next_button);
        View reason = page(wizard, AddTestReasonFragment.class);
        ((Spinner) reason.findViewById(R.id.spinner_test_reason)).setSelection(2);
        TextView duration = reason.findViewById(R.id.test_reason_duration_edit);
        // A duration of 12345 days is refused with an error on the duration layout and a disabled
        // Next; 14 is then accepted.
        duration.setText("12345");
        idle();
        assertEquals("Please enter a valid day limit.",
                String.valueOf(((TextInputLayout) reason.findViewById(R.id.test_reason_duration)).getError()));
        assertTrue(!nextButton.isEnabled());
        duration.setText("14");
        idle();
        // Next moves from the reason to the type; idle lets the page change before page() looks
        // for the type fragment.
        nextButton.performClick();
        idle();
        View type = page(wizard, AddTestTypeFragment.class);
        radio(type.findViewById(R.id.radio_group_test_type), "CBNAAT").performClick();
        idle();
        // After the type, one more page comes before the status; Next being enabled again marks
        // that page as ready.
        nextButton.performClick();
        idle();
        waitFor(nextButton::isEnabled);
        show(wizard);
        nextButton.performClick();
        idle();
        // Answering "No" for status makes that page the last one, so the button reads Add.
        page(wizard, AddTestStatusFragment.class).findViewById(R.id.radio_group_test_status_no).performClick();
        idle();
        assertEquals("Add", nextButton.getText().toString());
        nextButton.performClick();
        waitFor(wizard::isFinishing);
        // Two results for patient 5001 are expected, so the record from the store counts as one;
        // the last one in store order is the one just added.
        List<JsonObject> saved = backend.store.where("TestResults", t -> Store.num(t, "PatientId") == 5001);
        JsonObject added = saved.get(saved.size() - 1);
        System.out.println("== backend TestResults of 5001: " + saved);
        assertEquals(2, saved.size());
        assertEquals("CBNAAT", Store.str(added, "Type"));
        assertEquals("Results Pending", Store.str(added, "Status"));
        // This reason is the one that spinner position 2 on the reason page is saved as.
        assertEquals("Follow-up of DSTB (Smear)", Store.str(added, "Reason"));

        // Results available for a CBNAAT: 2 samples with B successful, then back to 1 sample whose A
        // failed with an error code. The dropped sample B must not make the saved result valid.
        Activity again = fromNotification("org.belneren.mobile99dots.ui.testresults.AddTestActivity",
                "AddTestActivity.EXTRA_PATIENT_ID:integer#5001");
        Button step = again.findViewById(R.id.next_button);
        // Same path as the first run up to the status, answered yes this time, so the CBNAAT
        // result page follows.
        View why = page(again, AddTestReasonFragment.class);
        ((Spinner) why.findViewById(R.id.spinner_test_reason)).setSelection(2);
        ((TextView) why.findViewById(R.id.test_reason_duration_edit)).setText("14");
        idle();
        step.performClick();
        idle();
        radio(page(again, AddTestTypeFragment.class).findViewById(R.id.radio_group_test_type), "CBNAAT").performClick();
        idle();
        step.performClick();
        waitFor(step::isEnabled);
        step.performClick();
        idle();
        page(again, AddTestStatusFragment.class).findViewById(R.id.radio_group_test_status_yes).performClick();
        idle();
        step.performClick();
        waitFor(step::isEnabled);
        // After the yes, the button passes one more page before the CBNAAT result page.
        step.performClick();
        View cbnaat = page(again, org.belneren.mobile99dots.ui.testresults.AddCbnaatResultFragment.class);
        // B's answers are set while two samples are shown; then the size goes back to one, and
        // sample A is marked Error with code 5006.
        radio(cbnaat.findViewById(R.id.radio_group_sample_size), "2").performClick();
        radio(cbnaat.findViewById(R.id.radio_group_test_success_b), "Successful").performClick();
        radio(cbnaat.findViewById(R.id.radio_group_tb_result_b), "Not Detected").performClick();
        radio(cbnaat.findViewById(R.id.radio_group_sample_size), "1").performClick();
        radio(cbnaat.findViewById(R.id.radio_group_test_success), "Error").performClick();
        ((TextView) cbnaat.findViewById(R.id.text_error_code)).setText("5006");
        waitFor(step::isEnabled);
        step.performClick();
        // The interpretation spinner is filled after its page appears, so the test waits for its
        // adapter before choosing.
        Spinner interpretation = page(again, org.belneren.mobile99dots.ui.testresults.AddFinalInterpretationFragment.class).findViewById(R.id.spinnerResults);
        waitFor(() -> interpretation.getAdapter() != null);
        interpretation.setSelection(6); // "Error" (position 0 is the hint)
        waitFor(step::isEnabled);
        assertEquals("Add", step.getText().toString());
        step.performClick();
        waitFor(again::isFinishing);
        saved = backend.store.where("TestResults", t -> Store.num(t, "PatientId") == 5001);
        JsonObject failed = saved.get(saved.size() - 1);
        System.out.println("== backend CBNAAT result: " + failed);
        // The result is stored as available, its test data holds the error code, and Valid is
        // "false" even though sample B was once filled in as successful; the TestData text is the
        // failure message if the contains check fails.
        assertEquals("Results Available", Store.str(failed, "Status"));
        assertTrue(Store.str(failed, "TestData"), Store.str(failed, "TestData").contains("5006"));
        assertEquals("false", Store.str(failed, "Valid"));
    }

    /** Posts the push message that names a screen, then opens what its notification opens. */
    @SuppressWarnings("unchecked")
    private static Activity fromNotification(String className, String extras) {
        // The message data holds the two keys the messaging service reads here: the activity class
        // to open and its extras, in the "KEY:type#value" form the callers use.
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("class_name", className);
        data.put("intent_extras", extras);
        // setupService runs the service through its lifecycle; onMessageReceived is then called
        // directly, so nothing goes over the network.
        M99FirebaseMessagingService service = Robolectric.setupService(M99FirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@push").setData(data).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Every notification posted so far is scanned, and the last one whose content intent
        // targets className wins, so an older notification for the same screen does not hide the
        // newer one.
        List<Notification> all = shadowOf(manager).getAllNotifications();
        android.content.Intent intent = null;
        for (Notification n : all) {
            android.content.Intent saved = shadowOf(n.contentIntent).getSavedIntent();
            if (saved.getComponent() != null && saved.getComponent().getClassName().equals(className)) {
                intent = saved;
            }
        }
        try {
            // The saved intent, extras included, starts the activity through setup(), which
            // creates, starts and resumes it. The cast of Class.forName's result is what
            // @SuppressWarnings covers, and a missing class becomes an AssertionError that fails
            // the test.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            idle();
            show(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only direct children of the group are checked, by exact text; no match throws an
     * AssertionError that names the choice.
     */
    private static View radio(RadioGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView && ((TextView) group.getChildAt(i)).getText().toString().equals(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /**
     * Unlike formPage, this takes the last fragment of the type that has a view, and waits until
     * one does; where a wizard holds one fragment per type, that is the page on screen.
     */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Finds sample 700001 by id and sample 700002 through the QR scanner, and checks in and
     * rejects 700001 in between.
     */
    @Test
    public void job28SampleFoundByIdAndByScanCheckedInRejectedAndItsJourney() {
        Activity main = home("facility.user", "Facility@123");
        Activity search = gridItem(main, "Search\nSample");
        TextView sampleId = search.findViewById(R.id.sampleIdEditText);
        View notFound = search.findViewById(R.id.sampleNotFoundText);

        // An id that no sample has: the not-found line, and no detail screen.
        sampleId.setText("123");
        // 123 matches no sample, so the search screen stays and shows its not-found text.
        search.findViewById(R.id.searchButton).performClick();
        waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals("Sample not found", ((TextView) notFound).getText().toString());
        show(search);

        sampleId.setText("700001");
        // A known id opens the detail screen straight away, showing the sample as Collected for
        // Arun Rao.
        search.findViewById(R.id.searchButton).performClick();
        Activity detail = screenAfter(search);
        TextView status = detail.findViewById(R.id.tv_sample_detail_status_value);
        assertEquals("Arun Rao", ((TextView) detail.findViewById(R.id.tv_sample_detail_patient_name)).getText().toString());
        assertEquals("Collected", status.getText().toString());

        // Check-in: a facility user checks in at their own facility, on the confirmation page.
        detail.findViewById(R.id.btn_sample_detail_check_in).performClick();
        // Check-in is confirmed on its own page; returnTo then lets the detail screen refresh,
        // seen as the status turning to Checked In.
        Activity checkIn = screenAfter(detail);
        checkIn.findViewById(R.id.btnConfirm).performClick();
        waitFor(checkIn::isFinishing);
        returnTo(detail, checkIn);
        waitFor(() -> status.getText().toString().equals("Checked In"));
        show(detail);

        // Reject with "Other" and no text: asked for the reason; then with it.
        detail.findViewById(R.id.btn_sample_detail_reject).performClick();
        Activity reject = screenAfter(detail);
        ((Spinner) reject.findViewById(R.id.searchable_spinner_sample_reject_select_reason)).setSelection(3, false);
        // Position 3 is the reason that asks for free text; setSelection(3, false) picks it
        // without animating.
        idle();
        reject.findViewById(R.id.btn_sample_reject_confirm).performClick();
        idle();
        TextView reason = reject.findViewById(R.id.text_input_et_sample_reject_reason_text);
        // Confirming with that text empty sets the error on the reason field and keeps the screen
        // open.
        assertEquals("Please enter the reason", String.valueOf(reason.getError()));
        reason.setText("Tube cracked");
        reject.findViewById(R.id.btn_sample_reject_confirm).performClick();
        waitFor(reject::isFinishing);
        returnTo(detail, reject);
        waitFor(() -> status.getText().toString().equals("Rejected"));

        detail.findViewById(R.id.btn_sample_detail_journey).performClick();
        Activity journey = screenAfter(detail);
        StringBuilder moves = new StringBuilder();
        AppDriver.texts(journey.findViewById(R.id.rv_sample_journey), moves);
        // The journey must list both the check-in and the reason typed above; the collected text
        // is the failure message.
        assertTrue(moves.toString(), moves.toString().contains("[Checked In]") && moves.toString().contains("Tube cracked"));

        // A scan: the scanner's result (here typed into its manual field) opens the sample.
        search.findViewById(R.id.btn_ew_qr_code_scanner_add_qr_code).performClick();
        Activity scanner = screenAfter(search);
        ((TextView) scanner.findViewById(R.id.manualInputEditText)).setText("QR700002");
        // The manual button returns the typed code as the scanner's result; returnTo hands it to
        // search, which opens sample 700002 for "QR700002".
        scanner.findViewById(R.id.manualInputButton).performClick();
        returnTo(search, scanner);
        Activity scanned = screenAfter(search);
        assertEquals("700002", ((TextView) scanned.findViewById(R.id.tv_sample_detail_sample_id_value)).getText().toString());
    }

    /**
     * Edits patient 5007's one visit, adds a visit with a missed dose, then adds a visit without
     * consent.
     */
    @Test
    public void job30FollowUpVisitsListedOpenedEditedAndAdded() {
        Activity hub = patientHub(home("facility.user", "Facility@123"), "5007");
        Activity visits = card(hub, "Follow-Up Details");
        RecyclerView list = visits.findViewById(R.id.recycler_view);
        // The visit list gets its adapter once the visits have loaded.
        waitFor(() -> list.getAdapter() != null);
        show(visits);

        // The one visit opens in its details, whose edit goes through the wizard's pages.
        visit(list, "Follow-Up Visit 1").performClick();
        Activity details = screenAfter(visits);
        ViewGroup table = details.findViewById(R.id.table);
        // The details table fills after loading; the fab then opens the visit wizard with this
        // visit's values.
        waitFor(() -> table.getChildCount() > 0);
        details.findViewById(R.id.fab).performClick();
        Activity edit = screenAfter(details);
        Button next = edit.findViewById(R.id.next_button);
        TextView weight = page(edit, AddFirstFollowUpDetailsFragment.class).findViewById(R.id.edit_text_weight);
        // The weight is filled in from the saved visit.
        assertEquals("46", weight.getText().toString());
        weight.setText("47");
        next.performClick();
        idle();
        // The days of medicine left are required.
        View doses = page(edit, AddFollowUpDetailsFragment.class);
        // Days of medicine left is empty when editing, so the details page holds Next until it is
        // filled.
        assertTrue(!next.isEnabled());
        assertEquals("This Field is required", String.valueOf(((TextInputLayout) doses.findViewById(R.id.til_days_of_medicine_left)).getError()));
        ((TextView) doses.findViewById(R.id.edit_text_days_of_medicine_left)).setText("9");
        idle();
        next.performClick();
        idle();
        // The second Next passes the page between the details page and the other-details page.
        next.performClick();
        idle();
        View other = page(edit, AddFollowUpOtherDetailsFragment.class);
        radio(other.findViewById(R.id.radio_group_next_follow_up_type), "Telephonic").performClick();
        idle();
        // Update instead of Add shows that the wizard is editing.
        assertEquals("Update", next.getText().toString());
        next.performClick();
        waitFor(edit::isFinishing);
        returnTo(details, edit);
        show(details);
        // Visit record 3 is the one just edited, and DaysOfMedicineLeft is stored as a number.
        JsonObject edited = backend.store.byId("FollowUps", 3);
        assertEquals("47", Store.str(edited, "PatientWeight"));
        assertEquals(9, Store.num(edited, "DaysOfMedicineLeft"));
        assertEquals("Telephonic", Store.str(edited, "NextFollowUpType"));
        // Back finishes the details screen, and returnTo hands its result to the list.
        details.onBackPressed();
        returnTo(visits, details);

        // A new visit: connected at home, a day marked missed in the embedded calendar, the next visit in a week.
        String before = Store.str(backend.store.patient(5007), "AdherenceString");
        // The last '6' in the adherence string picks the day to mark; counting the string's last
        // character as today, that day is length-1-index days back. Example: length 30 with the
        // last '6' at index 27 gives two days ago.
        int index = before.lastIndexOf('6');
        java.util.Date day = org.joda.time.LocalDate.now().minusDays(before.length() - 1 - index).toDate();
        visits.findViewById(R.id.fab_add).performClick();
        Activity add = screenAfter(visits);
        Button addNext = add.findViewById(R.id.next_button);
        View first = page(add, AddFirstFollowUpDetailsFragment.class);
        ((Spinner) first.findViewById(R.id.spinner_mode_of_first_visit)).setSelection(1);
        ((Spinner) first.findViewById(R.id.spinner_follow_up_status)).setSelection(1);
        ((TextView) first.findViewById(R.id.edit_text_weight)).setText("48");
        // Mode 1 and status 1 are saved as "Face to Face at Home" and "Connected to Patient", as
        // asserted below.
        radio(first.findViewById(R.id.radio_group_improvement), "Yes").performClick();
        idle();
        addNext.performClick();
        idle();
        View missed = page(add, AddFollowUpDetailsFragment.class);
        ((Spinner) missed.findViewById(R.id.spinner_missed_dosage_reason)).setSelection(1);
        // The missed dose is marked through the embedded calendar and reaches the patient's
        // adherence string at once: the character at index reads '2' before the visit itself is
        // added.
        markMissed(add, day);
        assertEquals('2', Store.str(backend.store.patient(5007), "AdherenceString").charAt(index));
        ((TextView) missed.findViewById(R.id.edit_text_days_of_medicine_left)).setText("12");
        idle();
        addNext.performClick();
        idle();
        addNext.performClick();
        idle();
        View last = page(add, AddFollowUpOtherDetailsFragment.class);
        // The date button opens a DatePickerDialog, which is then the latest dialog.
        last.findViewById(R.id.button_date_next_follow_up).performClick();
        java.util.Calendar week = java.util.Calendar.getInstance();
        week.add(java.util.Calendar.DAY_OF_MONTH, 7);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, like DatePickerDialog's month, so the values pass
        // unchanged; the date is a week from today.
        picker.updateDate(week.get(java.util.Calendar.YEAR), week.get(java.util.Calendar.MONTH), week.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        radio(last.findViewById(R.id.radio_group_next_follow_up_type), "Face to Face").performClick();
        idle();
        assertEquals("Add", addNext.getText().toString());
        addNext.performClick();
        waitFor(add::isFinishing);
        returnTo(visits, add);
        show(visits);
        // visit asserts that the second label now appears in the reloaded list.
        visit(visits.findViewById(R.id.recycler_view), "Follow-Up Visit 2");
        List<JsonObject> saved = backend.store.where("FollowUps", f -> Store.num(f, "PatientId") == 5007);
        assertEquals(2, saved.size());
        // The new visit follows the edited one in store order, at index 1.
        JsonObject added = saved.get(1);
        assertEquals("Face to Face at Home", Store.str(added, "Mode"));
        assertEquals("Connected to Patient", Store.str(added, "FollowUpStatus"));
        assertEquals("Forgot to take medicine", Store.str(added, "MissedDosageReason"));
        assertEquals("Face to Face", Store.str(added, "NextFollowUpType"));

        // A visit first marked telephonic with status Others, then switched to no consent: the hidden status neither
        // blocks the no-consent answer nor is stored with it.
        visits.findViewById(R.id.fab_add).performClick();
        Activity noConsent = screenAfter(visits);
        Button noConsentAdd = noConsent.findViewById(R.id.next_button);
        View form = page(noConsent, AddFirstFollowUpDetailsFragment.class);
        ((Spinner) form.findViewById(R.id.spinner_mode_of_first_visit)).setSelection(4);
        ((Spinner) form.findViewById(R.id.spinner_follow_up_status)).setSelection(5);
        idle();
        ((Spinner) form.findViewById(R.id.spinner_mode_of_first_visit)).setSelection(5);
        // Mode 4 with status 5 is set first; switching the mode to 5 hides the status spinner
        // while it still holds 5.
        idle();
        radio(form.findViewById(R.id.radio_group_reason), "Patient refused").performClick();
        idle();
        assertEquals("Add", noConsentAdd.getText().toString());
        assertTrue("Add stays disabled by the hidden status", noConsentAdd.isEnabled());
        noConsentAdd.performClick();
        waitFor(noConsent::isFinishing);
        returnTo(visits, noConsent);
        saved = backend.store.where("FollowUps", f -> Store.num(f, "PatientId") == 5007);
        assertEquals(3, saved.size());
        assertEquals("Patient did not provide consent", Store.str(saved.get(2), "Mode"));
        assertEquals("Patient refused", Store.str(saved.get(2), "NoConsentReason"));
        String status = Store.str(saved.get(2), "FollowUpStatus");
        // The stored status must be null or empty, whatever the hidden spinner held.
        assertTrue("stale status stored: " + status, status == null || status.isEmpty());
    }

    /** Marks the day missed in the wizard's embedded adherence calendar, as a tap on it does, and confirms. */
    private static void markMissed(Activity wizard, java.util.Date day) {
        // The adherence fragment is a child of the follow-up details fragment, in adherence_frame,
        // and is used only once its content view is visible; the wait covers both.
        Fragment[] adherence = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) wizard).getSupportFragmentManager().getFragments()) {
                if (f instanceof AddFollowUpDetailsFragment) {
                    adherence[0] = f.getChildFragmentManager().findFragmentById(R.id.adherence_frame);
                }
            }
            return adherence[0] != null && adherence[0].getView() != null
                    && adherence[0].getView().findViewById(R.id.adherence_content).getVisibility() == View.VISIBLE;
        });
        // The calendar is in turn a child of the adherence fragment.
        com.roomorama.caldroid.CaldroidFragment calendar = (com.roomorama.caldroid.CaldroidFragment)
                adherence[0].getChildFragmentManager().findFragmentById(R.id.adherence_calendar);
        // The add button is pressed before a date is selected, the same order a user follows.
        adherence[0].getView().findViewById(R.id.add_missed_doses_button).performClick();
        idle();
        // The calendar's listener is called directly, as a tap would call it, with no cell view.
        calendar.getCaldroidListener().onSelectDate(day, null);
        adherence[0].getView().findViewById(R.id.confirm_button).performClick();
        // Confirming opens a MaterialDialog whose input takes the reason; its content text is
        // printed to the test output.
        com.afollestad.materialdialogs.MaterialDialog confirm = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        System.out.println("== confirm: " + confirm.getContentView().getText());
        confirm.getInputEditText().setText("Away that day");
        confirm.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // The confirm and cancel buttons are hidden once the confirmation is done, which marks the
        // change as applied.
        waitFor(() -> adherence[0].getView().findViewById(R.id.confirm_cancel_buttons).getVisibility() != View.VISIBLE);
    }

    /** The visit list's row with that label, laid out at a phone's size. */
    private static View visit(RecyclerView list, String label) {
        // Without a measure and a layout at a fixed 1080 by 2400 pixels the list may have no child
        // rows, and the label would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        View row = withText(list, label);
        assertTrue("no visit " + label, row != null);
        // The row is taken to be the label's direct parent, which callers click to open that
        // visit.
        return (View) row.getParent();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // The child must be finishing, or the test fails here. The parent gets the child's
        // starting intent, result code and result intent through its shadow, so its
        // onActivityResult runs, and idle then runs what that posts.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void idle() {
        // Runs the tasks now due on the main looper, so updates the app posted show up before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
