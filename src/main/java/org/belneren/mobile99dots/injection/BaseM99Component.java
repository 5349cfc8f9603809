package org.belneren.mobile99dots.injection;

import org.belneren.mobile99dots.BaseM99Application;
import org.belneren.mobile99dots.api.UnauthorizedInterceptor;
import org.belneren.mobile99dots.nikshay.NikshayDetailsComparisionActivity;
import org.belneren.mobile99dots.nikshay.NikshayEditDetailsActivity;
import org.belneren.mobile99dots.nikshay.NikshayIdDetailsActivity;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.ui.BaseAbstractLoginActivity;
import org.belneren.mobile99dots.ui.LoginActivity;
import org.belneren.mobile99dots.ui.SplashActivity;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.addpatient.AddPatientActivity;
import org.belneren.mobile99dots.ui.adherencesummary.AdherenceSummaryActivity;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryAvgGraphFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDATGraphFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDashBoardFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryPDGraphFragment;
import org.belneren.mobile99dots.ui.aers.AddCausalityManagementDynamicFormActivity;
import org.belneren.mobile99dots.ui.aers.AdverseEventActivity;
import org.belneren.mobile99dots.ui.callLogs.EventLogsActivity;
import org.belneren.mobile99dots.ui.custom.DynamicTableViewFragment;
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScanningActivity;
import org.belneren.mobile99dots.ui.details.BasePatientDetailsActivity;
import org.belneren.mobile99dots.ui.details.PatientAdherenceFragment;
import org.belneren.mobile99dots.ui.details.PatientAttentionRequiredActivity;
import org.belneren.mobile99dots.ui.details.PatientBasicDetailsActivity;
import org.belneren.mobile99dots.ui.details.PatientBasicInfoFragment;
import org.belneren.mobile99dots.ui.details.PatientCloseCaseActivity;
import org.belneren.mobile99dots.ui.details.PatientDeleteActivity;
import org.belneren.mobile99dots.ui.details.PatientNotesActivity;
import org.belneren.mobile99dots.ui.details.PatientReopenCaseActivity;
import org.belneren.mobile99dots.ui.dispensation.add.AddDispensationActivity;
import org.belneren.mobile99dots.ui.dispensation.add.AddDispensationDetailFragmentDynamic;
import org.belneren.mobile99dots.ui.dispensation.list.ListDispensationActivity;
import org.belneren.mobile99dots.ui.dispensation.list.ListDispensationAdpater;
import org.belneren.mobile99dots.ui.dispensation.rtn.ReturnDispensationActivity;
import org.belneren.mobile99dots.ui.dispensation.rtn.ReturnDispensationFragment;
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity;
import org.belneren.mobile99dots.ui.dynamicform.FormFragmentDynamic;
import org.belneren.mobile99dots.ui.dynamicview.DynamicViewActivity;
import org.belneren.mobile99dots.ui.evrimedmetrics.EvrimedMetricsActivity;
import org.belneren.mobile99dots.ui.info.CounsellingMaterialsActivity;
import org.belneren.mobile99dots.ui.info.MaterialsFragment;
import org.belneren.mobile99dots.ui.location.UpdateFacilityLocationActivity;
import org.belneren.mobile99dots.ui.main.HomeFragment;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.merm.BaseAddEditActiveMermFragment;
import org.belneren.mobile99dots.ui.merm.ViewActiveMermActivity;
import org.belneren.mobile99dots.ui.patientlist.HierarchyListActivity;
import org.belneren.mobile99dots.ui.patientlist.PatientListActivity;
import org.belneren.mobile99dots.ui.patientlist.SummaryBottomSheet;
import org.belneren.mobile99dots.ui.patientreports.PatientReportsActivity;
import org.belneren.mobile99dots.ui.patientreports.PatientReportsListActivity;
import org.belneren.mobile99dots.ui.refills.AddRefillActivity;
import org.belneren.mobile99dots.ui.refills.RefillsActivity;
import org.belneren.mobile99dots.ui.refills.ViewRefillActivity;
import org.belneren.mobile99dots.ui.resetpassword.ResetPasswordFragment;
import org.belneren.mobile99dots.ui.roles.RolesActivity;
import org.belneren.mobile99dots.ui.search.SearchCaseActivity;
import org.belneren.mobile99dots.ui.security.PatternPinActivity;
import org.belneren.mobile99dots.ui.staffdetails.AddEditViewStaffFragment;
import org.belneren.mobile99dots.ui.staffdetails.StaffDetailsActivity;
import org.belneren.mobile99dots.ui.staffdetails.StaffFragment;
import org.belneren.mobile99dots.ui.tasklist.TaskListListActivity;
import org.belneren.mobile99dots.ui.tasklist.patientlist.TaskPatientListActivity;
import org.belneren.mobile99dots.ui.testresults.AddTestActivity;
import org.belneren.mobile99dots.ui.testresults.TestResultsActivity;
import org.belneren.mobile99dots.ui.testresults.ViewTestResultActivity;
import org.belneren.mobile99dots.ui.views.HierarchySelectionFragment;

