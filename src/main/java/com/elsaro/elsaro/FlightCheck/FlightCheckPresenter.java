/*
 * Validates a carrier, flight number and slash-separated date, queries the flight status service
 * asynchronously, and routes the outcome to the view. performFlightCheck checks the three fields
 * in order and reports only the first empty one. It then splits the date, starts the request,
 * turns the progress bar on and remembers the inputs in shared preferences; any exception in that
 * sequence becomes an invalid-date error and nothing is saved. The request's callback turns the
 * bar off and shows the result, an invalid-number error or a general error.
 */
package com.elsaro.elsaro.FlightCheck;

import android.content.SharedPreferences;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.FlightCheckResponseModel;
import com.elsaro.elsaro.REST.Service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

class FlightCheckPresenter implements FlightCheckContract.Presenter {
    private FlightCheckContract.View mFlightCheckView;
    private Retrofit mRetrofit;
    private SharedPreferences mSharedPreferences;

    FlightCheckPresenter(FlightCheckContract.View flightCheckView, Retrofit retrofit, SharedPreferences sharedPreferences) {
        mFlightCheckView = flightCheckView;
        mRetrofit = retrofit;
        mSharedPreferences = sharedPreferences;
    }

    @Override
    public void performFlightCheck(String flightCarrier, String flightNumber, String flightDate) {
        // The checks nest in field order, so when both carrier and number are empty only the
        // carrier error is shown.
        if (flightCarrier.length() > 0) {
            if (flightNumber.length() > 0) {
                if (flightDate.length() > 0) {
                    try {
                        // The parts are read as month, day, year: "03/15/2017" gives month 03, day
                        // 15 and year 2017. Fewer than three parts throws an index error, which
                        // the catch below reports as an invalid date; any parts beyond the third
                        // are ignored.
                        String[] date = flightDate.split("/");
                        checkFlightStatus(flightCarrier, flightNumber, date[0], date[1], date[2]);
                        // Retrofit delivers Android callbacks on the main thread after this method
                        // returns, so the bar is turned on before the callback can turn it off.
                        mFlightCheckView.setProgressBar(true);

                        // no exception so store to shared pref
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        // These three keys hold the last submitted input; apply writes in the
                        // background without blocking the caller.
                        editor.putString("flight_carrier", flightCarrier);
                        editor.putString("flight_number", flightNumber);
                        editor.putString("flight_date", flightDate);
                        editor.apply();
                    } catch (Exception e){
                        e.printStackTrace();
                        if (mFlightCheckView.isActive()){
                            mFlightCheckView.showInvalidFlightDateError();
                        }
                    }

                } else {
                    // no flight date
                    if (mFlightCheckView.isActive()) {
                        mFlightCheckView.showEmptyDateFieldError();
                    }
                }
            } else {
                // no flight number
                if (mFlightCheckView.isActive()) {
                    mFlightCheckView.showEmptyFlightNumberFieldError();
                }
            }
        } else {
            // no carrier name
            if (mFlightCheckView.isActive()) {
                mFlightCheckView.showEmptyCarrierNameError();
            }
        }
    }

    /**
     * The date parts arrive in month, day, year order, but the service call below takes them as
     * year, month, day.
     */
    private void checkFlightStatus(String carrier, String number, String month, String day, String year){
        // initiate the service
        UserService userService =
                mRetrofit.create(UserService.class);

        Call<BackendResponse<FlightCheckResponseModel>> call =
                userService.checkFlight(carrier, number, year, month, day);
        final Callback<BackendResponse<FlightCheckResponseModel>> callback = new Callback<BackendResponse<FlightCheckResponseModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<FlightCheckResponseModel>> call, Response<BackendResponse<FlightCheckResponseModel>> response) {
                // This runs before any isActive check, so the bar is hidden whatever the view's
                // state.
                mFlightCheckView.setProgressBar(false);
                try {
                    // A null body, as Retrofit returns for a non-2xx status, throws here and is
                    // caught below as a general error.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            if (mFlightCheckView.isActive()) {
                                mFlightCheckView.showFlightCheckResult(response.body().getData());
                            }
                            break;
                        default:
                            if (mFlightCheckView.isActive()) {
                                mFlightCheckView.showGeneralWebServiceError();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mFlightCheckView.isActive()) {
                        mFlightCheckView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<FlightCheckResponseModel>> call, Throwable t) {
                t.printStackTrace();
                mFlightCheckView.setProgressBar(false);

                // Only a failure whose class name contains gson.JsonSyntaxException, meaning the
                // reply could not be parsed, is shown as an invalid flight number; timeouts and
                // connection errors fall through to the general error.
                if (t.getClass().toString().contains("gson.JsonSyntaxException")) {    // invalid flight number
                    if (mFlightCheckView.isActive()) {
                        mFlightCheckView.showInvalidFlightNumberError();
                    }
                } else {
                    if (mFlightCheckView.isActive()) {
                        mFlightCheckView.showGeneralWebServiceError();
                    }
                }
            }
        };
        call.enqueue(callback);
    }
}
