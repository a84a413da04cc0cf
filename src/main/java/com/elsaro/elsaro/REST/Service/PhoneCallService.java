/*
 * Sends two phone numbers as query parameters a and b in one GET and returns the raw, unparsed
 * response body.
 */
package com.elsaro.elsaro.REST.Service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhoneCallService {

    //Create a call request
    @GET("call_case2.php")
    Call<ResponseBody> createCallRequest(@Query("a") String phoneNumberA, @Query("b") String phoneNumberB);

}
