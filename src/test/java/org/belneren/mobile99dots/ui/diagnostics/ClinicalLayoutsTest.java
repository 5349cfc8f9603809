/*
 * Checks, under Robolectric and with the app theme applied, that the clinical screens' layouts
 * inflate and contain the views those screens look up. All three tests share one inflater that
 * setUp builds, so setUp must run before any helper. Every layout is inflated into a FrameLayout
 * parent that is then thrown away. The first test hands each layout to ButterKnife together with a
 * bare fragment or activity, so the generated binder does the lookups and casts. The second calls
 * the static inflate of named view-binding classes by reflection, and the third looks up ids one
 * by one and checks the class of each view found.
 */
package org.belneren.mobile99dots.ui.diagnostics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * Every layout of the diagnostics, test, follow-up, comorbidity, contact-tracing, medical-details
 * and adverse-event screens inflates, and holds the ids, of the view types, that its screen reads:
 * through its ButterKnife binding, its view-binding class, or by findViewById and synthetics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClinicalLayoutsTest {

    /**
     * Set again before each test, and every helper inflates through it, so each layout sees the
     * themed context rather than the bare application.
     */
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // The ContextThemeWrapper supplies AppTheme, because Config gives Robolectric a plain
        // Application. Layouts whose AppCompat or Material widgets or theme attributes need a
        // theme can fail to inflate against a context that has none.
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    private View inflate(int layout) {
        // With a parent and attachToRoot false, the root's layout_width and layout_height become
        // LayoutParams, yet the inflated root itself is returned and the parent is discarded.
        return inflater.inflate(layout, new FrameLayout(inflater.getContext()), false);
    }

    /** The screen's _ViewBinding finds each view it binds, of the type it casts to, or throws. */
    private void bindsFragment(Class<? extends Fragment> type, int layout) throws Exception {
        // newInstance needs a public no-argument constructor. The fragment is never attached or
        // started, so only the binder's view lookups and casts run against the inflated tree, and
        // any exception they throw fails the test.
        ButterKnife.bind(type.newInstance(), inflate(layout));
    }

    private void bindsActivity(Class<? extends Activity> type, int layout) {
        // get() returns the activity that buildActivity created without driving onCreate, so the
        // activity's own setContentView does not run and the views come only from the separately
        // inflated layout.
        ButterKnife.bind(Robolectric.buildActivity(type).get(), inflate(layout));
    }

    /** The view-binding class finds each view it holds, of its type, or throws. */
    private void inflatesBinding(Class<?> binding) throws Exception {
        // Generated view-binding classes expose a static inflate(LayoutInflater). Invoking it with
        // a null receiver runs that static method, and a failure inside it reaches the test
        // wrapped in an InvocationTargetException.
        Method inflate = binding.getMethod("inflate", LayoutInflater.class);
        assertNotNull(inflate.invoke(null, inflater));
    }

    /**
     * Passing View.class checks only that the id exists, because isInstance accepts any subclass.
     * On a missing view the failure message is the id's resource entry name; on a wrong type it is
     * that name followed by the actual class.
     */
    private void has(View root, int id, Class<?> type) {
        View view = root.findViewById(id);
        // This null check must come first, because the message on the next line calls
        // view.getClass() and would otherwise throw a NullPointerException instead of a readable
        // failure.
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + view.getClass().getName(), type.isInstance(view));
    }

    @Test
    public void butterKnifeScreensBindTheirLayouts() throws Exception {
        // These are the test-result fragments and their two host activities. The calls run in
        // order, so the first binding that throws stops the test and hides any failures further
        // down the list.
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddCbnaatResultFragment.class, R.layout.fragment_add_cbnaat_result);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddTrunatMTBRIF.class, R.layout.fragment_add_trunat_mtbrif);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddTrunatMTB.class, R.layout.fragment_add_trunat_mtb);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddChestXrayResultFragment.class, R.layout.fragment_add_chestxray_result);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddCultureResultFragment.class, R.layout.fragment_add_culture_result);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddDstResultFragment.class, R.layout.fragment_add_dst_result);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddFLineLpaResultFragment.class, R.layout.fragment_add_flinelpa_result);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddSLineLpaResultFragment.class, R.layout.fragment_add_slinelpa_result);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddMicroscopyResultFragment.class, R.layout.fragment_add_microscopy_result);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddOtherTestFragment.class, R.layout.fragment_add_other_test_result);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddSpecimenInfoFragment.class, R.layout.fragment_add_specimen_info);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddTestLabFragment.class, R.layout.fragment_add_test_lab);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddTestReasonFragment.class, R.layout.fragment_add_test_reason);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddTestStatusFragment.class, R.layout.fragment_add_test_status);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.AddTestTypeFragment.class, R.layout.fragment_add_test_type);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.ChooseStageFragment.class, R.layout.fragment_choose_stage);
        bindsFragment(org.belneren.mobile99dots.ui.testresults.TestDetailsFragment.class, R.layout.fragment_view_test);
        bindsActivity(org.belneren.mobile99dots.ui.testresults.AddTestActivity.class, R.layout.activity_add_test);
        bindsActivity(org.belneren.mobile99dots.ui.addtest.AddTestForAnyPatientActivity.class, R.layout.activity_add_test_for_any_patient);

        // Follow-up screens. Each fragment or activity is paired with the layout it binds, and a
        // wrong pairing would test views the screen never reads.
        bindsFragment(org.belneren.mobile99dots.ui.followup.AddFirstFollowUpBankDetailsFragment.class, R.layout.fragment_add_follow_up_bank_details);
        bindsFragment(org.belneren.mobile99dots.ui.followup.AddFirstFollowUpDetailsFragment.class, R.layout.fragment_add_first_follow_up_details);
        bindsFragment(org.belneren.mobile99dots.ui.followup.AddFollowUpDetailsFragment.class, R.layout.fragment_add_follow_up_details);
        bindsFragment(org.belneren.mobile99dots.ui.followup.AddFollowUpOtherDetailsFragment.class, R.layout.fragment_add_follow_up_other_details);
        bindsFragment(org.belneren.mobile99dots.ui.followup.PatientFollowUpDetailsFragment.class, R.layout.fragment_patient_follow_up_details);
        bindsActivity(org.belneren.mobile99dots.ui.followup.AddFollowUpFirstVisitActivity.class, R.layout.activity_add_follow_up_first_visit);
        bindsActivity(org.belneren.mobile99dots.ui.followup.FollowUpResultsActivity.class, R.layout.activity_follow_up_results);
        bindsActivity(org.belneren.mobile99dots.ui.followup.ViewEditFollowUpDetailsActivity.class, R.layout.activity_view_edit_follow_up_details);

        // Comorbidity screens. The comorbidity package's AddComorbidityDetailsActivity is a
        // different class from the medicaldetails AddComorbidityDetailsFragment bound below.
        bindsFragment(org.belneren.mobile99dots.ui.comorbidity.AddComorbidityAdditionInfoFragment.class, R.layout.fragment_add_comorbidity_addition_info);
        bindsFragment(org.belneren.mobile99dots.ui.comorbidity.AddCovid19InfoFragment.class, R.layout.fragment_edit_covid_19_info);
        bindsFragment(org.belneren.mobile99dots.ui.comorbidity.AddDiabetesInfoFragment.class, R.layout.fragment_add_diabetes_info);
        bindsFragment(org.belneren.mobile99dots.ui.comorbidity.AddHivInfoFragment.class, R.layout.fragment_add_hiv_info);
        bindsFragment(org.belneren.mobile99dots.ui.comorbidity.ComorbidityDetailsFragment.class, R.layout.fragment_comorbidity_view_details);
        bindsActivity(org.belneren.mobile99dots.ui.comorbidity.AddComorbidityDetailsActivity.class, R.layout.activity_add_comorbidity_details);
        bindsActivity(org.belneren.mobile99dots.ui.comorbidity.ComorbidityViewEditDetailsActivity.class, R.layout.activity_comorbidity_view_edit_details);

        bindsFragment(org.belneren.mobile99dots.ui.contacttracing.ContactTracingCommonAgeFragment.class, R.layout.fragment_contact_tracing_common_age);
        bindsFragment(org.belneren.mobile99dots.ui.contacttracing.ContactTracingDetailsFragment.class, R.layout.fragment_contact_tracing_details);
        bindsActivity(org.belneren.mobile99dots.ui.contacttracing.AddContactTracingDetailsActivity.class, R.layout.activity_add_contact_tracing_details);
        bindsActivity(org.belneren.mobile99dots.ui.contacttracing.ContactTracingViewEditActivity.class, R.layout.activity_contact_tracing_view_edit);

        bindsFragment(org.belneren.mobile99dots.ui.medicaldetails.AddComorbidityDetailsFragment.class, R.layout.fragment_comorbidity_details);
        bindsFragment(org.belneren.mobile99dots.ui.medicaldetails.AddSiteCaseWeightFragment.class, R.layout.fragment_add_site_case_weight);
        bindsActivity(org.belneren.mobile99dots.ui.medicaldetails.AddMedicalDetailsActivity.class, R.layout.activity_add_medical_details);

        // Diagnostics screens. The two search fragments bound here have their result lists checked
        // by id again in layoutsReadByIdHoldTheirViews.
        bindsFragment(org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestTableViewFragmentDynamic.class, R.layout.fragment_add_diagnostics_test_table_view);
        bindsFragment(org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchAddTestFragment.class, R.layout.fragment_diagnostics_search_add_test_result);
        bindsFragment(org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchExistingTestFragment.class, R.layout.fragment_diagnostics_search_existing_test_result);
        bindsActivity(org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsTestResultsActivity.class, R.layout.diagnostics_activity_test_results);
        bindsActivity(org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchTestActivity.class, R.layout.diagnostics_test_search_activity);
    }

    @Test
    public void viewBindingClassesInflateTheirLayouts() throws Exception {
        // Binding classes are loaded by name, so a renamed or removed layout shows up as a
        // ClassNotFoundException when this test runs rather than as a compile error.
        String b = "org.belneren.mobile99dots.databinding.";
        for (String name : new String[]{"ActivityAddDiagnosticsTestDetailsDynamicBinding", "FragmentAddDiagnosticsTestDetailsDynamicBinding",
                "ActivitySampleCheckOutBinding", "ActivitySampleRejectBinding", "ActivitySearchSampleDetailsBinding",
                "ItemDiagnosticSampleDetailsBinding"}) {
            inflatesBinding(Class.forName(b + name));
        }
    }

    @Test
    public void layoutsReadByIdHoldTheirViews() throws Exception {
        // These class tokens are reused by the checks below. DiagnosticsExpandableGridView is also
        // resolved by name, so its absence fails here at run time.
        Class<?> textView = android.widget.TextView.class, linear = android.widget.LinearLayout.class,
                image = android.widget.ImageView.class, recycler = androidx.recyclerview.widget.RecyclerView.class,
                grid = Class.forName("org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsExpandableGridView");

        // The add-sample and map-existing-sample tables share these five ids with the same types,
        // so one loop checks both. The view that differs between them is checked separately just
        // after.
        for (int layout : new int[]{R.layout.diagnostics_add_sample_table_view, R.layout.diagnostics_map_existing_sample_table_view}) {
            View v = inflate(layout);
            has(v, R.id.diagnostics_sample_expand_collapse_icon, textView);
            has(v, R.id.diagnostics_sample_content, linear);
            has(v, R.id.diagnostics_sample_header, linear);
            has(v, R.id.diagnostics_sample_footer, linear);
            has(v, R.id.diagnostics_sample_delete_icon, linear);
        }
        // The add layout is expected to hold a plain sample-id text, while the map layout holds a
        // Spinner under a different id. Each id is checked only in its own layout.
        has(inflate(R.layout.diagnostics_add_sample_table_view), R.id.diagnostics_sample_id, textView);
        has(inflate(R.layout.diagnostics_map_existing_sample_table_view), R.id.diagnostics_sample_id_dropdown, android.widget.Spinner.class);
        View unit = inflate(R.layout.diagnostics_detail_unit);
        has(unit, R.id.diagnostics_unit_key, textView);
        has(unit, R.id.diagnostics_unit_value, textView);

        // The diagnostics and generic test-result headers must both carry a title and subtitle
        // text and an image caret.
        for (int layout : new int[]{R.layout.diagnostics_item_test_result_header, R.layout.item_test_result_header}) {
            View header = inflate(layout);
            has(header, R.id.title, textView);
            has(header, R.id.caret, image);
            has(header, R.id.subtitle, textView);
        }
        // No ids are read from the two footers, so they fail here only if inflation itself throws.
        inflate(R.layout.diagnostics_item_test_result_footer);
        inflate(R.layout.item_test_result_footer);
        View item = inflate(R.layout.diagnostics_item_test_result_list);
        // All twelve ids are expected to be TextViews, including the icon and the copy, print,
        // edit and delete buttons.
        for (int id : new int[]{R.id.diagnostics_text_test_type, R.id.diagnostics_text_test_id, R.id.diagnostics_text_test_final_interpretation,
                R.id.diagnostics_text_test_request_facility, R.id.diagnostics_text_test_icon, R.id.diagnostics_text_test_sample_type,
                R.id.diagnostics_copy_test_btn, R.id.diagnostics_print_test_btn, R.id.diagnostics_edit_test_btn, R.id.diagnostics_delete_test_btn,
                R.id.diagnostics_test_sample_grid_header, R.id.diagnostics_test_result_grid_header}) {
            has(item, id, textView);
        }
        has(item, R.id.diagnostics_test_details, linear);
        has(item, R.id.diagnostics_test_result_header, linear);
        has(item, R.id.diagnostics_progress_bar, android.widget.ProgressBar.class);
        // Both grids must be DiagnosticsExpandableGridView or a subclass of it, so a view of a
        // more general type under these ids fails.
        has(item, R.id.diagnostics_test_details_grid, grid);
        has(item, R.id.diagnostics_test_result_grid, grid);
        has(item, R.id.diagnostics_test_sample_rv, recycler);

        View addRow = inflate(R.layout.diagnostics_search_add_test_results);
        has(addRow, R.id.diagnostics_search_add_test_result_patient_name, textView);
        has(addRow, R.id.diagnostics_search_add_test_result_patient_id, textView);
        has(addRow, R.id.diagnostics_search_add_test_button, textView);
        has(addRow, R.id.diagnostics_search_test_grid, grid);
        View existingRow = inflate(R.layout.diagnostics_search_existing_test_results);
        has(existingRow, R.id.diagnostics_search_existing_test_result_patient_name, textView);
        has(existingRow, R.id.diagnostics_search_existing_test_result_patient_id, textView);
        has(existingRow, R.id.diagnostics_search_take_action_button, textView);
        has(existingRow, R.id.diagnostics_search_existing_test_grid, grid);
        // Both search fragments use the same list id, so each is inflated on its own and checked
        // in its own tree.
        has(inflate(R.layout.fragment_diagnostics_search_add_test_result), R.id.diagnostics_list_search_results, recycler);
        has(inflate(R.layout.fragment_diagnostics_search_existing_test_result), R.id.diagnostics_list_search_results, recycler);

        View search = inflate(R.layout.activity_search_sample);
        // The scanner and button classes are resolved by name, like the grid above.
        has(search, R.id.qrCodeScanner, Class.forName("org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScanner"));
        has(search, R.id.searchButton, Class.forName("org.belneren.mobile99dots.ui.custom.component.EWButton"));
        has(search, R.id.sampleIdInputLayout, com.google.android.material.textfield.TextInputLayout.class);
        // These two ids must be AppCompatTextView or a subclass of it, a narrower check than the
        // TextView used elsewhere in this test.
        has(search, R.id.sampleNotFoundText, androidx.appcompat.widget.AppCompatTextView.class);
        has(search, R.id.qrCodeNotFoundText, androidx.appcompat.widget.AppCompatTextView.class);
        has(search, R.id.progressBar, android.widget.ProgressBar.class);

        View checkIn = inflate(R.layout.activity_sample_check_in);
        for (int id : new int[]{R.id.tvCheckInSubTitle, R.id.tvConfirmationTitle, R.id.tvCancel, R.id.tvBack}) {
            has(checkIn, id, textView);
        }
        // Passing View.class only requires the two container ids to exist, whatever their type.
        has(checkIn, R.id.confirmationLayout, View.class);
        has(checkIn, R.id.checkInLayout, View.class);
        has(checkIn, R.id.btnNext, android.widget.Button.class);
        has(checkIn, R.id.btnConfirm, android.widget.Button.class);
        has(checkIn, R.id.ivClose, image);
        has(checkIn, R.id.ivBack, image);
        has(checkIn, R.id.progressBar, android.widget.ProgressBar.class);
        // facilitySpinner must be the searchable spinner class, not just any Spinner.
        has(checkIn, R.id.facilitySpinner, com.toptoche.searchablespinnerlibrary.SearchableSpinner.class);

        View journey = inflate(R.layout.activity_sample_journey);
        has(journey, R.id.iv_back, image);
        has(journey, R.id.tv_sample_id, textView);
        has(journey, R.id.tv_current_status, textView);
        has(journey, R.id.tv_last_updated_location, textView);
        has(journey, R.id.rv_sample_journey, recycler);
        // The journey list's item layout is checked on its own, since findViewById on the journey
        // screen would not reach rows that are not yet bound.
        View journeyItem = inflate(R.layout.activity_sample_journey_item);
        has(journeyItem, R.id.iv_sample_journey_check_mark_journey, image);
        has(journeyItem, R.id.tv_sample_journey_journey_title, androidx.appcompat.widget.AppCompatTextView.class);
        has(journeyItem, R.id.tv_sample_journey_journey_date_time, androidx.appcompat.widget.AppCompatTextView.class);
        has(journeyItem, R.id.tv_sample_journey_journey_sub_title, androidx.appcompat.widget.AppCompatTextView.class);

        View finalInterpretation = inflate(R.layout.fragment_add_final_interpretation);
        has(finalInterpretation, R.id.spinnerResults, fr.ganfra.materialspinner.MaterialSpinner.class);
        has(finalInterpretation, R.id.etRemarks, com.google.android.material.textfield.TextInputEditText.class);
        // spinner_item is checked at its root, with no id lookup, so the inflated root itself must
        // be a TextView.
        assertTrue(inflate(R.layout.spinner_item) instanceof android.widget.TextView);

        View followUp = inflate(R.layout.item_followup_list);
        for (int id : new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}) {
            has(followUp, id, textView);
        }
        has(inflate(R.layout.table_row_heading), R.id.heading, textView);
        // table_row_basic_info is inflated twice, once for each id, because each has call works on
        // its own fresh tree.
        has(inflate(R.layout.table_row_basic_info), R.id.label, textView);
        has(inflate(R.layout.table_row_basic_info), R.id.value, textView);
        // Both contact-tracing age layouts need only a fragment_frame of any view type.
        has(inflate(R.layout.fragment_add_age_above_five_ctdetails), R.id.fragment_frame, View.class);
        has(inflate(R.layout.fragment_add_age_below_five_ctdetails), R.id.fragment_frame, View.class);

        View adverseEvents = inflate(R.layout.activity_adverse_event_view);
        has(adverseEvents, R.id.recycler_view_adverse_events, recycler);
        has(adverseEvents, R.id.layout_no_adverse_events, View.class);
        has(adverseEvents, R.id.fab_add_adverse_event, com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        has(adverseEvents, R.id.button_add_adverse_event, android.widget.Button.class);
        View episode = inflate(R.layout.adverse_episode_cell);
        // In adverse_episode_cell, the id activity_adverse_event_view names a CardView, not the
        // activity layout of the same name inflated above.
        has(episode, R.id.activity_adverse_event_view, androidx.cardview.widget.CardView.class);
        has(episode, R.id.onset_date, textView);
        has(episode, R.id.outcome_date, textView);
        has(episode, R.id.list_view_adverse_event_forms, linear);
        View form = inflate(R.layout.adverse_form_cell);
        has(form, R.id.text_form_name, textView);
        has(form, R.id.ic_form_status, image);
        has(form, R.id.ic_form_action, image);
        // button_form_action must be an ImageButton, while the two icons before it need only be
        // ImageViews.
        has(form, R.id.button_form_action, android.widget.ImageButton.class);
    }
}
