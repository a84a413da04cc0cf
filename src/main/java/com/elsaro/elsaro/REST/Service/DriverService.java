package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.BlockedDriverListModel;
import com.elsaro.elsaro.REST.Model.DriverSearchResModel;
import com.elsaro.elsaro.REST.Model.EstimatedTimeResponse;
import com.elsaro.elsaro.REST.Model.FavoriteDriverListModel;
import com.elsaro.elsaro.REST.Model.FavoriteDriverResponse;
import com.elsaro.elsaro.REST.Model.TrackDriverModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface for driver endpoints. The same path with different HTTP methods means
 * different operations. user/blacklist is a GET for the list, a POST to block and a DELETE to
 * unblock. user/favorite is a POST to add and a DELETE to remove. For DELETE calls, ids and type
 * go in the query string because they carry no body. Methods typed as raw BackendResponse leave
 * the data field untyped, so callers should only check status. searchDrivers pages with pageNumber
 * and pageSize. changeFavoriteDriverPosition sends only the dragged driver's id and the target
 * index, not the user id. confirm_favorite and reject_favorite are also declared in
 * FavoriteDriverService with the same body and response types.
 */
public interface DriverService {

    // Get Driver details
    @GET("user/driver/{driver_id}")
    Call<BackendResponse<TripDetailModel>> getDriverProfile(@Path("driver_id") long driver_id);

    // Get estimated arrival time
    @GET("user/nearby_vehicle")
    Call<EstimatedTimeResponse> getEstimatedTime(@Query("lat") double latitude,
                                                 @Query("lng") double longitude);

    // Track Driver Location
    @GET("user/driver_location")
    Call<BackendResponse<TrackDriverModel>> trackDriver(@Query("driver_id") long driver_id);

    // Get favorite drivers of a user
    @GET("user/favorite_driver")
    Call<BackendResponse<FavoriteDriverListModel>> getFavoriteDriverList(@Query("user_id") long user_id);

    // Get blocked drivers of a user
    @GET("user/blacklist")
    Call<BackendResponse<BlockedDriverListModel>> getBlockedDriverList(@Query("user_id") long user_id);

    // Confirm the request of adding a favorite driver
    @POST("user/confirm_favorite")
    Call<FavoriteDriverResponse> confirmFavoriteDriver(@Body UserAndDriverIdModel model);

    // Decline the request of adding a favorite driver
    @POST("user/reject_favorite")
    Call<FavoriteDriverResponse> declineFavoriteDriver(@Body UserAndDriverIdModel model);

    // Add a driver to the favorite list
    @POST("user/favorite")
    Call<BackendResponse<FavoriteDriverListModel>> addFavoriteDriver(@Body UserAndDriverIdModel model);

    // Add a driver to the blocked list
    @POST("user/blacklist")
    Call<BackendResponse<BlockedDriverListModel>> blockDriver(@Body UserAndDriverIdModel model);

    // Delete a driver from the favorite list
    @DELETE("user/favorite")
    Call<BackendResponse> deleteFavoriteDriver(@Query("user_id") long user_id, @Query("driver_id") long driver_id, @Query("type") String type);

    // Delete a driver from the blocked list
    @DELETE("user/blacklist")
    Call<BackendResponse> unBlockDriver(@Query("user_id") long user_id, @Query("driver_id") long driver_id, @Query("type") String type);

    // Drivers search
    @GET("user/search_driver")
    Call<BackendResponse<DriverSearchResModel>> searchDrivers(@Query("query") String keyword, @Query("pageNumber") int pageNumber, @Query("pageSize") int size);

    // Change Favorite Driver Position
    @PUT("user/favorite/swap")
    Call<BackendResponse> changeFavoriteDriverPosition(@Query("drag_user") long dragDriverId, @Query("position") int position);
}
