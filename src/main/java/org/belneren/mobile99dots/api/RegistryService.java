/*
 * Describes the registry server's HTTP API for Retrofit, which turns each method into one request:
 * the annotations choose the verb and the relative path, a parameter's annotation places it in a
 * header, path, query or body, and a Gson converter turns bodies into JSON and back. Each call
 * returns a cold RxJava Observable, so the request is sent only when it is subscribed. Paths are
 * resolved against the base URL of the Retrofit instance. On the @Url methods the caller's
 * endpoint string is resolved against that base URL instead, and an absolute URL replaces it.
 */
package org.belneren.mobile99dots.api;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.belneren.mobile99dots.models.AddEditMermInput;
import org.belneren.mobile99dots.models.AddEditStaffInput;
import org.belneren.mobile99dots.models.AddMermResponse;
import org.belneren.mobile99dots.models.AddPatientResponse;
import org.belneren.mobile99dots.models.AddStaffResponse;
import org.belneren.mobile99dots.models.AlterAttentionRequiredInput;
import org.belneren.mobile99dots.models.AlterAttentionRequiredResponseFromRegistry;
import org.belneren.mobile99dots.models.AndroidLoginRequest;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.CallLogsTableResponse;
import org.belneren.mobile99dots.models.DeletePatientInput;
import org.belneren.mobile99dots.models.EpisodeDetail;
import org.belneren.mobile99dots.models.EpisodeNoteRequest;
import org.belneren.mobile99dots.models.HierarchyResponseRegistry;
import org.belneren.mobile99dots.models.HierarchyWithFieldStaffDetails;
import org.belneren.mobile99dots.models.HierarchyWithSummaryRegistry;
import org.belneren.mobile99dots.models.LoginResponse;
import org.belneren.mobile99dots.models.LogoutResponse;
import org.belneren.mobile99dots.models.MermDetails;
import org.belneren.mobile99dots.models.MinMermDetails;
import org.belneren.mobile99dots.models.Note;
import org.belneren.mobile99dots.models.PositiveAdherenceEvents;
import org.belneren.mobile99dots.models.ReopenEpisodeInput;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.SearchImeiRequest;
import org.belneren.mobile99dots.models.SearchPatientResponse;
import org.belneren.mobile99dots.models.SerializedRestResponse;
import org.belneren.mobile99dots.models.TagsAndNotesResponse;
import org.belneren.mobile99dots.models.UpdateStatusInVotRequest;
import org.belneren.mobile99dots.models.UpdateVotStatusRequest;
import org.belneren.mobile99dots.models.ValidateEntityDocumentRequest;
import org.belneren.mobile99dots.models.VotResponse;
import org.belneren.mobile99dots.models.ui.ContractDocumentResponse;
import org.belneren.mobile99dots.models.ui.KPIEpisodeDocument;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The registry server (registry_server_url, default Gson: JSON names are the field names). It
 * holds episodes (patients), their notes and adherence, hierarchies, staff, MERM boxes, videos
 * and the dynamic forms' data. Calls are authorised with the SSO cookie, except the token
 * request and the android login, which uses that token.
 */
public interface RegistryService {

    /**
     * Carries no Authorization header. The user id is written into the path, so id 42 gives GET
     * token/42. The response type is the one M99Service declares.
     */
    @GET("token/{userId}")
    Observable<M99Service.TokenResponse> getRegistryToken(@Path("userId") long userId);

    /**
     * platform is added to the query string and the request object is serialised as the JSON body.
     */
    @POST("android-login")
    Observable<LoginResponse> androidLogin(@Header("Authorization") String token, @Query("platform") String platform,
                                           @Body AndroidLoginRequest request);

    /**
     * guid is appended as ?guid=…; Retrofit leaves a query parameter out when its value is null.
     */
    @POST("logout")
    Observable<LogoutResponse> logout(@Header("Authorization") String token, @Query("guid") String guid);

    /**
     * Both flags are primitive booleans, so they are always sent, e.g.
     * episode/7?includeDetails=true&includeAdherence=false.
     */
    @GET("episode/{episodeId}")
    Observable<ApiResponse<EpisodeDetail>> getEpisode(@Header("Authorization") String token,
                                                      @Path("episodeId") int episodeId,
                                                      @Query("includeDetails") boolean includeDetails,
                                                      @Query("includeAdherence") boolean includeAdherence);

