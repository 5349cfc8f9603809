/*
 * Shows one patient's contact-tracing results as a table of label and value rows in three
 * sections: contacts above five years, contacts below five years, and totals. A list of added
 * contacts follows, and tapping a contact's name opens that contact's patient details. The results
 * arrive in the arguments bundle through newInstance and are read back in onViewCreated.
 * updateResults can later swap in new results, and each such call rebuilds the whole table. The
 * fragment also sets the click handler on the host activity's edit button, which opens the
 * add/edit screen with the current results.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import org.belneren.mobile99dots.models.AddEditContactTracingResults;
import org.belneren.mobile99dots.models.AddedContactDetails;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class ContactTracingDetailsFragment extends BaseFragment {


    /**
     * Assigned from the view with id table by ContactTracingDetailsFragment_ViewBinding and set
     * back to null by its unbind, so it is only usable between those two calls.
     */
    @BindView(R.id.table)
    TableLayout table;

    /**
     * Set by loadArguments or replaced by updateResults; populateTable and openEditScreen both
     * read it, so it must be non-null before either runs.
     */
    AddEditContactTracingResults contactResults;

    /**
     * Clears every existing row first, so a second call from updateResults replaces the table
     * instead of appending a copy; the rows are then added in a fixed order, each section being a
     * heading followed by eight count rows.
     */
    private void populateTable() {
        table.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        table.addView(createHeadingRow(layoutInflater, "Age Above 5 Years"));

        table.addView(createInfoRow(layoutInflater, "No. of household contacts", StringUtil.toStringValue(contactResults.getNumberOfHouseholdContactsAboveFive())));
        table.addView(createInfoRow(layoutInflater, "No. of screened", StringUtil.toStringValue(contactResults.getNumberOfScreenedAboveFive())));
        table.addView(createInfoRow(layoutInflater, "No. with symptoms", StringUtil.toStringValue(contactResults.getNumberOfWithSymptomsAboveFive())));
        table.addView(createInfoRow(layoutInflater, "No. evaluated", StringUtil.toStringValue(contactResults.getNumberOfEvaluatedAboveFive())));
        table.addView(createInfoRow(layoutInflater, "No. diagnosed", StringUtil.toStringValue(contactResults.getNumberOfDiagnosedAboveFive())));
        table.addView(createInfoRow(layoutInflater, "No. put on treatment", StringUtil.toStringValue(contactResults.getNumberOfOnTreatmentAboveFive())));
        table.addView(createInfoRow(layoutInflater, "No. eligible for TPT", StringUtil.toStringValue(contactResults.getNumberEligibleForTPTAboveFive())));
        table.addView(createInfoRow(layoutInflater, "No. provided for TPT", StringUtil.toStringValue(contactResults.getNumberProvidedTPTAboveFive())));

        // An info row with an empty label and value serves only as a blank spacer between
        // sections.
        table.addView(createInfoRow(layoutInflater, "", ""));

        table.addView(createHeadingRow(layoutInflater, "Age Below 5 Years"));

        table.addView(createInfoRow(layoutInflater, "No. of household contacts", StringUtil.toStringValue(contactResults.getNumberOfHouseholdContactsBelowFive())));
        table.addView(createInfoRow(layoutInflater, "No. of screened", StringUtil.toStringValue(contactResults.getNumberOfScreenedBelowFive())));
        table.addView(createInfoRow(layoutInflater, "No. with symptoms", StringUtil.toStringValue(contactResults.getNumberOfWithSymptomsBelowFive())));
        table.addView(createInfoRow(layoutInflater, "No. evaluated", StringUtil.toStringValue(contactResults.getNumberOfEvaluatedBelowFive())));
        table.addView(createInfoRow(layoutInflater, "No. diagnosed", StringUtil.toStringValue(contactResults.getNumberOfDiagnosedBelowFive())));
        table.addView(createInfoRow(layoutInflater, "No. put on treatment", StringUtil.toStringValue(contactResults.getNumberOfOnTreatmentBelowFive())));
        table.addView(createInfoRow(layoutInflater, "No. eligible for TPT", StringUtil.toStringValue(contactResults.getNumberEligibleForTPTBelowFive())));
        table.addView(createInfoRow(layoutInflater, "No. provided for TPT", StringUtil.toStringValue(contactResults.getNumberProvidedTPTBelowFive())));

        table.addView(createInfoRow(layoutInflater, "", ""));

        table.addView(createHeadingRow(layoutInflater, "Total"));

        table.addView(createInfoRow(layoutInflater, "No. of household contacts", StringUtil.toStringValue(contactResults.getNumberOfHouseholdContacts())));
        table.addView(createInfoRow(layoutInflater, "No. of screened", StringUtil.toStringValue(contactResults.getNumberOfScreened())));
        table.addView(createInfoRow(layoutInflater, "No. with symptoms", StringUtil.toStringValue(contactResults.getNumberOfWithSymptoms())));
        table.addView(createInfoRow(layoutInflater, "No. evaluated", StringUtil.toStringValue(contactResults.getNumberOfEvaluated())));
        table.addView(createInfoRow(layoutInflater, "No. diagnosed", StringUtil.toStringValue(contactResults.getNumberOfDiagnosed())));
        table.addView(createInfoRow(layoutInflater, "No. put on treatment", StringUtil.toStringValue(contactResults.getNumberOfOnTreatment())));
        table.addView(createInfoRow(layoutInflater, "No. eligible for TPT", StringUtil.toStringValue(contactResults.getNumberEligibleForTPT())));
        table.addView(createInfoRow(layoutInflater, "No. provided for TPT", StringUtil.toStringValue(contactResults.getNumberProvidedTPT())));


        // The added-contacts section appears only when the list is non-null; an empty list still
        // adds the spacer and the heading, but no contact rows.
        if (contactResults.getAddedContacts() != null) {
            table.addView(createInfoRow(layoutInflater, "", ""));
            table.addView(createHeadingRow(layoutInflater, "Added Contacts"));
            // Numbering follows list order and starts at 1, so the third contact in the list is
            // labelled "Contact 3".
            int contactNumber = 1;
            for (AddedContactDetails addedContactDetails : contactResults.getAddedContacts()) {
                // The first and last names are joined with a single space, and the contact's ID is
                // passed on so that a tap on the row opens that contact's record.
                table.addView(createContactRow(layoutInflater, "Contact " + contactNumber,
                        addedContactDetails.getFirstName() + " " + addedContactDetails.getLastName(),
                        addedContactDetails.getId()));
                ++contactNumber;
            }
        }

    }

    private View createHeadingRow(LayoutInflater layoutInflater, String heading) {
        // Inflated with no parent, so layout attributes on the row layout's root are not applied;
        // the row only becomes part of the table when the caller adds it.
        View view = layoutInflater.inflate(R.layout.table_row_heading, null);

        ((TextView) view.findViewById(R.id.heading)).setText(heading);
        return view;
    }


    /**
     * Uses the same row layout as createContactRow, but the value stays plain text with no click
     * handling.
     */
    private View createInfoRow(LayoutInflater layoutInflater, String label, String value) {
        View view = layoutInflater.inflate(R.layout.table_row_basic_info, null);

        ((TextView) view.findViewById(R.id.label)).setText(label);
        ((TextView) view.findViewById(R.id.value)).setText(value);
        return view;
    }

    /**
     * Styles the value as a link, in blue with underlining, and the click listener captures
     * patientId, so each row opens its own contact's details.
     */
    private View createContactRow(LayoutInflater layoutInflater, String label, String value, int patientId) {
        View view = layoutInflater.inflate(R.layout.table_row_basic_info, null);

        ((TextView) view.findViewById(R.id.label)).setText(label);
        TextView valueTextView = view.findViewById(R.id.value);
        valueTextView.setText(value);
        valueTextView.setTextColor(Color.BLUE);
        valueTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        valueTextView.setOnClickListener(view1 -> this.openPatientDetails(patientId, view1));
        return view;
    }

    /**
     * Reads the arguments bundle with no null check, so the fragment must be created through
     * newInstance, which stores the results under this same key.
     */
    private void loadArguments() {
        contactResults = Parcels.unwrap(getArguments().getParcelable("EXTRA_CT_DATA"));
    }

    private void openPatientDetails(int patientId, View v) {
        startActivity(PatientDetailsActivity.createIntent(getContext(), patientId));
    }

    private void onEditClicked(View v) {
        openEditScreen();
    }

    /**
     * Wraps the results with Parceler under "EXTRA_CT_DATA"; the key must match the one
     * loadArguments reads.
     */
    public static ContactTracingDetailsFragment newInstance(AddEditContactTracingResults contactTracingResults) {
        ContactTracingDetailsFragment f = new ContactTracingDetailsFragment();
        Bundle b = new Bundle();
        b.putParcelable("EXTRA_CT_DATA", Parcels.wrap(contactTracingResults));
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_contact_tracing_details;
    }

    /**
     * loadArguments must run before populateTable, because building the table reads
     * contactResults.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadArguments();
        populateTable();

        // Looks the edit button up in the activity's view hierarchy rather than the fragment's
        // own, so the host layout must contain fab_edit_details.
        getActivity().findViewById(R.id.fab_edit_details).setOnClickListener(v -> this.onEditClicked(v));
    }

    /**
     * Passes the results currently displayed, so after updateResults the edit screen opens with
     * the latest values.
     */
    public void openEditScreen() {
        Intent i = AddContactTracingDetailsActivity.createIntent(getActivity(), contactResults);
        startActivity(i);
    }

    /**
     * Called by ContactTracingViewEditActivity when the fragment already exists; it replaces the
     * results and rebuilds every row.
     */
    void updateResults(AddEditContactTracingResults contactTrackingResults) {
        this.contactResults = contactTrackingResults;
        populateTable();
    }
}