public interface BaseM99Component {
    /**
     * Activities and fragments are created by the framework, not by Dagger, so they cannot use
     * constructor injection. Each one must call its method itself, before it reads any injected
     * field.
     */
    void injectLoginActivity(LoginActivity loginActivity);

    void injectStaffFragment(StaffFragment staffFragment);

    void injectFormFragmentDynamic(FormFragmentDynamic formFragmentDynamic);

    void injectPatientListActivity(PatientListActivity patientListActivity);

    void injectTestResultsActivity(TestResultsActivity testResultsActivity);

    void injectCounsellingMaterialsActivity(CounsellingMaterialsActivity counsellingMaterialsActivity);

    void injectEventLogsActivity(EventLogsActivity eventLogsActivity);

    void injectTaskPatientListActivity(TaskPatientListActivity taskPatientListActivity);

    void injectStaffDetailsActivity(StaffDetailsActivity staffDetailsActivity);

    void injectListDispensationActivity(ListDispensationActivity listDispensationActivity);

    /**
     * The messaging service is started by the system, not by Dagger, so it needs an explicit call
     * just like the screens do.
     */
    void injectM99FirebaseMessagingService(M99FirebaseMessagingService m99FirebaseMessagingService);

    void injectPatientBasicInfoFragment(PatientBasicInfoFragment patientBasicInfoFragment);

    void injectAdherenceSummaryAvgGraphFragment(AdherenceSummaryAvgGraphFragment adherenceSummaryAvgGraphFragment);

    void injectSplashActivity(SplashActivity splashActivity);

    void injectReturnDispensationFragment(ReturnDispensationFragment returnDispensationFragment);

    void injectPatientDeleteActivity(PatientDeleteActivity patientDeleteActivity);

    void injectAddCausalityManagementDynamicFormActivity(AddCausalityManagementDynamicFormActivity addCausalityManagementDynamicFormActivity);

    void injectAdherenceSummaryActivity(AdherenceSummaryActivity adherenceSummaryActivity);

    void injectDynamicTableViewFragment(DynamicTableViewFragment dynamicTableViewFragment);

    void injectAddRefillActivity(AddRefillActivity addRefillActivity);

    void injectHierarchySelectionFragment(HierarchySelectionFragment hierarchySelectionFragment);

    void injectDynamicFormActivity(DynamicFormActivity dynamicFormActivity);

    void injectUpdateFacilityLocationActivity(UpdateFacilityLocationActivity updateFacilityLocationActivity);

    void injectValidatorFragment(ValidatorFragment validatorFragment);

    void injectAdherenceSummaryPDGraphFragment(AdherenceSummaryPDGraphFragment adherenceSummaryPDGraphFragment);

    void injectPatientReportsListActivity(PatientReportsListActivity patientReportsListActivity);

    void injectAdherenceSummaryDashBoardFragment(AdherenceSummaryDashBoardFragment adherenceSummaryDashBoardFragment);

    void injectPatientReopenCaseActivity(PatientReopenCaseActivity patientReopenCaseActivity);

    void injectAddDispensationActivity(AddDispensationActivity addDispensationActivity);

    void injectNikshayIdDetailsActivity(NikshayIdDetailsActivity nikshayIdDetailsActivity);

