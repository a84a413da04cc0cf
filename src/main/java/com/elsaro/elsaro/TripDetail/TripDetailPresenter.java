/*
 * Turns trip-detail screen actions into asynchronous Retrofit calls and maps each server result
 * status onto one call on the view. Public methods check their input, build a request model and
 * pass it to a private method that enqueues the call, then switch the view's progress bar on; each
 * callback switches it off and picks a view method by result. The view and the Retrofit instance
 * given at construction are the only shared state. Most view calls inside callbacks are guarded by
 * isActive(), so a response arriving after the screen is inactive leaves it untouched.
 */
package com.elsaro.elsaro.TripDetail;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.BlockedDriverListModel;
import com.elsaro.elsaro.REST.Model.CancelTripModel;
import com.elsaro.elsaro.REST.Model.FavoriteDriverListModel;
import com.elsaro.elsaro.REST.Model.MakePaymentModel;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.TripIdModel;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;
import com.elsaro.elsaro.REST.Service.TransactionService;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Java class implementing the {@link TripDetailContract.Presenter}
 */
class TripDetailPresenter implements TripDetailContract.Presenter {

    /**
     * Shared client from which TripService, DriverService and TransactionService are created per
     * request; requestTripNow alone builds its own instance instead.
     */
    private Retrofit mRetrofit;
    /**
     * Receives every result; assigned once in the constructor and never replaced, so all callbacks
     * report to the same view.
     */
    private TripDetailContract.View mTripDetailView;

    TripDetailPresenter(TripDetailContract.View tripDetailView, Retrofit retrofit) {
        mTripDetailView = tripDetailView;
        mRetrofit = retrofit;
    }

    @Override
    public void getTripDetails(long tripId) {
        TripIdModel tripIdModel = new TripIdModel();
        tripIdModel.setTrip_id(tripId);
        // The progress bar is switched on after the call is enqueued; this relies on the callback
        // running later, so its setProgressBar(false) comes second.
        getTripDetail(tripIdModel);
        mTripDetailView.setProgressBar(true);
    }

    @Override
    public void addDriverToFavoriteList(long userId, long driverId) {
        // A driver id of 0 is treated as no driver: no request is sent, the progress bar is left
        // alone and only the generic error is shown.
        if (driverId != 0) {
            UserAndDriverIdModel userAndDriverIdModel = new UserAndDriverIdModel();
            userAndDriverIdModel.setUser_id(userId);
            userAndDriverIdModel.setDriver_id(driverId);
            // The type is fixed to "user" for both the favorite and the block request.
            userAndDriverIdModel.setType("user");
            // Passing false for isInitialLoad makes ALREADY_IN_FAVORITE and
            // ALREADY_IN_USER_BLACKLIST show a message instead of quietly hiding or switching
            // buttons.
            addFavorite(userAndDriverIdModel, false);

            mTripDetailView.setProgressBar(true);
        } else {
            if (mTripDetailView.isActive()) {
                mTripDetailView.showWebServiceError();
            }
        }
    }

    @Override
    public void addDriverToBlackList(long userId, long driverId) {
        // Same guard as the favorite path: a zero driver id shows the generic error without
        // contacting the server.
        if (driverId != 0) {
            UserAndDriverIdModel userAndDriverIdModel = new UserAndDriverIdModel();
            userAndDriverIdModel.setUser_id(userId);
            userAndDriverIdModel.setDriver_id(driverId);
            userAndDriverIdModel.setType("user");
            blockDriver(userAndDriverIdModel);

            mTripDetailView.setProgressBar(true);
        } else {
            if (mTripDetailView.isActive()) {
                mTripDetailView.showWebServiceError();
            }
        }
    }

    @Override
    public void cancelBookedTrip(long tripId, String reason, long driverId, String destination) {
        // Only an empty string is rejected; a reason of spaces still passes, and a null reason
        // throws here before any request is built.
        if (reason.length() > 0) {
            CancelTripModel cancelTripModel = new CancelTripModel();
            // The trip id is narrowed to int, so only ids within int range reach the server
            // unchanged; the same narrowed id is later handed to onSuccessfullyCancelBookedTrip.
            cancelTripModel.setTrip_id((int)tripId);
            cancelTripModel.setComment(reason);
            cancelTripModel.setDriver_id(driverId);
            cancelTripModel.setEnd_destination(destination);
            cancelBookedTrip(cancelTripModel);

            mTripDetailView.setProgressBar(true);
        } else {
            if (mTripDetailView.isActive()) {
                // The cancel dialog is shown again before the error, so the user can type a reason
                // and retry.
                mTripDetailView.showCancelTripDialog();
                mTripDetailView.showEmptyReasonError();
            }
        }
    }

