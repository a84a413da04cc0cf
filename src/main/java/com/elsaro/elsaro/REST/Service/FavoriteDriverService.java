package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.FavoriteDriverModel;
import com.elsaro.elsaro.REST.Model.FavoriteDriverResponse;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface whose endpoints all use POST with a JSON body, including list and delete. Its
 * confirm and reject paths are the same ones DriverService declares.
 */
public interface FavoriteDriverService {

    // Get favorite driver list of a user
    @POST("user/favorite_list")
    Call<FavoriteDriverResponse> getFavoriteDriverList(@Body FavoriteDriverModel model);

    // Add driver to favorite list
    @POST("user/add_favorite")
    Call<FavoriteDriverResponse> addFavoriteDriver(@Body UserAndDriverIdModel model);

    // Confirm the request of adding favorite driver
    @POST("user/confirm_favorite")
    Call<FavoriteDriverResponse> confirmFavoriteDriver(@Body UserAndDriverIdModel model);

    // Decline the request of adding favorite driver
    @POST("user/reject_favorite")
    Call<FavoriteDriverResponse> declineFavoriteDriver(@Body UserAndDriverIdModel model);

    // Delete driver from favorite list
    @POST("user/delete_favorite")
    Call<FavoriteDriverResponse> deleteFavoriteDriver(@Body UserAndDriverIdModel model);
}
