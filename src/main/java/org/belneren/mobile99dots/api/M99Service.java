/*
 * Declares the Retrofit contract for the app's REST backend. Each abstract method maps one HTTP
 * call (its verb, a fixed or caller-supplied URL, and its query, path, header and body parts) to
 * an RxJava Observable, which Retrofit turns into a real request when the Observable is
 * subscribed. Almost every call takes the Authorization header as an explicit argument, so callers
 * carry the token themselves on each request; signIn and updateVideoServer are the only methods
 * without it. Replies are decoded into Gson-mapped model classes or raw JsonObject/JsonArray
 * trees, or are left as ResponseBody streams for the caller to read. The nested TokenResponse
 * decides whether sign-in succeeded, from a status code or from the presence of error fields.
 */
package org.belneren.mobile99dots.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.belneren.mobile99dots.models.ActiveEntityStartDate;
import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.models.AddEditContactTracingResults;
import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.models.AddEditMermInput;
import org.belneren.mobile99dots.models.AddEditPatientInput;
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
import org.belneren.mobile99dots.models.DeletePatientInput;
import org.belneren.mobile99dots.models.DeleteTestResultResponse;
import org.belneren.mobile99dots.models.DiagnosticsAddTestResponse;
import org.belneren.mobile99dots.models.DiagnosticsEntityTest;
import org.belneren.mobile99dots.models.DiagnosticsSampleUpdateBody;
import org.belneren.mobile99dots.models.DiagnosticsTest;
import org.belneren.mobile99dots.models.EditDosesRequest;
import org.belneren.mobile99dots.models.EditDosesResponse;
import org.belneren.mobile99dots.models.EditEndDateObject;
import org.belneren.mobile99dots.models.EnhancedSearchResponse;
import org.belneren.mobile99dots.models.EventLogsModel;
import org.belneren.mobile99dots.models.FieldOfficerVisitObject;
import org.belneren.mobile99dots.models.FieldStaff;
import org.belneren.mobile99dots.models.HealthFacilityObject;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyByType;
import org.belneren.mobile99dots.models.HierarchyWithFieldStaffDetails;
import org.belneren.mobile99dots.models.HierarchyWithSummary;
import org.belneren.mobile99dots.models.KeyValuePair;
import org.belneren.mobile99dots.models.LocationObject;
import org.belneren.mobile99dots.models.LogoutResponse;
import org.belneren.mobile99dots.models.LookUpNikshayIdResponse;
import org.belneren.mobile99dots.models.MonthlyTreatmentOutcomesResponse;
import org.belneren.mobile99dots.models.NikshayDetails;
import org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto;
import org.belneren.mobile99dots.models.Note;
import org.belneren.mobile99dots.models.OverviewConfigDto;
import org.belneren.mobile99dots.models.OverviewStats;
import org.belneren.mobile99dots.models.PaginationData;
import org.belneren.mobile99dots.models.PasswordObj;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PatientCountResponse;
import org.belneren.mobile99dots.models.PatientDuplicateResponse;
import org.belneren.mobile99dots.models.PatientHeaderResponse;
import org.belneren.mobile99dots.models.PhoneNumberVerificationDto;
import org.belneren.mobile99dots.models.PositiveAdherenceEvents;
import org.belneren.mobile99dots.models.RegistryTokenData;
import org.belneren.mobile99dots.models.ReopenCaseInput;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.SearchPatientResponse;
import org.belneren.mobile99dots.models.SearchResponse;
import org.belneren.mobile99dots.models.SerializedRestResponse;
import org.belneren.mobile99dots.models.SliderItem;
import org.belneren.mobile99dots.models.SubHierarchy;
import org.belneren.mobile99dots.models.TaskListDataResponse;
import org.belneren.mobile99dots.models.TaskListResponseDto;
import org.belneren.mobile99dots.models.TransferInOutObject;
import org.belneren.mobile99dots.models.UpdateDataConsentDto;
import org.belneren.mobile99dots.models.UpdateFacility;
import org.belneren.mobile99dots.models.UserFacilityObject;
import org.belneren.mobile99dots.models.ViewMermDetailsResult;
import org.belneren.mobile99dots.models.VotResponse;
import org.belneren.mobile99dots.models.custom.FormModel;
import org.belneren.mobile99dots.models.dbtBankSearchResponse;
import org.belneren.mobile99dots.ui.aers.AdverseEventResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each method returns a cold Observable. Under Retrofit's RxJava 3 call adapter, nothing is sent
 * until subscription, and each subscription issues a fresh request. A body-typed Observable emits
 * one decoded value and then completes. A non-2xx status arrives as an HttpException error unless
 * the return type wraps Response. Routes without a leading slash resolve under the base URL's
 * path, while routes starting with '/' resolve from the host root, so the two spellings can reach
 * different prefixes when the base URL has a path.
 */
public interface M99Service {

    /**
     * Sends a form-encoded body of grant_type, username and encrypted_password fields rather than
     * JSON, and passes the platform id in the X-Platform-Id header. Any 2xx reply is decoded into
     * TokenResponse, even when it carries error fields. A non-2xx status surfaces as an
     * HttpException instead, so TokenResponse.isSuccessful only judges bodies that reached the
     * decoder.
     */
    @FormUrlEncoded
    @POST("Token")
    Observable<TokenResponse> signIn(@Field("grant_type") String grant_type, @Field("username") String username, @Field("encrypted_password") String encrypted_password,
                                     @Header("X-Platform-Id") String appId);

    /**
     * Calls an endpoint whose address the caller supplies: a relative url resolves against the
     * base URL, and an absolute one replaces it. Each map entry becomes one query parameter.
     * Retrofit throws IllegalArgumentException for a null map or a null key or value. The reply
     * stays an undecoded ResponseBody, which the caller must read and close.
     */
    @GET
    Observable<ResponseBody> getAppSearchResponseForGet(@Header("Authorization") String token,
                                                        @Url String url,
                                                        @QueryMap Map<String, String> params);

    /**
     * POST counterpart of getAppSearchResponseForGet with the same url rules. Here the map is
     * serialized by Retrofit's converter as the request body instead of going into the query
     * string.
     */
    @POST
    Observable<ResponseBody> getAppSearchResponseForPost(@Header("Authorization") String token,
                                                         @Url String url,
                                                         @Body Map<String, String> jsonMap);

    /**
     * hierarchyId fills the path segment and params adds free-form query pairs. Each entry in
     * types becomes its own repeated parameter, e.g. [A, B] gives Types=A&Types=B, and an empty or
     * null list adds no Types parameter at all.
     */
    @GET("api/Patients/PatientsList/{hierarchyId}")
    Observable<List<Patient>> patientsList(
            @Header("Authorization") String token,
            @Path("hierarchyId") int hierarchyId,
            @QueryMap Map<String, String> params,
            @Query("Types") List<String> types
    );

    /**
     * Same query shape as patientsList, but on the v2 route. Its reply wraps the list in
     * ApiResponse and PaginationData, so paging data arrives next to the patients instead of as a
     * bare list.
     */
    @GET("v2/api/Patients/PatientsList/{hierarchyId}")
    Observable<ApiResponse<PaginationData<List<Patient>>>> getPatientsList(
            @Header("Authorization") String token,
            @Path("hierarchyId") int hierarchyId,
            @QueryMap Map<String, String> params,
            @Query("Types") List<String> types
    );


