/*
 * Builds and holds the app's dependency graph, then fills activities, fragments, services and
 * other objects with their dependencies on request. The nested Builder collects module instances.
 * The private constructor passes them to initialize, which assigns one Provider field per binding
 * in dependency order. Most of those providers are wrapped in DoubleCheck, so each component keeps
 * one shared user manager, preferences object, HTTP stack, repository set and patient-event
 * subject trio. The application binding and the dataManager binding are not cached. Inject targets
 * and presenters instead get a brand-new DataManager from newDataManager, and most inject methods
 * set base-class fields before subclass fields.
 */
package org.belneren.mobile99dots.injection;

import com.esafirm.rxdownloader.RxDownloader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Provider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import org.belneren.mobile99dots.BaseM99Application;
import org.belneren.mobile99dots.BaseM99Application_MembersInjector;
import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.api.BaseDataManager_MembersInjector;
import org.belneren.mobile99dots.api.BaseM99Service;
import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.api.DataManager_Factory;
import org.belneren.mobile99dots.api.M99Service;
import org.belneren.mobile99dots.api.RegistryService;
import org.belneren.mobile99dots.api.UnauthorizedInterceptor;
import org.belneren.mobile99dots.api.UnauthorizedInterceptor_MembersInjector;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.nikshay.NikshayDetailsComparisionActivity;
import org.belneren.mobile99dots.nikshay.NikshayDetailsComparisionActivity_MembersInjector;
import org.belneren.mobile99dots.nikshay.NikshayEditDetailsActivity;
import org.belneren.mobile99dots.nikshay.NikshayEditDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.nikshay.NikshayIdDetailsActivity;
import org.belneren.mobile99dots.nikshay.NikshayIdDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService_MembersInjector;
import org.belneren.mobile99dots.services.TaskListService;
import org.belneren.mobile99dots.ui.BaseAbstractLoginActivity;
import org.belneren.mobile99dots.ui.BaseAbstractLoginActivity_MembersInjector;
import org.belneren.mobile99dots.ui.BaseActivity_MembersInjector;
import org.belneren.mobile99dots.ui.LoginActivity;
import org.belneren.mobile99dots.ui.LoginActivity_MembersInjector;
import org.belneren.mobile99dots.ui.SplashActivity;
import org.belneren.mobile99dots.ui.SplashActivity_MembersInjector;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.ValidatorFragment_MembersInjector;
import org.belneren.mobile99dots.ui.addpatient.AbstractAddPatientActivity_MembersInjector;
import org.belneren.mobile99dots.ui.addpatient.AddAddressFragment;
import org.belneren.mobile99dots.ui.addpatient.AddAddressFragment_MembersInjector;
import org.belneren.mobile99dots.ui.addpatient.AddAdherenceDetailsFragment;
import org.belneren.mobile99dots.ui.addpatient.AddAdherenceDetailsFragment_MembersInjector;
import org.belneren.mobile99dots.ui.addpatient.AddBasicDetailFragment;
import org.belneren.mobile99dots.ui.addpatient.AddBasicDetailFragment_MembersInjector;
import org.belneren.mobile99dots.ui.addpatient.AddPatientActivity;
import org.belneren.mobile99dots.ui.addpatient.AddPatientContactPersonFragment;
import org.belneren.mobile99dots.ui.addpatient.AddPatientContactPersonFragment_MembersInjector;
import org.belneren.mobile99dots.ui.addpatient.AddPatientSectorFragment;
import org.belneren.mobile99dots.ui.addpatient.AddPatientSectorFragment_MembersInjector;
import org.belneren.mobile99dots.ui.addpatient.AddRegDetailsFragment;
import org.belneren.mobile99dots.ui.addpatient.AddRegDetailsFragment_MembersInjector;
import org.belneren.mobile99dots.ui.adherencesummary.AdherenceSummaryActivity;
import org.belneren.mobile99dots.ui.adherencesummary.AdherenceSummaryActivity_MembersInjector;
import org.belneren.mobile99dots.ui.adherencesummary.AdherenceSummaryPresenter;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryAvgGraphFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryAvgGraphFragment_MembersInjector;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryAvgGraphPresenter;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDATGraphFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDATGraphFragment_MembersInjector;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDATGraphPresenter;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDashBoardFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDashBoardFragment_MembersInjector;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDashBoardPresenter;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryPDGraphFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryPDGraphFragment_MembersInjector;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryPDGraphPresenter;
import org.belneren.mobile99dots.ui.aers.AddCausalityManagementDynamicFormActivity;
import org.belneren.mobile99dots.ui.aers.AddCausalityManagementDynamicFormActivity_MembersInjector;
import org.belneren.mobile99dots.ui.aers.AdverseEventActivity;
import org.belneren.mobile99dots.ui.aers.AdverseEventActivity_MembersInjector;
import org.belneren.mobile99dots.ui.aers.AdverseEventPresenter;
import org.belneren.mobile99dots.ui.callLogs.EventLogsActivity;
import org.belneren.mobile99dots.ui.callLogs.EventLogsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.comorbidity.AddComorbidityDetailsActivity;
import org.belneren.mobile99dots.ui.comorbidity.AddComorbidityDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.comorbidity.ComorbidityViewEditDetailsActivity;
import org.belneren.mobile99dots.ui.comorbidity.ComorbidityViewEditDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.contacttracing.AddContactTracingDetailsActivity;
import org.belneren.mobile99dots.ui.contacttracing.AddContactTracingDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.contacttracing.ContactTracingViewEditActivity;
import org.belneren.mobile99dots.ui.contacttracing.ContactTracingViewEditActivity_MembersInjector;
import org.belneren.mobile99dots.ui.custom.BaseDynamicFormActivity_MembersInjector;
import org.belneren.mobile99dots.ui.custom.BaseDynamicFormFragment_MembersInjector;
import org.belneren.mobile99dots.ui.custom.DynamicTableViewFragment;
import org.belneren.mobile99dots.ui.custom.DynamicTableViewFragment_MembersInjector;
import org.belneren.mobile99dots.ui.custom.LayoutManager;
import org.belneren.mobile99dots.ui.custom.qrcode.EWQECodeScanningActivityPresenter;
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScanningActivity;
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScanningActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dashboard.DashboardActivity;
import org.belneren.mobile99dots.ui.dashboard.DashboardActivityPresenter;
import org.belneren.mobile99dots.ui.dashboard.DashboardActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dbt.BeneficiaryApprovalFragment;
import org.belneren.mobile99dots.ui.dbt.BeneficiaryApprovalFragment_MembersInjector;
import org.belneren.mobile99dots.ui.dbt.DbtBeneficiaryApprovalActivity;
import org.belneren.mobile99dots.ui.dbt.DbtBeneficiaryApprovalActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dbt.DbtBenefitFragment;
import org.belneren.mobile99dots.ui.dbt.DbtBenefitFragment_MembersInjector;
import org.belneren.mobile99dots.ui.dbt.DbtDetailsActivity;
import org.belneren.mobile99dots.ui.dbt.DbtDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dbt.DbtEditDetailsActivity;
import org.belneren.mobile99dots.ui.dbt.DbtEditDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dbt.DbtSchemeActivity;
import org.belneren.mobile99dots.ui.dbt.DbtSchemeActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dbt.DbtTabActivity;
import org.belneren.mobile99dots.ui.dbt.DbtTabActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dbt.SearchBanksActivity;
import org.belneren.mobile99dots.ui.dbt.SearchBanksResultFragment;
import org.belneren.mobile99dots.ui.dbt.SearchBanksResultFragment_MembersInjector;
import org.belneren.mobile99dots.ui.deduplication.PatientDuplicateListActivity;
import org.belneren.mobile99dots.ui.deduplication.PatientDuplicateListActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.BasePatientDetailsActivity;
import org.belneren.mobile99dots.ui.details.BasePatientDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientAdherenceFragment;
import org.belneren.mobile99dots.ui.details.PatientAdherenceFragment_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientAttentionRequiredActivity;
import org.belneren.mobile99dots.ui.details.PatientAttentionRequiredActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientBasicDetailsActivity;
import org.belneren.mobile99dots.ui.details.PatientBasicDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientBasicInfoFragment;
import org.belneren.mobile99dots.ui.details.PatientBasicInfoFragment_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientCloseCaseActivity;
import org.belneren.mobile99dots.ui.details.PatientCloseCaseActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientDeleteActivity;
import org.belneren.mobile99dots.ui.details.PatientDeleteActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientDetailsPresenter;
import org.belneren.mobile99dots.ui.details.PatientEndDateActivity;
import org.belneren.mobile99dots.ui.details.PatientEndDateActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientNotesActivity;
import org.belneren.mobile99dots.ui.details.PatientNotesActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientReopenCaseActivity;
import org.belneren.mobile99dots.ui.details.PatientReopenCaseActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientTreatmentDetailsActivity;
import org.belneren.mobile99dots.ui.details.PatientTreatmentDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.details.PatientTreatmentDetailsFragment;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestActivity;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestActivity_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestDetailFragmentDynamic;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestDetailFragmentDynamic_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestTableViewFragmentDynamic;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsTestResultsActivity;
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsTestResultsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.journey.checkin.SampleCheckInActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.checkin.SampleCheckInActivityPresenter;
import org.belneren.mobile99dots.ui.diagnostics.journey.checkin.SampleCheckInActivity_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.journey.checkout.SampleCheckOutActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.checkout.SampleCheckOutActivityPresenter;
import org.belneren.mobile99dots.ui.diagnostics.journey.checkout.SampleCheckOutActivity_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivityPresenter;
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.journey.journey.SampleJourneyActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.journey.SampleJourneyActivityPresenter;
import org.belneren.mobile99dots.ui.diagnostics.journey.journey.SampleJourneyActivity_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.journey.reject.SampleRejectActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.reject.SampleRejectActivityPresenter;
import org.belneren.mobile99dots.ui.diagnostics.journey.reject.SampleRejectActivity_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.journey.search.SearchSampleActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.search.SearchSampleActivityPresenter;
import org.belneren.mobile99dots.ui.diagnostics.journey.search.SearchSampleActivity_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchAddTestFragment;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchAddTestFragment_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchExistingTestFragment;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchExistingTestFragment_MembersInjector;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchTestActivity;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchTestActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dialogs.PatientSummaryFragment;
import org.belneren.mobile99dots.ui.dialogs.TransferTaskSelectionFragment;
import org.belneren.mobile99dots.ui.dialogs.TransferTaskSelectionFragment_MembersInjector;
import org.belneren.mobile99dots.ui.dispensation.add.AddDispensationActivity;
import org.belneren.mobile99dots.ui.dispensation.add.AddDispensationActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dispensation.add.AddDispensationDetailFragmentDynamic;
import org.belneren.mobile99dots.ui.dispensation.add.AddDispensationDetailFragmentDynamic_MembersInjector;
import org.belneren.mobile99dots.ui.dispensation.list.ListDispensationActivity;
import org.belneren.mobile99dots.ui.dispensation.list.ListDispensationActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dispensation.list.ListDispensationAdpater;
import org.belneren.mobile99dots.ui.dispensation.list.ListDispensationAdpater_MembersInjector;
import org.belneren.mobile99dots.ui.dispensation.rtn.ReturnDispensationActivity;
import org.belneren.mobile99dots.ui.dispensation.rtn.ReturnDispensationActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dispensation.rtn.ReturnDispensationFragment;
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity;
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dynamicform.FormFragmentDynamic;
import org.belneren.mobile99dots.ui.dynamicform.FormFragmentDynamic_MembersInjector;
import org.belneren.mobile99dots.ui.dynamicview.DynamicViewActivity;
import org.belneren.mobile99dots.ui.dynamicview.DynamicViewActivity_MembersInjector;
import org.belneren.mobile99dots.ui.dynamicview.DynamicViewPresenter;
import org.belneren.mobile99dots.ui.dynamicview.DynamicViewPresenter_Factory;
import org.belneren.mobile99dots.ui.dynamicview.DynamicViewPresenter_MembersInjector;
import org.belneren.mobile99dots.ui.episodes.ViewEpisodesForPatientActivity;
import org.belneren.mobile99dots.ui.episodes.ViewEpisodesForPatientActivity_MembersInjector;
import org.belneren.mobile99dots.ui.evrimedmetrics.EvrimedMetricsActivity;
import org.belneren.mobile99dots.ui.evrimedmetrics.EvrimedMetricsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.evrimedmetrics.EvrimedMetricsPresenter;
import org.belneren.mobile99dots.ui.fieldofficer.AddNewVisitActivity;
import org.belneren.mobile99dots.ui.fieldofficer.AddNewVisitActivity_MembersInjector;
import org.belneren.mobile99dots.ui.fieldofficer.ViewVisitsListActivityFragment;
import org.belneren.mobile99dots.ui.fieldofficer.ViewVisitsListActivityFragment_MembersInjector;
import org.belneren.mobile99dots.ui.followup.AddFollowUpFirstVisitActivity;
import org.belneren.mobile99dots.ui.followup.AddFollowUpFirstVisitActivity_MembersInjector;
import org.belneren.mobile99dots.ui.followup.FollowUpResultsActivity;
import org.belneren.mobile99dots.ui.followup.FollowUpResultsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.followup.ViewEditFollowUpDetailsActivity;
import org.belneren.mobile99dots.ui.followup.ViewEditFollowUpDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.healthfacility.EditHealthFacilityActivity;
import org.belneren.mobile99dots.ui.healthfacility.EditHealthFacilityActivity_MembersInjector;
import org.belneren.mobile99dots.ui.healthfacility.HealthFacilityActivity;
import org.belneren.mobile99dots.ui.healthfacility.HealthFacilityActivity_MembersInjector;
import org.belneren.mobile99dots.ui.healthfacility.HealthFacilityHelper;
import org.belneren.mobile99dots.ui.healthfacility.HealthFacilityRepository;
import org.belneren.mobile99dots.ui.healthfacility.UpdateHealthFacilityActivity;
import org.belneren.mobile99dots.ui.healthfacility.UpdateHealthFacilityActivity_MembersInjector;
import org.belneren.mobile99dots.ui.helper.ActivityHelper;
import org.belneren.mobile99dots.ui.info.CounsellingMaterialsActivity;
import org.belneren.mobile99dots.ui.info.CounsellingMaterialsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.info.MaterialsFragment;
import org.belneren.mobile99dots.ui.info.MaterialsFragment_MembersInjector;
import org.belneren.mobile99dots.ui.location.BaseLocationActivity_MembersInjector;
import org.belneren.mobile99dots.ui.location.LocationActivity;
import org.belneren.mobile99dots.ui.location.LocationActivity_MembersInjector;
import org.belneren.mobile99dots.ui.location.LocationHelper;
import org.belneren.mobile99dots.ui.location.UpdateFacilityLocationActivity;
import org.belneren.mobile99dots.ui.location.UpdateFacilityLocationActivity_MembersInjector;
import org.belneren.mobile99dots.ui.main.EnrollmentOptionsDialogActivity;
import org.belneren.mobile99dots.ui.main.EnrollmentOptionsDialogActivity_MembersInjector;
import org.belneren.mobile99dots.ui.main.HomeDataFragment;
import org.belneren.mobile99dots.ui.main.HomeDataFragment_MembersInjector;
import org.belneren.mobile99dots.ui.main.HomeFragment;
import org.belneren.mobile99dots.ui.main.HomeFragment_MembersInjector;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.main.MainActivity_MembersInjector;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.ui.merm.BaseAddEditActiveMermFragment;
import org.belneren.mobile99dots.ui.merm.BaseAddEditActiveMermFragment_MembersInjector;
import org.belneren.mobile99dots.ui.merm.ViewActiveMermActivity;
import org.belneren.mobile99dots.ui.merm.ViewActiveMermActivity_MembersInjector;
import org.belneren.mobile99dots.ui.patientlist.BasicDetailsFragmentPresenter;
import org.belneren.mobile99dots.ui.patientlist.BasicsDetailsFragment;
import org.belneren.mobile99dots.ui.patientlist.BasicsDetailsFragment_MembersInjector;
import org.belneren.mobile99dots.ui.patientlist.HierarchiesFragment;
import org.belneren.mobile99dots.ui.patientlist.HierarchiesFragment_MembersInjector;
import org.belneren.mobile99dots.ui.patientlist.HierarchyListActivity;
import org.belneren.mobile99dots.ui.patientlist.HierarchyListActivity_MembersInjector;
import org.belneren.mobile99dots.ui.patientlist.PatientListActivity;
import org.belneren.mobile99dots.ui.patientlist.PatientListActivityPresenter;
import org.belneren.mobile99dots.ui.patientlist.PatientListActivity_MembersInjector;
import org.belneren.mobile99dots.ui.patientlist.SummaryBottomSheet;
import org.belneren.mobile99dots.ui.patientlist.SummaryBottomSheet_MembersInjector;
import org.belneren.mobile99dots.ui.patientreports.PatientReportsActivity;
import org.belneren.mobile99dots.ui.patientreports.PatientReportsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.patientreports.PatientReportsListActivity;
import org.belneren.mobile99dots.ui.patientreports.PatientReportsListActivity_MembersInjector;
import org.belneren.mobile99dots.ui.patientreports.PatientReportsListPresenter;
import org.belneren.mobile99dots.ui.patientreports.PatientReportsPresenter;
import org.belneren.mobile99dots.ui.refills.AddRefillActivity;
import org.belneren.mobile99dots.ui.refills.AddRefillActivity_MembersInjector;
import org.belneren.mobile99dots.ui.refills.RefillsActivity;
import org.belneren.mobile99dots.ui.refills.RefillsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.refills.ViewRefillActivity;
import org.belneren.mobile99dots.ui.refills.ViewRefillActivity_MembersInjector;
import org.belneren.mobile99dots.ui.resetpassword.ResetPasswordFragment;
import org.belneren.mobile99dots.ui.resetpassword.ResetPasswordFragment_MembersInjector;
import org.belneren.mobile99dots.ui.roles.RolesActivity;
import org.belneren.mobile99dots.ui.roles.RolesActivity_MembersInjector;
import org.belneren.mobile99dots.ui.search.SearchActivity;
import org.belneren.mobile99dots.ui.search.SearchActivity_MembersInjector;
import org.belneren.mobile99dots.ui.search.SearchCaseActivity;
import org.belneren.mobile99dots.ui.search.SearchCaseActivity_MembersInjector;
import org.belneren.mobile99dots.ui.search.SearchResultFragment;
import org.belneren.mobile99dots.ui.search.SearchResultFragment_MembersInjector;
import org.belneren.mobile99dots.ui.security.PatternPinActivity;
import org.belneren.mobile99dots.ui.security.PatternPinActivityPresenter;
import org.belneren.mobile99dots.ui.security.PatternPinActivity_MembersInjector;
import org.belneren.mobile99dots.ui.slider.SliderActivity;
import org.belneren.mobile99dots.ui.slider.SliderActivityPresenter;
import org.belneren.mobile99dots.ui.slider.SliderActivity_MembersInjector;
import org.belneren.mobile99dots.ui.staffdetails.AddEditViewStaffFragment;
import org.belneren.mobile99dots.ui.staffdetails.AddEditViewStaffFragment_MembersInjector;
import org.belneren.mobile99dots.ui.staffdetails.StaffDetailsActivity;
import org.belneren.mobile99dots.ui.staffdetails.StaffDetailsActivity_MembersInjector;
import org.belneren.mobile99dots.ui.staffdetails.StaffFragment;
import org.belneren.mobile99dots.ui.staffdetails.StaffFragment_MembersInjector;
import org.belneren.mobile99dots.ui.tasklist.TaskListListActivity;
import org.belneren.mobile99dots.ui.tasklist.TaskListListActivity_MembersInjector;
import org.belneren.mobile99dots.ui.tasklist.followup.FirstCounsellingFragment;
import org.belneren.mobile99dots.ui.tasklist.followup.FirstCounsellingFragment_MembersInjector;
import org.belneren.mobile99dots.ui.tasklist.followup.FollowUpPatientListFragment;
import org.belneren.mobile99dots.ui.tasklist.followup.FollowUpPatientListFragment_MembersInjector;
import org.belneren.mobile99dots.ui.tasklist.patientlist.TaskPatientListActivity;
import org.belneren.mobile99dots.ui.tasklist.patientlist.TaskPatientListActivityPresenter;
import org.belneren.mobile99dots.ui.tasklist.patientlist.TaskPatientListActivity_MembersInjector;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryActivity;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryActivity_MembersInjector;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryFragment;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryFragmentPresenter;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryFragment_MembersInjector;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryPresenter;
import org.belneren.mobile99dots.ui.tbmp.TBMPEditActivity;
import org.belneren.mobile99dots.ui.tbmp.TBMPEditActivity_MembersInjector;
import org.belneren.mobile99dots.ui.tbmp.TBMPEditPresenter;
import org.belneren.mobile99dots.ui.testresults.AddTestActivity;
import org.belneren.mobile99dots.ui.testresults.AddTestActivity_MembersInjector;
import org.belneren.mobile99dots.ui.testresults.AddTestLabFragment;
import org.belneren.mobile99dots.ui.testresults.AddTestLabFragment_MembersInjector;
import org.belneren.mobile99dots.ui.transfer.PatientTransferFragment;
import org.belneren.mobile99dots.ui.transfer.PatientTransferFragment_MembersInjector;
import org.belneren.mobile99dots.ui.transfer.PatientTransferHelper;
import org.belneren.mobile99dots.ui.transfer.PatientTransferRepository;
import org.belneren.mobile99dots.ui.transfer.PatientTransferTabActivity;
import org.belneren.mobile99dots.ui.transfer.PatientTransferTabActivity_MembersInjector;
import org.belneren.mobile99dots.ui.transfer.RequestTransferInActivity;
import org.belneren.mobile99dots.ui.transfer.RequestTransferInActivity_MembersInjector;
import org.belneren.mobile99dots.ui.transfer.TransferInputActivity;
import org.belneren.mobile99dots.ui.transfer.TransferInputActivity_MembersInjector;
import org.belneren.mobile99dots.ui.treatmentcenter.TreatmentCenterActivity;
import org.belneren.mobile99dots.ui.treatmentcenter.TreatmentCenterActivity_MembersInjector;
import org.belneren.mobile99dots.ui.treatmentcenter.TreatmentCenterPresenter;
import org.belneren.mobile99dots.ui.util.SearchableListActivity;
import org.belneren.mobile99dots.ui.util.SearchableListActivity_MembersInjector;
import org.belneren.mobile99dots.ui.views.HierarchySelectionSearchableFragment;
import org.belneren.mobile99dots.ui.views.HierarchySelectionSearchableFragment_MembersInjector;
import org.belneren.mobile99dots.ui.vot.VotVideosActivity;
import org.belneren.mobile99dots.ui.vot.VotVideosActivity_MembersInjector;
import org.belneren.mobile99dots.utils.AppAndUserUtil;
import org.belneren.mobile99dots.utils.Colors;
import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;
import org.matomo.sdk.Tracker;

