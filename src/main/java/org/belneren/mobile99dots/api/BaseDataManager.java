/*
 * Wraps the app's Retrofit service interfaces behind one class and sends each call to either a
 * registry backend or a legacy backend. Most methods decide by userManager.isRegistryEnabled(),
 * some by the M99Preferences feature flag, and some always use one backend. Most requests
 * subscribe on the io scheduler and deliver on the Android main thread; the adherence-summary
 * calls and a few registry branches apply no schedulers. Side effects in doOnNext keep
 * patientRepository, hierarchyRepository and userManager in step with server results, and publish
 * changes on patientUpdates and deletedPatientIds. The login handlers set the registry flag and
 * tokens that every later call reads, so a login has to finish before the routed calls give the
 * intended backend.
 */
package org.belneren.mobile99dots.api;

import android.content.Context;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ActiveEntityStartDate;
import org.belneren.mobile99dots.models.AddEditMermInput;
import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.models.AddEditStaffInput;
import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.AddMermResponse;
import org.belneren.mobile99dots.models.AddPatientResponse;
import org.belneren.mobile99dots.models.AddRefillResponse;
import org.belneren.mobile99dots.models.AddStaffResponse;
import org.belneren.mobile99dots.models.AddTestResultResponse;
import org.belneren.mobile99dots.models.AdherenceSummaryChartDetails;
import org.belneren.mobile99dots.models.AdherenceSummaryDashboardDetails;
import org.belneren.mobile99dots.models.AdherenceSummaryFilterDetails;
import org.belneren.mobile99dots.models.AdherenceSummaryGraphDetails;
import org.belneren.mobile99dots.models.AdherenceSummaryPatientsDetails;
import org.belneren.mobile99dots.models.AdherenceSummaryPendingDosesDetails;
import org.belneren.mobile99dots.models.AlterAttentionRequiredInput;
import org.belneren.mobile99dots.models.AlterAttentionRequiredResponse;
import org.belneren.mobile99dots.models.AlterAttentionRequiredResponseFromRegistry;
import org.belneren.mobile99dots.models.AndroidLoginRequest;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.CallLogsTableResponse;
import org.belneren.mobile99dots.models.DeletePatientInput;
import org.belneren.mobile99dots.models.DeleteTestResultResponse;
import org.belneren.mobile99dots.models.EpisodeDetail;
import org.belneren.mobile99dots.models.EpisodeNoteRequest;
import org.belneren.mobile99dots.models.ErrorResponse;
import org.belneren.mobile99dots.models.EventLogsModel;
import org.belneren.mobile99dots.models.FieldStaff;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyResponseRegistry;
import org.belneren.mobile99dots.models.HierarchyWithFieldStaffDetails;
import org.belneren.mobile99dots.models.KeyValuePair;
import org.belneren.mobile99dots.models.LoginResponse;
import org.belneren.mobile99dots.models.LogoutResponse;
import org.belneren.mobile99dots.models.LookUpNikshayIdResponse;
import org.belneren.mobile99dots.models.MermDetails;
import org.belneren.mobile99dots.models.MinMermDetails;
import org.belneren.mobile99dots.models.NikshayDetails;
import org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto;
import org.belneren.mobile99dots.models.Note;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PatientFilters;
import org.belneren.mobile99dots.models.PatientHeaderResponse;
import org.belneren.mobile99dots.models.PositiveAdherenceEvents;
import org.belneren.mobile99dots.models.ReopenCaseInput;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.SearchImeiRequest;
import org.belneren.mobile99dots.models.SearchPatientResponse;
import org.belneren.mobile99dots.models.SerializedRestResponse;
import org.belneren.mobile99dots.models.SubHierarchy;
import org.belneren.mobile99dots.models.TagsAndNotesResponse;
import org.belneren.mobile99dots.models.UpdateStatusInVotRequest;
import org.belneren.mobile99dots.models.UpdateVotStatusRequest;
import org.belneren.mobile99dots.models.UserFacilityObject;
import org.belneren.mobile99dots.models.ValidateEntityDocument;
import org.belneren.mobile99dots.models.ValidateEntityDocumentRequest;
import org.belneren.mobile99dots.models.ViewMermDetailsResult;
import org.belneren.mobile99dots.models.VotResponse;
import org.belneren.mobile99dots.models.ui.ContractDocumentResponse;
import org.belneren.mobile99dots.models.ui.KPIEpisodeDocument;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.DateUtil;
import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;
import org.belneren.mobile99dots.utils.MapperUtils;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Maps each backend's response shape onto common model types, so callers get the same Observable
 * type whichever backend answers. No field is assigned in this class, so all of them must be
 * populated before any method runs.
 */
public class BaseDataManager {

    /**
     * Supplies the OAuth token, SSO cookie, registry token, registry flag and the current user
     * that most methods read when they build a request.
     */
    public UserManager userManager;
    /**
     * Hierarchy cache that getHierarchy checks before it makes any request; the login handlers and
     * hierarchy fetches add to it.
     */
    public HierarchyRepository hierarchyRepository;
    /**
     * Used only by toTokenResponse, to get a converter that parses HTTP error bodies into
     * TokenResponse.
     */
    public Retrofit retrofit;
    /**
     * Emits a patient after its cached copy has changed from a new note, an attention change, a
     * reopen, or a publishPatientUpdate call.
     */
    public PublishSubject<Patient> patientUpdates;
    /**
     * Emits ids from successful registry deletes. deletePatient's legacy path also publishes here,
     * through notifyLegacyPatientDeleted.
     */
    public PublishSubject<Integer> deletedPatientIds;
    PublishSubject<Patient> patientSubject;
    /**
     * Supplies the Firebase messaging token that is sent with both login requests.
     */
    @Inject
    M99FirebaseMessagingServiceHelper messagingHelper;
    /**
     * Records the logged-in username and the deployment-code custom dimension after a successful
     * login.
     */
    @Inject
    MatomoHelper matomoHelper;
    /**
     * Registry backend, used when the registry flag or the feature preference is on, and always
     * for the dynamic-form, report, document, KPI and notes calls.
     */
    RegistryService registryService;
    /**
     * Used for the legacy login in login and loginInternal, and for legacy MERM metrics.
     */
    BaseM99Service baseService;
    /**
     * Legacy service for patient, hierarchy, staff, search, logout and treatment-card calls.
     */
    M99Service webService;
    /**
     * Legacy service for refills, test results, Nikshay ids, adherence summaries, notes, deletes
     * and most other writes.
     */
    M99Service dataService;
    /**
     * Local patient cache. savePatient returns the patient it stores, and markFetched and
     * isFetched decide whether fetchPatient may skip the network.
     */
    PatientRepository patientRepository;
    /**
     * Receives the username as its user id after each successful login.
     */
    FirebaseCrashlytics crashlytics;
    /**
     * Given to onErrorReturn in getRegistryToken, so a failed token request emits a TokenResponse
     * that describes the error instead of ending the stream with onError. It is protected, so a
     * subclass can replace it.
     */
    protected Function<Throwable, M99Service.TokenResponse> tokenErrorHandler =
            this::toTokenResponse;

