/*
 * Declares the Retrofit calls for a user's friends: fetching confirmed and unconfirmed friends,
 * sending, confirming, rejecting and deleting requests, searching users and reading a profile.
 * Every argument, even on POST and DELETE, goes out as a query parameter, so none of these
 * requests has a body. Reads come back wrapped in BackendResponse, while the calls that change
 * friendships return ServerResponse. Search is paged through pageNumber and pageSize.
 */
package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.UserSimpleListResponse;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method only builds a Call; nothing is sent until the caller runs execute or enqueue, and a
 * Retrofit Call runs once, so a retry needs clone.
 */
public interface FriendService {

    // Get Friend List
    @GET("user/customer_friend")
    Call<BackendResponse<UserSimpleListResponse>> getFriendList(@Query("user_id") long user_id);

    // Get friend requests list
    @GET("user/customer_friend_unconfirmed")
    Call<BackendResponse<UserSimpleListResponse>> getUnconfirmedFriendList(@Query("user_id") long user_id);

    // Send a friend request
    @POST("user/customer_friend")
    Call<ServerResponse> sendFriendRequest(@Query("user_id") long user_id,
                                           @Query("friend_id") long friend_id,
    @Query("direct") int isDirectFriend);

    // Accept a friend request
    @POST("user/confirm_friend")
    Call<ServerResponse> confirmFriendRequest(@Query("user_id") long user_id, @Query("friend_id") long friend_id);

    // Reject a friend request
    @POST("user/reject_friend")
    Call<ServerResponse> rejectFriendRequest(@Query("user_id") long user_id, @Query("friend_id") long friend_id);

    // Delete a friend
    @DELETE("user/customer_friend")
    Call<ServerResponse> deleteFriend(@Query("user_id") long user_id, @Query("friend_id") long friend_id);

    // User search
    @GET("user/customer_search")
    Call<BackendResponse<UserSimpleListResponse>> searchUser(@Query("query") String keyword, @Query("pageNumber") int pageNumber, @Query("pageSize") int size);

    // Get user profile
    @GET("user/customer_profile")
    Call<BackendResponse<UserSimpleModel>> getUserProfile(@Query("user_id") long user_id);
}
