/*
 * Handles the book-later screen's network work: it asks the trip service for vehicles available
 * for a pre-booking, and it submits a reservation. The view's progress bar is shown while each
 * call runs. Responses become view updates or toast messages chosen by the backend result, while
 * network failures hide the progress bar and are only logged. Both methods build the TripService
 * from the injected Retrofit and enqueue the call, so results arrive later through callbacks,
 * which call the view with no check that it is still shown.
 */
package com.elsaro.elsaro.home.prebook;

import android.content.Context;
import android.util.Log;

import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.PreBookResponseModel;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.Utils.SingleToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BookLaterPresenter implements BookLaterContract.Presenter {
    private static final String TAG = BookLaterPresenter.class.getCanonicalName();
    /**
     * Used only to resolve toast strings.
     */
    private Context mContext;
    private Retrofit mRetrofit;
    private BookLaterContract.View mView;

    BookLaterPresenter(Context context, BookLaterContract.View view, Retrofit retrofit) {
        mContext = context;
        mRetrofit = retrofit;
        mView = view;
    }

    @Override
    public void loadAvailableVehicleList(AvailableVehicleRequestModel availableVehicleRequestModel) {
        // Shown before enqueuing. Every callback path below hides it first, including failure.
        mView.setProgressBar(true);

        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<PreBookResponseModel>> call = tripService.preBookTrip(availableVehicleRequestModel);

        call.enqueue(new Callback<BackendResponse<PreBookResponseModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<PreBookResponseModel>> call, Response<BackendResponse<PreBookResponseModel>> response) {
                mView.setProgressBar(false);
                // Retrofit leaves the body null for non-2xx responses. That case ends with the
                // generic toast and no list update.
                if (response.body() == null) {
                    SingleToast.show(mContext.getString(R.string.toast_exception));
                    return;
                }
                // getResult is switched as an enum here. Only SUCCESS updates the view;
                // USER_NOT_FOUND and every other result show the same generic toast.
                switch (response.body().getResult()) {
                    case SUCCESS:
                        mView.populateAvailableVehicleList(response.body().getData());
                        break;
                    case USER_NOT_FOUND:
                        SingleToast.show(mContext.getString(R.string.toast_exception));
                        break;
                    default:
                        SingleToast.show(mContext.getString(R.string.toast_exception));
                        break;
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<PreBookResponseModel>> call, Throwable t) {
                // No toast is shown on failure: the progress bar disappears and the list is left
                // as it was.
                mView.setProgressBar(false);
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    @Override
    public void onRideReserved(BookTripModel bookTripModel) {
        mView.setProgressBar(true);

        TripService tripService = mRetrofit.create(TripService.class);
        // Creating a Retrofit Call does not send it, so building the standard booking call and
        // then replacing it still sends only one request.
        Call<ServerResponse> call = tripService.bookedTrip(bookTripModel);

        // A second user's name means the trip is booked for a third party
        if (bookTripModel.getSecond_user_first_name() != null && bookTripModel.getSecond_user_last_name() != null) {
            // Both names must be non-null. With only one of them set, the standard booking
            // endpoint is kept.
            call = tripService.bookedTripForThirdParty(bookTripModel);
        }

        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                mView.setProgressBar(false);
                // Only status 200 with a body is read; any other code, including other 2xx codes,
                // gets the generic toast.
                if (response.code() == 200 && response.body() != null) {
                    // A result string not in the Status enum keeps ERROR, whose toast is the
                    // generic one.
                    BackendResponse.Status result = BackendResponse.Status.ERROR;
                    try {
                        // valueOf also throws on a null result, which likewise leaves ERROR.
                        result = BackendResponse.Status.valueOf(response.body().getResult());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only SUCCESS tells the view. Every other case only shows a toast, with
                    // distinct messages for a duplicate booking, an invalid pickup time, a card
                    // authorisation failure, and a code that is invalid, expired or already used.
                    switch (result) {
                        case SUCCESS:
                            // The view is notified before the success toast.
                            mView.onTripBookedSuccess();
                            SingleToast.show(mContext.getString(R.string.book_later_fragment_trip_book_success));
                            break;
                        case USER_NOT_FOUND:
                            SingleToast.show(mContext.getString(R.string.toast_exception));
                            break;
                        case ERROR:
                            SingleToast.show(mContext.getString(R.string.toast_exception));
                            break;
                        case DUPLICATE_BOOK:
                            SingleToast.show(mContext.getString(R.string.book_later_fragment_duplicate_book));
                            break;
                        case INVALID_PICKUP_TIME:
                            SingleToast.show(mContext.getString(R.string.book_later_fragment_invalid_time));
                            break;
                        case CARD_AUTHORIZE_FAIL:
                            SingleToast.show(mContext.getString(R.string.book_later_fragment_card_fail));
                            break;
                        case INVALID_CODE:
                            SingleToast.show(mContext.getString(R.string.book_later_fragment_invalid_code));
                            break;
                        case CODE_EXPIRED:
                            SingleToast.show(mContext.getString(R.string.book_later_fragment_code_expired));
                            break;
                        case ALREADY_USED:
                            SingleToast.show(mContext.getString(R.string.book_later_fragment_already_used));
                            break;
                        default:
                            SingleToast.show(mContext.getString(R.string.toast_exception));
                            break;
                    }
                } else {
                    SingleToast.show(mContext.getString(R.string.toast_exception));
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // As with the vehicle list, a failure hides the progress bar and logs the
                // throwable without telling the user.
                mView.setProgressBar(false);
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }
}