    /**
     * The String id is percent-encoded into a single path segment and is not interpreted as part
     * of the route.
     */
    @GET("episode/search/{id}")
    Observable<SearchPatientResponse> searchPatientById(@Header("Authorization") String token, @Path("id") String id);

    /**
     * The returnEpisode flag travels in the query, next to the JSON body.
     */
    @PUT("episode/reopen")
    Observable<AddPatientResponse> reopenEpisode(@Header("Authorization") String token, @Body ReopenEpisodeInput input,
                                                 @Query("returnEpisode") boolean returnEpisode);

    @HTTP(method = "DELETE", path = "episode/{episodeId}", hasBody = true)
    Observable<ApiResponse<AddPatientResponse>> deleteEpisode(@Header("Authorization") String token,
                                                              @Path("episodeId") int episodeId,
                                                              @Body DeletePatientInput input);

    /**
     * PUT with only a JSON body; the episode is identified inside the input object, not in the
     * path.
     */
    @PUT("episode/attention")
    Observable<ApiResponse<AlterAttentionRequiredResponseFromRegistry>> alterAttentionRequired(
            @Header("Authorization") String token, @Body AlterAttentionRequiredInput input);

    @POST("episode/notes")
    Observable<RestResponse<Note>> addNote(@Header("Authorization") String token, @Body EpisodeNoteRequest request);

    @GET("episode/{episodeId}/notes")
    Observable<ApiResponse<TagsAndNotesResponse>> getNotes(@Header("Authorization") String token,
                                                           @Path("episodeId") int episodeId);

    @GET("episode/{episodeId}/call-logs")
    Observable<RestResponse<CallLogsTableResponse>> getCallLogs(@Header("Authorization") String token,
                                                                @Path("episodeId") int episodeId);

    /**
     * status is appended to the query and is omitted when null. The episode id goes into the path.
     */
    @GET("adherence/positive-count/{episodeId}")
    Observable<ApiResponse<PositiveAdherenceEvents>> getPositiveAdherenceCount(@Header("Authorization") String token,
                                                                               @Path("episodeId") int episodeId,
                                                                               @Query("status") String status);

    /**
     * The payload is a JSON object read by Gson into a String-to-String map.
     */
    @GET("vot/patients")
    Observable<ApiResponse<Map<String, String>>> patientListVOT(@Header("Authorization") String token);

    @GET("vot/token")
    Observable<ApiResponse<String>> getVideoServerToken(@Header("Authorization") String token);

    /**
     * A POST that reads data: the video filter is carried in the body instead of the query.
     */
    @POST("vot/videos")
    Observable<ApiResponse<List<VotResponse>>> getVotVideos(@Header("Authorization") String token,
                                                             @Body VotResponse.VotBody votBody);

    /**
     * ApiResponse has no type argument here, so any payload inside it is not converted to a
     * specific type.
     */
    @PUT("vot/status")
    Observable<ApiResponse> updateStatusInVOT(@Header("Authorization") String token, @Body UpdateStatusInVotRequest request);

    @PUT("vot/video-status")
    Observable<ApiResponse> updateVideoStatus(@Header("Authorization") String token, @Body UpdateVotStatusRequest request);

    /**
     * Both booleans are always present in the query string.
     */
    @GET("staff/{staffId}")
    Observable<AddStaffResponse> getStaff(@Header("Authorization") String token, @Path("staffId") int staffId,
                                          @Query("includePatients") boolean includePatients,
                                          @Query("includeHierarchy") boolean includeHierarchy);

    @POST("staff")
    Observable<AddStaffResponse> addStaff(@Header("Authorization") String token, @Body AddEditStaffInput input);

    /**
     * updatePatients is a query flag sent with the staff JSON body.
     */
    @PUT("staff")
    Observable<AddStaffResponse> updateStaff(@Header("Authorization") String token, @Body AddEditStaffInput input,
                                             @Query("updatePatients") boolean updatePatients);

    @GET("hierarchy/{hierarchyId}")
    Observable<ApiResponse<HierarchyResponseRegistry>> getHierarchy(@Header("Authorization") String token,
                                                                    @Path("hierarchyId") int hierarchyId);

    @GET("hierarchy/{hierarchyId}/field-staff")
    Observable<ApiResponse<HierarchyWithFieldStaffDetails>> getHierarchyWithFieldStaffDetails(
            @Header("Authorization") String token, @Path("hierarchyId") int hierarchyId);