    /**
     * Keeps only the registry's success flag and replaces the data and error with empty objects,
     * so the registry add-note path never sees the created note, and the patient cache is not
     * touched on that path.
     */
    private static RestResponse mapNoteResponse(RestResponse<Note> noteRestResponse) throws Throwable {
        return new RestResponse(noteRestResponse.getSuccess(), new Note(), new ErrorResponse());
    }

    /**
     * Updates the cached patient only when the request succeeded and the patient is in the
     * repository. A missing notes list is created before the new note is appended to it.
     */
    private void addNoteToPatient(int patientId, RestResponse<Note> noteRestResponse) throws Throwable {
        if (noteRestResponse.getSuccess()) {
            Patient p = patientRepository.getPatient(patientId);
            if (p != null) {
                if (p.getNotes() == null) {
                    p.setNotes(new ArrayList<>());
                }
                // The note appended is the one the server returned, not the text the caller sent.
                p.getNotes().add(noteRestResponse.getData());
                // The cached instance is changed in place and then emitted, so observers and the
                // repository share the same object.
                patientUpdates.onNext(p);
            }
        }
    }

    /**
     * Registry counterpart of applyAttentionRequired. The raw ApiResponse data must be an
     * AlterAttentionRequiredResponseFromRegistry or the cast throws ClassCastException. The first
     * log entry becomes the new note, attributed to the current username, so an empty logs list
     * throws IndexOutOfBoundsException.
     */
    private void applyAttentionRequiredRegistry(ApiResponse response) throws Throwable {
        if (response.success) {
            // The registry's episode id is used as the key of the cached patient.
            final Patient p = patientRepository.getPatient(((AlterAttentionRequiredResponseFromRegistry) response.data).getEpisodeId());
            if (p != null) {
                if (p.getNotes() == null) {
                    final ArrayList<Note> dummyNotes = new ArrayList<>();
                    dummyNotes.add(MapperUtils.toNote(((AlterAttentionRequiredResponseFromRegistry) response.data).logs.get(0), userManager.getUsername()));
                    p.setNotes(dummyNotes);
                } else {
                    p.getNotes().add(MapperUtils.toNote(((AlterAttentionRequiredResponseFromRegistry) response.data).logs.get(0), userManager.getUsername()));
                }
                // Enum valueOf throws IllegalArgumentException for a string that is not a constant
                // name. Inside doOnNext that ends the stream with onError.
                p.setPriority(Patient.Priority.valueOf(((AlterAttentionRequiredResponseFromRegistry) response.data).getPriority()));

                patientUpdates.onNext(p);
            }
        }
    }

    /**
     * Converts the registry result into the legacy response type, so both branches of
     * alterAttentionRequired emit AlterAttentionRequiredResponse.
     */
    private static AlterAttentionRequiredResponse mapAttentionRegistryResponse(ApiResponse<AlterAttentionRequiredResponseFromRegistry> response) throws Throwable {
        return MapperUtils.toAlterAttentionRequiredResponse((AlterAttentionRequiredResponseFromRegistry) response.data);
    }

    /**
     * A missing notes list on the cached patient is created before the note is added.
     * The priority string must match a Patient.Priority constant name exactly.
     */
    private void applyAttentionRequired(AlterAttentionRequiredResponse response) throws Throwable {
        if (response.isSuccess()) {
            Patient p = patientRepository.getPatient(response.getPatientId());
            if (p != null) {
                if (p.getNotes() == null) {
                    p.setNotes(new ArrayList<>());
                }
                p.getNotes().add(response.getNote());
                // An unknown priority string throws here, after the note has already been added to
                // the cached patient, and the stream ends with onError.
                p.setPriority(Patient.Priority.valueOf(response.getPriority()));
                patientUpdates.onNext(p);
            }
        }
    }

    /**
     * Publishes the id taken from the request input, not from the response, and only when the
     * registry reports success.
     */
    private void notifyPatientDeleted(DeletePatientInput input, ApiResponse response) throws Throwable {
        if (response.success) {
            deletedPatientIds.onNext(input.getPatientId());
        }
    }

    /**
     * Unwraps the AddPatientResponse that the registry sends inside ApiResponse.data for an
     * episode delete.
     */
    private static AddPatientResponse extractAddPatientResponse(ApiResponse<AddPatientResponse> deleteResponse) throws Throwable {
        return deleteResponse.data;
    }

    /**
     * On the legacy path the deleted id is read from the response body.
     */
    private void notifyLegacyPatientDeleted(AddPatientResponse response) throws Throwable {
        if (response.isSuccess()) {
            deletedPatientIds.onNext(response.getPatientId());
        }
    }

    /**
     * Only the first MERM record is mapped. An empty list throws IndexOutOfBoundsException and
     * null data throws NullPointerException, either of which ends the stream with onError.
     */
    private static ViewMermDetailsResult mapMermDetailsResult(RestResponse<List<MermDetails>> response) throws Throwable {
        return MapperUtils.toViewMermDetailsResult(response.getData().get(0));
    }

    /**
     * Fills the caller's list in place with each record's IMEI. A failed response adds nothing, so
     * getAvailableMerms then emits an empty list.
     */
    private static void collectImeis(List _imeis, RestResponse<List<MermDetails>> response) throws Throwable {
        if (response.getSuccess()) {
            List<MermDetails> data = response.getData();
            for (MermDetails details : data) {
                _imeis.add(details.imei);
            }
        }
    }

    // Falls back to the device time zone when the deployment has none configured
    private RestResponse<EventLogsModel> mapCallLogs(int patientId, String patientName, String contactNo, RestResponse<CallLogsTableResponse> response) throws Throwable {
        return new RestResponse<>(response.getSuccess(), MapperUtils.toEventLogsModel(response.getData(), patientId, patientName, contactNo, userManager.getUser().deploymentConfig != null && userManager.getUser().deploymentConfig.getTimeZoneDetails() != null ? userManager.getUser().deploymentConfig.getTimeZoneDetails() : TimeZone.getDefault().getID()), new ErrorResponse());
    }


    /**
     * Each note is attributed using the current username from userManager.
     */
    private List<Note> mapNotes(ApiResponse<TagsAndNotesResponse> response) throws Throwable {
        return MapperUtils.toNotes(response.data.getNotes(), userManager.getUsername());
    }

    /**
     * Runs only when the response succeeded and carries episode data. It calls savePatient and
     * then markFetched, and that mark is what lets fetchPatient serve the patient from the
     * repository later. The episode is mapped twice, once for each repository call.
     */
    private void storeEpisodeDetail(ApiResponse<EpisodeDetail> response) throws Throwable {
        if (response.success && response.data != null && response.data.episodeData != null) {
            patientRepository.savePatient(MapperUtils.toPatient(response.data.episodeData, response.data.adherenceData, getDeploymentTimeZone()));
            patientRepository.markFetched(MapperUtils.toPatient(response.data.episodeData, response.data.adherenceData, getDeploymentTimeZone()));
        }
    }