import retrofit2.Retrofit;

public final class DaggerM99Component implements M99Component {
  /**
   * Cached preferences object. It is an input to the user manager and is also set directly on
   * AdherenceSummaryActivity and LoginActivity, so those screens hold the same object the user
   * manager was built with.
   */
  private Provider<M99Preferences> preferences;

  /**
   * One Gson shared by the user manager, both Retrofit bindings, the patient details presenter and
   * the causality form activity. Any configuration it carries applies alike in all of them.
   */
  private Provider<Gson> gson;

  /**
   * Read only when the user manager is first built; no inject method sets it on a target directly.
   */
  private Provider<MixpanelAPI> mixpanelApi;

  /**
   * Like mixpanelApi, this is consumed only by the user manager factory and is never handed to a
   * screen.
   */
  private Provider<FirebaseAnalytics> firebaseAnalytics;

  /**
   * Cached UserManager read by most inject methods. A target often receives it twice, once for a
   * base-class field and once for its own field, and both reads return the same instance.
   */
  private Provider<UserManager> userManager;

  /**
   * Tracker used solely as the input of matomoHelper; nothing else reads it.
   */
  private Provider<Tracker> matomoTracker;

  /**
   * Cached analytics helper given to the application, the base activity layer, every DataManager
   * and many screens. Its tracker is resolved the first time this provider is read.
   */
  private Provider<MatomoHelper> matomoHelper;

  /**
   * Left without DoubleCheck, so every get() calls the module method again instead of returning a
   * stored value. The main HTTP client, the registry HTTP client and the app-update binding read
   * it.
   */
  private Provider<M99Application> application;

  /**
   * One pinner shared by the main and registry HTTP clients, so both are built with the same
   * pinning configuration.
   */
  private Provider<CertificatePinner> certificatePinner;

  /**
   * Main HTTP client. The standard and the long-timeout Retrofit bindings both receive this same
   * instance; the registry chain uses a client of its own.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * Standard Retrofit. It backs m99Service and baseM99Service, and the raw instance is also passed
   * to every DataManager.
   */
  private Provider<Retrofit> retrofit;

  /**
   * API interface created from the standard Retrofit and passed to every DataManager.
   */
  private Provider<M99Service> m99Service;

  /**
   * Second Retrofit, built by its own module method from the same client and Gson. It backs only
   * longTimeoutM99Service.
   */
  private Provider<Retrofit> longTimeoutRetrofit;

  /**
   * Service interface from the long-timeout Retrofit, handed to DataManager next to the standard
   * service.
   */
  private Provider<M99Service> longTimeoutM99Service;

  /**
   * Cached repository shared by DataManager, several presenters and many screens. Data put into it
   * from one place is visible through the same object everywhere else.
   */
  private Provider<PatientRepository> patientRepository;

  /**
   * Cached. Read by DataManager, AddNewVisitActivity and HierarchySelectionSearchableFragment
   * only.
   */
  private Provider<HierarchyRepository> hierarchyRepository;

  /**
   * Cached PublishSubject for added patients, shared by DataManager and PatientListActivity. A
   * PublishSubject delivers an item only to observers subscribed when it is emitted, so a late
   * subscriber misses earlier items.
   */
  private Provider<PublishSubject<Patient>> addPatientSubject;

  /**
   * Cached edited-patient subject. DataManager, the patient details presenter and four screens
   * hold this one object: PatientListActivity, PatientNotesActivity,
   * PatientTreatmentDetailsActivity and PatientBasicDetailsActivity.
   */
  private Provider<PublishSubject<Patient>> editPatientSubject;

