/*
 * Shows one follow-up visit as a table of label and value rows. onViewCreated reads the visit from
 * the arguments written by newInstance, swaps the progress bar for the content, and calls
 * populateDetails. populateDetails clears the table and rebuilds it row by row. refreshDetails
 * runs the same rebuild for a visit passed in by the hosting activity. Which rows appear depends
 * on the visit's mode and status.
 */
package org.belneren.mobile99dots.ui.followup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class PatientFollowUpDetailsFragment extends BaseFragment {
    AddEditFollowUpInput followUpInput;
    /**
     * Numeric day-month-year, unlike the month-name format used in the visit list.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.table)
    TableLayout table;

    /**
     * Clears the table first, so repeated calls from refreshDetails replace the rows instead of
     * stacking them. The two no-consent reason rows are added only when their text is non-empty.
     */
    private void populateDetails(AddEditFollowUpInput followUpInput) {
        table.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        table.addView(createHeadingRow(inflater, "Follow-Up Details"));
        table.addView(createInfoRow(inflater, "Patient ID", StringUtil.toText(followUpInput.getPatientId())));
        table.addView(createInfoRow(inflater, "Follow-Up Date", followUpInput.getFollowUpDate() != null ? this.dateFormat.format(followUpInput.getFollowUpDate()) : "-"));
        table.addView(createInfoRow(inflater, "Mode of Follow-Up Visit", StringUtil.nullSafe(followUpInput.getMode())));
        if (!StringUtil.isNullOrEmpty(followUpInput.getNoConsentReason())) {
            table.addView(createInfoRow(inflater, "No Consent Reason", StringUtil.nullSafe(followUpInput.getNoConsentReason())));
        }
        if (!StringUtil.isNullOrEmpty(followUpInput.getNoConsentOtherReason())) {
            table.addView(createInfoRow(inflater, "Other Specified Reason", StringUtil.nullSafe(followUpInput.getNoConsentOtherReason())));
        }
        // An exact, case-sensitive match on this mode ends the method right after the reason rows,
        // so no status, next-visit or questionnaire rows are shown.
        if (!StringUtil.nullSafe(followUpInput.getMode()).equals("Patient did not provide consent")) {
            table.addView(createInfoRow(inflater, "Follow Up Status", StringUtil.nullSafe(followUpInput.getFollowUpStatus())));
            if (!StringUtil.isNullOrEmpty(followUpInput.getFollowUpStatusOther())) {
                table.addView(createInfoRow(inflater, "Follow Up Status", StringUtil.nullSafe(followUpInput.getFollowUpStatusOther())));
            }
        } else {
            return;
        }
        // A status of "Incorrect Contact Details" or "Rescheduled" stops the table after the
        // status rows. Every other status, including an empty one, also gets the next-visit,
        // medicine, notes, weight and questionnaire rows.
        if (!StringUtil.nullSafe(followUpInput.getFollowUpStatus()).equals("Incorrect Contact Details") && !StringUtil.nullSafe(followUpInput.getFollowUpStatus()).equals("Rescheduled")) {
            table.addView(createInfoRow(inflater, "Next Follow Up Date", followUpInput.getNextFollowUpDate() != null ? dateFormat.format(followUpInput.getNextFollowUpDate()) : "-"));
            table.addView(createInfoRow(inflater, "Next Follow Up Type", StringUtil.nullSafe(followUpInput.getNextFollowUpType())));
            table.addView(createInfoRow(inflater, "Next Doctor's\nVisit Date", followUpInput.getNextDoctorsVisit() != null ? dateFormat.format(followUpInput.getNextDoctorsVisit()) : "-"));
            table.addView(createInfoRow(inflater, "How many Days\nof Medicine Left", StringUtil.toText(followUpInput.getDaysOfMedicineLeft())));
            table.addView(createInfoRow(inflater, "Notes", StringUtil.nullSafe(followUpInput.getNotes())));
            // Weight falls back to "Not Available"; the other text rows go through nullSafe
            // instead.
            table.addView(createInfoRow(inflater, "Patient Weight", StringUtil.orDefault(followUpInput.getPatientWeight(), "Not Available")));
            table.addView(createInfoRow(inflater, "Reason for missed dosage", StringUtil.nullSafe(followUpInput.getMissedDosageReason())));
            // Each of the six questions is shown as Yes or No through fromBoolean on the visit's
            // flag.
            table.addView(createInfoRow(inflater, "Does the patient feel improvement in their condition?", StringUtil.fromBoolean(followUpInput.getPatientFeelsImprovement(), "Yes", "No")));
            table.addView(createInfoRow(inflater, "Is the patient a migrant or travels often?", StringUtil.fromBoolean(followUpInput.getMigrantOrTravels(), "Yes", "No")));
            table.addView(createInfoRow(inflater, "Does the patient have people who can directly support them through the treatment?", StringUtil.fromBoolean(followUpInput.getHasPeopleToSupport(), "Yes", "No")));
            table.addView(createInfoRow(inflater, "Does the patient have any financial difficulties in continuing with the prescribed treatment plan?", StringUtil.fromBoolean(followUpInput.getHasFinancialDifficulty(), "Yes", "No")));
            table.addView(createInfoRow(inflater, "Does the patient have any other issue (apart from finances) in accessing these drugs?", StringUtil.fromBoolean(followUpInput.getHasAnyOtherIssue(), "Yes", "No")));
            table.addView(createInfoRow(inflater, "Does the patient feel they will get well if they complete the treatment?", StringUtil.fromBoolean(followUpInput.getFeelThatTheyWillGetWellAfterTreatment(), "Yes", "No")));
        }
    }

    private View createHeadingRow(LayoutInflater inflater, String heading) {
        // Inflating with no parent means the row's root layout attributes are not applied; addView
        // then gives the row the table's default layout params.
        View view = inflater.inflate(R.layout.table_row_heading, null);
        ((TextView) view.findViewById(R.id.heading)).setText(heading);
        return view;
    }

    private View createInfoRow(LayoutInflater inflater, String key, String value) {
        View view = inflater.inflate(R.layout.table_row_basic_info, null);
        ((TextView) view.findViewById(R.id.label)).setText(key);
        ((TextView) view.findViewById(R.id.value)).setText(value);
        return view;
    }

    /**
     * The argument key must match the one newInstance writes. When getArguments() is null, getActivity() must return
     * a ViewEditFollowUpDetailsActivity or the cast throws.
     */
    private void loadFollowUpInput() {
        if (getArguments() != null) {
            // Parcels.unwrap reverses the Parcels.wrap done in newInstance under the same key.
            followUpInput = Parcels.unwrap(getArguments().getParcelable(ViewEditFollowUpDetailsActivity.extraFollowUpDetails));
        } else {
            ((ViewEditFollowUpDetailsActivity) getActivity()).showLoadError();
        }
    }

    /**
     * Fragment arguments are kept when the system recreates the fragment, so loadFollowUpInput can
     * read the visit again after recreation.
     */
    public static PatientFollowUpDetailsFragment newInstance(AddEditFollowUpInput input) {
        PatientFollowUpDetailsFragment fragment = new PatientFollowUpDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ViewEditFollowUpDetailsActivity.extraFollowUpDetails, Parcels.wrap(input));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * content, progressBar and table must already be bound. loadFollowUpInput must run before
     * populateDetails, which reads the field it sets.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFollowUpInput();
        progressBar.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        populateDetails(followUpInput);
    }

    /**
     * Rebuilds the table for the given visit; the activity calls this after an edit returns.
     */
    public void refreshDetails(AddEditFollowUpInput input) {
        populateDetails(input);
    }

    /**
     * This layout must contain the content, progress and table ids that the view binding looks up.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_patient_follow_up_details;
    }
}
