/*
 * Declares the Retrofit calls for a user's account: registration and code verification, login and
 * logout, profile reads and updates, password change and sending a password token, device-token
 * upload, favorite places, token validation, flight lookup and ticket creation. Some paths are
 * shared and told apart only by HTTP method: user/profile is GET to read and PUT to update,
 * user/password is PUT to change and POST to send a token, and user/favorite_place takes GET, POST
 * and DELETE. Calls with a payload type use BackendResponse with a type argument; the rest return
 * raw BackendResponse or ServerResponse.
 */
package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ChangePasswordModel;
import com.elsaro.elsaro.REST.Model.FavoritePlaceListModel;
import com.elsaro.elsaro.REST.Model.FlightCheckResponseModel;
import com.elsaro.elsaro.REST.Model.LoginModel;
import com.elsaro.elsaro.REST.Model.ReportItemRequestModel;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.SignUpModel;
import com.elsaro.elsaro.REST.Model.SignUpResponse;
import com.elsaro.elsaro.REST.Model.UpdateTokenModel;
import com.elsaro.elsaro.REST.Model.UpdateUserModel;
import com.elsaro.elsaro.REST.Model.User;
import com.elsaro.elsaro.REST.Model.UserAndPlaceIdModel;
import com.elsaro.elsaro.REST.Model.UserEmailModel;
import com.elsaro.elsaro.REST.Model.UserIdModel;
import com.elsaro.elsaro.REST.Model.VerifyCodeModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Arguments are passed in different ways. Most reads pass user_id as a query parameter,
 * validateToken sends no argument at all, and checkFlight splits the date into separate year,
 * month and day strings. createTicket puts user_id in the query while the report item goes in the
 * body. No method runs a request by itself; the caller executes or enqueues the returned Call.
 */
public interface UserService {

    // User registration
    @POST("user/register")
    Call<BackendResponse<SignUpResponse>> signUp(@Body SignUpModel signUpModel);

    // Account activation
    @POST("user/account_verification")
    Call<BackendResponse<User>> verifyCode(@Body VerifyCodeModel verifyCode);

    // Get user profile
    @GET("user/profile")
    Call<BackendResponse<User>> getProfile(@Query("user_id") long user_id);

    // User login
    @POST("user/login")
    Call<BackendResponse<User>> userLogin(@Body LoginModel loginModel);

    // Update user profile
    @PUT("user/profile")
    Call<BackendResponse<User>> updateProfile(@Body UpdateUserModel updateUser);

    // Change user password
    @PUT("user/password")
    Call<BackendResponse> changePassword(@Body ChangePasswordModel changePassword);

    // Update device token on server
    @POST("user/device_token")
    Call<ServerResponse> updateDeviceToken(@Body UpdateTokenModel updateToken);

    // Get user favorite places
    @GET("user/favorite_place")
    Call<BackendResponse<FavoritePlaceListModel>> getFavoritePlaceList(@Query("user_id") long user_id);

    // Add a favorite place
    @POST("user/favorite_place")
    Call<BackendResponse<UserAndPlaceIdModel>> addFavoritePlace(@Body UserAndPlaceIdModel userAndPlaceId);

    // Delete a favorite place
    @DELETE("user/favorite_place")
    Call<BackendResponse> deleteFavoritePlace(@Query("user_id") long user_id, @Query("place_id") long place_id);

    // check token existance
    @GET("auth/token/isexist")
    Call<ServerResponse> validateToken();

    // User logout
    @POST("user/logout")
    Call<BackendResponse> userLogout(@Body UserIdModel userModel);

    // Send a password token to the user's email
    @POST("user/password")
    Call<BackendResponse> sendToken(@Body UserEmailModel userEmailModel);

    // Check Flight status
    @GET("user/flight")
    Call<BackendResponse<FlightCheckResponseModel>> checkFlight(@Query("carrier") String carrier, @Query("flight") String flight, @Query("year") String year, @Query("month") String month, @Query("day") String day);

    // Create Ticket
    @POST("user/ticket")
    Call<ServerResponse> createTicket(@Query("user_id") long user_id, @Body ReportItemRequestModel reportItem);
}