  /**
   * Deleted-patient subject carrying Integer values rather than Patient objects. It is shared by
   * DataManager, the patient details presenter and PatientListActivity.
   */
  private Provider<PublishSubject<Integer>> deletePatientSubject;

  /**
   * Cached form configuration repository. DataManager, the dynamic view presenter and every
   * dynamic form activity and fragment receive this instance.
   */
  private Provider<FormConfigRepository> formConfigRepository;

  /**
   * Crash reporter instance; DataManager is its only consumer.
   */
  private Provider<FirebaseCrashlytics> firebaseCrashlytics;

  /**
   * Created from the same standard Retrofit as m99Service, not from the long-timeout one.
   */
  private Provider<BaseM99Service> baseM99Service;

  /**
   * Separate HTTP client for registry calls. It takes the application and the shared pinner but
   * not the main client, so settings added to the main client do not reach it.
   */
  private Provider<OkHttpClient> registryOkHttpClient;

  /**
   * Registry Retrofit, built only from the registry client. It does not receive the shared Gson
   * binding.
   */
  private Provider<Retrofit> registryRetrofit;

  /**
   * Registry API interface, consumed only by DataManager.
   */
  private Provider<RegistryService> registryService;

  /**
   * Cached helper from FirebaseModule, set on the application, on the messaging service and on
   * each DataManager.
   */
  private Provider<M99FirebaseMessagingServiceHelper> firebaseMessagingServiceHelper;

  /**
   * Unscoped: each get() builds a new DataManager from the fifteen providers given to
   * DataManager_Factory. Only the appAndUserUtil, patientTransferRepository and
   * healthFacilityRepository bindings read it; inject targets use newDataManager instead.
   */
  private Provider<DataManager> dataManager;

  /**
   * Cached util built from the application, a DataManager and the user manager. It is injected
   * only into MainActivity.
   */
  private Provider<AppAndUserUtil> appAndUserUtil;

  /**
   * Cached; PatientAdherenceFragment is its only consumer.
   */
  private Provider<Colors> colors;

  /**
   * Cached downloader, set only on CounsellingMaterialsActivity.
   */
  private Provider<RxDownloader> rxDownloader;

  /**
   * Cached; only UpdateFacilityLocationActivity receives it, through its BaseLocationActivity
   * layer.
   */
  private Provider<LocationHelper> locationHelper;

  /**
   * Cached LayoutManager from this app's custom UI package. The dynamic form, dispensation,
   * diagnostics and causality screens and fragments all hold the same instance.
   */
  private Provider<LayoutManager> layoutManager;

  /**
   * Cached. It is built once from the dataManager binding on first read, and every
   * PatientTransferHelper wraps this same repository.
   */
  private Provider<PatientTransferRepository> patientTransferRepository;

  /**
   * Cached. Every HealthFacilityHelper wraps this repository, so all helpers reach the same
   * underlying objects it was built with.
   */
  private Provider<HealthFacilityRepository> healthFacilityRepository;

  /**
   * Private, so a component comes only from Builder.build. By then every module has been checked
   * or defaulted, so none of these arguments is null.
   */
  private DaggerM99Component(
      M99Module m99ModuleParam,
      AppUpdateModule appUpdateModuleParam,
      LocationModule locationModuleParam,
      DynamicFormModule dynamicFormModuleParam,
      PatientTransferModule patientTransferModuleParam,
      HealthFacilityModule healthFacilityModuleParam,
      CertificatePinningModule certificatePinningModuleParam,
      FirebaseModule firebaseModuleParam,
      RegistryModule registryModuleParam) {

    // All provider fields are assigned before the constructor returns, so an inject call on a
    // built component never meets a null provider field.
    initialize(
        m99ModuleParam,
        appUpdateModuleParam,
        locationModuleParam,
        dynamicFormModuleParam,
        patientTransferModuleParam,
        healthFacilityModuleParam,
        certificatePinningModuleParam,
        firebaseModuleParam,
        registryModuleParam);
  }

  /**
   * Each call returns an independent Builder; modules set on one builder never appear in another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field. Order matters: each create call receives the current value of
   * the fields it depends on, so a binding must be assigned after all its inputs. Moving
   * userManager above preferences, for example, would hand its factory a null provider. Nothing is
   * instantiated here; DoubleCheck and the factories defer all construction to the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final M99Module m99ModuleParam,
      final AppUpdateModule appUpdateModuleParam,
      final LocationModule locationModuleParam,
      final DynamicFormModule dynamicFormModuleParam,
      final PatientTransferModule patientTransferModuleParam,
      final HealthFacilityModule healthFacilityModuleParam,
      final CertificatePinningModule certificatePinningModuleParam,
      final FirebaseModule firebaseModuleParam,
      final RegistryModule registryModuleParam) {

    // DoubleCheck runs the module method on the first get() and returns that same object on every
    // later get() for this component.
    this.preferences = DoubleCheck.provider(M99Module_ProvideM99PreferencesFactory.create(m99ModuleParam));

    // Gson is assigned before the user manager and both Retrofit bindings, all of which take this
    // provider.
    this.gson =
        DoubleCheck.provider(M99Module_ProvideGsonFactory.create(m99ModuleParam));

    this.mixpanelApi =
        DoubleCheck.provider(M99Module_ProvideMixpanelApiFactory.create(m99ModuleParam));

    // Last of the four inputs the user manager needs, so it must stay above the userManager
    // assignment.
    this.firebaseAnalytics =
        DoubleCheck.provider(
            M99Module_ProvideFirebaseAnalyticsFactory.create(m99ModuleParam));

    // Takes preferences, gson, mixpanelApi and firebaseAnalytics as providers. None of them is
    // created until userManager itself is first read, and each is then created once.
    this.userManager =
        DoubleCheck.provider(
            M99Module_ProvideUserManagerFactory.create(
                m99ModuleParam,
                preferences,
                gson,
                mixpanelApi,
                firebaseAnalytics));

    // Must precede matomoHelper, which takes this provider as its only dependency besides the
    // module.
    this.matomoTracker =
        DoubleCheck.provider(M99Module_GetMatomoTrackerFactory.create(m99ModuleParam));

    this.matomoHelper =
        DoubleCheck.provider(
            M99Module_GetMatomoHelperFactory.create(m99ModuleParam, matomoTracker));

    // No DoubleCheck here. The three bindings that read this provider each trigger their own call
    // to the module method when they are built.
    this.application = M99Module_ProvideM99ApplicationFactory.create(m99ModuleParam);

    // Draws on CertificatePinningModule, which build() supplies with a no-argument instance when
    // none was set.
    this.certificatePinner =
        DoubleCheck.provider(
            CertificatePinningModule_ProvideCertificatePinnerFactory.create(certificatePinningModuleParam));

    // Needs application and certificatePinner assigned above. The resulting client is the one both
    // Retrofit bindings share.
    this.okHttpClient =
        DoubleCheck.provider(
            M99Module_ProvideOkHttpClientFactory.create(m99ModuleParam, application, certificatePinner));

    // Combines the shared client and Gson. m99Service, baseM99Service and DataManager all derive
    // from this one Retrofit.
    this.retrofit =
        DoubleCheck.provider(
            M99Module_ProvideRetrofitFactory.create(
                m99ModuleParam,
                okHttpClient,
                gson));

    // Service created from the standard Retrofit, so it must follow that assignment.
    this.m99Service =
        DoubleCheck.provider(
            M99Module_ProvideM99ServiceFactory.create(
                m99ModuleParam,
                retrofit));

    // Takes the same okHttpClient and gson as the standard Retrofit. Only the module method
    // differs, so any difference between the two instances comes from that method.
    this.longTimeoutRetrofit =
        DoubleCheck.provider(
            M99Module_ProvideRetrofitLongTimeoutFactory.create(
                m99ModuleParam,
                okHttpClient,
                gson));

    // Depends only on the long-timeout Retrofit assigned just above.
    this.longTimeoutM99Service =
        DoubleCheck.provider(
            M99Module_ProvideM99ServiceLongTimeoutFactory.create(
                m99ModuleParam,
                longTimeoutRetrofit));

    // The repositories have no inputs but the module, so their position only matters in that they
    // must precede DataManager and the two module repositories below.
    this.patientRepository =
        DoubleCheck.provider(M99Module_ProvidePatientRepositoryFactory.create(m99ModuleParam));

    this.hierarchyRepository =
        DoubleCheck.provider(M99Module_ProvideHierarchyRepositoryFactory.create(m99ModuleParam));

    // The three patient subjects are cached so that DataManager, presenters and screens publish
    // and subscribe on the very same subject objects. An unscoped subject would give each side its
    // own object, and items would never reach the other side.
    this.addPatientSubject =
        DoubleCheck.provider(M99Module_AddPatientSubjectFactory.create(m99ModuleParam));

    this.editPatientSubject =
        DoubleCheck.provider(M99Module_EditPatientSubjectFactory.create(m99ModuleParam));

    this.deletePatientSubject =
        DoubleCheck.provider(M99Module_DeletePatientSubjectFactory.create(m99ModuleParam));

    // Form config repository must exist before DataManager and before any dynamic form injection
    // reads it.
    this.formConfigRepository =
        DoubleCheck.provider(M99Module_ProvideFormConfigRepositoryFactory.create(m99ModuleParam));

    this.firebaseCrashlytics =
        DoubleCheck.provider(M99Module_GetFirebaseCrashlyticsFactory.create(m99ModuleParam));

    // Built from the standard retrofit, so it shares that instance's client and Gson with
    // m99Service.
    this.baseM99Service =
        DoubleCheck.provider(
            M99Module_ProvideBaseM99ServiceFactory.create(
                m99ModuleParam,
                retrofit));

    // Start of the registry chain: a client from the application and the shared pinner, then a
    // Retrofit on that client, then the service. Each step must follow the one it reads.
    this.registryOkHttpClient =
        DoubleCheck.provider(
            RegistryModule_ProvideRegistryOkHttpClientFactory.create(
                registryModuleParam,
                application,
                certificatePinner));

    this.registryRetrofit =
        DoubleCheck.provider(
            RegistryModule_RegistryApiClientFactory.create(
                registryModuleParam,
                registryOkHttpClient));

    this.registryService =
        DoubleCheck.provider(
            RegistryModule_ProvideRegistryServiceFactory.create(
                registryModuleParam,
                registryRetrofit));

    // FirebaseModule is defaulted by build() when not set, so this binding always has a module to
    // call.
    this.firebaseMessagingServiceHelper =
        DoubleCheck.provider(
            FirebaseModule_ProvideM99FirebaseMessagingServiceHelperFactory.create(firebaseModuleParam));

    // Not wrapped in DoubleCheck, so every get() makes a new DataManager. It must come after all
    // fifteen inputs, including matomoHelper and firebaseMessagingServiceHelper, which the factory
    // receives besides the thirteen constructor arguments newDataManager uses.
    this.dataManager =
        DataManager_Factory.create(
            retrofit,
            m99Service,
            longTimeoutM99Service,
            userManager,
            patientRepository,
            hierarchyRepository,
            addPatientSubject,
            editPatientSubject,
            deletePatientSubject,
            formConfigRepository,
            firebaseCrashlytics,
            baseM99Service,
            registryService,
            matomoHelper,
            firebaseMessagingServiceHelper);

    // First binding to read dataManager, so it must follow that assignment. DoubleCheck caches the
    // util, so its module method and its inputs are resolved once, on first use.
    this.appAndUserUtil =
        DoubleCheck.provider(
            AppUpdateModule_ProvideAppUpdateManagerFactory.create(
                appUpdateModuleParam,
                application,
                dataManager,
                userManager));

    // Colors, downloader, location helper and layout manager have no inputs besides their modules,
    // so they could sit anywhere in this method.
    this.colors =
        DoubleCheck.provider(M99Module_ProvideColorsFactory.create(m99ModuleParam));

    this.rxDownloader =
        DoubleCheck.provider(M99Module_ProvideRxDownloaderFactory.create(m99ModuleParam));

    this.locationHelper =
        DoubleCheck.provider(LocationModule_ProvideLocationHelperFactory.create(locationModuleParam));

    this.layoutManager =
        DoubleCheck.provider(DynamicFormModule_ProvideLayoutManagerFactory.create(dynamicFormModuleParam));

    // Captures the unscoped dataManager provider. DoubleCheck means the repository and whatever
    // DataManager it obtains are resolved only once, on the first read.
    this.patientTransferRepository =
        DoubleCheck.provider(
            PatientTransferModule_ProvidePatientTransferRepositoryFactory.create(
                patientTransferModuleParam,
                dataManager));

    // Same pattern as the transfer repository but a separate binding. Each one asks the unscoped
    // dataManager provider on its own and never sees the objects made by newDataManager.
    this.healthFacilityRepository =
        DoubleCheck.provider(
            HealthFacilityModule_ProvideHealthFacilityRepositoryFactory.create(
                healthFacilityModuleParam,
                dataManager));
  }

  // Every call builds a new DataManager and injects its members.
  private DataManager newDataManager() {
    // Reads the thirteen cached bindings. The DataManager object is new, but every service,
    // repository and subject inside it is shared with all other DataManagers. The first call may
    // also trigger creation of any binding not read before.
    return injectDataManager(
        DataManager_Factory.newInstance(
            retrofit.get(),
            m99Service.get(),
            longTimeoutM99Service.get(),
            userManager.get(),
            patientRepository.get(),
            hierarchyRepository.get(),
            addPatientSubject.get(),
            editPatientSubject.get(),
            deletePatientSubject.get(),
            formConfigRepository.get(),
            firebaseCrashlytics.get(),
            baseM99Service.get(),
            registryService.get()));
  }

  /**
   * Sets the two members after construction, so DataManager's constructor cannot use the analytics
   * helper or the messaging helper. Both values are the shared cached instances.
   */
  private DataManager injectDataManager(DataManager instance) {
    BaseDataManager_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    BaseDataManager_MembersInjector.injectFirebaseMessagingServiceHelper(instance, firebaseMessagingServiceHelper.get());
    return instance;
  }

