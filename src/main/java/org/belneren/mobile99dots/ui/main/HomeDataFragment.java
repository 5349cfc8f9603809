/*
 * Runs a home screen fragment that shows a grid of module shortcuts and a patient summary made of
 * three tables and three charts. onCreate injects the two managers and subscribes to
 * GetPatientSummary events on the shared RxBus, and onViewCreated binds the views and fills the
 * grid. Each event runs loadPatientSummary, which blocks the screen with a dialog and requests
 * counts for a date range. On success, populateSummaryTables stores the counts in fields, turns
 * them into percentages, rebuilds the tables and then calls setupCharts, which reads those same
 * fields. Tapping a presumptive or notified row passes a module id to
 * MainActivity.handleMenuAction.
 */
package org.belneren.mobile99dots.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.PatientCountResponse;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class HomeDataFragment extends BaseFragment {

    /**
     * Eight colours shared by the table row markers, the bar charts and the pie. Charts colour
     * entries by index, so the i-th row of a table and the i-th bar or slice of its chart get the
     * same colour. The seven outcomes use indexes 0 to 6.
     */
    public static final int[] CHART_COLORS = new int[]{
            ColorTemplate.rgb("#2ecc71"), ColorTemplate.rgb("#f1c40f"), ColorTemplate.rgb("#e74c3c"),
            ColorTemplate.rgb("#3498db"), ColorTemplate.rgb("#1a237e"), ColorTemplate.rgb("#2e7d32"),
            ColorTemplate.rgb("#e91e63"), ColorTemplate.rgb("#260e04")
    };
    /**
     * These view fields are null until ButterKnife.bind runs in onViewCreated, so no method that
     * draws the summary may run before then.
     */
    @BindView(R.id.homepage_presumptive_data)
    TableLayout tablePresumptivePatientSummary;
    @BindView(R.id.homepage_notified_data)
    TableLayout tableNotifiedPatientSummary;
    @BindView(R.id.table_treatment_outcome_wise)
    TableLayout tableTreatmentWiseSummary;
    /**
     * homeDataProgress and homeDataLayout swap visibility: the spinner shows while a request runs,
     * and the layout shows only after a successful response.
     */
    @BindView(R.id.home_data_progress)
    ProgressBar homeDataProgress;
    @BindView(R.id.home_data_layout)
    LinearLayout homeDataLayout;
    @BindView(R.id.patient_presumptive_h_chart)
    HorizontalBarChart chartPresumptive;
    @BindView(R.id.patient_notified_h_chart)
    HorizontalBarChart chartNotified;
    @BindView(R.id.patient_outcomewise_pie_chart)
    PieChart chartOutcomeWise;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.text_date_range)
    TextView textDateRange;

    // Injected dependencies
    @Inject
    DataManager dataManager;
    @Inject
    UserManager userManager;

    /**
     * Filled by addHomeItem in the order that createHomeItems calls it, and that order is the grid
     * order. It is handed to the adapter in onViewCreated.
     */
    List<HomeItem> homeItems = new ArrayList<>();

    // Count stats
    int presumptiveOpen, presumptiveClosed, notifiedNotOnTreatment,
            notifiedOnTreatment, notifiedOutcomeAssigned,
            outcomeCured, outcomeComplete, outcomeFailure,
            outcomeDied, outcomeLostToFollowUp, outcomeNotEvaluated, outcomeRegimenChanged;

    // Chart elements
    ArrayList<Float> presumptiveValues, notifiedValues;
    List<PieEntry> outcomeWiseEntries;

    /**
     * Holds the RxBus subscription made in onCreate. It is disposed in onDestroy, so events stop
     * reaching the fragment once it is destroyed.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    public HomeDataFragment() {
        // Required empty public constructor
    }

    // Creating items that will be materialize as menu item icons.
    private void createHomeItems() {
        // With no user, no shortcut is added. The user sees a toast, the error is reported and the
        // session is logged out, which leaves an empty grid.
        if (userManager != null && userManager.getUser() != null) {
            // Flags on the user decide whether some entries are offered at all. addHomeItem can
            // still drop any entry whose access key is set to false.
            if (userManager.getUser().canAddPatients()) {
                addHomeItem(R.drawable.ic_monitor_64, "New\nEnrollment", 1, TabAccessUtility.NEW_ENROLLMENT);
            }
            // Search passes no access key, so addHomeItem never filters it out.
            addHomeItem(R.drawable.ic_search_64, "Search\nPatient", 2, null);
            addHomeItem(R.drawable.ic_test_tubes_64, "Add Patient\nTest", 17, TabAccessUtility.ADD_PATIENT_TEST);
            addHomeItem(R.drawable.search_sample_icon, "Search\nSample", 33, TabAccessUtility.SEARCH_SAMPLE);
            // The four patient-list entries share one access key, so turning PATIENT_LISTS off
            // hides all four together.
            addHomeItem(R.drawable.ic_hour_glass_64, "Diagnosis\nPending", 4, TabAccessUtility.PATIENT_LISTS);
            addHomeItem(R.drawable.ic_error_128, "Not On Treatment", 6, TabAccessUtility.PATIENT_LISTS);
            addHomeItem(R.drawable.ic_checks_clock_128, "On Treatment\nPatients", 7, TabAccessUtility.PATIENT_LISTS);
            addHomeItem(R.drawable.ic_two_checks_64, "Outcome Assigned", 8, TabAccessUtility.PATIENT_LISTS);
            if (userManager.getUser().seesTrainingMaterial()) {
                addHomeItem(R.drawable.ic_training_64, "Training\nMaterial", 11, TabAccessUtility.TRAINING_MATERIAL);
            }
            addHomeItem(R.drawable.ic_bank_64, "DBT", 24, TabAccessUtility.DBT);
            addHomeItem(R.drawable.ic_icon_adherence_summary, "Adherence\nSummary", 31, TabAccessUtility.ADHERENCE_SUMMARY);
            if (userManager.getUser().seesTaskLists()) {
                addHomeItem(R.drawable.ic_green_list_64, "Task\nList", 9, TabAccessUtility.TASK_LIST);
            }
            addHomeItem(R.drawable.ic_transfer, "Patient\nTransfer", 28, TabAccessUtility.PATIENT_TRANSFER);
            addHomeItem(R.drawable.nikshay_dashboard, "Ni-kshay\nDashboard", 29, TabAccessUtility.DASHBOARD);
            addHomeItem(R.drawable.ic_graphs_64, "Patient\nSummary", 22, TabAccessUtility.PATIENT_SUMMARY);
            addHomeItem(R.drawable.latest_updates, "Latest\nUpdates", 30, TabAccessUtility.LATEST_UPDATES);
            if (userManager.getUser().seesTaskListStats()) {
                addHomeItem(R.drawable.tasks_summary, "Tasks\nSummary", 32, TabAccessUtility.TASKS_SUMMARY);
            }
            if(userManager.getUser().inventoryManagementEnabled()){
                addHomeItem(R.drawable.ic_medicine_pill_64,"Drug Inventory\nManagement",35,TabAccessUtility.INVENTORY_MANAGEMENT);
            }
        } else { //Handled exceptional cases where User object has disappeared
            new EWToast(getContext()).showMessage("Something went wrong, try logging in again!", Toast.LENGTH_LONG);
            Util.reportError(new Exception("createHomeItems.User Null"));
            userManager.logout();
        }
    }

    // Constructing section header in the table layouts.
    private View createHeadingRow(String heading) {
        // The row is inflated against a parent only to get layout parameters and is not attached
        // (false). The caller adds it to whichever table it is building.
        TableRow tableRow = (TableRow) getLayoutInflater().inflate(
                R.layout.home_row_heading, tablePresumptivePatientSummary, false);
        TextView textPatientType = tableRow.findViewById(R.id.patient_heading);
        textPatientType.setText(String.valueOf(heading));
        return tableRow;
    }

    // Constructing individual rows in the table layouts.
    private View createDetailRow(String status, String count, int data, int rectColor) {
        TableRow tableRow = (TableRow) getLayoutInflater().inflate(
                R.layout.homepage_row_details, tablePresumptivePatientSummary, false);
        // A data value of -1 marks a row with nothing to open, as in the outcome table. Any other
        // value is the module id that openTab sends on a click: 4 and 5 for presumptive rows, 6 to
        // 8 for notified rows.
        if (data != -1) {
            tableRow.setOnClickListener(view -> openTab(data, view));
        } else {
            tableRow.setClickable(false);
            tableRow.setFocusable(false);
        }
        TextView textPatientType = tableRow.findViewById(R.id.patient_type);
        TextView textPatientCount = tableRow.findViewById(R.id.patient_count);
        View rectangle = tableRow.findViewById(R.id.rectangle_at_thse_top);
        // A rectColor of -1 leaves the marker with the background from its layout.
        if (rectColor != -1) {
            rectangle.setBackgroundColor(rectColor);
        }
        textPatientType.setText(status);
        textPatientCount.setText(count);
        return tableRow;
    }

    // Opens the module of a clicked row in the main activity.
    private void openTab(int tabId, View view) {
        // The cast requires the fragment to be attached to a MainActivity, which then decides what
        // the module id opens.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.handleMenuAction(tabId);
    }

    // Retries the summary request through the shared error handler.
    private ObservableSource retryOnError(Observable p) throws Throwable {
        // Each error from the failing request is mapped through handleError. Under retryWhen, an
        // item from that stream resubscribes to the request, while an error or completion from it
        // ends the request.
        return p
                .flatMap((Function<Throwable, Observable>) e -> handleError(e));
    }

    // Populate all stats from the server and set UI.
    private void onSummarySuccess(MaterialDialog progress, PatientCountResponse response)
            throws Throwable {
        // The dialog and spinner are always removed; the layout is shown only when the response
        // reports success.
        progress.dismiss();
        homeDataProgress.setVisibility(View.GONE);
        // If the response is not a success, the tables keep their old rows and the layout stays
        // hidden, because loadPatientSummary hid it before the request.
        if (response.isSuccess()) {
            populateSummaryTables(response.getResults());
            homeDataLayout.setVisibility(View.VISIBLE);
        }
    }

    // BAD PATH for getting the stats from the server.
    private void onSummaryError(MaterialDialog progress, Throwable t) throws Throwable {
        // Reached once the retry chain stops resubscribing. The dialog and spinner are cleared,
        // but the layout stays hidden because loadPatientSummary hid it.
        Util.reportError(t);
        progress.dismiss();
        homeDataProgress.setVisibility(View.GONE);
    }

    /**
     * Called for every GetPatientSummary event on the bus, so any sender that posts one with a
     * date range starts a fresh load here.
     */
    private void onSummaryEvent(RxEvent.GetPatientSummary getPatientSummary) throws Throwable {
        loadPatientSummary(getPatientSummary.getStartDate(), getPatientSummary.getEndDate());
    }

    public static HomeDataFragment newInstance() {
        return new HomeDataFragment();
    }

    /**
     * Rebuilds all three tables and all chart inputs from one response. Each table is laid out as
     * rows with an inflated divider line between them, and only the presumptive and notified
     * tables get a heading row.
     */
    private void populateSummaryTables(PatientCountResponse.PatientStageTypes patientStageTypes) {
        // Split by
        //      1. Presumptive stage: Presumptive.Open, Presumptive.Closed
        //      2. Notified stage: Notified.OnTreatment, Notified.NotOnTreatment, Notified.OutcomeAssigned
        //      3. Treatment outcome wise: OutcomeWise.Cured, OutcomeWise.Complete, OutcomeWise.Failure,
        //      OutcomeWise.Died, OutcomeWise.LostToFollowUp, OutcomeWise.NotEvaluated, OutcomeWise.TreatmentRegimenChanged

        // Collecting statistics for graphs
        presumptiveValues = new ArrayList<>();
        notifiedValues = new ArrayList<>();
        outcomeWiseEntries = new ArrayList<>();

        // Tables are emptied first so that repeated loads replace the old rows instead of stacking
        // a second set below them.
        tablePresumptivePatientSummary.removeAllViews();
        tableNotifiedPatientSummary.removeAllViews();
        tableTreatmentWiseSummary.removeAllViews();

        // 1. Presumptive stage
        //      Get stats
        presumptiveOpen = patientStageTypes.getPresumptive().getOpen();
        presumptiveClosed = patientStageTypes.getPresumptive().getClosed();

        // 2. Notified stage
        //      Get stats
        notifiedNotOnTreatment = patientStageTypes.getNotified().getNotOnTreatment();
        notifiedOnTreatment = patientStageTypes.getNotified().getOnTreatment();
        notifiedOutcomeAssigned = patientStageTypes.getNotified().getOutcomeAssigned();

        // 3. Treatment outcomewise
        //      Get stats
        outcomeCured = patientStageTypes.getOutcomeWise().getCured();
        outcomeComplete = patientStageTypes.getOutcomeWise().getComplete();
        outcomeFailure = patientStageTypes.getOutcomeWise().getFailure();
        outcomeDied = patientStageTypes.getOutcomeWise().getDied();
        outcomeLostToFollowUp = patientStageTypes.getOutcomeWise().getLostToFollowUp();
        outcomeNotEvaluated = patientStageTypes.getOutcomeWise().getNotEvaluated();
        outcomeRegimenChanged = patientStageTypes.getOutcomeWise().getTreatmentRegimenChanged();

        // Process percentages
        float presumptiveTotal = Math.max(1, presumptiveOpen + presumptiveClosed);
        // For example, open 30 and closed 10 give a total of 40, so 75% open and 25% closed. The
        // float total keeps the division from truncating to 0; an empty group counts as 1, so its
        // shares are 0% rather than NaN.
        float presumptiveOpenPct = ((float) presumptiveOpen) / presumptiveTotal * 100f;
        float presumptiveClosedPct = ((float) presumptiveClosed) / presumptiveTotal * 100f;

        // Same scheme for the three notified groups. For example, 2 not on treatment, 6 on
        // treatment and 12 with an outcome give a total of 20, so 10%, 30% and 60%.
        float notifiedTotal = Math.max(1, notifiedOnTreatment + notifiedOutcomeAssigned + notifiedNotOnTreatment);
        float notifiedOnTreatmentPct = ((float) notifiedOnTreatment) / notifiedTotal * 100f;
        float notifiedNotOnTreatmentPct = ((float) notifiedNotOnTreatment) / notifiedTotal * 100f;
        float notifiedOutcomeAssignedPct = ((float) notifiedOutcomeAssigned) / notifiedTotal * 100f;

        // The raw sum is kept for the heading. presumptiveTotal is floored at 1 and would show
        // "Total 1" for an empty group.
        int presumptiveStageTotalCount = presumptiveOpen + presumptiveClosed;
        // All seven outcomes share one total. For example, 45 cured, 30 complete, 25 died and the
        // rest 0 give 100, so 45%, 30% and 25%, and the two-decimal shares need not add up to
        // exactly 100.
        float outcomeTotal = Math.max(1, outcomeCured + outcomeComplete + outcomeFailure +
                outcomeDied + outcomeLostToFollowUp + outcomeNotEvaluated + outcomeRegimenChanged);
        float outcomeCuredPct = ((float) outcomeCured) / outcomeTotal * 100f;
        float outcomeCompletePct = ((float) outcomeComplete) / outcomeTotal * 100f;
        float outcomeFailurePct = ((float) outcomeFailure) / outcomeTotal * 100f;
        float outcomeDiedPct = ((float) outcomeDied) / outcomeTotal * 100f;
        float outcomeLostToFollowUpPct = ((float) outcomeLostToFollowUp) / outcomeTotal * 100f;
        float outcomeNotEvaluatedPct = ((float) outcomeNotEvaluated) / outcomeTotal * 100f;
        float outcomeRegimenChangedPct = ((float) outcomeRegimenChanged) / outcomeTotal * 100f;

        // Headings and detail rows show raw counts. The percentages appear only on the charts.
        tablePresumptivePatientSummary.addView(createHeadingRow("PRESUMPTIVE ( Total " + presumptiveStageTotalCount + " )"));
        tablePresumptivePatientSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tablePresumptivePatientSummary.addView(createDetailRow(
                "Test Pending", String.valueOf(presumptiveOpen), 4, CHART_COLORS[0]));
        tablePresumptivePatientSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tablePresumptivePatientSummary.addView(createDetailRow(
                "TB not confirmed", String.valueOf(presumptiveClosed), 5, CHART_COLORS[1]));
        tablePresumptivePatientSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));

        // Percentages are added in row order, so bar 0 is "Test Pending" and matches that row's
        // colour, CHART_COLORS[0].
        presumptiveValues.add(presumptiveOpenPct);
        presumptiveValues.add(presumptiveClosedPct);

        // The sum is recomputed for the heading because notifiedTotal is floored at 1.
        int notifiedStageTotal = notifiedNotOnTreatment + notifiedOnTreatment + notifiedOutcomeAssigned;
        tableNotifiedPatientSummary.addView(createHeadingRow("NOTIFIED - DIAGNOSED TB ( Total " + notifiedStageTotal + " )"));
        tableNotifiedPatientSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableNotifiedPatientSummary.addView(createDetailRow(
                "Not Started Treatment", String.valueOf(notifiedNotOnTreatment), 6, CHART_COLORS[0]));
        tableNotifiedPatientSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableNotifiedPatientSummary.addView(createDetailRow(
                "On Treatment", String.valueOf(notifiedOnTreatment), 7, CHART_COLORS[1]));
        tableNotifiedPatientSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableNotifiedPatientSummary.addView(createDetailRow(
                "Outcome Assigned", String.valueOf(notifiedOutcomeAssigned), 8, CHART_COLORS[2]));
        tableNotifiedPatientSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));

        // This order (not started, on treatment, outcome assigned) must match the table rows so
        // that bar colours line up. It differs from the order in which the percentages were
        // computed above.
        notifiedValues.add(notifiedNotOnTreatmentPct);
        notifiedValues.add(notifiedOnTreatmentPct);
        notifiedValues.add(notifiedOutcomeAssignedPct);

        // The outcome table has no heading and is not clickable. Each row shows the count and a
        // two-decimal share, such as "45 (45.00%)", formatted with the device locale's decimal
        // separator.
        tableTreatmentWiseSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableTreatmentWiseSummary.addView(createDetailRow("Cured", outcomeCured + " (" + String.format("%.2f", outcomeCuredPct) + "%)", -1, CHART_COLORS[0]));
        tableTreatmentWiseSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableTreatmentWiseSummary.addView(createDetailRow("Treatment Complete", outcomeComplete + " (" + String.format("%.2f", outcomeCompletePct) + "%)", -1, CHART_COLORS[1]));
        tableTreatmentWiseSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableTreatmentWiseSummary.addView(createDetailRow("Treatment Failure", outcomeFailure + " (" + String.format("%.2f", outcomeFailurePct) + "%)", -1, CHART_COLORS[2]));
        tableTreatmentWiseSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableTreatmentWiseSummary.addView(createDetailRow("Died", outcomeDied + " (" + String.format("%.2f", outcomeDiedPct) + "%)", -1, CHART_COLORS[3]));
        tableTreatmentWiseSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableTreatmentWiseSummary.addView(createDetailRow("Lost To Follow Up", outcomeLostToFollowUp + " (" + String.format("%.2f", outcomeLostToFollowUpPct) + "%)", -1, CHART_COLORS[4]));
        tableTreatmentWiseSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableTreatmentWiseSummary.addView(createDetailRow("Not Evaluated", outcomeNotEvaluated + " (" + String.format("%.2f", outcomeNotEvaluatedPct) + "%)", -1, CHART_COLORS[5]));
        tableTreatmentWiseSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));
        tableTreatmentWiseSummary.addView(createDetailRow("Treatment Regimen Changed", outcomeRegimenChanged + " (" + String.format("%.2f", outcomeRegimenChangedPct) + "%)", -1, CHART_COLORS[6]));
        tableTreatmentWiseSummary.addView(getLayoutInflater().inflate(
                R.layout.horizontal_line, tablePresumptivePatientSummary, false));

        // Pie entries hold raw counts in the same order as the outcome rows, so slice colours
        // match the row markers. The chart works out each slice's share from the counts.
        outcomeWiseEntries.add(new PieEntry(outcomeCured, "Cured"));
        outcomeWiseEntries.add(new PieEntry(outcomeComplete, "Treatment Complete"));
        outcomeWiseEntries.add(new PieEntry(outcomeFailure, "Treatment failure"));
        outcomeWiseEntries.add(new PieEntry(outcomeDied, "Died"));
        outcomeWiseEntries.add(new PieEntry(outcomeLostToFollowUp, "Lost To Follow Up"));
        outcomeWiseEntries.add(new PieEntry(outcomeNotEvaluated, "Not Evaluated"));
        outcomeWiseEntries.add(new PieEntry(outcomeRegimenChanged, "Treatment Regimen Changed"));

        // Must run last, because setupCharts reads the three lists and fields filled above.
        setupCharts();
    }

    // Given a list of PieEntries (Coordinates) and a PieChart, bind data to chart and set up some rules.
    private void setupOutcomePieChart(PieChart chart, List<PieEntry> entries) {
        // The data set gets an empty label because the legend is turned off below.
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(CHART_COLORS);
        PieData pieData = new PieData(pieDataSet);
        // Value drawing is off, so the percent formatter and the outside-slice settings further
        // down only matter if setDrawValues is turned on.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setDrawValues(false);
        chart.setDrawHoleEnabled(true);
        chart.animateY(500);
        chart.setData(pieData);
        chart.invalidate();
        chart.setDrawSliceText(false);
        chart.setTouchEnabled(false);
        chart.getDescription().setEnabled(false);
        // Percent mode makes drawn values show shares rather than counts. Slice angles follow each
        // entry's share of the total either way.
        chart.setUsePercentValues(true);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieData.setValueTextColor(Color.BLACK);
        pieDataSet.setValueLinePart1OffsetPercentage(90f);
        chart.getLegend().setEnabled(false);
    }

    /**
     * Subscribes once per fragment instance, from onCreate. An exception thrown while handling an
     * event reaches Util.reportError and ends this subscription, so later events are ignored.
     */
    private void subscribeToSummaryEvents() {
        Disposable p = RxBus.INSTANCE
                .listen(RxEvent.GetPatientSummary.class)
                .subscribe(e -> onSummaryEvent(e),
                        Util::reportError);
        disposables.add(p);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_data;
    }

    /**
     * The views must be bound before gridView is used. The items are built before the adapter so
     * that it receives the complete list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        createHomeItems();

        CustomGridAdapter customGridAdapter = new CustomGridAdapter(getActivity(), homeItems);
        gridView.setAdapter(customGridAdapter);
    }

    // Adds a home grid item unless the user's module access denies it.
    public void addHomeItem(Integer iconRes, String label, Integer moduleId, String tabAccess) {
        // An entry is dropped only when its key maps to an explicit false. A null key, a missing
        // access map or a key absent from the map all keep the entry: {DBT=false} hides DBT, while
        // {} shows it. getUser() must be non-null here, which createHomeItems checks before
        // calling.
        if(tabAccess != null && userManager.getUser().getModuleAccess() != null && userManager.getUser().getModuleAccess().get(tabAccess) != null && !userManager.getUser().getModuleAccess().get(tabAccess)){
            return;
        }
        homeItems.add(new HomeItem(iconRes, label, moduleId));
    }

    /**
     * Holds one grid entry: its drawable, its label with line breaks, and its module id.
     */
    public class HomeItem {
        int iconRes;
        String label;
        int moduleId;

        HomeItem(int iconRes, String label, int moduleId) {
            this.iconRes = iconRes;
            this.label = label;
            this.moduleId = moduleId;
        }
    }

    /**
     * Each bar chart gets one value per table row, so the presumptive chart has two bars and the
     * notified chart three.
     */
    void setupCharts() {
        setupBarChart(presumptiveValues, chartPresumptive);
        setupBarChart(notifiedValues, chartNotified);
        setupOutcomePieChart(chartOutcomeWise, outcomeWiseEntries);
    }

    /**
     * Shows a non-cancelable dialog and the inline spinner and hides the layout before the
     * request. onSummarySuccess or onSummaryError, whichever ends the request, clears both. The
     * dates are displayed exactly as given.
     */
    void loadPatientSummary(String startDate, String endDate) {
        final MaterialDialog progress = new MaterialDialog.Builder(requireContext())
                .content("Please wait...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        homeDataProgress.setVisibility(View.VISIBLE);
        homeDataLayout.setVisibility(View.GONE);
        textDateRange.setVisibility(View.VISIBLE);
        textDateRange.setText("Showing patient summary data from: " +
                startDate + " - till: " + endDate);
        // Failures pass through retryOnError before they reach onSummaryError, so the dialog stays
        // up while retries run.
        pendingDisposable = dataManager.getPatientsCount(startDate, endDate)
                .retryWhen(p -> retryOnError(p))
                .subscribe((PatientCountResponse response) -> {
                            // Consumer function, will receive the value
                            onSummarySuccess(progress, response);
                        },
                        (Throwable t) -> {
                            onSummaryError(progress, t);
                        });
    }

    /**
     * Places one bar per value at x = index and labels each slot with its two-decimal percentage.
     * For example, values [75.0, 25.0] give bars at 0 and 1 labelled "75.00%" and "25.00%".
     */
    void setupBarChart(ArrayList<Float> values, HorizontalBarChart chart) {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < values.size(); ++i) {
            barEntries.add(new BarEntry(i, values.get(i)));
            labels.add(String.format("%.2f", values.get(i)) + "%");
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        // Values are not drawn on the bars. The percentages appear instead as x-axis labels from
        // the IndexAxisValueFormatter set below.
        barDataSet.setDrawValues(false);
        barDataSet.setColors(CHART_COLORS);
        BarData barData = new BarData(barDataSet);
        barData.setValueFormatter(new PercentFormatter());
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.animateX(1000);
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.invalidate();
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        // Granularity keeps x-axis steps at whole indices, so each label sits against one bar.
        chart.getXAxis().setGranularityEnabled(true);
        // The axis is capped at 100 because the values are percentages of their group.
        chart.getAxisLeft().setAxisMaximum(100f);
        chart.setData(barData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the subscription, because handling an event uses dataManager.
        getInjectionComponent().inject(this);
        subscribeToSummaryEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose, any Disposable added to this CompositeDisposable is disposed at once.
        disposables.dispose();
    }
}
