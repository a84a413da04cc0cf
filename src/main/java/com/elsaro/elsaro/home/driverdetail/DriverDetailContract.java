/*
 * Declares the contract between the driver-detail screen and its presenter. The presenter fetches
 * the driver's location, checks the user's current trip and cancels trips, then reports back
 * through the view callbacks, while isActive tells whether the view can still be updated.
 */
package com.elsaro.elsaro.home.driverdetail;

import com.elsaro.elsaro.REST.Model.TrackDriverModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;

public interface DriverDetailContract {

    interface View {

        boolean isActive();

        void setProgressBar(boolean active);

        void updateViews(TripDetailModel tripDetailModel);

        void onDriverLocationChanged(TrackDriverModel trackDriverModel);

        void showGeneralWebServiceError();

        void onSuccessfulTripCancellation();

        void onFailure();
    }


    interface Presenter {

        void getDriverLocation(long driverId);

        void checkCurrentTrip(long userId);

        void cancelCurrentTrip(int tripId);
    }

}