    /**
     * Patient list without a hierarchy path segment; any narrowing comes only through params and
     * types, which follow the same map and repeated-Types rules as patientsList.
     */
    @GET("api/Patients/List")
    Observable<List<Patient>> patientList(
            @Header("Authorization") String token,
            @QueryMap Map<String, String> params,
            @Query("Types") List<String> types);

    /**
     * Both bounds of the from–till window are caller-formatted strings. A bound passed as null is
     * dropped from the URL rather than sent empty.
     */
    @GET("api/Patients/GetOverviewPatientSummary")
    Observable<PatientCountResponse> getPatientsCount(
            @Header("Authorization") String token,
            @Query("from") String from,
            @Query("till") String till);

    // search by unique patient Id
    @GET("api/Patients/SearchPatientById/{patientId}")
    Observable<SearchPatientResponse> searchPatientById(
            @Header("Authorization") String token,
            @Path("patientId") String patientId);

    /**
     * The int id is written straight into the path, so 0 or a negative value still produces a
     * request and the server decides the answer.
     */
    @GET("api/Patients/Get/{patientId}")
    Observable<Patient> getPatient(@Header("Authorization") String token, @Path("patientId") int patientId);


    // search patients by the given field and key
    @GET("api/Patients/SearchPatients")
    Observable<SearchResponse> searchPatients(
            @Header("Authorization") String token,
            @Query("searchBy") String searchBy,
            @Query("key") String key
    );

    /**
     * Posts with no body. It carries the same X-Platform-Id header as signIn, so both calls take
     * their platform value from the caller.
     */
    @POST("api/Account/Logout")
    Observable<LogoutResponse> logout(@Header("Authorization") String token, @Header("X-Platform-Id") String platformId);

    /**
     * Returns only the type names of the hierarchy's children as plain strings, not the child
     * hierarchies themselves.
     */
    @GET("api/Hierarchy/GetChildrenHierarchiesType/{hierarchyId}")
    Observable<List<String>> getChildrenHierarchiesType(@Header("Authorization") String token, @Path("hierarchyId") int hierarchyId);

    // returns the children of a hierarchy with their summaries
    @GET("api/Hierarchy/GetChildrenHierarchiesWithSummary/{hierarchyId}")
    Observable<List<HierarchyWithSummary>> getChildrenHierarchiesWithSummary(
            @Header("Authorization") String token,
            @Path("hierarchyId") int hierarchyId,
            @Query("hierarchyType") String type,
            @Query("paginationRequired") Boolean paginationRequired,
            @QueryMap Map<String, String> params,
            @Query("Types") List<String> types
    );

    /**
     * Lists available Merm IMEIs with no date or hierarchy filter. This route resolves under the
     * base URL path, unlike the getAvailableMermImeis overloads, which start from the host root.
     */
    @GET("api/Merm/GetAvailableMermImeis")
    Observable<List<String>> getAvailableMerms(
            @Header("Authorization") String token
    );

    /**
     * allocationDate is a caller-formatted string and is omitted from the query when null.
     */
    @GET("/Api/Merm/GetAvailableMermImeis")
    Observable<List<String>> getAvailableMermImeis(@Header("Authorization") String token,
                                                   @Query("allocationDate") String allocationDate
    );

    /**
     * hierarchyId is a primitive int and is always sent, so passing 0 sends hierarchyId=0; the
     * two-argument overload is the way to leave it out.
     */
    @GET("/Api/Merm/GetAvailableMermImeis")
    Observable<List<String>> getAvailableMermImeis(@Header("Authorization") String token,
                                                   @Query("allocationDate") String allocationDate,
                                                   @Query("hierarchyId") int hierarchyId
    );

    /**
     * Creates a Merm record from the serialized AddEditMermInput. updateMermDetails reuses the
     * same input type and PUTs it to the update route.
     */
    @POST("api/Merm/Add")
    Observable<AddMermResponse> addMermDetails(@Header("Authorization") String token, @Body AddEditMermInput mermInput);

    /**
     * The id argument fills {hierarchyId} in the path.
     */
    @GET("api/Hierarchy/Get/{hierarchyId}")
    Observable<Hierarchy> getHierarchy(@Header("Authorization") String token, @Path("hierarchyId") int id);

    /**
     * Returns the descendants of parentId at the given level. Unlike the list-based Types
     * parameters elsewhere, types is one string sent once, so several types must already be joined
     * by the caller in the format the server reads.
     */
    @GET("api/Hierarchy/GetHierarchyDescendentsAtSpecificLevel/{hierarchyId}")
    Observable<List<Hierarchy>> GetHierarchyDescendentsAtSpecificLevel(
            @Header("Authorization") String token,
            @Path("hierarchyId") int parentId,
            @Query("level") int level,
            @Query("types") String types
    );

    @GET("api/FieldStaff/Get/{staffId}")
    Observable<FieldStaff> getStaff(@Header("Authorization") String token, @Path("staffId") int staffId);

    /**
     * Reads FieldStaff data for a hierarchy from the NewStaffData route, before any staff id
     * exists. addStaff then posts an AddEditStaffInput, the same type updateStaff sends for edits.
     */
    @GET("api/FieldStaff/NewStaffData/{hierarchyId}")
    Observable<FieldStaff> getNewStaffData(@Header("Authorization") String token, @Path("hierarchyId") int hierarchyId);

    @POST("api/FieldStaff/Add")
    Observable<AddStaffResponse> addStaff(@Header("Authorization") String token, @Body AddEditStaffInput staffInput);

    /**
     * Deletes through a long query parameter rather than a path segment. deleteTestResult takes an
     * int path id and uses PUT instead.
     */
    @DELETE("api/TestResults/DeleteDiagnosticsTest")
    Observable<RestResponse<String>> deleteDiagnosticsTest(
            @Header("Authorization") String authorization,
            @Query("testRequestId") long testRequestId
    );

    /**
     * The update route uses POST, like addStaff, and both decode into AddStaffResponse.
     */
    @POST("api/FieldStaff/Update")
    Observable<AddStaffResponse> updateStaff(@Header("Authorization") String token, @Body AddEditStaffInput staffInput);

    /**
     * PUTs the validated patient details for patientId and receives a bare JSON boolean, so the
     * reply carries no message text.
     */
    @PUT("api/Patients/ConfirmAndSaveNikshayIdForPatient/{id}")
    Observable<Boolean> confirmAndSaveNikshayIdForPatient(@Header("Authorization") String token,
                                                          @Path("id") int patientId,
                                                          @Body NikshayValidationPatientDetailsDto requestBody);

    /**
     * Reads episode details into AddEditPatientInput, the same type updateTreatmentDetails PUTs
     * back, so a fetched object can be edited and sent in the same shape.
     */
    @GET("api/Patients/EpisodeDetails/{patientId}")
    Observable<AddEditPatientInput> getTreatmentDetails(
            @Header("Authorization") String token, @Path("patientId") int id
    );

    /**
     * Returns refills as AddEditRefill objects, the type that addRefill and editRefill post.
     */
    @GET("api/Refills/GetRefillsForPatient/{patientId}")
    Observable<List<AddEditRefill>> getRefillsForPatient(
            @Header("Authorization") String token, @Path("patientId") int id
    );