    /**
     * facilityId is a nullable String, and Retrofit drops it from the query when it is null.
     */
    @GET("hierarchy/{hierarchyId}/children-summary")
    Observable<ApiResponse<List<HierarchyWithSummaryRegistry>>> getChildrenHierarchiesWithSummary(
            @Header("Authorization") String token, @Path("hierarchyId") int hierarchyId,
            @Query("facilityId") String facilityId);

    /**
     * The IMEI search criteria go in the POST body. This endpoint and getAvailableMerms answer in
     * RestResponse, while getMermDetails below answers in ApiResponse, so each needs its own
     * envelope handling.
     */
    @POST("merm/active")
    Observable<RestResponse<List<MermDetails>>> getActiveMermDetails(@Header("Authorization") String token,
                                                                     @Body SearchImeiRequest request);

    @POST("merm/available")
    Observable<RestResponse<List<MermDetails>>> getAvailableMerms(@Header("Authorization") String token,
                                                                  @Body SearchImeiRequest request);

    @POST("merm/search")
    Observable<ApiResponse<List<MermDetails>>> getMermDetails(@Header("Authorization") String token,
                                                              @Body SearchImeiRequest request);

    /**
     * Unlike the getMermMetrics in BaseM99Service, which takes one IMEI in the query, this one
     * takes a search body and returns a list.
     */
    @POST("merm/metrics")
    Observable<RestResponse<List<MinMermDetails>>> getMermMetrics(@Header("Authorization") String token,
                                                                  @Body SearchImeiRequest request);

    @PUT("merm")
    Observable<AddMermResponse> updateMermDetails(@Header("Authorization") String token, @Body AddEditMermInput input);

    /** A search the app's search screens describe by URL and query. */
    @GET
    Observable<ResponseBody> getAppSearchResponseForGet(@Header("Authorization") String token, @Url String url,
                                                        @QueryMap Map<String, String> query);

    @PUT
    Observable<ResponseBody> putDynamicForm(@Header("Authorization") String token, @Url String endpoint,
                                            @Body JsonObject body, @Query("id") int id,
                                            @Query("identifier") String identifier);

    @PATCH
    Observable<ResponseBody> patchDynamicForm(@Header("Authorization") String token, @Url String endpoint,
                                              @Body JsonObject body, @Query("id") int id,
                                              @Query("identifier") String identifier);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> deleteDynamicForm(@Header("Authorization") String token, @Url String endpoint,
                                               @Body JsonObject body, @Query("id") int id,
                                               @Query("identifier") String identifier);

    /**
     * These three use the same verbs and parameters as the ones above, but Gson converts the
     * answer into an untyped RestResponse instead of returning raw bytes.
     */
    @PUT
    Observable<RestResponse> putDynamicFormData(@Header("Authorization") String token, @Url String endpoint,
                                                @Body JsonObject body, @Query("id") int id,
                                                @Query("identifier") String identifier);

    @PATCH
    Observable<RestResponse> patchDynamicFormData(@Header("Authorization") String token, @Url String endpoint,
                                                  @Body JsonObject body, @Query("id") int id,
                                                  @Query("identifier") String identifier);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<RestResponse> deleteDynamicFormData(@Header("Authorization") String token, @Url String endpoint,
                                                   @Body JsonObject body, @Query("id") int id,
                                                   @Query("identifier") String identifier);

    @Multipart
    @POST("reports")
    Observable<SerializedRestResponse<String>> saveReports(@Header("Authorization") String token,
                                                           @Part List<MultipartBody.Part> files,
                                                           @Part("data") JsonObject data);

    /**
     * PUT carrying a JSON request body; the reply comes back as a list of documents inside
     * SerializedRestResponse.
     */
    @PUT("kpi/documents/validate")
    Observable<SerializedRestResponse<List<KPIEpisodeDocument>>> validateKpiEntityDocument(
            @Header("Authorization") String token, @Body ValidateEntityDocumentRequest request);

    /**
     * The episode id is a boxed Long, and a null value makes Retrofit throw, because path values
     * must not be null. The v2 prefix is part of the relative path.
     */
    @GET("v2/episode/{episodeId}/documents")
    Observable<SerializedRestResponse<ContractDocumentResponse>> getEpisodeDocumentsV2(
            @Header("Authorization") String token, @Path("episodeId") Long episodeId);
}
