package org.belneren.mobile99dots.injection;

import dagger.Component;

import javax.inject.Singleton;

import org.belneren.mobile99dots.ui.addpatient.AddAddressFragment;
import org.belneren.mobile99dots.ui.addpatient.AddAdherenceDetailsFragment;
import org.belneren.mobile99dots.ui.addpatient.AddBasicDetailFragment;
import org.belneren.mobile99dots.ui.addpatient.AddPatientContactPersonFragment;
import org.belneren.mobile99dots.ui.addpatient.AddPatientSectorFragment;
import org.belneren.mobile99dots.ui.addpatient.AddRegDetailsFragment;
import org.belneren.mobile99dots.ui.comorbidity.AddComorbidityDetailsActivity;
import org.belneren.mobile99dots.ui.comorbidity.ComorbidityViewEditDetailsActivity;
import org.belneren.mobile99dots.ui.contacttracing.AddContactTracingDetailsActivity;
import org.belneren.mobile99dots.ui.contacttracing.ContactTracingViewEditActivity;
import org.belneren.mobile99dots.ui.dashboard.DashboardActivity;
import org.belneren.mobile99dots.ui.dbt.BeneficiaryApprovalFragment;
import org.belneren.mobile99dots.ui.dbt.DbtBeneficiaryApprovalActivity;
import org.belneren.mobile99dots.ui.dbt.DbtBenefitFragment;
import org.belneren.mobile99dots.ui.dbt.DbtDetailsActivity;
import org.belneren.mobile99dots.ui.dbt.DbtEditDetailsActivity;
import org.belneren.mobile99dots.ui.dbt.DbtSchemeActivity;
import org.belneren.mobile99dots.ui.dbt.DbtTabActivity;
import org.belneren.mobile99dots.ui.dbt.SearchBanksActivity;
import org.belneren.mobile99dots.ui.dbt.SearchBanksResultFragment;
import org.belneren.mobile99dots.ui.deduplication.PatientDuplicateListActivity;
import org.belneren.mobile99dots.ui.details.PatientEndDateActivity;
import org.belneren.mobile99dots.ui.details.PatientTreatmentDetailsActivity;
import org.belneren.mobile99dots.ui.details.PatientTreatmentDetailsFragment;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestActivity;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestDetailFragmentDynamic;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestTableViewFragmentDynamic;
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsTestResultsActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.checkin.SampleCheckInActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.checkout.SampleCheckOutActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.journey.SampleJourneyActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.reject.SampleRejectActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.search.SearchSampleActivity;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchAddTestFragment;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchExistingTestFragment;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchTestActivity;
import org.belneren.mobile99dots.ui.dialogs.PatientSummaryFragment;
import org.belneren.mobile99dots.ui.dialogs.TransferTaskSelectionFragment;
import org.belneren.mobile99dots.ui.episodes.ViewEpisodesForPatientActivity;
import org.belneren.mobile99dots.ui.fieldofficer.AddNewVisitActivity;
import org.belneren.mobile99dots.ui.fieldofficer.ViewVisitsListActivityFragment;
import org.belneren.mobile99dots.ui.followup.AddFollowUpFirstVisitActivity;
import org.belneren.mobile99dots.ui.followup.FollowUpResultsActivity;
import org.belneren.mobile99dots.ui.followup.ViewEditFollowUpDetailsActivity;
import org.belneren.mobile99dots.ui.healthfacility.EditHealthFacilityActivity;
import org.belneren.mobile99dots.ui.healthfacility.HealthFacilityActivity;
import org.belneren.mobile99dots.ui.healthfacility.UpdateHealthFacilityActivity;
import org.belneren.mobile99dots.ui.location.LocationActivity;
import org.belneren.mobile99dots.ui.main.EnrollmentOptionsDialogActivity;
import org.belneren.mobile99dots.ui.main.HomeDataFragment;
import org.belneren.mobile99dots.ui.patientlist.BasicsDetailsFragment;
import org.belneren.mobile99dots.ui.patientlist.HierarchiesFragment;
import org.belneren.mobile99dots.ui.search.SearchActivity;
import org.belneren.mobile99dots.ui.search.SearchResultFragment;
import org.belneren.mobile99dots.ui.slider.SliderActivity;
import org.belneren.mobile99dots.ui.tasklist.followup.FirstCounsellingFragment;
import org.belneren.mobile99dots.ui.tasklist.followup.FollowUpPatientListFragment;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryActivity;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryFragment;
import org.belneren.mobile99dots.ui.tbmp.TBMPEditActivity;
import org.belneren.mobile99dots.ui.testresults.AddTestLabFragment;
import org.belneren.mobile99dots.ui.transfer.PatientTransferFragment;
import org.belneren.mobile99dots.ui.transfer.PatientTransferTabActivity;
import org.belneren.mobile99dots.ui.transfer.RequestTransferInActivity;
import org.belneren.mobile99dots.ui.transfer.TransferInputActivity;
import org.belneren.mobile99dots.ui.treatmentcenter.TreatmentCenterActivity;
import org.belneren.mobile99dots.ui.util.SearchableListActivity;
import org.belneren.mobile99dots.ui.views.HierarchySelectionSearchableFragment;
import org.belneren.mobile99dots.ui.vot.VotVideosActivity;