    /**
     * The HashMap is serialized as a JSON object, so its keys must match the field names the
     * server reads; no model type checks them at compile time.
     */
    @PUT("api/Patients/UpdateNikshayIdForPatient/{id}")
    Observable<Boolean> updateNikshayIdForPatient(@Header("Authorization") String token,
                                                  @Path("id") int patientId,
                                                  @Body HashMap<String, String> requestBody);

    /**
     * The route carries no id, so the patient being updated is identified only by fields inside
     * the AddEditPatientInput body.
     */
    @PUT("api/Patients/EpisodeDetails")
    Observable<AddPatientResponse> updateTreatmentDetails(
            @Header("Authorization") String token,
            @Body AddEditPatientInput treatmentInput
    );

    /**
     * Shares the AddEditPatientInput body and AddPatientResponse reply with updateTreatmentDetails
     * and addPatient; the route is the only difference.
     */
    @PUT("api/Patients/BasicDetails")
    Observable<AddPatientResponse> updatePatientBasicDetails(
            @Header("Authorization") String token,
            @Body AddEditPatientInput basicsInput
    );

    /**
     * Every filter travels in the map, one query parameter per entry. A null value anywhere in the
     * map makes Retrofit throw before any request is sent.
     */
    @GET("Api/Patients/FollowUpPatientsWithFilters")
    Observable<ApiResponse<List<Patient>>> followUpPatientsWithFilters(
            @Header("Authorization") String token,
            @QueryMap Map<String, String> map
    );

    /**
     * Fetches a form from a caller-chosen url. The map values are Objects, which Retrofit turns
     * into query strings through string conversion, e.g. an Integer 5 becomes 5.
     */
    @GET
    Observable<ApiResponse<FormModel>> genericGetForm(
            @Header("Authorization") String token,
            @Url String url,
            @QueryMap Map<String, Object> queryParam
    );

    /**
     * The reply stays an untyped JsonObject, so callers read its fields by name.
     */
    @GET("api/Patients/IsPatientIdValid")
    Observable<JsonObject> isPatientIdValid(
            @Header("Authorization") String token,
            @Query("patientId") int patientId
    );

    /**
     * Lists the task lists. fetchTaskListData is the companion call that loads rows, taking its
     * parameters through a query map.
     */
    @GET("/Api/Patients/TaskListsDetails")
    Observable<TaskListResponseDto> fetchTaskLists(@Header("Authorization") String token);

    /**
     * encoded = false is Retrofit's default: names and values are percent-encoded, so a value
     * containing '&' or '=' stays one parameter instead of splitting the query.
     */
    @GET("/Api/Patients/TaskListData")
    Observable<TaskListDataResponse> fetchTaskListData(@Header("Authorization") String token,
                                                       @QueryMap(encoded = false) Map<String, Object> queryParam);


    /**
     * Creates a patient by posting AddEditPatientInput to the AddIndiaTb route.
     */
    @POST("api/Patients/AddIndiaTb")
    Observable<AddPatientResponse> addPatient(@Header("Authorization") String token, @Body AddEditPatientInput patientInput);

    /**
     * closeCase, reopenCase and deletePatient each PUT a typed input to a route with patientId in
     * the path, and all three decode into AddPatientResponse, so callers can handle their results
     * alike.
     */
    @PUT("api/Patients/CloseCase/{patientId}")
    Observable<AddPatientResponse> closeCase(@Header("Authorization") String token,
                                             @Path("patientId") int patientId,
                                             @Body CloseCaseInput closeCaseInput);

    @PUT("api/Patients/ReopenCase/{patientId}")
    Observable<AddPatientResponse> reopenCase(@Header("Authorization") String token,
                                              @Path("patientId") int patientId,
                                              @Body ReopenCaseInput reopenCaseInput);

    @PUT("api/Patients/DeletePatient/{patientId}")
    Observable<AddPatientResponse> deletePatient(@Header("Authorization") String token,
                                                 @Path("patientId") int patientId,
                                                 @Body DeletePatientInput deleteCaseInput);

    @GET("api/Patients/GetActiveIamEntityStartDate/{patientId}")
    Observable<ApiResponse<ActiveEntityStartDate>> getActiveIamEntityStartDate(
            @Header("Authorization") String token,
            @Path("patientId") int patientId);

    @GET("api/Patients/GetNikshayIdDetails/{id}")
    Observable<NikshayDetails> getNikshayDetails(@Header("Authorization") String token, @Path("id") int patientId);

    /**
     * language is optional: passing null leaves the parameter out of the query.
     */
    @GET("api/Patients/GetHeaderDetails/{patientId}")
    Observable<RestResponse<PatientHeaderResponse>> getHeaderDetails(
            @Header("Authorization") String token,
            @Path("patientId") int patientId,
            @Query("language") String language);

    /**
     * The id travels as a query parameter rather than a path segment, and the reply is a list of
     * Patient objects.
     */
    @GET("Api/Patients/GetEpisodes")
    Observable<List<Patient>> getEpisodesForPatient(@Header("Authorization") String token, @Query("id") int id);

    @GET("api/Merm/GetMermDetailsForPatientV2/{patientId}")
    Observable<ViewMermDetailsResult> getActiveMermDetails(@Header("Authorization") String token, @Path("patientId") int patientId);

    @PUT("api/Merm/Update")
    Observable<AddMermResponse> updateMermDetails(@Header("Authorization") String token, @Body AddEditMermInput mermInput);

    /**
     * The Merm is found by its mapping id rather than by patient or IMEI, and the PUT carries no
     * body.
     */
    @PUT("api/Merm/DeallocateMerm/{mermPatientMapId}")
    Observable<AddMermResponse> deallocateMerm(@Header("Authorization") String token,
                                               @Path("mermPatientMapId") int mermPatientMapId);

    @GET("api/TestResults/GetTestResultsForPatient/{patientId}")
    Observable<List<AddEditTestResult>> getTestResultsForPatient(@Header("Authorization") String token, @Path("patientId") int patientId);

    /**
     * addTestResult and editTestResult both POST the same AddEditTestResult type, each to its own
     * route.
     */
    @POST("api/TestResults/Add")
    Observable<AddTestResultResponse> addTestResult(@Header("Authorization") String token, @Body AddEditTestResult result);

    @POST("api/TestResults/Update")
    Observable<AddTestResultResponse> editTestResult(@Header("Authorization") String token, @Body AddEditTestResult result);

    /**
     * Deletion uses PUT; the int argument fills the {testResultId} segment.
     */
    @PUT("api/TestResults/Delete/{testResultId}")
    Observable<DeleteTestResultResponse> deleteTestResult(@Header("Authorization") String authorization, @Path("testResultId") int testRequestId);

    @POST("api/Patients/EditDoses/{patientId}")
    Observable<EditDosesResponse> editDoses(@Header("Authorization") String token, @Path("patientId") int id, @Body EditDosesRequest editDosesRequest);

    /**
     * Posts the Note.New shape and gets a full Note back inside RestResponse, so the stored note
     * returns in the same call without a second fetch.
     */
    @POST("api/Patients/AddNoteV2/{patientId}")
    Observable<RestResponse<Note>> addNote(@Header("Authorization") String token, @Path("patientId") int id, @Body Note.New note);