    void injectDynamicViewActivity(DynamicViewActivity dynamicViewActivity);

    /**
     * The adapter is created with new by whoever owns it. Its fields are filled only if that owner
     * passes it through here.
     */
    void injectListDispensationAdpater(ListDispensationAdpater listDispensationAdpater);

    void injectPatientAdherenceFragment(PatientAdherenceFragment patientAdherenceFragment);

    void injectTaskListListActivity(TaskListListActivity taskListListActivity);

    void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment);

    void injectPatientCloseCaseActivity(PatientCloseCaseActivity patientCloseCaseActivity);

    void injectSearchCaseActivity(SearchCaseActivity searchCaseActivity);

    void injectAddPatientActivity(AddPatientActivity addPatientActivity);

    void injectBasePatientDetailsActivity(BasePatientDetailsActivity basePatientDetailsActivity);

    void injectEvrimedMetricsActivity(EvrimedMetricsActivity evrimedMetricsActivity);

    void injectMaterialsFragment(MaterialsFragment materialsFragment);

    void injectHierarchyListActivity(HierarchyListActivity hierarchyListActivity);

    void injectAddEditViewStaffFragment(AddEditViewStaffFragment addEditViewStaffFragment);

    void injectEWQRCodeScanningActivity(EWQRCodeScanningActivity ewqrCodeScanningActivity);

    void injectSummaryBottomSheet(SummaryBottomSheet summaryBottomSheet);

    void injectNikshayDetailsComparisionActivity(NikshayDetailsComparisionActivity nikshayDetailsComparisionActivity);

    void injectReturnDispensationActivity(ReturnDispensationActivity returnDispensationActivity);

    void injectPatientBasicDetailsActivity(PatientBasicDetailsActivity patientBasicDetailsActivity);

    void injectViewRefillActivity(ViewRefillActivity viewRefillActivity);

    void injectViewTestResultActivity(ViewTestResultActivity viewTestResultActivity);

    void injectViewActiveMermActivity(ViewActiveMermActivity viewActiveMermActivity);

    void injectAdverseEventActivity(AdverseEventActivity adverseEventActivity);

    /**
     * This is not a framework class either. Its injected fields are set only once this method has
     * been called on the instance.
     */
    void injectUnauthorizedInterceptor(UnauthorizedInterceptor unauthorizedInterceptor);

    void injectPatternPinActivity(PatternPinActivity patternPinActivity);

    void injectAdherenceSummaryDATGraphFragment(AdherenceSummaryDATGraphFragment adherenceSummaryDATGraphFragment);

    void injectPatientNotesActivity(PatientNotesActivity patientNotesActivity);

    /**
     * The same supertype rule applies here. Only fields declared in BaseAbstractLoginActivity and
     * its supertypes are filled, not those of a login screen that extends it.
     */
    void injectBaseAbstractLoginActivity(BaseAbstractLoginActivity baseLoginActivity);

    void injectHomeFragment(HomeFragment homeFragment);

    void injectNikshayEditDetailsActivity(NikshayEditDetailsActivity nikshayEditDetailsActivity);

    void injectRefillsActivity(RefillsActivity refillsActivity);

    void injectAddDispensationDetailFragmentDynamic(AddDispensationDetailFragmentDynamic formFragmentDynamic);

    void injectRolesActivity(RolesActivity rolesActivity);

    void injectMainActivity(MainActivity mainActivity);

    void injectAddTestActivity(AddTestActivity addTestActivity);

    /**
     * The same rule applies to this base fragment: fields declared only in its subclasses are left
     * unset by this method.
     */
    void injectBaseAddEditActiveMermFragment(BaseAddEditActiveMermFragment baseAddEditActiveMermFragment);

    void injectPatientReportsActivity(PatientReportsActivity patientReportsActivity);

    void injectPatientAttentionRequiredActivity(PatientAttentionRequiredActivity patientAttentionRequiredActivity);

    /**
     * The application object is created by the platform, so it too is injected by an explicit call
     * and not by Dagger.
     */
    void injectBaseM99Application(org.belneren.mobile99dots.BaseM99Application baseM99Application);
}
