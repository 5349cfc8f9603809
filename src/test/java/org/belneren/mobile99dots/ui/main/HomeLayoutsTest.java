/*
 * Checks, under Robolectric and with the app theme applied, that the layouts of the sign-in, home,
 * list and search screens inflate and contain the views their screens look up. Every helper
 * inflates through one inflater that setUp builds, into a FrameLayout parent that is then
 * discarded. One test lets ButterKnife's generated binders run their lookups with a bare fragment
 * or an activity whose onCreate never runs. Another calls two view-binding classes' static
 * inflate. The third passes has a flat list of alternating ids and classes and inflates a fresh
 * tree for each call.
 */
package org.belneren.mobile99dots.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.lang.reflect.Method;

import org.belneren.mobile99dots.ui.AppUpdateActivity;
import org.belneren.mobile99dots.ui.NewLoginActivity;
import org.belneren.mobile99dots.ui.callLogs.EventLogsActivity;
import org.belneren.mobile99dots.ui.dialogs.TransferTaskSelectionFragment;
import org.belneren.mobile99dots.ui.info.ChoiceFragment;
import org.belneren.mobile99dots.ui.info.CounsellingMaterialFragment;
import org.belneren.mobile99dots.ui.info.CounsellingMaterialsActivity;
import org.belneren.mobile99dots.ui.info.MaterialsFragment;
import org.belneren.mobile99dots.ui.info.TrainingMaterialsActivity;
import org.belneren.mobile99dots.ui.intro.IntroActivity;
import org.belneren.mobile99dots.ui.intro.IntroFragment;
import org.belneren.mobile99dots.ui.intro.IntroPartnersFragment;
import org.belneren.mobile99dots.ui.patientlist.HierarchiesFragment;
import org.belneren.mobile99dots.ui.patientlist.HierarchyListActivity;
import org.belneren.mobile99dots.ui.roles.RolesActivity;
import org.belneren.mobile99dots.ui.roles.RolesFragment;
import org.belneren.mobile99dots.ui.search.SearchActivity;
import org.belneren.mobile99dots.ui.search.SearchCaseActivity;
import org.belneren.mobile99dots.ui.search.SearchResultFragment;
import org.belneren.mobile99dots.ui.tasklist.TaskListListActivity;
import org.belneren.mobile99dots.nikshay.NikshayDetailsComparisionActivity;
import org.belneren.mobile99dots.nikshay.NikshayEditDetailsActivity;
import org.belneren.mobile99dots.nikshay.NikshayIdDetailsActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * Every layout of the start, sign-in, home, list and search screens inflates, and holds the ids, of
 * the view types, that its screen reads: through its ButterKnife binding, its view-binding class,
 * or by findViewById and synthetics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeLayoutsTest {

    /**
     * Rebuilt before each test. Every helper reads it, so setUp must have run before any of them.
     */
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // Wrapping the application in AppTheme gives AppCompat and Material widgets and theme
        // attributes in these layouts a theme to resolve against. The plain Application from
        // Config has none.
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    private View inflate(int layout) {
        // Because attachToRoot is false, the throwaway parent only turns the root's layout
        // attributes into LayoutParams, and the inflated root is what comes back.
        return inflater.inflate(layout, new FrameLayout(inflater.getContext()), false);
    }

    /** The screen's _ViewBinding finds each view it binds, of the type it casts to, or throws. */
    private void bindsFragment(Class<? extends Fragment> type, int layout) throws Exception {
        // The fragment comes from its public no-argument constructor and is never attached. Any
        // exception the binder throws on a missing or mistyped view fails the test.
        ButterKnife.bind(type.newInstance(), inflate(layout));
    }

    private void bindsActivity(Class<? extends Activity> type, int layout) {
        // The activity is created but onCreate is not driven, so its own content view never
        // inflates and the binder sees only this layout.
        ButterKnife.bind(Robolectric.buildActivity(type).get(), inflate(layout));
    }

    /** The view-binding class finds each view it holds, of its type, or throws. */
    private void inflatesBinding(Class<?> binding) throws Exception {
        Method inflate = binding.getMethod("inflate", LayoutInflater.class);
        // Invoking the static inflate with a null receiver runs it on the shared inflater. A
        // failure inside it arrives wrapped in an InvocationTargetException.
        assertNotNull(inflate.invoke(null, inflater));
    }

    /** The layout inflates and holds each (id, type) pair given. */
    private void has(int layout, Object... idsAndTypes) {
        // Each call inflates its own tree, so two has calls on one layout never share views.
        View root = inflate(layout);
        // Arguments alternate between an id and a class, so the loop steps by two. An odd count
        // makes idsAndTypes[i + 1] throw, and a call with no pairs only checks that the layout
        // inflates.
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            // The cast unboxes the id. A non-Integer at an even position throws a
            // ClassCastException, as a non-Class at an odd position does two lines below.
            int id = (Integer) idsAndTypes[i];
            View view = root.findViewById(id);
            // The name is looked up before the null check, so a missing view fails with the id's
            // entry name rather than an empty message.
            String name = root.getResources().getResourceEntryName(id);
            assertNotNull(name, view);
            // isInstance accepts subclasses, so passing View.class only checks that the id exists.
            assertTrue(name + " is " + view.getClass().getName(), ((Class<?>) idsAndTypes[i + 1]).isInstance(view));
        }
    }

    @Test
    public void butterKnifeScreensBindTheirLayouts() throws Exception {
        // Each activity comes from Robolectric.buildActivity without onCreate, and each fragment
        // from its no-argument constructor. Any of them lacking that constructor throws here.
        bindsActivity(NewLoginActivity.class, R.layout.activity_login);
        bindsActivity(AppUpdateActivity.class, R.layout.activity_app_update);
        bindsActivity(IntroActivity.class, R.layout.activity_intro);
        bindsFragment(IntroFragment.class, R.layout.fragment_intro_template);
        bindsFragment(IntroPartnersFragment.class, R.layout.fragment_intro_partners);
        bindsActivity(RolesActivity.class, R.layout.activity_roles);
        bindsFragment(RolesFragment.class, R.layout.fragment_role_template);
        bindsActivity(NikshayIdDetailsActivity.class, R.layout.activity_nikshay_id_details);
        bindsActivity(NikshayEditDetailsActivity.class, R.layout.activity_nikshay_edit_details);
        bindsActivity(NikshayDetailsComparisionActivity.class, R.layout.activity_nikshay_details_comparision);
        // MainActivity, HomeDataFragment and HomeFragment sit in this test's own package, so they
        // need no import.
        bindsActivity(MainActivity.class, R.layout.activity_main);
        bindsFragment(HomeDataFragment.class, R.layout.fragment_home_data);
        bindsFragment(HomeFragment.class, R.layout.fragment_home);
        // This class goes through bindsFragment, so it must extend Fragment for the line to
        // compile at all.
        bindsFragment(BottomSheetAddCaseMenuActivity.class, R.layout.bottom_sheet_add_case_type_menu);
        bindsActivity(TaskListListActivity.class, R.layout.activity_task_list_list);
        bindsActivity(HierarchyListActivity.class, R.layout.activity_hierarchy_list);
        bindsFragment(HierarchiesFragment.class, R.layout.fragment_hierarchies);
        bindsActivity(SearchActivity.class, R.layout.activity_search);
        bindsFragment(SearchResultFragment.class, R.layout.fragment_search_result);
        bindsActivity(SearchCaseActivity.class, R.layout.activity_search_case);
        bindsFragment(TransferTaskSelectionFragment.class, R.layout.fragment_transfer_task_selection);
        bindsActivity(CounsellingMaterialsActivity.class, R.layout.activity_counselling_materials);
        bindsFragment(CounsellingMaterialFragment.class, R.layout.fragment_counselling_materials);
        bindsFragment(MaterialsFragment.class, R.layout.fragment_materials);
        bindsFragment(ChoiceFragment.class, R.layout.fragment_choice);
        bindsActivity(TrainingMaterialsActivity.class, R.layout.activity_training_materials);
        bindsActivity(EventLogsActivity.class, R.layout.activity_event_logs);
    }

    @Test
    public void viewBindingClassesInflate() throws Exception {
        // The binding classes are named as class literals, so a removed layout breaks compilation
        // of this test rather than failing at run time.
        inflatesBinding(org.belneren.mobile99dots.databinding.FragmentBasicsDetailsBinding.class);
        inflatesBinding(org.belneren.mobile99dots.databinding.ActivityDashboardBinding.class);
    }

    @Test
    public void layoutsHoldTheViewsTheirScreensRead() {
        // Pairs are checked in order, and the first missing or mistyped view ends the test. Later
        // pairs of the same layout, and every layout below, then go unchecked.
        has(R.layout.activity_enrollment_options_dialog, R.id.layout_container, LinearLayout.class, R.id.image_back, ImageView.class, R.id.text_dialog_title, TextView.class, R.id.layout_enrollment_type, LinearLayout.class, R.id.layout_option_new_episode, TextView.class, R.id.layout_option_public_patient, TextView.class, R.id.layout_option_private_patient, TextView.class, R.id.layout_new_episode, LinearLayout.class, R.id.edit_patient_id, EditText.class, R.id.btn_get_episode_details, org.belneren.mobile99dots.ui.custom.component.EWButton.class, R.id.layout_new_patient, LinearLayout.class, R.id.edit_primary_phone, EditText.class, R.id.radio_group_gender, RadioGroup.class, R.id.radio_button_male, RadioButton.class, R.id.radio_button_female, RadioButton.class, R.id.radio_button_transgender, RadioButton.class, R.id.btn_check_duplicates, Button.class, R.id.layout_patient_details, LinearLayout.class, R.id.table_patient_details, TableLayout.class, R.id.btn_view_episodes, Button.class);
        has(R.layout.activity_follow_up_patients, R.id.tab_layout, com.google.android.material.tabs.TabLayout.class, R.id.view_pager, androidx.viewpager.widget.ViewPager.class);
        // activity_main_dialog and activity_reset_password each need a FrameLayout with the id
        // frame.
        has(R.layout.activity_main_dialog, R.id.tvTitle, TextView.class, R.id.ivClose, ImageView.class, R.id.frame, FrameLayout.class);
        has(R.layout.activity_patient_list, R.id.facility_tabs, com.google.android.material.tabs.TabLayout.class, R.id.initial_progress, ProgressBar.class, R.id.swipe_refresh, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class, R.id.patient_list, androidx.recyclerview.widget.RecyclerView.class, R.id.load_more_progress, ProgressBar.class, R.id.summary_bottom_sheet, org.belneren.mobile99dots.ui.patientlist.SummaryBottomSheet.class);
        has(R.layout.activity_patient_list_filters, R.id.start_date_picker, org.belneren.mobile99dots.ui.custom.component.EWWrapEditText.class, R.id.end_date_picker, org.belneren.mobile99dots.ui.custom.component.EWWrapEditText.class, R.id.type_of_date_group, RadioGroup.class, R.id.type_of_date_registration, RadioButton.class, R.id.type_of_date_notification, RadioButton.class, R.id.type_of_date_treatment, RadioButton.class, R.id.type_of_patient_group, LinearLayout.class, R.id.type_of_patient_public, CheckBox.class, R.id.type_of_patient_private, CheckBox.class, R.id.type_of_case_label, TextView.class, R.id.type_of_case_group, LinearLayout.class, R.id.type_of_case_DS_TB, CheckBox.class, R.id.type_of_case_DR_TB, CheckBox.class, R.id.type_of_case_TPT, CheckBox.class, R.id.type_of_adherence_label, TextView.class, R.id.type_of_adherence_group, LinearLayout.class, R.id.type_of_adherence_none, CheckBox.class, R.id.type_of_adherence_envelopes, CheckBox.class, R.id.type_of_adherence_merm, CheckBox.class, R.id.type_of_adherence_stickers, CheckBox.class);
        // All three pin entry views sit under one ViewFlipper id, and each must be the PinView
        // class.
        has(R.layout.activity_pattern_pin, R.id.pinViewFlipper, ViewFlipper.class, R.id.enterPinView, com.chaos.view.PinView.class, R.id.verifyPinButton, Button.class, R.id.newPinView, com.chaos.view.PinView.class, R.id.saveNewPinButton, Button.class, R.id.confirmPinView, com.chaos.view.PinView.class, R.id.confirmPinButton, Button.class);
        has(R.layout.activity_reset_password, R.id.frame, FrameLayout.class);
        has(R.layout.activity_search, R.id.homepage_toolbar, androidx.appcompat.widget.Toolbar.class, R.id.edit_search_text, EditText.class, R.id.text_search_button, TextView.class, R.id.search_frame, FrameLayout.class);
        has(R.layout.activity_slider, R.id.imageSlider, com.smarteist.autoimageslider.SliderView.class, R.id.sliderProgressBar, ProgressBar.class, R.id.skipButton, Button.class);
        has(R.layout.activity_task_patient_list, R.id.recycler_view, androidx.recyclerview.widget.RecyclerView.class, R.id.progress_bar, ProgressBar.class, R.id.tv_no_patients, TextView.class);
        has(R.layout.activity_tasks_summary, R.id.tasks_summary_layout, LinearLayout.class);
        has(R.layout.bottom_sheet, R.id.layout_bottom_sheet, FrameLayout.class);
        has(R.layout.call_logs_cell, R.id.tv_event_date, TextView.class, R.id.tv_event_time, TextView.class, R.id.tv_event_number, TextView.class, R.id.tv_tech_imei, TextView.class, R.id.iv_tech_type, ImageView.class);
        has(R.layout.card_choice, R.id.header, TextView.class, R.id.subtext, TextView.class);
        // card_icon must be the IconTextView class; a plain TextView under that id fails
        // isInstance.
        has(R.layout.card_home, R.id.card_icon, com.joanzapata.iconify.widget.IconTextView.class, R.id.card_main_text, TextView.class, R.id.card_details_text, TextView.class);
        has(R.layout.card_material, R.id.title, TextView.class, R.id.description, TextView.class);
        has(R.layout.dbt_table_rows, R.id.dbt_category, TextView.class, R.id.dbt_info, TextView.class);
        has(R.layout.event_patient_details_cell, R.id.tv_patient_id, TextView.class, R.id.tv_patient_name, TextView.class, R.id.layout_phone_Number, LinearLayout.class, R.id.tv_patient_phone, TextView.class, R.id.tv_adherence_tech, TextView.class);
        has(R.layout.fragment_dbt_action_details, R.id.buDatepicker, EditText.class, R.id.buDatepickerError, TextView.class, R.id.buTxnId, EditText.class, R.id.buRemarks, EditText.class, R.id.buRemarksError, TextView.class, R.id.buCancel, Button.class, R.id.buSubmit, Button.class);
        has(R.layout.fragment_dbt_task_selection, R.id.buTaskSchemes, Button.class, R.id.buTaskBeneficiaries, Button.class);
        has(R.layout.fragment_field_officer_view, R.id.todaysCard, LinearLayout.class);
        has(R.layout.fragment_first_counselling, R.id.recycler_view, androidx.recyclerview.widget.RecyclerView.class, R.id.progress_bar, ProgressBar.class);
        has(R.layout.fragment_follow_up_patient_list, R.id.recycler_view, androidx.recyclerview.widget.RecyclerView.class, R.id.progress_bar, ProgressBar.class);
        // lvVisitType must be RadioGroupErrorSupport or a subclass, not just any RadioGroup.
        has(R.layout.fragment_follow_up_schedule, R.id.buNextFollowupDate, EditText.class, R.id.buDateSelection, ImageView.class, R.id.lvVisitType, com.ab.radiogroupes.RadioGroupErrorSupport.class, R.id.buSubmit, Button.class);
        has(R.layout.fragment_patient_summary, R.id.etFromDate, EditText.class, R.id.etTillDate, EditText.class, R.id.btnSubmit, Button.class);
        has(R.layout.fragment_reset_password, R.id.passwordInputLayout, com.google.android.material.textfield.TextInputLayout.class, R.id.confirmPasswordInputLayout, com.google.android.material.textfield.TextInputLayout.class, R.id.resetPasswordButton, Button.class, R.id.logoutButton, Button.class);
        has(R.layout.fragment_search_result, R.id.list_search_results, androidx.recyclerview.widget.RecyclerView.class, R.id.no_results_found_layout, RelativeLayout.class, R.id.results_not_found, TextView.class);
        has(R.layout.fragment_tasks_summary, R.id.pb, ProgressBar.class, R.id.last_updated_text, TextView.class, R.id.table_recycler_view, androidx.recyclerview.widget.RecyclerView.class);
        has(R.layout.home_grid_item, R.id.image, de.hdodenhof.circleimageview.CircleImageView.class, R.id.text_title, TextView.class);
        has(R.layout.home_row_heading, R.id.patient_heading, TextView.class);
        // rectangle_at_thse_top is checked against android.view.View, which any view matches, so
        // only its presence is tested.
        has(R.layout.homepage_row_details, R.id.rectangle_at_thse_top, android.view.View.class, R.id.patient_type, TextView.class, R.id.patient_count, TextView.class);
        // With no pairs passed, the two line layouts fail only if inflation itself throws.
        has(R.layout.horizontal_line);
        has(R.layout.horizontal_line_dark);
        has(R.layout.image_slider_layout_item, R.id.iv_auto_image_slider, ImageView.class);
        has(R.layout.item_hierarchy_list, R.id.label, TextView.class, R.id.subtext, TextView.class, R.id.iv_location_status, ImageView.class);
        // All three buttons must be the IconButton class, while title can be any TextView.
        has(R.layout.item_list_video, R.id.title, TextView.class, R.id.button_youtube, com.joanzapata.iconify.widget.IconButton.class, R.id.button_play, com.joanzapata.iconify.widget.IconButton.class, R.id.button_download, com.joanzapata.iconify.widget.IconButton.class);
        has(R.layout.item_mini_calendar_exclamation, R.id.exclamation, TextView.class);
        has(R.layout.item_partner, R.id.imageViewPartner, ImageView.class);
        // Thirteen pairs for one list row, all read from a single inflated tree. Any one wrong
        // type stops the test before the pairs after it are checked.
        has(R.layout.item_patient_list, R.id.layout_patient_info, RelativeLayout.class, R.id.patient_name, TextView.class, R.id.subtext, TextView.class, R.id.img_preview_icon, ImageView.class, R.id.call_button, com.joanzapata.iconify.widget.IconButton.class, R.id.mini_calender_container, LinearLayout.class, R.id.mini_calender, LinearLayout.class, R.id.dose_taken, TextView.class, R.id.total_adherence, TextView.class, R.id.layout_follow_up_actions, LinearLayout.class, R.id.text_mark_done, TextView.class, R.id.text_reschedule, TextView.class, R.id.text_schedule, TextView.class);
        has(R.layout.item_task_patient_list, R.id.tv_patient_name, TextView.class, R.id.tv_patient_other_information, TextView.class, R.id.img_patient_preview, ImageView.class);
        has(R.layout.list_submenu, R.id.submenu, TextView.class);
        has(R.layout.listheader, R.id.title_icon, com.joanzapata.iconify.widget.IconTextView.class, R.id.lblListHeader, TextView.class, R.id.down_arrow, com.joanzapata.iconify.widget.IconTextView.class);
        has(R.layout.nav_header_main, R.id.nav_username, TextView.class, R.id.version, TextView.class);
        has(R.layout.nikshay_row_details, R.id.nikshay_info_text, TextView.class, R.id.nikshay_nikshay_info_text, TextView.class, R.id.nikshay_99dots_info_text, TextView.class);
        // select_kpi_multiselect must be EWCustomMultiSelectSpinner or a subclass of it.
        has(R.layout.reports_bottom_sheet, R.id.select_kpi_multiselect, org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner.class, R.id.btn_kpi_cancel, Button.class, R.id.btn_kpi_submit, Button.class);
        has(R.layout.search_results, R.id.result_title, TextView.class, R.id.result_subtitle, TextView.class, R.id.result_subtitle_2, TextView.class);
        has(R.layout.stats_view, R.id.statsLabel, TextView.class, R.id.statsValue, TextView.class);
        has(R.layout.summary_bottom_sheet, R.id.summary_title, TextView.class, R.id.summary_subtitle, TextView.class, R.id.summary_events, TextView.class, R.id.summary_share, Button.class);
        // ClinicalLayoutsTest checks these same two row layouts, but there each id gets its own
        // inflation.
        has(R.layout.table_row_basic_info, R.id.label, TextView.class, R.id.value, TextView.class);
        has(R.layout.table_row_heading, R.id.heading, TextView.class);
    }
}