    /**
     * Hits the same SearchPatients route as searchPatients but adds forAddTest, which is a
     * primitive and so is always sent as true or false. The reply decodes into
     * EnhancedSearchResponse instead of SearchResponse.
     */
    @GET("api/Patients/SearchPatients")
    Observable<EnhancedSearchResponse> enhancedSearchPatients(
            @Header("Authorization") String token,
            @Query("searchBy") String searchBy,
            @Query("key") String key,
            @Query("forAddTest") boolean forAddTest
    );

    /**
     * Gson target for the sign-in reply. Keys absent from the JSON leave Java defaults in place,
     * so statusCode stays 0 and the strings stay null, and isSuccessful depends on that.
     */
    class TokenResponse {
        /**
         * Package-private and unannotated, so Gson fills it from a JSON key named exactly
         * statusCode.
         */
        int statusCode;
        /**
         * Stays null when the JSON has no access_token key.
         */
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("error")
        public String error;
        @SerializedName("error_description")
        public String errorDescription; // for sign in errors
        /**
         * Extra registry token payload from the sign-in reply; null when the JSON has no data key.
         */
        @SerializedName("data")
        public RegistryTokenData data;

        /**
         * A non-zero statusCode decides alone: 200 or 204 gives true and 401 gives false, whatever
         * the error fields hold. With statusCode 0 the result falls back to the error fields, e.g.
         * {"access_token":"x"} gives true and {"error":"e"} gives false. An explicit statusCode of
         * 0 is treated the same as a missing one.
         */
        public boolean isSuccessful() {
            if (statusCode != 0) {
                return statusCode >= 200 && statusCode < 300;
            }

            // Both fields must be null. A non-null error with a null description, or the reverse,
            // still counts as failure, and so does an empty string.
            return error == null && errorDescription == null;
        }
    }

    /**
     * Create and edit share the AddEditRefill body and the AddRefillResponse reply; only the route
     * differs.
     */
    @POST("api/Refills/AddRefill")
    Observable<AddRefillResponse> addRefill(@Header("Authorization") String token, @Body AddEditRefill refill);

    @POST("api/Refills/EditRefill")
    Observable<AddRefillResponse> editRefill(@Header("Authorization") String token, @Body AddEditRefill refill);

    /**
     * Both booleans are primitives, so onlyActiveHierarchies and fromAssociation are always sent,
     * while type is dropped when null. Children come back as raw JsonObjects, not a model class.
     */
    @GET("api/Hierarchy/GetHierarchyChildrenKeyValue")
    Observable<RestResponse<List<JsonObject>>> getHierarchyChildrenKeyValue(
            @Header("Authorization") String token,
            @Query("id") int hierarchyId,
            @Query("type") String type,
            @Query("onlyActiveHierarchies") boolean onlyActiveHierarchies,
            @Query("fromAssociation") boolean fromAssociation
    );

    /**
     * Posts a form as a JSON tree to a caller-supplied url, with patientId appended as a query
     * parameter. patientId is an int and always goes out, so 0 is sent as patientId=0. The reply
     * stays a raw ResponseBody that the caller must read and close.
     */
    @POST
    Observable<ResponseBody> postDynamicForm(
            @Header("Authorization") String token,
            @Url String url,
            @Body JsonObject body,
            @Query("patientId") int patientId
    );

    /**
     * Same request shape as postDynamicForm plus an optional language parameter, but the reply is
     * decoded into AddPatientResponse.
     */
    @POST
    Observable<AddPatientResponse> postGenericFormWithResponse(
            @Header("Authorization") String token,
            @Url String url,
            @Body JsonObject body,
            @Query("patientId") int patientId,
            @Query("language") String language
    );


    /**
     * Builds the same request as postDynamicForm; only the decoding differs, into a raw
     * RestResponse whose payload type is not fixed.
     */
    @POST
    Observable<RestResponse> postDynamicFormData(
            @Header("Authorization") String token,
            @Url String url,
            @Body JsonObject body,
            @Query("patientId") int patientId
    );


    /**
     * POST counterpart of genericGetForm, sending the JsonObject body. The Object-valued query map
     * follows the same string conversion and the same rejection of null values.
     */
    @POST
    Observable<ResponseBody> genericPostForm(
            @Header("Authorization") String token,
            @Url String url,
            @Body JsonObject body,
            @QueryMap Map<String, Object> queryParam
    );

    /**
     * Sends the same GET request as the GET overload of getFormByName. id and language are boxed
     * and dropped when null, while loadFormData is always sent.
     */
    @GET("Api/Patients/GetFormByName")
    Observable<ApiResponse<FormModel>> getDispensationForName(
            @Header("Authorization") String authorization,
            @Query("formName") String formName,
            @Query("loadFormData") boolean loadFormData,
            @Query("idName") String idName,
            @Query("id") Integer id,
            @Query("language") String language
    );

    /**
     * GET overload. The POST overload below takes the same arguments plus a JsonObject body, and
     * the argument list alone decides which verb a call uses.
     */
    @GET("Api/Patients/GetFormByName")
    Observable<ApiResponse<FormModel>> getFormByName(
            @Header("Authorization") String authorization,
            @Query("formName") String formName,
            @Query("loadFormData") boolean loadFormData,
            @Query("idName") String idName,
            @Query("id") Integer id,
            @Query("language") String language
    );

    /**
     * POSTs to the same route with a JSON body next to the same query parameters.
     */
    @POST("Api/Patients/GetFormByName")
    Observable<ApiResponse<FormModel>> getFormByName(
            @Header("Authorization") String authorization,
            @Query("formName") String formName,
            @Query("loadFormData") boolean loadFormData,
            @Query("idName") String idName,
            @Query("id") Integer id,
            @Query("language") String language,
            @Body JsonObject body
    );

    /**
     * Posts a free-form JsonObject, so no model type checks its fields. editDiagnosticsTest sends
     * the same shape with PUT to the update route, and both decode into
     * DiagnosticsAddTestResponse.
     */
    @POST("api/TestResults/AddDiagnosticsTest")
    Observable<RestResponse<DiagnosticsAddTestResponse>> addDiagnosticsTest(
            @Header("Authorization") String authorization,
            @Body JsonObject addDiagnosticsTestInput
    );

    @PUT("api/TestResults/UpdateDiagnosticsTest")
    Observable<RestResponse<DiagnosticsAddTestResponse>> editDiagnosticsTest(
            @Header("Authorization") String authorization,
            @Body JsonObject addDiagnosticsTestInput
    );

    /**
     * mode is omitted when null; testRequestId is a primitive long and always sent.
     */
    @GET("api/TestResults/GetDiagnosticsTestById")
    Observable<RestResponse<DiagnosticsTest>> getDiagnosticsTest(
            @Header("Authorization") String authorization,
            @Query("testRequestId") long testRequestId,
            @Query("mode") String mode
    );

    @GET("api/TestResults/GetDiagnosticsTestsByPatientId")
    Observable<RestResponse<List<DiagnosticsEntityTest>>> getDiagnosticsTestResultsForPatient(
            @Header("Authorization") String authorization,
            @Query("patientId") int patientId);

    /**
     * Returns only the sample ids, as Longs, not the samples themselves.
     */
    @GET("api/TestResults/GetDiagnosticsSampleIdsByPatientId")
    Observable<RestResponse<List<Long>>> getDiagnosticsSampleIdsForAPatient(
            @Header("Authorization") String authorization,
            @Query("patientId") int patientId);

