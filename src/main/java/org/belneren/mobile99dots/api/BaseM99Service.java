package org.belneren.mobile99dots.api;

import io.reactivex.rxjava3.core.Observable;

import org.belneren.mobile99dots.models.LoginResponse;
import org.belneren.mobile99dots.models.MinMermDetails;
import org.belneren.mobile99dots.models.RestResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The calls of the main server (server_url, the app's Gson) that M99Service does not hold: the
 * login that loads the user after the OAuth sign-in, and the MERM metrics of a box.
 */
public interface BaseM99Service {

    @GET("api/Account/Login")
    Observable<LoginResponse> login(@Header("Authorization") String token, @Query("version") int version,
                                    @Query("fcmToken") String fcmToken);

    @GET("api/Merm/GetMermMetrics")
    Observable<RestResponse<MinMermDetails>> getMermMetrics(@Header("Authorization") String token,
                                                            @Query("imei") String imei);
}
