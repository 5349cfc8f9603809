/*
 * Wraps the app's remote services in RxJava Observables for the screens. Nearly every public
 * method reads the current OAuth token from UserManager, turns it into a bearer header with
 * Util.toBearer and calls one injected service interface. It then subscribes the request on the IO
 * scheduler and delivers results on the Android main thread. Some calls add side effects after
 * delivery: patient and hierarchy results are written to PatientRepository or HierarchyRepository,
 * added, edited or closed patients are pushed through the injected PublishSubjects, and fetched
 * form definitions are cached in FormConfigRepository and read back as part maps. Sign-in chains a
 * token request, token storage, a background cookie fetch and login().
 */
package org.belneren.mobile99dots.api;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.ResponseBody;

import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.models.AddEditContactTracingResults;
import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.AddPatientResponse;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.BasicRestResponse;
import org.belneren.mobile99dots.models.BeneficiaryApprovalResponse;
import org.belneren.mobile99dots.models.CloseCaseInput;
import org.belneren.mobile99dots.models.ComorbidityResponse;
import org.belneren.mobile99dots.models.DbtBenefit;
import org.belneren.mobile99dots.models.DbtEditObject;
import org.belneren.mobile99dots.models.DbtFilterOption;
import org.belneren.mobile99dots.models.DbtResponse;
import org.belneren.mobile99dots.models.DbtSchemeResponse;
import org.belneren.mobile99dots.models.DiagnosticsAddTestResponse;
import org.belneren.mobile99dots.models.DiagnosticsEntityTest;
import org.belneren.mobile99dots.models.DiagnosticsSampleUpdateBody;
import org.belneren.mobile99dots.models.DiagnosticsTest;
import org.belneren.mobile99dots.models.EditDosesRequest;
import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.models.AdherenceSummaryPendingDosesDetails;
import org.belneren.mobile99dots.models.AddRefillResponse;
import org.belneren.mobile99dots.models.EditDosesResponse;
import org.belneren.mobile99dots.models.EventLogsModel;
import org.belneren.mobile99dots.models.EditEndDateObject;
import org.belneren.mobile99dots.models.EnhancedSearchResponse;
import org.belneren.mobile99dots.models.FieldOfficerVisitObject;
import org.belneren.mobile99dots.models.FollowUpPatientsListModel;
import org.belneren.mobile99dots.models.HealthFacilityObject;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyByType;
import org.belneren.mobile99dots.models.HierarchyFilters;
import org.belneren.mobile99dots.models.HierarchyWithSummary;
import org.belneren.mobile99dots.models.HierarchyWithSummaryRegistry;
import org.belneren.mobile99dots.models.LocationObject;
import org.belneren.mobile99dots.models.LoginResponse;
import org.belneren.mobile99dots.models.OverviewConfigDto;
import org.belneren.mobile99dots.models.OverviewStats;
import org.belneren.mobile99dots.models.PaginationData;
import org.belneren.mobile99dots.models.PasswordObj;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PatientCountResponse;
import org.belneren.mobile99dots.models.PatientDuplicateResponse;
import org.belneren.mobile99dots.models.PatientFilters;
import org.belneren.mobile99dots.models.PatientTransferFilter;
import org.belneren.mobile99dots.models.PhoneNumberVerificationDto;
import org.belneren.mobile99dots.models.PositiveAdherenceEvents;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.SearchResponse;
import org.belneren.mobile99dots.models.SliderItem;
import org.belneren.mobile99dots.models.TaskListDataResponse;
import org.belneren.mobile99dots.models.TaskListResponseDto;
import org.belneren.mobile99dots.models.TransferInOutObject;
import org.belneren.mobile99dots.models.UpdateDataConsentDto;
import org.belneren.mobile99dots.models.UpdateFacility;
import org.belneren.mobile99dots.models.custom.FormModel;
import org.belneren.mobile99dots.models.custom.PartDetail;
import org.belneren.mobile99dots.models.dbtBankSearchResponse;
import org.belneren.mobile99dots.ui.aers.AdverseEventResponse;
import org.belneren.mobile99dots.utils.MapperUtils;
import org.belneren.mobile99dots.utils.StringUtil;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The fields assigned in the constructor, along with helpers such as login(), getAuthToken(),
 * fetchPatient() and tokenErrorHandler, are not declared here and so come from BaseDataManager.
 * This class adds the request methods and the caching and publishing steps that run after a
 * response arrives.
 */
public class DataManager extends BaseDataManager {
    /**
     * Form definitions go into this repository through cacheForm and come back out through
     * getParts, both keyed by userManager.getUser(). The part map that a form method returns is
     * therefore whatever was last cached for the current user, not a direct view of the response.
     */
    public FormConfigRepository formConfigRepository;

    @Inject
    public DataManager(@Named("default") Retrofit retrofit, @Named("default") M99Service webService, @Named("longTimeout") M99Service dataService, UserManager userManager, PatientRepository patientRepository, HierarchyRepository hierarchyRepository, @Named("addPatientSubject") PublishSubject<Patient> patientSubject, @Named("editPatientSubject") PublishSubject<Patient> patientUpdates, @Named("deletePatientSubject") PublishSubject<Integer> deletedPatientIds, FormConfigRepository formConfigRepository, FirebaseCrashlytics crashlytics, @Named("default") BaseM99Service baseService, @Named("registryClient") RegistryService registryService) {
        // The constructor only stores references and starts no network or repository work, so
        // building a DataManager has no side effects.
        this.retrofit = retrofit;
        this.webService = webService;
        this.dataService = dataService;
        this.userManager = userManager;
        this.patientRepository = patientRepository;
        this.hierarchyRepository = hierarchyRepository;
        this.patientSubject = patientSubject;
        this.patientUpdates = patientUpdates;
        this.deletedPatientIds = deletedPatientIds;
        this.formConfigRepository = formConfigRepository;
        this.crashlytics = crashlytics;
        this.baseService = baseService;
        this.registryService = registryService;
    }

