/*
 * Declares two Retrofit POSTs, each sending its model as the request body: one fetches transaction
 * details as a TransactionResponse, the other makes a payment and returns a ServerResponse.
 */
package com.elsaro.elsaro.REST.Service;

import com.elsaro.elsaro.REST.Model.MakePaymentModel;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.TransactionModel;
import com.elsaro.elsaro.REST.Model.TransactionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TransactionService {

    // Get transaction details
    @POST("user/transaction_detail")
    Call<TransactionResponse> transactionDetail(@Body TransactionModel model);

    // Make a payment
    @POST("user/payment")
    Call<ServerResponse> makePayment(@Body MakePaymentModel model);
}
