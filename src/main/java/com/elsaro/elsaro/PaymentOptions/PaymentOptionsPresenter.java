/*
 * Fetches a user's saved cards and deletes a card through a Retrofit PaymentService, then turns
 * each backend result code into one call on the attached view. Both requests are asynchronous: a
 * progress indicator is switched on around the request, and each callback switches it off first
 * before choosing what to show. View updates other than the progress indicator are made only when
 * isActive() is true, so a reply that arrives after the view has gone changes nothing on screen.
 * Any exception while reading the reply, such as a null body, is reported the same way as a
 * network failure: as a general web service error.
 */
package com.elsaro.elsaro.PaymentOptions;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.CardList;
import com.elsaro.elsaro.REST.Model.UserIdModel;
import com.elsaro.elsaro.REST.Service.PaymentService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentOptionsPresenter implements PaymentOptionsContract.Presenter {

    // View this Presenter is attached to.
    private PaymentOptionsContract.View mPaymentOptionsView;

    /**
     * Holds the Retrofit configuration; a PaymentService proxy is created from it for each
     * request.
     */
    private Retrofit mRetrofit;



    /**
     * Create a PaymentOptions Presenter. A PaymentOptions Presenter manages the interaction between View and Model.
     * @param paymentOptionsView PaymentOptions view.
     * @param retrofit Retrofit instance.
     */
    public PaymentOptionsPresenter(PaymentOptionsContract.View paymentOptionsView, Retrofit retrofit) {
        mPaymentOptionsView = paymentOptionsView;
        mRetrofit = retrofit;
    }



    @Override
    public void getUserCardsList(long userId) {
        // The id is wrapped only to be read back through getUser_id() when the request is built.
        UserIdModel userIdModel = new UserIdModel(userId);
        getCardList(userIdModel);
        // The request is already queued here; if callbacks run on this same thread, the indicator
        // is on before any callback can turn it off.
        mPaymentOptionsView.setProgressBar(true);
        // Hides the empty-state layout while loading; only an EMPTY_LIST result shows it again.
        mPaymentOptionsView.setNoCardsLayout(false);

    }




    /**
     * Get cards of user from REST API.
     */
    public void getCardList(final UserIdModel userIdModel) {
        // A new service proxy per call; nothing about the service is cached between requests.
        PaymentService paymentService = mRetrofit.create(PaymentService.class);

        Call<BackendResponse<CardList>> call = paymentService.getCardList(userIdModel.getUser_id());
        call.enqueue(new Callback<BackendResponse<CardList>>() {
            @Override
            public void onResponse(Call<BackendResponse<CardList>> call, Response<BackendResponse<CardList>> response) {

                try {
                    mPaymentOptionsView.setProgressBar(false);

                    // For a non-2xx HTTP reply Retrofit gives a null body, so this throws and the
                    // catch block shows the general error.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            if (mPaymentOptionsView.isActive()) {
                                // On SUCCESS the view gets the credit_card_list taken from the
                                // reply's data payload.
                                mPaymentOptionsView.populateCardList(response.body().getData().getCredit_card_list());
                            }
                            break;

                        case EMPTY_LIST:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.setNoCardsLayout(true);
                            }
                            break;

                        // Any result code other than SUCCESS or EMPTY_LIST ends as a general
                        // error.
                        default:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.showGeneralWebServiceError();
                            }
                            break;
                    }

                } catch (Exception e) {
                    // Failed to parse response object.
                    e.printStackTrace();

                    if (mPaymentOptionsView.isActive()) {
                        mPaymentOptionsView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<CardList>> call, Throwable t) {
                t.printStackTrace();
                // The indicator is hidden whether or not the view is active; only the error
                // message depends on isActive().
                mPaymentOptionsView.setProgressBar(false);

                if (mPaymentOptionsView.isActive()) {
                    mPaymentOptionsView.showGeneralWebServiceError();
                }
            }
        });
    }



    /**
     * Delete a card from REST API.
     */
    @Override
    public void deleteCard(long userId, String cardId) {
        // Unlike the card list request, the indicator is switched on before the request is queued.
        mPaymentOptionsView.setProgressBar(true);

        PaymentService paymentService = mRetrofit.create(PaymentService.class);

        // The reply is a raw BackendResponse because only its result code is read, never a data
        // payload.
        Call<BackendResponse> call = paymentService.deleteCard(userId, cardId);
        call.enqueue(new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
                try {
                    mPaymentOptionsView.setProgressBar(false);

                    switch (response.body().getResult()) {
                        case SUCCESS:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.onDeleteCardSuccess();
                            }
                            break;

                        case DELETE_CARD_FAILED:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.onDeleteCardFailure();
                            }
                            break;

                        case USER_NOT_FOUND:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.showUserNotFoundError();
                            }
                            break;

                        case UNPAID_TRIPS:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.showUnpaidTripError();
                            }
                            break;

                        case USER_IN_CURRENT_TRIP:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.showUserInCurrentTripError();
                            }
                            break;

                        // NO_AN_CUSTOMER_ID is shown to the user the same way as
                        // DELETE_CARD_FAILED.
                        case NO_AN_CUSTOMER_ID:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.onDeleteCardFailure();
                            }
                            break;

                        default:
                            if (mPaymentOptionsView.isActive()) {
                                mPaymentOptionsView.showGeneralWebServiceError();
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Failed to parse response object.
                    e.printStackTrace();
                    // Hides the indicator on the parse-failure path as well.
                    mPaymentOptionsView.setProgressBar(false);

                    if (mPaymentOptionsView.isActive()) {
                        mPaymentOptionsView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t) {
                t.printStackTrace();
                mPaymentOptionsView.setProgressBar(false);

                if (mPaymentOptionsView.isActive()) {
                    mPaymentOptionsView.showGeneralWebServiceError();
                }
            }
        });
    }


}
