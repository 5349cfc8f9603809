/*
 * Shows one test result as a table of label and value rows, with heading rows between sections.
 * newInstance puts the patient id and the wrapped result into the fragment arguments, and onCreate
 * unwraps the result into testResult. onViewCreated then calls addCommonRows, which clears the
 * table and adds rows that apply to every test type. When the result carries test data,
 * addCommonRows calls addTypeSpecificRows, which parses that JSON into a model class chosen by the
 * type string and appends that model's rows. Each row comes from one of two inflate helpers, and
 * most missing values are shown as "-".
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.CbnaatTest;
import org.belneren.mobile99dots.models.ChestXrayTest;
import org.belneren.mobile99dots.models.CultureTest;
import org.belneren.mobile99dots.models.DstTest;
import org.belneren.mobile99dots.models.FLineLpaTest;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.MicroscopyTest;
import org.belneren.mobile99dots.models.OtherTest;
import org.belneren.mobile99dots.models.SLineLpaTest;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class TestDetailsFragment extends BaseFragment {

    @BindView(R.id.basic_info_content)
    LinearLayout content;
    /**
     * Container for every row this fragment builds; both row builders append to it, and
     * addCommonRows empties it first.
     */
    @BindView(R.id.table)
    TableLayout table;
    /**
     * Result being shown, set in onCreate from the "TestResult" argument; addCommonRows and
     * addTypeSpecificRows read all their values from it.
     */
    private AddEditTestResult testResult;

    /**
     * Appends rows for the test's own data, after the common rows. The type string selects the
     * model class that Gson parses testData into and the rows to add. A type with no matching case
     * adds nothing in the switch, but still gets the two closing rows, which are read straight
     * from the raw JSON.
     */
    private void addTypeSpecificRows() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();

        // Case labels must match the type string exactly; matching is case-sensitive, so a type
        // that differs only in spelling or case falls through to no case.
        switch (testResult.getType()) {

            case "Microscopy ZN and Fluorescent":
                table.addView(createHeadingRow(layoutInflater, "Microscopy Details"));
                MicroscopyTest microscopyTest = gson.fromJson(testResult.getTestData(), MicroscopyTest.class);
                table.addView(createInfoRow(layoutInflater, "No of Samples Tested", String.valueOf(microscopyTest.getNoOfSamples())));
                table.addView(createInfoRow(layoutInflater, "Sample A Serial No", StringUtil.isNullOrEmpty(microscopyTest.getLabSerialNumberA()) ? "-" : microscopyTest.getLabSerialNumberA()));
                table.addView(createInfoRow(layoutInflater, "Result Sample A", microscopyTest.getResultSampleA()));
                table.addView(createInfoRow(layoutInflater, "Sample A - Count of Bacilli", StringUtil.isNullOrEmpty(microscopyTest.getCountBacilliA()) ? "-" : microscopyTest.getCountBacilliA()));
                // The Sample B rows appear only when exactly two samples were tested; any other
                // count shows Sample A alone.
                if (microscopyTest.getNoOfSamples() == 2) {
                    table.addView(createInfoRow(layoutInflater, "Sample B Serial No", StringUtil.isNullOrEmpty(microscopyTest.getLabSerialNumberB()) ? "-" : microscopyTest.getLabSerialNumberB()));
                    table.addView(createInfoRow(layoutInflater, "Result Sample B", microscopyTest.getResultSampleB()));
                    table.addView(createInfoRow(layoutInflater, "Sample B - Count of Bacilli", StringUtil.isNullOrEmpty(microscopyTest.getCountBacilliB()) ? "-" : microscopyTest.getCountBacilliB()));
                }
                break;
            case "CBNAAT":
            // The Trunat and Truenat labels, in both spellings, share the CBNAAT model and rows,
            // since their test data has the same shape.
            case "Trunat (MTB)":
            case "Truenat (MTB)":
            case "Trunat (MTB-RIF)":
            case "Truenat (MTB-RIF)":
                // A row with empty label and value acts as a blank spacer before the section
                // heading.
                table.addView(createInfoRow(layoutInflater, "", ""));
                // The heading is built from the type itself, so a "CBNAAT" result gets "CBNAAT
                // Details".
                table.addView(createHeadingRow(layoutInflater, testResult.getType() + " Details"));
                CbnaatTest cbnaatTest = gson.fromJson(testResult.getTestData(), CbnaatTest.class);
                // When the sample count is absent from the data it is shown as "1" rather than
                // "-".
                table.addView(createInfoRow(layoutInflater, "No. of Samples Tested", cbnaatTest.getNoOfSamples() == null ? "1" : String.valueOf(cbnaatTest.getNoOfSamples())));
                // For a count of 2 the first sample's rows are prefixed with a spacer and a
                // "Sample - A" label row, so that they pair with the "Sample - B" block added
                // below.
                if (!StringUtil.isNullOrEmpty(String.valueOf(cbnaatTest.getNoOfSamples())) && String.valueOf(cbnaatTest.getNoOfSamples()).equals("2")) {
                    table.addView(createInfoRow(layoutInflater, "", ""));
                    table.addView(createInfoRow(layoutInflater, "Sample - A", ""));
                }
                table.addView(createInfoRow(layoutInflater, "Sample Serial No", StringUtil.isNullOrEmpty(cbnaatTest.getLabSerialNumber()) ? "-" : cbnaatTest.getLabSerialNumber()));
                table.addView(createInfoRow(layoutInflater, "Test Success", cbnaatTest.getTestSuccess()));
                table.addView(createInfoRow(layoutInflater, "Error Code", StringUtil.isNullOrEmpty(cbnaatTest.getErrorCode()) ? "-" : cbnaatTest.getErrorCode()));
                table.addView(createInfoRow(layoutInflater, "M Tuberculosis Result", StringUtil.isNullOrEmpty(cbnaatTest.getMTuberculosisResult()) ? "-" : cbnaatTest.getMTuberculosisResult()));
                table.addView(createInfoRow(layoutInflater, "RIF Resistance Result", StringUtil.isNullOrEmpty(cbnaatTest.getRifResistance()) ? "-" : cbnaatTest.getRifResistance()));
                // Same check as above: with a count of 2, a second block built from the B getters
                // follows, with the same five labels as sample A.
                if (!StringUtil.isNullOrEmpty(String.valueOf(cbnaatTest.getNoOfSamples())) && String.valueOf(cbnaatTest.getNoOfSamples()).equals("2")) {
                    table.addView(createInfoRow(layoutInflater, "", ""));
                    table.addView(createInfoRow(layoutInflater, "Sample - B", ""));
                    table.addView(createInfoRow(layoutInflater, "Sample Serial No", StringUtil.isNullOrEmpty(cbnaatTest.getLabSerialNumberB()) ? "-" : cbnaatTest.getLabSerialNumberB()));
                    table.addView(createInfoRow(layoutInflater, "Test Success", cbnaatTest.getTestSuccessB()));
                    table.addView(createInfoRow(layoutInflater, "Error Code", StringUtil.isNullOrEmpty(cbnaatTest.getErrorCodeB()) ? "-" : cbnaatTest.getErrorCodeB()));
                    table.addView(createInfoRow(layoutInflater, "M Tuberculosis Result", StringUtil.isNullOrEmpty(cbnaatTest.getMTuberculosisResultB()) ? "-" : cbnaatTest.getMTuberculosisResultB()));
                    table.addView(createInfoRow(layoutInflater, "RIF Resistance Result", StringUtil.isNullOrEmpty(cbnaatTest.getRifResistanceB()) ? "-" : cbnaatTest.getRifResistanceB()));
                }
                break;
            case "Culture":
                table.addView(createHeadingRow(layoutInflater, "Culture Details"));
                CultureTest cultureTest = gson.fromJson(testResult.getTestData(), CultureTest.class);
                // The sample value is turned into text with String.valueOf before the empty check,
                // so the row shows whatever that text is, or "-" when it is empty.
                table.addView(createInfoRow(layoutInflater, "Sample", StringUtil.isNullOrEmpty(String.valueOf(cultureTest.getSample())) ? "-" : String.valueOf(cultureTest.getSample())));
                table.addView(createInfoRow(layoutInflater, "Lab Serial No", StringUtil.isNullOrEmpty(cultureTest.getLab()) ? "-" : cultureTest.getLab()));
                table.addView(createInfoRow(layoutInflater, "Smear Result", cultureTest.getSmear()));
                table.addView(createInfoRow(layoutInflater, "Culture Result", cultureTest.getCulture()));
                break;
            case "DST":
                // DST shows the culture type first and has no section heading of its own; the
                // "Results" heading sits between that row and the per-drug rows.
                DstTest dstTest = gson.fromJson(testResult.getTestData(), DstTest.class);
                table.addView(createInfoRow(layoutInflater, "Type of Culture", StringUtil.displayValue(dstTest.getCultureType())));
                table.addView(createHeadingRow(layoutInflater, "Results"));
                table.addView(createInfoRow(layoutInflater, "H", StringUtil.displayValue(dstTest.getH())));
                table.addView(createInfoRow(layoutInflater, "R", StringUtil.displayValue(dstTest.getR())));
                table.addView(createInfoRow(layoutInflater, "E", StringUtil.displayValue(dstTest.getE())));
                table.addView(createInfoRow(layoutInflater, "Z", StringUtil.displayValue(dstTest.getZ())));
                table.addView(createInfoRow(layoutInflater, "Km", StringUtil.displayValue(dstTest.getKm())));
                table.addView(createInfoRow(layoutInflater, "Cm", StringUtil.displayValue(dstTest.getCm())));
                table.addView(createInfoRow(layoutInflater, "Lfx", StringUtil.displayValue(dstTest.getLfx())));
                table.addView(createInfoRow(layoutInflater, "Mfx (0.5)", StringUtil.displayValue(dstTest.getMfx5())));
                table.addView(createInfoRow(layoutInflater, "Mfx (2.0)", StringUtil.displayValue(dstTest.getMfx2())));
                table.addView(createInfoRow(layoutInflater, "Lzd", StringUtil.displayValue(dstTest.getLzd())));
                table.addView(createInfoRow(layoutInflater, "Eto", StringUtil.displayValue(dstTest.getEto())));
                table.addView(createInfoRow(layoutInflater, "PAS", StringUtil.displayValue(dstTest.getPas())));
                table.addView(createInfoRow(layoutInflater, "Cfz", StringUtil.displayValue(dstTest.getCfz())));
                table.addView(createInfoRow(layoutInflater, "BDQ", StringUtil.displayValue(dstTest.getBdq())));
                break;
            case "F Line LPA":
                table.addView(createHeadingRow(layoutInflater, "F Line FPA Details"));
                FLineLpaTest fLineLpaTest = gson.fromJson(testResult.getTestData(), FLineLpaTest.class);
                // The null check comes first, so a missing sample shows "-" instead of the text
                // String.valueOf would give for null.
                table.addView(createInfoRow(layoutInflater, "Sample", fLineLpaTest.getSample() == null || StringUtil.isNullOrEmpty(String.valueOf(fLineLpaTest.getSample())) ? "-" : String.valueOf(fLineLpaTest.getSample())));
                table.addView(createInfoRow(layoutInflater, "Lab Serial No", StringUtil.isNullOrEmpty(fLineLpaTest.getLab()) ? "-" : fLineLpaTest.getLab()));
                table.addView(createInfoRow(layoutInflater, "TUB", StringUtil.isNullOrEmpty(fLineLpaTest.getTUB()) ? "-" : fLineLpaTest.getTUB()));
                table.addView(createHeadingRow(layoutInflater, "RpoB locus control details"));
                table.addView(createInfoRow(layoutInflater, "RpoB locus control", StringUtil.isNullOrEmpty(fLineLpaTest.getRpob()) ? "-" : fLineLpaTest.getRpob()));
                // The WT and MUT band rows appear only when the locus control value is "Present",
                // ignoring case. A null or any other value leaves just the control row, because
                // equalsIgnoreCase returns false for null.
                if ("Present".equalsIgnoreCase(fLineLpaTest.getRpob())) {
                    table.addView(createInfoRow(layoutInflater, "WT1", StringUtil.displayValue(fLineLpaTest.getRpobWt1())));
                    table.addView(createInfoRow(layoutInflater, "WT2", StringUtil.displayValue(fLineLpaTest.getRpobWt2())));
                    table.addView(createInfoRow(layoutInflater, "WT3", StringUtil.displayValue(fLineLpaTest.getRpobWt3())));
                    table.addView(createInfoRow(layoutInflater, "WT4", StringUtil.displayValue(fLineLpaTest.getRpobWt4())));
                    table.addView(createInfoRow(layoutInflater, "WT5", StringUtil.displayValue(fLineLpaTest.getRpobWt5())));
                    table.addView(createInfoRow(layoutInflater, "WT6", StringUtil.displayValue(fLineLpaTest.getRpobWt6())));
                    table.addView(createInfoRow(layoutInflater, "WT7", StringUtil.displayValue(fLineLpaTest.getRpobWt7())));
                    table.addView(createInfoRow(layoutInflater, "WT8", StringUtil.displayValue(fLineLpaTest.getRpobWt8())));
                    table.addView(createInfoRow(layoutInflater, "MUT1(D516V)", StringUtil.displayValue(fLineLpaTest.getRpobMut1())));
                    table.addView(createInfoRow(layoutInflater, "MUT2A(H526Y)", StringUtil.displayValue(fLineLpaTest.getRpobMut2a())));
                    table.addView(createInfoRow(layoutInflater, "MUT2B(H526D)", StringUtil.displayValue(fLineLpaTest.getRpobMut2b())));
                    table.addView(createInfoRow(layoutInflater, "MUT3(S531L)", StringUtil.displayValue(fLineLpaTest.getRpobMut3())));
                }
                // Kat G and Inh A follow the same pattern as RpoB: a heading row, the control row,
                // and detail rows only when the control is "Present".
                table.addView(createHeadingRow(layoutInflater, "Kat G details"));
                table.addView(createInfoRow(layoutInflater, "Kat G", StringUtil.displayValue(fLineLpaTest.getKatg())));
                if ("Present".equalsIgnoreCase(fLineLpaTest.getKatg())) {
                    table.addView(createInfoRow(layoutInflater, "WT1(315)", StringUtil.displayValue(fLineLpaTest.getKatgWt1())));
                    table.addView(createInfoRow(layoutInflater, "MUT1(S315T1)", StringUtil.displayValue(fLineLpaTest.getKatgMut1())));
                    table.addView(createInfoRow(layoutInflater, "MUT2(S315T2)", StringUtil.displayValue(fLineLpaTest.getKatgMut2())));
                }
                table.addView(createHeadingRow(layoutInflater, "Inh A details"));
                table.addView(createInfoRow(layoutInflater, "Inh A", StringUtil.displayValue(fLineLpaTest.getInha())));
                if ("Present".equalsIgnoreCase(fLineLpaTest.getInha())) {
                    table.addView(createInfoRow(layoutInflater, "WT1(-15,-16)", StringUtil.displayValue(fLineLpaTest.getInhaWt1())));
                    table.addView(createInfoRow(layoutInflater, "WT2(-8)", StringUtil.displayValue(fLineLpaTest.getInhaWt2())));
                    table.addView(createInfoRow(layoutInflater, "MUT1(C15T)", StringUtil.displayValue(fLineLpaTest.getInhaMut1())));
                    table.addView(createInfoRow(layoutInflater, "MUT2(A16G)", StringUtil.displayValue(fLineLpaTest.getInhaMut2())));
                    table.addView(createInfoRow(layoutInflater, "MUT3A(T8C)", StringUtil.displayValue(fLineLpaTest.getInhaMut3a())));
                    table.addView(createInfoRow(layoutInflater, "MUT3B(T8A)", StringUtil.displayValue(fLineLpaTest.getInhaMut3b())));
                }
                break;
            case "S Line LPA":
                table.addView(createHeadingRow(layoutInflater, "S Line FPA Details"));
                SLineLpaTest sLineLpaTest = gson.fromJson(testResult.getTestData(), SLineLpaTest.class);
                // Every S Line locus (gyrA, gyrB, rrs, eis) uses the same pattern: a heading row,
                // the control row, and its band rows only when the control reads "Present",
                // ignoring case.
                table.addView(createHeadingRow(layoutInflater, "gyrA locus control details"));
                table.addView(createInfoRow(layoutInflater, "gyrA locus control", StringUtil.displayValue(sLineLpaTest.getGyra())));
                if ("Present".equalsIgnoreCase(sLineLpaTest.getGyra())) {
                    table.addView(createInfoRow(layoutInflater, "WT1(85-90)", StringUtil.displayValue(sLineLpaTest.getGyraWt1())));
                    table.addView(createInfoRow(layoutInflater, "WT2(89-93)", StringUtil.displayValue(sLineLpaTest.getGyraWt2())));
                    table.addView(createInfoRow(layoutInflater, "WT3(92-97)", StringUtil.displayValue(sLineLpaTest.getGyraWt3())));
                    table.addView(createInfoRow(layoutInflater, "MUT1(A90V)", StringUtil.displayValue(sLineLpaTest.getGyraMut1())));
                    table.addView(createInfoRow(layoutInflater, "MUT2(S91P)", StringUtil.displayValue(sLineLpaTest.getGyraMut2())));
                    table.addView(createInfoRow(layoutInflater, "MUT3A(D94A)", StringUtil.displayValue(sLineLpaTest.getGyraMut3a())));
                    table.addView(createInfoRow(layoutInflater, "MUT3B(D94N/Y)", StringUtil.displayValue(sLineLpaTest.getGyraMut3b())));
                    table.addView(createInfoRow(layoutInflater, "MUT3C(D94G)", StringUtil.displayValue(sLineLpaTest.getGyraMut3c())));
                    table.addView(createInfoRow(layoutInflater, "MUT3D(D94H)", StringUtil.displayValue(sLineLpaTest.getGyraMut3d())));
                }
                table.addView(createHeadingRow(layoutInflater, "gyrB locus control details"));
                table.addView(createInfoRow(layoutInflater, "gyrB locus control", StringUtil.displayValue(sLineLpaTest.getGyrb())));
                if ("Present".equalsIgnoreCase(sLineLpaTest.getGyrb())) {
                    table.addView(createInfoRow(layoutInflater, "WT1(536-541)", StringUtil.displayValue(sLineLpaTest.getGyrbWt1())));
                    table.addView(createInfoRow(layoutInflater, "MUT1(N538D)", StringUtil.displayValue(sLineLpaTest.getGyrbMut1())));
                    table.addView(createInfoRow(layoutInflater, "MUT2(E540V)", StringUtil.displayValue(sLineLpaTest.getGyrbMut2())));
                }
                table.addView(createHeadingRow(layoutInflater, "rrs locus control details"));
                table.addView(createInfoRow(layoutInflater, "rrs locus control", StringUtil.displayValue(sLineLpaTest.getRrs())));
                if ("Present".equalsIgnoreCase(sLineLpaTest.getRrs())) {
                    table.addView(createInfoRow(layoutInflater, "WT1(1401-02)", StringUtil.displayValue(sLineLpaTest.getRrsWt1())));
                    table.addView(createInfoRow(layoutInflater, "WT2(1484)", StringUtil.displayValue(sLineLpaTest.getRrsWt2())));
                    table.addView(createInfoRow(layoutInflater, "MUT1(A1401G)", StringUtil.displayValue(sLineLpaTest.getRrsMut1())));
                    table.addView(createInfoRow(layoutInflater, "MUT2(G148T)", StringUtil.displayValue(sLineLpaTest.getRrsMut2())));
                }
                table.addView(createHeadingRow(layoutInflater, "eis locus control details"));
                table.addView(createInfoRow(layoutInflater, "eis locus control", StringUtil.displayValue(sLineLpaTest.getEis())));
                if ("Present".equalsIgnoreCase(sLineLpaTest.getEis())) {
                    table.addView(createInfoRow(layoutInflater, "WT1(37)", StringUtil.displayValue(sLineLpaTest.getEisWt1())));
                    table.addView(createInfoRow(layoutInflater, "WT2(14,12,10)", StringUtil.displayValue(sLineLpaTest.getEisWt2())));
                    table.addView(createInfoRow(layoutInflater, "WT3(2)", StringUtil.displayValue(sLineLpaTest.getEisWt3())));
                    table.addView(createInfoRow(layoutInflater, "MUT1(C-14T)", StringUtil.displayValue(sLineLpaTest.getEisMut1())));
                }
                break;
            case "Chest X Ray":
                ChestXrayTest chestXrayTest = gson.fromJson(testResult.getTestData(), ChestXrayTest.class);
                table.addView(createHeadingRow(layoutInflater, "Chest X ray"));
                table.addView(createInfoRow(layoutInflater, "Result", StringUtil.displayValue(chestXrayTest.getResult())));
                break;
            case "Other":
                OtherTest otherTest = gson.fromJson(testResult.getTestData(), OtherTest.class);
                table.addView(createInfoRow(layoutInflater, "Test Type", StringUtil.displayValue(otherTest.getTestType())));
                table.addView(createInfoRow(layoutInflater, "Result", StringUtil.displayValue(otherTest.getResult())));
                table.addView(createInfoRow(layoutInflater, "Final Decision", StringUtil.displayValue(otherTest.getFinalDecision())));
                break;
        }
        // The closing rows are read from the raw JSON instead of a model class, so they appear for
        // every type, including types with no case above.
        try {
            JSONObject o1 = new JSONObject(testResult.getTestData());
            // isNull is true both for a missing key and for an explicit JSON null; a null, missing
            // or empty value is shown as "-".
            table.addView(createInfoRow(layoutInflater, "Final Interpretation", o1.isNull("FinalInterpretation") || o1.getString("FinalInterpretation").equals("") ? "-" : o1.getString("FinalInterpretation")));
            table.addView(createInfoRow(layoutInflater, "Remarks", o1.isNull("Remarks") || o1.getString("Remarks").equals("") ? "-" : o1.getString("Remarks")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates a heading row with no parent, so it stays detached until the caller adds it to the
     * table; the text goes into the view with id heading.
     */
    private View createHeadingRow(LayoutInflater layoutInflater, String string) {
        View view = layoutInflater.inflate(R.layout.table_row_heading, null);
        ((TextView) view.findViewById(R.id.heading)).setText(string);
        return view;
    }

    /**
     * Inflates one label and value row with no parent, for the caller to add to the table. Passing
     * empty strings for both gives a blank spacer row.
     */
    private View createInfoRow(LayoutInflater layoutInflater, String label, String value) {
        View view = layoutInflater.inflate(R.layout.table_row_basic_info, null);
        ((TextView) view.findViewById(R.id.label)).setText(label);
        ((TextView) view.findViewById(R.id.value)).setText(value);
        return view;
    }


    /**
     * Provide the fragment instance
     *
     * @param patientId id of the patient
     * @param result    test result to show
     * @return TestDetailsFragment
     */
    public static TestDetailsFragment newInstance(int patientId, AddEditTestResult result) {
        // Arguments are kept in a Bundle, so the result can be restored from it when the fragment
        // is created again.
        TestDetailsFragment fragment = new TestDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("PatientId", patientId);
        // Parcels.wrap turns the model into a Parcelable so it can be stored in the Bundle;
        // onCreate reads it back under the same "TestResult" key.
        args.putParcelable("TestResult", Parcels.wrap(result));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the layout resource for this fragment's content; the table and container ids bound
     * below must exist in it.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_view_test;
    }


    /**
     * Builds the rows once the view exists. It relies on the table field already being bound and
     * on testResult having been set in onCreate, which runs first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        addCommonRows();
    }

    /**
     * Rebuilds the whole table: it clears it, sets the activity title to the test type, adds rows
     * shared by all types, and adds the type-specific rows last.
     */
    public void addCommonRows() {

        // Clearing first keeps a repeat call from adding every row a second time.
        table.removeAllViews();
        getActivity().setTitle(testResult.getType());
        // Dates are shown as a two-digit day, a two-digit month and a four-digit year, joined by
        // hyphens.
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");

          LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        table.addView(createInfoRow(layoutInflater, "Test ID", StringUtil.displayText("" + testResult.getId())));
        table.addView(createInfoRow(layoutInflater, "Status", StringUtil.displayText(testResult.getStatus())));
        table.addView(createInfoRow(layoutInflater, "Reason", StringUtil.displayText(testResult.getReason())));
        table.addView(createInfoRow(layoutInflater, "Follow-up/Diagnosis", StringUtil.displayText(testResult.getSubReason())));
        // The null check comes before equalsIgnoreCase. Only the two diagnosis reasons add the
        // four symptom and history rows.
        if (testResult.getReason() != null && (testResult.getReason().equalsIgnoreCase("Diagnosis of DSTB") || testResult.getReason().equalsIgnoreCase("Diagnosis of DRTB"))) {
            table.addView(createInfoRow(layoutInflater, "Predominant Symptom", StringUtil.displayText(testResult.getPredominantSymptom())));
            table.addView(createInfoRow(layoutInflater, "Duration", testResult.getPredominantSymptomDuration() == null ? "-" : testResult.getPredominantSymptomDuration().toString()));
            table.addView(createInfoRow(layoutInflater, "No. Of HCP Visits", StringUtil.displayText(testResult.getHCPVisited())));
            table.addView(createInfoRow(layoutInflater, "History of Previous ATT", StringUtil.fromBoolean(testResult.getPreviousATT(), "Yes", "No")));
        }

        // Chest X Ray and Other results have no specimen rows. For every other type an empty
        // specimen is shown as "Others", not "-".
        if (!testResult.getType().equals("Chest X Ray") && !testResult.getType().equals("Other")) {
            table.addView(createInfoRow(layoutInflater, "Specimen Type", StringUtil.isNullOrEmpty(testResult.getSpecimen()) ? "Others" : testResult.getSpecimen()));
            // The sputum appearance row is added only when the specimen is Sputum, ignoring case.
            if (!StringUtil.isNullOrEmpty(testResult.getSpecimen()) && testResult.getSpecimen().equalsIgnoreCase("Sputum")) {
                table.addView(createInfoRow(layoutInflater, "Visual Appearance of Sputum", StringUtil.isNullOrEmpty(testResult.getVisualAppearanceSputum()) ? "-" : testResult.getVisualAppearanceSputum()));
            }
        }
        table.addView(createInfoRow(layoutInflater, "Reported By", StringUtil.isNullOrEmpty(testResult.getReportedBy()) ? "-" : testResult.getReportedBy()));
        table.addView(createInfoRow(layoutInflater, "Date of Specimen Collection", testResult.getDateSpecimenCollected() == null ? "-" : df1.format(testResult.getDateSpecimenCollected())));
        table.addView(createInfoRow(layoutInflater, "Date Tested", testResult.getDateTested() == null ? "-" : df1.format(testResult.getDateTested())));
        table.addView(createInfoRow(layoutInflater, "Date Reported", testResult.getDateReported() == null ? "-" : df1.format(testResult.getDateReported())));
        // For each hierarchy level from 2 up to 4 that the facility reaches, adds a row labelled
        // with that level's display type. For example, a facility at level 3 gets rows for levels
        // 2 and 3, and one at level 1 gets none.
        Hierarchy hierarchyObject = testResult.getTestingFacilityHierarchyObject();
        if (hierarchyObject != null) {
            for (int j = 2; j <= 4; j++) {
                if (hierarchyObject.getLevel() >= j) {
                    table.addView(createInfoRow(layoutInflater, hierarchyObject.getLevelDisplayType(j), StringUtil.displayValue(hierarchyObject.getLevelName(j))));
                }
            }
        }
        // The lab name is the hierarchy object's own name, or "-" when the result has no hierarchy
        // object.
        table.addView(createInfoRow(layoutInflater, "Lab Name", testResult.getTestingFacilityHierarchyObject() != null ? StringUtil.displayText(testResult.getTestingFacilityHierarchyObject().getName()) : "-"));

        // Type-specific rows are added only when there is test data to parse; otherwise the table
        // ends at the common rows.
        if(!StringUtil.isNullOrEmpty(testResult.getTestData()))
            addTypeSpecificRows();
    }


    /**
     * Runs before onViewCreated, so testResult is set before any rows are built. With no
     * arguments, testResult stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("PatientId");
            // Reverses the Parcels.wrap call in newInstance, using the same key.
            testResult = Parcels.unwrap(getArguments().getParcelable("TestResult"));
        }
    }

}
