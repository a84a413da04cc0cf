/*
 * Declares the contract between the flight-check screen and its presenter: the presenter validates
 * input and queries the backend, then reports back through the view's error, progress and result
 * callbacks.
 */
package com.elsaro.elsaro.FlightCheck;

import com.elsaro.elsaro.REST.Model.FlightCheckResponseModel;

public interface FlightCheckContract {
    interface View {

        void showEmptyCarrierNameError();

        void showEmptyFlightNumberFieldError();

        void showEmptyDateFieldError();

        void showInvalidFlightNumberError();

        void showInvalidFlightDateError();

        void setProgressBar(boolean show);

        void showGeneralWebServiceError();

        void showFlightCheckResult(FlightCheckResponseModel flightCheckResult);

        /**
         * The presenter checks this before each error or result call, so responses that arrive
         * after the screen has gone are not shown.
         */
        boolean isActive();
    }

    interface Presenter{
        void performFlightCheck(String flightCarrier, String flightNumber, String flightDate);
    }
}
