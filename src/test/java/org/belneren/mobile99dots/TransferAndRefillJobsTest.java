/*
 * Drives the app end to end under Robolectric against the Backend rule: each test signs in, taps
 * through screens, and then checks both the text shown and the rows the backend store holds. The
 * first test covers transfers (requested, acted on and sent), the second refills (added, viewed,
 * edited and kept across pause and resume), and the third dispensations (returned and added). A
 * screen is reached by clicking a view and then taking the next started activity through nextOf,
 * and returnTo hands a finished child's result back to its parent. The main looper is idled after
 * input so that listeners and posted work run before the asserts. The private helpers walk the
 * view tree to find views, lay out lists at a fixed size so their rows exist, and read the latest
 * toast's text.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.clickDrawerItem;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.next;
import static org.belneren.mobile99dots.AppDriver.nextOf;
import static org.belneren.mobile99dots.AppDriver.patientHub;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import org.belneren.mobile99dots.ui.refills.AddRefillActivity;
import org.belneren.mobile99dots.ui.refills.RefillsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.rntcp.nikshay.R;

/** Jobs 19 and 21: patient transfers; refills and dispensation. */
@RunWith(RobolectricTestRunner.class)
public class TransferAndRefillJobsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend and
     * store, and the asserts below read that store directly.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Walks one facility user through requesting a transfer in, accepting one and rejecting one
     * pending transfer, and sending a transfer out, checking each stored Transfers row.
     */
    @Test
    public void job19TransfersRequestedActedOnAndSent() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");

        // Request transfer in: an empty search is refused; a patient of another facility found by phone is asked for.
        Activity request = transferMenu(main, R.id.layout_request_transfer_in);
        // With both the ID and the phone fields empty, the search is refused with an inline
        // message instead of a query.
        request.findViewById(R.id.button_search).performClick();
        TextView error = request.findViewById(R.id.tv_error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Enter a Patient ID or a Mobile Number", error.getText().toString());
        ((TextView) request.findViewById(R.id.et_mobile_number)).setText("9000010074");
        request.findViewById(R.id.button_search).performClick();
        // The request screen has a single list, so no tab mode is given; rows() returns it once
        // loaded and laid out.
        RecyclerView found = rows(request, null);
        show(request);
        // The first found row's action button opens the transfer form for that patient.
        found.getChildAt(0).findViewById(R.id.btn_action).performClick();
        Activity input = nextOf(request, "TransferInputActivity");
        // Waits until the hierarchy selector has added its views and the facility name appears,
        // because the form is filled only after that.
        waitFor(() -> ((ViewGroup) input.findViewById(R.id.fl_hierarchy_selector)).getChildCount() > 0
                && texts(input).contains("Ashgrove PHI"));
        // These remarks are not empty, so the update passes the required-remarks check that the
        // transfer out below trips.
        fillTransfer(input, "12 Lake Road, Ashgrove", "9876500001", "Moved near the facility");
        input.findViewById(R.id.btn_update_transfer).performClick();
        // A successful update finishes the form; waitFor polls until that happens.
        waitFor(input::isFinishing);
        assertEquals("Updated successfully", toast());
        // The request is found by patient id; HierarchyMapping_To 1000 is the same id the accepted
        // transfer later sets as the patient's CurrentHierarchyId.
        JsonObject asked = backend.store.find("Transfers", "PatientId", 5003);
        assertEquals("TRANSFER_IN", asked.get("TransferType").getAsString());
        assertEquals(1000, asked.get("HierarchyMapping_To").getAsInt());
        assertEquals("PENDING", asked.get("Status").getAsString());

        // Transfer in: two waiting on this facility; the request just made waits on the other.
        Activity tabs = transferMenu(main, R.id.layout_transfer_in);
        // Each tab is a fragment whose arguments carry TAB_MODE, which rows() matches to pick that
        // tab's list.
        RecyclerView withMe = rows(tabs, "PENDING_WITH_ME");
        RecyclerView withOther = rows(tabs, "PENDING_WITH_OTHER");
        show(tabs);
        // Two transfers wait on this facility and one on the other facility, the one just
        // requested.
        assertEquals(2, withMe.getAdapter().getItemCount());
        assertEquals(1, withOther.getAdapter().getItemCount());
        // The list is laid out again before getChildAt, since rows exist as child views only after
        // layout.
        assertTrue(texts(laidOut(withOther).getChildAt(0)).contains("[Chandan Das]"));
        // Row 0 gets ACCEPT and row 1 gets REJECT; choosing REJECT opens a dialog for its remarks.
        choose(withMe, 0, "ACCEPT");
        choose(withMe, 1, "REJECT");
        // The latest dialog is the remarks prompt that REJECT opened; its text is typed and then
        // confirmed.
        MaterialDialog comment = (MaterialDialog) ShadowDialog.getLatestDialog();
        comment.getInputEditText().setText("Patient stays with the current facility");
        comment.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling lets the dialog's callback store the remark and update the submit button before
        // its label is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView submit = tabs.findViewById(R.id.btn_submit_transfer_action);
        // The submit label counts the chosen actions, two here, one per acted-on row.
        assertEquals("Submit (2)", submit.getText().toString());
        submit.performClick();
        // Waits for both the toast and the emptied pending-with-me list, because the list
        // refreshes after the update returns.
        waitFor(() -> "Updated successfully".equals(toast()) && withMe.getAdapter().getItemCount() == 0);
        assertEquals("ACCEPTED", backend.store.byId("Transfers", 1).get("Status").getAsString());
        // Accepting transfer 1 moves patient 5002 to hierarchy 1000.
        assertEquals(1000, backend.store.patient(5002).get("CurrentHierarchyId").getAsInt());
        assertEquals("REJECTED", backend.store.byId("Transfers", 2).get("Status").getAsString());
        // The remark typed in the dialog is stored on the rejected transfer.
        assertEquals("Patient stays with the current facility", backend.store.byId("Transfers", 2).get("Remarks").getAsString());

        // Transfer out from the patient hub's current facility card, to a facility picked level by level; remarks are required.
        Activity facilities = card(patientHub(main, "Arun Rao"), "Health Facilities");
        // The Health Facilities screen shows one card per facility in this container.
        ViewGroup cards = facilities.findViewById(R.id.health_facility_container);
        // Waits for at least four cards, because the card at index 3 is the one edited.
        waitFor(() -> cards.getChildCount() > 3);
        cards.getChildAt(3).findViewById(R.id.button_edit_facility).performClick();
        Activity out = nextOf(facilities, "TransferInputActivity");
        // The district name appearing means the form has loaded the hierarchy levels that
        // pickLevel taps.
        waitFor(() -> texts(out).contains("[Riverbend District]"));
        // Empty remarks are passed on purpose to trip the required-field check.
        fillTransfer(out, "7 Park Road, Cedarpoint", "9876500002", "");
        out.findViewById(R.id.btn_update_transfer).performClick();
        // String.valueOf turns a null error into the text "null", so a missing error fails the
        // assert instead of throwing.
        assertEquals("This field is required", String.valueOf(((TextInputLayout) out.findViewById(R.id.text_input_remarks)).getError()));
        // The refused form stays open.
        assertTrue(!out.isFinishing());
        // TU is picked before PHI, following the level order in which the hierarchy selector
        // offers its fields.
        pickLevel(out, "TU", "Southmere TU");
        pickLevel(out, "PHI", "Cedarpoint PHI");
        // The form is filled again, this time with remarks, so the update can pass.
        fillTransfer(out, "7 Park Road, Cedarpoint", "9876500002", "Family moved to Cedarpoint");
        out.findViewById(R.id.btn_update_transfer).performClick();
        waitFor(out::isFinishing);
        assertEquals("Updated successfully", toast());
        JsonObject sent = backend.store.find("Transfers", "PatientId", 5001);
        assertEquals("TRANSFER_OUT", sent.get("TransferType").getAsString());
        // From 1000, the user's own facility, to 1010, the PHI picked above.
        assertEquals(1000, sent.get("HierarchyMapping_From").getAsInt());
        assertEquals(1010, sent.get("HierarchyMapping_To").getAsInt());
        // fillTransfer always selects spinner position 2, which is stored as this reason.
        assertEquals("Change in Residence", sent.get("Reason").getAsString());
        // Back on the cards, the current facility's transfer may now be cancelled.
        returnTo(facilities, out);
        // After the result is handed back, the cards reload and the fourth one offers Cancel
        // Transfer for the pending transfer out.
        waitFor(() -> cards.getChildCount() > 3 && texts(cards.getChildAt(3)).contains("[Cancel Transfer]"));
        show(facilities);
    }

    /**
     * Adds a two-product refill through the steps of the add screen, views and edits it, and then
     * checks that a paused and resumed add stores exactly one refill.
     */
    @Test
    public void job21RefillAddedShownAndEdited() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        // The screen is opened through a push notification, whose extras name patient 5001; the
        // saved refill's PatientId later confirms this.
        Activity refills = openByNotification(main, RefillsActivity.class.getName(), "RefillsActivity.EXTRA_PATIENT_ID:integer#5001");
        ListView list = refills.findViewById(R.id.list_refills);
        // One refill already exists, so the list is ready once the progress bar is gone and the
        // count is 1.
        waitFor(() -> refills.findViewById(R.id.progress_bar).getVisibility() == View.GONE && list.getAdapter().getCount() == 1);
        show(refills);

        // A refill of two products: an RNTCP one dosed by weight band, and a private one.
        refills.findViewById(R.id.fab_add_refill).performClick();
        Activity add = nextOf(refills, "AddRefillActivity");
        // The RNTCP product takes a weight band, and product() sets that spinner only when a band
        // is given.
        product(add.findViewById(R.id.product1), R.id.radio_rntcp, "HRZE", "50-64 kg", "84", "28");
        // Adding a product makes the second product card, product2, available to fill.
        add.findViewById(R.id.button_add_product).performClick();
        // The private product passes a null band, so its weight band spinner is left untouched.
        product(add.findViewById(R.id.product2), R.id.radio_private, "Pyridoxine", null, "28", "28");
        show(add);
        // Next moves from the product step to the amount step.
        add.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An amount without its validation date is refused.
        TextView amount = add.findViewById(R.id.text_amount);
        // An amount entered while the validation date is empty makes the date required.
        amount.setText("450");
        shadowOf(Looper.getMainLooper()).idle();
        // The error is set on the TextInputLayout two parents above the date text, not on the text
        // view itself.
        assertEquals("Date Validation is required", String.valueOf(((TextInputLayout) add.findViewById(R.id.text_date_validation).getParent().getParent()).getError()));
        // While that error stands, the next button stays disabled.
        assertTrue(!add.findViewById(R.id.next_button).isEnabled());
        AppDriver.pickDate(add, R.id.button_date_validation, -1);
        ((TextView) add.findViewById(R.id.text_chemist_id)).setText("CH-204");
        ((TextView) add.findViewById(R.id.text_remarks)).setText("Second month");
        shadowOf(Looper.getMainLooper()).idle();
        show(add);
        // With the date, chemist id and remarks set, next saves the refill.
        add.findViewById(R.id.next_button).performClick();
        waitFor(add::isFinishing);
        assertEquals("Added successfully!", toast());
        // The chemist id is unique to this refill, so it serves as the lookup key.
        JsonObject saved = backend.store.find("Refills", "ChemistId", "CH-204");
        assertEquals(5001, saved.get("PatientId").getAsInt());
        assertEquals("HRZE", saved.get("ProductName1").getAsString());
        // Product fields are stored with the card's number as a suffix: 1 for the first card and 2
        // for the second.
        assertEquals("50-64 kg", saved.get("WeightBand1").getAsString());
        assertEquals("Pyridoxine", saved.get("ProductName2").getAsString());
        assertEquals(450, saved.get("Amount").getAsInt());
        // Handing back the add screen's result makes the list reload, so its count goes from 1 to
        // 2.
        returnTo(refills, add);
        waitFor(() -> list.getAdapter().getCount() == 2);
        show(refills);

        // Shown, then edited: a new amount.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity view = nextOf(refills, "ViewRefillActivity");
        assertTrue(texts(view).contains("[Product 2] [Pyridoxine]"));
        // Edit reopens the add screen filled with this refill.
        view.findViewById(R.id.fab_edit_refill).performClick();
        Activity edit = nextOf(view, "AddRefillActivity");
        // The first next leaves the products unchanged and moves to the amount step.
        edit.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) edit.findViewById(R.id.text_amount)).setText("500");
        shadowOf(Looper.getMainLooper()).idle();
        // The second next, on the last step, saves the change.
        edit.findViewById(R.id.next_button).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Updated successfully!", toast());
        // Read back by the same chemist id, the refill now holds 500.
        assertEquals(500, backend.store.find("Refills", "ChemistId", "CH-204").get("Amount").getAsInt());
        // The view screen reloads after the result is handed back, and then shows the new amount.
        returnTo(view, edit);
        waitFor(() -> texts(view).contains("[Amount] [500]"));
        show(view);

        // Left (paused) and come back to (resumed) on its last step, the add screen keeps that step and its input:
        // one tap on Add stores the one refill.
        refills.findViewById(R.id.fab_add_refill).performClick();
        // This time the add screen is built by hand through ActivityController from the intent the
        // refills screen started, so the test can pause and resume it.
        ActivityController<AddRefillActivity> again = Robolectric.buildActivity(AddRefillActivity.class, shadowOf(refills).getNextStartedActivity()).setup();
        Activity add2 = again.get();
        // A single private product needs no weight band.
        product(add2.findViewById(R.id.product1), R.id.radio_private, "Pyridoxine", null, "28", "28");
        add2.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) add2.findViewById(R.id.text_amount)).setText("120");
        AppDriver.pickDate(add2, R.id.button_date_validation, -1);
        ((TextView) add2.findViewById(R.id.text_chemist_id)).setText("CH-305");
        shadowOf(Looper.getMainLooper()).idle();
        // Pause then resume models leaving the screen and coming back while it is on its last
        // step.
        again.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        show(add2);
        // The button still reads Add, so the screen kept the last step instead of going back to
        // the first.
        assertEquals("Add", ((Button) add2.findViewById(R.id.next_button)).getText().toString());
        add2.findViewById(R.id.next_button).performClick();
        waitFor(add2::isFinishing);
        // Every refill with chemist id CH-305 is counted; exactly one shows that the single tap
        // stored a single refill.
        List<JsonObject> added = backend.store.where("Refills", r -> "CH-305".equals(Store.str(r, "ChemistId")));
        assertEquals(1, added.size());
        assertEquals(120, added.get(0).get("Amount").getAsInt());
    }

    /**
     * Returns part of a patient's one dispensation, refusing too large a return first, then adds a
     * two-product dispensation and checks both stored records.
     */
    @Test
    public void job21DispensationListedReturnedAndAdded() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity list = card(patientHub(main, "Arun Rao"), "Dispensation");
        // Waits for the list view to exist and to have rows after layout, because the data loads
        // after the screen opens.
        waitFor(() -> list.findViewById(R.id.progress_bar).getVisibility() == View.GONE && list.findViewById(R.id.recycler_view) != null
                && laidOut(list.findViewById(R.id.recycler_view)).getChildCount() > 0);
        show(list);
        // No return has been made yet, so the empty-returns message is shown.
        assertTrue(shown(list, "[No return dispensations]"));

        // Return from the one dispensation: more than was issued is refused, then ten tablets of its first product.
        Button giveBack = null;
        // The loop keeps the last Button in the laid-out list, the one used to start a return.
        for (Button b : views(laidOut(list.findViewById(R.id.recycler_view)), Button.class)) giveBack = b;
        giveBack.performClick();
        Activity ret = nextOf(list, "ReturnDispensationActivity");
        // The checkboxes appear only after the dispensation's products load, so the wait covers
        // both the progress bar and the checkboxes.
        waitFor(() -> ret.findViewById(R.id.progress_bar_in_dispensation_model_view).getVisibility() == View.GONE
                && !views(ret.getWindow().getDecorView(), CheckBox.class).isEmpty());
        show(ret);
        // Checking the first box selects the dispensation's first product.
        views(ret.getWindow().getDecorView(), CheckBox.class).get(0).performClick();
        // Fifty is more than was issued, so the first submit is refused with a toast.
        field(ret, "Quantity returned").setText("50");
        field(ret, "Reason for return").setText("Side effects");
        shadowOf(Looper.getMainLooper()).idle();
        ret.findViewById(R.id.next_button_in_dispensation_model_view).performClick();
        waitFor(() -> "A return must be of a product issued, no more than its units issued".equals(toast()));
        // Ten fits within the units issued, so the second submit passes.
        field(ret, "Quantity returned").setText("10");
        shadowOf(Looper.getMainLooper()).idle();
        ret.findViewById(R.id.next_button_in_dispensation_model_view).performClick();
        waitFor(ret::isFinishing);
        assertEquals("Products returned", toast());
        // The return is stored against dispensation 1 and names its first product.
        JsonObject back = backend.store.find("DispensationReturns", "DispensationId", 1);
        assertEquals("HRZE", back.get("ProductName").getAsString());
        assertEquals(10, back.get("ReturnQuantity").getAsInt());
        returnTo(list, ret);
        // After the result is handed back, the returns list is created and filled.
        waitFor(() -> list.findViewById(R.id.recycler_view_return_dispensations) != null
                && laidOut(list.findViewById(R.id.recycler_view_return_dispensations)).getChildCount() > 0);
        show(list);

        // Add: the days, then two products on the table page.
        list.findViewById(R.id.add_dispensation_fab).performClick();
        // Returns once the add screen's dynamic form has built the days field; field() returns
        // null until then, which lets waitFor keep polling.
        Activity add = nextOf(list, "AddDispensationActivity");
        waitFor(() -> field(add, "Drug dispensed for (days)") != null);
        View next = add.findViewById(R.id.next_button_in_add_dispensation_details_dynamic);
        // Zero days disables next and shows a hint below the field.
        field(add, "Drug dispensed for (days)").setText("0");
        shadowOf(Looper.getMainLooper()).idle();
        show(add);
        assertTrue(!next.isEnabled());
        assertTrue(shown(add, "[Enter days above zero]"));
        // Fourteen days is above zero, so next is enabled again.
        field(add, "Drug dispensed for (days)").setText("14");
        shadowOf(Looper.getMainLooper()).idle();
        next.performClick();
        // Idling for two seconds runs work posted with delay, after which the products table page
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The table is laid out so its row fields exist as views and fields() can find them.
        laidOut(add.findViewById(R.id.tableRecyclerView));
        show(add);
        // With a single row, field() finds that row's Product and Units issued fields.
        field(add, "Product").setText("HRZE");
        field(add, "Units issued").setText("42");
        // Add more appends a second row, which is laid out before its fields are read.
        add.findViewById(R.id.addMoreButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        laidOut(add.findViewById(R.id.tableRecyclerView));
        // fields() returns matches in tree order, so last() picks the new row's fields.
        last(fields(add, "Product")).setText("Pyridoxine");
        last(fields(add, "Units issued")).setText("14");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        show(add);
        next.performClick();
        waitFor(add::isFinishing);
        // Dispensation 1 already existed, so the one just added gets id 2.
        JsonObject added = backend.store.find("Dispensations", "DispensationId", 2);
        assertEquals(5001, added.get("PatientId").getAsInt());
        assertEquals(14, added.get("DrugDispensedForDays").getAsInt());
        assertEquals("HRZE", added.getAsJsonArray("ProductList").get(0).getAsJsonObject().get("ProductName").getAsString());
        assertEquals("Pyridoxine", added.getAsJsonArray("ProductList").get(1).getAsJsonObject().get("ProductName").getAsString());
        assertEquals(14, added.getAsJsonArray("ProductList").get(1).getAsJsonObject().get("NumberOfUnitsIssued").getAsInt());
        returnTo(list, add);
        // The reloaded dispensation list shows 2 once the new dispensation is listed.
        waitFor(() -> texts(laidOut(list.findViewById(R.id.recycler_view))).contains("[2]"));
        show(list);
    }

    /**
     * True when the text appears anywhere in the screen's gathered texts.
     */
    private static boolean shown(Activity screen, String text) {
        return texts(screen).contains(text);
    }

    /** The shown text field of a dynamic form with that label. */
    private static android.widget.EditText field(Activity form, String label) {
        // Null on no match lets callers poll for a field that is not built yet.
        List<android.widget.EditText> all = fields(form, label);
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, since get is called with -1.
     */
    private static <T> T last(List<T> items) {
        return items.get(items.size() - 1);
    }

    /** The shown text fields of a dynamic form with that label, in order. */
    private static List<android.widget.EditText> fields(Activity form, String label) {
        // Only views that are shown count, so a field on a hidden page or row is skipped;
        // String.valueOf turns a null hint into "null" so that comparing it cannot throw.
        List<android.widget.EditText> out = new ArrayList<>();
        for (android.widget.EditText e : views(form.getWindow().getDecorView(), android.widget.EditText.class)) {
            if (e.isShown() && label.equals(String.valueOf(e.getHint()))) out.add(e);
        }
        return out;
    }

    /**
     * Gathers matches depth first, a parent before its children, starting with the root itself.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    /** Fills one product card: its type, adult, the product, its weight band (RNTCP only), units and days. */
    private static void product(View card, int type, String name, String weightBand, String units, String days) {
        ((android.widget.RadioButton) card.findViewById(type)).setChecked(true);
        ((android.widget.RadioButton) card.findViewById(R.id.radio_adult)).setChecked(true);
        // The product spinner is set through select(), which idles after setting the selection.
        select(card.findViewById(R.id.spinner_product_name), name);
        if (weightBand != null) {
            select(card.findViewById(R.id.spinner_weight_band), weightBand);
        }
        ((TextView) card.findViewById(R.id.edit_number_of_units)).setText(units);
        ((TextView) card.findViewById(R.id.edit_number_of_days)).setText(days);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the spinner's item with that text (past the hint row). */
    private static void select(Spinner spinner, String item) {
        // An item found at adapter index i is selected at position i + 1 to step past the hint
        // row; for example, a match at index 0 selects position 1.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i + 1);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no adapter item has that text.
        throw new AssertionError("no item " + item);
    }

    /** Opens the screen that a tapped push notification names, with its extras. */
    private static Activity openByNotification(Activity main, String className, String extras) {
        // The service posts a notification for a message whose data names the screen's class and
        // its extras; tapping it is modelled by starting the saved intent of its content intent.
        M99FirebaseMessagingService service = Robolectric.setupService(M99FirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("stand-in@push")
                .addData("class_name", className).addData("intent_extras", extras).build());
        NotificationManager manager = (NotificationManager) main.getSystemService(NotificationManager.class);
        // Takes the first notification the manager has posted.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        main.startActivity(shadowOf(posted.contentIntent).getSavedIntent());
        // nextOf takes the simple class name, the part after the last dot; for example, a name
        // ending in .RefillsActivity gives RefillsActivity.
        return nextOf(main, className.substring(className.lastIndexOf('.') + 1));
    }

    /** Clicks the hub's card with that title and returns the screen it opens. */
    private static Activity card(Activity hub, String title) {
        // Cards are matched by a bracketed title among each card's gathered texts.
        ViewGroup cards = hub.findViewById(R.id.details_gridlayout);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (texts(cards.getChildAt(i)).contains("[" + title + "]")) {
                cards.getChildAt(i).performClick();
                return nextOf(hub, null);
            }
        }
        // Fails the test when no card carries that title.
        throw new AssertionError("no card " + title);
    }

    /** Taps the hierarchy field with that hint, picks the row with that name in the list it opens, and hands the pick back. */
    private static void pickLevel(Activity screen, String hint, String name) {
        // The level fields are TextInputLayouts inside the hierarchy selector, matched by hint,
        // for example TU or PHI.
        List<TextInputLayout> fields = new ArrayList<>();
        collect(screen.findViewById(R.id.fl_hierarchy_selector), TextInputLayout.class, fields);
        for (TextInputLayout field : fields) {
            if (hint.equals(String.valueOf(field.getHint()))) {
                field.getEditText().performClick();
                Activity picker = nextOf(screen, "SearchableListActivity");
                ListView rows = picker.findViewById(R.id.list_view);
                waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
                show(picker);
                for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                    // Rows are matched by prefix, so a name matches any row whose text begins with
                    // it; the first such row is taken.
                    if (rows.getAdapter().getItem(i).toString().startsWith(name)) {
                        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                        shadowOf(Looper.getMainLooper()).idle();
                        // The picked row reaches the form only once the picker's result is handed
                        // back.
                        returnTo(screen, picker);
                        return;
                    }
                }
                throw new AssertionError("no row " + name);
            }
        }
        throw new AssertionError("no field " + hint);
    }

    /**
     * Recursive pre-order walk: the view is tested first, then each child of a ViewGroup in index
     * order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // The child's own intent stands as the request, together with the result code and data the
        // child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer's Patient Transfer item and, in its dialog, the item with that id. */
    private static Activity transferMenu(Activity main, int item) {
        // The drawer item opens a dialog screen, and the item with the given id in it opens the
        // transfer screen returned.
        clickDrawerItem(main, "Patient Transfer");
        Activity dialog = nextOf(main, "MainDialogActivity");
        dialog.findViewById(item).performClick();
        return nextOf(dialog, null);
    }

    /** The transfer list of the tab with that mode (the only one, for null), once loaded and laid out. */
    private static RecyclerView rows(Activity screen, String tabMode) {
        // A one-element array holds the result, because the lambda can only capture effectively
        // final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                // A fragment counts once it has a view, its tab mode matches (any mode when null),
                // and its progress bar is hidden; when several count, the last one wins.
                if (f.getView() != null && (tabMode == null || tabMode.equals(f.getArguments().getString("TAB_MODE")))
                        && f.getView().findViewById(R.id.pb_patient_transfer).getVisibility() != View.VISIBLE) {
                    list[0] = f.getView().findViewById(R.id.patient_transfer_recyclerview);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        // A short idle lets the adapter settle before the list is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return laidOut(list[0]);
    }

    /** Lays the list out at a phone's size, so that its rows exist as views. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 1080 by 2400 specs give the list a full size, so it binds rows into child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list;
    }

    /** Picks that action in the row's spinner. */
    private static void choose(RecyclerView list, int row, String action) {
        // Unlike select(), the match is selected at its own index with no hint offset.
        Spinner spinner = laidOut(list).getChildAt(row).findViewById(R.id.spinner_action);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (action.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                // Layout runs again so the row reflects the new selection before the looper idles.
                laidOut(list);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    /** Fills the transfer form: the second reason, the new address, an alternate number and remarks. */
    private static void fillTransfer(Activity input, String address, String phone, String remarks) {
        ((Spinner) input.findViewById(R.id.spinner_reason)).setSelection(2);
        ((TextInputLayout) input.findViewById(R.id.text_input_new_address)).getEditText().setText(address);
        ((TextInputLayout) input.findViewById(R.id.text_input_alternate_number)).getEditText().setText(phone);
        ((TextInputLayout) input.findViewById(R.id.text_input_remarks)).getEditText().setText(remarks);
        // Idling here makes the reactions to the spinner and text changes run before the caller
        // taps update.
        shadowOf(Looper.getMainLooper()).idle();
        show(input);
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // AppDriver.texts appends the view tree's texts into the builder.
        AppDriver.texts(view, out);
        return out.toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown, which lets "…".equals(toast()) checks keep polling;
        // the text comes from the toast's custom view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