  /**
   * New helper on every call, wrapping the shared user manager. SplashActivity is its only
   * consumer.
   */
  private ActivityHelper activityHelper() {
    return new ActivityHelper(userManager.get());
  }

  /**
   * Each adherence graph presenter wraps its own new DataManager. The avg, DAT, dashboard and PD
   * presenters never share one, although the services inside them are shared.
   */
  private AdherenceSummaryAvgGraphPresenter adherenceSummaryAvgGraphPresenter() {
    return new AdherenceSummaryAvgGraphPresenter(newDataManager());
  }

  private AdherenceSummaryDATGraphPresenter adherenceSummaryDATGraphPresenter() {
    return new AdherenceSummaryDATGraphPresenter(newDataManager());
  }

  /**
   * Dashboard presenter for the adherence summary; built per injection like the graph presenters.
   */
  private AdherenceSummaryDashBoardPresenter adherenceSummaryDashBoardPresenter() {
    return new AdherenceSummaryDashBoardPresenter(newDataManager());
  }

  private AdherenceSummaryPDGraphPresenter adherenceSummaryPDGraphPresenter() {
    return new AdherenceSummaryPDGraphPresenter(newDataManager());
  }

  /**
   * Presenter for AdherenceSummaryActivity. Like the graph presenters, it wraps a DataManager that
   * no other object holds.
   */
  private AdherenceSummaryPresenter adherenceSummaryPresenter() {
    return new AdherenceSummaryPresenter(newDataManager());
  }

  private AdverseEventPresenter adverseEventPresenter() {
    // Argument order is user manager then DataManager, the reverse of
    // BasicDetailsFragmentPresenter below. The types differ, so a swap would not compile rather
    // than silently mixing them up.
    return new AdverseEventPresenter(userManager.get(), newDataManager());
  }

  private BasicDetailsFragmentPresenter basicDetailsFragmentPresenter() {
    // DataManager first, user manager second; a new presenter is made for each
    // BasicsDetailsFragment injection.
    return new BasicDetailsFragmentPresenter(newDataManager(), userManager.get());
  }

  private DashboardActivityPresenter dashboardActivityPresenter() {
    // DashboardActivity's presenter needs only a DataManager.
    return new DashboardActivityPresenter(newDataManager());
  }

  private DynamicViewPresenter dynamicViewPresenter() {
    // Two-step build. The factory constructs the presenter with the user manager, a new
    // DataManager and the patient repository; injectDynamicViewPresenter then sets
    // formConfigRepository, so that field is still unset while the constructor runs.
    return injectDynamicViewPresenter(
        DynamicViewPresenter_Factory.newInstance(userManager.get(), newDataManager(), patientRepository.get()));
  }

  private EvrimedMetricsPresenter evrimedMetricsPresenter() {
    // EvrimedMetricsActivity's presenter, holding a DataManager of its own.
    return new EvrimedMetricsPresenter(newDataManager());
  }

  private HealthFacilityHelper healthFacilityHelper() {
    // The helper is new each call, but the repository inside it is the cached one, so all helpers
    // reach the same repository state.
    return new HealthFacilityHelper(healthFacilityRepository.get());
  }

  private PatientDetailsPresenter patientDetailsPresenter() {
    // Seven constructor arguments. The edit and delete subjects are the cached instances also
    // given to PatientListActivity, so an item pushed on them here reaches observers subscribed
    // there at that moment.
    return new PatientDetailsPresenter(
        userManager.get(),
        newDataManager(),
        patientRepository.get(),
        matomoHelper.get(),
        editPatientSubject.get(),
        deletePatientSubject.get(),
        gson.get());
  }

  private PatientListActivityPresenter patientListActivityPresenter() {
    // DataManager first, user manager second, matching the basic-details presenter rather than the
    // adverse-event one.
    return new PatientListActivityPresenter(newDataManager(), userManager.get());
  }

  private PatientReportsListPresenter patientReportsListPresenter() {
    // The reports list and reports presenters each take only a DataManager and are built per
    // injection.
    return new PatientReportsListPresenter(newDataManager());
  }

  private PatientReportsPresenter patientReportsPresenter() {
    return new PatientReportsPresenter(newDataManager());
  }

  private PatientTransferHelper patientTransferHelper() {
    // A new helper for each injection, wrapping the cached transfer repository.
    // PatientTransferFragment, RequestTransferInActivity, PatientTransferTabActivity,
    // HealthFacilityActivity and TransferInputActivity each get a separate helper.
    return new PatientTransferHelper(patientTransferRepository.get());
  }

  private PatternPinActivityPresenter patternPinActivityPresenter() {
    // Needs only the user manager, so no DataManager is created for the pattern/PIN screen.
    return new PatternPinActivityPresenter(userManager.get());
  }

  private SampleCheckInActivityPresenter sampleCheckInActivityPresenter() {
    // The check-in and check-out presenters take a DataManager first and the user manager second.
    return new SampleCheckInActivityPresenter(newDataManager(), userManager.get());
  }

  private SampleCheckOutActivityPresenter sampleCheckOutActivityPresenter() {
    return new SampleCheckOutActivityPresenter(newDataManager(), userManager.get());
  }

  private SampleDetailActivityPresenter sampleDetailActivityPresenter() {
    // The detail, journey, reject and search sample presenters each take only a new DataManager.
    return new SampleDetailActivityPresenter(newDataManager());
  }

  private SampleJourneyActivityPresenter sampleJourneyActivityPresenter() {
    return new SampleJourneyActivityPresenter(newDataManager());
  }

  private SampleRejectActivityPresenter sampleRejectActivityPresenter() {
    return new SampleRejectActivityPresenter(newDataManager());
  }

  private SearchSampleActivityPresenter searchSampleActivityPresenter() {
    return new SearchSampleActivityPresenter(newDataManager());
  }

  private SliderActivityPresenter sliderActivityPresenter() {
    // User manager first, then a new DataManager, the same order as the adverse-event presenter.
    return new SliderActivityPresenter(userManager.get(), newDataManager());
  }

  private TBMPEditPresenter tbmpEditPresenter() {
    // TBMPEditActivity's presenter; it wraps its own DataManager.
    return new TBMPEditPresenter(newDataManager());
  }

  private TaskListService taskListService() {
    // Service built per TaskListListActivity injection with a DataManager only it holds.
    return new TaskListService(newDataManager());
  }

  private TaskPatientListActivityPresenter taskPatientListActivityPresenter() {
    // Task patient list and tasks summary presenters take the user manager first; the tasks
    // summary fragment presenter takes only a DataManager.
    return new TaskPatientListActivityPresenter(userManager.get(), newDataManager());
  }

  private TasksSummaryFragmentPresenter tasksSummaryFragmentPresenter() {
    return new TasksSummaryFragmentPresenter(newDataManager());
  }

  private TasksSummaryPresenter tasksSummaryPresenter() {
    return new TasksSummaryPresenter(userManager.get(), newDataManager());
  }

  private TreatmentCenterPresenter treatmentCenterPresenter() {
    // TreatmentCenterActivity's presenter, holding its own DataManager.
    return new TreatmentCenterPresenter(newDataManager());
  }

  /**
   * Sets the analytics helper and the messaging helper on the application object. Both are the
   * cached instances later shared with every DataManager and the messaging service.
   */
  private BaseM99Application injectBaseM99Application(BaseM99Application instance) {
    BaseM99Application_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    BaseM99Application_MembersInjector.injectFirebaseMessagingServiceHelper(instance, firebaseMessagingServiceHelper.get());
    return instance;
  }

  /**
   * Entry point for the application object. It sets members only and creates nothing beyond the
   * two cached helpers on their first read.
   */
  @Override
  public void inject(BaseM99Application baseM99Application) {
    injectBaseM99Application(baseM99Application);
  }

