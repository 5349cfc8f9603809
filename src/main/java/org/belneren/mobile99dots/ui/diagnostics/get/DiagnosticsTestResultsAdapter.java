/*
 * Shows diagnostic test requests in a sectioned RecyclerView, with one collapsible section per
 * status and each row expandable into detail, sample and result grids. The constructor groups the
 * entity list by status into testsByStatus and the ordered statuses list, and these two drive
 * section counts and binding. Two parallel lists are kept: entityTests holds the summaries, and
 * tests holds full details at the same index, null until fetched through GetTestInterface on first
 * expand. Edit, copy and print pass the request id to their listeners. Delete asks for
 * confirmation, calls DeleteTestInterface, removes the row from both lists and regroups through
 * refreshData.
 */
package org.belneren.mobile99dots.ui.diagnostics.get;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.belneren.mobile99dots.models.DiagnosticsEntityTest;
import org.belneren.mobile99dots.models.DiagnosticsTest;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * One holder type, MainVH, serves header, footer and item rows. The section layout and expand
 * state come from the sectioned base adapter.
 */
public class DiagnosticsTestResultsAdapter extends
        SectionedRecyclerViewAdapter<DiagnosticsTestResultsAdapter.MainVH> {

    /**
     * Full details per test, index-aligned with entityTests. A null entry means the details have
     * not been fetched yet, which onExpandClick checks before calling the get listener.
     */
    private List<DiagnosticsTest> tests;
    private List<DiagnosticsEntityTest> entityTests;
    /**
     * Maps each status string to the entity tests with that status, in their entityTests order.
     * groupByStatus rebuilds it on construction and in refreshData.
     */
    private HashMap<String, List<DiagnosticsEntityTest>> testsByStatus;
    private Context context;
    /**
     * Section order is each distinct status in the order it is first met in entityTests, so
     * section i shows testsByStatus.get(statuses.get(i)). It stays null until grouping adds a
     * status, which getSectionCount treats as zero sections.
     */
    private List<String> statuses;
    /**
     * Request id of the row to open on first display, or -1 for none. onBindViewHolder sets it
     * back to -1 after opening that row once.
     */
    private long highlightRequestId;
    EditTestInterface editTestListener;
    PrintTestInterface printTestListener;
    CopyTestInterface copyTestListener;
    GetTestInterface getTestListener;
    DeleteTestInterface deleteTestListener;


    public DiagnosticsTestResultsAdapter(Context context, List<DiagnosticsEntityTest> entityTests,
                                         List<DiagnosticsTest> tests,
                                         GetTestInterface getTestListener,
                                         DeleteTestInterface deleteTestListener,
                                         EditTestInterface editTestListener,
                                         CopyTestInterface copyTestListener,
                                         PrintTestInterface printTestListener,
                                         long highlightRequestId) {
        this.context = context;
        this.entityTests = entityTests;
        // Grouping also fills statuses, so it must run before the adapter reports any sections.
        this.testsByStatus = groupByStatus(entityTests);

        this.tests = tests;
        this.getTestListener = getTestListener;
        this.deleteTestListener = deleteTestListener;
        this.highlightRequestId = highlightRequestId;
        this.editTestListener = editTestListener;
        this.copyTestListener = copyTestListener;
        this.printTestListener = printTestListener;
    }

    /**
     * Runs when the details fetch completes and hides the spinner. On success it caches the
     * details in tests at the same index, so later expands skip the fetch, then opens and fills
     * the panel. On failure it only shows the server's error message and leaves the row collapsed.
     */
    private void onGetTestResponse(MainVH h, int absolutePosition, RestResponse<DiagnosticsTest> restResponse)
            throws Throwable {
        h.progressBar.setVisibility(View.GONE);
        if (restResponse.getSuccess()) {
            DiagnosticsTest testDetails = restResponse.getData();
            tests.set(absolutePosition, testDetails);
            h.iconText.setBackgroundResource(R.drawable.ic_collapse);
            h.detailsLayout.setVisibility(View.VISIBLE);
            bindTestDetails(h, tests.get(absolutePosition));
        } else {
            new EWToast(context).showMessage(restResponse.getError().getMessage(),
                    0);
        }

    }

    /**
     * Toggles a row's details panel, using the panel's visibility as the open state.
     * absolutePosition here is the entity's index in entityTests, not the RecyclerView position,
     * and is also its index in tests.
     */
    private void onExpandClick(MainVH h, int absolutePosition, DiagnosticsEntityTest entityTest,
                               View v) {
        if (h.detailsLayout.getVisibility() == View.GONE) {

            // Details are not cached yet: show the spinner and fetch them. Opening waits for
            // onGetTestResponse.
            if (tests.get(absolutePosition) == null) {
                h.progressBar.setVisibility(View.VISIBLE);

                getTestListener.onGetTest(entityTest.getRequestId())
                        .subscribe((restResponse) -> onGetTestResponse(h, absolutePosition,
                                restResponse),
                                (error) -> {
                                    // On a transport error the spinner is hidden and the error
                                    // reported, and the row stays collapsed, so another tap
                                    // retries the fetch.
                                    h.progressBar.setVisibility(View.GONE);
                                    Util.reportError(error);
                                }
                        );

            } else {
                // Cached details are rebound every time, since a recycled holder may have shown
                // another test.
                h.iconText.setBackgroundResource(R.drawable.ic_collapse);
                h.detailsLayout.setVisibility(View.VISIBLE);
                bindTestDetails(h, tests.get(absolutePosition));
            }

        } else {
            h.iconText.setBackgroundResource(R.drawable.ic_expand);
            h.detailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the positive button starts the delete call; the negative button just closes the dialog.
     * o is the entity's index in entityTests and is passed on to removeTest.
     */
    private void onDeleteClick(MainVH m, DiagnosticsEntityTest n, int o, View v) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.delete_test_header)
                .setMessage(R.string.delete_test_warning)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner stays visible until handleDeleteResponse or
                        // handleDeleteError hides it.
                        m.progressBar.setVisibility(View.VISIBLE);
                        deleteTestListener.onDeleteTest(n.getRequestId()).subscribe(
                                (restResponse) -> {
                            handleDeleteResponse(m, o, restResponse);
                        }, (error) -> {
                            handleDeleteError(m, error);
                        });
                    }


                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * On success the response data is shown as a message and the test is removed locally. On
     * failure the error message is shown and the lists stay untouched. The spinner is hidden in
     * both branches.
     */
    private void handleDeleteResponse(MainVH h, int position,
                                      RestResponse<String> restResponse)
            throws Throwable {
        if (restResponse.getSuccess()) {
            // Removal regroups and notifies the whole adapter, so this holder and its positions
            // are stale afterwards.
            h.removeTest(position);
            new EWToast(context).showMessage(restResponse.getData(),
                    0);
            h.progressBar.setVisibility(View.GONE);
        } else {
            new EWToast(context).showMessage(restResponse.getError().getMessage(),
                    0);
            h.progressBar.setVisibility(View.GONE);
        }
    }

    private static void handleDeleteError(MainVH h, Throwable t)
            throws Throwable {
        h.progressBar.setVisibility(View.GONE);
        Util.reportError(t);
    }

    private void onEditClick(DiagnosticsEntityTest n, View v) {
        editTestListener.onEditTest(n.getRequestId());
    }

    private void onCopyClick(DiagnosticsEntityTest n, View v) {
        copyTestListener.onCopyTest(n.getRequestId());
    }

    private void onPrintClick(DiagnosticsEntityTest n, View v) {
        printTestListener.onPrintTest(n.getRequestId());
    }

    /**
     * Builds the status map in one pass and skips null entries. Each status seen for the first
     * time in this pass is appended to the statuses field, so statuses must be empty or null
     * beforehand or its entries repeat. Example: [A(Pending), B(Done), C(Pending)] gives
     * Pending→[A, C], Done→[B] and statuses [Pending, Done].
     */
    private HashMap<String, List<DiagnosticsEntityTest>> groupByStatus(List<DiagnosticsEntityTest> entityTests) {
        HashMap<String, List<DiagnosticsEntityTest>> list = new HashMap<>();

        for (DiagnosticsEntityTest testDetails : entityTests) {
            if (testDetails == null) continue;
            String status = testDetails.getStatus();

            if (list.containsKey(status)) {
                list.get(status).add(testDetails);
            } else {
                List<DiagnosticsEntityTest> addToList = new ArrayList<>();
                addToList.add(testDetails);
                list.put(status, addToList);
                if (statuses == null)
                    statuses = new ArrayList<>();
                statuses.add(status);
            }

        }
        return list;
    }

    /**
     * Sets a fixed pixel height on the grid from the height of its first cell. With one or two
     * items the height is one cell. Above two, the cell height is multiplied by items / 2 (integer
     * division) plus 2.0, and the compound assignment truncates back to int: 7 items of 40 px give
     * 40 * (3 + 2.0) = 200.
     */
    private void setGridHeight(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;

        int items = listAdapter.getCount();
        View listItem = listAdapter.getView(0, null, gridView);
        // Zero measure specs are the UNSPECIFIED mode, so the cell reports its natural size.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        if (items > 2) {
            totalHeight *= items / 2 + 2.0f;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }

    @Override
    public int getSectionCount() {
        return statuses == null ? 0 : statuses.size();
    }

    @Override
    public int getItemCount(int section) {
        // Sections come only from statuses, so this check covers a status that has no list in the
        // map.
        if (testsByStatus.get(statuses.get(section)) == null) return 0;
        return testsByStatus.get(statuses.get(section)).size();
    }

    /**
     * Fills an open details panel. The detail grid is always filled. The sample list and result
     * grid are filled only when their availability field equals "Present"; otherwise they and
     * their headers are hidden, so a recycled holder shows nothing stale.
     */
    public void bindTestDetails(MainVH h, DiagnosticsTest testDetails) {
        DiagnosticsTestDetailsGridAdapter testDetailsGridAdapter =
                new DiagnosticsTestDetailsGridAdapter(context,
                        testDetails);
        h.detailsGrid.setAdapter(testDetailsGridAdapter);
        setGridHeight(h.detailsGrid);

        if (testDetails.getSampleAvailability().equals("Present")) {
            // A new adapter is set on every bind, so a recycled holder shows this test's samples.
            DiagnosticsSampleDetailsAdapter sampleAdapter =
                    new DiagnosticsSampleDetailsAdapter(context, testDetails);
            h.sampleRecyclerView.setAdapter(sampleAdapter);
            h.sampleRecyclerView.setVisibility(View.VISIBLE);
            h.sampleGridHeader.setVisibility(View.VISIBLE);
        } else {
            h.sampleRecyclerView.setVisibility(View.GONE);
            h.sampleGridHeader.setVisibility(View.GONE);
        }

        if (testDetails.getResultAvailability().equals("Present")) {
            DiagnosticsTestResultGridAdapter gridAdapter =
                    new DiagnosticsTestResultGridAdapter(context,
                            testDetails);
            h.resultGrid.setAdapter(gridAdapter);
            h.resultGrid.setVisibility(View.VISIBLE);
            h.resultGridHeader.setVisibility(View.VISIBLE);
        } else {
            h.resultGrid.setVisibility(View.GONE);
            h.resultGridHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the list position of the row whose request id matches highlightRequestId, or -1 when
     * there is no highlight or no match. All sections are expanded first, so the target row is not
     * hidden inside a collapsed section when its absolute position is computed.
     */
    public int findHighlightPosition() {
        if (highlightRequestId == -1) return -1;


        for (DiagnosticsEntityTest testDetails : entityTests) {
            if (testDetails.getRequestId() == highlightRequestId) {
                expandAllSections();

                if (testsByStatus.containsKey(testDetails.getStatus()) &&
                        statuses.contains(testDetails.getStatus())) {
                    int sectionPosition = statuses.indexOf(testDetails.getStatus());
                    // The index within the status group relies on groupByStatus storing the same
                    // object references that entityTests holds.
                    int itemPosition = testsByStatus.get(testDetails.getStatus())
                            .indexOf(testDetails);

                    return getAbsolutePosition(
                            sectionPosition, itemPosition
                    );
                }
            }
        }
        return -1;
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section,
                  boolean expanded) {
        // The header shows the status name and its item count, and the caret mirrors the section's
        // expanded state.
        holder.title.setText(statuses.get(section));
        holder.caret.setImageResource(expanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
        holder.subtitle.setText(getItemCount(section) + " tests");
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {

    }

    /**
     * Binds one test row. section and position index into statuses and testsByStatus. absoluteId
     * is the entity's index in entityTests, used for the tests cache and for deletion, and is not
     * the absolutePosition passed in.
     */
    @Override
    public void onBindViewHolder(MainVH h, int section, int position,
                  int absolutePosition) {

        DiagnosticsEntityTest entityTest =
                testsByStatus.get(statuses.get(section)).get(position);
        int absoluteId = entityTests.indexOf(entityTest);

        h.testIdText.setText(entityTest.getRequestId().toString());
        // Every bind starts collapsed, since the holder may be recycled from an open row.
        h.detailsLayout.setVisibility(View.GONE);
        h.testTypeText.setText(entityTest.getTestType());

        h.requestFacilityText.setText(entityTest.getRequestFacility() == null ? "-" :
                entityTest.getRequestFacility());

        h.sampleTypeText.setText(entityTest.getSampleType() == null ?
                "-" :
                entityTest.getSampleType());
        h.iconText.setBackgroundResource(R.drawable.ic_expand);
        // The final interpretation is shown only for status "Results Available", compared without
        // regard to case. Any other status shows a dash.
        if (!entityTest.getStatus().equalsIgnoreCase("Results Available")) {
            h.finalInterpretationText.setText("-");
        } else {
            h.finalInterpretationText.setText(entityTest.getFinalInterpretation());
        }

        // Listeners are reassigned on each bind, so the lambdas capture this row's entity and
        // index rather than those of a previous occupant.
        h.resultHeader.setOnClickListener((v) ->
                onExpandClick(h,
                        absoluteId,
                        entityTest,
                        v)
        );

        h.deleteButton.setOnClickListener((v) ->
                onDeleteClick(h,
                        entityTest,
                        absoluteId,
                        v)
        );

        h.editButton.setOnClickListener((v) ->
                onEditClick(entityTest,
                        v)
        );

        h.copyButton.setOnClickListener((v) ->
                onCopyClick(entityTest,
                        v)
        );

        h.printButton.setOnClickListener((v) ->
                onPrintClick(entityTest,
                        v)
        );

        // Opens the highlighted row by simulating a tap on its header, which runs onExpandClick
        // and may start a fetch. Resetting the id stops later rebinds from toggling the row again.
        if (entityTest.getRequestId() == highlightRequestId) {
            h.resultHeader.performClick();
            highlightRequestId = -1;
        }
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // -2: section header, -3: section footer, anything else: item
        switch (viewType) {
            case -2:
                layout = R.layout.diagnostics_item_test_result_header;

                break;
            case -3:
                layout = R.layout.diagnostics_item_test_result_footer;
                break;
            default:
                layout = R.layout.diagnostics_item_test_result_list;

        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        // Views missing from the inflated layout come back null from findViewById, so header
        // holders use only title, caret and subtitle.
        return new MainVH(v, this);

    }


    /**
     * Regroups entityTests and redraws everything. statuses is not cleared here, so a caller that
     * changed the list clears it first, as removeTest does.
     */
    public void refreshData() {
        testsByStatus = groupByStatus(entityTests);
        this.notifyDataSetChanged();
    }

    public interface EditTestInterface {
        void onEditTest(long id);
    }

    public interface PrintTestInterface {
        void onPrintTest(long id);
    }

    public interface CopyTestInterface {
        void onCopyTest(long id);
    }

    public interface GetTestInterface {
        Observable<RestResponse<DiagnosticsTest>> onGetTest(long id);
    }

    public interface DeleteTestInterface {
        Observable<RestResponse<String>> onDeleteTest(long id);
    }

    /**
     * Keeps a reference to the adapter so removeTest and header taps can reach the lists and the
     * section state.
     */
    static class MainVH extends SectionedViewHolder implements View.OnClickListener {
        final TextView title;
        final ImageView caret;
        final TextView subtitle;

        final DiagnosticsTestResultsAdapter adapter;
        final TextView testIdText;
        final TextView testTypeText;

        final TextView requestFacilityText;
        final TextView sampleTypeText;
        final TextView finalInterpretationText;
        final TextView iconText;
        final LinearLayout detailsLayout;
        final DiagnosticsExpandableGridView detailsGrid;
        final DiagnosticsExpandableGridView resultGrid;
        final ProgressBar progressBar;
        final TextView editButton;
        final TextView copyButton;
        final TextView printButton;
        final TextView deleteButton;
        final RecyclerView sampleRecyclerView;
        final LinearLayout resultHeader;
        final TextView sampleGridHeader;
        final TextView resultGridHeader;


        MainVH(View itemView, DiagnosticsTestResultsAdapter adapter) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            caret = itemView.findViewById(R.id.caret);
            subtitle = itemView.findViewById(R.id.subtitle);
            this.adapter = adapter;

            this.testTypeText = itemView.findViewById(R.id.diagnostics_text_test_type);
            this.testIdText = itemView.findViewById(R.id.diagnostics_text_test_id);
            this.finalInterpretationText =
                    itemView.findViewById(R.id.diagnostics_text_test_final_interpretation);
            this.requestFacilityText =
                    itemView.findViewById(R.id.diagnostics_text_test_request_facility);
            this.iconText = itemView.findViewById(R.id.diagnostics_text_test_icon);
            this.sampleTypeText = itemView.findViewById(R.id.diagnostics_text_test_sample_type);
            this.detailsLayout = itemView.findViewById(R.id.diagnostics_test_details);
            this.progressBar = itemView.findViewById(R.id.diagnostics_progress_bar);

            this.detailsGrid = itemView.findViewById(R.id.diagnostics_test_details_grid);
            this.sampleRecyclerView = itemView.findViewById(R.id.diagnostics_test_sample_rv);
            this.resultGrid = itemView.findViewById(R.id.diagnostics_test_result_grid);
            this.copyButton = itemView.findViewById(R.id.diagnostics_copy_test_btn);
            this.printButton = itemView.findViewById(R.id.diagnostics_print_test_btn);
            this.editButton = itemView.findViewById(R.id.diagnostics_edit_test_btn);
            this.deleteButton = itemView.findViewById(R.id.diagnostics_delete_test_btn);
            this.resultHeader = itemView.findViewById(R.id.diagnostics_test_result_header);
            this.sampleGridHeader =
                    itemView.findViewById(R.id.diagnostics_test_sample_grid_header);
            this.resultGridHeader =
                    itemView.findViewById(R.id.diagnostics_test_result_grid_header);

            // onClick acts only on header taps. Item rows expand through resultHeader instead.
            itemView.setOnClickListener(this);
        }

        /**
         * Removes the test at the given entityTests index from both parallel lists so they stay
         * aligned. It then clears statuses so refreshData rebuilds the sections from scratch, and
         * a status whose last test was removed disappears as a section.
         */
        public void removeTest(int position) {
            adapter.entityTests.remove(position);
            adapter.tests.remove(position);
            if (adapter.statuses != null)
                adapter.statuses.clear();
            adapter.refreshData();
        }

        @Override
        public void onClick(View v) {
            if (isFooter()) return;

            if (isHeader()) {
                adapter.toggleSectionExpanded(getRelativePosition().section());
            }
        }
    }


}