    @GET("/api/TestResults/GetTestSummaryPDF")
    @Streaming
    Observable<Response<ResponseBody>> downloadTestSummaryPDF(
            @Header("Authorization") String authorization,
            @Query("testRequestId") long testRequestId);

    /**
     * Same streaming and Response-wrapping behaviour as downloadTestSummaryPDF, keyed by the
     * patient id in the path.
     */
    @GET("/api/Patients/GetTreatmentCardPDF/{patientId}")
    @Streaming
    Observable<Response<ResponseBody>> downloadTreatmentCard(
            @Header("Authorization") String authorization,
            @Path("patientId") int patientId);

    @PUT("api/TestResults/UpdateSampleStatus")
    Observable<BasicRestResponse> updateDiagnosticSampleStatus(
            @Header("Authorization") String authorization,
            @Body DiagnosticsSampleUpdateBody input
    );

    /**
     * Every parameter is boxed, so any argument left null is omitted, e.g. passing a qrCode with a
     * null sampleId sends no sampleId parameter at all.
     */
    @GET("api/TestResults/GetDiagnosticsSample")
    Observable<RestResponse<JsonObject>> getDiagnosticsSample(
            @Header("Authorization") String authorization,
            @Query("by") String by,
            @Query("sampleId") Long sampleId,
            @Query("qrCode") String qrCode,
            @Query("mode") String mode,
            @Query("journeyDetails") Boolean getJourney);

    /**
     * byUserAccess is a boxed Boolean: null leaves it out, while true or false is sent. The
     * facilities come back as an untyped JsonArray.
     */
    @GET("api/TestResults/GetTestingFacilities")
    Observable<RestResponse<JsonArray>> getDiagnosticsTestingFacilities(
            @Header("Authorization") String authorization,
            @Query("byUserAccess") Boolean byUserAccess);

    // requests an OTP to verify the phone number
    @POST("api/Verification/GeneratePhoneNoVerificationOTP/{consentEnabled}")
    Observable<RestResponse<String>> generatePhoneNoVerificationOTP(
            @Header("Authorization") String authorization,
            @Body PhoneNumberVerificationDto phone,
            @Path("consentEnabled") boolean consentEnabled
    );

    // verifies the OTP entered for the phone number
    @POST("api/Verification/VerifyPhoneNumberVerificationOTP/{otp}")
    Observable<RestResponse> verifyPhoneNumberVerificationOTP(
            @Header("Authorization") String authorization,
            @Path("otp") String otp,
            @Body PhoneNumberVerificationDto phone
    );

    // resends the phone number verification OTP
    @POST("api/Verification/resendPhoneNumberVerificationOTP/{consentEnabled}")
    Observable<RestResponse<String>> resendPhoneNumberVerificationOTP(
            @Header("Authorization") String authorization,
            @Body PhoneNumberVerificationDto phone,
            @Path("consentEnabled") boolean consentEnabled
    );

    /**
     * Reads data into AddEditComorbidityResults, the same object updateComorbidityDetails PUTs
     * back. That route has no id, so the body alone identifies the record.
     */
    @GET("Api/Patients/Comorbidity/{patientId}")
    Observable<AddEditComorbidityResults> getComorbidityDetails(
            @Header("Authorization") String authorization,
            @Path("patientId") int patientId
    );

    @PUT("Api/Patients/Comorbidity")
    Observable<ComorbidityResponse> updateComorbidityDetails(
            @Header("Authorization") String authorization,
            @Body AddEditComorbidityResults comorbidityResults
    );

    @GET("Api/Patients/ContactTracing/{patientId}")
    Observable<AddEditContactTracingResults> getContactTracingDetails(
            @Header("Authorization") String authorization,
            @Path("patientId") int patientId
    );

    /**
     * Reuses ComorbidityResponse as the reply type, and the route has no id, so the record is
     * identified by the AddEditContactTracingResults body.
     */
    @PUT("Api/Patients/ContactTracing")
    Observable<ComorbidityResponse> updateContactTracingDetails(
            @Header("Authorization") String authorization,
            @Body AddEditContactTracingResults contactTracingResults
    );

    /**
     * hierarchyId goes in the query here rather than the path. The returned
     * FieldOfficerVisitObject type is also what addUpdateHealthFacility posts.
     */
    @GET("Api/Patients/FieldVisitsUnderDistrict")
    Observable<ApiResponse<List<FieldOfficerVisitObject>>> getFieldOfficerVisits(
            @Header("Authorization") String authorization,
            @Query("hierarchyId") int hierarchyId
    );

    @GET("Api/Patients/HealthFacilities/{patientId}")
    Observable<ApiResponse<HealthFacilityObject>> getHealthFacilityDetails(
            @Header("Authorization") String authorization,
            @Path("patientId") int id
    );

    /**
     * Posts a FieldOfficerVisitObject to the AddUpdateFieldOfficerVisits route, which both adds
     * and updates, and receives the visit back in ApiResponse.
     */
    @POST("Api/Patients/AddUpdateFieldOfficerVisits")
    Observable<ApiResponse<FieldOfficerVisitObject>> addUpdateHealthFacility(
            @Header("Authorization") String authorization,
            @Body FieldOfficerVisitObject fieldOfficerVisitObject
    );

    /**
     * All inputs travel in the query string of a GET. The two ints are always present, and
     * patientType is omitted when null.
     */
    @GET("Api/Patients/ChangePatientType")
    Observable<ApiResponse<HealthFacilityObject>> updatePatientHierarchy(
            @Header("Authorization") String authorization,
            @Query("patientId") int patientId,
            @Query("patientType") String patientType,
            @Query("currentHierarchyId") int currentHierarchyId
    );

    @GET("Api/Patients/Location/{patientId}")
    Observable<ApiResponse<LocationObject>> getPatientLocation(
            @Header("Authorization") String authorization,
            @Path("patientId") int id
    );

    @POST("api/Patients/UpdateDataConsent")
    Observable<ApiResponse<Boolean>> updateDataConsent(
            @Header("Authorization") String authorization,
            @Body UpdateDataConsentDto updateDataConsent
    );


    /**
     * Shares the route and the LocationObject type with getPatientLocation and differs only by
     * verb, so a fetched object can be edited and PUT back.
     */
    @PUT("Api/Patients/Location/{patientId}")
    Observable<ApiResponse<LocationObject>> updatePatientLocation(
            @Header("Authorization") String authorization,
            @Path("patientId") int id,
            @Body LocationObject object
    );

    @PUT("api/Patients/AlterAttentionRequired/{patientId}")
    Observable<AlterAttentionRequiredResponse> alterAttentionRequired(@Header("Authorization") String authorization, @Path("patientId") int patientId, @Body AlterAttentionRequiredInput input);

    /**
     * startIndex is always sent, and phone and gender are dropped when null. The route keeps its
     * trailing slash as part of the request path.
     */
    @GET("api/Patients/GetPossibleDuplicates/")
    Observable<ApiResponse<List<PatientDuplicateResponse>>> getPossibleDuplicates(
            @Header("Authorization") String authorization,
            @Query("PrimaryPhone") String phone_number,
            @Query("Gender") String gender,
            @Query("startIndex") int startIndex
    );