    /**
     * The response message is used for both fields of ErrorResponse, and that ErrorResponse is
     * built even when the call succeeded.
     */
    private RestResponse<PatientHeaderResponse> mapPatientHeaderResponse(ApiResponse<EpisodeDetail> response) throws Throwable {
        return new RestResponse<>(response.success, MapperUtils.toPatientHeaderResponse(response.data, getDeploymentTimeZone()), new ErrorResponse(response.message, response.message));
    }

    /**
     * Legacy counterpart of storeEpisodeDetail. It saves and marks the header's patient only when
     * both the header and its patient are present.
     */
    private void storePatientHeader(RestResponse<PatientHeaderResponse> response) throws Throwable {
        if (response.getSuccess() && response.getData() != null && response.getData().getPatient() != null) {
            patientRepository.savePatient(response.getData().getPatient());
            patientRepository.markFetched(response.getData().getPatient());
        }
    }

    /**
     * Caches the raw registry hierarchy before mapHierarchyResponse converts it. Null response
     * data throws NullPointerException.
     */
    private void storeHierarchy(ApiResponse<HierarchyResponseRegistry> response) throws Throwable {
        hierarchyRepository.addHierarchy(response.data.hierarchy);
    }

    private static Hierarchy mapHierarchyResponse(ApiResponse<HierarchyResponseRegistry> response) throws Throwable {
        return MapperUtils.toHierarchy(response.data);
    }

    /**
     * Only sets the staff-episode mapping to true, when the field staff list is non-empty; nothing
     * here ever sets it back to false.
     */
    private void markFieldStaffPresent(ApiResponse<HierarchyWithFieldStaffDetails> response) throws Throwable {
        if (!CollectionUtils.isEmpty(response.data.getFieldStaffList())) {
            userManager.setStaffEpisodeMapping(true);
        }
    }

    private static HierarchyWithFieldStaffDetails extractHierarchyWithStaff(ApiResponse<HierarchyWithFieldStaffDetails> staffResponse) throws Throwable {
        return staffResponse.data;
    }

    /**
     * Keeps the registry success flag and error but only the first metrics record; an empty list
     * throws IndexOutOfBoundsException.
     */
    private static RestResponse mapMinMermResult(RestResponse<List<MinMermDetails>> response) throws Throwable {
        return new RestResponse<>(response.getSuccess(), response.getData().get(0), response.getError());
    }

    /**
     * No success or null check is made here, so response.data and its episodeData must be present.
     * Each repository call gets its own mapped Patient.
     */
    private void storeEpisodeInRepositories(ApiResponse<EpisodeDetail> response) throws Throwable {
        patientRepository.savePatient(MapperUtils.toPatient(response.data.episodeData, response.data.adherenceData, getDeploymentTimeZone()));
        patientRepository.markFetched(MapperUtils.toPatient(response.data.episodeData, response.data.adherenceData, getDeploymentTimeZone()));
    }

    /**
     * Maps the episode a third time, so the Patient emitted to callers is a different instance
     * from the ones given to the repository.
     */
    private Patient mapEpisodeToPatient(ApiResponse<EpisodeDetail> response) throws Throwable {
        return MapperUtils.toPatient(response.data.episodeData, response.data.adherenceData, getDeploymentTimeZone());
    }

    /**
     * Legacy fetch path: the server's Patient is saved and marked fetched as one object, so later
     * fetchPatient(id) calls return this instance.
     */
    private void storePatient(Patient p) throws Throwable {
        patientRepository.savePatient(p);
        patientRepository.markFetched(p);
    }

    private static FieldStaff mapStaffResponse(AddStaffResponse response) throws Throwable {
        return MapperUtils.toFieldStaff(response.getData());
    }

    /**
     * The token must be stored before loginInternal runs, because with shouldPullData true
     * loginInternal reads it back from userManager for the bearer header.
     */
    private ObservableSource loginWithToken(boolean shouldPullData, M99Service.TokenResponse response) throws Throwable {
        userManager.setRegistryServiceToken(response.data.authToken);
        return loginInternal(shouldPullData);
    }

    /**
     * Unwraps the token string that the registry sends in ApiResponse.data; the legacy service
     * returns the string directly.
     */
    private static String extractVideoToken(ApiResponse<String> response) throws Throwable {
        return response.data;
    }

    /**
     * Unwraps the list from the registry envelope, so the registry and legacy branches emit the
     * same List type.
     */
    private static <T> List<T> extractList(ApiResponse<List<T>> response) throws Throwable {
        return response.data;
    }

    /**
     * A null success flag counts as success. The user is saved and the registry flag is cleared,
     * so later calls use the OAuth token and the legacy services.
     */
    private void handleLoginResponse(LoginResponse loginResponse) throws Throwable {
        if (loginResponse.getSuccess() == null || loginResponse.getSuccess()) {
            crashlytics.setUserId(loginResponse.getUser().getUsername());
            hierarchyRepository.addHierarchy(loginResponse.getUser().getHierarchy());
            userManager.saveUser(loginResponse.getUser());
            matomoHelper.trackLogin(loginResponse.getUser().getUsername());
            userManager.setRegistryEnabled(false);
            matomoHelper.trackCustomDimension("/login", MatomoHelper.CustomDimension.DEPLOYMENTCODE, loginResponse.getUser().getDeploymentCode().toString());
        }
    }

    /**
     * Handles the registry login response, whose user sits under data. The SSO cookie is stored
     * and the registry flag is set, so getAuthToken returns that cookie from then on.
     */
    private void handleAndroidLoginResponse(LoginResponse loginResponse) throws Throwable {
        if (loginResponse.success) {
            userManager.setSsoCookie(loginResponse.data.getUser().androidCookie);
            userManager.setRegistryEnabled(true);
            crashlytics.setUserId(loginResponse.data.getUser().getUsername());
            hierarchyRepository.addHierarchy(loginResponse.data.getUser().getHierarchy());
            userManager.saveUser(loginResponse.data.getUser());
            matomoHelper.trackLogin(loginResponse.data.getUser().getUsername());
            // Maps the server's update-requirement string onto the enum: "REQUIRED" and "OPTIONAL"
            // map to their constants, any other non-null value such as "SOON" maps to NONE, and
            // null leaves the field unchanged.
            if (loginResponse.data.getUpdateRequirement() != null) {
                if (loginResponse.data.getUpdateRequirement().equals("REQUIRED")) {
                    loginResponse.updateRequirement = LoginResponse.UpdateRequirement.REQUIRED;
                } else if (loginResponse.data.getUpdateRequirement().equals("OPTIONAL")) {
                    loginResponse.updateRequirement = LoginResponse.UpdateRequirement.OPTIONAL;
                } else {
                    loginResponse.updateRequirement = LoginResponse.UpdateRequirement.NONE;
                }
            }
            // In the registry response the deployment code is read from the user's deployment
            // config, not from the user object as the legacy handlers do.
            matomoHelper.trackCustomDimension("/login", MatomoHelper.CustomDimension.DEPLOYMENTCODE, loginResponse.data.getUser().getDeploymentConfig().getDeploymentCode().toString());
        }
    }

