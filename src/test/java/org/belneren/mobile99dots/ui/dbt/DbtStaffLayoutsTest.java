/*
 * Inflates each listed layout under the app theme and checks that the ids its screen reads exist
 * with a compatible class. setUp builds one themed inflater per test, and inflate gives every call
 * a detached tree. Two kinds of check then run on that tree. The binds helpers hand a fresh screen
 * object and the tree to ButterKnife, whose generated binder throws on a missing or mistyped
 * required view. has asserts presence and class for a single id. The tests share only the
 * inflater, so their order does not matter.
 */
package org.belneren.mobile99dots.ui.dbt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import org.belneren.mobile99dots.ui.custom.component.EWButton;
import org.belneren.mobile99dots.ui.views.CustomDonutChart;
import org.belneren.mobile99dots.ui.views.CustomHalfDonutChart;
import org.belneren.mobile99dots.ui.views.CustomHorizontalGraph;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * Every layout of the DBT, staff, field-officer, adherence-summary, VOT and evriMed screens
 * inflates and holds the ids, of the view types, that its screen reads: through its ButterKnife
 * binding, by findViewById, or through Kotlin synthetics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbtStaffLayoutsTest {

    /**
     * setUp rebuilds this before every test. Its context carries AppTheme, so every layout
     * inflated here resolves that theme's attributes.
     */
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // The application context alone has no AppTheme applied. Material widgets such as
        // FloatingActionButton check for an AppCompat or Material theme when they are inflated and
        // throw without one.
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    /**
     * Passing a FrameLayout root with attachToRoot false lets the inflater build layout params for
     * the top view from that parent type, while the returned tree stays detached. Each call makes
     * a new root and a new tree.
     */
    private View inflate(int layout) {
        return inflater.inflate(layout, new FrameLayout(inflater.getContext()), false);
    }

    /** The screen's _ViewBinding finds each view it binds, of the type it casts to, or throws. */
    private void bindsFragment(Class<? extends Fragment> type, int layout) throws Exception {
        // newInstance calls the fragment's public no-argument constructor. The fragment is never
        // added to an activity, so only ButterKnife's lookups run against this tree, and any
        // exception, including one from the constructor, fails the test.
        ButterKnife.bind(type.newInstance(), inflate(layout));
    }

    private void bindsActivity(Class<? extends Activity> type, int layout) {
        // The activity is built but not created, so it never sets its own content view.
        // ButterKnife binds its fields to the separately inflated layout instead.
        ButterKnife.bind(Robolectric.buildActivity(type).get(), inflate(layout));
    }

    /**
     * Searches the whole tree under root for id and fails with the id's entry name when nothing is
     * found. Otherwise it checks the class with isInstance and adds the actual class name to the
     * message. Subclasses pass, so View.class only checks that the id exists, and a Button passes
     * a check for TextView.
     */
    private void has(View root, int id, Class<?> type) {
        View view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + view.getClass().getName(), type.isInstance(view));
    }

    @Test
    public void butterKnifeScreensBindTheirLayouts() throws Exception {
        // Each call pairs a screen class with the layout it binds. bind throws at the first
        // required view that is missing or cannot be cast to its field's type, so one failing pair
        // stops the rest of this test.
        bindsActivity(DbtSchemeActivity.class, R.layout.activity_dbt_scheme);
        bindsActivity(DbtTabActivity.class, R.layout.activity_dbt_tab);
        bindsActivity(DbtBeneficiaryApprovalActivity.class, R.layout.activity_dbt_beneficiary_approval);
        bindsActivity(DbtDetailsActivity.class, R.layout.activity_dbt_details);
        bindsActivity(DbtEditDetailsActivity.class, R.layout.activity_dbt_edit_details);
        bindsActivity(SearchBanksActivity.class, R.layout.activity_search_banks);
        bindsFragment(DbtBenefitFragment.class, R.layout.fragment_dbt_benefit);
        bindsFragment(DbtFilterFragment.class, R.layout.fragment_dbt_filter);
        bindsFragment(BeneficiaryApprovalFragment.class, R.layout.fragment_beneficiary_approval);
        bindsFragment(DbtRecentLogFragment.class, R.layout.fragment_dbt_recent_log);
        bindsFragment(SearchBanksResultFragment.class, R.layout.fragment_search_banks_result);

        // The staff, field-officer and VOT screens live in other packages, so they are named in
        // full; they are bound the same way.
        bindsActivity(org.belneren.mobile99dots.ui.staffdetails.StaffDetailsActivity.class, R.layout.activity_staff_details);
        bindsFragment(org.belneren.mobile99dots.ui.staffdetails.AddEditViewStaffFragment.class, R.layout.fragment_add_edit_view_staff);
        bindsActivity(org.belneren.mobile99dots.ui.fieldofficer.AddNewVisitActivity.class, R.layout.activity_add_new_visit);
        bindsActivity(org.belneren.mobile99dots.ui.vot.VotVideosActivity.class, R.layout.activity_vot_videos);
    }

    @Test
    public void dbtLayoutsReadByIdHoldTheirViews() {
        // The scheme cell must hold the seven TextViews in the loop, both tables and the toggle
        // ImageView. The loop reports the entry name of whichever id fails first.
        View scheme = inflate(R.layout.dbt_scheme_cell);
        for (int id : new int[]{R.id.tv_scheme_name, R.id.tv_count_maker_pending, R.id.tv_count_approver_pending,
                R.id.tv_count_pfms_processing, R.id.tv_count_paid, R.id.tv_count_removed, R.id.tv_count_pfms_rejected}) {
            has(scheme, id, TextView.class);
        }
        has(scheme, R.id.table_dbt_scheme, TableLayout.class);
        has(scheme, R.id.table_scheme_count, TableLayout.class);
        has(scheme, R.id.iv_toggle, ImageView.class);
        // With View.class, the filter container only needs to exist in the tab layout, whatever
        // its class.
        has(inflate(R.layout.activity_dbt_tab), R.id.layout_dbt_filter, View.class);

        View benefit = inflate(R.layout.dbt_benefit_cell);
        for (int id : new int[]{R.id.tv_benefit_id, R.id.tv_name, R.id.tv_patient_type, R.id.tv_amount, R.id.tv_view_details, R.id.tv_nikshay_id}) {
            has(benefit, id, TextView.class);
        }
        // The beneficiary cell checks spinner_action again. Each has call searches only its own
        // root, so the two layouts are checked independently.
        has(benefit, R.id.spinner_action, Spinner.class);
        has(benefit, R.id.table_row_action, TableRow.class);
        has(benefit, R.id.table_dbt_benefit_detail, TableLayout.class);
        has(benefit, R.id.divider_below_action, View.class);
        has(benefit, R.id.img_selected_check, ImageView.class);
        // The instanceof check applies to the root that inflate returns, so this layout's top
        // element itself, not a child, has to be a TableRow.
        View detailsItem = inflate(R.layout.dbt_details_item);
        assertTrue(detailsItem instanceof TableRow);
        has(detailsItem, R.id.dbt_category, TextView.class);
        has(detailsItem, R.id.dbt_info, TextView.class);
        // These two layouts are only inflated; the test just needs inflation not to throw.
        inflate(R.layout.divider_line);
        inflate(R.layout.horizontal_line);

        View filterCell = inflate(R.layout.dbt_filter_category_cell);
        has(filterCell, R.id.tv_filter_name, TextView.class);
        has(filterCell, R.id.layout_dbt_filter_category, RelativeLayout.class);
        has(filterCell, R.id.img_drop_down, ImageView.class);
        has(filterCell, R.id.layout_sub_menu, LinearLayout.class);
        has(filterCell, R.id.linear_layout_main, LinearLayout.class);

        View beneficiary = inflate(R.layout.beneficiary_approval_cell);
        // All sixteen ids in this loop must be TextViews, labels included. The bank-detail table,
        // the three table rows and the two dividers are checked after it with their own classes.
        for (int id : new int[]{R.id.tv_patient_id, R.id.tv_patient_name, R.id.tv_tu, R.id.tv_phi, R.id.tv_beneficiary_id,
                R.id.tv_view_bank_details, R.id.tv_old_account_no, R.id.tv_old_ifsc_code, R.id.tv_new_account_no,
                R.id.tv_new_ifsc_code, R.id.tv_label_ifsc, R.id.tv_label_account, R.id.tv_label_id, R.id.tv_label_name,
                R.id.tv_label_type, R.id.tv_proof}) {
            has(beneficiary, id, TextView.class);
        }
        has(beneficiary, R.id.spinner_action, Spinner.class);
        has(beneficiary, R.id.img_selected_beneficiary, ImageView.class);
        has(beneficiary, R.id.tl_bank_detail, TableLayout.class);
        has(beneficiary, R.id.tr_new_ifsc, TableRow.class);
        has(beneficiary, R.id.tr_new_account, TableRow.class);
        has(beneficiary, R.id.tr_proof, TableRow.class);
        has(beneficiary, R.id.divider_above_ifsc, View.class);
        has(beneficiary, R.id.divider_above_account, View.class);

        has(inflate(R.layout.activity_dbt_details), R.id.fragment_recent_log, View.class);
        // dbt_table_rows is inflated once per check, so each assertion runs on a fresh tree and
        // none depends on another's result.
        assertTrue(inflate(R.layout.dbt_table_rows) instanceof TableRow);
        has(inflate(R.layout.dbt_table_rows), R.id.dbt_category, TextView.class);
        has(inflate(R.layout.dbt_table_rows), R.id.dbt_info, TextView.class);
        View benefitDetail = inflate(R.layout.benefit_detail_cell);
        for (int id : new int[]{R.id.dbt_benefit_id, R.id.dbt_benefit_status, R.id.dbt_benefit_amount,
                R.id.dbt_benefit_incentive_number, R.id.dbt_benefit_recent_logs}) {
            has(benefitDetail, id, TextView.class);
        }
        has(benefitDetail, R.id.table_benefit_details, TableLayout.class);
        has(inflate(R.layout.dbt_recent_log), R.id.text_recent_log, TextView.class);
        // The recent-log text and the LinearLayout root of dbt_recent_log are each checked on
        // their own inflation.
        assertTrue(inflate(R.layout.dbt_recent_log) instanceof LinearLayout);
        View basicInfo = inflate(R.layout.table_row_basic_info);
        assertTrue(basicInfo instanceof TableRow);
        has(basicInfo, R.id.label, TextView.class);
        has(basicInfo, R.id.value, TextView.class);

        // Both search fields must be EditTexts and both options RadioButtons, checked on the whole
        // tree rather than inside the group. fragment_search, the container id, only needs to
        // exist.
        View searchBanks = inflate(R.layout.activity_search_banks);
        has(searchBanks, R.id.edit_search_text_bank, EditText.class);
        has(searchBanks, R.id.edit_search_text_branch, EditText.class);
        has(searchBanks, R.id.text_search_button_dbt, TextView.class);
        has(searchBanks, R.id.radio_group_bank_serach_type, RadioGroup.class);
        has(searchBanks, R.id.radio_btn_bank, RadioButton.class);
        has(searchBanks, R.id.radio_btn_ifsc, RadioButton.class);
        has(searchBanks, R.id.fragment_search, View.class);
        // The results list must be a RecyclerView; a ListView under this id would fail isInstance.
        has(inflate(R.layout.fragment_search_banks_result), R.id.list_search_results, RecyclerView.class);
        View searchResult = inflate(R.layout.search_results);
        has(searchResult, R.id.result_title, TextView.class);
        has(searchResult, R.id.result_subtitle, TextView.class);
        has(searchResult, R.id.result_subtitle_2, TextView.class);
        has(searchResult, R.id.person_icon, ImageView.class);
    }

    @Test
    public void staffFieldOfficerVotAndEvrimedLayoutsHoldTheirViews() {
        // recycler_view is checked in two layouts. findViewById only sees the tree it is called
        // on, so each layout must carry the id itself.
        has(inflate(R.layout.fragment_staff_details_staff), R.id.recycler_view, RecyclerView.class);
        has(inflate(R.layout.fragment_staff_details_staff), R.id.empty_view, View.class);
        has(inflate(R.layout.fragment_staff_details_hierarchy_list), R.id.recycler_view, RecyclerView.class);
        View staffRow = inflate(R.layout.item_staff_list);
        for (int id : new int[]{R.id.staff_name, R.id.staff_designation, R.id.staff_phone, R.id.staff_patients}) {
            has(staffRow, id, TextView.class);
        }
        has(inflate(R.layout.item_hierarchy_list), R.id.label, TextView.class);
        has(inflate(R.layout.item_hierarchy_list), R.id.subtext, TextView.class);
        has(inflate(R.layout.activity_add_edit_view_staff), R.id.staff_fragment_container, FrameLayout.class);

        // The visit screens mostly need their containers and buttons to exist. Only the
        // FloatingActionButton, TableLayout, ProgressBar, RecyclerView and CardView ids are held
        // to those classes.
        has(inflate(R.layout.activity_add_new_visit), R.id.button_see_loc_on_map, View.class);
        has(inflate(R.layout.activity_view_visit_details), R.id.visit_detail_frame, View.class);
        has(inflate(R.layout.activity_view_visit_details), R.id.fab_edit_visit, FloatingActionButton.class);
        has(inflate(R.layout.fragment_view_visit_details), R.id.table_layout_visit_details, TableLayout.class);
        has(inflate(R.layout.activity_view_visits_list), R.id.visit_detail_frame, View.class);
        View visits = inflate(R.layout.fragment_view_visits_list);
        has(visits, R.id.progress_bar_visits, ProgressBar.class);
        has(visits, R.id.empty_visits_text, TextView.class);
        has(visits, R.id.recycler_view_visits, RecyclerView.class);
        has(visits, R.id.fab_add_visit, FloatingActionButton.class);
        View visitCard = inflate(R.layout.card_patient_note);
        has(visitCard, R.id.main_text, TextView.class);
        has(visitCard, R.id.byline, TextView.class);
        has(visitCard, R.id.card_view, CardView.class);

        View vot = inflate(R.layout.item_vot_video);
        has(vot, R.id.vot_video_title, TextView.class);
        has(vot, R.id.vot_video_status, TextView.class);
        // The two VOT options only need to exist, so any view class is accepted.
        has(inflate(R.layout.activity_vot_options), R.id.vot_option_unreviewed, View.class);
        has(inflate(R.layout.activity_vot_options), R.id.vot_option_reviewed, View.class);

        View evrimed = inflate(R.layout.activity_evrimed_metrics);
        // The IMEI field must be an EditText and the metrics table a TableLayout; the search
        // control and the empty-state view may be any view.
        has(evrimed, R.id.evrimed_imei, EditText.class);
        has(evrimed, R.id.evrimed_search, View.class);
        has(evrimed, R.id.evrimed_metrics_table, TableLayout.class);
        has(evrimed, R.id.evrimed_no_metrics, View.class);
        has(evrimed, R.id.evrimed_progress_bar, ProgressBar.class);
    }

    @Test
    public void adherenceSummaryLayoutsHoldTheirViews() {
        View activity = inflate(R.layout.activity_adherence_summary);
        // The summary screen mixes strict class checks, such as ShimmerFrameLayout,
        // ExtendedFloatingActionButton and NestedScrollView, with presence-only checks for its
        // containers.
        has(activity, R.id.rv_adherence_charts, RecyclerView.class);
        has(activity, R.id.linear_activity_container, View.class);
        has(activity, R.id.activity_shimmer_view_container, ShimmerFrameLayout.class);
        has(activity, R.id.active_patient_text, TextView.class);
        has(activity, R.id.filter_floating_action_button, ExtendedFloatingActionButton.class);
        has(activity, R.id.v_scroll, NestedScrollView.class);
        has(activity, R.id.container_row, View.class);
        has(activity, R.id.ll_filters, View.class);
        View row = inflate(R.layout.adherence_summary_recyclerview_row);
        has(row, R.id.adherence_graph_heading, TextView.class);
        has(row, R.id.adherence_graph_container, CardView.class);

        View avg = inflate(R.layout.fragment_adherence_summary_avg_graph);
        has(avg, R.id.avg_shimmer_view_container, ShimmerFrameLayout.class);
        has(avg, R.id.avg_graph_description, TextView.class);
        has(avg, R.id.avg_info_icon, View.class);
        has(avg, R.id.avg_graph_container, View.class);
        has(avg, R.id.avg_no_data_container, View.class);
        // half_donut_chart must be the app's CustomHalfDonutChart, and inflating it runs that
        // view's constructor under the themed context.
        has(avg, R.id.half_donut_chart, CustomHalfDonutChart.class);

        View dat = inflate(R.layout.fragment_adherence_summary_d_a_t_graph);
        has(dat, R.id.donut_dat_graph, CustomDonutChart.class);
        has(dat, R.id.dat_shimmer_view_container, ShimmerFrameLayout.class);
        for (int id : new int[]{R.id.txt_view_DAT_header, R.id.txt_view_DAT_patient_count, R.id.txt_view_DAT_out_of, R.id.txt_view_td_summary_header}) {
            has(dat, id, TextView.class);
        }
        View datGraph = dat.findViewById(R.id.dat_graph_container);
        // Scoping lookups to dat_graph_container, and then to each heading container, checks
        // nesting as well as presence: an info icon placed outside its heading container would not
        // be found.
        has(datGraph, R.id.dat_graph_heading_container, View.class);
        has(datGraph, R.id.ta_graph_heading_container, View.class);
        has(dat.findViewById(R.id.dat_graph_heading_container), R.id.dat_info_icon, View.class);
        has(dat.findViewById(R.id.ta_graph_heading_container), R.id.ta_info_icon, View.class);
        // shimmer_text_header and table_view_td_summary must both sit inside
        // dat_shimmer_view_container.
        has(dat.findViewById(R.id.dat_shimmer_view_container), R.id.shimmer_text_header, View.class);
        has(dat.findViewById(R.id.dat_shimmer_view_container), R.id.table_view_td_summary, View.class);
        has(dat, R.id.dat_no_data_container, View.class);
        // graph_container is searched inside the CustomDonutChart view itself, so the chart must
        // hold that LinearLayout as a child once inflated.
        has(dat.findViewById(R.id.donut_dat_graph), R.id.graph_container, LinearLayout.class);

        View dashboard = inflate(R.layout.fragment_adherence_summary_dash_board);
        // The dashboard fragment's root must be a FrameLayout, its containers must be instances of
        // the listed layout classes, and the redirect button must be the app's EWButton.
        assertTrue(dashboard instanceof FrameLayout);
        has(dashboard, R.id.dashboard_container, FrameLayout.class);
        has(dashboard, R.id.dashboard_redirect_container, LinearLayout.class);
        has(dashboard, R.id.dashboard_shimmer_view_container, ShimmerFrameLayout.class);
        has(dashboard, R.id.dashboard_no_data_container, LinearLayout.class);
        has(dashboard, R.id.dashboard_redirect_button, EWButton.class);

        View pd = inflate(R.layout.fragment_adherence_summary_p_d_graph);
        has(pd, R.id.pd_graph_container, LinearLayout.class);
        has(pd, R.id.pd_shimmer_view_container, ShimmerFrameLayout.class);
        has(pd, R.id.pd_no_data_container, LinearLayout.class);
        has(pd, R.id.no_pending_doses_text, TextView.class);
        has(pd, R.id.task_list_view, ListView.class);
        // findViewById's generic result is cast on assignment, so a view of another class under
        // this id throws ClassCastException here; assertNotNull covers a missing id.
        CustomHorizontalGraph graph = pd.findViewById(R.id.stacked_horizontal_graph);
        assertNotNull(graph);
        // The header is fetched with the graph's own getViewById and only has to be a
        // LinearLayout. pd_info_icon must then lie under info_icon_container inside that header.
        View header = graph.getViewById(R.id.graph_header_container);
        assertTrue(header instanceof LinearLayout);
        has(header.findViewById(R.id.info_icon_container), R.id.pd_info_icon, LinearLayout.class);

        View pending = inflate(R.layout.listview_pending_doses);
        // Each pending-dose row needs its RelativeLayout container and three TextViews.
        has(pending, R.id.pending_doses_item_container, RelativeLayout.class);
        for (int id : new int[]{R.id.task_list_text_first, R.id.task_list_text_second, R.id.task_list_text_three}) {
            has(pending, id, TextView.class);
        }
        View help = inflate(R.layout.bottom_sheet_dialog_icon);
        has(help, R.id.bottom_sheet_help_text, TextView.class);
        has(help, R.id.bottom_sheet_close_button, EWButton.class);
        View sheet = inflate(R.layout.fragment_adherence_summary_bottom_sheet_list_dialog);
        // The three filter fields must be Spinners, while the close, reset and apply controls may
        // be any view.
        for (int id : new int[]{R.id.filter_spinner_patient_type, R.id.filter_spinner_disease_type, R.id.filter_spinner_adherence_type}) {
            has(sheet, id, Spinner.class);
        }
        for (int id : new int[]{R.id.filter_close_button, R.id.filter_reset_button, R.id.filter_apply_button}) {
            has(sheet, id, View.class);
        }
        // The check is on what inflate returns, so the spinner item layout's root must itself be a
        // TextView.
        assertTrue(inflate(R.layout.custom_spinner_item) instanceof TextView);
        View target = inflate(R.layout.layout_target);
        // The walkthrough target needs its RelativeLayout container, two texts, an EWButton for
        // next and an ImageView for previous.
        has(target, R.id.walkthrough_container, RelativeLayout.class);
        has(target, R.id.walkthrough_heading, TextView.class);
        has(target, R.id.walkthrough_description, TextView.class);
        has(target, R.id.btn_next, EWButton.class);
        has(target, R.id.img_previous, ImageView.class);
    }
}
