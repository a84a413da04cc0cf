package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.AddPromoCodeModel;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.CardList;
import com.elsaro.elsaro.REST.Model.PaymentModel;
import com.elsaro.elsaro.REST.Model.PromotionsModel;
import com.elsaro.elsaro.REST.Model.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface. user/credit_card and user/promotion each serve several HTTP methods. card_id
 * is a String while user_id is a long. addPromoCode parses a ServerResponse, unlike the other
 * calls.
 */
public interface PaymentService {

    // Get card list of a user
    @GET("user/credit_card")
    Call<BackendResponse<CardList>> getCardList(@Query("user_id") long user_id);

    // Add a credit card to a user
    @POST("user/credit_card")
    Call<BackendResponse> addCreditCard(@Body PaymentModel payment);

    // Delete a card
    @DELETE("user/credit_card")
    Call<BackendResponse> deleteCard(@Query("user_id") long user_id, @Query("card_id") String card_id);

    // Get promotions of a user
    @GET("user/promotion")
    Call<BackendResponse<PromotionsModel>> getPromotions(@Query("user_id") long user_id);

    // Add a promo code
    @POST("user/promotion")
    Call<ServerResponse> addPromoCode(@Body AddPromoCodeModel model);
}