    /**
     * Both ints are always sent; the phone string is omitted when null.
     */
    @GET("/api/patients/VerifyDuplicate")
    Observable<RestResponse<String>> verifyDuplicate(@Header("Authorization") String authorization,
                                                     @Query("primaryPhone") String phone,
                                                     @Query("patientId") int patientId,
                                                     @Query("searchedId") int searchedId);

    /**
     * encoded = true inserts typeOfStat without percent-encoding, so the caller passes an
     * already-encoded value, and a '/' in it adds a path level, e.g. "a/b" requests
     * /Api/Overview/a/b?enableCaching=true. The enableCaching query is fixed in the route and goes
     * out on every call.
     */
    @GET("/Api/Overview/{typeOfStat}?enableCaching=true")
    Observable<OverviewStats> getOverviewStats(
            @Header("Authorization") String authorization,
            @Path(value = "typeOfStat", encoded = true) String typeOfStat
    );
    @GET("/Api/Overview/OverviewConfig")
    Observable<OverviewConfigDto> getOverviewConfig(
            @Header("Authorization") String authorization);

    /**
     * isMobile=true is fixed in the route and sent on every call; the reply decodes into a single
     * SliderItem.
     */
    @GET("/api/Overview/SliderImages?isMobile=true")
    Observable<SliderItem>
    getSliderImage(@Header("Authorization") String authorization);

    /**
     * testRequestId and copyTest are boxed and left out when null, while patientId is a primitive
     * and always sent.
     */
    @GET("api/TestResults/GetDiagnosticsForm")
    Observable<RestResponse<FormModel>> getDiagnosticsForm(
            @Header("Authorization") String authorization,
            @Query("testRequestId") Long testRequestId,
            @Query("language") String language,
            @Query("copyTest") Boolean copyTest,
            @Query("formType") String formType,
            @Query("patientId") int patientId);

    @POST("api/Patients/UpdateFacility")
    Observable<ApiResponse> updateFacility(@Header("Authorization") String authorization,
                                           @Body UpdateFacility facility);

    @GET("/api/AdherenceSummary/ChartConfig")
    Observable<AdherenceSummaryChartDetails> getChartData(
            @Header("Authorization") String token
    );

    @GET("/api/AdherenceSummary/FilterConfig")
    Observable<AdherenceSummaryFilterDetails> getFilterData(
            @Header("Authorization") String token
    );

    /**
     * Upserts coordinates from UserFacilityObject; the leading '/' resolves the route from the
     * host root.
     */
    @POST("/Api/UserFacility/UpsertLatLong")
    Observable<ApiResponse> updateFacilityLocation(@Header("Authorization") String authorization,
                                                   @Body UserFacilityObject facilityLocation);

    /**
     * Posts PasswordObj to the ResetPassword route; the reply carries a string payload inside
     * RestResponse.
     */
    @POST("Api/Account/ResetPassword")
    Observable<RestResponse<String>> updatePassword(@Header("Authorization") String authorization,
                                                    @Body PasswordObj passwordObj);

    /* ------------------------------ APIS For Dbt ------------------------------ */

    @POST("api/Dbt/UpdateBeneficiaryEditApprovalStatus/")
    Observable<ApiResponse> approveBeneficiary(
            @Header("Authorization") String authorization,
            @Body BeneficiaryApprovalResponse.UpdateBeneficiary updateBeneficiary
    );

    /**
     * Overload chosen at compile time by body type: UpdateMakerBeneficiary goes to the maker
     * route, and UpdateBeneficiary goes to UpdateBeneficiaryEditApprovalStatus.
     */
    @POST("api/Dbt/UpdateMakerBeneficiaryEditApprovalStatus/")
    Observable<ApiResponse> approveBeneficiary(
            @Header("Authorization") String authorization,
            @Body BeneficiaryApprovalResponse.UpdateMakerBeneficiary updateBeneficiary
    );

    /**
     * UpdateBeneficiary bodies also serve the staff route here and the private-sector route below;
     * only the route differs.
     */
    @POST("/api/Dbt/UpdateStaffBeneficiaryValidationStatus/")
    Observable<ApiResponse> approveTreatmentSupporterBeneficiary(
            @Header("Authorization") String authorization,
            @Body BeneficiaryApprovalResponse.UpdateBeneficiary updateBeneficiary
    );

    @POST("/api/Dbt/UpdatePrivateSectorBeneficiaryValidationStatus/")
    Observable<ApiResponse> approvePrivateBeneficiary(
            @Header("Authorization") String authorization,
            @Body BeneficiaryApprovalResponse.UpdateBeneficiary updateBeneficiary
    );

    /**
     * Posts no body; the episode is named only by the path. deactivateForegoBenefit below does the
     * same on the deactivate route.
     */
    @POST("/api/Dbt/ActivateForegoBenefitForEpisode/{episodeId}")
    Observable<ApiResponse> activateForegoBenefit(
            @Header("Authorization") String authorization,
            @Path("episodeId") int episodeId
    );

    @POST("/api/Dbt/DeactivateForegoBenefitForEpisode/{episodeId}")
    Observable<ApiResponse> deactivateForegoBenefit(
            @Header("Authorization") String authorization,
            @Path("episodeId") int episodeId
    );

    /**
     * Both values are path segments that Retrofit percent-encodes, so a '/' inside either one
     * stays within its own segment.
     */
    @GET("api/dbt/filters/scheme/{schemeCode}/type/{listType}")
    Observable<ApiResponse<DbtFilterOption>> getDbtFilter(
            @Header("Authorization") String token,
            @Path("schemeCode") String schemeCode,
            @Path("listType") String listType
    );

    /**
     * forceReload is a primitive and always sent as true or false.
     */
    @GET("api/Dbt/GetSchemes/")
    Observable<ApiResponse<DbtSchemeResponse>> getDbtSchemes(
            @Header("Authorization") String token,
            @Query("forceReload") boolean refreshFromServer
    );

    /**
     * Searches by bank and branch name. maxNoOfResults is always sent, and either name is omitted
     * when null. The three-argument overload below searches the same route by ifscCode.
     */
    @GET("api/Dbt/SearchBankDetails")
    Observable<dbtBankSearchResponse> getBankDetails(
            @Header("Authorization") String token,
            @Query("maxNoOfResults") int maxNoOfResults,
            @Query("bankName") String bankName,
            @Query("branchName") String branchName
    );

    @GET("api/Dbt/SearchBankDetails")
    Observable<dbtBankSearchResponse> getBankDetails(
            @Header("Authorization") String token,
            @Query("maxNoOfResults") int maxNoOfResults,
            @Query("ifscCode") String ifscCode
    );

    /**
     * Generates the OTP through a GET carrying only the token. The typed variant below adds a type
     * path segment.
     */
    @GET("api/Dbt/GenerateOtpForDbt/")
    Observable<ApiResponse> generateOtpForDbt(@Header("Authorization") String authorizationHeader);

    @GET("api/Dbt/GenerateOtpForBeneficiaryValidationOfType/{type}")
    Observable<ApiResponse> generateOtpForBeneficiaryValidation(@Header("Authorization") String authorizationHeader,
                                                                @Path("type") String type);

    @GET("api/Dbt/GetCompleteDbtDetailsForPatient/{patientId}")
    Observable<DbtResponse> getDbtDetails(@Header("Authorization") String authorization,
                                          @Path("patientId") int patientId);

