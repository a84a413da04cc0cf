/*
 * Declares two Retrofit POSTs that send an EstimatedFareModel as the request body and get an
 * EstimatedFareResponse back, one general and one for a specific driver; each returns an
 * unexecuted Call.
 */
package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.EstimatedFareModel;
import com.elsaro.elsaro.REST.Model.EstimatedFareResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EstimatedFareService {

    // Get Estimated Fare
    @POST("user/estimate_fare")
    Call<EstimatedFareResponse> getEstimatedFare(@Body EstimatedFareModel fareModel);

    // Get Estimated Fare by driver
    @POST("user/estimate_fare_by_driver ")
    Call<EstimatedFareResponse> getEstimatedFareByDriver(@Body EstimatedFareModel fareModel);
}