@Singleton
@Component(modules = {M99Module.class, AppUpdateModule.class, LocationModule.class, DynamicFormModule.class,
        PatientTransferModule.class, HealthFacilityModule.class, CertificatePinningModule.class,
        FirebaseModule.class, RegistryModule.class})
public interface M99Component extends BaseM99Component {


    // The methods from here on exist only on M99Component, so code holding the component as a
    // BaseM99Component cannot call them. Where one listed class extends another, call the most
    // specific method. Dagger fills only the declared type's members and its supertypes, so the
    // parent's method would leave the subclass's own fields null.
    void injectAddDiagnosticsTestDetailFragmentDynamic(AddDiagnosticsTestDetailFragmentDynamic addDiagnosticsTestDetailFragmentDynamic);

    void injectHierarchySelectionSearchableFragment(HierarchySelectionSearchableFragment hierarchySelectionSearchableFragment);

    void injectAddPatientContactPersonFragment(AddPatientContactPersonFragment addPatientContactPersonFragment);

    void injectTransferTaskSelectionFragment(TransferTaskSelectionFragment transferTaskSelectionFragment);

    void injectDbtDetailsActivity(DbtDetailsActivity dbtDetailsActivity);

    void injectHierarchiesFragment(HierarchiesFragment hierarchiesFragment);

    void injectDbtBeneficiaryApprovalActivity(DbtBeneficiaryApprovalActivity dbtBeneficiaryApprovalActivity);

    void injectDashboardActivity(DashboardActivity dashboardActivity);

    void injectEnrollmentOptionsDialogActivity(EnrollmentOptionsDialogActivity enrollmentOptionsDialogActivity);

    // Dagger matches by the parameter type, not its name, so this injects TBMPEditActivity.
    void injectTBMPEditActivity(TBMPEditActivity viewEpisodesForPatientActivity);

    void injectLocationActivity(LocationActivity locationActivity);

    void injectSampleRejectActivity(SampleRejectActivity sampleRejectActivity);

    void injectPatientTreatmentDetailsActivity(PatientTreatmentDetailsActivity patientTreatmentDetailsActivity);

    void injectAddDiagnosticsTestTableViewFragmentDynamic(AddDiagnosticsTestTableViewFragmentDynamic addDiagnosticsTestTableViewFragmentDynamic);

    void injectDiagnosticsSearchAddTestFragment(DiagnosticsSearchAddTestFragment diagnosticsSearchAddTestFragment);

    void injectAddBasicDetailFragment(AddBasicDetailFragment addBasicDetailFragment);

    void injectAddPatientSectorFragment(AddPatientSectorFragment addPatientSectorFragment);

    void injectUpdateHealthFacilityActivity(UpdateHealthFacilityActivity updateHealthFacilityActivity);

    void injectDiagnosticsSearchTestActivity(DiagnosticsSearchTestActivity diagnosticsSearchTestActivity);

    void injectAddNewVisitActivity(AddNewVisitActivity addNewVisitActivity);

    void injectViewEpisodesForPatientActivity(ViewEpisodesForPatientActivity viewEpisodesForPatientActivity);

    void injectAddContactTracingDetailsActivity(AddContactTracingDetailsActivity addContactTracingDetailsActivity);

    void injectAddDiagnosticsTestActivity(AddDiagnosticsTestActivity addDiagnosticsTestActivity);

    void injectRequestTransferInActivity(RequestTransferInActivity requestTransferInActivity);

    void injectVotVideosActivity(VotVideosActivity votVideosActivity);

    void injectBasicsDetailsFragment(BasicsDetailsFragment basicsDetailsFragment);

    void injectSampleJourneyActivity(SampleJourneyActivity sampleJourneyActivity);