    @Override
    public void requestTripNow(long tripId) {
        // Initialize retrofit with a longer timeout for this api
        TripService tripService = RetrofitInstance.getRetrofitInstanceWithExtraTimeout(120,120).create(TripService.class);
        Call<ServerResponse> call = tripService.convertTripToOnDemand(tripId);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // Only HTTP 200 is examined; any other code, including other 2xx codes, is
                // reported as a failed request.
                if(response.code() == 200) {
                    // valueOf throws IllegalArgumentException for a result string that is not a
                    // Status name, and a null body throws NullPointerException; both are reported
                    // as a failed request.
                    try {
                        switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                            case SUCCESS:
                                mTripDetailView.onRequestTripNowSuccess();
                                break;
                            default:
                                mTripDetailView.onRequestTripNowFailed();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mTripDetailView.onRequestTripNowFailed();
                    }
                }else {
                    // Unlike the other callbacks, these failure paths neither check isActive() nor
                    // change the progress bar, which this method never switches on.
                    mTripDetailView.onRequestTripNowFailed();
                }
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Network or conversion failures end on the same failure callback as a non-SUCCESS
                // result.
                mTripDetailView.onRequestTripNowFailed();
            }
        });

    }

    /**
     * Used to retrieve trip details from the server
     * @param tripIdModel object that requires the trip id
     */
    private void getTripDetail(TripIdModel tripIdModel) {
        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<TripDetailModel>> call = tripService.getTripDetail(tripIdModel.getTrip_id());
        call.enqueue(new Callback<BackendResponse<TripDetailModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TripDetailModel>> call,
                                   Response<BackendResponse<TripDetailModel>> response) {
                try {
                    // The bar is hidden before the body is read, so it is cleared even when
                    // reading the body throws.
                    mTripDetailView.setProgressBar(false);
                    // This response type already carries the result as a status, so the switch
                    // needs no valueOf conversion as the ServerResponse paths do.
                    switch (response.body().getResult()) {
                        case SUCCESS :
                            if (mTripDetailView.isActive()) {
                                // The second argument is always LOAD_FROM_SERVER for this screen.
                                mTripDetailView.populateViews(response.body().getData(), TripDetailActivity.LOAD_FROM_SERVER);
                            }
                            break;
                        // A missing model for the trip is reported through the
                        // cancel-fee-not-found message.
                        case MODEL_NOT_FOUND :
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showCancelFeeNotFoundError();
                            }
                            break;
                        default:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showWebServiceError();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mTripDetailView.isActive()) {
                        mTripDetailView.showWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<TripDetailModel>> call, Throwable t) {
                // Transport failures here show the no-network message, whereas the other requests
                // show the generic error; neither call is guarded by isActive().
                t.printStackTrace();
                mTripDetailView.setProgressBar(false);
                mTripDetailView.showNoNetwork();
            }
        });
    }

    /**
     * Used to add the driver to the user's favorite list
     * @param userAndDriverIdModel contains User and Driver ID
     */
    private void addFavorite(UserAndDriverIdModel userAndDriverIdModel, final boolean isInitialLoad) {
        DriverService driverService = mRetrofit.create(DriverService.class);
        Call<BackendResponse<FavoriteDriverListModel>> call =
                driverService.addFavoriteDriver(userAndDriverIdModel);
        call.enqueue(new Callback<BackendResponse<FavoriteDriverListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<FavoriteDriverListModel>> call,
                                   Response<BackendResponse<FavoriteDriverListModel>> response) {
                try {
                    mTripDetailView.setProgressBar(false);
                    switch (response.body().getResult()) {
                        case SUCCESS:
                        // A request already sent is reported exactly like a fresh success.
                        case ALREADY_SENT_REQUEST:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showDriverSuccessfullyAddedToFavList();
                            }
                            break;
                        case ALREADY_IN_FAVORITE:
                            // On an initial load the button is hidden without an isActive() check
                            // or a message, so the state is reflected silently.
                            if (isInitialLoad) {
                                mTripDetailView.hideFavButton();
                            } else {
                                if (mTripDetailView.isActive()) {
                                    mTripDetailView.showDriverAlreadyInFavList();
                                }
                            }
                            break;
                        case ALREADY_IN_USER_BLACKLIST:
                            // On an initial load a driver the user has blocked gets the favorite
                            // button hidden and the unblock action offered instead of an error.
                            if (isInitialLoad) {
                                mTripDetailView.hideFavAndMakeUnblock();
                            } else {
                                if (mTripDetailView.isActive()) {
                                    mTripDetailView.showDriverInUsersBlackList();
                                }
                            }
                            break;
                        // This case ignores isInitialLoad and always shows the message when the
                        // view is active.
                        case ALREADY_IN_DRIVER_BLACKLIST:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showUserInDriversBlackList();
                            }
                            break;
                        default:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showWebServiceError();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mTripDetailView.isActive()) {
                        mTripDetailView.showWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<FavoriteDriverListModel>> call, Throwable t) {
                // The bar is cleared before the active check, so it is reset even if no error can
                // be shown.
                mTripDetailView.setProgressBar(false);
                if (mTripDetailView.isActive()) {
                    mTripDetailView.showWebServiceError();
                }
            }
        });
    }

    /**
     * Used to add the driver to the user's black list
     * @param userAndDriverIdModel contains User and Driver ID
     */
    private void blockDriver(UserAndDriverIdModel userAndDriverIdModel) {
        DriverService driverService = mRetrofit.create(DriverService.class);
        Call<BackendResponse<BlockedDriverListModel>> call =
                driverService.blockDriver(userAndDriverIdModel);
        call.enqueue(new Callback<BackendResponse<BlockedDriverListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<BlockedDriverListModel>> call,
                                   Response<BackendResponse<BlockedDriverListModel>> response) {
                try {
                    mTripDetailView.setProgressBar(false);
                    // Only SUCCESS and ALREADY_IN_BLACKLIST get their own messages; every other
                    // status falls to the generic error.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showDriverSuccessfullyAddedToBlackList();
                            }
                            break;
                        case ALREADY_IN_BLACKLIST:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showDriverAlreadyInBlackList();
                            }
                            break;
                        default:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showWebServiceError();
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Covers a null body as well as any exception thrown while the view handles
                    // the result.
                    e.printStackTrace();
                    if (mTripDetailView.isActive()) {
                        mTripDetailView.showWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<BlockedDriverListModel>> call, Throwable t) {
                mTripDetailView.setProgressBar(false);
                if (mTripDetailView.isActive()) {
                    mTripDetailView.showWebServiceError();
                }
            }
        });
    }

    /**
     * Used to cancel booked trip
     * @param cancelTripModel contains trip id, driver id, comment and end destination for the cancellation
     */
    private void cancelBookedTrip(CancelTripModel cancelTripModel) {
        TripService tripService = mRetrofit.create(TripService.class);
        // The model is only a carrier here; its four fields are sent as separate arguments rather
        // than as one body object.
        Call<ServerResponse> call =
                tripService.cancelTrip(cancelTripModel.getTrip_id(),
                        cancelTripModel.getDriver_id(),
                        cancelTripModel.getComment(),
                        cancelTripModel.getEnd_destination()
                );
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                try {
                    mTripDetailView.setProgressBar(false);
                    // The result string is converted with valueOf, so a string that names no
                    // Status throws and is caught below as a generic error.
                    if (BackendResponse.Status.valueOf(response.body().getResult()) ==
                            BackendResponse.Status.SUCCESS) {
                        if (mTripDetailView.isActive()) {
                            // The trip id is read back from the captured model, which is why the
                            // callback can report which trip was cancelled.
                            mTripDetailView.onSuccessfullyCancelBookedTrip(cancelTripModel.getTrip_id());
                        }
                    } else {
                        if (mTripDetailView.isActive()) {
                            mTripDetailView.showWebServiceError();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mTripDetailView.isActive()) {
                        mTripDetailView.showWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Same handling as a non-SUCCESS result: bar off, then the generic error if the
                // view is still active.
                mTripDetailView.setProgressBar(false);
                if (mTripDetailView.isActive()) {
                    mTripDetailView.showWebServiceError();
                }
            }
        });
    }

    /**
     * Pays an unpaid trip with its tip; PAYMENT_DONE means it was paid already.
     */
    @Override
    public void makePayment(long tripId, double tip) {
        // The tip is passed through unchecked, so zero or negative values reach the server as
        // given.
        MakePaymentModel makePaymentModel = new MakePaymentModel();
        makePaymentModel.setTrip_id(tripId);
        makePaymentModel.setTip(tip);
        // Here the progress bar is switched on before the call is enqueued, unlike the other
        // public methods.
        mTripDetailView.setProgressBar(true);
        TransactionService transactionService = mRetrofit.create(TransactionService.class);
        Call<ServerResponse> call = transactionService.makePayment(makePaymentModel);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                try {
                    mTripDetailView.setProgressBar(false);
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        case SUCCESS:
                        // Treating PAYMENT_DONE like SUCCESS means a repeated payment attempt for
                        // a paid trip still ends on the success path.
                        case PAYMENT_DONE:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.onPaymentSuccess();
                            }
                            break;
                        // A declined payment gets its own message, separate from server or parsing
                        // errors handled by the default branch.
                        case PAYMENT_FAIL:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showPaymentFailedError();
                            }
                            break;
                        default:
                            if (mTripDetailView.isActive()) {
                                mTripDetailView.showWebServiceError();
                            }
                            break;
                    }
                } catch (Exception e) {
                    // An unknown result string or a null body both arrive here and show the
                    // generic error.
                    e.printStackTrace();
                    if (mTripDetailView.isActive()) {
                        mTripDetailView.showWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // A transport failure clears the bar and shows the generic error, the same as an
                // unrecognised status.
                mTripDetailView.setProgressBar(false);
                if (mTripDetailView.isActive()) {
                    mTripDetailView.showWebServiceError();
                }
            }
        });
    }
}
