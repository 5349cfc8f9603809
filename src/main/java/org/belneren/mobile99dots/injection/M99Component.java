/*
 * This is the root component of the dependency graph. It joins the listed modules under the
 * Singleton scope and exposes member-injection methods for the screens and fragments declared
 * here, plus every method it inherits from BaseM99Component. Dagger implements the interface and
 * checks that each injected type's @Inject dependencies are bound by these modules. Callers get a
 * component instance and then pass each object to the matching inject overload to have its fields
 * filled. Singleton bindings are shared only among objects injected by the same component
 * instance.
 */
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


    // The diagnostics add-test activity and its detail and table-view fragments each have their
    // own overload. Injecting a host activity does not reach its fragments, so each fragment needs
    // its own call.
    void inject(AddDiagnosticsTestDetailFragmentDynamic addDiagnosticsTestDetailFragmentDynamic);

    void inject(HierarchySelectionSearchableFragment hierarchySelectionSearchableFragment);

    void inject(AddPatientContactPersonFragment addPatientContactPersonFragment);

    void inject(TransferTaskSelectionFragment transferTaskSelectionFragment);

    // The Dbt screens and fragments declared here each take their own overload. Adding an @Inject
    // field of a new type to any of them needs a binding in one of the listed modules, or the
    // component fails to compile.
    void inject(DbtDetailsActivity dbtDetailsActivity);

    void inject(HierarchiesFragment hierarchiesFragment);

    void inject(DbtBeneficiaryApprovalActivity dbtBeneficiaryApprovalActivity);

    void inject(DashboardActivity dashboardActivity);

    void inject(EnrollmentOptionsDialogActivity enrollmentOptionsDialogActivity);

    // The parameter name does not affect dispatch. This overload accepts TBMPEditActivity and
    // injects the members of that type.
    void inject(TBMPEditActivity viewEpisodesForPatientActivity);

    void inject(LocationActivity locationActivity);

    // The sample-journey screens (reject, journey, check-out, detail, search and check-in) are
    // separate types with separate overloads. They share nothing through injection except the
    // singleton bindings of this component.
    void inject(SampleRejectActivity sampleRejectActivity);

    void inject(PatientTreatmentDetailsActivity patientTreatmentDetailsActivity);

    void inject(AddDiagnosticsTestTableViewFragmentDynamic addDiagnosticsTestTableViewFragmentDynamic);

    void inject(DiagnosticsSearchAddTestFragment diagnosticsSearchAddTestFragment);

    void inject(AddBasicDetailFragment addBasicDetailFragment);

    void inject(AddPatientSectorFragment addPatientSectorFragment);

    // Any health facility screen that asks for HealthFacilityRepository gets the same instance as
    // every other object injected by this component, because its provider is scoped.
    void inject(UpdateHealthFacilityActivity updateHealthFacilityActivity);

    void inject(DiagnosticsSearchTestActivity diagnosticsSearchTestActivity);

    void inject(AddNewVisitActivity addNewVisitActivity);

    void inject(ViewEpisodesForPatientActivity viewEpisodesForPatientActivity);

    void inject(AddContactTracingDetailsActivity addContactTracingDetailsActivity);

    void inject(AddDiagnosticsTestActivity addDiagnosticsTestActivity);

    // The transfer screens declared here and below draw on the modules listed above. If an @Inject
    // type is neither provided by a module nor given an @Inject constructor, the component fails
    // to compile.
    void inject(RequestTransferInActivity requestTransferInActivity);

    void inject(VotVideosActivity votVideosActivity);

    void inject(BasicsDetailsFragment basicsDetailsFragment);

    void inject(SampleJourneyActivity sampleJourneyActivity);

    void inject(AddComorbidityDetailsActivity addComorbidityDetailsActivity);

    void inject(AddTestLabFragment addTestLabFragment);

    void inject(TasksSummaryActivity tasksSummaryActivity);

    void inject(TransferInputActivity transferInputActivity);

    // HomeDataFragment is injected separately from HomeFragment, which is declared in
    // BaseM99Component. Each needs its own call even when one hosts the other.
    void inject(HomeDataFragment homeDataFragment);

    void inject(DbtSchemeActivity dbtSchemeActivity);

    void inject(TreatmentCenterActivity treatmentCenterActivity);

    void inject(DiagnosticsSearchExistingTestFragment diagnosticsSearchExistingTestFragment);

    // The transfer fragment's overload is separate from the tab activity's overload further down.
    // Injecting that activity does not fill this fragment.
    void inject(PatientTransferFragment patientTransferFragment);

    void inject(AddRegDetailsFragment addRegDetailsFragment);

    void inject(DbtBenefitFragment dbtBenefitFragment);

    void inject(ViewEditFollowUpDetailsActivity viewFirstFollowUpDetailsActivity);

    // SearchableListActivity gets only the members declared on its own type and its superclasses,
    // like every other overload.
    void inject(SearchableListActivity searchableListActivity);

    void inject(SampleCheckOutActivity sampleCheckOutActivity);

    void inject(SearchResultFragment searchResultFragment);

    void inject(AddFollowUpFirstVisitActivity addFollowUpFirstVisitActivity);

    void inject(PatientEndDateActivity patientEndDateActivity);

    void inject(DbtEditDetailsActivity dbtEditDetailsActivity);

    void inject(SampleDetailActivity sampleDetailActivity);

    // The duplicate-list screen's injected fields are filled only through this method, just as for
    // any other screen.
    void inject(PatientDuplicateListActivity patientDuplicateListActivity);

    void inject(ContactTracingViewEditActivity contactTracingViewEditActivity);

    void inject(DbtTabActivity dbtTabActivity);

    void inject(HealthFacilityActivity healthFacilityActivity);

    void inject(DiagnosticsTestResultsActivity diagnosticsTestResultsActivity);

    void inject(SearchBanksActivity searchBanksActivity);

    void inject(SearchSampleActivity searchSampleActivity);

    void inject(BeneficiaryApprovalFragment beneficiaryApprovalFragment);

    // PatientSummaryFragment and TransferTaskSelectionFragment, which is declared above, are
    // fragments too. Each must call its own overload after it is created.
    void inject(PatientSummaryFragment patientSummaryFragment);

    void inject(PatientTreatmentDetailsFragment patientTreatmentDetailsFragment);

    void inject(FollowUpPatientListFragment followUpPatientListFragment);

    void inject(EditHealthFacilityActivity editHealthFacilityActivity);

    void inject(TasksSummaryFragment tasksSummaryFragment);

    void inject(AddAddressFragment addAddressFragment);

    void inject(SampleCheckInActivity sampleCheckInActivity);

    // The parameter name does not affect dispatch. This overload accepts
    // PatientTransferTabActivity and injects that type's members.
    void inject(PatientTransferTabActivity patientReportsActivity);

    void inject(ViewVisitsListActivityFragment viewVisitsListActivityFragment);

    void inject(SearchBanksResultFragment searchBanksResultFragment);

    void inject(FollowUpResultsActivity followUpResultsActivity);

    // SliderActivity receives the same singleton instances as other screens only when it uses this
    // same component instance.
    void inject(SliderActivity sliderActivity);

    void inject(ComorbidityViewEditDetailsActivity comorbidityViewEditDetailsActivity);

    void inject(AddAdherenceDetailsFragment addAdherenceDetailsFragment);

    void inject(SearchActivity searchActivity);

    // A new activity or fragment with @Inject fields needs an overload here or in
    // BaseM99Component. Without one, the class still compiles, but this component never fills
    // those fields.
    void inject(FirstCounsellingFragment firstCounsellingFragment);

}
