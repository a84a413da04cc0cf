/*
 * Sends a new card to the backend. addCard replaces the card number and CVV with the output of
 * AESUtil.encrypt, called with the IMEI, then posts the model through PaymentService. It maps the
 * backend result onto the view: success, invalid account, or a general error. The progress bar is
 * turned on before the request, and both callbacks turn it off first.
 */
package com.elsaro.elsaro.AddCard;

import android.text.TextUtils;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.PaymentModel;
import com.elsaro.elsaro.REST.Service.PaymentService;
import com.elsaro.elsaro.Utils.AESUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

class AddCardPresenter implements AddCardContract.Presenter {

    private AddCardContract.View mAddCardView;
    private Retrofit mRetrofit;

    AddCardPresenter(AddCardContract.View addCardView, Retrofit retrofit) {
        this.mAddCardView = addCardView;
        this.mRetrofit = retrofit;
    }

    @Override
    public void addCard(PaymentModel paymentModel, String IMEI){
        // A null or empty IMEI means no request is made: only the general error is shown, and the
        // progress bar is never turned on.
        if (!TextUtils.isEmpty(IMEI)){
            mAddCardView.setProgressBar(true);

            // This is the caller's own Card object, changed in place, so after this call the
            // activity's Card holds the transformed values.
            Card userCard = paymentModel.getCredit_card();
            userCard.setCard_number(AESUtil.encrypt(userCard.getCard_number(), IMEI));
            userCard.setCard_code(AESUtil.encrypt(userCard.getCard_code(), IMEI));
            paymentModel.setCredit_card(userCard);


            PaymentService paymentService = mRetrofit.create(PaymentService.class);
            Call<BackendResponse> call = paymentService.addCreditCard(paymentModel);

            // The request runs asynchronously. With Retrofit on Android the callbacks run on the
            // main thread, possibly after the activity is gone, which is why each UI call checks
            // isActive.
            call.enqueue(new Callback<BackendResponse>() {
                @Override
                public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
                    try {
                        mAddCardView.setProgressBar(false);

                        // body() is null for a non-2xx response, and a null result also fails the
                        // enum switch. Both throw here and end in the catch, which shows the
                        // general error.
                        switch (response.body().getResult()) {
                            case SUCCESS:
                                if(mAddCardView.isActive()) {
                                    mAddCardView.onSuccess();
                                }
                                break;

                            case USER_NOT_FOUND:
                                if(mAddCardView.isActive()) {
                                    mAddCardView.showInvalidAccountError();
                                }
                                break;

                            default:
                                if(mAddCardView.isActive()) {
                                    mAddCardView.showGeneralWebServiceError();
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mAddCardView.isActive()) {
                            mAddCardView.showGeneralWebServiceError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BackendResponse> call, Throwable t) {
                    t.printStackTrace();
                    mAddCardView.setProgressBar(false);
                    if (mAddCardView.isActive()) {
                        mAddCardView.showGeneralWebServiceError();
                    }
                }
            });
        } else {
            mAddCardView.showGeneralWebServiceError();
        }
    }
}
