/*
 * Builds the label/value rows that show a DiagnosticsTest's result in a grid. Each test gets the
 * lab serial number, an optional sample id and four report rows. The rest depends on the test
 * type. DST adds three fixed rows. FLLPA and SLLPA add locus and band rows gated by "Add" and
 * "Present" answers, then a Result row and, when the result starts with "M.Tb. detected", three
 * resistance rows. Free-text types add one Result row, and TST adds the induration size. getView
 * shows the rows built in the constructor, one reused key/value cell each.
 */
package org.belneren.mobile99dots.ui.diagnostics.get;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.models.DiagnosticsTest;
import org.belneren.mobile99dots.models.DiagnosticsTestConstants;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class DiagnosticsTestResultGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private DiagnosticsTest test;
    /**
     * Label/value pairs in display order. Values may be null.
     */
    private List<Pair<String, String>> results;

    public DiagnosticsTestResultGridAdapter(Context c, DiagnosticsTest t) {

        this.context = c;
        this.test = t;
        this.results = new ArrayList<>();
        buildResults();
    }

    /**
     * Appends without clearing, so calling it again after construction adds a second copy of every
     * row.
     */
    public void buildResults() {

        results.add(new Pair<String, String>("Lab Serial Number", test.getLabSerialNumber()));
        // Only an availability of exactly "Present" adds the Sample Id row. Any other value moves
        // every later row up by one.
        if (test.getSampleAvailability().equals("Present")) {
            // getResultSampleId() is the form's one-based sample key, not a sample id: a value of
            // 1 shows the sample id of the first entry. Null shows "-".
            results.add(new Pair<String, String>("Sample Id", test.getResultSampleId() == null ? "-" : test.getTestSampleDetails().get(test.getResultSampleId().intValue() - 1).getSampleId().toString()));
        }

        // These four rows appear for every test type.
        results.add(new Pair<String, String>("Date Tested", test.getResultDateTested()));
        results.add(new Pair<String, String>("Date Reported", test.getResultDateReported()));
        results.add(new Pair<String, String>("Reported By", test.getResultReportedBy()));
        results.add(new Pair<String, String>("Remarks", test.getRemarks()));

        // Only the first branch whose type matches adds rows. A type outside these branches ends
        // with the common rows, so a TST test has six or seven rows in all, depending on the
        // Sample Id row.
        if (test.getTestType().equals(DiagnosticsTestConstants.TestTypes.DST)) {
            results.add(new Pair<String, String>("Type of Culture", test.getCultureType()));
            results.add(new Pair<String, String>("DST to Drug", test.getDSTToDrug()));
            results.add(new Pair<String, String>("Resistance Status", test.getResistanceStatus()));
        } else if (test.getTestType().equals(DiagnosticsTestConstants.TestTypes.FLLPA)) {

            // This row is always added for FLLPA, even when its value is null.
            results.add(new Pair<String, String>("Add Mutation Details", test.getFLLPA_AddMutationDetails()));
            // The Sample and TUB Band rows appear only when mutation details is exactly "Add".
            if (test.getFLLPA_AddMutationDetails() != null && test.getFLLPA_AddMutationDetails().equals("Add")) {
                results.add(new Pair<String, String>("Sample", test.getFLLPASample()));
                results.add(new Pair<String, String>("TUB Band", test.getFLLPA_TUB_BAND()));
            }
            // Depends only on the TUB band value, not on "Add". A test with a "Present" TUB band
            // gets the locus sections even when the TUB Band row itself was skipped.
            if (test.getFLLPA_TUB_BAND() != null && test.getFLLPA_TUB_BAND().equals("Present")) {
                results.add(new Pair<String, String>("RpoB Locus Control", test.getFLLPA_Rpob_Locus_Control()));
                // The twelve rpoB band rows appear only when the rpoB locus control is "Present".
                // The RpoB Locus Control row itself is shown either way.
                if (test.getFLLPA_Rpob_Locus_Control() != null && test.getFLLPA_Rpob_Locus_Control().equals("Present")) {
                    results.add(new Pair<String, String>("WT1", test.getFLLPA_RpoB_WT1()));
                    results.add(new Pair<String, String>("WT2", test.getFLLPA_RpoB_WT2()));
                    results.add(new Pair<String, String>("WT3", test.getFLLPA_WT3()));
                    results.add(new Pair<String, String>("WT4", test.getFLLPA_WT4()));
                    results.add(new Pair<String, String>("WT5", test.getFLLPA_WT5()));
                    results.add(new Pair<String, String>("WT6", test.getFLLPA_WT6()));
                    results.add(new Pair<String, String>("WT7", test.getFLLPA_WT7()));
                    results.add(new Pair<String, String>("WT8", test.getFLLPA_WT8()));
                    results.add(new Pair<String, String>("MUT1 (D516V)", test.getFLLPA_MUT1_D516V()));
                    results.add(new Pair<String, String>("MUT2A (H526Y)", test.getFLLPA_MUT2A_H526Y()));
                    results.add(new Pair<String, String>("MUT2B (H526D)", test.getFLLPA_MUT2B_H526D()));
                    results.add(new Pair<String, String>("MUT3 (S513L)", test.getFLLPA_MUT3_S513L()));

                }

                // Kat G and Inh A follow the same pattern: the control row is always added inside
                // the TUB band block, and its three or six band rows only when that control is
                // "Present".
                results.add(new Pair<String, String>("Kat G", test.getFLLPA_KAT_G()));
                if (test.getFLLPA_KAT_G() != null && test.getFLLPA_KAT_G().equals("Present")) {
                    results.add(new Pair<String, String>("WT1", test.getFLLPA_KAT_WT1()));
                    results.add(new Pair<String, String>("MUT1", test.getFLLPA_KAT_MUT1()));
                    results.add(new Pair<String, String>("MUT2", test.getFLLPA_KAT_MUT2()));

                }

                results.add(new Pair<String, String>("Inh A", test.getFLLPA_INH_A()));
                if (test.getFLLPA_INH_A() != null && test.getFLLPA_INH_A().equals("Present")) {
                    results.add(new Pair<String, String>("WT1", test.getFLLPA_INH_WT1()));
                    results.add(new Pair<String, String>("WT2", test.getFLLPA_INH_WT2()));
                    results.add(new Pair<String, String>("MUT1", test.getFLLPA_INH_MUT1()));
                    results.add(new Pair<String, String>("MUT2", test.getFLLPA_INH_MUT2()));
                    results.add(new Pair<String, String>("MUT3A", test.getFLLPA_MUT3A()));
                    results.add(new Pair<String, String>("MUT3B", test.getFLLPA_MUT3B()));
                }
            }

            // Added whether or not TUB band is present, so every FLLPA test ends with a Result
            // row.
            results.add(new Pair<String, String>("Result", test.getFLLPA_Result()));
            // Only results that begin with "M.Tb. detected" add the three drug-resistance rows.
            // Any other result leaves Result as the last row.
            if (test.getFLLPA_Result().startsWith("M.Tb. detected")) {
                results.add(new Pair<String, String>("Resistance to Rifampicin (rpoB)", test.getResistanceToRifampicin()));
                results.add(new Pair<String, String>("High Level Resistance to Isoniazid (Kat G)", test.getHighLevelResistanceToIsoniazid()));
                results.add(new Pair<String, String>("Low Level Resistance to Isoniazid (Inh A)", test.getLowLevelResistanceToIsoniazid()));
            }
        } else if (test.getTestType().equals(DiagnosticsTestConstants.TestTypes.SLLPA)) {
            // Unlike FLLPA, every SLLPA locus section sits inside the "Add" check, so any other
            // answer leads straight to the Result row.
            results.add(new Pair<String, String>("Add Mutation Details", test.getSLLPA_AddMutationDetails()));

            if (test.getSLLPA_AddMutationDetails() != null && test.getSLLPA_AddMutationDetails().equals("Add")) {

                // Each locus adds its control row and then, only if that control is "Present", its
                // band rows: 9 for gyr A, 3 for gyr B, 4 for rrs and 4 for eis.
                results.add(new Pair<String, String>("gyr A Locus Control", test.getGYR_A_Locus_Control()));
                if (test.getGYR_A_Locus_Control() != null && test.getGYR_A_Locus_Control().equals("Present")) {
                    results.add(new Pair<String, String>("WT1 (85-90)", test.getSLLPA_WT1_85_90()));
                    results.add(new Pair<String, String>("WT2 (89-93)", test.getSLLPA_WT2_89_93()));
                    results.add(new Pair<String, String>("WT3 (92-97)", test.getSLLPA_WT3_92_97()));
                    results.add(new Pair<String, String>("MUT1 (A90V)", test.getSLLPA_MUT1_A90V()));
                    results.add(new Pair<String, String>("MUT2 (S91P)", test.getSLLPA_MUT2_S91P()));
                    results.add(new Pair<String, String>("MUT3A (D94A)", test.getSLLPA_MUT3A_D94A()));
                    results.add(new Pair<String, String>("MUT3B (D94N/Y)", test.getSLLPA_MUT3B_D94N()));
                    results.add(new Pair<String, String>("MUT3C (D94G)", test.getSLLPA_MUT3C_D94G()));
                    results.add(new Pair<String, String>("MUT3D (D94H)", test.getSLLPA_MUT3D_D94H()));
                }

                results.add(new Pair<String, String>("gyr B Locus Control", test.getGYR_B_Locus_Control()));
                if (test.getGYR_B_Locus_Control() != null && test.getGYR_B_Locus_Control().equals("Present")) {
                    results.add(new Pair<String, String>("WT1 (536-541)", test.getSLLPA_WT1_536_541()));
                    results.add(new Pair<String, String>("MUT1 (N538D)", test.getSLLPA_MUT1_N538D()));
                    results.add(new Pair<String, String>("MUT2 (E540V)", test.getSLLPA_MUT2_E540V()));
                }

                results.add(new Pair<String, String>("rrs Locus Control", test.getRRS_Locus_Control()));
                if (test.getRRS_Locus_Control() != null && test.getRRS_Locus_Control().equals("Present")) {
                    results.add(new Pair<String, String>("WT1 (1401-02)", test.getSLLPA_WT1_1401_02()));
                    results.add(new Pair<String, String>("WT2 (1484)", test.getSLLPA_WT2_1484()));
                    results.add(new Pair<String, String>("MUT1 (A1401G)", test.getSLLPA_MUT1_A1401G()));
                    results.add(new Pair<String, String>("MUT2 (G148T)", test.getSLLPA_MUT2_G148T()));
                }

                results.add(new Pair<String, String>("eis Locus Control", test.getEIS_Locus_Control()));
                if (test.getEIS_Locus_Control() != null && test.getEIS_Locus_Control().equals("Present")) {
                    results.add(new Pair<String, String>("WT1 (37)", test.getSLLPA_WT1_37()));
                    results.add(new Pair<String, String>("WT2 (14, 12, 10)", test.getSLLPA_WT2_14_12_10()));
                    results.add(new Pair<String, String>("WT3 (2)", test.getSLLPA_WT3_2()));
                    results.add(new Pair<String, String>("MUT1 (C-14T)", test.getSLLPA_MUT1_C_14T()));
                }
            }
            // With "Add", all four controls "Present" and a detected result, SLLPA adds 1 + 10 + 4
            // + 5 + 5 + 1 + 3 = 29 rows after the common ones.
            results.add(new Pair<String, String>("Result", test.getSLLPA_Result()));
            // Same prefix test as FLLPA, here adding fluoroquinolone and second-line injectable
            // resistance rows.
            if (test.getSLLPA_Result().startsWith("M.Tb. detected")) {
                results.add(new Pair<String, String>("Resistance to Fluoroquinolones (gyr A & B)", test.getResistanceToFluoroquinolones()));
                results.add(new Pair<String, String>("Resistance to Second Line Injectable Drugs (rrs)", test.getResistanceToSecondLineInjectableDrugs()));
                results.add(new Pair<String, String>("Resistance to Second Line Injectable Drugs (eis)", test.getResistanceToSecondLineInjectableDrugsLowLevel()));
            }
        } else if (test.getTestType().equals(DiagnosticsTestConstants.TestTypes.Other) ||
                test.getTestType().equals(DiagnosticsTestConstants.TestTypes.GeneSequencing) ||
                test.getTestType().equals(DiagnosticsTestConstants.TestTypes.Histopathology) ||
                test.getTestType().equals(DiagnosticsTestConstants.TestTypes.Cytopathology)) {
            // The four free-text test types share one Result row taken from the text result.
            results.add(new Pair<String, String>("Result", test.getTextResult()));
        } else if (test.getTestType().equals(DiagnosticsTestConstants.TestTypes.TST)) {
            // TST adds only the induration size.
            results.add(new Pair<String, String>("Induration Size", test.getIndurationSize()));
        }
    }

    @Override
    public int getCount() {
        // Counts rows fixed at construction. Later changes to the test are not reflected unless
        // the rows are rebuilt.
        return results.size();
    }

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
        // The inflater is fetched from the context once, then reused.
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            // Inflates with no parent, and only when the grid has no recycled cell to offer.
            convertView = inflater.inflate(R.layout.diagnostics_detail_unit, null, false);
        }

        TextView key = (TextView) convertView.findViewById(R.id.diagnostics_unit_key);
        TextView value = (TextView) convertView.findViewById(R.id.diagnostics_unit_value);

        key.setText(results.get(position).first);
        // Formats the raw value through StringUtil.displayValue only at display time.
        value.setText(StringUtil.displayValue(results.get(position).second));

        return convertView;
    }
}
