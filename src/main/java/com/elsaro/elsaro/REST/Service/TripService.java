package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.AvailableVehicleListModel;
import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.DriverPreferenceData;
import com.elsaro.elsaro.REST.Model.EstimatedFare;
import com.elsaro.elsaro.REST.Model.PreBookResponseModel;
import com.elsaro.elsaro.REST.Model.PreOrderModel;
import com.elsaro.elsaro.REST.Model.PreOrderResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.TripCancellationFeeModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.TripDetailResponse;
import com.elsaro.elsaro.REST.Model.TripFeedbackModel;
import com.elsaro.elsaro.REST.Model.TripIdModel;
import com.elsaro.elsaro.REST.Model.TripListModel;
import com.elsaro.elsaro.REST.Model.TrustedDriverResponse;
import com.elsaro.elsaro.REST.Model.VehicleTypeListResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TripService {

    // Get current trip of a user
    @GET("user/current_trip")
    Call<BackendResponse<TripDetailModel>> checkCurrentTrip(@Query("user_id") long user_id);

    // Get past trips of a user
    @GET("user/past_trip")
    Call<BackendResponse<TripListModel>> getPastTrips(@Query("user_id") long user_id,
                                                      @Query("page") int page,
                                                      @Query("size") int size);

    // Get booked trips of a user
    @GET("user/booked_trip")
    Call<BackendResponse<TripListModel>> getBookedTrips(@Query("user_id") long user_id);


    // Get details of a trip
    @GET("user/trip/{trip_id}")
    Call<BackendResponse<TripDetailModel>> getTripDetail(@Path("trip_id") long trip_id);

    // Get cancellation fee of a trip if exist
    @GET("user/cancellation_fee")
    Call<BackendResponse<TripCancellationFeeModel>> getCancellationFee(@Query("trip_id") long tripId);

    // Order new trip
    @POST("user/current_trip")
    Call<BackendResponse> orderTrip(@Body BookTripModel model);

    // Order new trip for a third party
    @POST("user/current_trip_third_party")
    Call<BackendResponse> orderTripForThirdParty(@Body BookTripModel model);

    // Order new negotiation trip
    @POST("user/negotiation")
    Call<ServerResponse> orderNegotiatedTrip(@Body BookTripModel model);

    // Booked trip for the user
    @POST("user/booked_trip")
    Call<ServerResponse> bookedTrip(@Body BookTripModel model);

    // Get estimated fare of negotiation trip
    @GET("user/negotiation_estimate_fare")
    Call<BackendResponse<EstimatedFare>> getEstimatedFare(@Query("pickup_lat") String pickupLat,
                                                          @Query("pickup_lng") String pickupLng,
                                                          @Query("destination_lat") String destinationLat,
                                                          @Query("destination_lng") String destinationLng,
                                                          @Query("driver_id") long driverId);

    // Get details of a negotiated trip
    @GET("user/negotiation/{trip_id}")
    Call<TripDetailResponse> getNegotiatedTripDetail(@Path("trip_id") long trip_id);

    // Book a trip for a third party
    @POST("user/booked_trip_third_party")
    Call<ServerResponse> bookedTripForThirdParty(@Body BookTripModel model);

    // Cancel current trip
    @DELETE("user/current_trip")
    Call<BackendResponse> cancelCurrentTrip(@Query("trip_id") long trip_id);

    // Cancel trip
    @DELETE("user/booked_trip")
    Call<ServerResponse> cancelTrip(@Query("trip_id") long trip_id, @Query("driver_id") long driver_id, @Query("comment") String comment, @Query("end_destination") String end_destination);

    // Change the assigned driver to a trip
    @PUT("user/change_assigned_driver")
    Call<ServerResponse> changeAssignedDriver(@Body TripIdModel tripIdModel);

    // Get pre-negotiation details between a user and a driver
    @GET("user/pre_negotiation ")
    Call<BackendResponse> preNegotiationDetails(@Query("user_id") long user_id, @Query("driver_id") long driver_id);

    // Get pre-negotiation details between a user and a driver, with card
    @GET("user/pre_negotiation ")
    Call<BackendResponse<Card>> preNegotiationDetailsWithCard(@Query("user_id") long user_id, @Query("driver_id") long driver_id);

    // Send feedback on a finished trip
    @POST("user/trip_feedback")
    Call<ServerResponse> sendFeedback(@Body TripFeedbackModel model);

    // Reject trip request
    @PUT("user/cancel_request")
    Call<ServerResponse> rejectTripRequest();

    // Get vehicle list
    @POST("user/get_vehicle_type_list")
    Call<VehicleTypeListResponseModel> getVehicleList();

    // Get driver preference data
    @GET("user/order_preference")
    Call<BackendResponse<DriverPreferenceData>> getDriverPreferenceData();

    // Get trusted driver based on trip
    @GET("user/get_trusted_driver_based_on_trip")
    Call<BackendResponse<TrustedDriverResponse>> getTrustedDriverBasedOnTrip(@Query("user_id") long user_id, @Query("trip_id") long trip_id);

    // Get available vehicle list for pre order
    @POST("user/pre_order")
    Call<BackendResponse<AvailableVehicleListModel>> getAvailableVehicles(@Body AvailableVehicleRequestModel request);

    // book a pre-order trip
    @POST("user/pre_book")
    Call<BackendResponse<PreBookResponseModel>> preBookTrip(@Body AvailableVehicleRequestModel request);

    // Get pre order details with given pre order id
    @POST("user/pre_order_detail")
    Call<PreOrderResponse> getPreOrderDetails(@Body PreOrderModel model);

    // Convert to on_demand Trip from Booked Trip
    @POST("user/trip/{trip_id}/convert/on_demand")
    Call<ServerResponse> convertTripToOnDemand(@Path("trip_id") long trip_id);

    // Accept a negotiated trip
    @POST("user/accept_negotiation")
    Call<ServerResponse> acceptNegotiatedTrip(@Body TripIdModel model);

    // Reject a negotiated trip
    @POST("user/reject_negotiation")
    Call<ServerResponse> rejectNegotiatedTrip(@Body TripIdModel model);

}