    /**
     * Same steps as handleLoginResponse, run for loginInternal when shouldPullData is false.
     */
    private void handleLegacyLoginResponse(LoginResponse loginResponse) throws Throwable {
        if (loginResponse.getSuccess() == null || loginResponse.getSuccess()) {
            crashlytics.setUserId(loginResponse.getUser().getUsername());
            hierarchyRepository.addHierarchy(loginResponse.getUser().getHierarchy());
            userManager.saveUser(loginResponse.getUser());
            matomoHelper.trackLogin(loginResponse.getUser().getUsername());
            userManager.setRegistryEnabled(false);
            matomoHelper.trackCustomDimension("/login", MatomoHelper.CustomDimension.DEPLOYMENTCODE, loginResponse.getUser().getDeploymentCode().toString());
        }
    }

    /**
     * Never rethrows. For an HttpException the error body is parsed into a TokenResponse, and its
     * statusCode is set to the HTTP code, for example 401. A parse IOException, or any other
     * throwable such as a network failure, yields a fresh TokenResponse with the exception message
     * as error and a generic description.
     */
    private M99Service.TokenResponse toTokenResponse(Throwable throwable) throws Throwable {
        M99Service.TokenResponse response = new M99Service.TokenResponse();
        if (throwable instanceof HttpException) {
            // Parse the HTTP error body into a token response
            Converter responseConverter = retrofit.responseBodyConverter(M99Service.TokenResponse.class, new Annotation[0]);
            try {
                response = (M99Service.TokenResponse) responseConverter.convert(
                        ((HttpException) throwable).response().errorBody());
                // statusCode is set only when the body converts; on the IOException path it keeps
                // the default of a new TokenResponse.
                response.statusCode = ((HttpException) throwable).code();
            } catch (IOException e) {
                response.error = e.getMessage();
                response.errorDescription = "Sorry, something went wrong!";
            }
        } else {
            response.error = throwable.getMessage();
            response.errorDescription = "Sorry, something went wrong!";
        }
        return response;
    }

    /**
     * Converts the registry's string-to-string map into Patient objects, so both getPatientList
     * branches emit List<Patient>.
     */
    private static List<Patient> mapMermMap(ApiResponse<Map<String, String>> response) throws Throwable {
        return MapperUtils.toPatientList(response.getData());
    }

    /**
     * With the registry flag on, publishPatientUpdate reads its first argument, so the registry
     * response goes there.
     */
    private void storeReopenedEpisode(AddPatientResponse response) throws Throwable {
        publishPatientUpdate(response, userManager.isRegistryEnabled(), null);
    }

    /**
     * With the registry flag off, publishPatientUpdate reads its third argument, so the legacy
     * response goes there and the first argument is null.
     */
    private void storeReopenedPatient(AddPatientResponse response) throws Throwable {
        publishPatientUpdate(null, userManager.isRegistryEnabled(), response);
    }

    /**
     * Keeps the registry's success flag and message, and both the raw data and its FieldStaff
     * mapping.
     */
    private static AddStaffResponse wrapStaffResponse(AddStaffResponse response) throws Throwable {
        return new AddStaffResponse(response.isSuccess(), response.getMessage(), MapperUtils.toFieldStaff(response.getData()), response.getData());
    }

    /**
     * Passes force=false, so a patient already marked fetched is served from the repository
     * without a request.
     */
    public Observable<Patient> fetchPatient(int patientId) {
        return fetchPatient(patientId, false);
    }