  /**
   * Fragment with no base layer. It takes a fresh DataManager together with the shared user
   * manager and patient repository.
   */
  private PatientBasicInfoFragment injectPatientBasicInfoFragment(PatientBasicInfoFragment instance) {
    PatientBasicInfoFragment_MembersInjector.injectDataManager(instance, newDataManager());
    PatientBasicInfoFragment_MembersInjector.injectUserManager(instance, userManager.get());
    PatientBasicInfoFragment_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(PatientBasicInfoFragment fragment) {
    injectPatientBasicInfoFragment(fragment);
  }

  /**
   * Accepts the fragment but sets nothing on it, so calling it leaves every field of the fragment
   * as it was.
   */
  @Override
  public void inject(PatientTreatmentDetailsFragment fragment) {}

  /**
   * Base layer first (user manager, analytics helper), then the subclass's own DataManager and
   * user manager. The two userManager setters store the same cached object.
   */
  private ViewEpisodesForPatientActivity injectViewEpisodesForPatientActivity(
      ViewEpisodesForPatientActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ViewEpisodesForPatientActivity_MembersInjector.injectDataManager(instance, newDataManager());
    ViewEpisodesForPatientActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(ViewEpisodesForPatientActivity activity) {
    injectViewEpisodesForPatientActivity(activity);
  }

  /**
   * Only the presenter is set beyond the base layer. The patient details presenter built here
   * carries its own new DataManager and the shared patient subjects.
   */
  private BasePatientDetailsActivity injectBasePatientDetailsActivity(
      BasePatientDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    BasePatientDetailsActivity_MembersInjector.injectPresenter(instance, patientDetailsPresenter());
    return instance;
  }

  @Override
  public void inject(BasePatientDetailsActivity activity) {
    injectBasePatientDetailsActivity(activity);
  }

  /**
   * The subclass sets userManager and matomoHelper again on its own fields; both receive the
   * instances already given to the base layer.
   */
  private PatientCloseCaseActivity injectPatientCloseCaseActivity(PatientCloseCaseActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientCloseCaseActivity_MembersInjector.injectDataManager(instance, newDataManager());
    PatientCloseCaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    PatientCloseCaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(PatientCloseCaseActivity activity) {
    injectPatientCloseCaseActivity(activity);
  }

  /**
   * No DataManager here. Besides the base layer it gets only the analytics helper, the user
   * manager and the patient repository.
   */
  private ViewRefillActivity injectViewRefillActivity(ViewRefillActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ViewRefillActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ViewRefillActivity_MembersInjector.injectUserManager(instance, userManager.get());
    ViewRefillActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(ViewRefillActivity activity) {
    injectViewRefillActivity(activity);
  }

  /**
   * No base layer for this fragment. The presenter, with its own DataManager, is set before the
   * analytics helper.
   */
  private BasicsDetailsFragment injectBasicsDetailsFragment(BasicsDetailsFragment instance) {
    BasicsDetailsFragment_MembersInjector.injectPresenter(instance, basicDetailsFragmentPresenter());
    BasicsDetailsFragment_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(BasicsDetailsFragment fragment) {
    injectBasicsDetailsFragment(fragment);
  }

  /**
   * Delete screen: a new DataManager and the analytics helper on top of the base layer.
   */
  private PatientDeleteActivity injectPatientDeleteActivity(PatientDeleteActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientDeleteActivity_MembersInjector.injectDataManager(instance, newDataManager());
    PatientDeleteActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(PatientDeleteActivity activity) {
    injectPatientDeleteActivity(activity);
  }

  /**
   * Fragment with no ValidatorFragment layer; it takes a new DataManager and the shared user
   * manager.
   */
  private BeneficiaryApprovalFragment injectBeneficiaryApprovalFragment(
      BeneficiaryApprovalFragment instance) {
    BeneficiaryApprovalFragment_MembersInjector.injectDataManager(instance, newDataManager());
    BeneficiaryApprovalFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(BeneficiaryApprovalFragment fragment) {
    injectBeneficiaryApprovalFragment(fragment);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private PatientDuplicateListActivity injectPatientDuplicateListActivity(
      PatientDuplicateListActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientDuplicateListActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(PatientDuplicateListActivity activity) {
    injectPatientDuplicateListActivity(activity);
  }

  /**
   * Same pair as the beneficiary approval fragment: a new DataManager and the shared user manager,
   * with no base layer.
   */
  private ViewVisitsListActivityFragment injectViewVisitsListActivityFragment(
      ViewVisitsListActivityFragment instance) {
    ViewVisitsListActivityFragment_MembersInjector.injectDataManager(instance, newDataManager());
    ViewVisitsListActivityFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(ViewVisitsListActivityFragment fragment) {
    injectViewVisitsListActivityFragment(fragment);
  }

  /**
   * Adds the shared patient repository next to a DataManager that only this screen holds.
   */
  private ComorbidityViewEditDetailsActivity injectComorbidityViewEditDetailsActivity(
      ComorbidityViewEditDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ComorbidityViewEditDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    ComorbidityViewEditDetailsActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(ComorbidityViewEditDetailsActivity activity) {
    injectComorbidityViewEditDetailsActivity(activity);
  }

  /**
   * Gets hierarchyRepository besides the usual fields. It is one of three consumers of that
   * binding, with DataManager and HierarchySelectionSearchableFragment.
   */
  private AddNewVisitActivity injectAddNewVisitActivity(AddNewVisitActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddNewVisitActivity_MembersInjector.injectUserManager(instance, userManager.get());
    AddNewVisitActivity_MembersInjector.injectHierarchyRepository(instance, hierarchyRepository.get());
    AddNewVisitActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(AddNewVisitActivity activity) {
    injectAddNewVisitActivity(activity);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private PatientEndDateActivity injectPatientEndDateActivity(PatientEndDateActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientEndDateActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(PatientEndDateActivity activity) {
    injectPatientEndDateActivity(activity);
  }

  /**
   * Sets DataManager, analytics helper and user manager on the subclass after the base layer
   * already set the latter two.
   */
  private VotVideosActivity injectVotVideosActivity(VotVideosActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    VotVideosActivity_MembersInjector.injectDataManager(instance, newDataManager());
    VotVideosActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    VotVideosActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(VotVideosActivity activity) {
    injectVotVideosActivity(activity);
  }

  /**
   * Same shape as the comorbidity view/edit screen: DataManager plus the shared patient
   * repository.
   */
  private ContactTracingViewEditActivity injectContactTracingViewEditActivity(
      ContactTracingViewEditActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ContactTracingViewEditActivity_MembersInjector.injectDataManager(instance, newDataManager());
    ContactTracingViewEditActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(ContactTracingViewEditActivity activity) {
    injectContactTracingViewEditActivity(activity);
  }

  /**
   * The only activity that receives all three patient subjects. Because they are cached, it
   * observes the very objects DataManager and the patient details presenter hold. Its presenter is
   * built before the subjects are set.
   */
  private PatientListActivity injectPatientListActivity(PatientListActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientListActivity_MembersInjector.injectPresenter(instance, patientListActivityPresenter());
    PatientListActivity_MembersInjector.injectAddPatientSubject(instance, addPatientSubject.get());
    PatientListActivity_MembersInjector.injectEditPatientSubject(instance, editPatientSubject.get());
    PatientListActivity_MembersInjector.injectDeletePatientSubject(instance, deletePatientSubject.get());
    PatientListActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(PatientListActivity activity) {
    injectPatientListActivity(activity);
  }

  /**
   * Receives the cached downloader and no DataManager; the analytics helper is set twice, once per
   * layer.
   */
  private CounsellingMaterialsActivity injectCounsellingMaterialsActivity(
      CounsellingMaterialsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    CounsellingMaterialsActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    CounsellingMaterialsActivity_MembersInjector.injectDownloader(instance, rxDownloader.get());
    return instance;
  }

  @Override
  public void inject(CounsellingMaterialsActivity activity) {
    injectCounsellingMaterialsActivity(activity);
  }

  /**
   * The edited-patient subject is set here through injectEditSubject. It is the same object
   * PatientListActivity holds, and it is set after the DataManager.
   */
  private PatientNotesActivity injectPatientNotesActivity(PatientNotesActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientNotesActivity_MembersInjector.injectDataManager(instance, newDataManager());
    PatientNotesActivity_MembersInjector.injectEditSubject(instance, editPatientSubject.get());
    PatientNotesActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientNotesActivity_MembersInjector.injectUserManager(instance, userManager.get());
    PatientNotesActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(PatientNotesActivity activity) {
    injectPatientNotesActivity(activity);
  }

  /**
   * Dashboard screen: the presenter is its only field beyond the base layer.
   */
  private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DashboardActivity_MembersInjector.injectPresenter(instance, dashboardActivityPresenter());
    return instance;
  }

  @Override
  public void inject(DashboardActivity activity) {
    injectDashboardActivity(activity);
  }

  /**
   * Mirrors the close-case screen: DataManager, user manager and analytics helper on the subclass.
   */
  private PatientReopenCaseActivity injectPatientReopenCaseActivity(
      PatientReopenCaseActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientReopenCaseActivity_MembersInjector.injectDataManager(instance, newDataManager());
    PatientReopenCaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    PatientReopenCaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(PatientReopenCaseActivity activity) {
    injectPatientReopenCaseActivity(activity);
  }

  /**
   * Presenter plus the shared patient repository.
   */
  private PatientReportsListActivity injectPatientReportsListActivity(
      PatientReportsListActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientReportsListActivity_MembersInjector.injectPresenter(instance, patientReportsListPresenter());
    PatientReportsListActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(PatientReportsListActivity activity) {
    injectPatientReportsListActivity(activity);
  }

  /**
   * Presenter only, with its own DataManager inside.
   */
  private PatientReportsActivity injectPatientReportsActivity(PatientReportsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientReportsActivity_MembersInjector.injectPresenter(instance, patientReportsPresenter());
    return instance;
  }

  @Override
  public void inject(PatientReportsActivity activity) {
    injectPatientReportsActivity(activity);
  }

  /**
   * DataManager and user manager on the subclass, after the base layer.
   */
  private DbtBeneficiaryApprovalActivity injectDbtBeneficiaryApprovalActivity(
      DbtBeneficiaryApprovalActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DbtBeneficiaryApprovalActivity_MembersInjector.injectDataManager(instance, newDataManager());
    DbtBeneficiaryApprovalActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(DbtBeneficiaryApprovalActivity activity) {
    injectDbtBeneficiaryApprovalActivity(activity);
  }

  /**
   * Fragment without a base layer: DataManager and user manager.
   */
  private DbtBenefitFragment injectDbtBenefitFragment(DbtBenefitFragment instance) {
    DbtBenefitFragment_MembersInjector.injectDataManager(instance, newDataManager());
    DbtBenefitFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(DbtBenefitFragment fragment) {
    injectDbtBenefitFragment(fragment);
  }

  /**
   * New PatientTransferHelper for each injection, backed by the cached transfer repository,
   * followed by the user manager.
   */
  private PatientTransferFragment injectPatientTransferFragment(PatientTransferFragment instance) {
    PatientTransferFragment_MembersInjector.injectHelper(instance, patientTransferHelper());
    PatientTransferFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(PatientTransferFragment fragment) {
    injectPatientTransferFragment(fragment);
  }

  /**
   * The presenter is set through injectInjectedPresenter. It holds only the user manager, so this
   * screen gets no DataManager at all.
   */
  private PatternPinActivity injectPatternPinActivity(PatternPinActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatternPinActivity_MembersInjector.injectInjectedPresenter(instance, patternPinActivityPresenter());
    return instance;
  }

  @Override
  public void inject(PatternPinActivity activity) {
    injectPatternPinActivity(activity);
  }

  /**
   * The four adherence graph fragments have no base layer and receive only a presenter; each
   * injection builds a new one.
   */
  private AdherenceSummaryAvgGraphFragment injectAdherenceSummaryAvgGraphFragment(
      AdherenceSummaryAvgGraphFragment instance) {
    AdherenceSummaryAvgGraphFragment_MembersInjector.injectPresenter(instance, adherenceSummaryAvgGraphPresenter());
    return instance;
  }

  @Override
  public void inject(AdherenceSummaryAvgGraphFragment fragment) {
    injectAdherenceSummaryAvgGraphFragment(fragment);
  }

  private AdherenceSummaryDATGraphFragment injectAdherenceSummaryDATGraphFragment(
      AdherenceSummaryDATGraphFragment instance) {
    AdherenceSummaryDATGraphFragment_MembersInjector.injectPresenter(instance, adherenceSummaryDATGraphPresenter());
    return instance;
  }

  @Override
  public void inject(AdherenceSummaryDATGraphFragment fragment) {
    injectAdherenceSummaryDATGraphFragment(fragment);
  }

  private AdherenceSummaryDashBoardFragment injectAdherenceSummaryDashBoardFragment(
      AdherenceSummaryDashBoardFragment instance) {
    AdherenceSummaryDashBoardFragment_MembersInjector.injectPresenter(instance, adherenceSummaryDashBoardPresenter());
    return instance;
  }

  @Override
  public void inject(AdherenceSummaryDashBoardFragment fragment) {
    injectAdherenceSummaryDashBoardFragment(fragment);
  }

  private AdherenceSummaryPDGraphFragment injectAdherenceSummaryPDGraphFragment(
      AdherenceSummaryPDGraphFragment instance) {
    AdherenceSummaryPDGraphFragment_MembersInjector.injectPresenter(instance, adherenceSummaryPDGraphPresenter());
    return instance;
  }

  @Override
  public void inject(AdherenceSummaryPDGraphFragment fragment) {
    injectAdherenceSummaryPDGraphFragment(fragment);
  }

  /**
   * Only a new DataManager; no base layer and no user manager.
   */
  private DiagnosticsSearchAddTestFragment injectDiagnosticsSearchAddTestFragment(
      DiagnosticsSearchAddTestFragment instance) {
    DiagnosticsSearchAddTestFragment_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(DiagnosticsSearchAddTestFragment fragment) {
    injectDiagnosticsSearchAddTestFragment(fragment);
  }

  /**
   * The transfer helper is the only field beyond the base layer.
   */
  private RequestTransferInActivity injectRequestTransferInActivity(RequestTransferInActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    RequestTransferInActivity_MembersInjector.injectTransferHelper(instance, patientTransferHelper());
    return instance;
  }

  @Override
  public void inject(RequestTransferInActivity activity) {
    injectRequestTransferInActivity(activity);
  }

  /**
   * Same as the add-test search fragment: a single new DataManager.
   */
  private DiagnosticsSearchExistingTestFragment injectDiagnosticsSearchExistingTestFragment(
      DiagnosticsSearchExistingTestFragment instance) {
    DiagnosticsSearchExistingTestFragment_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(DiagnosticsSearchExistingTestFragment fragment) {
    injectDiagnosticsSearchExistingTestFragment(fragment);
  }

  /**
   * DataManager, user manager and analytics helper, set directly on the fragment with no base
   * layer.
   */
  private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
    ResetPasswordFragment_MembersInjector.injectDataManager(instance, newDataManager());
    ResetPasswordFragment_MembersInjector.injectUserManager(instance, userManager.get());
    ResetPasswordFragment_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(ResetPasswordFragment fragment) {
    injectResetPasswordFragment(fragment);
  }

  /**
   * Reject presenter only, carrying its own DataManager.
   */
  private SampleRejectActivity injectSampleRejectActivity(SampleRejectActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SampleRejectActivity_MembersInjector.injectPresenter(instance, sampleRejectActivityPresenter());
    return instance;
  }

  @Override
  public void inject(SampleRejectActivity activity) {
    injectSampleRejectActivity(activity);
  }

  /**
   * Three layers in order: the base activity, then BaseDynamicFormActivity (DataManager, user
   * manager, form config), then the subclass's own analytics helper.
   */
  private ReturnDispensationActivity injectReturnDispensationActivity(ReturnDispensationActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    BaseDynamicFormActivity_MembersInjector.injectDataManager(instance, newDataManager());
    BaseDynamicFormActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseDynamicFormActivity_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    ReturnDispensationActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(ReturnDispensationActivity activity) {
    injectReturnDispensationActivity(activity);
  }

  /**
   * Member step for DynamicViewPresenter. It is called only from dynamicViewPresenter right after
   * construction and is not part of the component interface.
   */
  private DynamicViewPresenter injectDynamicViewPresenter(DynamicViewPresenter instance) {
    DynamicViewPresenter_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    return instance;
  }

  /**
   * Check-in presenter only; it carries a new DataManager and the shared user manager.
   */
  private SampleCheckInActivity injectSampleCheckInActivity(SampleCheckInActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SampleCheckInActivity_MembersInjector.injectPresenter(instance, sampleCheckInActivityPresenter());
    return instance;
  }

  @Override
  public void inject(SampleCheckInActivity activity) {
    injectSampleCheckInActivity(activity);
  }

  /**
   * Check-out presenter only, built the same way as check-in.
   */
  private SampleCheckOutActivity injectSampleCheckOutActivity(SampleCheckOutActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SampleCheckOutActivity_MembersInjector.injectPresenter(instance, sampleCheckOutActivityPresenter());
    return instance;
  }

  @Override
  public void inject(SampleCheckOutActivity activity) {
    injectSampleCheckOutActivity(activity);
  }

  /**
   * Treatment center presenter only.
   */
  private TreatmentCenterActivity injectTreatmentCenterActivity(TreatmentCenterActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    TreatmentCenterActivity_MembersInjector.injectPresenter(instance, treatmentCenterPresenter());
    return instance;
  }

  @Override
  public void inject(TreatmentCenterActivity activity) {
    injectTreatmentCenterActivity(activity);
  }

  /**
   * Journey presenter only.
   */
  private SampleJourneyActivity injectSampleJourneyActivity(SampleJourneyActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SampleJourneyActivity_MembersInjector.injectPresenter(instance, sampleJourneyActivityPresenter());
    return instance;
  }

  @Override
  public void inject(SampleJourneyActivity activity) {
    injectSampleJourneyActivity(activity);
  }

  /**
   * DataManager, user manager and patient repository on the subclass.
   */
  private DbtDetailsActivity injectDbtDetailsActivity(DbtDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DbtDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    DbtDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    DbtDetailsActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(DbtDetailsActivity activity) {
    injectDbtDetailsActivity(activity);
  }

  /**
   * Transfer helper only, beyond the base layer.
   */
  private PatientTransferTabActivity injectPatientTransferTabActivity(
      PatientTransferTabActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientTransferTabActivity_MembersInjector.injectTransferHelper(instance, patientTransferHelper());
    return instance;
  }

  @Override
  public void inject(PatientTransferTabActivity activity) {
    injectPatientTransferTabActivity(activity);
  }

  /**
   * ValidatorFragment layer first, then the subclass's own user manager. Both setters store the
   * same cached instance, and no DataManager is built.
   */
  private AddBasicDetailFragment injectAddBasicDetailFragment(AddBasicDetailFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddBasicDetailFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(AddBasicDetailFragment fragment) {
    injectAddBasicDetailFragment(fragment);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SearchActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  /**
   * Validator layer, then user manager and a new DataManager on the subclass.
   */
  private AddRegDetailsFragment injectAddRegDetailsFragment(AddRegDetailsFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddRegDetailsFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddRegDetailsFragment_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(AddRegDetailsFragment fragment) {
    injectAddRegDetailsFragment(fragment);
  }

  /**
   * Adds the cached preferences next to the presenter; this is the same preferences object the
   * user manager was built with.
   */
  private AdherenceSummaryActivity injectAdherenceSummaryActivity(AdherenceSummaryActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AdherenceSummaryActivity_MembersInjector.injectPresenter(instance, adherenceSummaryPresenter());
    AdherenceSummaryActivity_MembersInjector.injectPreferences(instance, preferences.get());
    return instance;
  }

  @Override
  public void inject(AdherenceSummaryActivity activity) {
    injectAdherenceSummaryActivity(activity);
  }

  /**
   * Metrics presenter only.
   */
  private EvrimedMetricsActivity injectEvrimedMetricsActivity(EvrimedMetricsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    EvrimedMetricsActivity_MembersInjector.injectPresenter(instance, evrimedMetricsPresenter());
    return instance;
  }

  @Override
  public void inject(EvrimedMetricsActivity activity) {
    injectEvrimedMetricsActivity(activity);
  }

  /**
   * Fragment with only a presenter; the presenter wraps a new DataManager.
   */
  private TasksSummaryFragment injectTasksSummaryFragment(TasksSummaryFragment instance) {
    TasksSummaryFragment_MembersInjector.injectPresenter(instance, tasksSummaryFragmentPresenter());
    return instance;
  }

  @Override
  public void inject(TasksSummaryFragment fragment) {
    injectTasksSummaryFragment(fragment);
  }

  /**
   * Validator layer and subclass user manager; no DataManager.
   */
  private AddAddressFragment injectAddAddressFragment(AddAddressFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddAddressFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(AddAddressFragment fragment) {
    injectAddAddressFragment(fragment);
  }

  /**
   * The presenter is constructed directly with no arguments, so it receives nothing from the
   * component, and a new one is made for each injection.
   */
  private EWQRCodeScanningActivity injectEWQRCodeScanningActivity(EWQRCodeScanningActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    EWQRCodeScanningActivity_MembersInjector.injectPresenter(instance, new EWQECodeScanningActivityPresenter());
    return instance;
  }

  @Override
  public void inject(EWQRCodeScanningActivity activity) {
    injectEWQRCodeScanningActivity(activity);
  }

  /**
   * The presenter comes from dynamicViewPresenter, so it is complete, including its form config
   * repository, before it is set here.
   */
  private DynamicViewActivity injectDynamicViewActivity(DynamicViewActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DynamicViewActivity_MembersInjector.injectPresenter(instance, dynamicViewPresenter());
    return instance;
  }

  @Override
  public void inject(DynamicViewActivity activity) {
    injectDynamicViewActivity(activity);
  }

  /**
   * Bottom sheet receives only the cached analytics helper.
   */
  private SummaryBottomSheet injectSummaryBottomSheet(SummaryBottomSheet instance) {
    SummaryBottomSheet_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(SummaryBottomSheet summaryBottomSheet) {
    injectSummaryBottomSheet(summaryBottomSheet);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private NikshayDetailsComparisionActivity injectNikshayDetailsComparisionActivity(
      NikshayDetailsComparisionActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    NikshayDetailsComparisionActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(NikshayDetailsComparisionActivity activity) {
    injectNikshayDetailsComparisionActivity(activity);
  }

  /**
   * Messaging service members: the helper, the user manager and the analytics helper, all cached.
   * The service and the application therefore share the same helper object.
   */
  private M99FirebaseMessagingService injectM99FirebaseMessagingService(
      M99FirebaseMessagingService instance) {
    M99FirebaseMessagingService_MembersInjector.injectHelper(instance, firebaseMessagingServiceHelper.get());
    M99FirebaseMessagingService_MembersInjector.injectUserManager(instance, userManager.get());
    M99FirebaseMessagingService_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(M99FirebaseMessagingService service) {
    injectM99FirebaseMessagingService(service);
  }

  /**
   * The interceptor receives only the user manager. Because it is cached, it is the same object
   * the screens hold.
   */
  private UnauthorizedInterceptor injectUnauthorizedInterceptor(UnauthorizedInterceptor instance) {
    UnauthorizedInterceptor_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(UnauthorizedInterceptor service) {
    injectUnauthorizedInterceptor(service);
  }

  /**
   * After the base layer it sets the layout manager, user manager, a new DataManager, the form
   * config repository and the analytics helper, in that order.
   */
  private DynamicFormActivity injectDynamicFormActivity(DynamicFormActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DynamicFormActivity_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    DynamicFormActivity_MembersInjector.injectUserManager(instance, userManager.get());
    DynamicFormActivity_MembersInjector.injectDataManager(instance, newDataManager());
    DynamicFormActivity_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    DynamicFormActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(DynamicFormActivity activity) {
    injectDynamicFormActivity(activity);
  }

  /**
   * DataManager and user manager on the subclass.
   */
  private SearchCaseActivity injectSearchCaseActivity(SearchCaseActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SearchCaseActivity_MembersInjector.injectDataManager(instance, newDataManager());
    SearchCaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(SearchCaseActivity activity) {
    injectSearchCaseActivity(activity);
  }

  /**
   * Login gets preferences directly, in addition to the user manager that was built from them.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    LoginActivity_MembersInjector.injectDataManager(instance, newDataManager());
    LoginActivity_MembersInjector.injectUserManager(instance, userManager.get());
    LoginActivity_MembersInjector.injectPreferences(instance, preferences.get());
    return instance;
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  /**
   * Receives an ActivityHelper built here around the same user manager it also gets directly.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SplashActivity_MembersInjector.injectUserManager(instance, userManager.get());
    SplashActivity_MembersInjector.injectActivityHelper(instance, activityHelper());
    return instance;
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private LocationActivity injectLocationActivity(LocationActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    LocationActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(LocationActivity activity) {
    injectLocationActivity(activity);
  }

  /**
   * Tasks summary presenter only.
   */
  private TasksSummaryActivity injectTasksSummaryActivity(TasksSummaryActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    TasksSummaryActivity_MembersInjector.injectPresenter(instance, tasksSummaryPresenter());
    return instance;
  }

  @Override
  public void inject(TasksSummaryActivity activity) {
    injectTasksSummaryActivity(activity);
  }

  /**
   * Fragment receiving only the analytics helper.
   */
  private StaffFragment injectStaffFragment(StaffFragment instance) {
    StaffFragment_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(StaffFragment fragment) {
    injectStaffFragment(fragment);
  }

  /**
   * Only target of appAndUserUtil. The first injection may trigger the util's creation, and later
   * MainActivity instances share that one util.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    MainActivity_MembersInjector.injectDataManager(instance, newDataManager());
    MainActivity_MembersInjector.injectUserManager(instance, userManager.get());
    MainActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    MainActivity_MembersInjector.injectAppAndUserUtil(instance, appAndUserUtil.get());
    return instance;
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * DataManager and patient repository on the subclass.
   */
  private DbtEditDetailsActivity injectDbtEditDetailsActivity(DbtEditDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DbtEditDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    DbtEditDetailsActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(DbtEditDetailsActivity activity) {
    injectDbtEditDetailsActivity(activity);
  }

  /**
   * Only the analytics helper.
   */
  private TransferTaskSelectionFragment injectTransferTaskSelectionFragment(
      TransferTaskSelectionFragment instance) {
    TransferTaskSelectionFragment_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(TransferTaskSelectionFragment fragment) {
    injectTransferTaskSelectionFragment(fragment);
  }

  /**
   * Only the analytics helper.
   */
  private MaterialsFragment injectMaterialsFragment(MaterialsFragment instance) {
    MaterialsFragment_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(MaterialsFragment fragment) {
    injectMaterialsFragment(fragment);
  }

  /**
   * Gets the edited-patient subject along with a new DataManager and the repository. It is one of
   * several screens holding that same subject object.
   */
  private PatientTreatmentDetailsActivity injectPatientTreatmentDetailsActivity(
      PatientTreatmentDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientTreatmentDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    PatientTreatmentDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    PatientTreatmentDetailsActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientTreatmentDetailsActivity_MembersInjector.injectEditPatientSubject(instance, editPatientSubject.get());
    PatientTreatmentDetailsActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(PatientTreatmentDetailsActivity activity) {
    injectPatientTreatmentDetailsActivity(activity);
  }

  /**
   * Three layers: the base activity, BaseLocationActivity with the cached location helper, then
   * the subclass's DataManager.
   */
  private UpdateFacilityLocationActivity injectUpdateFacilityLocationActivity(
      UpdateFacilityLocationActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    BaseLocationActivity_MembersInjector.injectLocationHelper(instance, locationHelper.get());
    UpdateFacilityLocationActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(UpdateFacilityLocationActivity activity) {
    injectUpdateFacilityLocationActivity(activity);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private NikshayIdDetailsActivity injectNikshayIdDetailsActivity(NikshayIdDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    NikshayIdDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(NikshayIdDetailsActivity activity) {
    injectNikshayIdDetailsActivity(activity);
  }

  /**
   * The health facility helper is new per injection but wraps the cached repository.
   */
  private UpdateHealthFacilityActivity injectUpdateHealthFacilityActivity(
      UpdateHealthFacilityActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    UpdateHealthFacilityActivity_MembersInjector.injectHelper(instance, healthFacilityHelper());
    return instance;
  }

  @Override
  public void inject(UpdateHealthFacilityActivity activity) {
    injectUpdateHealthFacilityActivity(activity);
  }

  /**
   * Widest fragment injection, with five fields. It is the only consumer of the cached Colors.
   */
  private PatientAdherenceFragment injectPatientAdherenceFragment(PatientAdherenceFragment instance) {
    PatientAdherenceFragment_MembersInjector.injectDataManager(instance, newDataManager());
    PatientAdherenceFragment_MembersInjector.injectUserManager(instance, userManager.get());
    PatientAdherenceFragment_MembersInjector.injectColors(instance, colors.get());
    PatientAdherenceFragment_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    PatientAdherenceFragment_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(PatientAdherenceFragment fragment) {
    injectPatientAdherenceFragment(fragment);
  }

  /**
   * Sets only the base ValidatorFragment field. Java picks the overload from the argument's static
   * type, so a subclass passed as ValidatorFragment lands here and its own fields stay unset.
   */
  private ValidatorFragment injectValidatorFragment(ValidatorFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(ValidatorFragment fragment) {
    injectValidatorFragment(fragment);
  }

  /**
   * Validator layer and subclass user manager only.
   */
  private AddPatientContactPersonFragment injectAddPatientContactPersonFragment(
      AddPatientContactPersonFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddPatientContactPersonFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(AddPatientContactPersonFragment fragment) {
    injectAddPatientContactPersonFragment(fragment);
  }

  /**
   * The presenter is set through injectInjectedPresenter; it holds the user manager and its own
   * DataManager.
   */
  private SliderActivity injectSliderActivity(SliderActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SliderActivity_MembersInjector.injectInjectedPresenter(instance, sliderActivityPresenter());
    return instance;
  }

  @Override
  public void inject(SliderActivity activity) {
    injectSliderActivity(activity);
  }

  /**
   * Validator layer, then form config, user manager and a new DataManager on the fragment.
   */
  private DynamicTableViewFragment injectDynamicTableViewFragment(DynamicTableViewFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    DynamicTableViewFragment_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    DynamicTableViewFragment_MembersInjector.injectUserManager(instance, userManager.get());
    DynamicTableViewFragment_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(DynamicTableViewFragment fragment) {
    injectDynamicTableViewFragment(fragment);
  }

  /**
   * Same field set and order as the dynamic form activity: layout manager, user manager,
   * DataManager, form config repository, analytics helper.
   */
  private AddDispensationActivity injectAddDispensationActivity(AddDispensationActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddDispensationActivity_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    AddDispensationActivity_MembersInjector.injectUserManager(instance, userManager.get());
    AddDispensationActivity_MembersInjector.injectDataManager(instance, newDataManager());
    AddDispensationActivity_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    AddDispensationActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(AddDispensationActivity activity) {
    injectAddDispensationActivity(activity);
  }

  /**
   * Also gets a new PatientTransferHelper. This screen holds a DataManager of its own plus,
   * through the helper, whatever the cached transfer repository was built with.
   */
  private HealthFacilityActivity injectHealthFacilityActivity(HealthFacilityActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    HealthFacilityActivity_MembersInjector.injectDataManager(instance, newDataManager());
    HealthFacilityActivity_MembersInjector.injectUserManager(instance, userManager.get());
    HealthFacilityActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    HealthFacilityActivity_MembersInjector.injectPatientTransferHelper(instance, patientTransferHelper());
    return instance;
  }

  @Override
  public void inject(HealthFacilityActivity activity) {
    injectHealthFacilityActivity(activity);
  }

  /**
   * Transfer helper, user manager and a new DataManager, set in that order.
   */
  private TransferInputActivity injectTransferInputActivity(TransferInputActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    TransferInputActivity_MembersInjector.injectPatientTransferHelper(instance, patientTransferHelper());
    TransferInputActivity_MembersInjector.injectUserManager(instance, userManager.get());
    TransferInputActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(TransferInputActivity activity) {
    injectTransferInputActivity(activity);
  }

  /**
   * The task list service is new for each injection and carries its own DataManager.
   */
  private TaskListListActivity injectTaskListListActivity(TaskListListActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    TaskListListActivity_MembersInjector.injectUserManager(instance, userManager.get());
    TaskListListActivity_MembersInjector.injectTaskListService(instance, taskListService());
    return instance;
  }

  @Override
  public void inject(TaskListListActivity activity) {
    injectTaskListListActivity(activity);
  }

  /**
   * Validator layer and subclass user manager only.
   */
  private AddPatientSectorFragment injectAddPatientSectorFragment(AddPatientSectorFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddPatientSectorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(AddPatientSectorFragment fragment) {
    injectAddPatientSectorFragment(fragment);
  }

  /**
   * Same field set as the dynamic form and add dispensation activities.
   */
  private ListDispensationActivity injectListDispensationActivity(ListDispensationActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ListDispensationActivity_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    ListDispensationActivity_MembersInjector.injectUserManager(instance, userManager.get());
    ListDispensationActivity_MembersInjector.injectDataManager(instance, newDataManager());
    ListDispensationActivity_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    ListDispensationActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(ListDispensationActivity activity) {
    injectListDispensationActivity(activity);
  }

  /**
   * User manager, DataManager and analytics helper on the subclass.
   */
  private AddRefillActivity injectAddRefillActivity(AddRefillActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddRefillActivity_MembersInjector.injectUserManager(instance, userManager.get());
    AddRefillActivity_MembersInjector.injectDataManager(instance, newDataManager());
    AddRefillActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(AddRefillActivity instance) {
    injectAddRefillActivity(instance);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private AddComorbidityDetailsActivity injectAddComorbidityDetailsActivity(
      AddComorbidityDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddComorbidityDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(AddComorbidityDetailsActivity activity) {
    injectAddComorbidityDetailsActivity(activity);
  }

  /**
   * Adapter injected like a screen, receiving only the cached analytics helper.
   */
  private ListDispensationAdpater injectListDispensationAdpater(ListDispensationAdpater instance) {
    ListDispensationAdpater_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(ListDispensationAdpater instance) {
    injectListDispensationAdpater(instance);
  }

  /**
   * Two layers: ValidatorFragment, then BaseDynamicFormFragment (form config, user manager).
   * Unlike the dynamic form activities, it gets no DataManager or LayoutManager.
   */
  private ReturnDispensationFragment injectReturnDispensationFragment(
      ReturnDispensationFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    BaseDynamicFormFragment_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    BaseDynamicFormFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(ReturnDispensationFragment fragment) {
    injectReturnDispensationFragment(fragment);
  }

  /**
   * The DataManager is set through injectManager.
   */
  private EditHealthFacilityActivity injectEditHealthFacilityActivity(EditHealthFacilityActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    EditHealthFacilityActivity_MembersInjector.injectManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(EditHealthFacilityActivity activity) {
    injectEditHealthFacilityActivity(activity);
  }

  /**
   * User manager, DataManager, analytics helper and patient repository on the subclass.
   */
  private AddTestActivity injectAddTestActivity(AddTestActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddTestActivity_MembersInjector.injectUserManager(instance, userManager.get());
    AddTestActivity_MembersInjector.injectDataManager(instance, newDataManager());
    AddTestActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddTestActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(AddTestActivity activity) {
    injectAddTestActivity(activity);
  }

  /**
   * Validator layer and subclass user manager only.
   */
  private AddTestLabFragment injectAddTestLabFragment(AddTestLabFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddTestLabFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(AddTestLabFragment fragment) {
    injectAddTestLabFragment(fragment);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private DbtSchemeActivity injectDbtSchemeActivity(DbtSchemeActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DbtSchemeActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(DbtSchemeActivity activity) {
    injectDbtSchemeActivity(activity);
  }

  /**
   * DataManager, analytics helper, user manager and patient repository on the subclass.
   */
  private ViewActiveMermActivity injectViewActiveMermActivity(ViewActiveMermActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ViewActiveMermActivity_MembersInjector.injectDataManager(instance, newDataManager());
    ViewActiveMermActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ViewActiveMermActivity_MembersInjector.injectUserManager(instance, userManager.get());
    ViewActiveMermActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(ViewActiveMermActivity activity) {
    injectViewActiveMermActivity(activity);
  }

  /**
   * User manager and DataManager on the subclass.
   */
  private EnrollmentOptionsDialogActivity injectEnrollmentOptionsDialogActivity(
      EnrollmentOptionsDialogActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    EnrollmentOptionsDialogActivity_MembersInjector.injectUserManager(instance, userManager.get());
    EnrollmentOptionsDialogActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(EnrollmentOptionsDialogActivity activity) {
    injectEnrollmentOptionsDialogActivity(activity);
  }

  /**
   * Fragment with no base layer: DataManager and user manager.
   */
  private HomeDataFragment injectHomeDataFragment(HomeDataFragment instance) {
    HomeDataFragment_MembersInjector.injectDataManager(instance, newDataManager());
    HomeDataFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(HomeDataFragment fragment) {
    injectHomeDataFragment(fragment);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private AddContactTracingDetailsActivity injectAddContactTracingDetailsActivity(
      AddContactTracingDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddContactTracingDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(AddContactTracingDetailsActivity activity) {
    injectAddContactTracingDetailsActivity(activity);
  }

  /**
   * Only the user manager; no base layer is applied for this fragment.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  /**
   * User manager, DataManager, analytics helper and patient repository, the same set as
   * AddTestActivity.
   */
  private DiagnosticsTestResultsActivity injectDiagnosticsTestResultsActivity(
      DiagnosticsTestResultsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DiagnosticsTestResultsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    DiagnosticsTestResultsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    DiagnosticsTestResultsActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DiagnosticsTestResultsActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(DiagnosticsTestResultsActivity activity) {
    injectDiagnosticsTestResultsActivity(activity);
  }

  /**
   * Nothing beyond the base layer: this screen gets only the user manager and the analytics
   * helper.
   */
  private SearchBanksActivity injectSearchBanksActivity(SearchBanksActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(SearchBanksActivity activity) {
    injectSearchBanksActivity(activity);
  }

  /**
   * Search sample presenter only.
   */
  private SearchSampleActivity injectSearchSampleActivity(SearchSampleActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SearchSampleActivity_MembersInjector.injectPresenter(instance, searchSampleActivityPresenter());
    return instance;
  }

  @Override
  public void inject(SearchSampleActivity activity) {
    injectSearchSampleActivity(activity);
  }

  /**
   * Adverse event presenter only; it holds the user manager and its own DataManager.
   */
  private AdverseEventActivity injectAdverseEventActivity(AdverseEventActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AdverseEventActivity_MembersInjector.injectPresenter(instance, adverseEventPresenter());
    return instance;
  }

  @Override
  public void inject(AdverseEventActivity activity) {
    injectAdverseEventActivity(activity);
  }

  /**
   * Validator layer, then DataManager, user manager and analytics helper.
   */
  private BaseAddEditActiveMermFragment injectBaseAddEditActiveMermFragment(
      BaseAddEditActiveMermFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    BaseAddEditActiveMermFragment_MembersInjector.injectDataManager(instance, newDataManager());
    BaseAddEditActiveMermFragment_MembersInjector.injectUserManager(instance, userManager.get());
    BaseAddEditActiveMermFragment_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(BaseAddEditActiveMermFragment fragment) {
    injectBaseAddEditActiveMermFragment(fragment);
  }

  /**
   * Accepts the fragment but sets nothing on it.
   */
  @Override
  public void inject(PatientSummaryFragment fragment) {}

  /**
   * A single new DataManager.
   */
  private SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
    SearchResultFragment_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(SearchResultFragment fragment) {
    injectSearchResultFragment(fragment);
  }

  /**
   * A single new DataManager, the same as the patient search result fragment.
   */
  private SearchBanksResultFragment injectSearchBanksResultFragment(
      SearchBanksResultFragment instance) {
    SearchBanksResultFragment_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(SearchBanksResultFragment fragment) {
    injectSearchBanksResultFragment(fragment);
  }

  /**
   * DataManager, user manager, patient repository, analytics helper and the shared edited-patient
   * subject.
   */
  private PatientBasicDetailsActivity injectPatientBasicDetailsActivity(
      PatientBasicDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientBasicDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    PatientBasicDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    PatientBasicDetailsActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    PatientBasicDetailsActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientBasicDetailsActivity_MembersInjector.injectEditPatientSubject(instance, editPatientSubject.get());
    return instance;
  }

  @Override
  public void inject(PatientBasicDetailsActivity activity) {
    injectPatientBasicDetailsActivity(activity);
  }

  /**
   * Fragment with no base layer: DataManager and user manager.
   */
  private HierarchiesFragment injectHierarchiesFragment(HierarchiesFragment instance) {
    HierarchiesFragment_MembersInjector.injectDataManager(instance, newDataManager());
    HierarchiesFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(HierarchiesFragment fragment) {
    injectHierarchiesFragment(fragment);
  }

  /**
   * Same field set and order as the dynamic form activity.
   */
  private AddDiagnosticsTestActivity injectAddDiagnosticsTestActivity(
      AddDiagnosticsTestActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddDiagnosticsTestActivity_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    AddDiagnosticsTestActivity_MembersInjector.injectUserManager(instance, userManager.get());
    AddDiagnosticsTestActivity_MembersInjector.injectDataManager(instance, newDataManager());
    AddDiagnosticsTestActivity_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    AddDiagnosticsTestActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(AddDiagnosticsTestActivity activity) {
    injectAddDiagnosticsTestActivity(activity);
  }

  /**
   * Validator layer first, then userManager, DataManager and hierarchyRepository.
   */
  private HierarchySelectionSearchableFragment injectHierarchySelectionSearchableFragment(
      HierarchySelectionSearchableFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    HierarchySelectionSearchableFragment_MembersInjector.injectUserManager(instance, userManager.get());
    HierarchySelectionSearchableFragment_MembersInjector.injectDataManager(instance, newDataManager());
    // The hierarchy repository is the cached one also passed into every DataManager.
    HierarchySelectionSearchableFragment_MembersInjector.injectHierarchyRepository(instance, hierarchyRepository.get());
    return instance;
  }

  @Override
  public void inject(HierarchySelectionSearchableFragment fragment) {
    injectHierarchySelectionSearchableFragment(fragment);
  }

  /**
   * Validator layer, then DataManager, user manager and analytics helper.
   */
  private AddEditViewStaffFragment injectAddEditViewStaffFragment(AddEditViewStaffFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddEditViewStaffFragment_MembersInjector.injectDataManager(instance, newDataManager());
    AddEditViewStaffFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddEditViewStaffFragment_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(AddEditViewStaffFragment fragment) {
    injectAddEditViewStaffFragment(fragment);
  }

  /**
   * DataManager and user manager on the subclass.
   */
  private StaffDetailsActivity injectStaffDetailsActivity(StaffDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    StaffDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    StaffDetailsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(StaffDetailsActivity activity) {
    injectStaffDetailsActivity(activity);
  }

  /**
   * DataManager and patient repository on the subclass.
   */
  private FollowUpResultsActivity injectFollowUpResultsActivity(FollowUpResultsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    FollowUpResultsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    FollowUpResultsActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(FollowUpResultsActivity activity) {
    injectFollowUpResultsActivity(activity);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private AddFollowUpFirstVisitActivity injectAddFollowUpFirstVisitActivity(
      AddFollowUpFirstVisitActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddFollowUpFirstVisitActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(AddFollowUpFirstVisitActivity activity) {
    injectAddFollowUpFirstVisitActivity(activity);
  }

  /**
   * Eight fields. Besides the patient details presenter, this is the only target that receives
   * Gson directly.
   */
  private AddCausalityManagementDynamicFormActivity injectAddCausalityManagementDynamicFormActivity(
      AddCausalityManagementDynamicFormActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddCausalityManagementDynamicFormActivity_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    AddCausalityManagementDynamicFormActivity_MembersInjector.injectUserManager(instance, userManager.get());
    AddCausalityManagementDynamicFormActivity_MembersInjector.injectDataManager(instance, newDataManager());
    AddCausalityManagementDynamicFormActivity_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    AddCausalityManagementDynamicFormActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AddCausalityManagementDynamicFormActivity_MembersInjector.injectGson(instance, gson.get());
    return instance;
  }

  @Override
  public void inject(AddCausalityManagementDynamicFormActivity activity) {
    injectAddCausalityManagementDynamicFormActivity(activity);
  }

  /**
   * The middle AbstractAddPatientActivity layer receives the user manager, a DataManager and the
   * analytics helper after the base layer.
   */
  private AddPatientActivity injectAddPatientActivity(AddPatientActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    AbstractAddPatientActivity_MembersInjector.injectUserManager(instance, userManager.get());
    AbstractAddPatientActivity_MembersInjector.injectDataManager(instance, newDataManager());
    AbstractAddPatientActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(AddPatientActivity activity) {
    injectAddPatientActivity(activity);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private DiagnosticsSearchTestActivity injectDiagnosticsSearchTestActivity(
      DiagnosticsSearchTestActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DiagnosticsSearchTestActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(DiagnosticsSearchTestActivity activity) {
    injectDiagnosticsSearchTestActivity(activity);
  }

  /**
   * Validator layer, then form config, user manager and layout manager; no DataManager.
   */
  private AddDispensationDetailFragmentDynamic injectAddDispensationDetailFragmentDynamic(
      AddDispensationDetailFragmentDynamic instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddDispensationDetailFragmentDynamic_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    AddDispensationDetailFragmentDynamic_MembersInjector.injectUserManager(instance, userManager.get());
    AddDispensationDetailFragmentDynamic_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    return instance;
  }

  @Override
  public void inject(AddDispensationDetailFragmentDynamic fragment) {
    injectAddDispensationDetailFragmentDynamic(fragment);
  }

  /**
   * Validator layer and a new DataManager.
   */
  private AddAdherenceDetailsFragment injectAddAdherenceDetailsFragment(
      AddAdherenceDetailsFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddAdherenceDetailsFragment_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(AddAdherenceDetailsFragment fragment) {
    injectAddAdherenceDetailsFragment(fragment);
  }

  /**
   * Sample detail presenter only.
   */
  private SampleDetailActivity injectSampleDetailActivity(SampleDetailActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SampleDetailActivity_MembersInjector.injectPresenter(instance, sampleDetailActivityPresenter());
    return instance;
  }

  @Override
  public void inject(SampleDetailActivity activity) {
    injectSampleDetailActivity(activity);
  }

  /**
   * A single new DataManager, with no base layer.
   */
  private FollowUpPatientListFragment injectFollowUpPatientListFragment(
      FollowUpPatientListFragment instance) {
    FollowUpPatientListFragment_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(FollowUpPatientListFragment fragment) {
    injectFollowUpPatientListFragment(fragment);
  }

  /**
   * DataManager and user manager, with no base layer.
   */
  private FirstCounsellingFragment injectFirstCounsellingFragment(FirstCounsellingFragment instance) {
    FirstCounsellingFragment_MembersInjector.injectDataManager(instance, newDataManager());
    FirstCounsellingFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(FirstCounsellingFragment fragment) {
    injectFirstCounsellingFragment(fragment);
  }

  /**
   * Same field set as the dispensation detail fragment: form config, user manager, layout manager.
   */
  private AddDiagnosticsTestDetailFragmentDynamic injectAddDiagnosticsTestDetailFragmentDynamic(
      AddDiagnosticsTestDetailFragmentDynamic instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddDiagnosticsTestDetailFragmentDynamic_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    AddDiagnosticsTestDetailFragmentDynamic_MembersInjector.injectUserManager(instance, userManager.get());
    AddDiagnosticsTestDetailFragmentDynamic_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    return instance;
  }

  @Override
  public void inject(AddDiagnosticsTestDetailFragmentDynamic fragment) {
    injectAddDiagnosticsTestDetailFragmentDynamic(fragment);
  }

  /**
   * Validator layer, then user manager, DataManager, layout manager and form config repository.
   */
  private AddDiagnosticsTestTableViewFragmentDynamic injectAddDiagnosticsTestTableViewFragmentDynamic(
      AddDiagnosticsTestTableViewFragmentDynamic instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector.injectUserManager(instance, userManager.get());
    AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector.injectDataManager(instance, newDataManager());
    AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    return instance;
  }

  @Override
  public void inject(AddDiagnosticsTestTableViewFragmentDynamic fragment) {
    injectAddDiagnosticsTestTableViewFragmentDynamic(fragment);
  }

  /**
   * Validator layer, then form config, user manager and layout manager.
   */
  private FormFragmentDynamic injectFormFragmentDynamic(FormFragmentDynamic instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManager.get());
    FormFragmentDynamic_MembersInjector.injectFormConfigRepository(instance, formConfigRepository.get());
    FormFragmentDynamic_MembersInjector.injectUserManager(instance, userManager.get());
    FormFragmentDynamic_MembersInjector.injectLayoutManager(instance, layoutManager.get());
    return instance;
  }

  @Override
  public void inject(FormFragmentDynamic fragment) {
    injectFormFragmentDynamic(fragment);
  }

  /**
   * DataManager and user manager on the subclass.
   */
  private EventLogsActivity injectEventLogsActivity(EventLogsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    EventLogsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    EventLogsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(EventLogsActivity activity) {
    injectEventLogsActivity(activity);
  }

  /**
   * Task patient list presenter only.
   */
  private TaskPatientListActivity injectTaskPatientListActivity(TaskPatientListActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    TaskPatientListActivity_MembersInjector.injectPresenter(instance, taskPatientListActivityPresenter());
    return instance;
  }

  @Override
  public void inject(TaskPatientListActivity activity) {
    injectTaskPatientListActivity(activity);
  }

  /**
   * TBMP edit presenter only.
   */
  private TBMPEditActivity injectTBMPEditActivity(TBMPEditActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    TBMPEditActivity_MembersInjector.injectPresenter(instance, tbmpEditPresenter());
    return instance;
  }

  @Override
  public void inject(TBMPEditActivity activity) {
    injectTBMPEditActivity(activity);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private SearchableListActivity injectSearchableListActivity(SearchableListActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    SearchableListActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(SearchableListActivity activity) {
    injectSearchableListActivity(activity);
  }

  /**
   * The repository is set through injectRepository; no DataManager is built.
   */
  private ViewEditFollowUpDetailsActivity injectViewEditFollowUpDetailsActivity(
      ViewEditFollowUpDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    ViewEditFollowUpDetailsActivity_MembersInjector.injectRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(ViewEditFollowUpDetailsActivity activity) {
    injectViewEditFollowUpDetailsActivity(activity);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private DbtTabActivity injectDbtTabActivity(DbtTabActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    DbtTabActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(DbtTabActivity activity) {
    injectDbtTabActivity(activity);
  }

  /**
   * DataManager and user manager on the subclass.
   */
  private HierarchyListActivity injectHierarchyListActivity(HierarchyListActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    HierarchyListActivity_MembersInjector.injectDataManager(instance, newDataManager());
    HierarchyListActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(HierarchyListActivity activity) {
    injectHierarchyListActivity(activity);
  }

  /**
   * DataManager and analytics helper on the subclass.
   */
  private PatientAttentionRequiredActivity injectPatientAttentionRequiredActivity(
      PatientAttentionRequiredActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    PatientAttentionRequiredActivity_MembersInjector.injectDataManager(instance, newDataManager());
    PatientAttentionRequiredActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    return instance;
  }

  @Override
  public void inject(PatientAttentionRequiredActivity activity) {
    injectPatientAttentionRequiredActivity(activity);
  }

  /**
   * Only a DataManager beyond the base layer.
   */
  private NikshayEditDetailsActivity injectNikshayEditDetailsActivity(
      NikshayEditDetailsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    NikshayEditDetailsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    return instance;
  }

  @Override
  public void inject(NikshayEditDetailsActivity activity) {
    injectNikshayEditDetailsActivity(activity);
  }

  /**
   * User manager, DataManager, analytics helper and patient repository on the subclass.
   */
  private RefillsActivity injectRefillsActivity(RefillsActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    RefillsActivity_MembersInjector.injectUserManager(instance, userManager.get());
    RefillsActivity_MembersInjector.injectDataManager(instance, newDataManager());
    RefillsActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    RefillsActivity_MembersInjector.injectPatientRepository(instance, patientRepository.get());
    return instance;
  }

  @Override
  public void inject(RefillsActivity activity) {
    injectRefillsActivity(activity);
  }

  /**
   * Only the user manager again on the subclass; no DataManager.
   */
  private RolesActivity injectRolesActivity(RolesActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    RolesActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(RolesActivity activity) {
    injectRolesActivity(activity);
  }

  /**
   * Sets the base login layer's DataManager and user manager. Java picks inject overloads from the
   * argument's static type, so the declared type at the call site decides which fields get set.
   */
  private BaseAbstractLoginActivity injectBaseAbstractLoginActivity(
      BaseAbstractLoginActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManager.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelper.get());
    BaseAbstractLoginActivity_MembersInjector.injectDataManager(instance, newDataManager());
    BaseAbstractLoginActivity_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  @Override
  public void inject(BaseAbstractLoginActivity activity) {
    injectBaseAbstractLoginActivity(activity);
  }

  /**
   * Collects module instances before build() validates them and creates the component. Setters may
   * be called in any order and more than once; the last value wins.
   */
  public static final class Builder {
    private M99Module m99Module;

    private AppUpdateModule appUpdateModule;

    private LocationModule locationModule;

    private DynamicFormModule dynamicFormModule;

    private PatientTransferModule patientTransferModule;

    private HealthFacilityModule healthFacilityModule;

    /**
     * Optional: build() falls back to a no-argument instance when this is unset.
     */
    private CertificatePinningModule certificatePinningModule;

    /**
     * Optional, defaulted the same way as the pinning module.
     */
    private FirebaseModule firebaseModule;

    /**
     * Required; build() rejects a builder where it was never set.
     */
    private RegistryModule registryModule;

    /**
     * Private; obtain a builder through DaggerM99Component.builder().
     */
    private Builder() {}

    /**
     * Checks run in the order written. When several required modules are missing, the
     * IllegalStateException names the first one in that order: m99, appUpdate, location,
     * dynamicForm, patientTransfer, healthFacility, then registry.
     */
    public M99Component build() {
      Preconditions.checkBuilderRequirement(m99Module, M99Module.class);
      Preconditions.checkBuilderRequirement(appUpdateModule, AppUpdateModule.class);
      Preconditions.checkBuilderRequirement(locationModule, LocationModule.class);
      Preconditions.checkBuilderRequirement(dynamicFormModule, DynamicFormModule.class);
      Preconditions.checkBuilderRequirement(patientTransferModule, PatientTransferModule.class);
      Preconditions.checkBuilderRequirement(healthFacilityModule, HealthFacilityModule.class);
      // Defaults are written back into the builder, so a second build() on the same builder reuses
      // these module instances.
      if (certificatePinningModule == null) {
        this.certificatePinningModule = new CertificatePinningModule();
      }
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      // This check comes after the defaults, so a missing registryModule is reported only when all
      // earlier required modules are present.
      Preconditions.checkBuilderRequirement(registryModule, RegistryModule.class);
      // Each build() creates a new component with its own DoubleCheck caches. Two components built
      // from one builder share module objects but not the user manager, clients or subjects.
      return new DaggerM99Component(
          m99Module,
          appUpdateModule,
          locationModule,
          dynamicFormModule,
          patientTransferModule,
          healthFacilityModule,
          certificatePinningModule,
          firebaseModule,
          registryModule);
    }

    /**
     * checkNotNull throws NullPointerException on null, so a module cannot be cleared by passing
     * null; a never-set module is caught in build() instead.
     */
    public Builder m99Module(M99Module m99Module) {
      this.m99Module = Preconditions.checkNotNull(m99Module);
      return this;
    }

    /**
     * Optional; replaces the default pinning module that build() would otherwise create.
     */
    public Builder certificatePinningModule(CertificatePinningModule certificatePinningModule) {
      this.certificatePinningModule = Preconditions.checkNotNull(certificatePinningModule);
      return this;
    }

    /**
     * Required; null is rejected here rather than in build().
     */
    public Builder locationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    /**
     * Required; the module also feeds the appAndUserUtil binding, which depends on dataManager.
     */
    public Builder appUpdateModule(AppUpdateModule appUpdateModule) {
      this.appUpdateModule = Preconditions.checkNotNull(appUpdateModule);
      return this;
    }

    /**
     * Optional; replaces the default FirebaseModule.
     */
    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    /**
     * Required; this module supplies the shared layout manager.
     */
    public Builder dynamicFormModule(DynamicFormModule dynamicFormModule) {
      this.dynamicFormModule = Preconditions.checkNotNull(dynamicFormModule);
      return this;
    }

    /**
     * Required; this module builds the transfer repository from the dataManager binding.
     */
    public Builder patientTransferModule(PatientTransferModule patientTransferModule) {
      this.patientTransferModule = Preconditions.checkNotNull(patientTransferModule);
      return this;
    }

    /**
     * Required; this module builds the registry client, Retrofit and service chain.
     */
    public Builder registryModule(RegistryModule registryModule) {
      this.registryModule = Preconditions.checkNotNull(registryModule);
      return this;
    }

    /**
     * Required; this module builds the health facility repository from the dataManager binding.
     */
    public Builder healthFacilityModule(HealthFacilityModule healthFacilityModule) {
      this.healthFacilityModule = Preconditions.checkNotNull(healthFacilityModule);
      return this;
    }
  }
}
