/*
 * Robolectric tests that run the app from the launcher through sign-in against the backend rule.
 * Each then works through the DBT, bank and staff screens and checks both what the screens show
 * and what the backend store recorded. AppDriver supplies launch, sign-in, waitFor and start. The
 * private helpers here wait for the next screen, hand results back, pick spinner actions, enter
 * codes and look up store rows. The main looper must be idled after each click for posted work to
 * run; waitFor idles it on each pass. Because the rule starts a fresh server per test, no test
 * sees another's saved changes.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.start;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.List;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.staffdetails.AddEditViewStaffActivity;
import org.belneren.mobile99dots.ui.staffdetails.StaffDetailsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.rntcp.nikshay.R;

/**
 * Jobs 25, 26 and 34: DBT schemes, benefits and beneficiary approval; a patient's DBT details and
 * bank; a hierarchy's staff, viewed, added and edited. Each from the launcher and sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DbtAndStaffJobsTest {

    /**
     * JUnit runs the rule's before and after around each test, so every test starts from the
     * store's initial rows and the server stops afterwards.
     */
    @Rule
    public final Backend backend = new Backend();

    /** Job 34: the staff screen (opened by the notification that names it), a staff member added, viewed and edited. */
    @Test
    public void staffListedAddedViewedAndEdited() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        // Asserting here makes a failed sign-in stop the test before the notification step.
        assertTrue(main instanceof MainActivity);
        // The extras text pairs a key with a hierarchy value; the staff screen is started straight
        // from the notification's saved intent, not from the home.
        Activity staff = fromNotification(StaffDetailsActivity.class.getName(), "StaffDetailsActivity.PARENT_ID:hierarchy#0");
        // waitForList returns only once the list has an adapter and at least one laid-out row, so
        // row 0 can be read next.
        RecyclerView list = waitForList(staff);
        show(staff);
        assertEquals("Staff Member 1", rowText(list, 0, R.id.staff_name));

        // Add: a phone number of the wrong form is refused with its message, then a good one saves.
        staff.findViewById(R.id.fab_add_staff).performClick();
        // started passes over the daily slider and any component-less intent queued meanwhile,
        // returning the add screen itself.
        Activity add = started(staff);
        TextView name = add.findViewById(R.id.edit_name);
        // The form is filled only once its name field is shown.
        waitFor(() -> name.isShown());
        name.setText("Asha Worker");
        ((TextView) add.findViewById(R.id.edit_designation)).setText("Volunteer");
        TextView phone = add.findViewById(R.id.edit_primary_number);
        // A two-digit number breaks the phone rule; the error appears through the screen's own
        // handling, so it is waited for rather than asserted at once.
        phone.setText("12");
        // The error is held by the TextInputLayout two parents up from the EditText, with its
        // inner frame between them.
        TextInputLayout phoneLayout = (TextInputLayout) phone.getParent().getParent();
        waitFor(() -> phoneLayout.getError() != null);
        System.out.println("== AddEditViewStaffActivity: phone error \"" + phoneLayout.getError() + "\"");
        // Save stays disabled while the phone error is shown.
        assertTrue(!add.findViewById(R.id.button_save).isEnabled());
        phone.setText("9123456780");
        waitFor(() -> add.findViewById(R.id.button_save).isEnabled());
        show(add);
        add.findViewById(R.id.button_save).performClick();
        // Robolectric does not pass the finished screen's result back by itself, so returnResult
        // delivers it to the staff screen.
        waitFor(add::isFinishing);
        returnResult(add, staff);
        // A one-element array lets the lambda keep the list it found, since a lambda cannot assign
        // a local variable.
        RecyclerView[] reloaded = new RecyclerView[1];
        // The list is looked up on each pass in case the reload replaces it; two laid-out rows
        // means the new member joined the original one.
        waitFor(() -> (reloaded[0] = staff.findViewById(R.id.recycler_view)) != null && reloaded[0].getChildCount() == 2);
        show(staff);
        // The new member is expected in row 0, so the original member moves to row 1.
        assertEquals("Asha Worker", rowText(reloaded[0], 0, R.id.staff_name));
        // record reads the saved Staff row by name, so the phone is checked where it was stored,
        // not only on screen.
        JsonObject added = record("Staff", "StaffName", "Asha Worker");
        assertEquals("9123456780", added.get("PrimaryNumber").getAsString());

        // View the first staff member, then edit the designation.
        reloaded[0].getChildAt(1).performClick();
        // Row 1 of the reloaded list is the original member, opened in view mode.
        Activity view = started(staff);
        TextView designation = view.findViewById(R.id.edit_designation);
        // The designation is filled from the backend after the screen starts, so the wait needs
        // text as well as visibility.
        waitFor(() -> designation.isShown() && designation.getText().length() > 0);
        show(view);
        assertEquals("Treatment Supporter", designation.getText().toString());
        // An edit that unmaps a patient and is cancelled leaves the mapping as it was for the next edit.
        view.findViewById(R.id.fab_edit_staff).performClick();
        // Choosing some patients enables the button that opens the patient chooser.
        view.findViewById(R.id.radio_some_patients).performClick();
        view.findViewById(R.id.View_edit_patients_button).performClick();
        // The chooser's rows load after the dialog shows, so the wait requires the patient's row
        // inside it as well as the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && findText(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), "Arun Rao") != null);
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        // click climbs from the name text to the nearest parent with a click listener, which is
        // the chooser row.
        click(findText(chooser.getView(), "Arun Rao"));
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After one patient is unticked, the header counts the one still mapped.
        assertEquals("Mapped Patients (1)", ((TextView) view.findViewById(R.id.text_mapped_patients_header)).getText().toString());
        // Cancel drops this edit; the second edit then proves the unmapping was not kept.
        view.findViewById(R.id.button_cancel).performClick();
        view.findViewById(R.id.fab_edit_staff).performClick();
        view.findViewById(R.id.radio_some_patients).performClick();
        designation.setText("Senior Supporter");
        waitFor(() -> view.findViewById(R.id.button_save).isEnabled());
        view.findViewById(R.id.button_save).performClick();
        waitFor(view::isFinishing);
        // The edited designation is read from the store, not the screen.
        assertEquals("Senior Supporter", record("Staff", "StaffName", "Staff Member 1").get("Designation").getAsString());
        // Both patient ids are still mapped in the saved row, so the cancelled unmapping did not
        // reach the save.
        assertEquals("[5001,5007]", record("Staff", "StaffName", "Staff Member 1").get("PatientIds").toString());
    }

    /**
     * Job 25: a district user's DBT choice, the scheme's counts, the PENDING benefits; one benefit
     * deferred with a remark (the action page refuses an empty one), another sent to the approver,
     * submitted with the code sent (a short code is refused).
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void dbtSchemeCountsAndBenefitActionsSavedWithTheCode() {
        Activity main = signIn(launch(), "district.user", "District@123");
        // openHomeItem waits for the home grid to fill before looking for the label.
        Activity choice = openHomeItem(main, "DBT");
        // The DBT choice screen opens either the schemes or the beneficiaries; here the schemes.
        choice.findViewById(R.id.buTaskSchemes).performClick();
        Activity schemes = started(choice);
        RecyclerView schemeList = schemes.findViewById(R.id.dbt_scheme_recycler_view);
        waitFor(() -> schemeList.getChildCount() > 0);
        show(schemes);
        // The counts in the first scheme's row come from the store's benefits for that scheme.
        assertEquals("3", rowText(schemeList, 0, R.id.tv_count_maker_pending));
        assertEquals("2", rowText(schemeList, 0, R.id.tv_count_paid));

        // The tap goes to the scheme name view inside the row, not to the row itself.
        schemeList.getChildAt(0).findViewById(R.id.tv_scheme_name).performClick();
        Activity tabs = started(schemes);
        // benefitTab finds the tab's fragment by its LIST_TYPE argument, so the tab's position
        // does not matter.
        Fragment pending = benefitTab(tabs, "PENDING");
        RecyclerView benefits = pending.getView().findViewById(R.id.dbt_benefit_recyclerview);
        waitFor(() -> benefits.getChildCount() == 3);
        show(tabs);
        // Both rows are found before acting, while the list still holds all three benefits.
        View deferred = benefitRow(benefits, "5"), sent = benefitRow(benefits, "6");

        // Choosing Defer opens a separate details screen for the remark.
        chooseAction(deferred, "Defer");
        Activity details = started(tabs);
        // Submitting with no remark shows the error view instead of closing.
        details.findViewById(R.id.buSubmit).performClick();
        TextView remarksError = details.findViewById(R.id.buRemarksError);
        assertEquals(View.VISIBLE, remarksError.getVisibility());
        System.out.println("== MainDialogActivity: remarks error \"" + remarksError.getText() + "\"");
        ((TextView) details.findViewById(R.id.buRemarks)).setText("Bank closed this month");
        // With a remark the submit goes through, and idling lets the tabs screen record the
        // deferral.
        details.findViewById(R.id.buSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending to the approver needs no extra screen; the choice stays in the row.
        chooseAction(sent, "Send to Approver");
        TextView submit = tabs.findViewById(R.id.btn_submit_action);
        // The submit button counts the chosen actions: one deferral plus one send gives 2.
        assertEquals("Submit (2)", submit.getText().toString());

        submit.performClick();
        // The code dialog is ready only once its input field exists.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null);
        // A two-digit code is refused with a toast, and the dialog stays open for another try.
        enterCode("12");
        assertEquals("Invalid OTP", toastText());
        // The real code is taken from the store's record of codes sent to this user.
        enterCode(record("SentOtps", "Username", "district.user").get("Code").getAsString());
        waitFor(() -> "Updated 2 records!".equals(toastText()));
        // The store must hold the new status, and the remark as the comment, for each benefit
        // acted on.
        assertEquals("DEFERRED", backend.store.byId("Benefits", 5).get("BenefitStatus").getAsString());
        assertEquals("Bank closed this month", backend.store.byId("Benefits", 5).get("Comment").getAsString());
        assertEquals("APPROVER_PENDING", backend.store.byId("Benefits", 6).get("BenefitStatus").getAsString());
        // The list reloads after the update, leaving two rows.
        waitFor(() -> benefits.getChildCount() == 2);
        show(tabs);

        // The filter: its required beneficiary status is asked for, then only the benefits of beneficiaries still pending.
        tabs.findViewById(R.id.floating_button_filter).performClick();
        // Idling lets the filter panel draw its options before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup options = tabs.findViewById(R.id.layout_filter_component);
        show(tabs);
        // Applying with no beneficiary status ticked is refused with a toast.
        tabs.findViewById(R.id.tv_apply_filter).performClick();
        assertEquals("Please select required options", toastText());
        ((CheckBox) findText(options, "Pending")).setChecked(true);
        tabs.findViewById(R.id.tv_apply_filter).performClick();
        // With Pending ticked, one benefit is left, and its id is checked next.
        waitFor(() -> benefits.getChildCount() == 1);
        show(tabs);
        assertEquals("1", rowText(benefits, 0, R.id.tv_benefit_id));
    }

    /** Job 25: the first benefit deferred and another sent to the approver; the list redraws the two left in its recycled rows. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void dbtListRedrawnAfterItsFirstBenefitIsDeferred() {
        Activity choice = openHomeItem(signIn(launch(), "district.user", "District@123"), "DBT");
        choice.findViewById(R.id.buTaskSchemes).performClick();
        Activity schemes = started(choice);
        RecyclerView schemeList = schemes.findViewById(R.id.dbt_scheme_recycler_view);
        waitFor(() -> schemeList.getChildCount() > 0);
        schemeList.getChildAt(0).findViewById(R.id.tv_scheme_name).performClick();
        Activity tabs = started(schemes);
        RecyclerView benefits = benefitTab(tabs, "PENDING").getView().findViewById(R.id.dbt_benefit_recyclerview);
        waitFor(() -> benefits.getChildCount() == 3);
        // This row is found before the deferral, while all three rows are still laid out.
        View sent = benefitRow(benefits, "5");
        // Deferring the first row makes the later redraw move the remaining benefits up into
        // recycled rows.
        chooseAction(benefitRow(benefits, "1"), "Defer");
        Activity details = started(tabs);
        ((TextView) details.findViewById(R.id.buRemarks)).setText("Account being changed");
        details.findViewById(R.id.buSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseAction(sent, "Send to Approver");
        tabs.findViewById(R.id.btn_submit_action).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null);
        enterCode(record("SentOtps", "Username", "district.user").get("Code").getAsString());
        waitFor(() -> "Updated 2 records!".equals(toastText()));
        assertEquals("DEFERRED", backend.store.byId("Benefits", 1).get("BenefitStatus").getAsString());
        waitFor(() -> benefits.getChildCount() == 2);
        show(tabs);
        // The two rows, read in list order, must show ids 5 and 6, so each recycled row is bound
        // to its new benefit rather than keeping an old one.
        assertEquals("5 6", rowText(benefits, 0, R.id.tv_benefit_id) + " " + rowText(benefits, 1, R.id.tv_benefit_id));
    }

    /**
     * Job 25, beneficiaries: a district user gets four tabs; on PATIENTS one beneficiary approved and
     * one rejected, submitted with the code sent (a wrong code is refused by the backend).
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void districtUserValidatesBeneficiariesWithTheCode() {
        Activity main = signIn(launch(), "district.user", "District@123");
        Activity choice = openHomeItem(main, "DBT");
        choice.findViewById(R.id.buTaskBeneficiaries).performClick();
        Activity approval = started(choice);
        TabLayout tabs = approval.findViewById(R.id.beneficiary_approval_tab_layout);
        // A district user gets four tabs, the second being PATIENTS.
        assertEquals(4, tabs.getTabCount());
        assertEquals("PATIENTS", tabs.getTabAt(1).getText().toString());
        ((ViewPager) approval.findViewById(R.id.beneficiary_approval_view_pager)).setCurrentItem(1);
        RecyclerView rows = benefitTab(approval, "PATIENTS").getView().findViewById(R.id.beneficiary_approval_recyclerview);
        waitFor(() -> rows.getChildCount() == 2);
        show(approval);
        // rowWith finds each row by the text in one field, here the patient name.
        chooseAction(rowWith(rows, R.id.tv_patient_name, "Bela Sen"), "Approve");
        chooseAction(rowWith(rows, R.id.tv_patient_name, "Hema Jha"), "Reject");
        TextView submit = approval.findViewById(R.id.btn_submit_beneficiary);
        assertEquals("Submit (2)", submit.getText().toString());

        submit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null);
        String code = record("SentOtps", "Username", "district.user").get("Code").getAsString();
        // The wrong code is chosen to differ from the sent one: "1111" when the sent code is
        // "0000", otherwise "0000".
        enterCode(code.equals("0000") ? "1111" : "0000");
        // This refusal carries the backend's message, unlike the short-code toast in the benefits
        // test.
        waitFor(() -> "Invalid or Expired OTP.".equals(toastText()));
        enterCode(code);
        waitFor(() -> "Updated 2 records!".equals(toastText()));
        // Approval is saved as Validated and rejection as Rejected on the two beneficiary rows.
        assertTrue(backend.store.byId("Beneficiaries", 12).get("Validated").getAsBoolean());
        assertTrue(backend.store.byId("Beneficiaries", 13).get("Rejected").getAsBoolean());
        // Once both are acted on, the PATIENTS list is emptied.
        waitFor(() -> rows.getChildCount() == 0);
        show(approval);
    }

    /**
     * Job 26: a patient's DBT details from the patient hub (bank, benefits and a benefit's logs),
     * benefits foregone; a new bank found by name and branch, then by IFSC code (an empty name is
     * refused), and saved with the account number twice (a mismatch is refused).
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void patientDbtDetailsForegoAndBankSaved() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        // The grid label holds a line break, matching the title text exactly.
        Activity search = openHomeItem(main, "Search\nPatient");
        TextView key = search.findViewById(R.id.edit_search_text);
        key.setText("5001");
        // The search runs from the keyboard's search action instead of the search button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity hub = started(search);
        // The hub's cards load after it starts, so the DBT card is waited for.
        waitFor(() -> findText(hub.getWindow().getDecorView(), "DBT") != null);
        show(hub);
        // click climbs from the card's title text to the clickable card.
        click(findText(hub.getWindow().getDecorView(), "DBT"));
        Activity details = started(hub);
        TableLayout bank = details.findViewById(R.id.table_dbt_details);
        RecyclerView benefitList = details.findViewById(R.id.benefit_details_view);
        // The bank table and the one benefit row both load after start, so the wait needs both.
        waitFor(() -> bank.getChildCount() > 0 && benefitList.getChildCount() == 1);
        show(details);
        assertTrue(findText(bank, "Lotus Bank") != null && findText(bank, "3000000000") != null);
        // Tapping recent logs shows a log fragment inside the same details screen.
        benefitList.getChildAt(0).findViewById(R.id.dbt_benefit_recent_logs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView log = details.findViewById(R.id.fragment_recent_log).findViewById(R.id.text_recent_log);
        System.out.println("== DbtRecentLogFragment: [" + log.getText() + "]");
        assertTrue(log.getText().toString().startsWith("tu.user Sent to DTO on "));
        // Back removes the log fragment and leaves the details screen open.
        details.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // The switch asks for confirmation, and the positive button sends the change.
        details.findViewById(R.id.forego_benefits_switch).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The field is checked with has first because the patient row may not hold it until the
        // change is saved.
        waitFor(() -> backend.store.patient(5001).has("ForegoBenefits") && backend.store.patient(5001).get("ForegoBenefits").getAsBoolean());

        details.findViewById(R.id.fab_edit_dbt_details).performClick();
        Activity edit = started(details);
        edit.findViewById(R.id.button_select_bank).performClick();
        Activity banks = started(edit);
        // An empty bank name is refused with a dialog, read from the latest dialog's content.
        banks.findViewById(R.id.text_search_button_dbt).performClick();
        assertEquals("Bank Name is required!", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        ((TextView) banks.findViewById(R.id.edit_search_text_bank)).setText("Lotus");
        ((TextView) banks.findViewById(R.id.edit_search_text_branch)).setText("North");
        banks.findViewById(R.id.text_search_button_dbt).performClick();
        RecyclerView found = banks.findViewById(R.id.list_search_results);
        waitFor(() -> found.isShown() && found.getChildCount() == 1);
        show(banks);
        ((RadioButton) banks.findViewById(R.id.radio_btn_ifsc)).setChecked(true);
        ((TextView) banks.findViewById(R.id.edit_search_text_bank)).setText("RVSDB0000103");
        banks.findViewById(R.id.text_search_button_dbt).performClick();
        // The hit must differ from the first search's bank, proving the result comes from the IFSC
        // lookup.
        waitFor(() -> found.isShown() && found.getChildCount() == 1 && findText(found, "Lotus Bank") == null);
        show(banks);
        found.getChildAt(0).performClick();
        // Tapping the hit finishes the bank screen; returnResult hands the chosen branch to the
        // edit screen.
        returnResult(banks, edit);

        ((TextView) edit.findViewById(R.id.text_account_number)).setText("123456789012");
        TextInputLayout confirm = edit.findViewById(R.id.text_input_layout_confirm);
        confirm.getEditText().setText("123456789013");
        // A mismatched confirmation sets the error on the confirm field when save is tapped,
        // before any save.
        edit.findViewById(R.id.button_save_details).performClick();
        assertEquals("Account numbers do not match!", confirm.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        confirm.getEditText().setText("123456789012");
        show(edit);
        edit.findViewById(R.id.button_save_details).performClick();
        waitFor(edit::isFinishing);
        // The edit screen's result reaches the details screen, which then shows the new bank and
        // account.
        returnResult(edit, details);
        show(details);
        assertTrue(findText(bank, "Riverside Bank") != null && findText(bank, "123456789012") != null);
        JsonObject saved = backend.store.byId("Beneficiaries", 1);
        // The branch chosen by the IFSC search is saved on the patient's beneficiary row.
        assertEquals(4, saved.get("BranchId").getAsInt());
        assertEquals("123456789012", saved.get("BankAccountNumber").getAsString());
    }

    // ---- helpers ----

    private static TextView findText(View view, String text) {
        // A hidden view and everything under it is skipped, so only visible text can match.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Text is compared after trimming, and the search is depth first, so the first match in
        // child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest one around it that takes clicks (a card or list row). */
    private static void click(View view) {
        View target = view;
        // The climb stops at a view with a click listener or at the top view, whose parent is no
        // longer a View.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Idling runs what the click posted before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home grid item with the label and returns the screen it starts. */
    private static Activity openHomeItem(Activity main, String label) {
        GridView grid = main.findViewById(R.id.grid_view);
        // The grid's adapter is filled after the home loads, so the loop waits for at least one
        // item.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The item view is built fresh from the adapter and not attached to the grid, so the
            // click works only through a listener the adapter set on the item itself.
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.text_title)).getText().toString().equals(label)) {
                item.performClick();
                // started passes over the slider and component-less intents the home may queue
                // before this screen.
                Activity next = started(main);
                show(next);
                return next;
            }
        }
        throw new AssertionError("no home item " + label);
    }

    private static Fragment benefitTab(Activity tabs, String listType) {
        // All fragments in the support fragment manager are searched, whichever tab is shown.
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && listType.equals(f.getArguments().getString("LIST_TYPE"))) {
                return f;
            }
        }
        throw new AssertionError("no tab " + listType);
    }

    private static View benefitRow(RecyclerView list, String benefitId) {
        return rowWith(list, R.id.tv_benefit_id, benefitId);
    }

    /**
     * Only laid-out rows are searched, so a row scrolled out of view is not found and the helper
     * throws.
     */
    private static View rowWith(RecyclerView list, int field, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(rowText(list, i, field))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static void chooseAction(View row, String action) {
        Spinner spinner = row.findViewById(R.id.spinner_action);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Spinner items are compared with the action by equals, so the adapter must hold the
            // exact text.
            if (action.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                // Idling lets the spinner's selection listener record the action.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    private static void enterCode(String code) {
        // The newest dialog is used, so the code dialog must be the last one shown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the app's toast layout; before any toast, the result is null.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Delivers a push message naming a screen, as the messaging service gets it, and opens its notification. */
    private Activity fromNotification(String className, String extras) {
        // Robolectric creates the service through its lifecycle, so onMessageReceived runs on a
        // started service.
        M99FirebaseMessagingService service = Robolectric.setupService(M99FirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("class_name", className);
        data.putString("intent_extras", extras);
        // The bundle keys carry the class name and extras text that the service reads from a push
        // message.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The newest notification is opened through the intent saved in its content PendingIntent.
        Intent intent = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
        return start(intent);
    }

    private static Activity started(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(from).peekNextStartedActivity();
            // Intents with no component, such as permission requests, and the daily slider are
            // consumed and skipped so the wait goes on for the real screen.
            if (next[0] != null && (next[0].getComponent() == null
                    || next[0].getComponent().getClassName().endsWith(".SliderActivity"))) {
                shadowOf(from).getNextStartedActivity(); // the daily slider and permission requests: not this screen
                next[0] = null;
            }
            return next[0] != null;
        });
        return start(next[0]);
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity child, Activity parent) {
        // The parent's recorded start request is taken so the result is matched to the request it
        // made.
        Intent request = shadowOf(parent).getNextStartedActivity();
        // The child's result code and intent are read from what it set before finishing.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView waitForList(Activity activity) {
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        // The list is looked up again because the lambda's local variable is not visible here.
        return activity.findViewById(R.id.recycler_view);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // The row index is a child position among laid-out rows, not an adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private JsonObject record(String table, String field, String value) {
        for (JsonObject row : backend.store.table(table)) {
            // The first row whose field text equals the value is returned; rows without the field
            // are skipped.
            if (row.has(field) && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        // A missing row fails the test with the table, field and value it looked for.
        throw new AssertionError("no " + table + " with " + field + " " + value);
    }
}