    /**
     * The literal strings "password" and "2" are sent together with the credentials. Because
     * onErrorReturn sits before flatMap, a failed token request becomes a TokenResponse value
     * produced by tokenErrorHandler and still passes through handleSignInResponse. That method
     * re-emits unsuccessful responses unchanged, so callers usually receive a value they must test
     * with isSuccessful() instead of an onError.
     */
    public Observable<M99Service.TokenResponse> signIn(String userName, String password, Context context) {
        return webService.signIn("password", userName, password, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(tokenErrorHandler).flatMap(this::handleSignInResponse);
    }

    /**
     * The subscription made here is neither returned nor stored, so callers cannot wait for the
     * cookie or cancel the request. The token is passed in explicitly instead of being read from
     * UserManager, which lets sign-in start the fetch right after it obtains the token.
     */
    public void fetchAndStoreAndroidCookie(String authToken) {
        Observable<RestResponse<String>> serverData = webService.
                getAndroidCookie(Util.toBearer(authToken)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
        // When the response arrives, its handler runs on the main thread and writes the payload
        // into UserManager through storeAndroidCookie.
        serverData.subscribe(
                dts -> storeAndroidCookie(dts)
        );
    }

    private void storeAndroidCookie(RestResponse<String> dts) {
        // The response's data string is stored as the SSO cookie exactly as received, with no
        // parsing or checking.
        userManager.setSsoCookie(dts.getData());
    }

    /**
     * The filters are split into a query map and a separate type list for the request. Because
     * doOnNext comes after observeOn, saveAll runs on the main thread and finishes before the
     * subscriber's onNext sees the same list.
     */
    public Observable<List<Patient>> listPatients(int hId, PatientFilters filters) {
        // The token is read when this method is called, not when the Observable is subscribed. An
        // Observable built before sign-in and subscribed afterwards therefore still carries the
        // old token. The same holds for every method here that calls getOauthToken.
        String authToken = userManager.getOauthToken();
        return dataService.patientsList(Util.toBearer(authToken), hId, filters.getQueryMap(), filters.getTypes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(patientRepository::saveAll);
    }

    public Observable<List<Hierarchy>> getHierarchyDescendants(int hId, HierarchyFilters hierarchyFilters) {
        String authToken = userManager.getOauthToken();
        // The filter's type names are joined with commas for the request, so ["A", "B"] is sent as
        // "A,B".
        List<String> typeList = hierarchyFilters.getTypes();
        // The child level comes from the filters, and every returned list is written into
        // HierarchyRepository by cacheHierarchyList before the subscriber receives it.
        return dataService.GetHierarchyDescendentsAtSpecificLevel(Util.toBearer(authToken),
                hId, hierarchyFilters.getChildLevel(), TextUtils.join(",", typeList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(this::cacheHierarchyList);
    }

    /**
     * This method returns the raw ResponseBody, so the caller must read and close it itself. The
     * hId is sent together with the form key and the posted JSON.
     */
    public Observable<ResponseBody> postDynamicForm(String key, JsonObject postResult, int hId, String source) {
        String authToken = userManager.getOauthToken();
        return webService.postDynamicForm(Util.toBearer(authToken), key, postResult, hId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<RestResponse> sendRestRequest(String method, String key, JsonObject postResult, int hId, String source) {
        // The method name is matched case-sensitively. "post", "Get" or any other unlisted string
        // falls through to POST. A null method throws NullPointerException, because Java's switch
        // on a String calls hashCode on it.
        switch (method) {
            case "POST": return postDynamicFormData(key, postResult, hId, source);
            case "PUT": return putDynamicFormData(key, postResult, hId, source);
            case "DELETE": return deleteDynamicFormData(key, postResult, hId, source);
            case "PATCH": return patchDynamicFormData(key, postResult, hId, source);
            default: return postDynamicFormData(key, postResult, hId, source);
        }
    }

    public Observable<ResponseBody> sendRestRequestForBody(String method, String key, JsonObject postResult, int hId, String source) {
        // This uses the same dispatch as sendRestRequest, including the POST fallback for
        // unmatched names, but it routes to the variants that return the raw ResponseBody instead
        // of a parsed RestResponse.
        switch (method) {
            case "POST": return postDynamicForm(key, postResult, hId, source);
            case "PUT": return putDynamicForm(key, postResult, hId, source);
            case "DELETE": return deleteDynamicForm(key, postResult, hId, source);
            case "PATCH": return patchDynamicForm(key, postResult, hId, source);
            default: return postDynamicForm(key, postResult, hId, source);
        }
    }

    /**
     * This is the POST target of sendRestRequest and its default branch, so any unrecognised
     * method name ends up here.
     */
    public Observable<RestResponse> postDynamicFormData(String key, JsonObject postResult, int hId, String source) {
        String authToken = userManager.getOauthToken();
        return webService.postDynamicFormData(Util.toBearer(authToken), key, postResult, hId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<PatientCountResponse> getPatientsCount(String from, String till) {
        String authToken = userManager.getOauthToken();
        // The from and till strings are forwarded exactly as given. No date format is checked or
        // converted here.
        return dataService.getPatientsCount(Util.toBearer(authToken), from, till)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<String>> updatePassword(PasswordObj passwordObj) {
        String authToken = userManager.getOauthToken();
        return dataService.updatePassword(Util.toBearer(authToken), passwordObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<String>> generatePhoneVerificationOtp(PhoneNumberVerificationDto dto, boolean consentEnabled) {
        String authToken = userManager.getOauthToken();
        // The consent flag is forwarded unchanged together with the phone DTO. The resend call
        // below has the same shape, and verification passes the OTP ahead of the DTO.
        return webService.generatePhoneNoVerificationOTP(Util.toBearer(authToken), dto, consentEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<String>> resendPhoneVerificationOtp(PhoneNumberVerificationDto dto, boolean consentEnabled) {
        String authToken = userManager.getOauthToken();
        return webService.resendPhoneNumberVerificationOTP(Util.toBearer(authToken), dto, consentEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse> verifyPhoneNumberVerificationOtp(PhoneNumberVerificationDto dto, String otp) {
        String authToken = userManager.getOauthToken();
        // The service call takes the OTP before the DTO, which is the reverse of this method's own
        // parameter order.
        return webService.verifyPhoneNumberVerificationOTP(Util.toBearer(authToken), otp, dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddEditPatientInput> getTreatmentDetails(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getTreatmentDetails(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddPatientResponse> updateTreatmentDetails(AddEditPatientInput body) {
        String authToken = userManager.getOauthToken();
        // The overload further down that takes an extra boolean delegates straight to this method,
        // so both paths behave the same.
        return dataService.updateTreatmentDetails(Util.toBearer(authToken), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> updateFacility(UpdateFacility updateFacility) {
        String authToken = userManager.getOauthToken();
        return webService.updateFacility(Util.toBearer(authToken),
                updateFacility)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<List<Patient>>> getFollowUpPatients(FollowUpPatientsListModel followUpPatientsListModel) {
        String authToken = userManager.getOauthToken();
        // The follow-up model supplies the whole query map, so filtering and paging are defined
        // entirely by that model.
        return dataService.followUpPatientsWithFilters(Util.toBearer(authToken), followUpPatientsListModel.getQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<ApiResponse> generateBeneficiaryValidationOtp(String type) {
        String authToken = userManager.getOauthToken();
        return dataService.generateOtpForBeneficiaryValidation(Util.toBearer(authToken), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<List<PatientDuplicateResponse>>> getPossibleDuplicates(String primaryPhone, String gender, int startIndex) {
        String authToken = userManager.getOauthToken();
        // The startIndex parameter pages through the candidates. getPatientDuplicates further down
        // is an alias for this method.
        return dataService.getPossibleDuplicates(Util.toBearer(authToken),
                primaryPhone, gender, startIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> generateDbtOtp() {
        String authToken = userManager.getOauthToken();
        return dataService.generateOtpForDbt(Util.toBearer(authToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<DbtBenefit>> getDbtBenefit(DbtFilterOption.DefaultFilter defaultFilter) {
        String authToken = userManager.getOauthToken();
        return dataService.getDbtBenefit(Util.toBearer(authToken), defaultFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OverviewConfigDto> getOverviewConfig() {
        String authToken = userManager.getOauthToken();
        return dataService.getOverviewConfig(Util.toBearer(authToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> activateForegoBenefit(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.activateForegoBenefit(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> deactivateForegoBenefit(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.deactivateForegoBenefit(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> updateBenefits(String schemeCode, String requestType, DbtBenefit.UpdateBenefits updateBenefits) {
        String authToken = userManager.getOauthToken();
        // The scheme code and request type are sent as separate parameters next to the benefit
        // update body.
        return dataService.updateBenefits(Util.toBearer(authToken), schemeCode, requestType, updateBenefits)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<ApiResponse<AddEditFollowUpInput>> saveFollowUpDetails(AddEditFollowUpInput addEditFollowUpInput) {
        String authToken = userManager.getOauthToken();
        return dataService.addUpdatePatientFollowUpDetails(Util.toBearer(authToken), addEditFollowUpInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<List<AddEditFollowUpInput>>> getPatientFollowUpDetails(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getPatientFollowUpDetails(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<BeneficiaryApprovalResponse>> getUnvalidatedPrivateBeneficiary(int startIndex) {
        String authToken = userManager.getOauthToken();
        // This and the other unvalidated-beneficiary loaders page by startIndex and return a
        // BeneficiaryApprovalResponse wrapped in ApiResponse.
        return dataService.GetUnvalidatedPrivateSectorBeneficiary(Util.toBearer(authToken), startIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<BeneficiaryApprovalResponse>> getUnvalidatedSupporterBeneficiaries(int startIndex, Boolean onlyInformants) {
        String authToken = userManager.getOauthToken();
        // The onlyInformants Boolean is passed through as is, so a null value reaches the service
        // unchanged.
        return dataService.getUnvalidatedBeneficiariesForTreatmentSupporterOrInformant(Util.toBearer(authToken), startIndex, onlyInformants)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> approvePrivateBeneficiary(BeneficiaryApprovalResponse.UpdateBeneficiary updateBeneficiary) {
        String authToken = userManager.getOauthToken();
        return dataService.approvePrivateBeneficiary(Util.toBearer(authToken), updateBeneficiary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<BeneficiaryApprovalResponse>> getUnvalidatedPatientBeneficiaries(int startIndex) {
        String authToken = userManager.getOauthToken();
        return dataService.getUnvalidatedPatientBeneficiaries(Util.toBearer(authToken), startIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> approveBeneficiary(BeneficiaryApprovalResponse.UpdateBeneficiary updateBeneficiary) {
        String authToken = userManager.getOauthToken();
        // approveMakerBeneficiary below calls the same service method name with an
        // UpdateMakerBeneficiary body, so the service overload is chosen by the body's type.
        return dataService.approveBeneficiary(Util.toBearer(authToken), updateBeneficiary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<BeneficiaryApprovalResponse>> getUnvalidatedAppBeneficiaries(int startIndex) {
        String authToken = userManager.getOauthToken();
        return dataService.getUnvalidatedPatientAppBeneficiaries(Util.toBearer(authToken), startIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> approveMakerBeneficiary(BeneficiaryApprovalResponse.UpdateMakerBeneficiary updateMakerBeneficiary) {
        String authToken = userManager.getOauthToken();
        return dataService.approveBeneficiary(Util.toBearer(authToken), updateMakerBeneficiary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> approveSupporterBeneficiary(BeneficiaryApprovalResponse.UpdateBeneficiary updateBeneficiary) {
        String authToken = userManager.getOauthToken();
        // Supporter approvals use a separate service call from patient and private-sector
        // approvals, even though the body type is the same UpdateBeneficiary.
        return dataService.approveTreatmentSupporterBeneficiary(Util.toBearer(authToken), updateBeneficiary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This takes the same filters as listPatients but returns the paginated wrapper and writes
     * nothing to PatientRepository.
     */
    public Observable<ApiResponse<PaginationData<List<Patient>>>> getPagedPatients(int hId, PatientFilters filters) {
        String authToken = userManager.getOauthToken();
        return dataService.getPatientsList(Util.toBearer(authToken), hId, filters.getQueryMap(), filters.getTypes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HierarchyByType>> getHierarchiesByTypeParent(List<String> typeIds, int parentId, int level) {
        String authToken = userManager.getOauthToken();
        // The type ids are comma-joined like in getHierarchyDescendants. The doOnNext and map
        // steps leave the list untouched, so subscribers get exactly what the service returned and
        // the repository is not updated.
        return webService.getHierarchiesByTypeParent(Util.toBearer(authToken), TextUtils.join(",", typeIds), parentId, level).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(DataManager::acceptHierarchyList).map(DataManager::passHierarchyList);
    }

    public Observable<dbtBankSearchResponse> searchBankDetails(String userInput, String ifsc) {
        String authToken = userManager.getOauthToken();
        // If the IFSC is null or empty, the service overload without that parameter is used.
        // Otherwise the IFSC is sent as an extra argument. Both branches send the same fixed value
        // 25 together with the user's input.
        if (StringUtil.isNullOrEmpty(ifsc)) {
            return dataService.getBankDetails(Util.toBearer(authToken), 25, userInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return dataService.getBankDetails(Util.toBearer(authToken), 25, userInput, ifsc)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    private static void acceptHierarchyList(List<HierarchyByType> list) throws Throwable {
        // Hierarchies looked up by type are not cached.
    }

    /**
     * This is an identity mapping: it returns the same list object it receives.
     */
    private static List<HierarchyByType> passHierarchyList(List<HierarchyByType> list) throws Throwable {
        return list;
    }

    public Observable<RestResponse<String>> getProofUrl(int patientId) {
        String authToken = userManager.getOauthToken();
        // getProofImage further down is an alias for this method.
        return webService.getProofUrl(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> updateArtFacility(int patientId, int facilityId) {
        String authToken = userManager.getOauthToken();
        // The ints are sent as decimal strings, so patient 42 with facility 7 becomes "42" and
        // "7". The two facility updates below convert their arguments the same way.
        return dataService.updateArtFacility(Util.toBearer(authToken), String.valueOf(patientId), String.valueOf(facilityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> updateDrtbFacility(int patientId, int facilityId) {
        String authToken = userManager.getOauthToken();
        return dataService.updateDrtbFacility(Util.toBearer(authToken), String.valueOf(patientId), String.valueOf(facilityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> updatePrivateHealthFacility(int patientId, int healthFacilityId) {
        String authToken = userManager.getOauthToken();
        return dataService.updatePrivateHealthFacility(Util.toBearer(authToken), String.valueOf(patientId), String.valueOf(healthFacilityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<FieldOfficerVisitObject>> addUpdateHealthFacility(FieldOfficerVisitObject
                                                                                                                                 fieldOfficerVisitObject) {
        String authToken = userManager.getOauthToken();
        // One call handles both adding and updating. The service response wraps the resulting
        // FieldOfficerVisitObject.
        return dataService.addUpdateHealthFacility(Util.toBearer(authToken), fieldOfficerVisitObject).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<List<FieldOfficerVisitObject>>> getFieldOfficerVisits(int hierarchyId) {
        String authToken = userManager.getOauthToken();
        return dataService.getFieldOfficerVisits(Util.toBearer(authToken), hierarchyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<AdverseEventResponse>> getPatientAdverseEvents(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getAdverseEventsForPatient(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<LocationObject>> updatePatientLocation(int patientId, LocationObject
            patient) {
        String authToken = userManager.getOauthToken();
        // The location object is sent for the given patient id, and the service's echo of it is
        // delivered on the main thread.
        return dataService.updatePatientLocation(Util.toBearer(authToken), patientId, patient).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<LocationObject>> getPatientLocation(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getPatientLocation(Util.toBearer(authToken), patientId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<PositiveAdherenceEvents>> getPositiveAdherenceCount(int hId, PatientFilters filters) {
        String authToken = userManager.getOauthToken();
        // This uses the V2 service call and splits the filters into a query map and type list the
        // same way listPatients does.
        return dataService.getPositiveAdherenceCountV2(Util.toBearer(authToken), hId, filters.getQueryMap(), filters.getTypes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<HealthFacilityObject>> getHealthFacilityDetails(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getHealthFacilityDetails(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DbtResponse> getDbtDetails(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getDbtDetails(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DbtResponse> saveDbtDetails(int beneficiaryId, DbtEditObject
            dbtEditObject) {
        String authToken = userManager.getOauthToken();
        // The update is keyed by beneficiaryId, whereas getDbtDetails above is keyed by patientId.
        return dataService.updateDbtDetails(Util.toBearer(authToken), beneficiaryId, dbtEditObject).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse> saveTransferInOut(TransferInOutObject.UpdateTransferPatient
                                                      updateTransferPatient) {
        String authToken = userManager.getOauthToken();
        // saveTransferInOut and updateTransferFacility both take an UpdateTransferPatient but call
        // different service methods, so the caller's choice of method decides the endpoint.
        return dataService.saveTransferInOut(Util.toBearer(authToken), updateTransferPatient).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> updateTransferPatient(TransferInOutObject.PerformActionObject
                                                          performActionObject) {
        String authToken = userManager.getOauthToken();
        // Actions on an existing transfer use a PerformActionObject instead of the
        // UpdateTransferPatient body used to create one.
        return dataService.updateTransferPatient(Util.toBearer(authToken), performActionObject).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<TransferInOutObject>> getRequestTransferList(String nikshayPatientId, String phoneNumber) {
        String authToken = userManager.getOauthToken();
        // The list is looked up by the external patient id string and a phone number. Both are
        // forwarded as given.
        return dataService.getRequestTransferList(Util.toBearer(authToken), nikshayPatientId, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<PaginationData<TransferInOutObject>>> getTransferList(PatientTransferFilter filter) {
        String authToken = userManager.getOauthToken();
        // Paging and filtering both come from the filter's query map.
        return dataService.getTransferList(Util.toBearer(authToken), filter.getQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse> updateTransferFacility(TransferInOutObject.UpdateTransferPatient
                                                           updateTransferPatient) {
        String authToken = userManager.getOauthToken();
        return dataService.updateTransferFacility(Util.toBearer(authToken), updateTransferPatient).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddEditComorbidityResults> getComorbidityDetails(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getComorbidityDetails(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ComorbidityResponse> saveComorbidityDetails(AddEditComorbidityResults
                                                                  comorbidityResults) {
        String authToken = userManager.getOauthToken();
        // The response type is ComorbidityResponse, which saveContactTracingDetails below also
        // returns.
        return dataService.updateComorbidityDetails(Util.toBearer(authToken), comorbidityResults).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddEditContactTracingResults> getContactTracingDetails(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getContactTracingDetails(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ComorbidityResponse> saveContactTracingDetails(AddEditContactTracingResults
                                                                     contactTracingResults) {
        String authToken = userManager.getOauthToken();
        return dataService.updateContactTracingDetails(Util.toBearer(authToken), contactTracingResults).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddPatientResponse> addPatient(AddEditPatientInput addEditPatientInput) {
        String authToken = userManager.getOauthToken();
        return dataService.addPatient(Util.toBearer(authToken), addEditPatientInput).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(this::publishAddedPatient);
    }

    private void publishAddedPatient(AddPatientResponse resp) throws Throwable {
        // A patient is published only when the response reports success and carries a patient.
        // Otherwise the response still reaches the subscriber, but nothing is saved or emitted.
        if (resp.isSuccess() && resp.getPatient() != null) {
            // The subject emits the object returned by savePatient, not the raw response patient.
            // Because PublishSubject delivers synchronously, its observers run before markFetched
            // is called on the next line.
            patientSubject.onNext(patientRepository.savePatient(resp.getPatient()));
            patientRepository.markFetched(resp.getPatient());
        }
    }

    public Observable<AddPatientResponse> updatePatientBasicDetails(AddEditPatientInput addEditPatientInput) {
        String authToken = userManager.getOauthToken();
        return dataService.updatePatientBasicDetails(Util.toBearer(authToken), addEditPatientInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddPatientResponse> closeCase(CloseCaseInput input, boolean deleted) {
        String authToken = userManager.getOauthToken();
        // The patient id for the request path is taken from the input object, so it must be set
        // there before calling.
        return dataService.closeCase(Util.toBearer(authToken), input.getPatientId(), input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> publishPatientChange(deleted, l));
    }

    /**
     * A failed response publishes nothing. On success, a deletion emits only the patient id from
     * the response on deletedPatientIds, and any other close saves the returned patient and emits
     * the saved instance on patientUpdates. For example, closeCase(input, true) with a success for
     * id 15 emits 15 and does not touch the repository.
     */
    private void publishPatientChange(boolean deleted, AddPatientResponse response) throws Throwable {
        if (response.isSuccess()) {
            if (deleted) {
                deletedPatientIds.onNext(response.getPatientId());
            } else {
                Patient patient = patientRepository.savePatient(response.getPatient());
                patientUpdates.onNext(patient);
            }
        }
    }

    public Observable<EditDosesResponse> editDoses(int patientId, boolean addDoses, List<Date> dates, String note, String source) {
        String authToken = userManager.getOauthToken();
        // The request carries the add or remove flag, the dates, the note and the source, with
        // null and false fixed for its last two arguments. editPatientDoses below sends the
        // identical request and differs only in its post-response handler.
        return dataService.editDoses(Util.toBearer(authToken), patientId, new EditDosesRequest(addDoses, dates, note, source, null, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::applyDoseEdit);
    }

    public Observable<EditDosesResponse> editPatientDoses(int patientId, boolean addDoses, List<Date> dates, String note, String source) {
        String authToken = userManager.getOauthToken();
        return dataService.editDoses(Util.toBearer(authToken), patientId, new EditDosesRequest(addDoses, dates, note, source, null, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::applyPatientDoseEdit);
    }

    /**
     * Only a patient already present in PatientRepository is updated. If no patient is found for
     * the response's id, nothing is emitted. The notes list is created lazily so the new note can
     * be appended, then the adherence string and status are replaced with the server's values.
     */
    private void applyDoseEdit(EditDosesResponse response) throws Throwable {
        Patient patient = patientRepository.getPatient(response.getPatientId());
        if (patient != null) {
            if (patient.getNotes() == null) {
                patient.setNotes(new ArrayList<>());
            }
            patient.getNotes().add(response.getNote());
            patient.setAdherenceString(response.getAdherenceString());
            patient.setAdherenceStatus(response.getAdherenceStatus());
            // The updated patient object is pushed to patientUpdates so open screens can refresh
            // from it.
            patientUpdates.onNext(patient);
        }
    }

    /**
     * This has the same steps as applyDoseEdit: append the returned note, replace the adherence
     * fields and emit on patientUpdates, all only when the patient is already cached.
     */
    private void applyPatientDoseEdit(EditDosesResponse response) throws Throwable {
        Patient patient = patientRepository.getPatient(response.getPatientId());
        if (patient != null) {
            if (patient.getNotes() == null) {
                patient.setNotes(new ArrayList<>());
            }
            patient.getNotes().add(response.getNote());
            patient.setAdherenceString(response.getAdherenceString());
            patient.setAdherenceStatus(response.getAdherenceStatus());
            patientUpdates.onNext(patient);
        }
    }

    public Observable<ApiResponse<Boolean>> hasHierarchy99DotsLiteEnabled(int hierarchyId) {
        String authToken = userManager.getOauthToken();
        return webService.hasHierarchy99DotsLiteEnabled(Util.toBearer(authToken), hierarchyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<EnhancedSearchResponse> enhancedSearchPatients(String searchKey, String searchValue) {
        String authToken = userManager.getOauthToken();
        // The enhanced search passes an extra true flag that the plain searchPatients call below
        // does not send.
        return dataService.enhancedSearchPatients(Util.toBearer(authToken), searchKey, searchValue, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchResponse> searchPatients(String searchKey, String searchValue) {
        String authToken = userManager.getOauthToken();
        return dataService.searchPatients(Util.toBearer(authToken), searchKey, searchValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonObject> isPatientIdValid(int patientId) {
        String authToken = userManager.getOauthToken();
        // The validity result is returned as an untyped JsonObject, so the caller must read its
        // fields by name.
        return webService.isPatientIdValid(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<FormModel>> getDiagnosticsForm(Long testRequestId, String language, Boolean isCopy, int patientId) {
        String authToken = userManager.getOauthToken();
        // The literal "ANDROID" is sent with the request. Unlike the named and generic forms, this
        // form is returned directly and not cached in FormConfigRepository.
        return dataService.getDiagnosticsForm(Util.toBearer(authToken), testRequestId, language, isCopy, "ANDROID", patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse> updateEndDate(EditEndDateObject editEndDateObject) {
        String authToken = userManager.getOauthToken();
        return dataService.updateEndDate(Util.toBearer(authToken), editEndDateObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<HealthFacilityObject>> updatePatientHierarchy(int patientId, int hierarchyId, String patientType) {
        String authToken = userManager.getOauthToken();
        // The service takes patientType before hierarchyId, which is the reverse of this method's
        // parameter order.
        return dataService.updatePatientHierarchy(Util.toBearer(authToken), patientId, patientType, hierarchyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Map<FormModel.Form.Part, PartDetail>> getNamedForm(String formName, boolean loadFormData, String idName, Integer id, String languageCode, JsonObject requestBody, Context context) {
        String authToken = userManager.getOauthToken();
        Observable<ApiResponse<FormModel>> serverData;
        // A non-null request body selects the service overload that sends it. Otherwise the
        // overload without a body is used with the same other parameters.
        if (requestBody != null) {
            serverData = dataService.getFormByName(Util.toBearer(authToken), formName, loadFormData, idName, id, languageCode, requestBody);
        } else {
            serverData = dataService.getFormByName(Util.toBearer(authToken), formName, loadFormData, idName, id, languageCode);
        }
        // Caching happens in doOnNext before the map, so by the time loadNamedFormParts runs,
        // FormConfigRepository already holds the new form for the current user. If saveNamedForm
        // throws, the map is skipped and the subscriber gets onError.
        return serverData.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(this::saveNamedForm).
                map(f -> loadNamedFormParts(f));
    }

    private void saveNamedForm(ApiResponse<FormModel> response) throws Throwable {
        // The response is cached only when it reports success and has both data and a form. Any
        // other case throws an IOException carrying the server's message.
        if (response.isSuccess() && response.data != null && response.data.getForm() != null) {
            formConfigRepository.cacheForm(response.data, userManager.getUser());
        } else {
            throw new IOException(response.getMessage());
        }
    }

    private Map<FormModel.Form.Part, PartDetail> loadNamedFormParts(ApiResponse<FormModel> formData) throws Throwable {
        // The response argument is not read. The parts come from the repository's cache for the
        // current user, which saveNamedForm has just filled.
        return formConfigRepository.getParts(userManager.getUser());
    }

    private void cacheGenericForm(ApiResponse<FormModel> response) throws Throwable {
        // Unlike saveNamedForm and saveDispensationForm, a failed or empty response does not throw
        // here. getGenericForm then still maps to whatever parts were cached earlier for the user.
        if (response.isSuccess() && response.data != null && response.data.getForm() != null) {
            FormModel.Form form = response.data.getForm();
            formConfigRepository.cacheForm(response.data, userManager.getUser());
        }
    }

    public Observable<Response<ResponseBody>> downloadTestSummaryPdf(long orderId) {
        String authToken = userManager.getOauthToken();
        // Returning the full Response lets the caller check the status and headers before reading
        // the body stream.
        return webService.downloadTestSummaryPDF(Util.toBearer(authToken), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<JsonObject>> getDiagnosticsSample(String searchBy, Long sampleId, String qrCode) {
        String authToken = userManager.getOauthToken();
        // The sample id and QR code are both forwarded as given, followed by the literal "ANDROID"
        // and true.
        return webService.getDiagnosticsSample(Util.toBearer(authToken), searchBy, sampleId, qrCode, "ANDROID", true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<List<Long>>> getPatientDiagnosticsSampleIds(int patientId) {
        String authToken = userManager.getOauthToken();
        return webService.getDiagnosticsSampleIdsForAPatient(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<DiagnosticsTest>> getDiagnosticsTest(long testId) {
        String authToken = userManager.getOauthToken();
        // The literal "ANDROID" is sent together with the test id.
        return dataService.getDiagnosticsTest(Util.toBearer(authToken), testId, "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<DiagnosticsAddTestResponse>> addDiagnosticsTest(JsonObject requestBody) {
        String authToken = userManager.getOauthToken();
        return webService.addDiagnosticsTest(Util.toBearer(authToken), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<DiagnosticsAddTestResponse>> editDiagnosticsTest(JsonObject requestBody) {
        String authToken = userManager.getOauthToken();
        return webService.editDiagnosticsTest(Util.toBearer(authToken), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<String>> deleteDiagnosticsTest(long testId) {
        String authToken = userManager.getOauthToken();
        return dataService.deleteDiagnosticsTest(Util.toBearer(authToken), testId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<JsonArray>> getDiagnosticsTestingFacilities(Boolean currentFacilityOnly) {
        String authToken = userManager.getOauthToken();
        // The testing facilities come back as an untyped JsonArray inside RestResponse.
        return webService.getDiagnosticsTestingFacilities(Util.toBearer(authToken), currentFacilityOnly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<List<DiagnosticsEntityTest>>> getDiagnosticsTestResultsForPatient(int patientId) {
        String authToken = userManager.getOauthToken();
        return dataService.getDiagnosticsTestResultsForPatient(Util.toBearer(authToken), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BasicRestResponse> updateDiagnosticSampleStatus(DiagnosticsSampleUpdateBody sampleStatusRequest) {
        String authToken = userManager.getOauthToken();
        return webService.updateDiagnosticSampleStatus(Util.toBearer(authToken), sampleStatusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OverviewStats> getOverviewStats(String typeOfStat) {
        String authToken = userManager.getOauthToken();
        // The statistic type string chooses which overview numbers are returned and is forwarded
        // unchanged.
        return dataService.getOverviewStats(Util.toBearer(authToken), typeOfStat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<DbtFilterOption>> getDbtFilter(String schemeCode, String listType) {
        String authToken = userManager.getOauthToken();
        return dataService.getDbtFilter(Util.toBearer(authToken), schemeCode, listType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<DbtSchemeResponse>> getDbtSchemes(boolean refresh) {
        String authToken = userManager.getOauthToken();
        // The refresh flag is passed to the service as is.
        return dataService.getDbtSchemes(Util.toBearer(authToken), refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SliderItem> getSliderImage() {
        String authToken = userManager.getOauthToken();
        // No schedulers are applied here, so the threads on which the request runs and delivers
        // are left to the service's Observable and the caller.
        return dataService.getSliderImage(Util.toBearer(authToken));
    }

    public Observable<TaskListResponseDto> fetchTaskLists(String languageCode, Context context) {
        String authToken = userManager.getOauthToken();
        return webService.fetchTaskLists(Util.toBearer(authToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TaskListDataResponse> fetchTaskListData(HashMap<String, Object> queryMap) {
        String authToken = userManager.getOauthToken();
        // The query map is forwarded unchanged, so its keys must match what the task list service
        // expects.
        return webService.fetchTaskListData(Util.toBearer(authToken), queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Map<FormModel.Form.Part, PartDetail>> getGenericForm(String key, Map<String, Object> params) {
        String authToken = userManager.getOauthToken();
        // Like getNamedForm, this caches first and then returns the repository's parts, but a
        // failed response is not turned into an error.
        return dataService.genericGetForm(Util.toBearer(authToken), key, params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(this::cacheGenericForm).
                map(f -> loadGenericFormParts(f));
    }

    public Observable<ResponseBody> postGenericForm(String key, JsonObject postResult, Map<String, Object> params) {
        String authToken = userManager.getOauthToken();
        // The params map is sent as query parameters along with the posted JSON, and the raw body
        // is returned for the caller to parse and close.
        return webService.genericPostForm(Util.toBearer(authToken), key, postResult, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Map<FormModel.Form.Part, PartDetail> loadGenericFormParts(ApiResponse<FormModel> formData) throws Throwable {
        return formConfigRepository.getParts(userManager.getUser());
    }

    public Observable<ApiResponse<Boolean>> saveDataConsent(UpdateDataConsentDto consentData) {
        String authToken = userManager.getOauthToken();
        // The consent DTO goes through webService, and the answer is a boolean wrapped in
        // ApiResponse.
        return webService.updateDataConsent(Util.toBearer(authToken), consentData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<String>> getChildHierarchyTypes(int hierarchyId) {
        String authToken = userManager.getOauthToken();
        return webService.getChildrenHierarchiesType(Util.toBearer(authToken), hierarchyId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HierarchyWithSummary>> getChildHierarchiesWithSummary(int hId, PatientFilters hierarchyFilters, boolean includeDirectlyCreated, String type) {
        // The include-direct flag is added to the filter's query map only when requested. When it
        // is false, the key is simply absent rather than sent as "false".
        Map<String, String> queryMap = hierarchyFilters.getQueryMap();
        if (includeDirectlyCreated) {
            queryMap.put("IncludeDirectInitiationOrResidence", "true");
        }
        // With the registry enabled, only hId and the filter's stage reach the request. The type
        // argument, the query map and the filter types are used only in the other branch.
        if (userManager.isRegistryEnabled()) {
            String facilityId = null;
            // A null stage sends a null facility id. Otherwise the stage's toString() value is
            // sent.
            if (hierarchyFilters.stage != null)
                facilityId = hierarchyFilters.stage.toString();
            // This branch takes its token from getAuthToken() instead of
            // userManager.getOauthToken(). The hierarchies are cached from the registry DTOs
            // before MapperUtils converts the response data into HierarchyWithSummary objects for
            // the subscriber.
            return registryService.getChildrenHierarchiesWithSummary(Util.toBearer(getAuthToken()), hId, facilityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::cacheHierarchiesFromRegistry).map(l -> MapperUtils.toHierarchyWithSummaryList(l.data));

        } else {
            // The non-registry branch returns the service list directly and caches each entry's
            // hierarchy, with the literal true passed alongside the type and filters.
            return dataService.getChildrenHierarchiesWithSummary(Util.toBearer(getAuthToken()), hId, type, true, queryMap,
                    hierarchyFilters.getTypes()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(this::cacheHierarchiesWithSummary);
        }

    }

    private void cacheHierarchiesFromRegistry(ApiResponse<List<HierarchyWithSummaryRegistry>> response) throws Throwable {
        // Each registry entry is reduced to its nested Hierarchy, and each one is added to the
        // repository one at a time.
        Stream.of(response.data).map(DataManager::extractHierarchy).forEach(hierarchyRepository::addHierarchy);

    }

    private static Hierarchy extractHierarchy(HierarchyWithSummaryRegistry dto) {
        return dto.getHierarchy().hierarchy;
    }

    /**
     * The whole list is added first, and then marked pending and synced in that order. These
     * repository calls run on the main thread because they follow observeOn.
     */
    private void cacheHierarchyList(List<Hierarchy> hierarchyList) throws Throwable {
        hierarchyRepository.addAll(hierarchyList);
        hierarchyRepository.markAllPending(hierarchyList);
        hierarchyRepository.markAllSynced(hierarchyList);
        hierarchyRepository.setDebugMode(true);
    }
    private void cacheHierarchiesWithSummary(List<HierarchyWithSummary> hierarchyList) throws Throwable {
        // Only the hierarchy part of each summary is stored. The summary figures reach the
        // subscriber but are not cached.
        Stream.of(hierarchyList).map(HierarchyWithSummary::getHierarchy).forEach(hierarchyRepository::addHierarchy);

    }

    public Observable<AddPatientResponse> updateTreatmentDetails(AddEditPatientInput body, boolean unused) {
        // The boolean argument is ignored, and the call behaves exactly like the one-argument
        // updateTreatmentDetails.
        return updateTreatmentDetails(body);
    }

    public Observable<RestResponse<List<JsonObject>>> getHierarchyChildrenKeyValue(int parentId, String childType, boolean direct, boolean sort) {
        String authToken = userManager.getOauthToken();
        // The direct and sort flags are forwarded unchanged, and each child comes back as an
        // untyped JsonObject.
        return webService.getHierarchyChildrenKeyValue(Util.toBearer(authToken), parentId, childType, direct, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<String>> getAvailableMermImeis(String allocationDate, int hierarchyId) {
        String authToken = userManager.getOauthToken();
        // The allocation date is sent as the caller's string, without any formatting here.
        return dataService.getAvailableMermImeis(Util.toBearer(authToken), allocationDate, hierarchyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This returns the cookie request for the caller to subscribe to and does not store the
     * result. fetchAndStoreAndroidCookie is the variant that subscribes itself and saves the
     * cookie.
     */
    public Observable<RestResponse<String>> getAndroidCookie() {
        String authToken = userManager.getOauthToken();
        return webService.getAndroidCookie(Util.toBearer(authToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Map<FormModel.Form.Part, PartDetail>> getDispensationForm(
            String formName, boolean loadFormData, String idName, Integer patientId, String languageCode) {
        String authToken = userManager.getOauthToken();
        Observable<ApiResponse<FormModel>> serverData;
        serverData = dataService.getDispensationForName(Util.toBearer(authToken), formName, loadFormData, idName, patientId, languageCode);
        // This follows the same cache-then-read sequence as getNamedForm: a failed response raises
        // IOException through saveDispensationForm, and a successful one is returned as the
        // repository's parts for the current user.
        return serverData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::saveDispensationForm)
                .map(this::loadDispensationParts);
    }

    private Map<FormModel.Form.Part, PartDetail> loadDispensationParts(ApiResponse<FormModel> formData) throws Throwable {
        // The response argument is not read. The map comes from FormConfigRepository for the
        // current user.
        return formConfigRepository.getParts(userManager.getUser());
    }

    private void saveDispensationForm(ApiResponse<FormModel> response) throws Throwable {
        // As in saveNamedForm, anything other than a successful response with data and a form ends
        // the stream with an IOException carrying the server message.
        if (response.isSuccess() && response.data != null && response.data.getForm() != null) {
            FormModel.Form form = response.data.getForm();
            formConfigRepository.cacheForm(response.data, userManager.getUser());
        } else {
            throw new IOException(response.getMessage());
        }
    }

    /**
     * Sign-in continues only for a successful token. The token is stored before anything else, so
     * methods called afterwards read it through getOauthToken.
     */
    private ObservableSource<M99Service.TokenResponse> handleSignInResponse(M99Service.TokenResponse t) throws Throwable {
        if (t != null && t.isSuccessful()) {
            userManager.setOauthToken(t.accessToken);
            // The cookie fetch starts here but is not awaited, so login() may finish before the
            // cookie is stored.
            fetchAndStoreAndroidCookie(t.accessToken);
            // return the login result, but return the token response object.
            return login().map(l -> keepTokenResponse(t, l)).onErrorReturn(tokenErrorHandler);
        } else {
            // An unsuccessful token response is passed on as the result unchanged, and neither
            // login() nor the cookie fetch is attempted.
            return Observable.just(t);
        }
    }

    private static M99Service.TokenResponse keepTokenResponse(M99Service.TokenResponse tokenResponse, LoginResponse loginResponse) throws Throwable {
        // The login result is dropped so that signIn always emits the TokenResponse. A failed
        // login becomes a TokenResponse through tokenErrorHandler instead.
        return tokenResponse;
    }

    /*
     * The same calls under the other names the screens use.
     */
    public Observable<Patient> getPatient(int patientId) {
        return fetchPatient(patientId);
    }

    public Observable<Patient> getPatient(int patientId, boolean force) {
        // Both this overload and getPatientDetails forward to fetchPatient with the force flag, so
        // they behave identically.
        return fetchPatient(patientId, force);
    }

    public Observable<Patient> getPatientDetails(int patientId, boolean force) {
        return fetchPatient(patientId, force);
    }

    public Observable<EditDosesResponse> editPatientDosesAndRefresh(int patientId, boolean addDoses, List<Date> dates, String note, String source) {
        // This routes to editPatientDoses, whose handler updates the cached patient and emits it
        // on patientUpdates.
        return editPatientDoses(patientId, addDoses, dates, note, source);
    }

    public Observable<List<String>> getAvailableImeis() {
        return getAvailableMerms();
    }

    public Observable<AddRefillResponse> updateRefill(AddEditRefill refill) {
        return editRefill(refill);
    }

    public Observable<RestResponse<EventLogsModel>> getEventLogs(int patientId) {
        return getCallLogs(patientId);
    }

    public Observable<Map<FormModel.Form.Part, PartDetail>> getDispensationDetails(
            String formName, boolean loadFormData, String idName, Integer patientId, String languageCode) {
        // This alias returns the same cached part map as getDispensationForm, including its
        // IOException on a failed response.
        return getDispensationForm(formName, loadFormData, idName, patientId, languageCode);
    }

    public Observable<ApiResponse<List<PatientDuplicateResponse>>> getPatientDuplicates(String primaryPhone, String gender, int startIndex) {
        // The arguments are forwarded in the same order to getPossibleDuplicates.
        return getPossibleDuplicates(primaryPhone, gender, startIndex);
    }

    public Observable<ApiResponse> updatePrivatePublicHealthFacility(int patientId, int healthFacilityId) {
        // This delegates to updatePrivateHealthFacility, so both ids are sent as decimal strings.
        return updatePrivateHealthFacility(patientId, healthFacilityId);
    }

    public Observable<AdherenceSummaryPendingDosesDetails> getAdherenceSummaryPendingDoses(String adherenceFilter, String diseaseFilter, String patientFilter) {
        return getPendingDosesGraph(adherenceFilter, diseaseFilter, patientFilter);
    }

    public Observable<Hierarchy> getHierarchyById(int hierarchyId) {
        return getHierarchy(hierarchyId);
    }

    public Observable<RestResponse<String>> getProofImage(int patientId) {
        // The call and its result are the same as getProofUrl.
        return getProofUrl(patientId);
    }

    /** Saves a dispensation filled in the dispensation form (formId, screenName) for a patient. */
    public Observable<RestResponse> addDispensation(Integer formId, String screenName, JsonObject body, int patientId, String languageCode) {
        // The form id, screen name and language code go with the JSON body for the given patient.
        // Nothing is cached or published, so screens that show dispensations must fetch them again
        // after this call succeeds.
        String authToken = userManager.getOauthToken();
        return dataService.addDispensation(Util.toBearer(authToken), formId, screenName, body, patientId, languageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
