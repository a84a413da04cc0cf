package com.elsaro.elsaro.TripFeedback;

import com.elsaro.elsaro.REST.Model.Driver;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.Model.TripFeedbackModel;

/**
 * Split between the feedback screen and the presenter that makes the network calls.
 */
public interface TripFeedbackContract {

    interface View {

        void showProgressBar();

        void hideProgressBar();

        void hideTipLayout();

        void hideFarelayout();

        void showGeneralWebServiceError();

        /**
         * trip is the trip whose amounts fill the fare summary; driver supplies the photo and
         * name.
         */
        void showTripSummery(Trip trip, Driver driver);

        void goBack();
    }

    interface Presenter {

        /**
         * The caller fills in the trip id, tip, rating and comment before calling this.
         */
        void doSubmit(TripFeedbackModel tripFeedbackModel);

        /**
         * tripId chooses which trip's details are loaded to configure the layout.
         */
        void configureLayouts(int tripId);
    }
}
