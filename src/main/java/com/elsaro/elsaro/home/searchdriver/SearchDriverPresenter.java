/*
 * Sends the trip booking and the request cancellation, then maps each backend status onto a
 * callback of the view. Each request builds its own Retrofit instance through
 * getRetrofitInstanceWithExtraTimeout(120, 120) and runs asynchronously. The view decides, through
 * its own isActive check, whether to show an outcome or record it.
 */
package com.elsaro.elsaro.home.searchdriver;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchDriverPresenter implements SearchDriverContract.Presenter {

    private SearchDriverContract.View mSearchDriverView;

    public SearchDriverPresenter(SearchDriverContract.View view) {
        mSearchDriverView = view;
    }

    @Override
    public void bookTrip(BookTripModel bookTripModel) {
        // A new Retrofit instance is built on every booking, not shared with the rest of the app.
        Retrofit retrofit = RetrofitInstance.getRetrofitInstanceWithExtraTimeout(120, 120);
        TripService tripService = retrofit.create(TripService.class);
        // Starts with the normal order call. It switches to the third-party call only when both
        // second-user names are non-null, and empty strings count as present. For example, a first
        // name with a null last name still uses orderTrip.
        Call<BackendResponse> call = tripService.orderTrip(bookTripModel);
        if (bookTripModel.getSecond_user_first_name() != null && bookTripModel.getSecond_user_last_name() != null) {
            call = tripService.orderTripForThirdParty(bookTripModel);
        }
        call.enqueue(new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
                try {
                    BackendResponse.Status result = response.body().getResult();
                    switch (result) {
                        // Success needs no action; the screen stays in its searching state.
                        case SUCCESS: // successfully started trip
                            break;
                        case NO_DRIVER_AVAILABLE:
                        case NO_DRIVER_ACCEPT:
                            mSearchDriverView.showNoDriverAvailableError();
                            break;
                        case USER_NOT_FOUND:
                            mSearchDriverView.showInvalidAccountError();
                            break;
                        // A cancellation reported by the backend goes through the same callback as
                        // a user's own rejection.
                        case USER_CANCEL_REQUEST:
                            mSearchDriverView.onTripRequestRejectSuccess();
                            break;
                        case USER_IS_REQUESTING_NEGOTIATE_ORDER:
                            mSearchDriverView.showUserRequestingNegotiationOrder();
                            break;
                        default: // display error
                            mSearchDriverView.showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSearchDriverView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t) {
                t.printStackTrace();
                mSearchDriverView.showGeneralWebServiceError(); // display error
            }
        });
    }

    @Override
    public void rejectRequest() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstanceWithExtraTimeout(120, 120);
        TripService tripService = retrofit.create(TripService.class);
        Call<ServerResponse> call = tripService.rejectTripRequest();
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                try {
                    if (response.code() == 200) {
                        BackendResponse.Status result = BackendResponse.Status.valueOf(response.body().getResult());
                        switch (result) {
                            case SUCCESS:
                                mSearchDriverView.onTripRequestRejectSuccess();
                                break;
                            default:
                                mSearchDriverView.onTripRequestRejectFailed();
                                break;
                        }
                    } else {
                        mSearchDriverView.onTripRequestRejectFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSearchDriverView.onTripRequestRejectFailed();
                }
            }

            // Reached on transport failures, where no HTTP response exists.
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                mSearchDriverView.onTripRequestRejectFailed();
            }
        });
    }
}
