/*
 * Declares the Retrofit endpoints the app calls; HttpManager builds the implementation, and each
 * method returns an RxJava Observable that sends its request only when subscribed.
 */
package com.jalravia.ris.net;

import com.jalravia.ris.model.MeetingsBean;
import com.jalravia.ris.model.TransLanBean;
import com.jalravia.ris.model.VerisonBean;
import com.jalravia.ris.net.api.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Each signed call sends the three underscore-prefixed values as query parameters, even on
     * POST. The leading slash makes each path resolve from the host root of the base URL, not
     * beneath any path the base URL has.
     */
    @POST("/API/LoginOut")
    Observable<ApiResponse> LoginOut(@Query("roomGuid") String roomGuid,
                                     @Query("userGuid") String userGuid,
                                     @Query("loginType") int loginType,
                                     @Query("_timestamp") String timestamp,
                                     @Query("_randomnum") String randomnum,
                                     @Query("_signature") String signature);

    @POST("/API/GetTranLan")
    Observable<TransLanBean> GetTranLan(@Query("roomGuid") String roomGuid,
                                        @Query("_timestamp") String timestamp,
                                        @Query("_randomnum") String randomnum,
                                        @Query("_signature") String signature);

    /**
     * Takes no parameters, so no signature is sent for this call.
     */
    @GET("/api/appversion")
    Observable<VerisonBean> appversion();

    @GET("/API/MeetingInfo")
    Observable<ApiResponse<MeetingsBean>> MeetingInfo(@Query("_timestamp") String timestamp,
                                          @Query("_randomnum") String randomnum,
                                          @Query("guid") String guid,
                                          @Query("_signature") String signature);
}