    /**
     * Addresses the beneficiary id rather than the patient id used by getDbtDetails; both calls
     * decode into DbtResponse.
     */
    @PUT("api/Dbt/UpdateBeneficiaryDetails/{beneficiaryId}")
    Observable<DbtResponse> updateDbtDetails(@Header("Authorization") String authorization,
                                             @Path("beneficiaryId") int beneficiaryId,
                                             @Body DbtEditObject dbtEditObject);

    /**
     * Posts a DbtFilterOption.DefaultFilter, a nested type of the same model that getDbtFilter
     * returns.
     */
    @POST("/api/Dbt/BenefitList")
    Observable<ApiResponse<DbtBenefit>> getDbtBenefit(@Header("Authorization") String token,
                                                      @Body DbtFilterOption.DefaultFilter filterWrapper);

    /**
     * requestType fills {benefitRequestType}, and both segments are encoded as ordinary path
     * segments.
     */
    @PUT("api/Dbt/UpdateBenefits/{schemeCode}/{benefitRequestType}")
    Observable<ApiResponse> updateBenefits(
            @Header("Authorization") String authorization,
            @Path(value = "schemeCode") String schemeCode,
            @Path(value = "benefitRequestType") String requestType,
            @Body DbtBenefit.UpdateBenefits update
    );

    /**
     * Paged through the StartIndex parameter, which is always sent.
     */
    @GET("api/dbt/GetUnvalidatedPatientBeneficiariesForHierarchy")
    Observable<ApiResponse<BeneficiaryApprovalResponse>> getUnvalidatedPatientBeneficiaries(
            @Header("Authorization") String token,
            @Query("StartIndex") int startIndex
    );

    @GET("api/dbt/GetUnvalidatedPatientAppBeneficiariesForHierarchy")
    Observable<ApiResponse<BeneficiaryApprovalResponse>> getUnvalidatedPatientAppBeneficiaries(
            @Header("Authorization") String token,
            @Query("StartIndex") int startIndex
    );

    /**
     * Returns a URL string inside RestResponse, not the proof content.
     */
    @GET("api/Dbt/GetProofUrl/{patientId}")
    Observable<RestResponse<String>> getProofUrl(
            @Header("Authorization") String token,
            @Path("patientId") int patientId
    );

    @GET("Vot/GetServerToken")
    Observable<String> getVideoServerToken(@Header("Authorization") String token);

    /**
     * Posts VotBody to a caller-supplied url; an absolute url sends the request to a host other
     * than the base URL.
     */
    @POST
    Observable<List<VotResponse>> getVotVideos(@Header("Authorization") String token, @Url String url, @Body VotResponse.VotBody votBody);


    /**
     * Sends no Authorization header; a jwt query parameter goes instead, omitted when null, to a
     * caller-supplied url.
     */
    @PUT
    Observable<ApiResponse> updateVideoServer(@Url String url, @Query("jwt") String jwt, @Body VotResponse.VideoStatus videoStatus);

    /**
     * videoId and entityId are primitives and always sent; the review status string is omitted
     * when null.
     */
    @PUT("Vot/PutVideoStatus")
    Observable<ApiResponse> updateVideoStatus(@Header("Authorization") String token,
                                              @Query("videoId") int videoId,
                                              @Query("videoReviewStatus") String status,
                                              @Query("entityId") int id);

    /**
     * onlyInformants is boxed, so null leaves it out of the query, while StartIndex is always
     * sent.
     */
    @GET("api/FieldStaff/GetUnvalidatedBeneficiaries")
    Observable<ApiResponse<BeneficiaryApprovalResponse>> getUnvalidatedBeneficiariesForTreatmentSupporterOrInformant(@Header("Authorization") String token, @Query("StartIndex") int startingIndex, @Query("onlyInformants") Boolean onlyInformants);

    @GET("/Api/Patients/CallLogs/{patientId}")
    Observable<RestResponse<EventLogsModel>> getCallLogs(
            @Header("Authorization") String token,
            @Path("patientId") int patientId
    );

    /**
     * Returns a list of AddEditFollowUpInput; addUpdatePatientFollowUpDetails posts one of these
     * back and receives it in ApiResponse.
     */
    @GET("Api/Patients/GetPatientFollowUpDetails/{patientId}")
    Observable<ApiResponse<List<AddEditFollowUpInput>>> getPatientFollowUpDetails(
            @Header("Authorization") String authorization,
            @Path("patientId") int patientId
    );

    @POST("api/Patients/UpdatePatientEndDate")
    Observable<ApiResponse> updateEndDate(
            @Header("Authorization") String authorization,
            @Body EditEndDateObject endDate
    );

    /**
     * Returns a cookie value as a string inside RestResponse; the caller decides where it is
     * applied.
     */
    @GET("/Api/account/GetAndroidCookie")
    Observable<RestResponse<String>> getAndroidCookie(
            @Header("Authorization") String token
    );

    /**
     * Paginated listing with every filter in the string map; Retrofit rejects null values in that
     * map.
     */
    @GET("api/Transfer/TransferList")
    Observable<ApiResponse<PaginationData<TransferInOutObject>>> getTransferList(
            @Header("Authorization") String authorization,
            @QueryMap Map<String, String> params
    );

    /**
     * Either lookup value left null is dropped from the query, so a caller can search by id, by
     * phone or by both.
     */
    @GET("api/Transfer/RequestTransferPatientList")
    Observable<ApiResponse<TransferInOutObject>> getRequestTransferList(
            @Header("Authorization") String authorization,
            @Query("Id") String nikshayPatientId,
            @Query("PrimaryPhone") String phoneNumber
    );

    /**
     * saveTransferInOut and updateTransferFacility post the same UpdateTransferPatient type to
     * different routes; updateTransferPatient takes a PerformActionObject instead.
     */
    @POST("/api/Transfer/SaveTransferInOut/")
    Observable<RestResponse> saveTransferInOut(
            @Header("Authorization") String authorization,
            @Body TransferInOutObject.UpdateTransferPatient body
    );

    @POST("/api/Transfer/UpdateTransferPatient/")
    Observable<ApiResponse> updateTransferPatient(
            @Header("Authorization") String authorization,
            @Body TransferInOutObject.PerformActionObject body
    );

    @POST("/api/Transfer/UpdateTransferFacility/")
    Observable<RestResponse> updateTransferFacility(
            @Header("Authorization") String authorization,
            @Body TransferInOutObject.UpdateTransferPatient body
    );

    /**
     * The three facility updates here use GET with both ids as strings in the query and share
     * ApiResponse as their reply; only the route differs.
     */
    @GET("/api/Patients/UpdateARTHierarchy")
    Observable<ApiResponse> updateArtFacility(
            @Header("Authorization") String token,
            @Query("patientId") String patientId,
            @Query("hierarchyId") String hierarchyId
    );

    @GET("/api/Patients/UpdateDRTBHierarchy")
    Observable<ApiResponse> updateDrtbFacility(
            @Header("Authorization") String token,
            @Query("patientId") String patientId,
            @Query("hierarchyId") String hierarchyId
    );

    @GET("/api/Patients/UpdatePrivateHealthFacilityHierarchy")
    Observable<ApiResponse> updatePrivateHealthFacility(
            @Header("Authorization") String token,
            @Query("patientId") String patientId,
            @Query("hierarchyId") String hierarchyId
    );