    /**
     * Uses the OAuth token and the legacy service regardless of the registry flag.
     */
    public Observable<LookUpNikshayIdResponse> lookUpNikshayId(int patientId, String nikshayId) {
        String token = userManager.getOauthToken();
        return dataService.lookUpNikshayIdResponse(Util.toBearer(token), patientId, nikshayId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * When force is false and the repository has marked the patient through markFetched, the
     * cached patient is emitted and no request is made. Only fetchPatient(int) and callers passing
     * force=false take this shortcut. RxJava 3's Observable.just rejects null, so isFetched must
     * imply that getPatient returns a patient.
     */
    public Observable<Patient> fetchPatient(int patientId, boolean force) {
        if (!force && patientRepository.isFetched(patientId)) {
            return Observable.just(patientRepository.getPatient(patientId));
        }

        // The registry episode is stored in the repository first and then mapped to the Patient
        // that is emitted.
        if (userManager.isRegistryEnabled()) {
            return registryService.getEpisode(Util.toBearer(getAuthToken()), patientId, true, true)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::storeEpisodeInRepositories)
                    .map(this::mapEpisodeToPatient);
        } else {
            // The legacy Patient is emitted as received, after storePatient has saved it and
            // marked it fetched.
            return webService.getPatient(Util.toBearer(getAuthToken()), patientId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::storePatient);
        }
    }

    /**
     * Uses the SSO cookie and the registry service regardless of the registry flag; the same holds
     * for the other dynamic-form, report, document and KPI calls.
     */
    public Observable<ResponseBody> patchDynamicForm(String endpoint, JsonObject data, int id, String identifier) {
        String token = userManager.getSsoCookie();
        return registryService.patchDynamicForm(Util.toBearer(token), endpoint, data, id, identifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No schedulers are applied, so the request runs on the thread that subscribes and results
     * arrive there. The other adherence-summary methods behave the same way.
     */
    public Observable<AdherenceSummaryPendingDosesDetails> getPendingDosesGraph(String adherenceFilter, String diseaseFilter, String patientFilter) {
        String token = userManager.getOauthToken();
        return dataService.getPendingDosesGraphsData(Util.toBearer(token), adherenceFilter, diseaseFilter, patientFilter);
    }

    public Observable<RestResponse> patchDynamicFormData(String endpoint, JsonObject data, int formDataId, String identifier) {
        String token = userManager.getSsoCookie();
        return registryService.patchDynamicFormData(Util.toBearer(token), endpoint, data, formDataId, identifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The token is chosen the same way getAuthToken chooses it. Only the registry call adds the
     * "ON_TREATMENT" argument.
     */
    public Observable<ApiResponse<PositiveAdherenceEvents>> getPositiveAdherenceEvents(int hierarchyId) {
        String token = null;
        if (userManager.isRegistryEnabled()) {
            token = userManager.getSsoCookie();
        } else {
            token = userManager.getOauthToken();
        }
        return userManager.isRegistryEnabled() ?
                registryService.getPositiveAdherenceCount(Util.toBearer(token), hierarchyId, "ON_TREATMENT")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) :
                dataService.getPositiveAdherenceCount(Util.toBearer(token), hierarchyId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The backend is chosen by the feature preference, while the token still follows the registry
     * flag through getAuthToken. The filters are used only by the legacy branch. Both branches
     * pass the whole list to patientRepository.saveAll.
     */
    public Observable<List<Patient>> getPatientList(final PatientFilters filters, Context context) {
        String token = Util.toBearer(getAuthToken());
        if (M99Preferences.isFeatureEnabled(context)) {
            return registryService.patientListVOT(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(BaseDataManager::mapMermMap)
                    .doOnNext(patientRepository::saveAll);
        } else {
            return webService.patientList(token, filters.getQueryMap(), filters.getTypes())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(patientRepository::saveAll);
        }
    }

    public Observable<List<AddEditRefill>> getRefills(int patientId) {
        String token = userManager.getOauthToken();
        return dataService.getRefillsForPatient(Util.toBearer(token), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> putDynamicForm(String endpoint, JsonObject data, int id, String identifier) {
        String token = userManager.getSsoCookie();
        return registryService.putDynamicForm(Util.toBearer(token), endpoint, data, id, identifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Long.parseLong runs while the request is being built, so a non-numeric user id throws
     * NumberFormatException to the caller before an Observable exists, and tokenErrorHandler never
     * sees it. Request failures are turned into TokenResponse values.
     */
    public Observable<M99Service.TokenResponse> getRegistryToken(Context context) {
        return registryService.getRegistryToken(Long.parseLong(userManager.getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(tokenErrorHandler);
    }

    public Observable<RestResponse> putDynamicFormData(String endpoint, JsonObject data, int id, String identifier) {
        String token = userManager.getSsoCookie();
        return registryService.putDynamicFormData(Util.toBearer(token), endpoint, data, id, identifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registry staff data is mapped to FieldStaff; the legacy service already returns FieldStaff.
     */
    public Observable<FieldStaff> getStaff(int staffId) {
        return userManager.isRegistryEnabled() ?
                registryService.getStaff(Util.toBearer(getAuthToken()), staffId, true, true)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map(BaseDataManager::mapStaffResponse) :
                webService.getStaff(Util.toBearer(getAuthToken()), staffId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On both paths a successful response is saved to the repository and emitted on patientUpdates
     * before the response is passed on unchanged.
     */
    public Observable<AddPatientResponse> reopenCase(ReopenCaseInput input) {
        return userManager.isRegistryEnabled() ?
                registryService.reopenEpisode(Util.toBearer(getAuthToken()), MapperUtils.toReopenEpisodeInput(input), true)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::storeReopenedEpisode)
                        .map(BaseDataManager::passPatientResponse) :
                dataService.reopenCase(Util.toBearer(getAuthToken()), input.getPatientId(), input)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::storeReopenedPatient);
    }

    public Observable<List<AddEditTestResult>> getTestResults(int patientId) {
        String token = userManager.getOauthToken();
        return dataService.getTestResultsForPatient(Util.toBearer(token), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the legacy branch applies schedulers; the registry request runs on the subscribing
     * thread.
     */
    public Observable<SearchPatientResponse> searchPatientById(String patientId) {
        return userManager.isRegistryEnabled() ?
                registryService.searchPatientById(Util.toBearer(getAuthToken()), patientId) :
                webService.searchPatientById(Util.toBearer(getAuthToken()), patientId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AdherenceSummaryGraphDetails> getTodaysAdherenceGraph(String adherenceFilter, String diseaseFilter, String patientFilter) {
        String token = userManager.getOauthToken();
        return dataService.getTodaysAdherenceGraphsData(Util.toBearer(token), adherenceFilter, diseaseFilter, patientFilter);
    }

    public Observable<ApiResponse> updateFacilityLocation(UserFacilityObject userFacilityObject) {
        String token = userManager.getOauthToken();
        return dataService.updateFacilityLocation(Util.toBearer(token), userFacilityObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * flatMap runs loginWithToken for every TokenResponse, including those that tokenErrorHandler
     * builds from errors.
     */
    public Observable<LoginResponse> loginWithRegistryToken(boolean shouldPullData, Context context) {
        return getRegistryToken(context)
                .flatMap(response -> loginWithToken(shouldPullData, response));
    }

    /**
     * On the registry path the refill date and alarm time on the caller's input object are
     * rewritten in place before sending. The formatter is created per call, because
     * SimpleDateFormat is not thread-safe.
     */
    public Observable<AddMermResponse> updateMerm(AddEditMermInput addEditMermInput) {
        if (userManager.isRegistryEnabled()) {
            final SimpleDateFormat ISO_2DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // formatWithOffsetRemoved formats the refill date with the pattern above, and toString
            // turns its result into the stored string.
            addEditMermInput.setRefillDate(DateUtil.Companion.formatWithOffsetRemoved(addEditMermInput.getRefillDate(), ISO_2DATE_FORMAT).toString());
            addEditMermInput.alarmTime = DateUtil.Companion.formatWithOffsetRemoved(addEditMermInput.alarmTime, ISO_2DATE_FORMAT);
        }

        return userManager.isRegistryEnabled() ?
                registryService.updateMermDetails(Util.toBearer(getAuthToken()), addEditMermInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) :
                dataService.updateMermDetails(Util.toBearer(getAuthToken()), addEditMermInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Chosen by the feature preference. The registry reply is unwrapped from ApiResponse, so both
     * branches emit a plain String.
     */
    public Observable<String> getVideoServerToken(Context context) {
        final String token = Util.toBearer(getAuthToken());
        if (M99Preferences.isFeatureEnabled(context)) {
            return registryService.getVideoServerToken(token)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(BaseDataManager::extractVideoToken);
        } else {
            return dataService.getVideoServerToken(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public Observable<Boolean> updateNikshayId(int id, HashMap<String, String> map) {
        String token = userManager.getOauthToken();
        return dataService.updateNikshayIdForPatient(Util.toBearer(token), id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always goes to the legacy service with the OAuth token, and the dates are sent unchanged,
     * unlike in updateMerm.
     */
    public Observable<AddMermResponse> addMerm(AddEditMermInput addEditMermInput) {
        String token = userManager.getOauthToken();
        return dataService.addMermDetails(Util.toBearer(token), addEditMermInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The feature-flagged request sends only votBody; the legacy request also sends status.
     */
    public Observable<List<VotResponse>> getVotVideos(VotResponse.VotBody votBody, String status, String deviceStatus, String videoDate, Context context) {
        final String token = Util.toBearer(getAuthToken());
        if (M99Preferences.isFeatureEnabled(context)) {
            return registryService.getVotVideos(token, votBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(BaseDataManager::extractList);
        } else {
            return dataService.getVotVideos(token, status, votBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The registry response is rebuilt by wrapStaffResponse. That branch applies no schedulers, so
     * it runs on the subscribing thread.
     */
    public Observable<AddStaffResponse> updateStaff(AddEditStaffInput addEditStaffInput) {

        return userManager.isRegistryEnabled() ?
                registryService.updateStaff(Util.toBearer(getAuthToken()), addEditStaffInput, true)
                        .map(BaseDataManager::wrapStaffResponse) :
                dataService.updateStaff(Util.toBearer(getAuthToken()), addEditStaffInput)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The registry request is built on every call, but only the registry branch sends it. It
     * carries one note for the episode with the literal tag-type string shown.
     */
    public Observable<RestResponse<Note>> addNote(int episodeId, String noteText) {
        final EpisodeNoteRequest request = new EpisodeNoteRequest(
                Collections.singletonList(
                        new Note.NoteWithEpisodeId(
                                noteText,
                                episodeId,
                                "Regular_Note_and_Current_tags"
                        )
                )
        );
        // The registry branch leaves the patient cache alone. The legacy branch appends the
        // returned note to the cached patient through addNoteToPatient.
        return userManager.isRegistryEnabled() ?
                registryService.addNote(Util.toBearer(getAuthToken()), request)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map(BaseDataManager::mapNoteResponse) :
                dataService.addNote(Util.toBearer(getAuthToken()), episodeId, new Note.New(noteText))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(response -> addNoteToPatient(episodeId, response));
    }

    /**
     * The registry request takes its status from votStatus.getNewStatus() and ignores newStatus
     * and state. Only the legacy branch applies schedulers.
     */
    public Observable<ApiResponse> updateVotStatus(String newStatus, String state, VotResponse.VideoStatus votStatus, int episodeId) {
        return userManager.isRegistryEnabled() ?
                registryService.updateStatusInVOT(Util.toBearer(getAuthToken()), new UpdateStatusInVotRequest(votStatus.getNewStatus(), episodeId))
                :
                dataService.updateVideoServer(state, newStatus, votStatus)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Exactly one of result and response is read, chosen by isRegistry, and the other may be null.
     * The registry path maps only the first entry of episodeIndexList, so that list must be
     * non-empty. What is emitted is the value savePatient returns.
     */
    public void publishPatientUpdate(final AddPatientResponse result, final boolean isRegistry, AddPatientResponse response) {
        if (isRegistry) {
            if (result.success && result.episodeIndexList != null) {
                patientUpdates.onNext(patientRepository.savePatient(MapperUtils.toPatient(result.episodeIndexList.get(0), result.adherenceData, getDeploymentTimeZone())));
            }
        } else {
            if (response.isSuccess()) {
                patientUpdates.onNext(patientRepository.savePatient(response.getPatient()));
            }
        }
    }

    /**
     * The feature-flagged path sends videoId, reviewStatus and entityId in a request body. The
     * legacy path passes them as separate arguments.
     */
    public Observable<ApiResponse> updateVideoStatus(final int videoId, final String reviewStatus, final int entityId, Context context) {
        final String token = Util.toBearer(getAuthToken());
        if (M99Preferences.isFeatureEnabled(context)) {
            UpdateVotStatusRequest votStatusRequest = new UpdateVotStatusRequest(entityId, videoId, reviewStatus);
            return registryService.updateVideoStatus(token, votStatusRequest)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            return dataService.updateVideoStatus(token, videoId, reviewStatus, entityId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Always goes to the legacy service with the OAuth token; editRefill does the same for edits.
     */
    public Observable<AddRefillResponse> addRefill(AddEditRefill addRefillInput) {
        String token = userManager.getOauthToken();
        return dataService.addRefill(Util.toBearer(token), addRefillInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the multipart parts together with the JSON data in one registry request.
     */
    public Observable<SerializedRestResponse<String>> saveReports(JsonObject data, List<MultipartBody.Part> parts) {
        String token = userManager.getSsoCookie();
        return registryService.saveReports(Util.toBearer(token), parts, data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On the registry path the caller's input is changed in place by adaptStaffInputForRegistry
     * before it is sent. That branch applies no schedulers.
     */
    public Observable<AddStaffResponse> addStaff(AddEditStaffInput addEditStaffInput) {
        if (userManager.isRegistryEnabled()) {
            MapperUtils.adaptStaffInputForRegistry(addEditStaffInput);
        }
        return userManager.isRegistryEnabled() ?
                registryService.addStaff(Util.toBearer(getAuthToken()), addEditStaffInput) :
                dataService.addStaff(Util.toBearer(getAuthToken()), addEditStaffInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the single episode id and validity flag into a one-element document list, the shape
     * the registry request expects.
     */
    public Observable<SerializedRestResponse<List<KPIEpisodeDocument>>> validateKpiEntity(String episodeId, boolean isValid) {
        String token = userManager.getSsoCookie();
        ValidateEntityDocument document = new ValidateEntityDocument(episodeId, isValid);
        ValidateEntityDocumentRequest request = new ValidateEntityDocumentRequest(Collections.singletonList(document));
        return registryService.validateKpiEntityDocument(Util.toBearer(token), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always goes to the legacy service with the OAuth token; editTestResult and deleteTestResult
     * do the same.
     */
    public Observable<AddTestResultResponse> addTestResult(AddEditTestResult addEditTestResult) {
        String token = userManager.getOauthToken();
        return dataService.addTestResult(Util.toBearer(token), addEditTestResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse<String>> verifyDuplicate(String primaryPhone, int patientId, int searchedPatientId) {
        String token = userManager.getOauthToken();
        return dataService.verifyDuplicate(Util.toBearer(token), primaryPhone, patientId, searchedPatientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On the registry path the episode id is copied from the patient id through a string, for
     * example 42 becomes "42" and then 42L. The registry path then updates the cache and maps the
     * response; the legacy path updates the cache from the response as it is.
     */
    public Observable<AlterAttentionRequiredResponse> alterAttentionRequired(AlterAttentionRequiredInput input) {
        if (userManager.isRegistryEnabled()) {
            input.setEpisodeId(Long.parseLong(String.valueOf(input.getPatientId())));
        }
        return userManager.isRegistryEnabled() ?
                registryService.alterAttentionRequired(Util.toBearer(getAuthToken()), input)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::applyAttentionRequiredRegistry)
                        .map(BaseDataManager::mapAttentionRegistryResponse) :
                dataService.alterAttentionRequired(Util.toBearer(getAuthToken()), input.getPatientId(), input)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::applyAttentionRequired);
    }

    public Observable<Boolean> confirmNikshayId(int id, NikshayValidationPatientDetailsDto dto) {
        String token = userManager.getOauthToken();
        return dataService.confirmAndSaveNikshayIdForPatient(Util.toBearer(token), id, dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> deleteDynamicForm(String endpoint, JsonObject data, int id, String identifier) {
        String token = userManager.getSsoCookie();
        return registryService.deleteDynamicForm(Util.toBearer(token), endpoint, data, id, identifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RestResponse> deleteDynamicFormData(String endpoint, JsonObject data, int id, String identifier) {
        String token = userManager.getSsoCookie();
        return registryService.deleteDynamicFormData(Util.toBearer(token), endpoint, data, id, identifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On the registry path the deletion reason and note text are copied into the registry's field
     * names on the caller's input. Both paths publish the deleted id only when the delete
     * succeeds.
     */
    public Observable<AddPatientResponse> deletePatient(DeletePatientInput input) {
        if (userManager.isRegistryEnabled()) {
            input.setPatientDeleteReason(input.getDeletionReason());
            input.setAdditionalNotes(input.getNoteText());
        }
        return userManager.isRegistryEnabled() ?
                registryService.deleteEpisode(Util.toBearer(getAuthToken()), input.getPatientId(), input)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(response -> notifyPatientDeleted(input, response))
                        .map(BaseDataManager::extractAddPatientResponse) :
                dataService.deletePatient(Util.toBearer(getAuthToken()), input.getPatientId(), input)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::notifyLegacyPatientDeleted);
    }

    public Observable<DeleteTestResultResponse> deleteTestResult(int id) {
        String token = userManager.getOauthToken();
        return dataService.deleteTestResult(Util.toBearer(token), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the full Retrofit Response, so the caller can read the HTTP status and headers along
     * with the file body.
     */
    public Observable<Response<ResponseBody>> downloadTreatmentCard(int id) {
        String token = userManager.getOauthToken();
        return webService.downloadTreatmentCard(Util.toBearer(token), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddRefillResponse> editRefill(AddEditRefill addEditRefill) {
        String token = userManager.getOauthToken();
        return dataService.editRefill(Util.toBearer(token), addEditRefill)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddTestResultResponse> editTestResult(AddEditTestResult addEditTestResult) {
        String token = userManager.getOauthToken();
        return dataService.editTestResult(Util.toBearer(token), addEditTestResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ApiResponse<ActiveEntityStartDate>> getActiveIamEntityStartDate(int patientId) {
        String token = userManager.getOauthToken();
        return dataService.getActiveIamEntityStartDate(Util.toBearer(token), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The registry search asks by "PATIENT_ID", scoped to the logged-in user's hierarchy id. Its
     * first result is mapped to ViewMermDetailsResult.
     */
    public Observable<ViewMermDetailsResult> getActiveMermDetails(int patientId) {
        return userManager.isRegistryEnabled() ?
                registryService.getActiveMermDetails(Util.toBearer(getAuthToken()),
                        new SearchImeiRequest("PATIENT_ID", Long.parseLong(String.valueOf(userManager.getUser().hierarchy.id)), Long.valueOf(patientId)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(BaseDataManager::mapMermDetailsResult) :
                webService.getActiveMermDetails(Util.toBearer(getAuthToken()), patientId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AdherenceSummaryPatientsDetails> getActivePatientsData(String adherenceFilter, String diseaseFilter, String patientFilter) {
        String token = userManager.getOauthToken();
        return dataService.getActivePatientsData(Util.toBearer(token), adherenceFilter, diseaseFilter, patientFilter);
    }

    public Observable<AdherenceSummaryGraphDetails> getAdherenceMethodGraphs(String adherenceFilter, String diseaseFilter, String patientFilter) {
        String token = userManager.getOauthToken();
        return dataService.getAdherenceMethodGraphsData(Util.toBearer(token), adherenceFilter, diseaseFilter, patientFilter);
    }

    /**
     * Both backends are called with GET.
     */
    public Observable<ResponseBody> getAppSearchGet(String id, Map<String, String> credentials) {
        String token = getAuthToken();
        return userManager.isRegistryEnabled() ?
                registryService.getAppSearchResponseForGet(Util.toBearer(token), id, credentials)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) :
                webService.getAppSearchResponseForGet(Util.toBearer(token), id, credentials)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On the registry path this calls the same GET endpoint as getAppSearchGet; only the legacy
     * path uses POST.
     */
    public Observable<ResponseBody> getAppSearchPostOrGet(String id, Map<String, String> credentials) {
        String token = getAuthToken();
        return userManager.isRegistryEnabled() ?
                registryService.getAppSearchResponseForGet(Util.toBearer(token), id, credentials)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) :
                webService.getAppSearchResponseForPost(Util.toBearer(token), id, credentials)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One IMEI list is created per call and shared by every subscription to the returned
     * Observable. The registry search asks for "ACTIVE" devices in the user's hierarchy, and the
     * response is reduced to that list of IMEIs.
     */
    public <R> Observable<List<String>> getAvailableMerms() {
        final List _imeis = new ArrayList<String>();
        return userManager.isRegistryEnabled() ?
                registryService.getAvailableMerms(Util.toBearer(getAuthToken()),
                        new SearchImeiRequest("ACTIVE", Long.parseLong(String.valueOf(userManager.getUser().hierarchy.id)), false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(response -> collectImeis(_imeis, response))
                        .map(response -> passThroughList(_imeis, response)) :
                webService.getAvailableMerms(Util.toBearer(getAuthToken()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AdherenceSummaryGraphDetails> getAverageAdherenceGraphs(String adherenceFilter, String diseaseFilter, String patientFilter) {
        String token = userManager.getOauthToken();
        return dataService.getAverageAdherenceGraphsData(Util.toBearer(token), adherenceFilter, diseaseFilter, patientFilter);
    }

    /**
     * The name and phone come from the cached patient and are null when it is not cached. First
     * and last names are joined with a space. They are copied into finals so the lambda can
     * capture them.
     */
    public Observable<RestResponse<EventLogsModel>> getCallLogs(int patientId) {
        if (userManager.isRegistryEnabled()) {
            final Patient patient = patientRepository.getPatient(patientId);
            String patientName = null;
            String phone = null;
            if (patient != null) {
                // A null last name is joined as the text "null", for example "Asha null".
                patientName = patient.firstName + " " + patient.getLastName();
                phone = patient.getPrimaryPhone();
            }
            final String finalPatientName = patientName;
            final String finalPhone = phone;
            return registryService.getCallLogs(Util.toBearer(getAuthToken()), patientId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(response -> mapCallLogs(patientId, finalPatientName, finalPhone, response));
        } else {
            return
                    dataService.getCallLogs(Util.toBearer(getAuthToken()), patientId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public Observable<AdherenceSummaryChartDetails> getChartData() {
        String token = userManager.getOauthToken();
        return dataService.getChartData(Util.toBearer(token));
    }

    public Observable<AdherenceSummaryDashboardDetails> getDashboardRedirects(String adherenceFilter, String diseaseFilter, String patientFilter) {
        String token = userManager.getOauthToken();
        return dataService.getDashboardRedirectsData(Util.toBearer(token), adherenceFilter, diseaseFilter, patientFilter);
    }

    /**
     * Only a null deploymentConfig gives the "Asia/Kolkata" fallback. A config with no time zone
     * returns null, unlike in mapCallLogs, which falls back to the device zone.
     */
    public String getDeploymentTimeZone() {
        return userManager.getUser().deploymentConfig != null ?
                userManager.getUser().deploymentConfig.getTimeZoneDetails() : "Asia/Kolkata";
    }

    public Observable<SerializedRestResponse<ContractDocumentResponse>> getEpisodeDocuments(Long episodeId) {
        String token = userManager.getSsoCookie();
        return registryService.getEpisodeDocumentsV2(Util.toBearer(token), episodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the SSO cookie and the registry service regardless of the registry flag, and maps the
     * notes with the current username.
     */
    public Observable<List<Note>> getNotes(int episodeId) {
        String token = userManager.getSsoCookie();
        return registryService.getNotes(Util.toBearer(token), episodeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(this::mapNotes);
    }

    public Observable<List<Patient>> getEpisodesForPatient(int patientId) {
        String token = userManager.getOauthToken();
        return dataService.getEpisodesForPatient(Util.toBearer(token), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AdherenceSummaryFilterDetails> getFilterData() {
        String token = userManager.getOauthToken();
        return dataService.getFilterData(Util.toBearer(token));
    }

    /**
     * Both branches store the patient and mark it fetched when present, so a later
     * fetchPatient(id) is served from the repository.
     */
    public Observable<RestResponse<PatientHeaderResponse>> getPatientHeader(int patientId, String language) {
        if (userManager.isRegistryEnabled()) {
            return registryService.getEpisode(Util.toBearer(getAuthToken()), patientId, true, true)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::storeEpisodeDetail)
                    .map(this::mapPatientHeaderResponse);
        } else {
            return webService.getHeaderDetails(Util.toBearer(getAuthToken()), patientId, language)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::storePatientHeader);
        }
    }

    public Observable<Hierarchy> getHierarchy(int hierarchyId) {
        // Serve the cached hierarchy when available
        if (hierarchyRepository.containsHierarchy(hierarchyId)) {
            // Observable.just rejects null, so containsHierarchy must imply that getHierarchy
            // returns a value.
            return Observable.just(hierarchyRepository.getHierarchy(hierarchyId));
        }

        // The registry branch caches the raw hierarchy and then maps it; the legacy branch caches
        // and emits the Hierarchy it receives.
        return userManager.isRegistryEnabled() ?
                registryService.getHierarchy(Util.toBearer(getAuthToken()), hierarchyId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::storeHierarchy)
                        .map(BaseDataManager::mapHierarchyResponse)
                : webService.getHierarchy(Util.toBearer(getAuthToken()), hierarchyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(hierarchyRepository::addHierarchy);
    }

    /**
     * The registry branch may set the staff-episode mapping flag before it unwraps the data; the
     * legacy branch returns the details directly.
     */
    public Observable<HierarchyWithFieldStaffDetails> getHierarchyWithFieldStaff(int hierarchyId) {
        return userManager.isRegistryEnabled() ?
                registryService.getHierarchyWithFieldStaffDetails(Util.toBearer(getAuthToken()), hierarchyId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::markFieldStaffPresent)
                        .map(BaseDataManager::extractHierarchyWithStaff) :
                dataService.getHierarchyWithFieldStaffDetails(Util.toBearer(getAuthToken()), hierarchyId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<SubHierarchy>> getHubDescendants(int hierarchyId) {
        String token = userManager.getOauthToken();
        return webService.getHubDescendants(Util.toBearer(token), hierarchyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SerializedRestResponse<List<KeyValuePair>>> getMermDetails(String imei, String languageCode) {
        String token = userManager.getOauthToken();
        return dataService.getMermDetails(Util.toBearer(token), imei, languageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Searches the registry by "IMEI" within the user's hierarchy, sending the identifier and
     * video id; the SSO cookie is used whatever the registry flag says.
     */
    public Observable<ApiResponse<List<MermDetails>>> getMermDetailsByIdentifier(String identifier, String videoId) {
        String token;
        token = userManager.getSsoCookie();
        return registryService.getMermDetails(Util.toBearer(token), new SearchImeiRequest("IMEI", Long.parseLong(String.valueOf(userManager.getUser().hierarchy.id)), identifier, videoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The legacy branch uses baseService rather than webService or dataService.
     */
    public Observable<RestResponse<MinMermDetails>> getMermMetrics(String imei) {
        return userManager.isRegistryEnabled() ?
                registryService.getMermMetrics(Util.toBearer(getAuthToken()),
                        new SearchImeiRequest("IMEI", Long.parseLong(String.valueOf(userManager.getUser().hierarchy.id)), imei))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(BaseDataManager::mapMinMermResult) :
                baseService.getMermMetrics(Util.toBearer(getAuthToken()), imei)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On the registry path no request is made; the FieldStaff Observable is built from the staff
     * data stored in userManager. The token is used only by the legacy branch.
     */
    public Observable<FieldStaff> getNewStaffData(int hierarchyId) {
        String token = getAuthToken();
        if (userManager.isRegistryEnabled()) {
            return MapperUtils
                    .toNewStaffData(hierarchyId, userManager.getStaffData());
        } else {
            return webService.getNewStaffData(Util.toBearer(token), hierarchyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Legacy login with the OAuth token, whatever the registry flag says. A successful response
     * clears the registry flag through handleLoginResponse.
     */
    public Observable<LoginResponse> login() {
        String token = userManager.getOauthToken();

        return
                baseService.login(Util.toBearer(token), 146, messagingHelper.getFirebaseToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::handleLoginResponse);
    }

    public Observable<NikshayDetails> getNikshayDetails(int patientId) {
        String token = userManager.getOauthToken();
        return dataService.getNikshayDetails(Util.toBearer(token), patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * shouldPullData selects the registry login with the stored registry token, or the legacy
     * login with the OAuth token. The request, which carries the stored username and password, is
     * built on every call but sent only by the registry login.
     */
    public Observable<LoginResponse> loginInternal(boolean shouldPullData) {
        final String token = shouldPullData ? userManager.getRegistryServiceToken() : userManager.getOauthToken();
        final AndroidLoginRequest request = new AndroidLoginRequest(userManager.getUsername(),
                userManager.getPassword(), messagingHelper.getFirebaseToken(), "1.1.1.1", 146);
        return shouldPullData ? registryService.androidLogin(Util.toBearer(token), "2",
                request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::handleAndroidLoginResponse) :
                baseService.login(Util.toBearer(token), 146, messagingHelper.getFirebaseToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::handleLegacyLoginResponse);
    }

    /**
     * Returns the SSO cookie when the registry flag is on, and the OAuth token otherwise.
     */
    public String getAuthToken() {
        final String token;
        if (userManager != null && userManager.isRegistryEnabled()) {
            token = userManager.getSsoCookie();
        } else {
            token = userManager.getOauthToken();
        }
        return token;
    }

    /**
     * The registry logout sends the guid; the legacy logout ignores it and sends the constant "2".
     */
    public Observable<LogoutResponse> logout(String guid) {
        return userManager.isRegistryEnabled() ?
                registryService.logout(Util.toBearer(getAuthToken()), guid)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) :
                webService.logout(Util.toBearer(getAuthToken()), "2")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the list it is given and ignores the response, so the map step in getAvailableMerms
     * emits the list that collectImeis filled.
     */
    private static List passThroughList(List list, RestResponse response) throws Throwable {
        return list;
    }

    private static AddPatientResponse passPatientResponse(AddPatientResponse addPatientResponse) throws Throwable {
        return addPatientResponse;
    }

    public static class Util {
        /**
         * Prefixes the token with "Bearer " for the authorization header. A null token gives
         * "Bearer null" through string concatenation.
         */
        public static String toBearer(String token) {
            return "Bearer " + token;
        }
    }

}
