/*
 * Shows a patient's comorbidity data as a read-only table and opens the edit screen on request.
 * newInstance wraps an AddEditComorbidityResults with Parcels and stores it in the arguments under
 * "EXTRA_COMORBIDITY_DATA". onViewCreated unwraps it into comorbidityResults, builds the table,
 * and wires the host activity's fab_edit_details button to openEditScreen. The host can later pass
 * fresh data through setResults, which rebuilds the table from scratch. populateTable and
 * openEditScreen both read the shared comorbidityResults field.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * Fragment for showing patient Comorbidity information
 */
public class ComorbidityDetailsFragment extends ValidatorFragment {
    /**
     * Filled from the arguments in onViewCreated and replaced by setResults. populateTable reads
     * it with no null check, so it must be set before the table is built.
     */
    AddEditComorbidityResults comorbidityResults;
    /**
     * Assigned by ComorbidityDetailsFragment_ViewBinding from R.id.table. It must be bound before
     * populateTable runs.
     */
    @BindView(R.id.table)
    TableLayout table;

    /**
     * Reads the same key newInstance wrote. getArguments() is null for an instance not created
     * through newInstance, and then this call throws.
     */
    private void loadArgumentResults() {
        AddEditComorbidityResults results = Parcels.unwrap(getArguments().getParcelable("EXTRA_COMORBIDITY_DATA"));
        this.comorbidityResults = results;
    }

    /**
     * Has the View.OnClickListener signature so onViewCreated can pass it as a method reference.
     */
    private void onEditClicked(View view) {
        openEditScreen();
    }

