/*
 * Inflates the patient, add-patient, deduplication, transfer, MERM, refill, dispensation, facility
 * and report layouts under the app theme and checks the ids their screens read. setUp builds a
 * themed inflater that every helper uses. The binds helpers run ButterKnife against a fresh screen
 * object and a newly inflated tree. inflatesBinding calls a generated view-binding class's static
 * inflate reflectively, and has asserts one id's presence and class. Every check inflates its own
 * tree, so no test depends on another.
 */
package org.belneren.mobile99dots.ui.details;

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
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.lang.reflect.Method;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.ui.custom.component.EWButton;
import org.belneren.mobile99dots.ui.custom.component.EWCustomCheckBox;
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText;
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner;
import org.belneren.mobile99dots.ui.views.UnswipeableViewPager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * Every layout of the patient screens inflates and holds the ids, of the view types, that its
 * screen reads: through its ButterKnife binding, its view-binding class, or by findViewById and
 * synthetics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatientLayoutsTest {

    /**
     * setUp resets this before each test and wraps it in AppTheme, so theme attributes in these
     * layouts resolve during inflation.
     */
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    /**
     * Inflates against a new FrameLayout without attaching. The top view gets FrameLayout layout
     * params, but the returned tree stays detached, and each call builds a fresh tree.
     */
    private View inflate(int layout) {
        return inflater.inflate(layout, new FrameLayout(inflater.getContext()), false);
    }

    /** The screen's _ViewBinding finds each view it binds, of the type it casts to, or throws. */
    private void bindsFragment(Class<? extends Fragment> type, int layout) throws Exception {
        // Needs a public no-argument constructor. The fragment is never attached, so only
        // ButterKnife's binder runs against the tree.
        ButterKnife.bind(type.newInstance(), inflate(layout));
    }

    private void bindsActivity(Class<? extends Activity> type, int layout) {
        // The activity is built but not created, so its fields are bound to the inflated layout
        // rather than to a content view the activity sets.
        ButterKnife.bind(Robolectric.buildActivity(type).get(), inflate(layout));
    }

    /** The view-binding class finds each view it holds, of its type, or throws. */
    private void inflatesBinding(Class<?> binding) throws Exception {
        // Generated view-binding classes expose a static inflate(LayoutInflater). Finding it by
        // reflection lets one helper serve any binding class, and invoke takes null as the
        // receiver because the method is static.
        Method inflate = binding.getMethod("inflate", LayoutInflater.class);
        // An exception thrown inside the generated inflate arrives wrapped in an
        // InvocationTargetException, which propagates out of the test method and fails it.
        assertNotNull(inflate.invoke(null, inflater));
    }

    /**
     * Fails with the id's entry name when the id is absent, and with the actual class name when
     * isInstance rejects the view; otherwise returns the found view. Subclasses pass, so
     * View.class only checks presence.
     */
    private View has(View root, int id, Class<?> type) {
        View view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + view.getClass().getName(), type.isInstance(view));
        return view;
    }

    @Test
    public void butterKnifeScreensBindTheirLayouts() throws Exception {
        // Each pair is a screen class and the layout it binds. bind throws at the first required
        // view that is missing or cannot be cast, which stops the rest of this test.
        bindsActivity(PatientAttentionRequiredActivity.class, R.layout.activity_patient_attention_required);
        bindsActivity(PatientBasicDetailsActivity.class, R.layout.activity_patient_basic_details);
        bindsActivity(PatientCloseCaseActivity.class, R.layout.activity_patient_closecase);
        bindsActivity(PatientDeleteActivity.class, R.layout.activity_patient_delete);
        bindsActivity(PatientEndDateActivity.class, R.layout.activity_patient_end_date);
        bindsActivity(PatientNotesActivity.class, R.layout.activity_patient_notes);
        bindsActivity(PatientReopenCaseActivity.class, R.layout.activity_patient_reopen);
        bindsFragment(PatientAdherenceFragment.class, R.layout.fragment_patient_adherence);
        bindsFragment(PatientBasicInfoFragment.class, R.layout.fragment_patient_basic_info);
        bindsFragment(PatientTreatmentDetailsFragment.class, R.layout.fragment_patient_treatment_details);

        // The add-patient activity and its step fragments live in another package and are named in
        // full.
        bindsActivity(org.belneren.mobile99dots.ui.addpatient.AddPatientActivity.class, R.layout.activity_add_india_patient);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddPatientSectorFragment.class, R.layout.fragment_add_patient_sector);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddBasicDetailFragment.class, R.layout.fragment_add_pvt_basic_details);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddAddressFragment.class, R.layout.fragment_add_pvt_address);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddDemographicDetailsFragment.class, R.layout.fragment_add_demographic_details);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddSymptomsAndRiskFragment.class, R.layout.fragment_add_symptoms_and_risk);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddPatientContactPersonFragment.class, R.layout.fragment_add_patient_contact_person);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddAdherenceDetailsFragment.class, R.layout.fragment_add_pvt_medical_details);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddTreatmentDetailsDiagnosisFragment.class, R.layout.fragment_add_treatment_details_diagnosis);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddEpisodeDetailsFragment.class, R.layout.fragment_add_pvt_treatment_details);
        bindsFragment(org.belneren.mobile99dots.ui.addpatient.AddRegDetailsFragment.class, R.layout.fragment_add_pvt_reg_details);

        // The deduplication, transfer, MERM and refill screens below are bound the same way, one
        // pair after another.
        bindsActivity(org.belneren.mobile99dots.ui.deduplication.PatientDuplicateListActivity.class, R.layout.activity_patient_duplicate_list);
        bindsFragment(org.belneren.mobile99dots.ui.deduplication.PatientCompleteDetailFragment.class, R.layout.fragment_patient_complete_detail);

        bindsActivity(org.belneren.mobile99dots.ui.transfer.PatientTransferTabActivity.class, R.layout.activity_patient_transfer_tab);
        bindsActivity(org.belneren.mobile99dots.ui.transfer.RequestTransferInActivity.class, R.layout.activity_request_transfer_in);
        bindsActivity(org.belneren.mobile99dots.ui.transfer.TransferInputActivity.class, R.layout.activity_transfer_input);
        bindsFragment(org.belneren.mobile99dots.ui.transfer.PatientTransferFragment.class, R.layout.fragment_patient_transfer);

        bindsActivity(org.belneren.mobile99dots.ui.merm.ViewActiveMermActivity.class, R.layout.activity_view_active_merm);
        bindsFragment(org.belneren.mobile99dots.ui.merm.AddEditActiveMermFragment.class, R.layout.fragment_add_edit_active_merm);
        bindsFragment(org.belneren.mobile99dots.ui.merm.MermDetailsFragment.class, R.layout.fragment_merm_details);

        bindsActivity(org.belneren.mobile99dots.ui.refills.AddRefillActivity.class, R.layout.activity_add_test);
        bindsActivity(org.belneren.mobile99dots.ui.refills.ViewRefillActivity.class, R.layout.activity_view_refill);
        bindsFragment(org.belneren.mobile99dots.ui.refills.AddProductsFragment.class, R.layout.fragment_add_product_refiill);
        bindsFragment(org.belneren.mobile99dots.ui.refills.ValidateRefillFragment.class, R.layout.fragment_validate_refill);
        bindsFragment(org.belneren.mobile99dots.ui.refills.RefillDetailsFragment.class, R.layout.fragment_refill_details);
    }

    @Test
    public void viewBindingClassesFindTheirViews() throws Exception {
        // No layout id is passed, because each generated binding class names its own layout; both
        // must inflate with the themed inflater.
        inflatesBinding(org.belneren.mobile99dots.databinding.ActivityPatientDetailsBinding.class);
        inflatesBinding(org.belneren.mobile99dots.databinding.ActivityLocationBinding.class);
    }

    @Test
    public void viewsReadByIdHaveTheirTypes() {
        View card = inflate(R.layout.card_patient_details);
        // card_icon must be a TextView, not an ImageView.
        has(card, R.id.card_icon, TextView.class);
        has(card, R.id.card_main_text, TextView.class);
        View note = inflate(R.layout.card_patient_note);
        has(note, R.id.main_text, TextView.class);
        has(note, R.id.byline, TextView.class);
        // icon_support_action must be an iconify IconTextView; a plain TextView under this id
        // would fail isInstance.
        has(note, R.id.icon_support_action, IconTextView.class);
        // The consent dialog holds both its consent part and its OTP part in one layout, with the
        // checkbox as the app's EWCustomCheckBox and the OTP field as an EditText.
        View consent = inflate(R.layout.dialog_data_consent);
        has(consent, R.id.iv_close_dialog, ImageView.class);
        has(consent, R.id.btn_positive_dialog, Button.class);
        has(consent, R.id.btn_negative_dialog, Button.class);
        has(consent, R.id.ll_consent_part, LinearLayout.class);
        has(consent, R.id.ll_otp_part, LinearLayout.class);
        has(consent, R.id.cb_consent_text, EWCustomCheckBox.class);
        has(consent, R.id.tv_timer_tick, TextView.class);
        has(consent, R.id.tv_resend_otp, TextView.class);
        has(consent, R.id.submit_otp_btn, Button.class);
        has(consent, R.id.et_consent_otp, EditText.class);
        has(consent, R.id.tv_primary_phone, TextView.class);
        has(inflate(R.layout.activity_patient_treatment_details), R.id.treatment_details_frame, FrameLayout.class);
        // progress_dot passes as long as its root has some background; which drawable it uses is
        // not checked.
        assertNotNull(inflate(R.layout.progress_dot).getBackground());
        // activity_add_india_patient is bound above and inflated again here so that
        // dotted_progress_bar can be held to the DottedProgressBar class.
        View dots = inflate(R.layout.activity_add_india_patient);
        has(dots, R.id.dotted_progress_bar, DottedProgressBar.class);

        View duplicate = inflate(R.layout.patient_duplicate_cell);
        // All six ids in the loop must be TextViews, view_patient_details included.
        for (int id : new int[]{R.id.tv_patient_name, R.id.tv_patient_id, R.id.tv_patient_age,
                R.id.tv_patient_gender, R.id.tv_patient_phone, R.id.view_patient_details}) {
            has(duplicate, id, TextView.class);
        }
        View episodes = inflate(R.layout.activity_view_episodes_for_patient);
        // The episodes screen's list must be a RecyclerView and its add button the app's EWButton.
        has(episodes, R.id.rvEpisodes, RecyclerView.class);
        has(episodes, R.id.btnAddCase, EWButton.class);
        has(episodes, R.id.tvActiveCaseMessage, TextView.class);
        has(inflate(R.layout.episodes_list_view), R.id.table, TableLayout.class);

        View transfer = inflate(R.layout.transfer_in_out_cell);
        // The transfer cell's six texts must be TextViews. Its action control must be a Spinner,
        // its selection mark an ImageView and btn_action an iconify IconButton.
        for (int id : new int[]{R.id.tv_transfer_id, R.id.tv_patient_id, R.id.tv_name, R.id.tv_age,
                R.id.tv_gender, R.id.tv_view_transfer_details}) {
            has(transfer, id, TextView.class);
        }
        has(transfer, R.id.spinner_action, Spinner.class);
        has(transfer, R.id.img_selected_transfer, ImageView.class);
        has(transfer, R.id.tl_transfer_detail, TableLayout.class);
        has(transfer, R.id.tr_transfer_id, android.widget.TableRow.class);
        has(transfer, R.id.patient_transfer_main_layout, LinearLayout.class);
        has(transfer, R.id.btn_action, com.joanzapata.iconify.widget.IconButton.class);
        // print_transfer_out_summary must be a Button; Button subclasses pass too.
        has(transfer, R.id.print_transfer_out_summary, Button.class);

        View refills = inflate(R.layout.activity_refills);
        // list_refills must be a ListView; a RecyclerView under this id would fail.
        has(refills, R.id.list_refills, ListView.class);
        has(refills, R.id.progress_bar, ProgressBar.class);
        has(refills, R.id.fab_add_refill, FloatingActionButton.class);
    }

    @Test
    public void dispensationLayoutsHaveTheirViews() {
        View list = inflate(R.layout.activity_list_dispensation_details);
        has(list, R.id.view_pager, ViewPager.class);
        has(list, R.id.progress_bar, ProgressBar.class);
        has(list, R.id.add_dispensation_fab, FloatingActionButton.class);
        View dispensations = inflate(R.layout.fragment_list_dispensation_details);
        // The dispensation and return-dispensation fragments each need their RecyclerView and an
        // empty-state TextView.
        has(dispensations, R.id.recycler_view, RecyclerView.class);
        has(dispensations, R.id.empty_text, TextView.class);
        View returns = inflate(R.layout.fragment_list_return_dispensation_details);
        has(returns, R.id.recycler_view_return_dispensations, RecyclerView.class);
        has(returns, R.id.text_no_return_dispensations, TextView.class);
        View parent = inflate(R.layout.dynamic_table_view_parent_item);
        // collapsed_view and expanded_view only need to exist, while the title, arrow and action
        // images are held to their classes.
        has(parent, R.id.parent_title, TextView.class);
        has(parent, R.id.arrow_image, ImageView.class);
        has(parent, R.id.action_image, ImageView.class);
        has(parent, R.id.collapsed_view, View.class);
        has(parent, R.id.expanded_view, View.class);
        has(inflate(R.layout.dynamic_table_view_child_item), R.id.child_container, LinearLayout.class);
        View add = inflate(R.layout.activity_add_dispensation_details_dynamic);
        has(add, R.id.loader, ProgressBar.class);
        has(add, R.id.rootContainer, LinearLayout.class);
        has(add, R.id.dotProgressBar, DottedProgressBar.class);
        // contentContainer must be the app's UnswipeableViewPager, and the back and next controls
        // EWButtons, all checked with isInstance.
        has(add, R.id.contentContainer, UnswipeableViewPager.class);
        has(add, R.id.back_button_in_add_dispensation_details_dynamic, EWButton.class);
        has(add, R.id.next_button_in_add_dispensation_details_dynamic, EWButton.class);
        has(inflate(R.layout.fragment_add_dispensation_details_dynamic), R.id.parent_linear_layout_in_add_dispensation_details_dynamic, LinearLayout.class);
        View model = inflate(R.layout.activity_dispensation_model_view);
        has(model, R.id.dotted_progress_bar_in_dispensation_model_view, DottedProgressBar.class);
        has(model, R.id.view_pager_in_dispensation_model_view, UnswipeableViewPager.class);
        // In the model view, the back and next controls only have to be Buttons.
        has(model, R.id.back_button_in_dispensation_model_view, Button.class);
        has(model, R.id.next_button_in_dispensation_model_view, Button.class);
        has(model, R.id.progress_bar_in_dispensation_model_view, ProgressBar.class);
    }

    @Test
    public void facilityLocationAndReportLayoutsHaveTheirViews() {
        View tbmp = inflate(R.layout.activity_tbmp_edit);
        // All seven fields in the loop must be EWCustomMultiSelectSpinner; the loop stops at the
        // first id that is missing or of another class.
        for (int id : new int[]{R.id.state_view, R.id.district_view, R.id.tu_view, R.id.phi_hf_view,
                R.id.gp_view, R.id.year_view, R.id.month_view}) {
            has(tbmp, id, EWCustomMultiSelectSpinner.class);
        }
        has(tbmp, R.id.btn_manage, EWButton.class);
        View centre = inflate(R.layout.activity_treatment_center);
        // The five facility levels use the same multi-select spinner class, and the submit control
        // must be an EWButton.
        for (int id : new int[]{R.id.facility_I, R.id.facility_II, R.id.facility_III, R.id.facility_IV, R.id.facility_V}) {
            has(centre, id, EWCustomMultiSelectSpinner.class);
        }
        has(centre, R.id.btn_submit, EWButton.class);

        View edit = inflate(R.layout.activity_edit_health_facility);
        // The sector choice needs a RadioGroup and two RadioButtons; add_hierarchy_selection may
        // be any view.
        has(edit, R.id.rg_sector, RadioGroup.class);
        has(edit, R.id.rb_sector_public, RadioButton.class);
        has(edit, R.id.rb_sector_private, RadioButton.class);
        has(edit, R.id.spinner_reason, Spinner.class);
        has(edit, R.id.button_save, Button.class);
        has(edit, R.id.add_hierarchy_selection, View.class);
        has(inflate(R.layout.activity_health_facility), R.id.health_facility_container, LinearLayout.class);
        View facility = inflate(R.layout.health_facility_view_layout);
        has(facility, R.id.text_facility_type, TextView.class);
        has(facility, R.id.table_health_facility_details, TableLayout.class);
        has(facility, R.id.button_edit_facility, Button.class);
        View update = inflate(R.layout.activity_update_health_facility);
        has(update, R.id.fl_hierarchy_selector, FrameLayout.class);
        has(update, R.id.btn_submit, EWButton.class);

        View reportsList = inflate(R.layout.activity_patient_reports_list);
        // The report list needs its RecyclerView, an empty-state TextView and a
        // FloatingActionButton.
        has(reportsList, R.id.rv_records, RecyclerView.class);
        has(reportsList, R.id.tv_no_records, TextView.class);
        has(reportsList, R.id.fab_add_report, FloatingActionButton.class);
        View report = inflate(R.layout.activity_reports);
        // The document date and name fields must be the app's EWWrapEditText, and save_button an
        // AppCompatButton.
        has(report, R.id.document_date, EWWrapEditText.class);
        has(report, R.id.document_name, EWWrapEditText.class);
        has(report, R.id.document_type_spinner, Spinner.class);
        has(report, R.id.choose_file, TextView.class);
        has(report, R.id.reports_file, TextView.class);
        has(report, R.id.reports_file_layout, LinearLayout.class);
        has(report, R.id.reports_file_remove, ImageView.class);
        has(report, R.id.save_button, AppCompatButton.class);
        View cell = inflate(R.layout.reports_cell);
        // btn_accept and btn_reject only need to be TextViews. Button extends TextView, so a
        // button under these ids passes too.
        for (int id : new int[]{R.id.tv_view_doc, R.id.tv_date_of_record, R.id.tv_kpi_name,
                R.id.tv_kpi_doc_required_list, R.id.btn_accept, R.id.btn_reject, R.id.status_accept,
                R.id.status_reject, R.id.status_upload_pending}) {
            has(cell, id, TextView.class);
        }
        has(cell, R.id.button_layout_accept, LinearLayout.class);
    }
}