    @GET("api/Hierarchy/GetUnvalidatedPrivateSectorBeneficiaryForHierarchy")
    Observable<ApiResponse<BeneficiaryApprovalResponse>> GetUnvalidatedPrivateSectorBeneficiary(@Header("Authorization") String token, @Query("StartIndex") int startingIndex);

    /**
     * Posts one AddEditFollowUpInput to a route that both adds and updates, and receives the saved
     * item back in ApiResponse.
     */
    @POST("Api/Patients/AddUpdatePatientFollowUpDetails")
    Observable<ApiResponse<AddEditFollowUpInput>> addUpdatePatientFollowUpDetails(
            @Header("Authorization") String token,
            @Body AddEditFollowUpInput input
    );

    /**
     * The six adherence-summary calls take the same three filter strings, and each filter is
     * omitted when null, so a caller can send any subset. Three of them decode into the shared
     * AdherenceSummaryGraphDetails type.
     */
    @GET("/api/AdherenceSummary/TotalActivePatients")
    Observable<AdherenceSummaryPatientsDetails> getActivePatientsData (
            @Header("Authorization") String token,
            @Query("adherenceFilter") String adherenceFilter,
            @Query("diseaseFilter") String diseaseFilter,
            @Query("patientFilter") String patientFilter);

    @GET("/api/AdherenceSummary/TodaysAdherenceGraph")
    Observable<AdherenceSummaryGraphDetails> getTodaysAdherenceGraphsData (
            @Header("Authorization") String token,
            @Query("adherenceFilter") String adherenceFilter,
            @Query("diseaseFilter") String diseaseFilter,
            @Query("patientFilter") String patientFilter);

    @GET("/api/AdherenceSummary/PendingDosesGraph")
    Observable<AdherenceSummaryPendingDosesDetails> getPendingDosesGraphsData (
            @Header("Authorization") String token,
            @Query("adherenceFilter") String adherenceFilter,
            @Query("diseaseFilter") String diseaseFilter,
            @Query("patientFilter") String patientFilter);

    @GET("/api/AdherenceSummary/AverageAdherenceGraph")
    Observable<AdherenceSummaryGraphDetails> getAverageAdherenceGraphsData (
            @Header("Authorization") String token,
            @Query("adherenceFilter") String adherenceFilter,
            @Query("diseaseFilter") String diseaseFilter,
            @Query("patientFilter") String patientFilter);

    @GET("/api/AdherenceSummary/AdherenceMethodGraph")
    Observable<AdherenceSummaryGraphDetails> getAdherenceMethodGraphsData (
            @Header("Authorization") String token,
            @Query("adherenceFilter") String adherenceFilter,
            @Query("diseaseFilter") String diseaseFilter,
            @Query("patientFilter") String patientFilter);

    @GET("/api/AdherenceSummary/DashboardLinkGraph")
    Observable<AdherenceSummaryDashboardDetails> getDashboardRedirectsData (
            @Header("Authorization") String token,
            @Query("adherenceFilter") String adherenceFilter,
            @Query("diseaseFilter") String diseaseFilter,
            @Query("patientFilter") String patientFilter);

    /**
     * patientId goes as a query parameter, and the reply wraps AdverseEventResponse in
     * ApiResponse.
     */
    @GET("Api/AERS/GetAdverseEventsForEpisodeId")
    Observable<ApiResponse<AdverseEventResponse>> getAdverseEventsForPatient(
            @Header("Authorization") String authorization,
            @Query("patientId") int patientId
    );

    /**
     * Same hierarchy path, params and repeated Types query shape as patientsList.
     */
    @GET("api/Patients/GetMonthlyTreatmentOutcomesForHierarchy/{hierarchyId}")
    Observable<MonthlyTreatmentOutcomesResponse> getMonthlyTreatmentOutcomesForHierarchy(
            @Header("Authorization") String authorization,
            @Path("hierarchyId") int hierarchyId,
            @QueryMap Map<String, String> params,
            @Query("Types") List<String> types
    );

    /**
     * Both this call and getPositiveAdherenceCountV2 hit GetAdherenceStats. This one sends only
     * hierarchyId, while V2 adds the free-form params and repeated Types, so filters are applied
     * without a separate route.
     */
    @GET("api/Patients/GetAdherenceStats")
    Observable<ApiResponse<PositiveAdherenceEvents>> getPositiveAdherenceCount(
            @Header("Authorization") String authorization,
            @Query("hierarchyId") int hierarchyId
    );

    @GET("api/Patients/GetAdherenceStats")
    Observable<ApiResponse<PositiveAdherenceEvents>> getPositiveAdherenceCountV2(
            @Header("Authorization") String authorization,
            @Query("hierarchyId") int hierarchyId,
            @QueryMap Map<String, String> params,
            @Query("Types") List<String> types
    );

    @GET("api/Hierarchy/HasHierarchy99DotsLiteEnabled/{hierarchyId}")
    Observable<ApiResponse<Boolean>> hasHierarchy99DotsLiteEnabled(
            @Header("Authorization") String authorization,
            @Path("hierarchyId") int hierarchyId
    );

    @GET("api/Hierarchy/GetWithFieldStaffDetails/{hierarchyId}")
    Observable<HierarchyWithFieldStaffDetails> getHierarchyWithFieldStaffDetails(@Header("Authorization") String authorization, @Path("hierarchyId") int hierarchyId);

    @GET("api/Hierarchy/GetWithChildren/{hierarchyId}")
    Observable<List<Hierarchy>> getHierarchyWithChildren(@Header("Authorization") String authorization, @Path("hierarchyId") int hierarchyId);

    /**
     * types is a single string, and parentId and level are always sent.
     * GetHierarchyDescendentsAtSpecificLevel takes similar values but puts the parent id in the
     * path.
     */
    @GET("api/Hierarchy/GetHierarchiesByTypeParent")
    Observable<List<HierarchyByType>> getHierarchiesByTypeParent(
            @Header("Authorization") String authorization,
            @Query("types") String types,
            @Query("parentId") int parentId,
            @Query("level") int level
    );

    @GET("api/Hierarchy/GetDescendantHubs/{hierarchyId}")
    Observable<List<SubHierarchy>> getHubDescendants(@Header("Authorization") String authorization, @Path("hierarchyId") int hierarchyId);

    /**
     * languageCode is omitted when null; the details arrive as key-value pairs rather than fixed
     * fields.
     */
    @GET("api/Merm/GetMermDetailsByImeiAndHierarchy")
    Observable<SerializedRestResponse<List<KeyValuePair>>> getMermDetails(
            @Header("Authorization") String authorization,
            @Query("imei") String imei,
            @Query("languageCode") String languageCode
    );

    /**
     * Combines the path id with a nikshayId query string, which is omitted when null.
     */
    @GET("api/Patients/LookUpNikshayId/{id}")
    Observable<LookUpNikshayIdResponse> lookUpNikshayIdResponse(@Header("Authorization") String authorization, @Path("id") int id, @Query("nikshayId") String nikshayId);

    /** Saves a dispensation entered in the dispensation form; language is omitted when null. */
    @POST("Api/Dispensation/Add")
    Observable<RestResponse> addDispensation(
            @Header("Authorization") String token,
            @Query("formId") Integer formId,
            @Query("screenName") String screenName,
            @Body JsonObject body,
            @Query("patientId") int patientId,
            @Query("language") String language
    );
}
