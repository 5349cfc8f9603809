/*
 * Declares the member-injection methods of the app's dependency graph. Each inject method takes an
 * object that already exists, such as an activity, fragment, bottom sheet, adapter, messaging
 * service, interceptor or the application, and fills its @Inject fields and methods from the
 * graph's bindings. The interface has no Dagger annotation of its own. M99Component extends it and
 * is the @Component, so Dagger implements these methods there alongside that interface's own. An
 * object receives its dependencies only after the matching inject method is called with it, so its
 * injected fields must not be read before that call.
 */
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

public interface BaseM99Component {
    void inject(LoginActivity loginActivity);

    void inject(StaffFragment staffFragment);

    void inject(FormFragmentDynamic formFragmentDynamic);

    void inject(PatientListActivity patientListActivity);

    void inject(CounsellingMaterialsActivity counsellingMaterialsActivity);

    void inject(EventLogsActivity eventLogsActivity);

    void inject(TaskPatientListActivity taskPatientListActivity);

    void inject(StaffDetailsActivity staffDetailsActivity);

    void inject(ListDispensationActivity listDispensationActivity);

    /**
     * Android creates the messaging service itself, not through the graph. The component can
     * therefore fill its fields only through this call, after the service exists.
     */
    void inject(M99FirebaseMessagingService m99FirebaseMessagingService);

    void inject(PatientBasicInfoFragment patientBasicInfoFragment);

    void inject(AdherenceSummaryAvgGraphFragment adherenceSummaryAvgGraphFragment);

    /**
     * The splash screen gets the same singleton-scoped instances as every later screen, but only
     * if both are injected by the same component instance.
     */
    void inject(SplashActivity splashActivity);

    void inject(ReturnDispensationFragment returnDispensationFragment);

    void inject(PatientDeleteActivity patientDeleteActivity);

    void inject(AddCausalityManagementDynamicFormActivity addCausalityManagementDynamicFormActivity);

    void inject(AdherenceSummaryActivity adherenceSummaryActivity);

    void inject(DynamicTableViewFragment dynamicTableViewFragment);

    void inject(AddRefillActivity addRefillActivity);

    void inject(DynamicFormActivity dynamicFormActivity);

    void inject(UpdateFacilityLocationActivity updateFacilityLocationActivity);

    void inject(ValidatorFragment validatorFragment);

    void inject(AdherenceSummaryPDGraphFragment adherenceSummaryPDGraphFragment);

    void inject(PatientReportsListActivity patientReportsListActivity);

    void inject(AdherenceSummaryDashBoardFragment adherenceSummaryDashBoardFragment);

    void inject(PatientReopenCaseActivity patientReopenCaseActivity);

    void inject(AddDispensationActivity addDispensationActivity);

    void inject(NikshayIdDetailsActivity nikshayIdDetailsActivity);

    void inject(DynamicViewActivity dynamicViewActivity);

    /**
     * Plain objects such as this adapter can be injected too. Their fields are set only when this
     * method runs on that adapter instance. Injecting the activity that holds the adapter does not
     * do it.
     */
    void inject(ListDispensationAdpater listDispensationAdpater);

    void inject(PatientAdherenceFragment patientAdherenceFragment);

    void inject(TaskListListActivity taskListListActivity);

    void inject(ResetPasswordFragment resetPasswordFragment);

    void inject(PatientCloseCaseActivity patientCloseCaseActivity);

    void inject(SearchCaseActivity searchCaseActivity);

    void inject(AddPatientActivity addPatientActivity);

    /**
     * This overload takes the base patient-details type. A subclass without its own overload
     * resolves here, and then only members declared on BasePatientDetailsActivity and its
     * supertypes are injected.
     */
    void inject(BasePatientDetailsActivity basePatientDetailsActivity);

    void inject(EvrimedMetricsActivity evrimedMetricsActivity);

    void inject(MaterialsFragment materialsFragment);

    void inject(HierarchyListActivity hierarchyListActivity);

    void inject(AddEditViewStaffFragment addEditViewStaffFragment);

    void inject(EWQRCodeScanningActivity ewqrCodeScanningActivity);

    void inject(SummaryBottomSheet summaryBottomSheet);

    void inject(NikshayDetailsComparisionActivity nikshayDetailsComparisionActivity);

    void inject(ReturnDispensationActivity returnDispensationActivity);

    void inject(PatientBasicDetailsActivity patientBasicDetailsActivity);

    void inject(ViewRefillActivity viewRefillActivity);

    void inject(ViewActiveMermActivity viewActiveMermActivity);

    void inject(AdverseEventActivity adverseEventActivity);

    /**
     * The interceptor receives its dependencies by member injection rather than through its
     * constructor, so its fields stay unset until this call runs on the instance.
     */
    void inject(UnauthorizedInterceptor unauthorizedInterceptor);

    void inject(PatternPinActivity patternPinActivity);

    void inject(AdherenceSummaryDATGraphFragment adherenceSummaryDATGraphFragment);

    void inject(PatientNotesActivity patientNotesActivity);

    /**
     * The same rule holds as for the base patient-details overload. A concrete subclass passed
     * here gets only the fields declared on BaseAbstractLoginActivity and above.
     */
    void inject(BaseAbstractLoginActivity baseLoginActivity);

    void inject(HomeFragment homeFragment);

    void inject(NikshayEditDetailsActivity nikshayEditDetailsActivity);

    void inject(RefillsActivity refillsActivity);

    /**
     * The parameter name does not affect dispatch. This overload is chosen for
     * AddDispensationDetailFragmentDynamic arguments and injects that type's members plus the ones
     * it inherits.
     */
    void inject(AddDispensationDetailFragmentDynamic formFragmentDynamic);

    void inject(RolesActivity rolesActivity);

    void inject(MainActivity mainActivity);

    void inject(AddTestActivity addTestActivity);

    void inject(BaseAddEditActiveMermFragment baseAddEditActiveMermFragment);

    void inject(PatientReportsActivity patientReportsActivity);

    void inject(PatientAttentionRequiredActivity patientAttentionRequiredActivity);

    /**
     * BaseM99Application is also imported above, so this fully qualified name refers to the same
     * class. The application object is filled through this call like any screen.
     */
    void inject(org.belneren.mobile99dots.BaseM99Application baseM99Application);
}
