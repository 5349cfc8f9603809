/*
 * Turns one DiagnosticsTest into label/value rows for a grid that shows its request details. The
 * constructor builds the row list once. Which rows appear depends on the test's reason for
 * testing, and "Reason for Testing" and "Testing Facility" always come first and last. getView
 * then inflates or reuses a key/value cell for each row.
 */
package org.belneren.mobile99dots.ui.diagnostics.get;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.models.DiagnosticsTest;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class DiagnosticsTestDetailsGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private DiagnosticsTest test;
    /**
     * Each pair holds a label in first and a raw value in second. The value may be null and is
     * formatted only when shown.
     */
    private List<Pair<String, String>> details;

    public DiagnosticsTestDetailsGridAdapter(Context c, DiagnosticsTest t) {
        this.context = c;
        this.test = t;
        this.details = new ArrayList<>();
        buildDetails();
    }

    /**
     * Appends to details without clearing it, so each further call adds the same rows again after
     * the first set.
     */
    public void buildDetails(){
        details.add(new Pair<String, String>("Reason for Testing", test.getReasonForTesting()));
        // Matches exact strings. A reason that matches none of the four cases adds nothing here,
        // which leaves just two rows.
        switch (test.getReasonForTesting()) {
            case "Diagnosis of TB":
                details.add(new Pair<>("Predominant Symptom", test.getPredominantSymptom()));
                details.add(new Pair<>("Predominant Symptom Duration", StringUtil.toStringValue(test.getPredominantSymptomDuration())));
                // Joins a list such as ["X", "Y"] into "X, Y", and keeps null when there is no
                // list.
                details.add(new Pair<>("Diagnosis of TB", test.getDiagnosisOfTB() != null ? TextUtils.join(", ", test.getDiagnosisOfTB()) : null));
                details.add(new Pair<>("No. of HCP Visits", StringUtil.toStringValue(test.getHCPVisits())));
                details.add(new Pair<>("History of Previous ATT", test.getPreviousATT()));
                break;
            case "Diagnosis of DRTB":
                details.add(new Pair<>("History of Previous ATT", test.getPreviousATT()));
                details.add(new Pair<>("Type of Presumptive DRTB", test.getTypeOfPresumptiveDRTB() != null ? TextUtils.join(", ", test.getTypeOfPresumptiveDRTB()) : null));
                break;
            case "Follow-up of TB":
                // For "Follow-up of TB" the grid has three rows: Reason for Testing, Follow-Up
                // Reason and Testing Facility.
                details.add(new Pair<String, String>("Follow-Up Reason", test.getFollowUpReasonDSTB()));
                break;
            case "Follow-up of DRTB":
                details.add(new Pair<String, String>("Follow-Up Reason", test.getFollowUpReasonDRTB()));
                details.add(new Pair<String, String>("Month", test.getFollowUpReasonDRTBMonth()));
                break;
        }
        // Added after the switch, so it is the last row whatever the reason.
        details.add(new Pair<String, String>("Testing Facility", test.getTestingFacility()));
    }

    @Override
    public int getCount() {
        return details.size();
    }

    /**
     * Returns no item and id 0 for every row, so the grid's content comes only from getView.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Fetched from the context on first use and kept for later calls.
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Reuses a recycled cell when the grid passes one, and inflates a new one only when it
        // does not.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diagnostics_detail_unit,null);
        }

        TextView key = (TextView) convertView.findViewById(R.id.diagnostics_unit_key);
        TextView value = (TextView) convertView.findViewById(R.id.diagnostics_unit_value);

        key.setText(details.get(position).first);
        // The raw value goes through StringUtil.displayValue here, so details keeps unformatted
        // values.
        value.setText(StringUtil.displayValue(details.get(position).second));

        return convertView;
    }
}