    /**
     * Parcels.wrap turns the model into a Parcelable so it fits in the Bundle. The arguments
     * Bundle is kept with the fragment, so the same results can be read again when the view is
     * recreated.
     */
    public static ComorbidityDetailsFragment newInstance(AddEditComorbidityResults results) {
        ComorbidityDetailsFragment fragment = new ComorbidityDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_COMORBIDITY_DATA", Parcels.wrap(results));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the table first, so repeated calls from setResults replace the rows rather than add
     * to them. Rows appear in the order of the addView calls. There are four headed sections: HIV,
     * diabetes, COVID-19 and additional. Each value goes through StringUtil.toDisplayString before
     * it is shown.
     */
    private void populateTable() {
        table.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        table.addView(createHeadingRow(inflater, "Hiv Information"));
        // This is the only value that also passes through Util.formatStatus after conversion to
        // display text.
        table.addView(createInfoRow(inflater, "HIV Status", Util.formatStatus(StringUtil.toDisplayString(comorbidityResults.getHIVStatus()))));
        table.addView(createInfoRow(inflater, "Date of HIV Testing", StringUtil.toDisplayString(comorbidityResults.getHIVTestingDate())));
        table.addView(createInfoRow(inflater, "PID No.", StringUtil.toDisplayString(comorbidityResults.getPIDNumber())));
        table.addView(createInfoRow(inflater, "Date of CPT Delivered", StringUtil.toDisplayString(comorbidityResults.getCPTDeliveredDate())));
        table.addView(createInfoRow(inflater, "Date of referral to ART center", StringUtil.toDisplayString(comorbidityResults.getARTReferralDate())));
        table.addView(createInfoRow(inflater, "Initiated on ART", StringUtil.toDisplayString(comorbidityResults.getARTInitiated())));
        table.addView(createInfoRow(inflater, "Date of Initiation", StringUtil.toDisplayString(comorbidityResults.getARTInitiationDate())));
        table.addView(createInfoRow(inflater, "CD4 Count", StringUtil.toDisplayString(comorbidityResults.getCD4Count())));
        table.addView(createInfoRow(inflater, "Pre-ART Number", StringUtil.toDisplayString(comorbidityResults.getPreARTNumber())));
        table.addView(createInfoRow(inflater, "ART Number", StringUtil.toDisplayString(comorbidityResults.getARTNumber())));
        // A row with empty label and value acts as a blank spacer before the next heading. The
        // rows after the diabetes and COVID-19 sections do the same.
        table.addView(createInfoRow(inflater, "", ""));
        //Diabetes Information
        table.addView(createHeadingRow(inflater, "Diabetes Information"));
        table.addView(createInfoRow(inflater, "Diabetes Status", StringUtil.toDisplayString(comorbidityResults.getDiabetesStatus())));
        table.addView(createInfoRow(inflater, "RBS", StringUtil.toDisplayString(comorbidityResults.getRBS())));
        table.addView(createInfoRow(inflater, "FBS", StringUtil.toDisplayString(comorbidityResults.getFBS())));
        table.addView(createInfoRow(inflater, "End of IP", StringUtil.toDisplayString(comorbidityResults.getIPEnd())));
        table.addView(createInfoRow(inflater, "End Treatment", StringUtil.toDisplayString(comorbidityResults.getTreatmentEnd())));
        table.addView(createInfoRow(inflater, "Initiated on Anti-diabetic Treatment", StringUtil.toDisplayString(comorbidityResults.getAntiDiabeticInitiated())));
        table.addView(createInfoRow(inflater, "Date of Initiation", StringUtil.toDisplayString(comorbidityResults.getAntiDiabeticInitiationDate())));
        table.addView(createInfoRow(inflater, "Other co-morbidity", StringUtil.toDisplayString(comorbidityResults.getOtherComorbidity())));
        table.addView(createInfoRow(inflater, "", ""));
//        COVID-19 Info
        table.addView(createHeadingRow(inflater, "COVID-19 Information"));
        table.addView(createInfoRow(inflater, "Covid-19 Status", StringUtil.toDisplayString(comorbidityResults.getCovid19Status())));

        table.addView(createInfoRow(inflater, "", ""));
//        Additional Information
        table.addView(createHeadingRow(inflater, "Additional Information"));
        table.addView(createInfoRow(inflater, "Current Tobacco User", StringUtil.toDisplayString(comorbidityResults.getCurrentTobaccoUser())));
        table.addView(createInfoRow(inflater, "Tobacco Type", StringUtil.toDisplayString(comorbidityResults.getTobaccoType())));
        table.addView(createInfoRow(inflater, "Status of tobacco use at the end of treatment", StringUtil.toDisplayString(comorbidityResults.getStatusAtTobaccoTreatmentEnd())));

        table.addView(createInfoRow(inflater, "Linked for Cessation", StringUtil.toDisplayString(comorbidityResults.getLinkedForCessation())));
        table.addView(createInfoRow(inflater, "H/O Alcohol Intake", StringUtil.toDisplayString(comorbidityResults.getHoAlcoholIntake())));
        table.addView(createInfoRow(inflater, "Linked for de-Addiction", StringUtil.toDisplayString(comorbidityResults.getLinkedForDeaddiction())));
        table.addView(createInfoRow(inflater, "Status of Pregnancy during episodes", StringUtil.toDisplayString(comorbidityResults.getPregnancyStatus())));
        table.addView(createInfoRow(inflater, "RCH ID", StringUtil.toDisplayString(comorbidityResults.getRCHId())));
    }

    /**
     * The row is inflated without a parent and attached by the caller's table.addView. The heading
     * text goes into its R.id.heading view.
     */
    private View createHeadingRow(LayoutInflater inflater, String heading) {
        View row = inflater.inflate(R.layout.table_row_heading, null);
        ((TextView) row.findViewById(R.id.heading)).setText(heading);
        return row;
    }

    /**
     * Inflates one label/value row from table_row_basic_info. The strings go into R.id.label and
     * R.id.value exactly as passed, including empty strings for spacer rows.
     */
    private View createInfoRow(LayoutInflater inflater, String label, String value) {
        View row = inflater.inflate(R.layout.table_row_basic_info, null);
        ((TextView) row.findViewById(R.id.label)).setText(label);
        ((TextView) row.findViewById(R.id.value)).setText(value);
        return row;

    }

    /**
     * Passes the current comorbidityResults to AddComorbidityDetailsActivity.createIntent. The
     * edit screen therefore starts from whatever data the table last showed.
     */
    public void openEditScreen() {
        Intent intent = AddComorbidityDetailsActivity.createIntent(getActivity(), comorbidityResults);
        startActivity(intent);
    }

    /**
     * Called by ComorbidityViewEditDetailsActivity when this fragment already exists in the frame.
     * It redraws right away, so the view and table must already exist.
     */
    void setResults(AddEditComorbidityResults comorbidityResults) {
        this.comorbidityResults = comorbidityResults;
        populateTable();
    }

    /**
     * The arguments are loaded before populateTable, which needs comorbidityResults. Each time the
     * view is recreated, the table first shows the newInstance results until setResults supplies
     * newer ones. The edit button is looked up in the activity, not this fragment, so the host
     * layout must contain fab_edit_details.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadArgumentResults();
        populateTable();
        getActivity().findViewById(R.id.fab_edit_details).setOnClickListener(this::onEditClicked);
    }

    /**
     * Returns the layout resource that the ValidatorFragment base uses for this fragment's
     * content.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_comorbidity_view_details;
    }
}