    void injectAddComorbidityDetailsActivity(AddComorbidityDetailsActivity addComorbidityDetailsActivity);

    void injectAddTestLabFragment(AddTestLabFragment addTestLabFragment);

    void injectTasksSummaryActivity(TasksSummaryActivity tasksSummaryActivity);

    void injectTransferInputActivity(TransferInputActivity transferInputActivity);

    void injectHomeDataFragment(HomeDataFragment homeDataFragment);

    void injectDbtSchemeActivity(DbtSchemeActivity dbtSchemeActivity);

    void injectTreatmentCenterActivity(TreatmentCenterActivity treatmentCenterActivity);

    void injectDiagnosticsSearchExistingTestFragment(DiagnosticsSearchExistingTestFragment diagnosticsSearchExistingTestFragment);

    void injectPatientTransferFragment(PatientTransferFragment patientTransferFragment);

    void injectAddRegDetailsFragment(AddRegDetailsFragment addRegDetailsFragment);

    void injectDbtBenefitFragment(DbtBenefitFragment dbtBenefitFragment);

    void injectViewEditFollowUpDetailsActivity(ViewEditFollowUpDetailsActivity viewFirstFollowUpDetailsActivity);

    void injectSearchableListActivity(SearchableListActivity searchableListActivity);

    void injectSampleCheckOutActivity(SampleCheckOutActivity sampleCheckOutActivity);

    void injectSearchResultFragment(SearchResultFragment searchResultFragment);

    void injectAddFollowUpFirstVisitActivity(AddFollowUpFirstVisitActivity addFollowUpFirstVisitActivity);

    void injectPatientEndDateActivity(PatientEndDateActivity patientEndDateActivity);

    void injectDbtEditDetailsActivity(DbtEditDetailsActivity dbtEditDetailsActivity);

    void injectSampleDetailActivity(SampleDetailActivity sampleDetailActivity);

    void injectPatientDuplicateListActivity(PatientDuplicateListActivity patientDuplicateListActivity);

    void injectContactTracingViewEditActivity(ContactTracingViewEditActivity contactTracingViewEditActivity);

    void injectDbtTabActivity(DbtTabActivity dbtTabActivity);

    void injectHealthFacilityActivity(HealthFacilityActivity healthFacilityActivity);

    void injectDiagnosticsTestResultsActivity(DiagnosticsTestResultsActivity diagnosticsTestResultsActivity);

    void injectSearchBanksActivity(SearchBanksActivity searchBanksActivity);

    void injectSearchSampleActivity(SearchSampleActivity searchSampleActivity);

    void injectBeneficiaryApprovalFragment(BeneficiaryApprovalFragment beneficiaryApprovalFragment);

    // A fragment recreated by the system after a configuration change is a new instance. Injection
    // therefore belongs in one of the fragment's own lifecycle callbacks, not at the place that
    // first creates it.
    void injectPatientSummaryFragment(PatientSummaryFragment patientSummaryFragment);

    void injectPatientTreatmentDetailsFragment(PatientTreatmentDetailsFragment patientTreatmentDetailsFragment);

    void injectFollowUpPatientListFragment(FollowUpPatientListFragment followUpPatientListFragment);

    void injectEditHealthFacilityActivity(EditHealthFacilityActivity editHealthFacilityActivity);

    void injectTasksSummaryFragment(TasksSummaryFragment tasksSummaryFragment);

    void injectAddAddressFragment(AddAddressFragment addAddressFragment);

    void injectSampleCheckInActivity(SampleCheckInActivity sampleCheckInActivity);

    // As above, the parameter type decides what is injected: this method serves
    // PatientTransferTabActivity.
    void injectPatientTransferTabActivity(PatientTransferTabActivity patientReportsActivity);

    void injectViewVisitsListActivityFragment(ViewVisitsListActivityFragment viewVisitsListActivityFragment);

    void injectSearchBanksResultFragment(SearchBanksResultFragment searchBanksResultFragment);

    void injectFollowUpResultsActivity(FollowUpResultsActivity followUpResultsActivity);

    void injectSliderActivity(SliderActivity sliderActivity);

    void injectComorbidityViewEditDetailsActivity(ComorbidityViewEditDetailsActivity comorbidityViewEditDetailsActivity);

    void injectAddAdherenceDetailsFragment(AddAdherenceDetailsFragment addAdherenceDetailsFragment);

    void injectSearchActivity(SearchActivity searchActivity);

    void injectFirstCounsellingFragment(FirstCounsellingFragment firstCounsellingFragment);

}
